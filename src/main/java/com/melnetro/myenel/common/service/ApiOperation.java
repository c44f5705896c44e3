/*
 * Lists every remote operation the app can call, pairing each constant with the operation name put
 * on the wire and a flag saying whether the call needs a logged-in user token. The task classes in
 * this package pass these constants to ResponseParser, and RetryingServiceTask checks for
 * ChangeUsernameUQID to decide how many attempts to make. GetToken is the operation both task
 * classes use to fetch a fresh token. Both fields are final, so a constant's wire name and login
 * flag are fixed at class load and cannot change at runtime.
 */
package com.melnetro.myenel.common.service;

/**
 * Each constant carries the operation name sent to the service and whether a user token is needed.
 * The wire name can differ from the constant name (for example GetPromoSettings sends
 * "GetPromoSetting" and RegisterGDPRUser sends "RegisterGDPRUserV1"), so always use getMethodName() for
 * requests. Grouping comments such as "Required login" are only a guide; the boolean flag is what
 * counts, and some entries under a heading do not match it.
 */
public enum ApiOperation {

    /* Not required login */
    ValidateCnp("ValidateCnp", false),
    /**
     * ValidateCnp and ValidateCui are flagged false, so they can be called before any token
     * exists.
     */
    ValidateCui("ValidateCui", false),

    /* Required login*/
    LastAccessedConsumptionLocation("LastAccessedConsumptionLocation", true),
    IndexHistoryV2("IndexHistoryV2", true),
    InvoicesListV2("InvoicesListV2", true),
    InvoicesListV3("InvoicesListV3", true),
    PaymentsList("PaymentsList", true),
    CompareConsumptionV2("CompareConsumptionV2", true),

    /**
     * MeterReadings and UpdateMeterIndexToSap sit below the Required login heading yet are flagged
     * false; changing either flag changes whether its requests need a token.
     */
    MeterReadings("MeterReadings", false),
    UpdateMeterIndexToSap("UpdateMeterIndexToSap", false),

    /**
     * In this group only CreateEnelClientAccount and ChangePassword are flagged true.
     */
    InitiateEnelClientAccount("InitiateEnelClientAccount", false),
    CreateEnelUniqueIdAccount("CreateEnelUniqueIdAccount", false),
    ValidateCodeUQID("ValidateCodeUQID", false),
    CreateEnelClientAccount("CreateEnelClientAccount", true),
    CreateProspectBusinessAccount("CreateProspectBusinessAccount", false),
    ValidateCNPAndPass("ValidateCNPAndPass", false),
    ChangePassword("ChangePassword", true),
    ResetPasswordStep1("ResetPasswordStep1", false),
    ResetPasswordStep2("ResetPasswordStep2", false),

    /* Required login*/
    CurrentBalance("CurrentBalance", true),
    InfoClient("InfoClient", true),
    DeleteConsumptionLocationAssociation("DeleteConsumptionLocationAssociation", true),
    ElectronicInvoiceList("ElectronicInvoiceList", true),
    ConsumptionLocationsAssociatedV1("ConsumptionLocationsAssociatedV1", true),
    SetAssociatedAccounts("SetAssociatedAccounts", true),
    AssociateHouseholdConsumptionLocation("AssociateHouseholdConsumptionLocation", true),
    RegisterDevice("RegisterDevice", true),
    UnregisterDevice("UnregisterDevice", true),
    ElectronicInvoiceToggle("ElectronicInvoiceToggle", true),

    /* Not required login */
    BalanceFromEneltel("BalanceFromEneltel", false),
    InitiateProspectPersonalAccount("InitiateProspectPersonalAccount", false),
    InitiateProspectBusinessAccount("InitiateProspectBusinessAccount", false),


    /* Required login*/
    AssociateConsumptionLocation("AssociateConsumptionLocation", true),
    IsHousehold("IsHousehold", true),


    /**
     * The payment operations from here down to SetCardBindName have no heading of their own, and
     * all are flagged true.
     */
    GetInitiatedPaymentDocument("GetInitiatedPaymentDocument", true),
    OnlinePaymentsList("OnlinePaymentsList", true),
    OnlinePaymentsDocument("OnlinePaymentsDocument", true),
    CreatePaymentDocument("CreatePaymentDocument", true),
    CancelPaymentDocument("CancelPaymentDocument", true),
    GetCardsBinds("GetCardsBinds", true),
    DeleteCardBind("DeleteCardBind", true),
    SetCardBindName("SetCardBindName", true),

    /* Online CL */
    OnlinePaymentsListCL("OnlinePaymentsListCL", true),
    PaymentOrderOpen("PaymentOrderOpen", true),
    PaymentOrderOpenOneClick("PaymentOrderOpenOneClick", true),
    PaymentOrderStatus("PaymentOrderStatus", true),
    CreatePaymentDocumentCL("CreatePaymentDocumentCL", true),

    /* Notice */
    NoticeConsumptionLocation("NoticeConsumptionLocation", true),
    NoticeList("NoticeList", true),
    GetNoticePdf("GetNoticePdf", true),

    /* Settings */
    CreateNewContact("CreateNewContact", true),
    SetContactClient("SetContactClient", true),

    UpdateMailStep1("UpdateMailStep1", true),
    UpdateMailStep2("UpdateMailStep2", true),
    UpdatePhoneStep1("UpdatePhoneStep1", true),
    UpdatePhoneStep2("UpdatePhoneStep2", true),
    DeleteAccount("DeleteAccount", true),

    GetNotificationsSettings("GetNotificationsSettings", true),
    /**
     * Because the wire name drops the final s, ApiOperation.valueOf("GetPromoSetting") would throw
     * IllegalArgumentException; map wire names back by comparing getMethodName() instead.
     */
    GetPromoSettings("GetPromoSetting", true),
    ChangeNotificationSettings("ChangeNotificationSettings", true),

    /* Contact online */
    ContactOnlineGeneric("ContactOnlineGeneric", true),
    Invoice("Invoice", true),
    AlternativeChannelsContacts("AlternativeChannelsContacts", true),

    IsConsumptionLocationInInterval("IsConsumptionLocationInInterval", true),
    MessageIsConsumptionLocationInInterval("MessageIsConsumptionLocationInInterval", true),

    /* GDPR */
    RegisterGDPRUser("RegisterGDPRUserV1", true),
    /**
     * GetGDPR also sends a V1-suffixed wire name, GetGDPRV1.
     */
    GetGDPR("GetGDPRV1", true),
    RegisterGDPRContest("RegisterGDPRContest", true),

    /**
     * These four sit under the GDPR heading but are flagged false; GetToken has to be, since
     * InitialLoadTask and RetryingServiceTask call it to obtain the token that true-flagged
     * operations need.
     */
    ValidateCFEAttributes("ValidateCFEAttributes", false),
    GetOtp("GetOtp", false),
    VerifyOtp("VerifyOtp", false),
    GetToken("GetToken", false),

    GetConsentsUser("GetConsentsUser", true),
    /**
     * Of the UQID operations, ResetPasswordUQID and DeleteAccountUQID are flagged false, while
     * ChangePasswordUQID and ChangeUsernameUQID are flagged true.
     */
    ResetPasswordUQID("ResetPasswordUQID", false),
    DeleteAccountUQID("DeleteAccountUQID", false),
    ChangePasswordUQID("ChangePasswordUQID", true),
    GetProfileAccount("GetProfileAccount", true),
    SetProfileAccount("SetProfileAccount", true),
    /**
     * RetryingServiceTask makes a single attempt for this operation instead of three.
     */
    ChangeUsernameUQID("ChangeUsernameUQID", true),
    GetConsents("GetConsents", false),
    SetConsentsUser("SetConsentsUser", true),

    /* Migration */
    MakeAccountRo("MakeAccountRo", false),
    GetMigrationUser("GetMigrationUser", false),
    GetMigrationAccounts("GetMigrationAccounts", false),
    RegisterMigrationAccount("RegisterMigrationAccount", false),
    AssociateMigrationAccount("AssociateMigrationAccount", false),
    GetMigrationAutologinToken("GetMigrationAutologinToken", false),
    AssociateMigrationAccountToEnelId("AssociateMigrationAccountToEnelId", false),

    RevokeToken("RevokeToken", false),
    GetUserSalesCampaigns("GetUserSalesCampaigns", true),
    VersionCheck("VersionCheck", false);

    /**
     * Holds the wire name, which can differ from the constant's own name() value; getMethodName
     * reads this field, not name().
     */
    private final String name;
    private final boolean requiresLogin;

    ApiOperation(String name, boolean requiresLogin) {
        this.name = name;
        this.requiresLogin = requiresLogin;
    }

    public String getMethodName() {
        return name;
    }

    public boolean isRequiresLogin() {
        return requiresLogin;
    }
}
