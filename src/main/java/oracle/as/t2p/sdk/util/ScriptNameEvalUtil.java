package oracle.as.t2p.sdk.util;

import java.io.File;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;

/**
 * Resolves the names of scripts for the current OS family
 */
public class ScriptNameEvalUtil {
    
    
    /**
     * Stays ".sh" unless os.name contains "window" in any case. A missing os.name keeps ".sh".
     */
    private static String executableExtension = ".sh";
    
    static {
        
        //executableExtension should be a dependent variable of target OS..
        
        String osname = System.getProperty("os.name");

        
        if (osname != null){
            if (osname.toLowerCase().contains("window")){
                executableExtension = ".cmd";
            }
        }
    
    }
    
    public static String getWLSTScriptName(String parentDir){        
        return getScriptName(parentDir,"wlst");
    }

    
    public static String getPackScriptName(String parentDir){        
        return getScriptName(parentDir,"pack");
    }

    
    public static String getunpackScriptName(String parentDir){        
        return getScriptName(parentDir,"unpack");
    }

    
    
    /**
     * returns script name with the executable extension, logging if it is missing in parentDir
     * 
     * @param parentDir
     * @return
     */
    private static String getScriptName(String parentDir, String script_short_name){
        
        CloneLogger.logTraceMessage("Trying to find "+script_short_name+" script name ...");
        
        // E.g. "wlst" + ".cmd" gives "wlst.cmd" on Windows.
        String default_script_name_with_executable_extension = script_short_name+ getExecutableExtensionName();
        
        // A missing script is only logged and the name is returned anyway. An empty parentDir
        // skips the existence check.
        if (StringUtil.isNotEmpty(parentDir) && !new File(parentDir, default_script_name_with_executable_extension).exists()){
            CloneLogger.logFinestMessage("Script "+default_script_name_with_executable_extension + " does not exist w.r.t.  "+parentDir);            
        }
        
        return default_script_name_with_executable_extension;
    }
    
    
    /**
     * return the extension name(e.g .sh,.cmd) for current OS family
     * @return
     */
    public static String getExecutableExtensionName(){
        // Fixed once when the class loads; later os.name changes have no effect.
        return executableExtension;
    }
    
    
}
