/*
 * Collects WebLogic front-end host and HTTP port settings for each server and cluster over a JMX
 * connection. It then writes and runs WLST Python scripts that either write those settings back to
 * one server and its cluster or clear them. initializeFrondEndMappings must run first, because it
 * fills the shared frontEndMappings map. setFrontEndConfig and unSetFrontEndConfig do nothing
 * while that map is null, empty or lacks the requested server. Each script is built in a fixed
 * order (imports, the two helper definitions, password handling, connection, edit session, the
 * calls, save, disconnect, exit) and is then run through WLSTCommandUtil.
 */
package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.util.CloneLogger;

public class FrontEndURLUtil {

  /**
   * Server names and cluster names share this one key space, and each value is a FrontEndURLBean.
   * The map stays null until initializeFrondEndMappings runs.
   */
  private HashMap frontEndMappings; 

  /**
   * Walks the domain configuration's Servers, reading each server's WebServer FrontendHost and
   * FrontendHTTPPort and its Cluster. A clustered server always gets an entry flagged with its
   * cluster name, even without a front-end host. An unclustered server gets one only when its host
   * is non-null and its port is above zero. A second call adds to the existing map rather than
   * replacing it.
   */
  public void initializeFrondEndMappings(MBeanServerConnection connection) {
    
    if(frontEndMappings == null)
      frontEndMappings = new HashMap();
    
    try {
      // The DomainRuntimeService MBean is the entry point from which the domain configuration and
      // its server list are read.
      ObjectName runtimeService = new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
      ObjectName dmnCfg = (ObjectName)connection.getAttribute(runtimeService,"DomainConfiguration");
      ObjectName[] servers = (ObjectName[])(ObjectName[])connection.getAttribute(dmnCfg,"Servers");
      FrontEndURLBean serverBean =null;
      for(ObjectName server:servers){
        String name = (String)connection.getAttribute(server,"Name");
        ObjectName webServer = (ObjectName)connection.getAttribute(server,"WebServer");
        String frondendHostServer = (String)connection.getAttribute(webServer,"FrontendHost");
        Integer frondendPortServer = (Integer)connection.getAttribute(webServer, "FrontendHTTPPort");
        ObjectName cluster = (ObjectName)connection.getAttribute(server, "Cluster");
        
        if(cluster != null){
          String clusterName = (String)connection.getAttribute(cluster,"Name");
          serverBean = new FrontEndURLBean(frondendHostServer,frondendPortServer,true,clusterName);
          // For example, server ms1 in cluster c1 with no front-end host is stored with the bean
          // defaults: host "" and port 0, hasCluster true and clusterName c1.
          frontEndMappings.put(name, serverBean);
          
          //Now put the cluster info into map
          String frondendHost = (String)connection.getAttribute(cluster,"FrontendHost");
          Integer frondendPort = (Integer)connection.getAttribute(cluster, "FrontendHTTPPort");
          // The cluster entry is stored only when the cluster has its own front-end host and a
          // positive port. Each member server repeats this put, replacing the entry with the same
          // values.
          if(frondendHost != null && frondendPort > 0){
            serverBean = new FrontEndURLBean(frondendHost,frondendPort,false,"");
            frontEndMappings.put(clusterName, serverBean);
          }
        }else{
          if(frondendHostServer != null && frondendPortServer > 0){
            serverBean = new FrontEndURLBean(frondendHostServer,frondendPortServer,false,"");
            frontEndMappings.put(name, serverBean);
          }  
        }
        
      }
    } catch (Exception e) {
      // Any failure ends the scan at the current server. Entries already put stay in the map, and
      // the error is only traced, not rethrown.
      CloneLogger.logTraceMessage("Error in initializing frontend configuration :"+e.getMessage());
    }
        
  }
  
  public void unSetFrontEndConfig(String serverName, String targetMWH, String domainHostName, int domainPortNum, String domainUserName,String domainAdminPasswordFile) 
      throws IOException, Exception 
  {
    if(frontEndMappings !=null && frontEndMappings.size() > 0){
      StringBuffer script = new StringBuffer();
      String oracleHome = targetMWH + File.separator + "oracle_common";
      // The converted path goes only to the password helper; the script itself is later run with
      // the unconverted oracle_common path.
      oracleHome = J2EEUtil.convertToWindowsPathForWLSTCommand(oracleHome);
      //Check if the server contains frontend info or not
      if(frontEndMappings.containsKey(serverName)){
        script.append("\n");
        // The helper definitions must precede the calls appended below, since the Python script
        // runs top to bottom.
        script.append(DomainConfigScriptGenerator.generateScriptImports());
        script.append("\n");
        script.append(getClusterFrontEndURLMethodDef_Online());
        script.append("\n");
        script.append(getServerFrontEndURLMethodDef_Online());
        script.append("\n");
        
        script.append(DomainConfigScriptGenerator.getPasswordUtil(oracleHome));
        script.append("\n");
        
        script.append(DomainConfigScriptGenerator.getMainFlowOnline_PasswordFile(domainUserName, domainAdminPasswordFile, J2EEUtil.getProtocol()+"://"+domainHostName+":" +
            domainPortNum)); 

        // The edit session must be open before the set() calls inside the helpers run, and it is
        // saved after them.
        script.append(DomainConfigScriptGenerator.getEditSessionScript());
        script.append("\n");
        
        
        //Update Server
        CloneLogger.logTrace("CLONE-22277-TRC",new Object[]{serverName});
        FrontEndURLBean serverValues = (FrontEndURLBean)frontEndMappings.get(serverName);      
        // Clearing passes an empty host and port 0, for example setServerFrontEndURL('ms1','',0).
        script.append("setServerFrontEndURL('"+serverName+"','',0)");
        script.append("\n");
        // The cluster is cleared only if the server was recorded as clustered and the cluster has
        // its own entry. initializeFrondEndMappings adds that entry only for a non-null host and a
        // positive port.
        if(serverValues.isHasCluster() && frontEndMappings.containsKey(serverValues.getClusterName())){
          CloneLogger.logTrace("CLONE-22277-TRC",new Object[]{serverValues.getClusterName()});
          FrontEndURLBean clusterValues = (FrontEndURLBean)frontEndMappings.get(serverValues.getClusterName());
          script.append("setClusterFrontEndURL('"+serverValues.getClusterName()+"','',0)");
          script.append("\n");
        }
        script.append("\n");
        script.append("\n"+DomainConfigScriptGenerator.getSaveSessionScript());
        script.append("\ndisconnect()");
        script.append("\n"+DomainConfigScriptGenerator.exit());
        
      
        //Execute the python code;
        File pythonScript = DomainConfigScriptGenerator.createPyScript(script,"unSetFrontEnd_"+serverName);
        WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
        String common_Oracle_home = targetMWH + File.separator + "oracle_common";
        wlstUtil.executePyScript(common_Oracle_home,pythonScript);      
      }
      
    }
  }

  /**
   * The body is empty, so calling this changes nothing; unSetFrontEndConfig does the clearing.
   */
  @Deprecated
  public void unSetFrondEndURL(String serverName, String domainHome, String targetMWH) throws IOException,
		Exception {
	}

  /**
   * Uses the same script layout as unSetFrontEndConfig but writes the stored values. For example,
   * a server entry with host web1 and port 80 yields setServerFrontEndURL('ms1','web1',80), and
   * the cluster entry yields a matching setClusterFrontEndURL line.
   */
  public void setFrontEndConfig(String serverName, String targetMWH, String domainHostName, int domainPortNum, String domainUserName,
        String domainAdminPasswordFile) throws IOException, Exception 
    {
    if(frontEndMappings !=null && frontEndMappings.size() > 0){
      StringBuffer script = new StringBuffer();
      String oracleHome = targetMWH + File.separator + "oracle_common";
      oracleHome = J2EEUtil.convertToWindowsPathForWLSTCommand(oracleHome);
      //Check if the server contains frontend info or not
      if(frontEndMappings.containsKey(serverName)){
        script.append("\n");
        script.append(DomainConfigScriptGenerator.generateScriptImports());
        script.append("\n");
        script.append(getClusterFrontEndURLMethodDef_Online());
        script.append("\n");
        script.append(getServerFrontEndURLMethodDef_Online());
        script.append("\n");
        
        script.append(DomainConfigScriptGenerator.getPasswordUtil(oracleHome));
        script.append("\n");
        
        script.append(DomainConfigScriptGenerator.getMainFlowOnline_PasswordFile(domainUserName, domainAdminPasswordFile, J2EEUtil.getProtocol() + "://" + domainHostName +
                        ":" + domainPortNum)); 
        script.append("\n");

        script.append(DomainConfigScriptGenerator.getEditSessionScript());
        script.append("\n");
        
        
        //Update Server
        CloneLogger.logTrace("CLONE-22278-TRC",new Object[]{serverName});
        FrontEndURLBean serverValues = (FrontEndURLBean)frontEndMappings.get(serverName);      
        // A clustered server whose own front-end host was null holds "" and 0 in its bean, so this
        // line writes an empty host and port 0 to that server.
        script.append("setServerFrontEndURL('"+serverName+"','"+serverValues.getFrontEndHost()+"',"+serverValues.getFrontEndPort()+")");
        script.append("\n");
        if(serverValues.isHasCluster() && frontEndMappings.containsKey(serverValues.getClusterName())){
          String clusterName = serverValues.getClusterName();
          CloneLogger.logTrace("CLONE-22278-TRC",new Object[]{clusterName});
          FrontEndURLBean clusterValues = (FrontEndURLBean)frontEndMappings.get(clusterName);
          
          script.append("setClusterFrontEndURL('"+clusterName+"','"+clusterValues.getFrontEndHost()+"',"+clusterValues.getFrontEndPort()+")");
          script.append("\n");
        }
        
        script.append("\n");
        script.append("\n"+DomainConfigScriptGenerator.getSaveSessionScript());
        script.append("\ndisconnect()");
        script.append("\n"+DomainConfigScriptGenerator.exit());
        
      
        //Execute the python code;
        File pythonScript = DomainConfigScriptGenerator.createPyScript(script,"setFrontEnd_"+serverName);
        WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
        String common_Oracle_home = targetMWH + File.separator + "oracle_common";
        wlstUtil.executePyScript(common_Oracle_home,pythonScript);      
      }
      
    }
    }

  /**
   * The body is empty, so calling this changes nothing; setFrontEndConfig does the work.
   */
  @Deprecated
  public void setFrontEndURL(String serverName, String domainHome, String targetMWH) throws IOException,
		Exception {
	}

	/**
	 * Returns Python source for setClusterFrontEndURL, which goes from the root to Clusters/<name>
	 * and sets both attributes. The six-space indent makes those lines the function body. Unlike
	 * the server helper, a failing cd or set is not caught here.
	 */
	private String getClusterFrontEndURLMethodDef_Online(){
  	StringBuffer script = new StringBuffer();
  	script.append("\n");
  	script.append("def setClusterFrontEndURL(clusterName,frontEndHost,frontEndPort):");
  	script.append("\n");
  	script.append("      cd('/')");
  	script.append("\n");
  	script.append("      cd('Clusters/'+clusterName)");
  	script.append("\n");
  	script.append("      set('FrontendHost',frontEndHost)");
  	script.append("\n");
  	script.append("      set('FrontendHTTPPort',frontEndPort)");
  	script.append("\n");
  	return script.toString();
  }
	
	/**
	 * The server helper goes to Servers/<name>/WebServer/<name>, where the WebServer bean carries
	 * the server's own name. Any error in the try block is swallowed and only a message is
	 * printed, so the script goes on to the save step.
	 */
	private String getServerFrontEndURLMethodDef_Online(){
  	StringBuffer script = new StringBuffer();
  	script.append("\n");
  	script.append("def setServerFrontEndURL(serverName,frontEndHost,frontEndPort):");
  	script.append("\n");
  	script.append("      cd('/')");
  	script.append("\n");
  	script.append("      try:");
  	script.append("\n");
  	script.append("         cd('Servers/'+serverName+'/WebServer/'+serverName)");
  	script.append("\n");
  	script.append("         set('FrontendHost',frontEndHost)");
  	script.append("\n");
  	script.append("         set('FrontendHTTPPort',frontEndPort)");
  	script.append("\n");
  	script.append("      except:");
  	script.append("\n");
  	script.append("         print 'The above error message about cd() failed is benign and can be ignored.'");
  	script.append("\n");
  	return script.toString();
  }
  
  /**
   * Holds one map entry. Host and port keep their defaults "" and 0 when the constructor gets a
   * null host or a non-positive port. hasCluster is true only for a clustered server's entry,
   * whose clusterName is the key of its cluster's entry. Cluster entries and unclustered server
   * entries carry "" as clusterName.
   */
  private class FrontEndURLBean{
    private String frontEndHost = "";
    private Integer frontEndPort = 0;
    private boolean hasCluster;
    private String clusterName;
    
    public FrontEndURLBean(String frontEndHost,Integer frontEndPort,boolean hasCluster,String clusterName){
      if(frontEndHost != null)
        setFrontEndHost(frontEndHost);
      if(frontEndPort > 0)
        setFrontEndPort(frontEndPort);
      setHasCluster(hasCluster);
      setClusterName(clusterName);
    }
    public void setFrontEndHost(String frontEndHost) {
      this.frontEndHost = frontEndHost;
    }
    public String getFrontEndHost() {
      return frontEndHost;
    }
    public void setFrontEndPort(Integer frontEndPort) {
      this.frontEndPort = frontEndPort;
    }
    public Integer getFrontEndPort() {
      return frontEndPort;
    }
    public void setHasCluster(boolean hasCluster) {
      this.hasCluster = hasCluster;
    }
    public boolean isHasCluster() {
      return hasCluster;
    }
    public void setClusterName(String clusterName) {
      this.clusterName = clusterName;
    }
    public String getClusterName() {
      return clusterName;
    }
   }

}
