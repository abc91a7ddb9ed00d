/*
 * Opens JDBC connections for a named datasource whose user, password, driver, URL and
 * newline-separated property text are read from a domain location. The first getJDBCConnection
 * overload turns that text into Properties and passes everything to the second overload. That
 * overload returns null for Derby and otherwise connects in one of two ways: by instantiating one
 * of two DataSource classes, or through DriverManager. Each connection it opens is added to a
 * shared static list, which closeJDBCConnections later closes and empties, so callers should call
 * it when they are finished.
 */
package oracle.as.t2p.sdk.util;

import com.jdedwards.as400.access.JDEWJDBCDataSource;
import com.oracle.cie.domain.DomainConfigException;
import com.oracle.cie.domain.jdbc.ConnectionHelper;
import com.oracle.cie.domain.jdbc.DBConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CloningSystemClassLoader;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.jdbc.xa.client.OracleXADataSource;

/**
 * Underlying Helper to establish JDBC Connection
 * 
 */
public class DBUtil {

	/**
	 * JDE WJDBC data source
	 */
	private static final String JDEWJDBC_DATASOURCE = "com.jdedwards.as400.access.JDEWJDBCDataSource";
	/**
	 * OracleXA data source
	 */
	private static final String ORACLEXA_DATASOURCE = "oracle.jdbc.xa.client.OracleXADataSource";
	/**
	 * List of special/vender specific 
	 * data source to perform special handling 
	 */
	private static Collection<String> dataSourceDrivers= new HashSet<String>();
	static {
		// Driver names in this set are instantiated as DataSource objects instead of being loaded
		// for DriverManager; membership is an exact, case-sensitive string match.
		dataSourceDrivers.add(JDEWJDBC_DATASOURCE);
		dataSourceDrivers.add(ORACLEXA_DATASOURCE);
	}
    /**
     * Maintains list of opened connection
     */
	private static List<Connection> jdbcConnections = new ArrayList<Connection>();
	
	/**
	 * Key added to the connection properties when the driver name contains "sqlserver".
	 */
	private static String ALLOW_PORT_WITH_NAMED_INSTANCE ="allowPortWithNamedInstance";
	/**
	 * Returns JDBC Connection
	 * @param datasourceName
	 * @param domainLocation
	 * @throws Exception
	 */
	public static Connection getJDBCConnection(String datasourceName,
			String domainLocation) throws Exception {

		try {
			CloneLogger.logTraceMessage("Getting DBConnection info for - Datasource : "+ datasourceName + ", Domain Location :"+ domainLocation);
			DBConnection conn = ConnectionHelper
					.getDBConnectionByDatasource(domainLocation, datasourceName);
			CloneLogger.logTraceMessage("DBConnection info for datasource "+ datasourceName + " - user : " + conn.getUsername()+ " driver : "+ conn.getDriver() + " url : " + conn.getURL());
			
			String[] propArray =null;
			List<String> propList = new ArrayList<String>();
			if (StringUtil.isNotEmpty(conn.getProperties())) {
				// The property text is trimmed and split on newlines, and blank lines are dropped,
				// so every remaining entry is one non-empty trimmed line.
				propArray = conn.getProperties().trim().split("\n");
				
				if (propArray != null) {
					for (String propLine : propArray) {
						String prop = propLine.trim();
						if (StringUtil.isNotEmpty(prop))
						{
							propList.add(prop);
						}
					}
				}
			}
			
			CloneLogger.logTraceMessage("Connection Properties List : " + propList);
			Properties properties = new Properties();
			// Lines pair up as key then value; for example ["a","1","b"] gives a=1, and the
			// unpaired trailing "b" is ignored because the loop stops before size-1. With an empty
			// list the bound is -1 and nothing is added.
			for (int i = 0; i < (propList.size() - 1); i += 2) {
				properties.put(propList.get(i), propList.get(i + 1));
			}

			CloneLogger.logTraceMessage("Connection Properties object : " + properties);
			// User and password are put after the parsed pairs, so they replace any same-named
			// keys from the property text.
			properties.put("user", conn.getUsername());
			properties.put("password", conn.getPassword());

			return getJDBCConnection( datasourceName,
					conn.getURL(), conn.getDriver(), properties);
		} catch (DomainConfigException e) {
			e.printStackTrace();
			throw new Exception(
					"Unable to get the DB connection information for the datasource : "
							+ datasourceName);
		}

	}
	/**
	 * Returns the Database Connection
	 * @param datasourceName
	 * @param url
	 * @param driverName
	 * @param properties
	 * @throws ClassNotFoundException
	 * @throws FileNotFoundException
	 * @throws Exception
	 */
	
	public static Connection getJDBCConnection(String datasourceName,
			String url, String driverName, Properties properties)
			throws ClassNotFoundException, FileNotFoundException, Exception {
		
		Connection connection = null;

		try {

			// Derby is detected case-insensitively from either the driver prefix or the URL
			// prefix; the null result is not tracked, so callers must handle a null connection.
			if (driverName.toLowerCase().startsWith("org.apache.derby.jdbc")
					|| url.toLowerCase().startsWith("jdbc:derby")) {
				CloneLogger.logTraceMessage("The datasource " + datasourceName
						+ " corresponds to derbydb. No connection will be returned.");
				return null;
			}
			boolean isDataSourceType=false;

			// Register driver prior connecting with jdbc url with jdbc api
			if (dataSourceDrivers.contains(driverName)) {
				isDataSourceType=true;
				CloneLogger.logTraceMessage("\""+ driverName+ "\" datasource type driver class is specified for the url : "+ url);
			} else {
				try {
					// Loading the class lets the driver register itself with DriverManager; the
					// getDriver call below throws SQLException if no registered driver accepts the
					// URL, which is reported by the generic catch.
					Class.forName(driverName);
				} catch (ClassNotFoundException cnfe) {
					cnfe.printStackTrace();
					CloneLogger.logTraceMessage("Unable to load driver class "+ driverName+" of datasource "+ datasourceName);
					throw cnfe;
				}
				// check which driver driverManager registered for the url
				String driverClassName = DriverManager.getDriver(url).getClass()
						.getName();
				CloneLogger.logTraceMessage("Registered Driver Class from DriverManager for the specified jdbc url "+ url+ " is : "+ driverClassName);

			}

			CloneLogger.logTraceMessage("Connecting to jdbc url : "+ url);
			if (isDataSourceType){

				CloneLogger.logTraceMessage("Connecting using datasource...");
				DataSource dataSource = null;
				
				if (JDEWJDBC_DATASOURCE.equals(driverName)) {
					try {
						// jt400.jar must be on the system class path before the JDE data source
						// class can be instantiated.
						loadDriverDependentJars();
					} catch (FileNotFoundException fnfe) {
						fnfe.printStackTrace();
						CloneLogger.logTrace("Unable to load jt400.jar to load driver "
								+ driverName);
						throw fnfe;
					}
					dataSource = (DataSource) Class.forName(driverName).newInstance();
					((JDEWJDBCDataSource) dataSource).setProperties(url);

					String serverName = "";
					String[] tokens = url.split(";");
					if (tokens.length > 0) {
						String[] serverNameTokens = tokens[0].split("//");
						if (serverNameTokens.length > 1) {
							serverName = serverNameTokens[1];
						}
					}

					CloneLogger.logTraceMessage("ServerName specified in "
							+ " JDBC url of datasource "
							+ datasourceName + " is : " + serverName);
					((JDEWJDBCDataSource) dataSource).setServerName(serverName);

				} else if (ORACLEXA_DATASOURCE.equals(driverName)) {

					dataSource = (DataSource) Class
							.forName(driverName).newInstance();
					((OracleXADataSource) dataSource).setURL(url);

				}
				// This is reached only when the driver is in the set but matches neither branch
				// above.
				if (dataSource == null) {
					throw new Exception(ResourceUtil
							.getMessage("CLONE-21324-INFO"));
				}
				// The data source path passes only user and password; any other parsed properties
				// are not used here.
				connection = dataSource.getConnection(properties.getProperty("user"), properties.getProperty("password"));
			}else {

				CloneLogger.logTraceMessage("Connecting using registered driver...");

				// The driver name is matched case-insensitively as a substring.
				if(driverName.toLowerCase().contains("sqlserver")){
					// allow a port together with a named sqlserver instance
					properties.put(ALLOW_PORT_WITH_NAMED_INSTANCE, true);
					CloneLogger.logTraceMessage("Passing " + ALLOW_PORT_WITH_NAMED_INSTANCE + " property for sqlserver db connection.");
				}
				connection = DriverManager.getConnection(url, properties);

			}

			CloneLogger.logTraceMessage("Successfully connected.");

		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
			CloneLogger.logTraceMessage("Unable to load driver class "+ driverName+ " of datasource "+ datasourceName);
			throw cnfe;
		} catch (Exception e) {
			e.printStackTrace();
			CloneLogger.logTraceMessage("Failed to connect.");
			throw e;
		}

		// Only non-null connections are kept in the shared list for closeJDBCConnections.
		if (connection != null) {
			CloneLogger.logTraceMessage("Persisting jdbc connection...");
			jdbcConnections.add(connection);
		}

		CloneLogger.logTraceMessage("Returning jdbc connection...");
		return connection;

	}

	/**
	 * Closes Opened database connection
	 */
	public static void closeJDBCConnections() {

		// A SQLException from one connection is printed and skipped so the remaining connections
		// still get closed, and the list is cleared in every case.
		for (Connection connection : jdbcConnections) {
			try {
				if (connection != null && !connection.isClosed()) {
					CloneLogger.logTraceMessage("Closing open jdbc connection...");
					connection.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		CloneLogger.logTraceMessage("Clearing jdbc connections list...");
		jdbcConnections.clear();
	}

	/**
	 * Load dependent driver from package
	 * 
	 * @throws FileNotFoundException
	 */
	private static void loadDriverDependentJars()
			throws FileNotFoundException {

		try {
			// The packed domain archive is expected in the temp location, and jt400.jar is
			// extracted into that same directory before being added to the system class loader.
			String packedDomainJar = CloningConstants.TEMP_LOCATION + File.separator + "packed_domain.jar";
			JarUtil jarUtil = new JarUtil();
			String jarLoc = jarUtil.extractJarEntryToTargetLoc(
					packedDomainJar, "jt400.jar", CloningConstants.TEMP_LOCATION);
			CloneLogger.logTraceMessage("jt400.jar location in packed domain : "
					+ jarLoc);
			if (StringUtil.isNotEmpty(jarLoc)) {
				List<String> jarList = new ArrayList<String>();
				jarList.add(jarLoc);
				CloningSystemClassLoader.addJarsToSystemClassLoader(jarList);
			} else {
				// An empty extraction result is treated as a missing jar.
				throw new FileNotFoundException(
						ResourceUtil
								.getMessage("CLONE-21325-INFO",
										new Object[] { "jt400.jar" }));
			}
		} catch (Exception e) {
			// Any failure, including the FileNotFoundException thrown just above, is replaced by a
			// new FileNotFoundException with the same message, so callers see one exception type
			// whatever the cause.
			e.printStackTrace();
			throw new FileNotFoundException(
					ResourceUtil.getMessage("CLONE-21325-INFO",
							new Object[] { "jt400.jar" }));

		}
	}
}
