package oracle.as.t2p.framework.cloner.config.j2ee;

import oracle.as.t2p.framework.cloner.ApplyClonerInfo;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;

/**
 * Cloner info of the pasteConfig of a WebLogic managed (J2EE) domain, i.e. of
 * an archive part whose actual source id starts with COMPONENTJ2EE_.
 */
public class J2EEComponentApplyClonerInfo extends ApplyClonerInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to read (-archiveLoc)
	 * @param sourceIdUV the user visible source id of the domain in the archive
	 * @param sourceIdActual the actual source id of the domain in the archive
	 * @param fmwClonerBean the paste bean holding the paste arguments
	 */
	public J2EEComponentApplyClonerInfo(String sessionId, String archiveLocation, String sourceIdUV,
			String sourceIdActual, FMWT2PPasteBean fmwClonerBean) {
		super(sessionId, archiveLocation, sourceIdUV, sourceIdActual, fmwClonerBean);
	}
}
