/*
 * Clones a standalone domain on the target side. It reads the serialized copy-side bean and the
 * source move plan from the archive, unpacks the packed domain jar, then applies generic paste
 * configuration, node manager updates and CAM plugins in that order. doClone drives the whole
 * sequence, and every step reads or changes the one FMWT2PPasteBean held by the cloner info.
 * populateBean has to run before the move plan sanity check because it is what sets the move plan
 * on the bean. The method returns 0 on success and -1 when the move plan fails validation; any
 * other failure is logged and rethrown.
 */
package oracle.as.t2p.framework.cloner.config.cam.standalone;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.as.t2p.framework.cloner.ApplyCloner;
import oracle.as.t2p.framework.cloner.ApplyClonerInfo;
import oracle.as.t2p.framework.cloner.config.helper.J2EECAMT2PHelper;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.CAMPasteConfig;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.GenericPasteConfigSteps;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.NodeManagerConfig;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.constants.JarConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CloningSystemClassLoader;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.optimization.generator.MovePlanGenerator;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/**
 * This class is responsible for cloning CAM Stand Alone domain.
 * It does following activities.
 * 1) Un-Packs Source domain jar
 * 2) Open source domain and update the parameters as per target
 * 3) Update NM properties.
 * 4) Invoke Apply Plugins.
 */
public class CAMStandAloneApplyCloner extends ApplyCloner {

	/**
	 * The superclass keeps the info object; doClone reads it back through clonerInfo and
	 * getClonerInfo, casting it to ApplyClonerInfo each time.
	 */
	public CAMStandAloneApplyCloner(CAMStandAloneApplyClonerInfo clonerInfo) {
		super(clonerInfo);
	}

	@Override
	protected int doClone() throws Exception {
		CloneLogger cl = new CloneLogger();
		cl.logTraceMessage("Populating CAM stand alone specific FMWBean");

		// Redirection is switched on inside the try, so the finally block switches it off on every
		// exit path, including the early -1 return and any thrown exception.
		try {

			//Enabling output redirection
			CloneLogger.setSystemOutErrToCloneLogger();

			FMWT2PPasteBean applyArgumentBean = ((ApplyClonerInfo) clonerInfo).getFMWClonerBean();

			// load all jdbc jars to system class loader
			CloningSystemClassLoader.loadjdbcDriverJars_to_system_classloader(
					applyArgumentBean.getPasteArgumentBean().getTargetOracleHome());
			// The JDBC driver jars from the target Oracle home and two jars under the target
			// middleware home are added to the system class loader before populateBean or any
			// unpack step runs.
			List<String> dependentJars = new ArrayList<String>();
			dependentJars.add(applyArgumentBean.getPasteArgumentBean().getTargetMiddlewareHome()
					+ File.separator + JarConstants.CIE_CONFIG_LAUNCH_JAR_REL_PATH);
			dependentJars.add(applyArgumentBean.getPasteArgumentBean().getTargetMiddlewareHome()
					+ File.separator + JarConstants.WLSTT3CLIENT_JAR_REL_PATH_TO_ORACLE_HOME);

			CloningSystemClassLoader.addJarsToSystemClassLoader(dependentJars);

			//Populate the bean with source details
			populateBean(applyArgumentBean);

			// Validate moveplan sanity
			if (! validateMovePlanSanity(applyArgumentBean.getMovePlan())) {
				// A move plan that fails validation ends the clone with -1 rather than an
				// exception, and no extraction has been done yet.
				return -1;
			}

			cl.logInfo("CLONE-23281-INFO");

			//Extract packed domain jar into the temp location
			extractFileFromRepository("packed_domain.jar", CloningConstants.TEMP_LOCATION);
			cl.logTraceMessage("Packed domain jar file is extracted from archive at : "
			+ CloningConstants.TEMP_LOCATION + File.separator + "packed_domain.jar");
			// The existence check turns a missing jar into an exception before the node manager
			// setup and unpack are attempted.
			if (!(new File(CloningConstants.TEMP_LOCATION + File.separator + "packed_domain.jar").exists())) {
				throw new Exception(ResourceUtil.getMessage("CLONE-21315-INFO"));
			}

			cl.logTraceMessage("Source moveplan file extracted from archive at : "
					+ applyArgumentBean.getPasteArgumentBean().getSourceMovePlanLocation());
			// populateBean set this location to the moveplan.xml it extracted into the temp
			// location. A null plan is only logged, and that null is still passed to
			// GenericPasteConfigSteps below.
			MovePlan sourceMovePlan = getMovePlan(
					applyArgumentBean.getPasteArgumentBean().getSourceMovePlanLocation());
			if (sourceMovePlan != null) {
				cl.logTraceMessage("Setting Source Moveplan object in pasteArgumentBean ...");
				applyArgumentBean.getPasteArgumentBean().setSourceMovePlan(sourceMovePlan);
			}
			else {
				cl.logTraceMessage("Source Moveplan object is not set");
			}

			GenericPasteConfigSteps genericSteps = new GenericPasteConfigSteps(applyArgumentBean,
					((ApplyClonerInfo) getClonerInfo()).getSourceIdActual(), sourceMovePlan);

			cl.logInfo("CLONE-21269-INFO");
			// The node manager properties must be initialized before the unpack, because
			// unpackDomain takes the node manager home and type from this object.
			NodeManagerConfig nmConfig = new NodeManagerConfig();
			nmConfig.initializeNMProperties(applyArgumentBean);

			cl.logInfo("CLONE-23120-INFO");
			J2EECAMT2PHelper j2eeCAMT2PHelper = new J2EECAMT2PHelper();
			int result = j2eeCAMT2PHelper.unpackDomain(applyArgumentBean, nmConfig.getNmHome(),
					nmConfig.getNmType(),
					CloningConstants.TEMP_LOCATION + File.separator + "packed_domain.jar");
			// On success both packed jars are removed from the temp location and the delete
			// results are not checked. Any non-zero result logs an error and aborts with an
			// exception.
			if (result == 0) {
				File file = new File(CloningConstants.TEMP_LOCATION + File.separator + "packed_domain.jar");
				file.delete();

				file = new File(CloningConstants.TEMP_LOCATION + File.separator + "packed_template.jar");
				file.delete();
			}
			else if (result != 0) {
				cl.logErrorCauseAction("CLONE-20366");
				throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-21316-INFO"));
			}



			cl.logInfo("CLONE-23121-INFO");
			// Generic paste configuration runs only after the domain has been unpacked; a non-zero
			// return aborts the clone.
			int returnVal = genericSteps.executeGenericPasteConfigForCAMStandAloneAfterUnpack(applyArgumentBean);

			if (returnVal != 0) {
				cl.logErrorCauseAction("CLONE-20365");
				throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-21317-INFO"));
			}

			cl.logInfo("CLONE-21294-INFO");
			// Node manager work follows a fixed order: credentials, then the properties file, then
			// configureNM with the actual source id.
			nmConfig.updateNMCredentials(applyArgumentBean);
			// Update node manager properties file
			cl.logTraceMessage("Updating node manager properties file ...");
			nmConfig.updateNodeManagerPropertiesFile(applyArgumentBean);

			cl.logInfo("CLONE-21270-INFO");
			nmConfig.configureNM(applyArgumentBean, ((ApplyClonerInfo) getClonerInfo()).getSourceIdActual());
			
			// CAM plugins run last, after the domain and node manager are configured.
			applyAllCAMPluginImpl(applyArgumentBean);

		} catch (Exception ex) {
			// Failures are logged as severe and rethrown unchanged, so the caller receives the
			// original exception.
			CloneLogger.logSevereMessage("CLONE-20928-SVR");
			throw ex;
		} finally {
			
			//Disabling output redirection
			CloneLogger.unSetSystemOutErrToCloneLogger();
		}

		return 0;
	}

	private void populateBean(FMWT2PPasteBean applyArgumentBean) throws Exception {

		//Extract serialized serializedFMWClonerBean.txt from jar into a file.
		String createFMWT2PBeanLoc = extractFMWClonerBeanFromJar();

		//Deserialize FMWT2PCopyBean from serialized file.
		FMWT2PCopyBean createArgumentBean = readFMWClonerBeanFromFile(new FileInputStream(createFMWT2PBeanLoc));

		CloneLogger.logTraceMessage(" Adding all source component properties of target component property map.");
				// Map.putAll means a source property replaces any target property that has the
				// same key.
				applyArgumentBean.getComponentProperties().putAll(createArgumentBean.getComponentProperties());

		// Both branches extract moveplan.xml as the source move plan. Without a topology plan, the
		// working plan is read from the user's move plan location, which is a separate path from
		// the source location.
		if (applyArgumentBean.getPasteArgumentBean().getTopologyPlanLocation() == null) {
			extractFileFromRepository("moveplan.xml",CloningConstants.TEMP_LOCATION);
			applyArgumentBean.getPasteArgumentBean().setSourceMovePlanLocation(
					CloningConstants.TEMP_LOCATION + File.separator + "moveplan.xml");

			// No null check is made here, unlike the topology branch.
			MovePlan mp = getMovePlan(applyArgumentBean.getPasteArgumentBean().getMovePlanLocation());
			applyArgumentBean.setMovePlan(mp);
		}
		else {
			extractFileFromRepository("moveplan.xml", CloningConstants.TEMP_LOCATION);
			applyArgumentBean.getPasteArgumentBean().setSourceMovePlanLocation(
					CloningConstants.TEMP_LOCATION + File.separator + "moveplan.xml");

			// With a topology plan, the working plan is generated from that plan, the archive and
			// the target middleware home. A null result is turned into an exception.
			MovePlan movePlan = (new MovePlanGenerator()).getMovePlanUsingUpdatedTopologyPlan(
					new File(applyArgumentBean.getPasteArgumentBean().getTopologyPlanLocation()),
					new File(applyArgumentBean.getPasteArgumentBean().getArchiveLocation()),
					true, applyArgumentBean.getPasteArgumentBean().getTargetMiddlewareHome());

			if (movePlan == null) {
				throw new Exception(ResourceUtil.getMessage("CLONE-21318-INFO"));
			}

			applyArgumentBean.setMovePlan(movePlan);
		}
	}


	/**
	 * Delegates to CAMPasteConfig, passing the actual source id from the cloner info.
	 */
	private void applyAllCAMPluginImpl(FMWT2PPasteBean fmwT2pBean) throws Exception {
		CAMPasteConfig camPasteConfig = new CAMPasteConfig();
		camPasteConfig.applyAllCAMPluginImpl(fmwT2pBean,
				((ApplyClonerInfo) getClonerInfo()).getSourceIdActual());

	}

}
