package oracle.as.t2p.framework.cloner.config.j2ee.util;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.ServerBean;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;

/**
 * Puts keystore files into the OPSS Keystore Service (KSS) of the target
 * domain and switches the servers to their KSS keystores. A server (or the
 * Node Manager) whose keystores are kss://&lt;stripe&gt;/&lt;keystore&gt;
 * gets the given JKS keystore files imported into those KSS keystores with
 * WLST online (getOpssService('KeyStoreService').importKeyStore); the Keystores
 * setting of the servers is set afterwards, once the keystores exist.
 */
public class KSSKeyStoresUpdateUtil {
	private static final Pattern KSS_URI = Pattern.compile("kss://(.*)/(.*)");
	private static final String KEYSTORE_FILE_TYPE = "JKS";

	/**
	 * Imports the identity keystore file of the Node Manager into its KSS
	 * identity keystore. The Administration Server must be running.
	 *
	 * @param fmwT2PBean the paste bean (target Oracle Home and domain credentials)
	 * @param customIdentityFileName the KSS identity keystore, kss://stripe/keystore
	 * @param customIdentityPassPhrase the file holding the password of the keystore file
	 * @param customIdentityAlias the alias of the private key
	 * @param privatekeyPassPhrase the file holding the password of the private key
	 * @param identityKeystoreFileToBeImported the keystore file to import
	 * @return the status of the WLST script, 0 on success
	 * @throws Exception if the script cannot be written or run
	 */
	public int importNMKeyStoresToKSS(FMWT2PPasteBean fmwT2PBean, String customIdentityFileName,
			String customIdentityPassPhrase, String customIdentityAlias, String privatekeyPassPhrase,
			String identityKeystoreFileToBeImported) throws Exception {
		CloneLogger.logInfo("CLONE-23324-INFO");
		Set<String> imports = new LinkedHashSet<String>();
		addImport(imports, customIdentityFileName, customIdentityPassPhrase, customIdentityAlias,
				privatekeyPassPhrase, identityKeystoreFileToBeImported);
		int status = runImports(fmwT2PBean, imports);
		if (status == 0) {
			CloneLogger.logInfo("CLONE-23325-INFO");
		}
		return status;
	}

	/**
	 * Imports the identity and trust keystore files of the servers into their
	 * KSS keystores. A server takes part when its IdentityKeystoreFileToBeImported
	 * (identity) or TrustKeystoreFileToBeImported (trust, with the aliases and
	 * their password files) is set. The Administration Server must be running.
	 *
	 * @param fmwT2PBean the paste bean (target Oracle Home and domain credentials)
	 * @param servers the servers of the target move plan
	 * @return the status of the WLST script, 0 on success or if nothing is to import
	 * @throws Exception if the script cannot be written or run
	 */
	public int importServerKeyStoresToKSS(FMWT2PPasteBean fmwT2PBean, List<ServerBean> servers) throws Exception {
		Set<String> imports = new LinkedHashSet<String>();
		for (ServerBean server : servers) {
			if (StringUtil.isNotEmpty(server.getIdentityKeyStoreFileToBeImported())) {
				addImport(imports, server.getCustomIdentityKeyStoreFileLoc(),
						server.getCustomIdentityKeyStorePassPhrase(), server.getCustomIdentityAlias(),
						server.getCustomIdentityPrivateKeyPassPhrase(), server.getIdentityKeyStoreFileToBeImported());
			}
			if (StringUtil.isNotEmpty(server.getTrustKeyStoreFileToBeImported())
					&& StringUtil.isNotEmpty(server.getAliasesTobeImportedFromTrustKeyStore())
					&& StringUtil.isNotEmpty(server.getPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile())) {
				String[] aliases = server.getAliasesTobeImportedFromTrustKeyStore().split(",");
				String[] aliasPasswordFiles = server.getPasswordFilesForAliasesToBeImportedFromTrustKeyStoreFile()
						.split(",");
				for (int i = 0; i < aliases.length && i < aliasPasswordFiles.length; i++) {
					addImport(imports, server.getCustomTrustKeyStoreFileLoc(),
							server.getCustomTrustKeyStorePassPhrase(), aliases[i].trim(), aliasPasswordFiles[i].trim(),
							server.getTrustKeyStoreFileToBeImported());
				}
			}
		}
		return runImports(fmwT2PBean, imports);
	}

	/**
	 * Sets the Keystores setting of every server to the value of the target
	 * move plan; the servers ran with DemoIdentityAndDemoTrust until their KSS
	 * keystores were filled.
	 *
	 * @param fmwT2PBean the paste bean (target Oracle Home, domain and credentials)
	 * @param servers the servers of the target move plan
	 * @param isOnlineUpdate true to change the running domain (WLST online edit
	 *            session), false to change the stopped domain (WLST offline)
	 * @return the status of the WLST script, 0 on success
	 * @throws Exception if the script cannot be written or run
	 */
	public int updateKeyStoresForServers(FMWT2PPasteBean fmwT2PBean, List<ServerBean> servers, boolean isOnlineUpdate)
			throws Exception {
		StringBuffer serverUpdates = new StringBuffer();
		for (ServerBean server : servers) {
			if (StringUtil.isNotEmpty(server.getKeyStores())) {
				serverUpdates.append("doSetKeyStores('" + server.getServerName() + "','" + server.getKeyStores() + "')");
				serverUpdates.append("\n");
			}
		}
		if (serverUpdates.length() == 0) {
			CloneLogger.logTraceMessage("No server has keystores to update.");
			return 0;
		}

		StringBuffer script = new StringBuffer();
		script.append(DomainConfigScriptGenerator.generateScriptImports());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getWriteErrorToFile());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getKeyStoresUpdateDef());
		script.append("\n");
		if (isOnlineUpdate) {
			script.append(DomainConfigScriptGenerator.getPasswordUtil(getOracleCommonHome(fmwT2PBean)));
			script.append("\n");
			script.append(oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.getMainFlowOnline_PasswordFile(fmwT2PBean));
			script.append(DomainConfigScriptGenerator.getEditSessionScript());
			script.append(serverUpdates);
			script.append(DomainConfigScriptGenerator.getSaveSessionScript());
			script.append("disconnect()\n");
			script.append(DomainConfigScriptGenerator.exit());
		} else {
			script.append(DomainConfigScriptGenerator.generateMainFlowOffline(fmwT2PBean.getPasteArgumentBean()
					.getTargetDomainLocation()));
			script.append(serverUpdates);
			script.append(DomainConfigScriptGenerator.updateAndExitDomain());
		}
		script.append("\n");
		return runScript(fmwT2PBean, script, "updateKeyStoresOfServers");
	}

	/**
	 * Adds the doOPSSImportKeystore call for one alias of a keystore file to
	 * the set of imports (the same import is done once).
	 */
	private void addImport(Set<String> imports, String kssKeyStore, String keyStorePasswordFile, String alias,
			String keyPasswordFile, String keyStoreFile) {
		Matcher matcher = KSS_URI.matcher(kssKeyStore == null ? "" : kssKeyStore);
		if (!matcher.matches()) {
			CloneLogger.logTraceMessage("Keystore " + kssKeyStore + " is not a KSS keystore, so " + keyStoreFile
					+ " is not imported.");
			return;
		}
		imports.add("doOPSSImportKeystore('" + matcher.group(1) + "','" + matcher.group(2) + "','"
				+ oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(keyStorePasswordFile) + "','"
				+ alias + "','" + oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(keyPasswordFile)
				+ "','" + KEYSTORE_FILE_TYPE + "','"
				+ oracle.as.t2p.sdk.util.J2EEUtil.convertToWindowsPathForWLSTCommand(keyStoreFile) + "')");
	}

	/**
	 * Runs the imports in one WLST online session and lists the KSS keystores
	 * afterwards.
	 */
	private int runImports(FMWT2PPasteBean fmwT2PBean, Set<String> imports) throws Exception {
		if (imports.isEmpty()) {
			CloneLogger.logTraceMessage("No keystore to import to KSS.");
			return 0;
		}
		StringBuffer script = new StringBuffer();
		script.append(DomainConfigScriptGenerator.generateScriptImports());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getPasswordUtil(getOracleCommonHome(fmwT2PBean)));
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getWriteErrorToFile());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getOPSSImportKeystoreScriptDef());
		script.append("\n");
		script.append(DomainConfigScriptGenerator.getOPSSKeystoreListOnlineDef());
		script.append(oracle.as.t2p.sdk.util.DomainConfigScriptGenerator.getMainFlowOnline_PasswordFile(fmwT2PBean));
		for (String importCall : imports) {
			script.append(importCall);
			script.append("\n");
		}
		script.append("listKSSKeyStores()\n");
		script.append("disconnect()\n");
		script.append(DomainConfigScriptGenerator.exit());
		script.append("\n");
		return runScript(fmwT2PBean, script, "importKeyStoresToKSS");
	}

	private int runScript(FMWT2PPasteBean fmwT2PBean, StringBuffer script, String scriptName) throws Exception {
		File pyScript = DomainConfigScriptGenerator.createPyScript(script, scriptName);
		int status = new WLSTCommandUtil().executePyScript(getOracleCommonHome(fmwT2PBean), pyScript);
		if (status != 0) {
			WLSTCommandUtil.logLastWLSTErrorMessage();
		} else {
			FileUtil.deleteFile(pyScript, true);
		}
		return status;
	}

	private String getOracleCommonHome(FMWT2PPasteBean fmwT2PBean) {
		return fmwT2PBean.getPasteArgumentBean().getTargetMiddlewareHome() + File.separator + "oracle_common";
	}
}
