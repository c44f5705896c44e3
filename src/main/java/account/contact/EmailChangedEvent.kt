/*
 * Event object carrying the changed e-mail, which may be null.
 */
package account.contact

class EmailChangedEvent(val email: String?)
