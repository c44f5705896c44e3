/*
 * Bridges a Play services Task into a coroutine. await delegates to awaitTask, which settles an
 * already-complete task immediately and otherwise suspends until a completion listener resumes the
 * continuation. A failure surfaces as the task's exception, a cancelled task as coroutine
 * cancellation, and success as the result.
 */
package tasks.await

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the task completes and returns its result.
 */
suspend fun <T> await(task: Task<T>): T {
    return awaitTask(task)
}

private suspend fun <T> awaitTask(task: Task<T>, cancellationToken: CancellationTokenSource? = null): T {

    // A completed task is settled without a listener. The exception is checked before isCanceled,
    // so a failed task throws its own exception.
    if (task.isComplete) {

        val exception = task.getException()
        return if (exception != null) {

            throw exception

        } else if (task.isCanceled) {

            throw CancellationException("Task $task was cancelled normally.")
        } else {

            task.getResult()
        }
    }

    return suspendCancellableCoroutine { continuation ->

        task.addOnCompleteListener(DirectExecutor,
                                   OnCompleteListener { completedTask ->
                                       val exception = completedTask.getException()
                                       if (exception == null) {
                                           // A cancelled task with no exception cancels the
                                           // continuation, so the suspended caller receives a
                                           // CancellationException.
                                           if (completedTask.isCanceled) {
                                               continuation.cancel()
                                           } else {
                                               continuation.resume(completedTask.getResult())
                                           }
                                       } else {
                                           continuation.resumeWithException(exception)
                                       }
                                   })

        // Coroutine cancellation reaches the task's token only when a token source is supplied,
        // and await passes none.
        if (cancellationToken != null) {
            continuation.invokeOnCancellation { cancellationToken.cancel() }
        }
    }
}
