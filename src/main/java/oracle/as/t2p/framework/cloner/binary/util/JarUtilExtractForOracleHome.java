package oracle.as.t2p.framework.cloner.binary.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * JarUtilExtractForOracleHome extracts a part of a copyBinary archive (the
 * entries under a base entry point, such as ouienginebinary/ or
 * oraclehomes/&lt;actual source id&gt;/) into a directory. When the extracted tree
 * holds the symbolic link control file written by
 * {@link JarUtilArchiveForOracleHome}, the symbolic links it lists are created
 * again, relative when their target lies inside the extracted tree.
 */
public class JarUtilExtractForOracleHome
{
	private static final String fs = File.separator;
	private static final String ORACLE_HOME = PermissionUtilForOracleHome.ORACLE_HOME_PLACEHOLDER;
	private static final String SYMLINK_ARROW = "->";
	private static final int BUFFER_SIZE = 8192;
	private static final long SIZE_FOR_PROGRESS = 150000000L;

	/**
	 * Extracts the entries under a base entry point into a directory, without
	 * the base entry point in their paths.
	 *
	 * @param jarFilePath the archive
	 * @param baseArchiveEntryPoint the base entry point, with or without trailing separator
	 * @param targetDir the directory to extract into (created if needed)
	 * @param homeSizeWillBe the size in bytes of what is extracted, to report progress; 0 if unknown
	 * @return true if at least one entry was extracted
	 * @throws Exception if the archive cannot be read or a file cannot be written
	 */
	public boolean extractFilesFromOracleHomeJar(String jarFilePath, String baseArchiveEntryPoint, String targetDir, long homeSizeWillBe)
			throws Exception
	{
		long time_start = System.currentTimeMillis();
		if (!FileUtil.isAFileAndNonZeroSize(jarFilePath))
		{
			CloneLogger.logErrorCauseAction("CLONE-20203", null, new Object[] {jarFilePath}, null);
			return false;
		}
		String base = StringUtil.replaceFSbyJSAndAppendJS(baseArchiveEntryPoint, true);
		File target = new File(targetDir);
		target.mkdirs();
		target = target.getCanonicalFile();
		String targetPrefix = target.getPath() + fs;
		CloneLogger.logTraceMessage("Extracting entries under " + base + " of " + jarFilePath + " to " + target + " ...");

		long home_size_interval = homeSizeWillBe / 10;
		long currentSize = 0;
		int numberOfEntries = 0;
		byte[] buffer = new byte[BUFFER_SIZE];
		JarInputStream jis = new JarInputStream(new FileInputStream(jarFilePath));
		try
		{
			JarEntry entry;
			while ((entry = jis.getNextJarEntry()) != null)
			{
				String name = entry.getName();
				if (!name.startsWith(base) || name.length() == base.length())
				{
					continue;
				}
				File file = new File(target, name.substring(base.length()));
				if (!file.getCanonicalPath().startsWith(targetPrefix))
				{
					throw new IOException("Archive entry resolves outside of the target directory: " + name);
				}
				numberOfEntries++;
				if (entry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try
				{
					int len;
					while ((len = jis.read(buffer)) > 0)
					{
						out.write(buffer, 0, len);
					}
				}
				finally
				{
					out.close();
				}
				if (entry.getTime() > 0)
				{
					file.setLastModified(entry.getTime());
				}
				currentSize += file.length();
				if (home_size_interval > 0 && currentSize > home_size_interval)
				{
					if (homeSizeWillBe > SIZE_FOR_PROGRESS)
					{
						CloneLogger.logInfo("CLONE-21126-INFO", new Object[] {(int)(currentSize * 100 / homeSizeWillBe),
								(System.currentTimeMillis() - time_start) / 1000});
					}
					home_size_interval += homeSizeWillBe / 10;
				}
			}
		}
		finally
		{
			jis.close();
		}

		if (numberOfEntries == 0)
		{
			CloneLogger.logTraceMessage("No entry under " + base + " was found in " + jarFilePath);
			return false;
		}
		restoreSymbolicLinks(target);
		CloneLogger.logTrace("CLONE-22063-TRC", new Object[] {System.currentTimeMillis() - time_start});
		return true;
	}

	/*
	 * Creates the symbolic links listed in clone/CloningService_OH_All_Symlink_file
	 * of the extracted tree that do not exist yet. A failure is only traced: the
	 * post validation of pasteBinary reports the links that are missing.
	 */
	private void restoreSymbolicLinks(File target) throws IOException
	{
		File symlinkFile = new File(target, JarUtilArchiveForOracleHome.CLONE_DIR + fs + JarUtilArchiveForOracleHome.SYMLINK_FILE);
		if (CloningConstants.isWindows || !symlinkFile.isFile())
		{
			return;
		}
		CloneLogger.logTraceMessage("Creating the symbolic links listed in " + symlinkFile + " ...");
		BufferedReader br = new BufferedReader(new FileReader(symlinkFile));
		try
		{
			String line;
			while ((line = br.readLine()) != null)
			{
				int idx = line.indexOf(SYMLINK_ARROW);
				if (!line.startsWith(ORACLE_HOME) || idx < 0)
				{
					continue;
				}
				Path link = Paths.get(target.getPath() + line.substring(ORACLE_HOME.length(), idx).trim());
				String targetSpec = line.substring(idx + SYMLINK_ARROW.length()).trim();
				if (Files.exists(link, LinkOption.NOFOLLOW_LINKS))
				{
					CloneLogger.logTraceMessage("Symbolic link " + link + " already exists.");
					continue;
				}
				if (!link.toFile().getCanonicalPath().startsWith(target.getPath() + fs))
				{
					CloneLogger.logTraceMessage("Symbolic link " + link + " resolves outside of the target directory.");
					continue;
				}
				Path linkTarget;
				if (targetSpec.startsWith(ORACLE_HOME))
				{
					Path absoluteTarget = Paths.get(target.getPath() + targetSpec.substring(ORACLE_HOME.length()));
					linkTarget = link.getParent().relativize(absoluteTarget);
				}
				else
				{
					linkTarget = Paths.get(targetSpec);
				}
				try
				{
					Files.createDirectories(link.getParent());
					Files.createSymbolicLink(link, linkTarget);
					CloneLogger.logTraceMessage("Created symbolic link " + link + " -> " + linkTarget);
				}
				catch (IOException | UnsupportedOperationException e)
				{
					CloneLogger.logTraceMessage("Unable to create symbolic link " + link + " -> " + linkTarget + " : " + e.getMessage());
				}
			}
		}
		finally
		{
			br.close();
		}
	}
}
