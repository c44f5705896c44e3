/*
 * Serializable so it can be put in a Bundle.
 */
package app.authentication

import java.io.Serializable

/**
 * Arguments of RecoverPasswordDialog: the username whose password is reset, or null for the user
 * to type it.
 */
class DialogArgs : Serializable {
    var username: String? = null
}
