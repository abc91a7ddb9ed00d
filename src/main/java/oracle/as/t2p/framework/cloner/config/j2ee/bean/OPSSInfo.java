/*
 * Declares an empty type with no fields or behaviour.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.bean;

public class OPSSInfo {
}
