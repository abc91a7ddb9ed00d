package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Evaluates XPath expressions on XML files, e.g. on the domain-info.xml of a domain or on
 * T2P registration files.
 */
public class CloneXPathUtil {
	/**
	 * Returns all elements of an XML file that the XPath expression selects. The file is read
	 * without namespace processing: a path of plain element names such as
	 * "/componentRegistrationPlan/movableComponentRegistration/componentType" matches whether or
	 * not the document declares a default namespace, and "local-name()" tests work as well.
	 *
	 * @param xmlFile path of the XML file
	 * @param xpathExpression the XPath expression
	 * @return the selected elements in document order (empty if none is selected)
	 * @throws FileNotFoundException if the file does not exist
	 * @throws XPathExpressionException if the expression is invalid or the file can not be parsed
	 */
	public List<Element> getAllElementFromXmlFile(String xmlFile, String xpathExpression)
		throws XPathExpressionException, FileNotFoundException {
		File file = new File(xmlFile);
		if (!file.isFile()) {
			throw new FileNotFoundException(xmlFile);
		}

		Document doc;
		try {
			doc = XMLUtil.parseDocument(file);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			CloneLogger.logTraceMessage("Unable to parse XML file " + xmlFile + " : " + e.getMessage());
			throw new XPathExpressionException(e);
		}

		XPath xpath = XPathFactory.newInstance().newXPath();
		NodeList nodes = (NodeList) xpath.evaluate(xpathExpression, doc, XPathConstants.NODESET);

		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				elements.add((Element) node);
			}
		}

		CloneLogger.logTraceMessage("XPath " + xpathExpression + " selected " + elements.size()
			+ " element(s) in XML file " + xmlFile);
		return elements;
	}
}
