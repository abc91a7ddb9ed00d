package oracle.as.t2p.sdk.model.bean;

import java.io.Serializable;

import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/**
 * Arguments of a pasteConfig operation, as seen by the framework and the T2P plug-ins.
 */
public class PasteArgumentBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String archiveLocation = null;
    private String targetOracleHome = null;
    private String targetMiddlewareHome = null;
    private String targetDomainLocation = null;
    private String applicationDir = null;
    private String domainHostname = null;
    private int domainPort;
    private String domainAdminUsername = null;
    private String domainPassword = null;
    private String domainPasswordFile = null;
    private String movePlanLocation = null;
    private String topologyPlanLocation = null;
    private String sourceMovePlanLocation = null;
    private MovePlan sourceMovePlan = null;

    /**
     * @return the clone archive location
     */
    public String getArchiveLocation() {
        return archiveLocation;
    }

    /**
     * @param archiveLocation the clone archive location
     */
    public void setArchiveLocation(String archiveLocation) {
        this.archiveLocation = archiveLocation;
    }

    /**
     * @return the target Oracle Home
     */
    public String getTargetOracleHome() {
        return targetOracleHome;
    }

    /**
     * @param targetOracleHome the target Oracle Home
     */
    public void setTargetOracleHome(String targetOracleHome) {
        this.targetOracleHome = targetOracleHome;
    }

    /**
     * @return the target middleware home
     */
    public String getTargetMiddlewareHome() {
        return targetMiddlewareHome;
    }

    /**
     * @param targetMiddlewareHome the target middleware home
     */
    public void setTargetMiddlewareHome(String targetMiddlewareHome) {
        this.targetMiddlewareHome = targetMiddlewareHome;
    }

    /**
     * @return the target domain location
     */
    public String getTargetDomainLocation() {
        return targetDomainLocation;
    }

    /**
     * @param targetDomainLocation the target domain location
     */
    public void setTargetDomainLocation(String targetDomainLocation) {
        this.targetDomainLocation = targetDomainLocation;
    }

    /**
     * @return the applications directory of the target domain
     */
    public String getApplicationDir() {
        return applicationDir;
    }

    /**
     * @param applicationDir the applications directory of the target domain
     */
    public void setApplicationDir(String applicationDir) {
        this.applicationDir = applicationDir;
    }

    /**
     * @return the Administration Server host of the target domain
     */
    public String getDomainHostname() {
        return domainHostname;
    }

    /**
     * @param domainHostname the Administration Server host of the target domain
     */
    public void setDomainHostname(String domainHostname) {
        this.domainHostname = domainHostname;
    }

    /**
     * @return the Administration Server port of the target domain
     */
    public int getDomainPort() {
        return domainPort;
    }

    /**
     * @param domainPort the Administration Server port of the target domain
     */
    public void setDomainPort(int domainPort) {
        this.domainPort = domainPort;
    }

    /**
     * @return the domain administrator user name
     */
    public String getDomainAdminUsername() {
        return domainAdminUsername;
    }

    /**
     * @param domainAdminUsername the domain administrator user name
     */
    public void setDomainAdminUsername(String domainAdminUsername) {
        this.domainAdminUsername = domainAdminUsername;
    }

    /**
     * @return the domain administrator password
     */
    public String getDomainPassword() {
        return domainPassword;
    }

    /**
     * @param domainPassword the domain administrator password
     */
    public void setDomainPassword(String domainPassword) {
        this.domainPassword = domainPassword;
    }

    /**
     * @return the file holding the domain administrator password
     */
    public String getDomainPasswordFile() {
        return domainPasswordFile;
    }

    /**
     * @param domainPasswordFile the file holding the domain administrator password
     */
    public void setDomainPasswordFile(String domainPasswordFile) {
        this.domainPasswordFile = domainPasswordFile;
    }

    /**
     * @return the move plan given by the user
     */
    public String getMovePlanLocation() {
        return movePlanLocation;
    }

    /**
     * @param movePlanLocation the move plan given by the user
     */
    public void setMovePlanLocation(String movePlanLocation) {
        this.movePlanLocation = movePlanLocation;
    }

    /**
     * @return the multi archive move plan (topology plan) given by the user, or null when the user gave a move plan
     */
    public String getTopologyPlanLocation() {
        return topologyPlanLocation;
    }

    /**
     * @param topologyPlanLocation the multi archive move plan (topology plan) given by the user
     */
    public void setTopologyPlanLocation(String topologyPlanLocation) {
        this.topologyPlanLocation = topologyPlanLocation;
    }

    /**
     * @return the location of the move plan of the source, extracted from the archive
     */
    public String getSourceMovePlanLocation() {
        return sourceMovePlanLocation;
    }

    /**
     * @param sourceMovePlanLocation the location of the move plan of the source
     */
    public void setSourceMovePlanLocation(String sourceMovePlanLocation) {
        this.sourceMovePlanLocation = sourceMovePlanLocation;
    }

    /**
     * @return the move plan of the source
     */
    public MovePlan getSourceMovePlan() {
        return sourceMovePlan;
    }

    /**
     * @param sourceMovePlan the move plan of the source
     */
    public void setSourceMovePlan(MovePlan sourceMovePlan) {
        this.sourceMovePlan = sourceMovePlan;
    }
}
