/*
 * Builds the text of WLST Jython scripts for cloning a WebLogic domain. The get…Def methods return
 * def blocks for helpers such as doServerConfig or doMachineConfig. The generate… methods turn
 * lists of server, machine, data source, cluster, file store and system component beans into calls
 * to those helpers. Each def, writeErrorToFile included, must appear in the script before the
 * calls that use it, after the domain or template read and before the close or exit text. Failing
 * helpers report through writeErrorToFile, and most then exit with code -1. Shared name constants
 * keep some defs and their calls spelled alike, and no mutable state is kept.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.util;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import oracle.as.t2p.framework.cloner.config.j2ee.bean.ClusterBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.FileStoreBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.MachineBean;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.SystemComponentBean;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.JDBCDataSourceBean;
import oracle.as.t2p.sdk.model.bean.ServerBean;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;

/**
 * Holds only static members. Each method either assembles script text in a local buffer or returns
 * what the same-named method of the sdk-level DomainConfigScriptGenerator returns.
 */
public class DomainConfigScriptGenerator {
    /**
     * A Python comment line that generateReadTemplateForUpdateScript writes just before the
     * template read, so the main flow can be found in the generated file. Jython ignores it when
     * running.
     */
    private static final String                MAIN_FLOW                                              = "#---------------- main flow ------------------------";

    /**
     * Names both the def built by getServerListenAddressConfigDef and the calls written by
     * generateServerConfigScript. Changing it renames both sides together; spelling either side by
     * hand would leave a call to an undefined function.
     */
    private static final String                METHOD_NAME_DO_SERVER_LISTENADDRESS_CONFIG             = "doServerListenAddressConfig";

    /**
     * Shared by getServerNetworkChannelConfigDef and the private channel generator, which writes
     * one call per channel to set its addresses and ports.
     */
    private static final String                METHOD_NAME_DO_SERVER_NETWORK_CHANNEL_CONFIG           = "doServerNetworkChannelConfig";

    /**
     * Shared by the enable/disable def and both channel generators. The calls pass the attribute
     * name 'Enabled' with the string 'false' or 'true'.
     */
    private static final String                METHOD_NAME_DO_SERVER_NETWORK_CHANNEL_CONFIG_FOR_ENABLE_DISABLE           = "doServerNetworkChannelConfigForEnableDisable";
      
    /**
     * This method generates WLST script to read domain in offline mode.
     * The method will return a string containing wlst commands to read domain which can be used in constructing the entire WLST Offline script.
     * Sample wlst offline script to read a domain:
     * 
     * <script>
     * readDomain('C:/Oracle/Middleware/user_projects/domains/src_domain');
     * </script>
     * 
     * The above command will read the source domain in offline mode so that the configuration can be read/modified.
     */
    public static String readDomain(String domainLoc) {
        // Forwards to the sdk generator. getDeploymentPlanLocOfflineScript places this text ahead
        // of its per-application cd calls, so those calls run against the domain it opens.
        return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.readDomain(domainLoc);
    }

    /**
     * This method generates WLST script to read template in offline mode.
     * The method will return a string containing wlst commands to read template which can be used in constructing the entire WLST Offline script.
     * Sample wlst offline script to read a template:
     * 
     * <script>
     * readTemplateForUpdate('C:/Oracle/Middleware/user_projects/domains/src_domain');
     * </script>
     * 
     * The above command will read the source template in offline mode so that the configuration can be read/modified.
     */
    private static String readTemplateForUpdate(String template) {
        // Converted once at the top so the two print lines and the readTemplateForUpdate call all
        // carry the same path text. The path is then placed between single quotes with no further
        // escaping, so the converted value is exactly what Jython receives.
        template = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(template);
        StringBuffer script = new StringBuffer();
        script.append("\n");
        
        // The doubled backslash in the Java literal leaves a single backslash-n in the script,
        // which Jython reads as a newline escape inside its own double-quoted string.
        script.append("print \"Reading template " + template + " for updating configurations. It may take some time. \\n \" ");
        script.append("\n\n");
        // Each statement starts right after a newline so it sits at column zero, as top-level
        // Jython statements must; the prints around this call only report progress.
        script.append("readTemplateForUpdate('" + template + "')");
        script.append("\n\n");
        script.append("print \"Reading template completed. Now updating configurations in the template. It may take some time. \\n \" ");
        script.append("\n");
        return script.toString();
    }

    /**
     * This method generates WLST script to read the domain and call other doXXX config methods.
     * The method will return a string containing wlst commands to read domain which can be used in constructing the entire WLST Offline script
     * <script>
     *     readDomain('C:/Oracle/Middleware/user_projects/domains/src_domain');
     *     try:
     *       print \"Configuring the Server -  \"
     *       cd('Server/servername')
     *       cmo.setListenAddress('listenAddress')            
     * </script>
     */
    public static String generateMainFlowOffline(String domainLoc) {
        // Forwards to the sdk generator. The template-based counterpart is
        // generateReadTemplateForUpdateScript.
        return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.generateMainFlowOffline(domainLoc);
    }
    
    /**
     * Template counterpart of generateMainFlowOffline: the marker line, then the
     * readTemplateForUpdate block. Configuration calls appended after it change the opened
     * template, and writeAndExitTemplate writes and closes it; nothing here opens a domain.
     */
    public final static String generateReadTemplateForUpdateScript(String sourceTemplate) {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append(MAIN_FLOW);
        script.append("\n");
        script.append(readTemplateForUpdate(sourceTemplate));
        script.append("\n");
        return script.toString();
    }

    /**
     * Forwards to the sdk generator for the script's import text.
     */
    public static String generateScriptImports() {
        return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.generateScriptImports();
    }

    /**
     * This method generates WLST script for configuring listen address, listen port, sslport, frontendhost, frontedHttpPort of Servers.
     * The method will return a string containing wlst commands to configure these details of server which can be used in constructing the entire WLST Offline script.
     * Sample wlst offline commands used:
     * <script>
     * doServerConfig('servername','listenAddress',listenPort) 
     * doServerSSLPortConfig('servername',sslPort)
     * doServerFrontendConfig('servername','frontendhost',frontendHttpPort,frontendHttpsPort) 
     * </script>
     * The above commands get executed in offline mode so that the configuration can be read/modified.
     */
    public static String generateServerConfigScript(List<ServerBean> serverList, boolean isAdminServerKssAndNotDIDT) throws Exception {
        // Builds the output in two passes over serverList. With servers A and B, the text is
        // doServerListenAddressConfig for A and for B with 'All Local Addresses', then A's
        // doServerConfig followed by A's optional calls, then the same block for B. The list must
        // not be null; an empty list yields just two newlines.
        StringBuffer script = new StringBuffer();
        script.append("\n");

        ServerBean server = null;
        
        // The whole list is switched to all local addresses before the second loop assigns any
        // real address, so real addresses are applied only after every server has been switched.
        for (int i = 0; i < serverList.size(); i++) {

            server = serverList.get(i);
            // Set the server listen address to ALL to ensure no conflict with target domain
            script.append(METHOD_NAME_DO_SERVER_LISTENADDRESS_CONFIG + "('" + server.getServerName() + "','"
                    + "All Local Addresses" + "')");
            script.append("\n");
        }
        
        // Writes one block per server, in list order. Each optional call below is appended only
        // when its value is set (a port greater than zero, or a string accepted by isNotEmpty). A
        // server without those settings gets just its doServerConfig line plus any keystore or
        // channel text.
        for (int i = 0; i < serverList.size(); i++) {

            server = serverList.get(i);
            // The address is quoted but the port is written bare, so Jython receives an int. The
            // generated doServerConfig always sets the address and skips setListenPort when the
            // port is 0 or less.
            script.append("doServerConfig('" + server.getServerName() + "','" + server.getListenAddress() + "',"
                    + server.getListenPort() + ")");
            script.append("\n");

            // Zero or negative means no administration port here, so no call is written and the
            // domain's value stays as it is. The generated doAdministrationPort repeats the same
            // positive check.
            if (server.getAdministrationPort() > 0) {
                script.append("doAdministrationPort('" + server.getServerName() + "'," + server.getAdministrationPort() + ")");
                script.append("\n");
            }

            int sslPort = server.getSslPort();
            // The same rule applies to the SSL port: doServerSSLPortConfig is written only for a
            // positive port and sets ListenPort on the server's SSL bean.
            if (sslPort > 0) {
                script.append("doServerSSLPortConfig('" + server.getServerName() + "'," + sslPort + ")");
                script.append("\n");
            }

            String frontendHost = server.getFrontendHost();
            int frontendHttpPort = server.getFrontendHttpPort();
            int frontendHttpsPort = server.getFrontendHttpsPort();

            // Only the host decides. Once a host is present, both ports are written as the bean
            // holds them, so a port of 0 is passed on and doServerFrontendConfig sets it.
            if (StringUtil.isNotEmpty(frontendHost)) {
                script.append("doServerFrontendConfig('" + server.getServerName() + "','" + frontendHost + "',"
                        + frontendHttpPort + "," + frontendHttpsPort + ")");
                script.append("\n");
            }

            String defaultFileStoreDirectory = server.getDefaultFileStoreDirectory();

            // An empty directory means no call. On Windows the path is converted before being
            // placed between single quotes; on other platforms it is written as given.
            if (StringUtil.isNotEmpty(defaultFileStoreDirectory)) {
                // Convert path, if running on Windows
                if (CloningConstants.isWindows) {
                    defaultFileStoreDirectory = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(defaultFileStoreDirectory);

                }
                script.append("doServerDefaultFileStoreConfig('" + server.getServerName() + "','" + defaultFileStoreDirectory + "')");
                script.append("\n");
            }

            String logFileLocation = server.getLogFileLocation();

            // Handled like the default file store: no call when empty, converted only on Windows,
            // and applied by doServerLogFileConfig as the FileName of the server's log bean.
            if (StringUtil.isNotEmpty(logFileLocation)) {
                // Convert path, if running on Windows
                if (CloningConstants.isWindows) {
                    logFileLocation = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(logFileLocation);

                }
                script.append("doServerLogFileConfig('" + server.getServerName() + "','" + logFileLocation + "')");
                script.append("\n");
            }

            String serverStartArguments = server.getServerStartArguments();

            // On Windows the whole argument string goes through the path conversion, not only any
            // path parts inside it. The result is then set as the Arguments of the server start
            // bean.
            if (StringUtil.isNotEmpty(serverStartArguments)) {
                // Convert path, if running on Windows
                if (CloningConstants.isWindows) {
                    serverStartArguments = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(serverStartArguments);

                }
                script.append("doServerStartArgumentsConfig('" + server.getServerName() + "','" + serverStartArguments + "')");
                script.append("\n");
            }

            String unicastListenAddress = server.getUnicastListenAddress();
            int unicastListenPort = server.getUnicastListenPort();

            // Either an accepted address or a port of zero or more triggers the call, so a server
            // with port 0 and no address still gets one. The generated doServerCoherenceConfig
            // sets the address each time and the port only when it is 0 or more.
            if (StringUtil.isNotEmpty(unicastListenAddress) || unicastListenPort >= 0) {
                script.append("doServerCoherenceConfig('" + server.getServerName() + "','" + unicastListenAddress + "',"
                        + unicastListenPort + ")");
                script.append("\n");
            }

            // Keystore text for this server comes after its port and path calls. The helper
            // returns null when the server has no KeyStores value, and the result is appended only
            // when isNotEmpty accepts it.
            String script_keystores_each_server = generateServerConfigScriptForKeyStoresOnly(server, isAdminServerKssAndNotDIDT);

            if (StringUtil.isNotEmpty(script_keystores_each_server)) {
                script.append("\n");
                script.append(script_keystores_each_server);
                script.append("\n");
            }
            
            // Channel text comes last in each server block. It configures the channels and leaves
            // them disabled; the helper returns null when the server has none.
            String script_nwChannel_each_server = generateServerConfigScriptForNetworkChannelsOnly(server);
            
            if (StringUtil.isNotEmpty(script_nwChannel_each_server)) {
                script.append("\n");
                script.append(script_nwChannel_each_server);
                script.append("\n");
            }
        } // for

        script.append("\n");
        return script.toString();
    }
    
    
    /**
     * Returns null, not an empty string, when the server has no channels. For each channel it
     * writes a configure call followed by a call that sets Enabled to 'false', so every channel
     * handled here ends disabled. generateServerConfigScriptToEnableNetworkChannelsOnly writes the
     * matching 'true' calls.
     */
    private static String generateServerConfigScriptForNetworkChannelsOnly(ServerBean server) throws Exception {
        StringBuffer script = new StringBuffer();
        script.append("\n");

        List<ServerBean.NetworkChannels> nwChannels_list = server.getNetworkChannels();
              
        
        if(nwChannels_list == null || nwChannels_list.size() <1)
        return null;
        
        // Enumerating through network channels items
        for ( ServerBean.NetworkChannels nwChannel : nwChannels_list ) {

            String channel_name                = nwChannel.getNapName();
            String nw_la                       = nwChannel.getNapListenAddress();
            int nw_lp                          = nwChannel.getNapListenPort();
            String nw_extLA                    = nwChannel.getNapExternalListenAddress();
            int nw_extLP                       = nwChannel.getNapExternalListenPort();
            String nw_ca                       = nwChannel.getNapClusterAddress();
            

            // Ports are bare ints because the def compares them with > 0. The external address and
            // cluster address are quoted, and the def skips them when they equal the empty string,
            // so a bean holding '' leaves those attributes unchanged.
            script.append(METHOD_NAME_DO_SERVER_NETWORK_CHANNEL_CONFIG + "('" + server.getServerName() + "','" + channel_name
                    + "','" + nw_la + "'," + nw_lp + ",'" + nw_extLA + "'," + nw_extLP + ",'" + nw_ca + "' )");
            script.append("\n");
            
            // Order matters within a channel: the configure call runs first, then Enabled is set
            // to 'false' on the same channel.
            script.append(METHOD_NAME_DO_SERVER_NETWORK_CHANNEL_CONFIG_FOR_ENABLE_DISABLE + "('" + server.getServerName() + "','" + channel_name
                    + "','Enabled','false' )");
            script.append("\n");
        }

        script.append("\n");
        return script.toString();        
    }
    
    /**
     * Same null-on-empty rule as the private channel generator, but only channel names are read.
     * Example: server S with channels c1 and c2 yields two calls setting Enabled to 'true', first
     * for c1 and then for c2.
     */
    public static String generateServerConfigScriptToEnableNetworkChannelsOnly(ServerBean server) throws Exception {
        StringBuffer script = new StringBuffer();
        script.append("\n");

        List<ServerBean.NetworkChannels> nwChannels_list = server.getNetworkChannels();
              
        
        if(nwChannels_list == null || nwChannels_list.size() <1)
        return null;
        
        // Enumerating through network channels items
        for ( ServerBean.NetworkChannels nwChannel : nwChannels_list ) {

            String channel_name                = nwChannel.getNapName();           

            script.append(METHOD_NAME_DO_SERVER_NETWORK_CHANNEL_CONFIG_FOR_ENABLE_DISABLE + "('" + server.getServerName() + "','" + channel_name
                    + "','Enabled','true' )");
            script.append("\n");
        }

        script.append("\n");
        return script.toString();        
    }

    /**
     * Returns null when the server has no KeyStores value, even if custom keystore files are set,
     * so the identity, trust and private-key calls are written only alongside a KeyStores setting.
     * Otherwise it writes top-level cd and set lines, then up to three doXxx calls.
     */
    private static String generateServerConfigScriptForKeyStoresOnly(ServerBean server, boolean isAdminServerKssAndNotDIDT)
            throws Exception {
        StringBuffer script = new StringBuffer();
        script.append("\n");

        String keyStores = server.getKeyStores();
        String serverName = server.getServerName();

        String customIdentityKeyStoreFileLoc = server.getCustomIdentityKeyStoreFileLoc();
        String customIdentityKeyStorePassword = server.getCustomIdentityKeyStorePassPhrase();

        String customTrustKeyStoreFileLoc = server.getCustomTrustKeyStoreFileLoc();
        String customTrustKeyStorePassword = server.getCustomTrustKeyStorePassPhrase();

        String customIdetityPrivateKeyAlias = server.getCustomIdentityAlias();
        String customIdetityPrivateKeyPassphrase = server.getCustomIdentityPrivateKeyPassPhrase();

        String customIdentityKeyStoreType = server.getCustomIdentityKeyStoreType();
        String customTrustKeyStoreType = server.getCustomTrustKeyStoreType();

        if (StringUtil.isEmpty(keyStores))
            return null;

        // Set KeyStores
        if (!isAdminServerKssAndNotDIDT) {
            script.append("cd('/Server/" + serverName + "')");
            script.append("\n");
            script.append("set('KeyStores','" + keyStores + "')");
            script.append("\n");
        } else {
            script.append("\n");
            script.append("cd('/Server/" + serverName + "')");
            script.append("\n");
            script.append("set('KeyStores','DemoIdentityAndDemoTrust')");
            script.append("\n");
        }

        // The identity keystore call depends only on its file location, not on the KeyStores mode.
        if (StringUtil.isNotEmpty(customIdentityKeyStoreFileLoc)) {

            // Convert path, if running on Windows
            if (CloningConstants.isWindows) {
                customIdentityKeyStoreFileLoc = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(customIdentityKeyStoreFileLoc);

                // The passphrase goes through the same conversion as the file location because the
                // generated helper hands it to extractPasswordFromFile. Data sources make the same
                // call with their password file.
                customIdentityKeyStorePassword = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(customIdentityKeyStorePassword);

            }

            script.append("doServerCustomIdentityKeyStoreConfig('" + server.getServerName() + "','"
                    + customIdentityKeyStoreFileLoc + "','" + customIdentityKeyStorePassword + "','" + customIdentityKeyStoreType + "')");
            script.append("\n");
        }

        // The trust keystore call needs both a KeyStores value of CustomIdentityAndCustomTrust,
        // compared case-insensitively, and a non-empty trust file location. Any other mode writes
        // no trust call.
        if ("CustomIdentityAndCustomTrust".equalsIgnoreCase(keyStores)
                && StringUtil.isNotEmpty(customTrustKeyStoreFileLoc)) {

            // Convert path, if running on Windows
            if (CloningConstants.isWindows) {
                customTrustKeyStoreFileLoc = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(customTrustKeyStoreFileLoc);

                customTrustKeyStorePassword = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(customTrustKeyStorePassword);

            }

            script.append("doServerCustomTrustKeyStoreConfig('" + server.getServerName() + "','"
                    + customTrustKeyStoreFileLoc + "','" + customTrustKeyStorePassword + "','" + customTrustKeyStoreType + "')");
            script.append("\n");
        }

        // The private key call depends on the alias alone. The passphrase is written even when
        // empty, and the helper passes it to extractPasswordFromFile.
        if (StringUtil.isNotEmpty(customIdetityPrivateKeyAlias)) {

            // Convert path, if running on Windows
            if (CloningConstants.isWindows) {
                customIdetityPrivateKeyPassphrase = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(customIdetityPrivateKeyPassphrase);

            }

            script.append("doCustomIdentityPrivateKeyConfig('" + server.getServerName() + "','"
                    + customIdetityPrivateKeyAlias + "','" + customIdetityPrivateKeyPassphrase + "')");
            script.append("\n");
        }

        script.append("\n");
        return script.toString();
    }

    /**
     * This method generates WLST script for configuring name, nodeManager Name, listenAddress, listenPort of Machines.
     * The method will return a string containing wlst commands to configure these details of machine which can be used in constructing the entire WLST Offline script.
     * Sample wlst offline commands used:
     * <script>
     * doMachineConfig('machineName','nodeManagerName','listenAddress',listenPort,'sourceMachineName','sourceNodeManagerName') 
     * </script>
     * The above commands get executed in offline mode so that the configuration can be read/modified.
     * 
     * if willChangeMcNameTemporarily is set to true then this method creats doMachineConfig scripts for all the machines twice. temporary_method and final_method... 
     * First it changes machine names from srcname to temporary name and then change it temporary name to final target name.
     * The temporary machine name is final_machine_name + "_DMN" + a random number.
     */
    public static StringBuffer generateMachineConfigScript(List<MachineBean> machineList,List<MachineBean> srcMachineList,boolean willChangeMcNameTemporarily)
            throws Exception {
        // generate unique dummy number to use in case both target and src name are same.
        String dummyName= "";
        // One random int is drawn per call and shared by every machine, so all temporary names in
        // one script end with the same suffix. Example: target m1 with node manager nm1 and a draw
        // of 12345 gives m1_DMN12345 and nm1_DNMN12345; a negative draw keeps its minus sign. When
        // the flag is false, dummyName stays empty and is never used.
        if(willChangeMcNameTemporarily)
        {
            dummyName = Integer.toString(new Random().nextInt());
        }
        
        // Script for temporary machine name in case some other machine is present with same name in target domain.
        final StringBuffer script_dummy = new StringBuffer();
        // script_dummy collects the rename-to-temporary calls and script collects the final
        // renames. They are joined at the end with script_dummy first, so every machine leaves its
        // source name before any machine takes its final name.
        script_dummy.append("\n");
        
        // Script for final target machine name.
        final StringBuffer script = new StringBuffer();
        script.append("\n");

        MachineBean targetMachineBean = null;
        
        for (int i = 0; i < machineList.size(); i++) {
            
            targetMachineBean = machineList.get(i);            
            
            final String targetMachineName  = targetMachineBean.getMachineName();
            
            String targetNMName             = targetMachineBean.getNodeManagerName();
            // An empty target node manager name falls back to the machine name, with a trace
            // message.
            if (StringUtil.isEmpty(targetNMName)) {
                CloneLogger.logTraceMessage("Target NodeManager name for machine with id "+targetMachineBean.getMachineId()  + 
                        " is empty. Assuming it is same as machine name " + targetMachineName);
                targetNMName = targetMachineBean.getMachineName();
            }
            
            // These defaults apply when no source bean matches: the machine is then looked up
            // under its own target names.
            String sourceMachineName        = targetMachineName;
            String sourceNMName             = targetNMName;
            
            MachineBean srcMachineBean;
            
            for(int j=0;j< srcMachineList.size();j++)
            {                
                srcMachineBean = srcMachineList.get(j);      
                // Pairing relies on MachineBean.equals rather than on the names, so the matched
                // source entry may carry different names. The first match wins and the loop stops.
                if(srcMachineBean.equals(targetMachineBean))
                {
                    sourceMachineName  = srcMachineBean.getMachineName();
                    sourceNMName=srcMachineBean.getNodeManagerName();
                    
                    if (StringUtil.isEmpty(sourceNMName)) {
                        CloneLogger.logTraceMessage("Source NodeManager name for machine with id "+srcMachineBean.getMachineId()  + 
                                " is empty. Assuming it is same as source machine name " + sourceMachineName);
                        sourceNMName = sourceMachineName;
                }
                else if (!sourceNMName.equalsIgnoreCase(sourceMachineName)) {
                        CloneLogger.logTraceMessage("Source NodeManager name " + sourceNMName + " for machine with id "+srcMachineBean.getMachineId()  + 
                                " was not same as source machine name " + sourceMachineName);
                    }   
                    break;
                    
                }                
            }
            
            CloneLogger.logTraceMessage("sourceMachineName :" +sourceMachineName + " , sourceNMName :"+ sourceNMName + " , targetMachineName : "+ targetMachineName + " , targetNMName : " + targetNMName );
            
            if(willChangeMcNameTemporarily)
            {
                
                // The suffixes differ for the machine (_DMN) and the node manager (_DNMN), so the
                // two temporary names stay distinct even when both original names are equal.
                final String targetMachineName_dummy  = targetMachineName+"_DMN"+dummyName;
                final String targetNodeManagerName_dummy  = targetNMName    +"_DNMN"+dummyName;
                
                // The first step, collected in script_dummy, renames from the source names to the
                // temporary names and sets the target listen address and port.
                script_dummy.append("doMachineConfig('" + targetMachineName_dummy + "','" + targetNodeManagerName_dummy + "','" + targetMachineBean.getListenAddress()
                        + "'," + targetMachineBean.getListenPort() + ",'" + sourceMachineName + "','" + sourceNMName +"')");
                
                script_dummy.append("\n");
                
                
                
                // The second step renames from the temporary names just assigned to the final
                // names, so it only finds its machine after the first step has run. Example:
                // source a, target b and draw 7 give doMachineConfig('b_DMN7',…,'a',…) first and
                // doMachineConfig('b',…,'b_DMN7',…) later.
                script.append("doMachineConfig('" + targetMachineName + "','" + targetNMName + "','" + targetMachineBean.getListenAddress()
                        + "'," + targetMachineBean.getListenPort()+ ",'" + targetMachineName_dummy + "','" + targetNodeManagerName_dummy + "')");
                
                script.append("\n");
            }
            else
            {
                // Single step: renames directly from the source names to the target names.
                script.append("doMachineConfig('" + targetMachineName + "','" + targetNMName + "','" + targetMachineBean.getListenAddress()
                        + "'," + targetMachineBean.getListenPort()+ ",'" + sourceMachineName + "','" + sourceNMName + "')");
                
                script.append("\n");
            }
            
        }

        script.append("\n");
            
        // Appending script to script_dummy puts all temporary renames first. With the flag false,
        // script_dummy holds only a newline, so the result is that newline followed by the
        // single-step calls.
        script_dummy.append(script);
        
        return script_dummy;
    }


    /**
     * This method generates WLST script for configuring JDBC datasources.
     * The method will return a string containing wlst commands to configure these details of datasource which can be used in constructing the entire WLST Offline script.
     * Sample wlst offline commands used:
     * <script>
     * doDataSourceConfig('jdbcSystemResourceName','driverName','url','schemaName','passwordFile','databaseName','serverName','portNumber')
     * doOnsNodeListConfig('jdbcSystemResourceName','onsNodeList')
     * doOnsWalletConfig('jdbcSystemResourceName','onsWalletFile','onsWalletPasswordFile')
     * <script> 
     * The above commands get executed in offline mode so that the configuration can be read/modified.
     */
    
    public static String generateDataSourceConfigScript(List<JDBCDataSourceBean> dsList) throws Exception {
        // Writes one doDataSourceConfig per bean, optionally followed by doOnsNodeListConfig and
        // doOnsWalletConfig. The last three arguments are quoted strings left empty when unset,
        // and the generated setDatabaseProperty skips empty values, so absent properties leave the
        // data source as it is.
        StringBuffer script = new StringBuffer();
        script.append("\n");

        JDBCDataSourceBean jdbcBean = null;

        for (int i = 0; i < dsList.size(); i++) {

            jdbcBean = dsList.get(i);
            // The password file path is converted on every platform here, unlike the server paths
            // above, which are converted only on Windows.
            final String dbPasswordFile = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(jdbcBean.getPasswordFile());

            // The URL has its backslashes escaped and is then passed through normalizeWlstValue
            // before being quoted. The driver class and schema name go in unchanged.
            script.append("doDataSourceConfig('" + jdbcBean.getDataSourceName() + "','" + jdbcBean.getDriverClass() + "','"
                    + oracle.as.t2p.sdk.util.J2EEUtil.normalizeWlstValue(J2EEUtil.escapeBackwardSlash(jdbcBean.getConnectionURL())) + "','" + jdbcBean.getSchemaName() + "','"
                    + dbPasswordFile + "',");

            script.append("'");
            // The database name and server name sit between quotes that are always written, giving
            // '' when unset. The server name also has its backslashes escaped.
            if (StringUtil.isNotEmpty(jdbcBean.getDatabaseName())) {
                script.append(jdbcBean.getDatabaseName());
            }
            script.append("',");

            script.append("'");
            if (StringUtil.isNotEmpty(jdbcBean.getServerName())) {
                script.append(J2EEUtil.escapeBackwardSlash(jdbcBean.getServerName()));
            }
            script.append("',");
            
            script.append("'");
            // The port is written inside quotes, unlike the other ports in this class, so the def
            // receives a string. Example: 5000 becomes '5000', while 0 or less gives '', which
            // setDatabaseProperty skips.
            if (jdbcBean.getPortNumber() > 0) {
                script.append(jdbcBean.getPortNumber());
            }
            script.append("')");
            script.append("\n");

            // Configure the onsnodelist, if available
            if (StringUtil.isNotEmpty(jdbcBean.getOnsNodeList())) {
                // The newlines after the ONS calls are written whether or not the calls are, so a
                // data source without ONS settings is followed by blank lines.
                script.append("doOnsNodeListConfig('" + jdbcBean.getDataSourceName() + "','" + jdbcBean.getOnsNodeList() + "')");
            }
            script.append("\n");

            if (StringUtil.isNotEmpty(jdbcBean.getOnsWalletFile())) {
                // Convert paths for the WLST command
                final String onsWalletFile = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(jdbcBean.getOnsWalletFile());
                // Both wallet paths are converted on every platform. The generated
                // doOnsWalletConfig passes the password file on to extractPasswordFromFile.
                final String onsWalletPasswordFile = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(jdbcBean.getOnsWalletPasswordFile());

                script.append("doOnsWalletConfig('" + jdbcBean.getDataSourceName() + "','" + onsWalletFile + "','"
                        + onsWalletPasswordFile + "')");
            }
            script.append("\n");
        }
        script.append("\n");
        return script.toString();
    }

    /**
     * This method generates WLST script for configuring cluster.
     * The method will return a string containing wlst commands to configure these details of cluster which can be used in constructing the entire WLST Offline script.
     * Sample wlst offline commands used:
     * <script> doClusterConfig('name','type','clusterAddress','unicastChannel','multicastAddress',multicastPort,'frontEndHost',frontEndPort,frontEndHttpsPort) 
     * </script>
     * The above commands get executed in offline mode so that the configuration can be read/modified.
     */

    public static String generateClusterConfigScript(List<ClusterBean> clusterList) throws Exception {
        // Writes one doClusterConfig per cluster, passing every field on; the generated def picks
        // which to apply from the messaging type. Ports are bare ints and strings are quoted as
        // they are.
        StringBuffer script = new StringBuffer();
        script.append("\n");

        ClusterBean clusterBean = null;

        for (int i = 0; i < clusterList.size(); i++) {

            clusterBean = clusterList.get(i);

            script.append("doClusterConfig('" + clusterBean.getClusterName() + "','" + clusterBean.getClusterType() + "','"
                    + clusterBean.getClusterAddress() + "','" + clusterBean.getUnicastChannel() + "','" + clusterBean.getMulticastAddress() + "',"
                    + clusterBean.getMulticastPort() + ",'" + clusterBean.getFrondEndHost() + "'," + clusterBean.getFrondEndPort() + ","
                    + clusterBean.getFrontendHttpsPort() + ")");
            script.append("\n");
        }

        script.append("\n");
        return script.toString();
    }

    /**
     * This method generates WLST script for updating the domain and closing the domain.
     * The method will return a string containing wlst commands to close the domain and exit offline wlst. The returned string can be used in 
     * constructing the entire WLST Offline script.
     * <script> 
     * updateDomain();
     * closeDomain();
     * exit();
     * </script>
     */
    public static String updateAndExitDomain() {
    	// Forwards to the sdk generator for the update, close and exit text.
    	return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.updateAndExitDomain();
    }

    /**
     * This method generates WLST script to closing the domain without updating it
     * The method will return a string containing wlst commands to close the domain and exit offline wlst. The returned string can be used in 
     * constructing the entire WLST Offline script. However, it should be noted that the changes to the domain are not committed to disk.
     * <script> 
     * closeDomain();
     * exit();
     * </script>
     */
    public static String closeAndExitDomain() {
        // Unlike updateAndExitDomain, this writes no update call, so offline changes made earlier
        // in the script are not saved.
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append(closeDomain());
        script.append("\n");
        script.append(exit());
        return script.toString();
    }
    
    /**
     * This method generates WLST script to write the domain as template and exit.
     */
    public static String writeAndExitTemplate(String destTemplate) {
        // writeTemplate must come before closeTemplate because the write needs the template still
        // open; exit runs last.
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append(writeTemplate(destTemplate));
        script.append("\n");
        script.append(closeTemplate());
        script.append("\n");
        script.append(exit());
        return script.toString();
    }

    private static String writeTemplate(String destTemplate)
    {
    	// The template path is converted before being quoted in the writeTemplate call.
    	destTemplate = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(destTemplate);
    	return "writeTemplate('" + destTemplate + "')";
    }
    
    private static String closeTemplate()
    {
    	return "closeTemplate()";
    }
    
    private static String closeDomain() {
        return "closeDomain()";
    }

    /**
     * Forwards to the sdk generator. Several builders here append this text to end the WLST
     * session.
     */
    public static String exit() {
    	return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.exit();
    }
    
    /**
     * Both overloads forward to the sdk generator, which turns the assembled buffer into a script
     * file; the second also takes a script name.
     */
    public static File createPyScript(StringBuffer pyScript) throws IOException{
    	return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.createPyScript(pyScript);
    }
    
    public static File createPyScript(StringBuffer pyScript, String scriptName) throws IOException {
    	return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.createPyScript(pyScript, scriptName);
    }
    
    /**
     * Defines writeErrorToFile, which most helpers here call on failure, so it must be placed in
     * the script before any of them. Mode 'w' overwrites the log on each call, so only the last
     * error written remains. A failure while writing is caught and only printed.
     */
    public static String getWriteErrorToFile()
    {
        StringBuffer serverDef = new StringBuffer();
        String wlstErrorLogFile = WLSTCommandUtil.WLST_ERROR_LOG_FILE;
        // Convert  path, if running on Windows
        if (CloningConstants.isWindows) {
            // Converted with convertToWindowsPath, not the WLST-command variant used elsewhere,
            // and only on Windows.
            wlstErrorLogFile = J2EEUtil.convertToWindowsPath(wlstErrorLogFile);
        } 
        serverDef.append("def writeErrorToFile(compName,errorCode,erroMsg): \n");
        serverDef.append("    try:\t\n");
        serverDef.append("        f = open('" + wlstErrorLogFile + "','w') \n");
        serverDef.append("        f.write('COMPONENT:' + compName + '\\n') \n");
        serverDef.append("        f.write('ERROR_CODE:' + errorCode + '\\n') \n");
        serverDef.append("        f.write('ERROR_MESSAGE:' + erroMsg + '\\n') \n");
        serverDef.append("        f.close() \n");
        serverDef.append("    except Exception, ex: \n");        
        serverDef.append("        print 'An error occurred while writing into wlst error log file' \n");
        return serverDef.toString();
    }
    /**
     * Returns the jython method definition to configure an existing Managed Server in the domain
     * @return
     */
    public static String getServerConfigDef() {
        // cd('/') before the relative cd makes the path independent of where an earlier helper
        // left the current directory. Most helpers here start the same way.
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doServerConfig(name,listenAddress,listenPort):");
        serverDef.append("\n");
        serverDef.append("   try:\t");
        serverDef.append("\n");
        serverDef.append("      print \"Configuring the Server -  \"+name");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        serverDef.append("      cd('Server/'+_serverName)");
        serverDef.append("\n");
        serverDef.append("      cmo.setListenAddress(listenAddress)");
        serverDef.append("\n");
        serverDef.append("      if listenPort > 0:");
        serverDef.append("\n");
        // Six spaces then a tab count as column eight under Python 2's tab rule, deeper than the
        // if at column six, so this line is the if body. The same form appears in other defs
        // below.
        serverDef.append("      \tcmo.setListenPort(listenPort)");
        serverDef.append("\n");   
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20943-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();
    }

    /**
     * Returns the jython method definition to configure the listen address of an existing Managed Server in the domain
     * @return
     */
    public static String getServerListenAddressConfigDef() {
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("\n");
        // The def name comes from the shared constant, matching the calls written by
        // generateServerConfigScript. The address is set with no check on its value.
        serverDef.append("def " + METHOD_NAME_DO_SERVER_LISTENADDRESS_CONFIG + "(name,listenAddress):");
        serverDef.append("\n");
        serverDef.append("   try:       ");
        serverDef.append("\n");
        serverDef.append("      print \"Configuring Listen address of the Server -  \"+name");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        serverDef.append("      cd('Server/'+_serverName)");
        serverDef.append("\n");
        serverDef.append("      cmo.setListenAddress(listenAddress)");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20971-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        serverDef.append("\n");
        return serverDef.toString();
    }


    /**
     * Returns the jython method definition to configure the administration port of an existing Managed Server in the domain
     * @return
     */
    public static String getServerAdministrationPortDef() {
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doAdministrationPort(name, administrationPort):");
        serverDef.append("\n");
        serverDef.append("   try:\t");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        serverDef.append("      cd('Server/'+_serverName)");
        serverDef.append("\n");
        // AdministrationPort and AdministrationPortEnabled are both set only when the port is
        // positive; otherwise the server is left untouched.
        serverDef.append("      if administrationPort > 0:");
        serverDef.append("\n");
        serverDef.append("      \tset('AdministrationPort',administrationPort) ");
        serverDef.append("\n");
        serverDef.append("      \tset('AdministrationPortEnabled', 'true')");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20944-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();

    }
    
    /**
     * Returns the jython method definition to configure the front end values of an existing Managed Server in the domain
     * @return
     */
    public static String getServerFrontendConfigDef() {
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doServerFrontendConfig(name, frontEndHost, frontEndPort, frontEndHttpsPort):");
        serverDef.append("\n");
        serverDef.append("   try:\t");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        // The WebServer child bean is addressed by the server's own name. All three frontend
        // values are set without checks.
        serverDef.append("      cd('Server/'+_serverName+'/WebServer/'+_serverName)");
        serverDef.append("\n");
        serverDef.append("      set('FrontendHost',frontEndHost)");
        serverDef.append("\n");
        serverDef.append("      set('FrontendHTTPPort',frontEndPort)");
        serverDef.append("\n");
        serverDef.append("      set('FrontendHTTPSPort',frontEndHttpsPort)");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20945-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();
    }
    
    /**
     * Returns the jython method definition to configure the server default file store of an existing Managed Server in the domain
     * @return
     */
    public static String getServerDefaultFileStoreConfigDef() {
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doServerDefaultFileStoreConfig(name, defaultFileStoreDirectory):");
        serverDef.append("\n");
        serverDef.append("   try:\t");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        // NO_NAME_0 is how offline WLST names an unnamed child bean, here the server's default
        // file store.
        serverDef.append("      cd('Server/'+_serverName+'/DefaultFileStore/NO_NAME_0')");
        serverDef.append("\n");
        serverDef.append("      set('Directory',defaultFileStoreDirectory)");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20946-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();
    }
    
    /**
     * Returns the jython method definition to configure the log file of Managed Server.
     * @return
     */
    public static String getServerLogFileConfigDef() {
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doServerLogFileConfig(name, logFileLocation):");
        serverDef.append("\n");
        serverDef.append("   try:       ");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        // Uses the same NO_NAME_0 addressing for the server's log bean; the path is set as
        // FileName.
        serverDef.append("      cd('Server/'+_serverName+'/Log/NO_NAME_0')");
        serverDef.append("\n");
        serverDef.append("      set('FileName',logFileLocation)");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20967-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();
    }

    /**
     * Returns the jython method definition to configure the server start arguments of Managed Server.
     * @return
     */
    public static String getServerStartArgumentsConfigDef() {
        // Unlike its siblings, this def has no try block, so an error here propagates out of the
        // call instead of reaching writeErrorToFile.
        StringBuffer serverStartArgsDef = new StringBuffer();
        serverStartArgsDef.append("def doServerStartArgumentsConfig(name, serverStartArguments):");
        serverStartArgsDef.append("\n");
        serverStartArgsDef.append("      _serverName=name");
        serverStartArgsDef.append("\n");
        serverStartArgsDef.append("      cd('/')");
        serverStartArgsDef.append("\n");
        serverStartArgsDef.append("      cd('Server/'+_serverName+'/ServerStart/NO_NAME_0')");
        serverStartArgsDef.append("\n");
        serverStartArgsDef.append("      set('Arguments',serverStartArguments)");
        serverStartArgsDef.append("\n");
        return serverStartArgsDef.toString();
    }

    /**
     * Returns the jython method definition to configure the server coherence parameters of Managed Server.
     * @return
     */
    public static String getServerCoherenceConfigDef() {
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doServerCoherenceConfig(name, unicastListenAddress, unicastListenPort):");
        serverDef.append("\n");
        serverDef.append("   try:\t");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        serverDef.append("      cd('Server/'+_serverName+'/CoherenceMemberConfig/NO_NAME_0')");
        serverDef.append("\n");
        serverDef.append("      set('UnicastListenAddress',unicastListenAddress)");
        serverDef.append("\n");
        // The address above is always set. The port is set when it is 0 or more, matching the
        // Java-side condition that writes the call.
        serverDef.append("      if unicastListenPort >= 0:");
        serverDef.append("\n");
        serverDef.append("      \tset('UnicastListenPort',unicastListenPort)");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20968-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();
    }
    
    /**
     * Returns the jython method definition to configure the custom identity key store of Managed Server.
     * @return
     */
    public static String getCustomIdentityKeyStoreConfigDef() {     
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doServerCustomIdentityKeyStoreConfig(name,customIdentityKeyStoreLoc,customIdentityPassPhrase,keyStoreType):");
        serverDef.append("\n");
        serverDef.append("   try:\t");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        serverDef.append("      cd('Server/'+_serverName)");
        serverDef.append("\n");
        serverDef.append("      cmo.setCustomIdentityKeyStoreFileName(customIdentityKeyStoreLoc)");
        serverDef.append("\n");
        // The extracted text is stripped of surrounding whitespace, such as a trailing newline,
        // before being set as the encrypted passphrase. The keystore type is set last.
        serverDef.append("      passtxt = extractPasswordFromFile(customIdentityPassPhrase, 'CustomIdentityKeyStore')");
        serverDef.append("\n");
        serverDef.append("      set('CustomIdentityKeyStorePassPhraseEncrypted',passtxt.strip())");
        serverDef.append("\n");
        serverDef.append("      cmo.setCustomIdentityKeyStoreType(keyStoreType)");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20947-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();
    }

    /**
     * Returns the jython method definition to configure the custom trust key store of Managed Server.
     * @return
     */
    public static String getCustomTrustKeyStoreConfigDef() {
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doServerCustomTrustKeyStoreConfig(name,customTrustKeyStoreLoc,customTrustPassPhrase,keyStoreType):");
        serverDef.append("\n");
        serverDef.append("   try:\t");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        serverDef.append("      cd('Server/'+_serverName)");
        serverDef.append("\n");
        serverDef.append("      cmo.setCustomTrustKeyStoreFileName(customTrustKeyStoreLoc)");
        serverDef.append("\n");
        // Same steps as the identity keystore def, applied to the trust keystore attributes.
        serverDef.append("      passtxt = extractPasswordFromFile(customTrustPassPhrase, 'CustomTrustKeyStore')");
        serverDef.append("\n");
        serverDef.append("      set('CustomTrustKeyStorePassPhraseEncrypted',passtxt.strip())");
        serverDef.append("\n");
        serverDef.append("      cmo.setCustomTrustKeyStoreType(keyStoreType)");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20948-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();
    }

    /**
     * Returns the jython method definition to configure the custom identity private key of Managed Server.
     * @return
     */
    public static String getCustomIdentityPrivateKeyConfigDef() {

        StringBuffer serverDef = new StringBuffer();

        serverDef.append("def doCustomIdentityPrivateKeyConfig(name,customIdentityAlias,customIdentityKeyPassPhrase):");
        serverDef.append("\n");
        serverDef.append("   try:\t");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        // Works on the server's SSL child bean, addressed by the server name, setting the private
        // key alias and then its encrypted passphrase.
        serverDef.append("      cd('Server/'+_serverName+'/SSL/'+_serverName)");
        serverDef.append("\n");
        serverDef.append("      cmo.setServerPrivateKeyAlias(customIdentityAlias)");
        serverDef.append("\n");
        serverDef.append("      passtxt = extractPasswordFromFile(customIdentityKeyPassPhrase, 'CustomIdentityKey')");
        serverDef.append("\n");
        serverDef.append("      set('ServerPrivateKeyPassPhraseEncrypted',passtxt.strip())");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+_serverName, 'CLONE-20949-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();
    }

    

    /**
     * Returns the jython method definition to configure an existing cluster in the domain
     * @return
     */
    public static String getClusterConfigDef() {
        StringBuffer clusterDef = new StringBuffer();
        clusterDef
                .append("def doClusterConfig(name,type,clusterAddress,unicastChannel,multicastAddress,multicastPort,frontEndHost,frontEndPort, frontEndHttpsPort):");
        clusterDef.append("\n");
        clusterDef.append("   try:\t");
        clusterDef.append("\n");
        clusterDef.append("      print \"Configuring the Cluster -  \"+name");
        clusterDef.append("\n");
        clusterDef.append("      cd('/')");
        clusterDef.append("\n");
        clusterDef.append("      cd('Cluster/'+name)");
        clusterDef.append("\n");
        clusterDef.append("      set('Name',name)");
        clusterDef.append("\n");
        clusterDef.append("      set('ClusterMessagingMode',type)");
        clusterDef.append("\n");
        clusterDef.append("      set('ClusterAddress',clusterAddress)");        
        clusterDef.append("\n");        
        clusterDef.append("      set('FrontendHost',frontEndHost)");
        clusterDef.append("\n");
        clusterDef.append("      set('FrontendHTTPPort',frontEndPort)");
        clusterDef.append("\n");
        clusterDef.append("      set('FrontendHTTPSPort',frontEndHttpsPort)");
        clusterDef.append("\n");
        // The two checks are substring tests on the lower-cased type. Example: Unicast sets only
        // ClusterBroadcastChannel, while Multicast sets only the multicast address and port; the
        // values for the other mode are passed in but ignored.
        clusterDef.append("      if \"unicast\" in type.lower():");
        clusterDef.append("\n");  
        clusterDef.append("         set('ClusterBroadcastChannel',unicastChannel)");
        clusterDef.append("\n");       
        clusterDef.append("      if \"multicast\" in type.lower():");
        clusterDef.append("\n");
        clusterDef.append("         set('MulticastAddress',multicastAddress)");
        clusterDef.append("\n");
        clusterDef.append("         set('multicastPort',multicastPort)");
        clusterDef.append("\n");
        clusterDef.append("   except Exception, ex: \n");
        clusterDef.append("      dumpStack() \n");
        clusterDef.append("      writeErrorToFile('Cluster-'+name, 'CLONE-20950-SVR', str(ex)) \n");
        clusterDef.append("      exit(exitcode=-1) \n");
        return clusterDef.toString();
    }

    /**
     * Returns the jython method definition to configure an existing JDBC Data Source in the domain:
     * URL, driver, password, user and the databaseName, serverName and portNumber properties.
     * 
     * @return
     * 
     */
    public static String getDataSourceConfigDef() {
        // Sets URL, driver and encrypted password on the driver params bean, then the user
        // property. The optional databaseName, serverName and portNumber properties follow through
        // setDatabaseProperty, which must be defined earlier along with getActualDirName.
        StringBuffer dsDef = new StringBuffer();
        dsDef.append("def doDataSourceConfig(_jdbcName,driverClass,url,schemaName,password,_databaseName,_serverName,_portNumber):");
        dsDef.append("\n");
        dsDef.append("   print '\\n'");
        dsDef.append("\n");
        dsDef.append("   try:\t");
        dsDef.append("\n");
        dsDef.append("      print \"Configuring the Datasource -  \"+_jdbcName");
        dsDef.append("\n");
        dsDef.append("      cd('/')");
        dsDef.append("\n");
        dsDef.append("      cd('JDBCSystemResource/'+_jdbcName+'/JdbcResource/'+_jdbcName)");
        dsDef.append("\n");
        dsDef.append("      cd('JDBCDriverParams/NO_NAME_0')");
        dsDef.append("\n");
        dsDef.append("      set('URL',url)");
        dsDef.append("\n");
        dsDef.append("      set('Drivername',driverClass)");
        dsDef.append("\n");
        // The data source name serves as the label passed to extractPasswordFromFile.
        dsDef.append("      passtxt = extractPasswordFromFile(password, _jdbcName)");
        dsDef.append("\n");
        dsDef.append("      set('PasswordEncrypted',passtxt.strip())");
        dsDef.append("\n");
        dsDef.append("      cd('Properties/NO_NAME_0/Property/user')");
        dsDef.append("\n");
        dsDef.append("      set('Value',schemaName)");
        dsDef.append("\n");
        dsDef.append("      cd('..')");
        dsDef.append("\n");
        // After cd('..') the current directory is the Property list. Its names are captured once
        // with returnMap, and each setDatabaseProperty call steps into a property and back out
        // with '..', leaving the directory unchanged for the next call.
        dsDef.append("      _dirs = ls(returnMap='true')");
        dsDef.append("\n");
        dsDef.append("      setDatabaseProperty('databaseName', _databaseName,_dirs)");
        dsDef.append("\n");
        dsDef.append("      setDatabaseProperty('serverName', _serverName,_dirs)");
        dsDef.append("\n");
        dsDef.append("      setDatabaseProperty('portNumber', _portNumber,_dirs)");
        dsDef.append("\n");
        dsDef.append("\n");
        dsDef.append("   except Exception, ex: \n");
        dsDef.append("      dumpStack() \n");
        dsDef.append("      writeErrorToFile('JDBC-'+_jdbcName, 'CLONE-20951-SVR', str(ex)) \n");
        dsDef.append("      exit(exitcode=-1) \n");
        return dsDef.toString();
    }
    
    public static String getDatabasePropertyValueSettingDef() {
        StringBuffer dsDef = new StringBuffer();
        dsDef.append("def setDatabaseProperty(_propName,_propValue,_dirs):");
        dsDef.append("\n"); 
        // An empty string is false in Jython, so the '' values written for unset properties skip
        // everything. A property not found in _dirs also skips the set. Errors are only dumped
        // and, unlike most helpers, do not exit.
        dsDef.append("    if _propValue:");
        dsDef.append("\n"); 
        dsDef.append("        print \"Setting \"+_propName + \" to \" + _propValue");
        dsDef.append("\n"); 
        dsDef.append("        try:   ");
        dsDef.append("\n"); 
        dsDef.append("            _dirNameActual = getActualDirName(_propName,_dirs)");
        dsDef.append("\n"); 
        dsDef.append("            if _dirNameActual is not None:");
        dsDef.append("\n"); 
        dsDef.append("               cd(_dirNameActual)");
        dsDef.append("\n"); 
        dsDef.append("               set('Value',_propValue)");
        dsDef.append("\n"); 
        dsDef.append("               cd('..')");
        dsDef.append("\n"); 
        dsDef.append("        except Exception, ex:");
        dsDef.append("\n"); 
        dsDef.append("            dumpStack()");
        dsDef.append("\n");
        dsDef.append("\n");
        return dsDef.toString();
    }

    /**
     * Compares each listed name with the wanted name in upper case and returns the first match
     * with its actual spelling. A bare return gives None when nothing matches or _dirs is None.
     * Example: portNumber matches a listed PortNumber.
     */
    public static String getActualDirNameDef() {
        StringBuffer dsDef = new StringBuffer();
        dsDef.append("def getActualDirName(_dirNameCheck,_dirs):");
        dsDef.append("\n"); 
        dsDef.append("   try:   ");
        dsDef.append("\n"); 
        dsDef.append("      print \"Finding actual directory name based on name \"+_dirNameCheck");
        dsDef.append("\n"); 
        dsDef.append("      if _dirs is not None:");
        dsDef.append("\n"); 
        dsDef.append("         for dir in _dirs:");
        dsDef.append("\n"); 
        dsDef.append("            if dir.upper() == _dirNameCheck.upper():");
        dsDef.append("\n"); 
        dsDef.append("               print \"Actual directory name based on name \"+ _dirNameCheck + \" is : \" + dir "); 
        dsDef.append("\n");      
        dsDef.append("               return dir");
        dsDef.append("\n"); 
        dsDef.append("      return");
        dsDef.append("\n"); 
        dsDef.append("   except Exception, ex:");
        dsDef.append("\n"); 
        dsDef.append("      dumpStack()");
        dsDef.append("\n");
        dsDef.append("      return");
        dsDef.append("\n");
        return dsDef.toString();
    }
        

    /**
     * Sets OnsNodeList on the Oracle params bean of the data source; the value is written as
     * given.
     */
    public static String getOnsNodeListConfigDef() {
        StringBuffer dsDef = new StringBuffer();
        dsDef.append("def doOnsNodeListConfig(_jdbcName,onsNodeList):");
        dsDef.append("\n");
        dsDef.append("   try:\t");
        dsDef.append("\n");
        dsDef.append("      cd('/')");
        dsDef.append("\n");
        dsDef.append("      cd('JDBCSystemResource/'+_jdbcName+'/JdbcResource/'+_jdbcName)");
        dsDef.append("\n");
        dsDef.append("      cd('JDBCOracleParams/NO_NAME_0')");
        dsDef.append("\n");
        dsDef.append("      set('OnsNodeList',onsNodeList)");
        dsDef.append("\n");
        dsDef.append("   except Exception, ex: \n");
        dsDef.append("      dumpStack() \n");
        dsDef.append("      writeErrorToFile('JDBC-'+_jdbcName, 'CLONE-20952-SVR', str(ex)) \n");
        dsDef.append("      exit(exitcode=-1) \n");
        return dsDef.toString();
    }

    public static String getOnsWalletConfigDef() {
        StringBuffer dsDef = new StringBuffer();
        dsDef.append("def doOnsWalletConfig(_jdbcName,onsWalletFile,password):");
        dsDef.append("\n");
        dsDef.append("   try:\t");
        dsDef.append("\n");
        dsDef.append("      cd('/')");
        dsDef.append("\n");
        dsDef.append("      cd('JDBCSystemResource/'+_jdbcName+'/JdbcResource/'+_jdbcName)");
        dsDef.append("\n");
        dsDef.append("      cd('JDBCOracleParams/NO_NAME_0')");
        dsDef.append("\n");
        dsDef.append("      set('OnsWalletFile',onsWalletFile)");
        dsDef.append("\n");
        // The wallet file is set first, then the wallet password read through
        // extractPasswordFromFile with the data source name as label.
        dsDef.append("      passtxt = extractPasswordFromFile(password, _jdbcName)");
        dsDef.append("\n");
        dsDef.append("      set('OnsWalletPasswordEncrypted',passtxt.strip())");
        dsDef.append("\n");
        dsDef.append("   except Exception, ex: \n");
        dsDef.append("      dumpStack() \n");
        dsDef.append("      writeErrorToFile('JDBC-'+_jdbcName, 'CLONE-20953-SVR', str(ex)) \n");
        dsDef.append("      exit(exitcode=-1) \n");
        return dsDef.toString();

    }

    /**
     * Returns the jython script snippet to update an LDAP authenticator with the same name on the domain.
     * @param realm
     * @param authenticatorName
     * @param ldapHost
     * @param port
     * @param user
     * @param password
     * @param userBaseDN
     * @param groupBaseDN
     * @param userObjectClass
     * @param guid
     * @return
     */
    public static String getAuthenticatorConfigScript(String realm, String authenticatorName, String ldapHost, int port, String user,
            String password, String userBaseDN, String groupBaseDN, String userObjectClass, String guid) {
        // A top-level try block rather than a def, so it runs where it is placed. The password
        // argument is a file reference resolved at run time by extractPasswordFromFile and
        // converted like a path. The user has its backslashes escaped because it is quoted
        // literally; other values go in unescaped.
        StringBuffer script = new StringBuffer();
        script.append("\n");
        password = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(password);
        user = J2EEUtil.escapeBackwardSlash(user);
        script.append("try:\t");
        script.append("\n");
        script.append("    cd('/')");
        script.append("\n");
        // The domain name is read at run time from the root, so the SecurityConfiguration path
        // matches the opened domain.
        script.append("    domainName=get('Name')");
        script.append("\n");
        script.append("    cd('SecurityConfiguration/'+domainName+'/Realm/" + realm + "/AuthenticationProvider/" + authenticatorName + "')");
        script.append("\n");
        script.append("    set('Host','" + ldapHost + "')");
        script.append("\n");
        script.append("    set('Port'," + port + ")");
        script.append("\n");
        script.append("    set('Principal','" + user + "')");
        script.append("\n");
        // The authenticator name labels both the password extraction and the error component.
        script.append("    passtxt = extractPasswordFromFile('" + password + "', '" + authenticatorName + "')");
        script.append("\n");
        script.append("    set('CredentialEncrypted',passtxt.strip())");
        script.append("\n");
        script.append("    set('UserBaseDn','" + userBaseDN + "')");
        script.append("\n");
        script.append("    set('GroupBaseDn','" + groupBaseDN + "')");
        script.append("\n");
        script.append("    set('UserObjectClass','" + userObjectClass + "')");
        script.append("\n");
        script.append("    set('GuidAttribute','" + guid + "')");
        script.append("\n");
        script.append("except Exception, ex: \n");
        script.append("    dumpStack() \n");
        script.append("    writeErrorToFile('Authenticator-"+authenticatorName+"', 'CLONE-20954-SVR', str(ex)) \n");
        script.append("    exit(exitcode=-1) \n");
        return script.toString();
    }

    /**
     * Returns the python code snippet to start a WebLogic domain
     * @param domainHome
     * @return
     */
    public static String getDomainStartScript(String domainHome) {
        // Runs the admin start script in the background through os.system with all output
        // discarded, then exits, so WLST does not wait for the server to come up.
        StringBuffer script = new StringBuffer();
        domainHome = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(domainHome);
        script.append("\n");
        script.append("import os");
        script.append("\n");
        // The command uses shell syntax: a .sh script, output redirection and a trailing
        // ampersand.
        script.append("os.system(\"" + domainHome + "/bin/startWebLogic.sh > /dev/null 2>&1 &\")");
        script.append("\n");
        script.append(exit());
        return script.toString();
    }

    /**
     * Returns the python code snippet to start a WebLogic managed server
     * @param domainHome
     * @param serverName
     * @return
     */
    public static String getManagedServerStartScript(String domainHome, String serverName) {
        // Same as getDomainStartScript, but runs the managed-server start script with the server
        // name as its argument.
        domainHome = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(domainHome);
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("import os");
        script.append("\n");
        script.append("os.system(\"" + domainHome + "/bin/startManagedWebLogic.sh " + serverName + " > /dev/null 2>&1 &\")");
        script.append("\n");
        script.append(exit());
        return script.toString();
    }
    
    /**
     * This method generates WLST script to connect to running admin server. This method will be generally used after the 
     * offline part is executed. It takes the password-file which should contain the password.
     * Sample wlst commands for single user and password:
     * <script> 
     * connect(username='credentialAlias',password='credentialPasswordEncrypted',url='adminUrl')
     * print "Connected Successfully to AdminServer"
     * </script>
     * The above commands gets executed in online mode so that the configuration can be read/modified
     */
    public static String getMainFlowOnline_PasswordFile(String username, String password, String url) {
    	// Forwards to the sdk generator to build the online connect text.
    	return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.getMainFlowOnline_PasswordFile(username, password, url);
        
    }

    /**
     * Returns the jython script snippet to reassociate identity store.
     * Supports only LDAP based identity store.
     * @param ldapURL
     * @param userName username of the admin for LDAP
     * @param password - password file that contains the password associated with the search user.
     * @param jpsRoot - The location under which jps properties are stored on LDAP.
     * @param join - Specifies whether the current WebLogic Server domain is to be joined to an existing policy and credential store.
     * @return
     */

    public static String getReassociateScript(String ldapURL, String userName, String password, String jpsRoot, String domainName,
            String serverType, String join) {
        // The password file is converted like a path and read at run time, and its stripped
        // contents are passed as the password. All other values are placed in double quotes
        // unescaped, and join is passed through as given.
        StringBuffer script = new StringBuffer();
        password = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(password);
        script.append("\n");
        script.append("try:\t");
        script.append("\n");
        script.append("    passtxt = extractPasswordFromFile('" + password + "', 'OPSS Password')");
        script.append("\n");
        script.append("\n");
        script.append("    reassociateSecurityStore(domain=\"" + domainName + "\", admin=\"" + userName + "\", " + "password=passtxt.strip(), ldapurl=\"" + ldapURL + "\", servertype=\"" + serverType + "\", jpsroot=\"" + jpsRoot
                + "\",join=\"" + join + "\") ");
        script.append("\n");
        script.append("except Exception, ex: \n");
        script.append("    dumpStack() \n");
        script.append("    writeErrorToFile('ReassociateSecurityStore', 'CLONE-20955-SVR', str(ex)) \n");
        script.append("    exit(exitcode=-1) \n");
        return script.toString();
    }

    /**
     * Returns the jython method definition to modify a machine in the domain with given name and node manager name and its corresponding listen address and port and nodemanager Name of target that was same in source.
     * 
     * @return
     */
    public static String getMachineConfigDef() {
        // Renames a machine and its node manager and sets the node manager's listen address and
        // port. The machine is entered by sourceMachineName, so the caller passes the name the
        // machine carries at that point in the script; generateMachineConfigScript passes
        // temporary names for the second step.
        StringBuffer script = new StringBuffer();
        script.append("def doMachineConfig(name,nmName,listenAddress,listenPort,sourceMachineName, sourceNMName):");
        script.append("\n");
        script.append("   try:\t");
        script.append("\n");
        script.append("      print \"Updating the Machine where source name was : \"+sourceMachineName + \"  new machine name : \"+ name + \"  source NodeManager name : \"+ sourceNMName + \"  target NodeManager name : \"+ nmName + \"  listenAddress : \"+ listenAddress + \"  listenPort : \"+ str(listenPort)");
        script.append("\n");
        script.append("      cd('/')");
        script.append("\n");
        script.append("      cd('Machine/'+sourceMachineName)");
        script.append("\n");
        
        //Find the node manager details associated with the machine and map matching details to node manager
        script.append("      nm=cmo.getNodeManager()");
        script.append("\n");

        // A machine without a node manager is only renamed, and the function returns without
        // touching the address or port.
        script.append("      if nm == None:");
        script.append("\n");
        script.append("         cmo.setName(name)");
        script.append("\n");
        script.append("         return");
        script.append("\n");
        
        //cd into node manager configuration
        script.append("      try:");
        script.append("\n");  
        // If no node manager is found under the source name, the except branch falls back to
        // NodeManager/NodeManager. The printed line refers to the cd error WLST reports first.
        script.append("         cd('NodeManager/'+sourceNMName)");        
        script.append("\n");
        script.append("      except:");
        script.append("\n");
        script.append("         print 'The above error message about cd() failed is benign and can be ignored.'");
        script.append("\n");
        script.append("         cd('NodeManager/NodeManager')");
        script.append("\n");
        
        //Update node manager listen address and port
        script.append("      print \"Updating NodeManager name from \"+ sourceNMName + \"  to new name : \"+ nmName "); 
        script.append("\n");
        script.append("      cmo.setName(nmName)");
        script.append("\n");

        // Listen address and port are set on the node manager bean after its rename, in the same
        // directory.
        script.append("      set('ListenAddress',listenAddress)");
        script.append("\n");

        script.append("      set('ListenPort',listenPort)");
        script.append("\n");
        
        // Go back to machine level    
        script.append("      cd('/')");
        // Returning to the root before entering the machine again keeps the relative Machine path
        // valid after the node manager work.
        script.append("\n");

        //Machine name update is to be last since name is used to cd into machine level config
        script.append("      print \"Updating Machine name from \"+ sourceMachineName + \"  to new name : \"+ name "); 
        script.append("\n");
        script.append("      cd('Machine/'+sourceMachineName)");
        script.append("\n");
        script.append("      cmo.setName(name)");
        script.append("\n");
        script.append("   except Exception, ex: \n");
        script.append("      dumpStack() \n");
        script.append("      writeErrorToFile('Machine-'+sourceMachineName, 'CLONE-20956-SVR', str(ex)) \n");
        script.append("      exit(exitcode=-1) \n");
        return script.toString();
    }

    //------------------ Weblogic independent python methods
    

    /**
     * Returns the jython code snippet to start an edit session
     * @return
     */
    public static String getEditSessionScript() {
        // Opens an online edit session. Changes made after it are stored only when the save and
        // activate text from getSaveSessionScript follows.
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("edit()");
        script.append("\n");
        script.append("startEdit()");
        script.append("\n");
        return script.toString();
    }

    /**
     * Returns the jython code snippet to save and activate an edit session
     * @return
     */
    public static String getSaveSessionScript() {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("cd('/')");
        script.append("\n");
        script.append("save()");
        script.append("\n");
        script.append("activate()");
        script.append("\n");
        return script.toString();
    }

    /**
     * Returns the jython code snippet to set the listen address of an existing Managed Server in the domain
     * @param serverName
     * @param listenAddress
     * @param domainLoc
     * @return
     */
    public static StringBuffer setServerListenAddress(String serverName, String listenAddress, String domainLoc) {
    	// Forwards to the sdk generator.
    	return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.setServerListenAddress(serverName, listenAddress, domainLoc);
    }

    /**
     * 
     * Generates WLST script to redeploy the given applications with their deployment plans
     * 
     * Example Snippet
     * progress=redeploy('appName','planPath')
     * 
     * @param adapters - map of application name to deployment plan path
     * @return
     */
    public static StringBuffer getAdapterDeployScript(Map<String, String> adapters) {
        // All redeploys share one try block, so the first failure skips the remaining
        // applications, prints a message and re-raises to stop the script. Order follows the map's
        // key set; each key is an application name and its value is the plan path.
        StringBuffer script = new StringBuffer();
        script.append("\n");
        Set keys = adapters.keySet();
        Iterator itr = keys.iterator();
        script.append("\n");
        script.append("try:");
        while (itr.hasNext()) {
            String key = (String) itr.next();
            script.append("\n");
            script.append("     progress=redeploy('" + key + "','" + adapters.get(key) + "')");
            script.append("\n");
            script.append("     status=progress.getState()");
            script.append("\n");
            script.append("     print \"Deployment Status = \" + progress.getState()");

        }
        script.append("\n");

        script.append("except:");
        script.append("\n");
        script.append("     dumpStack()");
        script.append("\n");
        script.append("     print \"Deployment failed\"");
        script.append("\n");
        script.append("     raise");
        script.append("\n");

        return script;
    }

    /**
     * This method generates the WLST method definition writeDeploymentPlanLoc, which appends the deployment plan
     * directory and path of an application into a property file as APPNAME_PLANDIR and APPNAME_PLANPATH entries.
     * 
     * @param planPathPrpFile
     * @return
     */
    public static StringBuffer getDeploymentPlanLocDef(String planPathPrpFile) {
        // The def appends (mode 'a'), so lines from earlier calls stay. Example: appname app1 with
        // plandir p1 and ppath p2 adds app1_PLANDIR=p1 and app1_PLANPATH=p2, while a None value
        // writes nothing for its key. The finally block closes the file even when a write fails.
        planPathPrpFile = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(planPathPrpFile);
        StringBuffer script = new StringBuffer();

        script.append("\n");
        script.append("def writeDeploymentPlanLoc(plandir,ppath, appname):");
        script.append("\n");
        script.append("  try:");
        script.append("\n");
        // The property file path is fixed into the def when the text is generated, after
        // conversion.
        script.append("    pfile = open('" + planPathPrpFile + "', 'a')");
        script.append("\n");
        script.append("    try:");
        script.append("\n");
        script.append("      if plandir != None:");
        script.append("\n");
        script.append("          pfile.write(appname + '_PLANDIR=' + plandir + '\\n')");
        script.append("\n");
        script.append("      if ppath != None:");
        script.append("\n");
        script.append("          pfile.write(appname + '_PLANPATH=' + ppath + '\\n')");

        script.append("\n");
        script.append("    finally:");
        script.append("\n");
        script.append("      pfile.close()");
        script.append("\n");
        script.append("  except Exception, ex: \n");
        script.append("\n");
        script.append("    dumpStack() \n");
        script.append("    print 'Failed to write to Deployment Plan property file' \n");
        script.append("    writeErrorToFile('Deployment Plan-'+ppath, 'CLONE-20962-SVR', str(ex)) \n");
        script.append("\n");
        return script;
    }

    /**
     * Returns the jython code snippet to read deployment plan dir and path of existing applications in the domain
     * @param domainLoc
     * @param appNames
     * @return
     */
    public static StringBuffer getDeploymentPlanLocOfflineScript(String domainLoc, List<String> appNames) {
        // Opens the domain, then a separate try block per application reads PlanDir and PlanPath
        // and hands them to writeDeploymentPlanLoc, which must be defined earlier. A failure for
        // one application is only printed, and the next one is tried.
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append(readDomain(domainLoc));

        Iterator<String> itr = appNames.iterator();
        while (itr.hasNext()) {
            String name = itr.next();
            script.append("\n");
            script.append("try:");
            script.append("\n");
            script.append("    cd('/AppDeployments/" + name + "')");
            script.append("\n");
            script.append("    plandir=get('PlanDir')");
            script.append("\n");
            script.append("    planpath=get('PlanPath')");
            script.append("\n");
            script.append("    writeDeploymentPlanLoc(plandir,planpath, '" + name + "')");
            script.append("\n");
            script.append("except Exception, ex: \n");
            script.append("\n");
            script.append("    dumpStack() \n");
            script.append("    print 'Failed to find deployment Plan dir and path.' \n");
            script.append("\n");
        }
        script.append("\n");
        return script;
    }

    /**
     * Generates WLST script to set deployment plan path to remote host
     * 
     * @param deploymentPlansMap - map containing (key,value) pair of (application name, deployment plan file path)
     * @return
     */
    public static StringBuffer getDeploymentPlanOfflineScript(Map<String, String> deploymentPlansMap) {
    	// Returns null for a null or empty map. Otherwise, for each application it enters the
    	// AppDeployments entry and sets PlanPath to the converted path; PlanDir is not set.
    	if(deploymentPlansMap == null || deploymentPlansMap.size() < 1)
    		return null;
    	else {
	        StringBuffer script = new StringBuffer();
	        script.append("\n");
	        Set<String> names = deploymentPlansMap.keySet();
	        Iterator<String> itr = names.iterator();
	        while (itr.hasNext()) {
	            String name = itr.next();
	            script.append("\n");
	            script.append("cd('/AppDeployments/" + name + "')");
	            script.append("\n");
	            String deploymentPlanPath = deploymentPlansMap.get(name);
	            deploymentPlanPath = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(deploymentPlanPath);
	            script.append("set('PlanPath','" + deploymentPlanPath + "')");
	            script.append("\n");
	        }
	        script.append("\n");
	        return script;
    	}
    }

    /**
     * Generates WLST script to disable SSL on all servers
     * 
     * @return
     */
    public static StringBuffer getDisableSSLScript() {
        // Iterates over the servers read from the root and sets Enabled to false on each one's SSL
        // bean. A failure for one server is printed and the loop moves on.
        StringBuffer script = new StringBuffer();
        script.append("cd('/')");
        script.append("\n");
        script.append("servers = cmo.getServers()\n");
        script.append("\n");
        script.append("for server in servers:");
        script.append("\n");
        script.append("\n     server_name = server.getName()");
        script.append("\n     cd('/')");
        script.append("\n     try:");
        script.append("\n       cd('Server/'+server_name+'/SSL/'+server_name)");
        script.append("\n       set('Enabled','false')");
        script.append("\n     except:");
        script.append("\n       dumpStack()");
        script.append("\n       print \"SSL setting failed\"");
        script.append("\n");
        return script;
    }

    

    /**
     * 
     * Generates WLST script definition to export metadata from source environment
     * 
     * @return
     */
    public static StringBuffer getExportMetadataDef() {
        // Exports each application twice: everything except seeded docs into _toLoc plus ALL_T2P,
        // then adfshare customizations only into _toLoc plus ADFSHARE_T2P. A failed adfshare
        // export is only reported. A failed main export adds the application to the global
        // summary, which the script must define beforehand, then writes the error file without
        // exiting.
        StringBuffer script = new StringBuffer();

        script.append("def exportMetadataOfApplication(_appName,_serverName,_toLoc):");
        script.append("\n");
        script.append("         output_message = \"\"");
        script.append("\n");
        script.append("         global summary");
        script.append("\n");
        script.append("         try:");
        script.append("\n");
        script.append("             cd('/')");
        script.append("\n");
        script.append("             print  \"###########################################################\"+_appName+\"###################################################################\\n\"");
        script.append("\n");
        script.append("             print \"Exporting metadata of application -  \"+_appName");
        script.append("\n");
        script.append("             exportMetadata(_appName,_serverName,_toLoc + 'ALL_T2P',remote='true',excludeSeededDocs='true')");
        script.append("\n");
        script.append("             print \"\\nExportMetadata successful \"+_appName");
        script.append("\n");
        script.append("             print \"\\nExporting ADF Share of application - \"+_appName");
        script.append("\n");
        script.append("             try:");
        script.append("\n");
        script.append("                 exportMetadata(_appName,_serverName,_toLoc + 'ADFSHARE_T2P',restrictCustTo='adfshare',excludeBaseDocs='true',remote='true')");
        script.append("\n");
        script.append("                 output_message = output_message + \"\\nExporting ADF Share of application successful \"+_appName");
        script.append("\n");
        script.append("             except:");
        script.append("\n");
        script.append("                 dumpStack()");
        script.append("\n");
        script.append("                 print \"Cause:\", sys.exc_type, \":\", sys.exc_value");
        script.append("\n");
        script.append("                 output_message = output_message + \"\\nUnable to export adfshare docs from Oracle Metadata Repository. The application \\\"\"+_appName+\"\\\" may not have any adfshare docs.\" ");
        script.append("\n");
        script.append("             print output_message");
        script.append("\n");
        script.append("\n");
        // The handler prints sys.exc_type and sys.exc_value, so sys must be imported in the
        // script.
        script.append("         except Exception, ex: ");
        script.append("\n");
        script.append("             dumpStack()");
        script.append("\n");
        script.append("             print \"Cause:\", sys.exc_type, \":\", sys.exc_value");
        script.append("\n");
        script.append("             summary = summary + _appName +\", \"");
        script.append("\n");
        // domainRuntime() switches to the runtime tree to read the server's lifecycle state, and
        // serverConfig() switches back before anything else runs. A state containing 'running'
        // means the server is up, so the message points at the application instead.
        script.append("             domainRuntime();");
        script.append("\n");
        script.append("             cd('/ServerLifeCycleRuntimes/'+_serverName) ");
        script.append("\n");
        script.append("             serverst = get(\"State\")");
        script.append("\n");
        script.append("             serverConfig()");
        script.append("\n");
        script.append("             if \"running\" in serverst.lower():");
        script.append("\n");
        script.append("                 output_message = output_message + \"\\nUnable to export Application data from Oracle Metadata Repository. The Application \\\"\"+_appName+\"\\\" may not have any data in Oracle Metadata Repository or it may not be in \\\"ACTIVE\\\" state.\"");
        script.append("\n");
        script.append("             else:");
        script.append("\n");
        script.append("                 output_message = output_message + \"\\nUnable to export Application data from Oracle Metadata Repository. The required Managed server \\\"\"+ _serverName +\"\\\" is down. \\n\"");
        script.append("\n");
        script.append("             print output_message");
        script.append("\n");
        script.append("             writeErrorToFile('Application Metadata Export-'+_appName, 'CLONE-20961-SVR', str(ex))");
        script.append("\n");
        return script;
    }

    /**
     * 
     * Generates WLST script definition to export fusion apps metadata from source environment
     * 
     * @return
     */
    public static StringBuffer getExportMetadataForFusionAppsDef() {
        // Runs a single export into _toLoc plus ALL_T2P, covering every customization layer except
        // user. Failures are handled as in getExportMetadataDef.
        StringBuffer script = new StringBuffer();

        script.append("def exportMetadataOfFusionApps(_appName,_serverName,_toLoc):");
        script.append("\n");
        script.append("         output_message = \"\"");
        script.append("\n");
        script.append("         global summary");
        script.append("\n");
        script.append("         try:");
        script.append("\n");
        script.append("             cd('/')");
        script.append("\n");
        script.append("             print  \"###########################################################\"+_appName+\"###################################################################\\n\"");
        script.append("\n");
        script.append("             print \"Exporting metadata of fusion apps partition -  \"+_appName");
        script.append("\n");
        script.append("             exportMetadata(_appName,_serverName,_toLoc + 'ALL_T2P',remote='true',excludeSeededDocs='true',restrictCustTo='%',excludeCustFor='user')");
        script.append("\n");
        script.append("             print \"\\nExportMetadata successful for fusion apps\"+_appName");
        script.append("\n");
        script.append("\n");
        script.append("         except Exception, ex: ");
        script.append("\n");
        script.append("             dumpStack()");
        script.append("\n");
        script.append("             print \"Cause:\", sys.exc_type, \":\", sys.exc_value");
        script.append("\n");
        script.append("             summary = summary + _appName +\", \"");
        script.append("\n");
        script.append("             domainRuntime();");
        script.append("\n");
        script.append("             cd('/ServerLifeCycleRuntimes/'+_serverName) ");
        script.append("\n");
        script.append("             serverst = get(\"State\")");
        script.append("\n");
        script.append("             serverConfig()");
        script.append("\n");
        script.append("             if \"running\" in serverst.lower():");
        script.append("\n");
        script.append("                 output_message = output_message + \"\\nUnable to export Application data from Oracle Metadata Repository. The Application \\\"\"+_appName+\"\\\" may not have any data in Oracle Metadata Repository or it may not be in \\\"ACTIVE\\\" state.\"");
        script.append("\n");
        script.append("             else:");
        script.append("\n");
        script.append("                 output_message = output_message + \"\\nUnable to export Application data from Oracle Metadata Repository. The required Managed server \\\"\"+ _serverName +\"\\\" is down. \\n\"");
        script.append("\n");
        script.append("             print output_message");
        script.append("\n");
        script.append("             writeErrorToFile('Application Metadata Export-'+_appName, 'CLONE-20961-SVR', str(ex))");
        script.append("\n");
        return script;
    }
    

    /**
     * 
     * Generates WLST script definition to import metadata into the target environment
     * 
     * @return
     */
    public static StringBuffer getImportMetadataDef() {
        // Imports only when the ALL_T2P export exists and is non-empty. The ADFSHARE_T2P import is
        // checked only inside that branch, so an adfshare file without a main file is never
        // imported. Uses os.path, so os must be imported. Failures add the application to the
        // global summary and write the error file without exiting.
        StringBuffer script = new StringBuffer();

        script.append("def doImportMetadata(_appName,_serverName,_fromLoc):");
        script.append("\n");
        script.append("         output_message = \"\"");
        script.append("\n");
        script.append("         global summary");
        script.append("\n");
        script.append("         try:");
        script.append("\n");
        script.append("             cd('/')");
        script.append("\n");
        script.append("             output_message = \"Importing metedata of application -  \"+_appName");
        script.append("\n");
        script.append("             if os.path.exists(_fromLoc+ 'ALL_T2P') and os.path.getsize(_fromLoc+ 'ALL_T2P') > 0:");
        script.append("\n");
        script.append("                 importMetadata(_appName,_serverName,_fromLoc+'ALL_T2P',excludeUnmodifiedDocs='true')");
        script.append("\n");
        script.append("                 if os.path.exists(_fromLoc+ 'ADFSHARE_T2P') and os.path.getsize(_fromLoc+ 'ADFSHARE_T2P') > 0:");
        script.append("\n");
        script.append("                     importMetadata(_appName,_serverName,_fromLoc+ 'ADFSHARE_T2P',restrictCustTo='adfshare',excludeBaseDocs='true')");
        script.append("\n");
        script.append("                 output_message = output_message + \"\\nImportMetadata successful \"+_appName");
        script.append("\n");
        script.append("                 print output_message");
        script.append("\n");
        script.append("         except Exception, ex: ");
        script.append("\n");
        script.append("             dumpStack()");
        script.append("\n");
        script.append("             summary = summary + _appName +\", \"");
        script.append("\n");
        script.append("             output_message = output_message + \"\\nUnable to import Application data to Oracle Metadata Repository due to the following error. \"");
        script.append("\n");
        script.append("             print output_message");
        script.append("\n");
        script.append("             print \"Cause:\", sys.exc_type, \":\", sys.exc_value");
        script.append("\n");
        script.append("             writeErrorToFile('Application Metadata Import-'+_appName, 'CLONE-20960-SVR', str(ex))");
        script.append("\n");
        return script;
    }

    /**
     * 
     * Generates WLST script to reassociate database security store
     * 
     * 
     * @return
     */
    public static String getReassociateScriptForDB(String farmName_db, String serverType, String jpsRoot_db, String jndiName) {
        // A single reassociateSecurityStore call with its values in double quotes. There is no try
        // block, so an error stops the script unless the caller wraps it.
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("reassociateSecurityStore(domain=\"" + farmName_db + "\", servertype=\"" + serverType + "\", "
                + "jpsroot=\"" + jpsRoot_db + "\", datasourcename=\"" + jndiName + "\") ");
        script.append("\n");
        return script.toString();
    }

    /**
     * Returns the jython method definition to configure an existing RDBMS Security Store in the domain
     * @return
     */
    public static String getRDBMSSecurityStoreConfigDef() {

        // The realm is found at run time from the domain's DefaultRealm, so no realm name is
        // passed in. The schema name is set both as Username and as a user= connection property.
        StringBuffer dsDef = new StringBuffer();
        dsDef.append("\n");
        dsDef.append("def doRDBMSSecurityStoreConfig(name,driverClass,url,schemaName,password):");
        dsDef.append("\n");
        dsDef.append("   try:\t");
        dsDef.append("\n");
        dsDef.append("      print \"Configuring the RDBMS Security Store -  \"");
        dsDef.append("\n");
        dsDef.append("      cd('/')");
        dsDef.append("\n");
        dsDef.append("      domain=get('Name')");
        dsDef.append("\n");
        dsDef.append("      cd('SecurityConfiguration/'+domain)");
        dsDef.append("\n");
        dsDef.append("      defRealm=get('DefaultRealm')");
        dsDef.append("\n");
        dsDef.append("      cd('Realm/'+defRealm.getName())");
        dsDef.append("\n");
        dsDef.append("      cd('RDBMSSecurityStore/'+name)");
        dsDef.append("\n");
        dsDef.append("      set('ConnectionURL',url)");
        dsDef.append("\n");
        dsDef.append("      set('DriverName',driverClass)");
        dsDef.append("\n");
        dsDef.append("      passtxt = extractPasswordFromFile(password, 'RDBMS Security Store')");
        dsDef.append("\n");
        dsDef.append("      set('PasswordEncrypted',passtxt.strip())");
        dsDef.append("\n");
        dsDef.append("      set('Username',schemaName)");
        dsDef.append("\n");
        dsDef.append("      set('ConnectionProperties','user='+schemaName)");
        dsDef.append("\n");
        dsDef.append("   except Exception, ex: \n");
        dsDef.append("      dumpStack() \n");
        dsDef.append("      writeErrorToFile('RDBMS Security Store-'+url, 'CLONE-20957-SVR', str(ex)) \n");
        dsDef.append("      exit(exitcode=-1) \n");
        return dsDef.toString();
    }

    /**
     * Returns the jython method definition to import data to authenticator
     * @return
     */
    public static String getImportDataDef() {
        // Switches to the configuration tree before entering the provider and again after the
        // import, also in the except branch, so later statements run against the same tree whether
        // or not the import succeeds. The import uses the DefaultAtn format with empty Properties.
        StringBuffer script = new StringBuffer();
        script.append("def doImportDataDef(_domainName,_importFile,_realmName,authenticatorName):");
        script.append("\n");
        script.append("      cd('/')");
        script.append("\n");
        script.append("      print \"Importing Default Authenticator Data -  \"+authenticatorName");
        script.append("\n");
        script.append("      try:");
        script.append("\n");
        script.append("         serverConfig()");
        script.append("\n");
        script.append("         cd('SecurityConfiguration/'+_domainName+'/DefaultRealm/'+_realmName+'/AuthenticationProviders/'+authenticatorName)");
        script.append("\n");
        script.append("         cmo.importData('DefaultAtn',_importFile,Properties())");
        script.append("\n");
        script.append("         serverConfig()");
        script.append("\n");
        script.append("      except Exception, ex: ");
        script.append("\n");
        script.append("         dumpStack()");
        script.append("\n");
        script.append("         serverConfig()");
        script.append("\n");
        script.append("         print \"Unable to import Default Authenticator data\"");
        script.append("\n");
        script.append("         writeErrorToFile('Authenticator Data -'+authenticatorName, 'CLONE-20959-SVR', str(ex))");
        script.append("\n");
        return script.toString();
    }

    /**
     * Returns the password utility script snippet for the given oracle home.
     * 
     * @param oracleHome - oracle home to be cloned
     * @return
     */
    public static String getPasswordUtil(String oracleHome) {
    	// Forwards to the sdk generator.
    	return oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.getPasswordUtil(oracleHome);
    }

    /**
     * Returns the jython method definition to set the SSL port of an existing Managed Server in the domain
     * @return
     */
    public static StringBuffer getSetSSLPortScript() {
        // SSL port failures are printed and logged through writeErrorToFile but do not exit,
        // unlike most helpers here.
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("def doServerSSLPortConfig(name,listenPort):");
        script.append("\n");
        script.append("      _serverName=name");
        script.append("\n");
        script.append("      cd('/')");
        script.append("\n");
        script.append("      try:");
        script.append("\n");
        script.append("         cd('Server/'+_serverName+'/SSL/'+_serverName)");
        script.append("\n");
        script.append("         set('ListenPort',listenPort)");
        script.append("\n");
        script.append("      except Exception, ex: ");
        script.append("\n");
        script.append("         dumpStack()");
        script.append("\n");
        script.append("         print \"SSL port setting failed\"");
        script.append("\n");
        script.append("         writeErrorToFile('Server-'+_serverName, 'CLONE-20958-SVR', str(ex)) \n");
        script.append("\n");
        return script;
    }

    /**
     * Returns the jython method definition to set the listen port of an existing Managed Server in the domain
     * @return
     */
    public static String getServerListenPortConfigDef() {
        // There is no try block, so an error here propagates out of the call. The port is set only
        // when positive.
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doServerListenPortConfig(name,listenPort):");
        serverDef.append("\n");
        serverDef.append("      print \"Setting actual listen port of the Server -  \" + name ");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        serverDef.append("      cd('Server/'+_serverName)");
        serverDef.append("\n");
        serverDef.append("      if listenPort > 0:");
        serverDef.append("\n");
        serverDef.append("              cmo.setListenPort(listenPort)");
        serverDef.append("\n");
        return serverDef.toString();
    }
    
    /**
     * If the component references a machine, that machine bean's name is set to machineName; a
     * component without a machine is left as it is.
     */
    public static String getSystemComponentConfigDef() {
        StringBuffer script = new StringBuffer();
        script.append("def doSystemComponentConfig(componentName,machineName):");
        script.append("\n");
        script.append("   try:\t");
        script.append("\n");
        script.append("      cd('/')");
        script.append("\n");
        script.append("      print \"Updating component  \"+componentName + \" with new machine name : \"+ machineName ");
        script.append("\n");
        script.append("      cd('SystemComponent/'+componentName)");
        script.append("\n");
        script.append("      machine=cmo.getMachine()");
        script.append("\n");
        script.append("      if machine != None:");
        script.append("\n");
        script.append("          machine.setName(machineName)");
        script.append("\n");
        script.append("   except Exception, ex: \n");
        script.append("      dumpStack() \n");
        script.append("      writeErrorToFile('System Component-'+componentName, 'CLONE-20957-SVR', str(ex)) \n");
        script.append("      exit(exitcode=-1) \n");
        return script.toString();
    }
    
    public static StringBuffer generateSystemComponentConfigScript(List<MachineBean> machineList,List<SystemComponentBean> listSysCompBeans) throws Exception
    {
        // For each component, finds the target machine whose id equals the component's machine id,
        // ignoring case, and writes a call only when that machine's name differs from the
        // component's recorded name. Example: component comp on id m1 named src, with target m1
        // named tgt, gives doSystemComponentConfig('comp','tgt'). If the target is also named src,
        // nothing is written.
        final StringBuffer script = new StringBuffer();
        
        SystemComponentBean sysCompBean = null;
        
        for (int i = 0; i < listSysCompBeans.size(); i++) {
            
            sysCompBean = listSysCompBeans.get(i);
            
            String machine_id_ref = sysCompBean.getMachineId();
            String machineName_src = sysCompBean.getMachineName();
            
            String targetMachineName = null;
            
            // Both the machine id and name must pass isAllStringValid; otherwise the lookup is
            // skipped and no call is written.
            if(StringUtil.isAllStringValid(machine_id_ref,machineName_src))
            {
                for (int j = 0; j < machineList.size();j++) {
                    MachineBean targetMachine = machineList.get(j);
                    if(targetMachine.getMachineId().equalsIgnoreCase(machine_id_ref))
                    {
                        if(!targetMachine.getMachineName().equals(machineName_src))
                        {
                            targetMachineName = targetMachine.getMachineName();
                        }
                        
                        // The first matching id ends the search, whether or not a rename was
                        // needed.
                        break;
                    }
                }
            }
            
            if(StringUtil.isNotEmpty(targetMachineName))
            {
                script.append("doSystemComponentConfig('" + sysCompBean.getComponentName() + "','"+targetMachineName+"')");
                script.append("\n");
            }
        }
        return script;
    }
    
    /**
     * Reads the keystore and key passwords from their files, then calls importKeyStore on the
     * KeyStoreService with the permission flag fixed to true. The keystore file path labels the
     * error entry.
     */
    public static String getOPSSImportKeystoreScriptDef() {
        StringBuffer opssKeyStoreImportDef = new StringBuffer();
        opssKeyStoreImportDef.append("def doOPSSImportKeystore(appStripeName,keystoreName,keyStorePasswordFile,aliasesTobeImported,keyPasswordFile,keyStoreType,keyStoreFilePath):");
        opssKeyStoreImportDef.append("\n");
        opssKeyStoreImportDef.append("   try:       ");
        opssKeyStoreImportDef.append("\n");
        opssKeyStoreImportDef.append("      svc=getOpssService(name='KeyStoreService')");
        opssKeyStoreImportDef.append("\n");
        
            opssKeyStoreImportDef.append("      keyStorePassword = extractPasswordFromFile(keyStorePasswordFile, 'keyStorePassword')");
            opssKeyStoreImportDef.append("\n");
        
        opssKeyStoreImportDef.append("      keyPassword = extractPasswordFromFile(keyPasswordFile, 'keyPassword')");
        opssKeyStoreImportDef.append("\n");
        opssKeyStoreImportDef.append("      print \"Importing certificate where  appStripeName=\"+appStripeName + \" , keystoreName=\"+keystoreName +\" ,aliasesTobeImported=\"+aliasesTobeImported  +\" , keyStoreType=\"+ keyStoreType  +\" ,permission=true,keyStoreFilePath=\"+ keyStoreFilePath  ");
        opssKeyStoreImportDef.append("\n");
        opssKeyStoreImportDef.append("      svc.importKeyStore(appStripeName,keystoreName,keyStorePassword,aliasesTobeImported,keyPassword,keyStoreType,true,keyStoreFilePath)");
        opssKeyStoreImportDef.append("\n");
        opssKeyStoreImportDef.append("   except Exception, ex: \n");
        opssKeyStoreImportDef.append("      dumpStack() \n");
        opssKeyStoreImportDef.append("      writeErrorToFile('Keystore import failed for keystore '+keyStoreFilePath, 'CLONE-20965-SVR', str(ex)) \n");
        opssKeyStoreImportDef.append("      exit(exitcode=-1) \n");
        return opssKeyStoreImportDef.toString();
    }
    
    /**
     * Returns the jython method definition to set server key stores
     * @return
     */
    public static String getKeyStoresUpdateDef() {
        // Sets KeyStores on the named server; any error exits the script with code -1.
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("def doSetKeyStores(name,keyStores):");
        serverDef.append("\n");
        serverDef.append("   try:       ");
        serverDef.append("\n");
        serverDef.append("      print \"Setting keystores of the server  \"+name + \" to \" + keyStores ");
        serverDef.append("\n");
        serverDef.append("      _serverName=name");
        serverDef.append("\n");
        serverDef.append("      cd('/')");
        serverDef.append("\n");
        serverDef.append("      cd('Servers/'+_serverName)");
        serverDef.append("\n");
        serverDef.append("      set('KeyStores',keyStores)");
        serverDef.append("\n");
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Unable to set KeyStores for Server-'+_serverName, 'CLONE-20966-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        return serverDef.toString();
    }
    
    /**
     * Lists the keystores of every application stripe. An error is dumped, and the script exits
     * with code 0 rather than -1.
     */
    public static String getOPSSKeystoreListOnlineDef() {
        StringBuffer opssKeyStoresListDef = new StringBuffer();
        opssKeyStoresListDef.append("def listKSSKeyStores():");
        opssKeyStoresListDef.append("\n");
        opssKeyStoresListDef.append("   try:       ");
        opssKeyStoresListDef.append("\n");
        opssKeyStoresListDef.append("      svc=getOpssService(name='KeyStoreService')");
        opssKeyStoresListDef.append("\n");
        opssKeyStoresListDef.append("      svc.listKeyStores(appStripe='*')");
        opssKeyStoresListDef.append("\n");
        opssKeyStoresListDef.append("   except Exception, ex: \n");
        opssKeyStoresListDef.append("      dumpStack() \n");
        opssKeyStoresListDef.append("      exit(exitcode=0) \n");
        opssKeyStoresListDef.append("\n");
        return opssKeyStoresListDef.toString();
    }
    
    /**
     * Returns the jython method definition to update the filestore directory definition
     * @return
     */
    public static String getFileStoreConfigDef() {
        // Sets the directory of a named file store; pairs with the calls from
        // generateFileStoreConfigScript.
        StringBuffer script = new StringBuffer();
        script.append("def doFileStoreConfig(name,directory):");
        script.append("\n");
        script.append("   try:  ");
        script.append("\n");
        script.append("      print \"Updating the File store for : \"+name + \"  with new value : \"+ directory  ");
        script.append("\n");
        script.append("      cd('/')");
        script.append("\n");
        script.append("      cd('FileStore/'+name)");
        script.append("\n");
        script.append("      cmo.setDirectory(directory)");
        script.append("\n");
        script.append("   except Exception, ex: \n");
        script.append("      dumpStack() \n");
        script.append("      writeErrorToFile('FileStore-'+name, 'CLONE-20969-SVR', str(ex)) \n");
        script.append("      exit(exitcode=-1) \n");
        return script.toString();
    }
    
    /**
     * Writes one doFileStoreConfig per bean, converting the directory on every platform before
     * quoting it.
     */
    public static String generateFileStoreConfigScript(List<FileStoreBean> fsList) throws Exception {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        
        FileStoreBean fsBean = null;

        for (int i = 0; i < fsList.size(); i++) {
            
            fsBean = fsList.get(i);
            String fsName = fsBean.getFileStoreName();
            String fsDir = fsBean.getFileStoreDirectory();

            fsDir = oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(fsDir);
            
            script.append("doFileStoreConfig('" + fsName + "','" + fsDir + "')");
            script.append("\n");
        }

        script.append("\n");
        return script.toString();
    }
    
    /**
     * Returns the jython method definition to configure an Extra Network Channel of an existing Managed Server in the domain
     * @return
     */
    public static String getServerNetworkChannelConfigDef() {
        // Enters the named channel under the server's NetworkAccessPoint list. The listen address
        // is set each time, the ports only when positive, and the public and cluster addresses
        // only when they are not the empty string.
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("\n");
        serverDef.append("def " + METHOD_NAME_DO_SERVER_NETWORK_CHANNEL_CONFIG
                + "(serverName,nwChannelName,nwLA, nwLP, nwExtLA, nwExtLP, nwCA):");
        serverDef.append("\n");
        serverDef.append("   try:       ");
        serverDef.append("\n");
        serverDef.append("      print \"Configuring th network channel : \" + nwChannelName + \" of the Server - \"+serverName ");
        serverDef.append("\n");
        serverDef.append("      cd('/Server/'+serverName)");
        serverDef.append("\n");
        serverDef.append("      cd('NetworkAccessPoint')");
        serverDef.append("\n");
        serverDef.append("      cd(nwChannelName)");
        serverDef.append("\n");
        
        serverDef.append("      set('ListenAddress', nwLA ) ");
        serverDef.append("\n");
        serverDef.append("      if nwLP > 0:");
        serverDef.append("\n");
        serverDef.append("      \tset('ListenPort',nwLP) ");        
        serverDef.append("\n");
        serverDef.append("\n");
        
        serverDef.append("      if not nwExtLA  == '':");
        serverDef.append("\n");
        serverDef.append("      \tset('PublicAddress',nwExtLA) ");        
        serverDef.append("\n");
        serverDef.append("\n");
        
        serverDef.append("      if nwExtLP > 0:");
        serverDef.append("\n");
        serverDef.append("      \tset('PublicPort',nwExtLP) ");        
        serverDef.append("\n");
        serverDef.append("\n");
        
        serverDef.append("      if not nwCA  == '':");
        serverDef.append("\n");
        serverDef.append("      \tset('ClusterAddress',nwCA) ");        
        serverDef.append("\n");
        serverDef.append("\n");

        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+serverName, 'CLONE-20972-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        serverDef.append("\n");
        return serverDef.toString();
    }
    
    
    /**
     * Returns the jython method definition to set an attribute (such as Enabled) of a Network Channel of an existing Managed Server in the domain
     * @return
     */
    public static String getServerNetworkChannelConfigToEnableOrDisableDef() {
        // Generic setter for one attribute of a channel. The generators here pass Enabled with
        // 'true' or 'false' as a string, and set receives both unchanged.
        StringBuffer serverDef = new StringBuffer();
        serverDef.append("\n");
        serverDef.append("def " + METHOD_NAME_DO_SERVER_NETWORK_CHANNEL_CONFIG_FOR_ENABLE_DISABLE+ "(serverName,nwChannelName,attrName, attrVal):");
        serverDef.append("\n");
        serverDef.append("   try:       ");
        serverDef.append("\n");
        serverDef.append("      print \"Configuring th network channel : \" + nwChannelName + \" of the Server - \"+serverName + \" by setting the value of attribute \" + attrName + \" to \" + attrVal ");
        serverDef.append("\n");
        serverDef.append("      cd('/Server/'+serverName)");
        serverDef.append("\n");
        serverDef.append("      cd('NetworkAccessPoint')");
        serverDef.append("\n");
        serverDef.append("      cd(nwChannelName)");
        serverDef.append("\n");
        
        serverDef.append("      set(attrName, attrVal ) ");
        serverDef.append("\n");
        
        serverDef.append("   except Exception, ex: \n");
        serverDef.append("      dumpStack() \n");
        serverDef.append("      writeErrorToFile('Server-'+serverName, 'CLONE-20972-SVR', str(ex)) \n");
        serverDef.append("      exit(exitcode=-1) \n");
        serverDef.append("\n");
        return serverDef.toString();
    }
}
