/*
 * Lists the screens reported as views, and screenName gives each tracker's name by lowercasing the
 * constant, so MY_ACCOUNT_MAIN gives my_account_main.
 */
package app.analytics2

/**
 * The screens reported as screen views; screenName is the name the trackers receive.
 */
enum class AnalyticsScreen {
    ADVANCE_NOTICE,
    ALTERNATIVE_CHANNELS,
    CHANGE_PASSWORD,
    CONSUMPTION_LOCATIONS,
    CONTACT,
    CURRENT_GDPR,
    ELECTRONIC_INVOICE,
    ENEL_POINTS,
    INDEX_COMPARE,
    INDEX_HISTORY,
    INDEX_MAIN,
    INFO,
    LEGAL_NOTICE,
    MENU_ABOUT_APP,
    MY_ACCOUNT_MAIN,
    MY_PAYMENTS,
    NEW_GDPR,
    NOTIFICATIONS_SETTINGS,
    OFFERS,
    PAY,
    PAYMENTS_HISTORY,
    PAYMENTS_MAIN,
    PROMOTIONS,
    SOLD_RAPID_FIRS,
    TERMS;

    /**
     * Kotlin's lowercase() ignores the device locale, so the names come out the same on every
     * phone.
     */
    val screenName: String
        get() = name.lowercase()
}
