/*
 * Stand-in for com.jdedwards.as400.access.JDEWJDBCDataSource of the JD Edwards World JDBC driver (not Oracle code);
 * lets the T2P client compile and run in tests.
 */
package com.jdedwards.as400.access;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A data source configured with a JDBC URL (jdbc:as400://server;prop=value...) as its properties; connections come
 * from the driver the DriverManager finds for that URL.
 */
public class JDEWJDBCDataSource implements DataSource
{
	private String properties;
	private String serverName;
	private PrintWriter logWriter;
	private int loginTimeout;

	/**
	 * @param properties the JDBC URL with its properties
	 */
	public void setProperties(String properties)
	{
		this.properties = properties;
	}

	/**
	 * @param serverName the database server
	 */
	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	@Override
	public Connection getConnection() throws SQLException
	{
		return DriverManager.getConnection(properties);
	}

	@Override
	public Connection getConnection(String user, String password) throws SQLException
	{
		return DriverManager.getConnection(properties, user, password);
	}

	@Override
	public PrintWriter getLogWriter()
	{
		return logWriter;
	}

	@Override
	public void setLogWriter(PrintWriter out)
	{
		logWriter = out;
	}

	@Override
	public void setLoginTimeout(int seconds)
	{
		loginTimeout = seconds;
	}

	@Override
	public int getLoginTimeout()
	{
		return loginTimeout;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException("No parent logger");
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		if (iface.isInstance(this))
		{
			return iface.cast(this);
		}
		throw new SQLException("Not a wrapper for " + iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface)
	{
		return iface.isInstance(this);
	}
}
