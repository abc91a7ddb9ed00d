package oracle.as.t2p.framework.cloner.config.j2ee.constants;

import java.io.File;

import oracle.as.t2p.framework.constants.CloningConstants;

/**
 * Constants of the J2EE domain introspection and configuration.
 */
public final class J2EEIntrospectorConstants {
	/** Properties file to which WLST offline writes the plan locations of the applications of the domain. */
	public static final String APP_DEPLOYMENT_PLAN_LOC_TMP_PRP_FILE = CloningConstants.TEMP_LOCATION + File.separator
			+ "app_deployment_plan_loc.properties";

	/** Properties file to which WLST offline writes the plan locations of the resource adapters of the domain. */
	public static final String ADAPTER_DEPLOYMENT_PLAN_LOC_TMP_PRP_FILE = CloningConstants.TEMP_LOCATION + File.separator
			+ "adapter_deployment_plan_loc.properties";

	private J2EEIntrospectorConstants() {
	}

	/**
	 * Constants of the export and import of the security provider data.
	 */
	public static final class WLSSecurityConstants {
		/**
		 * Signature of exportData and importData of the WebLogic security
		 * provider MBeans: format, file name, constraints.
		 */
		public static final String[] SIGNATURE = { "java.lang.String", "java.lang.String", "java.util.Properties" };

		private WLSSecurityConstants() {
		}
	}
}
