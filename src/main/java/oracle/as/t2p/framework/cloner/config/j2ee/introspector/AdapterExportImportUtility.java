/*
 * Finds the resource adapters running in a WebLogic domain by reading domain runtime MBeans, and
 * builds an offline script that sets each adapter's deployment plan location in a target domain.
 * Adapter names and source plan paths from getResourceAdapters feed getdeployAdaptersScript. That
 * method first runs a generated Python script through WLST against the target domain. The script
 * writes each adapter's plan directory and plan path to a properties file. For each adapter,
 * getTargetApplicationLocation then picks a usable target plan file, copies the source plan there,
 * and returns the path that goes into the script.
 */
package oracle.as.t2p.framework.cloner.config.j2ee.introspector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.as.t2p.framework.cloner.config.j2ee.bean.AdapterInfoObject;
import oracle.as.t2p.framework.cloner.config.j2ee.constants.J2EEIntrospectorConstants;
import oracle.as.t2p.framework.cloner.config.j2ee.util.DomainConfigScriptGenerator;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.ServerStartUtility;
import oracle.as.t2p.sdk.util.T2PUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;

/**
 * Utility class to get the import and export commands.
 * 
 */
public class AdapterExportImportUtility {

  /**
   * Set on every call to getResourceAdapters to the domain runtime service MBean, whose
   * ServerRuntimes attribute is the entry point of the MBean walk.
   */
  ObjectName runtimeService = null;
  ObjectName compositeLifeCycleBean = null;
  ObjectName compositeStoreBean = null;


  /**
   * Method to get the resource adapter information
   * 
   * @param runtimeConnection
   * @return
   * @throws Exception
   */
  public List<AdapterInfoObject> getResourceAdapters(MBeanServerConnection runtimeConnection)
                                                                                             throws Exception {

    runtimeService =
                     new ObjectName(
                                    "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
    ObjectName[] objs =
                        (ObjectName[])runtimeConnection.getAttribute(runtimeService,
                                                                     "ServerRuntimes");
    List<AdapterInfoObject> cList = new ArrayList<AdapterInfoObject>();

    // Walks servers, then their applications, then their components. Each connector component
    // found adds one entry, so an adapter running on two servers appears twice in the result.
    for (ObjectName obj : objs) {
      ObjectName[] apps =
                          (ObjectName[])runtimeConnection.getAttribute(obj, "ApplicationRuntimes");

      for (int i = 0; i < apps.length; i++) {
        ObjectName[] cmps =
                            (ObjectName[])runtimeConnection.getAttribute(apps[i],
                                                                         "ComponentRuntimes");
        // A null component list is skipped. The outer server and application arrays are used
        // without a null check.
        if (cmps != null) {

          for (int j = 0; j < cmps.length; j++) {
            String rtType = (String)runtimeConnection.getAttribute(cmps[j], "Type");
            /**
             * Check only for connector components
             */
            if ("ConnectorComponentRuntime".equalsIgnoreCase(rtType)) {

              // Connector components without an AppDeploymentMBean add nothing to the result.
              ObjectName appDepBean =
                                      (ObjectName)runtimeConnection.getAttribute(cmps[j],
                                                                                 "AppDeploymentMBean");
              if (appDepBean != null) {
                String name =
                              (String)runtimeConnection.getAttribute(appDepBean,
                                                                     "Name");
                // The absolute plan path is stored unchecked here. getdeployAdaptersScript later
                // fails if this file does not exist.
                String planPath =
                                  (String)runtimeConnection.getAttribute(appDepBean,
                                                                         "AbsolutePlanPath");
                AdapterInfoObject ob = new AdapterInfoObject();
                ob.setName(name);
                ob.setPlanLocation(planPath);
                cList.add(ob);

              }
            }

          }
        }
      }
    }

    return cList;
  }

  /**
   * Method to get the resource adapter deployment script.
   * 
   * @param adapters
   * @param pasteBean
   * @return
   * @throws Exception
   */
  public StringBuffer getdeployAdaptersScript(List<AdapterInfoObject> adapters,
                                              PasteArgumentBean pasteBean) throws Exception {

    // Maps adapter name to the plan location written into the offline script. Adapters whose
    // computed location is empty are left out.
    Map<String, String> objs = new HashMap<String, String>();
    try {

      String domainLoc = pasteBean.getTargetDomainLocation();
      // Names are collected first so that one WLST run can read the plan locations of all
      // adapters.
      List<String> adapterNames = new ArrayList<String>();
      for (AdapterInfoObject obj : adapters) {
        adapterNames.add(obj.getName());
      }


      CloneLogger.logTraceMessage("Going to get the deployment plan location from unpacked domain for following adapters " +
                                  adapterNames);
      Properties adapterPlanLocPrp = null;
      // Failing to read plan locations is not fatal. An empty Properties makes every lookup below
      // return null, which drives getTargetApplicationLocation to its default-location branch for
      // temporary plans.
      try {

        adapterPlanLocPrp =
            getDeploymentPlanLocationsInOfflineMode(pasteBean,
                                                    adapterNames,
                                                    J2EEIntrospectorConstants.ADAPTER_DEPLOYMENT_PLAN_LOC_TMP_PRP_FILE);
      }
      catch (Exception e) {
        CloneLogger.logTraceMessage("Unable to get deployment plan path and their dir from domain.");
        adapterPlanLocPrp = new Properties();
      }
      CloneLogger.logTraceMessage("From  unpacked domain, adapter plan and their locations are : " +
                                  adapterPlanLocPrp);
      FileUtil fUtil =
        new FileUtil();






      for (int i = 0; i < adapters.size(); i++) {
        AdapterInfoObject obj = adapters.get(i);
        String planLoc = obj.getPlanLocation();
        String adapterName = obj.getName();

        // A missing source plan stops the whole method with CLONE-21326. The outer catch rethrows
        // it as a plain Exception that carries only the message.
        if (!new File(planLoc).exists()) {
          throw new Exception(ResourceUtil.getMessage("CLONE-21326-INFO",
                                                      new Object[] { adapterName }));
        }
        // Keys follow the form written by the offline script: the adapter name plus a suffix. For
        // example, adapter MyAdapter is read as MyAdapter_PLANPATH and MyAdapter_PLANDIR.
        String targetPlanPath =
            adapterPlanLocPrp.getProperty(adapterName + "_PLANPATH");
        String targetPlanDir =
            adapterPlanLocPrp.getProperty(adapterName + "_PLANDIR");



        CloneLogger.logTraceMessage("After unpack, deployment plan path and dir for adapter " +
                                    adapterName + " is : " + targetPlanPath +
                                    " , " + targetPlanDir +
                                    " respectively.");
        // Static method called through this. The "adapter" type only changes log text and the info
        // message id.
        String targetLoc =
          this.getTargetApplicationLocation(domainLoc, adapterName, planLoc,
                                            obj.isPlanLocTemporary(),
                                            "adapter", targetPlanDir,
                                            targetPlanPath);
        if (StringUtil.isNotEmpty(targetLoc)) {
          objs.put(adapterName, targetLoc);
        }


      }


      return DomainConfigScriptGenerator.getDeploymentPlanOfflineScript(objs);

    } catch (Throwable e) {

      // Any Throwable, including errors, is printed and rethrown as a new Exception with only its
      // message, so the original type and cause are lost.
      e.printStackTrace();
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Method to find the target plan location for the application
   * 
   * @param domainLoc
   * @param appOrAdapterName
   * @param planLoc
   * @param isPlanLocTemporary
   * @param appType
   * @return
   * @throws Exception
   */
  public static String getTargetApplicationLocation(String domainLoc,
                                                    String appOrAdapterName,
                                                    String planLoc,
                                                    boolean isPlanLocTemporary,
                                                    String appType,
                                                    String targetPlanDir,
                                                    String targetPlanPath) throws Exception {
    // Holds at most one entry, for appOrAdapterName. The method returns that entry at the end, or
    // null if nothing was put.
    Map<String, String> objs = new HashMap<String, String>();

    String for_msg = "";
    String info_id = "";
    // Any appType other than "application", compared without case, is treated as an adapter.
    if ("application".equalsIgnoreCase(appType)) {
      for_msg = "For application ";
      info_id = "CLONE-21267-INFO";
    } else {
      for_msg = "For adapter ";
      info_id = "CLONE-21277-INFO";
    }

    try {

      String targetPlanLoc = "";

      // A plan location that is not temporary is used as it is, converted to WLST form on Windows,
      // and nothing is copied.
      if (!isPlanLocTemporary) {
        /**
         * This path is absolute.
         */
        CloneLogger.logTraceMessage("As per moveplan, plan directory location for " +
                                    appOrAdapterName + "  is \"" + planLoc +
                                    "\" , which was absolute. So same path will set during deployment.");
        if (CloningConstants.isWindows) {
          planLoc = J2EEUtil.convertToWindowsPathForWLSTCommand(planLoc);
        }
        objs.put(appOrAdapterName, planLoc);

      } else {


        // Chooses a target plan file from the path and directory read from the target domain. An
        // empty targetPlanPath leaves targetPlanLoc empty, which ends in the default location
        // below.
        if (StringUtil.isNotEmpty(targetPlanPath)) {
          /**
           * Target path was absolute
           */
          if (new File(targetPlanPath).isAbsolute()) {
            CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                        " deployment plan was " +
                                        targetPlanPath +
                                        " , which was absolute.");
            // An absolute target path is accepted only if no file is there yet. Otherwise
            // targetPlanLoc stays empty and the default location is used.
            if (!new File(targetPlanPath).exists()) {
              targetPlanLoc = targetPlanPath;
              CloneLogger.logTraceMessage(" So at target,  target plan location can be" +
                                          targetPlanLoc);
            } else {
              CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                          " target plan location " +
                                          targetPlanPath +
                                          " already exist. It can't be used again.");
            }
          } else {
            /**
             * Calculate target plan location based on the plan dir and
             * plan path retrieved
             */
            // Handling in all cases of plan dir. If empty, then also use in
            // default way else use as per value.
            if (StringUtil.isEmpty(targetPlanDir)) {
              CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                          " , deployment planpath was " +
                                          targetPlanPath +
                                          " , which was relative. So at target, it will be relative to domain home.");

              // Relative path with no directory resolves under the domain home. For example, /dom
              // and plan/Plan.xml give /dom/plan/Plan.xml.
              targetPlanLoc =
                  domainLoc + File.separator + targetPlanPath;
            } else {

              /**
               * plan dir was relative.
               */
              if (!new File(targetPlanDir).isAbsolute()) {


                // Relative directory and path both resolve under the domain home. For example,
                // /dom, plans and Plan.xml give /dom/plans/Plan.xml.
                targetPlanLoc =
                    domainLoc + File.separator + targetPlanDir +
                    File.separator + targetPlanPath;

                CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                            " , deployment planpath and  plandir were relative. " +
                                            " So at target, its path will be " +
                                            targetPlanLoc);

              } else {
                CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                            " , deployment  plandir was absolute. ");

                // With an absolute directory, the joined path is accepted only if that file does
                // not exist yet.
                if (!new File(targetPlanDir + File.separator +
                              targetPlanPath).exists()) {
                  targetPlanLoc =
                      targetPlanDir + File.separator + targetPlanPath;
                  CloneLogger.logTraceMessage(" So at target,  target plan path can be" +
                                              targetPlanLoc +
                                              " , as it does not exist. ");
                } else {
                  CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                              " target plan location " +
                                              targetPlanDir +
                                              File.separator +
                                              targetPlanPath +
                                              " already exist. It can't be used again.");


                }
              }
            }

          }

        }

        // Checks the chosen location. An existing file is moved aside, and a new location must
        // prove its directory is writable.
        try {
          if (StringUtil.isNotEmpty(targetPlanLoc)) {
            CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                        " target plan location calculated is " +
                                        targetPlanLoc);
            // Only the relative cases can reach here with an existing file, because both absolute
            // cases reject existing files earlier.
            if (new File(targetPlanLoc).exists()) {

              // The backup name appends a random int, which may be negative. For example, Plan.xml
              // becomes Plan.xml.bak.t2p.-1234.
              String rename_path =
                new File(targetPlanLoc).getPath() + ".bak.t2p." +
                new Random().nextInt();
              CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                          "   plan location " +
                                          targetPlanLoc +
                                          " already exist. Renaming it to " +
                                          rename_path);
              boolean status =
                new File(targetPlanLoc).renameTo(new File(rename_path));
              // If the existing file cannot be renamed, it is not overwritten. The location is
              // cleared so the default is used.
              if (!status) {
                CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                            "   plan location " +
                                            targetPlanLoc +
                                            " already exist. Unable to rename it. Target location will be default.");
                targetPlanLoc = "";
              }
            } else {
              // Creates the parent directories, then creates and deletes a probe file to confirm
              // the directory accepts new files.
              String planDir =
                new File(targetPlanLoc).getParent();
              CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                          " , validating target plan location  " +
                                          targetPlanLoc);

              new File(planDir).mkdirs();
              File createTempFile =
                File.createTempFile("test_temp", ".tmp",
                                    new File(planDir));
              if (createTempFile.exists()) {
                createTempFile.delete();
              } else {
                CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                            "  , target plan location  " +
                                            targetPlanLoc +
                                            " is invalid as unable to create temporary file. Target location will be default");
                targetPlanLoc = "";
              }
            }
          }
        }


        catch (Exception e) {
          // Any failure during this check, such as an IOException from createTempFile, clears the
          // location so the default is used.
          targetPlanLoc = "";
        }


        if (StringUtil.isEmpty(targetPlanLoc)) {

          /**
           * No usable target plan location could be calculated, so
           * create a default plan location under the domain.
           */
          CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                      " , unable to calculate default target deployment plan location because of missing source information. Creating default location.");
          // The default keeps the source plan's file name under a directory named after the
          // application or adapter.
          targetPlanLoc =
              createDefaultTargetDeploymentPlanLocation(appOrAdapterName,
                                                        domainLoc,
                                                        new File(planLoc).getName());

          CloneLogger.logInfo(info_id, new Object[] { appOrAdapterName,
                                                      targetPlanLoc });

        }
        // Both paths are converted to WLST form on Windows before the copy, so the stored result
        // matches what the script expects.
        if (CloningConstants.isWindows) {
          planLoc = J2EEUtil.convertToWindowsPathForWLSTCommand(planLoc);
          targetPlanLoc =
              J2EEUtil.convertToWindowsPathForWLSTCommand(targetPlanLoc);

        }
        // Copying it from temporary location to actual target plan
        // location
        CloneLogger.logTraceMessage("Copying deployment file from temporary location " +
                                    planLoc +
                                    " to " + targetPlanLoc);
        // The copy result decides the answer. On success the new location is returned. On failure
        // the source temporary path is kept, so deployment still points at an existing plan.
        boolean success =
          new FileUtil().copyFile(planLoc, targetPlanLoc,
                                  true);
        if (success) {
          CloneLogger.logTraceMessage("Successfully copied deployment file from temporary location " +
                                      planLoc + " to " +
                                      targetPlanLoc + "\n" + ", so plan location will be " + targetPlanLoc +
                                      " for " +
                                      appOrAdapterName);
          objs.put(appOrAdapterName, targetPlanLoc);
        } else {
          CloneLogger.logTraceMessage("Unable to copy deployment file from temporary location " +
                                      planLoc + " to " +
                                      targetPlanLoc + "\n" + ", so keeping plan location as " + planLoc +
                                      " for " +
                                      appOrAdapterName);
          objs.put(appOrAdapterName, planLoc);
        }



      }

      CloneLogger.logTraceMessage(for_msg + appOrAdapterName +
                                  " , deployment file location will be " +
                                  objs.get(appOrAdapterName));


    } catch (Throwable e) {

      e.printStackTrace();
      throw new Exception(e.getMessage());
    }
    return objs.get(appOrAdapterName);


  }

  /**
   * Method to create the default deployment plan location
   * 
   * @param applicationName
   * @param domainLocation
   * @param planName
   * @return
   */
  private static String createDefaultTargetDeploymentPlanLocation(String applicationName,
                                                                  String domainLocation,
                                                                  String planName) throws Exception {
    // The separator comes from ServerStartUtility, not File.separator, and is used for the whole
    // default path.
    String sep = ServerStartUtility.getFileSeparator();

    // Spaces become underscores in the directory name. For example, "My App" under /dom gives
    // /dom/config/fmwconfig/deployment-plans/My_App/<planName>.
    String appDirName =
      applicationName.replace(" ", "_");
    String planDir =
      domainLocation + sep + "config" + sep + "fmwconfig" +
      sep + "deployment-plans" + sep + appDirName;

    CloneLogger.logTraceMessage("Creating default deployment plan directory " +
                                planDir + " for " +
                                applicationName);
    // The mkdirs result is not checked. A failure would surface later when the plan is copied into
    // this path.
    new File(planDir).mkdirs();

    return planDir + sep + planName;
  }

  /**
   * Method to get the plan location of all the deployed applications
   * in offline mode.
   * 
   * @param pasteBean
   * @param appNames
   * @param prpFileLoc
   * @return
   * @throws Exception
   */
  public static Properties getDeploymentPlanLocationsInOfflineMode(PasteArgumentBean pasteBean,
                                                                   List<String> appNames,
                                                                   String prpFileLoc) throws Exception {

    // A leftover file from an earlier run is removed so that the loaded values come only from this
    // script run.
    File prpFile = new File(prpFileLoc);
    if (prpFile.exists()) {
      prpFile.delete();
    }
    
    // Only the path text embedded in the script is converted. prpFile still refers to the original
    // path and is used for reading and rewriting below.
    if(T2PConstants.isWindows){
      prpFileLoc = T2PUtil.convertToWindowsStyle(prpFileLoc);
    }
    
    // The script, in order, sets up error writing, defines the output property file, queries plan
    // locations in the target domain, and closes the domain and exits.
    StringBuffer script = new StringBuffer();
    script.append("\n");
    script.append(DomainConfigScriptGenerator.getWriteErrorToFile());
    script.append("\n");
    script.append(DomainConfigScriptGenerator.getDeploymentPlanLocDef(prpFileLoc));
    script.append("\n");
    script.append(DomainConfigScriptGenerator.getDeploymentPlanLocOfflineScript(pasteBean.getTargetDomainLocation(),
                                                                                appNames));
    script.append("\n");
    script.append(DomainConfigScriptGenerator.closeAndExitDomain());
    script.append("\n");

    File pythonScript =
      DomainConfigScriptGenerator.createPyScript(script,
                                                 "get_plandir_planpath");


    CloneLogger.logTraceMessage("Going to execute the script which creates the deployment plan location property file at " +
                                prpFileLoc);
    WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
    // Runs the script through WLST under the target middleware home's oracle_common. Any nonzero
    // exit code aborts with CLONE-21327.
    int returnValue =
      wlstUtil.executePyScript(pasteBean.getTargetMiddlewareHome() + File.separator +
                               "oracle_common", pythonScript);

    if (returnValue != 0) {
      CloneLogger.logTraceMessage("Failed to write to deployment file location to a property file : " +
                                  prpFileLoc);
      throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-21327-INFO"));
    }


    StringBuffer propFileContent =
      FileUtil.getFileContentASStringBuffer(prpFileLoc);
    // Post-processes the raw output before Properties.load reads it. The file is rewritten only
    // when its content changed.
    if (propFileContent != null) {
      
      String updatedContent = 
          T2PConstants.isWindows ? T2PUtil.convertToWindowsStyle(propFileContent.toString())
                                 : propFileContent.toString();
      FileUtil fUtil = new FileUtil();
      // Properties.load ends a key at its first unescaped space, so every space becomes
      // backslash-space. For example, "My App_PLANPATH=..." keeps the key "My App_PLANPATH".
      // Escaped spaces in values load back as plain spaces.
      if (updatedContent.contains(" ")) {
        CloneLogger.logTraceMessage("Either plan name or plan dir or plan path has space. Escaping those space for property file format.");
        updatedContent =
            updatedContent.replace(" ", "\\ ");
        fUtil.writeStringToAFile(updatedContent,
                                 prpFile);

      } else if(T2PConstants.isWindows){
        //To update the contents with T2PUtil.convertToWindowsStyle task
        fUtil.writeStringToAFile(updatedContent,
                                 prpFile);
      }
    }



    CloneLogger.logTraceMessage("Loading deployment plan location property file...");
    Properties deploymentPlanLocPrp = new Properties();
    // Opening the file is outside the try, so a missing property file throws FileNotFoundException
    // directly rather than CLONE-21328.
    FileInputStream fis = new FileInputStream(prpFile);
    try {
      deploymentPlanLocPrp.load(fis);

    } catch (IOException e) {
      CloneLogger.logTraceMessage("Failed to load deployment plan location property file : " +
                                  prpFileLoc);
      e.printStackTrace();
      // A load failure is reported as CLONE-21328. The finally block still closes the stream.
      throw new FMWT2PPasteConfigException(ResourceUtil.getMessage("CLONE-21328-INFO"));

    } finally {
      if (fis != null) {
        fis.close();
      }
    }
    // Returned properties hold the plan-directory and plan-path entries keyed by application or
    // adapter name, as read back from the file.
    return deploymentPlanLocPrp;
  }

}
