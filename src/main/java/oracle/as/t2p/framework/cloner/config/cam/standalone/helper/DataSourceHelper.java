/*
 * Reads the JDBC system resources of a domain into a move-plan config group of type DATASOURCE.
 * getDataSourceConfigGroup first builds a WLST script that reads the domain and writes numbered
 * key=value lines to a temp properties file. It runs that script through executeWLST, loads the
 * file with getProperties, and turns each numbered entry into one ConfigProperty with child
 * properties. The Java parser rebuilds the same key names the script writes, so both sides depend
 * on the string constants below.
 */
package oracle.as.t2p.framework.cloner.config.cam.standalone.helper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;

public class DataSourceHelper {
    public DataSourceHelper() {
        super();
    }

    /**
     * Key names shared by the script and the parser: the script writes TotalNoOfDS once, then keys
     * such as 1.Name, 1.DriverName, 1.URL and 1.User, and the loop rebuilds them from the index.
     */
    private final String DS_SIZE = "TotalNoOfDS"; //$NON-NLS-1$
    private final String DS_NAME_ATTR = "Name"; //$NON-NLS-1$
    private final String DS_DRIVER_NAME = "DriverName"; //$NON-NLS-1$
    private final String DS_URL = "URL"; //$NON-NLS-1$
    private final String DS_USER = "User"; //$NON-NLS-1$


    /**
     * Returns null, not an empty group, when the file is missing or empty or the script reports no
     * data sources.
     */
    public ConfigGroup getDataSourceInfo(String domainHome,String oracleHome) throws Exception
    {
       return getDataSourceConfigGroup(domainHome,oracleHome);
    }
    private ConfigGroup getDataSourceConfigGroup(String domainHome,
                                                 String oracleHome) throws Exception {
        ConfigGroup cfgGroupDS = null;

        // The temp file is created before the script runs so its path can be written into the
        // script; the script overwrites it, and the same path is read back afterwards.
        String tmpPropFile = File.createTempFile("dataSource", ".properties", new File(CloningConstants.TEMP_LOCATION)).getPath();

        domainHome = new File(domainHome).getPath();
        // The domain path and the temp file path are embedded as quoted literals in the script
        // text, so both go through J2EEUtil.convertToWindowsPath; oracle_common_home is only
        // handed to the script runner.
        domainHome = J2EEUtil.convertToWindowsPath(domainHome);
        tmpPropFile = J2EEUtil.convertToWindowsPath(tmpPropFile);
        String oracle_common_home = oracleHome + File.separator+"oracle_common";
        oracle_common_home = new File(oracle_common_home).getPath();
        oracle_common_home = J2EEUtil.convertToWindowsPath(oracle_common_home);

        StringBuffer script = new StringBuffer();
        script.append("\nreadDomain('" + domainHome + "')");
        script.append("\nf=open('"+tmpPropFile+"','w')");
        script.append("\ndatasources=cmo.getJDBCSystemResources()");
        // This total counts every JDBC system resource, including those the loop skips, so it can
        // exceed the number of numbered entries.
        script.append("\nf.write('"+DS_SIZE+"='+str(len(datasources))+'\\n')");
        script.append("\nindex=1");
        script.append("\nfor ds in datasources:");
        script.append("\n       dsName=ds.getName()");
        script.append("\n       msindex=str(index)");
        script.append("\n       cd('/JDBCSystemResources/'+dsName+'/JdbcResource/'+dsName+'/JDBCDataSourceParams/NO_NAME_0')");
        script.append("\n       dsList=cmo.getDataSourceList()");
        // Only resources with no data source list are written; the others produce no keys at all.
        script.append("\n       if dsList == None:");
        script.append("\n               cd('/JDBCSystemResources/'+dsName+'/JdbcResource/'+dsName+'/JDBCDriverParams/NO_NAME_0')");
        script.append("\n               driverName=cmo.getDriverName()");
        script.append("\n               url=cmo.getUrl()");
        script.append("\n               f.write(msindex+'."+DS_NAME_ATTR+"='+dsName+'\\n')");
        script.append("\n               f.write(msindex+'."+DS_DRIVER_NAME+"='+driverName+'\\n')");
        script.append("\n               f.write(msindex+'."+DS_URL+"='+url+'\\n')");
        // The user comes from the driver params' user property, reached by a relative cd from the
        // driver params path.
        script.append("\n               cd('Properties/NO_NAME_0/Property/user')");
        script.append("\n               user=cmo.getValue()");
        script.append("\n               f.write(msindex+'."+DS_USER+"='+user+'\\n')");
        // The index is incremented inside the if, so written entries are numbered 1..k without
        // gaps, where k can be less than TotalNoOfDS.
        script.append("\n               index=index+1");
        script.append("\nf.close()");
        script.append("\nexit()");

        // Success is judged only from the contents of the properties file read next.
        executeWLST(script, oracle_common_home, "dataSourceCapture");
        Properties props = getProperties(tmpPropFile);
        // Null means the file did not exist; empty means nothing was loaded from it.
        if (props == null || props.isEmpty()) {
            CloneLogger.logTraceMessage("No properties present for data source  file " +
                                        tmpPropFile);
            return cfgGroupDS;
        }
        CloneLogger.logTraceMessage("properties present in data source  file " +
                                    tmpPropFile + " are =" + props);
        // If TotalNoOfDS is absent or not numeric, the Integer constructor throws
        // NumberFormatException to the caller.
        int ds_size = new Integer(props.getProperty(DS_SIZE)).intValue();
        if (ds_size < 1) {
            return cfgGroupDS;
        }
        ObjectFactory jaxbFactory = new ObjectFactory();
        cfgGroupDS = jaxbFactory.createConfigGroup();
        cfgGroupDS.setType("DATASOURCE");

        //each datasource is a config property in moveplan , which has further child configporperties
        ConfigProperty dsproperty = null;

        // The loop runs up to the script's total but keeps only indices that have a Name key. For
        // example, with three resources where one has a data source list, the file holds entries 1
        // and 2 with a total of 3, so index 3 is skipped.
        for (int index = 1; index <= ds_size; index++) {
            if (props.containsKey((new StringBuilder().append(index).append(".").append(DS_NAME_ATTR)).toString())) {
                ConfigProperty eachDataSource = jaxbFactory.createConfigProperty();
                // Ids follow the file index, so the second captured entry becomes DataSource2.
                eachDataSource.setId("DataSource" +
                                          index);

                // The name is added read-only, while the driver class, URL and user below are
                // writable.
                dsproperty =
                        T2PMovePlanUtil.getReadOnlyConfigProperty("DataSource Name",
                                                                  props.getProperty((new StringBuilder().append(index).append(".").append(DS_NAME_ATTR)).toString()),
                                                                  oracle.as.t2p.sdk.model.jaxb.moveplan.DataType.STRING);
                eachDataSource.getConfigProperty().add(dsproperty);

                dsproperty = T2PMovePlanUtil.getWritableConfigProperty("Driver Class",
                                                                       props.getProperty((new StringBuilder().append(index).append(".").append(DS_DRIVER_NAME)).toString()),
                                                                       oracle.as.t2p.sdk.model.jaxb.moveplan.DataType.STRING);
                eachDataSource.getConfigProperty().add(dsproperty);

                dsproperty = T2PMovePlanUtil.getWritableConfigProperty("Url",
                                                                       props.getProperty((new StringBuilder().append(index).append(".").append(DS_URL)).toString()),
                                                                       oracle.as.t2p.sdk.model.jaxb.moveplan.DataType.STRING);
                eachDataSource.getConfigProperty().add(dsproperty);


                dsproperty = T2PMovePlanUtil.getWritableConfigProperty("User",
                                                                       props.getProperty((new StringBuilder().append(index).append(".").append(DS_USER)).toString()),
                                                                       oracle.as.t2p.sdk.model.jaxb.moveplan.DataType.STRING);
                eachDataSource.getConfigProperty().add(dsproperty);

                // Each data source also gets a password-file entry, built through
                // getPasswordConfigProperty with an empty value.
                dsproperty = T2PMovePlanUtil.getPasswordConfigProperty("Password File",
                                                                       "",
                                                                       oracle.as.t2p.sdk.model.jaxb.moveplan.DataType.STRING);
                eachDataSource.getConfigProperty().add(dsproperty);

                cfgGroupDS.getConfigProperty().add(eachDataSource);


            }
        }
        return cfgGroupDS;
    }

    /**
     * Writes the script to a Python file named after scriptName and runs it with WLSTCommandUtil
     * against the given home, returning the runner's int result.
     */
    private int executeWLST(StringBuffer script, String common_Oracle_home,
                            String scriptName)
        throws Exception {

        File pythonScript =
            DomainConfigScriptGenerator.createPyScript(script, scriptName);

        WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
        int returnValue =
            wlstUtil.executePyScript(common_Oracle_home, pythonScript);
        return returnValue;

    }

    /**
     * Returns null when the file does not exist. If loading fails, the stack trace is printed and
     * the Properties object is still returned, possibly empty or partly filled.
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
