package oracle.as.t2p.optimization.generator;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.MaMovePlanGetterUtil;
import oracle.as.t2p.optimization.util.MaMovePlanMUUtil;
import oracle.as.t2p.optimization.util.MovePlanMUUtil;
import oracle.as.t2p.optimization.util.MovePlanMergerUtil;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MAMovePlan;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/**
 * Derives the move plan of one archive from a multi archive move plan (topology plan) that the
 * user has edited.
 * <p>
 * In a multi archive move plan, a config property may take its value from another config
 * property (of any component): the other property carries a T2P unique id in its tpid attribute
 * and the value of the referring property is ${tpid:&lt;that id&gt;} (see MaMovePlanGenerator).
 * These references are replaced by the values they refer to.
 */
public class MovePlanGenerator {
	/** Start of a value that refers to the config property having a tpid */
	static final String TPID_REFERENCE_PREFIX = "${tpid:";

	/** End of a value that refers to the config property having a tpid */
	static final String TPID_REFERENCE_SUFFIX = "}";

	/** Archive entries of the config plans are under &lt;actual source id&gt;/REPOSITORY/configplans */
	static final String CONFIGPLANS_ENTRY = "REPOSITORY/configplans";

	static final String MOVEPLAN_FILE_NAME = "moveplan.xml";

	/**
	 * Same as {@link #getMovePlanUsingUpdatedTopologyPlan(File, File, boolean, String)} without
	 * target Middleware home.
	 * 
	 * @param topologyPlan
	 *            the multi archive move plan file
	 * @param archive
	 *            the archive being pasted
	 * @param showMsgAsInfo
	 *            true to show the progress messages as INFO, false to only trace them
	 * @return the move plan of the component of the archive, or null if it cannot be derived
	 */
	public MovePlan getMovePlanUsingUpdatedTopologyPlan(File topologyPlan, File archive, boolean showMsgAsInfo) {
		return getMovePlanUsingUpdatedTopologyPlan(topologyPlan, archive, showMsgAsInfo, null);
	}

	/**
	 * Takes the movable component of the archive (the componentType and componentName of the
	 * move plan in the archive) out of the multi archive move plan, replaces the references to
	 * other config properties by their values and returns it as a move plan. The component must
	 * also have the id of the archive's move plan (the copyConfig session), unless the system
	 * property oracle.as.clone.skip_moveplan_id_check is true.
	 * 
	 * @param topologyPlan
	 *            the multi archive move plan file
	 * @param archive
	 *            the archive being pasted
	 * @param showMsgAsInfo
	 *            true to show the progress messages as INFO, false to only trace them
	 * @param targetMiddlewareHome
	 *            the target Middleware home; only traced, the move plan does not depend on it
	 * @return the move plan of the component of the archive, or null if it cannot be derived
	 *         (the reason is logged)
	 */
	public MovePlan getMovePlanUsingUpdatedTopologyPlan(File topologyPlan, File archive, boolean showMsgAsInfo,
			String targetMiddlewareHome) {
		CloneLogger.logTraceMessage("Deriving move plan of archive " + archive + " from multi archive move plan "
				+ topologyPlan + ", target Middleware home " + targetMiddlewareHome);
		try {
			CloneLogger.logInfoAsInfoOrTraceMessage(showMsgAsInfo, "CLONE-21237-INFO", new Object[] { topologyPlan });

			CloneLogger.logInfoAsInfoOrTraceMessage(showMsgAsInfo, "CLONE-21081-INFO", null);
			File archiveMovePlanFile = extractMovePlanOfArchive(archive.getPath());
			MovePlan archiveMovePlan = (archiveMovePlanFile == null) ? null
					: new MovePlanMUUtil().getMovePlan(archiveMovePlanFile);
			if (archiveMovePlan == null || archiveMovePlan.getMovableComponent() == null) {
				CloneLogger.logErrorCauseAction("CLONE-20240", null, new Object[] { MOVEPLAN_FILE_NAME }, null);
				return null;
			}
			String componentType = archiveMovePlan.getMovableComponent().getComponentType();
			String componentName = archiveMovePlan.getMovableComponent().getComponentName();
			if (StringUtil.isEmpty(componentType) || StringUtil.isEmpty(componentName)) {
				CloneLogger.logInfo("CLONE-21358-INFO");
				return null;
			}
			CloneLogger.logInfoAsInfoOrTraceMessage(showMsgAsInfo, "CLONE-21249-INFO",
					new Object[] { componentName, componentType });

			CloneLogger.logInfoAsInfoOrTraceMessage(showMsgAsInfo, "CLONE-21082-INFO", null);
			MAMovePlan maMovePlan = new MaMovePlanMUUtil().getTopologyPlan(topologyPlan);
			if (maMovePlan == null) {
				CloneLogger.logErrorCauseAction("CLONE-20402");
				return null;
			}

			MovableComponent component = MaMovePlanGetterUtil.getMovableComponentBasedOnComponentTypeAndName(
					maMovePlan, componentType, componentName);
			if (component == null || !isSameId(component.getId(), archiveMovePlan.getMovableComponent().getId())) {
				CloneLogger.logErrorCauseAction("CLONE-20444", null, null, new Object[] { archive });
				return null;
			}

			CloneLogger.logInfoAsInfoOrTraceMessage(showMsgAsInfo, "CLONE-21086-INFO", new Object[] { componentName });
			if (!resolveReferences(maMovePlan, component, showMsgAsInfo)) {
				CloneLogger.logErrorCauseAction("CLONE-20600");
				return null;
			}

			CloneLogger.logInfoAsInfoOrTraceMessage(showMsgAsInfo, "CLONE-21083-INFO",
					new Object[] { componentName, componentType });
			MovePlan movePlan = MovePlanMergerUtil.getMovePlanFromMAMovePlanBasedOnComponentTypeAndName(maMovePlan,
					componentType, componentName);
			if (movePlan == null) {
				CloneLogger.logInfo("CLONE-21369-INFO", new Object[] { componentName, componentType });
			}
			return movePlan;
		} catch (Exception e) {
			CloneLogger.printStackTraceAndLocalMsg(e);
			return null;
		}
	}

	/**
	 * The ids are the same, or their check is switched off.
	 */
	private static boolean isSameId(String id, String archiveId) {
		if ("true".equalsIgnoreCase(System.getProperty("oracle.as.clone.skip_moveplan_id_check"))) {
			return true;
		}
		return (id == null) ? archiveId == null : id.equals(archiveId);
	}

	/**
	 * Extracts the move plan of an archive (entry &lt;actual source
	 * id&gt;/REPOSITORY/configplans/moveplan.xml) to a new directory under the temporary location.
	 * 
	 * @param archive
	 *            path of the archive
	 * @return the extracted move plan file, or null if the archive has no move plan
	 * @throws Exception
	 *             if the archive cannot be read
	 */
	static File extractMovePlanOfArchive(String archive) throws Exception {
		File targetDir = Files.createTempDirectory(new File(CloningConstants.TEMP_LOCATION).toPath(),
				"moveplan_of_archive_").toFile();
		String movePlanPath = new JarUtil().extractExactFileNameToTargetLoc(archive, null, CONFIGPLANS_ENTRY,
				MOVEPLAN_FILE_NAME, targetDir.getPath());
		if (StringUtil.isEmpty(movePlanPath)) {
			CloneLogger.logTraceMessage("No move plan found in archive " + archive);
			return null;
		}
		CloneLogger.logTraceMessage("Move plan of archive " + archive + " extracted to " + movePlanPath);
		return new File(movePlanPath);
	}

	/**
	 * Replaces every reference ${tpid:&lt;id&gt;} in the values of the component by the value
	 * of the config property of the multi archive move plan that has this tpid. A referred value
	 * may itself be a reference.
	 * 
	 * @return false if a reference is malformed or refers to no (or to more than one) config
	 *         property (the reason is logged)
	 */
	private boolean resolveReferences(MAMovePlan maMovePlan, MovableComponent component, boolean showMsgAsInfo) {
		CloneLogger.logInfoAsInfoOrTraceMessage(showMsgAsInfo, "CLONE-21084-INFO", null);
		Map<String, ConfigProperty> byTpid = new HashMap<String, ConfigProperty>();
		for (MovableComponent each : maMovePlan.getMovableComponent()) {
			if (!collectByTpid(each, byTpid)) {
				return false;
			}
		}

		int[] resolved = { 0 };
		if (!resolveReferences(component, byTpid, resolved)) {
			return false;
		}
		if (resolved[0] == 0) {
			CloneLogger.logInfoAsInfoOrTraceMessage(showMsgAsInfo, "CLONE-21087-INFO", null);
		} else {
			CloneLogger.logTraceMessage(resolved[0] + " reference(s) to other config properties resolved.");
		}
		return true;
	}

	private static boolean collectByTpid(MovableComponent component, Map<String, ConfigProperty> byTpid) {
		for (List<ConfigProperty> configProperties : getConfigPropertyLists(component)) {
			if (!collectByTpid(configProperties, byTpid)) {
				return false;
			}
		}
		for (MovableComponent nested : component.getMovableComponent()) {
			if (!collectByTpid(nested, byTpid)) {
				return false;
			}
		}
		return true;
	}

	private static boolean collectByTpid(List<ConfigProperty> configProperties, Map<String, ConfigProperty> byTpid) {
		for (ConfigProperty configProperty : configProperties) {
			String tpid = configProperty.getTpid();
			if (StringUtil.isNotEmpty(tpid) && byTpid.put(tpid, configProperty) != null) {
				CloneLogger.logTraceMessage("Tpid " + tpid + " is given to more than one config property.");
				CloneLogger.logInfo("CLONE-21363-INFO");
				return false;
			}
			if (!collectByTpid(configProperty.getConfigProperty(), byTpid)) {
				return false;
			}
		}
		return true;
	}

	private static boolean resolveReferences(MovableComponent component, Map<String, ConfigProperty> byTpid,
			int[] resolved) {
		for (List<ConfigProperty> configProperties : getConfigPropertyLists(component)) {
			if (!resolveReferences(configProperties, byTpid, resolved)) {
				return false;
			}
		}
		for (MovableComponent nested : component.getMovableComponent()) {
			if (!resolveReferences(nested, byTpid, resolved)) {
				return false;
			}
		}
		return true;
	}

	private static boolean resolveReferences(List<ConfigProperty> configProperties,
			Map<String, ConfigProperty> byTpid, int[] resolved) {
		for (ConfigProperty configProperty : configProperties) {
			if (isReference(configProperty.getValue())) {
				String value = getReferredValue(configProperty.getValue(), byTpid);
				if (value == null) {
					return false;
				}
				CloneLogger.logTraceMessage("Config property " + configProperty.getName() + " refers to "
						+ configProperty.getValue() + ", its value is " + value);
				configProperty.setValue(value);
				resolved[0]++;
			}
			if (!resolveReferences(configProperty.getConfigProperty(), byTpid, resolved)) {
				return false;
			}
		}
		return true;
	}

	private static boolean isReference(String value) {
		return value != null && value.trim().startsWith(TPID_REFERENCE_PREFIX);
	}

	/**
	 * Returns the value a reference refers to, following references of references.
	 * 
	 * @return the value, or null if a reference is malformed, refers to no config property or
	 *         ends in a cycle
	 */
	private static String getReferredValue(String reference, Map<String, ConfigProperty> byTpid) {
		String value = reference;
		for (int hops = 0; hops <= byTpid.size(); hops++) {
			if (!isReference(value)) {
				return value;
			}
			String trimmed = value.trim();
			String tpid = trimmed.endsWith(TPID_REFERENCE_SUFFIX)
					? trimmed.substring(TPID_REFERENCE_PREFIX.length(), trimmed.length() - TPID_REFERENCE_SUFFIX.length())
					: "";
			if (StringUtil.isEmpty(tpid.trim())) {
				CloneLogger.logInfo("CLONE-21255-INFO", new Object[] { trimmed });
				return null;
			}
			ConfigProperty referred = byTpid.get(tpid);
			if (referred == null) {
				CloneLogger.logInfo("CLONE-21253-INFO", new Object[] { tpid });
				return null;
			}
			value = referred.getValue();
		}
		CloneLogger.logInfo("CLONE-21257-INFO", new Object[] { reference });
		return null;
	}

	/**
	 * The lists of config properties directly under the move descriptor and its config groups.
	 */
	static List<List<ConfigProperty>> getConfigPropertyLists(MovableComponent component) {
		List<List<ConfigProperty>> lists = new ArrayList<List<ConfigProperty>>();
		MoveDescriptor moveDescriptor = component.getMoveDescriptor();
		if (moveDescriptor != null) {
			lists.add(moveDescriptor.getConfigProperty());
			for (ConfigGroup configGroup : moveDescriptor.getConfigGroup()) {
				lists.add(configGroup.getConfigProperty());
			}
		}
		return lists;
	}
}
