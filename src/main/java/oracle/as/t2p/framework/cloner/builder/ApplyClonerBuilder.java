package oracle.as.t2p.framework.cloner.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.cloner.Cloner;
import oracle.as.t2p.framework.cloner.binary.OracleHomeApplyCloner;
import oracle.as.t2p.framework.cloner.binary.OracleHomeApplyClonerInfo;
import oracle.as.t2p.framework.cloner.config.cam.standalone.CAMStandAloneApplyCloner;
import oracle.as.t2p.framework.cloner.config.cam.standalone.CAMStandAloneApplyClonerInfo;
import oracle.as.t2p.framework.cloner.config.j2ee.J2EEComponentApplyCloner;
import oracle.as.t2p.framework.cloner.config.j2ee.J2EEComponentApplyClonerInfo;
import oracle.as.t2p.framework.cloner.config.nodemanager.impl.NodeManagerApplyCloner;
import oracle.as.t2p.framework.cloner.config.nodemanager.impl.NodeManagerApplyClonerInfo;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.XMLUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;

/**
 * Builds the cloners of an apply clone from the source ids of the archive that
 * PasteParameterValidation put on the command line: pasteBinary pastes every
 * Oracle Home of the archive; pasteConfig pastes its component by the
 * component type (J2EE, CAMSTANDALONE, NODEMANAGER).
 */
public class ApplyClonerBuilder implements ClonerBuilder
{
	private final String sessionId;

	/**
	 * @param sessionId the session id of the run
	 */
	public ApplyClonerBuilder(String sessionId)
	{
		this.sessionId = sessionId;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Cloner> getClonerObjects(CommandLineParam param) throws Exception
	{
		List<Cloner> cloners = new ArrayList<Cloner>();
		Map<String, String> actualIds = param.getMap_uvSrcid_actSrcid();
		if (actualIds == null)
			return cloners;
		CloneLogger.logTrace("CLONE-22008-TRC", actualIds.keySet().toString());
		String archiveLocation = CommandLineParam.getArchiveLocation();
		if ("COMPONENT".equals(param.getSourceType()))
		{
			String uv = param.getSourceId();
			Cloner cloner = getComponentCloner(param, archiveLocation, uv, actualIds.get(uv));
			if (cloner != null)
				cloners.add(cloner);
			return cloners;
		}
		for (Map.Entry<String, String> id : actualIds.entrySet())
		{
			if (id.getValue() == null || !id.getValue().startsWith("ORACLEHOME"))
				continue;
			String size = getValue(param.getMap_uvSrcid_spaceReq(), id.getKey());
			cloners.add(new OracleHomeApplyCloner(new OracleHomeApplyClonerInfo(sessionId, archiveLocation,
					id.getKey(), id.getValue(), CommandLineParam.getTargetOracleHomeLoc(),
					param.getTargetOracleHomeName(), CommandLineParam.getInvPtrLoc(),
					size == null ? 0L : Long.parseLong(size),
					Boolean.parseBoolean(getValue(param.getMap_uvSrcid_prereqPresent(), id.getKey())),
					param.isExecuteSysPrereqs(), param.isOHAlreadyCloned(),
					getValue(param.getMap_uvSrcid_location(), id.getKey()))));
		}
		return cloners;
	}

	private Cloner getComponentCloner(CommandLineParam param, String archiveLocation, String uv, String actual)
		throws Exception
	{
		PasteArgumentBean pasteArgs = new PasteArgumentBean();
		pasteArgs.setArchiveLocation(archiveLocation);
		pasteArgs.setTargetOracleHome(CommandLineParam.getTargetOracleHomeLoc());
		pasteArgs.setTargetMiddlewareHome(CommandLineParam.getTargetOracleHomeLoc());
		pasteArgs.setTargetDomainLocation(param.getTargetDomainLoc());
		pasteArgs.setApplicationDir(param.getAppDir());
		if (XMLUtil.getTagValueForTagName(param.getMovePlanLocation(), "MAMovePlan") != null)
			pasteArgs.setTopologyPlanLocation(param.getMovePlanLocation());
		else
			pasteArgs.setMovePlanLocation(param.getMovePlanLocation());
		pasteArgs.setDomainAdminUsername(param.getDomainAdminUserName());
		if (param.getDomainAdminPassword() != null)
		{
			pasteArgs.setDomainPasswordFile(param.getDomainAdminPassword());
			pasteArgs.setDomainPassword(PasswordUtil.extractPasswordFromFile(param.getDomainAdminPassword(),
					"-domainAdminPasswordFile"));
		}
		if (param.getDomainPort() != null)
			pasteArgs.setDomainPort(Integer.parseInt(param.getDomainPort()));
		FMWT2PPasteBean pasteBean = new FMWT2PPasteBean();
		pasteBean.setPasteArgumentBean(pasteArgs);

		if ("J2EE".equals(param.getComponentType()))
			return new J2EEComponentApplyCloner(new J2EEComponentApplyClonerInfo(sessionId, archiveLocation, uv,
					actual, pasteBean));
		if ("CAMSTANDALONE".equals(param.getComponentType()))
			return new CAMStandAloneApplyCloner(new CAMStandAloneApplyClonerInfo(sessionId, archiveLocation, uv,
					actual, pasteBean));
		if ("NODEMANAGER".equals(param.getComponentType()))
			return new NodeManagerApplyCloner(new NodeManagerApplyClonerInfo(sessionId, archiveLocation, uv,
					actual, pasteBean, param.getTargetNMHomeLoc()));
		CloneLogger.logInfo("CLONE-21348-INFO", param.getComponentType());
		return null;
	}

	private static String getValue(Map<String, String> map, String key)
	{
		return map == null ? null : map.get(key);
	}
}
