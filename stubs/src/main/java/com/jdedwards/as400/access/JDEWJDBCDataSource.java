/*
 * Stand-in for com.jdedwards.as400.access.JDEWJDBCDataSource of the JD Edwards World JDBC driver (not Oracle code);
 * lets the T2P client compile and run in tests.
 */
package com.jdedwards.as400.access;

import t2p.stubs.UrlDataSource;

/**
 * A data source configured with a JDBC URL (jdbc:as400://server;prop=value...) as its properties; connections come
 * from the driver the DriverManager finds for that URL.
 */
public class JDEWJDBCDataSource extends UrlDataSource
{
	/**
	 * @param properties the JDBC URL with its properties
	 */
	public void setProperties(String properties)
	{
		this.url = properties;
	}

	/**
	 * @param serverName the database server
	 */
	public void setServerName(String serverName)
	{
		// the URL given to setProperties names the server
	}
}
