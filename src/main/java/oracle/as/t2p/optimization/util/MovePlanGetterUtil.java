package oracle.as.t2p.optimization.util;

import java.util.ArrayList;
import java.util.List;

import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataScope;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;

/**
 * Getters that look up config groups and config properties in a move plan. The
 * whole plan is searched: the top movable component and all its nested movable
 * components, and for config properties the properties nested in other properties
 * as well.
 */
public final class MovePlanGetterUtil {
	private MovePlanGetterUtil() {
	}

	/**
	 * Returns every config property of the move plan that has the given name and
	 * whose item metadata has the given scope.
	 * 
	 * @param movePlan
	 *            the move plan
	 * @param name
	 *            the property name (compared ignoring case), or null for any name
	 * @param scope
	 *            the scope, or null for any scope (and for properties without
	 *            item metadata)
	 * @return the matching config properties in document order; empty if there is
	 *         none
	 */
	public static List<ConfigProperty> getAllConfigPropertiesByNameFromMovePlanBasedOnScope(MovePlan movePlan,
			String name, DataScope scope) {
		List<ConfigProperty> all = new ArrayList<ConfigProperty>();
		for (MoveDescriptor moveDescriptor : getAllMoveDescriptors(movePlan)) {
			addConfigProperties(moveDescriptor.getConfigProperty(), all);
			for (ConfigGroup configGroup : moveDescriptor.getConfigGroup()) {
				addConfigProperties(configGroup.getConfigProperty(), all);
			}
		}
		List<ConfigProperty> matching = new ArrayList<ConfigProperty>();
		for (ConfigProperty cp : all) {
			if (name != null && !name.equalsIgnoreCase(cp.getName())) {
				continue;
			}
			if (scope != null && (cp.getItemMetadata() == null || scope != cp.getItemMetadata().getScope())) {
				continue;
			}
			matching.add(cp);
		}
		return matching;
	}

	/**
	 * Returns every config group of the move plan that has the given type.
	 * 
	 * @param movePlan
	 *            the move plan
	 * @param type
	 *            the config group type (compared ignoring case)
	 * @return the matching config groups in document order; empty if there is
	 *         none
	 */
	public static List<ConfigGroup> getAllCGByTypeFromMovePlan(MovePlan movePlan, String type) {
		List<ConfigGroup> matching = new ArrayList<ConfigGroup>();
		for (MoveDescriptor moveDescriptor : getAllMoveDescriptors(movePlan)) {
			for (ConfigGroup configGroup : moveDescriptor.getConfigGroup()) {
				if (type != null && type.equalsIgnoreCase(configGroup.getType())) {
					matching.add(configGroup);
				}
			}
		}
		return matching;
	}

	/**
	 * Returns the first config property directly under the given config group that
	 * has the given name.
	 * 
	 * @param configGroup
	 *            the config group
	 * @param name
	 *            the property name (compared ignoring case)
	 * @return the config property, or null if there is none
	 */
	public static ConfigProperty getConfigPropertyByName(ConfigGroup configGroup, String name) {
		if (configGroup == null) {
			return null;
		}
		return T2PMovePlanUtil.getConfigProperty(configGroup.getConfigProperty(), name);
	}

	/**
	 * Returns the first config property directly under the given config property
	 * (e.g. a property grouping the properties of one server by id) that has the
	 * given name.
	 * 
	 * @param configProperty
	 *            the parent config property
	 * @param name
	 *            the property name (compared ignoring case)
	 * @return the config property, or null if there is none
	 */
	public static ConfigProperty getConfigPropertyByName(ConfigProperty configProperty, String name) {
		if (configProperty == null) {
			return null;
		}
		return T2PMovePlanUtil.getConfigProperty(configProperty.getConfigProperty(), name);
	}

	/**
	 * Collects the move descriptors of the top movable component of the plan and
	 * of all its nested movable components.
	 */
	private static List<MoveDescriptor> getAllMoveDescriptors(MovePlan movePlan) {
		List<MoveDescriptor> moveDescriptors = new ArrayList<MoveDescriptor>();
		if (movePlan != null) {
			addMoveDescriptors(movePlan.getMovableComponent(), moveDescriptors);
		}
		return moveDescriptors;
	}

	private static void addMoveDescriptors(MovableComponent movableComponent, List<MoveDescriptor> moveDescriptors) {
		if (movableComponent == null) {
			return;
		}
		if (movableComponent.getMoveDescriptor() != null) {
			moveDescriptors.add(movableComponent.getMoveDescriptor());
		}
		for (MovableComponent nested : movableComponent.getMovableComponent()) {
			addMoveDescriptors(nested, moveDescriptors);
		}
	}

	/**
	 * Adds the given config properties and, recursively, the properties nested in
	 * them.
	 */
	private static void addConfigProperties(List<ConfigProperty> configProperties, List<ConfigProperty> all) {
		for (ConfigProperty cp : configProperties) {
			all.add(cp);
			addConfigProperties(cp.getConfigProperty(), all);
		}
	}
}
