/*
 * Checks a target move plan for a J2EE domain against the source move plan, covering servers, data
 * sources, machines, clusters, the RDBMS security store and file stores. Each public validator
 * either returns true or logs a coded error and throws. Server validation runs in two passes over
 * the target servers. The first pass records every positive port per server and the admin server's
 * ports in static maps. The second pass checks each server's ports in the order administration,
 * listen, SSL, and replaces a clashing or busy port with a temporary port from the range in the
 * system property t2p.temporary.port.range, writing it back to the config group. The static maps
 * and counters are shared by all calls in the JVM, and nothing in this class clears them.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import oracle.as.t2p.framework.cloner.config.j2ee.bean.ClusterBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.FileStoreBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.MachineBean;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.JDBCDataSourceBean;
import oracle.as.t2p.sdk.model.bean.ServerBean;
import oracle.as.t2p.sdk.model.bean.ServerBean.NetworkChannels;
import oracle.as.t2p.sdk.model.exception.InvalidMovePlanException;
import oracle.as.t2p.sdk.model.exception.ReadOnlyConfigPropertyModifiedException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.util.DBUtil;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.PortUtil;
import oracle.as.t2p.sdk.util.T2PUtil;
import oracle.as.t2p.sdk.util.T2PValidationUtil;

/**
 * Validation functions specific to J2EE Domain.
 */
public class J2EEGenericValidationUtil {
	/**
	 * Keyed by server name; the inner map goes from the move-plan port to the temporary port that
	 * replaced it, both as strings. Filled by addTempPortToMap and handed out by the getter at the
	 * end of the class.
	 */
	private static Map<String, Map<String, String>> map_serverName_vs_actualPort_vs_TempPort = new TreeMap<String, Map<String, String>>();
	/**
	 * Temporary port (as a string) to the server it was given to, so a port handed to one server
	 * is never offered again by getTemporaryPortFromPortRange.
	 */
	private static Map<String, String> map_tempPortAssignedVsServerName = new TreeMap<String, String>();
	/**
	 * Every positive listen, SSL and administration port of the admin server, as strings; a
	 * non-admin server using any of them is treated as invalid in validateAndGetServerPort.
	 */
	private static Map<String, String> map_adminServerPortVsName = new TreeMap<String, String>();
	/**
	 * Every positive port each server declares in the move plan, as strings. It is built in full
	 * before any port is checked, so the clash checks can see ports of servers that come later in
	 * the list.
	 */
	private static Map<String, List<String>> map_serverNameVsPortListBasedOnMovePlan = new TreeMap<String, List<String>>();
	/**
	 * Set once a range has passed validateTemporaryPortRange; after that the range string is no
	 * longer re-checked on later calls.
	 */
	private static boolean isTemporaryPortRangeValid = false;
	/**
	 * Highest temporary port handed out so far, -1 before the first. Later searches start above
	 * it, e.g. with range 7000-7100 and 7005 already assigned, the next search begins at 7006.
	 */
	private static int port_temp_max_already_assigned = -1;

	/**
	 * Validates server list in dst move plan
	 * 
	 * @param srcServers
	 *            The server items in source
	 * @param dstServers
	 *            The server items in target move plan
	 * @param cfgGrp
	 * @return true if validation is success
	 * @throws Exception
	 */
	public static boolean validateServerConfig(List<ServerBean> srcServers, List<ServerBean> dstServers, ConfigGroup cfgGrp) throws Exception {

		// Both flags collect failures across all servers instead of throwing at the first one, so
		// the final error can list every unavailable port at once.
		boolean flag = true; // port validation.
		boolean status_nap = true; // network channel validation.

		// Collects entries in the form name(port), comma separated, filled by
		// addToPortUnavailable.
		StringBuilder ports_unavailable = new StringBuilder();

		// Names of servers whose ports were checked before the current one; a port clash only
		// counts against servers in this list.
		List<String> list_servers_already_validated = new ArrayList<String>();

		// If either list is null nothing is checked and the method returns true.
		if ((srcServers != null) && (dstServers != null)) {
			// The target may drop servers but may not add any beyond the source count.
			if (dstServers.size() > srcServers.size()) {
				CloneLogger.logErrorCauseAction("CLONE-20343");
				throw new Exception(ResourceUtil.getMessage("CLONE-20343-CAUSE"));
			}

			// A mix of IPv4, IPv6 and host-name listen addresses is rejected before any port work
			// starts.
			if (!isAllListenAddressSameType(dstServers)) {
				throw new Exception(ResourceUtil.getMessage("CLONE-20656-ERR"));
			}

			CloneLogger.logFinestMessage("Admin server name is : " + J2EEUtil.getAdminServerName());
			// Stays empty if no target server has the admin server's name; it is only passed on to
			// willAssignTemporaryPort, which logs it.
			String adminServerHost = "";
			// First pass: record ports only. addPortToServerNameVsPortMap throws if one server
			// repeats a port, e.g. listen 7001 together with SSL 7001.
			for (ServerBean serverBean : dstServers) {
				String serverName = serverBean.getServerName();
				int listenPort = serverBean.getListenPort();
				int sslPort = serverBean.getSslPort();
				int adminPort = serverBean.getAdministrationPort();

				// This match is case-sensitive, while the admin checks further down use
				// equalsIgnoreCase.
				if (J2EEUtil.getAdminServerName().equals(serverName)) {
					adminServerHost = serverBean.getListenAddress();
					if (listenPort > 0) {
						map_adminServerPortVsName.put(Integer.toString(listenPort), serverName);
					}
					if (sslPort > 0) {
						map_adminServerPortVsName.put(Integer.toString(sslPort), serverName);
					}
					if (adminPort > 0) {
						map_adminServerPortVsName.put(Integer.toString(adminPort), serverName);
					}
				}

				if (listenPort > 0) {
					addPortToServerNameVsPortMap(serverName, "Listen Port", listenPort);
				}
				if (sslPort > 0) {
					addPortToServerNameVsPortMap(serverName, "SSL Listen Port", sslPort);
				}
				if (adminPort > 0) {
					addPortToServerNameVsPortMap(serverName, "Administration Port", adminPort);
				}
			}

			// Second pass: match each target server to a source server, then check its address,
			// ports and network channels.
			for (int i = 0; i < dstServers.size(); i++) {
				ServerBean dstServer = dstServers.get(i);
				String serverName = dstServer.getServerName();

				ServerBean srcServer = null;
				boolean matchFound = false;
				// Matching relies on ServerBean.equals; the matched source bean supplies the
				// source network channels used below.
				for (int j = 0; j < srcServers.size(); j++) {
					if (dstServers.get(i).equals(srcServers.get(j))) {
						matchFound = true;
						srcServer = srcServers.get(j);
						break;
					}
				}

				if (!matchFound) {
					CloneLogger.logErrorCauseAction("CLONE-20344", null, new Object[] { serverName }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20344-CAUSE", new Object[] { serverName }));
				}

				// An admin server listen address must resolve to this machine (wildcard, loopback
				// or bound to a local interface). A name that cannot be resolved fails the same
				// way, and an empty address is not checked.
				if (serverName.equalsIgnoreCase(J2EEUtil.getAdminServerName())) {
					String listenAddress = dstServer.getListenAddress();
					if (StringUtil.isNotEmpty(listenAddress)) {
						CloneLogger.logTraceMessage("Validate AdminServer listen address");
						try {
							if (!isThisLocalIpAddress(InetAddress.getByName(listenAddress))) {
								CloneLogger.logErrorCauseAction("CLONE-20647", new Object[] { serverName }, new Object[] { listenAddress }, new Object[] { serverName });
								throw new Exception(ResourceUtil.getMessage("CLONE-20647-ERR", new Object[] { serverName }));
							}
						} catch (UnknownHostException uhe) {
							uhe.printStackTrace();
							CloneLogger.logErrorCauseAction("CLONE-20647", new Object[] { serverName }, new Object[] { listenAddress }, new Object[] { serverName });
							throw new Exception(ResourceUtil.getMessage("CLONE-20647-ERR", new Object[] { serverName }));
						}
					}
				}

				// Validation of ports : giving priority to
				// administration
				// port and assign temporary port if needed.

				if (i > 0) {
					// Adds the previous server just before checking the current one, so at i = 2
					// the list holds servers 0 and 1 but never the current server.
					list_servers_already_validated.add(dstServers.get(i - 1).getServerName());
				}

				// The administration port is checked first, then listen, then SSL. A result below
				// 1 means unavailable with no temporary port. A different positive value is a
				// temporary port, and the bean is updated to match the value already written into
				// the config group.
				int administrationPort = dstServer.getAdministrationPort();
				if (administrationPort > 0) {
					int port_administration_calculated = validateServerPortAndAssignTempPort(adminServerHost, serverName, "Administration Port", dstServer.getListenAddress(), administrationPort, ports_unavailable, list_servers_already_validated, cfgGrp);
					if (port_administration_calculated < 1) {
						flag = false;
					} else if (port_administration_calculated != administrationPort) {
						dstServer.setAdministrationPort(port_administration_calculated);
					}
				}

				int listenPort = dstServer.getListenPort();
				if (listenPort > 0) {
					int port_listen_calculated = validateServerPortAndAssignTempPort(adminServerHost, serverName, "Listen Port", dstServer.getListenAddress(), listenPort, ports_unavailable, list_servers_already_validated, cfgGrp);
					if (port_listen_calculated < 1) {
						flag = false;
					} else if (port_listen_calculated != listenPort) {
						dstServer.setListenPort(port_listen_calculated);
					}
				}

				int listenPort_ssl = dstServer.getSslPort();
				if (listenPort_ssl > 0) {
					int port_ssl_calculated = validateServerPortAndAssignTempPort(adminServerHost, serverName, "SSL Listen Port", dstServer.getListenAddress(), listenPort_ssl, ports_unavailable, list_servers_already_validated, cfgGrp);
					if (port_ssl_calculated < 1) {
						flag = false;
					} else if (port_ssl_calculated != listenPort_ssl) {
						dstServer.setSslPort(port_ssl_calculated);
					}
				}

				// srcServer is non-null here because an unmatched server threw above. A network
				// channel failure is only recorded and is reported after all servers are checked.
				List<ServerBean.NetworkChannels> nwChannels_dest = dstServer.getNetworkChannels();
				List<ServerBean.NetworkChannels> nwChannels_src = srcServer.getNetworkChannels();
				if (!validateNAP(nwChannels_dest, nwChannels_src, serverName)) {
					status_nap = false;
				}
			}

			// Port failures are reported before network channel failures; when both occur only the
			// port error is thrown.
			if (!flag) {
				CloneLogger.logErrorCauseAction("CLONE-20372", null, new Object[] { ports_unavailable }, null);
				throw new Exception(ResourceUtil.getMessage("CLONE-23356-INFO"));
			}

			if (!status_nap) {
				CloneLogger.logErrorCauseAction("CLONE-20379");
				throw new Exception(ResourceUtil.getMessage("CLONE-20379-ERR"));
			}
		}

		return true;
	}

	/**
	 * Compares a server's target network channels with its source ones. Both null counts as valid.
	 * A size mismatch marks failure but checking continues. Each target channel name must appear
	 * in the source list, compared ignoring case; the reverse direction is not checked. Any
	 * exception, for example a null list or name, becomes a false result instead of propagating.
	 */
	private static boolean validateNAP(List<NetworkChannels> nwChannels_dest, List<NetworkChannels> nwChannels_src, String serverName) throws Exception {
		boolean status = true;

		try {
			if (nwChannels_dest == null && nwChannels_src == null) {
				return true;
			}

			CloneLogger.logTraceMessage("Validating moveplan for network channel configuration of server " + serverName);

			// First approach : check count.
			if (nwChannels_dest.size() != nwChannels_src.size()) {
				CloneLogger.logTraceMessage("Number of network channel from the moveplan for server " + serverName + " is " + nwChannels_dest.size() + " , which is not matching with source (" + nwChannels_src.size() + ")");
				status = false;
			}

			if (nwChannels_dest.size() < 1) {
				return true;
			}

			// Second approach : NAP name match
			for (NetworkChannels nwChannel_dest : nwChannels_dest) {
				boolean isNAPFoundInSrc = false;
				for (NetworkChannels nwChannel_src : nwChannels_src) {
					if (nwChannel_dest.getNapName().equalsIgnoreCase(nwChannel_src.getNapName())) {
						isNAPFoundInSrc = true;
						break;
					}
				}

				if (!isNAPFoundInSrc) {
					CloneLogger.logTraceMessage("Name of network channel from the moveplan for server " + serverName + " is " + nwChannel_dest.getNapName() + " , which was not present in source.");
					status = false;
				}
			}
		} catch (Exception e) {
			CloneLogger.logTraceMessage("Exception occurred while validating moveplan for Network Channel configuration and error message is " + e.getMessage());
			status = false;
		}

		if (!status) {
			CloneLogger.logTraceMessage("Validation of moveplan for network channel configuration of server " + serverName + " failed.");
		} else {
			CloneLogger.logTraceMessage("Validation of moveplan for network channel configuration of server " + serverName + " is successful.");
		}

		return status;
	}

	/**
	 * Sorts servers by listen address using the T2PUtil checks; anything that is neither IPv4 nor
	 * IPv6, including an empty address, goes to the host-name group. It returns true only when
	 * exactly one of the three groups is non-empty.
	 */
	private static boolean isAllListenAddressSameType(List<ServerBean> servers) {
		List<ServerBean> ipv4Servers = new ArrayList<ServerBean>();
		List<ServerBean> ipv6Servers = new ArrayList<ServerBean>();
		List<ServerBean> hostNameServers = new ArrayList<ServerBean>();

		for (ServerBean server : servers) {
			String listenAdd = server.getListenAddress();

			if (T2PUtil.isIPV4IPAddress(listenAdd)) {
				ipv4Servers.add(server);
			} else if (T2PUtil.isIPV6IPAddress(listenAdd)) {
				ipv6Servers.add(server);
			} else {

				hostNameServers.add(server);
			}
		}

		int ipv4Size = ipv4Servers.size();
		int ipv6Size = ipv6Servers.size();
		int hostNameSize = hostNameServers.size();
		if (((ipv4Size) > 0 && ipv6Size == 0 && hostNameSize == 0) || (ipv4Size == 0 && ipv6Size > 0 && hostNameSize == 0) || (ipv4Size == 0 && ipv6Size == 0 && hostNameSize > 0)) {
			CloneLogger.logTraceMessage("All servers have the same type of listen address");
			return true;
		} else {
			List<ServerBean> invalidListenAddSrvrs = new ArrayList<ServerBean>();
			// The strict majority type is reported as valid and the rest as invalid. Ties fall to
			// the last branch, e.g. 2 IPv4 and 2 host-name servers report the host names as valid
			// and the IPv4 servers as invalid.
			if (ipv4Size > ipv6Size && ipv4Size > hostNameSize) {
				invalidListenAddSrvrs.addAll(ipv6Servers);
				invalidListenAddSrvrs.addAll(hostNameServers);
				printDiffListenAddressTypeMessage(ipv4Servers, invalidListenAddSrvrs);
			} else if (ipv6Size > ipv4Size && ipv6Size > hostNameSize) {
				invalidListenAddSrvrs.addAll(ipv4Servers);
				invalidListenAddSrvrs.addAll(hostNameServers);
				printDiffListenAddressTypeMessage(ipv6Servers, invalidListenAddSrvrs);
			} else {
				invalidListenAddSrvrs.addAll(ipv4Servers);
				invalidListenAddSrvrs.addAll(ipv6Servers);
				printDiffListenAddressTypeMessage(hostNameServers, invalidListenAddSrvrs);
			}
			return false;
		}
	}

	private static void printDiffListenAddressTypeMessage(List<ServerBean> validListenAddSrvrs, List<ServerBean> invalidListenAddSrvrs) {
		StringBuffer validsrvrs = null;
		StringBuffer invalidsrvrs = null;

		// Builds lists in the form name(address), with an empty address shown as all local
		// addresses; a buffer stays null when its input list is empty.
		for (ServerBean server : validListenAddSrvrs) {
			if (validsrvrs == null) {
				validsrvrs = new StringBuffer();
			} else {
				validsrvrs.append(", ");
			}
			validsrvrs.append(server.getServerName());
			validsrvrs.append("(");
			validsrvrs.append((StringUtil.isNotEmpty(server.getListenAddress()) ? server.getListenAddress() : "All Local Addresses"));
			validsrvrs.append(")");
		}

		for (ServerBean server : invalidListenAddSrvrs) {
			if (invalidsrvrs == null) {
				invalidsrvrs = new StringBuffer();
			} else {
				invalidsrvrs.append(", ");
			}
			invalidsrvrs.append(server.getServerName());
			invalidsrvrs.append("(");
			invalidsrvrs.append((StringUtil.isNotEmpty(server.getListenAddress()) ? server.getListenAddress() : "All Local Addresses"));
			invalidsrvrs.append(")");
		}
		// either list may be empty when there is no single majority type
		CloneLogger.logErrorCauseAction("CLONE-20656", null, new String[] { invalidsrvrs == null ? "" : invalidsrvrs.toString(), validsrvrs == null ? "" : validsrvrs.toString() }, null);
	}

	/**
	 * Wildcard and loopback addresses count as local; otherwise the address is local only if some
	 * network interface carries it, and a SocketException counts as not local.
	 */
	public static boolean isThisLocalIpAddress(InetAddress addr) {
		if (addr.isAnyLocalAddress() || addr.isLoopbackAddress())
			return true;

		try {
			return NetworkInterface.getByInetAddress(addr) != null;
		} catch (SocketException e) {
			return false;
		}
	}

	/**
	 * Ports are kept as strings per server. A port repeated within the same server throws with the
	 * property name of the second occurrence; the same port on different servers is allowed here.
	 */
	private static void addPortToServerNameVsPortMap(String serverName, String propName, int listenPort) throws Exception {
		if (map_serverNameVsPortListBasedOnMovePlan.containsKey(serverName)) {
			// check for existence of port inside map_serverNameVsPortList
			if (map_serverNameVsPortListBasedOnMovePlan.get(serverName).contains((Integer.toString(listenPort)))) {
				throw new Exception(propName + " of " + serverName + " from moveplan is " + listenPort + " , which is matching with another port of that server.");
			} else {
				map_serverNameVsPortListBasedOnMovePlan.get(serverName).add(Integer.toString(listenPort));
			}
		} else {
			List<String> portList = new ArrayList<String>();
			portList.add(Integer.toString(listenPort));
			map_serverNameVsPortListBasedOnMovePlan.put(serverName, portList);
		}
	}

	/**
	 * Wraps validateAndGetServerPort. When a different port comes back, it rewrites the matching
	 * property in the config group and records the old-to-new mapping. It throws if the property
	 * cannot be found, and it returns the value unchanged, including -1.
	 */
	private static int validateServerPortAndAssignTempPort(String adminServerHost, String serverName, String propName, String serverListenAddress, int port, StringBuilder ports_unavailable, List<String> list_servers_already_validated, ConfigGroup cfgGrp) throws Exception {

		int port_calculated = validateAndGetServerPort(adminServerHost, serverName, propName, serverListenAddress, port, ports_unavailable, list_servers_already_validated);

		if (port_calculated > 0 && port_calculated != port) {
			boolean status = setValue(cfgGrp, serverName, propName, Integer.toString(port), Integer.toString(port_calculated));
			if (!status) {
				throw new Exception("Unable to set value of " + propName + " to a temporary port in target moveplan for server " + serverName);
			}
			addTempPortToMap(serverName, Integer.toString(port), Integer.toString(port_calculated));
		}

		return port_calculated;
	}

	/**
	 * Within one server, throws if the original port was already remapped or if the temporary port
	 * is already used as a replacement for that server.
	 */
	private static void addTempPortToMap(String serverName, String oldPort, String newPort) throws Exception {
		if (map_serverName_vs_actualPort_vs_TempPort.containsKey(serverName)) {
			Map<String, String> map_oldport_newport = map_serverName_vs_actualPort_vs_TempPort.get(serverName);

			if (map_oldport_newport.containsKey(oldPort) || map_oldport_newport.containsValue(newPort)) {
				throw new Exception("Duplicate port for server " + serverName);
			}

			map_oldport_newport.put(oldPort, newPort);
		} else {
			Map<String, String> map_oldport_newport = new HashMap<String, String>();
			map_oldport_newport.put(oldPort, newPort);

			map_serverName_vs_actualPort_vs_TempPort.put(serverName, map_oldport_newport);
		}
	}

	/**
	 * Returns the port itself when usable, a temporary port when one can be assigned, or -1 after
	 * adding the port to the unavailable list. Order of checks: non-positive port, clash with an
	 * admin server port (non-admin servers only), free on this machine, then a clash with an
	 * earlier server, which only counts when a temporary range is set. Without a range, a free
	 * port shared with another server is accepted. Example: managed listen 7001 equal to the
	 * admin's 7001 with range 8000-8100 gives the first free unused port from 8000.
	 */
	private static int validateAndGetServerPort(String adminServerHost, String serverName, String propName, String serverListenAddress, int listenPort, StringBuilder ports_unavailable, List<String> list_servers_already_validated) throws Exception {
		CloneLogger.logTraceMessage("Validating " + propName + "(" + listenPort + ") of server " + serverName + " ... ");

		int temp_port = -1;
		boolean validPort = true;
		if (listenPort < 1) {
			CloneLogger.logTraceMessage(propName + " of server " + serverName + " is negative. So no validation. Returning -1.");
			addToPortUnavailable(ports_unavailable, serverName, listenPort);

			return -1;
		}

		if (!J2EEUtil.getAdminServerName().equalsIgnoreCase(serverName) && map_adminServerPortVsName.containsKey(Integer.toString(listenPort))) {
			validPort = false;
			CloneLogger.logTraceMessage(propName + " of " + serverName + " from moveplan is " + listenPort + "  , which is matching with " + J2EEUtil.getAdminServerName() + " port.");
		}

		if (validPort) {
			// check whether the port is free on this machine
			validPort = isPortFree(listenPort);
			if (!validPort) {
				CloneLogger.logTraceMessage(propName + " of " + serverName + " from moveplan is " + listenPort + " , which is not free.");
			} else {
				boolean status = isPortMatchingWithAnyOtherServer(serverName, propName, listenPort, list_servers_already_validated);
				if (status && StringUtil.isNotEmpty(System.getProperty("t2p.temporary.port.range"))) {
					// match found.
					CloneLogger.logTraceMessage(propName + "(" + listenPort + ") of server " + serverName + " is free, but matching with other server. " + "Since System property " + "t2p.temporary.port.range" + " is set, so setting port validation to false. ");
					validPort = false;
				}
			}
		}

		if (validPort) {
			CloneLogger.logTraceMessage(propName + "(" + listenPort + ") of server " + serverName + " is valid and free.");
			return listenPort;
		}

		if (!validPort) {
			CloneLogger.logTraceMessage(propName + "(" + listenPort + ") of server " + serverName + " from moveplan is not valid in this session. Checking whether temporary port can be assigned or not ...");

			String temp_port_range = System.getProperty("t2p.temporary.port.range");
			boolean assignTempPort = willAssignTemporaryPort(adminServerHost, serverListenAddress, serverName, temp_port_range);

			if (assignTempPort) {
				CloneLogger.logTraceMessage("Calculating temporary port for " + propName + "(" + listenPort + ") of server " + serverName + " ...");
				temp_port = getTemporaryPortFromPortRange(serverName, Integer.toString(listenPort), temp_port_range);
				if (temp_port > 0) {
					CloneLogger.logTraceMessage("Calculated temporary port for " + propName + "(" + listenPort + ") of server " + serverName + " is " + temp_port);
					validPort = true;
				}
			}
		}

		if (!validPort) {
			addToPortUnavailable(ports_unavailable, serverName, listenPort);

			return -1;
		}

		if (temp_port > 0 && temp_port != listenPort) {

			return temp_port;
		}

		return listenPort;
	}

	/**
	 * Produces e.g. ms1(7003),ms2(7005); the comma is added only when the builder is already
	 * non-empty.
	 */
	private static void addToPortUnavailable(StringBuilder ports_unavailable, String serverName, int listenPort) {
		if (ports_unavailable.length() <= 0) {
			ports_unavailable.append(serverName + "(" + listenPort + ")");
		} else {
			ports_unavailable.append("," + serverName + "(" + listenPort + ")");
		}
	}

	/**
	 * True only for a server whose name differs from the admin server name (case-sensitive) and
	 * when a range is given; the host arguments are only logged.
	 */
	private static boolean willAssignTemporaryPort(String adminserverHost, String managedServerHost, String managedServerName, String temp_port_range) throws Exception {
		CloneLogger.logTraceMessage("Checking whether temporary port will be calculated for server " + managedServerName + " where its listen address is : " + managedServerHost + "  and adminserverHost is : " + adminserverHost);

		boolean willAssignTempPort = true;

		// Ignore if its AdminServer
		if (J2EEUtil.getAdminServerName().equals(managedServerName)) {
			CloneLogger.logTraceMessage("Server name " + managedServerName + " is same as admin server name. So temporary port assign will not be performed.");
			willAssignTempPort = false;
		} else {// Check about temporary port range
			if (StringUtil.isEmpty(temp_port_range)) {
				willAssignTempPort = false;
			}
		}

		if (willAssignTempPort) {
			CloneLogger.logTraceMessage("Temporary port will be calculated for server " + managedServerName);
		} else {
			CloneLogger.logTraceMessage("Temporary port will not be calculated for server " + managedServerName);
		}

		return willAssignTempPort;
	}

	/**
	 * Once a range passes, the flag short-circuits every later call.
	 */
	private static void validateTemporaryPortRange(String temp_port_range) throws Exception {
		if (isTemporaryPortRangeValid) {
			return;
		}

		// Following are the conditions that make it invalid.
		// 1. Empty range.
		// 2. lower port or higher port is not present
		// 3. The ports are not integer
		// 4. The valid range is 1-65535
		// 5. lower port is higher than higher port.

		if (StringUtil.isEmpty(temp_port_range)) {
			throw new Exception("Temporary port range is empty.");
		}

		// Splitting on the hyphen requires exactly two parts, so "7000-7100" passes while "7000"
		// or "7000-7100-7200" fail. Only the lower bound is checked against the minimum and the
		// upper against the maximum, and together with lower <= upper that keeps both inside the
		// limits. "7100-7000" fails the last test.
		String port_range[] = temp_port_range.split("-");
		if (port_range.length != 2 || (!CommonUtil.isValidIntVal(port_range[0])) || (!CommonUtil.isValidIntVal(port_range[1])) || (!(Integer.parseInt(port_range[0]) >= PortUtil.PORT_MIN_VALUE && Integer.parseInt(port_range[1]) <= PortUtil.PORT_MAX_VALUE)) || Integer.parseInt(port_range[0]) > Integer.parseInt(port_range[1])) {
			throw new Exception("Temporary port range is invalid. It is either not in proper format like a-b or port range is not within range 1-65535 , or lower port is greater than higher port.");
		}

		isTemporaryPortRangeValid = true;
	}

	/**
	 * This function gets a valid port in the Port range specified by
	 * <code>temp_port_range</code>
	 * 
	 * @param serverName
	 * @param actualPort
	 * @param temp_port_range
	 * @return
	 * @throws Exception
	 * 
	 */
	private static int getTemporaryPortFromPortRange(String serverName, String actualPort, String temp_port_range) throws Exception {
		// Must run before the parseInt calls below, which would throw on a malformed range.
		validateTemporaryPortRange(temp_port_range);

		CloneLogger.logTraceMessage("Trying to find a temporary port for server " + serverName + " in place of actual port " + actualPort + " from port range " + temp_port_range + " ...");

		String port_range[] = temp_port_range.split("-");

		int lowerPort = Integer.parseInt(port_range[0]);
		int higherPort = Integer.parseInt(port_range[1]);

		// Resumes above the last port handed out. When that port equals the lower bound the
		// condition is false, but the check on temporary ports in the loop below still skips it.
		if (port_temp_max_already_assigned > lowerPort) {
			lowerPort = port_temp_max_already_assigned + 1;
			CloneLogger.logTraceMessage("From temporary port range " + temp_port_range + " , ports till " + port_temp_max_already_assigned + " are already assigned or blocked. So setting lower port to " + lowerPort);

			if (lowerPort > higherPort) {
				CloneLogger.logTraceMessage("The new lower port " + lowerPort + " is large than higher port " + higherPort + " of the temporary port range.");
				CloneLogger.logErrorCauseAction("CLONE-20460", null, new Object[] { temp_port_range }, null);
				throw new Exception(ResourceUtil.getMessage("CLONE-20460-ERR"));
			}
		}

		// A result below 1 is treated as no free port in the range.
		int port_temp = new PortUtil().getFreePortInRange(lowerPort, higherPort, "From the port range " + temp_port_range + " by server " + serverName);

		if (port_temp < 1) {
			CloneLogger.logErrorCauseAction("CLONE-20460", null, new Object[] { temp_port_range }, null);
			throw new Exception(ResourceUtil.getMessage("CLONE-20460-ERR"));
		}

		// A port free on the machine may still be promised to a server in the move plan or already
		// handed out. Each retry restarts the search one above the rejected port and fails once
		// that would pass the upper bound.
		while (isPortMatchingWithAnyOtherServerOrTempPort(port_temp)) {
			if (port_temp + 1 > higherPort) {
				CloneLogger.logErrorCauseAction("CLONE-20460", null, new Object[] { temp_port_range }, null);
				throw new Exception(ResourceUtil.getMessage("CLONE-20460-ERR"));
			}

			CloneLogger.logFinestMessage("Trying to find a temporary port for server " + serverName + " from port range " + (port_temp + 1) + "-" + higherPort + " ...");
			port_temp = new PortUtil().getFreePortInRange(port_temp + 1, Integer.parseInt(port_range[1]), "From the port range " + temp_port_range + " by server " + serverName);

			if (port_temp < 1) {
				CloneLogger.logErrorCauseAction("CLONE-20460", null, new Object[] { temp_port_range }, null);
				throw new Exception(ResourceUtil.getMessage("CLONE-20460-ERR"));
			}
		}

		// Recording the port both excludes it from later searches and moves the starting point
		// past it.
		map_tempPortAssignedVsServerName.put(Integer.toString(port_temp), serverName);
		port_temp_max_already_assigned = port_temp;

		return port_temp;
	}

	/**
	 * Only servers in the already-validated list are compared, so the current server's own ports
	 * never count. Every server is checked without stopping early, so each clash is logged;
	 * serverName and propName are only used for logging.
	 */
	private static boolean isPortMatchingWithAnyOtherServer(String serverName, String propName, int listenPort, List<String> list_servers_already_validated) {
		boolean status = false;

		Iterator<String> it_serverName = map_serverNameVsPortListBasedOnMovePlan.keySet().iterator();
		while (it_serverName.hasNext()) {
			String server_Name_from_map = it_serverName.next();
			if (list_servers_already_validated.contains(server_Name_from_map)) {
				if (map_serverNameVsPortListBasedOnMovePlan.get(server_Name_from_map).contains((Integer.toString(listenPort)))) {
					CloneLogger.logTraceMessage(propName + " of " + serverName + " from moveplan is " + listenPort + "  , which is matching with a port of another server " + server_Name_from_map);
					status = true;
				}
			}
		}

		return status;
	}

	/**
	 * Unlike the check above, this compares against every server in the move plan, including the
	 * current one, and also against temporary ports already assigned.
	 */
	private static boolean isPortMatchingWithAnyOtherServerOrTempPort(int listenPort) {
		boolean status = false;

		Iterator<String> it_serverName = map_serverNameVsPortListBasedOnMovePlan.keySet().iterator();
		while (it_serverName.hasNext()) {
			String server_Name_from_map = it_serverName.next();
			if (map_serverNameVsPortListBasedOnMovePlan.get(server_Name_from_map).contains((Integer.toString(listenPort)))) {
				CloneLogger.logTraceMessage("Port " + listenPort + " is matching with a port of  " + server_Name_from_map + " server.");
				status = true;
			}
		}

		if (map_tempPortAssignedVsServerName.containsKey(Integer.toString(listenPort))) {
			CloneLogger.logTraceMessage("Port " + listenPort + " is matching with temporary port of server " + map_tempPortAssignedVsServerName.get(Integer.toString(listenPort)));
			status = true;
		}

		return status;
	}

	/*
	 * Replaces the old value of the named property of the given server in the
	 * config group with the new value.
	 */
	private static boolean setValue(ConfigGroup cg, String serverName, String cpName, String cpValueOld, String cpValueNew) {
		// Each top-level property groups one server: a child whose value equals the server name
		// (ignoring case) identifies it, and the target is a child whose name and old value both
		// match. The first group that has both is updated, e.g. for ms1, Listen Port 7003 becomes
		// 8000. A group that names the server but lacks the property does not stop the search.
		List<ConfigProperty> cp_list_servers = cg.getConfigProperty();
		CloneLogger.logTraceMessage("Trying to set value of configProperty \"" + cpName + "\" for server " + serverName + " , where old value is : " + cpValueOld + " and new value will be " + cpValueNew);

		for (ConfigProperty cp : cp_list_servers) {
			if (cp != null) {
				List<ConfigProperty> cp_list_props_of_each_server = cp.getConfigProperty();

				boolean matched_server = false;
				ConfigProperty cp_matched = null;

				for (ConfigProperty cp_prop_of_each_server : cp_list_props_of_each_server) {
					if (cp_prop_of_each_server == null) {
						continue;
					}

					// The continue keeps the child that holds the server name from also being
					// tested as the port property.
					if (serverName.equalsIgnoreCase(cp_prop_of_each_server.getValue())) {
						matched_server = true;
						continue;
					}

					if (cpName.equalsIgnoreCase(cp_prop_of_each_server.getName()) && cpValueOld.equalsIgnoreCase(cp_prop_of_each_server.getValue())) {
						cp_matched = cp_prop_of_each_server;

						if (matched_server) {
							break;
						}
					}
				}

				if (matched_server) {
					if (cp_matched != null) {
						CloneLogger.logTraceMessage("Setting value of configProperty \"" + cpName + "\" for server " + serverName + " , where old value is : " + cp_matched.getValue() + " and new value will be " + cpValueNew);
						cp_matched.setValue(cpValueNew);
						return true;
					}
				}
			}
		}

		CloneLogger.logTraceMessage("Unable to find matching server from target server config group for server " + serverName);
		return false;
	}

	/**
	 * Checks the availability of port.
	 * 
	 * @param port
	 *            the port to be checked for availability
	 * @return true if the given port is free; false otherwise
	 */
	public static boolean isPortFree(int port) {
		// A port counts as free only if it passes three checks. First it is bound on all
		// addresses; then it is bound on each loopback address and on each address of the
		// canonical local host name; finally a connection to the local host on that port must
		// fail. Any failed bind sets false, though the later checks still run.
		ServerSocket serverSocket = null;
		boolean result = true;

		try {
			serverSocket = new ServerSocket(port);
			// accept() waits at most 100 ms; its timeout raises SocketTimeoutException, a subclass
			// of InterruptedIOException, which is what marks the port as free.
			serverSocket.setSoTimeout(100); // 100
											// ms
			serverSocket.accept();
		} catch (InterruptedIOException e) {
			// This exception occurs when the accept() method waits
			// a port and times out, meaning the port was never
			// busy and it remains free.
			result = true;
		} catch (IOException ioe) {
			result = false;
		} finally {
			if (serverSocket != null) {
				try {
					serverSocket.close();
					serverSocket = null;
				} catch (Exception e1) {
				}
			}
		}

		try {
			boolean isIPV6 = (InetAddress.getLocalHost() instanceof Inet6Address);
			InetAddress[] address = InetAddress.getAllByName(null);
			for (int i = 0; i < address.length; i++) {
				// if host is localhost and hostType is ipv6
				if ((address[i].getHostAddress()).equals("127.0.0.1") && isIPV6) {
				} else {
					ServerSocket ssock1 = new ServerSocket(port, 50, address[i]);
					ssock1.close();
				}
			}
			address = InetAddress.getAllByName(InetAddress.getLocalHost().getCanonicalHostName());
			for (int i = 0; i < address.length; i++) {
				ServerSocket ssock1 = new ServerSocket(port, 50, address[i]);
				ssock1.close();
			}
		} catch (IOException io) {
			result = false;
		}

		if (result) {
			Socket socket = null;
			try {
				// A successful connection means something is already accepting on this port, so it
				// is reported busy; a failed connection is the expected case and is ignored.
				socket = new Socket(InetAddress.getLocalHost(), port);
			} catch (IOException i) {

			}
			if (socket != null) {

				try {
					socket.close();
				} catch (IOException ioex) {
				}
				result = false;
			}
		}
		return result;
	}

	/**
	 * Validate the data sources
	 * 
	 * @param srcDS
	 *            dataSources list in source
	 * @param dstDS
	 *            dataSources list in target
	 * @return true if validation is successful
	 * @throws Exception
	 */
	public static boolean validateDataSource(List<JDBCDataSourceBean> srcDS, List<JDBCDataSourceBean> dstDS) throws Exception {
		// Nothing is checked when either list is null. A target data source must match a source
		// one by equals and have a non-blank URL, driver class and schema; then a real connection
		// is tried unless switched off.
		if (srcDS != null && dstDS != null) {

			if (dstDS.size() > srcDS.size()) {
				CloneLogger.logErrorCauseAction("CLONE-20347");
				throw new Exception(ResourceUtil.getMessage("CLONE-20347-CAUSE"));
			}

			String datasourceValidateFlag = T2PUtil.getT2PProperty("t2p.datasource.validate");
			// value must be explicitly set to false, to ignore
			// validation
			boolean validateDataSource = StringUtil.isEmpty(datasourceValidateFlag) ? true : !("false".equalsIgnoreCase(datasourceValidateFlag));

			for (int i = 0; i < dstDS.size(); i++) {

				JDBCDataSourceBean jdbcBean = dstDS.get(i);
				String name = jdbcBean.getDataSourceName();

				boolean matchFound = false;
				for (int j = 0; j < srcDS.size(); j++) {
					if (dstDS.get(i).equals(srcDS.get(j))) {
						matchFound = true;
						break;
					}
				}

				if (!matchFound) {
					CloneLogger.logErrorCauseAction("CLONE-20348", null, new Object[] { name }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20348-CAUSE", new Object[] { name }));
				}

				// Validate connection url, driver class, user
				if ((jdbcBean.getConnectionURL() == null || jdbcBean.getConnectionURL().trim().length() <= 0) || (jdbcBean.getDriverClass() == null || jdbcBean.getDriverClass().trim().length() <= 0) || (jdbcBean.getSchemaName() == null || jdbcBean.getSchemaName().trim().length() <= 0)) {
					CloneLogger.logErrorCauseAction("CLONE-20349", null, new Object[] { name }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20349-CAUSE", new Object[] { name }));
				}

				// Try to connect to Database with this information
				if (!validateDataSource) {
					CloneLogger.logTraceMessage("Skipping datasource connection validation for " + jdbcBean.getDataSourceName() + " as \"" + "t2p.datasource.validate" + "\" flag is set to " + validateDataSource);
				} else {
					CloneLogger.logTraceMessage("Validating datasource : " + jdbcBean.getDataSourceName());
					Connection connection = null;
					try {
						Properties properties = new Properties();
						properties.put("user", jdbcBean.getSchemaName());
						// The password is read from the bean's password file through PasswordUtil,
						// keyed by the data source name.
						properties.put("password", PasswordUtil.extractPasswordFromFile(jdbcBean.getPasswordFile(), jdbcBean.getDataSourceName()));
						if (StringUtil.isNotEmpty(jdbcBean.getDatabaseName())) {
							properties.put("databaseName", jdbcBean.getDatabaseName());
						}

						connection = DBUtil.getJDBCConnection(jdbcBean.getDataSourceName(), jdbcBean.getConnectionURL(), jdbcBean.getDriverClass(), properties);

						if (connection != null) {
							CloneLogger.logTraceMessage("Valid datasource.");
						}
					} catch (FileNotFoundException fnfe) {
						fnfe.printStackTrace();
						CloneLogger.logInfo("CLONE-21295-INFO", new Object[] { "jt400.jar", jdbcBean.getDataSourceName() });
					} catch (ClassNotFoundException cnfe) {
						cnfe.printStackTrace();
						CloneLogger.logTraceMessage("Unable to load driver class " + jdbcBean.getDriverClass() + " of datasource " + jdbcBean.getDataSourceName());
						CloneLogger.logErrorCauseAction("CLONE-20655", null, new Object[] { jdbcBean.getDriverClass(), jdbcBean.getDataSourceName() }, null);
						throw new Exception(ResourceUtil.getMessage("CLONE-20655-CAUSE", new Object[] { jdbcBean.getDriverClass(), jdbcBean.getDataSourceName() }));
					} catch (Exception e) {
						e.printStackTrace();
						CloneLogger.logTraceMessage("Failed to connect.");
						CloneLogger.logErrorCauseAction("CLONE-20654", null, new Object[] { jdbcBean.getDataSourceName() }, null);
						throw new Exception(ResourceUtil.getMessage("CLONE-20654-CAUSE", new Object[] { jdbcBean.getDataSourceName() }));
					} finally {
						// Closing happens in finally, and a failure from close() propagates out of
						// this method.
						if (connection != null) {
							connection.close();
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Validate the machines list
	 * 
	 * @param srcMS
	 *            machines list in source
	 * @param dstMS
	 *            machines list in dst
	 * @return true if successful
	 * @throws Exception
	 */
	public static boolean validateMachines(List<MachineBean> srcMS, List<MachineBean> dstMS) throws Exception {
		// Null lists skip all checks; the target may hold fewer machines than the source but not
		// more.
		if (srcMS != null && dstMS != null) {
			if (dstMS.size() > srcMS.size()) {
				CloneLogger.logErrorCauseAction("CLONE-20350");
				throw new Exception(ResourceUtil.getMessage("CLONE-20350-CAUSE"));
			}

			// Check if there is a mismatch between name and id in mappings :
			Map<String, String> map_machine_id_name = new TreeMap<String, String>();

			for (int i = 0; i < dstMS.size(); i++) {
				MachineBean bean = dstMS.get(i);
				String name = bean.getMachineName();
				String id = bean.getMachineId();

				// The name is required before matching, since it is the value used in the
				// duplicate check below.
				if ((name == null) || name.length() == 0) {
					CloneLogger.logErrorCauseAction("CLONE-20385", null, new Object[] { name, id }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20385-CAUSE", new Object[] { name, id }));
				}

				boolean matchFound = false;
				for (int j = 0; j < srcMS.size(); j++) {
					if (dstMS.get(i).equals(srcMS.get(j))) {
						matchFound = true;
						break;
					}
				}

				if (!matchFound) {
					CloneLogger.logErrorCauseAction("CLONE-20351", null, new Object[] { id }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20351-CAUSE", new Object[] { id }));
				}

				int listenPort = bean.getListenPort();
				// validatePortValue either returning false or throwing ends in the same
				// CLONE-20352 error; the throw inside the try is caught and rethrown with the same
				// message.
				try {
					if (!T2PValidationUtil.validatePortValue(listenPort)) {
						CloneLogger.logErrorCauseAction("CLONE-20352", null, new Object[] { listenPort }, null);
						throw new Exception(ResourceUtil.getMessage("CLONE-20352-CAUSE", new Object[] { listenPort }));
					}
				} catch (Exception e) {
					CloneLogger.logErrorCauseAction("CLONE-20352", null, new Object[] { listenPort }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20352-CAUSE", new Object[] { listenPort }));
				}

				// Check if there is a mismatch between name and id in
				// mappings :
				// <machine id , machine name>
				if (map_machine_id_name.containsValue(name)) {
					CloneLogger.logTraceMessage("Machine name " + name + " with machine id " + id + " is conflicting with another machine where machine id name mapping is :" + map_machine_id_name);
					CloneLogger.logErrorCauseAction("CLONE-20435", null, new Object[] { name }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20435-CAUSE", new Object[] { name }));
				} else {
					map_machine_id_name.put(id, name);
				}
			}
		}

		return true;
	}

	/**
	 * Validates a list of clusters
	 * 
	 * @param sourceClusterBeanList
	 * @param clusterBeanList
	 * @return true if validation is successful.
	 * @throws Exception
	 */
	public static boolean validateClusterConfig(List<ClusterBean> sourceClusterBeanList, List<ClusterBean> clusterBeanList) throws Exception {
		// Null lists skip all checks; each target cluster needs a name, a matching source cluster
		// by equals, and a type.
		if (sourceClusterBeanList != null && clusterBeanList != null) {
			if (clusterBeanList.size() > sourceClusterBeanList.size()) {
				CloneLogger.logErrorCauseAction("CLONE-20387");
				throw new Exception(ResourceUtil.getMessage("CLONE-20387-CAUSE"));
			}

			for (int i = 0; i < clusterBeanList.size(); i++) {
				ClusterBean bean = clusterBeanList.get(i);
				String name = bean.getClusterName();

				if ((name == null) || name.length() == 0) {
					CloneLogger.logErrorCauseAction("CLONE-20389", null, new Object[] { name }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20389-CAUSE", new Object[] { name }));
				}

				boolean matchFound = false;
				for (int j = 0; j < sourceClusterBeanList.size(); j++) {
					if (clusterBeanList.get(i).equals(sourceClusterBeanList.get(j))) {
						matchFound = true;
						break;
					}
				}
				if (!matchFound) {
					CloneLogger.logErrorCauseAction("CLONE-20388", null, new Object[] { name }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20388-CAUSE", new Object[] { name }));
				}

				String clusterType = bean.getClusterType();
				// The type must be unicast or multicast, ignoring case; only multicast clusters
				// have their port checked.
				if (!(clusterType.equalsIgnoreCase("unicast")) && !(clusterType.equalsIgnoreCase("multicast"))) {
					CloneLogger.logErrorCauseAction("CLONE-20390", null, new Object[] { clusterType, name }, null);
					throw new Exception(ResourceUtil.getMessage("CLONE-20390-CAUSE", new Object[] { clusterType, name }));
				}

				if (clusterType.equalsIgnoreCase("multicast")) {

					int listenPort = bean.getMulticastPort();

					// A false result and an exception from validatePortValue both produce the same
					// CLONE-20391 error.
					try {
						if (!T2PValidationUtil.validatePortValue(listenPort)) {
							CloneLogger.logErrorCauseAction("CLONE-20391", null, new Object[] { "Multicast Port", listenPort }, null);
							throw new Exception(ResourceUtil.getMessage("CLONE-20391-CAUSE", new Object[] { "Multicast Port", listenPort }));
						}
					} catch (Exception e) {
						CloneLogger.logErrorCauseAction("CLONE-20391", null, new Object[] { "Multicast Port", listenPort }, null);
						throw new Exception(ResourceUtil.getMessage("CLONE-20391-CAUSE", new Object[] { "Multicast Port", listenPort }));
					}
				}

			}
		}

		return true;
	}

	/**
	 * Validate the RDBMS security store connection
	 * 
	 * @param srcBean
	 * @param dstBean
	 * @return
	 */
	public static boolean validateRDBMSSecurityStoreConfig(JDBCDataSourceBean srcBean, JDBCDataSourceBean dstBean) throws Exception {
		// A target store without a source store is an error. Both null, or a source with no
		// target, returns true without further checks.
		if (srcBean == null && dstBean != null) {
			CloneLogger.logErrorCauseAction("CLONE-20397");
			throw new Exception(ResourceUtil.getMessage("CLONE-20397-CAUSE"));
		}

		if (dstBean != null) {
			// Fields are checked in the order URL, user, driver class, and the first one that is
			// null or exactly empty is reported.
			if (dstBean.getConnectionURL() == null || dstBean.getConnectionURL().equals("")) {
				CloneLogger.logErrorCauseAction("CLONE-20398", null, new Object[] { "Url" }, new Object[] { "Url" });
				throw new Exception(ResourceUtil.getMessage("CLONE-20398-CAUSE", new Object[] { "Url" }));
			}

			if (dstBean.getSchemaName() == null || dstBean.getSchemaName().equals("")) {
				CloneLogger.logErrorCauseAction("CLONE-20398", null, new Object[] { "User" }, new Object[] { "User" });
				throw new Exception(ResourceUtil.getMessage("CLONE-20398-CAUSE", new Object[] { "User" }));
			}

			if (dstBean.getDriverClass() == null || dstBean.getDriverClass().equals("")) {
				CloneLogger.logErrorCauseAction("CLONE-20398", null, new Object[] { "Driver Class" }, new Object[] { "Driver Class" });
				throw new Exception(ResourceUtil.getMessage("CLONE-20398-CAUSE", new Object[] { "Driver Class" }));
			}

		}
		return true;
	}

	/**
	 * Validates file store config in target servers and source servers
	 * 
	 * @param srcFSBeanList
	 * @param targetFSBeanList
	 * @return
	 * @throws Exception
	 */
	public static boolean validateFileStoresConfig(List<FileStoreBean> srcFSBeanList, List<FileStoreBean> targetFSBeanList) throws Exception {

		// Nothing is checked when either list is null.
		if (srcFSBeanList != null && targetFSBeanList != null) {
			CloneLogger.logTraceMessage("Validating FileStores present in target moveplan w.r.t. source moveplan ...");
			CloneLogger.logTraceMessage("Number of filestores in target and source moveplan are " + targetFSBeanList.size() + " and " + srcFSBeanList.size() + " respectively.");

			// add count check
			if (targetFSBeanList.size() != srcFSBeanList.size()) {
				CloneLogger.logErrorCauseAction("CLONE-20359");
				throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-20359-CAUSE"));
			}

			// Validate names.
			String fsName_src;
			FileStoreBean fsBean_src;
			for (int j = 0; j < srcFSBeanList.size(); j++) {
				fsBean_src = srcFSBeanList.get(j);
				fsName_src = fsBean_src.getFileStoreName();

				CloneLogger.logFinestMessage("Validating whether target moveplan contains FileStore where FileStore Name=" + fsName_src);
				boolean matchFound = false;
				// Names are compared case-sensitively; a source store with no same-named target
				// store is reported as a changed read-only property.
				for (int i = 0; i < targetFSBeanList.size(); i++) {
					if (fsName_src.equals(targetFSBeanList.get(i).getFileStoreName())) {
						matchFound = true;
						break;
					}
				}

				if (!matchFound) {
					// no match.
					CloneLogger.logErrorCauseAction("CLONE-20360", null, new Object[] { fsName_src }, null);
					throw new ReadOnlyConfigPropertyModifiedException("FileStore Name", fsName_src, "FILESTORE_CONFIG");
				}
			}
		}
		return true;
	}

	/**
	 * Returns the shared static map itself, so callers see later additions and any change they
	 * make affects this class.
	 */
	public static Map<String, Map<String, String>> getMap_serverName_vs_actualPort_vs_TempPort() {
		return map_serverName_vs_actualPort_vs_TempPort;
	}

}
