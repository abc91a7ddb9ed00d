/*
 * Stand-in for com.oracle.cie.domain.jdbc.ConnectionHelper of the WebLogic configuration framework (not Oracle code);
 * lets the T2P client compile and run in tests.
 */
package com.oracle.cie.domain.jdbc;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.oracle.cie.domain.DomainConfigException;

import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.ClearOrEncryptedService;

/**
 * Reads the connection information of a data source from the files of a domain:
 * config/config.xml names the descriptor of the jdbc-system-resource (config/jdbc/&lt;ds&gt;-jdbc.xml by default),
 * whose jdbc-driver-params give URL, driver, password and properties (the property "user" is the user).
 * The password (password-encrypted, "{AES}...") is decrypted with the domain's encryption service
 * (security/SerializedSystemIni.dat, weblogic.jar).
 */
public class ConnectionHelper
{
	/**
	 * @param domainLocation the domain home
	 * @param dataSourceName the name of the JDBC system resource
	 * @return the connection information of the data source
	 * @throws DomainConfigException if the data source or its descriptor cannot be read
	 */
	public static DBConnection getDBConnectionByDatasource(String domainLocation, String dataSourceName)
		throws DomainConfigException
	{
		File configDir = new File(domainLocation, "config");
		try
		{
			String descriptor = "jdbc/" + dataSourceName + "-jdbc.xml";
			Element domain = parse(new File(configDir, "config.xml"));
			for (Node n = domain.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (n instanceof Element && "jdbc-system-resource".equals(localName(n))
					&& dataSourceName.equals(childText((Element) n, "name")))
				{
					String file = childText((Element) n, "descriptor-file-name");
					if (file != null)
					{
						descriptor = file;
					}
				}
			}
			Element dataSource = parse(new File(configDir, descriptor));
			Element driverParams = child(dataSource, "jdbc-driver-params");
			if (driverParams == null)
			{
				throw new DomainConfigException("No jdbc-driver-params in descriptor " + descriptor);
			}
			String user = null;
			StringBuilder properties = new StringBuilder();
			Element props = child(driverParams, "properties");
			for (Node n = props == null ? null : props.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (n instanceof Element && "property".equals(localName(n)))
				{
					String name = childText((Element) n, "name");
					String value = childText((Element) n, "value");
					if ("user".equals(name))
					{
						user = value;
					}
					properties.append(name).append('\n').append(value == null ? "" : value).append('\n');
				}
			}
			String password = childText(driverParams, "password-encrypted");
			if (ClearOrEncryptedService.isEncrypted(password))
			{
				password = new ClearOrEncryptedService(SerializedSystemIni.getEncryptionService(domainLocation))
					.decrypt(password);
			}
			return new DBConnection(user, password, childText(driverParams, "driver-name"), childText(driverParams, "url"),
				properties.toString());
		}
		catch (DomainConfigException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new DomainConfigException("Unable to read data source " + dataSourceName + " of domain "
				+ domainLocation + ": " + e);
		}
	}

	private static Element parse(File file) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		return doc.getDocumentElement();
	}

	private static String localName(Node node)
	{
		String name = node.getNodeName();
		return name.substring(name.indexOf(':') + 1);
	}

	private static Element child(Element parent, String name)
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && name.equals(localName(n)))
			{
				return (Element) n;
			}
		}
		return null;
	}

	private static String childText(Element parent, String name)
	{
		Element child = child(parent, name);
		return child == null ? null : child.getTextContent().trim();
	}
}
