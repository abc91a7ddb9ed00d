/*
 * Base class for SAX handlers that read one XML file. The constructor creates an XMLReader and
 * switches off external entity and external DTD loading before any parse. parse hands a file path
 * to that reader, and subclasses supply the element callbacks and return what they collected
 * through getData. This class never registers itself as the reader's content handler.
 */
package oracle.as.t2p.framework.parser;

import oracle.as.t2p.framework.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public abstract class CloneSAXParserHandler extends DefaultHandler {

    protected XMLReader xmlReader;

    public CloneSAXParserHandler() throws SAXException {
        xmlReader = XMLReaderFactory.createXMLReader();
        // Done in the constructor so that every parse on this reader runs with these features
        // already off.
        disableExternalEntities(xmlReader);
    }

    // Turns off resolution of external entities; features the parser does not support are skipped.
    private static void disableExternalEntities(XMLReader reader) {
        String[] features = {
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        for (String feature : features) {
            try {
                // Each feature is set on its own, so a parser that rejects one of them still has
                // the others turned off.
                reader.setFeature(feature, false);
            } catch (SAXException e) {
                // Feature not supported by this parser
            }
        }
    }

    public void parse(String filePath) {
        try {
			// An empty path or a null reader makes this call do nothing.
			if (StringUtil.isNotEmpty(filePath) && xmlReader != null) {
				xmlReader.parse(filePath);
			}
		} catch (Throwable t) {
			// Any Throwable is printed and swallowed, so callers get no exception and have to
			// judge success from getData.
			t.printStackTrace();
		}
    }
    @Override
    public abstract void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException;
    @Override
    public abstract void endElement(String uri, String localName, String qName) throws SAXException;
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {}
    public abstract Object getData();
}
