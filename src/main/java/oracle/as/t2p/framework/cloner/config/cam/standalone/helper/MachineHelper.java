/*
 * Reads the machines of a domain and their node manager settings into a move-plan config group of
 * type MACHINE_CONFIG. getMachineConfigGroup builds a WLST script that reads the domain and writes
 * numbered key=value lines to a temp properties file. It runs the script via executeWLST, loads
 * the file with getProperties, and turns each numbered machine into a ConfigProperty with child
 * properties. SystemComponentHelper later finds this group by the type MACHINE_CONFIG, the child
 * name Machine Name and the ids Machine1, Machine2 and so on, so those strings tie the two classes
 * together.
 */
package oracle.as.t2p.framework.cloner.config.cam.standalone.helper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;

public class MachineHelper {
    public MachineHelper() {
        super();
    }

    /**
     * Key names shared by the script and the parser: TotalNoOfMachines is written once, then keys
     * such as 2.MachineName and 2.ListenPort for each machine.
     */
    private final String MACHINES_SIZE = "TotalNoOfMachines"; //$NON-NLS-1$
    private final String MACHINE_NAME_ATTR = "MachineName"; //$NON-NLS-1$
    private final String NM_NAME_ATTR = "NodeManagerName"; //$NON-NLS-1$
    private final String NM_LISTEN_ADDR_ATTR = "ListenAddress"; //$NON-NLS-1$
    private final String NM_LISTEN_PORT_ATTR = "ListenPort"; //$NON-NLS-1$

    public ConfigGroup getMachineInfo(String domainHome,String oracleHome) throws Exception
    {
       return getMachineConfigGroup(domainHome,oracleHome);
    }
    /**
     * Returns null when the file is missing or empty or the script reports no machines; otherwise
     * it returns a group with one entry per numbered machine.
     */
    private ConfigGroup getMachineConfigGroup(String domainHome,
                                              String oracleHome) throws Exception {
        ConfigGroup cfgGroupMC = null;
        // The temp file is created first so its path can be placed in the script, which overwrites
        // it; the same path is then read back.
        String tmpPropFile = File.createTempFile("machine", ".properties", new File(CloningConstants.TEMP_LOCATION)).getPath();

        domainHome = new File(domainHome).getPath();
        domainHome = J2EEUtil.convertToWindowsPath(domainHome);
        tmpPropFile = J2EEUtil.convertToWindowsPath(tmpPropFile);
        String oracle_common_home =
        oracleHome + File.separator + "oracle_common";
        oracle_common_home = new File(oracle_common_home).getPath();
        oracle_common_home = J2EEUtil.convertToWindowsPath(oracle_common_home);

        StringBuffer script = new StringBuffer();
        script.append("\nreadDomain('" + domainHome + "')");
        script.append("\nf=open('" + tmpPropFile + "','w')");
        // Every machine gets a MachineName line, and index rises once per machine outside the node
        // manager check, so entries run 1..TotalNoOfMachines without gaps.
        script.append("\nmachines=cmo.getMachines()");
        script.append("\nf.write('" + MACHINES_SIZE +
                      "='+str(len(machines))+'\\n')");
        script.append("\nindex=1");
        script.append("\nfor machine in machines:");
        script.append("\n       machineName=machine.getName()");
        script.append("\n       msindex=str(index)");
        script.append("\n       f.write(msindex+'." + MACHINE_NAME_ATTR +
                      "='+machineName+'\\n')");
        script.append("\n       nm=machine.getNodeManager()");
        // Node manager name, listen address and port are written only when the machine has a node
        // manager; otherwise those keys are absent for that index.
        script.append("\n       if nm != None:");
        script.append("\n              nmName=nm.getName()");
        script.append("\n              listenAddress=nm.getListenAddress()");
        script.append("\n              listenPort=nm.getListenPort()");
        script.append("\n              f.write(msindex+'." + NM_NAME_ATTR +
                      "='+nmName+'\\n')");
        script.append("\n              f.write(msindex+'." +
                      NM_LISTEN_ADDR_ATTR + "='+listenAddress+'\\n')");
        script.append("\n              f.write(msindex+'." +
                      NM_LISTEN_PORT_ATTR + "='+str(listenPort)+'\\n')");
        script.append("\n       index=index+1");
        script.append("\nf.close()");
        script.append("\nexit()");

        // Success is judged only from the contents of the properties file read next.
        executeWLST(script, oracle_common_home, "machineCapture");
        Properties props = getProperties(tmpPropFile);
        if (props == null || props.isEmpty()) {
            CloneLogger.logTraceMessage("No properties present for data source  file " +
                                        tmpPropFile);
            return cfgGroupMC;
        }
        CloneLogger.logTraceMessage("properties present in data source  file " +
                                    tmpPropFile + " are =" + props);
        // If TotalNoOfMachines is absent or not numeric, the Integer constructor throws
        // NumberFormatException to the caller.
        int mc_size = new Integer(props.getProperty(MACHINES_SIZE)).intValue();
        if (mc_size < 1) {
            return cfgGroupMC;
        }
        ObjectFactory jaxbFactory = new ObjectFactory();
        cfgGroupMC = jaxbFactory.createConfigGroup();
        cfgGroupMC.setType("MACHINE_CONFIG");

        //each machine is a config property in moveplan , which has further child configporperties
        ConfigProperty machineProperty = null;
        // Because the script numbers every machine, the containsKey check holds for each index
        // from 1 to the total.
        for (int index = 1; index <= mc_size; index++) {
            if (props.containsKey((new StringBuilder().append(index).append(".").append(MACHINE_NAME_ATTR)).toString())) {
                ConfigProperty eachMachine = jaxbFactory.createConfigProperty();
                // Ids are Machine plus the file index, for example Machine1; SystemComponentHelper
                // maps machine names to these ids.
                eachMachine.setId("Machine" +
                                          index);

                //add all properties of machine groups
                String machineName =
                    props.getProperty((new StringBuilder().append(index).append(".").append(MACHINE_NAME_ATTR)).toString());
                // Machine Name is the child property that SystemComponentHelper searches for by
                // name to build its name-to-id map.
                machineProperty =
                        T2PMovePlanUtil.getWritableConfigProperty("Machine Name",
                                                                  machineName,
                                                                  oracle.as.t2p.sdk.model.jaxb.moveplan.DataType.STRING);
                eachMachine.getConfigProperty().add(machineProperty);

                String nodeManagerName = props.getProperty((new StringBuilder().append(index).append(".").append(NM_NAME_ATTR)).toString());
                // Node Manager Name is added only when both names pass StringUtil.isAllStringValid
                // and differ. For example, a machine m1 whose node manager is also named m1 gets
                // no such entry.
                if (StringUtil.isAllStringValid(machineName,nodeManagerName) && !machineName.equals(nodeManagerName))
                {
                       machineProperty =
                                T2PMovePlanUtil.getWritableConfigProperty("Node Manager Name",
                                                                          nodeManagerName,
                                                                          oracle.as.t2p.sdk.model.jaxb.moveplan.DataType.STRING);
                        eachMachine.getConfigProperty().add(machineProperty);
                 }

                // Listen address and port are added even for a machine without a node manager, in
                // which case props.getProperty returns null for them.
                machineProperty =
                        T2PMovePlanUtil.getWritableConfigProperty("Node Manager Listen Address",
                                                                  props.getProperty((new StringBuilder().append(index).append(".").append(NM_LISTEN_ADDR_ATTR)).toString()),
                                                                  oracle.as.t2p.sdk.model.jaxb.moveplan.DataType.STRING);
                eachMachine.getConfigProperty().add(machineProperty);

                // The port is typed INTEGER; its value is the decimal text the script wrote with
                // str().
                machineProperty =
                        T2PMovePlanUtil.getWritableConfigProperty("Node Manager Listen Port",
                                                                  props.getProperty((new StringBuilder().append(index).append(".").append(NM_LISTEN_PORT_ATTR)).toString()),
                                                                  oracle.as.t2p.sdk.model.jaxb.moveplan.DataType.INTEGER);
                eachMachine.getConfigProperty().add(machineProperty);

                cfgGroupMC.getConfigProperty().add(eachMachine);

            }
        }
        return cfgGroupMC;
    }

    /**
     * Writes the script to a Python file named after scriptName and runs it with WLSTCommandUtil
     * against the given home, returning the runner's int result.
     */
    private int executeWLST(StringBuffer script, String common_Oracle_home,
                            String scriptName) throws Exception {
        File pythonScript =
            DomainConfigScriptGenerator.createPyScript(script, scriptName);

        WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
        int returnValue =
            wlstUtil.executePyScript(common_Oracle_home, pythonScript);
        return returnValue;

    }

    /**
     * Returns null when the file does not exist. If loading fails, the stack trace is printed and
     * the possibly empty Properties object is still returned.
     */
    private Properties getProperties(String propsFile) {
        Properties props = null;
        if (new File(propsFile).exists()) {
            props = new Properties();
            try {
                props.load(new FileInputStream(propsFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return props;
    }

}
