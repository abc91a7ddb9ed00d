/*
 * Builds the clone archive on the source side. It packs the domain and records the source homes as
 * component properties. It then fills a move plan with one movable component whose descriptor
 * holds config groups for data sources, machines and node manager, and runs the CAM plugins.
 * Finally it writes the beans and the move plan into the archive. The order matters: the plan
 * structure exists before the plugins receive it, and the copy bean is serialized only after the
 * plugins have run and AdditionalParameters has been cleared.
 */
package oracle.as.t2p.framework.cloner.config.cam.standalone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.as.t2p.framework.cloner.CreateCloner;
import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.framework.cloner.config.cam.standalone.helper.DataSourceHelper;
import oracle.as.t2p.framework.cloner.config.cam.standalone.helper.MachineHelper;
import oracle.as.t2p.framework.cloner.config.helper.J2EECAMT2PHelper;
import oracle.as.t2p.framework.cloner.config.j2ee.impl.CAMCopyConfig;
import oracle.as.t2p.framework.cloner.config.j2ee.introspector.NMConfigIntrospector;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;

/**
 * This class is responsible for creating archive with stand alone domain (packed_domain.jar).
 * It does following activities. 
 * 1) Pack the current domain
 * 2) Invoke plugins for generic configuration
 * 3) Create archive and add packed domain jar into it.
 */
public class CAMStandAloneCreateCloner extends CreateCloner {

	public CAMStandAloneCreateCloner(CAMStandAloneCreateClonerInfo clonerInfo) {
		super(clonerInfo);
	}

	@Override
	protected int doClone() throws Exception {
		CloneLogger cl = new CloneLogger();

		try {

			// Enabling output redirection
			CloneLogger.setSystemOutErrToCloneLogger();

			// This one copy bean is filled in by every step below and is serialized at the end.
			FMWT2PCopyBean fmwT2PBean = ((CreateClonerInfo) clonerInfo).getFMWClonerBean();

			// The component type string here matches the one set on the movable component further
			// down.
			packDomainAndArchive(fmwT2PBean, "CAMStandAloneDomain");

			// add source locations as component properties
			fmwT2PBean.getComponentProperties()
					.put("SOURCE_ORACLE_HOME_LOC",
							fmwT2PBean.getCopyArgumentBean().getSourceOracleHome());
			fmwT2PBean.getComponentProperties()
					.put("SOURCE_DOMAIN_HOME_LOC",
							fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation());

			// Canonical forms are stored next to the raw paths. For example, /u01/oh/../oh
			// canonicalizes to /u01/oh. An IOException from getCanonicalPath aborts the clone.
			fmwT2PBean.getComponentProperties().put(
					"SOURCE_ORACLE_HOME_LOC_CANONICAL",
					new File(fmwT2PBean.getCopyArgumentBean().getSourceOracleHome())
							.getCanonicalPath());
			fmwT2PBean.getComponentProperties().put(
					"SOURCE_DOMAIN_HOME_LOC_CANONICAL",
					new File(fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation())
							.getCanonicalPath());

			// Any move plan already on the bean is reused; a new one is created and attached only
			// when there is none.
			MovePlan movePlan = fmwT2PBean.getMovePlan();
			ObjectFactory jaxbFactory = new ObjectFactory();
			if (movePlan == null) {
				movePlan = jaxbFactory.createMovePlan();
				fmwT2PBean.setMovePlan(movePlan);
			}

			MovableComponent movableComponent = jaxbFactory.createMovableComponent();
			movableComponent.setComponentType("CAMStandAloneDomain");
			// The component name is the last element of the domain path, so
			// /u01/domains/base_domain gives base_domain. The name stays unset when the location
			// is null.
			if (fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation() != null) {
				movableComponent.setComponentName(
						(new File(fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation()))
								.getName());
			}
			MoveDescriptor moveDesc = jaxbFactory.createMoveDescriptor();

			movePlan.setMovableComponent(movableComponent);
			movableComponent.setMoveDescriptor(moveDesc);

			List<ConfigGroup> genericGroups = getGenericConfiguration(fmwT2PBean);
			// A null or empty list leaves the descriptor's config groups untouched.
			if ((genericGroups != null) && (genericGroups.size() > 0)) {
				moveDesc.getConfigGroup().addAll(genericGroups);
			}

			J2EECAMT2PHelper j2eeCAMT2PHelper = new J2EECAMT2PHelper();
			j2eeCAMT2PHelper.cautureSystemComponentInfoDuringCopy(fmwT2PBean);

			// Execute CAM plugin implementation
			cl.logInfo("CLONE-23170-INFO");
			executeCAMPlugins(fmwT2PBean, movePlan);

			// Clearing AdditionalParameters
			fmwT2PBean.getCopyArgumentBean().setAdditionalParameters("");

			cl.logInfo("CLONE-23302-INFO");

			// Each bean is written to a temp file, added to the archive, and the temp file is then
			// deleted.
			String fmwClonerBeanFile_TempPath = CloningConstants.TEMP_LOCATION + File.separator
					+ "serializedFMWClonerBean.txt";
			writeFMWClonerBeanToFile(new FileOutputStream(fmwClonerBeanFile_TempPath), fmwT2PBean);
			addFMWClonerBeanToJar(fmwClonerBeanFile_TempPath);
			(new File(fmwClonerBeanFile_TempPath)).delete();

			String copyArgBean_TempPath = CloningConstants.TEMP_LOCATION + File.separator
					+ "serializedcopyArgBean.txt";
			writeCopyArgBeanToFile(new FileOutputStream(copyArgBean_TempPath),
					fmwT2PBean.getCopyArgumentBean());
			addCopyArgBeanToJar(copyArgBean_TempPath);
			(new File(copyArgBean_TempPath)).delete();

			cl.logInfo("CLONE-23303-INFO");

			String fileListBean_TempPath = CloningConstants.TEMP_LOCATION + File.separator
					+ "serializedFilelistBean.txt";

			(new File(fileListBean_TempPath)).delete();

			// The version and id are added before the plan is persisted, so both the saved file
			// and the archived copy include them.
			includeVersionandIdinMovePlan(movePlan);
			persistMovePlan(movePlan, fmwT2PBean.getCopyArgumentBean().getMoveplanLocation());
			addMovePlantoArchive(fmwT2PBean.getCopyArgumentBean().getMoveplanLocation());

		} catch (Exception ex) {
			// Failures are logged as severe and rethrown unchanged.
			CloneLogger.logSevereMessage("CLONE-20964-SVR");
			throw ex;
		} finally {
			// Disabling output redirection
			CloneLogger.unSetSystemOutErrToCloneLogger();
		}

		return 0;
	}

	/**
	 * Hands the inherited jarOutputStream and the actual source id to CAMCopyConfig.
	 */
	private void executeCAMPlugins(FMWT2PCopyBean fmwT2PBean, MovePlan movePlan) throws Exception {
		CAMCopyConfig camCopyConfig = new CAMCopyConfig();
		camCopyConfig.executeCAMPlugins(fmwT2PBean, movePlan, jarOutputStream,
				((CreateClonerInfo) getClonerInfo()).getSourceIdActual());
	}

	/**
	 * Does nothing when there is no cloner info; otherwise it sets both source ids on the
	 * CreateClonerInfo.
	 */
	public void setSrcid_uv_act_in_ccInfo(String componentIdentifier, String domainName,
			String actual_srcid_prefix) throws IOException {

		if (getClonerInfo() == null) {
			return;
		}

		// With component "cam", domain "base", session "42" and prefix "p", the result is
		// "cam@base" and "p_42-cam@base". An empty prefix leaves "_42-cam@base".
		String srcid_uv = componentIdentifier + "@" + domainName;
		String srcid_actual = "_" + getClonerInfo().getSessionId() + "-" + srcid_uv;
		if (StringUtil.isNotEmpty(actual_srcid_prefix)) {
			srcid_actual = actual_srcid_prefix + srcid_actual;
		}

		CreateClonerInfo ccInfo = (CreateClonerInfo) getClonerInfo();
		ccInfo.setSourceIdActual(srcid_actual);
		ccInfo.setSourceIdUV(srcid_uv);
	}

	/**
	 * The groups are gathered in a fixed order: data sources, then machines, then node manager.
	 * The machine group must come before the node manager step because it is passed to the
	 * introspector.
	 */
	private List<ConfigGroup> getGenericConfiguration(FMWT2PCopyBean fmwT2PBean) throws Exception {
		CloneLogger.logTraceMessage("Capturing generic information from the domain ...");

		ConfigGroup cg_ds = null;
		ConfigGroup cg_mc = null;

		List<ConfigGroup> genericGroups = new ArrayList<ConfigGroup>();
		CloneLogger.logInfo("CLONE-23276-INFO");

		cg_ds = getDataSourceInfo(fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation(),
				fmwT2PBean.getCopyArgumentBean().getSourceOracleHome());
		if (cg_ds != null) {
			genericGroups.add(cg_ds);
		}

		CloneLogger.logInfo("CLONE-23274-INFO");
		cg_mc = getMachineInfo(fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation(),
				fmwT2PBean.getCopyArgumentBean().getSourceOracleHome());
		if (cg_mc != null) {
			genericGroups.add(cg_mc);
		}

		CloneLogger.logInfo("CLONE-21268-INFO");
		NMConfigIntrospector nmIntrospector = new NMConfigIntrospector();
		// cg_mc may be null here. The node manager group is kept only if it has at least one
		// property, while the other two groups are kept whenever they are non-null.
		ConfigGroup cfgGrpNM = nmIntrospector.getNodeManagerConfigProperties(fmwT2PBean,
				((CreateClonerInfo) getClonerInfo()).getSourceIdActual(), jarOutputStream, cg_mc);
		if ((cfgGrpNM != null) && (cfgGrpNM.getConfigProperty() != null)
				&& (cfgGrpNM.getConfigProperty().size() > 0)) {
			genericGroups.add(cfgGrpNM);
		}

		return genericGroups;
	}

	private ConfigGroup getDataSourceInfo(String domainHome, String oracleHome) throws Exception {
		CloneLogger.logTraceMessage("Capturing data source information from the domain ...");

		DataSourceHelper dsHelper = new DataSourceHelper();
		return dsHelper.getDataSourceInfo(domainHome, oracleHome);
	}

	private ConfigGroup getMachineInfo(String domainHome, String oracleHome) throws Exception {
		CloneLogger.logTraceMessage("Capturing machine information from the domain ...");

		MachineHelper mcHelper = new MachineHelper();
		return mcHelper.getMachineInfo(domainHome, oracleHome);
	}
}
