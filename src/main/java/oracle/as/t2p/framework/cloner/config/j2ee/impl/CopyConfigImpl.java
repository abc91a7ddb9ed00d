package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.io.File;
import java.util.List;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * Base of the copy phase <ConfigType>CopyConfigImpls. It holds the copy bean,
 * the archive being written and the actual source id under which the
 * configuration data is archived.
 */
public abstract class CopyConfigImpl {
	protected FMWT2PCopyBean t2pCopyBean;

	private JarOutputStream jarOutputStream;

	private String srcId;

	/**
	 * @param t2pCopyBean the copy bean of the domain
	 * @param jarOutputStream the archive being written
	 * @param srcId the actual source id of the domain in the archive
	 */
	public CopyConfigImpl(FMWT2PCopyBean t2pCopyBean, JarOutputStream jarOutputStream, String srcId) {
		this.t2pCopyBean = t2pCopyBean;
		this.jarOutputStream = jarOutputStream;
		this.srcId = srcId;
	}

	/**
	 * To be implemented by individual Config implementations: captures the
	 * configuration and archives its data.
	 *
	 * @return the move plan groups of the configuration, or null if it has none
	 * @throws Exception on failure
	 */
	public abstract List<ConfigGroup> doCopyConfig() throws Exception;

	/**
	 * Adds a directory with all its contents to the archive under
	 * &lt;srcId&gt;/REPOSITORY/&lt;dirNameInRepository&gt;.
	 *
	 * @param dirLoc the directory to add
	 * @param dirNameInRepository the name of the directory in the repository
	 * @return false if the directory does not exist
	 * @throws Exception if adding to the archive fails
	 */
	protected final boolean addDirToRepository(String dirLoc, String dirNameInRepository) throws Exception {
		if (!FileUtil.isDirExist(dirLoc)) {
			CloneLogger.logTraceMessage("Directory " + dirLoc + " does not exist, nothing to archive.");
			return false;
		}
		String archiveEntryPoint = srcId + File.separator + "REPOSITORY" + File.separator + dirNameInRepository;
		new JarUtil().addDirToJar(jarOutputStream, dirLoc, archiveEntryPoint);
		return true;
	}
}
