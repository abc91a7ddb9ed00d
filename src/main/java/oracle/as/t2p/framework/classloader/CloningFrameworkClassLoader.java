package oracle.as.t2p.framework.classloader;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import oracle.as.t2p.framework.exception.FMWCloningException;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CloneXPathUtil;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.ComponentRegistrationPlanUtil;
import oracle.as.t2p.framework.util.JarVersionUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.util.T2PRegistrationFileUtil;
import oracle.as.t2p.sdk.model.jaxb.componentplan.ComponentRegistrationPlan;
import oracle.as.t2p.sdk.model.jaxb.componentplan.MovableComponentRegistration;
import oracle.as.t2p.sdk.model.jaxb.componentplan.MoveFiles;
import oracle.as.t2p.sdk.model.jaxb.componentplan.MoveOperators;

import org.w3c.dom.Element;

public class CloningFrameworkClassLoader {
	public CloningFrameworkClassLoader() {
	}

	private Map<String, URLClassLoader> pluginImplClassVsURLClassLoader;
	private Map<String, MoveFiles> moveFilesOfAllPlugins;
	private Map<String, File> pluginImplClassVsProdDir;
	private Map<String, String> implClassNameVsVersion;

	// It stores relation between registration component type vs its sub
	// component type.
	// Modifying data of this map is not thread safe.
	private static Map<String, Vector<String>> compTypeVsSubComponentTypes = new HashMap<String, Vector<String>>();
	
	//It stores relation between plugin implementation class vs its subcomponent type
	private static Map<String,String> pluginImplClassVsSubComponentType=new HashMap<>();
	
	private String t2pOperationType;// Possible values as pasteConfig,copyConfig
	private static Map<String, Integer> pluginExecutionOrderMapping = null;
	private static List<String> list_subCompTypeConfigured=null;
	
	//Two values read from system properties.
	private static String specific_plugin_execute="";//execute only specific plugins, separated by comma
	private static String specific_plugin_exclude="";//Exclude only specific plugins, separated by comma
	
	static {
		specific_plugin_execute=System.getProperty("oracle.t2p.execute.specific.plugin");
		specific_plugin_exclude=System.getProperty("oracle.t2p.exclude.specific.plugin");
		if(StringUtil.isNotEmpty(specific_plugin_execute)) {
			CloneLogger.logInfo("CLONE-23200-INFO",
					new Object[] { "oracle.t2p.execute.specific.plugin", specific_plugin_execute });
		}
		if(StringUtil.isNotEmpty(specific_plugin_exclude)) {
			CloneLogger.logInfo("CLONE-23200-INFO",
					new Object[] { "oracle.t2p.exclude.specific.plugin", specific_plugin_exclude });
		}
	}
	
	
	/**
	 * Gets the instance.
	 * 
	 * @param oracleHome
	 *            the oracle home
	 * @param inputSrcType
	 *            the input src type
	 * @return the instance
	 * @throws FMWCloningException
	 *             the FMW cloning exception
	 */
	public static CloningFrameworkClassLoader getInstanceForJ2EEOrCAM(String oracleHome, String inputSrcType,
			ClassLoader oracleCloningModuleClassLoader, String t2pOperationType) throws FMWCloningException {
		return getInstanceForJ2EEOrCAM(oracleHome, inputSrcType, oracleCloningModuleClassLoader, t2pOperationType,null);
	}

	/**
	 * Gets the instance.
	 * 
	 * @param oracleHome
	 *            the oracle home
	 * @param inputSrcType
	 *            the input src type
	 * @return the instance
	 * @throws FMWCloningException
	 *             the FMW cloning exception
	 */
	public static CloningFrameworkClassLoader getInstanceForJ2EEOrCAM(String oracleHome, String inputSrcType,
			ClassLoader oracleCloningModuleClassLoader, String t2pOperationType, List<String> sysCompTypesConfigured)
			throws FMWCloningException {
		// In j2ee or CAM, the source type coming here will be just J2EEDomain
		// or CAM
		// no other possibility
		if (!(inputSrcType.equalsIgnoreCase("J2EEDomain") || inputSrcType.equalsIgnoreCase("CAM"))) {
			throw new FMWCloningException("Invalid source type. It need to be either J2EEDomain or CAM");
		}

		CloningFrameworkClassLoader cfcl = null;
		CloneLogger.logTraceMessage("Preparing class loaders for all T2P plugins ... ");
		try {
			cfcl = new CloningFrameworkClassLoader(oracleHome, inputSrcType, oracleCloningModuleClassLoader,
					t2pOperationType,sysCompTypesConfigured);
		} catch (Exception e) {
			e.printStackTrace();
			throw new FMWCloningException(e);
		}
		return cfcl;
	}

	/**
	 * Instantiates a new cloning framework class loader.
	 * 
	 * @param oracleHome
	 *            the oracle home
	 * @param srcType
	 *            the src type
	 * @param oracleCloningModuleClassLoader
	 *            the oracle cloning module class loader
	 */
	private CloningFrameworkClassLoader(String oracleHome, String srcType, ClassLoader oracleCloningModuleClassLoader,
			String t2pOperationType, List<String> sysCompTypesConfigured) throws Exception {
		this.t2pOperationType = t2pOperationType;
		this.list_subCompTypeConfigured = sysCompTypesConfigured;
		if(sysCompTypesConfigured != null) { 
			CloneLogger.logTraceMessage("List of types system components configured : " + sysCompTypesConfigured);
		}
		initializeClassLoaderForJ2EEOrCAM(oracleHome, srcType, oracleCloningModuleClassLoader);
	}

	/**
	 * Initialize path class loader for j2 ee or cam.
	 * 
	 * @param oracleHome
	 *            the oracle home
	 * @param srcType
	 *            the src type
	 * @param oracleCloningModuleClassLoader
	 *            the oracle cloning module class loader
	 * @throws MalformedURLException
	 *             the malformed url exception
	 * @throws FMWCloningException
	 *             the fMW cloning exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private void initializeClassLoaderForJ2EEOrCAM(String oracleHome, String srcType,
			ClassLoader oracleCloningModuleClassLoader)
			throws MalformedURLException, FMWCloningException, IOException {
		if (oracleHome == null || StringUtil.isEmpty(srcType) || oracleCloningModuleClassLoader == null) {
			throw new FMWCloningException("Either oracleHome or componentType or parentClassLoader is empty.");
		}

		CloneLogger.logTraceMessage("Finding out list of product directories having t2p plugins ...");
		List<File> prodDirList = T2PRegistrationFileUtil.getProdDirsHavingT2P(new File(oracleHome));
		if (prodDirList == null || prodDirList.size() < 1) {
			CloneLogger.logTraceMessage("No product directories have t2p plugins.");
			return;
		}
		CloneLogger.logTraceMessage("All product directories containing t2p plugins are : " + prodDirList);

		intializeAllMaps();
		for (File prodHome : prodDirList) {
			initializeClassLoaderForJ2EEOrCAMPerProdHome(prodHome, srcType, oracleCloningModuleClassLoader);
		}

		return;
	}

	private void initializeClassLoaderForJ2EEOrCAMPerProdHome(File productHome, String srcType,
			ClassLoader oracleCloningModuleClassLoader)
			throws MalformedURLException, FMWCloningException, IOException {
		if (productHome == null) {
			throw new FMWCloningException("Either oracleHome or srcType or parentClassLoader is empty.");
		}
		CloneLogger.logTraceMessage("Initializing class loaders for plugins having component type " + srcType
				+ " from product home " + productHome + " ...");

		// Finding all registration files under product home
		CloneLogger.logTraceMessage("Finding all T2P plugin registration files from product home " + productHome);
		List<File> registrationFiles = T2PRegistrationFileUtil.getT2PRegistrationFilesFromProdHome(productHome);
		if (registrationFiles == null || registrationFiles.size() == 0) {
			CloneLogger.logTraceMessage("There is no T2P plugin registration file under product home " + productHome);
			return;
		}

		CloneLogger.logTraceMessage(
				"All T2P plugin registration files from product home " + productHome + " are: \n" + registrationFiles);
 
		List<File> registrationFiles_srcType = filterRegistrationFilesBasedOnType(registrationFiles, srcType);

		CloneLogger.logTraceMessage("T2P plugin registration files having component type " + srcType
				+ " from product home " + productHome + " are \n" + registrationFiles_srcType);
		for (File registrationFile : registrationFiles_srcType) {
			initializeClassLoaderForJ2EEOrCAMPerRegistrationFile(productHome, registrationFile, srcType,
					oracleCloningModuleClassLoader);
		}
	}

	/**
	 * Intialize all maps.
	 */
	private void intializeAllMaps() {
		if (moveFilesOfAllPlugins == null) {
			moveFilesOfAllPlugins = new HashMap<String, MoveFiles>();
		}
		if (pluginImplClassVsURLClassLoader == null) {
			pluginImplClassVsURLClassLoader = new HashMap<String, URLClassLoader>();
		}
		if (pluginImplClassVsProdDir == null) {
			pluginImplClassVsProdDir = new HashMap<String, File>();
		}
		if (implClassNameVsVersion == null) {
			implClassNameVsVersion = new HashMap<>();
		}
		if (pluginExecutionOrderMapping == null) {
			pluginExecutionOrderMapping = new HashMap<>();
		}
	}

	/**
	 * Initialize path class loader for j2 ee or cam per registration file.
	 * 
	 * @param productHome
	 *            the product home
	 * @param registrationFile
	 *            the registration file
	 * @param srcType
	 *            the src type
	 * @param oracleCloningModuleClassLoader
	 *            the oracle cloning module class loader
	 * @throws MalformedURLException
	 *             the malformed url exception
	 * @throws FMWCloningException
	 *             the fMW cloning exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initializeClassLoaderForJ2EEOrCAMPerRegistrationFile(File productHome, File registrationFile,
			String srcType, ClassLoader oracleCloningModuleClassLoader)
			throws MalformedURLException, FMWCloningException, IOException {
		if (productHome == null || registrationFile == null || StringUtil.isEmpty(srcType)
				|| oracleCloningModuleClassLoader == null) {
			CloneLogger.logTraceMessage(
					"Either productHome or registration file or componentType or parentClassLoader is empty.");
			return;
		}
		CloneLogger.logTraceMessage("Initializing class loader for registration file =" + registrationFile
				+ " with ProductHome=" + productHome);

		MovableComponentRegistration doc = getComponentRegistration(registrationFile.getPath())
				.getMovableComponentRegistration();

		if (doc == null) {
			throw new FMWCloningException("Unable to parse the t2p specific registration file " + registrationFile);
		}

		// Less likely to happen as its already verified in previous method.
		// But still going with double check
		if (!doc.getComponentType().equalsIgnoreCase(srcType)) {
			CloneLogger.logTraceMessage("The component type from the registration file =" + registrationFile + " is ="
					+ doc.getComponentType() + " different than " + srcType
					+ " . So initialization of class loader for this registration file will not be performed now.");
			return;
		}
		
		Integer executionOrder = doc.getExecutionOrder();
		// Check if sub component type present in registration xml is configured
		if (StringUtil.isNotEmpty(doc.getSubComponentType())) {
			if (list_subCompTypeConfigured != null && !list_subCompTypeConfigured.contains(doc.getSubComponentType())) {
				CloneLogger.logTraceMessage(
						"Initialization of class loader for registration file =" + registrationFile
						+ " will not be performed as " + doc.getSubComponentType() + " is not configured.");
				return;
			}
			if (compTypeVsSubComponentTypes.containsKey(srcType)) {
				if (!compTypeVsSubComponentTypes.get(srcType).contains(doc.getSubComponentType())) {
					compTypeVsSubComponentTypes.get(srcType).add(doc.getSubComponentType());
				}
			} else {
				Vector<String> subCompsType = new Vector<String>();
				subCompsType.add(doc.getSubComponentType());
				compTypeVsSubComponentTypes.put(srcType, subCompsType);
			}
		}

		Collection<URL> urls = new ArrayList<URL>();
		// Adding plugin implementation class jar first
		MoveOperators mOps = doc.getMoveOperators();
		String jarLocation = mOps.getJarLocation();
		String impl_class_name = "";
		if (t2pOperationType.equalsIgnoreCase("copyConfig")) {
			impl_class_name = mOps.getCopyClass();
		} else if (t2pOperationType.equalsIgnoreCase("pasteConfig")) {
			impl_class_name = mOps.getPasteClass();
		}
		
		//Check if this plugin would be executed
		if(!willExecutePlugin(impl_class_name)) {
			CloneLogger.logTraceMessage("This plugin " + impl_class_name+" is either in exclude list or not in execution list. So Excluding this plugin.");
			return;
		}
		

		File jarFile = new File(productHome, jarLocation);
		CloneLogger.logTraceMessage("Adding implementation jar file  " + jarFile + " to the url class loader ...");
		URL jarURL = jarFile.toURI().toURL();
		urls.add(jarURL);

		// Adding the jars listed under class path entries in manifest of plugin
		// implementation class file
		CloneLogger
				.logTraceMessage("Adding jar files specified in manifest of " + jarURL + " to the url class loader ...");
		getMainfestClassPathAndAdd(jarURL, (List<URL>) urls);

		// Adding all dependent jars to the class loader
		CloneLogger.logTraceMessage("Adding dependent jar files to the url class loader ...");
		List depJars = mOps.getJarDependency();
		for (int i = 0; i < depJars.size(); i++) {
			String jarDependency = (String) depJars.get(i);
			// Not identifying the jar files which contains '@VERSION@'
			// correctly.
			// Hence calling method to find it out correctly.
			if (jarDependency.contains("@VERSION@")) {
				jarDependency = JarVersionUtil.calculatePath(productHome.getPath(), jarDependency);
			}
			if (StringUtil.isEmpty(jarDependency)) {
				CloneLogger.logTraceMessage("Unable to calculate relative path of dependent jar file "
						+ (String) depJars.get(i) + " by replacing version identifier.");
				jarDependency = (String) depJars.get(i);
			}
			File jarDependencyFile = new File(productHome, jarDependency);
			if (jarDependencyFile != null && jarDependencyFile.exists()) {
				URL jarDependencyURL = jarDependencyFile.toURI().toURL();
				urls.add(jarDependencyURL);
				CloneLogger.logTraceMessage(
						"Added dependent jar file  " + jarDependencyURL + " to the class loader .");

				// Scanning Manifest classpath attribute of dependent jar
				// file and adding them to parent urls
				CloneLogger.logTraceMessage("Adding jar files specified in manifest of dependent jar file "
						+ jarDependencyURL + " to the url class loader ...");
				getMainfestClassPathAndAdd(jarDependencyURL, (List<URL>) urls);
			}else {
				CloneLogger.logTraceMessage("Dependent jar file "
						+ jarDependency+ " mentioned in the registration file "+registrationFile
						+ " does not exist wrt product home "+productHome);
			}
		}

		// Adding (plugin implementation class, sub component type) to corresponding map
		if (StringUtil.isNotEmpty(doc.getSubComponentType())) {			
			pluginImplClassVsSubComponentType.put(impl_class_name, doc.getSubComponentType());
		}

		CloneLogger.logTraceMessage(
				"Version of the registration file =" + registrationFile + " is :" + doc.getVersion());
		boolean status = putInJ2eeClassLoader(registrationFile, impl_class_name, doc.getVersion(),
				new URLClassLoader(urls.toArray(new URL[0]), oracleCloningModuleClassLoader), productHome,executionOrder);
		if (status) {
			CloneLogger.logTraceMessage("Initialization of class loader for registration file =" + registrationFile
					+ " with ProductHome=" + productHome + " completed.");
			moveFilesOfAllPlugins.put(mOps.getCopyClass(), doc.getMoveFiles());
		} else {
			CloneLogger.logTraceMessage("Initialization of class loader for registration file =" + registrationFile
					+ " with ProductHome=" + productHome + " did not happen.");
		}
		return;
	}

	/**
	 * Adds the jars listed in the manifest class path of the given jar to the result.
	 * 
	 * @param baseJarURL
	 *            the base jar uri
	 * @param result
	 *            the result
	 */
	public static void getMainfestClassPathAndAdd(URL baseJarURL, List<URL> result) {
		String hierarchy_parent = "";
		if (baseJarURL != null) {
			hierarchy_parent = baseJarURL.getPath();
		}
		getMainfestClassPathAndAdd(baseJarURL, result, hierarchy_parent);
	}

	// hierarchy_parent is just for logging purpose
	private static void getMainfestClassPathAndAdd(URL baseJarURL, List<URL> result, String hierarchy_parent) {
		JarFile jarfile = null;
		try {
			URL baseURL = new URL(baseJarURL, "jar:" + baseJarURL.toExternalForm() + "!/");
			jarfile = ((JarURLConnection) baseURL.openConnection()).getJarFile();
			Manifest manifest;
			Attributes attributes;
			String classPathString;

			if ((manifest = jarfile.getManifest()) != null && (attributes = manifest.getMainAttributes()) != null
					&& (classPathString = attributes.getValue(Attributes.Name.CLASS_PATH)) != null) {
				String[] arr_jars_class_path = classPathString.split(" ");
				CloneLogger.logFinestMessage("Number of jars specified via class-path in MANIFEST of jar file "
						+ baseJarURL.getPath() + " is :" + arr_jars_class_path.length);
				logManifestClasspathMsg("List of jars specified via class-path in MANIFEST of jar file "
						+ baseJarURL.getPath() + " is \n"
						+ CommonUtil.getAllElementFromList(Arrays.asList(arr_jars_class_path), "\n"));
				StringTokenizer st = new StringTokenizer(classPathString, " ");
				while (st.hasMoreElements()) {
					String e = st.nextToken();
					try {
						URL url = new URL(baseJarURL, e);
						if (!checkIfClassPathContains(result, url)) {
							if (!(new File(url.getPath())).exists()) {
								CloneLogger.logFinestMessage("jar file " + url.getPath()
										+ " specified via class-path in MANIFEST of jar file " + baseJarURL.getPath()
										+ " does not exist. This can be ignored. " + " . Its sequence of invoke is : "
										+ hierarchy_parent);
							}
							logManifestClasspathMsg("Added Manifest class-path jar " + url + " to url classloader.");
							result.add(url);
							logManifestClasspathMsg("Checking Manifest class-path of jar " + url + " ... ");
							String hierarchy_parent_current = hierarchy_parent + " -> " + url.getPath();
							getMainfestClassPathAndAdd(url, result, hierarchy_parent_current);
						} else {
							logManifestClasspathMsg("Manifest class-path jar " + url + " already present in classpath.");
						}
					} catch (MalformedURLException e1) {

					}
				}
			}
		} catch (IOException ioe) {
			// Do not need to throw exception.
			logManifestClasspathMsg("Exception while checking class-path in MANIFEST of jar file " + baseJarURL
					+ " and error message " + ioe.getMessage() + " , which can be ignored.");
		}
	}

	private static void logManifestClasspathMsg(String str) {
		if ((System.getProperty("t2p.log.manifest.classpath") != null)
				&& "true".equalsIgnoreCase(System.getProperty("t2p.log.manifest.classpath"))) {
			CloneLogger.logFinestMessage(str);
		}
	}

	private static boolean checkIfClassPathContains(List<URL> classPath, URL url) {
		if (classPath == null || url == null) {
			return false;
		}
		Iterator<URL> iterator = classPath.iterator();
		while (iterator.hasNext()) {
			URL tempURL = iterator.next();
			if (tempURL.toExternalForm().equals(url.toExternalForm())) {
				return true;
			}
		}
		return false;
	}

	public static void addJarToSystemClassLoader(String jarFile) {
	}

	/**
	 * Gets the component registration.
	 * 
	 * @param filelistXMLLoc
	 *            the filelist xml loc
	 * @return the component registration
	 */
	private ComponentRegistrationPlan getComponentRegistration(String filelistXMLLoc) {
		return (new ComponentRegistrationPlanUtil()).getComponentRegistrationPlan(filelistXMLLoc);
	}

	/**
	 * Gets the move files of all plugins.
	 * 
	 * @return the move files of all plugins
	 */
	public Map<String, MoveFiles> getMoveFilesOfAllPlugins() {
		return moveFilesOfAllPlugins;
	}

	/**
	 * Gets the plugin impl class vs url class loader.
	 * 
	 * @return the plugin impl class vs url class loader
	 */
	public Map<String, URLClassLoader> getPluginImplClassVsURLClassLoader() {
		return pluginImplClassVsURLClassLoader;
	}

	/**
	 * Gets the plugin impl class vs prod dir.
	 * 
	 * @return the plugin impl class vs prod dir
	 */
	public Map<String, File> getPluginImplClassVsProdDir() {
		return pluginImplClassVsProdDir;
	}

	/**
	 * Put in j2ee class loader.
	 * 
	 * @param registrationFile
	 *            the registration file
	 * @param implClassName
	 *            the impl class name
	 * @param version
	 *            the version
	 * @param urlClassLoader
	 *            the url class loader
	 * @param productHome
	 *            the product home
	 * @return true, if successful
	 */
	private boolean putInJ2eeClassLoader(File registrationFile, String implClassName, String version,
			URLClassLoader urlClassLoader, File productHome,Integer executionOrder) {
		boolean isThisHigherOne = true;

		// If already an entry of plugin present in map
		if (implClassNameVsVersion.containsKey(implClassName)) {
			isThisHigherOne = false;
			CloneLogger.logTraceMessage("This T2P plugin with implementation class " + implClassName
					+ " is already registered with a version " + implClassNameVsVersion.get(implClassName) + " "
					+ " but found another version :" + version + " . Comparing both version.");
			if (isNewVersionHigher(implClassNameVsVersion.get(implClassName), version)) {
				isThisHigherOne = true;
				CloneLogger.logTraceMessage("Overriding T2P plugin implementation class " + implClassName
						+ " with the higher version from registration file " + registrationFile + " and the higher version is " + version);
			} else {
				CloneLogger.logTraceMessage(
						"The new version of T2P plugin from registration file " + registrationFile
								+ " is either not a positive integer or lower than the registered one. Ignoring this new plugin.");
			}
		}
		if (isThisHigherOne) {
			implClassNameVsVersion.put(implClassName, version);
			pluginImplClassVsURLClassLoader.put(implClassName, urlClassLoader);
			pluginImplClassVsProdDir.put(implClassName, productHome);
			pluginExecutionOrderMapping.put(implClassName, executionOrder);
			return true;
		}

		return false;
	}

	/**
	 * Checks whether new version of plugin is higher than old version or not.
	 * 
	 * @param oldVersion
	 * @param newVersion
	 * @return true if new version is higher.
	 */
	private boolean isNewVersionHigher(String oldVersion, String newVersion) {
		try {
			// New plugin will be consider only if it has a valid integer
			// version number
			if (!CommonUtil.isValidIntVal(newVersion)) {
				CloneLogger.logTraceMessage("The new version of T2P plugin implementation class " + newVersion
						+ " is not a positive integer.");
				return false;
			}

			if (!CommonUtil.isValidIntVal(oldVersion)) {
				CloneLogger.logTraceMessage("The new version of T2P plugin implementation class " + newVersion
						+ " is higher than the old version " + oldVersion + " as old version is not an integer.");
				return true;
			}

			if (Integer.parseInt(oldVersion) < Integer.parseInt(newVersion)) {
				CloneLogger.logTraceMessage("The new version of T2P plugin implementation class " + newVersion
						+ " is higher than the old version " + oldVersion);
				return true;
			}

		} catch (Exception e) {
			CloneLogger.logTraceMessage("Registration file has invalid version.");
		}
		CloneLogger.logTraceMessage("The new version of T2P plugin implementation class " + newVersion
				+ " is not higher than the old version " + oldVersion);
		return false;
	}

	/**
	 * Filter registration files based on its component type
	 *
	 * @param registrationFiles
	 *            the registration files
	 * @param srcType
	 *            the src type
	 * @return the list
	 */
	private List<File> filterRegistrationFilesBasedOnType(List<File> registrationFiles, String srcType) {
		List<File> registrationFiles_final = new ArrayList<File>();
		String XPATH_COMPONENT_TYPE = "/componentRegistrationPlan/movableComponentRegistration/componentType";

		try {
			for (File file : registrationFiles) {
				List<Element> allElementFromXmlFile = (new CloneXPathUtil()).getAllElementFromXmlFile(file.getPath(),
						XPATH_COMPONENT_TYPE);
				if (allElementFromXmlFile != null && allElementFromXmlFile.size() > 0) {
					for (Element el : allElementFromXmlFile) {
						if (el.getTextContent().equals(srcType)) {
							registrationFiles_final.add(file);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return registrationFiles_final;
	}

	public static Map<String, Vector<String>> getCompTypeVsSubComponentTypes() {
		return compTypeVsSubComponentTypes;
	}

	public static Map<String, String> getPluginImplClassVsSubComponentType() {
		return pluginImplClassVsSubComponentType;
	}

	public static Map<String, Integer> getPluginExecutionOrderMapping() {
		return pluginExecutionOrderMapping;
	}
	
	//If the plugin should be executed or not.
	private static boolean willExecutePlugin(String className) {
		boolean execute=willExecuteSpecificPlugin(className);
		boolean exclude=willExCludeSpecificPlugin(className);		
		return execute && !exclude;
	}
	
	//Check if plugin execution is specifically configured
	private static boolean willExecuteSpecificPlugin(String className) {
		//If specific plugin is empty then any plugin can be executed
		if(StringUtil.isEmpty(specific_plugin_execute)) {
			return true;
		}
		String[] specific_plugin_arr = specific_plugin_execute.split(",");
		for(String str : specific_plugin_arr) {
			if(className.toLowerCase().contains(str.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	//Check if plugin execution exclude or not
	private static boolean willExCludeSpecificPlugin(String className) {
		//If specific plugin is empty then any plugin can be executed
		if(StringUtil.isEmpty(specific_plugin_exclude)) {
			return false;
		}
		String[] specific_plugin_exclude_arr = specific_plugin_exclude.split(",");
		for(String str : specific_plugin_exclude_arr) {
			if(className.toLowerCase().contains(str.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
