// Stand-in for the XML parser's document: hands on to a JDK DOM document; the elements it
// gives out are XMLElements over the JDK elements.
package oracle.xml.parser.v2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

/**
 * Unlike the parser's own class, this one only forwards to a JDK DOM document, and the elements it
 * hands out are proxies over JDK elements.
 */
public class XMLDocument implements Document {
    private final Document doc;

    public XMLDocument() {
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JDK node behind a node this document gave out. */
    static Node unwrap(Node n) {
        // Only proxies made by wrap are opened; any other node goes to the JDK as it is.
        return n != null && Proxy.isProxyClass(n.getClass()) && Proxy.getInvocationHandler(n) instanceof Handler
               ? ((Handler)Proxy.getInvocationHandler(n)).target : n;
    }

    /** A JDK element as an XMLElement; other nodes as they are. */
    static Node wrap(Node n) {
        if (!(n instanceof Element) || n instanceof XMLElement) {
            return n;
        }
        // Each call makes a new proxy, so wrapping one element twice gives two objects that are
        // not ==.
        return (Node)Proxy.newProxyInstance(XMLElement.class.getClassLoader(), new Class<?>[] { XMLElement.class },
                                            new Handler(n));
    }

    static NodeList wrap(final NodeList list) {
        return new NodeList() {
            public Node item(int index) {
                return wrap(list.item(index));
            }

            public int getLength() {
                return list.getLength();
            }
        };
    }

    /**
     * Calls on an element reach the JDK element, so its getOwnerDocument gives the JDK document,
     * not this XMLDocument.
     */
    private static class Handler implements InvocationHandler {
        private final Node target;

        Handler(Node target) {
            this.target = target;
        }

        public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
            // Proxy arguments are swapped for their JDK nodes before the call, so the JDK DOM
            // receives its own nodes.
            for (int i = 0; args != null && i < args.length; i++) {
                if (args[i] instanceof Node) {
                    args[i] = unwrap((Node)args[i]);
                }
            }
            try {
                Object result = m.invoke(target, args);
                return result instanceof Node ? wrap((Node)result) :
                       result instanceof NodeList ? wrap((NodeList)result) : result;
            } catch (InvocationTargetException e) {
                // The method's own exception, such as a DOMException, is rethrown instead of the
                // reflection wrapper.
                throw e.getCause();
            }
        }
    }

    public String getNodeName() { return doc.getNodeName(); }
    public String getNodeValue() { return doc.getNodeValue(); }
    public void setNodeValue(String v) { doc.setNodeValue(v); }
    public short getNodeType() { return doc.getNodeType(); }
    public Node getParentNode() { return doc.getParentNode(); }
    public NodeList getChildNodes() { return wrap(doc.getChildNodes()); }
    public Node getFirstChild() { return wrap(doc.getFirstChild()); }
    public Node getLastChild() { return wrap(doc.getLastChild()); }
    public Node getPreviousSibling() { return doc.getPreviousSibling(); }
    public Node getNextSibling() { return doc.getNextSibling(); }
    public NamedNodeMap getAttributes() { return doc.getAttributes(); }
    public Document getOwnerDocument() { return doc.getOwnerDocument(); }
    public Node insertBefore(Node n, Node ref) { return wrap(doc.insertBefore(unwrap(n), unwrap(ref))); }
    public Node replaceChild(Node n, Node old) { return wrap(doc.replaceChild(unwrap(n), unwrap(old))); }
    public Node removeChild(Node old) { return wrap(doc.removeChild(unwrap(old))); }
    public Node appendChild(Node n) { return wrap(doc.appendChild(unwrap(n))); }
    public boolean hasChildNodes() { return doc.hasChildNodes(); }
    /**
     * A clone is the plain JDK document, not an XMLDocument.
     */
    public Node cloneNode(boolean deep) { return doc.cloneNode(deep); }
    public void normalize() { doc.normalize(); }
    public boolean isSupported(String feature, String version) { return doc.isSupported(feature, version); }
    public String getNamespaceURI() { return doc.getNamespaceURI(); }
    public String getPrefix() { return doc.getPrefix(); }
    public void setPrefix(String prefix) { doc.setPrefix(prefix); }
    public String getLocalName() { return doc.getLocalName(); }
    public boolean hasAttributes() { return doc.hasAttributes(); }
    public String getBaseURI() { return doc.getBaseURI(); }
    public short compareDocumentPosition(Node other) { return doc.compareDocumentPosition(unwrap(other)); }
    public String getTextContent() { return doc.getTextContent(); }
    public void setTextContent(String text) { doc.setTextContent(text); }
    /**
     * The JDK document is never this wrapper, so asking about the wrapper itself needs the
     * identity check.
     */
    public boolean isSameNode(Node other) { return other == this || doc.isSameNode(unwrap(other)); }
    public String lookupPrefix(String uri) { return doc.lookupPrefix(uri); }
    public boolean isDefaultNamespace(String uri) { return doc.isDefaultNamespace(uri); }
    public String lookupNamespaceURI(String prefix) { return doc.lookupNamespaceURI(prefix); }
    public boolean isEqualNode(Node other) { return doc.isEqualNode(unwrap(other)); }
    public Object getFeature(String feature, String version) { return doc.getFeature(feature, version); }
    public Object setUserData(String key, Object data, UserDataHandler h) { return doc.setUserData(key, data, h); }
    public Object getUserData(String key) { return doc.getUserData(key); }

    public DocumentType getDoctype() { return doc.getDoctype(); }
    public DOMImplementation getImplementation() { return doc.getImplementation(); }
    public Element getDocumentElement() { return (Element)wrap(doc.getDocumentElement()); }
    public Element createElement(String name) { return (Element)wrap(doc.createElement(name)); }
    public DocumentFragment createDocumentFragment() { return doc.createDocumentFragment(); }
    public Text createTextNode(String data) { return doc.createTextNode(data); }
    public Comment createComment(String data) { return doc.createComment(data); }
    public CDATASection createCDATASection(String data) { return doc.createCDATASection(data); }
    public ProcessingInstruction createProcessingInstruction(String target, String data) {
        return doc.createProcessingInstruction(target, data);
    }
    public Attr createAttribute(String name) { return doc.createAttribute(name); }
    public EntityReference createEntityReference(String name) { return doc.createEntityReference(name); }
    public NodeList getElementsByTagName(String name) { return wrap(doc.getElementsByTagName(name)); }
    public Node importNode(Node n, boolean deep) { return wrap(doc.importNode(unwrap(n), deep)); }
    public Element createElementNS(String uri, String name) { return (Element)wrap(doc.createElementNS(uri, name)); }
    public Attr createAttributeNS(String uri, String name) { return doc.createAttributeNS(uri, name); }
    public NodeList getElementsByTagNameNS(String uri, String name) {
        return wrap(doc.getElementsByTagNameNS(uri, name));
    }
    public Element getElementById(String id) { return (Element)wrap(doc.getElementById(id)); }
    public String getInputEncoding() { return doc.getInputEncoding(); }
    public String getXmlEncoding() { return doc.getXmlEncoding(); }
    public boolean getXmlStandalone() { return doc.getXmlStandalone(); }
    public void setXmlStandalone(boolean standalone) { doc.setXmlStandalone(standalone); }
    public String getXmlVersion() { return doc.getXmlVersion(); }
    public void setXmlVersion(String version) { doc.setXmlVersion(version); }
    public boolean getStrictErrorChecking() { return doc.getStrictErrorChecking(); }
    public void setStrictErrorChecking(boolean check) { doc.setStrictErrorChecking(check); }
    public String getDocumentURI() { return doc.getDocumentURI(); }
    public void setDocumentURI(String uri) { doc.setDocumentURI(uri); }
    public Node adoptNode(Node n) { return wrap(doc.adoptNode(unwrap(n))); }
    public DOMConfiguration getDomConfig() { return doc.getDomConfig(); }
    public Node renameNode(Node n, String uri, String name) { return wrap(doc.renameNode(unwrap(n), uri, name)); }
    public void normalizeDocument() { doc.normalizeDocument(); }
}
