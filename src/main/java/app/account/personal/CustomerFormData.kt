/*
 * Serializable so it can travel in a Bundle between screens; the strings start empty, the codes
 * null and the three consent flags false until the form fills them.
 */
package account.personal

import java.io.Serializable

/**
 * What the first registration screen collected (contact data, the customer's codes, the consents)
 * and hands to CreatePersonalAccountFragment; the codes stay null for a new customer.
 */
class CustomerFormData : Serializable {
    var email: String = ""
    var phone: String = ""
    var clientCode: String? = null
    var eneltel: String? = null
    var acknowledge = false
    var acceptPromo = false
    var acceptElectronicInvoice = false
    var userType: String = ""
}
