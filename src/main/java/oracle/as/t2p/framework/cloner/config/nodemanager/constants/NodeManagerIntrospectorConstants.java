package oracle.as.t2p.framework.cloner.config.nodemanager.constants;

import java.io.File;

/**
 * Names of the Node Manager files read while capturing the Node Manager
 * configuration of a domain or of a Node Manager home.
 */
public final class NodeManagerIntrospectorConstants
{
	/** Node Manager properties written by the domain configuration wizard, relative to the domain home. */
	public static final String DOMAIN_INIT_INFO_NM_PROPERTIES = "init-info" + File.separator + "nodemanager-properties.xml";

	/** Node Manager configuration written by the domain configuration wizard, relative to the domain home. */
	public static final String DOMAIN_INIT_INFO_CONFIG_NM = "init-info" + File.separator + "config-nodemanager.xml";

	private NodeManagerIntrospectorConstants()
	{
	}
}
