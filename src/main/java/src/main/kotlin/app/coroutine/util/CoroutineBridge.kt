package app.coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.h_2
import kotlinx.coroutines.internal.e0_2
import kotlinx.coroutines.internal.m0_2
import kotlinx.coroutines.x1_2
import kotlinx.coroutines.z_2

object CoroutineBridge {
  fun runUndispatched(
      starter: suspend Any?.() -> Any?,
      arg: Any?,
      completion: Continuation<Any?>
  ) {
    val actualCompletion = h_2.a(completion)
    // Anything thrown by the starter or by the context restore goes to the completion instead of
    // escaping to the caller.
    val value = try {
      val context = completion.context
      // the thread context is switched for the call and restored afterwards
      val oldValue = m0_2.c(context, null)
      try {
        (starter as (Any?, Continuation<Any?>) -> Any?)(arg, actualCompletion)
      } finally {
        m0_2.a(context, oldValue)
      }
    } catch (e: Throwable) {
      actualCompletion.resumeWith(Result.failure(e))
      return
    }
    // A suspended starter resumes the completion itself later, so it is resumed here only when
    // there is an immediate value.
    if (value !== COROUTINE_SUSPENDED) {
      actualCompletion.resumeWith(Result.success(value))
    }
  }

  fun runAndAwait(
      dispatchedScope: e0_2,
      arg: Any?,
      starter: suspend Any?.() -> Any?
  ): Any? {
    val r = try {
      (starter as (Any?, e0_2) -> Any?)(arg, dispatchedScope)
    } catch (e: Throwable) {
      z_2(e)
    }
    if (r === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val result = dispatchedScope.j0(r)
    // A result of x1_2.b tells the caller to suspend. A z_2 result rethrows its stored exception.
    when {
      result === x1_2.b -> return COROUTINE_SUSPENDED
      result is z_2 -> throw result.a
    }
    return x1_2.h(result)
  }
}
