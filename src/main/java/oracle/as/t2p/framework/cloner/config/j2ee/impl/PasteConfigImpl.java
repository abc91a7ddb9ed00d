/*
 * Base for paste-phase config classes. It keeps the paste bean and source id given at
 * construction. It offers subclasses two ways to pull content out of the archive and one lookup of
 * a config group in the move plan. Both extraction methods prefix the requested path with
 * REPOSITORY/ and pass it to JarUtil, together with the archive location from the paste arguments,
 * the source id and a target location.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.util.List;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/**
 * Base of the paste phase <ConfigType>PasteConfigImpls. It reads the
 * configuration data from the paste bean given at construction.
 * 
 *
 */
public abstract class PasteConfigImpl {

	/**
	 * Protected so subclasses can read other paste data directly; the helpers here read the move
	 * plan and archive location from it.
	 */
	protected FMWT2PPasteBean t2pPasteBean;

	private String srcId;

	public PasteConfigImpl(FMWT2PPasteBean t2pPasteBean, String srcId) {
		this.t2pPasteBean = t2pPasteBean;
		this.srcId = srcId;
	}

	/**
	 * To be implemented by individual Config implementations.
	 */
	public abstract void doPasteConfig() throws FMWT2PPasteConfigException;

	/**
	 * Extracts a specific file from the jar repository
	 */
	protected final String extractFileFromRepository(String dir, String fileName,
			String targetLocation) throws Exception {
		String actualSrcId = srcId;
		// For dir config the search string is REPOSITORY/config; the exact file name is passed to
		// JarUtil as its own argument.
		String searchString = "REPOSITORY/" + dir;
		String archiveLoc = t2pPasteBean.getPasteArgumentBean()
				.getArchiveLocation();
		return new JarUtil().extractExactFileNameToTargetLoc(archiveLoc,
				actualSrcId, searchString, fileName, targetLocation);
	}

	protected final boolean extractDirFromRepository(String dirName,
			String targetLocation) throws Exception {
		String actualSrcId = srcId;
		String searchString = "REPOSITORY/" + dirName;
		String archiveLoc = t2pPasteBean.getPasteArgumentBean()
				.getArchiveLocation();
		return new JarUtil().extractJar_srcid_searchString(archiveLoc,
				actualSrcId, searchString, targetLocation);
	}

	/**
	 * 
	 * @param type
	 * @return The ConfigGroup element corresponding to the type requested
	 */
	protected ConfigGroup getConfigGroup(String type) {
		MovePlan movePlan = t2pPasteBean.getMovePlan();
		if (movePlan == null) {
			System.out
					.println("mpln null");
		}
		MovableComponent topMvCmp = movePlan.getMovableComponent();
		if (topMvCmp == null) {
			CloneLogger
					.logTraceMessage("Make sure that the move plan file is proper.\n");
		}
		ConfigGroup cfgGrpofType = null;

		// Groups are searched only when the top movable component has type J2EEDomain, compared
		// ignoring case; for any other type the result is null.
		if (movePlan.getMovableComponent().getComponentType()
				.equalsIgnoreCase("J2EEDomain")) {
			MoveDescriptor moveDesc = topMvCmp.getMoveDescriptor();
			List<ConfigGroup> cfgGrp = moveDesc.getConfigGroup();
			if (cfgGrp != null && cfgGrp.size() > 0) {
				// The first group whose type equals the request, ignoring case, is returned at
				// once, so a later group with the same type is never reached; if none matches, the
				// result is null.
				for (int i = 0; i < cfgGrp.size(); i++) {
					ConfigGroup cfgGrpt = cfgGrp.get(i);
					if (cfgGrpt.getType().equalsIgnoreCase(type)) {
						cfgGrpofType = cfgGrp.get(i);
						return cfgGrpofType;
					}
				}
			}
		}
		return cfgGrpofType;
	}
}
