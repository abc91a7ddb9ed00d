package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.as.t2p.framework.constants.JarConstants;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * OracleHomeUtil knows the layout of a next generation (12c) Oracle Home: its
 * installer (oui) and install engine jars, its registry (inventory/registry.xml,
 * whose root element records in the attribute home where the Oracle Home was
 * installed), its product directories and its WebLogic server.
 */
public class OracleHomeUtil {
	/** Registry of the Oracle Home, relative to the Oracle Home. */
	public static final String REGISTRY_XML_REL_PATH = "inventory" + File.separator + "registry.xml";

	private static final String REGISTRY_HOME_ATTRIBUTE = "home";

	/**
	 * Top level directories of an Oracle Home that hold no product binaries:
	 * the domains and applications created from the Oracle Home.
	 */
	private static final List<String> NON_PRODUCT_DIRS = Arrays.asList("user_projects");

	/**
	 * Gives the directories of an Oracle Home that hold its products: every top
	 * level directory but the user_projects one.
	 *
	 * @param oracleHome the Oracle Home
	 * @return the product directories, empty if the Oracle Home is not a directory
	 * @throws Exception if the Oracle Home cannot be listed
	 */
	public static List<File> getProductDirsFromOraHome(String oracleHome) throws Exception {
		List<File> productDirs = new ArrayList<File>();
		if (StringUtil.isEmpty(oracleHome)) {
			return productDirs;
		}
		File[] children = new File(oracleHome).listFiles();
		if (children == null) {
			CloneLogger.logTraceMessage("Unable to list the content of Oracle home " + oracleHome);
			return productDirs;
		}
		Arrays.sort(children);
		for (File child : children) {
			if (child.isDirectory() && !NON_PRODUCT_DIRS.contains(child.getName())) {
				productDirs.add(child);
			}
		}
		CloneLogger.logTraceMessage("Product directories of Oracle home " + oracleHome + " : " + productDirs);
		return productDirs;
	}

	/**
	 * Gives the location where the Oracle Home was installed, as recorded in its
	 * registry (attribute home of the root element of inventory/registry.xml).
	 * For a cloned Oracle Home that is the location of its source.
	 *
	 * @param oracleHome the Oracle Home
	 * @return the recorded install location, or null if the registry is missing or records none
	 * @throws IOException if the registry exists but cannot be read
	 */
	public static String getHomeLocFromRegistry(String oracleHome) throws IOException {
		if (StringUtil.isEmpty(oracleHome)) {
			return null;
		}
		File registry = new File(oracleHome, REGISTRY_XML_REL_PATH);
		if (!registry.isFile()) {
			CloneLogger.logTraceMessage("Registry file " + registry + " does not exist.");
			return null;
		}
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			document = factory.newDocumentBuilder().parse(registry);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Unable to parse " + registry + " : " + e.getMessage(), e);
		}
		String home = document.getDocumentElement().getAttribute(REGISTRY_HOME_ATTRIBUTE);
		CloneLogger.logTraceMessage("Install location recorded in " + registry + " is " + home);
		return StringUtil.isEmpty(home) ? null : home;
	}

	/**
	 * Tells whether a directory is a next generation Oracle Home, that is one
	 * holding the installer (oui/modules/OraInstaller.jar) and the install
	 * engine (oui/mw/common/framework/jlib/engine-nextgen.jar) that cloning
	 * runs. Otherwise CLONE-20375 is reported.
	 *
	 * @param oracleHome the directory
	 * @return true if it is a next generation Oracle Home
	 * @throws Exception if the check fails
	 */
	public static boolean isNextGenOracleHome(String oracleHome) throws Exception {
		if (StringUtil.isNotEmpty(oracleHome)
				&& new File(oracleHome, JarConstants.OUI_ORAINSTALLER_JAR_REL_PATH).isFile()
				&& new File(oracleHome, JarConstants.ENGINE_JAR_REL_PATH).isFile()) {
			return true;
		}
		CloneLogger.logErrorCauseAction("CLONE-20375", null, new Object[] {oracleHome}, null);
		return false;
	}

	/**
	 * @param oracleHome the Oracle Home
	 * @return whether the Oracle Home holds the WebLogic server (wlserver/server/lib/weblogic.jar)
	 */
	public static boolean isOracleHomeHasWeblogicBinaries(String oracleHome) {
		if (StringUtil.isEmpty(oracleHome)) {
			return false;
		}
		return new File(JarConstants.getWebLogicJarPath(oracleHome)).isFile();
	}
}
