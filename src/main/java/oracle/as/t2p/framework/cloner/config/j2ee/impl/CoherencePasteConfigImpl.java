/*
 * Turns three configuration groups of the move plan (coherence servers, coherence clusters and
 * server templates) into WLST script text. Each public builder finds its group through the
 * inherited getConfigGroup. It parses every nested property list into a private bean, then writes
 * cd, print and set commands for each bean into a string buffer. Values placed inside quoted
 * script strings pass through toScriptLiteral first. Unknown property names are logged as severe
 * and skipped, while any exception, such as a non-numeric port, is wrapped in
 * FMWT2PPasteConfigException. The builders only read the paste bean and share no other state, so
 * they can be called in any order.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;

/**
 * Paste phase of coherence servers, clusters, & server templates.
 * 
 *
 */
public class CoherencePasteConfigImpl extends PasteConfigImpl {

	/**
	 * Passes the paste bean and source id up to the base class, which uses them for group lookups
	 * and repository extraction.
	 */
	public CoherencePasteConfigImpl(
			FMWT2PPasteBean t2pPasteBean, String srcId) {
		super(t2pPasteBean, srcId);
	}

	/**
	 * Has an empty body; the work of this class is done only by the public script builders, which
	 * return text instead of applying it.
	 */
	@Override
	public void doPasteConfig() throws FMWT2PPasteConfigException {
	}

	/**
	 * Builds the WLST script updating the coherence servers of the move plan.
	 * 
	 * @return the script text
	 * @throws FMWT2PPasteConfigException
	 */
	public String getCoherenceServerConfigScript() throws FMWT2PPasteConfigException {
		StringBuffer script = new StringBuffer();
		try {						
			// A missing group leaves the buffer empty, so the method returns an empty string
			// rather than failing.
			ConfigGroup coherenceServerGrp = getConfigGroup("COHERENCE_SERVER_CONFIG");
			if (coherenceServerGrp != null) {
				CloneLogger.logInfo("CLONE-21275-INFO");
				List<ConfigProperty> coherenceServersList = coherenceServerGrp.getConfigProperty();
				if (coherenceServersList != null) {
					List<CoherenceServerBean> coherenceServerBeanList = new ArrayList<CoherenceServerBean>();
					// Each top-level property stands for one server, and that server's settings
					// are its child properties; names are matched ignoring case.
					for (ConfigProperty coherenceServer : coherenceServersList) {
						List<ConfigProperty> properties = coherenceServer.getConfigProperty();
						CoherenceServerBean coherenceServerBean = new CoherenceServerBean();
						for(ConfigProperty property : properties) {
							String name = property.getName();
							String value = property.getValue();
							if ("Coherence Server Name".equalsIgnoreCase(name)) {
								coherenceServerBean.setName(value);
							} else if ("Unicast Listen Address".equalsIgnoreCase(name)) {
								coherenceServerBean.setUnicastListenAddress(value);
							} else if ("Unicast Listen Port".equalsIgnoreCase(name)) {
								// Integer.parseInt throws on a null or non-numeric value, and the
								// catch below turns that into FMWT2PPasteConfigException; when no
								// port entry exists the bean keeps port 0.
								coherenceServerBean.setUnicastListenPort(Integer.parseInt(value));
							} else {
								// An unrecognized name is only logged, so the server is still
								// written with whatever fields were found.
								CloneLogger.logSevereMessage("CLONE-20930-SVR", new Object[]{name, "Coherence Server"});
							}
						}
						coherenceServerBeanList.add(coherenceServerBean);
					}
					for (CoherenceServerBean coherenceServer : coherenceServerBeanList) {
						script.append("\n");
						// Starting from the absolute /CoherenceServer path resets the location
						// left by the previous server, so the relative cd into the server name
						// lands under the right parent.
						script.append("\ncd('/CoherenceServer')");
						script.append("\nprint 'updating " + toScriptLiteral(coherenceServer.getName()) + " properties'");
						script.append("\ncd('" + toScriptLiteral(coherenceServer.getName()) + "')");

						// The address is written only when it is non-empty.
						if (StringUtil.isNotEmpty(coherenceServer.getUnicastListenAddress())){
							script.append("\nset('UnicastListenAddress','" + toScriptLiteral(coherenceServer.getUnicastListenAddress()) + "')");
						}
						// The port line has no guard, so a server without a port entry gets
						// UnicastListenPort set to 0.
						script.append("\nset('UnicastListenPort'," + coherenceServer.getUnicastListenPort() + ")");
					}

				}

			}

		} catch (Exception e) {
			// The exception is printed and rethrown wrapped, so callers see one checked type
			// whatever failed, including a NumberFormatException from port parsing.
			e.printStackTrace();
			throw new FMWT2PPasteConfigException(e);
		}
		CloneLogger.logTraceMessage(script.toString());
		return script.toString();
	}

	/**
	 * Builds the WLST script updating the coherence clusters of the move plan,
	 * including their well known addresses.
	 * 
	 * @return the script text
	 * @throws FMWT2PPasteConfigException
	 */
	public String getCoherenceClusterConfigScript() throws FMWT2PPasteConfigException {
		StringBuffer script = new StringBuffer();

		try {
			ConfigGroup coherenceClusterGrp = getConfigGroup("COHERENCE_CLUSTER_CONFIG");
			if (coherenceClusterGrp != null) {
				CloneLogger.logInfo("CLONE-21276-INFO");
				List<ConfigProperty> coherenceClustersList = coherenceClusterGrp.getConfigProperty();
				if (coherenceClustersList != null) {
					List<CoherenceClusterBean> coherenceClusterBeanList = new ArrayList<CoherenceClusterBean>();
					for (ConfigProperty coherenceCluster : coherenceClustersList) {
						List<ConfigProperty> properties = coherenceCluster.getConfigProperty();
						CoherenceClusterBean coherenceClusterBean = new CoherenceClusterBean();
						for(ConfigProperty property : properties) {
							String name = property.getName();
							String value = property.getValue();
							// A property with a non-empty name is a cluster setting; a property
							// whose name is null or empty is instead read as a group holding one
							// well-known address.
							if (StringUtil.isNotEmpty(name))  { 
								if ("Coherence Cluster Name".equalsIgnoreCase(name)) {
									coherenceClusterBean.setName(value);
								} else if ("Multicast Listen Address".equalsIgnoreCase(name)) {
									coherenceClusterBean.setMulticastListenAddress(value);
								} else if ("Cluster Listen Port".equalsIgnoreCase(name)) {
									// Parsed like the server port; without this entry the port
									// stays 0, which the writer below treats as not set.
									coherenceClusterBean.setClusterListenPort(Integer.parseInt(value));
								} else if ("Custom Cluster Configuration File".equalsIgnoreCase(name)) {
									coherenceClusterBean.setCustomClusterConfigFile(value);
								} else {
									CloneLogger.logSevereMessage("CLONE-20930-SVR", new Object[]{name, "Coherence Cluster"});								}
							} else {
								// unnamed property groups hold a well known address
								List<ConfigProperty> wkAddresses = property.getConfigProperty();
								// A group whose child list is null adds no address, while an empty
								// child list still adds an address with no fields set.
								if (wkAddresses != null) {
									WellKnownAddress wkaBean = new WellKnownAddress();
									for (ConfigProperty wka : wkAddresses) {
										String propName = wka.getName();
										String propValue = wka.getValue();
										if ("Well Known Address Name".equalsIgnoreCase(propName)) {
											wkaBean.setName(propValue);
										} else if ("Listen Address".equalsIgnoreCase(propName)) {
											wkaBean.setListenAddress(propValue);
										} else {
											CloneLogger.logSevereMessage("CLONE-20930-SVR", new Object[]{propName, "Coherence Cluster Well Known Address"});
    								    }
									}
									// Each unnamed group contributes exactly one WellKnownAddress,
									// kept in the order the groups appear.
									coherenceClusterBean.addWellKnownAddresses(wkaBean);
								}
							}
						}
						coherenceClusterBeanList.add(coherenceClusterBean);
					}
					for (CoherenceClusterBean coherenceCluster : coherenceClusterBeanList) {
						script.append("\n");
						// The cluster name is escaped once and reused, because the system resource
						// and its coherence resource share that name; for cluster c1 the path is
						// /CoherenceClusterSystemResource/c1/CoherenceResource/c1.
						String name = toScriptLiteral(coherenceCluster.getName());
						script.append("\ncd('/CoherenceClusterSystemResource/" + name + "/CoherenceResource/" + name + "')");
						script.append("\nprint 'updating " + name + " properties'");
						String coherenceCustomClusterConfigFile = coherenceCluster.getCustomClusterConfigFile();
						if (StringUtil.isNotEmpty(coherenceCustomClusterConfigFile)) {
							// The Windows conversion runs before escaping, so any backslashes in
							// the converted path are doubled exactly once by toScriptLiteral.
							if (CloningConstants.isWindows) {
							    coherenceCustomClusterConfigFile = J2EEUtil.convertToWindowsPath(coherenceCustomClusterConfigFile);
							}
							script.append("\nset('CustomClusterConfigurationFile','" + toScriptLiteral(coherenceCustomClusterConfigFile) + "')");
						}
						// The params node is entered only when there is an address or a port above
						// 0 to set, and both set lines below then act on that node.
						if (StringUtil.isNotEmpty(coherenceCluster.getMulticastListenAddress()) || coherenceCluster.getClusterListenPort() > 0) {
							script.append("\ncd('CoherenceClusterParams/NO_NAME_0')");
							if (StringUtil.isNotEmpty(coherenceCluster.getMulticastListenAddress())) {
								script.append("\nset('MulticastListenAddress','" + toScriptLiteral(coherenceCluster.getMulticastListenAddress()) + "')");
							}
							if (coherenceCluster.getClusterListenPort() > 0) {
								script.append("\nset('ClusterListenPort'," + coherenceCluster.getClusterListenPort() + ")");
							}
						}
						List<WellKnownAddress> wkaAddresses = coherenceCluster.getWellKnownAddresses();
						if (wkaAddresses != null && wkaAddresses.size() > 0) {
							for (WellKnownAddress wka : wkaAddresses) {
								// Each address starts again from the full absolute path, since the
								// previous iteration left the location inside another address
								// node; the relative cd then picks this address by its name.
								script.append("\ncd('/CoherenceClusterSystemResource/" + name + "/CoherenceResource/" + name
										+ "/CoherenceClusterParams/NO_NAME_0/CoherenceClusterWellKnownAddresses/NO_NAME_0/CoherenceClusterWellKnownAddress')");
								script.append("\ncd('" + toScriptLiteral(wka.getName()) + "')");
								script.append("\nset('ListenAddress','" + toScriptLiteral(wka.getListenAddress()) + "')");

							}
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new FMWT2PPasteConfigException(e);
		}
		return script.toString();
	}

	/**
	 * Builds the WLST script updating the coherence member settings of the
	 * server templates of the move plan.
	 * 
	 * @return the script text
	 * @throws FMWT2PPasteConfigException
	 */
	public String getServerTemplateConfigScript() throws FMWT2PPasteConfigException {
		StringBuffer script = new StringBuffer();
		try {						
			// A missing SERVER_TEMPLATES_CONFIG group gives an empty script.
			ConfigGroup serverTemplateGrp = getConfigGroup("SERVER_TEMPLATES_CONFIG");
			if (serverTemplateGrp != null) {
				CloneLogger.logInfo("CLONE-21293-INFO");
				List<ConfigProperty> serverTemplateList = serverTemplateGrp.getConfigProperty();
				if (serverTemplateList != null) {
					List<ServerTemplateBean> serverTemplateBeanList = new ArrayList<ServerTemplateBean>();
					for (ConfigProperty serverTemplate : serverTemplateList) {
						List<ConfigProperty> properties = serverTemplate.getConfigProperty();
						ServerTemplateBean serverTemplateBean = new ServerTemplateBean();
						for(ConfigProperty property : properties) {
							String name = property.getName();
							String value = property.getValue();
							if ("Server Template Name".equalsIgnoreCase(name)) {
								serverTemplateBean.setName(value);
							} else if ("Unicast Listen Address".equalsIgnoreCase(name)) {
								serverTemplateBean.setUnicastListenAddress(value);
							} else if ("Unicast Listen Port".equalsIgnoreCase(name)) {
								serverTemplateBean.setUnicastListenPort(Integer.parseInt(value));
							} else {
								CloneLogger.logSevereMessage("CLONE-20930-SVR", new Object[]{name, "Server Template"});
							}
						}
						serverTemplateBeanList.add(serverTemplateBean);
					}
					for (ServerTemplateBean serverTemplate : serverTemplateBeanList) {
						script.append("\n");
						// /ServerTemplates is entered for every template, even one that then gets
						// no updates.
						script.append("\ncd('/ServerTemplates')");
						String name = toScriptLiteral(serverTemplate.getName());
						// A port of 0, the default when no port entry exists, passes this test;
						// any template whose port is not negative therefore enters its
						// CoherenceMemberConfig node and gets a UnicastListenPort line.
						if (StringUtil.isNotEmpty(serverTemplate.getUnicastListenAddress()) || serverTemplate.getUnicastListenPort() >= 0) {
							script.append("\nprint 'updating " + name + " properties'");
							script.append("\ncd('" + name + "/CoherenceMemberConfig/NO_NAME_0')");
							if (StringUtil.isNotEmpty(serverTemplate.getUnicastListenAddress())){
								script.append("\nset('UnicastListenAddress','" + toScriptLiteral(serverTemplate.getUnicastListenAddress()) + "')");
							}
							if (serverTemplate.getUnicastListenPort() >= 0) {
								script.append("\nset('UnicastListenPort'," + serverTemplate.getUnicastListenPort() + ")");
							}
						}
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new FMWT2PPasteConfigException(e);
		}
		CloneLogger.logTraceMessage(script.toString());
		return script.toString();
	}

	/**
	 * Escapes a value for use inside a single-quoted WLST string literal.
	 */
	private static String toScriptLiteral(String value) {
		// Null is passed through unchanged rather than escaped.
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Backslash, both quote characters, newline and carriage return are replaced by escape
			// sequences, so for example a'b\c becomes a\'b\\c; without this, a quote inside a
			// value would end the single-quoted literal early.
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Holds one parsed coherence server; the port is a primitive int, so it reads 0 when the move
	 * plan gives none.
	 */
	private class CoherenceServerBean {
		private String name;
		private String unicastListenAddress;
		private int unicastListenPort;
		
		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
		
		public void setUnicastListenAddress(String unicastListenAddress) {
			this.unicastListenAddress = unicastListenAddress;
		}

		public String getUnicastListenAddress() {
			return unicastListenAddress;
		}
		
		public void setUnicastListenPort(int unicastListenPort) {
			this.unicastListenPort = unicastListenPort;
		}

		public int getUnicastListenPort() {
			return unicastListenPort;
		}
	}

	/**
	 * Holds one parsed cluster, including its well-known addresses in move-plan order.
	 */
	private class CoherenceClusterBean {
		private String name;
		private String multicastListenAddress;
		private int clusterListenPort;
		private String customClusterConfigFile;
		/**
		 * Stays null until the first address is added, so readers must check for null, as the
		 * cluster writer does.
		 */
		private List<WellKnownAddress> wellKnownAddresses;
		
		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
		
		public void addWellKnownAddresses(WellKnownAddress wellKnownAddress) {
			if (wellKnownAddresses == null) {
				wellKnownAddresses = new ArrayList<WellKnownAddress>();
			}
			wellKnownAddresses.add(wellKnownAddress);
		}
		
		public List<WellKnownAddress> getWellKnownAddresses() {
			return wellKnownAddresses;
		}
		
		public void setMulticastListenAddress(String multicastListenAddress) {
			this.multicastListenAddress = multicastListenAddress;
		}

		public String getMulticastListenAddress() {
			return multicastListenAddress;
		}
		
		public void setClusterListenPort(int clusterListenPort) {
			this.clusterListenPort = clusterListenPort;
		}

		public int getClusterListenPort() {
			return clusterListenPort;
		}
		
		public void setCustomClusterConfigFile(String customClusterConfigFile) {
			this.customClusterConfigFile = customClusterConfigFile;
		}

		public String getCustomClusterConfigFile() {
			return customClusterConfigFile;
		}
	}
	
	/**
	 * One well-known address of a cluster: the node name used in cd and the listen address set on
	 * that node.
	 */
	private class WellKnownAddress {
		private String name;
		private String listenAddress;
		
		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setListenAddress(String listenAddress) {
			this.listenAddress = listenAddress;
		}

		public String getListenAddress() {
			return listenAddress;
		}
		
	}
	
	/**
	 * Same shape as CoherenceServerBean but for a server template; here too the port is 0 when
	 * none is given.
	 */
	private class ServerTemplateBean {
		private String name;
		private String unicastListenAddress;
		private int unicastListenPort;
		
		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
		
		public void setUnicastListenAddress(String unicastListenAddress) {
			this.unicastListenAddress = unicastListenAddress;
		}

		public String getUnicastListenAddress() {
			return unicastListenAddress;
		}
		
		public void setUnicastListenPort(int unicastListenPort) {
			this.unicastListenPort = unicastListenPort;
		}

		public int getUnicastListenPort() {
			return unicastListenPort;
		}
	}
}
