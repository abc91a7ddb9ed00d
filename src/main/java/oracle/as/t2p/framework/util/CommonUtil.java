/*
 * Collects static and instance helpers for the cloning client's command-line flow: console prompts
 * and confirmations, password prompts, help text, list and map formatting, capture of environment
 * variables, manifest and version checks, move-plan selection for a paste, and class-path
 * inspection. The prompting methods all go through getInputFromUser, which reads from
 * System.console and logs both the prompt and the answer. The manifest helpers share
 * getCloningClientManiFest, which reads the manifest of the jar holding CloningClient again on
 * every call. Many helpers return null, false or an empty string for empty input rather than
 * throwing.
 */
package oracle.as.t2p.framework.util;

import java.io.BufferedReader;
import java.io.Console;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Pattern;

import oracle.as.t2p.framework.classloader.CloningFrameworkClassLoader;
import oracle.as.t2p.framework.client.CloningClient;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.optimization.generator.MovePlanGenerator;
import oracle.as.t2p.optimization.util.MovePlanMUUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

public class CommonUtil {
	/**
	 * get Confirmation from user for ID : CLONE-21093-INFO
	 * 
	 * @return
	 */
	public static boolean getConformation() throws IOException {
		// Uses "yes" as the expected answer, so only a trimmed "yes", in any case, returns true.
		return getConfirmationForMsgID("CLONE-21093-INFO", null, "yes");
	}

	/**
	 * get Confirmation from user
	 * 
	 * @return
	 */
	public static boolean getConformation(String messageID, Object[] objects) throws IOException {
		// Passes an empty confirmation string, so once the prompt has been shown this overload
		// returns true whatever the user types, unless messageID is empty.
		return getConfirmationForMsgID(messageID, objects, "");
	}

	/**
	 * get Confirmation from user
	 * 
	 * @return
	 */
	public static boolean getConformationForMsgID(String messageID, String confirmationString) throws IOException {
		return getConfirmationForMsgID(messageID, null, confirmationString);
	}

	/**
	 * Returns false for an empty messageID without prompting. Otherwise it always prompts first.
	 * It then returns true when confirmationString is empty, or when the trimmed input equals it
	 * ignoring case. For example, input " YES " against "yes" gives true, and a null input (no
	 * console) gives false.
	 */
	private static boolean getConfirmationForMsgID(String messageID, Object[] objects, String confirmationString)
			throws IOException {

		if (StringUtil.isEmpty(messageID))
			return false;

		String message = ResourceUtil.getMessage(messageID, objects);
		String user_input = getInputFromUser(message);

		if (StringUtil.isEmpty(confirmationString)) {
			return true;
		}
		if (StringUtil.isNotEmpty(user_input) && user_input.trim().equalsIgnoreCase(confirmationString)) {
			return true;
		}
		return false;
	}

	public static String getUserInput(String message) throws IOException {
		return getInputFromUser(message);
	}

	public static String getUserInputForMsgID(String messageID) throws IOException {
		String message = ResourceUtil.getMessage(messageID);
		return getInputFromUser(message);
	}

	/**
	 * Returns null for an empty prompt without logging. When no console is attached, no read
	 * happens, but the prompt and the null answer are still traced.
	 */
	private static final String getInputFromUser(String prompt_msg) {
		if (StringUtil.isEmpty(prompt_msg)) {
			return null;
		}
		Console con = System.console();

		String usr_input = null;
		if (con != null) {
			int count = 0;
			int MAX_INPUT = 3;
			// Retries only while readLine returns null (end of stream). Because count is
			// pre-incremented, reads happen with count 0, 1 and 2, so there are at most three
			// prompts. An empty line is a non-null result and ends the loop.
			do {
				usr_input = con.readLine(prompt_msg);
				con.writer().write("\n");
			} while (usr_input == null && (++count) < MAX_INPUT);
		}

		// Both the prompt and the raw answer are traced; the password helpers below read through
		// PasswordUtil rather than this method.
		CloneLogger.logTraceMessage(prompt_msg);
		CloneLogger.logTrace("CLONE-22254-TRC", new Object[]{usr_input});
		return usr_input;
	}
	
	/**
	 * Returns true if source type is one of the supported clone source types.
	 * 
	 * @param sourceType
	 * @return
	 */
	public static boolean isSourceTypeClonable(String sourceType) {
		if (StringUtil.isEmpty(sourceType)) {

			return false;
		}

		// The comparison is exact and case-sensitive against each entry of
		// SUPPORTED_CREATE_CLONE_SRC_TYPE.
		int len = CloningConstants.SUPPORTED_CREATE_CLONE_SRC_TYPE.length;
		for (int i = 0; i < len; i++) {
			if (CloningConstants.SUPPORTED_CREATE_CLONE_SRC_TYPE[i].equals(sourceType)) {
				return true;
			}
		}
		return false;
	}

	public static String getLocalHost() {
		try {
			// Returns the canonical name of the local host, or null when the local host name can't
			// be resolved.
			InetAddress addr = InetAddress.getLocalHost();
			return addr.getCanonicalHostName();
		} catch (UnknownHostException ue) {
			return null;
		}
	}

	/**
	 * Returns true if value is valid integer value else returns false.
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isValidIntVal(String input) {
		if (StringUtil.isEmpty(input)) {
			return false;
		}
		// Accepts only strings of digits, such as "0042". A sign, spaces or a decimal point fail
		// the match. No range check is done, so "99999999999" passes although it exceeds the int
		// range.
		String regex = "[0-9]*";
		boolean isValidInt = Pattern.matches(regex, input);
		return isValidInt;
	}

	/**
	 * Returns the supplied password unchanged when it is non-empty. Otherwise it prompts with the
	 * text of messageID, and returns null if the console yields nothing or any exception occurs.
	 */
	public static String validatePasswordElseGetPassword(String password, String messageID) {
		if (StringUtil.isNotEmpty(password)) {
			return password;
		}
		try {
			String message =ResourceUtil.getMessage(messageID);
			
			char[] arr = PasswordUtil.getPasswordFromConsole(message);
			if (arr == null) {
				return null;
			}
			String str = new String(arr);
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Works like validatePasswordElseGetPassword but takes the prompt text directly. An empty
	 * prompt prints a notice and returns null without reading.
	 */
	public static String validatePasswordElsePromptPassword(String password, String message) {
		if (StringUtil.isNotEmpty(password)) {
			return password;
		}
		try {
			if(StringUtil.isEmpty(message)){
				System.out.println("Message is empty.");
				return null;
			}
			char[] arr = PasswordUtil.getPasswordFromConsole(message);
			if (arr == null) {
				return null;
			}
			String str = new String(arr);
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Matches cloneType case-insensitively against five use cases. Null, empty or unknown values
	 * print CLONE-21003-INFO with "-help" instead. Exceptions raised while building the text are
	 * logged, not rethrown.
	 */
	private static void help_message(String cloneType) {

		try {
			if(StringUtil.isNotEmpty(cloneType) && cloneType.equalsIgnoreCase("copyBinary")){
				printToConsole(CloneHelpUtil.getCopyBinaryHelpMessage());
			}
			else if(StringUtil.isNotEmpty(cloneType) && cloneType.equalsIgnoreCase("pasteBinary")){
				printToConsole(CloneHelpUtil.getPasteBinaryHelpMessage());
			}
			else if(StringUtil.isNotEmpty(cloneType) && cloneType.equalsIgnoreCase("copyConfig")){
				printToConsole(CloneHelpUtil.getCopyConfigHelpMessage());
			}
			else if(StringUtil.isNotEmpty(cloneType) && cloneType.equalsIgnoreCase("pasteConfig")){
				printToConsole(CloneHelpUtil.getPasteConfigHelpMessage());
			}
			else if(StringUtil.isNotEmpty(cloneType) && cloneType.equalsIgnoreCase("extractMovePlan")){
				printToConsole(CloneHelpUtil.getExtractPlansHelpMessage());
			}
			else{
				printToConsole(ResourceUtil.getMessage("CLONE-21003-INFO", new Object[]{"-help"}));
			}
			
			

		} catch (Exception e) {
			CloneLogger.printStackTraceAndLocalMsg(e);
		}
	}
	
	private static void printToConsole(String message){
		System.out.println(message);
	}
		
	public static void usage_clone(){
		// An empty use case selects the generic CLONE-21003-INFO message.
		usage_clone("");
	}
	
	/**
	 * Prints the help command clone usage. 
	 */
	public static void usage_clone(String useCase){
		help_message(useCase);
	}


	/**
	 * Puts the separator between elements only, and defaults it to " , " when null; for example,
	 * ["a","b","c"] with "," gives "a,b,c". A null or empty list gives "", and null elements
	 * appear as "null" through string concatenation.
	 */
	public static String getAllElementFromList(List<String> arrayList, String separator) {
		String allElement = "";
		if (arrayList == null || arrayList.isEmpty()) {
			return allElement;
		}
		if (separator == null) {
			separator = " , ";
		}

		int arr_len = arrayList.size();
		int cnt = 1;
		for (String str : arrayList) {
			allElement += str;
			if (cnt < arr_len) {
				allElement += separator;
			}
			cnt++;
		}

		return allElement;
	}

	/**
	 * Follows the same joining rule as getAllElementFromList, using each File's toString path.
	 */
	public static String getAllElementPathFromFileList(List<File> arrayList, String separator) {

		String allElement = "";
		if (arrayList == null || arrayList.isEmpty()) {
			return allElement;
		}
		if (separator == null) {
			separator = " , ";
		}

		int arr_len = arrayList.size();
		int cnt = 1;
		for (File file : arrayList) {
			allElement += file;
			if (cnt < arr_len) {
				allElement += separator;
			}
			cnt++;
		}

		return allElement;
	}

	/**
	 * Returns the all entry having anyKeyToExclude keyword
	 *                       null will include all entry.   
	 * @param paramMap
	 * @param anyKeyToExclude
	 * @return
	 */
	public static Map<String, String> getAllEntryAsMap(Map<String, String> paramMap, String anyKeyToExclude) {
		// Keeps only the entries whose key contains anyKeyToExclude, ignoring case. For example,
		// keyword "Pass" keeps "db.password" and drops "db.user". An empty keyword copies every
		// non-null key. A null or empty map returns null, not an empty map.
		if (paramMap == null || (paramMap.size() < 1)) {
			return null;
		}
		Map<String, String> newParamMap = new HashMap<String, String>();

		Iterator<String> key_it = paramMap.keySet().iterator();
		String key = null;
		while (key_it.hasNext()) {
			key = key_it.next();
			if (key != null) {
				if (StringUtil.isNotEmpty(anyKeyToExclude)) {
					anyKeyToExclude = anyKeyToExclude.toLowerCase();
					String newKey = key.toLowerCase();

					if (!(newKey.indexOf(anyKeyToExclude) >= 0)) {
						continue;
					} else {
						newParamMap.put(key, paramMap.get(key));
					}

				} else {

					newParamMap.put(key, paramMap.get(key));
				}
			}
		}
		return newParamMap;
	}

	/**
	 * Captures the process environment by running a shell command and parsing its output. The
	 * command is chosen from os.name: a name containing "windows 9" uses command.com, other names
	 * containing "nt" or "windows" use cmd.exe, and anything else runs env. Throws if the command
	 * can't be started.
	 */
	public static final Properties getEnvVars() throws Exception {
		Process process = null;
		Properties envVars = new Properties();
		Runtime runtime = Runtime.getRuntime();
		String OS = System.getProperty("os.name");

		OS = OS.toLowerCase();
		CloneLogger.logTraceMessage("Operating System name  = " + OS);
		if (OS.indexOf("windows 9") > -1) {
			process = runtime.exec("command.com /c set");
		} else if ((OS.indexOf("nt") > -1) || (OS.indexOf("windows") > -1)) {
			process = runtime.exec("cmd.exe /c set");
		} else {
			process = runtime.exec("env");
		}

		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = br.readLine()) != null) {
				// Splits at the first '=' only, so "PATH=/a=b" yields the key PATH and the value
				// "/a=b". Lines without '=', such as continuation lines of multi-line values, are
				// skipped.
				int idx = line.indexOf('=');
				if (idx < 0) {
					continue;
				}
				String key = line.substring(0, idx);
				// Windows variable names are case-insensitive. Upper-casing lets a lookup such as
				// getProperty("PATH") match a name the shell printed as "Path".
				if (CloningConstants.isWindows) {
					key = key.toUpperCase();
				}
				String value = line.substring(idx + 1);
				envVars.setProperty(key, value);
			}
		} finally {
			if (br != null) {
				br.close();
			}
		}
		return envVars;
	}

	/**
	 *  Checks whether the system temp location exists.
	 * @return
	 */
	public static final boolean isSystemTempLocWritable(){
		// Only the existence of TEMP_LOCATION is tested, not write permission. If it is missing,
		// the error, cause and action texts go to standard output and false is returned.
		if(new File(CloningConstants.TEMP_LOCATION).exists()){
			
			return true;
		}
		System.out.println("ERROR  : "+ResourceUtil.getMessage("CLONE-20373-ERR"));
		System.out.println("CAUSE  : "+ResourceUtil.getMessage("CLONE-20373-CAUSE",new Object[]{CloningConstants.TEMPDIR_SYSTEM_JAVA}));
		System.out.println("ACTION : "+ResourceUtil.getMessage("CLONE-20373-ACTION"));
		
		return false;
	}

	public String getCloningClientVersion() throws IOException {
		return getValueFromManifest("Version");
	}
	public String getCloningClientLabel() throws IOException {
		return getValueFromManifest("Label");
	}
	public String getCloningClientBuildDate() throws IOException {
		return getValueFromManifest("Date");
	}
	public String getCloningClientProperty(Properties properties, String propName) throws IOException {
		// Returns null for a null or empty Properties or an empty name. Otherwise this is a plain
		// lookup that returns null when the key is absent.
		if (properties == null || properties.isEmpty() || StringUtil.isEmpty(propName)) {
			return null;
		}
		return properties.getProperty(propName);
	
	}

	public String getManiFestVersion() throws IOException {
		return getValueFromManifest(Attributes.Name.MANIFEST_VERSION.toString());
	}

	/**
	 * Reads the manifest again on each call and returns the named main attribute. Returns null
	 * when the name is empty, when the client isn't running from a jar, or when the attribute is
	 * absent.
	 */
	public String getValueFromManifest(String propName) {
		
		if (StringUtil.isEmpty(propName)) {
			return null;
		}
		Manifest mf = getCloningClientManiFest();
		if (mf == null || mf.getMainAttributes() == null) {
			return null;
		}

		return mf.getMainAttributes().getValue(propName);
	}
		
	/**
	 * Returns the Clone Client Manifest file.
	 * 
	 * @return
	 */
	private Manifest getCloningClientManiFest() {
		InputStream is = null;
		try {
			// Finds the resource URL of CloningClient.class. Only a "jar" URL leads to a manifest,
			// so classes loaded from a directory give null.
			Class cloning_client_class = CloningClient.class;
			String className = cloning_client_class.getSimpleName() + ".class";
			String classPath = cloning_client_class.getResource(className).toString();
			if (!classPath.startsWith("jar")) {
				return null;
			}
			// Keeps the URL up to and including '!' and appends the manifest entry. For example,
			// "jar:file:/x/cc.jar!/oracle/as/.../CloningClient.class" becomes
			// "jar:file:/x/cc.jar!/META-INF/MANIFEST.MF".
			String manifestPath = classPath.substring(0, classPath.lastIndexOf("!") + 1) + "/"
					+ "META-INF/MANIFEST.MF";
			is = new URL(manifestPath).openStream();
			Manifest result = new Manifest(is);
			return result;
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Validate the version of cloningclient.s
	 * 
	 * @param version_cloningclient
	 * @return
	 */
	public boolean validateVersion(String version_cloningclient) {
		CloneLogger.logTraceMessage(" Version is :"+version_cloningclient);
		if (StringUtil.isEmpty(version_cloningclient)) {
			CloneLogger.logTraceMessage(" Version is empty.");
			return false;
		}
		
		//major release is 12 and dot separator is .
		//e.g. 12.1.2.0.0(111109)# 
		String ref_CCVersion_arr[] = version_cloningclient.split("\\.");
		if (ref_CCVersion_arr == null || ref_CCVersion_arr.length != 5) {
			return false;
		}
		
		// Right now only major version is validated.
		if (Integer.parseInt(ref_CCVersion_arr[0]) == 12) {
			CloneLogger.logTraceMessage(" Version is in proper format and also major version is correct.");
			return true;
		}
		return false;
	}
	/**
	 * Sets Move plan in T2PPasteBean.
	 * 1. If Topology plan is specified then generate move plan from it and the archive location.
	 * 2. Else get move plan from the move plan location. 
	 * 
	 * @param fmwT2PPasteBean
	 */
	public void setMovePlanInT2PPasteBean(FMWT2PPasteBean fmwT2PPasteBean) throws Exception{
		CloneLogger.logTraceMessage("Entering setMovePlanInT2PPasteBean ...");
		
		// Either branch throws with the failing location if no plan results, so on a normal return
		// the bean holds a non-null move plan.
		if(fmwT2PPasteBean.getPasteArgumentBean().getTopologyPlanLocation()== null){
			MovePlan  mp = new MovePlanMUUtil().getMovePlan(fmwT2PPasteBean.getPasteArgumentBean().getMovePlanLocation());
			if(mp == null) {
				throw new Exception(ResourceUtil.getMessage("CLONE-21300-INFO",new Object[]{fmwT2PPasteBean.getPasteArgumentBean().getMovePlanLocation()}));
			}
			fmwT2PPasteBean.setMovePlan(mp);
		}else{
			MovePlan movePlan = new MovePlanGenerator().getMovePlanUsingUpdatedTopologyPlan(new File(fmwT2PPasteBean.getPasteArgumentBean().getTopologyPlanLocation()), new File(fmwT2PPasteBean.getPasteArgumentBean().getArchiveLocation()), true);
			if(movePlan == null){
				throw new Exception(ResourceUtil.getMessage("CLONE-21301-INFO",new Object[]{fmwT2PPasteBean.getPasteArgumentBean().getTopologyPlanLocation()}));	
			}
			fmwT2PPasteBean.setMovePlan(movePlan);
		}
		CloneLogger.logTraceMessage("Leaving setMovePlanInT2PPasteBean.");
	}

	/**
	 * Returns true only when the code source of CloningClient exists and has been written into
	 * jout. A missing file, a null stream or any exception is traced and yields false.
	 */
	public boolean addcloningClientJarToArchive(JarOutputStream jout){
		if(jout == null){
			return false;
		}
		
		CloneLogger.logTrace("CLONE-22265-TRC");
		// Include cloningclient.jar from where it was invoked in the archive.
		String cloningclient_jar_loc = null;
		try {
			cloningclient_jar_loc = getCloningclientJarLocFromWhereItsInvoked();
			CloneLogger.logTraceMessage("Location of cloningclient.jar from where it was invoked = "+ cloningclient_jar_loc);
			if (new File(cloningclient_jar_loc).exists()) {
				CloneLogger.logTraceMessage("Including cloningclient.jar file from where it was invoked to the archive.");
				new JarUtil().addFileToJar(jout, cloningclient_jar_loc, "clientjar");
				CloneLogger.logTraceMessage("cloningclient.jar file from where it was invoked added successfully to the archive.");
			return true;
		
			}else{
				CloneLogger.logTraceMessage("Failed to validate existence of Cloningclient.jar file from where it was invoked."
										+ "So it is not included in the archive.");
				
			}
			
		} catch (Exception e) {
			CloneLogger.logTraceMessage("Unable to include cloningclient.jar, from where it is invoked to the archive and error message is = "+e.getMessage());
			
		}
	return false;
	}

	/**
	 * Returns the location of cloningclient.jar from where it was invoked.
	 * @return
	 * @throws URISyntaxException
	 */
	public static String getCloningclientJarLocFromWhereItsInvoked() throws URISyntaxException{
		
		// Converts the code-source URL through a URI, so escaped characters such as %20 become
		// real path characters. Throws URISyntaxException if the URL isn't a valid URI.
		File jarFile = new File(CloningClient.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return jarFile.getPath();
	}

	
	/**
	 * Print ClassLoader for context class loader of Current Thread.
	 */
	public static void printClassLoader(){
		CloneLogger.logTraceMessage("\n Context class loader \n");
		printClassLoader(Thread.currentThread().getContextClassLoader());
	}
	
	/**
	 *  Print Class Loader.
	 */
	public static void printClassLoader(ClassLoader classLoader){
		// A loader that isn't a URLClassLoader gives a null list, which getAllElementFromList
		// turns into an empty string.
		List<String> url_paths= getJarsFromClassLoader(classLoader);
		CloneLogger.logTraceMessage("\n jars loaded are \n"+getAllElementFromList(url_paths, " , ")+"\n\n");
	}
	
	/**
	 * Returns null for a null loader or one that isn't a URLClassLoader. Each URL is added before
	 * anything getMainfestClassPathAndAdd puts into the list for it. Only the path part of each
	 * URL is returned.
	 */
	public static List<String> getJarsFromClassLoader(ClassLoader classLoader){
		if(classLoader == null){
			return null;
		}
		if (!(classLoader instanceof URLClassLoader)) {
			return null;
		}
		List<String> url_paths= new ArrayList<String>();
		 URLClassLoader urlClassLoader = (URLClassLoader) classLoader;
		URL[] urls=urlClassLoader.getURLs();
		List<URL> allURL =new ArrayList<URL>();
		for(URL url:urls){
			allURL.add(url);
			CloningFrameworkClassLoader.getMainfestClassPathAndAdd(url, allURL);
		}
		
		for(URL url:allURL){
			
			url_paths.add(url.getPath());
		}
		
		
		return url_paths;
	}


	/**
	 * Formats each stack frame of throwable on its own line. The exception message and its causes
	 * are not included.
	 */
	public static StringBuffer getExceptionStackTrace(Throwable throwable){
        StackTraceElement[] stackTrace = new StackTraceElement[100];
        stackTrace = throwable.getStackTrace();
        StringBuffer sb = new StringBuffer();
        for (int i =0; i <stackTrace.length;i++)
        {
            sb.append(stackTrace[i].toString());
            sb.append("\n");
        }
        return sb;
}
	
	/**
	 * Returns property file object.
	 * @param configPropertyFile
	 * @return
	 */
	public Properties loadPropertyFileFromClassPath(String configPropertyFile){
		if(configPropertyFile == null){
			CloneLogger.logTraceMessage("Property file path is empty.");
			return null;
		}
		
		// Resource names without a leading '/' resolve relative to this class's package. A missing
		// resource gives a null stream, which load rejects. That exception, like any read error,
		// is swallowed and null is returned.
		InputStream propertyFileIs = this.getClass().getResourceAsStream(configPropertyFile);
		Properties properties =new Properties();
		try{
		properties.load(propertyFileIs);
		return properties;
		}catch(Exception e){}
		return null;
	}
	
	/**
	 * OS dependent script extension.
	 * @return
	 */
	public static String getExecutableExtensionName(){
		
		String  osname = System.getProperty("os.name");
		
		// Matches "window" in os.name, ignoring case. A null os.name falls back to ".sh".
		if(osname != null && osname.toLowerCase().contains("window")){
			return ".cmd";
		}
		return ".sh";
	}
	
}
