package oracle.as.t2p.framework.cloner.builder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.cloner.Cloner;
import oracle.as.t2p.framework.cloner.binary.OracleHomeCreateCloner;
import oracle.as.t2p.framework.cloner.binary.OracleHomeCreateClonerInfo;
import oracle.as.t2p.framework.cloner.config.cam.standalone.CAMStandAloneCreateCloner;
import oracle.as.t2p.framework.cloner.config.cam.standalone.CAMStandAloneCreateClonerInfo;
import oracle.as.t2p.framework.cloner.config.j2ee.J2EEComponentCreateCloner;
import oracle.as.t2p.framework.cloner.config.j2ee.J2EEComponentCreateClonerInfo;
import oracle.as.t2p.framework.cloner.config.nodemanager.impl.NodeManagerCreateCloner;
import oracle.as.t2p.framework.cloner.config.nodemanager.impl.NodeManagerCreateClonerInfo;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.DomainUtil;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;

/**
 * Builds the cloners of a create clone: copyBinary archives an Oracle Home;
 * copyConfig archives a Node Manager home (-sourceNMHomeLoc), a WebLogic managed
 * domain, or a standalone domain (cam-environment="standalone" in its
 * init-info/domain-info.xml).
 */
public class CreateClonerBuilder implements ClonerBuilder
{
	private final String sessionId;

	/**
	 * @param sessionId the session id of the run
	 */
	public CreateClonerBuilder(String sessionId)
	{
		this.sessionId = sessionId;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Cloner> getClonerObjects(CommandLineParam param) throws Exception
	{
		List<Cloner> cloners = new ArrayList<Cloner>();
		String archiveLocation = CommandLineParam.getArchiveLocation();
		if ("copyBinary".equalsIgnoreCase(param.getScriptName()))
		{
			cloners.add(new OracleHomeCreateCloner(new OracleHomeCreateClonerInfo(sessionId, archiveLocation,
					param.getSourceOracleHomeLoc(), null)));
			return cloners;
		}

		CopyArgumentBean copyArgs = new CopyArgumentBean();
		copyArgs.setMoveplanLocation(CloningConstants.TEMP_LOCATION + File.separator + "moveplan.xml");
		copyArgs.setAdditionalParameters(param.getAdditionalParams());
		FMWT2PCopyBean copyBean = new FMWT2PCopyBean();
		copyBean.setCopyArgumentBean(copyArgs);

		if (StringUtil.isNotEmpty(param.getSourceNMHomeLoc()))
		{
			cloners.add(new NodeManagerCreateCloner(new NodeManagerCreateClonerInfo(sessionId, archiveLocation,
					new File(param.getSourceNMHomeLoc()).getAbsolutePath(), copyBean)));
			return cloners;
		}

		String domainLoc = param.getSourceDomainLoc();
		String oracleHome = param.getSourceOracleHomeLoc();
		copyArgs.setSourceDomainLocation(domainLoc);
		copyArgs.setSourceOracleHome(oracleHome);
		copyArgs.setSourceMiddlewareHome(oracleHome);
		if (DomainUtil.isWebLogicManagedDomain(domainLoc))
		{
			CloneLogger.logInfo("CLONE-21001-INFO", domainLoc);
			copyArgs.setDomainHostname(param.getDomainHostName());
			copyArgs.setDomainPort(Integer.parseInt(param.getDomainPort()));
			copyArgs.setDomainAdminUsername(param.getDomainAdminUserName());
			copyArgs.setDomainPasswordFile(param.getDomainAdminPassword());
			copyArgs.setDomainPassword(PasswordUtil.extractPasswordFromFile(param.getDomainAdminPassword(),
					"-domainAdminPasswordFile"));
			copyArgs.setTrustKeyStoreLoc(param.getTrustKeyStoreLoc());
			copyArgs.setMdsDataExport(param.isMdsDataExport());
			cloners.add(new J2EEComponentCreateCloner(new J2EEComponentCreateClonerInfo(sessionId, archiveLocation,
					domainLoc, copyBean)));
		}
		else
		{
			CloneLogger.logInfo("CLONE-21002-INFO", domainLoc);
			cloners.add(new CAMStandAloneCreateCloner(new CAMStandAloneCreateClonerInfo(sessionId, archiveLocation,
					domainLoc, copyBean)));
		}
		return cloners;
	}
}
