/*
 * Collects the domain's machine definitions and their node manager settings over a JMX MBean
 * server connection, following the same pattern as the file store lookup. The constructor reads
 * the Machines attribute of the domain configuration once and records any exception.
 * getMachineList rethrows that exception in online mode. Otherwise, for each machine it reads the
 * name, then follows the machine's NodeManager ObjectName to read that MBean's name, listen
 * address and listen port into a MachineBean. Offline mode returns an empty list.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.introspector;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.bean.MachineBean;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * MachineIntrospector is responsible for fetching the details of Machines
 * including node manager. 
 *
 */
public class MachineIntrospector {

	private MBeanServerConnection connection = null;
	private ObjectName[] machines;
	private boolean onlineMode = true;
	private Exception initError = null;


	public MachineIntrospector(boolean onlineMode, MBeanServerConnection connection) {
		this.onlineMode = onlineMode;
		this.connection = connection;
		initMachineConfig();
	}
	
	private void initMachineConfig(){
		try {
			ObjectName domainConfig = WLSUtil.getRuntimeDomainConfig(connection);
			machines = (ObjectName[]) connection.getAttribute(
					domainConfig, "Machines");
		} catch (Exception e) {
			// A failed lookup is reported on standard output and kept in initError, so
			// construction still completes and getMachineList rethrows the failure when online.
			System.out.println("Error in connection");
			e.printStackTrace();
			initError = e;
		} 
	}

	/**
	 * getMachineList gets the details of all the machines from the
	 * runtime domain configuration
	 * 
	 * @throws Exception
	 * 
	 */
	public List<MachineBean> getMachineList() throws Exception {
		List<MachineBean> machineBeanList = new ArrayList<MachineBean>();
		MachineBean machineBean;
		if (onlineMode && initError != null) {
			throw initError;
		}
		if (onlineMode && machines != null) {
			int machineCnt = machines.length;
			ObjectName nm = null;
			for (int i = 0; i < machineCnt; i++) {
				machineBean = new MachineBean();
				String machineName = (String) connection.getAttribute(
						machines[i], "Name");
				machineBean.setMachineName(machineName);
				// NodeManager refers to a separate MBean, so the next three attributes are read
				// from it rather than from the machine.
				nm = (ObjectName) connection.getAttribute(
						machines[i], "NodeManager");
				machineBean.setNodeManagerName((String) connection
						.getAttribute(nm, "Name"));
				machineBean.setListenAddress((String) connection.getAttribute(
						nm, "ListenAddress"));
				Integer port = (Integer) connection.getAttribute(nm,
						"ListenPort");
				machineBean.setListenPort(port);

				machineBeanList.add(machineBean);
				CloneLogger.logTraceMessage("Machine detail : " + machineBean);
			}
		}
		return machineBeanList;
	}
}
