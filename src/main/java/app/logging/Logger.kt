package app.logging

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList

class Logger private constructor() {

  init {
    // The constructor always throws, so Logger is never instantiated and serves only as a
    // namespace for Tree and Forest.
    throw AssertionError()
  }

  /**
   * Abstract class to provide logging framework.
   */
  abstract class Tree {
    /**
     * The tag is per thread and per tree, so a tag set on one thread never labels another thread's
     * message.
     */
    val tagStorage = ThreadLocal<String>()

    /** Return whether a message at [priority] should be logged. */
    protected open fun isLoggable(priority: Int): Boolean {
      return true
    }

    /**
     * Return whether a message at [priority] or [tag] should be logged.
     */
    protected open fun isTagLoggable(tag: String?, priority: Int): Boolean {
      return isLoggable(priority)
    }

    open fun debug(message: String?, vararg args: Any?) {
      prepareLog(Log.DEBUG, null, message, *args)
    }

    open fun info(message: String?, vararg args: Any?) {
      prepareLog(Log.INFO, null, message, *args)
    }

    fun i(message: String?, vararg args: Any?) = info(message, *args)

    open fun warn(message: String?, vararg args: Any?) {
      prepareLog(Log.WARN, null, message, *args)
    }

    open fun error(message: String?, vararg args: Any?) {
      prepareLog(Log.ERROR, null, message, *args)
    }

    open fun error(t: Throwable?, message: String?, vararg args: Any?) {
      prepareLog(Log.ERROR, t, message, *args)
    }

    open fun error(t: Throwable?) {
      prepareLog(Log.ERROR, t, null)
    }

    /**
     * Writes a prepared message with the given [priority] and [tag].
     *
     * @param message The complete message, including a stack trace of [t] if present.
     */
    protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

    private fun stackTraceToString(e: Throwable): String {
      val sw = StringWriter(256)
      val pw = PrintWriter(sw, false)
      e.printStackTrace(pw)
      pw.flush()
      return sw.toString()
    }

    /**
     * Prepare for a logging request.
     *
     * This checks that the tag should be logged for the priority, formats the message and the
     * throwable and passes the result to [log].
     */
    private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?,) {
      var mutableMessage = message
      // Consume tag even when message is not loggable so that next message is correctly tagged.
      val tag = popTag()

      // The loggability check runs before formatting, so filtered priorities never pay for format
      // or stack-trace rendering.
      if (!isTagLoggable(tag, priority)) {
        return
      }

      if (mutableMessage.isNullOrEmpty()) {
        if (t == null) {
          return  // Swallow message if it's null or empty and there's no throwable.
        }
        // With an empty message and a throwable, the logged text is the stack trace alone.
        mutableMessage = stackTraceToString(t)
      } else {
        // Formatting happens only when args are given, so a message containing "%" with no args is
        // passed through unchanged.
        if (args.isNotEmpty()) {
          mutableMessage = formatMessage(mutableMessage, args)
        }
        if (t != null) {
          // For example, "Save failed" with an exception becomes "Save failed\n" followed by the
          // trace text.
          mutableMessage += "\n" + stackTraceToString(t)
        }
      }

      log(priority, tag, mutableMessage, t)
    }

    /** Return [message] formatted with [args]. */
    protected open fun formatMessage(message: String, args: Array<out Any?>): String {
      return message.format(*args)
    }

    /** Return the tag to be used for logging.  */
    open fun popTag(): String? {
      val tag = tagStorage.get()
      if (tag != null) {
        tagStorage.remove()
      }
      return tag
    }
  }

  companion object Forest : Tree() {
    private val trees = ArrayList<Tree>()

    @Volatile
    private var treeArray: Array<Tree> = emptyArray()

    /**
     * This sets the tag on every tree for the current thread only. Each tree pops it on its next
     * log call, so it applies to exactly one message.
     */
    fun tag(tag: String): Tree {
      for (tree in treeArray) {
        tree.tagStorage.set(tag)
      }
      return this
    }

    @JvmStatic
    override fun debug(message: String?, vararg args: Any?) {
      treeArray.forEach { tree -> tree.debug(message, *args) }
    }

    override fun info(message: String?, vararg args: Any?) {
      treeArray.forEach { tree -> tree.info(message, *args) }
    }

    public override fun warn(message: String?, vararg args: Any?) {
      treeArray.forEach { tree -> tree.warn(message, *args) }
    }

    public override fun error(message: String?, vararg args: Any?) {
      treeArray.forEach { tree -> tree.error(message, *args) }
    }

    @JvmStatic
    public override fun error(t: Throwable?, message: String?, vararg args: Any?) {
      treeArray.forEach { tree -> tree.error(t, message, *args) }
    }

    @JvmStatic
    public override fun error(t: Throwable?) {
      treeArray.forEach { tree -> tree.error(t) }
    }

    /** A debug message, formatted with [args]. */
    @JvmStatic
    fun log(message: String?, vararg args: Any?) = debug(message, *args)

    @JvmStatic
    fun d(t: Throwable?, message: String?) = error(t, message)

    @JvmStatic
    fun logException(t: Throwable?) = error(t)

    @JvmStatic
    fun logError(t: Throwable?) = error(t)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
      // Every Forest entry point dispatches to the trees and never calls prepareLog, so this
      // method is never reached.
      throw AssertionError()
    }
  }
}
