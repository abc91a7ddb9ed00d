package oracle.as.t2p.framework.cloner.config.j2ee.introspector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.util.WLSSecurityUtil;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.constant.T2PConstants;

/**
 * Reads over JMX the external LDAP authentication providers (identity stores)
 * of the default security realm of a running domain.
 */
public class SecurityPolicyIntrospector {
  /**
   * Returns one map per LDAP authenticator of the default realm (an
   * authentication provider with a Host attribute), with the keys Name,
   * Realm, Host Name, Port, Principal, Password File (always empty), User
   * Base DN, User Object Class, Group Base DN and GUID Attribute.
   *
   * @param connection the domain runtime connection of the Administration Server
   * @return the LDAP authenticators; empty if there is none
   * @throws Exception if the realm or an attribute of an LDAP authenticator cannot be read
   */
  public List<HashMap> getIdentityStoreDetails(MBeanServerConnection connection) throws Exception {
    List<HashMap> idStores = new ArrayList<HashMap>();
    ObjectName realm = new WLSSecurityUtil().getDefaultRealm(connection);
    if (realm == null) {
      return idStores;
    }
    String realmName = (String) connection.getAttribute(realm, "Name");
    ObjectName[] authenticators = (ObjectName[]) connection.getAttribute(realm, "AuthenticationProviders");
    if (authenticators == null) {
      return idStores;
    }
    for (ObjectName authenticator : authenticators) {
      String name = (String) connection.getAttribute(authenticator, "Name");
      String host;
      try {
        host = (String) connection.getAttribute(authenticator, "Host");
      } catch (Exception e) {
        CloneLogger.logTraceMessage("Authentication provider " + name + " is not an LDAP authenticator.");
        continue;
      }
      HashMap<String, String> params = new HashMap<String, String>();
      params.put(T2PConstants.IDSTORE_NAME, name);
      params.put("Realm", realmName);
      params.put(T2PConstants.IDSTORE_HOSTNAME, host);
      params.put(T2PConstants.IDSTORE_PORT, getAttribute(connection, authenticator, "Port"));
      params.put(T2PConstants.IDSTORE_PRINCIPAL, getAttribute(connection, authenticator, "Principal"));
      params.put(T2PConstants.PASSWORD_FILE, "");
      params.put(T2PConstants.IDSTORE_USER_BASE_DN, getAttribute(connection, authenticator, "UserBaseDN"));
      params.put(T2PConstants.IDSTORE_USER_OBJECT_CLASS, getAttribute(connection, authenticator, "UserObjectClass"));
      params.put(T2PConstants.IDSTORE_GROUP_BASE_DN, getAttribute(connection, authenticator, "GroupBaseDN"));
      params.put(T2PConstants.IDSTORE_GUID_ATTRIBUTE, getAttribute(connection, authenticator, "GuidAttribute"));
      CloneLogger.logTraceMessage("LDAP authenticator details : " + params);
      idStores.add(params);
    }
    return idStores;
  }

  /**
   * Reads an attribute of an authenticator as text; an attribute its type
   * does not have (e.g. GuidAttribute of some LDAP authenticators) is empty.
   */
  private String getAttribute(MBeanServerConnection connection, ObjectName authenticator, String attribute)
      throws Exception {
    try {
      Object value = connection.getAttribute(authenticator, attribute);
      return value == null ? "" : value.toString();
    } catch (AttributeNotFoundException e) {
      CloneLogger.logTraceMessage("Authenticator " + authenticator + " has no attribute " + attribute);
      return "";
    }
  }
}
