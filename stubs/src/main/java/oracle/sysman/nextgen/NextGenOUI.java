/*
 * Stand-in for Oracle Universal Installer's oracle.sysman.nextgen.NextGenOUI, clone mode only (not Oracle code); used by
 * the T2P tests/README. Packed into the stand-in oui/modules/OraInstaller.jar of a fake Oracle Home
 * (t2p.stubs.FakeOuiHome).
 * Its clone registers the Oracle Home in the inventory (a HOME entry in <inventory>/ContentsXML/inventory.xml, created
 * if missing), writes <Oracle Home>/oraInst.loc pointing at that inventory, records the new location in
 * <Oracle Home>/inventory/registry.xml when that file exists, and writes an action log under <inventory>/logs.
 * The inventory is the one of the settings, else the one of the pointer file named by the system property
 * oracle.installer.invPtrLoc; there is no default pointer file.
 */
package oracle.sysman.nextgen;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.nextgen.config.OUIConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The installer.
 */
public class NextGenOUI
{
	private static final String INV_PTR_LOC_PROPERTY = "oracle.installer.invPtrLoc";
	private static final Pattern REGISTRY_HOME = Pattern.compile("(<registry\\b[^>]*?\\bhome=\")([^\"]*)(\")");

	/**
	 * Registers an Oracle Home whose files are in place (a clone) in the inventory.
	 *
	 * @param config the Oracle Home, its name and the inventory
	 * @return true when the Oracle Home is registered
	 * @throws NextGenOUIException if the settings are incomplete, the Oracle Home or its name is already
	 *             registered, or a file cannot be read or written
	 */
	public boolean doClone(OUIConfig config) throws NextGenOUIException
	{
		if (isEmpty(config.getOracleHome()) || isEmpty(config.getOracleHomeName()))
		{
			throw new NextGenOUIException("Oracle home and Oracle home name are required for clone.");
		}
		try
		{
			File oracleHome = new File(config.getOracleHome()).getCanonicalFile();
			if (!oracleHome.isDirectory())
			{
				throw new NextGenOUIException("Oracle home " + oracleHome + " does not exist.");
			}
			String inventory = getInventory(config);
			System.out.println("Cloning Oracle home " + oracleHome + " with name " + config.getOracleHomeName() + " into inventory "
					+ inventory + " ...");
			if (!isEmpty(config.getScratchPath()))
			{
				new File(config.getScratchPath()).mkdirs();
			}

			registerHome(new File(inventory), oracleHome, config.getOracleHomeName());
			writeInventoryPointer(oracleHome, inventory);
			updateRegistry(oracleHome);
			writeActionLog(new File(inventory), oracleHome, config);
			System.out.println("Oracle home " + oracleHome + " is cloned.");
			return true;
		}
		catch (NextGenOUIException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			NextGenOUIException failure = new NextGenOUIException("Clone failed: " + e);
			failure.initCause(e);
			throw failure;
		}
	}

	private static String getInventory(OUIConfig config) throws IOException, NextGenOUIException
	{
		if (!isEmpty(config.getCustomInventoryLocation()))
		{
			return config.getCustomInventoryLocation();
		}
		String pointer = System.getProperty(INV_PTR_LOC_PROPERTY);
		if (!isEmpty(pointer) && new File(pointer).isFile())
		{
			Properties properties = new Properties();
			InputStream in = new FileInputStream(pointer);
			try
			{
				properties.load(in);
			}
			finally
			{
				in.close();
			}
			String inventory = properties.getProperty("inventory_loc");
			if (!isEmpty(inventory))
			{
				return inventory.trim();
			}
		}
		throw new NextGenOUIException("No inventory: neither a custom inventory location nor a valid " + INV_PTR_LOC_PROPERTY + " is given.");
	}

	/*
	 * Adds <HOME NAME=.. LOC=.. TYPE="O" IDX=../> to the HOME_LIST of <inventory>/ContentsXML/inventory.xml.
	 */
	private static void registerHome(File inventory, File oracleHome, String name) throws Exception
	{
		File inventoryXml = new File(inventory, "ContentsXML" + File.separator + "inventory.xml");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document document;
		if (inventoryXml.isFile())
		{
			document = factory.newDocumentBuilder().parse(inventoryXml);
		}
		else
		{
			document = factory.newDocumentBuilder().newDocument();
			Element root = document.createElement("INVENTORY");
			document.appendChild(root);
			root.appendChild(document.createElement("HOME_LIST"));
			root.appendChild(document.createElement("COMPOSITEHOME_LIST"));
		}

		NodeList homeLists = document.getElementsByTagName("HOME_LIST");
		Element homeList;
		if (homeLists.getLength() > 0)
		{
			homeList = (Element)homeLists.item(0);
		}
		else
		{
			homeList = document.createElement("HOME_LIST");
			document.getDocumentElement().appendChild(homeList);
		}

		int maxIdx = 0;
		NodeList homes = document.getElementsByTagName("HOME");
		for (int i = 0; i < homes.getLength(); i++)
		{
			Element home = (Element)homes.item(i);
			try
			{
				maxIdx = Math.max(maxIdx, Integer.parseInt(home.getAttribute("IDX")));
			}
			catch (NumberFormatException e)
			{
				// a home without index does not count
			}
			if ("T".equalsIgnoreCase(home.getAttribute("REMOVED")))
			{
				continue;
			}
			if (!isEmpty(home.getAttribute("LOC")) && new File(home.getAttribute("LOC")).getCanonicalFile().equals(oracleHome))
			{
				throw new NextGenOUIException("Oracle home " + oracleHome + " is already registered as " + home.getAttribute("NAME") + ".");
			}
			if (name.equalsIgnoreCase(home.getAttribute("NAME")))
			{
				throw new NextGenOUIException("Oracle home name " + name + " is already used by " + home.getAttribute("LOC") + ".");
			}
		}

		Element home = document.createElement("HOME");
		home.setAttribute("NAME", name);
		home.setAttribute("LOC", oracleHome.getPath());
		home.setAttribute("TYPE", "O");
		home.setAttribute("IDX", String.valueOf(maxIdx + 1));
		homeList.appendChild(home);

		inventoryXml.getParentFile().mkdirs();
		removeBlankText(document.getDocumentElement());
		document.setXmlStandalone(true);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(inventoryXml));
		System.out.println("Registered Oracle home " + oracleHome + " as " + name + " (IDX " + (maxIdx + 1) + ") in " + inventoryXml);
	}

	/*
	 * Writes <Oracle Home>/oraInst.loc with the inventory and the group of the Oracle Home directory.
	 */
	private static void writeInventoryPointer(File oracleHome, String inventory) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		sb.append("inventory_loc=").append(inventory).append("\n");
		try
		{
			PosixFileAttributes attributes = Files.readAttributes(oracleHome.toPath(), PosixFileAttributes.class);
			sb.append("inst_group=").append(attributes.group().getName()).append("\n");
		}
		catch (UnsupportedOperationException e)
		{
			// no group on this file system
		}
		Files.write(new File(oracleHome, "oraInst.loc").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	/*
	 * Records the new location in the home attribute of <Oracle Home>/inventory/registry.xml.
	 */
	private static void updateRegistry(File oracleHome) throws IOException
	{
		File registry = new File(oracleHome, "inventory" + File.separator + "registry.xml");
		if (!registry.isFile())
		{
			return;
		}
		String content = new String(Files.readAllBytes(registry.toPath()), StandardCharsets.UTF_8);
		Matcher matcher = REGISTRY_HOME.matcher(content);
		if (matcher.find())
		{
			String home = oracleHome.getPath().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
			content = content.substring(0, matcher.start(2)) + home + content.substring(matcher.end(2));
			Files.write(registry.toPath(), content.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void writeActionLog(File inventory, File oracleHome, OUIConfig config) throws IOException
	{
		File logs = new File(inventory, "logs");
		logs.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
		String log = "Clone of Oracle home " + oracleHome + "\n" + "Oracle home name: " + config.getOracleHomeName() + "\n"
				+ "Inventory: " + inventory + "\n" + "Scratch path: " + config.getScratchPath() + "\n" + "Oracle base: "
				+ config.getOracleBase() + "\n" + "Result: success\n";
		Files.write(new File(logs, "cloneActions" + timeStamp + ".log").toPath(), log.getBytes(StandardCharsets.UTF_8));
	}

	/*
	 * Removes the blank text nodes, so that the indented output gets no blank lines.
	 */
	private static void removeBlankText(Node node)
	{
		Node child = node.getFirstChild();
		while (child != null)
		{
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().length() == 0)
			{
				node.removeChild(child);
			}
			else
			{
				removeBlankText(child);
			}
			child = next;
		}
	}

	private static boolean isEmpty(String value)
	{
		return value == null || value.trim().length() == 0;
	}
}
