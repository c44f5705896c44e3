/*
 * Look-ups scan their lists in order and return the first match, or null when none matches. Once
 * load has run, nextId gives 5001, then 5002, and so on. A phone username matches an account only
 * when both numbers have at least nine digits and the username holds no @. Only the last nine
 * digits are compared.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in backend holds, in memory. The fields that are not transient are read from
 * the data file with Gson (same names as in data.json); the transient ones are made at run time.
 * Tests may read and change it; the server itself locks on this object while it answers a call,
 * so a test that changes it while calls run should do the same.
 */
public class State {

    public List<Account> accounts = new ArrayList<>();
    public List<Place> places = new ArrayList<>();
    public List<LegacyUser> legacyUsers = new ArrayList<>();
    /** The consent catalogue (GetConsents); the account's own answers are in Account.consents. */
    public List<ConsentDef> consents = new ArrayList<>();
    public Version version = new Version();
    /** Path to content for the plain HTTP requests: a JSON string is sent as HTML, anything else as JSON. */
    public Map<String, JsonElement> web = new LinkedHashMap<>();
    /** Seconds a token stays valid; after that the login-only calls get 401. */
    public int tokenLifetimeSeconds = 3600;
    public int otpLifetimeSeconds = 600;

    public final transient Map<String, Token> tokens = new LinkedHashMap<>();
    public final transient Map<String, Otp> otps = new LinkedHashMap<>();
    public final transient List<PaymentDocument> paymentDocuments = new ArrayList<>();
    /** Operation names in the order the calls came, each with the HTTP status given, e.g. "GetToken 200". */
    public final transient List<String> calls = new ArrayList<>();
    private transient long seq;

    // ---- The records ----

    public static class Account {
        public String enelid, email, phone, password;
        /** C is a personal account (CNP), BU a business one (CUI). */
        public String tipCont = "C";
        /** Empty until MakeAccountRo gives one. */
        public String crosUser;
        public String firstName, lastName, companyName, personalId, businessId, country = "RO", county;
        public boolean enabled = true, credentialRequired;
        public String credentialMessage;
        /** A new account waits for the e-mail link (/stub/confirm) before GetToken lets it in. */
        public boolean pendingEmailConfirmation;
        public List<Link> places = new ArrayList<>();
        public String lastPlace;
        /** Consent id to given; empty means the user never answered (the app then asks again). */
        public Map<String, Boolean> consents = new LinkedHashMap<>();
        public List<Notification> notifications = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public List<Gdpr> gdpr = new ArrayList<>();
        public List<Campaign> campaigns = new ArrayList<>();
        public Set<String> devices = new LinkedHashSet<>();
        /** Contest entries as "concmark_id/clientCode/accept". */
        public List<String> contests = new ArrayList<>();

        public boolean isBusiness() {
            return "BU".equals(tipCont);
        }

        /** The e-mail (any case) or the phone (last 9 digits, so 07.. and +407.. are the same). */
        public boolean matches(String username) {
            return username != null && (username.equalsIgnoreCase(email) || samePhone(username, phone));
        }

        public String username() {
            return email != null && !email.isEmpty() ? email : phone;
        }

        public Link link(String placeId) {
            for (Link l : places) if (l.place.equals(placeId)) return l;
            return null;
        }
    }

    /** One account's association with a place. */
    public static class Link {
        public String place;
        /** MASTER for the first account that associated the place, SLAVE for the later ones. */
        public String gdprType = "MASTER";
        public String imputernicit, functie, telefon;

        public Link() {
        }

        Link(String place, String gdprType) {
            this.place = place;
            this.gdprType = gdprType;
        }
    }

    /** A consumption place with all that hangs on it. */
    public static class Place {
        public String id, number, clientCode, clientName, paymentCode, address, contract, county;
        public long eneltel;
        /** EE for electricity, GAZ for gas. */
        public String supplyType = "EE";
        public boolean household = true, allowAssociation = true;
        public int organizationId = 1;
        /** Whether an index may be sent now, and the text shown when not. */
        public boolean readingOpen = true;
        public String readingMessage = "";
        /** Electronic invoice (CFE) and invoice by SMS (FSMS). */
        public boolean cfe, fsms, cfeEditable = true, fsmsEditable = true;
        public String telefonFsms = "";
        public List<Invoice> invoices = new ArrayList<>();
        public List<Payment> payments = new ArrayList<>();
        public List<Meter> meters = new ArrayList<>();
        public List<IndexRow> indexHistory = new ArrayList<>();
        public List<Consumption> consumption = new ArrayList<>();
        public List<Notice> notices = new ArrayList<>();
        public List<Contact> contacts = new ArrayList<>();

        public double unpaid() {
            double sum = 0;
            for (Invoice i : invoices) sum += i.balance;
            return Math.round(sum * 100) / 100.0;
        }
    }

    /** An invoice; balance is what is left to pay, so a paid invoice has balance 0. */
    public static class Invoice {
        public String id, bill, date, maturity, notes, idFilenet;
        public double amount, balance, kwh, vat;
        public boolean fe = true;
        /** Chosen for the next payment document (OnlinePaymentsDocument). */
        public boolean selected;
    }

    public static class Payment {
        public String id, date, type, notes, idPaymentReceipt, receipt;
        public double total, balance, advancePayment;
    }

    public static class Meter {
        public long idMeter, idDial;
        public String series, pod, measuredSize = "ACTIVA", meterTypeDetails, codeDial, oldDate, um = "kWh";
        public double oldIndex;
        /** The index sent in the current reading window, if any. */
        public Double newIndex;
        public String newDate;
    }

    /** Field names are the element names of IndexHistoryItem. */
    public static class IndexRow {
        public long idInvoice;
        public String period, oldIndex, newIndex, quantity, um;
    }

    /** Field names are the element names of Consumption. */
    public static class Consumption {
        public String month, year, um = "kWh";
        public double quantity;
    }

    public static class Notice {
        public String id, number, state, date, disconnectDate, idFilenet;
        public double value;
    }

    public static class Contact {
        public long id;
        public String date, type, subject;
        /** The message sent under this contact (ContactOnlineGeneric). */
        public String content;
    }

    /** Field names are the element names of Notification. */
    public static class Notification {
        public String cod, descriere;
        public boolean email, mobile, sms, editabil_email = true, editabil_mobile = true, editabil_sms = true;
    }

    /** Field names are the element names of CardData. */
    public static class Card {
        public String pan, cardholderName, cardName, expiration, bindingId, clientId, organizationId, created;
    }

    /** Field names are the element names of GDPRItem; data_acord is kept already formatted. */
    public static class Gdpr {
        public String cod_client, data_acord, tip_acord, tel, celular, email;
        public boolean accept, accept_parteneri, accept_profile, accept_email, accept_telefon, accept_sms, accept_posta;
    }

    /** Field names are the element names of FenviVik; token is filled with the caller's token. */
    public static class Campaign {
        public String linkImg, detail, linkKey, productName, displayOrder, textColor;
    }

    /** Field names are the element names of Consent. */
    public static class ConsentDef {
        public String id, title, groupTitle, description, groupDescription, language = "ro_RO", group = "39";
        public boolean required;
    }

    public static class Version {
        public String version, buildNumber, wsVersion;
        public List<Blocked> blocked = new ArrayList<>();
    }

    public static class Blocked {
        public boolean blocked;
        public String message, name;
    }

    /** A user of the old portal; until migrated, GetToken gives such a user only an exuid. */
    public static class LegacyUser {
        public String exuid, legacyUserId, username, password, channel = "ENEL_ROMANIA";
        public String firstName, lastName, personalId, businessId, email, phone, tipCont = "C";
        public List<String> places = new ArrayList<>();
        /** The enelid of the account the user was migrated or associated to. */
        public String migratedTo;
    }

    public static class Token {
        public String accessToken, refreshToken, enelid, exuid;
        public long expiresAt;
        public boolean revoked;
    }

    public static class Otp {
        public String verificationId, code, contact, contactType, process, username;
        public long expiresAt;
        public boolean verified, used;
    }

    public static class PaymentDocument {
        public long id;
        public String enelid, date, returnUrl, bindingId;
        public int organizationId;
        public List<String> invoiceIds = new ArrayList<>();
        public double total;
        /** CREATED, OPEN (payment page given), PAID, DECLINED or CANCELLED (replaced by a newer one). */
        public String status = "CREATED";
    }

    // ---- Loading ----

    public static State load(InputStream in) {
        State s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        s.seq = 5000;
        return s;
    }

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    // ---- Look-ups, for the server and for tests ----

    static boolean samePhone(String a, String b) {
        if (a == null || b == null) return false;
        String x = a.replaceAll("\\D", ""), y = b.replaceAll("\\D", "");
        if (x.length() < 9 || y.length() < 9 || a.contains("@")) return false;
        return x.substring(x.length() - 9).equals(y.substring(y.length() - 9));
    }

    /** The account whose e-mail or phone is the given username. */
    public synchronized Account account(String username) {
        if (username == null) return null;
        for (Account a : accounts) if (a.matches(username)) return a;
        return null;
    }

    public synchronized Account accountById(String enelid) {
        for (Account a : accounts) if (a.enelid.equals(enelid)) return a;
        return null;
    }

    public synchronized Place place(String id) {
        for (Place p : places) if (p.id.equals(id)) return p;
        return null;
    }

    public synchronized Place place(String clientCode, long eneltel) {
        for (Place p : places) if (p.clientCode.equalsIgnoreCase(clientCode) && p.eneltel == eneltel) return p;
        return null;
    }

    public synchronized LegacyUser legacyUser(String exuid) {
        for (LegacyUser u : legacyUsers) if (u.exuid.equals(exuid)) return u;
        return null;
    }

    /** Accounts associated with the place, in association order. */
    public synchronized List<Account> accountsOf(String placeId) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts) if (a.link(placeId) != null) list.add(a);
        return list;
    }

    public synchronized PaymentDocument paymentDocument(long id) {
        for (PaymentDocument d : paymentDocuments) if (d.id == id) return d;
        return null;
    }

    /** The invoice with that id on any place, or null. */
    public synchronized Invoice invoice(String id) {
        for (Place p : places) for (Invoice i : p.invoices) if (i.id.equals(id)) return i;
        return null;
    }

    public synchronized Place placeOfInvoice(String invoiceId) {
        for (Place p : places) for (Invoice i : p.invoices) if (i.id.equals(invoiceId)) return p;
        return null;
    }

    /** The last OTP issued, or null. */
    public synchronized Otp lastOtp() {
        Otp last = null;
        for (Otp o : otps.values()) last = o;
        return last;
    }

    /** The code of the last OTP sent to that e-mail or phone, or null. */
    public synchronized String otpCode(String contact) {
        String code = null;
        for (Otp o : otps.values()) if (o.contact.equalsIgnoreCase(contact)) code = o.code;
        return code;
    }

    /** Tokens stop working at once, as if they had expired; the next login-only call gets 401. */
    public synchronized void expireTokens() {
        for (Token t : tokens.values()) t.expiresAt = 0;
    }

    /** Same as following the link of the confirmation e-mail. */
    public synchronized boolean confirmEmail(String username) {
        Account a = account(username);
        if (a == null) return false;
        a.pendingEmailConfirmation = false;
        return true;
    }

    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }
}
