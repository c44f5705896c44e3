package app.authentication

import java.io.Serializable

/**
 * Arguments of the recover-password dialog: the username to recover, when the opener knows it.
 */
class DialogArgs : Serializable {
    var username: String? = null
}
