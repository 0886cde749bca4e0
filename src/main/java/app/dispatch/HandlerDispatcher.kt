/*
 * A coroutine dispatcher over an Android Handler: dispatched work and delayed resumes are both
 * posted to the handler, so every coroutine using it runs on the handler's looper thread.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on the handler's looper; delays are posted to the handler.
 */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
internal class HandlerDispatcher(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : MainDispatcher() {
    /**
     * Dispatch is skipped only when invokeImmediately is set and the caller is already on the
     * handler's looper; otherwise the block is posted, even from that thread.
     */
    override fun isDispatchNeeded(context: CoroutineContext) =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis)
        // A cancelled delay removes its pending block, so the coroutine is never resumed after
        // cancellation.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun toString() = name ?: handler.toString()
}
