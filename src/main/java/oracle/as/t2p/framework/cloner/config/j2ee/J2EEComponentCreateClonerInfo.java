package oracle.as.t2p.framework.cloner.config.j2ee;

import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;

/**
 * Cloner info of the copyConfig of a WebLogic managed (J2EE) domain. Its
 * component type J2EE becomes part of the actual source id
 * (COMPONENTJ2EE_...), from which pasteConfig knows the kind of archive.
 */
public class J2EEComponentCreateClonerInfo extends CreateClonerInfo {
	private static final long serialVersionUID = 1L;

	/** Component type of a WebLogic managed domain. */
	private static final String COMPONENT_TYPE = "J2EE";

	private String srcDomainLoc;

	/**
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to write (-archiveLoc)
	 * @param srcDomainLoc the source domain home (-sourceDomainLoc)
	 * @param fmwClonerBean the copy bean holding the copy arguments
	 */
	public J2EEComponentCreateClonerInfo(String sessionId, String archiveLocation, String srcDomainLoc,
			FMWT2PCopyBean fmwClonerBean) {
		super(sessionId, archiveLocation, "COMPONENT", fmwClonerBean);
		this.srcDomainLoc = srcDomainLoc;
	}

	/**
	 * @return the component type, J2EE
	 */
	public String getComponentType() {
		return COMPONENT_TYPE;
	}

	/**
	 * @return the source domain home
	 */
	public String getSrcDomainLoc() {
		return srcDomainLoc;
	}
}
