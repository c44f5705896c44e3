package app.authentication

/**
 * Posted when a login attempt ends, successful or not.
 */
class LoginEvent(val isSuccess: Boolean)
