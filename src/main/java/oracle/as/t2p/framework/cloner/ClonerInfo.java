package oracle.as.t2p.framework.cloner;

import java.io.Serializable;

/**
 * ClonerInfo holds what every cloner works on: the session id of the run, the
 * archive location and the clone type (createClone or applyClone).
 */
public class ClonerInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String sessionId;
	private String archiveLocation;
	private String cloneType;

	/**
	 * @param sessionId the session id of the run
	 * @param archiveLocation the archive written or read
	 * @param cloneType createClone or applyClone
	 */
	public ClonerInfo(String sessionId, String archiveLocation, String cloneType)
	{
		this.sessionId = sessionId;
		this.archiveLocation = archiveLocation;
		this.cloneType = cloneType;
	}

	/**
	 * @return the session id of the run
	 */
	public String getSessionId()
	{
		return sessionId;
	}

	/**
	 * @return the archive written or read
	 */
	public String getArchiveLocation()
	{
		return archiveLocation;
	}

	/**
	 * @return createClone or applyClone
	 */
	public String getCloneType()
	{
		return cloneType;
	}
}
