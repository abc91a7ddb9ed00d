package oracle.as.t2p.framework.cloner.binary.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.jar.JarFile;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.util.FileListUtil;

/**
 * PreReqJarLoadUtil loads the jars that come with the system prerequisite
 * definitions of an Oracle Home (every jar under the prerequisite directory),
 * so that the checks implemented in them can be run by {@link PreReqUtil}.
 */
public class PreReqJarLoadUtil
{
	private static ClassLoader prereqClassLoader = null;

	/**
	 * Loads the jars under a prerequisite directory into a class loader of their own.
	 *
	 * @param prereqDir the prerequisite directory
	 * @return false if the directory does not exist or one of its jars cannot be opened
	 */
	public boolean loadPrereqJars(String prereqDir)
	{
		File dir = new File(prereqDir);
		if (!dir.isDirectory())
		{
			CloneLogger.logTraceMessage("Prerequisite directory " + prereqDir + " does not exist.");
			return false;
		}
		try
		{
			List<String> jars = new FileListUtil().getListOfPathsFromDir(dir, ".jar", true, true);
			URL[] urls = new URL[jars == null ? 0 : jars.size()];
			for (int i = 0; i < urls.length; i++)
			{
				new JarFile(jars.get(i)).close();
				urls[i] = new File(jars.get(i)).toURI().toURL();
			}
			prereqClassLoader = new URLClassLoader(urls, PreReqJarLoadUtil.class.getClassLoader());
			CloneLogger.logTraceMessage("Loaded " + urls.length + " prerequisite jar(s) from " + prereqDir + " : " + jars);
			return true;
		}
		catch (Exception e)
		{
			CloneLogger.logTraceMessage("Unable to load the prerequisite jars of " + prereqDir + " : " + e.getMessage());
			return false;
		}
	}

	/**
	 * @return the class loader of the prerequisite jars last loaded, or null if none was loaded
	 */
	static ClassLoader getPrereqClassLoader()
	{
		return prereqClassLoader;
	}
}
