/*
 * Reads node manager settings from a move plan and applies them to a cloned target domain. It
 * holds them in instance fields that later calls read. `initializeNMProperties` must run first: it
 * resolves `nmType` and `nmHome`, and calls `validateNMConfigProperties`, which fills the listen
 * address, port, keystore, credential and log file fields. It then derives the server home and the
 * wrapper script path. `configureNM` extracts and rewrites `startNodeManagerWrapper.sh` and, for a
 * manual setup, enrolls the domain through a generated WLST script.
 * `updateNodeManagerPropertiesFile` overlays the validated values onto `nodemanager.properties`,
 * and `updateNMCredentials` writes the user name and password into the domain offline. Static
 * helpers build the WLST fragments and probe whether a listen address belongs to this host.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.cloner.config.j2ee.util.J2EEUtil;
import oracle.as.t2p.framework.cloner.config.j2ee.util.KSSKeyStoresUpdateUtil;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.EncryptionUtilsHelper;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.PermissionUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.MovePlanGetterUtil;
import oracle.as.t2p.optimization.util.PatternUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.PortUtil;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.T2PValidationUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;
import oracle.as.t2p.sdk.util.WLSUtil;

/**
 * This class implements methods to configure NM
 *
 */
public class NodeManagerConfig {

    /**
     * Copy of the component property "NodeManagerType". "ManualNodeManagerSetup" is compared
     * case-sensitively throughout, while "CustomLocationNodeManager" is matched ignoring case. The
     * value decides where `nmHome` comes from and which later steps are skipped.
     */
    private String nmType;
    /**
     * Set by `initializeNMProperties`. It comes from the move plan "Node Manager Home" for the
     * manual and custom-location types, and is otherwise `<target domain>/nodemanager`. Every file
     * path this class writes is built from it.
     */
    private String nmHome;
    /**
     * Stays 0 until `validateAndSetNMPort` parses a value. It is assigned right after parsing, so
     * it keeps an out-of-range or busy port as well. Only values above 0 are written to
     * `nodemanager.properties`.
     */
    private int nmPort;
    /**
     * Derived from the target middleware home; it replaces the `WLS_HOME=` line of the wrapper
     * script.
     */
    private String wlsHome;
    /**
     * Computed in `initializeNMProperties` and again in `updateStartNodeManagerWrapper`, so it
     * always follows the current `nmHome`.
     */
    private String startNodeManagerWrapperPath;
    /**
     * The last writer wins. A reference machine's address is set first, and a "Listen Address"
     * property in the group overwrites it later in the same validation pass. "All Local Addresses"
     * is stored as "localhost".
     */
    private String listenAddress;
    /**
     * Custom identity values are filled only when `keyStores` is not the demo setting. The
     * passphrase fields below hold paths to password files, not the passwords; the passwords are
     * extracted when the properties file is written.
     */
    private String customIdentityFileName = null;
    private String customIdentityPassPhrase = null;
    private String customIdentityAlias = null;
    private String privatekeyPassPhrase = null;
    /**
     * Stays "" when the group has no "Keystores" property. An empty property value becomes
     * "DemoIdentityAndDemoTrust"; otherwise it holds one of the three accepted names.
     */
    private String keyStores = "";
    /**
     * Set only from "IdentityKeystoreFileToBeImported" when that file exists and custom identity
     * is in use; it is exposed through a getter and passed on to the KSS import.
     */
    private String identityKeystoreFileToBeImportedToKSS = "";
    /**
     * Path of a password file. It is either taken from the move plan or, for a blank entry,
     * borrowed from the domain password file when the user name matches the source environment.
     */
    private String nodeManager_password_file = null;
    private String nodeManager_username = null;
    /**
     * Absolute path from "Node Manager Log File"; it becomes the `LogFile` entry of
     * `nodemanager.properties`.
     */
    private String nmLogFile = null;

    /**
     * Gets node manager type
     *
     * @return nodeManager type
     */
    public String getNmType() {
        return nmType;
    }

    /**
     * SetS node manager type
     *
     * @param nmType node manager type
     */
    public void setNmType(String nmType) {
        this.nmType = nmType;
    }

    /**
     * Gets node manager home
     *
     * @return NodeManager home
     */
    public String getNmHome() {
        return nmHome;
    }

    /**
     * SetS node manager home
     *
     * @param nmHome node manager home
     */
    public void setNmHome(String nmHome) {
        this.nmHome = nmHome;
    }

    /**
     * initializes Node Manager Properties
     *
     * @throws Exception
     */
    public void initializeNMProperties(FMWT2PPasteBean fmwT2PBean)
            throws Exception {
        // Every later branch depends on this type, so an empty value logs the error and aborts the
        // paste.
        this.nmType =
                (String)fmwT2PBean.getComponentProperties().get("NodeManagerType");
        if (StringUtil.isEmpty(this.nmType)) {
            CloneLogger.logErrorCauseAction("CLONE-20632");
            throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-20632-CAUSE"));
        }

        // The node manager group is mandatory. `validateNMConfigProperties` below dereferences it
        // without a null check, so this check must come first.
        ConfigGroup nmCfgGrp = T2PMovePlanUtil.getConfigGroup(fmwT2PBean, "Node Manager Config");
        // Fail validation if Node Manager Config group not found
        if (nmCfgGrp == null) {
            CloneLogger.logErrorCauseAction("CLONE-20653",
                                            null, new Object[] { "Node Manager Config" }, null);
            throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-20653-ERR"));
        }

        // The machine group may be absent. Validation then simply skips the reference machine
        // lookup for listen address and port.
        ConfigGroup machineCfgGrp = T2PMovePlanUtil.getConfigGroup(fmwT2PBean, "MACHINE_CONFIG");

        // Manual setup uses an existing node manager home. If the home is missing or does not
        // exist, only a warning is logged and the method returns early. Validation, `wlsHome` and
        // the wrapper path are then left unset, so the address and port fields keep their
        // defaults.
        if ("ManualNodeManagerSetup".equals(nmType)) {
            ConfigProperty nmHomeProperty =
                MovePlanGetterUtil.getConfigPropertyByName(nmCfgGrp, "Node Manager Home");
            if (nmHomeProperty != null) {
                nmHome = nmHomeProperty.getValue();
            }
            if (StringUtil.isEmpty(nmHome) || !(new File(nmHome).exists())) {
                CloneLogger.logErrorCauseActionAsWarning("CLONE-20650");
                return;
            }
        } else if ("CustomLocationNodeManager".equalsIgnoreCase(nmType)) {
            ConfigProperty nmHomeProperty =
                MovePlanGetterUtil.getConfigPropertyByName(nmCfgGrp, "Node Manager Home");
            if (nmHomeProperty != null) {
                nmHome = nmHomeProperty.getValue();
            }
            if (StringUtil.isEmpty(nmHome)) {
                CloneLogger.logErrorCauseAction("CLONE-20628");
                throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-20628-CAUSE"));
            }
            if (FileUtil.isDirNotEmpty(new File(nmHome), true)) {
                CloneLogger.logErrorCauseAction("CLONE-20629");
                throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-20629-CAUSE"));
            }
        } else {
            // Any other type places the home under the target domain; for example,
            // "/u01/domains/base" gives "/u01/domains/base/nodemanager".
            nmHome =
                    fmwT2PBean.getPasteArgumentBean().getTargetDomainLocation() + File.separator +
                    "nodemanager";
        }

        // Validation logs each problem it finds and returns one combined result; a false result
        // stops the paste here.
        boolean validProperties =
            this.validateNMConfigProperties(nmCfgGrp, machineCfgGrp, fmwT2PBean);
        if (!validProperties) {
            throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-21271-INFO"));
        }

        // Resolved from the target middleware home and kept for the `WLS_HOME=` line of the
        // wrapper script.
        wlsHome = WLSUtil.getWLSServerHome(fmwT2PBean.getPasteArgumentBean().getTargetMiddlewareHome());
        CloneLogger.logTraceMessage("WebLogic server home = " + wlsHome);

        startNodeManagerWrapperPath =
                nmHome + File.separator + "startNodeManagerWrapper.sh";
    }

    /**
     * Validates Node Manager related config properties
     *
     * @param nmCfgGrp               Node Manager properties config group from moveplan
     * @param machineCfgGrp                   MachineInfo properties config group from moveplan
     * @param fmwT2PBean
     * @return true, if validation is successful otherwise false
     * @throws Exception
     */
    public boolean validateNMConfigProperties(ConfigGroup nmCfgGrp, ConfigGroup machineCfgGrp,
                                              FMWT2PPasteBean fmwT2PBean) throws Exception {

        CloneLogger.logTraceMessage("Validating Nodemanager properties specified in the moveplan ...");
        // The group must be non-null; `initializeNMProperties` guarantees that before calling.
        List<ConfigProperty> configPropertyList_nmCfgGrp = nmCfgGrp.getConfigProperty();
        // `isValid` only ever moves from true to false, so most problems are logged and the scan
        // continues, and all of them are reported in one pass. A property with no name is the
        // exception and returns at once.
        boolean isValid = true;
        boolean validateCustomIdentity = false;

        // The reference machine lookup runs only when both the bean and the machine group exist
        // and the component property naming the reference machine id is set.
        if (fmwT2PBean != null && machineCfgGrp != null) {
            String ref_machineid_for_nm_la =
                (String)fmwT2PBean.getComponentProperties().get("NODEMANAGER_REF_MACHINEID_FOR_LA_LP");
            if (StringUtil.isNotEmpty(ref_machineid_for_nm_la)) {
                CloneLogger.logTraceMessage("Reference machineid for nodemanager listen address and port is " +
                                            ref_machineid_for_nm_la);
                // fetch listen address from reference machineid's nm-listen-address
                List<String> nm_la_lp =
                    getNodeManagerListenAddressAndPortOfAdminHost(machineCfgGrp,
                                                                  ref_machineid_for_nm_la);
                CloneLogger.logTraceMessage("Nodemanager listen address and port from reference machine having id  " +
                                            ref_machineid_for_nm_la + " is : " + nm_la_lp);
                // The helper returns null only for missing input. An unmatched id still yields two
                // empty strings, and a machine group with no entries yields an empty list, which
                // fails the size check here.
                if (nm_la_lp != null && nm_la_lp.size() == 2) {
                    if (StringUtil.isAnyStringInvalid(nm_la_lp.get(0), nm_la_lp.get(1))) {
                        isValid = false;
                    }
                    // The address is trimmed and stored even when the pair was already judged
                    // invalid; the combined error below still marks the result as failed.
                    this.listenAddress = nm_la_lp.get(0).trim();

                    // The wildcard label is not a host name, so it becomes "localhost". That keeps
                    // the later `InetAddress` lookup and the properties file usable.
                    if ("All Local Addresses".equalsIgnoreCase(this.listenAddress)) {
                        CloneLogger.logTraceMessage("Nodemanager listen address  from reference machine having id  " +
                                                    ref_machineid_for_nm_la + " is : " + listenAddress +
                                                    " . So converting value of nodemanager listenAddress to " +
                                                    "localhost");

                        this.listenAddress = "localhost";
                    }
                    // Besides validating the port, this call stores it in `nmPort`, where the
                    // later address probe and the properties file update read it.
                    boolean port_valid =
                        this.validateAndSetNMPort(nm_la_lp.get(1).trim());

                    if (!port_valid) {
                        isValid = port_valid;
                    }
                } else {
                    isValid = false;
                }
                // One summary error names the reference machine id, so the user knows which
                // machine entry supplied the bad address or port.
                if (!isValid) {
                    CloneLogger.logErrorCauseAction("CLONE-20524",
                                                    null,
                                                    new Object[] { ref_machineid_for_nm_la }, null);

                }
            }
        }

        // Only three keystore names are accepted, compared ignoring case; any other non-empty
        // value fails validation. A blank value defaults to the demo keystores.
        ConfigProperty cp_keystores =
            T2PMovePlanUtil.getConfigProperty(configPropertyList_nmCfgGrp, "Keystores");
        if (cp_keystores != null) {
            String value = cp_keystores.getValue();
            CloneLogger.logTraceMessage("Value of config property KeyStores is : " +
                                        value);
            if (StringUtil.isNotEmpty(value)) {
                if ("DemoIdentityAndDemoTrust".equalsIgnoreCase(value) ||
                    "CustomIdentityAndCustomTrust".equalsIgnoreCase(value) ||
                    "CustomIdentityAndJavaStandardTrust".equalsIgnoreCase(value)) {
                    keyStores = value;
                } else {
                    isValid = false;
                }
            } else {
                keyStores = "DemoIdentityAndDemoTrust";
            }
        }

        // When the type property is present it must read "kss" ignoring case, so both a blank and
        // any other value fail. If it is absent, the local stays "" and keystore files are checked
        // on disk instead.
        ConfigProperty cp_customIdentityKeyStoreType_rac =
            T2PMovePlanUtil.getConfigProperty(configPropertyList_nmCfgGrp,
                                              "Custom Identity Keystore Type");
        String customIdentityKeyStoreType_rac = "";
        if (cp_customIdentityKeyStoreType_rac != null) {
            customIdentityKeyStoreType_rac = cp_customIdentityKeyStoreType_rac.getValue();
            if (StringUtil.isEmpty(customIdentityKeyStoreType_rac) ||
                (!"kss".equalsIgnoreCase(customIdentityKeyStoreType_rac))) {
                CloneLogger.logErrorCauseAction("CLONE-20522",
                                                null,
                                                new Object[] { "Custom Identity Keystore Type" },
                                                null);
                isValid = false;
            }
        }

        CloneLogger.logTraceMessage("Finally, keystores for nodemanager will be " +
                                    keyStores);

        // so, nodemanager is using custom identity
        if (!"DemoIdentityAndDemoTrust".equalsIgnoreCase(keyStores)) {
            CloneLogger.logTraceMessage("As Keystores for NodeManager is not " +
                                        "DemoIdentityAndDemoTrust" +
                                        " , custom identity properties will be validated ...");
            validateCustomIdentity = true;
        }

        // validate other properties of Node Manager  Config Group
        for (ConfigProperty configProperty : configPropertyList_nmCfgGrp) {
            String name = configProperty.getName();
            String value = configProperty.getValue();

            // A nameless property makes the move plan unreadable, so validation stops at once and
            // skips both the remaining properties and the address probe.
            if (StringUtil.isEmpty(name)) {

                CloneLogger.logErrorCauseAction("CLONE-20634");
                return false;
            } else {
                name = name.trim();
            }


            // The address is taken as given, even when empty. An empty address skips the
            // local-address probe below and leaves `ListenAddress` untouched in the properties
            // file.
            if ("Listen Address".equalsIgnoreCase(name)) {
                if ("All Local Addresses".equalsIgnoreCase(value)) {
                    CloneLogger.logTraceMessage("Value of " + name +
                                                " config property from " + nmCfgGrp.getType() +
                                                " config group is " +
                                                value +
                                                " . So converting value of nodemanager listenAddress to " +
                                                "localhost");

                    value = "localhost";
                }
                this.listenAddress = value;
            } else if ("Listen Port".equalsIgnoreCase(name)) {
                // Parses and range-checks the port, checks that it is free, and stores it in
                // `nmPort`.
                boolean port_valid = this.validateAndSetNMPort(value);
                if (!port_valid) {
                    isValid = port_valid;
                }
                // No need to validate them here
            } else if ("Keystores".equalsIgnoreCase(name) ||
                       "Custom Identity Keystore Type".equalsIgnoreCase(name)) {
                //do nothing
            } else if ("Custom Identity Keystore File".equalsIgnoreCase(name)) {

                // in case of current custom keystores
                if (validateCustomIdentity) {
                    if (StringUtil.isEmpty(value)) {
                        CloneLogger.logErrorCauseAction("CLONE-20633",
                                                        null,
                                                        new Object[] { "Custom Identity Keystore File" },
                                                        new Object[] { "Custom Identity Keystore File" });
                        isValid = false;
                    } else {
                        customIdentityFileName = value;
                        if ("kss".equalsIgnoreCase(customIdentityKeyStoreType_rac)) {
                            if (!PatternUtil.isExactMaching(value,
                                                            "kss://(.*)/(.*)")) {
                                CloneLogger.logErrorCauseAction("CLONE-20521",
                                                                null,
                                                                new Object[] { "Custom Identity Keystore File",
                                                                               "kss://(.*)/(.*)" },
                                                                null);
                                isValid = false;
                            }
                        } else {
                            if (!FileUtil.isAFileAndNonZeroSize(value)) {
                                CloneLogger.logErrorCauseAction("CLONE-20630",
                                                                null,
                                                                new Object[] { "Custom Identity Keystore File" },
                                                                null);
                                isValid = false;
                            }
                        }
                    }
                }
            } else if ("Custom Identity Keystore Passphrase File".equalsIgnoreCase(name)) {
                // The field keeps the file path. Validation only checks that a non-empty password
                // can be read from that file.
                if (validateCustomIdentity) { // ie current custom keystore
                    customIdentityPassPhrase = value;
                    if (StringUtil.isEmpty(PasswordUtil.extractPasswordFromFile(value,
                                                                                "Custom Identity Keystore Passphrase File"))) {
                        CloneLogger.logErrorCauseAction("CLONE-20633",
                                                        null,
                                                        new Object[] { "Custom Identity Keystore Passphrase File" },
                                                        new Object[] { "Custom Identity Keystore Passphrase File" });
                        isValid = false;
                    }
                }
            } else if ("Custom Identity Private Key Passphrase File".equalsIgnoreCase(name)) {
                // Same rule as the keystore passphrase: the path is kept, and the file must yield
                // a non-empty private key password.
                if (validateCustomIdentity) { // ie current custom keystore
                    privatekeyPassPhrase = value;
                    if (StringUtil.isEmpty(PasswordUtil.extractPasswordFromFile(value,
                                                                                "Custom Identity Private Key Passphrase File"))) {
                        CloneLogger.logErrorCauseAction("CLONE-20633",
                                                        null,
                                                        new Object[] { "Custom Identity Private Key Passphrase File" },
                                                        new Object[] { "Custom Identity Private Key Passphrase File" });
                        isValid = false;
                    }
                }
            } else if ("Custom Identity Private Key Alias".equalsIgnoreCase(name)) {
                // The alias must be non-empty under custom identity and is copied as given.
                if (validateCustomIdentity) {
                    if (StringUtil.isEmpty(value)) {
                        CloneLogger.logErrorCauseAction("CLONE-20633",
                                                        null,
                                                        new Object[] { "Custom Identity Private Key Alias" },
                                                        new Object[] { "Custom Identity Private Key Alias" });
                        isValid = false;
                    } else
                        customIdentityAlias = value;
                }
            } else if ("IdentityKeystoreFileToBeImported".equalsIgnoreCase(name)) {
                // The file is only checked for existence. It is handed to the KSS import later
                // through `importNMIdentityKeyStoresToKSS`.
                if (validateCustomIdentity) {
                    if (StringUtil.isEmpty(value) || !(new File(value).exists())) {
                        CloneLogger.logErrorCauseAction("CLONE-20633",
                                                        null,
                                                        new Object[] { "IdentityKeystoreFileToBeImported" },
                                                        new Object[] { "IdentityKeystoreFileToBeImported" });
                        isValid = false;
                    } else
                        identityKeystoreFileToBeImportedToKSS = value;
                }
            } else if ("Node Manager Home".equalsIgnoreCase(name)) {
                // Only emptiness is checked here; the home itself was already resolved and checked
                // by `initializeNMProperties`.
                if (StringUtil.isEmpty(value)) {
                    CloneLogger.logErrorCauseAction("CLONE-20633",
                                                    null, new Object[] { name }, new Object[] { name });
                    isValid = false;
                }
            } else if ("Node Manager User Name".equalsIgnoreCase(name)) {
                // A blank user name is allowed only for "ManualNodeManagerSetup". It is an error
                // when the source type is empty or is any other type.
                String nmType_src =
                    (String)fmwT2PBean.getComponentProperties().get("NodeManagerType");
                if (StringUtil.isEmpty(value)) {
                    if (StringUtil.isEmpty(nmType_src)) {
                        CloneLogger.logErrorCauseAction("CLONE-20633",
                                                        null,
                                                        new Object[] { name },
                                                        new Object[] { name });
                        isValid = false;
                    } else if ("ManualNodeManagerSetup".equals(nmType_src)) {


                        // For manual nodemanager setup, node manager username and password file is optional
                        CloneLogger.logTraceMessage("Node Manager type is " +
                                                    "ManualNodeManagerSetup" + " . Node Manager username was not provided.");

                    } else {

                        // in case other nodemanager type , username would be mandatory
                        CloneLogger.logTraceMessage("Node Manager type is " +
                                                    nmType_src +
                                                    " . Node Manager username was removed from moveplan.");
                        CloneLogger.logErrorCauseAction("CLONE-20633",
                                                        null,
                                                        new Object[] { name },
                                                        new Object[] { name });
                        isValid = false;
                    }
                } else {
                    this.nodeManager_username = value;
                }

            } else if ("Node Manager Password File".equalsIgnoreCase(name)) {
                // A blank password file is allowed for a manual setup. For other types it falls
                // back to the domain password file only when the user name equals the source
                // `NODE_MANAGER_USER_NAME`: "nmadmin" against "nmadmin" borrows the file, while
                // "nmuser2" against "nmadmin" fails. This relies on the user name property being
                // read earlier in the list.
                String nmType_src =
                    (String)fmwT2PBean.getComponentProperties().get("NodeManagerType");

                if (StringUtil.isEmpty(value)) {
                    if (StringUtil.isEmpty(nmType_src)) {
                        CloneLogger.logErrorCauseAction("CLONE-20633",
                                                        null,
                                                        new Object[] { "Node Manager Password File" },
                                                        new Object[] { "Node Manager Password File" });
                        isValid = false;
                    } else if ("ManualNodeManagerSetup".equals(nmType_src)) {
                        // For manual nodemanager setup, node manager username and password file is optional
                        CloneLogger.logTraceMessage("Node Manager type is " +
                                                    "ManualNodeManagerSetup" + " . Node Manager password file was not provided.");

                    } else {
                        // in case other nodemanager type , password would be mandatory if username is same as source env

                        String nmUserName_src =
                            (String)fmwT2PBean.getComponentProperties().get("NODE_MANAGER_USER_NAME");
                        CloneLogger.logTraceMessage("Node Manager type is " +
                                                    nmType_src);

                        if (StringUtil.isAllStringValid(this.nodeManager_username,
                                                        nmUserName_src) &&
                            nmUserName_src.equals(this.nodeManager_username)) {
                            this.nodeManager_password_file =
                                    fmwT2PBean.getPasteArgumentBean().getDomainPasswordFile();
                            if (StringUtil.isEmpty(this.nodeManager_password_file)) {
                                CloneLogger.logErrorCauseAction("CLONE-20633",
                                                                null,
                                                                new Object[] { "Node Manager Password File" },
                                                                new Object[] { "Node Manager Password File" });
                                isValid = false;
                            } else {
                                CloneLogger.logInfo("CLONE-21394-INFO",
                                                    new Object[] { nmType_src });
                            }
                        } else {

                            CloneLogger.logTraceMessage("Node Manager user name " +
                                                        this.nodeManager_username + " is not same as compared to its source environment value: " +
                                                        nmUserName_src +
                                                        " . So Node Manager password file can't be empty.");
                            CloneLogger.logErrorCauseAction("CLONE-20633",
                                                            null,
                                                            new Object[] { "Node Manager Password File" },
                                                            new Object[] { "Node Manager Password File" });
                            isValid = false;

                        }
                    }
                } else {
                    // A given file must be recognised as a password file and must yield a
                    // non-empty password before its path is stored.
                    boolean isPasswordFile = PasswordUtil.isItPasswordFile(value);
                    if (!isPasswordFile) {
                        CloneLogger.logErrorCauseAction("CLONE-20633",
                                                        null,
                                                        new Object[] { "Node Manager Password File" },
                                                        new Object[] { "Node Manager Password File" });
                        isValid = false;
                    } else {
                        String passPhrase =
                            PasswordUtil.extractPasswordFromFile(value, "Node Manager Password File");
                        if (StringUtil.isEmpty(passPhrase)) {
                            CloneLogger.logErrorCauseAction("CLONE-20633",
                                                            null,
                                                            new Object[] { "Node Manager Password File" },
                                                            new Object[] { "Node Manager Password File" });
                            isValid = false;
                        } else {
                            this.nodeManager_password_file = value;
                        }
                    }
                }

            } else if ("Node Manager Log File".equalsIgnoreCase(name)) {
                // The log file path must be absolute: "/logs/nm.log" is accepted and "nm.log" is
                // rejected.
                if (StringUtil.isEmpty(value) || !(new File(value).isAbsolute())) {
                    CloneLogger.logTraceMessage("NodeManager log file is either empty or not absolute.");
                    CloneLogger.logErrorCauseAction("CLONE-20633",
                                                    null,
                                                    new Object[] { name },
                                                    new Object[] { name });
                    isValid = false;
                } else {
                    this.nmLogFile = value;
                }

            } else {
                // Unknown property names fail validation but do not stop the scan, so every
                // unknown name is reported.
                CloneLogger.logErrorCauseAction("CLONE-20634",
                                                null,
                                                new Object[] { name },
                                                null);
                isValid = false;
            }
        }

        // An address counts as usable if it is a wildcard, a loopback, or assigned to a local
        // interface. Failing that, a test server socket is bound on `nmPort` at that address. A
        // name that cannot be resolved throws and is treated the same as a non-local address.
        try {
            if (StringUtil.isNotEmpty(this.listenAddress)) {
                InetAddress addr = InetAddress.getByName(this.listenAddress);
                boolean isLocalAddress = isThisLocalIpAddress(addr);
                if (!isLocalAddress) {
                    isLocalAddress = canOpenSocketAddress(addr, nmPort);
                }
                if (!isLocalAddress) {
                    CloneLogger.logErrorCauseAction("CLONE-20614");
                    isValid = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CloneLogger.logErrorCauseAction("CLONE-20614");
            isValid = false;
        }
        return isValid;
    }

    /**
     * Must run after `initializeNMProperties`, since it reads `nmHome` and `wlsHome`. It first
     * extracts the wrapper script for the source id `actualSrcId` into `nmHome`, then rewrites the
     * script's home lines. Only a manual setup whose home directory exists is then enrolled with
     * the running admin server.
     */
    public void configureNM(FMWT2PPasteBean fmwT2PBean,
                            String actualSrcId) throws FileNotFoundException,
                                                       IOException, Exception {
        // Extract node manager wrapper script
        CloneLogger.logTraceMessage("Extract node manager wrapper script");
        extractFileFromNodeManagerRepository(fmwT2PBean.getPasteArgumentBean().getArchiveLocation(),
                                             "startNodeManagerWrapper.sh",
                                             nmHome, actualSrcId);
        updateStartNodeManagerWrapper(fmwT2PBean);

        if ("ManualNodeManagerSetup".equals(this.nmType) && StringUtil.isNotEmpty(nmHome) &&
            FileUtil.isDirExist(nmHome)) {
            CloneLogger.logTraceMessage("Enrolling domain with Node Manager " +
                                        nmHome);
            enrollExistingNM(fmwT2PBean);
        }

    }

    /**
     * Updates Node manager properties file
     *
     * @param fmwT2PBean Paste bean which contains target and source hosts's
     *                   information.
     *
     * @throws FileNotFoundException
     * @throws IOException
     * @throws Exception
     */
    public boolean updateNodeManagerPropertiesFile(FMWT2PPasteBean fmwT2PBean) throws FileNotFoundException,
                                                                                      IOException,
                                                                                      Exception {
        // A manual node manager keeps its own configuration, so the file is left untouched and the
        // call still reports success.
        if ("ManualNodeManagerSetup".equals(this.nmType)) {
            CloneLogger.logTraceMessage("Skipping NM properties file update as it is a manual node manager setup");
            return true;
        }
        String targetDomainLocation =
            fmwT2PBean.getPasteArgumentBean().getTargetDomainLocation();
        String targetOracleHome =
            fmwT2PBean.getPasteArgumentBean().getTargetOracleHome();
        // An empty domain password file selects the encryption path that loads jars from
        // `targetOracleHome`. A non-empty one encrypts directly against the domain home.
        boolean isWeblogicJarsAreAlreadyLoaded = true;
        if (StringUtil.isEmpty(fmwT2PBean.getPasteArgumentBean().getDomainPasswordFile()))
            isWeblogicJarsAreAlreadyLoaded = false;

        return updateNMPropFileForHostPortKeyStoreProps(isWeblogicJarsAreAlreadyLoaded,
                                                        this.nmHome,
                                                        targetDomainLocation,
                                                        targetOracleHome);

    }

    /**
     * Returns false without writing when `nodemanager.properties` is absent. Otherwise it loads
     * the existing entries, overlays only the fields this instance has set, and rewrites the file.
     * Entries that are not set keep their current values.
     */
    public boolean updateNMPropFileForHostPortKeyStoreProps(boolean isWeblogicJarsAreAlreadyLoaded,
                                                            String nodeManagerHome,
                                                            String targetDomainLocation,
                                                            String targetOracleHome) throws FileNotFoundException,
                                                                                            IOException,
                                                                                            Exception {

        String nodeManagerPropertiesFilePath =
            nodeManagerHome + File.separator + "nodemanager.properties";
        File nodeManagerPropertiesFile =
            new File(nodeManagerPropertiesFilePath);

        if (!nodeManagerPropertiesFile.exists()) {
            CloneLogger.logInfo("CLONE-23506-INFO",
                                new Object[] { nodeManagerPropertiesFilePath });
            return false;
        }

        CloneLogger.logInfo("CLONE-23507-INFO",
                            new Object[] { nodeManagerPropertiesFilePath });

        // This method loads the properties file nodemanager.properties and update values for
        // ListenAddress', 'ListenPort' and 'LogFile' property and store it back again.

        // Update nodemanager.properties file with values from moveplan
        BufferedReader br =
            new BufferedReader(new FileReader(nodeManagerPropertiesFile));
        // Loading first preserves every entry that the move plan does not mention.
        Properties nodeManagerProperties = new Properties();
        nodeManagerProperties.load(br);

        // Update nodemanager.properties file with values from moveplan
        if (StringUtil.isNotEmpty(this.listenAddress)) {
            nodeManagerProperties.setProperty("ListenAddress",
                                              this.listenAddress);
        }

        // A port of 0 means none was parsed, so the existing `ListenPort` entry stays.
        if (nmPort > 0) {
            nodeManagerProperties.setProperty("ListenPort",
                                              Integer.toString(nmPort));
        }

        if (StringUtil.isNotEmpty(nmLogFile)) {
            nodeManagerProperties.setProperty("LogFile", nmLogFile);
        }

        // `keyStores` is "" when the "Keystores" property was missing, and then the file's
        // existing `KeyStores` entry is kept.
        if (StringUtil.isNotEmpty(keyStores)) {
            CloneLogger.logTraceMessage("Setting kestores in nodemanager properties file to " +
                                        keyStores);
            nodeManagerProperties.setProperty("KeyStores",
                                              keyStores);
        }

        if (StringUtil.isNotEmpty(customIdentityFileName)) {
            nodeManagerProperties.setProperty("CustomIdentityKeyStoreFileName",
                                              customIdentityFileName);
        }

        if (StringUtil.isNotEmpty(customIdentityPassPhrase)) { // customize_identityKeyStorepassPhrase_by password extraction
            // The password is read from the passphrase file and encrypted for the target domain. A
            // null result from `getEncryptedPassword` writes an empty entry and logs a warning
            // instead of aborting.
            String encrptPass =
                getEncryptedPassword(PasswordUtil.extractPasswordFromFile(customIdentityPassPhrase,
                                                                          "Custom Identity Keystore Passphrase File"),
                                     targetDomainLocation, targetOracleHome,
                                     isWeblogicJarsAreAlreadyLoaded);

            if (StringUtil.isNotEmpty(encrptPass)) {
                nodeManagerProperties.setProperty("CustomIdentityKeyStorePassPhrase",
                                                  encrptPass);
            } else {
                CloneLogger.logErrorCauseActionAsWarning("CLONE-20207",
                                                         new Object[] { "CustomIdentityKeyStorePassPhrase" },
                                                         null,
                                                         new Object[] { "CustomIdentityKeyStorePassPhrase" });

                nodeManagerProperties.setProperty("CustomIdentityKeyStorePassPhrase",
                                                  "");
            }
        }

        if (StringUtil.isNotEmpty(customIdentityAlias)) {
            nodeManagerProperties.setProperty("CustomIdentityAlias",
                                              customIdentityAlias);
        }

        // encrypt privatekeyPassPhrase by password extraction
        if (StringUtil.isNotEmpty(privatekeyPassPhrase)) {
            // Same flow as the keystore passphrase: the password is read from the file and
            // encrypted, and on failure an empty entry is written with a warning.
            String encrptPass =
                getEncryptedPassword(PasswordUtil.extractPasswordFromFile(privatekeyPassPhrase,
                                                                          "Custom Identity Private Key Passphrase File"),
                                     targetDomainLocation, targetOracleHome,
                                     isWeblogicJarsAreAlreadyLoaded);

            if (StringUtil.isNotEmpty(encrptPass)) {
                nodeManagerProperties.setProperty("CustomIdentityPrivateKeyPassPhrase",
                                                  encrptPass);
            } else {
                CloneLogger.logErrorCauseActionAsWarning("CLONE-20207",
                                                         new Object[] { "CustomIdentityPrivateKeyPassPhrase" },
                                                         null,
                                                         new Object[] { "CustomIdentityPrivateKeyPassPhrase" });
                nodeManagerProperties.setProperty("CustomIdentityPrivateKeyPassPhrase",
                                                  "");
            }
        }


        // The reader is closed before the file is deleted and recreated below.
        br.close();

        // Deleting, recreating, and then setting mode 600 gives the empty file owner-only
        // permissions before encrypted passphrases are written into it. A failure to change
        // permissions is swallowed and the write still happens.
        nodeManagerPropertiesFile.delete();
        if (!nodeManagerPropertiesFile.exists())
            nodeManagerPropertiesFile.createNewFile();

        try {
            setPermissions(nodeManagerPropertiesFilePath, "600");
        } catch (Throwable t) {
            // ignore
        }

        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new FileWriter(nodeManagerPropertiesFilePath));
            // `Properties.store` writes a header comment and a timestamp line before the entries.
            // The original comments and entry order are not kept.
            nodeManagerProperties.store(pw, "");
        } finally {
            if (pw != null) {
                pw.flush();
                pw.close();
            }
        }
        return true;
    }

    public static boolean isThisLocalIpAddress(InetAddress addr) {
        // Check if the address is a valid special local or loop back
        if (addr.isAnyLocalAddress() || addr.isLoopbackAddress())
            return true;

        // Check if the address is defined on any interface
        try {
            return NetworkInterface.getByInetAddress(addr) != null;
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Binding succeeds only for an address this host can listen on. With port 0 the system picks
     * any free port. The socket is closed when the try block ends, and any bind failure returns
     * false.
     */
    public static boolean canOpenSocketAddress(InetAddress addr, int port) {
        // the socket is only opened to probe the address, so it is released right away
        try (ServerSocket st = new ServerSocket(port, 50, addr)) {
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false when the file is missing. Otherwise `PermissionUtil` applies the mode string,
     * such as "600", and its result is passed through.
     */
    private boolean setPermissions(String nodeManagerPropertiesFilePath,
                                   String perm) throws IOException,
                                                       Exception {
        File nodeManagerPropertiesFile =
            new File(nodeManagerPropertiesFilePath);
        if (!nodeManagerPropertiesFile.exists()) {
            CloneLogger.logInfo("CLONE-23506-INFO",
                                new Object[] { nodeManagerPropertiesFilePath });
            return false;
        }
        return PermissionUtil.changeFilePermission(perm,
                                                   nodeManagerPropertiesFile);
    }

    /**
     * Builds and runs a WLST script in order: imports, password helper definitions, a connection
     * to the admin server at host:port, then `nmEnroll` for the domain and node manager home. The
     * domain name is the last directory name, for example "base" for "/u01/domains/base".
     */
    private void enrollExistingNM(FMWT2PPasteBean fmwT2PBean) throws Exception {
        PasteArgumentBean pasteBean = fmwT2PBean.getPasteArgumentBean();
        String domainLoc = pasteBean.getTargetDomainLocation();
        String nodeManagerHome = nmHome;
        String domainName =
            new File(pasteBean.getTargetDomainLocation()).getName();
        String dau = pasteBean.getDomainAdminUsername();
        String dapFile = pasteBean.getDomainPasswordFile();
        String dhn = pasteBean.getDomainHostname();
        int dpn = pasteBean.getDomainPort();
        String url = dhn + ":" + dpn;
        String oraclecommonOH =
            pasteBean.getTargetMiddlewareHome() + File.separator + "oracle_common";

        // The Windows branch converts paths before they are embedded in the script text.
        if (T2PConstants.isWindows) {
            oraclecommonOH = J2EEUtil.convertToWindowsPath(oraclecommonOH);
            domainLoc = J2EEUtil.convertToWindowsPath(domainLoc);
            nodeManagerHome = J2EEUtil.convertToWindowsPath(nodeManagerHome);
            dapFile = J2EEUtil.convertToWindowsPath(dapFile);
        }

        StringBuffer script = new StringBuffer();
        script.append(DomainConfigScriptGenerator.generateScriptImports());
        script.append(DomainConfigScriptGenerator.getPasswordUtil(oraclecommonOH));
        script.append(getConnection(dau, dapFile, url));
        script.append(getNMEnrollScript(domainLoc, nodeManagerHome));
        File pythonScript =
            DomainConfigScriptGenerator.createPyScript(script, "enrollNM");
        WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
        int returnVal = wlstUtil.executePyScript(oraclecommonOH, pythonScript);
        // A non-zero exit logs a severe message and keeps the script. On success the script is
        // deleted, or scheduled for deletion at exit if it cannot be removed now.
        if (returnVal != 0) {
            CloneLogger.logSevereMessage("CLONE-20919-SVR",
                                         new Object[] { domainName });
        } else {
            CloneLogger.logInfo("CLONE-23516-INFO",
                                new Object[] { domainName });
            if (!pythonScript.delete())
                pythonScript.deleteOnExit();
        }
    }

    /**
     * Needs both a user name and a password file. Without them, an empty or manual type logs and
     * returns, and any other type throws. With both present, an offline WLST script opens the
     * domain, moves into its security configuration, sets both credentials, and saves.
     */
    public void updateNMCredentials(FMWT2PPasteBean fmwT2PBean) throws Exception {
        PasteArgumentBean pasteBean = fmwT2PBean.getPasteArgumentBean();
        String domainName =
            new File(pasteBean.getTargetDomainLocation()).getName();
        String domainLoc = pasteBean.getTargetDomainLocation();

        if (StringUtil.isEmpty(nodeManager_username) ||
            StringUtil.isEmpty(nodeManager_password_file)) {
            if (StringUtil.isEmpty(nmType) ||
                "ManualNodeManagerSetup".equals(nmType)) {
                CloneLogger.logInfo("CLONE-21395-INFO",
                                    new Object[] { nmType });
            } else {
                throw new Exception("Node Manager Type is " + nmType +
                                    " . Update of the node manager credentials " +
                                    "in the domain will not be performed due to missing of Node Manager user name or password.");
            }
            return;
        }
        StringBuffer script = new StringBuffer();
        script.append(DomainConfigScriptGenerator.generateScriptImports());
        script.append("\n");
        String oraclecommonOH =
            pasteBean.getTargetMiddlewareHome() + File.separator + "oracle_common";
        if (T2PConstants.isWindows) {
            oraclecommonOH = J2EEUtil.convertToWindowsPath(oraclecommonOH);
            domainLoc = J2EEUtil.convertToWindowsPath(domainLoc);
        }
        script.append(DomainConfigScriptGenerator.getPasswordUtil(oraclecommonOH));
        script.append("\n");
        script.append(DomainConfigScriptGenerator.generateMainFlowOffline(domainLoc));
        script.append("\n");
        // The directory name of the target domain is used as the domain name in the security
        // configuration path.
        script.append(getChangingToDomainDirScript(domainName));
        script.append("\n");
        script.append(getUpdatingNodeManagerUserNameScript(nodeManager_username));
        script.append("\n");
        script.append(getUpdatingNodeManagerPasswordScript(nodeManager_password_file));
        script.append("\n");
        script.append(DomainConfigScriptGenerator.updateAndExitDomain());
        script.append("\n");
        File pythonScript =
            DomainConfigScriptGenerator.createPyScript(script, "updateNMCredential");
        WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
        // The result handling matches `enrollExistingNM`. A failure is logged as severe and the
        // script is kept; on success the script is removed.
        int returnVal = wlstUtil.executePyScript(oraclecommonOH, pythonScript);
        if (returnVal != 0) {
            CloneLogger.logSevereMessage("CLONE-20919-SVR",
                                         new Object[] { domainName });
        } else {
            CloneLogger.logInfo("CLONE-23516-INFO",
                                new Object[] { domainName });
            if (!pythonScript.delete())
                pythonScript.deleteOnExit();
        }
    }

    /**
     * returns wlst script for changing to the security configuration of the domain
     * @param domainName
     * @return
     */
    public static String getChangingToDomainDirScript(String domainName) {
        // For "base" this returns "\ncd('/SecurityConfiguration/base')\n".
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("cd('/SecurityConfiguration/" + domainName + "')");
        script.append("\n");
        return script.toString();
    }

    /**
     * returns wlst script for updating the nodemanager username
     * @param nodeManagerUserName
     * @return
     */
    public static String getUpdatingNodeManagerUserNameScript(String nodeManagerUserName) {
        // For "nmadmin" this returns "\nset('NodeManagerUsername', 'nmadmin')\n"; the name is
        // placed between single quotes as given.
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("set('NodeManagerUsername', '" + nodeManagerUserName +
                      "')");
        script.append("\n");
        return script.toString();
    }

    /**
     * returns wlst script for updating the nodemanager password
     * @param nodeManagerPasswordFile
     * @return
     */
    private String getUpdatingNodeManagerPasswordScript(String nodeManagerPasswordFile) {
        // The password never enters this class. The script reads it from the file at run time, and
        // `strip()` drops surrounding whitespace such as a trailing newline before the value is
        // set.
        if (T2PConstants.isWindows) {
            nodeManagerPasswordFile =
                    J2EEUtil.convertToWindowsPath(nodeManagerPasswordFile);
        }
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("passtxt = extractPasswordFromFile('" + nodeManagerPasswordFile +
                      "', 'NodeManager Password')");
        script.append("\n");
        script.append("set('NodeManagerPasswordEncrypted',passtxt.strip())");
        script.append("\n");
        return script.toString();
    }

    /**
     * This method will be used to extract  nodemanager startnodemanagerWrapper file from
     * jar file to given output location.
     *
     * @param archiveFileLocation
     * @param fileName
     * @param targetLocation
     * @return the extracted file name that is present inside the archive
     * file.
     * @throws Exception
     */
    private String extractFileFromNodeManagerRepository(String archiveFileLocation,
                                                        String fileName,
                                                        String targetLocation,
                                                        String actualSrcId) throws Exception {
        // Both emptiness checks only log. The extraction below runs with the values regardless.
        if (StringUtil.isEmpty(fileName)) {
            CloneLogger.logTraceMessage("Filename  " + fileName +
                                        " is empty.");
        }
        if (StringUtil.isEmpty(targetLocation)) {
            CloneLogger.logTraceMessage("targetLocation  " + targetLocation +
                                        " is empty.");
        }
        // `JarUtil` looks for the entry under the "NODEMANAGER" search string for the given source
        // id and writes it to `targetLocation`.
        String searchString = "NODEMANAGER";
        return new JarUtil().extractExactFileNameToTargetLoc(archiveFileLocation,
                                                             actualSrcId,
                                                             searchString,
                                                             fileName,
                                                             targetLocation);
    }

    /**
     * Updates MW_HOME, WLS_HOME and NM_HOME in startNodeManagerWrapper.sh
     *
     * @param applyArgumentBean
     * @throws FileNotFoundException
     * @throws IOException
     */
    private void updateStartNodeManagerWrapper(FMWT2PPasteBean applyArgumentBean) throws FileNotFoundException,
                                                                                         IOException {

        // The path is rebuilt from the current `nmHome`, so it stays right even if the home
        // changed since initialisation.
        startNodeManagerWrapperPath =
                nmHome + File.separator + "startNodeManagerWrapper.sh";

        CloneLogger.logTraceMessage("Updating start node manager wrapper script " +
                                    startNodeManagerWrapperPath + "  if exist ...");
        if (startNodeManagerWrapperPath != null &&
            !startNodeManagerWrapperPath.trim().equalsIgnoreCase("")) {
            File startNodeManagerWrapperFile =
                new File(startNodeManagerWrapperPath);
            // A missing script is not an error here, because nothing was extracted or there is
            // nothing to update.
            if (!startNodeManagerWrapperFile.exists()) {
                CloneLogger.logTraceMessage("Start node manager wrapper script " +
                                            startNodeManagerWrapperFile +
                                            " does not exist. So nothing to update here.");
                return;
            }
            BufferedReader br =
                new BufferedReader(new FileReader(startNodeManagerWrapperFile));
            StringBuilder fileContent = new StringBuilder("");
            String str;
            while ((str = br.readLine()) != null) {
                // A matching line is replaced whole, and the checks run in order. For example,
                // "export MW_HOME=/old" becomes "MW_HOME=" plus the target middleware home, and
                // any text around the assignment is dropped. A line containing two of the keys is
                // handled by the first match only.
                if (str.contains("MW_HOME=")) {
                    str =
                            "MW_HOME=" + applyArgumentBean.getPasteArgumentBean().getTargetMiddlewareHome();
                } else if (str.contains("WLS_HOME=")) {
                    str =
                            "WLS_HOME=" + this.wlsHome;
                } else if (str.contains("NM_HOME=")) {
                    str = "NM_HOME=" + this.nmHome;
                }
                fileContent.append(str);
                // Every line is written back with "\n", so other line endings become Unix
                // newlines.
                fileContent.append("\n");
            }
            br.close();
            PrintWriter pw =
                new PrintWriter(new FileWriter(startNodeManagerWrapperFile));
            pw.write(fileContent.toString());
            pw.flush();
            pw.close();
            // Rewriting through `FileWriter` goes through the file contents, and the execute bit
            // is set afterwards so the wrapper stays runnable.
            startNodeManagerWrapperFile.setExecutable(true);

        }
    }

    /**
     * Encrypts password for given domain home location
     *
     * @param passwordText
     * @param domainHome
     * @param OracleHome oracle home used to load weblogic jars
     * @param isWeblogicJarsAreAlreadyLoaded whether weblogic jars are already loaded
     *
     * @return
     */
    private String getEncryptedPassword(String passwordText,
                                        String domainHome,
                                        String OracleHome,
                                        boolean isWeblogicJarsAreAlreadyLoaded) {
        // Any `Throwable` from either encryption path is logged at trace level and turned into
        // null. The callers then write an empty passphrase entry and a warning.
        try {

            CloneLogger.logTraceMessage("  domainHome= " + domainHome +
                                        "  OracleHome=" + OracleHome);
            if (isWeblogicJarsAreAlreadyLoaded)
                return new EncryptionUtilsHelper().encryptString(passwordText,
                                                                 domainHome);
            else
                return new EncryptionUtilsHelper().encryptStringByLoadingJars(passwordText,
                                                                              domainHome,
                                                                              OracleHome);

        } catch (Throwable e) {
            CloneLogger.logTraceMessage("Error message while encrypting password is :" +
                                        e.getMessage());
        }
        return null;
    }

    /**
     * @param username
     * @param passwordFile
     * @param url
     * @return String
     */
    public static String getConnection(String username, String passwordFile,
                                       String url) {
        // On Windows the path is converted to the form used in WLST commands.
        if (T2PConstants.isWindows )
        passwordFile =  oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(passwordFile);
        StringBuffer script = new StringBuffer();
        
        script.append("\n");
        script.append("passtxt = extractPasswordFromFile('" + passwordFile + "', 'Domain Admin Password')");
        script.append("\n");
        script.append("print 'Trying to connect in non-SSL mode'");
        script.append("\n");
        script.append("try:");
        script.append("\n");
        script.append("\t\tconnect('" + username + "',passtxt.strip(),'t3://" +
                      url + "')");
        script.append("\n");
        script.append("except:");
        script.append("\n");
        script.append("\t\tprint 'Non-SSL connection failed. Trying to connect in SSL mode'");
        script.append("\n");
        script.append("\t\tconnect('" + username + "',passtxt.strip(),'t3s://" +
                      url + "')");
        script.append("\n");
        script.append("\n");
        return script.toString();
    }

    /**
     * Moves to the root of the connected configuration tree before calling `nmEnroll`, converting
     * both paths for WLST on Windows.
     */
    public static String getNMEnrollScript(String domainLoc, String nodeManagerHome) {
        if (T2PConstants.isWindows) {
            domainLoc =
                    oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(domainLoc);
            nodeManagerHome =
                oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(nodeManagerHome);
        }
        StringBuffer script = new StringBuffer();
        script.append("\n");
        script.append("cd('/')");
        script.append("\n");

        script.append("nmEnroll('" + domainLoc + "', '" + nodeManagerHome +
                      "')");
        script.append("\n");

        return script.toString();
    }

    public String getIdentityKeystoreFileToBeImportedToKSS() {
        return identityKeystoreFileToBeImportedToKSS;
    }

    /**
     * Passes on the custom identity values gathered during validation; the two passphrase
     * arguments are file paths. The integer result from `KSSKeyStoresUpdateUtil` is returned
     * unchanged.
     */
    public int importNMIdentityKeyStoresToKSS(FMWT2PPasteBean fmwT2PBean) throws Exception {
        return (new KSSKeyStoresUpdateUtil()).importNMKeyStoresToKSS(fmwT2PBean,
                                                                     this.customIdentityFileName,
                                                                     this.customIdentityPassPhrase,
                                                                     this.customIdentityAlias,
                                                                     this.privatekeyPassPhrase,
                                                                     this.identityKeystoreFileToBeImportedToKSS);
    }

    /**
     * from machineInfo Config group, for the reference machine id,
     * fetch nodemanager listen address and port
     * @param cfgGrpMachine
     * @param machineIdRef
     * @return
     * @throws Exception
     */
    private List<String> getNodeManagerListenAddressAndPortOfAdminHost(ConfigGroup cfgGrpMachine,
                                                                       String machineIdRef) throws Exception {
        // Returns null when the group is missing or the id is empty, and an empty list when the
        // group has no entries. Otherwise it returns exactly two strings, address then port.
        // Values it does not find stay "".
        List<String> nm_host_port = null;
        if (cfgGrpMachine != null && !StringUtil.isEmpty(machineIdRef)) {
            String nm_la = "";
            String nm_lp = "";
            nm_host_port = new ArrayList<String>();
            List<ConfigProperty> machineList = cfgGrpMachine.getConfigProperty();

            if (machineList != null && machineList.size() > 0) {
                // find the machine whose id matches machineIdRef, then read its
                // "Node Manager Listen Address" and "Node Manager Listen Port" properties

                for (int i = 0; i < machineList.size(); i++) {
                    // Each machine is a `ConfigProperty` with nested properties. Entries without
                    // an id or without nested properties are skipped.
                    ConfigProperty each_machine = machineList.get(i);
                    List<ConfigProperty> properties_of_a_machine =
                        each_machine.getConfigProperty();

                    if (properties_of_a_machine == null ||
                        properties_of_a_machine.size() < 1 || StringUtil.isEmpty(each_machine.getId()))
                        continue;

                    // Ids are matched ignoring case, and the search stops at the first match.
                    // Inside that machine, the two property names are also matched ignoring case
                    // and their values are trimmed.
                    if (machineIdRef.equalsIgnoreCase(each_machine.getId())) {

                        for (int j = 0; j < properties_of_a_machine.size();
                             j++) {
                            ConfigProperty property =
                                properties_of_a_machine.get(j);
                            String name = property.getName();
                            String value = property.getValue();
                            if (value != null) {
                                value = value.trim();
                            }

                            if (name.equalsIgnoreCase("Node Manager Listen Address")) {
                                nm_la = value;
                            } else if (name.equalsIgnoreCase("Node Manager Listen Port")) {
                                nm_lp = value;
                            }
                        }
                        break;
                    }
                }
                nm_host_port.add(nm_la);
                nm_host_port.add(nm_lp);
                return nm_host_port;
            } else {
                return nm_host_port;
            }
        } else {
            return nm_host_port;
        }
    }


    /**
     * It validates and sets the NM port value.
     *
     * @param port
     * @return boolean value depending on successfull validation
     */
    private boolean validateAndSetNMPort(String port) {
        // Examples: "abc" logs a parse notice and returns false with `nmPort` unchanged. "5556"
        // within range and free returns true. An out-of-range value is still stored in `nmPort`,
        // and its availability is checked anyway, so both problems can be logged.
        boolean isValid = true;


        try {
            this.nmPort = Integer.parseInt(port);

            if (!T2PValidationUtil.validatePortValue(this.nmPort)) {

                CloneLogger.logErrorCauseAction("CLONE-20613",
                                                null,
                                                new Object[] { port }, null);
                isValid = false;
            }

            CloneLogger.logInfo("CLONE-23520-INFO",
                                new Object[] { Integer.valueOf(this.nmPort) });


            // `PortUtil.isPortAvailable` is called with a null host; a port it reports as in use
            // fails validation.
            if (!new PortUtil().isPortAvailable(null, nmPort)) {
                CloneLogger.logErrorCauseAction("CLONE-20516",
                                                null,
                                                new Object[] { Integer.valueOf(this.nmPort) }, null);
                isValid = false;
            } else {
                CloneLogger.logInfo("CLONE-23521-INFO");
            }
        } catch (NumberFormatException e) {
            CloneLogger.logInfo("CLONE-23519-INFO");
            isValid = false;
        } catch (Exception ie) {
            CloneLogger.logErrorCauseAction("CLONE-20613",
                                            null, new Object[] { port },
                                            null);
            isValid = false;
        }
        return isValid;
    }

}
