/*
 * Builds one dispatcher for the main looper, holding null if building it throws, and creates
 * handlers whose messages can be asynchronous, so they are not held back by synchronization
 * barriers.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainHandlers {
    /**
     * Any Throwable thrown here, reflection failures included, leaves handler null instead of
     * failing the object's initialization.
     */
    val handler: MainDispatcher? = try {
        HandlerDispatcher(createHandler(Looper.getMainLooper(), true), null, false)
    } catch (ignored: Throwable) {
        null
    }

    // Creates a handler whose messages are asynchronous when requested
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and up, the static createAsync factory is called reflectively.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }
            try {
                // Older releases try the hidden constructor whose boolean marks messages
                // asynchronous; if it is missing, a plain synchronous handler is returned.
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                return constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
            }
        }
        return Handler(looper)
    }

    @Volatile
    private var choreographer: Choreographer? = null
}
