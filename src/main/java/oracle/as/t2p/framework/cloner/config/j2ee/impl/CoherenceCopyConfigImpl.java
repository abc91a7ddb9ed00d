/*
 * Reads the Coherence settings of a running WebLogic domain over JMX and turns them into move-plan
 * config groups. doCopyConfig connects to the domain runtime MBean server and gets the domain
 * configuration MBean. It then walks three lists in a fixed order: Coherence servers, Coherence
 * cluster system resources, and server templates that carry a Coherence member config. Each list
 * that yields entries becomes one ConfigGroup. Inside it, each item is an ID property holding a
 * read-only name plus writable addresses and ports. The result list is created lazily, so it stays
 * null when no section produces a group.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

public class CoherenceCopyConfigImpl extends CopyConfigImpl {
	public CoherenceCopyConfigImpl(FMWT2PCopyBean t2pCopyBean, JarOutputStream jarOutputStream, String srcId) {
		super(t2pCopyBean, jarOutputStream, srcId);
	}
	@Override
	public List<ConfigGroup> doCopyConfig() throws Exception {
		List<ConfigGroup> cfgGrps = null;

		CopyArgumentBean copyBean = t2pCopyBean.getCopyArgumentBean();

		try {
			// Host, port, admin user and password all come from the copy argument bean, so it must
			// already hold the source domain's credentials.
			MBeanServerConnection connection = WLSUtil.getRunTimeMBeanServerConnection(copyBean.getDomainHostname(),
					copyBean.getDomainPort(), copyBean.getDomainAdminUsername(), copyBean.getDomainPassword());
			// The DomainRuntimeService MBean is the entry point; its DomainConfiguration attribute
			// is the domain MBean from which all three lists below are read.
			ObjectName service = new ObjectName(
					"com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");

			ObjectName dmnCfg = (ObjectName) connection.getAttribute(service, "DomainConfiguration");
			//get coherence servers first

			ObjectName[] coherenceServers = (ObjectName[]) (ObjectName[]) connection
					.getAttribute(dmnCfg, "CoherenceServers");

			// A null or empty array skips the section, so no empty COHERENCE_SERVER_CONFIG group
			// is ever emitted.
			if (coherenceServers != null && coherenceServers.length > 0) {
				CloneLogger.logInfo("CLONE-21273-INFO");
				ObjectFactory jaxbFactory = new ObjectFactory();
				ConfigGroup cfgGroup = jaxbFactory.createConfigGroup();
				cfgGroup.setType("COHERENCE_SERVER_CONFIG");
				int i = 0;
				for (ObjectName coherenceServer : coherenceServers) {
					ConfigProperty idProperty = new ConfigProperty();
					// IDs are numbered from 1 with no space before the number, so the third server
					// becomes "Coherence Server3".
					idProperty.setId("Coherence Server" + (1 + i++));
					String name = (String) connection.getAttribute(coherenceServer, "Name");
					ConfigProperty coherenceProperty = T2PMovePlanUtil.getReadOnlyConfigProperty(
							"Coherence Server Name", name, DataType.STRING);
					idProperty.getConfigProperty().add(coherenceProperty);
					String unicastListenAddress = (String) connection.getAttribute(coherenceServer,
							"UnicastListenAddress");
					//WRITABLE
					if (!StringUtil.isEmpty(unicastListenAddress) && !isLocalHost(unicastListenAddress)) {
						coherenceProperty = T2PMovePlanUtil.getWritableConfigProperty("Unicast Listen Address",
								unicastListenAddress, DataType.STRING);
						idProperty.getConfigProperty().add(coherenceProperty);
					}else{
						CloneLogger.logTraceMessage("Coherence Server listen address is localhost will not be added to move plan");
					}
					// The port is added even when the address was dropped. A null port makes
					// intValue() throw, which ends the whole copy through the catch below.
					Integer unicastListenPort = (Integer) connection.getAttribute(coherenceServer,
							"UnicastListenPort");
					// 	WRITABLE
					coherenceProperty = T2PMovePlanUtil.getWritableConfigProperty("Unicast Listen Port", Integer
							.toString(unicastListenPort.intValue()), DataType.INTEGER);
					idProperty.getConfigProperty().add(coherenceProperty);
					cfgGroup.getConfigProperty().add(idProperty);
					
					// The trace shows the raw address even when it was left out of the move plan.
					CloneLogger.logTraceMessage("Coherence Server, " + name+" = "+unicastListenAddress+" : "+unicastListenPort);
				}
				// The server section runs first, so when it yields a group it is the one that
				// creates the result list.
				cfgGrps = new ArrayList<ConfigGroup>();
				cfgGrps.add(cfgGroup);
			}
			

			//get coherence cluster next 
			ObjectName[] coherenceClusters = (ObjectName[]) (ObjectName[]) connection.getAttribute(dmnCfg,"CoherenceClusterSystemResources");

			// Same pattern as the server section, but each cluster entry can also hold a custom
			// config file, a multicast address and nested well-known addresses.
			if (coherenceClusters != null && coherenceClusters.length > 0) {
				CloneLogger.logInfo("CLONE-21274-INFO");
				ObjectFactory jaxbFactory = new ObjectFactory();
				ConfigGroup cfgGroup = jaxbFactory.createConfigGroup();
				cfgGroup.setType("COHERENCE_CLUSTER_CONFIG");
				int i = 0;
				for (ObjectName coherenceCluster : coherenceClusters) {
					//Creating Coherence cluster Resource ID
					ConfigProperty idProperty = new ConfigProperty();
					idProperty.setId("Coherence Cluster" + (1 + i++));
					String name = (String) connection.getAttribute(coherenceCluster, "Name");
					ConfigProperty coherenceProperty = T2PMovePlanUtil.getReadOnlyConfigProperty(
							"Coherence Cluster Name", name, DataType.STRING);
					idProperty.getConfigProperty().add(coherenceProperty);
					//Useing custom cluster file
					Boolean useClusterConfigFile = (Boolean) connection.getAttribute(coherenceCluster, "UsingCustomClusterConfigurationFile");
					// Unboxes the Boolean, so a null attribute would throw. The custom
					// configuration file name is read and offered as writable only when the flag
					// is true.
					if (useClusterConfigFile) {
						String clusterConfigFile = (String) connection.getAttribute(coherenceCluster,"CustomClusterConfigurationFileName");
						coherenceProperty = T2PMovePlanUtil.getWritableConfigProperty("Custom Cluster Configuration File", clusterConfigFile,DataType.STRING);
						idProperty.getConfigProperty().add(coherenceProperty);
						
					}
				
					//Get Coherence Cluster paramters
				
					ObjectName coherenceClusterRes = (ObjectName) connection.getAttribute(coherenceCluster,"CoherenceClusterResource");
					// Cluster settings sit two MBeans deep: system resource, then cluster
					// resource, then its params bean.
					ObjectName coherenceClusterParams = (ObjectName) connection.getAttribute(coherenceClusterRes,"CoherenceClusterParams");
					
					String clusteringMode = (String) connection.getAttribute(coherenceClusterParams, "ClusteringMode");
					CloneLogger.logTraceMessage("Clustername :" + name+" , clustering mode:"+clusteringMode);
					// The comparison is exact and case-sensitive, so the multicast address is read
					// only for the mode "multicast"; any other mode value skips it.
					if ("multicast".equals(clusteringMode)) {
						String multicastListenAddress = (String) connection.getAttribute(coherenceClusterParams,"MulticastListenAddress");
						coherenceProperty = T2PMovePlanUtil.getWritableConfigProperty("Multicast Listen Address", multicastListenAddress,DataType.STRING);
						idProperty.getConfigProperty().add(coherenceProperty);
						CloneLogger.logTraceMessage("Clustername :" + name+" , MulticastListenAddress = "+multicastListenAddress);
					}
				
					Integer clusterListenPort = (Integer) connection.getAttribute(coherenceClusterParams, "ClusterListenPort");
					coherenceProperty = T2PMovePlanUtil.getWritableConfigProperty("Cluster Listen Port", Integer.toString(clusterListenPort.intValue()), DataType.INTEGER);
					idProperty.getConfigProperty().add(coherenceProperty);
					CloneLogger.logTraceMessage("Clustername :" + name+" ClusterListenPort=  "+clusterListenPort);
				
					// The params bean points to a well-known-address bean, and that bean's
					// attribute of the same name holds the actual array of addresses.
					ObjectName wellknownAddress = (ObjectName) connection.getAttribute(coherenceClusterParams,"CoherenceClusterWellKnownAddresses");
					ObjectName[] wellknownAddresses = (ObjectName[]) (ObjectName[]) connection.getAttribute(wellknownAddress, "CoherenceClusterWellKnownAddresses");
					// j restarts for each cluster, so every cluster's addresses are numbered from
					// "Well Known Address1".
					int j = 0;
					if (wellknownAddresses != null && wellknownAddresses.length > 0){
						CloneLogger.logFinestMessage("Clustername : " +name+" , number of  wellknownAddresses "+wellknownAddresses.length);
						for (ObjectName wka : wellknownAddresses){
							ConfigProperty wkaProperty = new ConfigProperty();
							wkaProperty.setId("Well Known Address" + (1 + j++));
							String wkaName = (String) connection.getAttribute(wka, "Name");
							coherenceProperty = T2PMovePlanUtil.getReadOnlyConfigProperty(
									"Well Known Address Name", wkaName, DataType.STRING);
							wkaProperty.getConfigProperty().add(coherenceProperty);
							String listenAddress = (String) connection.getAttribute(wka,"ListenAddress");
							coherenceProperty = T2PMovePlanUtil.getWritableConfigProperty("Listen Address", listenAddress, DataType.STRING);
							wkaProperty.getConfigProperty().add(coherenceProperty);
							// Each address is nested inside its cluster's ID property, giving
							// three levels: group, cluster, well-known address.
							idProperty.getConfigProperty().add(wkaProperty);
							CloneLogger.logTraceMessage("From Well Known Address Name : "+wkaName+" , "+ "Listen Address"+" = "+listenAddress);
						}
						
					}else{
						CloneLogger.logFinestMessage("Clustername : " +name+" , number of  wellknownAddresses is zero.");
					}
					
					cfgGroup.getConfigProperty().add(idProperty);
				}
				// The list may still be null here when the domain has no Coherence servers.
				if (cfgGrps == null){
					cfgGrps = new ArrayList<ConfigGroup>();
				}
				cfgGrps.add(cfgGroup);
			}
			
			//Get Server Templates with CoherenceMemberConfig 
			
			
			ObjectName[] serverTemplates = (ObjectName[]) (ObjectName[]) connection.getAttribute(dmnCfg, "ServerTemplates");
		
			if (serverTemplates != null && serverTemplates.length > 0) {
				CloneLogger.logInfo("CLONE-21292-INFO");
				ObjectFactory jaxbFactory = new ObjectFactory();
				ConfigGroup cfgGroup = jaxbFactory.createConfigGroup();
				cfgGroup.setType("SERVER_TEMPLATES_CONFIG");
				// i advances only when a template is actually emitted, so IDs stay contiguous.
				// With template A having no values and B having port 7574, B becomes "Server
				// Template1".
				int i = 0;
				for (ObjectName serverTemplate : serverTemplates) {
					String name = (String) connection.getAttribute(serverTemplate, "Name");
					
					ObjectName coherenceMemeberConfig = (ObjectName) connection.getAttribute(serverTemplate,"CoherenceMemberConfig");

					if (coherenceMemeberConfig != null){
						String unicastListenAddress = (String) connection.getAttribute(coherenceMemeberConfig,"UnicastListenAddress");
						Integer unicastListenPort = (Integer) connection.getAttribute(coherenceMemeberConfig,"UnicastListenPort");
						// A template is emitted when it has a non-empty address or a positive
						// port. An empty address with port 0 or null is skipped.
						if (StringUtil.isNotEmpty(unicastListenAddress) || (unicastListenPort!= null && unicastListenPort >0)){

							//Check if any of the coherence memeber config value has been set
							ConfigProperty idProperty = new ConfigProperty();
							idProperty.setId("Server Template" + (1 + i++));
							ConfigProperty serverTemplateProperty = T2PMovePlanUtil.getReadOnlyConfigProperty(
									"Server Template Name", name, DataType.STRING);
							idProperty.getConfigProperty().add(serverTemplateProperty);

							if (StringUtil.isNotEmpty(unicastListenAddress)) {		
								serverTemplateProperty = T2PMovePlanUtil.getWritableConfigProperty("Unicast Listen Address", unicastListenAddress, DataType.STRING);
								idProperty.getConfigProperty().add(serverTemplateProperty);
							}
									
							if (unicastListenPort !=null && unicastListenPort.intValue() >0){
								serverTemplateProperty = T2PMovePlanUtil.getWritableConfigProperty("Unicast Listen Port", unicastListenPort+"", DataType.INTEGER);
								idProperty.getConfigProperty().add(serverTemplateProperty);
							}
								
							cfgGroup.getConfigProperty().add(idProperty);
							
							CloneLogger.logTraceMessage("Server Template name ="+name+"  with unicast listen address ="+unicastListenAddress+" unicast listen port=  "+unicastListenPort);
						}
						
					}
				}
				// Unlike the other two sections, this group is kept only if at least one template
				// qualified, because templates may exist without any Coherence member values.
				if (cfgGroup.getConfigProperty()!= null && cfgGroup.getConfigProperty().size()>0){
					if (cfgGrps == null){
						cfgGrps = new ArrayList<ConfigGroup>();
					}
					cfgGrps.add(cfgGroup);
				}
			}
			
			
			return cfgGrps;
		} catch (Exception e) {
			e.printStackTrace();
			// The stack trace is printed before wrapping, so the cause is kept in the new
			// exception as well as written to standard error.
			throw new FMWT2PCopyConfigException(e);
		}
	}

	private boolean isLocalHost(String address){
		boolean isLocalAddress = false;
		try {
			InetAddress ipAddress = InetAddress.getByName(address);
			isLocalAddress = ipAddress.isLoopbackAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return isLocalAddress;
		
	}
}
