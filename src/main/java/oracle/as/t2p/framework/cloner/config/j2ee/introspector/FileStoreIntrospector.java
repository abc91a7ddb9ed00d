/*
 * Collects the domain's file store settings over a JMX MBean server connection for cloning. The
 * constructor looks up the domain configuration through WLSUtil and reads its FileStores attribute
 * once, keeping either the ObjectNames or the exception raised. getFileStoresList then rethrows
 * that exception in online mode. Otherwise it turns each stored ObjectName into a FileStoreBean
 * holding its name and directory, and logs the store's targets without storing them. In offline
 * mode the list comes back empty.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.introspector;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.bean.FileStoreBean;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.sdk.util.WLSUtil;

public class FileStoreIntrospector {

	private MBeanServerConnection connection = null;
	private ObjectName[] fileStores;
	private boolean onlineMode = true;
	/**
	 * Set only when the constructor's lookup fails, so construction still succeeds and the failure
	 * surfaces on the first list request.
	 */
	private Exception initError = null;

	public FileStoreIntrospector(boolean onlineMode, MBeanServerConnection connection) {
		this.onlineMode = onlineMode;
		this.connection = connection;
		initFileStoreConfig();
	}

	private void initFileStoreConfig() {
		try {
			ObjectName domainConfig = WLSUtil.getRuntimeDomainConfig(connection);
			fileStores = (ObjectName[]) connection.getAttribute(domainConfig, "FileStores");
		} catch (Exception e) {
			CloneLogger.logTraceMessage("Unable to get FileStores details from runtime domain configuration. Error message is "
					+ e.getMessage());
			initError = e;
		}
	}

	public List<FileStoreBean> getFileStoresList() throws Exception {

		List<FileStoreBean> fileStoresList = new ArrayList<FileStoreBean>();
		// Checked first, so a failed lookup raises the original exception instead of yielding an
		// empty list that would look like a domain with no file stores.
		if (onlineMode && initError != null) {
			throw initError;
		}

		if (onlineMode && fileStores != null && fileStores.length > 0) {
			for (int i = 0; i < fileStores.length; i++) {
				FileStoreBean fileStoreBean = new FileStoreBean();
				fileStoreBean.setFileStoreName((String) connection.getAttribute(fileStores[i], "Name"));
				fileStoreBean.setFileStoreDirectory((String) connection.getAttribute(fileStores[i], "Directory"));
				ObjectName[] fileStore_targets = (ObjectName[]) connection.getAttribute(
						fileStores[i], "Targets");
				if (fileStore_targets != null && fileStore_targets.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (ObjectName on : fileStore_targets) {
						sb.append(on);
					}

					CloneLogger.logFinestMessage("Targets for FileStore " + fileStoreBean.getFileStoreName() + " are : " + sb);
				}
				
				else {
					CloneLogger.logFinestMessage("There is no target for FileStore " + fileStoreBean.getFileStoreName());
				}

				fileStoresList.add(fileStoreBean);
				CloneLogger.logTraceMessage("FileStore details :" + fileStoreBean);
			}

		}

		return fileStoresList;

	}

}
