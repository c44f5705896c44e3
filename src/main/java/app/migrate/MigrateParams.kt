package app.migrate

import com.melnetro.myenel.common.service.responses.Account
import java.io.Serializable

/**
 * What the migration screen carries between its steps: the legacy user's credentials and ids, the
 * accounts left to migrate, the account the user logged in with, and the name and CNP/CUI to
 * register.
 */
class MigrateParams : Serializable {
    lateinit var account: Account
    var accounts: ArrayList<Account> = ArrayList()
    var position: Int = 0
    var username: String? = null
    var password: String? = null
    var legacyChannel: String? = null
    var enelId: String? = null
    var exuid: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var cnp: String? = null
    var needsRegistration: Boolean = false
}
