package stubserver;

import org.w3c.dom.Element;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.State.Account;
import stubserver.State.Invoice;
import stubserver.State.LegacyUser;
import stubserver.State.Link;
import stubserver.State.Place;

import static stubserver.Xml.el;
import static stubserver.Xml.rows;

/**
 * The SOAP operations the app calls, one method each, answered from {@link State}. Names and login
 * flags follow ApiOperation (wire names); element names follow the app's request and response
 * classes. A method returns the content of the response element, or throws {@link Fault}.
 */
final class Operations {

    // Error codes of the faults (detail/errorcode).
    static final int WRONG_CREDENTIALS = 1001;
    static final int WRONG_OTP = 1002;
    static final int UNKNOWN_PLACE = 1003;
    static final int ALREADY_USED = 1004;
    static final int INVALID = 1005;
    static final int NOT_ALLOWED = 1006;
    static final int NOT_FOUND = 1007;
    static final int INDEX_REFUSED = 1008;
    static final int UNSUPPORTED = 1009;

    /** A fault answer, sent with HTTP 200 (400 for GetToken, whose error body the app reads). */
    static final class Fault extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final int status;

        Fault(int code, String message) {
            this(code, message, 200);
        }

        Fault(int code, String message, int status) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    static final class Result {
        final int status;
        final String body;

        Result(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private interface Handler {
        String answer(Call c);
    }

    private static final class Op {
        final boolean login;
        final Handler handler;

        Op(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    /** One call: the request element and the account behind the token (null when there is none). */
    final class Call {
        final Element req;
        final String token;
        Account account;

        Call(Element req, String token) {
            this.req = req;
            this.token = token;
        }

        String s(String name) {
            return Xml.text(req, name);
        }

        /** A field the operation cannot do without. */
        String need(String name) {
            String v = s(name);
            if (v == null || v.isEmpty()) throw new Fault(INVALID, "Campul " + name + " este obligatoriu");
            return v;
        }

        long l(String name) {
            try {
                return Long.parseLong(need(name));
            } catch (NumberFormatException e) {
                throw new Fault(INVALID, "Campul " + name + " nu este un numar");
            }
        }

        boolean b(String name) {
            return "true".equals(s(name));
        }

        Account account() {
            if (account == null) throw new Fault(NOT_FOUND, "Cont necunoscut");
            return account;
        }

        /** A place of the caller's account; any other id is unknown to this caller. */
        Place place(String id) {
            Place p = state.place(id);
            if (p == null || account().link(id) == null) throw new Fault(UNKNOWN_PLACE, "Loc de consum necunoscut");
            account.lastPlace = id;
            return p;
        }
    }

    /** Names the app would send if it used the constant name rather than the wire name. */
    private static final Map<String, String> ALIASES = Map.of(
            "GetGDPR", "GetGDPRV1", "RegisterGDPRUser", "RegisterGDPRUserV1");

    private final State state;
    private final StubServer server;
    private final Map<String, Op> ops = new HashMap<>();
    private final Random random = new Random();

    Operations(State state, StubServer server) {
        this.state = state;
        this.server = server;
        // Login and token
        op("GetToken", false, this::getToken);
        op("RevokeToken", false, this::revokeToken);
        op("MakeAccountRo", false, this::makeAccountRo);
        op("VersionCheck", false, this::versionCheck);
        // Validation, registration, OTP
        op("ValidateCnp", false, c -> el("message", validCnp(c.s("cnp")) ? "OK" : "CNP invalid"));
        op("ValidateCui", false, c -> el("message", validCui(c.s("cui")) ? "OK" : "CUI invalid"));
        op("ValidateCNPAndPass", false, this::validateCnpAndPass);
        op("ValidateCFEAttributes", false, this::validateCfeAttributes);
        op("InitiateEnelClientAccount", false, this::initiateEnelClientAccount);
        op("InitiateProspectBusinessAccount", false, this::initiateProspectBusinessAccount);
        op("InitiateProspectPersonalAccount", false, this::initiateProspectPersonalAccount);
        op("CreateEnelUniqueIdAccount", false, this::createAccount);
        op("GetOtp", false, this::getOtp);
        op("VerifyOtp", false, this::verifyOtp);
        op("ResetPasswordUQID", false, this::resetPassword);
        op("ChangePasswordUQID", true, this::changePassword);
        op("ChangeUsernameUQID", true, this::changeUsername);
        op("DeleteAccountUQID", false, this::deleteAccount);
        // Profile, consents, client data
        op("GetProfileAccount", true, this::profileAccount);
        op("SetProfileAccount", true, this::setProfileAccount);
        op("GetConsents", false, this::getConsents);
        op("GetConsentsUser", true, this::getConsentsUser);
        op("SetConsentsUser", true, this::setConsentsUser);
        op("InfoClient", true, this::infoClient);
        op("SetContactClient", true, this::setContactClient);
        op("GetUserSalesCampaigns", true, this::salesCampaigns);
        // Migration from the old portal
        op("GetMigrationUser", false, this::migrationUser);
        op("GetMigrationAccounts", false, this::migrationAccounts);
        op("RegisterMigrationAccount", false, this::registerMigrationAccount);
        op("GetMigrationAutologinToken", false, this::migrationAutologinToken);
        op("AssociateMigrationAccountToEnelId", false, this::associateMigrationAccountToEnelId);
        op("AssociateMigrationAccount", false, this::associateMigrationAccount);
        // Consumption places
        op("LastAccessedConsumptionLocation", true, this::lastAccessed);
        op("ConsumptionLocationsAssociatedV1", true, this::placesAssociated);
        op("IsHousehold", true, c -> el("isHousehold", knownPlace(c.need("clientCode"), c.l("eneltel")).household));
        op("AssociateConsumptionLocation", true, this::associatePlace);
        op("SetAssociatedAccounts", true, this::setAssociatedAccounts);
        op("DeleteConsumptionLocationAssociation", true, this::deleteAssociation);
        op("AlternativeChannelsContacts", true, this::alternativeContacts);
        op("CreateNewContact", true, this::createContact);
        op("ContactOnlineGeneric", true, this::contactMessage);
        op("NoticeConsumptionLocation", true, this::noticePlaces);
        // Index and consumption
        op("MeterReadings", false, this::meterReadings);
        op("IsConsumptionLocationInInterval", true,
                c -> el("isInInterval", c.place(c.need("idConsumptionLocation")).readingOpen));
        op("MessageIsConsumptionLocationInInterval", true,
                c -> el("message", c.place(c.need("idConsumptionLocation")).readingMessage));
        op("UpdateMeterIndexToSap", false, this::updateIndex);
        op("IndexHistoryV2", true, this::indexHistory);
        op("CompareConsumptionV2", true, this::compareConsumption);
        // Invoices, payments, notices
        op("InvoicesListV3", true, this::invoices);
        op("Invoice", true, this::invoicePdf);
        op("PaymentsList", true, this::payments);
        op("BalanceFromEneltel", false, this::balanceFromEneltel);
        op("NoticeList", true, this::notices);
        op("GetNoticePdf", true, this::noticePdf);
        // Electronic invoice, GDPR, notifications, devices
        op("ElectronicInvoiceList", true, this::electronicInvoices);
        op("ElectronicInvoiceToggle", true, this::electronicInvoiceToggle);
        op("RegisterGDPRContest", true, this::registerContest);
        op("RegisterGDPRUserV1", true, this::registerGdpr);
        op("GetGDPRV1", true, c -> rows(map(c.account().gdpr, Xml::fields)));
        op("GetNotificationsSettings", true, c -> rows(map(c.account().notifications, Xml::fields)));
        op("ChangeNotificationSettings", true, this::changeNotification);
        op("RegisterDevice", true, c -> done(c.account().devices.add(c.need("deviceId"))));
        op("UnregisterDevice", true, c -> done(c.account().devices.remove(c.need("deviceId"))));
        // Online payment
        op("OnlinePaymentsList", true, this::onlinePayments);
        op("OnlinePaymentsListCL", true, this::onlinePaymentsOfPlace);
        op("OnlinePaymentsDocument", true, this::selectDocument);
        op("CreatePaymentDocument", true, this::createPaymentDocument);
        op("GetInitiatedPaymentDocument", true, this::initiatedPaymentDocument);
        op("GetCardsBinds", true, c -> rows(map(c.account().cards, Xml::fields)));
        op("DeleteCardBind", true, c -> done(c.account().cards.remove(card(c, c.need("bindingId")))));
        op("SetCardBindName", true, this::setCardName);
        op("PaymentOrderOpenOneClick", true, this::paymentOrderOpen);
        op("PaymentOrderStatus", true, this::paymentOrderStatus);
    }

    private void op(String name, boolean login, Handler handler) {
        ops.put(name, new Op(login, handler));
    }

    /** Answers one operation; 401 with an empty body when a login-only call has no valid token. */
    Result call(String name, String token, Element req) {
        name = ALIASES.getOrDefault(name, name);
        synchronized (state) {
            Op op = ops.get(name);
            if (op == null) {
                return new Result(200, StubServer.fault(UNSUPPORTED, "Operatia " + name + " nu este disponibila"));
            }
            Call c = new Call(req, token);
            c.account = tokenAccount(token);
            if (op.login && c.account == null) {
                c.account = accountWithoutToken(name, req, token);
                if (c.account == null) return new Result(401, "");
            }
            try {
                String content = op.handler.answer(c);
                return new Result(200, StubServer.envelope("<" + name + "Response>" + content + "</" + name + "Response>"));
            } catch (Fault f) {
                return new Result(f.status, StubServer.fault(f.code, f.getMessage()));
            }
        }
    }

    private Account tokenAccount(String token) {
        State.Token t = token == null ? null : state.tokens.get(token);
        if (t == null || t.revoked || t.expiresAt < System.currentTimeMillis() || t.enelid == null) return null;
        return state.accountById(t.enelid);
    }

    /**
     * The app sends SetConsentsUser, GetProfileAccount and SetProfileAccount without the token
     * header while the user has no cros_user yet; the enelId in the body names the account.
     */
    private Account accountWithoutToken(String name, Element req, String token) {
        if (token != null) return null;
        if (req == null || !List.of("GetProfileAccount", "SetProfileAccount", "SetConsentsUser").contains(name)) return null;
        Account a = state.accountById(String.valueOf(Xml.text(req, "enelId")));
        return a != null && empty(a.crosUser) ? a : null;
    }

    // ---- Login and token ----

    private String getToken(Call c) {
        String auth = c.s("userAuthentication");
        String user = null, pass = null;
        try {
            String pair = new String(Base64.getMimeDecoder().decode(auth == null ? "" : auth), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            if (colon > 0) {
                user = pair.substring(0, colon);
                pass = pair.substring(colon + 1);
            }
        } catch (IllegalArgumentException ignored) {
            // Not Base64: handled as wrong credentials below.
        }
        Account a = state.account(user);
        if (a != null && a.password.equals(pass)) {
            if (a.pendingEmailConfirmation) {
                throw new Fault(NOT_ALLOWED, "Contul nu a fost confirmat. Verificati e-mailul.", 400);
            }
            return tokenRows(a, null);
        }
        for (LegacyUser u : state.legacyUsers) {
            if (u.migratedTo == null && (u.username.equalsIgnoreCase(user) || State.samePhone(user, u.phone))
                    && (u.password.equals(pass) || ownersAccountPassword(u, pass))) {
                return tokenRows(null, u);
            }
        }
        throw new Fault(WRONG_CREDENTIALS, "Utilizator sau parola invalida", 400);
    }

    /**
     * Whether pass is the password of a new account the old user's owner already has (same CNP or CUI):
     * the app's associate screen logs an old account in with the password of that account.
     */
    private boolean ownersAccountPassword(LegacyUser u, String pass) {
        for (Account a : state.accounts) {
            boolean sameOwner = (!empty(u.personalId) && u.personalId.equals(a.personalId))
                    || (!empty(u.businessId) && u.businessId.equals(a.businessId));
            if (sameOwner && a.password.equals(pass)) return true;
        }
        return false;
    }

    /** A new token for an account, or for a legacy user not yet migrated (exuid, no enelid). */
    private String tokenRows(Account a, LegacyUser legacy) {
        State.Token t = new State.Token();
        t.accessToken = UUID.randomUUID().toString();
        t.refreshToken = UUID.randomUUID().toString();
        t.enelid = a == null ? null : a.enelid;
        t.exuid = legacy == null ? null : legacy.exuid;
        t.expiresAt = System.currentTimeMillis() + state.tokenLifetimeSeconds * 1000L;
        state.tokens.put(t.accessToken, t);
        String row = el("access_token", t.accessToken) + el("refresh_token", t.refreshToken)
                + el("token_type", "Bearer") + el("expires_in", state.tokenLifetimeSeconds)
                + el("enelid", t.enelid) + el("exuid", t.exuid)
                + el("tip_cont", a != null ? a.tipCont : legacy.tipCont)
                + el("cros_user", a == null || empty(a.crosUser) ? null : a.crosUser);
        return Xml.list("Rows", "UserToken", List.of(row));
    }

    private String revokeToken(Call c) {
        State.Token t = state.tokens.get(String.valueOf(c.s("token")));
        if (t != null) t.revoked = true;
        return "";
    }

    private String makeAccountRo(Call c) {
        Account a = accountById(c.need("enelId"));
        if (empty(a.crosUser)) a.crosUser = "CROS" + state.nextId();
        return el("cros_user", a.crosUser);
    }

    private String versionCheck(Call c) {
        List<String> blocked = new ArrayList<>();
        for (State.Blocked b : state.version.blocked) {
            blocked.add(el("blocked", b.blocked) + el("meessage", b.message) + el("name", b.name));
        }
        return el("version", state.version.version) + el("buildNumber", state.version.buildNumber)
                + el("wsVersion", state.version.wsVersion) + Xml.list("BlockedList", "BlockedSection", blocked);
    }

    // ---- Validation, registration, OTP ----

    private String validateCnpAndPass(Call c) {
        checkIds(c.s("cnp"), c.s("cui"));
        checkPassword(c.s("password"), c.s("password2"));
        return "";
    }

    /** The app may swap e-mail and phone here, so each value is checked against both. */
    private String validateCfeAttributes(Call c) {
        for (String contact : new String[]{c.s("email"), c.s("phone")}) {
            if (!empty(contact) && state.account(contact) != null) {
                throw new Fault(ALREADY_USED, "Adresa de e-mail sau numarul de telefon este deja folosit");
            }
        }
        checkIds(c.s("cnp"), c.s("cui"));
        if (!empty(c.s("password"))) checkPassword(c.s("password"), c.s("password2"));
        return "";
    }

    private String initiateEnelClientAccount(Call c) {
        checkContactsFree(c.s("email"), c.s("phone"));
        Place p = knownPlace(c.need("clientCode"), eneltel(c.s("eneltel")));
        return el("accountFlow", p.household ? "CASNIC" : "BUSINESS_UNIT");
    }

    private String initiateProspectBusinessAccount(Call c) {
        checkContactsFree(c.s("email"), c.s("phone"));
        if (!empty(c.s("cui")) && !validCui(c.s("cui"))) throw new Fault(INVALID, "CUI invalid");
        return "";
    }

    /** A personal prospect: its e-mail and phone must be free, its CNP (when sent) valid. */
    private String initiateProspectPersonalAccount(Call c) {
        checkContactsFree(c.s("email"), c.s("phone"));
        checkIds(c.s("cnp"), null);
        return "";
    }

    /** A new account, waiting for its e-mail confirmation; with client code and eneltel it gets that place. */
    private String createAccount(Call c) {
        checkContactsFree(c.s("email"), c.s("phone"));
        if (empty(c.s("email")) && empty(c.s("phone"))) throw new Fault(INVALID, "E-mailul sau telefonul este obligatoriu");
        checkIds(c.s("cnp"), c.s("cui"));
        checkPassword(c.s("password"), c.s("password2"));
        if (!c.b("acknowledge")) throw new Fault(INVALID, "Termenii si conditiile trebuie acceptate");
        Place p = empty(c.s("clientCode")) ? null : knownPlace(c.s("clientCode"), eneltel(c.s("eneltel")));
        Account a = new Account();
        a.enelid = "EID-" + state.nextId();
        a.email = blankToNull(c.s("email"));
        a.phone = blankToNull(c.s("phone"));
        a.password = c.s("password");
        a.firstName = c.s("firstName");
        a.lastName = c.s("lastName");
        a.tipCont = empty(c.s("cui")) ? "C" : "BU";
        a.personalId = blankToNull(c.s("cnp"));
        a.businessId = blankToNull(c.s("cui"));
        a.pendingEmailConfirmation = a.email != null;
        if (p != null) {
            link(a, p);
            if (c.b("acceptElectronicInvoice")) p.cfe = true;
        }
        state.accounts.add(a);
        if (a.email != null) {
            StubServer.log("confirmation e-mail for " + a.email + ": " + server.baseUrl() + "/stub/confirm?user=" + a.email);
        }
        return "";
    }

    /** Sends a code: here it goes to the server's log, and to State.lastOtp()/otpCode(contact). */
    private String getOtp(Call c) {
        String contact = c.need("contact");
        String process = String.valueOf(c.s("process"));
        if (process.equals("RESET_PASSWORD") && state.account(contact) == null
                && state.account(c.s("username")) == null) {
            throw new Fault(WRONG_CREDENTIALS, "Utilizator necunoscut");
        }
        if (process.equals("REGISTRATION") || process.equals("CHANGE_USERNAME")) checkContactsFree(contact, null);
        State.Otp otp = new State.Otp();
        otp.verificationId = UUID.randomUUID().toString();
        otp.code = String.format("%06d", random.nextInt(1_000_000));
        otp.contact = contact;
        otp.contactType = c.s("contactType");
        otp.process = process;
        otp.username = c.s("username");
        otp.expiresAt = System.currentTimeMillis() + state.otpLifetimeSeconds * 1000L;
        state.otps.put(otp.verificationId, otp);
        StubServer.log("OTP for " + contact + " (" + process + "): " + otp.code + " verificationId=" + otp.verificationId);
        return el("verificationId", otp.verificationId);
    }

    private String verifyOtp(Call c) {
        otp(c.s("verificationId"), c.s("code")).verified = true;
        return "";
    }

    /** The code must match its verification id, be unexpired and unused. */
    private State.Otp otp(String verificationId, String code) {
        State.Otp o = verificationId == null ? null : state.otps.get(verificationId);
        if (o == null || o.used || o.expiresAt < System.currentTimeMillis() || !o.code.equals(code)) {
            throw new Fault(WRONG_OTP, "Codul de verificare este invalid sau a expirat");
        }
        return o;
    }

    private String resetPassword(Call c) {
        State.Otp o = otp(c.s("verificationId"), c.s("code"));
        String username = c.need("username");
        Account a = state.account(username);
        if (a == null || !(a.matches(o.contact) || a.matches(o.username))) {
            throw new Fault(WRONG_CREDENTIALS, "Utilizator necunoscut");
        }
        checkPassword(c.s("newPassword"), null);
        a.password = c.s("newPassword");
        o.used = true;
        return "";
    }

    private String changePassword(Call c) {
        Account a = sameAccount(c, c.s("enelId"));
        checkPassword(c.s("newPassword"), null);
        a.password = c.s("newPassword");
        return "";
    }

    private String changeUsername(Call c) {
        Account a = sameAccount(c, c.s("enelId"));
        State.Otp o = otp(c.s("verificationId"), c.s("code"));
        String newUsername = c.need("newUsername");
        if (!o.contact.equalsIgnoreCase(newUsername) && !State.samePhone(o.contact, newUsername)) {
            throw new Fault(WRONG_OTP, "Codul de verificare nu a fost trimis la " + newUsername);
        }
        checkContactsFree(newUsername, null);
        if ("PHONE".equals(c.s("usernameType"))) a.phone = newUsername;
        else a.email = newUsername;
        o.used = true;
        return "";
    }

    /** Removes the account, its tokens and its associations. The body's access_token must be its own. */
    private String deleteAccount(Call c) {
        Account a = accountById(c.need("enelId"));
        State.Token t = state.tokens.get(String.valueOf(c.s("access_token")));
        if (t == null || t.revoked || !a.enelid.equals(t.enelid)) throw new Fault(NOT_ALLOWED, "Sesiune invalida");
        for (Link l : new ArrayList<>(a.places)) unlink(a, l.place);
        state.accounts.remove(a);
        state.tokens.values().removeIf(x -> a.enelid.equals(x.enelid));
        return "";
    }

    // ---- Profile, consents, client data ----

    /** Updates the names and the CNP/CUI. */
    private String setProfileAccount(Call c) {
        Account a = c.account();
        if (!a.enelid.equals(c.s("enelId"))) throw new Fault(NOT_ALLOWED, "Cont necunoscut");
        String personalId = c.s("personalId"), businessId = c.s("businessId");
        checkIds(personalId, businessId);
        a.firstName = c.s("firstName");
        a.lastName = c.s("lastName");
        if (!empty(personalId)) a.personalId = personalId;
        if (!empty(businessId)) a.businessId = businessId;
        return "";
    }

    private String profileAccount(Call c) {
        Account a = sameAccount(c, c.s("enelId"));
        String row = el("country", a.country) + el("enabled", a.enabled) + el("firstName", a.firstName)
                + el("lastName", a.lastName) + el("phoneNumber", a.phone) + el("email", a.email)
                + el("personalId", a.personalId) + el("personalIdCountry", a.personalId == null ? null : a.country)
                + el("businessId", a.businessId) + el("businessIdCountry", a.businessId == null ? null : a.country)
                + el("credentialMessage", a.credentialMessage) + el("credentialRequired", a.credentialRequired);
        return rows(List.of(row));
    }

    private String getConsents(Call c) {
        List<String> list = new ArrayList<>();
        for (State.ConsentDef d : state.consents) {
            if (d.group.equals(c.s("group"))) list.add(Xml.fields(d));
        }
        return rows(list);
    }

    /** Empty while the user never answered; then each consent of the group with the answer. */
    private String getConsentsUser(Call c) {
        Account a = sameAccount(c, c.s("enelId"));
        List<String> list = new ArrayList<>();
        if (!a.consents.isEmpty()) {
            for (State.ConsentDef d : state.consents) {
                if (!d.group.equals(c.s("group"))) continue;
                list.add(el("channel", "ENEL_APP_ROM") + el("description", d.description)
                        + el("given", String.valueOf(Boolean.TRUE.equals(a.consents.get(d.id)))) + el("group", d.group)
                        + el("groupDescription", d.groupDescription) + el("groupTitle", d.groupTitle) + el("id", d.id)
                        + el("language", d.language) + el("required", String.valueOf(d.required)) + el("title", d.title));
            }
        }
        return rows(list);
    }

    private String setConsentsUser(Call c) {
        Account a = sameAccount(c, c.s("enelId"));
        for (Element row : Xml.elements(Xml.child(c.req, "Rows"))) {
            String id = Xml.text(row, "id");
            boolean known = state.consents.stream().anyMatch(d -> d.id.equals(id));
            if (!known) throw new Fault(NOT_FOUND, "Consimtamant necunoscut: " + id);
            boolean given = "true".equals(Xml.text(row, "given"));
            boolean required = state.consents.stream().anyMatch(d -> d.id.equals(id) && d.required);
            if (required && !given) throw new Fault(INVALID, "Consimtamantul " + id + " este obligatoriu");
            a.consents.put(id, given);
        }
        return "";
    }

    private String infoClient(Call c) {
        Account a = c.account();
        Place first = a.places.isEmpty() ? null : state.place(a.places.get(0).place);
        String fullName = a.companyName != null ? a.companyName : join(a.firstName, a.lastName);
        return "<InfoClient>" + el("clientCode", first == null ? null : first.clientCode)
                + el("contactPerson", join(a.lastName, a.firstName)) + el("name", fullName) + el("email", a.email)
                + el("phone", a.phone) + el("county", a.county) + el("accountType", a.tipCont)
                + el("nameRequired", empty(a.firstName) || empty(a.lastName))
                + el("cnpRequired", !a.isBusiness() && empty(a.personalId)) + "</InfoClient>";
    }

    /** The contact person's names (and CNP) of the caller's account: the names InfoClient answers with. */
    private String setContactClient(Call c) {
        Account a = c.account();
        String first = c.s("prenume_persoana_contact"), last = c.s("nume_persoana_contact"), cnp = c.s("cnp");
        if (empty(first) && empty(last) && empty(cnp)) throw new Fault(INVALID, "Nu a fost trimisa nicio modificare");
        checkIds(cnp, null);
        if (!empty(first)) a.firstName = first.trim();
        if (!empty(last)) a.lastName = last.trim();
        if (!empty(cnp)) a.personalId = cnp;
        return "";
    }

    private String salesCampaigns(Call c) {
        return rows(map(c.account().campaigns, k -> Xml.fields(k) + el("token", c.token)));
    }

    // ---- Migration ----

    private String migrationUser(Call c) {
        LegacyUser u = legacyUser(c.need("exuid"));
        String row = el("legacyUserId", u.legacyUserId) + el("username", u.username) + el("firstName", u.firstName)
                + el("lastName", u.lastName) + el("country", "RO") + el("personalId", u.personalId)
                + el("personalIdCountry", u.personalId == null ? null : "RO");
        return Xml.list("Rows", "TableOfMigrationUserListRow", List.of(row));
    }

    /** The old portal's accounts by username or CNP/CUI; isEnelId when already moved to a new account. */
    private String migrationAccounts(Call c) {
        String username = URLDecoder.decode(c.need("username"), StandardCharsets.UTF_8);
        String personalId = c.s("personalId");
        List<String> list = new ArrayList<>();
        for (LegacyUser u : state.legacyUsers) {
            boolean byName = username.equalsIgnoreCase(u.username) || username.equalsIgnoreCase(u.email)
                    || State.samePhone(username, u.phone);
            boolean byId = !empty(personalId) && (personalId.equals(u.personalId) || personalId.equals(u.businessId));
            if (!byName && !byId) continue;
            boolean enelId = u.migratedTo != null || state.account(u.email) != null || state.account(u.phone) != null;
            list.add(el("email", u.email) + el("phoneNumber", u.phone) + el("legacyChannel", u.channel)
                    + el("personalId", u.personalId) + el("businessId", u.businessId) + el("isEnelId", enelId));
        }
        return rows(list);
    }

    private String registerMigrationAccount(Call c) {
        LegacyUser u = legacyUser(c.need("exuid"));
        if (u.migratedTo != null) throw new Fault(ALREADY_USED, "Contul a fost deja migrat");
        checkContactsFree(c.s("email"), c.s("phone"));
        checkIds(c.s("cnp"), c.s("cui"));
        checkPassword(c.s("password"), c.s("password2"));
        if (!c.b("accept_tc")) throw new Fault(INVALID, "Termenii si conditiile trebuie acceptate");
        Account a = new Account();
        a.enelid = "EID-" + state.nextId();
        a.email = blankToNull(c.s("email"));
        a.phone = blankToNull(c.s("phone"));
        a.password = c.s("password");
        a.firstName = c.s("firstName");
        a.lastName = c.s("lastName");
        a.tipCont = u.tipCont;
        a.personalId = blankToNull(c.s("cnp"));
        a.businessId = blankToNull(c.s("cui"));
        state.accounts.add(a);
        moveLegacyPlaces(u, a);
        return el("enelid", a.enelid);
    }

    private String migrationAutologinToken(Call c) {
        LegacyUser u = legacyUser(c.need("exuid"));
        Account a = u.migratedTo == null ? null : state.accountById(u.migratedTo);
        if (a == null) throw new Fault(NOT_FOUND, "Contul nu a fost migrat");
        return tokenRows(a, null);
    }

    private String associateMigrationAccountToEnelId(Call c) {
        Account a = state.account(c.need("username"));
        if (a == null || !a.password.equals(c.s("password"))) {
            throw new Fault(WRONG_CREDENTIALS, "Utilizator sau parola invalida");
        }
        LegacyUser u = legacyUser(c.need("exuid"));
        if (u.migratedTo != null && !u.migratedTo.equals(a.enelid)) throw new Fault(ALREADY_USED, "Contul a fost deja migrat");
        moveLegacyPlaces(u, a);
        return tokenRows(a, null);
    }

    private String associateMigrationAccount(Call c) {
        Account a = accountById(c.need("enelid"));
        String legacyName = c.need("legacyUsername");
        for (LegacyUser u : state.legacyUsers) {
            if ((u.username.equalsIgnoreCase(legacyName) || State.samePhone(legacyName, u.phone))
                    && u.password.equals(c.s("legacyPassword"))) {
                if (u.migratedTo != null && !u.migratedTo.equals(a.enelid)) {
                    throw new Fault(ALREADY_USED, "Contul a fost deja migrat");
                }
                moveLegacyPlaces(u, a);
                return "";
            }
        }
        throw new Fault(WRONG_CREDENTIALS, "Utilizator sau parola invalida pentru contul vechi");
    }

    private void moveLegacyPlaces(LegacyUser u, Account a) {
        u.migratedTo = a.enelid;
        for (String id : u.places) {
            Place p = state.place(id);
            if (p != null && a.link(id) == null) link(a, p);
        }
    }

    // ---- Consumption places ----

    private String lastAccessed(Call c) {
        Account a = c.account();
        // The element is required, so an account without places gets "0", which names no place.
        String id = a.lastPlace != null && a.link(a.lastPlace) != null ? a.lastPlace
                : a.places.isEmpty() ? "0" : a.places.get(0).place;
        return el("idConsumptionLocation", id);
    }

    /** The caller's places; the other accounts on a place are listed with it (an empty list when none). */
    private String placesAssociated(Call c) {
        Account a = c.account();
        List<String> list = new ArrayList<>();
        for (Link l : a.places) {
            Place p = state.place(l.place);
            List<String> others = new ArrayList<>();
            for (Account o : state.accountsOf(p.id)) {
                if (o != a) others.add(el("email", o.email) + el("phone", o.phone) + el("username", o.username()));
            }
            list.add(el("idConsumptionLocation", p.id) + el("clientCode", p.clientCode) + el("paymentCode", p.paymentCode)
                    + el("supplyType", p.supplyType) + el("address", p.address) + el("gdprType", l.gdprType)
                    + el("noConsumptionLocation", p.number) + el("allowAssociation", p.allowAssociation)
                    + el("eneltel", p.eneltel)
                    + Xml.list("associatedAccounts", "AssociatedAccount", others));
        }
        return rows(list);
    }

    private String associatePlace(Call c) {
        Account a = c.account();
        Place p = knownPlace(c.need("cod_client"), c.l("eneltel"));
        if (a.link(p.id) != null) throw new Fault(ALREADY_USED, "Locul de consum este deja asociat contului");
        if (!state.accountsOf(p.id).isEmpty() && !p.allowAssociation) {
            throw new Fault(NOT_ALLOWED, "Titularul locului de consum nu permite asocierea");
        }
        Link l = link(a, p);
        l.imputernicit = blankToNull(c.s("imputernicit"));
        l.functie = blankToNull(c.s("functie_imputernicit"));
        l.telefon = blankToNull(c.s("telefon_imputernicit"));
        return el("Result", 1);
    }

    /** Only the MASTER of a place may change who else is associated with it. */
    private String setAssociatedAccounts(Call c) {
        Account a = c.account();
        Place p = c.place(c.need("idConsumptionLocation"));
        if (!"MASTER".equals(a.link(p.id).gdprType)) {
            throw new Fault(NOT_ALLOWED, "Doar titularul poate modifica asocierile");
        }
        p.allowAssociation = c.b("allowAssociation");
        for (Element row : Xml.elements(Xml.child(c.req, "Rows"))) {
            Account other = state.account(Xml.text(row, "username"));
            if (other != null && other != a && other.link(p.id) != null) unlink(other, p.id);
        }
        return "";
    }

    private String deleteAssociation(Call c) {
        unlink(c.account(), c.place(c.need("idConsumptionLocation")).id);
        return "";
    }

    private String alternativeContacts(Call c) {
        Place p = c.place(c.need("loccons_id"));
        return rows(map(p.contacts, k -> el("id", k.id) + el("cod_client", p.clientCode) + el("data", Xml.date(k.date))
                + el("tip_contact", k.type) + el("eneltel", p.eneltel) + el("subiect", k.subject)));
    }

    /** A new contact on one of the caller's places, dated today; its message comes with ContactOnlineGeneric. */
    private String createContact(Call c) {
        Place p = c.place(c.need("idConsumptionLocation"));
        State.Contact k = new State.Contact();
        k.id = Long.parseLong(state.nextId());
        k.date = Xml.today();
        k.type = c.need("communicationChannel");
        p.contacts.add(k);
        return el("idContact", k.id);
    }

    /** The message of a contact the caller opened; its first line becomes the contact's subject. */
    private String contactMessage(Call c) {
        String content = c.need("content");
        long id = c.l("idContact");
        for (String placeId : map(c.account().places, l -> l.place)) {
            for (State.Contact k : state.place(placeId).contacts) {
                if (k.id != id) continue;
                k.content = content;
                k.subject = content.split("\n", 2)[0];
                return "";
            }
        }
        throw new Fault(NOT_FOUND, "Contact necunoscut");
    }

    private String noticePlaces(Call c) {
        Account a = c.account();
        return rows(map(a.places, l -> {
            Place p = state.place(l.place);
            return el("loccons_id", p.id) + el("loccons_nr", p.number) + el("adresa", p.address)
                    + el("tip_consumator", p.household ? "CASNIC" : "NONCASNIC") + el("tip_gdpr", l.gdprType);
        }));
    }

    /** The first account to associate a place is its MASTER, the later ones SLAVE. */
    private Link link(Account a, Place p) {
        Link l = new Link(p.id, state.accountsOf(p.id).isEmpty() ? "MASTER" : "SLAVE");
        a.places.add(l);
        return l;
    }

    /** When the MASTER leaves, the next account on the place becomes MASTER. */
    private void unlink(Account a, String placeId) {
        Link l = a.link(placeId);
        if (l == null) return;
        a.places.remove(l);
        if (placeId.equals(a.lastPlace)) a.lastPlace = null;
        List<Account> rest = state.accountsOf(placeId);
        if ("MASTER".equals(l.gdprType) && !rest.isEmpty()) rest.get(0).link(placeId).gdprType = "MASTER";
    }

    // ---- Index and consumption ----

    /** No login: the app sends only the place id. The newIndex shows an index sent in this window. */
    private String meterReadings(Call c) {
        Place p = anyPlace(c.need("idConsumptionLocation"));
        return rows(map(p.meters, m -> el("idMeter", m.idMeter) + el("series", m.series) + el("pod", m.pod)
                + el("oldIndex", m.oldIndex) + el("newIndex", m.newIndex) + el("oldDate", m.oldDate)
                + el("measuredSize", m.measuredSize) + el("meterTypeDetails", m.meterTypeDetails)
                + el("codeDial", m.codeDial) + el("idDial", m.idDial)
                + el("message", p.readingOpen ? null : p.readingMessage)));
    }

    private String updateIndex(Call c) {
        Place p = anyPlace(c.need("idConsumptionLocation"));
        if (!p.readingOpen) throw new Fault(INDEX_REFUSED, empty(p.readingMessage) ? "Perioada de citire s-a incheiat" : p.readingMessage);
        State.Meter meter = null;
        for (State.Meter m : p.meters) {
            if (m.series.equals(c.s("series")) && m.measuredSize.equals(c.s("measuredSize"))) meter = m;
        }
        if (meter == null) throw new Fault(NOT_FOUND, "Contor necunoscut");
        double value;
        try {
            value = Double.parseDouble(c.need("newIndex"));
        } catch (NumberFormatException e) {
            throw new Fault(INVALID, "Index invalid");
        }
        if (value < meter.oldIndex) throw new Fault(INDEX_REFUSED, "Indexul transmis este mai mic decat indexul anterior");
        meter.newIndex = value;
        meter.newDate = Xml.today();
        return el("indexIsUpdated", true);
    }

    /** The billed history, then an index sent in this window as a row without an invoice. */
    private String indexHistory(Call c) {
        Place p = c.place(c.need("idConsumptionLocation"));
        List<String> list = map(p.indexHistory, Xml::fields);
        for (State.Meter m : p.meters) {
            if (m.newIndex == null) continue;
            list.add(0, el("idInvoice", 0) + el("period", m.oldDate + "-" + Xml.ro(m.newDate)) + el("oldIndex", Xml.num(m.oldIndex))
                    + el("newIndex", Xml.num(m.newIndex)) + el("quantity", Xml.num(m.newIndex - m.oldIndex)) + el("um", m.um));
        }
        return rows(list);
    }

    private String compareConsumption(Call c) {
        return rows(map(c.place(c.need("idConsumptionLocation")).consumption, Xml::fields));
    }

    // ---- Invoices, payments, notices ----

    private String invoices(Call c) {
        Place p = c.place(c.need("idConsumptionLocation"));
        return rows(map(p.invoices, i -> el("idInvoiceBill", i.id) + el("paymentCode", p.paymentCode)
                + el("amount", i.amount) + el("currentAmount", i.balance) + el("kwh", i.kwh) + el("bill", i.bill)
                + el("date", Xml.date(i.date)) + el("maturity", Xml.date(i.maturity)) + el("vat", i.vat)
                + el("notes", i.notes) + el("idFilenet", i.idFilenet) + el("FE", i.fe)
                + Xml.list("Annexes", "Annex", List.of(el("link", server.baseUrl() + "/docs/factura-" + i.bill + ".pdf")
                + el("invoice_number", i.bill)))));
    }

    private String invoicePdf(Call c) {
        Invoice i = state.invoice(c.need("idInvoice"));
        Place p = i == null ? null : state.placeOfInvoice(i.id);
        if (p == null || c.account().link(p.id) == null) throw new Fault(NOT_FOUND, "Factura nu a fost gasita");
        return el("invoice", pdfBase64("Factura " + i.bill + " din " + i.date + ", total " + Xml.num(i.amount) + " RON"));
    }

    private String payments(Call c) {
        Place p = c.place(c.need("idConsumptionLocation"));
        return rows(map(p.payments, x -> el("idPayment", x.id) + el("date", Xml.date(x.date)) + el("balance", x.balance)
                + el("total", x.total) + el("type", x.type) + el("notes", x.notes)
                + el("idPaymentReceipt", x.idPaymentReceipt) + el("advancePayment", x.advancePayment)
                + el("receipt", x.receipt)));
    }

    private String balanceFromEneltel(Call c) {
        long eneltel = c.l("eneltel");
        for (Place p : state.places) if (p.eneltel == eneltel) return el("balance", p.unpaid());
        throw new Fault(UNKNOWN_PLACE, "Cod eneltel necunoscut");
    }

    private String notices(Call c) {
        Place p = c.place(c.need("id_loccons"));
        return rows(map(p.notices, n -> el("data_deconectarii", Xml.date(n.disconnectDate)) + el("denumire_stare", n.state)
                + el("id_loccons", p.id) + el("nr_preaviz", n.number) + el("propdec_id", n.id)
                + el("propdec_data", Xml.date(n.date)) + el("valoare", n.value) + el("idFilenet", n.idFilenet)));
    }

    private String noticePdf(Call c) {
        String id = c.need("propdec_id");
        for (Link l : c.account().places) {
            for (State.Notice n : state.place(l.place).notices) {
                if (n.id.equals(id)) return el("pdf_report", pdfBase64("Preaviz " + n.number + ", valoare " + Xml.num(n.value) + " RON"));
            }
        }
        throw new Fault(NOT_FOUND, "Preavizul nu a fost gasit");
    }

    // ---- Electronic invoice, GDPR, notifications ----

    private String electronicInvoices(Call c) {
        return rows(map(c.account().places, l -> {
            Place p = state.place(l.place);
            return el("idConsumptionLocation", p.id) + el("CFE_enabled", p.cfe) + el("FSMS_enabled", p.fsms)
                    + el("CFE_editabil", p.cfeEditable) + el("FSMS_editabil", p.fsmsEditable)
                    + el("telefon_FSMS", firstNonEmpty(p.telefonFsms, c.account().phone, "-")) + el("clientCode", p.clientCode) + el("eneltel", p.eneltel)
                    + el("contract", p.contract) + el("address", p.address) + el("supplyType", p.supplyType);
        }));
    }

    private String electronicInvoiceToggle(Call c) {
        Place p = c.place(c.need("idConsumptionLocation"));
        boolean cfe = c.b("CFE"), fsms = c.b("FSMS");
        if ((cfe != p.cfe && !p.cfeEditable) || (fsms != p.fsms && !p.fsmsEditable)) {
            throw new Fault(NOT_ALLOWED, "Optiunea nu poate fi modificata pentru acest loc de consum");
        }
        p.cfe = cfe;
        p.fsms = fsms;
        if (fsms && empty(p.telefonFsms)) p.telefonFsms = c.account().phone;
        return "";
    }

    private String registerContest(Call c) {
        Account a = c.account();
        Place p = knownPlace(c.need("cod_client"), c.l("eneltel"));
        if (a.link(p.id) == null) throw new Fault(UNKNOWN_PLACE, "Loc de consum necunoscut");
        a.contests.add(c.need("concmark_id") + "/" + p.clientCode + "/" + c.b("accept"));
        return "";
    }

    private String registerGdpr(Call c) {
        Account a = c.account();
        State.Gdpr g = new State.Gdpr();
        g.cod_client = a.places.isEmpty() ? null : state.place(a.places.get(0).place).clientCode;
        g.accept = c.b("accept");
        g.accept_parteneri = c.b("accept_parteneri");
        g.accept_profile = c.b("accept_profile");
        g.accept_email = c.b("accept_email");
        g.accept_telefon = c.b("accept_telefon");
        g.accept_sms = c.b("accept_sms");
        g.accept_posta = c.b("accept_posta");
        g.data_acord = Xml.now();
        g.tip_acord = "APLICATIE";
        g.tel = c.s("tel");
        g.celular = c.s("celular");
        g.email = c.s("email");
        a.gdpr.add(0, g);
        return "";
    }

    private String changeNotification(Call c) {
        String cod = c.need("cod");
        State.Notification n = c.account().notifications.stream().filter(x -> x.cod.equals(cod)).findFirst()
                .orElseThrow(() -> new Fault(NOT_FOUND, "Notificare necunoscuta"));
        boolean email = "1".equals(c.s("mail")), mobile = "1".equals(c.s("phone")), sms = "1".equals(c.s("sms"));
        if ((email != n.email && !n.editabil_email) || (mobile != n.mobile && !n.editabil_mobile)
                || (sms != n.sms && !n.editabil_sms)) {
            throw new Fault(NOT_ALLOWED, "Setarea nu poate fi modificata");
        }
        n.email = email;
        n.mobile = mobile;
        n.sms = sms;
        return el("cod", n.cod) + el("sms", n.sms) + el("phone", n.mobile) + el("email", n.email);
    }

    // ---- Online payment ----

    /** Unpaid invoices of all the caller's places, one group per place; status Neachitata. */
    private String onlinePayments(Call c) {
        return rows(map(c.account().places, l -> {
            Place p = state.place(l.place);
            List<String> docs = new ArrayList<>();
            for (Invoice i : p.invoices) {
                if (i.balance <= 0) continue;
                docs.add(el("document", i.bill) + el("documentId", i.id) + el("maturity", Xml.ro(i.maturity))
                        + el("organizationId", p.organizationId) + el("balance", i.balance) + el("status", "Neachitata")
                        + el("selected", i.selected) + el("supplyType", p.supplyType) + el("paymentCode", p.paymentCode));
            }
            return Xml.list("documentList", "InvoiceItem", docs) + el("clientCode", p.clientCode) + el("clientName", p.clientName);
        }));
    }

    private String onlinePaymentsOfPlace(Call c) {
        Place p = c.place(c.need("idConsumptionLocation"));
        List<String> docs = new ArrayList<>();
        for (Invoice i : p.invoices) {
            if (i.balance <= 0) continue;
            docs.add(el("organizationId", p.organizationId) + el("document", i.bill) + el("documentId", i.id)
                    + el("status", "Neachitata") + el("maturity", Xml.date(i.maturity))
                    + el("balanceConsumptionLocation", p.unpaid()) + el("balanceInvoice", i.balance) + el("selected", i.selected));
        }
        return rows(List.of(el("clientCode", p.clientCode) + el("clientName", p.clientName)
                + Xml.list("documentList", "DocumentCL", docs)));
    }

    private String selectDocument(Call c) {
        invoiceOf(c.account(), c.need("documentId")).selected = c.b("select");
        return "";
    }

    /** A payment document for the selected unpaid invoices of one organization; older unfinished ones lapse. */
    private String createPaymentDocument(Call c) {
        Account a = c.account();
        int org = (int) c.l("organizationId");
        State.PaymentDocument d = new State.PaymentDocument();
        for (Link l : a.places) {
            Place p = state.place(l.place);
            if (p.organizationId != org) continue;
            for (Invoice i : p.invoices) {
                if (i.selected && i.balance > 0) {
                    d.invoiceIds.add(i.id);
                    d.total += i.balance;
                }
            }
        }
        if (d.invoiceIds.isEmpty()) throw new Fault(NOT_FOUND, "Nu a fost selectata nicio factura");
        for (State.PaymentDocument old : state.paymentDocuments) {
            if (old.enelid.equals(a.enelid) && (old.status.equals("CREATED") || old.status.equals("OPEN"))) old.status = "CANCELLED";
        }
        d.id = Long.parseLong(state.nextId());
        d.enelid = a.enelid;
        d.organizationId = org;
        d.total = Math.round(d.total * 100) / 100.0;
        d.date = Xml.today();
        state.paymentDocuments.add(d);
        return el("idPaymentDocument", d.id);
    }

    /** The payment whose page is open and not yet paid or declined; empty when there is none. */
    private String initiatedPaymentDocument(Call c) {
        State.PaymentDocument open = null;
        for (State.PaymentDocument d : state.paymentDocuments) {
            if (d.enelid.equals(c.account().enelid) && d.status.equals("OPEN")) open = d;
        }
        if (open == null) return "";
        List<String> items = new ArrayList<>();
        for (String id : open.invoiceIds) {
            Invoice i = state.invoice(id);
            items.add(el("document", i.bill) + el("balance", i.balance) + el("maturity", Xml.ro(i.maturity)));
        }
        return Xml.list("balanceList", "PaymentDocumentItem", items) + el("idPaymentDocument", open.id)
                + el("date", Xml.ro(open.date)) + el("total", open.total) + el("status", "Initiata");
    }

    private String setCardName(Call c) {
        card(c, c.need("bindingId")).cardName = c.s("cardName");
        return "";
    }

    /** Points formUrl at this server's payment page, which pays only when told to (see StubServer). */
    private String paymentOrderOpen(Call c) {
        State.PaymentDocument d = paymentDocument(c);
        if (!d.status.equals("CREATED") && !d.status.equals("OPEN")) throw new Fault(NOT_ALLOWED, "Documentul de plata nu mai este activ");
        String binding = c.s("bindingId");
        if (!empty(binding) && !binding.equals("new")) card(c, binding);
        d.bindingId = empty(binding) ? "new" : binding;
        d.returnUrl = c.s("returnUrl");
        d.status = "OPEN";
        return el("formUrl", server.baseUrl() + "/pay/" + d.id);
    }

    /** "code - text"; the app takes code 2 as paid. */
    private String paymentOrderStatus(Call c) {
        State.PaymentDocument d = paymentDocument(c);
        switch (d.status) {
            case "PAID": return el("status", "2 - Plata a fost efectuata cu succes");
            case "DECLINED": return el("status", "6 - Plata a fost respinsa");
            case "CANCELLED": return el("status", "3 - Plata a fost anulata");
            case "OPEN": return el("status", "1 - Plata este in curs");
            default: return el("status", "0 - Plata nu a fost initiata");
        }
    }

    /** Called by the payment page: a payment marks its invoices paid and adds a payment on each place. */
    void finishPayment(State.PaymentDocument d, boolean pay) {
        if (!pay) {
            d.status = "DECLINED";
            StubServer.log("payment " + d.id + " declined");
            return;
        }
        Map<Place, Double> perPlace = new HashMap<>();
        for (String id : d.invoiceIds) {
            Invoice i = state.invoice(id);
            perPlace.merge(state.placeOfInvoice(id), i.balance, Double::sum);
            i.balance = 0;
            i.selected = false;
        }
        for (Map.Entry<Place, Double> e : perPlace.entrySet()) {
            State.Payment p = new State.Payment();
            p.id = state.nextId();
            p.date = Xml.today();
            p.total = Math.round(e.getValue() * 100) / 100.0;
            p.type = "Plata online cu cardul";
            p.notes = "Document de plata " + d.id;
            p.idPaymentReceipt = "ON" + d.id;
            e.getKey().payments.add(0, p);
        }
        d.status = "PAID";
        StubServer.log("payment " + d.id + " paid, " + Xml.num(d.total) + " RON");
    }

    private State.PaymentDocument paymentDocument(Call c) {
        State.PaymentDocument d = state.paymentDocument(c.l("idPaymentDocument"));
        if (d == null || !d.enelid.equals(c.account().enelid)) throw new Fault(NOT_FOUND, "Document de plata necunoscut");
        return d;
    }

    private State.Card card(Call c, String bindingId) {
        for (State.Card k : c.account().cards) if (k.bindingId.equals(bindingId)) return k;
        throw new Fault(NOT_FOUND, "Card necunoscut");
    }

    private Invoice invoiceOf(Account a, String id) {
        Place p = state.placeOfInvoice(id);
        if (p == null || a.link(p.id) == null) throw new Fault(NOT_FOUND, "Document necunoscut");
        return state.invoice(id);
    }

    // ---- Checks and small helpers ----

    private Account accountById(String enelid) {
        Account a = state.accountById(enelid);
        if (a == null) throw new Fault(NOT_FOUND, "Cont necunoscut");
        return a;
    }

    /** The token's account; an enelId in the body must be the same one. */
    private Account sameAccount(Call c, String enelId) {
        Account a = c.account();
        if (!empty(enelId) && !enelId.equals(a.enelid)) throw new Fault(NOT_ALLOWED, "Cont necunoscut");
        return a;
    }

    private LegacyUser legacyUser(String exuid) {
        LegacyUser u = state.legacyUser(exuid);
        if (u == null) throw new Fault(NOT_FOUND, "Utilizator necunoscut");
        return u;
    }

    private Place knownPlace(String clientCode, long eneltel) {
        Place p = state.place(clientCode, eneltel);
        if (p == null) throw new Fault(UNKNOWN_PLACE, "Codul de client sau codul eneltel nu este valid");
        return p;
    }

    private Place anyPlace(String id) {
        Place p = state.place(id);
        if (p == null) throw new Fault(UNKNOWN_PLACE, "Loc de consum necunoscut");
        return p;
    }

    private static long eneltel(String s) {
        try {
            return Long.parseLong(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            throw new Fault(UNKNOWN_PLACE, "Codul de client sau codul eneltel nu este valid");
        }
    }

    private void checkContactsFree(String email, String phone) {
        if ((!empty(email) && state.account(email) != null) || (!empty(phone) && state.account(phone) != null)) {
            throw new Fault(ALREADY_USED, "Adresa de e-mail sau numarul de telefon este deja folosit");
        }
    }

    private static void checkIds(String cnp, String cui) {
        if (!empty(cnp) && !validCnp(cnp)) throw new Fault(INVALID, "CNP invalid");
        if (!empty(cui) && !validCui(cui)) throw new Fault(INVALID, "CUI invalid");
    }

    /** At least 8 characters with a letter and a digit; password2, when sent, must be the same. */
    private static void checkPassword(String password, String password2) {
        if (password == null || password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
            throw new Fault(INVALID, "Parola trebuie sa aiba cel putin 8 caractere, cu litere si cifre");
        }
        if (password2 != null && !password.equals(password2)) throw new Fault(INVALID, "Parolele nu coincid");
    }

    /** 13 digits with the control digit of the weights 279146358279. */
    static boolean validCnp(String cnp) {
        if (cnp == null || !cnp.matches("\\d{13}")) return false;
        String weights = "279146358279";
        int sum = 0;
        for (int i = 0; i < 12; i++) sum += (cnp.charAt(i) - '0') * (weights.charAt(i) - '0');
        int control = sum % 11 == 10 ? 1 : sum % 11;
        return control == cnp.charAt(12) - '0';
    }

    /** 2 to 10 digits, optional RO prefix, with the control digit of the weights 753217532. */
    static boolean validCui(String cui) {
        if (cui == null) return false;
        String digits = cui.trim().toUpperCase().replaceFirst("^RO", "").trim();
        if (!digits.matches("\\d{2,10}")) return false;
        String weights = "753217532";
        int sum = 0;
        String body = digits.substring(0, digits.length() - 1);
        for (int i = 0; i < body.length(); i++) {
            sum += (body.charAt(body.length() - 1 - i) - '0') * (weights.charAt(weights.length() - 1 - i) - '0');
        }
        int control = sum * 10 % 11 == 10 ? 0 : sum * 10 % 11;
        return control == digits.charAt(digits.length() - 1) - '0';
    }

    private static String pdfBase64(String text) {
        return Base64.getEncoder().encodeToString(StubServer.pdf(text));
    }

    private static <T> List<String> map(List<T> items, java.util.function.Function<T, String> f) {
        List<String> out = new ArrayList<>();
        for (T t : items) out.add(f.apply(t));
        return out;
    }

    /** The empty answer of an operation that only changes the state. */
    private static String done(boolean changed) {
        return "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) if (!empty(v)) return v;
        return null;
    }

    private static String blankToNull(String s) {
        return empty(s) ? null : s;
    }

    private static String join(String a, String b) {
        return ((a == null ? "" : a) + " " + (b == null ? "" : b)).trim();
    }
}
