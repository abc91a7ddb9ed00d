package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.IOException;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;

import oracle.as.t2p.framework.constants.JarConstants;

/**
 * Adds jar files of the Oracle home (WebLogic, JDBC drivers, OUI and engine jars ...) to the system (application)
 * class loader at run time, so that classes compiled against them can be loaded by the cloning client.
 * <p>
 * From Java 9 on the application class loader is not a {@link URLClassLoader} any more. The cloning client is run as
 * <code>java -jar cloningclient.jar</code> and its manifest names this class as <code>Launcher-Agent-Class</code>, so
 * the JVM calls {@link #agentmain(String, Instrumentation)} before the main class starts; the jars are then appended
 * with {@link Instrumentation#appendToSystemClassLoaderSearch(JarFile)}. Without an {@link Instrumentation} (e.g. when
 * the classes are run from a directory) the jars can only be added when the system class loader is a
 * {@link URLClassLoader}.
 * <p>
 * A jar is added only once, whatever method adds it.
 */
public class CloningSystemClassLoader {
	/** OUI classes needed to configure a cloned Oracle home (see OracleHomeApplyCloner). */
	private static final String[] OUI_CLASSES_REQ_FOR_CONFIG = {
		"oracle.sysman.nextgen.NextGenOUI",
		"oracle.sysman.nextgen.NextGenOUIException",
		"oracle.sysman.nextgen.config.OUIConfig",
		"oracle.sysman.nextgen.config.impl.OUIConfigFactoryImpl",
		"oracle.sysman.nextgen.impl.NextGenOUIFactory" };

	/** Engine classes needed to configure a cloned Oracle home (see OracleHomeApplyCloner). */
	private static final String[] ENGINE_CLASSES_REQ_FOR_CONFIG = {
		"oracle.as.install.engine.modules.install.util.InventoryManager" };

	/** Jdbc driver jars, relative to the Oracle home, that do not carry a version in their path. */
	private static final String[] JDBC_DRIVER_JARS_REL_PATH = {
		JarConstants.JDBCDRIVER_MYSQL_CONNECTOR_JAR_REL_PATH,
		JarConstants.JDBCDRIVER_WLSQLSERVER_JAR_REL_PATH,
		JarConstants.JDBCDRIVER_WLDB2_JAR_REL_PATH,
		JarConstants.JDBCDRIVER_WLSYBASE_JAR_REL_PATH,
		JarConstants.JDBCDRIVER_WLINFORMIX_JAR_REL_PATH,
		JarConstants.JDBCDRIVER_FMWGENERIC_TOKEN_JAR_REL_PATH,
		JarConstants.JDBCDRIVER_JDEWORLDJDBC_JAR_REL_PATH };

	/** Instrumentation handed over by the JVM through {@link #agentmain(String, Instrumentation)}. */
	private static volatile Instrumentation instrumentation;

	/** Canonical paths of the jars already added to the system class loader. */
	private static final Set<String> addedJars = new HashSet<String>();

	/**
	 * Entry point called by the JVM for the <code>Launcher-Agent-Class</code> of the cloningclient.jar manifest,
	 * before the main class runs. It only keeps the instrumentation for later use.
	 * 
	 * @param args
	 *            agent arguments (unused)
	 * @param inst
	 *            the instrumentation of this JVM
	 */
	public static void agentmain(String args, Instrumentation inst) {
		instrumentation = inst;
	}

	/**
	 * Adds the given jar files to the system class loader. Jar files already added are skipped; jar files that do
	 * not exist are logged and skipped.
	 * 
	 * @param jars
	 *            paths of the jar files
	 * @return true if every jar is now in the system class loader, false if any of them is not
	 */
	public static synchronized boolean addJarsToSystemClassLoader(List<String> jars) {
		if (jars == null || jars.isEmpty()) {
			CloneLogger.logTrace("CLONE-22158-TRC");
			return true;
		}
		CloneLogger.logTrace("CLONE-22161-TRC", new Object[] { String.join("\n", jars) });

		if (instrumentation == null && !(ClassLoader.getSystemClassLoader() instanceof URLClassLoader)) {
			CloneLogger.logTraceMessage("No instrumentation is available and the system class loader "
					+ ClassLoader.getSystemClassLoader() + " is not a URLClassLoader, so no jar can be added to it.");
			CloneLogger.logTrace("CLONE-22163-TRC");
			return false;
		}

		boolean status = true;
		for (String jar : jars) {
			File jarFile = StringUtil.isEmpty(jar) ? null : new File(jar);
			if (jarFile == null || !jarFile.isFile()) {
				CloneLogger.logTrace("CLONE-22040-TRC", new Object[] { jar });
				status = false;
				continue;
			}
			String jarPath = getCanonicalPath(jarFile);
			if (addedJars.contains(jarPath)) {
				CloneLogger.logTraceMessage("Jar " + jarPath + " is already added to system class loader.");
				continue;
			}
			CloneLogger.logTrace("CLONE-22287-TRC", new Object[] { jarPath });
			if (appendToSystemClassLoader(new File(jarPath))) {
				addedJars.add(jarPath);
			} else {
				status = false;
			}
		}

		if (status) {
			CloneLogger.logTrace("CLONE-22162-TRC");
		} else {
			CloneLogger.logTrace("CLONE-22163-TRC");
		}
		return status;
	}

	/**
	 * Adds the jdbc driver jars shipped with the Oracle home (ojdbc, MySQL connector, DataDirect drivers, JD Edwards
	 * World driver) to the system class loader. Drivers that are not installed in the Oracle home are skipped.
	 * 
	 * @param oracleHome
	 *            the Oracle home
	 */
	public static void loadjdbcDriverJars_to_system_classloader(String oracleHome) {
		CloneLogger.logTrace("CLONE-22188-TRC", new Object[] { oracleHome });
		if (StringUtil.isEmpty(oracleHome)) {
			CloneLogger.logTrace("CLONE-22189-TRC", new Object[] { oracleHome, Boolean.FALSE });
			return;
		}

		List<String> relPaths = new ArrayList<String>();
		relPaths.add(getVersionedRelPath(oracleHome, JarConstants.JDBCDRIVER_OJDBC7_JAR_REL_PATH));
		relPaths.addAll(Arrays.asList(JDBC_DRIVER_JARS_REL_PATH));

		List<String> jars = new ArrayList<String>();
		for (String relPath : relPaths) {
			File jar = new File(oracleHome, relPath);
			if (jar.isFile()) {
				jars.add(jar.getPath());
			} else {
				CloneLogger.logTrace("CLONE-22040-TRC", new Object[] { jar.getPath() });
			}
		}

		boolean status = addJarsToSystemClassLoader(jars);
		CloneLogger.logTrace("CLONE-22189-TRC", new Object[] { oracleHome, Boolean.valueOf(status) });
	}

	/**
	 * Adds the OUI jars of an Oracle home (oui/modules/OraInstaller.jar and, when present, xmlparserv2.jar and
	 * installer-launch.jar) to the system class loader.
	 * 
	 * @param oracleHome
	 *            the Oracle home (or the directory the OUI binaries were extracted to)
	 * @param ifAlreadyLoadedReturn
	 *            if true and the OUI classes are already available, nothing is added
	 * @return true if the OUI jars are in the system class loader (or the OUI classes are available)
	 */
	public static synchronized boolean addOnlyOUIJarsToSystemClassLoader(String oracleHome, boolean ifAlreadyLoadedReturn) {
		CloneLogger.logTrace("CLONE-22167-TRC", new Object[] { oracleHome });
		if (ifAlreadyLoadedReturn && areClassesAvailable(OUI_CLASSES_REQ_FOR_CONFIG)) {
			CloneLogger.logTrace("CLONE-22168-TRC", new Object[] { oracleHome, Boolean.TRUE });
			return true;
		}

		List<String> mandatoryJars = new ArrayList<String>();
		mandatoryJars.add(new File(oracleHome, JarConstants.OUI_ORAINSTALLER_JAR_REL_PATH).getPath());
		List<String> optionalJars = new ArrayList<String>();
		optionalJars.add(new File(oracleHome, JarConstants.XMLPARSERV2_JAR_REL_PATH).getPath());
		optionalJars.add(new File(oracleHome, JarConstants.OUI_INSTALLER_LAUNCH_JAR_REL_PATH).getPath());

		boolean status = addMandatoryAndOptionalJars(mandatoryJars, optionalJars);
		if (!status && areClassesAvailable(OUI_CLASSES_REQ_FOR_CONFIG)) {
			CloneLogger.logTraceMessage("OUI jars of " + oracleHome
					+ " were not added, but the OUI classes are already available in class path.");
			status = true;
		}
		if (!status) {
			CloneLogger.logInfo("CLONE-21306-INFO");
		}
		CloneLogger.logTrace("CLONE-22168-TRC", new Object[] { oracleHome, Boolean.valueOf(status) });
		return status;
	}

	/**
	 * Adds the engine jars of an Oracle home (oui/mw/common/framework/jlib/engine-nextgen.jar with the ojdl.jar and
	 * dms.jar it needs) to the system class loader.
	 * 
	 * @param oracleHome
	 *            the Oracle home (or the directory the engine binaries were extracted to)
	 * @param ifAlreadyLoadedReturn
	 *            if true and the engine classes are already available, nothing is added
	 * @return true if the engine jars are in the system class loader (or the engine classes are available)
	 */
	public static synchronized boolean addOnlyEngineJarsToSystemClassLoader(String oracleHome, boolean ifAlreadyLoadedReturn) {
		CloneLogger.logTrace("CLONE-22165-TRC", new Object[] { oracleHome });
		if (ifAlreadyLoadedReturn && areClassesAvailable(ENGINE_CLASSES_REQ_FOR_CONFIG)) {
			CloneLogger.logTrace("CLONE-22166-TRC", new Object[] { oracleHome, Boolean.TRUE });
			return true;
		}

		List<String> mandatoryJars = new ArrayList<String>();
		mandatoryJars.add(new File(oracleHome, JarConstants.ENGINE_JAR_REL_PATH).getPath());
		String ojdlRelPath = null;
		String dmsRelPath = null;
		try {
			ojdlRelPath = JarConstants.getOJDL_JAR_REL_PATH(oracleHome);
			dmsRelPath = JarConstants.getDMS_JAR_REL_PATH(oracleHome);
		} catch (RuntimeException e) {
			CloneLogger.logTraceMessage("Unable to find ojdl and dms jars under " + oracleHome + " : " + e.getMessage());
		}
		mandatoryJars.add(ojdlRelPath == null ? null : new File(oracleHome, ojdlRelPath).getPath());
		mandatoryJars.add(dmsRelPath == null ? null : new File(oracleHome, dmsRelPath).getPath());

		boolean status = addMandatoryAndOptionalJars(mandatoryJars, new ArrayList<String>());
		if (!status && areClassesAvailable(ENGINE_CLASSES_REQ_FOR_CONFIG)) {
			CloneLogger.logTraceMessage("Engine jars of " + oracleHome
					+ " were not added, but the engine classes are already available in class path.");
			status = true;
		}
		CloneLogger.logTrace("CLONE-22166-TRC", new Object[] { oracleHome, Boolean.valueOf(status) });
		return status;
	}

	/**
	 * Checks whether the OUI and engine classes needed to configure a cloned Oracle home can be loaded by the system
	 * class loader.
	 * 
	 * @return true if all of them can be loaded
	 */
	public static boolean isOUIAndEngineClassesReqForConfigAvailableInSysClassPath() {
		List<String> classes = new ArrayList<String>(Arrays.asList(OUI_CLASSES_REQ_FOR_CONFIG));
		classes.addAll(Arrays.asList(ENGINE_CLASSES_REQ_FOR_CONFIG));
		CloneLogger.logTrace("CLONE-22159-TRC", new Object[] { String.join("\n", classes) });
		boolean status = areClassesAvailable(classes.toArray(new String[0]));
		CloneLogger.logTrace("CLONE-22160-TRC", new Object[] { Boolean.valueOf(status) });
		return status;
	}

	/**
	 * Adds mandatory and optional jars: a missing optional jar is skipped, a missing mandatory jar makes the result
	 * false (the other jars are still added).
	 */
	private static boolean addMandatoryAndOptionalJars(List<String> mandatoryJars, List<String> optionalJars) {
		boolean status = true;
		List<String> jars = new ArrayList<String>();
		for (String jar : mandatoryJars) {
			if (jar != null && new File(jar).isFile()) {
				jars.add(jar);
			} else {
				CloneLogger.logTrace("CLONE-22040-TRC", new Object[] { jar });
				status = false;
			}
		}
		for (String jar : optionalJars) {
			if (new File(jar).isFile()) {
				jars.add(jar);
			} else {
				CloneLogger.logTraceMessage("Optional jar " + jar + " does not exist; it is not added.");
			}
		}
		return addJarsToSystemClassLoader(jars) && status;
	}

	/**
	 * Appends one jar to the system class loader through the instrumentation, or through URLClassLoader.addURL when
	 * there is no instrumentation.
	 */
	private static boolean appendToSystemClassLoader(File jar) {
		try {
			Instrumentation inst = instrumentation;
			if (inst != null) {
				inst.appendToSystemClassLoaderSearch(new JarFile(jar));
				return true;
			}
			ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
			if (systemClassLoader instanceof URLClassLoader) {
				Method addURL = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
				addURL.setAccessible(true);
				addURL.invoke(systemClassLoader, jar.toURI().toURL());
				return true;
			}
			CloneLogger.logTraceMessage("Unable to add " + jar + " to system class loader " + systemClassLoader
					+ " as it is not a URLClassLoader and no instrumentation is available.");
		} catch (Exception e) {
			CloneLogger.logTraceMessage("Unable to add " + jar + " to system class loader : " + e);
		}
		return false;
	}

	/**
	 * Checks whether all given classes can be loaded by the system class loader.
	 */
	private static boolean areClassesAvailable(String[] classNames) {
		ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
		for (String className : classNames) {
			try {
				Class.forName(className, false, systemClassLoader);
			} catch (ClassNotFoundException | LinkageError e) {
				CloneLogger.logTraceMessage("Class " + className + " is not available in class path : " + e);
				return false;
			}
		}
		return true;
	}

	/**
	 * Resolves the @VERSION@ identifier of a relative path under the Oracle home; returns the given relative path
	 * when it cannot be resolved.
	 */
	private static String getVersionedRelPath(String oracleHome, String relPath) {
		String resolved = null;
		try {
			resolved = JarVersionUtil.calculatePath(oracleHome, relPath);
		} catch (RuntimeException e) {
			CloneLogger.logTraceMessage("Unable to resolve " + relPath + " under " + oracleHome + " : " + e.getMessage());
		}
		return StringUtil.isEmpty(resolved) ? relPath : resolved;
	}

	private static String getCanonicalPath(File file) {
		try {
			return file.getCanonicalPath();
		} catch (IOException e) {
			return file.getAbsolutePath();
		}
	}
}
