package oracle.as.t2p.framework.cloner.config.cam.standalone;

import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;

/**
 * Cloner info of the copyConfig of a standalone (CAM) domain. Its
 * component type CAMSTANDALONE becomes part of the actual source id
 * (COMPONENTCAMSTANDALONE_...), from which pasteConfig knows the kind of archive.
 */
public class CAMStandAloneCreateClonerInfo extends CreateClonerInfo {
	private static final long serialVersionUID = 1L;

	/** Component type of a standalone domain. */
	private static final String COMPONENT_TYPE = "CAMSTANDALONE";

	private String srcDomainLoc;

	/**
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to write (-archiveLoc)
	 * @param srcDomainLoc the source domain home (-sourceDomainLoc)
	 * @param fmwClonerBean the copy bean holding the copy arguments
	 */
	public CAMStandAloneCreateClonerInfo(String sessionId, String archiveLocation, String srcDomainLoc,
			FMWT2PCopyBean fmwClonerBean) {
		super(sessionId, archiveLocation, "COMPONENT", fmwClonerBean);
		this.srcDomainLoc = srcDomainLoc;
	}

	/**
	 * @return the component type, CAMSTANDALONE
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
