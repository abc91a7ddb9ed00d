package oracle.as.t2p.framework.cloner;

import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;

/**
 * CreateClonerInfo is the cloner info of a create clone: the source type, the
 * user visible and actual source ids written into the archive, and for
 * components the copy bean handed to the copy steps and plug-ins.
 */
public class CreateClonerInfo extends ClonerInfo
{
	private static final long serialVersionUID = 1L;

	private String srcType;
	private String sourceIdUV;
	private String sourceIdActual;
	private FMWT2PCopyBean fmwClonerBean;

	/**
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to write
	 * @param srcType the source type, one of CloningConstants.SUPPORTED_CREATE_CLONE_SRC_TYPE
	 * @param fmwClonerBean the copy bean of a component, null for an Oracle Home
	 */
	public CreateClonerInfo(String sessionId, String archiveLocation, String srcType, FMWT2PCopyBean fmwClonerBean)
	{
		super(sessionId, archiveLocation, "createClone");
		this.srcType = srcType;
		this.fmwClonerBean = fmwClonerBean;
	}

	/**
	 * @return the source type
	 */
	public String getSrcType()
	{
		return srcType;
	}

	/**
	 * @return the user visible source id
	 */
	public String getSourceIdUV()
	{
		return sourceIdUV;
	}

	/**
	 * @param sourceIdUV the user visible source id
	 */
	public void setSourceIdUV(String sourceIdUV)
	{
		this.sourceIdUV = sourceIdUV;
	}

	/**
	 * @return the actual source id, the archive directory of this source
	 */
	public String getSourceIdActual()
	{
		return sourceIdActual;
	}

	/**
	 * @param sourceIdActual the actual source id
	 */
	public void setSourceIdActual(String sourceIdActual)
	{
		this.sourceIdActual = sourceIdActual;
	}

	/**
	 * @return the copy bean of a component
	 */
	public FMWT2PCopyBean getFMWClonerBean()
	{
		return fmwClonerBean;
	}
}
