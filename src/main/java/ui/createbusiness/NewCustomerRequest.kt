/*
 * Serializable, so it travels whole in fragment arguments. The strings start empty, the codes null
 * and the consent flags false until the form sets them.
 */
package ui.createbusiness

import java.io.Serializable

/**
 * What the first business registration screen collected (contact data, the customer's codes, the
 * consents) and hands to CreateBusinessAccountFragment; the codes stay null for a new customer.
 */
class NewCustomerRequest : Serializable {
    var email: String = ""
    var phone: String = ""
    var clientCode: String? = null
    var eneltel: String? = null
    var acknowledge = false
    var acceptPromo = false
    var acceptElectronicInvoice = false
    var userType: String = ""
}
