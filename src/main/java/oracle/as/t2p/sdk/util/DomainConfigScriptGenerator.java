/*
 * Builds WLST Jython scripts as text and writes them to temporary .py files. Offline scripts read
 * the domain, navigate with cd, set a value, then update, close and exit. Online scripts assemble
 * their pieces in a fixed order: imports, then the extractPasswordFromFile helper definition, then
 * a main flow that calls that helper to connect, then an edit session, the change, save/activate,
 * disconnect and exit. The helper must appear before the main flow because Jython defines
 * functions when it executes the def. createPyScript persists any assembled buffer under
 * T2PConstants.TEMP_LOCATION.
 */
package oracle.as.t2p.sdk.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import oracle.as.t2p.framework.constants.JarConstants;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;

public class DomainConfigScriptGenerator {
    /**
     * Marker comment line that separates the function definitions from the executed statements in
     * generated scripts.
     */
    public static final String MAIN_FLOW = "#---------------- main flow ------------------------";
    /**
     * Emitted as the last line of the import block, so the helper definition that follows sits
     * under it.
     */
    private static final String FUNC_DEF_AREA = "#---------------- function definition area ------------------------";

    /**
     * Offline variant. For server ms1, address host1 and domain /d, it yields the converted
     * readDomain('/d') call, then cd('/'), cd('Server/ms1'), cmo.setListenAddress('host1'), and
     * finally updateDomain(), closeDomain() and exit().
     */
    public static StringBuffer setServerListenAddress(String serverName,String listenAddress,String domainHome) {
        StringBuffer script = new StringBuffer();

        script.append("\n");
        script.append("\n" + DomainConfigScriptGenerator.generateMainFlowOffline(domainHome));

        script.append("\ncd('/')");
        script.append("\ncd('Server/" + serverName +"')");
        script.append("\ncmo.setListenAddress('"+ listenAddress +"')");

        script.append("\n" + DomainConfigScriptGenerator.updateAndExitDomain());

        return script;
    }

    /**
     * Online variant. It connects to a running admin server with a password read from
     * domainPasswordFile and changes the listen address inside an edit session. oracleHome locates
     * the jars the password helper loads.
     */
    public static StringBuffer setServerListenAddressOnline(String serverName,String msListenAddress, String oracleHome, 
        String domainHostName, int domainPortNum, String domainUserName, String domainPasswordFile){
        StringBuffer script = new StringBuffer();
        
        script.append("\n");
        script.append(DomainConfigScriptGenerator.generateScriptImports());
        
        // generate py for getting password 
        script.append("\n");
        script.append(DomainConfigScriptGenerator.getPasswordUtil(oracleHome));
        
        // generate py for main flow
        script.append("\n");
        script.append("\n"+getMainFlowOnline_PasswordFile(domainUserName, domainPasswordFile,
                    J2EEUtil.getProtocol() + "://" + domainHostName + ":" + domainPortNum));
        
        // edit() startEdit() 
        script.append(DomainConfigScriptGenerator.getEditSessionScript());
        
        // Online navigation uses the plural Servers path of the edit tree, whereas the offline
        // script uses Server/.
        script.append("\ncd('Servers/" + serverName + "')");
        script.append("\nset('ListenAddress','"+ msListenAddress +"')");
        
        // save() activate()
        script.append("\n" + DomainConfigScriptGenerator.getSaveSessionScript());
        script.append("\ndisconnect()");
        script.append("\n" + DomainConfigScriptGenerator.exit());
        
        return script;
    }
    
    /**
     * edit() switches to the edit tree and startEdit() takes the edit lock. Both must run before
     * any set() call.
     */
    private static String getEditSessionScript() {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("edit()");
        script.append("\n");
        script.append("startEdit()");
        script.append("\n");
        return script.toString();
    }


    /**
     * Returns to the root before save(). activate() must follow save() for the saved changes to
     * take effect on the servers.
     */
    private static String getSaveSessionScript() {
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
     * Main flow header followed by readDomain()
     * @param domainLoc domain location
     * @return the offline main flow script
     */
    public static String generateMainFlowOffline(String domainLoc) {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append(DomainConfigScriptGenerator.MAIN_FLOW);
        script.append("\n");
        script.append(readDomain(domainLoc));
        script.append("\n");
        return script.toString();
        
    }
    
    /**
     * updateDomain() writes changes made after readDomain, closeDomain() releases the domain, and
     * exit() ends WLST, in that order.
     */
    public static String updateAndExitDomain() {
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append(updateDomain());
        script.append("\n");
        script.append(closeDomain());
        script.append("\n");
        script.append(exit());
        return script.toString();
        
    }
    
    public static String readDomain(String domainLoc) {
        // The domain path is converted before it is quoted in readDomain, so the path form WLST
        // expects is used.
        domainLoc = J2EEUtil.convertToWindowsPathForWLSTCommand(domainLoc);
        return "readDomain('" + domainLoc + "')";
    }

    private static String updateDomain() {
        return "updateDomain()";
    }


    private static String closeDomain() {
        return "closeDomain()";   
    }

    public static String exit() {
        return "exit()";    
    }

    /**
     * With an empty name the file is named tmp followed by the current milliseconds and .py.
     */
    public static File createPyScript(StringBuffer pyScript) throws IOException {
        return createPyScript(pyScript, "");
    }
    /**
     * Named scripts become scriptName_<millis>.py in the temp location. FileWriter replaces any
     * existing file with the same name.
     */
    public static File createPyScript(StringBuffer pyScript, String scriptName) throws IOException {
        String tmpDir = T2PConstants.TEMP_LOCATION;
        String tmpFileName = tmpDir + File.separator + "tmp" + System.currentTimeMillis() + ".py";
        if (StringUtil.isNotEmpty(scriptName)) {
            tmpFileName = tmpDir + File.separator + scriptName + "_" + System.currentTimeMillis() + ".py";
        }
        File tmpPy = new File(tmpFileName);
        BufferedWriter bw = new BufferedWriter(new FileWriter(tmpPy));
        bw.write(pyScript.toString());
        bw.close();
        return tmpPy;
    }

    /**
     * Emits Jython that stores the two jar paths and defines extractPasswordFromFile. The function
     * loads PasswordUtil from those jars through a new URLClassLoader and returns the password it
     * reads from the file. It relies on the File, URL, URLClassLoader and Class imports from
     * generateScriptImports.
     */
    public static String getPasswordUtil(String oracleCommonHome) {
        String ojmiscJarPath = oracleCommonHome + File.separator + JarConstants.getOJMISC_JAR_REL_PATH_TO_COMMONHOME(oracleCommonHome);
        String cloningClientJarPath = oracleCommonHome + File.separator + JarConstants.CLONING_CLIENT_JAR_REL_PATH_TO_COMMONHOME;
        ojmiscJarPath = T2PUtil.convertToWindowsStyle(ojmiscJarPath);
        cloningClientJarPath = T2PUtil.convertToWindowsStyle(cloningClientJarPath);
        StringBuffer script = new StringBuffer();
        script.append("_ojmiscJarPath=\"" + ojmiscJarPath + "\"");
        script.append("\n");
        script.append("_cloningClientJarPath=\"" + cloningClientJarPath + "\"");
        script.append("\n");
        script.append("def extractPasswordFromFile(_passwordFile,passwordForWhom):");
        script.append("\n");
        // Every line of the function body uses the same two-tab indentation, which the Python
        // parser requires within one block.
        script.append("\t\tu1 = File (_cloningClientJarPath).toURL()");
        script.append("\n");
        script.append("\t\tu2 = File (_ojmiscJarPath).toURL()");
        script.append("\n");
        script.append("\t\tclassLoader = URLClassLoader(jarray.array([u1,u2], URL))");
        script.append("\n");
        script.append("\t\tclassToLoad = classLoader.loadClass(\"oracle.as.t2p.framework.util.PasswordUtil\")");
        script.append("\n");
        script.append("\t\tloadedClass = classToLoad.getConstructor(jarray.array([], Class)).newInstance(jarray.array([],Class))");
        script.append("\n");
        script.append("\t\tpasstxt = loadedClass.extractPasswordFromFile(_passwordFile,passwordForWhom)");
        script.append("\n");
        script.append("\t\treturn passtxt");
        script.append("\n");
        return script.toString();        
    }
    
    /**
     * Java classes are imported by name so that the password helper generated later can use them.
     * The block ends with the function-definition marker.
     */
    public static String generateScriptImports() {
        StringBuffer script = new StringBuffer();
        script.append("import os");
        script.append("\n");
        script.append("import sys");
        script.append("\n");
        script.append("from java.lang import Throwable");
        script.append("\n");
        script.append("from java.io import File");
        script.append("\n");
        script.append("from java.net import URLClassLoader");
        script.append("\n");
        script.append("from java.net import URL");
        script.append("\n");
        script.append("from java.lang import Class");
        script.append("\n");
        script.append("from java.util import Properties");
        script.append("\n");
        script.append(FUNC_DEF_AREA);
        script.append("\n");
        return script.toString();
    }
    /**
     * Despite its name, password is the path of a password file, converted and quoted for WLST.
     * strip() removes surrounding whitespace, such as a trailing newline, from the extracted text
     * before connect uses it.
     */
    public static String getMainFlowOnline_PasswordFile(String username, String password, String url) {
        StringBuffer script = new StringBuffer();
        password = J2EEUtil.convertToWindowsPathForWLSTCommand(password);
        script.append("\n");
        script.append(MAIN_FLOW);
        script.append("\n");
        script.append("passtxt = extractPasswordFromFile('"+ password +"', 'Domain Admin Password')");
        script.append("\n");
        script.append("connect('" +username+ "',passtxt.strip(),'" +url+ "')");
        script.append("\n");

        return script.toString();

    }
    
    /**
     * Null-safe adapter. It returns null when either the paste bean or its argument bean is null,
     * and otherwise builds the URL from the bean's host and port.
     */
    public static String getMainFlowOnline_PasswordFile(FMWT2PPasteBean fmwt2pPasteBean) {
        if (fmwt2pPasteBean == null) {
            return null;
        }
        PasteArgumentBean pasteArgumentBean = fmwt2pPasteBean.getPasteArgumentBean();
        if (pasteArgumentBean == null) {
            return null;
        }
        return getMainFlowOnline_PasswordFile(
                pasteArgumentBean.getDomainAdminUsername(),
                pasteArgumentBean.getDomainPasswordFile(),
                J2EEUtil.getProtocol() + "://" + pasteArgumentBean.getDomainHostname() + ":" + pasteArgumentBean.getDomainPort());

    }

    /**
     * Same as the paste overload, using the copy arguments.
     */
    public static String getMainFlowOnline_PasswordFile(FMWT2PCopyBean fmwt2pCopyBean) {
        if (fmwt2pCopyBean == null) {
            return null;
        }
        CopyArgumentBean copyArgumentBean = fmwt2pCopyBean.getCopyArgumentBean();
        if (copyArgumentBean == null) {
            return null;
        }
        return getMainFlowOnline_PasswordFile(
                copyArgumentBean.getDomainAdminUsername(),
                copyArgumentBean.getDomainPasswordFile(),
                J2EEUtil.getProtocol() + "://" + copyArgumentBean.getDomainHostname() + ":" + copyArgumentBean.getDomainPort());

    }

}
