package app.threading

/**
 * Runs work off the calling thread.
 */
interface TaskExecutor {
    fun execute(runnable: Runnable)
}
