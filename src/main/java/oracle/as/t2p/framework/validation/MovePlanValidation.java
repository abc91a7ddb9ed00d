package oracle.as.t2p.framework.validation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.MovePlanMUUtil;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataScope;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ItemMetadata;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;

/**
 * Validates a move plan against the move plan schema and the modification rules written in
 * the header of every move plan (CreateCloner):
 * <ol>
 * <li>nothing is added to the move plan, it is only edited;</li>
 * <li>every config property that has a value has an itemMetadata, whose dataType the value
 * must fit;</li>
 * <li>READ_ONLY config properties are not edited;</li>
 * <li>the value of a password config property is the absolute path of a password file.</li>
 * </ol>
 * Rules 1 and 3 need the source move plan, the one in the archive. During pasteConfig the apply
 * cloners extract it to TEMP_LOCATION/moveplan.xml before the move plan is validated; when that
 * file is there the move plan is compared with it. Otherwise (e.g. -validateMovePlan, which has no
 * archive) only the other rules are checked.
 * <p>
 * Every failure adds one cause to the validation report, which the callers show as the cause of
 * CLONE-20381.
 */
public class MovePlanValidation {
	/** Name of the source move plan extracted from the archive to the temporary location */
	private static final String SOURCE_MOVEPLAN_FILE_NAME = "moveplan.xml";

	/** Causes found by the last validation, one a line */
	private static final List<String> validationReport = new ArrayList<String>();

	/**
	 * Creates a move plan validation.
	 */
	public MovePlanValidation() {
	}

	/**
	 * Validates the move plan file: it must be a valid move plan as to the move plan schema and
	 * follow the move plan rules. The causes of a failure are kept for
	 * {@link #getValidationReport()}.
	 * 
	 * @param movePlanPath
	 *            path of the move plan file
	 * @return true if the move plan is valid
	 */
	public boolean validateMovePlan(String movePlanPath) {
		resetValidationReport();
		CloneLogger.logTraceMessage("Validating move plan file " + movePlanPath);
		if (StringUtil.isEmpty(movePlanPath)) {
			addToReport(ResourceUtil.getMessage("CLONE-21353-INFO"));
			return isValid();
		}

		MovePlan movePlan;
		try {
			movePlan = new MovePlanMUUtil().getMovePlanFromFile(new File(movePlanPath));
		} catch (Exception e) {
			CloneLogger.logTraceMessage("Move plan " + movePlanPath + " could not be read: " + e);
			addToReport(e.getMessage());
			return isValid();
		}

		validate(movePlan, getSourceMovePlan());
		return isValid();
	}

	/**
	 * Validates a move plan that was already read (and so checked against the move plan schema):
	 * it must follow the move plan rules. The causes of a failure are kept for
	 * {@link #getValidationReport()}.
	 * 
	 * @param movePlan
	 *            the move plan
	 * @return true if the move plan is valid
	 */
	public boolean validateMovePlan(MovePlan movePlan) {
		resetValidationReport();
		CloneLogger.logTraceMessage("Validating move plan ...");
		validate(movePlan, getSourceMovePlan());
		return isValid();
	}

	/**
	 * Returns the causes found by the last validation, one a line.
	 * 
	 * @return the causes, or an empty string if the last validation passed
	 */
	public static String getValidationReport() {
		synchronized (validationReport) {
			return String.join("\n", validationReport);
		}
	}

	private static void resetValidationReport() {
		synchronized (validationReport) {
			validationReport.clear();
		}
	}

	private static void addToReport(String cause) {
		String text = (cause == null) ? "" : cause.trim();
		CloneLogger.logTraceMessage("Move plan validation: " + text);
		synchronized (validationReport) {
			validationReport.add(text);
		}
	}

	private static boolean isValid() {
		boolean valid;
		synchronized (validationReport) {
			valid = validationReport.isEmpty();
		}
		CloneLogger.logTraceMessage("Move plan validation " + (valid ? "passed." : "failed."));
		return valid;
	}

	/**
	 * Reads the source move plan of the archive, if the apply cloner has extracted it to the
	 * temporary location.
	 * 
	 * @return the source move plan, or null if it is not there or cannot be read
	 */
	private MovePlan getSourceMovePlan() {
		File sourceMovePlanFile = new File(CloningConstants.TEMP_LOCATION, SOURCE_MOVEPLAN_FILE_NAME);
		if (!sourceMovePlanFile.isFile()) {
			CloneLogger.logTraceMessage("No source move plan at " + sourceMovePlanFile
					+ ", the move plan will not be compared with the source move plan.");
			return null;
		}
		CloneLogger.logTraceMessage("The move plan will be compared with the source move plan " + sourceMovePlanFile);
		return new MovePlanMUUtil().getMovePlan(sourceMovePlanFile);
	}

	/**
	 * Checks the move plan, and compares it with the source move plan if there is one.
	 */
	private void validate(MovePlan movePlan, MovePlan sourceMovePlan) {
		if (movePlan == null || movePlan.getMovableComponent() == null) {
			addToReport(ResourceUtil.getMessage("CLONE-21352-INFO"));
			return;
		}
		MovableComponent component = movePlan.getMovableComponent();
		if (StringUtil.isEmpty(component.getComponentType()) || StringUtil.isEmpty(component.getComponentName())) {
			addToReport(ResourceUtil.getMessage("CLONE-21358-INFO"));
		}

		checkValues(component);

		if (sourceMovePlan != null && sourceMovePlan.getMovableComponent() != null) {
			compareWithSource(component, sourceMovePlan.getMovableComponent());
		}
	}

	/*
	 * Rules that need no source move plan
	 */

	/**
	 * Checks the values of all config properties of the movable component and of its nested
	 * movable components.
	 */
	private void checkValues(MovableComponent component) {
		MoveDescriptor moveDescriptor = component.getMoveDescriptor();
		if (moveDescriptor != null) {
			checkValues(moveDescriptor.getConfigProperty(), component.getComponentType(), "");
			for (ConfigGroup configGroup : moveDescriptor.getConfigGroup()) {
				checkValues(configGroup.getConfigProperty(), configGroup.getType(), "");
			}
		}
		for (MovableComponent nested : component.getMovableComponent()) {
			checkValues(nested);
		}
	}

	/**
	 * Checks the config properties that have a value, and recursively the properties nested in
	 * them. A config property with no value only groups other properties (e.g. by id).
	 * 
	 * @param configProperties
	 *            the config properties
	 * @param configuration
	 *            the config group type, or the component type for the properties of the move
	 *            descriptor
	 * @param parentPath
	 *            path of the parent property in the configuration
	 */
	private void checkValues(List<ConfigProperty> configProperties, String configuration, String parentPath) {
		for (ConfigProperty configProperty : configProperties) {
			String path = getPath(parentPath, configProperty);
			if (configProperty.getValue() != null) {
				checkValue(configProperty, configuration, path);
			}
			checkValues(configProperty.getConfigProperty(), configuration, path);
		}
	}

	/**
	 * Checks that the config property has an itemMetadata with a dataType, that its value fits
	 * that dataType, and that the value of a password property is a password file. Empty values
	 * are not checked: they leave the source configuration, or the default, in place.
	 */
	private void checkValue(ConfigProperty configProperty, String configuration, String path) {
		ItemMetadata itemMetadata = configProperty.getItemMetadata();
		if (itemMetadata == null || itemMetadata.getDataType() == null) {
			addToReport(ResourceUtil.getMessage("CLONE-20930-SVR", path, configuration));
			return;
		}
		String value = configProperty.getValue();
		if (value == null || StringUtil.isEmpty(value.trim())) {
			return;
		}
		if (!isValueOfDataType(configProperty)) {
			addToReport(ResourceUtil.getMessage("CLONE-20930-SVR", path, configuration));
		}
		if (T2PMovePlanUtil.isCPForPassword(configProperty) && !isPasswordFile(value)) {
			addToReport(ResourceUtil.getMessage("CLONE-20327-CAUSE", configuration + "/" + path, value));
		}
	}

	private static boolean isValueOfDataType(ConfigProperty configProperty) {
		if (DataType.BOOLEAN.equals(configProperty.getItemMetadata().getDataType())) {
			return "true".equalsIgnoreCase(configProperty.getValue())
					|| "false".equalsIgnoreCase(configProperty.getValue());
		}
		try {
			T2PMovePlanUtil.getConfigPropertyData(configProperty);
			return true;
		} catch (Exception e) {
			CloneLogger.logTraceMessage("Value " + configProperty.getValue() + " of config property "
					+ configProperty.getName() + " is not of type " + configProperty.getItemMetadata().getDataType());
			return false;
		}
	}

	private static boolean isPasswordFile(String value) {
		try {
			return PasswordUtil.isItPasswordFile(value);
		} catch (IOException e) {
			CloneLogger.logTraceMessage("Password file " + value + " could not be read: " + e.getMessage());
			return false;
		}
	}

	/*
	 * Rules that need the source move plan
	 */

	/**
	 * Compares a movable component with the one of the source move plan: same type and name, no
	 * config group added or removed, no config property added, READ_ONLY values unchanged; then
	 * the nested movable components, position by position.
	 */
	private void compareWithSource(MovableComponent component, MovableComponent sourceComponent) {
		if (!isSameValue(component.getComponentType(), sourceComponent.getComponentType())) {
			addToReport(ResourceUtil.getMessage("CLONE-20642-CAUSE", "componentType", component.getComponentType(),
					sourceComponent.getComponentType()));
			return;
		}
		if (!isSameValue(component.getComponentName(), sourceComponent.getComponentName())) {
			addToReport(ResourceUtil.getMessage("CLONE-20642-CAUSE", "componentName", component.getComponentName(),
					sourceComponent.getComponentName()));
			return;
		}

		MoveDescriptor moveDescriptor = component.getMoveDescriptor();
		MoveDescriptor sourceMoveDescriptor = sourceComponent.getMoveDescriptor();
		if (moveDescriptor == null) {
			moveDescriptor = new MoveDescriptor();
		}
		if (sourceMoveDescriptor == null) {
			sourceMoveDescriptor = new MoveDescriptor();
		}
		compareWithSource(moveDescriptor.getConfigProperty(), sourceMoveDescriptor.getConfigProperty(),
				component.getComponentType(), "");

		Map<String, ConfigGroup> sourceConfigGroups = getConfigGroupsByKey(sourceMoveDescriptor.getConfigGroup());
		for (Map.Entry<String, ConfigGroup> entry : getConfigGroupsByKey(moveDescriptor.getConfigGroup()).entrySet()) {
			ConfigGroup configGroup = entry.getValue();
			ConfigGroup sourceConfigGroup = sourceConfigGroups.remove(entry.getKey());
			if (sourceConfigGroup == null) {
				addToReport(ResourceUtil.getMessage("CLONE-20376-CAUSE", configGroup.getType()));
				continue;
			}
			compareWithSource(configGroup.getConfigProperty(), sourceConfigGroup.getConfigProperty(),
					configGroup.getType(), "");
		}
		for (ConfigGroup removedConfigGroup : sourceConfigGroups.values()) {
			addToReport(ResourceUtil.getMessage("CLONE-20376-CAUSE", removedConfigGroup.getType()));
		}

		List<MovableComponent> nested = component.getMovableComponent();
		List<MovableComponent> sourceNested = sourceComponent.getMovableComponent();
		for (int i = 0; i < Math.max(nested.size(), sourceNested.size()); i++) {
			if (i >= nested.size() || i >= sourceNested.size()) {
				addToReport(ResourceUtil.getMessage("CLONE-20642-CAUSE", "componentName",
						(i < nested.size()) ? nested.get(i).getComponentName() : "",
						(i < sourceNested.size()) ? sourceNested.get(i).getComponentName() : ""));
				continue;
			}
			compareWithSource(nested.get(i), sourceNested.get(i));
		}
	}

	/**
	 * Compares config properties with those of the source move plan, recursively: each must be
	 * in the source (matched by id, else by name), and a READ_ONLY one must keep its source value.
	 * Config properties may be left out, but not added.
	 */
	private void compareWithSource(List<ConfigProperty> configProperties, List<ConfigProperty> sourceConfigProperties,
			String configuration, String parentPath) {
		Map<String, ConfigProperty> sourceByKey = getConfigPropertiesByKey(sourceConfigProperties);
		for (Map.Entry<String, ConfigProperty> entry : getConfigPropertiesByKey(configProperties).entrySet()) {
			ConfigProperty configProperty = entry.getValue();
			String path = getPath(parentPath, configProperty);
			ConfigProperty sourceConfigProperty = sourceByKey.get(entry.getKey());
			if (sourceConfigProperty == null) {
				addToReport(ResourceUtil.getMessage("CLONE-20930-SVR", path, configuration));
				continue;
			}
			if (isReadOnly(sourceConfigProperty)
					&& !isSameValue(configProperty.getValue(), sourceConfigProperty.getValue())) {
				addToReport(ResourceUtil.getMessage("CLONE-20642-CAUSE", configuration + "/" + path,
						configProperty.getValue(), sourceConfigProperty.getValue()));
			}
			compareWithSource(configProperty.getConfigProperty(), sourceConfigProperty.getConfigProperty(),
					configuration, path);
		}
	}

	private static boolean isReadOnly(ConfigProperty sourceConfigProperty) {
		return sourceConfigProperty.getItemMetadata() != null
				&& DataScope.READ_ONLY.equals(sourceConfigProperty.getItemMetadata().getScope());
	}

	/**
	 * Values are the same if they are equal apart from leading and trailing white space; a
	 * missing value is the same as an empty one.
	 */
	private static boolean isSameValue(String value, String sourceValue) {
		String v1 = (value == null) ? "" : value.trim();
		String v2 = (sourceValue == null) ? "" : sourceValue.trim();
		return v1.equals(v2);
	}

	/**
	 * Keys the config groups by type and occurrence of that type, in document order.
	 */
	private static Map<String, ConfigGroup> getConfigGroupsByKey(List<ConfigGroup> configGroups) {
		Map<String, ConfigGroup> byKey = new LinkedHashMap<String, ConfigGroup>();
		Map<String, Integer> occurrences = new HashMap<String, Integer>();
		for (ConfigGroup configGroup : configGroups) {
			byKey.put(getKey(configGroup.getType(), occurrences), configGroup);
		}
		return byKey;
	}

	/**
	 * Keys the config properties by id (else name) and occurrence of that id or name, in
	 * document order.
	 */
	private static Map<String, ConfigProperty> getConfigPropertiesByKey(List<ConfigProperty> configProperties) {
		Map<String, ConfigProperty> byKey = new LinkedHashMap<String, ConfigProperty>();
		Map<String, Integer> occurrences = new HashMap<String, Integer>();
		for (ConfigProperty configProperty : configProperties) {
			byKey.put(getKey(getIdOrName(configProperty), occurrences), configProperty);
		}
		return byKey;
	}

	private static String getKey(String idOrName, Map<String, Integer> occurrences) {
		Integer count = occurrences.get(idOrName);
		count = (count == null) ? 1 : count + 1;
		occurrences.put(idOrName, count);
		return idOrName + "#" + count;
	}

	private static String getIdOrName(ConfigProperty configProperty) {
		return StringUtil.isNotEmpty(configProperty.getId()) ? configProperty.getId() : configProperty.getName();
	}

	/**
	 * Path of a config property in its configuration: the ids or names of its parents and its
	 * own, separated by "/", e.g. Server1/Listen Port.
	 */
	private static String getPath(String parentPath, ConfigProperty configProperty) {
		String idOrName = getIdOrName(configProperty);
		return StringUtil.isEmpty(parentPath) ? idOrName : parentPath + "/" + idOrName;
	}
}
