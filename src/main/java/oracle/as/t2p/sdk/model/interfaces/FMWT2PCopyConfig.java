package oracle.as.t2p.sdk.model.interfaces;

import java.util.List;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.util.T2PPluginLogger;

/**
 * This is an abstract class and every plugin writer needs to extend this class
 * for the copy side of the T2P operation.
 * 
 */
public abstract class FMWT2PCopyConfig {

	String actualSrcId = null;
	JarOutputStream jarOutputStream = null;

	/*
	 * Validations to be performed BEFORE copy operation regarding the source
	 * domain
	 * 
	 * @param FMWT2PCopyBean T2P copy Bean holding all the relevant details
	 */
	public abstract void doCopyConfigValidation(FMWT2PCopyBean fmwClonerBean)
			throws FMWT2PCopyConfigException;

	/*
	 * Implements the copy operation itself and returns the movable components
	 * of the plugin, to be added to the move plan
	 * 
	 * @param FMWT2PCopyBean T2P copy Bean holding all the relevant details
	 */
	public abstract List<MovableComponent> doCopyConfig(
			FMWT2PCopyBean fmwClonerBean) throws FMWT2PCopyConfigException;

	/*
	 * Implement any steps to be done after the copy operation of this plugin
	 */
	public abstract void doPostCopyConfig(FMWT2PCopyBean fmwClonerBean)
			throws FMWT2PCopyConfigException;

	/*
	 * Implement any steps to be done once the copy operation of all the
	 * plugins is over
	 * 
	 * @param FMWT2PCopyBean T2P copy Bean holding all the relevant details
	 */
	public void doPostCopyConfigAfterAllPlugins(FMWT2PCopyBean fmwClonerBean)
			throws FMWT2PCopyConfigException {

	}

	/**
	 * 
	 * Sets the Actual Source ID of the clone archive
	 * 
	 * @param actualSrcId
	 *            source id of the clone archive
	 */
	public void setActualSrcId(String actualSrcId) {
		this.actualSrcId = actualSrcId;
	}

	/**
	 * Gets the actual source Id of the archive
	 */
	public String getActualSrcId() {
		return this.actualSrcId;
	}

	/**
	 * 
	 * Sets the output stream of the clone archive being written
	 * 
	 * @param jarOutputStream
	 *            output stream of the clone archive
	 */
	public void setJarOutputStream(JarOutputStream jarOutputStream) {
		this.jarOutputStream = jarOutputStream;
	}

	/**
	 * Gets the output stream of the clone archive being written
	 */
	public JarOutputStream getJarOutputStream() {
		return this.jarOutputStream;
	}

	/**
	 * This method will be used by the plugin writer to get the logger
	 * 
	 * @return T2PPluginLogger
	 */
	public T2PPluginLogger getPluginLogger() {
		T2PPluginLogger logger = T2PPluginLogger.getPluginLogger();
		return logger;
	}

}
