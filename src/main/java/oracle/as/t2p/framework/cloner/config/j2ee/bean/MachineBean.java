/*
 * Holds one machine's name, node manager name, listen address, listen port and identifier as a
 * plain data carrier. Its equals treats two beans as the same machine by the identifier alone, and
 * toString and print render the fields for logs and the console.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.bean;

public class MachineBean {

  /**
   *This is a weblogic server attribute
   */
  private String machineName;

  /**
   *This is a nodemanager attribute
   */

  private String nodeManagerName;

  /**
   *props related to machine
   */
  private String listenAddress;
  /**
   * Stays 0 until setListenPort is called.
   */
  private int listenPort;
  private String machineId;

  public MachineBean() {
    super();
  }

  public void setListenAddress(String listenAddress) {
    this.listenAddress = listenAddress;
  }

  public String getListenAddress() {
    return listenAddress;
  }

  public void setMachineName(String machineName) {
    this.machineName = machineName;
  }

  public String getMachineName() {
    return machineName;
  }


  public void setListenPort(int port) {
    this.listenPort = port;
  }

  public int getListenPort() {
    return listenPort;
  }

  /**
   * Prints the fields in the same order as the label, separated by " : ".
   */
  @Override
  public String toString() {
    return "machineName:nodeManagerName:listenAddress:listenPort are : " +
      this.machineName + " : " + this.nodeManagerName + " : " + this.listenAddress +
      " : " + this.listenPort;
  }
  public void print() {
    System.out.println("Machine Config" +machineName + " : " + listenAddress +
                       " : " + listenPort);
  }

  /**
   * Two beans match when their machine ids are equal, whatever their names, addresses or ports;
   * this bean's id must be non-null before the call.
   */
  public boolean equals(MachineBean machine) {
    if (this.getMachineId().equals(machine.getMachineId())) {
      return true;
    }
    return false;
  }

  public void setMachineId(String machineId) {
    this.machineId = machineId;
  }

  public String getMachineId() {
    return machineId;
  }

  public void setNodeManagerName(String nodeManagerName) {
    this.nodeManagerName = nodeManagerName;
  }

  public String getNodeManagerName() {
    return nodeManagerName;
  }
}
