package com.symbol.xml;

import com.symbol.common.xml.ResponseBuilder;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Reads the parts of a request document and writes the answer into it. A section is a
 * characteristic named by its type; types and names match ignoring case. Lists are empty, not
 * null, when nothing matches.
 */
public class XmlParamCipher {

    /** The version of the section, or null when it gives none. */
    public static String getVersion(XmlDocument doc, String sec) {
        Element section = doc.section(sec);
        return section == null || !section.hasAttribute("version") ? null : section.getAttribute("version");
    }

    /** The top-level characteristic-query elements of that type: a query of the whole section. */
    public static String[] getQueryValues(XmlDocument doc, String sec) {
        ArrayList<String> types = new ArrayList<>();
        for (String type : names(doc.dom.getDocumentElement(), "characteristic-query", "type"))
            if (type.equalsIgnoreCase(sec))
                types.add(type);
        return types.toArray(new String[0]);
    }

    /** The types queried by characteristic-query elements that stand inside a characteristic. */
    public static String[] getActionValues(XmlDocument doc) {
        ArrayList<String> types = new ArrayList<>();
        NodeList queries = doc.dom.getElementsByTagName("characteristic-query");
        for (int i = 0; i < queries.getLength(); i++)
            if ("characteristic".equals(queries.item(i).getParentNode().getNodeName()))
                types.add(((Element) queries.item(i)).getAttribute("type"));
        return types.toArray(new String[0]);
    }

    /** The types of the top-level characteristics. */
    public static String[] getCharacteristicTypes(XmlDocument doc) {
        return names(doc.dom.getDocumentElement(), "characteristic", "type");
    }

    /** The types queried by characteristic-query elements in the section. */
    public static String[] getCharNames(XmlDocument doc, String sec) {
        return names(doc.section(sec), "characteristic-query", "type");
    }

    public static String[] getParamTypes(XmlDocument doc, String sec) {
        return names(doc.section(sec), "parm", "name");
    }

    public static String[] getQueryTypes(XmlDocument doc, String sec) {
        return names(doc.section(sec), "parm-query", "name");
    }

    public static String[] getNestedTypes(XmlDocument doc, String sec) {
        return names(doc.section(sec), "characteristic", "type");
    }

    /** The value of the section's parm of that name, or null when it has none. */
    public static String getParamValue(XmlDocument doc, String sec, String name) {
        for (Element parm : elements(doc.section(sec), "parm"))
            if (name.trim().equalsIgnoreCase(parm.getAttribute("name")))
                return parm.getAttribute("value");
        return null;
    }

    /** Each characteristic in the section, in order, as a document of its own. */
    public static String[] getSectionValues(XmlDocument doc, String sec) {
        ArrayList<String> sections = new ArrayList<>();
        for (Element nested : elements(doc.section(sec), "characteristic"))
            sections.add(XmlDocument.write(nested));
        return sections.toArray(new String[0]);
    }

    /** The value of the first parm of that name anywhere in the document, or null. */
    public static String getSectionText(XmlDocument doc, String name) {
        NodeList parms = doc.dom.getElementsByTagName("parm");
        for (int i = 0; i < parms.getLength(); i++)
            if (name.equalsIgnoreCase(((Element) parms.item(i)).getAttribute("name")))
                return ((Element) parms.item(i)).getAttribute("value");
        return null;
    }

    /** The characteristic of that type is replaced by the top element of part. */
    public static XmlDocument setNestedValue(XmlDocument doc, String type, XmlDocument part) {
        Element nested = doc.section(type);
        if (nested != null)
            nested.getParentNode().replaceChild(doc.dom.importNode(part.dom.getDocumentElement(), true), nested);
        return doc;
    }

    /** Each parm-query names[i] becomes a parm whose value is values[i]; a null value leaves it. */
    public static String buildQueryResult(XmlDocument doc, String[] names, String[] values) {
        for (int i = 0; i < names.length; i++) {
            NodeList queries = doc.dom.getElementsByTagName("parm-query");
            for (int q = 0; values[i] != null && q < queries.getLength(); q++) {
                Element query = (Element) queries.item(q);
                if (names[i].trim().equalsIgnoreCase(query.getAttribute("name"))) {
                    ((Element) doc.dom.renameNode(query, null, "parm")).setAttribute("value", values[i]);
                    break;
                }
            }
        }
        return doc.toString();
    }

    public static XmlDocument setDsdVersion(XmlDocument doc, String sec, String version) {
        Element section = doc.section(sec);
        if (section != null)
            section.setAttribute("version", version);
        return doc;
    }

    public static XmlDocument addParm(XmlDocument doc, String sec, String name, String value) {
        Element parm = doc.dom.createElement("parm");
        parm.setAttribute("name", name);
        parm.setAttribute("value", value);
        doc.section(sec).appendChild(parm);
        return doc;
    }

    /**
     * Marks the section, or where the document has none its first characteristic, as a
     * characteristic-error of that kind.
     */
    public static XmlDocument wrapSection(XmlDocument doc, String sec, String kind) {
        if (doc.section(sec) == null)
            sec = ((Element) doc.dom.getElementsByTagName("characteristic").item(0)).getAttribute("type");
        return ResponseBuilder.setErrorType(doc, sec, kind);
    }

    /** The section that wrapSection marked with that kind, alone. */
    public static String unwrapSection(XmlDocument doc, String sec, String kind) {
        NodeList errors = doc.dom.getElementsByTagName("characteristic-error");
        for (int i = 0; i < errors.getLength(); i++)
            if (kind.equals(((Element) errors.item(i)).getAttribute("desc")))
                return XmlDocument.write(errors.item(i));
        return doc.toString();
    }

    private static String[] names(Node parent, String tag, String attribute) {
        ArrayList<String> names = new ArrayList<>();
        for (Element e : elements(parent, tag))
            names.add(e.getAttribute(attribute));
        return names.toArray(new String[0]);
    }

    /** The child elements with that tag; none for a missing parent. */
    private static ArrayList<Element> elements(Node parent, String tag) {
        ArrayList<Element> found = new ArrayList<>();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (tag.equals(n.getNodeName()))
                found.add((Element) n);
        return found;
    }
}
