package com.melnetro.myenel.common.utils

/**
 * The message the app-info page can carry for this version: shown at start, and when forceExit is
 * set the app closes after it.
 */
class AppMessage {
    var title: String? = null
    var message: String? = null
    var forceExit: Boolean? = null
}
