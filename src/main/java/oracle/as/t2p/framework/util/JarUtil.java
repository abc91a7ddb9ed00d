package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.sdk.util.FileUtil;

/**
 * Adds files and directories to an archive being written, and extracts entries from an
 * archive.
 * <p>
 * An archive entry point is the directory inside the archive under which content is placed,
 * e.g. "&lt;sourceid&gt;/REPOSITORY/configplans" or "ouienginebinary/oui/". It may use
 * File.separator or "/" and may carry a leading or trailing separator; an empty entry point
 * is the root of the archive. Entry names always use "/". Only file entries are written.
 * <p>
 * The extraction is done by {@link JarUtilExtract}.
 */
public class JarUtil {
	private static final String JS = "/";
	private static final int BUFF_LEN = 2048;

	private final JarUtilExtract jarUtilExtract = new JarUtilExtract();

	/**
	 * Adds a file to the archive as "&lt;archiveEntryPoint&gt;/&lt;file name&gt;".
	 *
	 * @param jarOutputStream the archive being written
	 * @param filePath path of the file to add
	 * @param archiveEntryPoint directory inside the archive; empty for the archive root
	 * @throws IOException if the stream is null, the file is not a readable file or writing fails
	 */
	public void addFileToJar(JarOutputStream jarOutputStream, String filePath, String archiveEntryPoint)
		throws IOException {
		checkJarOutputStream(jarOutputStream);
		CloneLogger.logTrace("CLONE-22061-TRC", new Object[] { archiveEntryPoint });

		File file = new File(filePath);
		if (!file.isFile() || !file.canRead()) {
			throw new FileNotFoundException(ResourceUtil.getMessage("CLONE-21054-INFO", new Object[] { filePath }));
		}

		writeEntry(jarOutputStream, file, getEntryName(archiveEntryPoint, file.getName()));
	}

	/**
	 * Adds the content of a directory, recursively, to the archive: each file is added as
	 * "&lt;archiveEntryPoint&gt;/&lt;path of the file relative to the directory&gt;". Files that
	 * can not be read are reported and skipped.
	 *
	 * @param jarOutputStream the archive being written
	 * @param dirPath path of the directory whose content is added
	 * @param archiveEntryPoint directory inside the archive; empty for the archive root
	 * @throws IOException if the stream is null, the directory does not exist or writing fails
	 */
	public void addDirToJar(JarOutputStream jarOutputStream, String dirPath, String archiveEntryPoint)
		throws IOException {
		checkJarOutputStream(jarOutputStream);
		CloneLogger.logTrace("CLONE-22061-TRC", new Object[] { archiveEntryPoint });

		File dir = new File(dirPath);
		if (!dir.isDirectory()) {
			throw new FileNotFoundException(ResourceUtil.getMessage("CLONE-21054-INFO", new Object[] { dirPath }));
		}

		addDirContentToJar(jarOutputStream, dir, getEntryName(archiveEntryPoint, ""));
	}

	/**
	 * Adds a list of files to the archive, each as "&lt;archiveEntryPoint&gt;/&lt;path of the
	 * file relative to parentDir&gt;", e.g. jars of an Oracle Home placed under
	 * "ouienginebinary/" with their Oracle Home relative paths.
	 *
	 * @param jarOutputStream the archive being written
	 * @param parentDir directory the file paths are relative to in the archive
	 * @param filePaths paths of the files to add; each must lie under parentDir
	 * @param archiveEntryPoint directory inside the archive; empty for the archive root
	 * @throws IOException if the stream is null, a file is not a readable file under parentDir or
	 *             writing fails
	 */
	public void addListOfFilesAfterParentDirToJar(JarOutputStream jarOutputStream, String parentDir,
		List<String> filePaths, String archiveEntryPoint) throws IOException {
		checkJarOutputStream(jarOutputStream);
		CloneLogger.logTrace("CLONE-22061-TRC", new Object[] { archiveEntryPoint });

		if (filePaths == null) {
			return;
		}

		for (String filePath : filePaths) {
			File file = new File(filePath);
			String relativePath = FileUtil.getRemaningPath(filePath, parentDir);
			if (!file.isFile() || !file.canRead() || StringUtil.isEmpty(relativePath)) {
				CloneLogger.logTraceMessage("File " + filePath + " is not a readable file under " + parentDir);
				throw new FileNotFoundException(ResourceUtil.getMessage("CLONE-21054-INFO", new Object[] { filePath }));
			}

			writeEntry(jarOutputStream, file, getEntryName(archiveEntryPoint, relativePath));
		}
	}

	/**
	 * Extracts from the archive the first file whose entry name lies under the source id and the
	 * search string and ends with the exact file name.
	 *
	 * @param jarFilePath path of the archive
	 * @param sourceId actual source id of the component (first part of the entry names); may be empty
	 * @param searchString part of the entry name after the source id, e.g. "REPOSITORY/configplans"; may be empty
	 * @param fileNameToBeExtract the file name (or trailing part of the entry name) to extract
	 * @param targetLoc target directory (the file keeps its name) or target file path
	 * @return the path of the extracted file, or null if nothing was extracted
	 * @throws Exception if reading the archive or writing the file fails
	 */
	public String extractExactFileNameToTargetLoc(String jarFilePath, String sourceId, String searchString,
		String fileNameToBeExtract, String targetLoc) throws Exception {
		return jarUtilExtract.extractExactFileNameToTargetLoc(jarFilePath, sourceId, searchString,
			fileNameToBeExtract, targetLoc);
	}

	/**
	 * Extracts from the archive the first file whose entry name contains the given string.
	 *
	 * @param jarFilePath path of the archive
	 * @param entryNameToBeExtracted string the entry name must contain, e.g. "moveplan.xml"
	 * @param targetLoc target directory (the entry keeps its archive path below it) or target file path
	 * @return the path of the extracted file, or null if nothing was extracted
	 * @throws Exception if reading the archive or writing the file fails
	 */
	public String extractJarEntryToTargetLoc(String jarFilePath, String entryNameToBeExtracted, String targetLoc)
		throws Exception {
		return jarUtilExtract.extractJarEntryToTargetLoc(jarFilePath, entryNameToBeExtracted, targetLoc);
	}

	/**
	 * Extracts from the archive the first file whose entry name contains the given string into
	 * the T2P temporary location.
	 *
	 * @param jarFilePath path of the archive
	 * @param entryNameToBeExtracted string the entry name must contain, e.g. "CLONE_ALL_SRCID_MAP_FILE"
	 * @return the path of the extracted file, or null if nothing was extracted or extraction failed
	 */
	public String extractJarEntryToTmpLoc(String jarFilePath, String entryNameToBeExtracted) {
		return jarUtilExtract.extractJarEntryToTmpLoc(jarFilePath, entryNameToBeExtracted);
	}

	/**
	 * Extracts all files whose entry names contain the source id (and, after it, the search
	 * string) to the target directory; the part of each entry name after them becomes the path
	 * below the target directory. With an empty source id the whole archive is extracted.
	 *
	 * @param archiveFileLoc path of the archive
	 * @param sourceId actual source id, or another string the entry names must contain; may be empty
	 * @param searchString part of the entry name after the source id, e.g. "REPOSITORY/MDS"; may be empty
	 * @param targetLoc target directory
	 * @return true if files were extracted; false if the archive is invalid or, with a source id,
	 *         no entry matched
	 * @throws Exception if reading the archive or writing the files fails
	 */
	public boolean extractJar_srcid_searchString(String archiveFileLoc, String sourceId, String searchString,
		String targetLoc) throws Exception {
		return jarUtilExtract.extractJar_srcid_searchString(archiveFileLoc, sourceId, searchString, targetLoc);
	}

	private static void checkJarOutputStream(JarOutputStream jarOutputStream) throws IOException {
		if (jarOutputStream == null) {
			CloneLogger.logTrace("CLONE-22053-TRC");
			throw new IOException(ResourceUtil.getMessage("CLONE-22053-TRC"));
		}
	}

	private void addDirContentToJar(JarOutputStream jarOutputStream, File dir, String entryPrefix) throws IOException {
		File[] children = dir.listFiles();
		if (children == null) {
			CloneLogger.logInfo("CLONE-21054-INFO", new Object[] { dir.getPath() });
			return;
		}

		for (File child : children) {
			String entryName = entryPrefix.isEmpty() ? child.getName() : entryPrefix + JS + child.getName();
			if (child.isDirectory()) {
				addDirContentToJar(jarOutputStream, child, entryName);
			} else if (child.isFile() && child.canRead()) {
				writeEntry(jarOutputStream, child, entryName);
			} else {
				CloneLogger.logInfo("CLONE-21054-INFO", new Object[] { child.getPath() });
			}
		}
	}

	/**
	 * Joins the entry point and a "/" separated relative path into an entry name.
	 */
	private static String getEntryName(String archiveEntryPoint, String relativePath) {
		String entryPoint = archiveEntryPoint == null ? "" : archiveEntryPoint.replace(File.separatorChar, '/');
		while (entryPoint.startsWith(JS)) {
			entryPoint = entryPoint.substring(1);
		}
		while (entryPoint.endsWith(JS)) {
			entryPoint = entryPoint.substring(0, entryPoint.length() - 1);
		}

		if (entryPoint.isEmpty()) {
			return relativePath;
		}
		return relativePath.isEmpty() ? entryPoint : entryPoint + JS + relativePath;
	}

	private static void writeEntry(JarOutputStream jarOutputStream, File file, String entryName) throws IOException {
		JarEntry jarEntry = new JarEntry(entryName);
		jarEntry.setTime(file.lastModified());
		jarOutputStream.putNextEntry(jarEntry);

		try (FileInputStream in = new FileInputStream(file)) {
			byte[] buff = new byte[BUFF_LEN];
			int len;
			while ((len = in.read(buff)) > 0) {
				jarOutputStream.write(buff, 0, len);
			}
		} finally {
			jarOutputStream.closeEntry();
		}
	}
}
