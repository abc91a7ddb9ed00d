package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the T2P plug-in registration files of an Oracle home.
 * <p>
 * Layout: an Oracle home holds product directories as its direct children (<code>oracle_common</code>,
 * <code>soa</code>, ...). A product that brings T2P plug-ins keeps their registration files in
 * <code>&lt;productHome&gt;/plugins/t2p/</code>; every <code>*.xml</code> file directly in that directory is a
 * registration file (root element <code>componentRegistrationPlan</code>), for example
 * <code>&lt;ORACLE_HOME&gt;/soa/plugins/t2p/soa-t2p-registration.xml</code>. The <code>jarLocation</code> and
 * <code>jarDependency</code> entries of a registration file are paths relative to its product home.
 * <p>
 * Why this layout: CloningFrameworkClassLoader looks for the registration files per product directory and resolves
 * the plug-in jars relative to that product directory; product directories already keep plug-ins under
 * <code>plugins/</code> (JarConstants: <code>soa/plugins/jdeveloper/...</code>); and "t2p" names the kind of plug-in.
 */
public class T2PRegistrationFileUtil {
	/** Directory, relative to a product home, that holds the T2P registration files. */
	private static final String T2P_REGISTRATION_DIR_REL_PATH = "plugins" + File.separator + "t2p";

	private static final FileFilter REGISTRATION_FILE_FILTER = new FileFilter() {
		public boolean accept(File file) {
			return file.isFile() && file.getName().toLowerCase().endsWith(".xml");
		}
	};

	/**
	 * Returns the product directories of the Oracle home that have at least one T2P registration file.
	 * 
	 * @param oracleHome
	 *            the Oracle home
	 * @return product directories, sorted by name; empty if there are none
	 */
	public static List<File> getProdDirsHavingT2P(File oracleHome) {
		List<File> prodDirs = new ArrayList<File>();
		File[] children = oracleHome == null ? null : oracleHome.listFiles();
		if (children == null) {
			CloneLogger.logTraceMessage("Oracle home " + oracleHome + " is not a readable directory.");
			return prodDirs;
		}
		Arrays.sort(children);
		for (File child : children) {
			if (child.isDirectory() && !getT2PRegistrationFilesFromProdHome(child).isEmpty()) {
				prodDirs.add(child);
			}
		}
		return prodDirs;
	}

	/**
	 * Returns the T2P registration files of one product home: the <code>*.xml</code> files in
	 * <code>&lt;prodHome&gt;/plugins/t2p</code>.
	 * 
	 * @param prodHome
	 *            the product home
	 * @return registration files, sorted by name; empty if there are none
	 */
	public static List<File> getT2PRegistrationFilesFromProdHome(File prodHome) {
		List<File> registrationFiles = new ArrayList<File>();
		if (prodHome == null) {
			return registrationFiles;
		}
		File[] files = new File(prodHome, T2P_REGISTRATION_DIR_REL_PATH).listFiles(REGISTRATION_FILE_FILTER);
		if (files != null) {
			Arrays.sort(files);
			registrationFiles.addAll(Arrays.asList(files));
		}
		return registrationFiles;
	}

	/**
	 * Returns the T2P registration files of all product homes of the Oracle home.
	 * 
	 * @param oracleHome
	 *            the Oracle home
	 * @return registration files; empty if there are none
	 */
	public static List<File> getT2PRegistrationFilesFromOracleHome(File oracleHome) {
		List<File> registrationFiles = new ArrayList<File>();
		for (File prodHome : getProdDirsHavingT2P(oracleHome)) {
			registrationFiles.addAll(getT2PRegistrationFilesFromProdHome(prodHome));
		}
		return registrationFiles;
	}
}
