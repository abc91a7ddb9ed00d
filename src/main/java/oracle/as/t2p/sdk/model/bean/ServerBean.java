/*
 * Holds the configuration of one server as mutable fields with accessors. The fields cover listen,
 * SSL and administration ports, identity and trust keystore settings, frontend host and ports,
 * store and log locations, start arguments, unicast settings and a list of network channels. The
 * getActual* methods pass a port through the static per-server map exposed by
 * GenericPasteConfigSteps. When the port appears there as a value, they return the key it is
 * stored under. Otherwise they return the port unchanged, so results depend on that shared map's
 * state at call time.
 */
package oracle.as.t2p.sdk.model.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.as.t2p.framework.cloner.config.j2ee.impl.GenericPasteConfigSteps;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.MapUtil;
import oracle.as.t2p.framework.util.StringUtil;

public class ServerBean {

    private String listenAddress;
    private String serverName;
    /**
     * Ports default to -1 as an "unset" marker; getActualPort returns any value below 1 as it is.
     */
    private int listenPort = -1;
    private int sslPort = -1;
    private int administrationPort = -1;

    // SSL configuration modeled under the server
    private String customIdentityKeyStoreFileLoc = "";
    private String customIdentityKeyStorePassPhrase = "";
    private String customTrustKeyStoreFileLoc = "";
    private String customTrustKeyStorePassPhrase = "";
    private String customIdentityAlias = "";
    private String customIdentityPrivateKeyPassPhrase = "";
    private String keyStores = "";
    private String customIdentityKeyStoreType = "";
    private String customTrustKeyStoreType = "";

    // Machine/Domain Config
    private String frontendHost;
    /**
     * No initializer, so the frontend HTTP port starts at Java's default of 0, as the HTTPS port
     * does explicitly.
     */
    private int frontendHttpPort;
    private String defaultFileStoreDirectory = "";
    private int frontendHttpsPort = 0;
    private String aliasesTobeImportedFromTrustKeyStore = "";
    private String PasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile = "";
    private String identityKeyStoreFileToBeImported = "";
    private String trustKeyStoreFileToBeImported = "";
    // Log Config
    private String logFileLocation = "";
    /**
     * Start arguments start as null rather than an empty string, and toString prints them as
     * "null".
     */
    private String serverStartArguments = null;
    private String unicastListenAddress = "";
    private int unicastListenPort = -1;

    // list of networks/channels/network access-points
    private List<NetworkChannels> networkChannels = new ArrayList<NetworkChannels>();

    public ServerBean() {}

    public void setListenAddress(String address) {
        this.listenAddress = address;
    }

    public String getListenAddress() {
        return listenAddress;
    }

    public void setServerName(String servername) {
        this.serverName = servername;
    }

    public String getServerName() {
        return serverName;
    }

    public void setListenPort(int port) {
        this.listenPort = port;
    }

    public int getListenPort() {
        return listenPort;
    }

    /**
     * A null string leaves the current port untouched. A non-numeric or empty string makes
     * Integer.valueOf throw NumberFormatException. For example, "7001" stores 7001 through the int
     * overload.
     */
    public void setListenPort(String port) {
        if (port != null) {
            Integer portInteger = Integer.valueOf(port);
            this.setListenPort(portInteger.intValue());
        }
    }
    
    public int getAdministrationPort() {
        return administrationPort;
    }

    public void setAdministrationPort(int administrationPort) {
        this.administrationPort = administrationPort;
    }

    /**
     * Writes the name, listen address and listen port as a trace-level message through
     * CloneLogger.
     */
    public void print() {
        CloneLogger.logTraceMessage("Server Config - " + serverName + " : " + listenAddress + 
                           " : " + listenPort);
    }

    /**
     * Overloads Object.equals rather than overriding it, so it is only chosen for a ServerBean
     * argument. It matches on server name ignoring case, so "AdminServer" equals "adminserver". It
     * throws NullPointerException if this bean's name is null.
     */
    public boolean equals(ServerBean server) {
        if (serverName.equalsIgnoreCase(server.getServerName()))
            return true;

        return false;
    }

    public void setCustomIdentityKeyStoreFileLoc(String customLoc) {
        this.customIdentityKeyStoreFileLoc = customLoc;
    }

    public String getCustomIdentityKeyStoreFileLoc() {
        return customIdentityKeyStoreFileLoc;
    }

    public void setCustomIdentityKeyStorePassPhrase(String customPassPhrase) {
        this.customIdentityKeyStorePassPhrase = customPassPhrase;
    }

    public String getCustomIdentityKeyStorePassPhrase() {
        return customIdentityKeyStorePassPhrase;
    }

    public void setCustomTrustKeyStoreFileLoc(String customLoc) {
        this.customTrustKeyStoreFileLoc = customLoc;
    }

    public String getCustomTrustKeyStoreFileLoc() {
        return customTrustKeyStoreFileLoc;
    }

    public void setCustomTrustKeyStorePassPhrase(String customPassPhrase) {
        this.customTrustKeyStorePassPhrase = customPassPhrase;
    }

    public String getCustomTrustKeyStorePassPhrase() {
        return customTrustKeyStorePassPhrase;
    }

    public void setCustomIdentityAlias(String customAlias) {
        this.customIdentityAlias = customAlias;
    }

    public String getCustomIdentityAlias() {
        return customIdentityAlias;
    }

    public void setCustomIdentityPrivateKeyPassPhrase(String customPrivateKeyPassPhrase) {
        this.customIdentityPrivateKeyPassPhrase = customPrivateKeyPassPhrase;
    }

    public String getCustomIdentityPrivateKeyPassPhrase() {
        return customIdentityPrivateKeyPassPhrase;
    }

    public String getFrontendHost() {
        return frontendHost;
    }

    public void setFrontendHost(String frontendHost) {
        this.frontendHost = frontendHost;
    }

    public int getFrontendHttpPort() {
        return frontendHttpPort;
    }

    public void setFrontendHttpPort(int frontendHttpPort) {
        this.frontendHttpPort = frontendHttpPort;
    }

    public String getDefaultFileStoreDirectory() {
        return defaultFileStoreDirectory;
    }

    public void setDefaultFileStoreDirectory(String defaultStoreDirectory) {
        this.defaultFileStoreDirectory = defaultStoreDirectory;
    }

    public void setSslPort(int sslPort) {
        this.sslPort = sslPort;
    }

    public int getSslPort() {
        return sslPort;
    }

    public int getFrontendHttpsPort() {
        return frontendHttpsPort;
    }

    public void setFrontendHttpsPort(int frontendHttpsPort) {
        this.frontendHttpsPort = frontendHttpsPort;
    }

    /**
     * Leaves out the passphrase fields, frontend HTTPS port, unicast settings, imported-keystore
     * fields and network channels.
     */
    public String toString() {
        return (" listenAddress : " + listenAddress + " serverName :" + 
                serverName + " listenPort : " + listenPort + " sslPort : " + 
                sslPort + " administrationPort : " + administrationPort +
                " customIdentityKeyStoreFileLoc : " + 
                customIdentityKeyStoreFileLoc +
                " customTrustKeyStoreFileLoc : " + customTrustKeyStoreFileLoc +
                " customIdentityAlias : " + customIdentityAlias + " frontendHost : " +
                frontendHost + " frontendHttpPort : " + frontendHttpPort + 
                " defaultFileStoreDirectory : " + defaultFileStoreDirectory +
                " logFileLocation : " + logFileLocation + 
                " keyStores : " + keyStores + " customIdentityKeyStoreType : " + customIdentityKeyStoreType + 
                " customTrustKeyStoreType : " + customTrustKeyStoreType + 
                " serverStartArguments : " + serverStartArguments);
    }

    public void setIdentityKeyStoreFileToBeImported(String identityKeyStoreFileToBeImported) {
        this.identityKeyStoreFileToBeImported = identityKeyStoreFileToBeImported;
    }

    public String getIdentityKeyStoreFileToBeImported() {
        return identityKeyStoreFileToBeImported;
    }

    public void setTrustKeyStoreFileToBeImported(String trustKeyStoreFileToBeImported) {
        this.trustKeyStoreFileToBeImported = trustKeyStoreFileToBeImported;
    }

    public String getTrustKeyStoreFileToBeImported() {
        return trustKeyStoreFileToBeImported;
    }

    public void setKeyStores(String keyStores) {
        this.keyStores = keyStores;
    }

    public String getKeyStores() {
        return keyStores;
    }

    public void setCustomIdentityKeyStoreType(String customIdentityKeyStoreType) {
        this.customIdentityKeyStoreType = customIdentityKeyStoreType;
    }

    public String getCustomIdentityKeyStoreType() {
        return customIdentityKeyStoreType;
    }

    public void setCustomTrustKeyStoreType(String customTrustKeyStoreType) {
        this.customTrustKeyStoreType = customTrustKeyStoreType;
    }

    public String getCustomTrustKeyStoreType() {
        return customTrustKeyStoreType;
    }

    public void setAliasesTobeImportedFromTrustKeyStore(String aliasesTobeImportedFromTrustKeyStore) {
        this.aliasesTobeImportedFromTrustKeyStore = 
                aliasesTobeImportedFromTrustKeyStore;
    }

    public String getAliasesTobeImportedFromTrustKeyStore() {
        return aliasesTobeImportedFromTrustKeyStore;
    }

    public void setPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile(String PasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile) {
        this.PasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile = 
                PasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile;
    }

    public String getPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile() {
        return PasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile;
    }

    public void setLogFileLocation(String logFileLocation) {
        this.logFileLocation = logFileLocation;
    }

    public String getLogFileLocation() {
        return logFileLocation;
    }

    public String getUnicastListenAddress() {
        return unicastListenAddress;
    }

    public void setUnicastListenAddress(String unicastListenAddress) {
        this.unicastListenAddress = unicastListenAddress;
    }

    public int getUnicastListenPort() {
        return unicastListenPort;
    }

    public void setUnicastListenPort(int unicastListenPort) {
        this.unicastListenPort = unicastListenPort;
    }

    public void setServerStartArguments(String serverStartArguments) {
        this.serverStartArguments = serverStartArguments;
    }

    public String getServerStartArguments() {
        return serverStartArguments;
    }

	/**
	 * Each of these three passes one stored port, together with this bean's name, to the static
	 * getActualPort. The stored field itself is never changed.
	 */
	public int getActualListenPort() {
		return getActualPort(serverName, listenPort);
	}
	
	public int getActualSSLPort() {
		return getActualPort(serverName, sslPort);
	}
	
	public int getActualAdministrationPort() {
		return getActualPort(serverName, administrationPort);
	}
	
	/**
	 * Runs the same lookup for any port value the caller supplies, keyed by this server's name.
	 */
	public int getActualPort(int currentPort) {
		return getActualPort(serverName, currentPort);
	}
	
	/**
	 * Falls back to currentPort at each step: when the port is below 1, when the shared map is
	 * null or empty, when the name is empty or absent from the map, or when no entry matches.
	 * Example: with the map holding "ms1" -> {"8001" -> "18001"}, a call of getActualPort("ms1",
	 * 18001) returns 8001, while getActualPort("ms1", 8001) returns 8001 unchanged.
	 */
	public static int getActualPort(String serverName, int currentPort) {
		//if it is less than 1 then the port is either not specified or set to -1 in either case return the same
		if (currentPort < 1 ) {
			return currentPort;
		}
		//if there are no changes in ports
		if (GenericPasteConfigSteps.getserverNameVsActualPortAndTempPort() == null || GenericPasteConfigSteps.getserverNameVsActualPortAndTempPort().isEmpty()) {
			return currentPort;
		}
		
		//if the server name is empty or has no port changes
		if ( StringUtil.isEmpty(serverName) || !GenericPasteConfigSteps.getserverNameVsActualPortAndTempPort().containsKey(serverName)) {
			return currentPort;
		} else {
			// The inner map for this server has keys that are returned as results and values that
			// are compared with the current port, both stored as strings.
			Map<String,String> actualPort_vs_newPort = GenericPasteConfigSteps.getserverNameVsActualPortAndTempPort().get(serverName);
			// The port is matched against the map's values by its decimal string form, so 18001
			// matches only the exact string "18001".
			if (actualPort_vs_newPort == null ||  ! actualPort_vs_newPort.containsValue(Integer.toString(currentPort))) {
				return currentPort;
			} 
			// Asks MapUtil.getKeyForValue for the key stored against the port's string; a null or
			// empty key falls back to currentPort below.
			String actualPort = MapUtil.getKeyForValue(actualPort_vs_newPort, Integer.toString(currentPort));
			if (StringUtil.isNotEmpty(actualPort)) {
				// The key is parsed as an int, so a key that is not a number throws
				// NumberFormatException here.
				return Integer.parseInt(actualPort);
			} else {
				return currentPort;
			}
		}
		
	}
	


    /**
     * Replaces the whole list reference; passing null would leave getNetworkChannels returning
     * null.
     */
    public void setNetworkChannels(List<NetworkChannels> networkChannels) {
        this.networkChannels = networkChannels;
    }

    /**
     * Returns the bean's own list, not a copy, so a caller can add channels to it directly.
     */
    public List<NetworkChannels> getNetworkChannels() {
        return networkChannels;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing ServerBean and is created as
     * server.new NetworkChannels(). Its strings default to empty and its ports to -1.
     */
    public class NetworkChannels {
        private String napName = "";
        private String napListenAddress = "";
        private int napListenPort = -1;
        private String napExternalListenAddress = "";
        private int napExternalListenPort = -1;
        private String napClusterAddress = "";

        public NetworkChannels() {
        }

        public String toString() {
            return " Name :" + napName + " , listenAddress : " + napListenAddress + 
                " , listenPort : " + napListenPort + 
                " , externalListenAddress : " + 
                napExternalListenAddress + " , externalListenPort : " + 
                napExternalListenPort + " , clusterAddress : " + 
                napClusterAddress;
        }

        public void setNapName(String napName) {
            this.napName = napName;
        }

        public String getNapName() {
            return napName;
        }

        public void setNapListenAddress(String napListenAddress) {
            this.napListenAddress = napListenAddress;
        }

        public String getNapListenAddress() {
            return napListenAddress;
        }

        public void setNapListenPort(int napListenPort) {
            this.napListenPort = napListenPort;
        }

        public int getNapListenPort() {
            return napListenPort;
        }

        public void setNapExternalListenAddress(String napExternalListenAddress) {
            this.napExternalListenAddress = napExternalListenAddress;
        }

        public String getNapExternalListenAddress() {
            return napExternalListenAddress;
        }

        public void setNapExternalListenPort(int napExternalListenPort) {
            this.napExternalListenPort = napExternalListenPort;
        }

        public int getNapExternalListenPort() {
            return napExternalListenPort;
        }

        public void setNapClusterAddress(String napClusterAddress) {
            this.napClusterAddress = napClusterAddress;
        }

        public String getNapClusterAddress() {
            return napClusterAddress;
        }
    }

}
