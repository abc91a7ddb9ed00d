package oracle.as.t2p.framework.cloner.config.j2ee.util;

import oracle.as.t2p.optimization.util.MovePlanGetterUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/**
 * Helpers of the J2EE domain copy and paste: paths and values written into
 * the generated WLST (jython) scripts, server properties of the move plan and
 * the summary of the MDS export or import.
 */
public class J2EEUtil {
	private static String summaryTxt = "";

	/**
	 * Makes a path usable inside a quoted string of a jython script: on
	 * Windows every backslash is doubled; elsewhere the path is unchanged.
	 *
	 * @param path a file path; may be null
	 * @return the converted path
	 */
	public static String convertToWindowsPath(String path) {
		if (path == null || !T2PConstants.isWindows) {
			return path;
		}
		return path.replace("\\\\", "\\").replace("\\", "\\\\");
	}

	/**
	 * Escapes every backslash of a value written into a quoted string of a
	 * jython script (e.g. a JDBC URL, a server name or an LDAP principal).
	 *
	 * @param value the value; may be null
	 * @return the value with each backslash doubled
	 */
	public static String escapeBackwardSlash(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\");
	}

	/**
	 * Returns the value of a property of a server in the SERVER_CONFIG group
	 * of a move plan.
	 *
	 * @param movePlan the move plan
	 * @param serverName the name of the server (its "Server Name" property)
	 * @param propertyName the name of the property
	 * @return the value, or null if the move plan has no such server or property
	 */
	public static String getServerPropertyValueFromMovePlan(MovePlan movePlan, String serverName, String propertyName) {
		if (movePlan == null || serverName == null) {
			return null;
		}
		for (ConfigGroup group : MovePlanGetterUtil.getAllCGByTypeFromMovePlan(movePlan, "SERVER_CONFIG")) {
			for (ConfigProperty server : group.getConfigProperty()) {
				ConfigProperty name = MovePlanGetterUtil.getConfigPropertyByName(server, "Server Name");
				if (name != null && serverName.equals(name.getValue())) {
					ConfigProperty property = MovePlanGetterUtil.getConfigPropertyByName(server, propertyName);
					return property == null ? null : property.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * @return the summary of the last MDS export or import; empty if none
	 */
	public static String getSummaryTxt() {
		return summaryTxt;
	}

	/**
	 * @param summaryTxt the summary of the MDS export or import
	 */
	public static void setSummaryTxt(String summaryTxt) {
		J2EEUtil.summaryTxt = summaryTxt;
	}
}
