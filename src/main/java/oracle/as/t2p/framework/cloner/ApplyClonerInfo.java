package oracle.as.t2p.framework.cloner;

import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;

/**
 * ApplyClonerInfo is the cloner info of an apply clone: the user visible and
 * actual source id of the archive part to paste, and for components the paste
 * bean handed to the paste steps and plug-ins.
 */
public class ApplyClonerInfo extends ClonerInfo
{
	private static final long serialVersionUID = 1L;

	private String sourceIdUV;
	private String sourceIdActual;
	private FMWT2PPasteBean fmwClonerBean;

	/**
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive to read
	 * @param sourceIdUV the user visible source id
	 * @param sourceIdActual the actual source id
	 * @param fmwClonerBean the paste bean of a component, null for an Oracle Home
	 */
	public ApplyClonerInfo(String sessionId, String archiveLocation, String sourceIdUV, String sourceIdActual,
			FMWT2PPasteBean fmwClonerBean)
	{
		super(sessionId, archiveLocation, "applyClone");
		this.sourceIdUV = sourceIdUV;
		this.sourceIdActual = sourceIdActual;
		this.fmwClonerBean = fmwClonerBean;
	}

	/**
	 * @return the user visible source id
	 */
	public String getSourceIdUV()
	{
		return sourceIdUV;
	}

	/**
	 * @return the actual source id, the archive directory of this source
	 */
	public String getSourceIdActual()
	{
		return sourceIdActual;
	}

	/**
	 * @return the paste bean of a component
	 */
	public FMWT2PPasteBean getFMWClonerBean()
	{
		return fmwClonerBean;
	}
}
