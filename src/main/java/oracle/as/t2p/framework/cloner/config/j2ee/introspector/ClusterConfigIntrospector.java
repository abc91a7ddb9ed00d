package oracle.as.t2p.framework.cloner.config.j2ee.introspector;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.bean.ClusterBean;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * Reads the clusters of a running domain over JMX: name, messaging mode,
 * cluster address, unicast broadcast channel, multicast address and port and
 * the frontend host and ports.
 */
public class ClusterConfigIntrospector {
  private MBeanServerConnection connection = null;
  private ObjectName[] clusters;
  private boolean onlineMode = true;
  private Exception initError = null;

  /**
   * @param onlineMode true to read the running domain
   * @param connection the domain runtime connection of the Administration Server
   * @throws Exception on failure
   */
  public ClusterConfigIntrospector(boolean onlineMode, MBeanServerConnection connection) throws Exception {
    this.onlineMode = onlineMode;
    this.connection = connection;
    initClusterConfig();
  }

  private void initClusterConfig() {
    try {
      ObjectName domainConfig = WLSUtil.getRuntimeDomainConfig(connection);
      clusters = (ObjectName[]) connection.getAttribute(domainConfig, "Clusters");
    } catch (Exception e) {
      CloneLogger.logTraceMessage("Unable to get Clusters details from runtime domain configuration. Error message is "
          + e.getMessage());
      initError = e;
    }
  }

  /**
   * @return the clusters of the domain; empty if it has none
   * @throws Exception if an attribute of a cluster cannot be read
   */
  public List<ClusterBean> getClusterList() throws Exception {
    List<ClusterBean> clusterList = new ArrayList<ClusterBean>();
    if (onlineMode && initError != null) {
      throw initError;
    }
    if (!onlineMode || clusters == null) {
      return clusterList;
    }
    for (ObjectName cluster : clusters) {
      ClusterBean clusterBean = new ClusterBean();
      clusterBean.setClusterName(getString(cluster, "Name"));
      clusterBean.setClusterType(getString(cluster, "ClusterMessagingMode"));
      clusterBean.setClusterAddress(getString(cluster, "ClusterAddress"));
      clusterBean.setUnicastChannel(getString(cluster, "ClusterBroadcastChannel"));
      clusterBean.setMulticastAddress(getString(cluster, "MulticastAddress"));
      clusterBean.setMulticastPort(getInt(cluster, "MulticastPort"));
      clusterBean.setFrondEndHost(getString(cluster, "FrontendHost"));
      clusterBean.setFrondEndPort(getInt(cluster, "FrontendHTTPPort"));
      clusterBean.setFrontendHttpsPort(getInt(cluster, "FrontendHTTPSPort"));
      clusterList.add(clusterBean);
      CloneLogger.logTraceMessage("Cluster details : name=" + clusterBean.getClusterName() + " , messaging mode="
          + clusterBean.getClusterType() + " , cluster address=" + clusterBean.getClusterAddress()
          + " , multicast=" + clusterBean.getMulticastAddress() + ":" + clusterBean.getMulticastPort()
          + " , frontend=" + clusterBean.getFrondEndHost() + ":" + clusterBean.getFrondEndPort() + "/"
          + clusterBean.getFrontendHttpsPort());
    }
    return clusterList;
  }

  /** An unset String attribute is captured as an empty string. */
  private String getString(ObjectName cluster, String attribute) throws Exception {
    String value = (String) connection.getAttribute(cluster, attribute);
    return value == null ? "" : value;
  }

  /** An unset port is captured as 0. */
  private int getInt(ObjectName cluster, String attribute) throws Exception {
    Integer value = (Integer) connection.getAttribute(cluster, attribute);
    return value == null ? 0 : value.intValue();
  }
}
