// Replacement for ksoap2 (org.ksoap2.serialization.SoapSerializationEnvelope): writes the outgoing
// SoapObject as XML and reads a response body back into SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET (ASMX) style: parameters are written in the operation's namespace, untyped. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The whole request document. */
    public String toXml() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
           .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
        write(xml, body);
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    private void write(StringBuilder xml, SoapObject object) {
        xml.append('<').append(object.getName()).append(" xmlns=\"").append(escape(object.getNamespace())).append("\">");
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = object.getPropertyInfo(i);
            Object value = info.getValue();
            if (value instanceof SoapObject) {
                write(xml, (SoapObject) value);
                continue;
            }
            xml.append('<').append(info.getName());
            // ksoap2 picks xsi:type from the value's class, for example xsd:int for an Integer,
            // but here every non-null leaf goes out as xsd:string.
            if (!dotNet && value != null) {
                xml.append(" xsi:type=\"xsd:string\"");
            }
            if (value == null) {
                xml.append(" xsi:nil=\"true\"/>");
            } else {
                xml.append('>').append(escape(value.toString())).append("</").append(info.getName()).append('>');
            }
        }
        xml.append("</").append(object.getName()).append('>');
    }

    /** Reads an element: one with child elements becomes a SoapObject, a leaf its text. */
    public static Object read(Element element) {
        boolean hasChildElements = false;
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                hasChildElements = true;
                break;
            }
        }
        if (!hasChildElements && element.getParentNode() != null
                && !"Body".equals(element.getParentNode().getLocalName())) {
            // A leaf comes back as its text String, where ksoap2 gives a SoapPrimitive, so a
            // caller that casts to SoapPrimitive fails here; toString() gives the text in both.
            return element.getTextContent();
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                object.addProperty(n.getLocalName(), read((Element) n));
            }
        }
        return object;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
