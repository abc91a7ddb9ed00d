package oracle.as.t2p.framework.cloner.config.cam.standalone;

import oracle.as.t2p.framework.cloner.ApplyClonerInfo;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;

/**
 * Cloner info of the pasteConfig of a standalone (CAM) domain, i.e. of
 * an archive part whose actual source id starts with COMPONENTCAMSTANDALONE_.
 */
public class CAMStandAloneApplyClonerInfo extends ApplyClonerInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to read (-archiveLoc)
	 * @param sourceIdUV the user visible source id of the domain in the archive
	 * @param sourceIdActual the actual source id of the domain in the archive
	 * @param fmwClonerBean the paste bean holding the paste arguments
	 */
	public CAMStandAloneApplyClonerInfo(String sessionId, String archiveLocation, String sourceIdUV,
			String sourceIdActual, FMWT2PPasteBean fmwClonerBean) {
		super(sessionId, archiveLocation, sourceIdUV, sourceIdActual, fmwClonerBean);
	}
}
