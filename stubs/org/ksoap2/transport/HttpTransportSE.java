// Replacement for ksoap2 (org.ksoap2.transport.HttpTransportSE): posts the envelope over HTTP
// (SOAP 1.1: text/xml and a SOAPAction header) and reads the response body into the envelope.
// The system property "ksoap2.baseUrl" (e.g. http://localhost:18925), when set, replaces the
// scheme, host and port of every URL, so a run can reach a local stand-in service without any
// change to the URL the code names.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    public static final String BASE_URL_PROPERTY = "ksoap2.baseUrl";

    private final String mUrl;
    private int mTimeout = 20000;

    public HttpTransportSE(String url) {
        mUrl = url;
    }

    public HttpTransportSE(String url, int timeout) {
        mUrl = url;
        mTimeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        // Only a SoapSerializationEnvelope works here: a plain SoapEnvelope, which ksoap2's
        // transport accepts, throws ClassCastException.
        byte[] request = ((SoapSerializationEnvelope) envelope).toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(target()).openConnection();
        connection.setConnectTimeout(mTimeout);
        connection.setReadTimeout(mTimeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] body = in == null ? new byte[0] : readAll(in);
        connection.disconnect();
        if (body.length == 0) {
            throw new IOException("HTTP " + code + " with no SOAP response.");
        }

        Element bodyElement;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
            bodyElement = (Element) doc.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
        } catch (Exception e) {
            throw new XmlPullParserException("Unreadable SOAP response: " + e.getMessage());
        }
        if (bodyElement == null) {
            throw new XmlPullParserException("SOAP response without a Body.");
        }
        for (Node n = bodyElement.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if ("Fault".equals(n.getLocalName())) {
                // ksoap2 fills a SoapFault's faultcode and faultstring fields, but this stub has
                // no such fields, only a message made of all the fault element's text after "SOAP
                // fault: ".
                envelope.bodyIn = new SoapFault("SOAP fault: " + n.getTextContent().trim());
                return;
            }
            envelope.bodyIn = SoapSerializationEnvelope.read((Element) n);
            return;
        }
        envelope.bodyIn = null;
    }

    private String target() {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return mUrl;
        }
        int hostStart = mUrl.indexOf("://") + 3;
        int pathStart = mUrl.indexOf('/', hostStart);
        String path = pathStart < 0 ? "" : mUrl.substring(pathStart);
        return base.replaceAll("/+$", "") + path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
