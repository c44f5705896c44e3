/*
 * Starts a suspending lambda directly on the calling thread, without a dispatcher. runUndispatched
 * hands an immediate result or thrown exception to the completion continuation, while runAndAwait
 * runs the lambda as a scope coroutine's body and turns its outcome into a return value, an
 * exception or the suspension marker. Both call the suspend lambda by casting it to a plain
 * function taking an extra Continuation argument.
 */
package app.coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object CoroutineBridge {
  fun runUndispatched(
      starter: suspend Any?.() -> Any?,
      arg: Any?,
      completion: Continuation<Any?>
  ) {
    // Debug probes may wrap the completion, so every result goes to the returned continuation.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
      val context = completion.context
      // the thread context is switched for the call and restored afterwards
      val oldValue = updateThreadContext(context, null)
      try {
        (starter as (Any?, Continuation<Any?>) -> Any?)(arg, actualCompletion)
      } finally {
        restoreThreadContext(context, oldValue)
      }
    } catch (e: Throwable) {
      actualCompletion.resumeWith(Result.failure(e))
      return
    }
    // A lambda that suspended resumes the completion itself later; resuming here as well would
    // complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
      actualCompletion.resumeWith(Result.success(value))
    }
  }

  fun runAndAwait(
      dispatchedScope: ScopeCoroutine<Any?>,
      arg: Any?,
      starter: suspend Any?.() -> Any?
  ): Any? {
    val r = try {
      (starter as (Any?, ScopeCoroutine<Any?>) -> Any?)(arg, dispatchedScope)
    } catch (e: Throwable) {
      CompletedExceptionally(e)
    }
    if (r === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // The scope job may still have running children, and it rejects a second completion.
    val result = dispatchedScope.makeCompletingOnce(r)
    // A result of COMPLETING_WAITING_CHILDREN tells the caller to suspend. A CompletedExceptionally
    // result rethrows its stored exception.
    when {
      result === COMPLETING_WAITING_CHILDREN -> return COROUTINE_SUSPENDED
      result is CompletedExceptionally -> throw result.cause
    }
    return unboxState(result)
  }
}
