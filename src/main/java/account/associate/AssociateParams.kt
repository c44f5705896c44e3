/*
 * Serializable, so the whole object can travel as one Bundle or Intent extra; every field starts
 * null, false or zero.
 */
package account.associate

import java.io.Serializable

/**
 * The account the associate screen asks the password for, and where it stands in the migration
 * (index of total); isEnelId when the master EnelID account is the user's own.
 */
class AssociateParams : Serializable {
    var username: String? = null
    var password: String? = null
    var exuid: String? = null
    var enelId: String? = null
    var legacyChannel: String? = null
    var enelUsername: String? = null
    var isEnelId: Boolean = false
    var index: Int = 0
    var total: Int = 0
}
