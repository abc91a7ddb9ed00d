package oracle.as.t2p.framework.cloner.binary.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.constants.T2PSystemPropertiesConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.PatternUtil;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * JarUtilArchiveForOracleHome writes an Oracle Home into the archive of a
 * copyBinary run, under an entry point oraclehomes/&lt;actual source id&gt;/.
 * <p>
 * Every archived file and directory gets an entry &lt;entry point&gt;&lt;path relative to
 * the Oracle Home&gt; (directories ending with /). An archive keeps no permission
 * and no symbolic link, so the control files that pasteBinary reads are written
 * under &lt;entry point&gt;clone/ :
 * <ul>
 * <li>CloningService_OH_All_File_Path: a line ORACLE_HOME/&lt;path&gt; per archived file and directory;</li>
 * <li>CloningService_OH_EachFile_Permission (Unix): the permission script of the archived files and
 * directories, see {@link PermissionUtilForOracleHome};</li>
 * <li>CloningService_OH_All_Symlink_file (Unix, when there are links): a line
 * ORACLE_HOME/&lt;link&gt; -&gt; &lt;canonical target&gt; per symbolic link, the target starting
 * with ORACLE_HOME when it lies inside the Oracle Home;</li>
 * <li>CloningService_OH_All_NoReadAccess_file (Unix, when there are such files): a line
 * ORACLE_HOME/&lt;path&gt; per file left out because it could not be read.</li>
 * </ul>
 * Paths in the control files use the file separator of the platform. A path is
 * left out when its Oracle Home relative path, with a leading file separator,
 * fully matches one of the exclude patterns.
 */
public class JarUtilArchiveForOracleHome
{
	/** Directory of the control files, relative to the Oracle Home. */
	public static final String CLONE_DIR = "clone";
	/** Control file listing the archived paths. */
	public static final String ALL_FILE_PATH_FILE = "CloningService_OH_All_File_Path";
	/** Control file holding the permission script. */
	public static final String PERMISSION_FILE = "CloningService_OH_EachFile_Permission";
	/** Control file listing the symbolic links. */
	public static final String SYMLINK_FILE = "CloningService_OH_All_Symlink_file";
	/** Control file listing the files that could not be read. */
	public static final String NO_READ_ACCESS_FILE = "CloningService_OH_All_NoReadAccess_file";

	private static final String ORACLE_HOME = PermissionUtilForOracleHome.ORACLE_HOME_PLACEHOLDER;
	private static final String fs = File.separator;
	private static final String JS = "/";
	private static final int BUFFER_SIZE = 8192;

	private final Set<String> writtenEntries = new HashSet<String>();
	private final byte[] buffer = new byte[BUFFER_SIZE];

	private File oracleHome;
	private String entryPoint;
	private List<String> excludePatterns;
	private final List<String> allFilePaths = new ArrayList<String>();
	private final Set<String> archivedAbsolutePaths = new LinkedHashSet<String>();
	private final List<String> symlinkEntries = new ArrayList<String>();
	private final List<String> noReadAccessPaths = new ArrayList<String>();
	private final List<String> invalidPaths = new ArrayList<String>();
	private int totalCount = 0;
	private int excludedCount = 0;
	private int fileCount = 0;
	private int emptyDirCount = 0;
	private int nonEmptyDirCount = 0;
	private long totalSize = 0;

	/**
	 * Writes an Oracle Home and its control files into the archive.
	 *
	 * @param jos the archive
	 * @param oracleHome the Oracle Home
	 * @param productDirs the top level directories of the Oracle Home to archive; the top level files are
	 *            always archived, and so are the top level directories named in the system property
	 *            oracle.t2p.copybinary.include.top.dir.names (comma separated)
	 * @param entryPoint the entry point of the Oracle Home in the archive (oraclehomes/&lt;actual source id&gt;/)
	 * @param excludePatternCsv comma separated regular expressions of the paths to leave out
	 * @param excludePatternOverrideCsv when not empty, the comma separated regular expressions used instead
	 *            of excludePatternCsv
	 * @throws Exception if the Oracle Home or a control file cannot be archived
	 */
	public void addOracleHomeToArchive(JarOutputStream jos, File oracleHome, List<File> productDirs, String entryPoint,
			String excludePatternCsv, String excludePatternOverrideCsv) throws Exception
	{
		long time_start = System.currentTimeMillis();
		CloneLogger.logInfo("CLONE-21048-INFO");

		this.oracleHome = oracleHome.getCanonicalFile();
		this.entryPoint = StringUtil.replaceFSbyJSAndAppendJS(entryPoint, true);
		CloneLogger.logTrace("CLONE-22061-TRC", new Object[] {this.entryPoint});

		CloneLogger.logTrace("CLONE-22055-TRC");
		String excludePatternCsv_final = StringUtil.isNotEmpty(excludePatternOverrideCsv) ? excludePatternOverrideCsv : excludePatternCsv;
		excludePatterns = splitCsv(excludePatternCsv_final);
		CloneLogger.logTrace("CLONE-22054-TRC", new Object[] {excludePatterns});

		Set<String> topDirNames = new HashSet<String>();
		if (productDirs != null)
		{
			for (File productDir : productDirs)
			{
				topDirNames.add(productDir.getName());
			}
		}
		topDirNames.addAll(splitCsv(System.getProperty(T2PSystemPropertiesConstants.ENV_PROP_T2P_COPYBINARY_INCLUDE_TOP_DIRS)));

		CloneLogger.logTrace("CLONE-22057-TRC");
		archivedAbsolutePaths.add(this.oracleHome.getPath());
		File[] topLevel = this.oracleHome.listFiles();
		if (topLevel == null)
		{
			throw new IOException(ResourceUtil.getMessage("CLONE-21054-INFO", this.oracleHome));
		}
		Arrays.sort(topLevel);
		for (File child : topLevel)
		{
			Path path = child.toPath();
			if (Files.isDirectory(path) && !Files.isSymbolicLink(path) && !topDirNames.contains(child.getName()))
			{
				CloneLogger.logTraceMessage("Top level directory " + child + " is not a product directory, so it will not be archived.");
				continue;
			}
			addPath(jos, child, child.getName());
		}

		CloneLogger.logTrace("CLONE-22058-TRC", new Object[] {totalCount, noReadAccessPaths.size(), symlinkEntries.size(),
				excludePatternCsv_final, excludePatterns, fileCount, emptyDirCount, nonEmptyDirCount, invalidPaths.size()});
		CloneLogger.logInfo("CLONE-21053-INFO", new Object[] {this.oracleHome, String.format("%.3f", totalSize / 1E09)});
		if (!invalidPaths.isEmpty())
		{
			CloneLogger.logTrace("CLONE-21049-INFO");
			CloneLogger.logTraceMessage(StringUtil.getAllElementsInAString(invalidPaths.toArray(new String[0]), "\n"));
		}
		if (!noReadAccessPaths.isEmpty())
		{
			CloneLogger.logTrace("CLONE-21050-INFO");
			CloneLogger.logTraceMessage(StringUtil.getAllElementsInAString(noReadAccessPaths.toArray(new String[0]), "\n"));
		}

		addControlFiles(jos);

		CloneLogger.logInfo("CLONE-21056-INFO", new Object[] {(System.currentTimeMillis() - time_start) / 1000});
	}

	/**
	 * Writes one file into the archive, under the entry point followed by its
	 * path relative to the given base directory.
	 *
	 * @param file the file
	 * @param baseDirToStrip the directory the entry name is made relative to
	 * @param jos the archive
	 * @param entryPoint the entry point (ending with a file separator or /)
	 * @throws Exception if the file cannot be read or written
	 */
	public void archiveSingleFile(File file, String baseDirToStrip, JarOutputStream jos, String entryPoint) throws Exception
	{
		String relativePath = FileUtil.getRemainingPath(file.getAbsoluteFile(), new File(baseDirToStrip).getAbsoluteFile());
		if (StringUtil.isEmpty(relativePath))
		{
			relativePath = file.getName();
		}
		String entryName = StringUtil.replaceFSbyJSAndAppendJS(entryPoint, true) + relativePath.replace(fs, JS);
		CloneLogger.logTraceMessage("Adding " + file + " to the archive as " + entryName);
		writeFileEntry(jos, file, entryName);
	}

	/*
	 * Archives a path of the Oracle Home (given with its path relative to the
	 * Oracle Home) and, for a directory, its tree.
	 */
	private void addPath(JarOutputStream jos, File file, String relativePath) throws IOException
	{
		totalCount++;
		if (isExcluded(fs + relativePath))
		{
			excludedCount++;
			CloneLogger.logTrace("CLONE-22062-TRC", new Object[] {excludedCount, file});
			return;
		}
		Path path = file.toPath();
		if (Files.isSymbolicLink(path))
		{
			addSymlink(file, relativePath);
			return;
		}
		if (Files.isDirectory(path))
		{
			writeEntry(jos, entryPoint + relativePath.replace(fs, JS) + JS, null, file.lastModified());
			recordArchived(relativePath);
			File[] children = file.listFiles();
			if (children == null)
			{
				noReadAccessPaths.add(ORACLE_HOME + fs + relativePath);
				CloneLogger.logInfo("CLONE-21291-INFO", new Object[] {file});
				return;
			}
			if (children.length == 0)
			{
				emptyDirCount++;
				return;
			}
			nonEmptyDirCount++;
			Arrays.sort(children);
			for (File child : children)
			{
				addPath(jos, child, relativePath + fs + child.getName());
			}
			return;
		}
		if (!Files.isRegularFile(path))
		{
			CloneLogger.logTraceMessage(file + " is neither a regular file, a directory nor a symbolic link, so it will not be archived.");
			return;
		}
		if (!file.canRead())
		{
			noReadAccessPaths.add(ORACLE_HOME + fs + relativePath);
			CloneLogger.logInfo("CLONE-21291-INFO", new Object[] {file});
			return;
		}
		InputStream in;
		try
		{
			in = new FileInputStream(file);
		}
		catch (IOException e)
		{
			noReadAccessPaths.add(ORACLE_HOME + fs + relativePath);
			CloneLogger.logInfo("CLONE-21054-INFO", new Object[] {file});
			return;
		}
		writeEntry(jos, entryPoint + relativePath.replace(fs, JS), in, file.lastModified());
		recordArchived(relativePath);
		fileCount++;
		totalSize += file.length();
	}

	private void addSymlink(File link, String relativePath)
	{
		Path target;
		try
		{
			target = link.toPath().toRealPath();
		}
		catch (IOException e)
		{
			invalidPaths.add(link.getPath());
			return;
		}
		String targetPath = target.toString();
		String ohPath = oracleHome.getPath();
		if (targetPath.equals(ohPath) || targetPath.startsWith(ohPath + fs))
		{
			targetPath = ORACLE_HOME + targetPath.substring(ohPath.length());
		}
		symlinkEntries.add(ORACLE_HOME + fs + relativePath + " -> " + targetPath);
	}

	private void recordArchived(String relativePath)
	{
		allFilePaths.add(ORACLE_HOME + fs + relativePath);
		archivedAbsolutePaths.add(oracleHome.getPath() + fs + relativePath);
	}

	private boolean isExcluded(String relativePathWithLeadingFs)
	{
		for (String pattern : excludePatterns)
		{
			if (PatternUtil.isExactMaching(relativePathWithLeadingFs, pattern))
			{
				return true;
			}
		}
		return false;
	}

	/*
	 * Writes the control files that pasteBinary reads under <entry point>clone/.
	 */
	private void addControlFiles(JarOutputStream jos) throws Exception
	{
		String cloneEntryPoint = entryPoint + CLONE_DIR + JS;
		File tempDir = new File(CloningConstants.TEMP_LOCATION);

		addListControlFile(jos, tempDir, cloneEntryPoint + ALL_FILE_PATH_FILE, allFilePaths);
		if (!CloningConstants.isUnix)
		{
			return;
		}

		long time_start = System.currentTimeMillis();
		CloneLogger.logInfo("CLONE-21051-INFO");
		File permissionFile = File.createTempFile(PERMISSION_FILE, ".sh", tempDir);
		try
		{
			boolean status = PermissionUtilForOracleHome.oh_cc_permission(oracleHome.getPath(), oracleHome.getPath(), archivedAbsolutePaths,
					permissionFile.getPath());
			if (!status || permissionFile.length() == 0)
			{
				CloneLogger.logInfo("CLONE-21046-INFO");
				CloneLogger.logErrorCauseAction("CLONE-20245");
				throw new Exception(ResourceUtil.getMessage("CLONE-20245-ERR"));
			}
			CloneLogger.logInfo("CLONE-21045-INFO");
			writeFileEntry(jos, permissionFile, cloneEntryPoint + PERMISSION_FILE);
		}
		finally
		{
			FileUtil.deleteFile(permissionFile, true);
		}
		CloneLogger.logInfo("CLONE-21052-INFO", new Object[] {System.currentTimeMillis() - time_start});

		if (!symlinkEntries.isEmpty())
		{
			time_start = System.currentTimeMillis();
			CloneLogger.logInfo("CLONE-21118-INFO");
			addListControlFile(jos, tempDir, cloneEntryPoint + SYMLINK_FILE, symlinkEntries);
			CloneLogger.logInfo("CLONE-21119-INFO", new Object[] {System.currentTimeMillis() - time_start});
		}

		if (!noReadAccessPaths.isEmpty())
		{
			time_start = System.currentTimeMillis();
			CloneLogger.logInfo("CLONE-21163-INFO");
			addListControlFile(jos, tempDir, cloneEntryPoint + NO_READ_ACCESS_FILE, noReadAccessPaths);
			CloneLogger.logInfo("CLONE-21164-INFO", new Object[] {System.currentTimeMillis() - time_start});
		}
	}

	private void addListControlFile(JarOutputStream jos, File tempDir, String entryName, List<String> lines) throws Exception
	{
		File temp = File.createTempFile(entryName.substring(entryName.lastIndexOf(JS) + 1), ".txt", tempDir);
		try
		{
			PrintWriter pw = new PrintWriter(new FileWriter(temp));
			try
			{
				for (String line : lines)
				{
					pw.write(line);
					pw.write("\n");
				}
			}
			finally
			{
				pw.close();
			}
			writeFileEntry(jos, temp, entryName);
		}
		finally
		{
			FileUtil.deleteFile(temp, true);
		}
	}

	private void writeFileEntry(JarOutputStream jos, File file, String entryName) throws IOException
	{
		writeEntry(jos, entryName, new FileInputStream(file), file.lastModified());
	}

	/*
	 * Writes an entry (a directory when in is null) and closes the stream; an
	 * entry already written through this object is skipped.
	 */
	private void writeEntry(JarOutputStream jos, String entryName, InputStream in, long time) throws IOException
	{
		try
		{
			if (!writtenEntries.add(entryName))
			{
				CloneLogger.logTraceMessage("Archive entry " + entryName + " is already written.");
				return;
			}
			JarEntry entry = new JarEntry(entryName);
			if (time > 0)
			{
				entry.setTime(time);
			}
			jos.putNextEntry(entry);
			if (in != null)
			{
				int len;
				while ((len = in.read(buffer)) > 0)
				{
					jos.write(buffer, 0, len);
				}
			}
			jos.closeEntry();
		}
		finally
		{
			if (in != null)
			{
				in.close();
			}
		}
	}

	private static List<String> splitCsv(String csv)
	{
		List<String> values = new ArrayList<String>();
		if (StringUtil.isEmpty(csv))
		{
			return values;
		}
		for (String value : csv.split(","))
		{
			if (value.trim().length() > 0)
			{
				values.add(value.trim());
			}
		}
		return values;
	}
}
