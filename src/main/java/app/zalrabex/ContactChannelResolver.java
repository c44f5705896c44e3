/*
 * Maps string screen codes to app sections, where each constant keeps its own code and a lookup
 * falls back to the dashboard when no code matches.
 */
package app.zalrabex;

public enum ContactChannelResolver {
    DASHBOARD("0"), // default
    INDEX("1"),
    SEND_INDEX("10"),
    INDEX_HISTORY("11"),
    INDEX_GRAPH("12"),
    INVOICES_AND_PAYMENTS("2"),
    BALANCE("20"),
    PAYMENT_INVOICES("21"),
    PAYMENT_HISTORY("22"),
    ADVANCE_NOTICE("23"),
    MANAGE_ACCOUNT("3"),
    CONTACT_DATA("30"),
    CHANGE_PASSWORD("31"),
    CONSUMPTION_LOCATIONS("32"),
    ADD_CONSUMPTION_LOCATION("33"),
    DELETE_CONSUMPTION_LOCATION("34"),
    ELECTRONIC_INVOICE("35"),
    CONFIGURE_NOTIFICATIONS("36"),
    PROMOTIONAL_MESSAGES("37"),
    PROMOTIONAL_MESSAGES_HISTORY("38"),
    DELETE_ACCOUNT("39"),
    MY_CARDS("390"),
    PROMOTIONS("4"),
    DEALS("5"),
    USEFUL_INFORMATIONS("6"),
    QUICK_BALANCE("7"),
    ENEL_POINTS("8"),
    CONTACT("9"),
    ALTERNATIVE_CHANNELS("90");

    private String code;

    ContactChannelResolver(String code){
        this.code = code;
    }

    /**
     * Returns the screen code string, not the ordinal.
     */
    public String getIndex() {
        return code;
    }

    /**
     * Linear scan over every constant comparing codes; a null or unmatched input such as "99"
     * returns DASHBOARD, and since all codes are distinct, at most one constant can match.
     */
    public static ContactChannelResolver fromScreenId(String code) {
        for (ContactChannelResolver channel : ContactChannelResolver.values()) {
            if (channel.code.equals(code)) {
                return channel;
            }
        }

        return DASHBOARD;
    }
}
