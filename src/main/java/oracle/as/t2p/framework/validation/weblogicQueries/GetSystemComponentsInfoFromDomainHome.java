package oracle.as.t2p.framework.validation.weblogicQueries;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CloneXPathUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.util.XMLUtil;

import org.w3c.dom.Element;

/**
 * Reads the system components (OHS, ...) configured in a domain from the
 * system-component elements of its config/config.xml; no running server is
 * needed.
 */
public class GetSystemComponentsInfoFromDomainHome {
	// COMPTYPE_COMPNAME vs machine name, filled by getAllSysCompsTypeAndNamesFromDomainHome
	private Map<String, String> allSysComponentTypesVsNameVsMachineName = new HashMap<String, String>();

	/**
	 * Reads the system components of a domain.
	 *
	 * @param domainHome the domain home
	 * @return component type vs names of the components of that type; empty if
	 *         the domain has no system component
	 * @throws Exception if config/config.xml cannot be read
	 */
	public Map<String, Vector<String>> getAllSysCompsTypeAndNamesFromDomainHome(String domainHome) throws Exception {
		Map<String, Vector<String>> typeVsNames = new HashMap<String, Vector<String>>();
		allSysComponentTypesVsNameVsMachineName = new HashMap<String, String>();

		String configXml = domainHome + File.separator + "config" + File.separator + "config.xml";
		List<Element> components = new CloneXPathUtil().getAllElementFromXmlFile(configXml,
				"/*[local-name()='domain']/*[local-name()='system-component']");
		if (components == null) {
			return typeVsNames;
		}
		for (Element component : components) {
			String name = XMLUtil.getChildText(component, "name");
			String type = XMLUtil.getChildText(component, "component-type");
			if (StringUtil.isEmpty(name) || StringUtil.isEmpty(type)) {
				continue;
			}
			Vector<String> names = typeVsNames.get(type);
			if (names == null) {
				names = new Vector<String>();
				typeVsNames.put(type, names);
			}
			names.add(name);
			String machine = XMLUtil.getChildText(component, "machine");
			if (StringUtil.isNotEmpty(machine)) {
				allSysComponentTypesVsNameVsMachineName.put(type + "_" + name, machine);
			}
		}
		CloneLogger.logTraceMessage("System components of domain " + domainHome + " : " + typeVsNames);
		return typeVsNames;
	}

	/**
	 * @return COMPTYPE_COMPNAME vs machine name of the system components read
	 *         by the last {@link #getAllSysCompsTypeAndNamesFromDomainHome(String)}
	 */
	public Map<String, String> getAllSysComponentTypesVsNameVsMachineName() {
		return allSysComponentTypesVsNameVsMachineName;
	}
}
