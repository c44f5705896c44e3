package app.error

/**
 * Reflection access isn't permitted.
 */
class ReflectiveAccessException(
    cause: IllegalAccessException,
) : Exception(cause)
