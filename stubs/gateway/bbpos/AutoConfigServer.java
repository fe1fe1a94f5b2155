// Stand-in for the reader maker's auto-config SOAP service (bbdevservice.asmx,
// getAutoConfigString(manf, model, apiVersion)), which is part of the BBPOS reader: a plain
// stand-in on localhost (JDK HttpServer). It answers each phone with an audio setting string
// worked out from the phone's maker, model and the reader API version. The code's URL stays as
// written; a run reaches this server through ksoap2's "ksoap2.baseUrl" system property.
package gateway.bbpos;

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
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.xml.parsers.DocumentBuilderFactory;

public class AutoConfigServer {
    public static final String PATH = "/bbdevservice.asmx";
    private static final String NS = "http://tempuri.org/";

    private final HttpServer mServer;

    public AutoConfigServer(int port) throws IOException {
        // The server binds only to the loopback address, so unlike the reader maker's remote SOAP
        // service it answers clients on this machine alone. A run reaches it by pointing ksoap2's
        // "ksoap2.baseUrl" system property at baseUrl().
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext(PATH, this::handle);
    }

    public AutoConfigServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + mServer.getAddress().getPort();
    }

    /** The setting string for a phone: 96 bytes of hex, fixed per maker, model and API version. */
    public static String settingsFor(String manufacturer, String model, String apiVersion) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; hex.length() < 192; i++) {
            for (byte b : sha256(i + "|" + manufacturer + "|" + model + "|" + apiVersion)) {
                hex.append(String.format("%02x", b));
            }
        }
        return hex.substring(0, 192);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        String response;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes()));
            Element call = (Element) doc.getElementsByTagNameNS(NS, "getAutoConfigString").item(0);
            if (call == null || action == null || !action.contains("getAutoConfigString")) {
                throw new IllegalArgumentException("Unknown operation " + action);
            }
            String settings = settingsFor(text(call, "manf"), text(call, "model"), text(call, "apiVersion"));
            response = envelope("<getAutoConfigStringResponse xmlns=\"" + NS + "\"><getAutoConfigStringResult>"
                    + settings + "</getAutoConfigStringResult></getAutoConfigStringResponse>");
        } catch (Exception e) {
            status = 500;
            response = envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;") + "</faultstring></soap:Fault>");
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(Element parent, String name) {
        org.w3c.dom.Node node = parent.getElementsByTagNameNS(NS, name).item(0);
        if (node == null) {
            throw new IllegalArgumentException("Missing " + name);
        }
        return node.getTextContent().trim();
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18925;
        AutoConfigServer server = new AutoConfigServer(port).start();
        System.out.println("Reader auto-config stand-in at " + server.baseUrl() + PATH
                + " (run the app with -D" + "ksoap2.baseUrl=" + server.baseUrl() + ")");
    }
}
