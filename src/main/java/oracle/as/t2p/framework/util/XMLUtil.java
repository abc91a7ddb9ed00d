package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads values out of XML files such as move plans.
 */
public class XMLUtil {
	/**
	 * Returns the text of the first element of the given name in the document, e.g. the
	 * first componentType, componentName or id of a move plan. A namespace prefix on the
	 * element is ignored.
	 *
	 * @param xmlFile path of the XML file
	 * @param tagName name of the element
	 * @return the trimmed text content of the first such element, or null if there is none
	 * @throws ParserConfigurationException if no parser can be created
	 * @throws SAXException if the file is not well-formed XML
	 * @throws IOException if the file can not be read
	 */
	public static String getTagValueForTagName(String xmlFile, String tagName) throws ParserConfigurationException,
		SAXException, IOException {
		if (StringUtil.isEmpty(xmlFile) || StringUtil.isEmpty(tagName)) {
			return null;
		}

		Document doc = parseDocument(new File(xmlFile));
		NodeList elements = doc.getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			String nodeName = elements.item(i).getNodeName();
			if (nodeName.equals(tagName) || nodeName.endsWith(":" + tagName)) {
				return elements.item(i).getTextContent().trim();
			}
		}

		CloneLogger.logTraceMessage("No element " + tagName + " is present in XML file " + xmlFile);
		return null;
	}

	/**
	 * Parses an XML file without namespace processing, so that element names can be matched
	 * whether or not the document declares a namespace. External entities are not resolved.
	 *
	 * @param xmlFile the XML file
	 * @return the parsed document
	 * @throws ParserConfigurationException if no parser can be created
	 * @throws SAXException if the file is not well-formed XML
	 * @throws IOException if the file can not be read
	 */
	static Document parseDocument(File xmlFile) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		docBuilderFactory.setNamespaceAware(false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		return docBuilder.parse(xmlFile);
	}

	/**
	 * Returns the text of the first child element of the given name, whatever its namespace.
	 *
	 * @param parent the parent element
	 * @param childName the local name of the child element
	 * @return the trimmed text of that child, or null if there is none
	 */
	public static String getChildText(Element parent, String childName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String name = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
			if (childName.equals(name.substring(name.indexOf(':') + 1))) {
				return node.getTextContent().trim();
			}
		}
		return null;
	}
}
