/*
 * Describes one system component by name, type, machine name and machine id, and parses itself
 * from the colon-separated entry that J2EECAMT2PHelper splits out of the stored component string.
 * toStirng and print give the fields in the same order that getBean reads them.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.bean;

import oracle.as.t2p.framework.util.StringUtil;

public class SystemComponentBean {
  private String componentName;
  private String componentType;
  private String machineName;
  private String machineId;
  /**
   * Goes between component properties part like name, type, machine name and machine id(=listen address) 
   * i.e. AdminSys:WEBLOGIC:MACHINE:LISTEN_ADDRESS and so on
   */
  private static final String SYS_COMP_PROP_SEPARATOR=":";
  
  public SystemComponentBean() {
    super();
  }

  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }

  public String getComponentName() {
    return componentName;
  }

  public void setComponentType(String componentType) {
    this.componentType = componentType;
  }

  public String getComponentType() {
    return componentType;
  }

  public void setMachineName(String machineName) {
    this.machineName = machineName;
  }

  public String getMachineName() {
    return machineName;
  }


  public void setMachineId(String machineId) {
    this.machineId = machineId;
  }

  public String getMachineId() {
    return machineId;
  }
  
  public void print() {
    System.out.println("System component Config " +componentName + ":" + componentType +
                       ":" + machineName + ":" + machineId);
  }

  public String toStirng() {
    return componentName + ":" + componentType + ":" + machineName + ":" + machineId;
  }

  /**
   * Fills this instance in place and returns it, or returns null for empty input. Parts map in
   * order to name, type, machine name and machine id; missing or empty parts leave that field
   * unchanged, and parts past the fourth are ignored. Example: "srv1:BIManagedServer::host1" sets
   * name, type and id and leaves machineName as it was.
   */
  public SystemComponentBean getBean(String compProp) {
    if (StringUtil.isEmpty(compProp))
      return null;
    String[] props = compProp.split(SYS_COMP_PROP_SEPARATOR);
    if (props.length>=1 && StringUtil.isNotEmpty(props[0]))
      this.componentName =props[0] ;
    if (props.length>=2 && StringUtil.isNotEmpty(props[1]))
      this.componentType =props[1] ;
    if (props.length>=3 && StringUtil.isNotEmpty(props[2]))
      this.machineName =props[2] ;
    if (props.length>=4 && StringUtil.isNotEmpty(props[3]))
      this.machineId =props[3] ;
    return this;
  }
}
