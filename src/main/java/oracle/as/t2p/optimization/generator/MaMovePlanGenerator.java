package oracle.as.t2p.optimization.generator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ConfigPlansUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.MaMovePlanMUUtil;
import oracle.as.t2p.optimization.util.MovePlanMUUtil;
import oracle.as.t2p.optimization.util.MovePlanMergerUtil;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MAMovePlan;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * Creates the multi archive move plan (topology plan) of one or more archives (extractMovePlan
 * with several archives or with optimization hints).
 * <p>
 * The move plans of the archives are merged into one multi archive move plan, written to
 * &lt;plan dir&gt;/moveplan.xml; the plans of each archive (its move plan and the adapter and
 * application deployment plans) are laid down under &lt;plan dir&gt;/&lt;component name&gt;.
 * <p>
 * Optimization hints (comma separated, case insensitive):
 * <ul>
 * <li>fusionApps (fa): all domains use the same database topology (sameDBTopology). Data sources
 * of the same database (same Url) share the Url and Driver Class of the first data source of that
 * database;</li>
 * <li>sameSchemaNameSinglePassword (ssnsp): moreover, data sources of the same database and the
 * same schema share the User, and all data sources of a database share one Password File; implies
 * rpdDataSource;</li>
 * <li>rpdDataSource (rpdds): the RPD_CONFIG entries of a database (same Url) share the Password
 * File of the first data source of that database.</li>
 * </ul>
 * A shared value is kept by the first config property, which gets a T2P unique id (tpid attribute);
 * the others refer to it with the value ${tpid:&lt;id&gt;}, which MovePlanGenerator resolves at
 * pasteConfig. The user so edits each shared value once; replacing a reference by a value
 * unlinks the property.
 */
public class MaMovePlanGenerator {
	private static final String DATASOURCE_CONFIG_GROUP = "DATASOURCE";
	private static final String RPD_CONFIG_GROUP = "RPD_CONFIG";
	private static final String[] DEPLOYMENT_PLAN_CONFIG_GROUPS = { "Adapter", "DEPLOYMENT_PLAN_CONFIG" };

	private static final String URL = "Url";
	private static final String DRIVER_CLASS = "Driver Class";
	private static final String USER = "User";
	private static final String PASSWORD_FILE = "Password File";
	private static final String DEPLOYMENT_PLAN = "Deployment Plan";

	/** Hint names and their aliases */
	private static final String FUSION_APPS = "fusionApps";
	private static final String FUSION_APPS_ALIAS = "fa";
	private static final String SAME_SCHEMA_NAME_SINGLE_PASSWORD = "sameSchemaNameSinglePassword";
	private static final String SAME_SCHEMA_NAME_SINGLE_PASSWORD_ALIAS = "ssnsp";
	private static final String RPD_DATA_SOURCE = "rpdDataSource";
	private static final String RPD_DATA_SOURCE_ALIAS = "rpdds";

	/** Optimizations asked for by the hints */
	private boolean sameDBTopology = false;
	private boolean sameSchemaName = false;
	private boolean sameSchemaPassword = false;
	private boolean rpdDataSource = false;

	/** The tpids given so far */
	private final Set<String> tpids = new HashSet<String>();

	/**
	 * Creates the multi archive move plan of the archives and lays down their plans.
	 * 
	 * @param outMovePlan
	 *            the multi archive move plan file to write (&lt;plan dir&gt;/moveplan.xml)
	 * @param optimizationHints
	 *            comma separated optimization hints; required with several archives
	 * @param archives
	 *            the archives
	 * @return true if the multi archive move plan was created
	 */
	public boolean createTopologyPlanFromArchive(File outMovePlan, String optimizationHints, String[] archives) {
		try {
			List<String> archiveList = new ArrayList<String>();
			if (archives != null) {
				for (String archive : archives) {
					if (StringUtil.isNotEmpty(archive) && StringUtil.isNotEmpty(archive.trim())) {
						archiveList.add(archive.trim());
					}
				}
			}
			if (archiveList.isEmpty()) {
				CloneLogger.logInfo("CLONE-23543-INFO");
				return false;
			}
			for (String archive : archiveList) {
				if (!FileUtil.isAFileAndNonZeroSize(archive)) {
					CloneLogger.logInfo("CLONE-23542-INFO", new Object[] { archive });
					return false;
				}
			}
			if (!setOptimizationHints(optimizationHints, archiveList.size() > 1)) {
				return false;
			}

			CloneLogger.logInfo("CLONE-21227-INFO");
			Map<String, String> archiveVsComponentName = new LinkedHashMap<String, String>();
			List<File> movePlanFiles = new ArrayList<File>();
			for (String archive : archiveList) {
				CloneLogger.logInfo("CLONE-21233-INFO");
				File movePlanFile = MovePlanGenerator.extractMovePlanOfArchive(archive);
				if (movePlanFile == null) {
					CloneLogger.logErrorCauseAction("CLONE-20240", null,
							new Object[] { MovePlanGenerator.MOVEPLAN_FILE_NAME }, null);
					return false;
				}
				MovePlan movePlan = new MovePlanMUUtil().getMovePlan(movePlanFile);
				if (movePlan == null || movePlan.getMovableComponent() == null) {
					CloneLogger.logErrorCauseAction("CLONE-20410");
					return false;
				}
				String componentType = movePlan.getMovableComponent().getComponentType();
				String componentName = movePlan.getMovableComponent().getComponentName();
				if (StringUtil.isEmpty(componentType) || StringUtil.isEmpty(componentName)) {
					CloneLogger.logInfo("CLONE-21358-INFO");
					return false;
				}
				CloneLogger.logInfo("CLONE-21249-INFO", new Object[] { componentName, componentType });
				archiveVsComponentName.put(archive, componentName);
				movePlanFiles.add(movePlanFile);
			}

			CloneLogger.logInfo("CLONE-21229-INFO");
			MAMovePlan maMovePlan = new MovePlanMergerUtil().combineMovePlansToTopologyPlan(movePlanFiles);
			if (maMovePlan.getMovableComponent().size() != archiveList.size()) {
				CloneLogger.logInfo("CLONE-23544-INFO");
				return false;
			}

			CloneLogger.logInfo("CLONE-21234-INFO");
			File planDir = outMovePlan.getAbsoluteFile().getParentFile();
			for (Map.Entry<String, String> entry : archiveVsComponentName.entrySet()) {
				File componentPlanDir = new File(planDir, entry.getValue());
				CloneLogger.logInfo("CLONE-21228-INFO", new Object[] { entry.getKey(), componentPlanDir });
				new ConfigPlansUtil().extractPlans(entry.getKey(), componentPlanDir.getPath(), false);
			}

			CloneLogger.logInfo("CLONE-21235-INFO");
			for (MovableComponent component : maMovePlan.getMovableComponent()) {
				updateDeploymentPlanLocations(component, component.getComponentName());
			}

			optimizeDataSources(maMovePlan);

			new MaMovePlanMUUtil().persistTopologyPlan(maMovePlan, outMovePlan);
			CloneLogger.logTraceMessage("Multi archive move plan written to " + outMovePlan);
			CloneLogger.logInfo("CLONE-21236-INFO");
			return true;
		} catch (Exception e) {
			CloneLogger.printStackTraceAndLocalMsg(e);
			return false;
		}
	}

	/**
	 * Reads the optimization hints: unsupported flags are ignored with a warning, but at least
	 * one flag must be valid; with several archives the hints are required.
	 * 
	 * @return false if the hints are missing or have no valid flag (the reason is logged)
	 */
	private boolean setOptimizationHints(String optimizationHints, boolean multiArchive) {
		if (StringUtil.isEmpty(optimizationHints) || StringUtil.isEmpty(optimizationHints.trim())) {
			if (multiArchive) {
				CloneLogger.logSevereMessage("CLONE-20933-SVR");
				return false;
			}
			return true;
		}

		List<String> unsupported = new ArrayList<String>();
		boolean anyValid = false;
		for (String flag : optimizationHints.split(",")) {
			flag = flag.trim();
			if (flag.isEmpty()) {
				continue;
			}
			if (FUSION_APPS.equalsIgnoreCase(flag) || FUSION_APPS_ALIAS.equalsIgnoreCase(flag)) {
				sameDBTopology = true;
			} else if (SAME_SCHEMA_NAME_SINGLE_PASSWORD.equalsIgnoreCase(flag)
					|| SAME_SCHEMA_NAME_SINGLE_PASSWORD_ALIAS.equalsIgnoreCase(flag)) {
				sameSchemaName = true;
				sameSchemaPassword = true;
				rpdDataSource = true;
			} else if (RPD_DATA_SOURCE.equalsIgnoreCase(flag) || RPD_DATA_SOURCE_ALIAS.equalsIgnoreCase(flag)) {
				rpdDataSource = true;
			} else {
				unsupported.add(flag);
				continue;
			}
			anyValid = true;
			CloneLogger.logInfo("CLONE-21242-INFO", new Object[] { flag });
		}
		if (!unsupported.isEmpty()) {
			CloneLogger.logInfo("CLONE-21279-INFO", new Object[] { String.join(",", unsupported) });
		}
		if (!anyValid) {
			CloneLogger.logSevereMessage("CLONE-20934-SVR", optimizationHints);
			return false;
		}
		return true;
	}

	/**
	 * Makes the relative Deployment Plan locations of the adapters and applications relative to
	 * the plan dir, since the plans of the component are laid down in its own directory.
	 */
	private static void updateDeploymentPlanLocations(MovableComponent component, String componentPlanDirName) {
		for (ConfigGroup configGroup : getConfigGroups(component)) {
			if (!isOfType(configGroup, DEPLOYMENT_PLAN_CONFIG_GROUPS)) {
				continue;
			}
			for (ConfigProperty entry : configGroup.getConfigProperty()) {
				ConfigProperty deploymentPlan = getChild(entry, DEPLOYMENT_PLAN);
				if (deploymentPlan == null || StringUtil.isEmpty(deploymentPlan.getValue())
						|| new File(deploymentPlan.getValue()).isAbsolute()) {
					continue;
				}
				String location = componentPlanDirName + "/" + deploymentPlan.getValue();
				CloneLogger.logTraceMessage("Deployment plan location " + deploymentPlan.getValue() + " of "
						+ entry.getId() + " updated to " + location);
				deploymentPlan.setValue(location);
			}
		}
	}

	/**
	 * Links the config properties of the data sources (and RPD_CONFIG entries) that share a
	 * database, as the optimization hints ask.
	 */
	private void optimizeDataSources(MAMovePlan maMovePlan) {
		if (!sameDBTopology) {
			CloneLogger.logInfo("CLONE-23546-INFO");
			return;
		}
		CloneLogger.logInfo("CLONE-21239-INFO");
		CloneLogger.logInfo("CLONE-21241-INFO",
				new Object[] { sameSchemaName, sameSchemaPassword, sameDBTopology });

		// first data source of each database (Url), and of each schema (Url and User) of a database
		Map<String, ConfigProperty> firstOfDatabase = new LinkedHashMap<String, ConfigProperty>();
		Map<String, ConfigProperty> firstOfSchema = new LinkedHashMap<String, ConfigProperty>();
		// component name of the first data sources, for their tpid
		Map<ConfigProperty, String> componentNameOf = new LinkedHashMap<ConfigProperty, String>();

		for (MovableComponent component : maMovePlan.getMovableComponent()) {
			CloneLogger.logInfo("CLONE-21240-INFO", new Object[] { component.getComponentName() });
			for (ConfigGroup configGroup : getConfigGroups(component)) {
				if (!isOfType(configGroup, DATASOURCE_CONFIG_GROUP)) {
					continue;
				}
				for (ConfigProperty dataSource : configGroup.getConfigProperty()) {
					String url = getChildValue(dataSource, URL);
					if (StringUtil.isEmpty(url)) {
						continue;
					}
					String schema = url + "\n" + getChildValue(dataSource, USER);
					ConfigProperty first = firstOfDatabase.get(url);
					if (first == null) {
						firstOfDatabase.put(url, dataSource);
						firstOfSchema.put(schema, dataSource);
						componentNameOf.put(dataSource, component.getComponentName());
						continue;
					}
					String firstComponentName = componentNameOf.get(first);
					link(dataSource, URL, first, firstComponentName);
					link(dataSource, DRIVER_CLASS, first, firstComponentName);
					if (sameSchemaPassword) {
						link(dataSource, PASSWORD_FILE, first, firstComponentName);
					}
					ConfigProperty firstSchema = firstOfSchema.get(schema);
					if (firstSchema == null) {
						firstOfSchema.put(schema, dataSource);
						componentNameOf.put(dataSource, component.getComponentName());
					} else if (sameSchemaName) {
						link(dataSource, USER, firstSchema, componentNameOf.get(firstSchema));
					}
				}
			}
		}

		if (!rpdDataSource) {
			return;
		}
		for (MovableComponent component : maMovePlan.getMovableComponent()) {
			for (ConfigGroup configGroup : getConfigGroups(component)) {
				if (!isOfType(configGroup, RPD_CONFIG_GROUP)) {
					continue;
				}
				for (ConfigProperty entry : configGroup.getConfigProperty()) {
					ConfigProperty first = firstOfDatabase.get(getChildValue(entry, URL));
					if (first != null) {
						link(entry, PASSWORD_FILE, first, componentNameOf.get(first));
					}
				}
			}
		}
	}

	/**
	 * Makes the named config property of an entry refer to the same config property of the first
	 * entry, giving the latter a tpid if it has none.
	 */
	private void link(ConfigProperty entry, String name, ConfigProperty firstEntry, String firstComponentName) {
		ConfigProperty property = getChild(entry, name);
		ConfigProperty firstProperty = getChild(firstEntry, name);
		if (property == null || firstProperty == null || property == firstProperty) {
			return;
		}
		if (StringUtil.isEmpty(firstProperty.getTpid())) {
			String tpid = firstComponentName + "/" + firstEntry.getId() + "/" + name;
			for (int i = 2; tpids.contains(tpid); i++) {
				tpid = firstComponentName + "/" + firstEntry.getId() + "/" + name + "_" + i;
			}
			tpids.add(tpid);
			firstProperty.setTpid(tpid);
		}
		property.setValue(MovePlanGenerator.TPID_REFERENCE_PREFIX + firstProperty.getTpid()
				+ MovePlanGenerator.TPID_REFERENCE_SUFFIX);
		CloneLogger.logTraceMessage(name + " of " + entry.getId() + " refers to " + firstProperty.getTpid());
	}

	/**
	 * The config groups of a movable component and of its nested movable components.
	 */
	private static List<ConfigGroup> getConfigGroups(MovableComponent component) {
		List<ConfigGroup> configGroups = new ArrayList<ConfigGroup>();
		MoveDescriptor moveDescriptor = component.getMoveDescriptor();
		if (moveDescriptor != null) {
			configGroups.addAll(moveDescriptor.getConfigGroup());
		}
		for (MovableComponent nested : component.getMovableComponent()) {
			configGroups.addAll(getConfigGroups(nested));
		}
		return configGroups;
	}

	private static boolean isOfType(ConfigGroup configGroup, String... types) {
		for (String type : types) {
			if (type.equalsIgnoreCase(configGroup.getType())) {
				return true;
			}
		}
		return false;
	}

	private static ConfigProperty getChild(ConfigProperty entry, String name) {
		for (ConfigProperty child : entry.getConfigProperty()) {
			if (name.equalsIgnoreCase(child.getName())) {
				return child;
			}
		}
		return null;
	}

	private static String getChildValue(ConfigProperty entry, String name) {
		ConfigProperty child = getChild(entry, name);
		return (child == null || child.getValue() == null) ? "" : child.getValue().trim();
	}
}
