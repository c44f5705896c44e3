/*
 * STAND-IN BACKEND. The app talks to a real SOAP backend (https://service.example/me/rfc) and to a
 * few web hosts, none of which can be had here. This small server takes their place on 127.0.0.1
 * for tests and local runs. It was written from the app's own request and response classes
 * (common/service/requests, responses, SoapRequest.kt, ResponseParser.kt, ApiOperation.java), keeps
 * its state in memory, seeded from a data file (stubs/server/data.json), and computes each answer
 * from that state and the request. It is not the real backend and does not copy it.
 *
 * Run on its own:  stubserver.StubServer <port> <dataFile>
 * In a test:       StubServer server = StubServer.start(0, Paths.get("stubs/server/data.json"));
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The HTTP side: the SOAP endpoint at /me/rfc, the JSON and HTML content the app fetches, PDFs, and
 * the payment page. The operations themselves are in {@link Operations}, the data in {@link State}.
 */
public final class StubServer {

    /** Where the data file is when tests run from the project folder. */
    public static final Path DEFAULT_DATA = Paths.get("stubs", "server", "data.json");

    private final HttpServer http;
    private final ExecutorService executor;
    private final State state;
    private final Operations operations;

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        // Only the loopback interface, never the machine's other addresses.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        operations = new Operations(state, this);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl());
    }

    // ---- The API for tests ----

    /** Starts on the port (0 = any free one) with the data file. */
    public static StubServer start(int port, Path data) throws IOException {
        try (InputStream in = Files.newInputStream(data)) {
            return start(port, in);
        }
    }

    public static StubServer start(int port, InputStream data) throws IOException {
        return new StubServer(port, State.load(data));
    }

    /** Starts on a free port with stubs/server/data.json. */
    public static StubServer start() throws IOException {
        return start(0, DEFAULT_DATA);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, where the web content and the payment page are. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The SOAP endpoint, http://127.0.0.1:PORT/me/rfc. */
    public String url() {
        return baseUrl() + "/me/rfc";
    }

    /** The live state; see {@link State} for the look-ups (accounts, OTP codes, payments...). */
    public State state() {
        return state;
    }

    /** The operations received so far with their HTTP status, e.g. "GetToken 200", "InfoClient 401". */
    public List<String> calls() {
        return state.calls();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: stubserver.StubServer <port> <dataFile>");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    static void log(String message) {
        System.out.println("[stub-server] " + message);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/me/rfc") && ex.getRequestMethod().equals("POST")) {
                soap(ex);
            } else if (path.startsWith("/pay/")) {
                paymentPage(ex, path.substring(5));
            } else if (path.startsWith("/stub/")) {
                testHooks(ex, path.substring(6));
            } else {
                content(ex, path);
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex) throws IOException {
        Element header, request;
        try (InputStream in = ex.getRequestBody()) {
            Document doc = parse(in.readAllBytes());
            Element envelope = doc.getDocumentElement();
            header = Xml.child(envelope, "Header");
            request = Xml.firstElement(Xml.child(envelope, "Body"));
        } catch (Exception e) {
            send(ex, 400, "text/plain", ("Not a SOAP envelope: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = request == null ? "" : Xml.localName(request).replaceFirst("Request$", "");
        if (name.isEmpty()) {
            name = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
        }
        String token = Xml.text(header, "userAuthentication");
        Operations.Result result = operations.call(name, token, request);
        synchronized (state) {
            state.calls.add(name + " " + result.status);
        }
        log(name + " -> " + result.status);
        send(ex, result.status, "text/xml; charset=utf-8", result.body.getBytes(StandardCharsets.UTF_8));
    }

    private static Document parse(byte[] bytes) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    }

    /** A success envelope; the app takes what is between <soap:Body> and </soap:Body>. */
    static String envelope(String bodyContent) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + bodyContent + "</soap:Body></soap:Envelope>";
    }

    /**
     * A fault as the app's Fault class reads it once "soap" is taken out: faultcode, faultstring and
     * detail/errorcode, detail/detail. The "ORA-2xxxx EA" prefix is the one Fault.getMessage removes.
     */
    static String fault(int code, String message) {
        return envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + Xml.esc(message)
                + "</faultstring><detail><errorcode>" + code + "</errorcode><detail>ORA-2" + code + " EA"
                + Xml.esc(message) + "</detail></detail></soap:Fault>");
    }

    /** JSON and HTML content from the data file ("web"), generated PDFs, and a plain page for the rest. */
    private void content(HttpExchange ex, String path) throws IOException {
        com.google.gson.JsonElement item;
        synchronized (state) {
            item = state.web.get(path);
        }
        if (item != null && item.isJsonPrimitive()) {
            send(ex, 200, "text/html; charset=utf-8", item.getAsString().getBytes(StandardCharsets.UTF_8));
        } else if (item != null) {
            send(ex, 200, "application/json; charset=utf-8", item.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".pdf")) {
            String title = path.substring(path.lastIndexOf('/') + 1).replace(".pdf", "").replace('-', ' ').replace('_', ' ');
            send(ex, 200, "application/pdf", pdf(title));
        } else if (path.endsWith(".htm") || path.endsWith(".html") || path.startsWith("/cd/router/route/")
                || path.startsWith("/easyq/")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + Xml.esc(path) + "</title></head><body><h1>"
                    + Xml.esc(path) + "</h1><p>Stand-in page.</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The card payment page that PaymentOrderOpenOneClick points formUrl at. Showing it changes
     * nothing. Only a request that says action=pay (the form's Pay button, or a test's own call)
     * pays, and action=cancel declines; both then redirect to returnUrl?p_doc_id=ID, where the app
     * stops and asks PaymentOrderStatus.
     */
    private void paymentPage(HttpExchange ex, String idText) throws IOException {
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        if (ex.getRequestMethod().equals("POST")) {
            try (InputStream in = ex.getRequestBody()) {
                params.putAll(query(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        }
        String action = params.getOrDefault("action", "");
        String html;
        String redirect = null;
        synchronized (state) {
            State.PaymentDocument doc = idText.matches("\\d+") ? state.paymentDocument(Long.parseLong(idText)) : null;
            if (doc == null || doc.status.equals("CREATED") || doc.status.equals("CANCELLED")) {
                send(ex, 404, "text/plain", "Unknown payment".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!action.isEmpty() && doc.status.equals("OPEN")) {
                operations.finishPayment(doc, action.equals("pay"));
            }
            if (!action.isEmpty()) {
                String back = doc.returnUrl == null || doc.returnUrl.isEmpty() ? baseUrl() + "/" : doc.returnUrl;
                redirect = back + (back.contains("?") ? "&" : "?") + "p_doc_id=" + doc.id;
            }
            html = "<html><head><meta charset=\"utf-8\"><title>Plata</title></head><body>"
                    + "<h1>Plata online</h1><p>Document " + doc.id + ", total " + Xml.num(doc.total) + " RON, card "
                    + Xml.esc(doc.bindingId == null || doc.bindingId.isEmpty() ? "new" : doc.bindingId) + ".</p>"
                    + "<p>Stare: " + doc.status + "</p>"
                    + "<form method=\"post\" action=\"/pay/" + doc.id + "\">"
                    + "<button name=\"action\" value=\"pay\">Plateste</button> "
                    + "<button name=\"action\" value=\"cancel\">Renunta</button></form></body></html>";
        }
        if (redirect != null) {
            ex.getResponseHeaders().set("Location", redirect);
            send(ex, 302, "text/plain", redirect.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * What a user would read elsewhere, over HTTP for manual runs: /stub/otp?contact=X gives the last
     * code sent to X (or the last code at all), /stub/confirm?user=X follows the confirmation e-mail.
     */
    private void testHooks(HttpExchange ex, String hook) throws IOException {
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        String answer;
        int status = 200;
        synchronized (state) {
            if (hook.equals("otp")) {
                String contact = params.get("contact");
                State.Otp last = state.lastOtp();
                answer = contact != null ? state.otpCode(contact) : last == null ? null : last.code;
            } else if (hook.equals("confirm")) {
                answer = state.confirmEmail(params.get("user")) ? "confirmed" : null;
            } else {
                answer = null;
            }
        }
        if (answer == null) {
            status = 404;
            answer = "Not found";
        }
        send(ex, status, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A one-page PDF with one line of text, made here so that no binary file is needed. */
    static byte[] pdf(String text) {
        String line = text.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 16 Tf 60 780 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) sb.append(String.format("%010d 00000 n \n", offset));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
