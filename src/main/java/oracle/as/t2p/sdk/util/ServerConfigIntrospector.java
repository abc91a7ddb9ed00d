/*
 * Reads server configuration from a domain's MBeans over a JMX MBeanServerConnection and turns
 * each configured server into a ServerBean. The constructor fetches the admin server name and the
 * array of server MBean names once. getServerList then walks that array and reads the ports, SSL,
 * keystores, web server front end, default file store, log file, start arguments, network channels
 * and Coherence member settings for each server. During that walk it also records facts about the
 * admin server in fields that the getters expose, so those getters hold defaults until
 * getServerList has run in online mode. Log file, start-argument and channel lookups absorb their
 * own errors, but any other failure in the loop aborts the whole listing.
 */
package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.xml.xpath.XPathExpressionException;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.DomainUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.ServerBean;

/**
 * One instance serves one connection; the admin-server fields start as "AdminServer", false and
 * empty strings, and only getServerList and setKeyStorePropsInBean overwrite them.
 */
public class ServerConfigIntrospector{

	private MBeanServerConnection connection = null;
	/**
	 * Filled once by initServerConfig; getServerList iterates this stored array rather than
	 * querying the domain again.
	 */
	private ObjectName[] servers;
	/**
	 * Each online call to getServerList appends to this list, and the same instance is returned to
	 * the caller.
	 */
	private List<ServerBean> serverBeanList = new ArrayList<ServerBean>();

	/**
	 * When false, getServerList skips every MBean read and returns serverBeanList as it stands;
	 * the constructor still queries the connection either way.
	 */
	private boolean onlineMode = true;

	private String adminServerName = "AdminServer";
	/**
	 * Set to true when the admin server has SSL or its administration port enabled; stays false if
	 * no server name matches adminServerName.
	 */
	private boolean adminServerSSLEnabled = false;
	private boolean adminServerCustomIdentity = false;
	/**
	 * Holds the admin server's raw KeyStores value, such as "DemoIdentityAndDemoTrust"; empty if
	 * that value was empty or never read.
	 */
	private String adminServerKeyStores = "";
	private String adminServerCustomIdentityKeyStoreType = "";
	
	
	//Attributes for network access points
	private static final String SERVER_ATTR_NAME_NEWORK_ACCESS_POINTS = "NetworkAccessPoints";
	/**
	 * Attribute names read from each network access point MBean in captureNetworkChannels.
	 */
	private static final String NAP_ATTR_NAME = "Name";
	private static final String NAP_ATTR_CLUSTER_ADDRESS = "ClusterAddress";
	private static final String NAP_ATTR_LISTEN_ADDRESS = "ListenAddress";
	private static final String NAP_ATTR_LISTEN_PORT = "ListenPort";
	private static final String NAP_ATTR_PUBLIC_ADDRESS = "PublicAddress";
	private static final String NAP_ATTR_PUBLIC_PORT = "PublicPort";
	private static final String NAP_ATTR_ENABLED = "Enabled";
	private static final String NAP_ATTR_OUT_BOUND_ENABLED = "OutboundEnabled";

	public ServerConfigIntrospector(boolean onlineMode, MBeanServerConnection connection) throws Exception {
		this.onlineMode = onlineMode;
		this.connection = connection;
	
		// Runs during construction, so a failed domain lookup makes the constructor throw and no
		// instance is created.
		initServerConfig();
	}

	private void initServerConfig() throws Exception{
        try {
        	ObjectName domainConfig = WLSUtil.getRuntimeDomainConfig(connection);
        	// The name found here replaces the "AdminServer" default and is later compared
        	// case-insensitively with each server's Name.
        	adminServerName = (String) connection.getAttribute(domainConfig, "AdminServerName");
        	CloneLogger.logTraceMessage("AdminServer in domain : "+ adminServerName);
        	
            servers = (ObjectName[]) (ObjectName[]) connection.getAttribute(domainConfig, "Servers");
        }
        catch (Exception e) {
        	// Rethrows unchanged, so callers of the constructor see the original JMX or lookup
        	// exception.
        	throw e;
        }
	}

	public List<ServerBean> getServerList() throws Exception{
		// The whole introspection depends on the live connection; offline mode returns the list
		// untouched.
		if(onlineMode){
	        try {
	        	ObjectName domainConfig = WLSUtil.getRuntimeDomainConfig(connection);
	        	
	        	String domainHome = (String) connection.getAttribute(domainConfig, "RootDirectory");
	        	// The domain root directory decides, through DomainUtil, whether demo keystores
	        	// are reported with type "kss" or "jks" in setKeyStorePropsInBean.
	        	boolean isJRFDomain = DomainUtil.isJRFManagedDomain(domainHome);
	        	
	            int serverCnt = servers.length;
	            for(int i=0; i<serverCnt; i++){
	            	ServerBean serverBean = new ServerBean();
	            	 	
	            	//Name
					String serverName = (String) connection.getAttribute(servers[i], "Name");
	            	serverBean.setServerName(serverName);
					
					String listenAddress =  (String) connection.getAttribute(servers[i], "ListenAddress");
					
					// A null or empty listen address means the server binds every interface, so
					// the readable label is stored instead, e.g. "" becomes "All Local Addresses".
					if(listenAddress == null || listenAddress.length() <= 0)
						listenAddress = "All Local Addresses";
		       		serverBean.setListenAddress(listenAddress);
					
		       	    //ListenPort
		       		boolean nonSSLEnabled = (Boolean) connection.getAttribute(servers[i], "ListenPortEnabled");
		       		if(nonSSLEnabled){
			       		Integer port =  (Integer) connection.getAttribute(servers[i], "ListenPort");
			       		serverBean.setListenPort(port.intValue());
		       		}
		            //over ssl : adminport is used as secure listen port and that can be enabled independently
		            boolean administrationPortEnabled = (Boolean) connection.getAttribute(servers[i], "AdministrationPortEnabled");
		            // The administration port is read independently of ListenPortEnabled, so a
		            // server can report an administration port with no plain listen port.
		            if(administrationPortEnabled){
			       		Integer port =  (Integer) connection.getAttribute(servers[i], "AdministrationPort");
			       		serverBean.setAdministrationPort(port);
		            }
		           
		            //SSL Enabled on server and port
		            ObjectName ssl =  (ObjectName) connection.getAttribute(servers[i], "SSL");
		            // The SSL settings live on a child MBean, referenced through the server's SSL
		            // attribute, not on the server itself.
		            boolean sslEnabled = (Boolean) connection.getAttribute(ssl, "Enabled");
		            if(sslEnabled){
			       		Integer sslport =  (Integer) connection.getAttribute(ssl, "ListenPort");
			       		serverBean.setSslPort(sslport);
		            }
		            
		            // For example, server "adminserver" with SSL off but administration port on
		            // still marks the admin server as SSL enabled, because the comparison ignores
		            // case.
		            if(adminServerName.equalsIgnoreCase(serverName) && (sslEnabled || administrationPortEnabled)){
		            	adminServerSSLEnabled = true;
		            }
		            
		            // Chooses the flag for keystore handling: SSL or administration port gives
		            // true, a plain port alone gives false, and neither skips keystores entirely.
		            if(sslEnabled || administrationPortEnabled){

		            	setKeyStorePropsInBean(serverName, serverBean, isJRFDomain, servers[i], true);
		            }
		            else if(nonSSLEnabled){
		            	setKeyStorePropsInBean(serverName, serverBean, isJRFDomain, servers[i], false);
		            }
		            
		            //Webserver
		            ObjectName webserver =  (ObjectName) connection.getAttribute(servers[i], "WebServer");
		            // Front-end values are copied only when set; ports of zero or below are
		            // treated as unset, e.g. FrontendHTTPPort 0 leaves the bean field alone.
		            if (webserver != null) {
			            String frontendHost = (String) connection.getAttribute(webserver, "FrontendHost");
			            if (StringUtil.isNotEmpty(frontendHost)) {
			            	serverBean.setFrontendHost(frontendHost);
			            }
			            
			            Integer frontendHttpPort = (Integer) connection.getAttribute(webserver, "FrontendHTTPPort");
			            if (null != frontendHttpPort && frontendHttpPort.intValue() > 0) {
			                serverBean.setFrontendHttpPort(frontendHttpPort);
			            }
			            
			            Integer frondendHttpsPort = (Integer) connection.getAttribute(webserver, "FrontendHTTPSPort");
			            if (null != frondendHttpsPort && frondendHttpsPort.intValue() > 0) {
			            	serverBean.setFrontendHttpsPort(frondendHttpsPort);
			            }
		            }
		            
		            //DefaultFileStore Directory
		            ObjectName defaultFileStore =  (ObjectName) connection.getAttribute(servers[i], "DefaultFileStore");
		            // Only a non-empty directory is stored; a store with no directory leaves the
		            // bean value unset.
		            if (defaultFileStore !=null) {
			            String defaultFileStoreDirectory = (String) connection.getAttribute(defaultFileStore, "Directory");
			            if (StringUtil.isNotEmpty(defaultFileStoreDirectory)) {
			            	serverBean.setDefaultFileStoreDirectory(defaultFileStoreDirectory);
			            }
		            }
		            
		            // Never throws; a failed log lookup leaves the bean's log location unset.
		            setServerFileLocation(serverName, serverBean);
			        
		            //Server start arguments
		            captureServerStartArguments(servers[i],serverBean);
		            
		          //Network Channels
            captureNetworkChannels(servers[i], serverBean); 
            
                    //Coherence in cluster
                    ObjectName coherenceMemberConfig = (ObjectName)connection.getAttribute(servers[i], "CoherenceMemberConfig");
                    // Unicast settings are copied only when the Coherence member config has a
                    // non-empty name, and then both values are set even if either is null.
                    if (coherenceMemberConfig != null){
                            String coherenceName = (String)connection.getAttribute(coherenceMemberConfig, "Name");
                            if (StringUtil.isNotEmpty(coherenceName)) {
                                   String unicastListenAddress = (String)connection.getAttribute(coherenceMemberConfig, "UnicastListenAddress");
                                   Integer unicastListenPort = (Integer)connection.getAttribute(coherenceMemberConfig, "UnicastListenPort");
                                   serverBean.setUnicastListenAddress(unicastListenAddress);
                                   serverBean.setUnicastListenPort(unicastListenPort);
                            }
                    }
                    
		            // The bean is added only after every step succeeds; an exception partway
		            // leaves the earlier servers in serverBeanList but the call still throws.
		            serverBeanList.add(serverBean);
	            }
	        }
	        catch (Exception e) {
	        	// Any failure, including a cast or unboxing error, is wrapped with the
	        	// CLONE-21388-INFO message and the original exception as cause.
	        	throw new Exception (ResourceUtil.getMessage("CLONE-21388-INFO"), e);	
	        }
		}
        return serverBeanList;
	}
	
	public String getAdminServerName(){
		return this.adminServerName;
	}
	
	/**
	 * Copies keystore settings from the server MBean into the bean and records admin-server
	 * keystore facts as it goes. For "DemoIdentityAndDemoTrust" with isSSLEnabled false, the admin
	 * fields are updated but the bean is untouched. With isSSLEnabled true in a domain where
	 * isJRFDomain is true, the bean gets that KeyStores value and both keystore types set to
	 * "kss". Custom values trigger further reads of file names, the identity type, the private key
	 * alias and, for full custom trust, the trust settings.
	 */
	private void setKeyStorePropsInBean(String serverName, ServerBean serverBean, boolean isJRFDomain, ObjectName server, boolean isSSLEnabled) throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException, IOException, XPathExpressionException, MalformedObjectNameException, Exception{

		//KeyStores
        String keyStores = (String) connection.getAttribute(server, "KeyStores");
        CloneLogger.logTraceMessage("keystores for server  " + serverName + " is "+ keyStores);
             
        // An empty KeyStores value means nothing is recorded, not even the admin-server fields.
        if(StringUtil.isEmpty(keyStores)){
        	return;
        }
    
		// Admin bookkeeping runs before the demo-and-not-SSL return below, so the admin fields are
		// filled even when the admin server only has a plain port.
		if(adminServerName.equalsIgnoreCase(serverName)){
			adminServerKeyStores = keyStores;
			if(!"DemoIdentityAndDemoTrust".equalsIgnoreCase(keyStores))
				adminServerCustomIdentity = true;
		}
		
		// Demo keystores on a server without SSL carry no useful settings, so the bean gets no
		// keystore data at all.
		if(!isSSLEnabled && "DemoIdentityAndDemoTrust".equalsIgnoreCase(keyStores)){
			return;
		}
 
        serverBean.setKeyStores(keyStores);
        // Demo keystores have no custom file locations, so the method sets types only and returns
        // before any of the custom attribute reads.
        if ("DemoIdentityAndDemoTrust".equalsIgnoreCase(keyStores)) {

           	if(adminServerName.equalsIgnoreCase(serverName)){
           		// Starts from "jks" and switches to "kss" when isJRFDomain is true, mirroring the
           		// bean types set just below.
           		adminServerCustomIdentityKeyStoreType = "jks";
           		if(isJRFDomain)
           			adminServerCustomIdentityKeyStoreType = "kss";
        	}
           	
           	if(isJRFDomain){
           		serverBean.setCustomIdentityKeyStoreType("kss");
           		serverBean.setCustomTrustKeyStoreType("kss");
           	}
           	else{
           		serverBean.setCustomIdentityKeyStoreType("jks");
           		serverBean.setCustomTrustKeyStoreType("jks");
           	}
           	return;
        }
 
        //get CustomIdentityKeyStoreFileLocation
        String customIdentityKeyStoreFileLoc = (String) connection.getAttribute(server, "CustomIdentityKeyStoreFileName");
 
        // Both identity values are read before either is checked; an empty file name or type
        // simply leaves that bean field unset.
        String customIdentityKeyStoreType = (String) connection.getAttribute(server, "CustomIdentityKeyStoreType");
        if (StringUtil.isNotEmpty(customIdentityKeyStoreFileLoc)) {
            serverBean.setCustomIdentityKeyStoreFileLoc(customIdentityKeyStoreFileLoc);
        }

        if (StringUtil.isNotEmpty(customIdentityKeyStoreType)) {
            serverBean.setCustomIdentityKeyStoreType(customIdentityKeyStoreType);
           	if(adminServerName.equalsIgnoreCase(serverName)){
           		adminServerCustomIdentityKeyStoreType = customIdentityKeyStoreType;
        	}
        }
 
        //get SSLMBean private key alias
        ObjectName sslConfig = new ObjectName("com.bea:Name=" + serverName + ",Type=SSL,Server=" + serverName);
        String privateKeyAlias = (String) connection.getAttribute(sslConfig, "ServerPrivateKeyAlias");

        if(StringUtil.isNotEmpty(privateKeyAlias))
        	serverBean.setCustomIdentityAlias(privateKeyAlias);
              
        //trust keystore properties are set
        String CustomTrustKeyStoreFileLoc = (String) connection.getAttribute(server, "CustomTrustKeyStoreFileName");
        String CustomTrustKeyStoreType = (String) connection.getAttribute(server, "CustomTrustKeyStoreType");
 
        CloneLogger.logTraceMessage("For server  " + serverName + "\n" +
                ",   keyStores =" + keyStores + "  , customIdentityKeyStoreFileLoc =" + customIdentityKeyStoreFileLoc +
                "  , customIdentityKeyStoreType=" + customIdentityKeyStoreType + "  , privateKeyAlias=" + privateKeyAlias +
                "  , CustomTrustKeyStoreFileLoc =" + CustomTrustKeyStoreFileLoc + "  , CustomTrustKeyStoreType=" +
                CustomTrustKeyStoreType);

        // Trust file and type are copied only for "CustomIdentityAndCustomTrust"; any other custom
        // value keeps only the identity settings read above.
        if ("CustomIdentityAndCustomTrust".equalsIgnoreCase(keyStores)) {
            if (StringUtil.isNotEmpty(CustomTrustKeyStoreFileLoc)) {
                serverBean.setCustomTrustKeyStoreFileLoc(CustomTrustKeyStoreFileLoc);
            }
            if (StringUtil.isNotEmpty(CustomTrustKeyStoreType)) {
                serverBean.setCustomTrustKeyStoreType(CustomTrustKeyStoreType);

            }
        }		            
	}
	
	/**
	 * Meaningful only after getServerList has run in online mode; before that it returns false.
	 */
	public boolean isAdminServerSSLEnabled(){
		return this.adminServerSSLEnabled;
	}
	
	public boolean isAdminServerCustomIdentity(){
		return this.adminServerCustomIdentity;
	}
	
	public String getAdminServerKeyStores(){
		return this.adminServerKeyStores;
	}
	
	/**
	 * Holds "jks", "kss" or the admin server's own custom identity type, depending on which branch
	 * of setKeyStorePropsInBean ran for it.
	 */
	public String getAdminServerCustomIdentityKeyStoreType(){
		return this.adminServerCustomIdentityKeyStoreType;
	}
	
	/**
	 * Reads the server's Log MBean, built from the server name, and stores the log file name in
	 * the bean only when it is an absolute path; every exception is swallowed.
	 */
	private void setServerFileLocation(String serverName, ServerBean serverBean){
    	try {  
            //get Log FileName
            ObjectName obj_log = new ObjectName("com.bea:Name="+serverName+",Type=Log,Server="+serverName);   
            Object obj_logFileName = connection.getAttribute(obj_log,"FileName");
            if (obj_logFileName != null){
          			String log_file_name = (String) obj_logFileName;
          			CloneLogger.logTraceMessage("Log FileName of server " + serverName + " is " + log_file_name);
          			
          			// For example, "logs/server.log" is not stored, while a path starting at the
          			// filesystem root is.
          			if(StringUtil.isNotEmpty(log_file_name) && new File(log_file_name).isAbsolute()){
          				CloneLogger.logTraceMessage("As log FileName of server "+ serverName +" is "+ log_file_name + " and is not absolute , will be populated in moveplan.");
          				serverBean.setLogFileLocation(log_file_name);
          			}
            }
	    }
	    catch (Exception e){   	//Optional value, so the exception is ignored.
	    }
    }
    
    private void captureServerStartArguments(ObjectName objName_server , ServerBean serverBean){
    	// Start arguments are collected only when this system property is "true" in any letter
    	// case; "TRUE" passes, while "yes" or an unset property skips the lookup.
    	String willPopulate = System.getProperty("t2p.populate.server.start.arguments");
    	if(StringUtil.isNotEmpty(willPopulate) && "true".equalsIgnoreCase(willPopulate)){
	    	try {  
	            //get ServerStart Argument
	            
	            ObjectName serverStart = (ObjectName) connection.getAttribute(objName_server, "ServerStart");
	            // Arguments come from the child ServerStart MBean; a null reference there throws,
	            // and the catch below only logs it.
	            String arguments = (String) connection.getAttribute(serverStart, "Arguments");
	          	CloneLogger.logTraceMessage("Server start arguments of server " + serverBean.getServerName() + " is " + arguments);
	          	
	          	if(StringUtil.isNotEmpty(arguments)){
	          		serverBean.setServerStartArguments(arguments);
	          	}
		    }
		    catch (Exception e){   	//Optional value, so the exception is only logged.
		    	CloneLogger.logTraceMessage("Exception occurred while fetching server start arguments for server " + serverBean.getServerName() + " , and error message is "+ e.getMessage());
		    }
    	}
    }
    
    //Get Network Channel info
    private void captureNetworkChannels(ObjectName objName_server,ServerBean serverBean){
            try {
                // Reads the list of network access point MBeans for this server; a null or empty
                // result leaves the bean's channel list unset.
                ObjectName[] network_acc_points =(ObjectName[]) (ObjectName[])connection.getAttribute(objName_server, SERVER_ATTR_NAME_NEWORK_ACCESS_POINTS);
                       
                       if(network_acc_points == null || network_acc_points.length <1){
                               CloneLogger.logTraceMessage("No network access points configured for server "+serverBean.getServerName());
                               return;
                       }
                       CloneLogger.logTraceMessage("Number of network access points configured for server "+serverBean.getServerName()+" is :"+network_acc_points.length);
                       List<ServerBean.NetworkChannels>  list = new ArrayList<>();
                       for(ObjectName network_acc_point_each : network_acc_points){
                               String nap_name = getValueOfAttributeIfString(connection, network_acc_point_each, NAP_ATTR_NAME);
                               // Enabled defaults to true when the attribute is null, so only
                               // channels explicitly disabled are skipped.
                               boolean isnapEnabled = true;
                               if(connection.getAttribute(network_acc_point_each, NAP_ATTR_ENABLED)!=null)
                                       isnapEnabled = (Boolean)connection.getAttribute(network_acc_point_each, NAP_ATTR_ENABLED);
                             //populate nap channel info only when enabled
                             if(!isnapEnabled){
                               CloneLogger.logTraceMessage("Network channel  "+ nap_name + " of server "+serverBean.getServerName()+" is not enabled. So it will not be populated in moveplan." );
                               continue;
                             }
                               
                               String nap_clusterAddress ="";
                               // The cluster address is read only for outbound-enabled channels;
                               // otherwise it stays "" rather than null.
                               boolean isnapOutboundEnabled = false;
                               if(connection.getAttribute(network_acc_point_each, NAP_ATTR_OUT_BOUND_ENABLED)!=null)
                                   isnapOutboundEnabled = (Boolean)connection.getAttribute(network_acc_point_each, NAP_ATTR_OUT_BOUND_ENABLED);
                               if(!isnapOutboundEnabled){
                            	   CloneLogger.logTraceMessage("For Network channel  "+ nap_name + " of server "+serverBean.getServerName()+" Outbound is not enabled. So cluster address will not be populated in moveplan." );
                               }else{
                            	   nap_clusterAddress = getValueOfAttributeIfString(connection, network_acc_point_each, NAP_ATTR_CLUSTER_ADDRESS);                            	   
                               }
                               
                               String nap_la = getValueOfAttributeIfString(connection, network_acc_point_each, NAP_ATTR_LISTEN_ADDRESS);
                               // -1 marks a port whose attribute came back null; the public port
                               // below uses the same value.
                               int nap_lp = -1;
                               if(connection.getAttribute(network_acc_point_each, NAP_ATTR_LISTEN_PORT)!=null)
                                       nap_lp = (Integer)connection.getAttribute(network_acc_point_each, NAP_ATTR_LISTEN_PORT);
                               String nap_pa = getValueOfAttributeIfString(connection, network_acc_point_each, NAP_ATTR_PUBLIC_ADDRESS);
                               int nap_pp = -1;
                               if(connection.getAttribute(network_acc_point_each, NAP_ATTR_PUBLIC_PORT)!=null)
                                   nap_pp = (Integer)connection.getAttribute(network_acc_point_each, NAP_ATTR_PUBLIC_PORT);
                               // NetworkChannels is an inner class, so it needs an enclosing
                               // ServerBean; a new one is created for that purpose instead of
                               // using the bean being filled.
                               ServerBean.NetworkChannels sn = new ServerBean().new NetworkChannels();
                               sn.setNapName(nap_name);
                               sn.setNapClusterAddress(nap_clusterAddress);
                               sn.setNapListenAddress(nap_la);
                               sn.setNapListenPort(nap_lp);
                               sn.setNapExternalListenAddress(nap_pa);
                               sn.setNapExternalListenPort(nap_pp);
                               list.add(sn);
                               CloneLogger.logTraceMessage("Network channel info of server "+serverBean.getServerName()+" is : "+ sn );
                       }
                       // If every channel was disabled, an empty list is still set; any exception
                       // before this line leaves the channels unset and is only logged.
                       serverBean.setNetworkChannels(list);
               }catch(Exception e){
                       //ignore
                       CloneLogger.logTraceMessage("Exception occurred while fetching network channel for server "+serverBean.getServerName() +" , and error message is "+e.getMessage());
               }
    }
    
    
    /**
     * Returns the attribute as a String, or null when any argument is null, the attribute is null,
     * or the read or cast throws; a non-String value therefore yields null after a trace message.
     */
    private static String getValueOfAttributeIfString(MBeanServerConnection conn, ObjectName objName, String attrName){
        if(conn!=null && objName !=null && attrName!=null){
                try {
                    if(conn.getAttribute(objName, attrName)==null)
                           return null;
                        else
                               return (String)conn.getAttribute(objName, attrName);
                } catch (Exception e) {
                      CloneLogger.logTraceMessage("Exception while fetching value of attribute "+attrName+" from "+objName +" and error message is "+ e.getMessage());
                }
        }
        return null;
    }

}
