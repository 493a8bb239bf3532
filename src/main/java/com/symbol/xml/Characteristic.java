/*
 * Builds an in-memory tree from a DOM element that the parser accepts as a characteristic node,
 * then writes that tree back out as XML text in several variants. The constructor records the
 * node's flags, description, alternate value, prefix and self-closing state. It then recurses over
 * child nodes, wrapping parameter nodes in Parameter objects and nested characteristic nodes in
 * Characteristic objects. Parameters and children share one position counter, so every serializer
 * can rebuild the original interleaved order by asking, for each position, which list holds it.
 * The serializers differ in how they open and close tags and in what they substitute: a whole
 * subtree, a description, parameter text or a parameter's value.
 */
package com.symbol.xml;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

import org.w3c.dom.Node;

public class Characteristic {

    /**
     * Facade whose parser answers every question about DOM nodes here; it is passed unchanged to
     * each Parameter and child Characteristic, so the whole tree works through the same one.
     */
    final XmlFacade doc;
    /**
     * Position of this node among its parent's parameters and children taken together, assigned
     * through the parent's addChild; the serializers look it up to keep document order. Stays 0
     * for a node that is never added to a parent.
     */
    private int index = 0;
    private boolean hasValue;
    private boolean hasDescription;
    /**
     * The description stays empty unless the node has the value or description flag, in which case
     * it holds the desc attribute's text.
     */
    private String type, description = "";
    /**
     * Raw lists of Parameter and Characteristic objects. They are created only on the
     * constructor's successful path, so they stay null when the node is not a characteristic node
     * or parsing throws first; methods that read them then throw, and most turn that into a null
     * result.
     */
    private ArrayList children, attributes;
    private boolean compact;

    /**
     * altValue and prefix start empty but take whatever the parser returns; a null from it makes
     * the serializers fall back to the plain tag forms instead of the Alt or prefixed forms.
     */
    private String altValue = "";
    /**
     * True when the node's own start tag ended in '/>'; decides whether a closing tag may be
     * written and whether compact nodes return without content.
     */
    private boolean selfClosing = false;
    private String prefix = "";
    private int depth = 0;


    //Characteristic node constructor
    public Characteristic(final XmlFacade doc, final Node node) {

        // Assigned before the try, so the facade is set even if reading the node throws.
        this.doc = doc;


        // Any exception below, such as a flagged node without a desc attribute or node text
        // lacking '>', is logged when debugging is on and otherwise swallowed, leaving an object
        // whose later fields keep their defaults.
        try {

            // Only create if this is a valid chara node
            if (doc.parser.isCharacteristicNode(node)) {

                //Set type and 'hasvalue'/'hasdescription' values
                type = doc.parser.getType(node);
                hasValue = doc.parser.hasValueFlag(node);
                hasDescription = doc.parser.hasDescriptionFlag(node);

                // If it has a desc, text attribute, set it
                if (hasValue || hasDescription) description = node.getAttributes().getNamedItem("desc").getNodeValue();

                compact = doc.parser.isCompact(node);

                // Set cached attributes
                altValue = doc.parser.getAltValue(node);
                prefix = doc.parser.getPrefix(node);


                // The tag is self-closing when its first '>' is preceded by '/'.
                String nodeString = XmlDocument.nodeToString(node);

                if (XmlFacade.debugEnabled) Log.d("XmlParser", "CharacteristicObject: nodeString: " + nodeString);

                // Example: for node text like <x k="v"/> the character just before the first '>'
                // is '/', so selfClosing is true; only the first tag is inspected, so nested
                // content later in the string does not matter. With no '>' at all, indexOf gives
                // -1, charAt(-2) throws, and the catch ends construction before the lists exist.
                if (nodeString.charAt(nodeString.indexOf(">") - 1) == '/') {
                    selfClosing = true;
                } else {
                    selfClosing = false;
                }

                if (XmlFacade.debugEnabled) Log.d("XmlParser", "CharacteristicObject: endTag: " + selfClosing);


                // Create children and attribute array
                children = new ArrayList();
                // Both lists must exist before the loop, because addAttribute and addChild size
                // them to number each new entry.
                attributes = new ArrayList();


                //Recursively build all the subtrees of the current node from its
                //parameter and characteristic child nodes.

                for (Node childNode = doc.parser.getFirstChild(node); childNode != null; childNode = doc.parser.getNextSibling(childNode)) {

                    // Child nodes are visited in DOM order and each is added at once, so the
                    // shared counter numbers them 0, 1, 2 in that order; nodes that are neither
                    // parameters nor characteristics are skipped and take no position.
                    if (doc.parser.isParam(childNode)) {

                        // Create a characteristic param value

                        Parameter attParameter = new Parameter(doc, childNode);
                        addAttribute(attParameter);

                    } else if (doc.parser.isCharacteristicNode(childNode)) {

                        // Create a child characteristic

                        // Instantiate Characteristic and add to children
                        Characteristic childCharacteristic = new Characteristic(doc, childNode);
                        // The child's constructor builds its own whole subtree before the child is
                        // numbered and stored here.
                        addChild(childCharacteristic);

                    }
                }


            }


        } catch (final Exception e) {
            if (XmlFacade.debugEnabled) Log.d("XmlParser", "CharacteristicObject: Exception: " + e);
            e.getMessage();
        }

    }

    //Returns child count
    private int childCount() {
        // Sum of both lists; used as the next free position when adding and as the number of
        // positions to walk when serializing.
        return (attributes.size() + children.size());
    }


    //Returns the type of this characteristic.
    public String getCharacteristicNames() {

        // Returns type as stored, which is null when the constructor never reached the parser's
        // getType.
        String name = null;

        try {


            name = type;

        } catch (Exception e) {

        }

        return name;
    }


    //Returns the XML of this characteristic; the characteristic whose type equals targetCharName
    //is replaced by replacementCharacteristic without its start and end markers.
    public String toXml(String targetCharName, XmlDocument replacementCharacteristic) {

        // Returns null if anything throws, including when the lists were never created or a nested
        // call returns null, since requireNonNull below throws into this catch.
        String outputXML = null;

        try {


            StringBuilder outputXMLBuilder = new StringBuilder();

            // Form the opening tag of the XML.
            // Note we do not open a level here if the
            // characteristic is equal to the target char.

            if ((hasValue && !compact && !hasDescription && !type.equals(targetCharName))) {

                // The opening tag is chosen by the flags; every branch before the replacement
                // branch also requires the type to differ from targetCharName, so a matching node
                // always falls through to that branch.
                outputXMLBuilder.append(XmlDocument.openTagWithDesc(type, prefix, description));

            } else if (compact && !hasValue && !hasDescription && !type.equals(targetCharName) && selfClosing) {

                if (altValue == null) {
                    // A self-closing compact node is written as one tag and returned at once; its
                    // parameters and children are not written.
                    outputXMLBuilder.append(XmlDocument.selfClosingTag(type));
                } else {
                    outputXMLBuilder.append(XmlDocument.selfClosingTagAlt(type, altValue));
                }

                return (outputXMLBuilder.toString());

            } else if (compact && !hasValue && !hasDescription && !type.equals(targetCharName) && !selfClosing) {

                if (altValue == null) {
                    outputXMLBuilder.append(XmlDocument.compactOpenTag(type));
                } else {
                    outputXMLBuilder.append(XmlDocument.compactOpenTagAlt(type, altValue));
                }

            } else if (hasDescription && !type.equals(targetCharName)) {

                // Any description, also with a value or compact flag, opens the description tag
                // that the closing step below ends with closeDescTag.
                if (selfClosing) {
                    // Unlike the compact case, a self-closing description tag does not return
                    // early: content is still appended after it, and no closing tag follows
                    // because every closing branch below requires a tag that was not self-closing.
                    outputXMLBuilder.append(XmlDocument.selfClosingDesc(type, description));
                } else {
                    outputXMLBuilder.append(XmlDocument.openDescTag(type, description));
                }

            } else if (type.equals(targetCharName)) {

                // Always true at this point; a matching node is replaced wholesale, so its own
                // parameters, children and closing tag are skipped.
                if (type.equals(targetCharName)) {
                    //If we match up with the target char, output the replacement
                    //with its start and end markers removed.
                    String characteristicStringReplace = XmlDocument.startMarker();
                    String characteristicStringReplace2 = XmlDocument.endMarker();
                    String characteristicToReturn = "";
                    // Example: if the replacement's toString is the start marker, then <a/>, then
                    // the end marker, only <a/> is written. String.replace removes every
                    // occurrence of each marker, not just the outer ones. The same target and
                    // replacement pass down the recursion, so a match at any depth is replaced.
                    characteristicToReturn = replacementCharacteristic.toString().replace(characteristicStringReplace, "").replace(characteristicStringReplace2, "");
                    return outputXMLBuilder.append(characteristicToReturn).toString();
                }


            } else {

                if (prefix == null) {
                    // Reached by nodes not matched by the earlier branches, for example one with
                    // no flags or one with both the value and compact flags.
                    outputXMLBuilder.append(XmlDocument.openTag(type));
                } else {
                    outputXMLBuilder.append(XmlDocument.openTagPrefixed(type, prefix));
                }


            }


            int charCount = childCount();

            int attributesIndex = 0;
            int childrenIndex = 0;
            boolean charFound = false;

            //Expand all the children and attributes of a node in their original order
            for (int c = 0; c < charCount; c++) {
                // For each position c, parameters are searched first; if one has index c it is
                // written, otherwise the children are searched. Example: a parameter numbered 0, a
                // child numbered 1 and a parameter numbered 2 come out in that order. The nested
                // search makes the walk quadratic in the number of entries.
                for (attributesIndex = 0; attributesIndex < attributes.size(); attributesIndex++) {
                    if (((Parameter) attributes.get(attributesIndex)).index == c) {
                        charFound = true;
                        break;
                    }
                }

                if (charFound) {

                    // The parameter form is picked by its two boolean queries: neither true gives
                    // toXmlDescribed, countChildren true gives toXmlValue whatever getValue says,
                    // and only getValue true gives toXmlAlt.
                    if ((!((Parameter) attributes.get(attributesIndex)).getValue()) && (!((Parameter) attributes.get(attributesIndex)).countChildren())) {
                        outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlDescribed());
                    } else if (((Parameter) attributes.get(attributesIndex)).countChildren()) {
                        outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlValue());
                    } else {
                        outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlAlt());
                    }

                } else {
                    for (childrenIndex = 0; childrenIndex < children.size(); childrenIndex++) {
                        if (((Characteristic) children.get(childrenIndex)).index == c) {
                            // Children recurse with the same arguments, so the target is searched
                            // for in the whole subtree.
                            outputXMLBuilder.append(Objects.requireNonNull(((Characteristic) children.get(childrenIndex)).toXml(targetCharName, replacementCharacteristic)));
                            break;
                        }
                    }
                }

                // Reset so the next position starts a fresh search; left true, a position held by
                // a child would read the parameter list at its size and throw.
                charFound = false;
            }


            // Only close this if we have a new node and not equal to
            // the targetChar passed to it.

            if ((!type.equals(targetCharName)) && hasValue && !compact && !hasDescription && !selfClosing) {
                // Closing uses the same flag tests as the opening; any self-closing node gets no
                // closing tag here, and a node matching the target never gets this far because it
                // returned above.
                outputXMLBuilder.append(XmlDocument.closeValueTag());
            } else if ((!type.equals(targetCharName)) && compact && !hasValue && !selfClosing && !hasDescription) {
                outputXMLBuilder.append(XmlDocument.closeCompactTag());
            } else if ((!type.equals(targetCharName)) && !hasDescription && !selfClosing) {
                outputXMLBuilder.append(XmlDocument.closeTag());
            } else if ((!type.equals(targetCharName)) && hasDescription && !selfClosing) {
                outputXMLBuilder.append(XmlDocument.closeDescTag());
            }

            //Last step, return
            outputXML = outputXMLBuilder.toString();

        } catch (final Exception e) {

            outputXML = null;
        }

        return outputXML;
    }


    //Returns the XML of this characteristic, using replacementValue as the description
    //of the characteristic whose type equals targetCharName.
    public String replaceCharacteristic(String targetCharName, String replacementValue) {

        // Walks the same tree as toXml, but instead of splicing in a document it gives each node
        // whose type equals targetCharName the text replacementValue as its description and keeps
        // that node's content. The same arguments go to every child, so all matching nodes at any
        // depth change. Returns null on any exception.
        String outputXML = null;

        //formCharOpened denotes whether the plain opening tag was written in this call
        //and must still be closed when the tag is self-closing.

        boolean formCharOpened = false;

        try {

            StringBuilder outputXMLBuilder = new StringBuilder();

            //Check if the targetCharName matches this characteristic
            if (((type.equals(targetCharName)) && (!compact))) {

                // A non-compact target is written with its prefix and the replacement description
                // whatever its other flags, and is closed by closeValueTag below.
                outputXMLBuilder.append(XmlDocument.openTagWithDesc(type, prefix, replacementValue));

            } else if ((hasValue && !compact && !hasDescription)) { //If this char has a value attribute

                // A non-target value node without description keeps its own description from the
                // constructor.
                outputXMLBuilder.append(XmlDocument.openTagWithDesc(type, prefix, description));

            } else if ((type.equals(targetCharName)) && (compact)) {

                //selfClosing means that there was a trailing slash on the xml tag
                if (selfClosing) {
                    // A compact target uses the description tag forms with the replacement text,
                    // self-closing or open as the original tag was.
                    outputXMLBuilder.append(XmlDocument.selfClosingDesc(type, replacementValue));
                } else {
                    outputXMLBuilder.append(XmlDocument.openDescTag(type, replacementValue));
                }
            } else if (!hasValue && !compact && hasDescription) {
                if (selfClosing) {
                    outputXMLBuilder.append(XmlDocument.selfClosingDesc(type, description));
                } else {
                    outputXMLBuilder.append(XmlDocument.openDescTag(type, description));
                }


            } else if (compact && !hasValue && !hasDescription && selfClosing) {

                if (altValue == null) {
                    // Returns early as in toXml, so the content of a self-closing compact node is
                    // not written.
                    outputXMLBuilder.append(XmlDocument.selfClosingTag(type));
                } else {
                    outputXMLBuilder.append(XmlDocument.selfClosingTagAlt(type, altValue));
                }

                return (outputXMLBuilder.toString());

            } else if (compact && !hasValue && !hasDescription && !selfClosing) {

                if (altValue == null) {
                    outputXMLBuilder.append(XmlDocument.compactOpenTag(type));
                } else {
                    outputXMLBuilder.append(XmlDocument.compactOpenTagAlt(type, altValue));
                }

            } else {

                if (prefix == null) {
                    outputXMLBuilder.append(XmlDocument.openTag(type));
                } else {
                    outputXMLBuilder.append(XmlDocument.openTagPrefixed(type, prefix));
                }

                if (XmlFacade.debugEnabled)
                    Log.d("XmlParser", "ToXML: bFormCharOpen=" + true);
                // Only this plain branch sets the flag. Example: a non-compact node with no value,
                // no description and a self-closing tag fails every earlier closing test below and
                // is closed only through this flag.
                formCharOpened = true;

            }


            int charCount = childCount();
            int attributesIndex = 0;
            int childrenIndex = 0;
            boolean charFound = false;

            //Expand all the children and attributes of a node
            for (int c = 0; c < charCount; c++) {
                for (attributesIndex = 0; attributesIndex < attributes.size(); attributesIndex++) {
                    if (((Parameter) attributes.get(attributesIndex)).index == c) {
                        charFound = true;
                        break;
                    }
                }

                if (charFound) {

                    if ((!((Parameter) attributes.get(attributesIndex)).getValue()) && (!((Parameter) attributes.get(attributesIndex)).countChildren())) {
                        outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlDescribed());
                    } else if (((Parameter) attributes.get(attributesIndex)).countChildren()) {
                        outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlValue());
                    } else {
                        outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlAlt());
                    }

                } else {
                    for (childrenIndex = 0; childrenIndex < children.size(); childrenIndex++) {

                        if (((Characteristic) children.get(childrenIndex)).index == c) {
                            // requireNonNull turns a child's null result into an exception, so one
                            // failing child makes this whole call return null.
                            outputXMLBuilder.append(Objects.requireNonNull(((Characteristic) children.get(childrenIndex)).replaceCharacteristic(targetCharName, replacementValue)));
                            break;
                        }
                    }
                }

                charFound = false;
            }


            if (XmlFacade.debugEnabled)
                Log.d("XmlParser", "ToXML: append formCharClose: builder.toString()=" + outputXMLBuilder.toString());

            // Close the tag opened above.

            if (((type.equals(targetCharName)) || (hasValue && !hasDescription)) && !compact) {
                // A non-compact target, or a non-compact value node without description, is closed
                // with closeValueTag even when self-closing, since this test does not look at
                // selfClosing.
                outputXMLBuilder.append(XmlDocument.closeValueTag());
            }
            else if (((type.equals(targetCharName)) || hasDescription) && !hasValue && !selfClosing) {
                // Compact targets and described nodes without a value use closeDescTag; a
                // described node that also has a value falls through to the later branches.
                outputXMLBuilder.append(XmlDocument.closeDescTag());
            } else if (((compact) && !hasValue && !selfClosing && !hasDescription)) {
                outputXMLBuilder.append(XmlDocument.closeCompactTag());
            } else if (!selfClosing) {
                //Add a closing tag for our current node.
                outputXMLBuilder.append(XmlDocument.closeTag());
            } else if (formCharOpened && selfClosing) {
                // A self-closing tag opened by the plain branch above still needs its closeTag,
                // since the original self-closing form was not written.
                outputXMLBuilder.append(XmlDocument.closeTag());

                if (XmlFacade.debugEnabled)
                    Log.d("XmlParser", "ToXML: append formCharClose: bFormCharOpen=" + formCharOpened);
            }

            //Last step, return
            outputXML = outputXMLBuilder.toString();

        } catch (final Exception e) {

            outputXML = null;
        }

        return outputXML;
    }


    //Returns the XML of this characteristic with the parameters substituted by their toXmlSubstituted() output.
    public String toXmlSubstituted(String targetCharName, String replacementString, String adjacentString) {

        // Unlike the other two serializers, this one never compares characteristic types;
        // targetCharName, replacementString and adjacentString are only passed down to child
        // characteristics and to parameters with neither flag. Returns null on any exception.
        String outputXML = null;

        try {

            StringBuilder outputXMLBuilder = new StringBuilder();


            if (hasValue && !compact && !hasDescription) {// If we have a value and are not compact and don't have a description

                outputXMLBuilder.append(XmlDocument.openTagWithDesc(type, prefix, description));

            } else if ((!hasValue && !compact && hasDescription)) {

                if (selfClosing) {
                    outputXMLBuilder.append(XmlDocument.selfClosingDesc(type, description));
                } else {
                    outputXMLBuilder.append(XmlDocument.openDescTag(type, description));
                }

            } else if (compact && !hasValue && !hasDescription && selfClosing) {

                if (altValue == null) {
                    outputXMLBuilder.append(XmlDocument.selfClosingTag(type));
                } else {
                    outputXMLBuilder.append(XmlDocument.selfClosingTagAlt(type, altValue));
                }

                return (outputXMLBuilder.toString());

            } else if (compact && !hasValue && !hasDescription && !selfClosing) {

                if (altValue == null) {
                    outputXMLBuilder.append(XmlDocument.compactOpenTag(type));
                } else {
                    outputXMLBuilder.append(XmlDocument.compactOpenTagAlt(type, altValue));
                }

            } else if (!hasDescription) {
                // Only nodes without a description reach the plain opening tag. A described node
                // that also has a value or the compact flag writes no opening tag, and no closing
                // branch below matches it either, so only its content is output.
                if (prefix == null) {
                    outputXMLBuilder.append(XmlDocument.openTag(type));
                } else {
                    outputXMLBuilder.append(XmlDocument.openTagPrefixed(type, prefix));
                }
            }


            int charCount = childCount();

            int attributesIndex = 0;
            int childrenIndex = 0;
            boolean charFound = false;

            //Expand all the children and attributes of a node
            for (int c = 0; c < charCount; c++) {
                for (attributesIndex = 0; attributesIndex < attributes.size(); attributesIndex++) {
                    if (((Parameter) attributes.get(attributesIndex)).index == c) {
                        charFound = true;
                        break;
                    }
                }

                if (charFound) {

                    if ((!((Parameter) attributes.get(attributesIndex)).getValue()) && (!((Parameter) attributes.get(attributesIndex)).countChildren())) {

                        // Substitution applies only to parameters for which neither query is true;
                        // the others are written as in toXml.
                        outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlSubstituted(targetCharName, replacementString, adjacentString));

                    } else if (((Parameter) attributes.get(attributesIndex)).countChildren()) {
                        outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlValue());

                    } else {
                        outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlAlt());
                    }

                } else {
                    for (childrenIndex = 0; childrenIndex < children.size(); childrenIndex++) {

                        if (((Characteristic) children.get(childrenIndex)).index == c) {
                            outputXMLBuilder.append(Objects.requireNonNull(((Characteristic) children.get(childrenIndex)).toXmlSubstituted(targetCharName, replacementString, adjacentString)));
                            break;
                        }
                    }
                }

                charFound = false;
            }


            // Close the tag opened above, unless it was self-closing.

            if (!compact && !hasValue && !hasDescription && !selfClosing) {
                // Each closing branch requires a tag that was not self-closing, so a self-closing
                // opening written above gets no closing tag.
                outputXMLBuilder.append(XmlDocument.closeTag());

            } else if (hasValue && !compact && !hasDescription && !selfClosing) {
                outputXMLBuilder.append(XmlDocument.closeValueTag());

            } else if (compact && !hasValue && !hasDescription && !selfClosing) {
                outputXMLBuilder.append(XmlDocument.closeCompactTag());

            } else if (!compact && !hasValue && hasDescription && !selfClosing) {
                outputXMLBuilder.append(XmlDocument.closeDescTag());
            }


            outputXML = outputXMLBuilder.toString();

        } catch (final Exception e) {

            outputXML = null;
        }

        return outputXML;
    }



    //Sets the index value of the current charateristic object
    public void setIndex(int i) {

        try {

            // Called from the parent's addChild with the parent's count before the add.
            this.index = i;

        } catch (Exception e) {


        }
    }


    //Adds a child characteristic to the current characteristic object.
    public void addChild(Characteristic child) {

        try {

            // Numbering happens before the add, so the count reflects only earlier entries: the
            // first entry of either kind gets 0, the next 1, and so on across both lists. If the
            // lists do not exist yet, this throws into the catch and the child is dropped.
            child.setIndex(this.childCount());
            children.add(child);

        } catch (final Exception e) {

            e.getMessage();

        }
    }


    //Appends a parameter to the current node.
    public void addAttribute(Parameter attribute) {

        try {
            // Uses the same shared counter as addChild; the serializers then match positions
            // against the parameter's index field.
            attribute.setPosition(this.childCount());
            attributes.add(attribute);

        } catch (final Exception e) {

            e.getMessage();

        }
    }


    //Sets the characteristic prefix.
    public void setPrefix(String characteristicPrefix) {

        try {

            // Changes only this node; children keep their own prefixes. A null here makes later
            // serializers write the plain openTag instead of the prefixed form.
            prefix = characteristicPrefix;

        } catch (final Exception e) {


        }


    }


    //Returns whether this characteristic is compact.
    public boolean isCompact() {

        // Returns the flag read by the constructor, false when construction stopped before it was
        // set.
        boolean compactString = false;

        try {


            compactString = compact;

        } catch (Exception e) {

        }

        return compactString;

    }


    /**
     * Serializes each immediate child separately through replaceCharacteristic and returns the
     * pieces in child order, each between the start and end markers that toXml strips from a
     * replacement. Parameters of this node are not included. Returns null if anything throws, for
     * example when the child list was never created.
     */
    public String[] toXmlChildren(String targetCharName, String replacementString) {

        String[] xmlChildArray = null;

        try {


            StringBuilder outputXMLBuilder = new StringBuilder();
            ArrayList xmlChildArrayList = new ArrayList();

            //go through all the children and get their strings, each wrapped in start and end markers.
            for (int k = 0; k < children.size(); k++) {

                outputXMLBuilder.append(XmlDocument.startMarker());
                outputXMLBuilder.append(((Characteristic) children.get(k)).replaceCharacteristic(targetCharName, replacementString));
                outputXMLBuilder.append(XmlDocument.endMarker());

                xmlChildArrayList.add(outputXMLBuilder.toString());
                // Cleared after each child, so every array entry holds exactly one wrapped child.
                outputXMLBuilder.setLength(0);
            }

            xmlChildArray = (String[]) xmlChildArrayList.toArray(new String[xmlChildArrayList.size()]);

        } catch (Exception e) {

        }

        return xmlChildArray;
    }


    /**
     * Gets the prefix of this characteristic.
     */
    public String getPrefix() {

        // May be null or empty, as taken from the parser or set through setPrefix.
        String prefixString = null;

        try {

            prefixString = prefix;

        } catch (Exception e) {

        }

        return prefixString;
    }


    //Returns the XML of this characteristic with every parameter whose type matches targetParmType
    //(ignoring case) set to targetReplacementString.
    public String toXmlNamed(String targetParmType, String targetReplacementString) {

        // This method has no try block, so any exception, such as one from lists that were never
        // created, reaches the caller instead of producing null.
        StringBuilder outputXMLBuilder = new StringBuilder();

        // A compact node without a value is written self-closing, without children, only when
        // its tag was self-closing; otherwise it is opened as compact and its children follow.
        if (hasValue && !compact) {

            outputXMLBuilder.append(XmlDocument.openTagWithDesc(type, prefix, description));

        } else if (compact && !hasValue && selfClosing) {

            if (altValue == null) {
                outputXMLBuilder.append(XmlDocument.selfClosingTag(type));
            } else {
                outputXMLBuilder.append(XmlDocument.selfClosingTagAlt(type, altValue));
            }

            return (outputXMLBuilder.toString());

        } else if (compact && !hasValue) {

            if (altValue == null) {
                outputXMLBuilder.append(XmlDocument.compactOpenTag(type));
            } else {
                outputXMLBuilder.append(XmlDocument.compactOpenTagAlt(type, altValue));
            }

        } else {

            if (prefix == null) {
                outputXMLBuilder.append(XmlDocument.openTag(type));
            } else {
                outputXMLBuilder.append(XmlDocument.openTagPrefixed(type, prefix));
            }
        }


        int charCount = childCount();

        int attributesIndex = 0;
        int childrenIndex = 0;
        boolean charFound = false;

        //Expand all the children and attributes of a node
        for (int c = 0; c < charCount; c++) {
            for (attributesIndex = 0; attributesIndex < attributes.size(); attributesIndex++) {
                if (((Parameter) attributes.get(attributesIndex)).index == c) {
                    charFound = true;
                    break;
                }
            }

            if (charFound) {

                // The match ignores case and calls setValue on the Parameter stored in this tree,
                // not on a copy, so whatever setValue changes stays in place for every later
                // serialization of the tree.
                if (((Parameter) attributes.get(attributesIndex)).type.equalsIgnoreCase(targetParmType)) {
                    ((Parameter) attributes.get(attributesIndex)).setValue(targetReplacementString);
                }


                if ((!((Parameter) attributes.get(attributesIndex)).getValue()) && (!((Parameter) attributes.get(attributesIndex)).countChildren())) {
                    outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlDescribed());
                } else if (((Parameter) attributes.get(attributesIndex)).countChildren()) {
                    outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlValue());
                } else {
                    outputXMLBuilder.append(((Parameter) attributes.get(attributesIndex)).toXmlAlt());
                }

            } else {
                for (childrenIndex = 0; childrenIndex < children.size(); childrenIndex++) {

                    if (((Characteristic) children.get(childrenIndex)).index == c) {

                        //This is a recursive call
                        outputXMLBuilder.append(((Characteristic) children.get(childrenIndex)).toXmlNamed(targetParmType, targetReplacementString));
                        break;

                    }
                }
            }

            charFound = false;
        }


        // Each closing tag matches the opening tag written above; the description flag is not
        // considered, unlike the other serializers.
        if (hasValue && !compact) { // If we have a value...

            outputXMLBuilder.append(XmlDocument.closeValueTag());

        } else if (compact && !hasValue) {

            outputXMLBuilder.append(XmlDocument.closeCompactTag());

        } else {

            // A non-compact node without a value still gets closeTag here even when its tag was
            // self-closing; only compact self-closing nodes returned early above.
            outputXMLBuilder.append(XmlDocument.closeTag());

        }

        return (outputXMLBuilder.toString());
    }


    //This function inspects its immediate parameters and returns the types of those that are param types.
    public String[] getAttributeNames() {

        String[] attributeNames = null;

        try {


            ArrayList attributeNameArrayList = new ArrayList();

            for (int i = 0; i < attributes.size(); i++) {

                // Only parameters answering isParamType are listed, in their list order. Returns
                // an empty array when none match and null on exception.
                if (((Parameter) attributes.get(i)).isParamType()) {
                    attributeNameArrayList.add(((Parameter) attributes.get(i)).type);
                }

            }

            attributeNames = (String[]) attributeNameArrayList.toArray(new String[attributeNameArrayList.size()]);


        } catch (Exception e) {

        }

        return attributeNames;
    }


    /**
     * Returns the type of every immediate child in the order they were added, including null
     * types; returns null when the child list is missing.
     */
    public String[] getChildTypes() {

        String[] childTypes = null;

        try {

            ArrayList charTypeArrayList = new ArrayList();

            for (int i = 0; i < children.size(); i++) {

                charTypeArrayList.add(((Characteristic) children.get(i)).getCharacteristicNames());

            }

            childTypes = (String[]) charTypeArrayList.toArray(new String[charTypeArrayList.size()]);


        } catch (Exception e) {

        }


        return childTypes;
    }


    /**
     * Returns the types of the immediate children that are compact.
     */
    public String[] getCompactChildTypes() {

        String[] childTypes = null;

        try {

            ArrayList charTypeArrayList = new ArrayList();

            for (int i = 0; i < children.size(); i++) {
                // Non-compact children are skipped. The result is an empty array when no child is
                // compact and null on exception.
                if (((Characteristic) children.get(i)).isCompact()) {
                    charTypeArrayList.add(((Characteristic) children.get(i)).getCharacteristicNames());
                }
            }

            childTypes = (String[]) charTypeArrayList.toArray(new String[charTypeArrayList.size()]);

        } catch (Exception e) {


        }

        return childTypes;
    }


    @Override
    public String toString() {

        String outString = null;

        try {

            StringBuilder outputXMLBuilder = new StringBuilder();
            // Builds debug text rather than XML: a header line, then one line per parameter
            // prefixed with this node's type, then each child's own text.
            String outputXMLIdentifier = "Char: Type=" + type;

            outputXMLBuilder.append(outputXMLIdentifier + "\n\n");

            for (int i = 0; i < attributes.size(); i++) {

                outputXMLBuilder.append(outputXMLIdentifier + "; " + ((Parameter) attributes.get(i)).toString());
                outputXMLBuilder.append("\n");
                outputXMLBuilder.append("\n");

            }

            for (int i = 0; i < children.size(); i++) {
                // Each child's full text is prefixed only once with this node's identifier, so
                // only the first line of a nested block carries the parent's type.
                outputXMLBuilder.append(outputXMLIdentifier + "; " + ((Characteristic) children.get(i)).toString());

            }

            outString = outputXMLBuilder.toString();

        } catch (Exception e) {

        }

        return outString;
    }


}
