/*
 * Fetches a remote page asynchronously with a new OkHttp client, parses the body as JSON into an
 * AppMessage, and passes the result to showFreezeDialog. A network failure or any exception during
 * parsing calls checkForNewVersion instead. Both callbacks run on OkHttp's background thread, not
 * the main thread.
 */
package com.melnetro.myenel.common.utils

import com.google.gson.Gson
import app.logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

fun checkForUpdate(
    checkForNewVersion: () -> Unit,
    showFreezeDialog: (AppMessage) -> Unit,
) {
    val client = OkHttpClient()

    val request: Request = Request.Builder()
        .url("https://www.energy-provider.example/content/dam/provider/mobile/informareApp_android.htm")
        .get()
        .build()

    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.d(e, "onFailure ")
            checkForNewVersion()
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val gson = Gson()
                val appInfo =
                    gson.fromJson(response.body()?.string() ?: "", AppMessage::class.java)
                showFreezeDialog(appInfo)
            } catch (e: Exception) {
                Logger.d(e, "parse error ")
                checkForNewVersion()
            }
        }
    })
}
