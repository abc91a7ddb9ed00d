package oracle.as.t2p.framework.client;

import java.util.Map;

/**
 * Holder of the parsed T2P command line.
 * <p>
 * It is filled by the CommandLineParser and read by the validations, the cloner builders and the cloners.
 * The values that are needed deep inside the Oracle Home cloning code without access to this object
 * (archive location, silent mode, target Oracle Home, inventory pointer, OUI parameters ...) are
 * process-global static members. They are reset each time a new holder is created, so that a new parse
 * in the same JVM starts clean.
 * <p>
 * This class is a plain holder: it does not validate anything.
 */
public class CommandLineParam
{
	// Process-global values (static, called statically by their users)
	private static String  s_archiveLocation                    = null;
	private static boolean s_silentMode                         = true;
	private static boolean s_ignoreDiskWarning                  = false;
	private static String  s_targetOracleHomeLoc                = null;
	private static String  s_invPtrLoc                          = null;
	private static String  s_extraSessionParamsForOUI           = null;
	private static boolean s_OHPV                               = true;
	private static boolean s_inventoryXmlFilePresentInArchive   = false;
	private static String  s_ohFromWhereOUIJarIsLoaded          = null;
	private static String  s_ohFromWhereEngineJarIsLoaded       = null;

	// Status of the parse
	private int     argumentParseStatus   = 0;

	// Operation
	private String  cloneType             = null;
	private String  scriptName            = null;
	private String  sessionId             = null;
	private boolean listCloneArchive      = false;

	// copyBinary / copyConfig
	private String  sourceOracleHomeLoc   = null;
	private String  sourceDomainLoc       = null;
	private String  sourceNMHomeLoc       = null;
	private String  domainHostName        = null;
	private String  domainPort            = null;
	private String  domainAdminUserName   = null;
	private String  domainAdminPassword   = null;
	private boolean mdsDataExport         = true;
	private String  trustKeyStoreLoc      = null;
	private String  additionalParams      = null;

	// pasteBinary / pasteConfig / extractMovePlan
	private String  targetOracleHomeName  = null;
	private boolean ohAlreadyCloned       = false;
	private boolean executeSysPrereqs     = true;
	private boolean force                 = false;
	private String  targetDomainLoc       = null;
	private String  targetNMHomeLoc       = null;
	private String  appDir                = null;
	private String  movePlanLocation      = null;
	private String  planDirLocation       = null;
	private String  optimizationHints     = null;

	// Set while validating the archive of an applyClone
	private String  sourceId              = null;
	private String  sourceType            = null;
	private String  componentType         = null;
	private Map<String, String> map_uvSrcid_actSrcid     = null;
	private Map<String, String> map_uvSrcid_spaceReq     = null;
	private Map<String, String> map_uvSrcid_location     = null;
	private Map<String, String> map_uvSrcid_prereqPresent = null;

	/**
	 * Creates an empty holder and resets the process-global (static) values to their defaults.
	 */
	public CommandLineParam()
	{
		resetStaticParams();
	}

	/**
	 * Resets the process-global (static) values to their defaults: no archive, silent mode true,
	 * ignore disk warning false, no target Oracle Home, no inventory pointer, no OUI parameters,
	 * post validation (OHPV) true, inventory xml not present in archive, no Oracle Home for OUI/engine jars.
	 */
	private static void resetStaticParams()
	{
		s_archiveLocation                  = null;
		s_silentMode                       = true;
		s_ignoreDiskWarning                = false;
		s_targetOracleHomeLoc              = null;
		s_invPtrLoc                        = null;
		s_extraSessionParamsForOUI         = null;
		s_OHPV                             = true;
		s_inventoryXmlFilePresentInArchive = false;
		s_ohFromWhereOUIJarIsLoaded        = null;
		s_ohFromWhereEngineJarIsLoaded     = null;
	}

	/*
	 * Process-global values
	 */

	/**
	 * @return the clone archive location (-archiveLoc); for extractMovePlan it may be a comma separated list of archives
	 */
	public static String getArchiveLocation()
	{
		return s_archiveLocation;
	}

	/**
	 * @param archiveLocation the clone archive location (-archiveLoc)
	 */
	public static void setArchiveLocation(String archiveLocation)
	{
		s_archiveLocation = archiveLocation;
	}

	/**
	 * @return true when the operation runs without asking for confirmation (-silent, default true)
	 */
	public static boolean isSilentMode()
	{
		return s_silentMode;
	}

	/**
	 * @param silentMode value of -silent
	 */
	public static void setSilentMode(boolean silentMode)
	{
		s_silentMode = silentMode;
	}

	/**
	 * @return true when the result of the free space check is ignored (-ignoreDiskWarning, default false)
	 */
	public static boolean isIgnoreDiskWarning()
	{
		return s_ignoreDiskWarning;
	}

	/**
	 * @param ignoreDiskWarning value of -ignoreDiskWarning
	 */
	public static void setIgnoreDiskWarning(boolean ignoreDiskWarning)
	{
		s_ignoreDiskWarning = ignoreDiskWarning;
	}

	/**
	 * @return the target Oracle Home location (-targetOracleHomeLoc / -targetMWHomeLoc)
	 */
	public static String getTargetOracleHomeLoc()
	{
		return s_targetOracleHomeLoc;
	}

	/**
	 * @param targetOracleHomeLoc the target Oracle Home location
	 */
	public static void setTargetOracleHomeLoc(String targetOracleHomeLoc)
	{
		s_targetOracleHomeLoc = targetOracleHomeLoc;
	}

	/**
	 * @return the inventory pointer file location (-invPtrLoc), or the default one set during validation
	 */
	public static String getInvPtrLoc()
	{
		return s_invPtrLoc;
	}

	/**
	 * @param invPtrLoc the inventory pointer file location
	 */
	public static void setInvPtrLoc(String invPtrLoc)
	{
		s_invPtrLoc = invPtrLoc;
	}

	/**
	 * @return the additional OUI session variables as given by -ouiParam (key1=value1,key2=value2)
	 */
	public static String getExtraSessionParamsForOUI()
	{
		return s_extraSessionParamsForOUI;
	}

	/**
	 * @param extraSessionParamsForOUI value of -ouiParam
	 */
	public static void setExtraSessionParamsForOUI(String extraSessionParamsForOUI)
	{
		s_extraSessionParamsForOUI = extraSessionParamsForOUI;
	}

	/**
	 * @return true when the Oracle Home files and permissions are validated after paste (default true)
	 */
	public static boolean isOHPV()
	{
		return s_OHPV;
	}

	/**
	 * @param inventoryXmlFilePresentInArchive whether the clone archive holds the inventory xml file
	 */
	public static void setInventoryXmlFilePresentInArchive(boolean inventoryXmlFilePresentInArchive)
	{
		s_inventoryXmlFilePresentInArchive = inventoryXmlFilePresentInArchive;
	}

	/**
	 * @return the Oracle Home from where the OUI jars are loaded
	 */
	public static String getOhFromWhereOUIJarIsLoaded()
	{
		return s_ohFromWhereOUIJarIsLoaded;
	}

	/**
	 * @param ohFromWhereOUIJarIsLoaded the Oracle Home from where the OUI jars are loaded
	 */
	public static void setOhFromWhereOUIJarIsLoaded(String ohFromWhereOUIJarIsLoaded)
	{
		s_ohFromWhereOUIJarIsLoaded = ohFromWhereOUIJarIsLoaded;
	}

	/**
	 * @param ohFromWhereEngineJarIsLoaded the Oracle Home from where the OUI engine jar is loaded
	 */
	public static void setOhFromWhereEngineJarIsLoaded(String ohFromWhereEngineJarIsLoaded)
	{
		s_ohFromWhereEngineJarIsLoaded = ohFromWhereEngineJarIsLoaded;
	}

	/*
	 * Derived flags
	 */

	/**
	 * @return true when the command is extractMovePlan (script name)
	 */
	public boolean isExtractPlans()
	{
		return scriptName != null && scriptName.equalsIgnoreCase("extractMovePlan");
	}

	/**
	 * @return true when the archive location holds several comma separated archives
	 */
	public boolean isMultiArchiveMovePlan()
	{
		if (s_archiveLocation == null)
			return false;

		int count = 0;
		for (String archive : s_archiveLocation.split(","))
		{
			if (archive.trim().length() > 0)
				count++;
		}
		return count > 1;
	}

	/*
	 * Status and operation
	 */

	/**
	 * @return 0 when the command line was parsed and validated, -1 otherwise
	 */
	public int getArgumentParseStatus()
	{
		return argumentParseStatus;
	}

	/**
	 * @param argumentParseStatus 0 on success, -1 on failure
	 */
	public void setArgumentParseStatus(int argumentParseStatus)
	{
		this.argumentParseStatus = argumentParseStatus;
	}

	/**
	 * @return the clone type: createClone or applyClone
	 */
	public String getCloneType()
	{
		return cloneType;
	}

	/**
	 * @param cloneType createClone or applyClone
	 */
	public void setCloneType(String cloneType)
	{
		this.cloneType = cloneType;
	}

	/**
	 * @return the script that invoked the client (-script): copyBinary, pasteBinary, copyConfig, pasteConfig or extractMovePlan
	 */
	public String getScriptName()
	{
		return scriptName;
	}

	/**
	 * @param scriptName value of -script
	 */
	public void setScriptName(String scriptName)
	{
		this.scriptName = scriptName;
	}

	/**
	 * @return the session id of this run
	 */
	public String getSessionId()
	{
		return sessionId;
	}

	/**
	 * @param sessionId the session id of this run
	 */
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	/**
	 * @return true when only the source ids of the archive are to be listed
	 */
	public boolean isListCloneArchive()
	{
		return listCloneArchive;
	}

	/**
	 * @param listCloneArchive whether only the source ids of the archive are to be listed
	 */
	public void setListCloneArchive(boolean listCloneArchive)
	{
		this.listCloneArchive = listCloneArchive;
	}

	/*
	 * copyBinary / copyConfig
	 */

	/**
	 * @return the source Oracle Home (-sourceOracleHomeLoc / -sourceMWHomeLoc)
	 */
	public String getSourceOracleHomeLoc()
	{
		return sourceOracleHomeLoc;
	}

	/**
	 * @param sourceOracleHomeLoc the source Oracle Home
	 */
	public void setSourceOracleHomeLoc(String sourceOracleHomeLoc)
	{
		this.sourceOracleHomeLoc = sourceOracleHomeLoc;
	}

	/**
	 * @return the source domain (-sourceDomainLoc)
	 */
	public String getSourceDomainLoc()
	{
		return sourceDomainLoc;
	}

	/**
	 * @param sourceDomainLoc the source domain
	 */
	public void setSourceDomainLoc(String sourceDomainLoc)
	{
		this.sourceDomainLoc = sourceDomainLoc;
	}

	/**
	 * @return the source Node Manager home (-sourceNMHomeLoc)
	 */
	public String getSourceNMHomeLoc()
	{
		return sourceNMHomeLoc;
	}

	/**
	 * @param sourceNMHomeLoc the source Node Manager home
	 */
	public void setSourceNMHomeLoc(String sourceNMHomeLoc)
	{
		this.sourceNMHomeLoc = sourceNMHomeLoc;
	}

	/**
	 * @return the Administration Server host (-domainHostName)
	 */
	public String getDomainHostName()
	{
		return domainHostName;
	}

	/**
	 * @param domainHostName the Administration Server host
	 */
	public void setDomainHostName(String domainHostName)
	{
		this.domainHostName = domainHostName;
	}

	/**
	 * @return the Administration Server port as given (-domainPortNum)
	 */
	public String getDomainPort()
	{
		return domainPort;
	}

	/**
	 * @param domainPort the Administration Server port as given
	 */
	public void setDomainPort(String domainPort)
	{
		this.domainPort = domainPort;
	}

	/**
	 * @return the domain administrator user name (-domainAdminUserName)
	 */
	public String getDomainAdminUserName()
	{
		return domainAdminUserName;
	}

	/**
	 * @param domainAdminUserName the domain administrator user name
	 */
	public void setDomainAdminUserName(String domainAdminUserName)
	{
		this.domainAdminUserName = domainAdminUserName;
	}

	/**
	 * @return the value of -domainAdminPasswordFile / -domainAdminPassword (-dap): the domain administrator password file
	 */
	public String getDomainAdminPassword()
	{
		return domainAdminPassword;
	}

	/**
	 * @param domainAdminPassword the value of -dap
	 */
	public void setDomainAdminPassword(String domainAdminPassword)
	{
		this.domainAdminPassword = domainAdminPassword;
	}

	/**
	 * @return value of -mdsDataExport / -mdsDataImport (default true)
	 */
	public boolean isMdsDataExport()
	{
		return mdsDataExport;
	}

	/**
	 * @param mdsDataExport value of -mdsDataExport
	 */
	public void setMdsDataExport(boolean mdsDataExport)
	{
		this.mdsDataExport = mdsDataExport;
	}

	/**
	 * @return the trust keystore (-trustKeyStoreLoc)
	 */
	public String getTrustKeyStoreLoc()
	{
		return trustKeyStoreLoc;
	}

	/**
	 * @param trustKeyStoreLoc the trust keystore
	 */
	public void setTrustKeyStoreLoc(String trustKeyStoreLoc)
	{
		this.trustKeyStoreLoc = trustKeyStoreLoc;
	}

	/**
	 * @return the additional parameters as given (-additionalParams: key1=value1,key2=value2)
	 */
	public String getAdditionalParams()
	{
		return additionalParams;
	}

	/**
	 * @param additionalParams value of -additionalParams
	 */
	public void setAdditionalParams(String additionalParams)
	{
		this.additionalParams = additionalParams;
	}

	/*
	 * pasteBinary / pasteConfig / extractMovePlan
	 */

	/**
	 * @return the Oracle Home name to register in the inventory (-targetOracleHomeName)
	 */
	public String getTargetOracleHomeName()
	{
		return targetOracleHomeName;
	}

	/**
	 * @param targetOracleHomeName value of -targetOracleHomeName
	 */
	public void setTargetOracleHomeName(String targetOracleHomeName)
	{
		this.targetOracleHomeName = targetOracleHomeName;
	}

	/**
	 * @return value of -ohAlreadyCloned (default false)
	 */
	public boolean isOHAlreadyCloned()
	{
		return ohAlreadyCloned;
	}

	/**
	 * @param ohAlreadyCloned value of -ohAlreadyCloned
	 */
	public void setOHAlreadyCloned(boolean ohAlreadyCloned)
	{
		this.ohAlreadyCloned = ohAlreadyCloned;
	}

	/**
	 * @return value of -executeSysPrereqs (default true)
	 */
	public boolean isExecuteSysPrereqs()
	{
		return executeSysPrereqs;
	}

	/**
	 * @param executeSysPrereqs value of -executeSysPrereqs
	 */
	public void setExecuteSysPrereqs(boolean executeSysPrereqs)
	{
		this.executeSysPrereqs = executeSysPrereqs;
	}

	/**
	 * @return true when a non empty target Oracle Home directory is accepted (default false)
	 */
	public boolean isForce()
	{
		return force;
	}

	/**
	 * @return the target domain (-targetDomainLoc)
	 */
	public String getTargetDomainLoc()
	{
		return targetDomainLoc;
	}

	/**
	 * @param targetDomainLoc the target domain
	 */
	public void setTargetDomainLoc(String targetDomainLoc)
	{
		this.targetDomainLoc = targetDomainLoc;
	}

	/**
	 * @return the target Node Manager home (-targetNMHomeLoc)
	 */
	public String getTargetNMHomeLoc()
	{
		return targetNMHomeLoc;
	}

	/**
	 * @param targetNMHomeLoc the target Node Manager home
	 */
	public void setTargetNMHomeLoc(String targetNMHomeLoc)
	{
		this.targetNMHomeLoc = targetNMHomeLoc;
	}

	/**
	 * @return the applications directory (-appDir)
	 */
	public String getAppDir()
	{
		return appDir;
	}

	/**
	 * @param appDir the applications directory
	 */
	public void setAppDir(String appDir)
	{
		this.appDir = appDir;
	}

	/**
	 * @return the move plan (-movePlanLoc); a single archive move plan or a multi archive move plan
	 */
	public String getMovePlanLocation()
	{
		return movePlanLocation;
	}

	/**
	 * @param movePlanLocation value of -movePlanLoc
	 */
	public void setMovePlanLocation(String movePlanLocation)
	{
		this.movePlanLocation = movePlanLocation;
	}

	/**
	 * @return the directory the plans are extracted to (-planDirLoc)
	 */
	public String getPlanDirLocation()
	{
		return planDirLocation;
	}

	/**
	 * @param planDirLocation value of -planDirLoc
	 */
	public void setPlanDirLocation(String planDirLocation)
	{
		this.planDirLocation = planDirLocation;
	}

	/**
	 * @return the optimization hints as given (-optimizationHints), comma separated
	 */
	public String getOptimizationHints()
	{
		return optimizationHints;
	}

	/**
	 * @param optimizationHints value of -optimizationHints
	 */
	public void setOptimizationHints(String optimizationHints)
	{
		this.optimizationHints = optimizationHints;
	}

	/*
	 * Set while validating the archive of an applyClone
	 */

	/**
	 * @return the user visible source id to restore
	 */
	public String getSourceId()
	{
		return sourceId;
	}

	/**
	 * @param sourceId the user visible source id to restore
	 */
	public void setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	/**
	 * @return the source type (COMPONENT for a component archive)
	 */
	public String getSourceType()
	{
		return sourceType;
	}

	/**
	 * @param sourceType the source type
	 */
	public void setSourceType(String sourceType)
	{
		this.sourceType = sourceType;
	}

	/**
	 * @return the component type of the archive (J2EE, NODEMANAGER, CAMSTANDALONE)
	 */
	public String getComponentType()
	{
		return componentType;
	}

	/**
	 * @param componentType the component type of the archive
	 */
	public void setComponentType(String componentType)
	{
		this.componentType = componentType;
	}

	/**
	 * @return user visible source id vs actual source id
	 */
	public Map<String, String> getMap_uvSrcid_actSrcid()
	{
		return map_uvSrcid_actSrcid;
	}

	/**
	 * @param map_uvSrcid_actSrcid user visible source id vs actual source id
	 */
	public void setMap_uvSrcid_actSrcid(Map<String, String> map_uvSrcid_actSrcid)
	{
		this.map_uvSrcid_actSrcid = map_uvSrcid_actSrcid;
	}

	/**
	 * @return user visible source id vs home size (space required)
	 */
	public Map<String, String> getMap_uvSrcid_spaceReq()
	{
		return map_uvSrcid_spaceReq;
	}

	/**
	 * @param map_uvSrcid_spaceReq user visible source id vs home size (space required)
	 */
	public void setMap_uvSrcid_spaceReq(Map<String, String> map_uvSrcid_spaceReq)
	{
		this.map_uvSrcid_spaceReq = map_uvSrcid_spaceReq;
	}

	/**
	 * @return user visible source id vs home location at the source
	 */
	public Map<String, String> getMap_uvSrcid_location()
	{
		return map_uvSrcid_location;
	}

	/**
	 * @param map_uvSrcid_location user visible source id vs home location at the source
	 */
	public void setMap_uvSrcid_location(Map<String, String> map_uvSrcid_location)
	{
		this.map_uvSrcid_location = map_uvSrcid_location;
	}

	/**
	 * @return user visible source id vs whether the system prerequisite files are present
	 */
	public Map<String, String> getMap_uvSrcid_prereqPresent()
	{
		return map_uvSrcid_prereqPresent;
	}

	/**
	 * @param map_uvSrcid_prereqPresent user visible source id vs whether the system prerequisite files are present
	 */
	public void setMap_uvSrcid_prereqPresent(Map<String, String> map_uvSrcid_prereqPresent)
	{
		this.map_uvSrcid_prereqPresent = map_uvSrcid_prereqPresent;
	}
}
