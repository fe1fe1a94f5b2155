/*
 * Stand-in for the merchant backend (the REST service behind BackendApi and BackendApiPublic).
 * A small in-memory server on the JDK's com.sun.net.httpserver: it keeps merchants, shops,
 * products, customers, carts, transactions, addresses, services and their operations, and
 * answers in the JSON that the app's models map (snake_case names, ext_id for realmId, list
 * pages as PaginatedList reads them). Times are seconds since the epoch, amounts are cents.
 * Start: mvn -B -q compile exec:java (see README, "Merchant backend replacement").
 */
package server.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's merchant REST calls from memory, on the loopback address only. handle reads
 * the body and query string, then calls route while holding the server's lock. route checks the
 * Token header, matches the path and works on shared maps of Jackson nodes; the public seeding and
 * inspection methods take the same lock. One counter hands out the ids of every kind of object.
 * Nothing is kept once the process stops, and nothing leaves it: receipts, exports and pushes are
 * only added to the outbox list, where the inspection methods can read them.
 */
public class BackendServer {

    /** The port that src/main/assets/backend.properties names. */
    public static final int PORT = 8765;

    public static final int STATUS_MERCHANT = 1, STATUS_PROSPECT = 2, STATUS_INACTIVE = 3, STATUS_BANNED = 4;
    public static final String SERVICE_AIRTIME = "Apamate", SERVICE_CASH_ADVANCE = "Cash Advance";
    /** Service.status: 0 available (may enroll), 20 request pending, 50 enabled. */
    public static final int SERVICE_AVAILABLE = 0, SERVICE_PENDING = 20, SERVICE_ENABLED = 50;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern SHOP_PATH = Pattern.compile("/api/v1/shops/(\\d+)(?:/([a-z-]+)(?:/([^/]+)(?:/([a-z-]+))?)?)?");

    private final HttpServer mServer;
    private final AtomicLong mIds = new AtomicLong(1000);

    private final Map<String, String> mGoogleTokens = new HashMap<>();      // Google access token -> e-mail
    private final Map<String, Long> mTokens = new HashMap<>();              // backend token -> merchant id
    private final Map<Long, ObjectNode> mMerchants = new LinkedHashMap<>();
    private final Map<Long, Integer> mMerchantStatus = new HashMap<>();
    private final Map<String, Integer> mProspectLogins = new HashMap<>();
    private final Map<Long, ObjectNode> mShops = new LinkedHashMap<>();
    private final Map<Long, Long> mShopOwner = new HashMap<>();
    /** Per owner and kind ("products:12", "addresses:3"...), the stored objects by id. */
    private final Map<String, Map<Long, ObjectNode>> mTables = new HashMap<>();
    private final List<ObjectNode> mSettings = new ArrayList<>();
    private final Map<Long, List<ObjectNode>> mServices = new HashMap<>();  // shop id -> services
    private final Map<Long, ObjectNode> mOperations = new HashMap<>();      // service operations by id
    private final List<ObjectNode> mAirtimeCatalog = new ArrayList<>();
    private final Map<String, String> mSuppliers = new LinkedHashMap<>();
    private final Map<String, ObjectNode> mNonces = new HashMap<>();
    private final Map<String, String> mAcks = new HashMap<>();
    private final List<ObjectNode> mDevices = new ArrayList<>();
    private final List<ObjectNode> mRequestLogs = new ArrayList<>();
    private final List<ObjectNode> mOutbox = new ArrayList<>();             // receipts, exports "sent"
    private final Map<Long, byte[]> mSignatures = new HashMap<>();

    public BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
    }

    /** Starts a server on localhost:port (0 picks a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.mServer.start();
        return server;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Usage: BackendServer [port [e-mail google-token]]; seeds one merchant with a shop. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        BackendServer server = start(port);
        String email = args.length > 2 ? args[1] : "merchant@example.com";
        String google = args.length > 2 ? args[2] : "google-token";
        long merchant = server.addMerchant(email, "Demo Merchant", STATUS_MERCHANT, google);
        long shop = server.addShop(merchant, "Demo Shop");
        server.addService(shop, SERVICE_AIRTIME, SERVICE_ENABLED, 1000f);
        server.addService(shop, SERVICE_CASH_ADVANCE, SERVICE_ENABLED, null);
        server.addAirtimeProduct(1, 1, "Telcel 100", 100, "TEL100");
        server.addAirtimeProduct(2, 2, "Movistar 50", 50, "MOV050");
        server.addSupplier("0", "Supplier A");
        server.addSupplier("1", "Supplier B");
        server.putSetting("msi.commission", "total_amount * ((min(num_months + 1, 12) / 100) + 0.03) * 1.16");
        server.putSetting("msi.min_amount", "500");
        System.out.println("Merchant backend on http://localhost:" + server.port() + " (" + email + ", Google token " + google + ")");
    }

    // ---- seeding ---------------------------------------------------------------------------

    /** A Google account as Google would vouch for it: its access token names its e-mail. */
    public synchronized void addGoogleAccount(String email, String googleAccessToken) {
        mGoogleTokens.put(googleAccessToken, email);
    }

    /** A merchant with a status (STATUS_*) and, when googleToken is not null, its Google account. */
    public synchronized long addMerchant(String email, String name, int status, String googleToken) {
        if (googleToken != null) addGoogleAccount(email, googleToken);
        ObjectNode m = JSON.createObjectNode();
        long id = mIds.incrementAndGet();
        m.put("id", id).put("ext_id", 0).put("modified", now()).put("email", email).put("name", name)
                .put("contact_email", email).put("role", "owner").put("is_full", status == STATUS_MERCHANT);
        m.put("trade_id", "M" + id);
        mMerchants.put(id, m);
        mMerchantStatus.put(id, status);
        return id;
    }

    public synchronized long addShop(long merchantId, String name) {
        ObjectNode shop = JSON.createObjectNode();
        long id = mIds.incrementAndGet();
        shop.put("id", id).put("ext_id", 0).put("modified", now()).put("name", name).put("industry", "retail");
        mShops.put(id, shop);
        mShopOwner.put(id, merchantId);
        return id;
    }

    /** A customer of the shop with an e-mail and a mobile phone contact (either may be null). */
    public synchronized long addCustomer(long shopId, String name, String email, String phone) {
        ObjectNode c = JSON.createObjectNode().put("ext_id", 0).put("name", name);
        ArrayNode contacts = c.putArray("contacts");
        if (email != null) contacts.addObject().put("ext_id", 0).put("email", email).put("usage_count", 0);
        if (phone != null) contacts.addObject().put("ext_id", 0).put("mobile_phone", phone).put("usage_count", 0);
        return storeOne("customers:" + shopId, c);
    }

    /** An approved sale of the shop (type 0 cash, 1-3 card, 4 credit) made at `added` (seconds); customer 0 for none. */
    public synchronized long addTransaction(long shopId, long customerId, int type, long amountCents, long added) {
        ObjectNode t = JSON.createObjectNode().put("ext_id", 0).put("type", type).put("result", 0)
                .put("amount", amountCents).put("currency", "MXN").put("added", added);
        if (customerId != 0) t.put("customer", customerId);
        return storeTransaction(shopId, t);
    }

    /** An address of the shop's merchant, made the shop's address (as a merchant created with its shop has). */
    public synchronized long addShopAddress(long shopId, String street, String zip, String city) {
        ObjectNode a = JSON.createObjectNode().put("ext_id", 0).put("street", street).put("zip_code", zip).put("locality", city);
        long id = storeOne("addresses:" + mShopOwner.get(shopId), a);
        mShops.get(shopId).put("address", id);
        return id;
    }

    /** The shop as stored (name, address id...), for checking what the app sent. */
    public synchronized ObjectNode shop(long shopId) {
        return shopReadable(shopId);
    }

    /** The objects of one stored kind ("customers", "addresses") of a shop or, for addresses, a merchant. */
    public synchronized List<ObjectNode> stored(String kind, long ownerId) {
        return new ArrayList<>(table(kind + ":" + ownerId).values());
    }

    /** The payment gateway account of a shop (ShopReadable.mitCredentials): the shop takes cards. */
    public synchronized void setMitCredentials(long shopId, String username, String password, String branch) {
        mShops.get(shopId).putObject("mit_credentials").put("username", username).put("password", password).put("branch", branch);
    }

    /** The shop's payment gateway account (shop.mit_credentials) and industry code (MSI for 96-111). */
    public synchronized void setShopPayments(long shopId, String industry, String mitUser, String mitPassword, String mitBranch) {
        mShops.get(shopId).put("industry", industry);
        setMitCredentials(shopId, mitUser, mitPassword, mitBranch);
    }

    public synchronized long addService(long shopId, String name, int status, Float credit) {
        ObjectNode s = JSON.createObjectNode();
        long id = mIds.incrementAndGet();
        s.put("id", id).put("name", name).put("status", status);
        if (credit != null) s.put("credit", credit);
        s.put("balance", 0f);
        mServices.computeIfAbsent(shopId, k -> new ArrayList<>()).add(s);
        return id;
    }

    /** Sets the prepaid balance of a service (airtime: what check_balance reports, spent before the credit). */
    public synchronized void setServiceBalance(long shopId, long serviceId, float balance) {
        ObjectNode service = service(shopId, serviceId);
        if (service != null) service.put("balance", balance);
    }

    public synchronized void addAirtimeProduct(int idProduct, int idProvider, String description, int amount, String providerProduct) {
        ObjectNode p = JSON.createObjectNode();
        p.put("idProduct", idProduct).put("idProvider", idProvider).put("description", description)
                .put("amount", amount).put("providerProduct", providerProduct).put("type", "airtime");
        mAirtimeCatalog.add(p);
    }

    public synchronized void addSupplier(String key, String name) {
        mSuppliers.put(key, name);
    }

    /** An approved card sale (cents) of the shop, as the reader's payment would leave it; it raises the cash advance limit. */
    public synchronized long addCardSale(long shopId, long cents) {
        ObjectNode t = JSON.createObjectNode().put("ext_id", 0).put("uuid", UUID.randomUUID().toString()).put("amount", cents)
                .put("currency", "MXN").put("type", 1).put("result", 0).put("timezone", "UTC");
        return storeTransaction(shopId, t);
    }

    /** The lender moves a cash advance request to a status (0 requested, 5 accepted, 10 ongoing, 20 reimbursed, 100 refused). */
    public synchronized void setCashAdvanceStatus(long shopId, long requestId, int status) {
        ObjectNode r = cashAdvanceRequest(shopId, requestId);
        addStatusChange(r, r.get("status").asInt(), status);
        r.put("status", status).put("modified", Math.max(now(), r.get("modified").asLong() + 1));
    }

    /**
     * Collects the next upcoming reimbursement: paid (10) moves its total to amount_reimbursed; missed
     * (20) rolls it with latePenalty into the next one. Paying the last one completes the request.
     */
    public synchronized void collectReimbursement(long shopId, long requestId, boolean paid, double latePenalty) {
        ObjectNode r = cashAdvanceRequest(shopId, requestId);
        ArrayNode all = (ArrayNode) r.get("reimbursements");
        int i = 0;
        while (i < all.size() && all.get(i).get("status").asInt() != 0) i++;
        if (i == all.size()) throw new IllegalStateException("Nothing left to collect");
        ObjectNode due = (ObjectNode) all.get(i);
        double total = due.get("total").asDouble();
        if (paid) {
            due.put("status", 10);
            r.put("amount_reimbursed", money(r.get("amount_reimbursed").asDouble() + total));
            r.put("total_due", money(r.get("total_due").asDouble() - total));
        } else if (i + 1 < all.size()) {
            due.put("status", 20);
            ObjectNode next = (ObjectNode) all.get(i + 1);
            next.put("late_penalty", money(latePenalty)).put("amount", money(next.get("amount").asDouble() + total + latePenalty))
                    .put("total", money(next.get("total").asDouble() + total + latePenalty));
            r.put("total_due", money(r.get("total_due").asDouble() + latePenalty));
        } else {
            throw new IllegalStateException("The last reimbursement can only be paid");
        }
        r.put("modified", Math.max(now(), r.get("modified").asLong() + 1));
        if (paid && i == all.size() - 1) setCashAdvanceStatus(shopId, requestId, 20);
    }

    private void addStatusChange(ObjectNode request, int oldStatus, int newStatus) {
        request.withArray("status_changes").addObject().put("id", mIds.incrementAndGet()).put("old_status", oldStatus)
                .put("added", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new java.util.Date()))
                .put("new_status", newStatus).put("event_data", "{}");
    }

    private List<ObjectNode> services(long shopId) {
        return mServices.getOrDefault(shopId, new ArrayList<>());
    }

    private ObjectNode service(long shopId, long serviceId) {
        for (ObjectNode s : services(shopId)) if (s.get("id").asLong() == serviceId) return s;
        return null;
    }

    private ObjectNode cashAdvanceRequest(long shopId, long requestId) {
        for (ObjectNode s : services(shopId)) {
            for (JsonNode r : s.path("requests")) if (r.get("id").asLong() == requestId) return (ObjectNode) r;
        }
        throw new IllegalArgumentException("No cash advance request " + requestId);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    public synchronized void putSetting(String key, String value) {
        for (ObjectNode s : mSettings) {
            if (s.get("key").asText().equals(key)) { s.put("value", value); return; }
        }
        mSettings.add(JSON.createObjectNode().put("key", key).put("value", value).put("editable", false));
    }

    /** A product that another device of the shop uploaded (price in cents, barcode or null). */
    public synchronized long addProduct(long shopId, String name, long cents, Long barcode) {
        ObjectNode p = JSON.createObjectNode().put("ext_id", 0).put("short_description", name).put("price", cents)
                .put("currency", "MXN").put("in_stock", true).put("favorited_in_inventory", false).put("inventory_color", "#ff9800");
        if (barcode != null) p.put("scannable_product", barcode);
        return storeOne("products:" + shopId, p);
    }

    /** Deletes a product as another device would (DELETE marks it deleted). */
    public synchronized void deleteProduct(long shopId, long id) {
        table("products:" + shopId).get(id).put("deleted", true).put("modified", now());
    }

    /**
     * A transaction as the app posts it (snake_case JSON, "added" in seconds); a "cart" object in
     * it is stored as the shop's cart first. Returns the transaction's id.
     */
    public synchronized long addTransaction(long shopId, String json) throws IOException {
        ObjectNode t = (ObjectNode) JSON.readTree(json);
        if (t.get("cart") instanceof ObjectNode) t.put("cart", storeOne("carts:" + shopId, t.get("cart")));
        return storeTransaction(shopId, t);
    }

    /** What the server "sent" (receipts to customers and merchants, exports, airtime pushes), oldest first. */
    public synchronized List<ObjectNode> outbox() {
        return new ArrayList<>(mOutbox);
    }

    /** Devices registered for push (reg_id, dev_id, merchant), oldest first. */
    public synchronized List<ObjectNode> devices() {
        return new ArrayList<>(mDevices);
    }

    /** The latest acknowledgement of a push message ("received" or "read"), or null. */
    public synchronized String ack(String uuid) {
        return mAcks.get(uuid);
    }

    /** Request logs uploaded by the payment SDK, oldest first. */
    public synchronized List<ObjectNode> requestLogs() {
        return new ArrayList<>(mRequestLogs);
    }

    /** The signature image uploaded for a transaction, or null. */
    public synchronized byte[] signature(long transactionId) {
        return mSignatures.get(transactionId);
    }

    // ---- dispatch ----------------------------------------------------------------------------

    private static final class HttpError extends Exception {
        final int code;
        HttpError(int code, String message) { super(message); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                out = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), q, body,
                        ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Host"));
            }
            if (out == null) code = 204;
        } catch (HttpError e) {
            code = e.code;
            out = JSON.createObjectNode().put("detail", e.getMessage());
        } catch (Exception e) {
            code = 400;
            out = JSON.createObjectNode().put("detail", String.valueOf(e.getMessage()));
        }
        if (out instanceof Response) { code = ((Response) out).code; out = ((Response) out).body; }
        boolean html = out instanceof String;
        byte[] bytes = out == null ? new byte[0] : html ? ((String) out).getBytes(StandardCharsets.UTF_8) : JSON.writeValueAsBytes(out);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.getResponseHeaders().set("Date", httpDate());
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        ex.close();
    }

    private static final class Response {
        final int code; final Object body;
        Response(int code, Object body) { this.code = code; this.body = body; }
    }

    private Object route(String method, String path, Map<String, String> q, byte[] body, String auth, String host) throws Exception {
        // Public endpoints: the Google access token travels as a query parameter.
        if (path.equals("/api/v1/auth/check-token") && method.equals("GET")) return checkToken(q.get("access_token"));
        if (path.equals("/api/v1/merchant") && method.equals("POST") && q.containsKey("access_token")) {
            return createMerchant(q.get("access_token"), json(body));
        }

        if (path.equals("/web") || path.startsWith("/web/")) return webPage(path, q, auth);

        long merchantId = authenticate(auth);
        ObjectNode merchant = mMerchants.get(merchantId);
        switch (method + " " + path) {
            case "GET /api/v1/merchant": return merchantReadable(merchantId);
            case "GET /api/v1/settings": return JSON.valueToTree(mSettings);
            case "POST /api/v1/merchant/nonce": return nonce(merchantId);
            case "GET /api/v1/addresses": return list("addresses:" + merchantId, -1, false);
            case "POST /api/v1/addresses": return store("addresses:" + merchantId, json(body));
            case "PATCH /api/v1/addresses": return patch("addresses:" + merchantId, json(body));
            case "POST /device/gcm/v1/device/register/": {
                ObjectNode device = (ObjectNode) json(body);
                mDevices.removeIf(d -> d.path("reg_id").asText().equals(device.path("reg_id").asText()));
                device.put("merchant", merchantId);
                mDevices.add(device);
                return JSON.createObjectNode().put("reg_id", device.path("reg_id").asText()).put("dev_id", device.path("dev_id").asText());
            }
            case "POST /api/v1/request-log": {
                ObjectNode log = (ObjectNode) json(body);
                log.put("id", mIds.incrementAndGet());
                log.put("host", host);
                mRequestLogs.add(log);
                return log;
            }
            default:
        }
        if (path.startsWith("/api/v1/messages/") && path.endsWith("/ack") && method.equals("POST")) {
            String uuid = path.substring("/api/v1/messages/".length(), path.length() - "/ack".length());
            String status = json(body).path("status").asText();
            if (!status.equals("received") && !status.equals("read")) throw new HttpError(400, "Unknown status " + status);
            // "read" implies "received"; a late "received" does not undo "read".
            if (!"read".equals(mAcks.get(uuid))) mAcks.put(uuid, status);
            return JSON.createObjectNode().put("ok", true);
        }

        Matcher m = SHOP_PATH.matcher(path);
        if (!m.matches()) throw new HttpError(404, "No route " + method + " " + path);
        long shopId = Long.parseLong(m.group(1));
        if (!Long.valueOf(merchantId).equals(mShopOwner.get(shopId))) throw new HttpError(404, "No shop " + shopId);
        String kind = m.group(2), id = m.group(3), sub = m.group(4);
        String table = kind + ":" + shopId;

        if (kind == null) {
            if (!method.equals("PATCH")) throw new HttpError(405, method);
            ObjectNode shop = mShops.get(shopId);
            JsonNode in = json(body);
            for (String f : new String[]{"name", "industry", "address"}) if (in.has(f)) shop.set(f, in.get(f));
            shop.put("modified", now());
            return shopReadable(shopId);
        }
        switch (kind) {
            case "services":
                if (id == null) return JSON.valueToTree(servicesOut(shopId));
                return serviceAction(shopId, Long.parseLong(id), q.get("action"), q, (ObjectNode) json(body), merchant);
            case "earnings": return earnings(shopId);
            case "carts":
                if (method.equals("GET")) return list(table, -1, false);
                return store(table, json(body));
            case "customers":
                if (method.equals("GET")) return list(table, after(q), false);
                return method.equals("POST") ? store(table, json(body)) : patch(table, json(body));
            case "products":
                if (id != null && method.equals("DELETE")) {
                    ObjectNode p = find(table, Long.parseLong(id));
                    p.put("deleted", true).put("modified", now());
                    return null;
                }
                if (method.equals("GET")) {
                    if (q.containsKey("deleted")) return list(table, after(q), true);
                    return page(list(table, after(q), false), q, path);
                }
                return method.equals("POST") ? store(table, json(body)) : patch(table, json(body));
            case "transactions":
                if ("xls".equals(id)) return export(shopId, q, merchant);
                if (id == null) {
                    if (method.equals("GET")) {
                        ArrayNode all = JSON.createArrayNode();
                        for (JsonNode t : list(table, after(q), false)) all.add(transactionReadable(shopId, (ObjectNode) t));
                        return page(all, q, path);
                    }
                    ArrayNode in = (ArrayNode) json(body);
                    ArrayNode stored = method.equals("POST") ? storeTransactions(shopId, in) : (ArrayNode) patch(table, in);
                    ArrayNode out = JSON.createArrayNode();
                    for (JsonNode t : stored) out.add(transactionWriteResult((ObjectNode) t));
                    return out;
                }
                ObjectNode t = find(table, Long.parseLong(id));
                if (sub == null) return reimburseCredit(shopId, t, json(body));
                switch (sub) {
                    case "signature":
                        mSignatures.put(t.get("id").asLong(), body);
                        t.put("signature", "/media/signatures/" + t.get("id").asLong() + ".png").put("modified", now());
                        return transactionReadable(shopId, t);
                    case "receipt": return sendReceipt(shopId, t, json(body));
                    case "merchant-receipt": {
                        String how = json(body).path("method").asText("email");
                        boolean sent = how.equals("email") && merchant.hasNonNull("email");
                        if (sent) {
                            mOutbox.add(JSON.createObjectNode().put("kind", "merchant-receipt").put("to", merchant.get("email").asText()).put("transaction", t.get("id").asLong()));
                            addEvent(t, "MERCHANT_RECEIPT_SENT", JSON.createObjectNode().put("email", merchant.get("email").asText()));
                        }
                        return JSON.createObjectNode().put("receipt_sent", sent);
                    }
                    default:
                }
            default:
        }
        throw new HttpError(404, "No route " + method + " " + path);
    }

    // ---- authentication ------------------------------------------------------------------------

    private long authenticate(String header) throws HttpError {
        if (header == null || !header.startsWith("Token ")) throw new HttpError(401, "Authentication credentials were not provided.");
        Long id = tokenMerchant(header);
        if (id == null || mMerchantStatus.get(id) != STATUS_MERCHANT) throw new HttpError(401, "Invalid token.");
        return id;
    }

    /** The merchant of an "Authorization: Token ..." header, null for none or an unknown token. */
    private Long tokenMerchant(String header) {
        return header != null && header.startsWith("Token ") ? mTokens.get(header.substring(6).trim()) : null;
    }

    private Long merchantByEmail(String email) {
        for (Map.Entry<Long, ObjectNode> e : mMerchants.entrySet()) {
            if (e.getValue().path("email").asText().equalsIgnoreCase(email)) return e.getKey();
        }
        return null;
    }

    /**
     * Swaps a Google access token for a backend token. An active merchant gets a token; a
     * prospect, inactive or banned one only its user_status; a Google account with no merchant
     * gets status 0 (the app then creates the merchant). An unknown Google token is refused.
     */
    private Object checkToken(String googleToken) {
        // Google is never asked: a Google access token is valid only if it was seeded into
        // mGoogleTokens, which maps it to its e-mail. Any string seeded there is accepted as a
        // valid Google token.
        String email = googleToken == null ? null : mGoogleTokens.get(googleToken);
        if (email == null) {
            ObjectNode error = JSON.createObjectNode().put("message", "Invalid Credentials").put("code", 401);
            error.putArray("errors").addObject().put("domain", "global").put("reason", "authError")
                    .put("message", "Invalid Credentials").put("locationType", "header").put("location", "Authorization");
            ObjectNode out = JSON.createObjectNode().put("user_status", 5);
            out.set("error", error);
            return new Response(401, out);
        }
        ObjectNode out = JSON.createObjectNode();
        Long merchantId = merchantByEmail(email);
        int status = merchantId == null ? 0 : mMerchantStatus.get(merchantId);
        out.put("user_status", status);
        if (status == STATUS_MERCHANT) {
            String token = UUID.randomUUID().toString().replace("-", "");
            mTokens.put(token, merchantId);
            out.put("token", token);
        }
        int logins = mProspectLogins.merge(email, status == STATUS_PROSPECT ? 1 : 0, Integer::sum);
        out.putObject("info").put("prospect_created", status == STATUS_PROSPECT).put("prospect_logins", logins);
        return out;
    }

    /** POST /api/v1/merchant?access_token=: a new merchant with the shops it brings. */
    private Object createMerchant(String googleToken, JsonNode in) throws HttpError {
        String email = mGoogleTokens.get(googleToken);
        if (email == null) throw new HttpError(401, "Invalid Credentials");
        if (merchantByEmail(email) != null) throw new HttpError(409, "Merchant " + email + " exists.");
        String name = (in.path("first_name").asText("") + " " + in.path("last_name").asText("")).trim();
        long id = addMerchant(email, name.isEmpty() ? email : name, STATUS_MERCHANT, null);
        ObjectNode m = mMerchants.get(id);
        m.put("is_full", false);
        for (String f : new String[]{"gender", "birth_date", "trade_id"}) if (in.hasNonNull(f)) m.set(f, in.get(f));
        for (JsonNode s : in.path("shops")) {
            long shopId = addShop(id, s.path("name").asText("Shop"));
            ObjectNode shop = mShops.get(shopId);
            shop.put("ext_id", s.path("ext_id").asLong());
            if (s.has("industry")) shop.set("industry", s.get("industry"));
            if (s.path("address").isObject()) {
                shop.put("address", storeOne("addresses:" + id, s.get("address")));
            }
        }
        return merchantReadable(id);
    }

    private Object nonce(long merchantId) {
        String nonce = UUID.randomUUID().toString();
        Calendar until = Calendar.getInstance();
        until.add(Calendar.MINUTE, 10);
        ObjectNode out = JSON.createObjectNode().put("nonce", nonce)
                .put("valid_through", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(until.getTime()));
        mNonces.put(nonce, out.deepCopy().put("merchant", merchantId));
        return out;
    }

    /**
     * The web UI that `web` in backend.properties names: the sign-up page (?register=1) and the
     * onboarding page opened with a nonce (single use, 10 minutes). Its "close" button calls the
     * app's JavaScript interface (window.Android.close()).
     */
    private Object webPage(String path, Map<String, String> q, String auth) {
        String title, text;
        if (path.equals("/web/auth/nonce")) {
            ObjectNode n = mNonces.remove(q.getOrDefault("nonce", ""));
            boolean valid = n != null && n.get("valid_through").asText().compareTo(
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new java.util.Date())) > 0;
            if (!valid) return new Response(403, "<html><body><h1>Link expired</h1><p>Open onboarding again from the app.</p></body></html>");
            ObjectNode m = mMerchants.get(n.get("merchant").asLong());
            title = "Onboarding";
            text = "Signed in as " + m.get("email").asText() + ". Page: " + q.getOrDefault("route", "/") + ".";
        } else {
            Long id = tokenMerchant(auth);
            title = q.containsKey("register") ? "Register" : "Merchant";
            text = id == null ? "Create your merchant account." : "Signed in as " + mMerchants.get(id).get("email").asText() + ".";
        }
        // A fixed placeholder page: only the title, the status line and a close button that calls
        // window.Android.close(), with no form or sign-up step behind it.
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p id=\"status\">" + text
                + "</p><button id=\"close\" onclick=\"window.Android &amp;&amp; window.Android.close()\">Close</button></body></html>";
    }

    // ---- merchant and shop ---------------------------------------------------------------------

    private ObjectNode merchantReadable(long id) {
        ObjectNode m = mMerchants.get(id).deepCopy();
        ArrayNode shops = m.putArray("shops");
        for (Map.Entry<Long, Long> e : mShopOwner.entrySet()) if (e.getValue() == id) shops.add(shopReadable(e.getKey()));
        return m;
    }

    private ObjectNode shopReadable(long shopId) {
        return mShops.get(shopId).deepCopy();
    }

    private List<ObjectNode> servicesOut(long shopId) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode s : services(shopId)) {
            ObjectNode o = JSON.createObjectNode().put("id", s.get("id").asLong()).put("name", s.get("name").asText()).put("status", s.get("status").asInt());
            if (s.has("credit")) o.set("credit", s.get("credit"));
            out.add(o);
        }
        return out;
    }

    // ---- stored collections --------------------------------------------------------------------

    private Map<Long, ObjectNode> table(String name) {
        return mTables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private ObjectNode find(String table, long id) throws HttpError {
        ObjectNode o = table(table).get(id);
        if (o == null) throw new HttpError(404, "Not found: " + id);
        return o;
    }

    /** Objects modified at or after `after` (a value below 0 lists all), deleted ones apart. */
    private ArrayNode list(String table, long after, boolean deleted) {
        ArrayNode out = JSON.createArrayNode();
        for (ObjectNode o : table(table).values()) {
            if (o.path("deleted").asBoolean(false) == deleted && o.path("modified").asLong() >= after) out.add(o);
        }
        return out;
    }

    /** The PaginatedList form: count, next and previous page URLs, and this page's results. */
    private ObjectNode page(ArrayNode all, Map<String, String> q, String path) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("page_size", "20")));
        ObjectNode out = JSON.createObjectNode().put("count", all.size());
        String base = path + "?page_size=" + size + "&after=" + q.getOrDefault("after", "0") + "&page=";
        out.put("next", page * size < all.size() ? base + (page + 1) : null);
        out.put("previous", page > 1 ? base + (page - 1) : null);
        ArrayNode results = out.putArray("results");
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) results.add(all.get(i));
        return out;
    }

    /** Stores each posted object under a new id, stamped with the server's time. */
    private long storeOne(String table, JsonNode object) {
        return store(table, JSON.createArrayNode().add(object)).get(0).get("id").asLong();
    }

    private long storeTransaction(long shopId, JsonNode transaction) {
        return storeTransactions(shopId, JSON.createArrayNode().add(transaction)).get(0).get("id").asLong();
    }

    private JsonNode store(String table, JsonNode in) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode item : in) {
            ObjectNode o = ((ObjectNode) item).deepCopy();
            long id = mIds.incrementAndGet();
            o.put("id", id).put("modified", now());
            if (!o.has("added")) o.put("added", now());
            stampNested(o);
            table(table).put(id, o);
            out.add(o);
        }
        return out;
    }

    /** Merges each object's fields into the stored object with its id. */
    private JsonNode patch(String table, JsonNode in) throws HttpError {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode item : in) {
            ObjectNode stored = find(table, item.path("id").asLong());
            Iterator<Map.Entry<String, JsonNode>> it = item.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> f = it.next();
                if (!f.getKey().equals("id") && !f.getKey().equals("added")) stored.set(f.getKey(), f.getValue());
            }
            stored.put("modified", now());
            stampNested(stored);
            out.add(stored);
        }
        return out;
    }

    /** Nested transferable objects (contacts, cards, cart items, phone numbers) get ids too. */
    private void stampNested(ObjectNode o) {
        Iterator<Map.Entry<String, JsonNode>> it = o.fields();
        while (it.hasNext()) {
            JsonNode v = it.next().getValue();
            if (!v.isArray()) continue;
            for (JsonNode n : v) {
                if (n.isObject() && n.has("ext_id")) {
                    if (n.path("id").asLong(0) == 0) ((ObjectNode) n).put("id", mIds.incrementAndGet());
                    ((ObjectNode) n).put("modified", now());
                }
            }
        }
    }

    // ---- transactions ------------------------------------------------------------------------

    private ArrayNode storeTransactions(long shopId, ArrayNode in) {
        ArrayNode stored = (ArrayNode) store("transactions:" + shopId, in);
        for (JsonNode t : stored) {
            ObjectNode props = JSON.createObjectNode();
            String raw = t.path("properties").asText(null);
            if (raw != null) {
                try {
                    JsonNode parsed = JSON.readTree(raw);
                    if (parsed.isObject()) parsed.fields().forEachRemaining(e -> props.put(e.getKey(), e.getValue().asText()));
                } catch (IOException ignored) {
                    props.put("raw", raw);
                }
            }
            addEvent((ObjectNode) t, "CREATED", props);
            boolean approved = t.path("result").asInt() == 0;
            ((ObjectNode) t).putArray("states").addObject().put("state", approved ? "COMPLETE" : "INVALID").put("added", now());
        }
        return stored;
    }

    private ObjectNode addEvent(ObjectNode t, String event, ObjectNode properties) {
        ObjectNode e = t.withArray("events").addObject();
        long eventId = mIds.incrementAndGet();
        e.put("id", eventId).put("ext_id", eventId).put("added", now()).put("modified", now()).put("event", event);
        e.set("properties", properties);
        t.put("modified", now());
        return e;
    }

    /** The TransactionWriteableResult form: customer, cart and used card as ids. */
    private ObjectNode transactionWriteResult(ObjectNode t) {
        ObjectNode o = t.deepCopy();
        o.remove("properties");
        o.remove("signature");
        return o;
    }

    /** The TransactionReadable form: customer, cart and merchant as objects. */
    private ObjectNode transactionReadable(long shopId, ObjectNode t) {
        ObjectNode o = transactionWriteResult(t);
        o.remove("used_card");
        ObjectNode customer = t.has("customer") ? table("customers:" + shopId).get(t.get("customer").asLong()) : null;
        ObjectNode cart = t.has("cart") ? table("carts:" + shopId).get(t.get("cart").asLong()) : null;
        if (customer != null) o.set("customer", customer); else o.remove("customer");
        if (cart != null) o.set("cart", cart); else o.remove("cart");
        if (customer != null && t.has("used_card")) {
            for (JsonNode card : customer.path("cards")) if (card.path("id").asLong() == t.get("used_card").asLong()) o.putArray("cards").add(card);
        }
        o.set("merchant", mMerchants.get(mShopOwner.get(shopId)));
        boolean done = t.path("cancelled").asBoolean() || t.path("refunded").asBoolean();
        o.put("is_cancelable", !done && t.path("result").asInt() == 0 && t.path("type").asInt() != 4);
        return o;
    }

    /** Pays part of a credit transaction back: amount_change (cents) lowers amount_outstanding. */
    private Object reimburseCredit(long shopId, ObjectNode t, JsonNode in) throws HttpError {
        if (t.path("type").asInt() != 4) throw new HttpError(400, "Not a credit transaction.");
        long paid = in.path("amount_change").asLong();
        long outstanding = t.has("amount_outstanding") ? t.get("amount_outstanding").asLong() : t.path("amount").asLong();
        if (paid <= 0 || paid > outstanding) throw new HttpError(400, "Amount must lie between 1 and " + outstanding + ".");
        t.put("amount_outstanding", outstanding - paid);
        long synced = t.path("modified").asLong();
        addEvent(t, "FUNDS_ADDED", JSON.createObjectNode().put("amount_change", String.valueOf(paid)));
        // Newer than the copy the app holds even within the same second, as setCashAdvanceStatus does,
        // since the app only takes a strictly newer copy.
        t.put("modified", Math.max(now(), synced + 1));
        return transactionReadable(shopId, t);
    }

    /** Sends the receipt to the e-mail or phone; the customer with that contact (made if new) is returned. */
    private Object sendReceipt(long shopId, ObjectNode t, JsonNode in) {
        String email = in.path("email").asText(null), tel = in.path("tel").asText(null);
        ObjectNode customer = null;
        for (ObjectNode c : table("customers:" + shopId).values()) {
            for (JsonNode contact : c.path("contacts")) {
                if ((email != null && email.equalsIgnoreCase(contact.path("email").asText()))
                        || (tel != null && tel.equals(contact.path("mobile_phone").asText()))) customer = c;
            }
        }
        if (customer == null) {
            ObjectNode c = JSON.createObjectNode().put("ext_id", 0).put("name", email != null ? email : tel);
            ObjectNode contact = c.putArray("contacts").addObject().put("ext_id", 0).put("usage_count", 0);
            if (email != null) contact.put("email", email); else contact.put("mobile_phone", tel);
            customer = (ObjectNode) store("customers:" + shopId, JSON.createArrayNode().add(c)).get(0);
        }
        for (JsonNode contact : customer.path("contacts")) {
            ((ObjectNode) contact).put("usage_count", contact.path("usage_count").asInt() + 1);
        }
        customer.put("modified", now());
        t.put("customer", customer.get("id").asLong());
        // No mail or text message goes out: the receipt is only added to mOutbox, with its
        // recipient and transaction id.
        mOutbox.add(JSON.createObjectNode().put("kind", "receipt").put("to", email != null ? email : tel).put("transaction", t.get("id").asLong()));
        addEvent(t, "RECEIPT_SENT", JSON.createObjectNode().put(email != null ? "email" : "tel", email != null ? email : tel));
        return customer;
    }

    /** Mails the transactions of the range [date_from, date_to + 1 day) to the merchant. */
    private Object export(long shopId, Map<String, String> q, ObjectNode merchant) {
        long from = Long.parseLong(q.getOrDefault("date_from", "0"));
        long to = q.containsKey("date_to") ? Long.parseLong(q.get("date_to")) + 86400 : Long.MAX_VALUE;
        String filter = q.getOrDefault("q", "").toLowerCase(Locale.US);
        StringBuilder rows = new StringBuilder("id\tadded\tamount\tcurrency\ttype\tresult\n");
        int count = 0;
        for (ObjectNode t : table("transactions:" + shopId).values()) {
            long added = t.path("added").asLong();
            if (added < from || added >= to || !t.toString().toLowerCase(Locale.US).contains(filter)) continue;
            rows.append(t.path("id").asLong()).append('\t').append(added).append('\t').append(t.path("amount").asLong()).append('\t')
                    .append(t.path("currency").asText()).append('\t').append(t.path("type").asInt()).append('\t').append(t.path("result").asInt()).append('\n');
            count++;
        }
        boolean exported = merchant.hasNonNull("email");
        if (exported) mOutbox.add(JSON.createObjectNode().put("kind", "export").put("to", merchant.get("email").asText()).put("rows", count).put("file", rows.toString()));
        return JSON.createObjectNode().put("exported", exported);
    }

    // ---- earnings ------------------------------------------------------------------------------

    /**
     * Card payments (chip, swipe, mobile) that went through and were not cancelled or refunded,
     * less reversals, paid out on the next weekday after the day of sale.
     */
    private Object earnings(long shopId) {
        Calendar today = dayStart(System.currentTimeMillis());
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar payday = nextWeekday(today);
        Calendar lastPayday = (Calendar) today.clone();
        do lastPayday.add(Calendar.DAY_OF_MONTH, -1); while (isWeekend(lastPayday));
        long todaySum = 0, monthSum = 0, total = 0, unpaid = 0;
        for (ObjectNode t : table("transactions:" + shopId).values()) {
            int type = t.path("type").asInt();
            if (type < 1 || type > 3 || t.path("result").asInt() != 0 || t.path("cancelled").asBoolean() || t.path("refunded").asBoolean()) continue;
            long net = t.path("amount").asLong() - t.path("amount_reversed").asLong();
            long added = t.path("added").asLong() * 1000;
            total += net;
            if (added >= today.getTimeInMillis()) todaySum += net;
            if (added >= month.getTimeInMillis()) monthSum += net;
            // Sales from the previous payday's sale day on are paid at the next payday.
            if (!nextWeekday(dayStart(added)).before(payday)) unpaid += net;
        }
        ObjectNode out = JSON.createObjectNode().put("is_payday", !isWeekend(today));
        out.set("today", payDate(today, todaySum, false));
        out.set("this_month", payDate(month, monthSum, false));
        out.set("next_payment_day", payDate(payday, unpaid, false));
        out.set("since_start", payDate(today, total, true));
        return out;
    }

    private ObjectNode payDate(Calendar day, long cents, boolean definitive) {
        return JSON.createObjectNode().put("date", new SimpleDateFormat("dd / MM / yy", Locale.US).format(day.getTime()))
                .put("amount", money(cents / 100d)).put("is_definitive", definitive);
    }

    private static Calendar dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean isWeekend(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    private static Calendar nextWeekday(Calendar day) {
        Calendar c = (Calendar) day.clone();
        do c.add(Calendar.DAY_OF_MONTH, 1); while (isWeekend(c));
        return c;
    }

    // ---- services --------------------------------------------------------------------------------

    /** The ServiceOperationReadable form around one operation's result. */
    private ObjectNode operation(ObjectNode in, String action, boolean success, Object result, Integer errorCode, String error) {
        ObjectNode op = in.deepCopy();
        long id = mIds.incrementAndGet();
        op.put("id", id).put("status", success ? 10 : 20).put("success", success);
        op.set("result", JSON.valueToTree(result));
        if (errorCode != null) op.put("error_code", errorCode);
        if (error != null) op.put("error", error);
        ObjectNode kept = op.deepCopy().put("action", action);
        mOperations.put(id, kept);
        return op;
    }

    private Object serviceAction(long shopId, long serviceId, String action, Map<String, String> q, ObjectNode in, ObjectNode merchant) throws Exception {
        ObjectNode service = service(shopId, serviceId);
        if (service == null) throw new HttpError(404, "No service " + serviceId);
        JsonNode args = JSON.readTree(in.path("arguments").asText("{}"));
        boolean enabled = service.get("status").asInt() == SERVICE_ENABLED;
        if (action == null) throw new HttpError(400, "No action.");
        if (action.equals("enroll")) {
            if (service.get("status").asInt() != SERVICE_AVAILABLE) return operation(in, action, false, null, 30, "Already enrolled or requested.");
            service.put("status", SERVICE_PENDING);
            return operation(in, action, true, JSON.createObjectNode().put("status", SERVICE_PENDING), null, null);
        }
        if (!enabled) return operation(in, action, false, null, 31, "Service not enabled.");
        switch (action) {
            case "get_products": return operation(in, action, true, mAirtimeCatalog, null, null);
            case "check_balance":
                return operation(in, action, true, JSON.createObjectNode().put("credit", service.path("credit").floatValue())
                        .put("balance", service.path("balance").floatValue()), null, null);
            case "verify": {
                ObjectNode product = airtimeProduct(args.path("product_id").asInt());
                String number = args.path("enduser_number").asText("");
                if (product == null) return operation(in, action, false, null, 2, "Unknown product.");
                if (!number.matches("\\d{10}")) return operation(in, action, false, null, 1, "Invalid phone number.");
                float available = service.path("credit").floatValue() + service.path("balance").floatValue();
                if (available < product.get("amount").asInt()) return operation(in, action, false, null, 8, "Insufficient balance.");
                return operation(in, action, true, JSON.createObjectNode().put("eligible", true).put("topup_id", UUID.randomUUID().toString()), null, null);
            }
            case "finalize": {
                ObjectNode verified = mOperations.get(in.path("reference_operation").asLong());
                if (verified == null || !verified.path("action").asText().equals("verify") || !verified.path("success").asBoolean()
                        || verified.path("finalized").asBoolean()) {
                    return operation(in, action, false, null, 4, "No verified top-up to finalize.");
                }
                ObjectNode product = airtimeProduct(args.path("product_id").asInt());
                if (product == null || !args.equals(JSON.readTree(verified.path("arguments").asText("{}")))) {
                    return operation(in, action, false, null, 3, "Top-up differs from the verified one.");
                }
                int amount = product.get("amount").asInt();
                float balance = service.path("balance").floatValue() - amount;
                if (balance < 0) { service.put("credit", service.path("credit").floatValue() + balance); balance = 0; }
                service.put("balance", balance);
                verified.put("finalized", true);
                ObjectNode ticket = JSON.createObjectNode().put("number_account", args.path("enduser_number").asText())
                        .put("top_up_id_value", verified.path("result").path("topup_id").asText()).put("id_provider", product.get("idProvider").asText())
                        .put("id_product", product.get("idProduct").asText()).put("provider_product", product.get("providerProduct").asText())
                        .put("description", product.get("description").asText()).put("amount", String.valueOf(amount))
                        .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date()))
                        .put("folio", String.valueOf(mIds.incrementAndGet())).put("autcarrier", String.valueOf(mIds.incrementAndGet()));
                ticket.put("ticket", ticket.get("folio").asText());
                ObjectNode t = in.hasNonNull("transaction") ? table("transactions:" + shopId).get(in.get("transaction").asLong()) : null;
                if (t != null) {
                    addEvent(t, "SERVICE_OPERATION", ticket.deepCopy()).put("service_name", SERVICE_AIRTIME);
                }
                // The outcome also goes out as the GCM push the app waits for (all values strings).
                ObjectNode push = ticket.deepCopy().put("msg_type", "apamate_finalize").put("api_success", "true")
                        .put("transaction_id", in.path("transaction").asText()).put("topup_id", ticket.get("top_up_id_value").asText());
                // The push is not delivered to any device: it is only added to mOutbox, addressed
                // to the merchant's e-mail, whatever devices are registered.
                mOutbox.add(JSON.createObjectNode().put("kind", "push").put("to", merchant.get("email").asText()).set("data", push));
                return operation(in, action, true, ticket, null, null);
            }
            case "payment_report": {
                if (args.path("amount").asText("").isEmpty() || args.path("transaction_number").asText("").isEmpty()) {
                    return operation(in, action, false, null, 12, "Amount and transaction number are required.");
                }
                ObjectNode report = ((ObjectNode) args).deepCopy().put("id", mIds.incrementAndGet()).put("status", "received");
                service.withArray("reports").add(report);
                return operation(in, action, true, report, null, null);
            }
            case "get_suppliers": return operation(in, action, true, mSuppliers, null, null);
            case "loan_amounts": return operation(in, action, true, loanAmounts(shopId), null, null);
            case "proposal": return proposal(shopId, service, in, args, action);
            case "requests": {
                boolean activeOnly = Boolean.parseBoolean(q.getOrDefault("active_only", "false"));
                ArrayNode out = JSON.createArrayNode();
                for (JsonNode r : service.path("requests")) {
                    int status = r.path("status").asInt();
                    if (!activeOnly || status < 20) out.add(r);
                }
                return operation(in, action, true, out, null, null);
            }
            default: throw new HttpError(400, "Unknown action " + action);
        }
    }

    private ObjectNode airtimeProduct(int id) {
        for (ObjectNode p : mAirtimeCatalog) if (p.get("idProduct").asInt() == id) return p;
        return null;
    }

    private static final int[] LOAN_DAYS = {30, 60, 90};
    private static final double LOAN_RATE_PER_30_DAYS = 0.05;

    /** Card sales (cents) of the last 90 days; half of it, in steps of 500, can be borrowed. */
    private double loanLimit(long shopId) {
        long since = now() - 90L * 86400, sum = 0;
        for (ObjectNode t : table("transactions:" + shopId).values()) {
            int type = t.path("type").asInt();
            if (type >= 1 && type <= 3 && t.path("result").asInt() == 0 && !t.path("cancelled").asBoolean() && t.path("added").asLong() >= since) {
                sum += t.path("amount").asLong() - t.path("amount_reversed").asLong();
            }
        }
        return Math.floor(sum / 100d / 2 / 500) * 500;
    }

    private static String commission(double amount, int days) {
        return money(amount * LOAN_RATE_PER_30_DAYS * days / 30);
    }

    private ArrayNode loanAmounts(long shopId) {
        ArrayNode out = JSON.createArrayNode();
        double limit = loanLimit(shopId);
        for (double amount = 500; amount <= limit; amount += 500) {
            for (int days : LOAN_DAYS) out.addObject().put("amount", amount).put("commission", commission(amount, days)).put("days", days);
        }
        return out;
    }

    /** A cash advance offer for the requested amount and term; stored as a request unless test. */
    private Object proposal(long shopId, ObjectNode service, ObjectNode in, JsonNode args, String action) {
        double amount = args.path("amount").asDouble();
        int days = args.path("reimbursement_days").asInt();
        boolean termOk = false;
        for (int d : LOAN_DAYS) termOk |= d == days;
        if (amount <= 0 || amount > loanLimit(shopId) || !termOk) {
            return operation(in, action, false, null, 40, "Amount or term not available for this shop.");
        }
        double commission = Double.parseDouble(commission(amount, days));
        double total = amount + commission;
        long id = mIds.incrementAndGet();
        ObjectNode r = JSON.createObjectNode().put("id", id).put("status", 0).put("status_text", "Requested")
                .put("amount", money(amount)).put("amount_reimbursed", "0.00")
                .put("added", now()).put("modified", now()).put("commission", money(commission))
                .put("reimbursement_days", days).put("total_due", money(total))
                .put("supplier", args.path("supplier").asInt()).put("usage", args.path("usage").asInt());
        ArrayNode schedule = r.putArray("reimbursemenet_schedule");
        ArrayNode reimbursements = r.putArray("reimbursements");
        int weeks = days / 7;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar due = dayStart(System.currentTimeMillis());
        for (int w = 1; w <= weeks; w++) {
            due.add(Calendar.DAY_OF_MONTH, 7);
            double part = w < weeks ? Math.floor(total / weeks * 100) / 100 : total - Math.floor(total / weeks * 100) / 100 * (weeks - 1);
            String value = money(part);
            schedule.addObject().put("date", fmt.format(due.getTime())).put("amount", value);
            reimbursements.addObject().put("id", mIds.incrementAndGet()).put("scheduled_date", fmt.format(due.getTime()))
                    .put("status", 0).put("amount", value).put("total", value).put("late_penalty", "0.00");
        }
        addStatusChange(r, 0, 0);
        if (!args.path("test").asBoolean()) {
            service.withArray("requests").add(r);
        }
        return operation(in, action, true, r, null, null);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long after(Map<String, String> q) {
        return Long.parseLong(q.getOrDefault("after", "0"));
    }

    private static String httpDate() {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return f.format(new java.util.Date());
    }

    private static JsonNode json(byte[] body) throws IOException {
        return body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Query parameters; a flag without a value (?deleted) maps to "". */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            q.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return q;
    }
}
