package oracle.as.t2p.framework.cloner.binary;

import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * OracleHomeCreateClonerInfo is the cloner info of a copyBinary run: the Oracle
 * Home to archive, the extra exclude pattern of the files to leave out, the size
 * of the Oracle Home and whether it holds system prerequisite files.
 */
public class OracleHomeCreateClonerInfo extends CreateClonerInfo
{
	private static final long serialVersionUID = 1L;

	/**
	 * The source type of an Oracle Home create clone, one of
	 * CloningConstants.SUPPORTED_CREATE_CLONE_SRC_TYPE.
	 */
	public static final String SRC_TYPE_ORACLE_HOME = "ORACLE_HOME_CREATE_CLONING";

	private String srcLocation;
	private String excludePattern;
	private long homeSize;
	private boolean sysPrereqFilesPresent = true;

	/**
	 * Creates the cloner info of an Oracle Home archive and measures the size of
	 * the Oracle Home.
	 *
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to write
	 * @param srcLocation the Oracle Home to archive
	 * @param excludePattern comma separated regular expressions of the Oracle Home
	 *            relative paths not to archive, in addition to the default ones;
	 *            may be null
	 */
	public OracleHomeCreateClonerInfo(String sessionId, String archiveLocation, String srcLocation, String excludePattern)
	{
		super(sessionId, archiveLocation, SRC_TYPE_ORACLE_HOME, null);
		this.srcLocation = srcLocation;
		this.excludePattern = excludePattern;
		this.homeSize = new FileUtil().getFileSize(srcLocation);
	}

	/**
	 * @return the Oracle Home to archive
	 */
	public String getSrcLocation()
	{
		return srcLocation;
	}

	/**
	 * @return the extra exclude pattern, may be null
	 */
	public String getExcludePattern()
	{
		return excludePattern;
	}

	/**
	 * @return the size in bytes of the Oracle Home
	 */
	public long getHomeSize()
	{
		return homeSize;
	}

	/**
	 * @return whether the Oracle Home holds system prerequisite files (true unless set otherwise)
	 */
	public boolean isSysPrereqFilesPresent()
	{
		return sysPrereqFilesPresent;
	}

	/**
	 * @param sysPrereqFilesPresent whether the Oracle Home holds system prerequisite files
	 */
	public void setSysPrereqFilesPresent(boolean sysPrereqFilesPresent)
	{
		this.sysPrereqFilesPresent = sysPrereqFilesPresent;
	}
}
