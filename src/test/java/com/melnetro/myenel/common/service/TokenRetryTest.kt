package com.melnetro.myenel.common.service

import android.app.Application
import app.session.AppPreferences
import app.session.BiometricPreferences
import app.session.RealmSessionDataSource
import app.session.SessionRepositoryImpl
import com.melnetro.myenel.common.service.requests.DeleteCardBindRequest
import com.melnetro.myenel.common.service.responses.UserToken
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.BasicAuthUtils
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An expired session (HTTP 401) makes a call fetch a new token with the stored credentials and send the call again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRetryTest {
    private lateinit var server: HttpServer
    private val calls = mutableListOf<Pair<String, String>>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/me/rfc") { exchange ->
            val action = exchange.requestHeaders.getFirst("SOAPAction").trim('"')
            calls += action to exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val answer = when {
                action == "GetToken" -> envelope("<GetTokenResponse><Rows><userToken><access_token>new-token</access_token></userToken></Rows></GetTokenResponse>")
                calls.count { it.first == action } == 1 -> null
                else -> envelope("<DeleteCardBindResponse/>")
            }
            val bytes = answer?.toByteArray() ?: ByteArray(0)
            exchange.sendResponseHeaders(if (answer == null) 401 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        AppConstants.serviceUrl = "http://127.0.0.1:${server.address.port}/me/rfc"
    }

    @After
    fun stopServer() = server.stop(0)

    private fun envelope(body: String) =
        "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>$body</soap:Body></soap:Envelope>"

    @Test
    fun anExpiredSessionIsRenewedWithTheStoredCredentialsAndTheCallRepeated() {
        val context = RuntimeEnvironment.getApplication()
        val storage = SessionRepositoryImpl(context, RealmSessionDataSource(context), BiometricPreferences(context))
        AppPreferences.setUserAuth(context, BasicAuthUtils.buildAuthHeader("ana", "secret"))
        storage.userToken = UserToken().apply { access_token = "old-token" }

        ServiceCalls.callWithRetry(storage, ApiOperation.DeleteCardBind, DeleteCardBindRequest().apply { bindingId = "7" })
            .blockingAwait()

        assertEquals(listOf("DeleteCardBind", "GetToken", "DeleteCardBind"), calls.map { it.first })
        assertTrue(calls[0].second.contains("old-token"))
        assertTrue(calls[1].second.contains(BasicAuthUtils.buildAuthHeader("ana", "secret")))
        assertTrue(calls[2].second.contains("<ns1:userAuthentication>new-token</ns1:userAuthentication>"))
        assertEquals("new-token", storage.userToken.access_token)
    }
}
