/*
 * Builds the main-thread coroutine dispatcher from a Handler on the main Looper. Where the
 * platform allows, that Handler is asynchronous, so its messages are not held back by
 * synchronization barriers. createHandler picks the construction route by the async flag and the
 * API level. Handler creation runs once, when the object is initialized.
 */
package app.crash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainDispatchers {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any throwable from creating the Handler or dispatcher is caught by runCatching, so callers
     * must handle a null dispatcher.
     */
    val main: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper(), async = true).asCoroutineDispatcher()
    }.getOrNull()

    /**
     * With async false this returns a plain Handler. On API 28 and later it calls the static
     * createAsync, so the receiver is null. Earlier levels use the (Looper, Callback, boolean)
     * constructor with async set to true. Only NoSuchMethodException falls back to a plain
     * Handler; other reflection errors propagate to the caller.
     */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return when {
            !async -> {
                Handler(looper)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                method.invoke(null, looper) as Handler
            }

            else -> {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE,
                    )
                    constructor.newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    // Constructor absent. Fall back to non-async constructor.
                    Handler(looper)
                }
            }
        }
    }
}
