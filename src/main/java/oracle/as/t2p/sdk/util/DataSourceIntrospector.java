/*
 * Reads the JDBC data source settings of a domain through a JMX MBeanServerConnection. The
 * constructor fetches the domain's JDBCSystemResources ObjectNames once into jdbcSystemSources,
 * and both public lookups iterate that array. getJDBCDataSources skips resources whose params
 * carry a DataSourceList. For each remaining resource it fills a JDBCDataSourceBean with ONS
 * settings, then with URL, driver, schema and database properties through getDataSourceAttributes,
 * and appends the bean to a list held by the instance. getDataSource maps a JNDI name back to a
 * data source name. Every MBean read is guarded by onlineMode, except the one the constructor
 * makes.
 */
package oracle.as.t2p.sdk.util;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.sdk.model.bean.JDBCDataSourceBean;

public class DataSourceIntrospector {

    /**
     * The default is always overwritten by the constructor argument.
     */
    private boolean onlineMode = true;
    private MBeanServerConnection connection;
    /**
     * Set once by the constructor and stays null if that lookup throws.
     */
    private ObjectName[] jdbcSystemSources;

    /**
     * Shared across calls, so each call of getJDBCDataSources appends to the same list rather than
     * starting a fresh one.
     */
    private List<JDBCDataSourceBean> jdbcDataSourceList = new ArrayList<JDBCDataSourceBean>();

    public DataSourceIntrospector(boolean isOnlineMode, MBeanServerConnection connection) {
        this.onlineMode = isOnlineMode;
        this.connection = connection;
        // Runs whatever onlineMode is, so the connection is queried even for an offline
        // introspector.
        initJDBCSystemResources();
    }

    /**
     * Resolves the domain configuration MBean and reads its JDBCSystemResources array. Any failure
     * is logged and swallowed, so construction still succeeds.
     */
    private void initJDBCSystemResources() {
        try {
            ObjectName domainConfig = WLSUtil.getRuntimeDomainConfig(connection);
            jdbcSystemSources = (ObjectName[]) connection.getAttribute(domainConfig, "JDBCSystemResources");
        } catch (Exception e) {
            System.out.println("Error in connection");
            CloneLogger.logTraceMessage(e.getMessage());
        }
    }

    /**
     * Returns the instance's list, unchanged when offline. On an exception it logs and rethrows,
     * and beans added before the failure stay in the list.
     */
    public List<JDBCDataSourceBean> getJDBCDataSources() throws Exception {
        if (onlineMode) {
            try {
                int dataSourceCnt = jdbcSystemSources.length;
                for (int i = 0; i < dataSourceCnt; i++) {
                    JDBCDataSourceBean jdbcBean = new JDBCDataSourceBean();
                    ObjectName jdbcResources = (ObjectName) connection.getAttribute(jdbcSystemSources[i], "JDBCResource");
                    ObjectName multiDS = (ObjectName) connection.getAttribute(jdbcResources, "JDBCDataSourceParams");
                    String dataSourceName = (String) connection.getAttribute(jdbcResources, "Name");
                    String dsList;
                    // The assignment inside the condition reads DataSourceList only when the
                    // params MBean exists. A non-null list marks the resource as multi data
                    // source, and it is skipped before any bean field is set.
                    if (multiDS != null && (dsList = (String) connection.getAttribute(multiDS, "DataSourceList")) != null) {
                        CloneLogger.logTraceMessage("Multi Data Source detected. " + dataSourceName + " will not be added to move plan.");
                        continue;
                    }
                    // The ONS node list and wallet file are recorded only when JDBCOracleParams
                    // exists and its OnsNodeList is non-empty. The wallet file is additionally
                    // skipped when it is null.
                    ObjectName gridlinkDS = (ObjectName) connection.getAttribute(jdbcResources, "JDBCOracleParams");
                    if (gridlinkDS != null) {
                        String onsNodeList = (String) connection.getAttribute(gridlinkDS, "OnsNodeList");
                        if (StringUtil.isNotEmpty(onsNodeList)) {
                            jdbcBean.setOnsNodeList(onsNodeList);
                            System.out.println("Gridlink data source - " + dataSourceName);
                            String onsWalletFile = (String) connection.getAttribute(gridlinkDS, "OnsWalletFile");
                            if (onsWalletFile != null) {
                                jdbcBean.setOnsWalletFile(onsWalletFile);
                            }
                        }
                    }
                    jdbcBean.setDataSourceName(dataSourceName);

                    // The returned string is ignored, because the method fills jdbcBean in place.
                    getDataSourceAttributes(dataSourceName, jdbcResources, jdbcBean);

                    CloneLogger.logTraceMessage("Adding " + dataSourceName + " to move plan.");
                    jdbcDataSourceList.add(jdbcBean);
                }
            }

            catch (Exception e) {
                e.printStackTrace();
                CloneLogger.logTraceMessage("Exception while introspecting datasources");
                CloneLogger.logTraceMessage(e.getMessage());
                throw e;
            }
        }
        return jdbcDataSourceList;
    }

    /**
     * Reads JDBCDriverParams for the URL and driver class, then walks the connection property
     * MBeans to derive the schema, database name, server name and port. It throws when there are
     * no properties and always returns an empty string.
     */
    private String getDataSourceAttributes(String dataSourceName, ObjectName jdbcResource, JDBCDataSourceBean jdbcBean) throws Exception {

        if (onlineMode) {
            CloneLogger.logTraceMessage("Finding data source properties for datasource " + dataSourceName);

            ObjectName jdbcAttributes = (ObjectName) connection.getAttribute(jdbcResource, "JDBCDriverParams");
            String url = (String) connection.getAttribute(jdbcAttributes, "Url");

            jdbcBean.setConnectionURL(url);

            String driverName = (String) connection.getAttribute(jdbcAttributes, "DriverName");
            jdbcBean.setDriverClass(driverName);
            ObjectName connProperties = (ObjectName) connection.getAttribute(jdbcAttributes, "Properties");

            // The Properties MBean itself has a Properties attribute that holds the individual
            // name/value property MBeans.
            ObjectName[] schemaProp = (ObjectName[]) connection.getAttribute(connProperties, "Properties");
            
            // With no properties, no schema can be chosen, so the whole introspection fails
            // through the caller's rethrow.
            if (schemaProp == null || schemaProp.length < 1) {
                throw new Exception("DataSource connection properties is empty. Can't find schemaName.");
            }

            // The first property's value is the fallback schema, and a property named user
            // overrides it. For example, with [databaseName=db1, user=app] the schema becomes app,
            // and with only [databaseName=db1] it becomes db1.
            String schemaName = (String) connection.getAttribute(schemaProp[0], "Value");

            for (ObjectName schemaProps : schemaProp) {
                String propName = (String) connection.getAttribute(schemaProps, "Name");
                // Property names are matched case-insensitively. Any name outside the four handled
                // here is ignored.
                if (propName.equalsIgnoreCase("user")) {
                    schemaName = (String) connection.getAttribute(schemaProps, "Value");
                } else if ("databaseName".equalsIgnoreCase(propName)) {
                    String databaseName = (String) connection.getAttribute(schemaProps, "Value");
                    CloneLogger.logTraceMessage("databaseName : " + databaseName);
                    jdbcBean.setDatabaseName(databaseName);
                } else if ("serverName".equalsIgnoreCase(propName)) {
                	String databaseServerName = (String) connection.getAttribute(schemaProps, "Value");
                    CloneLogger.logTraceMessage("databaseServerName : " + databaseServerName);
                    jdbcBean.setServerName(databaseServerName);
                } else if ("portNumber".equalsIgnoreCase(propName)) {
                	String databasePortNumber = (String) connection.getAttribute(schemaProps, "Value");
                    CloneLogger.logTraceMessage("databasePortNumber : " + databasePortNumber);
                    // The port is set only for a valid integer above zero. Values such as "0" or
                    // "abc" leave the bean's port untouched.
                    if (CommonUtil.isValidIntVal(databasePortNumber) && Integer.parseInt(databasePortNumber) > 0) {
                    	jdbcBean.setPortNumber(Integer.parseInt(databasePortNumber));
                    }
                }
            }

            jdbcBean.setSchemaName(schemaName);
        }


        return "";
    }


    /**
     * Returns the name of the first data source whose JNDINames contains jndiName, ignoring case.
     * Returns an empty string when nothing matches, when offline, or when an exception occurs,
     * since exceptions are only printed.
     */
    public String getDataSource(String jndiName) {
        String dsName = "";
        if (onlineMode) {
            try {
                int dataSourceCnt = jdbcSystemSources.length;
                for (int i = 0; i < dataSourceCnt; i++) {
                    ObjectName jdbcResources = (ObjectName) connection.getAttribute(jdbcSystemSources[i], "JDBCResource");
                    String dataSourceName = (String) connection.getAttribute(jdbcResources, "Name");
                    ObjectName dsresources = (ObjectName) connection.getAttribute(jdbcResources, "JDBCDataSourceParams");
                    String[] jndiNames = (String[]) connection.getAttribute(dsresources, "JNDINames");
                    boolean found = false;


                    // The loop stops at the first match. The found flag then ends the outer search
                    // as well.
                    for (String jndi : jndiNames) {
                        if (jndi.equalsIgnoreCase(jndiName)) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        dsName = dataSourceName;
                        return dsName;
                    }
                }

            } catch (Exception e) {
                System.out.println("Exception while introspecting datasources");
                e.printStackTrace();
            }
        }

        return dsName;
    }

}
