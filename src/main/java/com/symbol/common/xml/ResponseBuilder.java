package com.symbol.common.xml;

import com.symbol.xml.XmlDocument;
import com.symbol.xml.XmlParamCipher;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes failures into a request document, which then becomes the answer: a failed section turns
 * into a characteristic-error, a failed parm or parm-query into a parm-error.
 */
public class ResponseBuilder {

    /** The value of the first parm of that name anywhere in the document, or null. */
    public static String getParmValue(XmlDocument doc, String name) {
        return XmlParamCipher.getSectionText(doc, name);
    }

    /** The section becomes a characteristic-error whose desc is the kind; its children stay. */
    public static XmlDocument setErrorType(XmlDocument doc, String sec, String kind) {
        Element section = doc.section(sec);
        section = (Element) section.getOwnerDocument().renameNode(section, null, "characteristic-error");
        section.setAttribute("desc", kind);
        return doc;
    }

    /**
     * The section's parm or parm-query of that name becomes a parm-error, added at the end of the
     * section where there is none. Returns the document's text.
     */
    public static String createErrorResponse(XmlDocument doc, String sec, String name, String value, String msg) {
        Element section = doc.section(sec);
        Element parm = null;
        for (Node n = section.getFirstChild(); n != null && parm == null; n = n.getNextSibling())
            if (("parm".equals(n.getNodeName()) || "parm-query".equals(n.getNodeName()))
                    && name.trim().equalsIgnoreCase(((Element) n).getAttribute("name")))
                parm = (Element) n;
        if (parm == null) {
            parm = (Element) section.appendChild(section.getOwnerDocument().createElement("parm-error"));
            parm.setAttribute("name", name);
        }
        parm = (Element) section.getOwnerDocument().renameNode(parm, null, "parm-error");
        parm.setAttribute("value", value);
        parm.setAttribute("desc", msg);
        return doc.toString();
    }

    /** The characteristic-error's desc becomes msg. Returns the document's text. */
    public static String finishError(XmlDocument doc, String sec, String msg) {
        doc.section(sec).setAttribute("desc", msg);
        return doc.toString();
    }
}
