/*
 * Stand-in for oracle.jdbc.xa.client.OracleXADataSource of the Oracle JDBC driver (not Oracle code);
 * lets the T2P client compile and run in tests.
 */
package oracle.jdbc.xa.client;

import t2p.stubs.UrlDataSource;

/**
 * A data source for a JDBC URL; connections come from the driver the DriverManager finds for the URL.
 */
public class OracleXADataSource extends UrlDataSource
{
	/**
	 * @param url the JDBC URL of the database
	 */
	public void setURL(String url)
	{
		this.url = url;
	}
}
