package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.io.File;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.framework.classloader.CloningFrameworkClassLoader;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.DomainUtil;
import oracle.as.t2p.framework.validation.weblogicQueries.GetSystemComponentsInfoFromDomainHome;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PCopyConfig;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.as.t2p.framework.util.StringUtil;

/**
 * This class basically invokes the CAM Specific copyConfig T2P plugins implementations
 * 
 */
public class CAMCopyConfig
{
  /**
   * This method invokes all CAM T2P plugins
   * @param fmwT2PBean
   * @param movePlan
   * @param jarOutputStream
   * @param actualSourceId 
   * @throws Exception
   */
  public void executeCAMPlugins(FMWT2PCopyBean fmwT2PBean, MovePlan movePlan,JarOutputStream jarOutputStream, String actualSourceId) throws Exception
  {
    // Check whether we have CAM components present in the domain
    File componentsHome = DomainUtil.getCAMComponentsHomeFromDomainConfig(new File(fmwT2PBean
        .getCopyArgumentBean().getSourceDomainLocation()));
    CloneLogger.logTraceMessage("Checking whether system components directory present or not .... ");
    // An empty or missing components directory ends the copy here, before any plugin runs.
    // SYSTEM_COMPS_TYPE_T2P_EXECUTED_AT_SRC is then never set, so pasteConfig later skips every
    // CAM plugin.
    if (FileUtil.isDirEmpty(componentsHome, true))
    {
      CloneLogger.logTraceMessage("No system components are configured in the domain.");
      return;
    }
    
    // This is null when the domain reports no system components. Otherwise it holds the components
    // from every plugin that ran.
    List<MovableComponent> mvCmpList_cam = getMovableCompsFromCAMPluginImpl(fmwT2PBean,jarOutputStream, actualSourceId);
    if(mvCmpList_cam!=null && mvCmpList_cam.size()>0) 
    {
      for(MovableComponent mCmp_cam : mvCmpList_cam) 
      {
        movePlan.getMovableComponent().getMovableComponent().add(mCmp_cam);
      }
    }
    // This property is filled by storeComponentTypeInT2PBeanAsExecuted for each plugin that was
    // started.
    if(StringUtil.isNotEmpty(  (String) fmwT2PBean.getComponentProperties().get("SYSTEM_COMPS_TYPE_T2P_EXECUTED_AT_SRC")))
    {
      CloneLogger.logTraceMessage("List of system components T2P plugins executed are: "+ (String) fmwT2PBean.getComponentProperties().get("SYSTEM_COMPS_TYPE_T2P_EXECUTED_AT_SRC") );
    }
    else
    {
      CloneLogger.logTraceMessage("No T2P plugin is present for configured system components.");
    }
  }
  
  /**
   * This method is responsible to invoke CAM T2P plugin implementations
   * 1. check whether successfully obtaining list of all system components configured from the Domain
   * 2. setup classloader for the CAM component
   * 3. invoke the plugin implementation
   * 
   * @param fmwT2pBean
   * @param jarOutputStream
   * @param actualSourceId
   * @throws Exception
   */
  private List<MovableComponent> getMovableCompsFromCAMPluginImpl(FMWT2PCopyBean fmwT2pBean, JarOutputStream jarOutputStream, String actualSourceId) throws Exception
  {
    GetSystemComponentsInfoFromDomainHome obj = new GetSystemComponentsInfoFromDomainHome();
    Map<String, Vector<String>> allSysComponentsTypeAndNameFromDomain = obj
        .getAllSysCompsTypeAndNamesFromDomainHome(fmwT2pBean.getCopyArgumentBean()
            .getSourceDomainLocation());
    if (allSysComponentsTypeAndNameFromDomain != null && allSysComponentsTypeAndNameFromDomain.size() > 0)
    {
      CloneLogger.logInfo("CLONE-23171-INFO",   new Object[]
          { allSysComponentsTypeAndNameFromDomain });
      // This must be stored before the call below. getMovableComponentsFromPluginImpl reads the
      // map back from the bean and returns an empty list when it is absent.
      fmwT2pBean.setAllSysComponentTypesVsNames(allSysComponentsTypeAndNameFromDomain);
      if(obj.getAllSysComponentTypesVsNameVsMachineName() != null && obj.getAllSysComponentTypesVsNameVsMachineName().size()>0) 
      {
        fmwT2pBean.setAllSysComponentTypesVsNameVsMachineName(obj.getAllSysComponentTypesVsNameVsMachineName());
        CloneLogger.logInfo("CLONE-23176-INFO",   new Object[]
            { obj.getAllSysComponentTypesVsNameVsMachineName() });
      }
      return getMovableComponentsFromPluginImpl(fmwT2pBean,"CAM", jarOutputStream, actualSourceId);
    }
    else
    {
      CloneLogger.logInfo("CLONE-23172-INFO");
      return null;
    }
  }
  
  /**
   * This method is responsible to invoke appropriate plugin implementation
   * @param fmwT2pBean
   * @param srcType
   * @param jarOutputStream
   * @param actualSourceId
   * @throws Exception
   */
  private List<MovableComponent>  getMovableComponentsFromPluginImpl(FMWT2PCopyBean fmwT2pBean, String srcType, JarOutputStream jarOutputStream, String actualSourceId) throws Exception
  {
    String mwh = fmwT2pBean.getCopyArgumentBean().getSourceMiddlewareHome();
    List<MovableComponent> mvCmpList =new ArrayList<MovableComponent>();
    Map<String,Vector<String>> allSysComponentsTypeAndName_from_domain = fmwT2pBean.getAllSysComponentTypesVsNames();
    
    // if no sys component present in domain, nothing to do for t2p for them. 
    if(allSysComponentsTypeAndName_from_domain == null || allSysComponentsTypeAndName_from_domain.isEmpty()) {
      return mvCmpList;
    }
    
    // get the list of all System components configured in domain
    String[] arr_allSysCompsTypes_from_domain = allSysComponentsTypeAndName_from_domain.keySet().toArray(new String[0]);
    // Arrays.asList gives a fixed-size list. Adding or removing entries throws
    // UnsupportedOperationException.
    List<String> list_allSysCompsTypes_from_domain =Arrays.asList(arr_allSysCompsTypes_from_domain);

    /// get the classloader instance
    CloningFrameworkClassLoader cfClassLoader = CloningFrameworkClassLoader.getInstanceForJ2EEOrCAM(mwh, srcType, Thread.currentThread().getContextClassLoader(), "copyConfig", list_allSysCompsTypes_from_domain);
   
    //get Map of all t2p plugin implementations configured in the Middleware
    Map<String, URLClassLoader> fmwCreateCloner = cfClassLoader.getPluginImplClassVsURLClassLoader();
    Map<String, File> map_PluginImplClassVsProdDir = cfClassLoader.getPluginImplClassVsProdDir();
    Map<String, String> map_PluginImplClassVsSubComponentType = CloningFrameworkClassLoader.getPluginImplClassVsSubComponentType();
    
    // Validate whether T2P plugin supporting all configured system component is present or not
    Vector<String> cam_plugins_type_supporting_t2p = (Vector) CloningFrameworkClassLoader.getCompTypeVsSubComponentTypes().get("CAM");
    // When supported CAM types are known, the mismatch is only logged and execution continues.
    // Only when none are known and no plugin classes were found does this return an empty list.
    if(cam_plugins_type_supporting_t2p!=null && cam_plugins_type_supporting_t2p.size()>0) 
    {
      showMessage(cam_plugins_type_supporting_t2p,list_allSysCompsTypes_from_domain);
    }
    else 
    {
      if(fmwCreateCloner==null || fmwCreateCloner.size()<1) 
      {
        CloneLogger.logInfo("CLONE-23174-INFO");
        return mvCmpList;
      }
    }
    List<MovableComponent> tmpCmp =null;
    if (fmwCreateCloner != null)
    {
      Set copyClasses = fmwCreateCloner.keySet();
      Iterator itr = copyClasses.iterator();
      // This is captured once, before any plugin changes it, so the finally block below can put
      // back the caller's loader after every plugin.
      ClassLoader prevCl = Thread.currentThread().getContextClassLoader();
      
      while (itr.hasNext())
      {
        String className = (String) itr.next();
        File prodDir =map_PluginImplClassVsProdDir.get(className);
        CloneLogger.logTraceMessage("CopyConfig implementation Class name = " + className +" and its product home ="+prodDir);
        // check whether this t2p plugin specific component type is configured in the Domain or not
        CloneLogger.logTraceMessage("Checking whether this t2p plugin specific component is configured in the domain or not.");
        
        // A plugin class with no sub component type mapping is not filtered out here;
        // isPluginConfiguredInDomain returns true for it.
        if(! isPluginConfiguredInDomain(className, map_PluginImplClassVsSubComponentType, list_allSysCompsTypes_from_domain)) 
        {
          continue;
        }
        
        // get sub component type which the T2P plugin supports
        String subCompType_from_plugin = map_PluginImplClassVsSubComponentType.get(className);
        
        // The type is recorded as executed before the plugin runs. A plugin that fails while
        // ignoreErrors is set is still listed, and pasteConfig will then require a target plugin
        // for that type.
        storeComponentTypeInT2PBeanAsExecuted(fmwT2pBean, subCompType_from_plugin);
        
        CloneLogger.logInfo("CLONE-23177-INFO",   new Object[]
            { subCompType_from_plugin });
        
        // do actual execution of the t2p plugin for the component type
        CloneLogger.logTraceMessage("Executing " + className + " t2p plugin ... ");
        
        CloneLogger.logTraceMessage("Setting product home in the T2P bin to ="+prodDir);
        // When no product directory is mapped, the bean keeps whatever directory was set for the
        // previous plugin.
        if(prodDir!=null) 
        {
          fmwT2pBean.setProductDirectory(prodDir.getPath());  
        }
        CloneLogger.logTraceMessage("Setting current thread context classloader to custom class loader...");
        // The context class loader is switched before the plugin class is loaded and instantiated.
        // Code in the plugin that resolves through the context loader then sees the plugin's own
        // loader.
        Thread.currentThread().setContextClassLoader(fmwCreateCloner.get(className));
        URLClassLoader urlLoader = (URLClassLoader)fmwCreateCloner.get(className);
        Class<?> c = urlLoader.loadClass(className);
        FMWT2PCopyConfig copyConfigImpl = (FMWT2PCopyConfig) c.newInstance();
        copyConfigImpl.setActualSrcId(actualSourceId);
        copyConfigImpl.setJarOutputStream(jarOutputStream);
        try {
          CloneLogger.logTraceMessage("invoking doCopyConfigValidation of "+copyConfigImpl.getClass().getName());
          // The order is validation, copy, then post copy. Components from doCopyConfig are kept
          // even if doPostCopyConfig then fails while ignoreErrors is set.
          copyConfigImpl.doCopyConfigValidation(fmwT2pBean);
          CloneLogger.logTraceMessage("invoking doCopyConfig of "+copyConfigImpl.getClass().getName());
          tmpCmp = copyConfigImpl.doCopyConfig(fmwT2pBean);
          if(tmpCmp!=null && tmpCmp.size()>0) 
          {
            for(MovableComponent mCmp : tmpCmp) 
            {             
              mvCmpList.add(mCmp);
            }
          }
          CloneLogger.logTraceMessage("Invoking doPostCopyConfig of "+ copyConfigImpl.getClass().getName());
          copyConfigImpl.doPostCopyConfig(fmwT2pBean);
          CloneLogger.logInfo("CLONE-23178-INFO",   new Object[]{subCompType_from_plugin});
          
        }catch (FMWT2PCopyConfigException pluginEx) 
        {
          // Only a value equal to "true", ignoring case, suppresses the failure. The loop then
          // goes on to the next plugin. Any other value logs a severe message and rethrows, which
          // stops the remaining plugins.
          if(System.getProperty("ignoreErrors") != null && System.getProperty("ignoreErrors").equalsIgnoreCase("true")) {
            CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("+copyConfigImpl.getClass().getName()+")");
          } else {
            CloneLogger.logSevereMessage("CLONE-20929-SVR", new Object[]{className});
            throw pluginEx;
          }
        }  catch (Exception genEx) 
        {
          if(System.getProperty("ignoreErrors") != null && System.getProperty("ignoreErrors").equalsIgnoreCase("true")) {
            CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("+copyConfigImpl.getClass().getName()+")");
          } else {
            CloneLogger.logSevereMessage("CLONE-20929-SVR", new Object[]{className});
            throw genEx;
          }
        }   catch (Error error)    
        {
          // Errors get the same treatment, so under ignoreErrors even a linkage failure in one
          // plugin does not stop the others.
          if(System.getProperty("ignoreErrors") != null && System.getProperty("ignoreErrors").equalsIgnoreCase("true")) {
            CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("+copyConfigImpl.getClass().getName()+")");
          } else {
            CloneLogger.logSevereMessage("CLONE-20929-SVR", new Object[]{className});
            throw error;
          } 
        }  finally 
        {
          CloneLogger.logTraceMessage("Resetting current thread context classloader.");
          Thread.currentThread().setContextClassLoader(prevCl);
        }
        
      }
    }
    return mvCmpList;
  }

  /**
   * This method checks whether sub component type, which t2p plugin is supporting, is configured in the domain.
   * If no sub component type for T2P plugin is configured in Domain, then we don't need to apply it.
   * @param className
   * @param map_PluginImplClassVsSubComponentType
   * @param list_allSysCompsTypes_from_domain
   * @return true, if plugin specific component is configured in domain, else false.
   */
  private boolean isPluginConfiguredInDomain(String className, Map<String, String> map_PluginImplClassVsSubComponentType, List<String> list_allSysCompsTypes_from_domain) 
  {
    // This returns false only when the class is mapped and its type is absent from the domain
    // list. An unmapped class or a null map counts as configured.
    if(map_PluginImplClassVsSubComponentType!=null && map_PluginImplClassVsSubComponentType.containsKey(className)) 
    {
      String subCompType_from_plugin = map_PluginImplClassVsSubComponentType.get(className);
      if(list_allSysCompsTypes_from_domain == null || ! list_allSysCompsTypes_from_domain.contains(subCompType_from_plugin)) 
      {
        CloneLogger.logTraceMessage("No system component of type "+ subCompType_from_plugin +" is configured in the domain. This plugin will not be executed.");
        return false;
      } 
      CloneLogger.logTraceMessage("System component of type "+ subCompType_from_plugin +" is configured in the domain. This plugin will be executed.");
    }
    return true;
  }

  /**
   * This method shows user whether t2p will be executed or not for individual components
   * configured in the domain
   * @param cam_plugins_type_supporting_t2p
   * @param list_allSysCompsTypes_from_domain
   */
  private void showMessage(Vector<String> cam_plugins_type_supporting_t2p,  List<String> list_allSysCompsTypes_from_domain) 
  {
    if(cam_plugins_type_supporting_t2p!=null && cam_plugins_type_supporting_t2p.size()>0) 
    {
      CloneLogger.logInfo("CLONE-23173-INFO",   new Object[]
          { cam_plugins_type_supporting_t2p });
      List<String> t2p_possible_for = new ArrayList<String>();
      List<String> t2p_not_possible_for = new ArrayList<String>();
      // Sorts every domain type by whether a T2P plugin supports it; only the unsupported ones are
      // reported below.
      for(String cam_comp_type_from_domain : list_allSysCompsTypes_from_domain) 
      {
        if(!cam_plugins_type_supporting_t2p.contains(cam_comp_type_from_domain)) 
        {
          t2p_not_possible_for.add(cam_comp_type_from_domain);
        }
        else 
        {
          t2p_possible_for.add(cam_comp_type_from_domain);
        }
      }
      if(t2p_not_possible_for.size()>0) 
      {
        // show message that for other component type t2p will not be able to handle moveplan automatically..
        CloneLogger.logInfo("CLONE-23175-INFO",   new Object[]
            { list_allSysCompsTypes_from_domain, t2p_not_possible_for });
      }
    }
  }
  
  /**
   * Builds a comma-joined list without checking for duplicates. For example, "typeA" plus "typeB"
   * gives "typeA,typeB". Two plugins for the same type append it twice.
   */
  private void storeComponentTypeInT2PBeanAsExecuted(FMWT2PCopyBean fmwT2PBean, String subCompType_from_plugin) 
  {
    //Below property is used at laterstage during pasteConfig phase, to know which plugins were executed at source.
    String sys_comp_types_executed = (String) fmwT2PBean.getComponentProperties().get("SYSTEM_COMPS_TYPE_T2P_EXECUTED_AT_SRC");
    
    if(StringUtil.isNotEmpty(sys_comp_types_executed)) {
      sys_comp_types_executed =sys_comp_types_executed+","+subCompType_from_plugin; 
    }else {
      sys_comp_types_executed = subCompType_from_plugin;
    }
    fmwT2PBean.getComponentProperties().put("SYSTEM_COMPS_TYPE_T2P_EXECUTED_AT_SRC", sys_comp_types_executed);   
  }
}
