package oracle.as.t2p.framework.cloner.config.nodemanager.impl;

import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;

/**
 * Cloner info of the copyConfig of a Node Manager home (-sourceNMHomeLoc). Its
 * component type NODEMANAGER becomes part of the actual source id
 * (COMPONENTNODEMANAGER_...), from which pasteConfig knows the kind of archive.
 */
public class NodeManagerCreateClonerInfo extends CreateClonerInfo
{
	private static final long serialVersionUID = 1L;

	private static final String COMPONENT_TYPE = "NODEMANAGER";

	private String sourceNMHomeLoc;

	/**
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to write (-archiveLoc)
	 * @param sourceNMHomeLoc the source Node Manager home (-sourceNMHomeLoc)
	 * @param fmwClonerBean the copy bean holding the copy arguments
	 */
	public NodeManagerCreateClonerInfo(String sessionId, String archiveLocation, String sourceNMHomeLoc,
			FMWT2PCopyBean fmwClonerBean)
	{
		super(sessionId, archiveLocation, "COMPONENT", fmwClonerBean);
		this.sourceNMHomeLoc = sourceNMHomeLoc;
	}

	/**
	 * @return the component type, NODEMANAGER
	 */
	public String getComponentType()
	{
		return COMPONENT_TYPE;
	}

	/**
	 * @return the source Node Manager home
	 */
	public String getSourceNMHomeLoc()
	{
		return sourceNMHomeLoc;
	}
}
