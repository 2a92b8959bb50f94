// Stand-in for the XML parser's element: a JDK DOM element, seen through XMLDocument.
package oracle.xml.parser.v2;

import org.w3c.dom.Element;

/**
 * Only the Element methods exist here. In the Oracle parser, XMLElement is a class with methods of
 * its own.
 */
public interface XMLElement extends Element {
}
