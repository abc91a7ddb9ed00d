/*
 * Builds and runs the domain unpack command on the paste side of a clone, and records and parses
 * the system component layout captured on the copy side. unpackDomain hands off to
 * getUnpackCommand, which puts the script path and its arguments together from the paste bean, the
 * move plan's Startup Mode property and the node manager settings, then lets
 * addJavaHomeArgToUnpack add an optional -java_home at the end. On copy,
 * cautureSystemComponentInfoDuringCopy joins the component entries into one comma-separated string
 * stored in the bean's component properties, and getSysCompBeans splits such a string back into
 * SystemComponentBean objects. The class keeps no instance state, so its methods can be called in
 * any order.
 */
package oracle.as.t2p.framework.cloner.config.helper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.as.t2p.framework.cloner.config.cam.standalone.helper.SystemComponentHelper;
import oracle.as.t2p.framework.cloner.config.j2ee.bean.SystemComponentBean;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommandInvocationUtilities;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.PasteArgumentBean;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.util.ScriptNameEvalUtil;
import oracle.as.t2p.sdk.util.T2PUtil;

public class J2EECAMT2PHelper {
  /**
   * Key under which the joined component string is stored in the copy bean's component properties;
   * code that rebuilds the beans must read the same key.
   */
  public static final String ALL_SYSTEM_COMPONENTS_MACHINE_MAP_FRAMEWORK =
                                                                      "ALL_SYSTEM_COMPONENTS_MACHINE_MAP_FRAMEWORK";
  /**
   * Delimiter used both to join the captured entries and to split them again in getSysCompBeans,
   * so an entry that contains a comma would come back as two pieces.
   */
  public static final String ALL_SYSTEM_COMPONENTS_MACHINE_MAP_FRAMEWORK_SEPARAED_BY_COMMA =
                                                                                          ",";

  /**
   * Runs the unpack command for the domain. The unpack command is invoked with the
   * node manager type i.e. either Manual/Custom/Default
   * @param fmwClonerBean
   * @param nmHome node manager home
   * @param nmType node manager type
   * @param templateJarPath domain template jar
   * @return exit value of the unpack command
   * @throws IOException
   * @throws Exception
   */
  public int unpackDomain(FMWT2PPasteBean fmwClonerBean, String nmHome, String nmType,
                          String templateJarPath) throws IOException, Exception {

    // The command is built once, turned into an array, logged space-joined for tracing and then
    // executed; its exit value is returned unchanged, so callers decide what a non-zero value
    // means.
    List<String> commandList =
      getUnpackCommand(fmwClonerBean, nmHome, nmType, templateJarPath);
    String[] commandArray = commandList.toArray(new String[0]);
    CloneLogger.logTraceMessage("Unpack Command:" +
                                StringUtil.getAllElementsInAString(commandArray,
                                                                   " "));
    CommandInvocationUtilities commandInvocationUtilities =
      new CommandInvocationUtilities();
    int retVal = commandInvocationUtilities.executeCommandArray(commandArray, null, null);
    return retVal;
  }

  /**
   * Arguments go in a fixed order: script, -domain, -template, -server_start_mode, optional
   * -app_dir, -nodemanager_type, optional -nodemanager_home, optional debug logging, optional
   * -java_home. For example, on a non-Windows host with Middleware home /mw, domain /u01/dom, type
   * CustomLocationNodeManager and home /nm, the list starts with
   * /mw/oracle_common/common/bin/<script> and -domain=/u01/dom, and has -nodemanager_home=/nm
   * after the type.
   */
  public ArrayList<String> getUnpackCommand(FMWT2PPasteBean fmwClonerBean,
                                            String nmHome, String nmType,
                                            String templateJarPath) throws IOException,
                                                                           Exception {

    PasteArgumentBean pasteBean = fmwClonerBean.getPasteArgumentBean();
    String trgOH =
      pasteBean.getTargetMiddlewareHome() + getFileSeparator() + "oracle_common";
    String trgDomLoc = pasteBean.getTargetDomainLocation();
    CloneLogger.logTraceMessage("Domain Target Location:" + trgDomLoc);
    // Production is the default; dev is chosen only when isProductionMode returns false, which
    // needs the move plan's Startup Mode to read DEVELOPMENT.
    String startUpMode = "-server_start_mode=prod";
    if (!isProductionMode(fmwClonerBean)) {
      startUpMode = "-server_start_mode=dev";
    }
    String oracle_common_common_bin_path =
      trgOH + getFileSeparator() + "common" + getFileSeparator() + "bin";
    // The script file name is resolved by ScriptNameEvalUtil from the bin directory and is not
    // hard-coded here.
    String unpack_file =
      oracle_common_common_bin_path + getFileSeparator() +
      ScriptNameEvalUtil.getunpackScriptName(oracle_common_common_bin_path);
    ArrayList<String> commandList = new ArrayList<String>();
    commandList.add(unpack_file);
    commandList.add("-domain=" + trgDomLoc);
    commandList.add("-template=" + templateJarPath);
    commandList.add(startUpMode);

    String appDir = pasteBean.getApplicationDir();
    // A null or empty application directory leaves -app_dir off entirely.
    if (appDir != null && !appDir.equals("")) {
      commandList.add("-app_dir=" + appDir);
    }

    commandList.add("-nodemanager_type=" + nmType);
    // Type names match case-insensitively: for a manual setup the home is added only when
    // non-empty, for a custom location it is always added, and any other type gets no home
    // argument.
    if (nmType.equalsIgnoreCase("ManualNodeManagerSetup")) {
      if (StringUtil.isNotEmpty(nmHome))
        commandList.add("-nodemanager_home=" + nmHome);
    } else if (nmType.equalsIgnoreCase("CustomLocationNodeManager")) {
      commandList.add("-nodemanager_home=" + nmHome);
    }

    // Unpack debug logging is requested only when the clone logger itself is in debug mode, and it
    // writes unpack.log under the cloning temp location.
    if (CloneLogger.isDebugMode()) {
      commandList.add("-log=" + CloningConstants.TEMP_LOCATION + File.separator +
                      "unpack.log");
      commandList.add("-log_priority=debug");
    }
    //Add the -java_home arg only if the source domain java home is configured externally.
    addJavaHomeArgToUnpack(fmwClonerBean, commandList);
    return commandList;
  }

  /**
   * On Windows the separator is returned doubled, so each path built with it in getUnpackCommand
   * has two separators per level; on other systems the plain separator is returned.
   */
  public static String getFileSeparator() {
    if (CloningConstants.isWindows) {
      return File.separator + File.separator;
    } else {
      return File.separator;
    }
  }

  /**
   * Scans every config property of the move descriptor, and if Startup Mode appears more than once
   * the last one wins. Only PRODUCTION or DEVELOPMENT, in any case and trimmed, are recognised; an
   * absent, empty or other value logs trace CLONE-22266-TRC and returns true.
   */
  public static boolean isProductionMode(FMWT2PPasteBean fmwT2PBean) {
    boolean productionMode = true;
    String startupMode = "";
    List<ConfigProperty> configPropertyList =
      fmwT2PBean.getMovePlan().getMovableComponent().getMoveDescriptor().getConfigProperty();
    for (ConfigProperty configProperty : configPropertyList) {
      if (configProperty != null &&
          configProperty.getName().trim().equalsIgnoreCase("Startup Mode")) {
        startupMode = configProperty.getValue().trim();
      }
    }
    if (startupMode != null && startupMode.length() > 0) {
      if (startupMode.equalsIgnoreCase("PRODUCTION")) {
        productionMode = true;
      } else if (startupMode.equalsIgnoreCase("DEVELOPMENT")) {
        productionMode = false;
      } else {
        CloneLogger.logTrace("CLONE-22266-TRC");
      }
    } else {
      CloneLogger.logTrace("CLONE-22266-TRC");
    }
    return productionMode;
  }

  /**
   * Captures system component Information in source domain
   * "SystemComponentNAme:SystemComponentType:MachineName:listenAddress" 
   * i.e."localhost_AdminServer:AdminServer:MANAGED:localhost", AdminServer Weblogic AdminSystemComponent in domain
   * i.e."BIdomain_bi_server1:BIManagedServer:localhost:localhost",  BIServer1 is BIManagedServer running on MachineName i.e. with LA localhost
   * @param fmwT2PBean
   * @throws Exception
   */
  public void cautureSystemComponentInfoDuringCopy(FMWT2PCopyBean fmwT2PBean) throws Exception {
    CloneLogger.logTraceMessage("Capturing system component information from the domain ...");
    // The source domain location, source Oracle home and move plan all come from the copy bean;
    // each returned entry is expected in the colon-separated form that SystemComponentBean.getBean
    // parses.
    List<String> list_comps = new SystemComponentHelper().getSystemComponentInfo(fmwT2PBean.getCopyArgumentBean().getSourceDomainLocation(),
                                                                                 fmwT2PBean.getCopyArgumentBean().getSourceOracleHome(),fmwT2PBean.getMovePlan());
    CloneLogger.logTraceMessage(ALL_SYSTEM_COMPONENTS_MACHINE_MAP_FRAMEWORK +
        " =" + list_comps);
    // Nothing is stored for a null or empty list, or when the joined string is empty, so readers
    // of the property must treat a missing key as no components captured.
    if (list_comps != null && list_comps.size() > 0) {
      String list_comps_mapping = CommonUtil.getAllElementFromList(list_comps, 
                                                                   ALL_SYSTEM_COMPONENTS_MACHINE_MAP_FRAMEWORK_SEPARAED_BY_COMMA);
      if (StringUtil.isNotEmpty(list_comps_mapping)) {
        fmwT2PBean.getComponentProperties().put(ALL_SYSTEM_COMPONENTS_MACHINE_MAP_FRAMEWORK, 
                                                list_comps_mapping);
      }
    }
  }
  
  /**
   * Returns null for empty input, as judged by StringUtil.isEmpty, but an empty list when no piece
   * parses, so callers must handle both. Example: "a:T:m1:h1,b:T2" gives two beans, the second
   * with machine name and id left null; empty pieces such as the one between ",," are dropped
   * because getBean returns null for them.
   */
  public List<SystemComponentBean> getSysCompBeans(String comps) {
    if (StringUtil.isEmpty(comps))
      return null;
    String[] all_comp = comps.split(ALL_SYSTEM_COMPONENTS_MACHINE_MAP_FRAMEWORK_SEPARAED_BY_COMMA); 
    List<SystemComponentBean> list_sys_comp_bean = new ArrayList<SystemComponentBean>();
    for (String compProp : all_comp) {
      // A new bean is created for each piece because getBean fills and returns the instance it is
      // called on.
      SystemComponentBean sysCompBean = new SystemComponentBean().getBean(compProp);
      if (sysCompBean != null) {
        list_sys_comp_bean.add(sysCompBean);
      }
    }
    return list_sys_comp_bean;
  }
  
  /**
   * Add the -java_home argument to inform unpack command the java home
   * that has to configured in runtime of domain in case user has configured domain
   * with external java home i.e outside the oracle home.If it detects that user has configured
   * domain with oracle home's JAVA_HOME itself, then it doesn't add this arg.
   * @param fmwClonerBean
   * @param commandList
   */
  public static void addJavaHomeArgToUnpack(FMWT2PPasteBean fmwClonerBean,
                                            ArrayList<String> commandList) {
    // Null arguments make this a no-op rather than an error.
    if (fmwClonerBean == null || commandList == null)
      return;
    //Skip the -java_home arg if it is disabled through the system properties
    String noJavaHomeToUnpack =
      System.getProperty("t2p.no.java.home.to.unpack");
    if (StringUtil.isNotEmpty(noJavaHomeToUnpack) &&
        "true".equalsIgnoreCase(noJavaHomeToUnpack)) {
      return;
    }
    try {
      // Only the presence of the IS_DOMAIN_JAVA_HOME_EXTERNAL key matters, not its value.
      if (fmwClonerBean.getComponentProperties().containsKey("IS_DOMAIN_JAVA_HOME_EXTERNAL")) {
        CloneLogger.logTraceMessage("Source domain was configured with external java home. Trying to find out system java home that can be used to unpack the domain ...");
        File javaHome_sys = T2PUtil.getSystemJavaHome();
        if (javaHome_sys != null) {
          CloneLogger.logInfo("CLONE-23119-INFO", new Object[] { javaHome_sys });
          commandList.add("-java_home=" + javaHome_sys);
        } else {
          CloneLogger.logTraceMessage("Unable to find system java home. So unpack will use JAVA_HOME from Oracle Home.");
        }
      }
    } catch (Exception e) {
      CloneLogger.logTraceMessage("Exception occurred while finding system java home for unpack command and error message is " +
                                  e.getMessage());
    }

  }

}
