/*
 * Part of the stand-ins of the JDBC data sources (not Oracle code); lets the T2P client compile and run in tests.
 */
package t2p.stubs;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A data source for a JDBC URL; connections come from the driver the DriverManager finds for the URL.
 */
public abstract class UrlDataSource implements DataSource
{
	protected String url;
	private PrintWriter logWriter;
	private int loginTimeout;

	@Override
	public Connection getConnection() throws SQLException
	{
		return DriverManager.getConnection(url);
	}

	@Override
	public Connection getConnection(String user, String password) throws SQLException
	{
		return DriverManager.getConnection(url, user, password);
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
