/*
 * Stand-in for com.oracle.cie.domain.jdbc.DBConnection of the WebLogic configuration framework (not Oracle code);
 * lets the T2P client compile and run in tests.
 */
package com.oracle.cie.domain.jdbc;

/**
 * Connection information of a JDBC data source of a domain.
 */
public class DBConnection
{
	private final String username;
	private final String password;
	private final String driver;
	private final String url;
	private final String properties;

	/**
	 * @param username the database user
	 * @param password the password of the user
	 * @param driver the JDBC driver class
	 * @param url the JDBC URL
	 * @param properties the driver properties, name and value on alternate lines
	 */
	public DBConnection(String username, String password, String driver, String url, String properties)
	{
		this.username = username;
		this.password = password;
		this.driver = driver;
		this.url = url;
		this.properties = properties;
	}

	/**
	 * @return the database user
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * @return the password of the user
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @return the JDBC driver class
	 */
	public String getDriver()
	{
		return driver;
	}

	/**
	 * @return the JDBC URL
	 */
	public String getURL()
	{
		return url;
	}

	/**
	 * @return the driver properties: each name and each value on its own line, name first
	 */
	public String getProperties()
	{
		return properties;
	}
}
