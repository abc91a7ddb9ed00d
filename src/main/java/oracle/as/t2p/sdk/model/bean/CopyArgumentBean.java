package oracle.as.t2p.sdk.model.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.as.t2p.framework.util.ResourceUtil;

/**
 * Arguments of a copyConfig operation, as seen by the framework and the T2P plug-ins.
 * It is serialized into the clone archive, so the credentials are cleared before it is written.
 */
public class CopyArgumentBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Option name used in the message of an additional parameter in a wrong format. */
    private static final String ADDITIONAL_PARAMS_OPTION = "-additionalParams";

    private String sourceDomainLocation = null;
    private String sourceOracleHome = null;
    private String sourceMiddlewareHome = null;
    private String domainHostname = null;
    private int domainPort;
    private String domainAdminUsername = null;
    private String domainPassword = null;
    private String domainPasswordFile = null;
    private String trustKeyStoreLoc = null;
    private String moveplanLocation = null;
    private boolean mdsDataExport = true;
    private Map<String, String> additionalParameters = new LinkedHashMap<String, String>();

    /**
     * @return the source domain location
     */
    public String getSourceDomainLocation() {
        return sourceDomainLocation;
    }

    /**
     * @param sourceDomainLocation the source domain location
     */
    public void setSourceDomainLocation(String sourceDomainLocation) {
        this.sourceDomainLocation = sourceDomainLocation;
    }

    /**
     * @return the source Oracle Home
     */
    public String getSourceOracleHome() {
        return sourceOracleHome;
    }

    /**
     * @param sourceOracleHome the source Oracle Home
     */
    public void setSourceOracleHome(String sourceOracleHome) {
        this.sourceOracleHome = sourceOracleHome;
    }

    /**
     * @return the source middleware home
     */
    public String getSourceMiddlewareHome() {
        return sourceMiddlewareHome;
    }

    /**
     * @param sourceMiddlewareHome the source middleware home
     */
    public void setSourceMiddlewareHome(String sourceMiddlewareHome) {
        this.sourceMiddlewareHome = sourceMiddlewareHome;
    }

    /**
     * @return the Administration Server host
     */
    public String getDomainHostname() {
        return domainHostname;
    }

    /**
     * @param domainHostname the Administration Server host
     */
    public void setDomainHostname(String domainHostname) {
        this.domainHostname = domainHostname;
    }

    /**
     * @return the Administration Server port
     */
    public int getDomainPort() {
        return domainPort;
    }

    /**
     * @param domainPort the Administration Server port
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
     * @return the trust keystore used to connect to the Administration Server
     */
    public String getTrustKeyStoreLoc() {
        return trustKeyStoreLoc;
    }

    /**
     * @param trustKeyStoreLoc the trust keystore used to connect to the Administration Server
     */
    public void setTrustKeyStoreLoc(String trustKeyStoreLoc) {
        this.trustKeyStoreLoc = trustKeyStoreLoc;
    }

    /**
     * @return the location of the move plan (moveplan.xml) written by the copy operation
     */
    public String getMoveplanLocation() {
        return moveplanLocation;
    }

    /**
     * @param moveplanLocation the location of the move plan (moveplan.xml)
     */
    public void setMoveplanLocation(String moveplanLocation) {
        this.moveplanLocation = moveplanLocation;
    }

    /**
     * @return true when the MDS data is exported (default true)
     */
    public boolean isMdsDataExport() {
        return mdsDataExport;
    }

    /**
     * @param mdsDataExport whether the MDS data is exported
     */
    public void setMdsDataExport(boolean mdsDataExport) {
        this.mdsDataExport = mdsDataExport;
    }

    /**
     * @return the additional parameters (key vs value) given for product specific operations; never null
     */
    public Map<String, String> getAdditionalParameters() {
        return additionalParameters;
    }

    /**
     * Sets the additional parameters from their command line form <code>key1=value1,key2=value2</code>.
     * A null or empty value clears them.
     *
     * @param additionalParameters the additional parameters, see {@link #parseAdditionalParameters(String)}
     * @throws IllegalArgumentException when the value is not in the right format (message CLONE-20643)
     */
    public void setAdditionalParameters(String additionalParameters) {
        this.additionalParameters = parseAdditionalParameters(additionalParameters);
    }

    /**
     * Parses additional parameters given as <code>key1=value1,key2=value2</code>.
     * A ',' or '=' inside a key or a value is written %2C or %3D; these escapes are decoded.
     *
     * @param additionalParameters the parameters; null or empty gives an empty map
     * @return the keys vs values, in the given order
     * @throws IllegalArgumentException when a pair is not of the form key=value (message CLONE-20643)
     */
    public static Map<String, String> parseAdditionalParameters(String additionalParameters) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (additionalParameters == null || additionalParameters.length() == 0)
            return params;

        for (String pair : additionalParameters.split(",", -1)) {
            String[] keyValue = pair.split("=", -1);
            if (keyValue.length != 2 || keyValue[0].trim().length() == 0) {
                throw new IllegalArgumentException(ResourceUtil.getMessage("CLONE-20643-ERR",
                        new Object[] { ADDITIONAL_PARAMS_OPTION, additionalParameters }));
            }
            params.put(unescape(keyValue[0]), unescape(keyValue[1]));
        }
        return params;
    }

    /**
     * Decodes the escapes %2C (comma) and %3D (equal sign).
     */
    private static String unescape(String value) {
        return value.replace("%2C", ",").replace("%3D", "=");
    }
}
