package app.zalrabex

/**
 * The dashboard sections the server's version check can block, by the name it gives them.
 */
enum class SectionKey(val sectionName: String) {
    INDEX("INDEX"),
    INVOICES_AND_PAYMENTS("INVOICES_AND_PAYMENTS"),
    MY_ACCOUNT("MY_ACCOUNT"),
    PROMOTIONS("PROMOTIONS"),
    DEALS("DEALS"),
    USEFUL_INFORMATIONS("USEFUL_INFORMATIONS"),
    QUICK_BALANCE("QUICK_BALANCE"),
    ENEL_POINTS("ENEL_POINTS"),
    CONTACT("CONTACT")
}
