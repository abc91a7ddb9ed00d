package oracle.as.t2p.framework.cloner.config.j2ee.impl;

import java.io.File;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.as.t2p.framework.classloader.CloningFrameworkClassLoader;
import oracle.as.t2p.framework.cloner.config.j2ee.J2EEComponentApplyCloner;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PPasteConfigException;
import oracle.as.t2p.sdk.model.interfaces.FMWT2PPasteConfig;
import oracle.as.t2p.framework.util.StringUtil;

/**
 * This class basically invokes the CAM Specific pasteConfig T2P plugins implementations
 * 
 */
public class CAMPasteConfig
{
  /**
   * This method invokes all CAM T2P plugins's paste config operations.
   * 
   * @param fmwT2pBean
   * @param actualSourceId
   * @throws Exception
   */
  public void applyAllCAMPluginImpl(FMWT2PPasteBean fmwT2pBean, String actualSourceId) throws Exception
  {    
    // get the list of component types for which T2P plugin was executed in copyConfig.
    String value = (String) fmwT2pBean.getComponentProperties().get("SYSTEM_COMPS_TYPE_T2P_EXECUTED_AT_SRC");
    
    // An empty value means no CAM plugin ran at source, so none runs at target either.
    if (StringUtil.isNotEmpty(value))
    {
      CloneLogger.logTraceMessage("At source, copyConfig was executed for following system components type : "+value);
      CloneLogger.logInfo("CLONE-23190-INFO", new Object[] {value});
      applyAllPluginImpl(fmwT2pBean, "CAM", actualSourceId);
    }
    else
    {
      CloneLogger.logInfo("CLONE-23191-INFO");
      CloneLogger.logTraceMessage("At source, no CAM T2P plugin was executed. No CAM T2P plugin will be executed during pasteConfig.");
    }
  }
  
  /**
   * This method is responsible to invoke appropriate plugin implementation
   * @param fmwT2pBean
   * @param srcType
   * @param actualSourceId
   * @throws Exception
   */
  private void applyAllPluginImpl(FMWT2PPasteBean fmwT2pBean, String srcType, String actualSourceId) throws Exception
  {
    String mwh = fmwT2pBean.getPasteArgumentBean().getTargetMiddlewareHome();
    // This is non-null here, because the caller only proceeds when the property is non-empty.
    List<String> list_sys_comp_types_configured = getListOfConfiguredSysCompTypes(fmwT2pBean);
    
    CloningFrameworkClassLoader cfClassLoader = CloningFrameworkClassLoader.getInstanceForJ2EEOrCAM(mwh, srcType, Thread.currentThread().getContextClassLoader(), "pasteConfig", list_sys_comp_types_configured);
    Map<String, URLClassLoader> fmwPasteCloner = cfClassLoader.getPluginImplClassVsURLClassLoader();

    Map<String, File> map_PluginImplClassVsProdDir = cfClassLoader.getPluginImplClassVsProdDir();
    
    Map<String, String> map_PluginImplClassVsSubComponentType = CloningFrameworkClassLoader.getPluginImplClassVsSubComponentType();
    
    // Every type executed at source is checked before any plugin runs. A missing plugin aborts the
    // paste before any target change is made.
    validateSysCompT2PpluginsPresence(fmwPasteCloner, map_PluginImplClassVsSubComponentType, list_sys_comp_types_configured);
    
    Map<String, Integer> pluginExecutionOrderMapping = CloningFrameworkClassLoader.getPluginExecutionOrderMapping();
    CloneLogger.logFinestMessage("Plugin Execution order mapping is :"+pluginExecutionOrderMapping);
    ClassLoader prevCl = Thread.currentThread().getContextClassLoader();
    List<String> pasteClassNames = new ArrayList<String>();
    // fmwPasteCloner is non-null here, because validateSysCompT2PpluginsPresence throws when it is
    // null.
    pasteClassNames.addAll(fmwPasteCloner.keySet());
    CloneLogger.logTraceMessage("T2P plugin implementation class names before rearranging based on ordering ="+pasteClassNames);
    // Paste plugins run in the order given by the execution order mapping. Copy plugins have no
    // such ordering.
    pasteClassNames = new J2EEComponentApplyCloner(null).reArrangePluginImpl(pasteClassNames, pluginExecutionOrderMapping);
    CloneLogger.logTraceMessage("T2P plugin implementation class names after rearranging based on ordering ="+pasteClassNames);
    
    if (fmwPasteCloner != null)
    {
      // This loop applies no type filter of its own. Which plugins run depends only on the list
      // handed to the class loader.
      for(int j=0;j<pasteClassNames.size();j++)
      {
      String className = pasteClassNames.get(j);
      File prodDir = map_PluginImplClassVsProdDir.get(className);
      CloneLogger.logTraceMessage("PasteConfig implementation Class name = " + className+" and its product directory ="+prodDir);
      
      // get sub component type which the T2P plugin supports
      String subCompType_from_plugin = map_PluginImplClassVsSubComponentType.get(className);
      
      CloneLogger.logInfo("CLONE-23177-INFO", new Object[] {subCompType_from_plugin});

      // do actual execution of the t2p plugin for the component type
      if(prodDir!=null) 
      {
        fmwT2pBean.setProductDirectory(prodDir.getPath());  
      }
      
      CloneLogger.logTraceMessage("Setting current thread context classloader to custom class loader ");
      Thread.currentThread().setContextClassLoader(fmwPasteCloner.get(className));
      URLClassLoader urlLoader = (URLClassLoader)fmwPasteCloner.get(className);
      Class<?> c = urlLoader.loadClass(className);
      FMWT2PPasteConfig pasteConfigImpl = (FMWT2PPasteConfig) c.newInstance();
      pasteConfigImpl.setActualSrcId(actualSourceId);
      
      try {
        CloneLogger.logTraceMessage("invoking doPasteConfigValidation of "+className);
        // The order is paste validation, pre paste, paste, then post paste. A failure skips the
        // later steps for this plugin only when ignoreErrors is set.
        pasteConfigImpl.doPasteConfigValidation(fmwT2pBean);
        CloneLogger.logTraceMessage("invoking doPrePasteConfigValidation of "+className);
        pasteConfigImpl.doPrePasteConfig(fmwT2pBean);
        CloneLogger.logTraceMessage("invoking doPasteConfig of "+className);
        pasteConfigImpl.doPasteConfig(fmwT2pBean);
        CloneLogger.logTraceMessage("Invoking doPostPasteConfig of "+className);
        pasteConfigImpl.doPostPasteConfig(fmwT2pBean);
        CloneLogger.logInfo("CLONE-23178-INFO", new Object[] {subCompType_from_plugin});
        
      }catch (FMWT2PPasteConfigException pluginEx) {
        
        // Only "true", ignoring case, suppresses the failure and moves on to the next plugin.
        // Otherwise the failure is logged as severe and rethrown, and later plugins do not run.
        if(System.getProperty("ignoreErrors") != null && System.getProperty("ignoreErrors").equalsIgnoreCase("true")) {
          CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("+pasteConfigImpl.getClass().getName()+")");
        } else {
          CloneLogger.logSevereMessage("CLONE-20936-SVR",new Object[]{className});
          throw pluginEx;
        }
               
      }  catch (Exception genEx) {
      
        if(System.getProperty("ignoreErrors") != null && System.getProperty("ignoreErrors").equalsIgnoreCase("true")) {
          CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("+pasteConfigImpl.getClass().getName()+")");
        } else {
          CloneLogger.logSevereMessage("CLONE-20936-SVR",new Object[]{className});
          throw genEx;
        }        
      } catch (Error error) {
        
        if(System.getProperty("ignoreErrors") != null && System.getProperty("ignoreErrors").equalsIgnoreCase("true")) {
          CloneLogger.logTraceMessage("DEBUG : System Flag 'ignoreErrors' is set to 'true'.Ignoring Plugin Failure.("+pasteConfigImpl.getClass().getName()+")");
        } else {
          CloneLogger.logSevereMessage("CLONE-20936-SVR",new Object[]{className});
          throw error;
        }       
      } finally
      {
        // Restores the caller's loader after each plugin, whether it succeeded, was ignored or
        // threw.
        Thread.currentThread().setContextClassLoader(prevCl);
      }
      }
    }
  }

  /**
   * Returns the system component types for which T2P plugins were executed during copyConfig,
   * or null if there were none.
   * 
   * @param fmwT2pBean
   * @return list of system component types executed at source
   */
  private static List<String> getListOfConfiguredSysCompTypes(FMWT2PPasteBean fmwT2pBean)
  {
    String value = (String) fmwT2pBean.getComponentProperties().get("SYSTEM_COMPS_TYPE_T2P_EXECUTED_AT_SRC");
    if (StringUtil.isEmpty(value))
    {
      return null;
    }
    
    // split drops trailing empty strings and does not trim. For example, "a,b," gives [a, b], ","
    // gives an empty list, and "a, b" keeps " b" with its space.
    List<String> list_sys_comps_types_configured =Arrays.asList(value.split(","));
    if(list_sys_comps_types_configured != null && list_sys_comps_types_configured.size()>0) 
    {
      CloneLogger.logTraceMessage("During copyConfig, T2P was executed for following other system components : "+list_sys_comps_types_configured);
    }
    return list_sys_comps_types_configured;
  }
  
  /**
   * Checks that a T2P plugin is present at target for every system component type
   * for which T2P was executed at source. Throws an exception otherwise.
   *  
   * @param fmwPasteCloner
   * @param map_PluginImplClassVsSubComponentType
   * @param list_sys_comp_types_configured
   * @throws Exception
   */
  private void validateSysCompT2PpluginsPresence(Map<String, URLClassLoader> fmwPasteCloner, Map<String, String> map_PluginImplClassVsSubComponentType, List<String> list_sys_comp_types_configured) throws Exception 
  { 
    // Check whether we have plugins of components which were configured in source, are present in target.
    if(fmwPasteCloner==null) 
    {
      CloneLogger.logErrorCauseAction("CLONE-20660", null, new Object[]{list_sys_comp_types_configured},null);
      throw new Exception(ResourceUtil.getMessage("CLONE-20660-ERR"));
    }else 
    {
      // for all system components configured in source, check whether all of them are present at target.
      // if not, then throw exception
      StringBuilder sb = new StringBuilder();
      // All missing types are collected and logged together in one message before a single
      // exception is thrown.
      for(String compTypeConfigured: list_sys_comp_types_configured) 
      {
        // Any plugin mapped to the type satisfies the check. Names must match exactly, including
        // case.
        if(!map_PluginImplClassVsSubComponentType.containsValue(compTypeConfigured)) 
        {
          if(sb.length()>0) 
          {
            sb.append(",");
          }
          sb.append(compTypeConfigured);
        }
      }
      if(sb.length()>0) 
      {
        CloneLogger.logErrorCauseAction("CLONE-20660", null, new Object[]{sb},null);
        throw new Exception(ResourceUtil.getMessage("CLONE-20660-ERR"));  
      }
    }  
  }
}
