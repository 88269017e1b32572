// Stands in for the kiosk's back-end server: every RequestInterface path on loopback, plus
// POST /stub/pay standing in for the customer's UPI app. Devices and transactions live in memory;
// the catalogue comes from catalogue.json; sent bills and uploaded receipts go to the outbox folder.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendStub {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String VPA = "kiosk.merchant@upi", BAD_CREDENTIALS = "Invalid API key or user name";
    private final SecureRandom rnd = new SecureRandom();
    private final HttpServer server;
    private final Path outbox;
    private final JsonObject catalogue;
    private final Map<String, JsonObject> devices = new HashMap<>(); // SerialNo -> {info, apikey, apiusername, posname}
    private final Map<String, Txn> txns = new HashMap<>();
    private int bills;

    private static final class Txn { final JsonObject pub = new JsonObject(); String key, user, pos, amount; JsonArray items; }

    private static final class Refused extends RuntimeException { Refused(String m) { super(m); } }

    private BackendStub(int port) throws IOException {
        String box = System.getProperty("kiosk.stub.outbox");
        outbox = box != null ? Files.createDirectories(Path.of(box)) : Files.createTempDirectory("kiosk-outbox");
        InputStream in = BackendStub.class.getResourceAsStream("catalogue.json");
        if (in == null) in = Files.newInputStream(Path.of(System.getProperty("kiosk.stub.catalogue", "stubs/backend/catalogue.json")));
        try (Reader r = new InputStreamReader(in, UTF_8)) { catalogue = JsonParser.parseReader(r).getAsJsonObject(); }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on loopback; port 0 takes any free port. */
    public static BackendStub start(int port) throws IOException { return new BackendStub(port); }
    public int port() { return server.getAddress().getPort(); }
    public Path outbox() { return outbox; }
    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        BackendStub s = start(Integer.getInteger("kiosk.stub.port", 8085));
        System.out.println("Kiosk back-end stand-in on http://localhost:" + s.port() + "/ (outbox " + s.outbox() + ")");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object answer;
        String path = ex.getRequestURI().getPath(), m = ex.getRequestMethod();
        try {
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            answer = switch (m + " " + path) {
                case "POST /api/1.0/web/DeviceInfo/insert" -> insert(json(body));
                case "GET /api/1.0/web/DeviceInfo/GetCredential" -> credential(q.get("serialNo"));
                case "GET /api/1.0/web/ItemCategoryFirst/all" -> page(q, "categories");
                case "GET /api/1.0/web/ItemInfo/all" -> page(q, "items");
                case "POST /api/1.0/android/initpayment" -> initPayment(json(body));
                case "GET /api/1.0/android/statuscheck/transactionid" -> status(q);
                case "POST /stub/pay" -> pay(ct.contains("json") ? strings(json(body), q) : strings(form(new String(body, UTF_8)), q));
                case "GET /api/1.0/web/Send/sms" -> send(q.get("apikey"), q.get("apiusername"), q.get("transactionid"), "sms", q.get("mobileno"), null);
                case "GET /api/1.0/web/Send/email" -> send(q.get("apikey"), q.get("apiusername"), q.get("transactionid"), "email", q.get("email"), null);
                case "POST /api/1.0/web/Send/sms/GenerateTicket" -> upload(multipart(body, ct), "MobileNo", "sms");
                case "POST /api/1.0/web/Send/email/GenerateTicket" -> upload(multipart(body, ct), "Email", "email");
                default -> { code = 404; yield no("No such endpoint: " + m + " " + path); }
            };
        } catch (Refused e) {
            answer = no(e.getMessage());
        } catch (Exception e) {
            code = 400;
            answer = no("Bad request: " + e);
        }
        byte[] out = GSON.toJson(answer).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject insert(JsonObject b) {
        String serial = str(b, "SerialNo");
        if (serial.isBlank()) return obj("isresponse", false, "errormsg", "SerialNo is required");
        JsonObject d = devices.get(serial);
        boolean fresh = d == null;
        if (fresh) {
            int n = devices.size() + 1;
            d = obj("apikey", hex(16), "apiusername", "kiosk" + n,
                    "posname", "POS-" + str(b, "DeviceModelNo").replaceAll("[^A-Za-z0-9]", "").toUpperCase() + "-" + n);
            devices.put(serial, d);
        }
        d.add("info", b);
        return obj("isresponse", true, "errormsg", (fresh ? "Device registered: " : "Device updated: ") + serial);
    }

    private JsonObject credential(String serial) {
        JsonObject d = devices.get(serial);
        if (d == null) return no("Device " + serial + " is not registered");
        JsonObject c = new JsonObject();
        for (String k : List.of("apikey", "apiusername", "posname")) c.add(k, d.get(k));
        return obj("isresponse", true, "message", "Credentials of device " + serial, "data", c);
    }

    private JsonObject page(Map<String, String> q, String what) {
        device(q.get("apikey"), q.get("apiusername"));
        JsonArray all = catalogue.getAsJsonArray(what), data = new JsonArray();
        long size = Math.max(1, Long.parseLong(q.getOrDefault("pageSize", "" + all.size())));
        long no = Math.max(1, Long.parseLong(q.getOrDefault("currentPageNo", "1")));
        for (long i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) data.add(all.get((int) i));
        return obj("isresponse", true, "message", data.size() + " of " + all.size() + " " + what + " (page " + no + ")", "data", data);
    }

    private JsonObject initPayment(JsonObject b) {
        JsonObject dev = device(str(b, "ApiKey"), str(b, "ApiUsername"));
        JsonElement dd = b.get("DetailData");
        if (dd == null || dd.isJsonNull()) throw new Refused("DetailData is required");
        JsonObject detail = dd.isJsonPrimitive() ? JsonParser.parseString(dd.getAsString()).getAsJsonObject() : dd.getAsJsonObject();
        JsonArray items = detail.has("items") ? detail.getAsJsonArray("items") : new JsonArray();
        if (items.isEmpty()) throw new Refused("The cart is empty");
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            BigDecimal qty = dec(it, "qty"), total = dec(it, "total");
            if (qty.signum() <= 0 || !close(total, dec(it, "price").multiply(qty)))
                throw new Refused("Inconsistent cart line: " + str(it, "name"));
            sum = sum.add(total);
        }
        BigDecimal pay = dec(detail, "payableamount");
        BigDecimal discount = str(detail, "discount").isBlank() ? BigDecimal.ZERO : dec(detail, "discount");
        if (pay.signum() <= 0 || !close(pay, sum.subtract(discount)))
            throw new Refused("Payable amount " + pay.toPlainString() + " does not match the cart total " + sum.toPlainString());
        Txn t = new Txn();
        String id = String.format("TX%d%04d", System.currentTimeMillis() / 1000, txns.size() + 1), now = now();
        t.key = str(b, "ApiKey");
        t.user = str(b, "ApiUsername");
        t.pos = str(b, "PosName").isBlank() ? dev.get("posname").getAsString() : str(b, "PosName");
        t.amount = pay.setScale(2, RoundingMode.HALF_UP).toPlainString();
        t.items = items;
        for (String[] kv : new String[][] {{"status", "PENDING"}, {"transactionid", id}, {"usertxid", str(b, "UserTxid")},
                {"createddate", now}, {"txninitdate", now}}) t.pub.addProperty(kv[0], kv[1]);
        txns.put(id, t);
        String link = "upi://pay?pa=" + VPA + "&pn=" + URLEncoder.encode(t.pos, UTF_8).replace("+", "%20")
                + "&am=" + t.amount + "&tr=" + id + "&cu=INR";
        return obj("isresponse", true, "message", "Scan the QR code to pay Rs " + t.amount,
                "data", obj("transactionid", id, "upilink", link, "amount", t.amount));
    }

    private JsonObject status(Map<String, String> q) {
        Txn t = txn(q.get("txid"), q.get("apikey"), q.get("apiusername"));
        return obj("isresponse", true, "message", "Transaction " + state(t), "data", t.pub);
    }

    private JsonObject pay(Map<String, String> p) {
        Txn t = txns.get(p.get("txid"));
        if (t == null) throw new Refused("Unknown transaction " + p.get("txid"));
        String outcome = p.getOrDefault("outcome", "SUCCESS").toUpperCase();
        if (!List.of("SUCCESS", "FAILED", "CANCELLED").contains(outcome)) throw new Refused("outcome must be SUCCESS, FAILED or CANCELLED");
        if (!state(t).equals("PENDING")) throw new Refused("Transaction is already " + state(t));
        t.pub.addProperty("status", outcome);
        t.pub.addProperty("txncompletiondate", now());
        t.pub.addProperty("payervpa", p.get("payervpa"));
        t.pub.addProperty("payermobilenumber", p.get("mobile"));
        if (outcome.equals("SUCCESS")) {
            t.pub.addProperty("bankrrn", digits(12));
            t.pub.addProperty("ticketid", String.format("BILL%05d", ++bills));
            t.pub.addProperty("ticketuniquenumber", digits(6));
        }
        return obj("isresponse", true, "message", "Transaction " + outcome, "data", t.pub);
    }

    private JsonObject upload(Map<String, Object[]> parts, String field, String via) throws IOException {
        Object[] file = parts.get("file");
        if (file == null) throw new Refused("The file part is missing");
        return send(text(parts, "ApiKey"), text(parts, "ApiUsername"), text(parts, "TransactionId"), via, text(parts, field), file);
    }

    /** Sends the bill (file == null) or the uploaded receipt {filename, bytes}; both are recorded in the outbox. */
    private JsonObject send(String key, String user, String id, String via, String to, Object[] file) throws IOException {
        Txn t = txn(id, key, user);
        if (!state(t).equals("SUCCESS")) throw new Refused("Transaction " + id + " is not paid");
        to = to == null ? "" : to.trim();
        if (via.equals("sms") && !to.matches("\\d{10}")) throw new Refused("Mobile number must have 10 digits: " + to);
        if (via.equals("email") && !to.contains("@")) throw new Refused("Not an e-mail address: " + to);
        if (file == null) {
            StringBuilder s = new StringBuilder("To: " + to + " by " + via + "\nBill " + t.pub.get("ticketid").getAsString()
                    + " of " + t.pos + ", order " + t.pub.get("usertxid").getAsString() + ", transaction " + id + "\n");
            for (JsonElement e : t.items) {
                JsonObject it = e.getAsJsonObject();
                s.append(str(it, "name")).append("  ").append(str(it, "qty")).append(" x ").append(str(it, "price"))
                        .append(" = ").append(str(it, "total")).append('\n');
            }
            s.append("Total: ").append(t.amount).append("\nPaid ").append(t.pub.get("txncompletiondate").getAsString())
                    .append(", bank RRN ").append(t.pub.get("bankrrn").getAsString())
                    .append(", token ").append(t.pub.get("ticketuniquenumber").getAsString()).append('\n');
            Files.writeString(outbox.resolve(id + "-" + via + ".txt"), s);
        } else {
            String name = String.valueOf(file[0]);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : ".pdf";
            Files.write(outbox.resolve(id + ext), (byte[]) file[1]);
        }
        return obj("isresponse", true, "message", (file == null ? "Bill" : "Receipt") + " sent by " + via + " to " + to);
    }

    private JsonObject device(String key, String user) {
        for (JsonObject d : devices.values())
            if (d.get("apikey").getAsString().equals(key) && d.get("apiusername").getAsString().equals(user)) return d;
        throw new Refused(BAD_CREDENTIALS);
    }

    /** The transaction, when it exists and was created with these credentials. */
    private Txn txn(String id, String key, String user) {
        device(key, user);
        Txn t = txns.get(id);
        if (t == null || !t.key.equals(key) || !t.user.equals(user)) throw new Refused("Unknown transaction " + id);
        return t;
    }

    private static String state(Txn t) { return t.pub.get("status").getAsString(); }

    // ---- helpers: JSON, parameters, multipart ----

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject no(String message) { return obj("isresponse", false, "message", message); }

    private static JsonObject json(byte[] body) { return JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject(); }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static BigDecimal dec(JsonObject o, String k) {
        try { return new BigDecimal(str(o, k).trim()); } catch (NumberFormatException e) { throw new Refused("Not a number: " + k + " = " + str(o, k)); }
    }

    private static boolean close(BigDecimal a, BigDecimal b) { return a.subtract(b).abs().compareTo(new BigDecimal("0.01")) <= 0; }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", rnd.nextInt(256)));
        return s.toString();
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(rnd.nextInt(10));
        return s.toString();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> strings(Object body, Map<String, String> query) {
        Map<String, String> m = new HashMap<>(query);
        if (body instanceof JsonObject o) for (String k : o.keySet()) m.put(k, str(o, k));
        else m.putAll((Map<String, String>) body);
        return m;
    }

    private static String text(Map<String, Object[]> parts, String name) {
        Object[] p = parts.get(name);
        return p == null ? null : new String((byte[]) p[1], UTF_8);
    }

    /** multipart/form-data: part name -> {filename or null, bytes}. */
    private static Map<String, Object[]> multipart(byte[] body, String contentType) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw new Refused("multipart/form-data with a boundary expected");
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(ISO_8859_1), data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Map<String, Object[]> parts = new HashMap<>();
        for (int at = indexOf(data, delim, 0); at >= 0; ) {
            int start = at + delim.length;
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(ISO_8859_1), start), next = headEnd < 0 ? -1 : indexOf(data, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(data, start, headEnd - start, UTF_8);
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (n.find()) parts.put(n.group(1), new Object[] {f.find() ? f.group(1) : null, Arrays.copyOfRange(data, headEnd + 4, next)});
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
