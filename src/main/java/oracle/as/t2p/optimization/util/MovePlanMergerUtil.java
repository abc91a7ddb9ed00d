/*
 * Merges separate moveplan files into one MAMovePlan. Each file is parsed and sorted by component
 * type, then turned into MAMovePlan components through a temporary XML file whose root tag is
 * renamed. J2EEDomain and NodeManager plans are merged in file order as they are read, with a
 * domain named "CommonDomain" moved to the front; OHS plans come next, then every other type. Each
 * component name is recorded against its file in an instance map that rejects duplicates, so
 * reusing one instance for a second merge of the same components throws. The reverse path pulls
 * one component out of an MAMovePlan and rebuilds a standalone MovePlan the same way.
 */
package oracle.as.t2p.optimization.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ListUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MAMovePlan;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * Utility to merge moveplans to topology plan.
 * 
 */
public final class MovePlanMergerUtil {
	// component name vs its mp path
	private Map<String, File> compNameVsMovePlanFile = new HashMap<String, File>();

	/**
	 * Convert from multiple moveplans to a consolidated topology plan file.
	 * 
	 * @param toplogyPlanFile
	 * @param movePlanFiles
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private boolean combineMovePlanFilesToTopologyPlanFile(
			final File toplogyPlanFile, File... movePlanFiles) throws Exception {
		final MAMovePlan tp = combineMovePlansToTopologyPlan(Arrays
				.asList(movePlanFiles));
		if (tp != null) {
			// combineMovePlansToTopologyPlan either returns a plan or throws, so the file is
			// written from its result or the exception propagates.
			new MaMovePlanMUUtil().persistTopologyPlan(tp, toplogyPlanFile);
			return true;
		}
		return false;
	}

	/**
	 * Convert from multiple moveplans to a consolidated topology plan.
	 * 
	 * @param movePlanFiles
	 * @throws Exception
	 */
	public final MAMovePlan combineMovePlansToTopologyPlan(
			List<File> movePlanFiles) throws Exception {
		// Only an empty list aborts here; null or missing files inside a non-empty list are logged
		// and skipped.
		if (ListUtil.isZeroSize(movePlanFiles)) {
			throw new Exception("No moveplan file is provided.");
		}
		MAMovePlan tp = new MAMovePlan();
		MovePlan mp_new = null;
		// Numbers every conversion in the trace log, continuing across the OHS and other-type
		// phases.
		int counter = 1;
		// OHS and other-type plans are held back so they are merged after all domain and
		// NodeManager components.
		List<MovePlan> ohs_mp_list = new ArrayList<MovePlan>();
		List<MovePlan> other_mp_list = new ArrayList<MovePlan>();
		String mc_comp_name = null;
		for (File file : movePlanFiles) {
			// Reset for each file so a "CommonDomain" name from an earlier file cannot affect
			// where a later NodeManager plan is inserted.
			mc_comp_name = null;
			if (file == null || !file.exists()) {
				CloneLogger.logTraceMessage("File "
						+ (file == null ? null : file.getPath())
						+ " does not exist.");
				continue;
			}
			CloneLogger.logTraceMessage("Parsing moveplan file "
					+ file.getPath());
			// Reset so an OHS or other-type file does not convert the previous file's plan a
			// second time.
			mp_new = null;
			MovePlan mp_src = new MovePlanMUUtil().getMovePlan(file);
			// A file that cannot be parsed is skipped with warning CLONE-20410 and does not stop
			// the merge.
			if (mp_src == null) {
				CloneLogger
						.logErrorCauseActionAsWarning("CLONE-20410");
				continue;
			}
			if (mp_src.getMovableComponent() == null) {
				CloneLogger
						.logTraceMessage("No MovableComponent present in the moveplan file, continuing.");
				continue;
			}
			if (mp_src.getMovableComponent().getComponentType() == null) {
				CloneLogger
						.logTraceMessage("Unable to find type of a MovableComponent in the moveplan file, continuing.");
				continue;
			}
			// Type names are compared exactly and case-sensitively; an unmatched spelling falls
			// into the other-type list.
			if (mp_src.getMovableComponent().getComponentType()
					.equals("J2EEDomain")) {
				CloneLogger.logTraceMessage("It is a J2EEDomain MovableComponent.");
				mp_new = mp_src;
				mc_comp_name = mp_src.getMovableComponent().getComponentName();
				// Throws on an empty or repeated component name, which aborts the whole merge.
				addMovePlanpathToMap(mp_src.getMovableComponent()
						.getComponentName(), file);
			} else if (mp_src.getMovableComponent().getComponentType()
					.equals("OHS")) {
				CloneLogger.logTraceMessage("It is a OHS MovableComponent.");
				ohs_mp_list.add(mp_src);
				addMovePlanpathToMap(mp_src.getMovableComponent()
						.getComponentName(), file);
			} else if (mp_src.getMovableComponent()
					.getComponentType()
					.equals("NodeManager")) {
				CloneLogger
						.logTraceMessage("It is a NodeManager MovableComponent.");
				mp_new = mp_src;
				addMovePlanpathToMap(mp_src.getMovableComponent()
						.getComponentName(), file);
			} else {
				other_mp_list.add(mp_src);
				CloneLogger.logTraceMessage("The component type is "
						+ mp_src.getMovableComponent().getComponentType());
				addMovePlanpathToMap(mp_src.getMovableComponent()
						.getComponentName(), file);
			}

			if (mp_new != null) {
				CloneLogger
						.logTraceMessage("Invoking getTopologyPlanMoveableComponentFromMovePlan "
								+ counter++);
				List<MovableComponent> topo_mc_list = getTopologyPlanMoveableComponentFromMovePlan(mp_new);
				if (topo_mc_list != null && topo_mc_list.size() > 0) {
					// consolidate, here simply add the extracted from movePlan
					if (mc_comp_name != null
							&& mc_comp_name
									.equals("CommonDomain")) {
						// Inserting at index 0 puts CommonDomain first whatever the file order:
						// files [DomainA, CommonDomain] give CommonDomain's components, then
						// DomainA's.
						tp.getMovableComponent().addAll(0, topo_mc_list);
					} else {
						tp.getMovableComponent().addAll(topo_mc_list);
					}
				}
			}

		}
		if (ListUtil.isNonZeroSize(ohs_mp_list)) {
			for (MovePlan ohs_mp : ohs_mp_list) {
				CloneLogger
						.logTraceMessage("Invoking getTopologyPlanMoveableComponentFromMovePlan for OHS "
								+ counter++);
				List<MovableComponent> topo_mc_list = getTopologyPlanMoveableComponentFromMovePlan(ohs_mp);
				if (topo_mc_list != null && topo_mc_list.size() > 0) {
					tp.getMovableComponent().addAll(topo_mc_list);
				}

			}
		}
		if (ListUtil.isNonZeroSize(other_mp_list)) {
			for (MovePlan other_mp : other_mp_list) {
				CloneLogger
						.logTraceMessage("Invoking getTopologyPlanMoveableComponentFromMovePlan for other type movable component "
								+ counter++);
				List<MovableComponent> topo_mc_list = getTopologyPlanMoveableComponentFromMovePlan(other_mp);
				if (topo_mc_list != null && topo_mc_list.size() > 0) {
					tp.getMovableComponent().addAll(topo_mc_list);
				}

			}
		}

		// If every file was skipped, this is a plan with no components rather than null.
		return tp;
	}

	/**
	 * @param componentName
	 * @param file
	 * @throws Exception
	 */
	private void addMovePlanpathToMap(String componentName, File file)
			throws Exception {
		// Validates and records one component-to-file entry; the map is never cleared, so entries
		// persist for the life of the instance.
		if (StringUtil.isEmpty(componentName)) {
			throw new Exception("Component name is empty.");
		}
		if (file == null) {
			throw new Exception("Moveplan file location is empty.");
		}
		// The first file registered for a name is kept; a second file with that name throws
		// instead of overwriting it.
		if (!compNameVsMovePlanFile.containsKey(componentName)) {
			compNameVsMovePlanFile.put(componentName, file);
		} else {
			throw new Exception(
					"More than one archive exists with same component name "
							+ componentName);
		}
	}

	/**
	 * @param movePlan
	 * @throws Exception
	 */
	private static List<MovableComponent> getTopologyPlanMoveableComponentFromMovePlan(
			MovePlan movePlan) throws Exception {
		// Converts by text: the MovePlan is serialized, its root tags are renamed to the
		// MAMovePlan ones, and the result is written to a temp file and parsed as an MAMovePlan.
		String mp_as_string = new MovePlanMUUtil()
				.getMovePlanAsString(movePlan);
		mp_as_string = mp_as_string.replaceAll("<movePlan>", "<MAMovePlan>");
		mp_as_string = mp_as_string.replaceAll("</movePlan>",
				"</MAMovePlan>");
		// The file is created under CloningConstants.TEMP_LOCATION with a unique generated name,
		// so concurrent conversions do not collide.
		File tempFile = File.createTempFile("MAMovePlan_from_moveplan_",
				"_.xml", new File(CloningConstants.TEMP_LOCATION));
		CloneLogger.logTraceMessage("Temporary MaMovePlan from moveplan ="
				+ tempFile);
		new FileUtil().writeStringToAFile(mp_as_string, tempFile, "UTF-8");

		MAMovePlan maMovePlan = new MaMovePlanMUUtil()
				.getTopologyPlanFromFile(tempFile);

		// A null return from the parse is passed on as null, which callers treat the same as an
		// empty list.
		if (maMovePlan != null) {
			return maMovePlan.getMovableComponent();
		}
		CloneLogger.logTraceMessage("Unable to convert to MAMovePlan...");
		return null;
	}

	/**
	 * @return the compNameVsMovePlanFile
	 */
	public Map<String, File> getCompNameVsMovePlanFile() {
		// Returns the instance's own map, so callers see entries added by later merges and can
		// change it.
		return compNameVsMovePlanFile;
	}


	/**
	 * Extract movableComponent from ma moveplan based on componentType and
	 * componentName and return individual movePlan.
	 * 
	 * @param maMovePlan
	 * @param componentType
	 * @param componentName
	 * @throws Exception
	 */
	public static MovePlan getMovePlanFromMAMovePlanBasedOnComponentTypeAndName(
			MAMovePlan maMovePlan, String componentType, String componentName)
			throws Exception {
		// Returns null when no component matches both the type and the name.
		MovableComponent mc = MaMovePlanGetterUtil
				.getMovableComponentBasedOnComponentTypeAndName(maMovePlan,
						componentType, componentName);
		if (mc == null) {
			return null;
		}
		// The match is wrapped in a new single-component MAMovePlan because
		// getMovePlanFromMAMovePlan accepts no more than one.
		MAMovePlan mampl = new MAMovePlan();
		mampl.getMovableComponent().add(mc);
		return getMovePlanFromMAMovePlan(mampl);
	}

	/**
	 * @param maMovePlan
	 * @throws Exception
	 */
	private static MovePlan getMovePlanFromMAMovePlan(MAMovePlan maMovePlan)
			throws Exception {

		// Rejects null input and plans with two or more components; a plan with no components
		// passes this check.
		if (maMovePlan == null || maMovePlan.getMovableComponent() == null
				|| maMovePlan.getMovableComponent().size() > 1) {
			CloneLogger
					.logTraceMessage("MAMovePlan is invalid as it is empty or contain more than one movable component. ");
			return null;
		}
		// Mirror of getTopologyPlanMoveableComponentFromMovePlan: the root tags are renamed back
		// to movePlan and reparsed through a temp file.
		String mampl_as_string = new MaMovePlanMUUtil()
				.getTopologyPlanAsString(maMovePlan);
		mampl_as_string = mampl_as_string.replaceAll("<MAMovePlan>",
				"<movePlan>");
		mampl_as_string = mampl_as_string.replaceAll("</MAMovePlan>",
				"</movePlan>");
		File tempFile = File.createTempFile("movePlan_from_MAMovePlan_",
				"_.xml", new File(CloningConstants.TEMP_LOCATION));
		CloneLogger.logTraceMessage("Temporary moveplan from MaMovePlan ="
				+ tempFile);
		new FileUtil().writeStringToAFile(mampl_as_string, tempFile, "UTF-8");
		MovePlan movePlan = new MovePlanMUUtil().getMovePlanFromFile(tempFile);
		return movePlan;
	}

}
