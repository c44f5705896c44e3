/*
 * Posted by ChangeNameDialog with the new name, last name first.
 */
package account.contact

class NameChangedEvent(val name: String?)
