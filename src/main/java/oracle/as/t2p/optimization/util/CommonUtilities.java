package oracle.as.t2p.optimization.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;

/**
 * Helpers shared by the move plan and multi archive move plan utilities.
 */
public final class CommonUtilities {
	private CommonUtilities() {
	}

	/**
	 * Inserts a comment header in front of the root element of an XML file (after the XML
	 * declaration and anything else of the prolog), e.g. the modification tips at the top of a
	 * move plan. The rest of the file is left as it is. The file is read and written as UTF-8,
	 * the encoding the move plans are written with.
	 * 
	 * @param xmlFile
	 *            the XML file to update
	 * @param commentXml
	 *            the complete comment to insert, delimiters included ("&lt;!-- ... --&gt;")
	 * @throws IOException
	 *             if the file cannot be read or written, or has no root element
	 */
	public static void addCommentHeaderToXMLFile(File xmlFile, String commentXml) throws IOException {
		String content = new String(Files.readAllBytes(xmlFile.toPath()), StandardCharsets.UTF_8);
		int rootIndex = getRootElementIndex(content);
		if (rootIndex < 0) {
			throw new IOException(ResourceUtil.getMessage("CLONE-21342-INFO", xmlFile.getPath()));
		}
		String updated = content.substring(0, rootIndex) + commentXml + content.substring(rootIndex);
		Files.write(xmlFile.toPath(), updated.getBytes(StandardCharsets.UTF_8));
		CloneLogger.logTraceMessage("Comment header added to " + xmlFile.getPath());
	}

	/**
	 * Returns the index of the start tag of the root element: the first '&lt;' of the
	 * document that does not open a processing instruction, a comment or a DOCTYPE.
	 * 
	 * @return the index, or -1 if the document has no element
	 */
	private static int getRootElementIndex(String content) {
		int index = content.indexOf('<');
		while (index >= 0 && index + 1 < content.length()) {
			int end;
			if (content.startsWith("<?", index)) {
				end = content.indexOf("?>", index);
			} else if (content.startsWith("<!--", index)) {
				end = content.indexOf("-->", index);
			} else if (content.startsWith("<!", index)) {
				end = content.indexOf('>', index);
			} else {
				return index;
			}
			if (end < 0) {
				return -1;
			}
			index = content.indexOf('<', end);
		}
		return -1;
	}
}
