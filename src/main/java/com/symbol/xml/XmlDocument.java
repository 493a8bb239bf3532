/*
 * Parses a provisioning text into a DOM tree kept in dom, which this package's other classes read
 * and rewrite in place. toString serialises the current tree, changes included, through an
 * identity Transformer with the XML declaration left out. The static builders return text pieces
 * that, joined in nesting order, make a new request with escaped attribute values. section looks
 * up a characteristic by type for the readers and writers that work on one section.
 */
package com.symbol.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * A provisioning document: the tree of a wap-provisioningdoc text, written back by toString()
 * without an XML declaration. The static methods give the text pieces that build a new one.
 */
public class XmlDocument {

    /**
     * Package-private so that XmlParamCipher can walk and rename nodes directly; every such change
     * shows in the next toString.
     */
    final Document dom;

    /**
     * Any parse failure, such as malformed text, becomes an unchecked IllegalArgumentException
     * whose message holds the whole input.
     */
    public XmlDocument(String xml) {
        try {
            dom = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an XML document: " + xml, e);
        }
    }

    public static String startDocument() {
        return "<wap-provisioningdoc>";
    }

    public static String endDocument() {
        return "</wap-provisioningdoc>";
    }

    /**
     * The characteristic opened here is closed by endElement, so the two calls must pair up around
     * the section's parms.
     */
    public static String startSection(String type) {
        return "<characteristic type=\"" + escape(type) + "\">";
    }

    /**
     * For example, element("a", "x<y") gives <parm name="a" value="x&lt;y"/>.
     */
    public static String element(String name, String value) {
        return "<parm name=\"" + escape(name) + "\" value=\"" + escape(value) + "\"/>";
    }

    public static String endElement() {
        return "</characteristic>";
    }

    /**
     * The first characteristic, or characteristic-error, of that type (case ignored) in document
     * order, the top element included; null when there is none.
     */
    public Element section(String type) {
        // The "*" list holds every element in document order, root first, so the first match may
        // be an outer section even when a nested one has the same type.
        NodeList all = dom.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            // Matching characteristic-error too lets later calls, such as finishError, find a
            // section after setErrorType has renamed it.
            if ((e.getTagName().equals("characteristic") || e.getTagName().equals("characteristic-error"))
                    && type.equalsIgnoreCase(e.getAttribute("type")))
                return e;
        }
        return null;
    }

    @Override
    public String toString() {
        return write(dom);
    }

    /**
     * Takes any node, so that a single characteristic can be written out on its own; a failing
     * transform becomes an IllegalStateException.
     */
    static String write(Node node) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The ampersand is replaced first, or the & in &lt; and &quot; would be escaped a second time;
     * a null text throws NullPointerException.
     */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
