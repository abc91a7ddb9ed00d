/*
 * Lists the system components of a domain as colon-separated strings and links each one to the
 * move-plan id of its machine. getSystemComponentAndMachineInfo builds a WLST script that writes
 * each component's name, type and machine name to a temp properties file, then reads the file back
 * as name:type:machine strings. getMachineNameAndIdMap scans the move plan's MACHINE_CONFIG groups
 * for Machine Name children to map machine names to ids. getSystemComponentAndMachineMapping then
 * appends the matching id to each string. The machine group must already be in the move plan,
 * because without it the whole result is null.
 */
package oracle.as.t2p.framework.cloner.config.cam.standalone.helper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.optimization.util.MovePlanGetterUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;

public class SystemComponentHelper {
    public SystemComponentHelper() {
        super();
    }

    /**
     * Key names shared by the script and the parser: TotalNoOfComponents once, then keys such as
     * 1.Name, 1.ComponentType and 1.Machine.
     */
    private final String COMPONENT_NAME_ATTR = "Name"; //$NON-NLS-1$
    private final String COMPONENT_TYPE_ATTR = "ComponentType"; //$NON-NLS-1$
    private final String COMPONENT_MACHINE_ATTR = "Machine"; //$NON-NLS-1$
    private final String COMPONENT_SIZE = "TotalNoOfComponents"; //$NON-NLS-1$
    /**
     * Separator between the fields of each returned string; callers split on it to recover name,
     * type, machine name and machine id.
     */
    public static final String COLON_SEPARATOR_SYS_COMP_PROP = ":"; //$NON-NLS-1$

    /**
     * Returns strings of the form name:type:machineName:machineId, or null when no components are
     * captured or the move plan yields no machine mapping.
     */
    public List<String> getSystemComponentInfo(String domainHome,String oracleHome,MovePlan movePlan) throws Exception {
        return getSystemComponentAndMachineMapping(domainHome,oracleHome,movePlan);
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

    //following method will get  system component name and type along with associated machine name and its id
    private List<String> getSystemComponentAndMachineMapping(String domainHome,
                                                             String oracleHome, MovePlan moveplan) throws Exception {

        List<String> list_comps =
            getSystemComponentAndMachineInfo(domainHome, oracleHome);

        // Null from the capture step means the file was missing or empty or held no components.
        if (list_comps == null) {

            return null;
        }

        CloneLogger.logTraceMessage("All System components name, type and associated machine name  : " +
                                    list_comps);
        List<String> list_comps_final =
            new ArrayList<String>(); //final system components which has name, type and associated machine id


        Map<String, String> map_machine_name_id =
            getMachineNameAndIdMap(moveplan);

        // A move plan without machine names makes the whole result null, even when components were
        // found.
        if (map_machine_name_id == null ||
            map_machine_name_id.size() < 1) {
            return null;

        }
        CloneLogger.logTraceMessage("Machine name and its corresponding id map from machine config group =" +
                                    map_machine_name_id);
        /*  for each system component string , get its associated machine name
           and corrsesponding machineid
        */
        for (String str : list_comps) {
            // String.split drops trailing empty fields, so a component with no machine, stored as
            // name:type:, splits into two parts and machine_name stays empty.
            String[] arr =
                str.split(COLON_SEPARATOR_SYS_COMP_PROP);
            //name:type:machinename
            String machine_name = "";
            String machine_id = "";
            if (arr.length >= 3) {
                machine_name = arr[2];
            }
            // A machine name missing from the map leaves the id empty. For example, comp1:TYPE:m1
            // with m1 mapped to Machine1 becomes comp1:TYPE:m1:Machine1, and with no match it
            // becomes comp1:TYPE:m1: instead.
            if (map_machine_name_id.containsKey(machine_name)) {
                machine_id = map_machine_name_id.get(machine_name);
            }

            str = str + COLON_SEPARATOR_SYS_COMP_PROP + machine_id;
            list_comps_final.add(str);
        }

        CloneLogger.logTraceMessage("All System components name, type and associated machine name and machineid(from machine group) : " +
                                    list_comps_final);
        return list_comps_final;


    }

    //following method will get system component name and type along with associated machine name
    private List<String> getSystemComponentAndMachineInfo(String domainHome,
                                                          String oracleHome) throws Exception {
        // The temp file is created first so its path can be placed in the script, which overwrites
        // it; the same path is read back after the run.
        String tmpPropFile = File.createTempFile("systemComponentInfo", ".properties", new File(CloningConstants.TEMP_LOCATION)).getPath();


        domainHome = new File(domainHome).getPath();
        // The domain path and the temp file path become quoted literals inside the script, so both
        // go through J2EEUtil.convertToWindowsPath.
        domainHome = J2EEUtil.convertToWindowsPath(domainHome);
        tmpPropFile = J2EEUtil.convertToWindowsPath(tmpPropFile);
        String oracle_common_home =
        oracleHome + File.separator + "oracle_common";
        oracle_common_home = new File(oracle_common_home).getPath();
        oracle_common_home = J2EEUtil.convertToWindowsPath(oracle_common_home);


        StringBuffer script = new StringBuffer();
        script.append("\nreadDomain('" + domainHome + "')");
        script.append("\nf=open('" + tmpPropFile + "','w')");
        // The total counts every system component, and each one is written below.
        script.append("\nsyscomps=cmo.getSystemComponents()");
        script.append("\nf.write('" + COMPONENT_SIZE +
                      "='+str(len(syscomps))+'\\n')");
        script.append("\nindex=1");
        script.append("\nfor syscomp in syscomps:");
        script.append("\n       compName=syscomp.getName()");
        script.append("\n       compType=syscomp.getComponentType()");
        script.append("\n       machine=syscomp.getMachine()");
        // A component without a machine is still written, with an empty machine name, so its
        // Machine key exists.
        script.append("\n       if machine == None:");
        script.append("\n             machineName=\"\"");
        script.append("\n       else:");
        script.append("\n             machineName=machine.getName()");
        // index rises once per component, outside the if/else, so entries run
        // 1..TotalNoOfComponents without gaps.
        script.append("\n       compindex=str(index)");
        script.append("\n       f.write(compindex+'." + COMPONENT_NAME_ATTR +
                      "='+compName+'\\n')");
        script.append("\n       f.write(compindex+'." + COMPONENT_TYPE_ATTR +
                      "='+compType+'\\n')");
        script.append("\n       f.write(compindex+'." + COMPONENT_MACHINE_ATTR +
                      "='+machineName+'\\n')");
        script.append("\n       index=index+1");
        script.append("\nf.close()");
        script.append("\nexit()");

        // Success is judged only from the contents of the properties file read next.
        executeWLST(script, oracle_common_home, "systemComponentInfo");

        Properties props = getProperties(tmpPropFile);
        if (props == null || props.isEmpty()) {
            CloneLogger.logTraceMessage("No properties present in systemComponentInfo  file " +
                                        tmpPropFile);
            return null;
        }

        CloneLogger.logTraceMessage("properties present in systemComponentInfo file " +
                                    tmpPropFile + " are = " + props);
        // The Integer is unboxed to int; an absent or non-numeric TotalNoOfComponents throws
        // NumberFormatException to the caller.
        int comp_size = new Integer(props.getProperty(COMPONENT_SIZE));
        if (comp_size < 1) {
            return null;

        }
        List<String> list_comps = new ArrayList<String>();
        for (int index = 1; index <= comp_size; index++) {
            // The loop keeps only indices that have a Name key, so a count larger than the written
            // entries does not add empty strings.
            if (props.containsKey((new StringBuilder().append(index).append(".").append(COMPONENT_NAME_ATTR)).toString())) {
                String compName =
                    props.getProperty((new StringBuilder().append(index).append(".").append(COMPONENT_NAME_ATTR)).toString());
                String compType =
                    props.getProperty((new StringBuilder().append(index).append(".").append(COMPONENT_TYPE_ATTR)).toString());
                String machine_name =
                    props.getProperty((new StringBuilder().append(index).append(".").append(COMPONENT_MACHINE_ATTR)).toString());

                // The fields are joined in the name:type:machineName order that
                // getSystemComponentAndMachineMapping splits on when it reads the machine name
                // from the third field.
                list_comps.add(compName + COLON_SEPARATOR_SYS_COMP_PROP +
                               compType +
                               COLON_SEPARATOR_SYS_COMP_PROP +
                               machine_name);
            }
        }

        return list_comps;

    }

    //following method will return all machine names and its ids from moveplan
    private Map<String, String> getMachineNameAndIdMap(MovePlan movePlan) {
        // Every MACHINE_CONFIG group in the move plan is collected; if there are none, this
        // returns null rather than an empty map.
        List<ConfigGroup> cg_list =
            MovePlanGetterUtil.getAllCGByTypeFromMovePlan(movePlan,
                                                          "MACHINE_CONFIG");
        Map<String, String> mapping =
            new HashMap<String, String>(); //key=machinename  , value =id of machine

        if (cg_list == null || cg_list.isEmpty()) {
            return null;
        }
        for (ConfigGroup cg : cg_list) {
            List<ConfigProperty> cp_list_all_mc =
                cg.getConfigProperty(); //each entry represents one machine, identified by its id, with further child properties
            if (cp_list_all_mc == null || cp_list_all_mc.isEmpty()) {
                continue;
            }
            // Each machine entry's id, such as Machine1, becomes the map value for that machine's
            // name.
            for (ConfigProperty cp_each_mc : cp_list_all_mc) {
                String machine_id_from_moveplan = cp_each_mc.getId();

                List<ConfigProperty> cp_list_all_props_per_mc =
                    cp_each_mc.getConfigProperty(); //name=Machine Name,Node Manager Name,Node Manager Listen Address,Node Manager Listen Port
                if (cp_list_all_props_per_mc == null ||
                    cp_list_all_props_per_mc.isEmpty()) {
                    continue;
                }

                for (ConfigProperty cp_each_prop_of_mc :
                     cp_list_all_props_per_mc) {
                    // In this for loop we will find property whose name = Machine Name

                    if (cp_each_prop_of_mc.getName().equalsIgnoreCase("Machine Name")) {
                        // Child names are compared ignoring case; if two entries carry the same
                        // machine name, the later id overwrites the earlier one in the HashMap.
                        mapping.put(cp_each_prop_of_mc.getValue(),
                                    machine_id_from_moveplan);
                    }

                }


            }

        }

        // When groups exist but none has a Machine Name child, the result is an empty map, which
        // the caller treats the same as null.
        return mapping;


    }

}
