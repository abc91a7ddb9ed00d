package oracle.as.t2p.framework.cloner.config.j2ee.bean;

/**
 * Configuration of a WebLogic cluster as captured in and restored from the
 * CLUSTER_CONFIG group of the move plan. Two beans are equal when they name
 * the same cluster.
 */
public class ClusterBean {
  private String clusterName = "";
  // ClusterMessagingMode: unicast or multicast
  private String clusterType = "";
  private String clusterAddress = "";
  // ClusterBroadcastChannel, used in unicast mode
  private String unicastChannel = "";
  private String multicastAddress = "";
  private int multicastPort;
  private String frondEndHost = "";
  private int frondEndPort;
  private int frontendHttpsPort;

  /**
   * @return the cluster name
   */
  public String getClusterName() {
    return clusterName;
  }

  /**
   * @param clusterName the cluster name
   */
  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  /**
   * @return the messaging mode, unicast or multicast
   */
  public String getClusterType() {
    return clusterType;
  }

  /**
   * @param clusterType the messaging mode, unicast or multicast
   */
  public void setClusterType(String clusterType) {
    this.clusterType = clusterType;
  }

  /**
   * @return the cluster address
   */
  public String getClusterAddress() {
    return clusterAddress;
  }

  /**
   * @param clusterAddress the cluster address
   */
  public void setClusterAddress(String clusterAddress) {
    this.clusterAddress = clusterAddress;
  }

  /**
   * @return the network channel used for unicast messaging
   */
  public String getUnicastChannel() {
    return unicastChannel;
  }

  /**
   * @param unicastChannel the network channel used for unicast messaging
   */
  public void setUnicastChannel(String unicastChannel) {
    this.unicastChannel = unicastChannel;
  }

  /**
   * @return the multicast address
   */
  public String getMulticastAddress() {
    return multicastAddress;
  }

  /**
   * @param multicastAddress the multicast address
   */
  public void setMulticastAddress(String multicastAddress) {
    this.multicastAddress = multicastAddress;
  }

  /**
   * @return the multicast port
   */
  public int getMulticastPort() {
    return multicastPort;
  }

  /**
   * @param multicastPort the multicast port
   */
  public void setMulticastPort(int multicastPort) {
    this.multicastPort = multicastPort;
  }

  /**
   * @return the frontend host
   */
  public String getFrondEndHost() {
    return frondEndHost;
  }

  /**
   * @param frondEndHost the frontend host
   */
  public void setFrondEndHost(String frondEndHost) {
    this.frondEndHost = frondEndHost;
  }

  /**
   * @return the frontend HTTP port
   */
  public int getFrondEndPort() {
    return frondEndPort;
  }

  /**
   * @param frondEndPort the frontend HTTP port
   */
  public void setFrondEndPort(int frondEndPort) {
    this.frondEndPort = frondEndPort;
  }

  /**
   * @return the frontend HTTPS port
   */
  public int getFrontendHttpsPort() {
    return frontendHttpsPort;
  }

  /**
   * @param frontendHttpsPort the frontend HTTPS port
   */
  public void setFrontendHttpsPort(int frontendHttpsPort) {
    this.frontendHttpsPort = frontendHttpsPort;
  }

  /**
   * A cluster of the target move plan matches the source cluster of the same
   * name (the name is read only in the move plan).
   *
   * @param obj the other bean
   * @return true if obj is a ClusterBean with the same cluster name
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ClusterBean)) {
      return false;
    }
    String otherName = ((ClusterBean) obj).getClusterName();
    return clusterName == null ? otherName == null : clusterName.equals(otherName);
  }

  /**
   * @return the hash code of the cluster name
   */
  @Override
  public int hashCode() {
    return clusterName == null ? 0 : clusterName.hashCode();
  }
}
