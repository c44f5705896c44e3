package com.melnetro.myenel.analytics.adobe

import app.session.SessionRepository

/**
 * Adobe implementation of the user data variables that are used in analytics tracking
 */

fun SessionRepository.getUserStatus(): String {
    // A null token and a blank access token both count as "n.a.".
    return if (getUserToken()?.access_token.isNullOrBlank()) "n.a." else "logged"
}

fun SessionRepository.getUniqueId(): String {
    return getUserToken()?.enelid ?: "n.a."
}

fun SessionRepository.getUserUpn(): String {
    return getUserAuthKey() ?: "n.a."
}

/**
 * A personal id takes priority, so an account that has both ids is reported as "individual".
 */
fun SessionRepository.getUserCategory(): String {
    return when {
        !getProfileAccount()?.personalId.isNullOrBlank() -> "individual"
        !getProfileAccount()?.businessId.isNullOrBlank() -> "legal entity"
        else -> "n.a."
    }
}

/**
 * The same user data variables in the form PageViewFactory reads them, with the session passed in.
 */
object AdobeUserData {
    fun getUserStatus(storage: SessionRepository): String = storage.getUserStatus()
    fun getUniqueId(storage: SessionRepository): String = storage.getUniqueId()
    fun getUserUpn(storage: SessionRepository): String = storage.getUserUpn()
    fun getUserCategory(storage: SessionRepository): String = storage.getUserCategory()
}
