package oracle.as.t2p.framework.cloner.config.nodemanager.impl;

import oracle.as.t2p.framework.cloner.ApplyClonerInfo;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;

/**
 * Cloner info of the pasteConfig of a Node Manager archive, i.e. of an archive
 * part whose actual source id starts with COMPONENTNODEMANAGER_: the paste
 * bean and the target Node Manager home (-targetNMHomeLoc).
 */
public class NodeManagerApplyClonerInfo extends ApplyClonerInfo
{
	private static final long serialVersionUID = 1L;

	private String targetNMHomeLoc;

	/**
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to read (-archiveLoc)
	 * @param sourceIdUV the user visible source id of the Node Manager in the archive
	 * @param sourceIdActual the actual source id of the Node Manager in the archive
	 * @param fmwClonerBean the paste bean holding the paste arguments
	 * @param targetNMHomeLoc the target Node Manager home (-targetNMHomeLoc)
	 */
	public NodeManagerApplyClonerInfo(String sessionId, String archiveLocation, String sourceIdUV,
			String sourceIdActual, FMWT2PPasteBean fmwClonerBean, String targetNMHomeLoc)
	{
		super(sessionId, archiveLocation, sourceIdUV, sourceIdActual, fmwClonerBean);
		this.targetNMHomeLoc = targetNMHomeLoc;
	}

	/**
	 * @return the target Node Manager home
	 */
	public String getTargetNMHomeLoc()
	{
		return targetNMHomeLoc;
	}
}
