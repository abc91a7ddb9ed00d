package oracle.as.t2p.optimization.util;

import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MAMovePlan;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MovableComponent;

/**
 * Getters that look up parts of a multi archive move plan.
 */
public final class MaMovePlanGetterUtil {
	private MaMovePlanGetterUtil() {
	}

	/**
	 * Returns the movable component of the multi archive move plan (one of its top
	 * level components, one per archive) with the given component type and name.
	 * 
	 * @param maMovePlan
	 *            the multi archive move plan
	 * @param componentType
	 *            the component type, e.g. J2EEDomain
	 * @param componentName
	 *            the component name, e.g. the domain name
	 * @return the first matching movable component, or null if there is none
	 */
	public static MovableComponent getMovableComponentBasedOnComponentTypeAndName(MAMovePlan maMovePlan,
			String componentType, String componentName) {
		if (maMovePlan == null || componentType == null || componentName == null) {
			return null;
		}
		for (MovableComponent mc : maMovePlan.getMovableComponent()) {
			if (componentType.equals(mc.getComponentType()) && componentName.equals(mc.getComponentName())) {
				return mc;
			}
		}
		return null;
	}
}
