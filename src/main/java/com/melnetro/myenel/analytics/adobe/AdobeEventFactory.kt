/*
 * Builds the four action events for a successful login, starting a dispositive, tapping payment
 * and deleting an account. Each one pairs fixed section labels with user fields read from the
 * session through the SessionRepository extension functions in AdobeUserData.kt. Those functions
 * return "n.a." when data is missing, so no map value is null. userStatus is fixed to "logged" in
 * every event rather than read from the session.
 */
package com.melnetro.myenel.analytics.adobe

import app.session.SessionRepository

/**
 * Adobe factory used to generate new events with the correct names and parameters
 */
object AdobeEventFactory {

    /**
     * level2 is a single space rather than empty. tapPaymentEvent sends the same value, while
     * startDispositiveEvent and deleteAccountEvent send no level2 key at all.
     */
    fun loginEvent(storage: SessionRepository): AdobeEvent {
        return AdobeEvent(
            eventName = "loginOK",
            eventParams = mapOf(
                "eventSource" to "login",
                "server" to "public area",
                "level1" to "login",
                "level2" to " ",
                "userStatus" to "logged",
                "uniqueID" to storage.getUniqueId(),
                "userUPN" to storage.getUserUpn(),
                "userType" to "n.a.",
                "userCategory" to storage.getUserCategory()
            )
        )

    }

    /**
     * Unlike loginEvent, server is "app", and eventSource and level1 both name the my account
     * section.
     */
    fun startDispositiveEvent(storage: SessionRepository): AdobeEvent {
        return AdobeEvent(
            eventName = "startDispositive",
            eventParams = mapOf(
                "eventSource" to "my account",
                "server" to "app",
                "level1" to "my account",
                "userStatus" to "logged",
                "uniqueID" to storage.getUniqueId(),
                "userUPN" to storage.getUserUpn(),
                "userType" to "n.a.",
                "userCategory" to storage.getUserCategory()
            )
        )
    }

    /**
     * eventSource and level1 both carry the invoices and payments section, so this map has the
     * same keys as loginEvent's with different values.
     */
    fun tapPaymentEvent(storage: SessionRepository): AdobeEvent {
        return AdobeEvent(
            eventName = "tapPayment",
            eventParams = mapOf(
                "eventSource" to "invoices and payments",
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to " ",
                "userStatus" to "logged",
                "uniqueID" to storage.getUniqueId(),
                "userUPN" to storage.getUserUpn(),
                "userType" to "n.a.",
                "userCategory" to storage.getUserCategory()
            )
        )
    }

    /**
     * eventSource joins the section and the action with a colon, while level1 keeps only the
     * section.
     */
    fun deleteAccountEvent(storage: SessionRepository): AdobeEvent {
        return AdobeEvent(
            eventName = "deleteMyAccountOk",
            eventParams = mapOf(
                "eventSource" to "my account:delete my account",
                "server" to "app",
                "level1" to "my account",
                "userStatus" to "logged",
                "uniqueID" to storage.getUniqueId(),
                "userUPN" to storage.getUserUpn(),
                "userType" to "n.a.",
                "userCategory" to storage.getUserCategory()
            )
        )
    }

}
