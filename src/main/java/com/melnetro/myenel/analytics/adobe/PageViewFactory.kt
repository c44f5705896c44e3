/*
 * Builds the analytics screen event for each app screen. Each function returns an AdobeScreenEvent
 * whose name is a colon-separated screen path and whose data map holds tracking keys, mostly fixed
 * string literals. Builders that take a SessionRepository call AdobeUserData to fill uniqueID,
 * userUPN and userCategory, and sometimes userStatus. These values are read from storage when the
 * builder is called, so the event reflects the session at that moment. Builders without a
 * repository set server to "public area" and fill the user keys with "n.a." or a single space.
 * Those with one set server to "app".
 */
package com.melnetro.myenel.analytics.adobe

import app.session.SessionRepository

/**
 * The object holds no fields, so its builders can be called in any order and from anywhere. Each
 * call builds a new map with mapOf, which keeps the keys in the order written. In every builder
 * but aboutCompanyPage, name equals the pagename entry. A blank path level is a single space,
 * while an unknown value is "n.a.". Keep that split when adding a screen.
 */
object PageViewFactory {

    /**
     * A second-level screen under "index". The pagename "index:historical index" is level1 "index"
     * and level2 "historical index" joined by a colon. level3 is a single space because there is
     * no third segment. userStatus is the literal "logged" rather than a session read, so it stays
     * "logged" whatever the repository holds.
     */
    fun historicalIndexPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "index:historical index",
        data = mapOf(
            "pagename" to "index:historical index",
            "pagetype" to "index page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "logged",
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "index",
            "level2" to "historical index",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * The root of the "index" section: only level1 is set, and level2 and level3 are single
     * spaces. Its pagetype "index page" is shared with historicalIndexPage, invoicesPage,
     * consumptionComparePage and the online-payment landing and insert-data builders. Like those,
     * it hardcodes userStatus as "logged".
     */
    fun indexPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "index",
        data = mapOf(
            "pagename" to "index",
            "pagetype" to "index page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "logged",
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "index",
            "level2" to " ",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * A child of "invoices and payments" with level2 "invoice list". Unlike the section root
     * invoicesPage, userStatus comes from AdobeUserData.getUserStatus. So the same session can
     * report a different userStatus here than on invoicesPage. The four AdobeUserData calls each
     * read storage separately, in the order the pairs are written.
     */
    fun invoiceListPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "invoices and payments:invoice list",
        data = mapOf(
            "pagename" to "invoices and payments:invoice list",
            "pagetype" to "invoices page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "invoices and payments",
            "level2" to "invoice list",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * The root of "invoices and payments": level2 and level3 are single spaces. Its pagetype is
     * "index page", while its children invoiceListPage, notificationsPage and paymentListPage use
     * "invoices page". userStatus is fixed to "logged" here, not read from storage.
     */
    fun invoicesPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "invoices and payments",
        data = mapOf(
            "pagename" to "invoices and payments",
            "pagetype" to "index page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "logged",
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "invoices and payments",
            "level2" to " ",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * Takes no repository, so no session data is read. The map has nine entries: it has no
     * uniqueID, level3, userType or userCategory keys. userUPN is a single space and userStatus is
     * "n.a.".
     */
    fun loginPage(): AdobeScreenEvent = AdobeScreenEvent(
        name = "login",
        data = mapOf(
            "pagename" to "login",
            "pagetype" to "login page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "n.a.",
            "userUPN" to " ",
            "server" to "public area",
            "level1" to "login",
            "level2" to " ",
        ),
    )

    /**
     * The elvis operator replaces only null. loginKoPage(null) records koReason "n.a.", while an
     * empty string is stored as it is. This builder puts koReason where loginPage has pagetype.
     * Otherwise its keys match loginPage, with level1 "login" and level2 a single space.
     */
    fun loginKoPage(koReason: String?): AdobeScreenEvent = AdobeScreenEvent(
        name = "login:ko",
        data = mapOf(
            "pagename" to "login:ko",
            "koReason" to (koReason ?: "n.a."),
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "n.a.",
            "userUPN" to " ",
            "server" to "public area",
            "level1" to "login",
            "level2" to " ",
        ),
    )

    /**
     * A third child of "invoices and payments", after the invoice and payment lists, with level2
     * "notifications" and pagetype "invoices page". userStatus is read from storage through
     * getUserStatus.
     */
    fun notificationsPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "invoices and payments:notifications",
        data = mapOf(
            "pagename" to "invoices and payments:notifications",
            "pagetype" to "invoices page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "invoices and payments",
            "level2" to "notifications",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * The online-payment builders (landing, insert data, negative and positive outcome) share
     * dispositiveName "online payment" and a fixed userStatus "logged". Here stepName repeats
     * level3 "landing page". The pagename joins all three levels: "invoices and payments" +
     * "online payment" + "landing page".
     */
    fun onlinePaymentLandingPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "invoices and payments:online payment:landing page",
        data = mapOf(
            "pagename" to "invoices and payments:online payment:landing page",
            "pagetype" to "index page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "logged",
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "invoices and payments",
            "level2" to "online payment",
            "level3" to "landing page",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "online payment",
            "stepName" to "landing page",
        ),
    )

    /**
     * Sibling of invoiceListPage and notificationsPage under "invoices and payments", with level2
     * "payment list". Its keys and value sources are the same as theirs, including userStatus read
     * from storage.
     */
    fun paymentListPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "invoices and payments:payment list",
        data = mapOf(
            "pagename" to "invoices and payments:payment list",
            "pagetype" to "invoices page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "invoices and payments",
            "level2" to "payment list",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * A child of "my account" with level2 "place of consumption" and pagetype "my account page".
     * The user keys, including userStatus, are read from storage.
     */
    fun placeOfConsumptionPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:place of consumption",
        data = mapOf(
            "pagename" to "my account:place of consumption",
            "pagetype" to "my account page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "place of consumption",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * userType and userCategory are stored exactly as the caller passes them, with no default. The
     * "uniqueID" pair is written twice with the same "n.a." value. mapOf keeps the later pair, so
     * the map holds one uniqueID entry. A null koReason becomes "n.a.". There are no pagetype,
     * language or country keys.
     */
    fun registrationKoPage(koReason: String?, userType: String, userCategory: String): AdobeScreenEvent =
        AdobeScreenEvent(
            name = "registration:ko",
            data = mapOf(
                "pagename" to "registration:ko",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to "n.a.",
                "uniqueID" to "n.a.",
                "userUPN" to " ",
                "server" to "public area",
                "uniqueID" to "n.a.",
                "level1" to "registration",
                "level2" to "ko",
                "userType" to userType,
                "userCategory" to userCategory,
            ),
        )

    /**
     * Takes no arguments. userType and userCategory are fixed to "n.a." here. The later
     * registration builders, phoneValidationPage and preMailOkPage, take both values from the
     * caller. The keys are otherwise the same as theirs, differing only in level2 and the name.
     */
    fun createAccountPage(): AdobeScreenEvent = AdobeScreenEvent(
        name = "registration:create account",
        data = mapOf(
            "pagename" to "registration:create account",
            "pagetype" to "registration form",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "n.a.",
            "userUPN" to " ",
            "uniqueID" to "n.a.",
            "server" to "public area",
            "level1" to "registration",
            "level2" to "create account",
            "userType" to "n.a.",
            "userCategory" to "n.a.",
        ),
    )

    /**
     * Same key set as createAccountPage, but userType and userCategory are passed through from the
     * caller unchanged. The path is level1 "registration" and level2 "phone validation". No
     * session data is read: uniqueID is "n.a." and userUPN is a single space.
     */
    fun phoneValidationPage(userType: String, userCategory: String): AdobeScreenEvent = AdobeScreenEvent(
        name = "registration:phone validation",
        data = mapOf(
            "pagename" to "registration:phone validation",
            "pagetype" to "registration form",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "n.a.",
            "userUPN" to " ",
            "uniqueID" to "n.a.",
            "server" to "public area",
            "level1" to "registration",
            "level2" to "phone validation",
            "userType" to userType,
            "userCategory" to userCategory,
        ),
    )

    /**
     * Identical in shape to phoneValidationPage. Only level2 and the name/pagename suffix differ
     * ("pre-mail ok"), and userType and userCategory come from the caller.
     */
    fun preMailOkPage(userType: String, userCategory: String): AdobeScreenEvent = AdobeScreenEvent(
        name = "registration:pre-mail ok",
        data = mapOf(
            "pagename" to "registration:pre-mail ok",
            "pagetype" to "registration form",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "n.a.",
            "userUPN" to " ",
            "uniqueID" to "n.a.",
            "server" to "public area",
            "level1" to "registration",
            "level2" to "pre-mail ok",
            "userType" to userType,
            "userCategory" to userCategory,
        ),
    )

    /**
     * Like the other reset-password result builders, it has no pagetype, language, country,
     * userType or userCategory keys. A null koReason is stored as "n.a.". Any non-null string,
     * including an empty one, is kept as given.
     */
    fun resetPasswordKoPage(koReason: String?): AdobeScreenEvent = AdobeScreenEvent(
        name = "reset password:ko",
        data = mapOf(
            "pagename" to "reset password:ko",
            "koReason" to (koReason ?: "n.a."),
            "userStatus" to "n.a.",
            "uniqueID" to "n.a.",
            "userUPN" to " ",
            "server" to "public area",
            "level1" to "reset password",
            "level2" to "ko",
        ),
    )

    /**
     * The smallest map in the object: seven entries with no koReason, pagetype, language or
     * country. level2 "ok" mirrors the "ko" level of resetPasswordKoPage.
     */
    fun resetPasswordOkPage(): AdobeScreenEvent = AdobeScreenEvent(
        name = "reset password:ok",
        data = mapOf(
            "pagename" to "reset password:ok",
            "userStatus" to "n.a.",
            "uniqueID" to "n.a.",
            "userUPN" to " ",
            "server" to "public area",
            "level1" to "reset password",
            "level2" to "ok",
        ),
    )

    /**
     * A public reset-password input screen with pagetype "reset password page", language and
     * country. It shares that key set with resetPasswordCodeValidationPage, differing only in
     * level2 and the name suffix.
     */
    fun resetPasswordEmailOrPhonePage(): AdobeScreenEvent = AdobeScreenEvent(
        name = "reset password:insert email or phone",
        data = mapOf(
            "pagename" to "reset password:insert email or phone",
            "pagetype" to "reset password page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "n.a.",
            "uniqueID" to "n.a.",
            "userUPN" to " ",
            "server" to "public area",
            "level1" to "reset password",
            "level2" to "insert email or phone",
        ),
    )

    /**
     * Same keys as resetPasswordEmailOrPhonePage, with level2 "code validation". No repository is
     * taken, so uniqueID stays "n.a." and userUPN a single space.
     */
    fun resetPasswordCodeValidationPage(): AdobeScreenEvent = AdobeScreenEvent(
        name = "reset password:code validation",
        data = mapOf(
            "pagename" to "reset password:code validation",
            "pagetype" to "reset password page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "n.a.",
            "uniqueID" to "n.a.",
            "userUPN" to " ",
            "server" to "public area",
            "level1" to "reset password",
            "level2" to "code validation",
        ),
    )

    /**
     * A child of "my account" with level2 "set up notifications". All user keys, including
     * userStatus, are read from storage at the time of the call.
     */
    fun setUpNotificationsPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:set up notifications",
        data = mapOf(
            "pagename" to "my account:set up notifications",
            "pagetype" to "my account page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "set up notifications",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * A top-level screen with only level1 set. Its pagetype is shared with aboutCompanyPage,
     * contactsPage and both service-points builders.
     */
    fun termsAndConditionsPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "terms and conditions",
        data = mapOf(
            "pagename" to "terms and conditions",
            "pagetype" to "about voltaro",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "terms and conditions",
            "level2" to " ",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * Here name and pagename are different strings, unlike every other builder in the object.
     * level1 carries the pagename value, not the name, so a consumer matching on name will not
     * find level1 equal to it.
     */
    fun aboutCompanyPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "about voltaro",
        data = mapOf(
            "pagename" to "about myvoltaro",
            "pagetype" to "about voltaro",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "about myvoltaro",
            "level2" to " ",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * The root of "my account": level2 and level3 are single spaces. Children such as
     * placeOfConsumptionPage and the change-* builders share its pagetype "my account page" and
     * level1.
     */
    fun myAccountPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account",
        data = mapOf(
            "pagename" to "my account",
            "pagetype" to "my account page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to " ",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * The pagename ends in "insert data", but level3 and stepName are both "insert email". So for
     * this screen the pagename is not level1:level2:level3. All three change-email builders share
     * dispositiveName "change email".
     */
    fun changeEmailInsertDataPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:change email:insert data",
        data = mapOf(
            "pagename" to "my account:change email:insert data",
            "pagetype" to "my account page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "change email",
            "level3" to "insert email",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "change email",
            "stepName" to "insert email",
        ),
    )

    /**
     * Parameters are the repository first, then koReason, the same order as the other change-*
     * negative builders. A null koReason is stored as "n.a.". Like every outcome builder here, it
     * omits pagetype, language and country.
     */
    fun changeEmailNegativeOutcomePage(storage: SessionRepository, koReason: String?): AdobeScreenEvent =
        AdobeScreenEvent(
            name = "my account:change email:negative outcome",
            data = mapOf(
                "pagename" to "my account:change email:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to AdobeUserData.getUserStatus(storage),
                "uniqueID" to AdobeUserData.getUniqueId(storage),
                "userUPN" to AdobeUserData.getUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change email",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to AdobeUserData.getUserCategory(storage),
                "dispositiveName" to "change email",
                "stepName" to "negative outcome",
            ),
        )

    /**
     * The success counterpart of changeEmailNegativeOutcomePage. It has the same keys minus
     * koReason, with level3 and stepName "positive outcome".
     */
    fun changeEmailPositiveOutcomePage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:change email:positive outcome",
        data = mapOf(
            "pagename" to "my account:change email:positive outcome",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "change email",
            "level3" to "positive outcome",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "change email",
            "stepName" to "positive outcome",
        ),
    )

    /**
     * level3 is "insert name" but stepName is "insert data", and the pagename also ends in "insert
     * data". This differs from changeEmailInsertDataPage, where stepName follows level3.
     */
    fun changeNameInsertDataPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:change name:insert data",
        data = mapOf(
            "pagename" to "my account:change name:insert data",
            "pagetype" to "my account page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "change name",
            "level3" to "insert name",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "change name",
            "stepName" to "insert data",
        ),
    )

    /**
     * A failure screen of the change-name flow, with stepName and level3 "negative outcome".
     * koReason falls back to "n.a." only when it is null.
     */
    fun changeNameNegativeOutcomePage(storage: SessionRepository, koReason: String?): AdobeScreenEvent =
        AdobeScreenEvent(
            name = "my account:change name:negative outcome",
            data = mapOf(
                "pagename" to "my account:change name:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to AdobeUserData.getUserStatus(storage),
                "uniqueID" to AdobeUserData.getUniqueId(storage),
                "userUPN" to AdobeUserData.getUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change name",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to AdobeUserData.getUserCategory(storage),
                "dispositiveName" to "change name",
                "stepName" to "negative outcome",
            ),
        )

    /**
     * Same keys as changeNameNegativeOutcomePage without koReason. userStatus and the other user
     * keys are read from storage, not fixed.
     */
    fun changeNamePositiveOutcomePage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:change name:positive outcome",
        data = mapOf(
            "pagename" to "my account:change name:positive outcome",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "change name",
            "level3" to "positive outcome",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "change name",
            "stepName" to "positive outcome",
        ),
    )

    /**
     * level3 "insert password" differs from stepName "insert data", which matches the pagename
     * suffix instead. The change-name and change-phone insert builders follow the same pattern.
     */
    fun changePasswordInsertDataPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:change password:insert data",
        data = mapOf(
            "pagename" to "my account:change password:insert data",
            "pagetype" to "my account page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "change password",
            "level3" to "insert password",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "change password",
            "stepName" to "insert data",
        ),
    )

    /**
     * Parameter order is repository, then koReason. onlinePaymentNegativeOutcomePage takes them
     * the other way round. The types differ, so swapping them in a positional call fails to
     * compile rather than mislabelling data.
     */
    fun changePasswordNegativeOutcomePage(storage: SessionRepository, koReason: String?): AdobeScreenEvent =
        AdobeScreenEvent(
            name = "my account:change password:negative outcome",
            data = mapOf(
                "pagename" to "my account:change password:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to AdobeUserData.getUserStatus(storage),
                "uniqueID" to AdobeUserData.getUniqueId(storage),
                "userUPN" to AdobeUserData.getUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change password",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to AdobeUserData.getUserCategory(storage),
                "dispositiveName" to "change password",
                "stepName" to "negative outcome",
            ),
        )

    /**
     * The success screen of the change-password flow. It has no koReason, pagetype, language or
     * country, and dispositiveName is "change password".
     */
    fun changePasswordPositiveOutcomePage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:change password:positive outcome",
        data = mapOf(
            "pagename" to "my account:change password:positive outcome",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "change password",
            "level3" to "positive outcome",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "change password",
            "stepName" to "positive outcome",
        ),
    )

    /**
     * level3 is "insert phone" while stepName and the pagename suffix are "insert data". Its keys
     * otherwise match the other change-* insert builders.
     */
    fun changePhoneInsertDataPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:change phone:insert data",
        data = mapOf(
            "pagename" to "my account:change phone:insert data",
            "pagetype" to "my account page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "change phone",
            "level3" to "insert phone",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "change phone",
            "stepName" to "insert data",
        ),
    )

    /**
     * Failure screen for the change-phone flow. A null koReason becomes "n.a.", and the user keys
     * are read from storage in the order written.
     */
    fun changePhoneNegativeOutcomePage(storage: SessionRepository, koReason: String?): AdobeScreenEvent =
        AdobeScreenEvent(
            name = "my account:change phone:negative outcome",
            data = mapOf(
                "pagename" to "my account:change phone:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to AdobeUserData.getUserStatus(storage),
                "uniqueID" to AdobeUserData.getUniqueId(storage),
                "userUPN" to AdobeUserData.getUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change phone",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to AdobeUserData.getUserCategory(storage),
                "dispositiveName" to "change phone",
                "stepName" to "negative outcome",
            ),
        )

    /**
     * Success screen for the change-phone flow, with level3 and stepName "positive outcome". It
     * shares the reduced key set of all outcome builders.
     */
    fun changePhonePositiveOutcomePage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:change phone:positive outcome",
        data = mapOf(
            "pagename" to "my account:change phone:positive outcome",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "change phone",
            "level3" to "positive outcome",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "change phone",
            "stepName" to "positive outcome",
        ),
    )

    /**
     * level3 is "insert payment data" while stepName is "insert data". userStatus is fixed to
     * "logged", as in the other online-payment builders, so it ignores what getUserStatus would
     * return.
     */
    fun onlinePaymentInsertDataPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "invoices and payments:online payment:insert payment data",
        data = mapOf(
            "pagename" to "invoices and payments:online payment:insert payment data",
            "pagetype" to "index page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "logged",
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "invoices and payments",
            "level2" to "online payment",
            "level3" to "insert payment data",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "online payment",
            "stepName" to "insert data",
        ),
    )

    /**
     * koReason comes first and the repository second, the reverse of the change-* and bill-balance
     * negative builders. A null koReason is stored as "n.a.". userStatus is the literal "logged".
     */
    fun onlinePaymentNegativeOutcomePage(koReason: String?, storage: SessionRepository): AdobeScreenEvent =
        AdobeScreenEvent(
            name = "invoices and payments:online payment:negative outcome",
            data = mapOf(
                "pagename" to "invoices and payments:online payment:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to "logged",
                "uniqueID" to AdobeUserData.getUniqueId(storage),
                "userUPN" to AdobeUserData.getUserUpn(storage),
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to "online payment",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to AdobeUserData.getUserCategory(storage),
                "dispositiveName" to "online payment",
                "stepName" to "negative outcome",
            ),
        )

    /**
     * Success screen of the online-payment flow. userStatus is fixed to "logged", while uniqueID,
     * userUPN and userCategory are read from storage. It has no pagetype, language or country
     * keys.
     */
    fun onlinePaymentPositiveOutcomePage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "invoices and payments:online payment:positive outcome",
        data = mapOf(
            "pagename" to "invoices and payments:online payment:positive outcome",
            "userStatus" to "logged",
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "invoices and payments",
            "level2" to "online payment",
            "level3" to "positive outcome",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "online payment",
            "stepName" to "positive outcome",
        ),
    )

    /**
     * A child of "my account" with level2 "electronic invoice". It has the standard signed-in key
     * set with userStatus read from storage.
     */
    fun electronicInvoicePage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "my account:electronic invoice",
        data = mapOf(
            "pagename" to "my account:electronic invoice",
            "pagetype" to "my account page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "my account",
            "level2" to "electronic invoice",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * A top-level screen: level1 equals the pagename, and level2 and level3 are single spaces. Its
     * pagetype is shared with termsAndConditionsPage and aboutCompanyPage.
     */
    fun contactsPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "voltaro contacts",
        data = mapOf(
            "pagename" to "voltaro contacts",
            "pagetype" to "about voltaro",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "voltaro contacts",
            "level2" to " ",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * The list view of the service-points section. It differs from servicePointsMapPage only in
     * level2 ("list" against "map") and the matching name and pagename suffix.
     */
    fun servicePointsListPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "voltaro points:list",
        data = mapOf(
            "pagename" to "voltaro points:list",
            "pagetype" to "about voltaro",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "voltaro points",
            "level2" to "list",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * The map view, the sibling of servicePointsListPage. It has the same keys and value sources,
     * with level2 "map".
     */
    fun servicePointsMapPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "voltaro points:map",
        data = mapOf(
            "pagename" to "voltaro points:map",
            "pagetype" to "about voltaro",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "voltaro points",
            "level2" to "map",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * The outcome sits at level2 here, with level3 a single space. In the change-* flows the
     * outcome is at level3. dispositiveName is "current bill balance", not the level1 string. A
     * null koReason becomes "n.a.".
     */
    fun billBalanceNegativeOutcomePage(storage: SessionRepository, koReason: String?): AdobeScreenEvent =
        AdobeScreenEvent(
            name = "find the bill balance:negative outcome",
            data = mapOf(
                "pagename" to "find the bill balance:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to AdobeUserData.getUserStatus(storage),
                "uniqueID" to AdobeUserData.getUniqueId(storage),
                "userUPN" to AdobeUserData.getUserUpn(storage),
                "server" to "app",
                "level1" to "find the bill balance",
                "level2" to "negative outcome",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to AdobeUserData.getUserCategory(storage),
                "dispositiveName" to "current bill balance",
                "stepName" to "negative outcome",
            ),
        )

    /**
     * Success counterpart of billBalanceNegativeOutcomePage, with the same two-level path and
     * dispositiveName. It has no koReason, pagetype, language or country.
     */
    fun billBalancePositiveOutcomePage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "find the bill balance:positive outcome",
        data = mapOf(
            "pagename" to "find the bill balance:positive outcome",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "find the bill balance",
            "level2" to "positive outcome",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "current bill balance",
            "stepName" to "positive outcome",
        ),
    )

    /**
     * The pagename ends in "insert data" and stepName is "insert data", but level2 is "insert bill
     * code". So the pagename is not level1:level2 here. It has its own pagetype, used by no other
     * builder.
     */
    fun billBalanceInsertDataPage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "find the bill balance:insert data",
        data = mapOf(
            "pagename" to "find the bill balance:insert data",
            "pagetype" to "find the bill balance page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "find the bill balance",
            "level2" to "insert bill code",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
            "dispositiveName" to "current bill balance",
            "stepName" to "insert data",
        ),
    )

    /**
     * A top-level screen with pagetype "home page", used only here. level1 repeats the pagename,
     * and level2 and level3 are single spaces.
     */
    fun homePage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "home myvoltaro",
        data = mapOf(
            "pagename" to "home myvoltaro",
            "pagetype" to "home page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to AdobeUserData.getUserStatus(storage),
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "home myvoltaro",
            "level2" to " ",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )

    /**
     * A child of "index", like historicalIndexPage, with level2 "consumption compare page".
     * userStatus is fixed to "logged" rather than read through AdobeUserData.
     */
    fun consumptionComparePage(storage: SessionRepository): AdobeScreenEvent = AdobeScreenEvent(
        name = "index:consumption compare page",
        data = mapOf(
            "pagename" to "index:consumption compare page",
            "pagetype" to "index page",
            "language" to "ro",
            "country" to "ro",
            "userStatus" to "logged",
            "uniqueID" to AdobeUserData.getUniqueId(storage),
            "userUPN" to AdobeUserData.getUserUpn(storage),
            "server" to "app",
            "level1" to "index",
            "level2" to "consumption compare page",
            "level3" to " ",
            "userType" to "n.a.",
            "userCategory" to AdobeUserData.getUserCategory(storage),
        ),
    )
}
