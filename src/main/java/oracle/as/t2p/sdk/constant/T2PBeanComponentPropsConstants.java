/*
 * String keys for source Oracle home and domain home location properties, in plain and canonical
 * form; each value equals its constant name.
 */
package oracle.as.t2p.sdk.constant;

public class T2PBeanComponentPropsConstants {
  public static final String SOURCE_ORACLE_HOME_LOC = "SOURCE_ORACLE_HOME_LOC";
  
  public static final String SOURCE_DOMAIN_HOME_LOC = "SOURCE_DOMAIN_HOME_LOC";
  
  public static final String SOURCE_ORACLE_HOME_LOC_CANONICAL = "SOURCE_ORACLE_HOME_LOC_CANONICAL";
  
  public static final String SOURCE_DOMAIN_HOME_LOC_CANONICAL = "SOURCE_DOMAIN_HOME_LOC_CANONICAL";

}
