package oracle.as.t2p.framework.cloner.config.j2ee.introspector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.bean.AdapterInfoObject;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.ApplicationInfoObject;
import oracle.as.t2p.framework.cloner.config.j2ee.constants.J2EEIntrospectorConstants;
import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;

/**
 * Utility class to get the import and export commands.
 * 
 */
public class DeploymentPlansExportImportUtility {

  ObjectName runtimeService = null;
  ObjectName compositeLifeCycleBean = null;
  ObjectName compositeStoreBean = null;
  ObjectName dmnCfg = null;


  /**
   * Method to get the application information
   * 
   * @param runtimeConnection
   * @return
   * @throws Exception
   */
  public List<ApplicationInfoObject> getApplications(MBeanServerConnection runtimeConnection)
                                                                                             throws Exception {
    // Resource adapters are excluded by name, so they are left to AdapterExportImportUtility and
    // not deployed twice with their plans.
    AdapterExportImportUtility ad =
      new AdapterExportImportUtility();
    List<AdapterInfoObject> adInfoList =
      ad.getResourceAdapters(runtimeConnection);
    List<String> excludedApps = new ArrayList<String>();
    for (int i = 0; i < adInfoList.size(); i++) {
      if (adInfoList.get(i).getName() != null) {
        excludedApps.add(adInfoList.get(i).getName());
      }
    }

    Map<String, String> allAppNamesVsLocation =
      new HashMap<String, String>();
    runtimeService =
                     new ObjectName(
                                    "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
    dmnCfg =
        (ObjectName)runtimeConnection.getAttribute(runtimeService, "DomainConfiguration");
    // Deployments are read from the domain configuration, not from server runtimes, so each
    // deployment appears once.
    ObjectName[] objs =
                        (ObjectName[])runtimeConnection.getAttribute(dmnCfg,
                                                                     "AppDeployments");
    List<ApplicationInfoObject> cList =
      new ArrayList<ApplicationInfoObject>();

    for (ObjectName obj : objs) {

      String name =
                    (String)runtimeConnection.getAttribute(obj, "Name");
      String planPath =
                        (String)runtimeConnection.getAttribute(obj,
                                                               "AbsolutePlanPath");

      ApplicationInfoObject ob = new ApplicationInfoObject();
      // A null name or plan path leaves the bean field unset, but the bean is still listed.
      if (name != null) {
        ob.setName(name);
      }
      if (planPath != null) {
        ob.setPlanLocation(planPath);
      }

      // excludedApps never holds null, so entries with a null name are always kept. They are left
      // out only of the logging map.
      if (!excludedApps.contains(name)) {
        cList.add(ob);
        if (name != null) {
          allAppNamesVsLocation.put(ob.getName(), ob.getPlanLocation());
        }
      }
    }
    if (allAppNamesVsLocation.size() > 0) {
      CloneLogger.logTraceMessage("List of applications and their AbsolutePlanPath is " +
                                  allAppNamesVsLocation);
    }

    return cList;
  }

  /**
   * Method to get the application deployment script.
   * 
   * @param applications
   * @param pasteBean
   * @return
   * @throws Exception
   */
  public StringBuffer getdeployApplicationsScript(List<ApplicationInfoObject> applications,
                                                  PasteArgumentBean pasteBean) throws Exception {

    Map<String, String> objs = new HashMap<String, String>();
    try {

      String domainLoc = pasteBean.getTargetDomainLocation();
      List<String> appNames = new ArrayList<String>();
      for (ApplicationInfoObject obj : applications) {
        appNames.add(obj.getName());
      }


      CloneLogger.logTraceMessage("Going to get the deployment plan location from unpacked domain for following applications " +
                                  appNames);
      Properties deploymentPlanLocPrp = null;
      try {

        // A separate temporary property file keeps this lookup's output apart from the adapter
        // lookup. On failure it falls back to empty properties, which sends every application to
        // the default plan location.
        deploymentPlanLocPrp =
            AdapterExportImportUtility.getDeploymentPlanLocationsInOfflineMode(pasteBean,
                                                                               appNames,
                                                                               J2EEIntrospectorConstants.APP_DEPLOYMENT_PLAN_LOC_TMP_PRP_FILE);
      }
      catch (Exception e) {
        CloneLogger.logTraceMessage("Unable to get deployment plan path and their dir from domain.");
        deploymentPlanLocPrp = new Properties();
      }
      CloneLogger.logTraceMessage("From  unpacked domain, deployment plan and their locations are : " +
                                  deploymentPlanLocPrp);
      for (int i = 0; i < applications.size(); i++) {
        ApplicationInfoObject obj = applications.get(i);
        String planLoc = obj.getPlanLocation();
        String applicationName = obj.getName();

        // Each application must have an existing plan file. One missing file aborts the whole
        // script.
        if (!new File(planLoc).exists()) {
          throw new Exception(ResourceUtil.getMessage("CLONE-21329-INFO",
                                                      new Object[] { applicationName }));
        }
        String targetPlanPath =
            deploymentPlanLocPrp.getProperty(applicationName +
                                             "_PLANPATH");
        String targetPlanDir =
            deploymentPlanLocPrp.getProperty(applicationName +
                                             "_PLANDIR");

        CloneLogger.logTraceMessage("After unpack, deployment plan path and plan dir for application " +
                                    applicationName + " is : \"" +
                                    targetPlanPath + "\" and \"" +
                                    targetPlanDir +
                                    "\" respectively.");

        // Passing "application" selects the application log prefix and the CLONE-21267-INFO
        // message.
        String targetLoc =
          AdapterExportImportUtility.getTargetApplicationLocation(domainLoc,
                                                                  applicationName,
                                                                  planLoc,
                                                                  obj.isPlanLocTemporary(),
                                                                  "application",
                                                                  targetPlanDir,
                                                                  targetPlanPath);
        // Applications without a resolved location are left out of the generated script.
        if (StringUtil.isNotEmpty(targetLoc)) {
          objs.put(applicationName, targetLoc);
        }


      }


      return DomainConfigScriptGenerator.getDeploymentPlanOfflineScript(objs);

    } catch (Throwable e) {

      // Only the message survives the rethrow, so the stack trace is printed first.
      e.printStackTrace();
      throw new Exception(e.getMessage());
    }
  }

}
