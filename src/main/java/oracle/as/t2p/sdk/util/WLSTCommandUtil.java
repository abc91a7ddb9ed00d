package oracle.as.t2p.sdk.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;

/**
 * Class that implements various WLST commands execution
 *
 */
public class WLSTCommandUtil
{
    /**
     * logLastWLSTErrorMessage reads this file; the prefixes below mark the kind of each line in
     * it.
     */
    public static final String WLST_ERROR_LOG_FILE = CloningConstants.TEMP_LOCATION
            + File.separator + "wlst_error_log.txt";
    public static final String WLST_ERROR_COMP_PREFIX = "COMPONENT:";
    public static final String WLST_ERROR_CODE_PREFIX = "ERROR_CODE:";
    public static final String WLST_ERROR_MSG_PREFIX = "ERROR_MESSAGE:";

    /**
     * Execute the given script file with WLST shell from the common/bin directory
     * under the given home
     * This method logs any failure as an error in the CloneLogger.
     * 
     * @param oracleHome - the home whose common/bin contains the WLST script, normally oracle_common
     * @param scriptFile - the python script file that need to be run
     * @return integer the return code of the command, -1 if the WLST script is absent
     * @throws Exception if execution of command fails
     */
    public int executePyScript(String oracleHome,
            File scriptFile) throws Exception
    {
        //By default a failure message is logged when error occurs
        boolean willLogErrorMessageInCaseOfFailure = true;
        return executePyScript(oracleHome, scriptFile, willLogErrorMessageInCaseOfFailure);
    }

    /**
     * Execute the given script file with WLST shell from the common/bin directory
     * under the given home
     * 
     * @param oracleHome - the home whose common/bin contains the WLST script, normally oracle_common
     * @param scriptFile - the python script file that need to be run
     * @param willLogErrorMessageInCaseOfFailure if set to false the failure is logged as a warning.
     *        If set to true,it will log the failure as an error.
     * @return integer the return code of the command, -1 if the WLST script is absent
     * @throws Exception if execution of command fails
     */
    public int executePyScript(String oracleHome,
            File scriptFile, boolean willLogErrorMessageInCaseOfFailure) throws Exception
    {
        CloneLogger.logTraceMessage("Product directory for python script execution is : " 
                + oracleHome 
                + " and script file : " + scriptFile);
        
        // A home other than oracle_common is only traced, not rejected.
        if(!"oracle_common".equalsIgnoreCase((new File(oracleHome)).getName())){
            StackTraceElement[] st = Thread.currentThread().getStackTrace();
            // st[0] is getStackTrace and st[1] this method, so st[2] is the direct caller. Through
            // the two-argument overload that is this class itself. The length check guards against
            // VMs that omit frames.
            CloneLogger.logTraceMessage("Product directory for python script execution is : " + oracleHome 
                    + " , which is not " + "oracle_common"
                    + (st.length > 2 ? " , and caller class is : " + st[2].getClassName() : ""));
        }
        String prod_oh_common_bin_path = oracleHome + File.separator + "common" + File.separator + "bin";
        // Example: home /wls/oracle_common gives /wls/oracle_common/common/bin, followed by the
        // script name chosen for that directory.
        String wlstCmd = prod_oh_common_bin_path + File.separator + ScriptNameEvalUtil.getWLSTScriptName(prod_oh_common_bin_path);
        String cmd = wlstCmd + " " + scriptFile.getAbsolutePath();
        
        // A missing WLST script is reported and returns -1 without running anything.
        if(!(new File(wlstCmd)).exists()){
            CloneLogger.logErrorCauseAction("CLONE-20612", null,
                    new Object[]{wlstCmd}, null);
            return -1;
        }
        CloneLogger.logTraceMessage("Script will be executed as " + cmd);
        CommandInvokationUtil util = new CommandInvokationUtil();
        
        //Set the ssl related args
        String[] envp = null;
        // envp stays null unless SSL is configured.
        if(J2EEUtil.isSSLConfig){
            //Disable hostname verification for SSL connection
            CloneLogger.logTraceMessage("SSL mode for wlst");
            List<String> envVars = new ArrayList<String>();
            // Both branches ignore hostname verification; only the trust store choice differs.
            if(StringUtil.isNotEmpty(J2EEUtil.getTrustKeyStoreLoc())){
                CloneLogger.logTraceMessage("SSL mode for wlst - CustomTrust: " + J2EEUtil.getTrustKeyStoreLoc());
                //Custom Trustore to be specified while running WLST
                envVars.add("CONFIG_JVM_ARGS=-Dweblogic.security.TrustKeyStore=CustomTrust" 
                        + " -Dweblogic.security.SSL.ignoreHostnameVerification=true"
                        + " -Dweblogic.security.CustomTrustKeyStoreFileName="
                        + J2EEUtil.getTrustKeyStoreLoc());
            }else{
                CloneLogger.logTraceMessage("SSL mode for wlst - DemoTrust ");
                //In case custom trustore is not provided, set the DemoTrust
                envVars.add("CONFIG_JVM_ARGS=-Dweblogic.security.TrustKeyStore=DemoTrust" 
                        + " -Dweblogic.security.SSL.ignoreHostnameVerification=true"); 
            }
            
            envp = envVars.toArray(new String[envVars.size()]);
        }
        
        //Try executing the command
        int retVal = -1;        
        // The redirection is undone only if this call set it, so an outer caller's redirection
        // stays in place. The finally block undoes it even when executeCommand throws.
        boolean didIset = false;
        try{            
            didIset = CloneLogger.setSystemOutErrToCloneLogger();
            //overriding the env with jvm args for ssl            
            retVal = util.executeCommand(cmd, envp, null,false);
        }finally{
            if(didIset)
                CloneLogger.unSetSystemOutErrToCloneLogger();
        }
        
        // A non-zero exit code is logged but returned, not thrown; the caller decides what it
        // means.
        if(retVal != 0){
            CloneLogger.logTraceMessage("Error while executing the wlst script " 
                                + scriptFile);

            if(!willLogErrorMessageInCaseOfFailure){
                CloneLogger.logErrorCauseActionAsWarning("CLONE-20330", null,
                        new Object[]{scriptFile}, null);
            } else {
                CloneLogger.logErrorCauseAction("CLONE-20330", null,
                        new Object[]{scriptFile}, null);
            }
        }
        
        return retVal;
    }
    
    private String getExecutableExtensionName()
    {
        // Any os.name containing "window", in any case, gives .cmd; a null or other name gives
        // .sh.
        String osname = System.getProperty("os.name");
        if(osname != null 
                && osname.toLowerCase().contains("window")){
            return ".cmd";
        }
        
        return ".sh";
    }
    
    /**
     * Log any error with information stored in the file WLST_ERROR_LOG_FILE.
     */
    public static void logLastWLSTErrorMessage()
    {
        String wlstErrLogFile = WLST_ERROR_LOG_FILE;
        // A missing or empty file logs nothing.
        if(FileUtil.isAFileAndNonZeroSize(wlstErrLogFile)) {
            try {
                File file = new File(wlstErrLogFile);
                Scanner scanner = new Scanner(file);
                //now read the file line by line...
                String compName = null;
                String errorCode = null;
                String message = null;
                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();
                    if ((line == null) || (line.length() == 0))
                        continue;
                    if (line.startsWith(WLST_ERROR_COMP_PREFIX)) {
                        // Later lines of the same kind overwrite earlier ones, so only the last
                        // component, code and message are reported. The prefix is cut off but the
                        // rest is not trimmed.
                        compName = line.substring(
                            WLST_ERROR_COMP_PREFIX.length());
                        continue;
                    } else if (line.startsWith(WLST_ERROR_CODE_PREFIX)) {
                        errorCode = line.substring(
                            WLST_ERROR_CODE_PREFIX.length());
                        continue;
                    } else if (line.startsWith(WLST_ERROR_MSG_PREFIX)) {
                        message = line.substring(
                            WLST_ERROR_MSG_PREFIX.length());
                    }
                }
                scanner.close();
                // The error code is logged on its own; the component and message are logged only
                // as a pair.
                if (errorCode != null) {
                    CloneLogger.logSevereMessage(errorCode);                
                }
                if ((compName != null) && (message != null)) {
                    CloneLogger.logSevereMessage("CLONE-20942-SVR", 
                        new String[] {
                            compName, 
                            message
                        });
                }
            } catch (Exception e) {
                // Read or parse failures are only traced, not propagated.
                CloneLogger.logTraceMessage("Unable to read the wlst error log file :" 
                        + wlstErrLogFile);
            }
        }
    }
}
