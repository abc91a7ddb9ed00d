package oracle.as.t2p.framework.cloner.config.j2ee.introspector;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.util.WLSSecurityUtil;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.model.bean.JDBCDataSourceBean;

/**
 * Reads over JMX the RDBMS security store of the default security realm of a
 * running domain, if one is configured.
 */
public class RDBMSSecurityStoreIntrospector {
  private MBeanServerConnection connection = null;
  private ObjectName rdbmsSecurityStore;
  private Exception initError;
  private boolean onlineMode = true;

  /**
   * @param onlineMode true to read the running domain
   * @param connection the domain runtime connection of the Administration Server
   * @throws Exception on failure
   */
  public RDBMSSecurityStoreIntrospector(boolean onlineMode, MBeanServerConnection connection) throws Exception {
    this.onlineMode = onlineMode;
    this.connection = connection;
    initRDBMSSecurityStoreConfig();
  }

  private void initRDBMSSecurityStoreConfig() {
    try {
      ObjectName realm = new WLSSecurityUtil().getDefaultRealm(connection);
      rdbmsSecurityStore = (ObjectName) connection.getAttribute(realm, "RDBMSSecurityStore");
    } catch (Exception e) {
      initError = e;
      CloneLogger.logTraceMessage("Unable to get RDBMSSecurityStore details from the default realm. Error message is "
          + e.getMessage());
    }
  }

  /**
   * @return the RDBMS security store as data source bean (data source name =
   *         name of the store, connection URL, driver class and user as
   *         schema name), or null if the realm has none
   * @throws Exception if an attribute of the store cannot be read
   */
  public JDBCDataSourceBean getRDBMSSecurityStoreParams() throws Exception {
    if (onlineMode && initError != null) {
      throw initError;
    }
    if (!onlineMode || rdbmsSecurityStore == null) {
      CloneLogger.logTraceMessage("RDBMS Security Store is not configured in the default realm.");
      return null;
    }
    JDBCDataSourceBean bean = new JDBCDataSourceBean();
    bean.setDataSourceName((String) connection.getAttribute(rdbmsSecurityStore, "Name"));
    bean.setConnectionURL((String) connection.getAttribute(rdbmsSecurityStore, "ConnectionURL"));
    bean.setDriverClass((String) connection.getAttribute(rdbmsSecurityStore, "DriverName"));
    bean.setSchemaName((String) connection.getAttribute(rdbmsSecurityStore, "Username"));
    CloneLogger.logTraceMessage("RDBMS Security Store details : name=" + bean.getDataSourceName() + " , url="
        + bean.getConnectionURL() + " , driver=" + bean.getDriverClass() + " , user=" + bean.getSchemaName());
    return bean;
  }
}
