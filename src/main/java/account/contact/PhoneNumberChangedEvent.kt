/*
 * Event object carrying the changed phone number, which may be null.
 */
package account.contact

class PhoneNumberChangedEvent(val phoneNumber: String?)
