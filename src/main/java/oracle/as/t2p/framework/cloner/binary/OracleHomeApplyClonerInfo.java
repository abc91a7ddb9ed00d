package oracle.as.t2p.framework.cloner.binary;

import oracle.as.t2p.framework.cloner.ApplyClonerInfo;

/**
 * OracleHomeApplyClonerInfo is the cloner info of a pasteBinary run for one
 * Oracle Home of the archive: where and under which name to create the new
 * Oracle Home, the inventory pointer to register it with, and what the archive
 * says of the source Oracle Home (size, location, system prerequisite files).
 */
public class OracleHomeApplyClonerInfo extends ApplyClonerInfo
{
	private static final long serialVersionUID = 1L;

	private String targetOracleHomeLoc;
	private String targetOracleHomeName;
	private String invPtrLoc;
	private long homeSize;
	private boolean sysPrereqFilesPresent;
	private boolean executeSysPrereqs;
	private boolean ohAlreadyCloned;
	private String srcOracleHomeLocation;

	/**
	 * Creates the cloner info of one Oracle Home to paste.
	 *
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to read
	 * @param sourceIdUV the user visible source id of the Oracle Home (oraclehome@...)
	 * @param sourceIdActual the actual source id, the archive directory of the Oracle Home
	 * @param targetOracleHomeLoc the Oracle Home to create (or, already cloned, to configure)
	 * @param targetOracleHomeName the Oracle Home name asked for, may be null
	 * @param invPtrLoc the inventory pointer file to register the Oracle Home with
	 * @param homeSize the size in bytes of the source Oracle Home, 0 if unknown
	 * @param sysPrereqFilesPresent whether the source Oracle Home holds system prerequisite files
	 * @param executeSysPrereqs whether the system prerequisites are to be run
	 * @param ohAlreadyCloned whether the Oracle Home files are already in place (no archive)
	 * @param srcOracleHomeLocation the location of the source Oracle Home, may be null
	 */
	public OracleHomeApplyClonerInfo(String sessionId, String archiveLocation, String sourceIdUV, String sourceIdActual,
			String targetOracleHomeLoc, String targetOracleHomeName, String invPtrLoc, long homeSize,
			boolean sysPrereqFilesPresent, boolean executeSysPrereqs, boolean ohAlreadyCloned, String srcOracleHomeLocation)
	{
		super(sessionId, archiveLocation, sourceIdUV, sourceIdActual, null);
		this.targetOracleHomeLoc = targetOracleHomeLoc;
		this.targetOracleHomeName = targetOracleHomeName;
		this.invPtrLoc = invPtrLoc;
		this.homeSize = homeSize;
		this.sysPrereqFilesPresent = sysPrereqFilesPresent;
		this.executeSysPrereqs = executeSysPrereqs;
		this.ohAlreadyCloned = ohAlreadyCloned;
		this.srcOracleHomeLocation = srcOracleHomeLocation;
	}

	/**
	 * @return the Oracle Home to create or configure
	 */
	public String getTargetOracleHomeLoc()
	{
		return targetOracleHomeLoc;
	}

	/**
	 * @return the Oracle Home name asked for, may be null
	 */
	public String getTargetOracleHomeName()
	{
		return targetOracleHomeName;
	}

	/**
	 * @return the inventory pointer file
	 */
	public String getInvPtrLoc()
	{
		return invPtrLoc;
	}

	/**
	 * @return the size in bytes of the source Oracle Home
	 */
	public long getHomeSize()
	{
		return homeSize;
	}

	/**
	 * @return whether the source Oracle Home holds system prerequisite files
	 */
	public boolean isSysPrereqFilesPresent()
	{
		return sysPrereqFilesPresent;
	}

	/**
	 * @return whether the system prerequisites are to be run
	 */
	public boolean isExecuteSysPrereqs()
	{
		return executeSysPrereqs;
	}

	/**
	 * @return whether the Oracle Home files are already in place
	 */
	public boolean isOHAlreadyCloned()
	{
		return ohAlreadyCloned;
	}

	/**
	 * @return the location of the source Oracle Home, may be null
	 */
	public String getSrcOracleHomeLocation()
	{
		return srcOracleHomeLocation;
	}

	/**
	 * @param srcOracleHomeLocation the location of the source Oracle Home
	 */
	public void setSrcOracleHomeLocation(String srcOracleHomeLocation)
	{
		this.srcOracleHomeLocation = srcOracleHomeLocation;
	}
}
