package oracle.as.t2p.framework.cloner.binary.query;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * OraInventoryQueryManager reads the Oracle central inventory: the inventory
 * pointer file (oraInst.loc, with the keys inventory_loc and inst_group) gives
 * the inventory directory, whose ContentsXML/inventory.xml lists the Oracle
 * Homes (HOME elements with the attributes NAME and LOC). Homes marked REMOVED
 * are left out.
 */
public class OraInventoryQueryManager
{
	/** Key of the inventory directory in an inventory pointer file. */
	public static final String INVENTORY_LOC_KEY = "inventory_loc";
	/** Key of the inventory group in an inventory pointer file. */
	public static final String INST_GROUP_KEY = "inst_group";
	/** Name of the inventory pointer file inside an Oracle Home. */
	public static final String ORAINST_LOC_FILE_NAME = "oraInst.loc";

	private static final String INVENTORY_XML_REL_PATH = "ContentsXML" + File.separator + "inventory.xml";
	private static final String HOME_ELEMENT = "HOME";
	private static final String NAME_ATTRIBUTE = "NAME";
	private static final String LOC_ATTRIBUTE = "LOC";
	private static final String REMOVED_ATTRIBUTE = "REMOVED";

	private List<String> allOHPath = new ArrayList<String>();
	private Map<String, String> allOH_Path_Name = new LinkedHashMap<String, String>();

	/**
	 * Reads the inventory that the inventory pointer file of the given Oracle
	 * Home (ORACLE_HOME/oraInst.loc) points to. A missing pointer file or
	 * inventory gives empty results.
	 *
	 * @param oracleHome the Oracle Home
	 * @throws Exception if the inventory.xml file exists but cannot be parsed
	 */
	public void queryInventory(File oracleHome) throws Exception
	{
		queryInventoryFromPointer(new File(oracleHome, ORAINST_LOC_FILE_NAME).getPath());
	}

	/**
	 * Reads the inventory that the given inventory pointer file points to; with
	 * no pointer file, the default one of the platform is read on Unix. A
	 * missing pointer file or inventory gives empty results.
	 *
	 * @param invPtrLoc the inventory pointer file, may be null
	 * @param oracleHomeOfOUI the Oracle Home whose installer reads the inventory (logged only)
	 * @throws Exception if the inventory.xml file exists but cannot be parsed
	 */
	public void queryInventory(String invPtrLoc, String oracleHomeOfOUI) throws Exception
	{
		CloneLogger.logTraceMessage("Querying inventory through inventory pointer file " + invPtrLoc
				+ " for the installer of Oracle home " + oracleHomeOfOUI);
		String pointer = invPtrLoc;
		if (StringUtil.isEmpty(pointer) && CloningConstants.isUnix)
		{
			pointer = CloningConstants.ORAINST_LOC_UNIX_DEFAULT;
		}
		queryInventoryFromPointer(pointer);
	}

	/**
	 * @return the location of every Oracle Home of the last inventory read
	 */
	public List<String> getAllOHPath()
	{
		return allOHPath;
	}

	/**
	 * @return the Oracle Home locations of the last inventory read, mapped to their names
	 */
	public Map<String, String> getAllOH_Path_Name()
	{
		return allOH_Path_Name;
	}

	/**
	 * Finds the name of an Oracle Home in a location to name map; locations are
	 * compared by their canonical paths.
	 *
	 * @param allOH_Path_Name Oracle Home locations mapped to their names
	 * @param oracleHomeLoc the Oracle Home location to look for
	 * @return the name of the Oracle Home, or null if it is not in the map
	 */
	public static String getOracleHomeNameForOracleHomeFromMap(Map<String, String> allOH_Path_Name, String oracleHomeLoc)
	{
		if (allOH_Path_Name == null || StringUtil.isEmpty(oracleHomeLoc))
		{
			return null;
		}
		String wanted = getComparablePath(oracleHomeLoc);
		for (Map.Entry<String, String> entry : allOH_Path_Name.entrySet())
		{
			if (StringUtil.isNotEmpty(entry.getKey()) && wanted.equals(getComparablePath(entry.getKey())))
			{
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * Finds the location of an Oracle Home in a location to name map by its
	 * name; names are compared ignoring case.
	 *
	 * @param allOH_Path_Name Oracle Home locations mapped to their names
	 * @param oracleHomeName the Oracle Home name to look for
	 * @return the location of the Oracle Home, or null if no Oracle Home has that name
	 */
	public static String getOracleHomeForOracleHomeNameFromMap(Map<String, String> allOH_Path_Name, String oracleHomeName)
	{
		if (allOH_Path_Name == null || StringUtil.isEmpty(oracleHomeName))
		{
			return null;
		}
		for (Map.Entry<String, String> entry : allOH_Path_Name.entrySet())
		{
			if (oracleHomeName.equalsIgnoreCase(entry.getValue()))
			{
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Reads the inventory directory (inventory_loc) from an inventory pointer file.
	 *
	 * @param invPtrLoc the inventory pointer file
	 * @return the inventory directory, or null if the file does not exist or has no inventory_loc
	 * @throws IOException if the file cannot be read
	 */
	public static String getUnixInventoryFromInvPtrLoc(String invPtrLoc) throws IOException
	{
		if (StringUtil.isEmpty(invPtrLoc) || !new File(invPtrLoc).isFile())
		{
			CloneLogger.logTraceMessage("Inventory pointer file " + invPtrLoc + " does not exist.");
			return null;
		}
		Properties properties = new Properties();
		InputStream in = new FileInputStream(invPtrLoc);
		try
		{
			properties.load(in);
		}
		finally
		{
			in.close();
		}
		String inventoryLoc = properties.getProperty(INVENTORY_LOC_KEY);
		if (StringUtil.isEmpty(inventoryLoc) || StringUtil.isEmpty(inventoryLoc.trim()))
		{
			CloneLogger.logInfo("CLONE-21307-INFO");
			CloneLogger.logTraceMessage("Inventory pointer file " + invPtrLoc + " has no " + INVENTORY_LOC_KEY + " entry.");
			return null;
		}
		return inventoryLoc.trim();
	}

	private void queryInventoryFromPointer(String invPtrLoc) throws Exception
	{
		allOHPath = new ArrayList<String>();
		allOH_Path_Name = new LinkedHashMap<String, String>();

		String inventoryLoc = getUnixInventoryFromInvPtrLoc(invPtrLoc);
		if (StringUtil.isEmpty(inventoryLoc))
		{
			CloneLogger.logTraceMessage("No inventory found through inventory pointer file " + invPtrLoc + ".");
			return;
		}
		File inventoryXml = new File(inventoryLoc, INVENTORY_XML_REL_PATH);
		if (!inventoryXml.isFile() || !inventoryXml.canRead())
		{
			CloneLogger.logTraceMessage("Inventory file " + inventoryXml + " does not exist or is not readable, so no Oracle home is registered in "
					+ inventoryLoc + ".");
			return;
		}

		Document document;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			document = factory.newDocumentBuilder().parse(inventoryXml);
		}
		catch (Exception e)
		{
			CloneLogger.logErrorCauseAction("CLONE-20263", null, new Object[] {inventoryLoc}, null);
			throw new Exception(ResourceUtil.getMessage("CLONE-20263-ERR"), e);
		}

		NodeList homes = document.getElementsByTagName(HOME_ELEMENT);
		for (int i = 0; i < homes.getLength(); i++)
		{
			Element home = (Element)homes.item(i);
			String location = home.getAttribute(LOC_ATTRIBUTE);
			if (StringUtil.isEmpty(location))
			{
				continue;
			}
			if ("T".equalsIgnoreCase(home.getAttribute(REMOVED_ATTRIBUTE)) || "true".equalsIgnoreCase(home.getAttribute(REMOVED_ATTRIBUTE)))
			{
				CloneLogger.logTraceMessage("Oracle home " + location + " is marked as removed in " + inventoryXml + ".");
				continue;
			}
			allOHPath.add(location);
			allOH_Path_Name.put(location, home.getAttribute(NAME_ATTRIBUTE));
		}
		CloneLogger.logTrace("CLONE-22242-TRC", new Object[] {inventoryLoc, allOH_Path_Name});
	}

	private static String getComparablePath(String path)
	{
		File file = new File(path);
		try
		{
			return file.getCanonicalPath();
		}
		catch (IOException e)
		{
			return file.getAbsolutePath();
		}
	}
}
