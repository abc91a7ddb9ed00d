package oracle.as.t2p.framework.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * This class calculates and returns correct JAR file name with version for a given relative path pattern by looking into directory structure.<br>
 * <br>
 * For example get the name of the jar file for the given relative path pattern "ldap/apache-commons/commons-vfs/commons-vfs_@VERSION@.jar".
 */
public class JarVersionUtil {

	/**
	 * 
	 * @param relativePath
	 * @param startIndex
	 * @return integer value of index of first occurence of path separator from the given start index
	 */
	private static int getFirstIndexOfFSOrJS(String relativePath, int startIndex) {
		// On Unix File.separator is "/", so one search covers both. Elsewhere "\" and "/" are both
		// accepted and the nearer one after startIndex wins; -1 when neither occurs.
		int idx_fs = relativePath.indexOf(File.separator, startIndex);
		if (CloningConstants.isUnix) {
			return idx_fs;
		}
		// string matching on Windows --
		int idx_js = relativePath.indexOf("/", startIndex);
		if (-1 == idx_fs) {
			return idx_js;
		}
		if (-1 == idx_js) {
			return idx_fs;
		}
		if (idx_fs < idx_js) {
			return idx_fs;
		}
		return idx_js;
	}

	/**
	 * 
	 * @param relativePath
	 * @param startIndex
	 * @return integer value of index of last occurence of path separator from the start index
	 */
	private static int getLastIndexOfFSOrJS(String relativePath, int startIndex) {
		// Returns the separator nearest before startIndex, of either kind. It is -1 when there is
		// none, which makes everything up to the tag the name.
		int idx_fs = relativePath.lastIndexOf(File.separator, startIndex);
		if (CloningConstants.isUnix) {
			return idx_fs;
		}
		// string matching on Windows --
		int idx_js = relativePath.lastIndexOf("/", startIndex);
		if (-1 == idx_fs) {
			return idx_js;
		}
		if (-1 == idx_js) {
			return idx_fs;
		}
		if (idx_fs < idx_js) {
			return idx_js;
		}
		return idx_fs;
	}

	/**
	 * 
	 * @param basePath actual path Ex : C:/product928/wlserver , C:/app/product/11.2.0/dbhome_1
	 * 
	 * @param relativePath relative path pattern Ex: jlib/concurrent_@VERSION@ .jar
	 * 
	 * @return the actual path with version Ex: jlib/concurrent9.2.jar
	 */
	public static String calculatePath(String basePath, String relativePath) {

		// Returns the input unchanged when it is empty or has no @VERSION@, but null when a
		// pattern with @VERSION@ cannot be resolved to an existing path.
		if (StringUtil.isAnyStringInvalid(basePath, relativePath)) {
			CloneLogger.logTraceMessage("Either basepath or relative path is empty. So returning same relative path.");
			return relativePath;
		}
		if (!relativePath.contains("@VERSION@")) {
			CloneLogger.logTraceMessage("Relative path does not contain default version identifier String @VERSION@ . So returning same relative path.");
			return relativePath;
		}
		return calculatePath(basePath, relativePath, "@VERSION@");
	}

	private static String calculatePath(String basePath, String relativePath, String version_identifier) {
		return calculatePath(basePath, relativePath, relativePath, version_identifier, null);
	}

	/**
	 * 
	 * Resolves only the first version identifier found in the given relative path and then calls itself recursively
	 * until no version identifier is left, so paths with several version identifiers are handled.
	 * 
	 * @param basePath
	 *            ex: C:/product928/wlserver/
	 * @param relative_path_orig
	 *            the relative path pattern given to the public method
	 * @param relativePath
	 *            corresponds to current relative path from recursive calls
	 * @param version_identifier
	 *            example @VERSION@
	 * @param excludePath
	 *            any sub directory leads to invalid path
	 * @return actual JAR file name for the given relative path pattern Ex: jlib/concurrent9.2.jar
	 */
	private static String calculatePath(String basePath, String relative_path_orig,
							String relativePath,
							String version_identifier,
							List<String> excludePath) {
		// The exclude list is shared by all recursive calls. Each dead end adds one absolute path,
		// and meeting an already excluded path returns null, which bounds the recursion.
		if (excludePath == null) {
			excludePath = new ArrayList<String>();
		}

		if (StringUtil.isAnyStringInvalid(basePath, relativePath, version_identifier)) {
			CloneLogger.logTraceMessage("Either basepath or relative path or version identifier is empty. So returning same.");
			return relativePath;
		}

		if (relativePath.contains(version_identifier)) {
			CloneLogger.logFinestMessage("Calculating actual relative path for " + relativePath + " using base directory " + basePath);

			StringBuilder sb_rel_path = new StringBuilder("");

			// For "jlib/concurrent_@VERSION@.jar" the prefix is "jlib/", the segment is
			// "concurrent_@VERSION@.jar", and "concurrent_" is searched for under basePath/jlib.
			// The whole segment is then replaced by the name found.
			int idx_version = relativePath.indexOf(version_identifier);
			int idx_last_sep_bf_version = getLastIndexOfFSOrJS(relativePath, idx_version);
			sb_rel_path.append(relativePath.substring(0, idx_last_sep_bf_version + 1));

			int idx_first_sep_af_version = getFirstIndexOfFSOrJS(relativePath, idx_version);
			if (-1 == idx_first_sep_af_version) {
				idx_first_sep_af_version = relativePath.length();
			}

			String name_with_version_tag = relativePath.substring(idx_last_sep_bf_version + 1, idx_first_sep_af_version);

			String name_before_version_tag = relativePath.substring(idx_last_sep_bf_version + 1, idx_version);

			boolean isItForJarFile = false;
			// Only a segment ending in ".jar" is matched against files; any other segment is
			// matched against directories, and only directories honour the exclude list.
			if (name_with_version_tag.endsWith(".jar")) {
				isItForJarFile = true;
			}
			String parentPath = new File(basePath, sb_rel_path.toString()).getPath();
			String name_with_version = getLatestVersion(parentPath, name_before_version_tag, isItForJarFile,
								excludePath);

			if (StringUtil.isEmpty(name_with_version)) {
				CloneLogger.logTraceMessage("Unable to find correct name with version from " + parentPath
																+ "  whose name starts with " + name_before_version_tag);
				// find any alternative sub directory(s) if any.
				if (excludePath.contains(new File(parentPath).getAbsolutePath())) {
					// it means no resolution found. Log a message and return null.
					CloneLogger.logTraceMessage("Unable to find correct name with version from " + basePath + " and relative path " + relative_path_orig);
					return null;
				}
				// Resolution restarts from the original pattern so that an earlier directory
				// choice leading here can be passed over next time.
				CloneLogger.logTraceMessage("Adding " + parentPath + " to exclude list. Calculating path once again ...");
				excludePath.add(new File(parentPath).getAbsolutePath());
				// return recursively by excluding parent path
				return calculatePath(basePath, relative_path_orig, relative_path_orig, version_identifier, excludePath);
			}

			sb_rel_path.append(name_with_version);

			if (idx_first_sep_af_version < relativePath.length()) {
				sb_rel_path.append(relativePath.substring(idx_first_sep_af_version));
			}
			String relativePath_new = sb_rel_path.toString();
			// Each call resolves only the leftmost tag; the recursion handles the remaining ones.
			return calculatePath(basePath, relative_path_orig, relativePath_new, version_identifier, excludePath);
		} else {
			// Once no tag is left, the assembled path must exist; otherwise it is excluded and
			// resolution starts over from the original pattern.
			if (!new File(basePath, relativePath).exists()) {
				CloneLogger.logTraceMessage("Final returning relative path " + relativePath + " does not exist wrt to basepath " + basePath);
				// find any alternative sub directory(s) if any.
				if (excludePath.contains(new File(basePath, relativePath).getAbsolutePath())) {
					// it means no resolution found. Log a message and return null.
					CloneLogger.logTraceMessage("Unable to find correct name with version from " + basePath + " and relative path " + relative_path_orig);
					return null;
				}
				CloneLogger.logTraceMessage("Adding " + new File(basePath, relativePath) + " to exclude list. Calculating path once again ...");
				excludePath.add(new File(basePath, relativePath).getAbsolutePath());
				// return recursively by excluding parent path
				return calculatePath(basePath, relative_path_orig, relative_path_orig, version_identifier, excludePath);
			}
			CloneLogger.logTraceMessage("Final returning relative path " + relativePath + " exists wrt to basepath " + basePath);
			return relativePath;
		}
	}

	/**
	 * Returns null when baseLocation is not a directory or nothing qualifies, and an empty name
	 * unchanged. A file named exactly name plus ".jar", or a directory named exactly name, wins
	 * without any version comparison.
	 */
	private static String getLatestVersion(final String baseLocation, String name, boolean isItForJarFile, List<String> excludeDirList) {
		if (baseLocation == null) {
			throw new IllegalArgumentException("Base Location can not be null");
		}
		if (!FileUtil.isDirExist(baseLocation)) {
			CloneLogger.logTraceMessage("Base Location " + baseLocation + " does not exist.");
			return null;
		}
		if (StringUtil.isEmpty(name)) {
			return name;
		}
		final File baseDir = new File(baseLocation);
		Vector<String> availableVersions = new Vector<String>();
		String[] contents = baseDir.list();
		// before we go for version specific names, first find a default jar name without any version
		String name_with_jar_at_end = name + ".jar";
		if (null != contents && contents.length > 0) {
			for (int i = 0; i < contents.length; i++) {
				String fileName = contents[i];
				// to get only the files or sub dir start with specific name.
				if (!fileName.startsWith(name)) {
					continue;
				}
				if (isItForJarFile) {
					if (!fileName.endsWith(".jar")) {
						continue;
					}
					if (new File(baseDir, fileName).isFile()) {
						if (name_with_jar_at_end.equals(fileName)) {
							// return just default jar name, no need to find the version.
							return fileName;
						}
						// The rest of the name after the prefix is the version. It counts only if
						// its first character, or the one after a leading "_", is a digit:
						// "objects_2.1.jar" gives "_2.1", while "objects-old.jar" is skipped.
						String version = fileName.substring(name.length());
						// example : source file name objects.jar , as destination name objects13.jar
						// If destination file name objects.jar is not present then ..
						// name --> objects and version --> 13.jar
						version = version.replace(".jar", "");
						try {
							String firstChar = version.substring(0, 1);
							if (version.startsWith("_")) {
								firstChar = version.substring(1, 2);
							}
							Integer.parseInt(firstChar);
							availableVersions.add(version);
						} catch (Exception e) {
							// not a version number, skip this file
						}
					}// is a file
				} else {
					// it must be a directory
					if (!(new File(baseDir, fileName).isDirectory())) {
						continue;
					}
					if (isDirInExludeList(excludeDirList, new File(baseDir, fileName).getAbsolutePath())) {
						CloneLogger.logTraceMessage("Directory " + new File(baseDir, fileName)
																		+ " is in exclude list. Checking another directory if any ...");
					} else {
						CloneLogger.logFinestMessage("Directory " + new File(baseDir, fileName) + " is not in exclude list.");
						if (name.equals(fileName)) {
							// return just default directory name, no need to find the version.
							return fileName;
						}
						String version = fileName.substring(name.length());
						try {
							String firstChar = version.substring(0, 1);
							if (version.startsWith("_")) {
								firstChar = version.substring(1, 2);
							}
							Integer.parseInt(firstChar);
							availableVersions.add(version);
						} catch (Exception e) {
							// not a version number, skip this directory
						}
					} // not in exclude list
				}// is a directory
			}// for all the files and or dir in contents array
		}// contents > 0

		int size = availableVersions.size();
		if (size < 1) {
			CloneLogger.logTraceMessage("Unable to find any file under " + baseLocation + " whose name starts with " + name + " and has some version number.");
			return null;
		}
		String latestVersion = null;
		String latestVersion_for_compare = null;
		if (size > 0) {
			latestVersion = availableVersions.get(0);
			latestVersion_for_compare = latestVersion;
			for (int i = 1; i < size; i++) {
				String version = availableVersions.get(i);
				String version_for_compare = version;
				latestVersion_for_compare = latestVersion;
				// A leading "_" is ignored when comparing but kept in the returned name. On equal
				// versions the first one listed stays, and File.list gives no order guarantee.
				if (latestVersion.startsWith("_")) {
					latestVersion_for_compare = latestVersion.substring(1);
				}
				if (version.startsWith("_")) {
					version_for_compare = version.substring(1);
				}
				if (isGreater(latestVersion_for_compare, version_for_compare) == 1) {
					latestVersion = version;
				}
			}
		}

		// The name and ".jar" are put back around the chosen version, e.g. "objects" + "13" +
		// ".jar".
		if (StringUtil.isNotEmpty(latestVersion)) {
			// append name and suffix (if any)
			if (isItForJarFile) {
				return name + latestVersion + ".jar";
			}
			return name + latestVersion;
		}
		return null;
	}

	/**
	 * 
	 * @param unit1
	 * @param unit2
	 * @return 1 if unit2 is greater. -1 if unit1 is greater. 0 if both are equal
	 */
	public static int isGreater(String unit1, String unit2) {

		// Each unit is split into leading digits and the rest. When the numbers are equal, a
		// missing rest is the smaller. A shared first character (ignoring case) is stripped and
		// the remainders compared again. "2.10" against "2.9" reaches "10" against "9" and returns
		// -1. Digit runs beyond int range, or none at all, count as 0.
		String intPart1 = null, intPart2 = null, charPart1 = null, charPart2 = null;
		int int1 = 0, int2 = 0;

		for (int i = 0; i < unit1.length(); i++) {
			if (!Character.isDigit(unit1.charAt(i))) {
				// unit1 contains both integer and character
				intPart1 = unit1.substring(0, i);
				charPart1 = unit1.substring(i);
				break;
			}
		}
		if (intPart1 == null && charPart1 == null) {
			// its only a integer based unit
			intPart1 = unit1;
		}

		for (int i = 0; i < unit2.length(); i++) {
			if (!Character.isDigit(unit2.charAt(i))) {
				intPart2 = unit2.substring(0, i);
				charPart2 = unit2.substring(i);
				break;
			}
		}
		if (intPart2 == null && charPart2 == null) {
			// its only a integer based unit
			intPart2 = unit2;
		}

		try {
			int1 = Integer.parseInt(intPart1);
		}
		catch (Exception e) {
			int1 = 0; // if integer not present, assigning the value as 0
		}

		try {
			int2 = Integer.parseInt(intPart2);
		}
		catch (Exception e) {
			int2 = 0; // if integer not present, assigning the value as 0
		}

		// comparing integers
		if (int2 > int1) {
			return 1;
		} else {
			if (int2 < int1) {
				return -1;
			}
			// if the integer values are equal, we move to comparison of the alphabetical part
			else {
				if (charPart1 == null && charPart2 == null) {
					return 0;
				} else {
					if ((charPart1 == null) && (charPart2 != null)) {
						return 1;
					} else {
						if ((charPart2 == null) && (charPart1 != null)) {
							return -1;
						} else {
							if (Character.toLowerCase(charPart1.charAt(0)) == Character.toLowerCase(charPart2.charAt(0))) {
								// same leading character, compare the remaining parts so numbers are compared as numbers
								return isGreater(charPart1.substring(1), charPart2.substring(1));
							} else if (charPart1.toLowerCase().compareTo(charPart2.toLowerCase()) == 0) {
								return 0;
							} else {
								// Differing characters compare by lower-case text order, so "2a"
								// counts as newer than "2.1".
								if (charPart1.toLowerCase().compareTo(charPart2.toLowerCase()) > 0) {
									return -1;
								} else {
									return 1;
								}
							}
						}
					}
				}
			}
		}
	}

	private static boolean isDirInExludeList(List<String> excludeList, String dirPath) {
		if (excludeList == null || excludeList.isEmpty()) {
			return false;
		}
		CloneLogger.logFinestMessage("Checking if " + dirPath + " need to be excluded or not ");
		for (String excludePath : excludeList) {
			// File.equals compares path names without touching the disk: case-insensitively on
			// Windows, case-sensitively on Unix.
			if (new File(excludePath).equals(new File(dirPath))) {
				return true;
			}
			if (FileUtil.isFileAChildOfFileB(new File(excludePath), new File(dirPath))) {
				return true;
			}
		}
		return false;
	}

	
}
