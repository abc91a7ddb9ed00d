/*
 * Drives the apply side of cloning for a single Oracle home. It loads the engine and OUI classes
 * and can run system prerequisites. It then checks the target location and name against the
 * inventory, unpacks the home from the archive unless it is already in place, prepares file
 * permissions and runs OUI in clone mode through NextGenOUI, with optional retries, before
 * checking permissions, files and source references. validateOracleHomeLocAndNameAgainstInventory
 * fills the inventory map and may settle the home name that calculateOracleHomeName reads later,
 * so it must run before configuration. A permission snapshot taken in doPreOUIConfig is consumed
 * after OUI by validatePermissionAndApplyAfterOUIConfig. java.home, the Java library path and
 * standard output are switched only around the OUI call and are put back in finally blocks.
 */
package oracle.as.t2p.framework.cloner.binary;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.as.install.engine.modules.install.util.InventoryManager;
import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.cloner.ApplyCloner;
import oracle.as.t2p.framework.cloner.binary.query.OraInventoryQueryManager;
import oracle.as.t2p.framework.cloner.binary.util.JavaUtilForCloning;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.controller.T2PPasteConfigInteractive;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.MWHomeUtil;
import oracle.as.t2p.framework.util.OracleHomeUtil;
import oracle.as.t2p.framework.util.PermissionUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.validation.CloningSupportedCharValidation;
import oracle.as.t2p.sdk.util.FileUtil;
import oracle.sysman.nextgen.NextGenOUI;
import oracle.sysman.nextgen.NextGenOUIException;
import oracle.sysman.nextgen.config.OUIConfig;
import oracle.sysman.nextgen.config.impl.OUIConfigFactoryImpl;
import oracle.sysman.nextgen.impl.NextGenOUIFactory;

/**
 * The purpose of this class is to perform apply cloning operation for oracle home.
 * This class extends following classes:
 * 
 * {@link ApplyCloner} - Base class for all kind of end to end cloning flow. 
 *                 
 */
public class OracleHomeApplyCloner extends ApplyCloner
{
  /**
   * Home name to register. It starts as the name from the cloner info and may be replaced by a
   * name taken from the extra OUI session params during inventory validation; when it stays empty,
   * calculateOracleHomeName picks a name.
   */
  private String   oracleHomeNameFromUser                    = null;
  /**
   * True when the target home's files are already in place. Un-archiving and base-class validation
   * are then skipped, and the engine and OUI jars come from the target home itself.
   */
  private boolean  isOHAlreadyCloned                         = false;
  /**
   * Inventory location-to-name map captured before OUI configures the home. It stays empty until
   * validateOracleHomeLocAndNameAgainstInventory has run, and calculateOracleHomeName and name
   * generation both read it.
   */
  Map<String, String> allOH_loc_vs_Name_bf_configure         = new HashMap<String, String>();
  /**
   * Prefix handed to the helper when permissions of an already cloned home are captured just
   * before OUI runs.
   */
  private final static String FILE_NAME_PERM_ALL_FILE_BF_OUI_CLONE     = "permissionOfAllFilesFromTargetOHBeforeOUIClone_";
  /**
   * Path of the permission snapshot taken in doPreOUIConfig. It is null unless the home was
   * already cloned, the system is Unix, OHPV or restore mode is on, and capture succeeded; it is
   * later the reference for validation or restore.
   */
  private String permissionOfAllFilesFromTargetOHBeforeOUIClone        = null;
  /**
   * Prefix of the temp file in the cloning log directory that lists permission mismatches. The
   * file is deleted when validation passes and kept when it fails.
   */
  private final static String FILE_PERM_MISMATCH_SUMMARY_NAME          = "FilePermissionMisMatchSummary_BetweenSrcAndTargetOH_";
  /**
   * When true, permissions are reapplied after OUI instead of only being validated; it is set
   * once, from a system property, in the constructor.
   */
  private boolean restorePermissionAfterOUIConfigure         = false;
  /**
   * Prefix of the temp .sh file that holds only the permission entries that differ from the
   * detected defaults, used before OUI runs.
   */
  private static final  String CORRECT_FILES_PERMISSION_BF_OUI_CLONE        = "correctFilesPermissionBeforeOUIClone";
  /**
   * Constructor.
   * @param clonerInfo {@link OracleHomeApplyClonerInfo} object which refers to the info required for OracleHomeApplyCloner.
   */
  public OracleHomeApplyCloner(OracleHomeApplyClonerInfo clonerInfo)
  {
    // The base constructor keeps clonerInfo; the methods below read it back through getClonerInfo
    // and cast it to OracleHomeApplyClonerInfo.
    super(clonerInfo);
    isOHAlreadyCloned = clonerInfo.isOHAlreadyCloned();
    oracleHomeNameFromUser = clonerInfo.getTargetOracleHomeName();

    // A missing property gives null, which equalsIgnoreCase treats as not equal, so only the value
    // true in any letter case switches restore mode on.
    if ("true".equalsIgnoreCase(System.getProperty("t2p.restore.permission.after.ouiconfig"))){
      CloneLogger.logTraceMessage("User has set \"t2p.restore.permission.after.ouiconfig\" system property to true. So permission will be restored after oui is invoked in clone mode.");
      restorePermissionAfterOUIConfigure = true;
    }
  }

  /**
   * <b>Overridden method:</b>
   * <br>
   * validates oracle home specific information present in the {@link oracle.as.t2p.framework.client.CloningInfo} object on which T2P operation is triggered.
   *
   *@return status of the validation.
   * @throws Exception if any error occurs while performing the validation.
   */
  @Override
  protected boolean validateClonerInfoParam() throws Exception
  {
    // For an already cloned home the base validation is skipped entirely and true is returned.
    if (!this.isOHAlreadyCloned)
    {
      boolean isValidationSuccess = super.validateClonerInfoParam();
      if (!isValidationSuccess)
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Executes following tasks:
   * <li>Retrieves Oracle home location and/or name from command line param information and extra OUI session params.
   * <li>Performs validation of existing information in inventory
   * against Oracle home location and/or name provided.
   * @return status of the operation.
   * @throws Exception if any error occurs while performing the operation.
   */
  private boolean validateOracleHomeLocAndNameAgainstInventory() throws Exception
  {
    CloneLogger.logInfo("CLONE-21158-INFO");

    OracleHomeApplyClonerInfo ohacInfo = (OracleHomeApplyClonerInfo)this.getClonerInfo();
    // Each failed check logs its error and clears status, but the method keeps going, so a single
    // run reports every problem at once.
    boolean status = true;
    //step 1. If same oracle home location is already registered, report error
    OraInventoryQueryManager oraInventoryQueryManager = new OraInventoryQueryManager();
    
    // Reads the inventory named by the pointer file, using the OUI of the home the jar was loaded
    // from, and keeps the whole location-to-name map for later name checks and for name
    // generation.
    oraInventoryQueryManager.queryInventory(ohacInfo.getInvPtrLoc(), CommandLineParam.getOhFromWhereOUIJarIsLoaded());
    allOH_loc_vs_Name_bf_configure = oraInventoryQueryManager.getAllOH_Path_Name();
    CloneLogger.logTraceMessage("All Oracle home location and name entries from the inventory = \n"+allOH_loc_vs_Name_bf_configure);
    // A non-empty name means the target location is already registered, which fails validation.
    String oracleHomeNameFromInv = OraInventoryQueryManager.getOracleHomeNameForOracleHomeFromMap(allOH_loc_vs_Name_bf_configure, ohacInfo.getTargetOracleHomeLoc());
    if (StringUtil.isNotEmpty(oracleHomeNameFromInv))
    {
      CloneLogger.logErrorCauseAction("CLONE-20262", null, new Object[] {ohacInfo.getTargetOracleHomeLoc(), oracleHomeNameFromInv}, null);
      status = false;
    }
    else
    {
      CloneLogger.logInfo("CLONE-21159-INFO");
    }


    // The name given by the user is checked first; the extra OUI session params are consulted only
    // when it is empty.
    if ( StringUtil.isNotEmpty(oracleHomeNameFromUser))
    {
      //get Oracle home name provided at command line.

      CloneLogger.logInfo("CLONE-21160-INFO", new Object[] {oracleHomeNameFromUser});
      //check whether the Oracle home name only contains character sequence like A-Z a-z 0-9 _.
      if (!CloningSupportedCharValidation.validateOracleHomeNameCharSequenceUsingPattern(this.oracleHomeNameFromUser))
      {
        // The error carries the name and its length; status is cleared, but the registration check
        // below still runs.
        CloneLogger.logErrorCauseAction("CLONE-20434", null, new Object[] {this.oracleHomeNameFromUser, this.oracleHomeNameFromUser.length()}, null);
        status = false;
      }
      //2. for the provided Oracle Home Name, has home already been registered ?
      String ohLocIfRegisteredForOHName = OraInventoryQueryManager.getOracleHomeForOracleHomeNameFromMap(allOH_loc_vs_Name_bf_configure, oracleHomeNameFromUser);
      // Any location already mapped to this name means the name is taken and cannot be reused for
      // the new home.
      if (StringUtil.isNotEmpty(ohLocIfRegisteredForOHName))
      {
        //Oracle home name provided by user is already registered, so it can not be reused.
        CloneLogger.logErrorCauseAction("CLONE-20257", null, new Object[] {oracleHomeNameFromUser, ohLocIfRegisteredForOHName}, null);
        status = false;
      }
      else
      {
        CloneLogger.logInfo("CLONE-21161-INFO", new Object[] {oracleHomeNameFromUser});
      }
    }
    else if (StringUtil.isEmpty(oracleHomeNameFromUser))
    {
      //Get Oracle home name from extra oui session params.

      String ohNameFromSessionparam = new OracleHomeApplyCloneHelper().getOracleHomeNameFromExtraOUISessionParams();
      CloneLogger.logTraceMessage("Oracle home name from oui session variables : " + ohNameFromSessionparam);
      // Reached when the user gave no name; a name found in the session params goes through the
      // same pattern and registration checks.
      if (StringUtil.isNotEmpty(ohNameFromSessionparam))
      {
        CloneLogger.logInfo("CLONE-21160-INFO", new Object[] {ohNameFromSessionparam});
        //Check if Oracle home name from oui session params
        //only contains character sequence like A-Z a-z 0-9 _.
        if (!CloningSupportedCharValidation.validateOracleHomeNameCharSequenceUsingPattern(ohNameFromSessionparam))
        {
          CloneLogger.logErrorCauseAction("CLONE-20434", null, new Object[] {ohNameFromSessionparam, ohNameFromSessionparam.length()}, null);
          status = false;
        }
        //3. for the Oracle Home Name from oui session params, has home already been registered ?
        String ohLocIfRegisteredForOHName = OraInventoryQueryManager.getOracleHomeForOracleHomeNameFromMap(allOH_loc_vs_Name_bf_configure, ohNameFromSessionparam);
        if (StringUtil.isNotEmpty(ohLocIfRegisteredForOHName))
        {
          //Oracle home name from oui session params is already registered, fail the operation.
          CloneLogger.logErrorCauseAction("CLONE-20255", null, new Object[] {ohNameFromSessionparam, ohLocIfRegisteredForOHName}, null);
          status = false;
        }
        else
        {
          CloneLogger.logInfo("CLONE-21161-INFO", new Object[] {ohNameFromSessionparam});
          // Adopted only when the name is not registered, so calculateOracleHomeName then treats
          // it like a user-supplied name. A pattern failure clears status but does not prevent
          // adoption.
          oracleHomeNameFromUser = ohNameFromSessionparam;
        }
      }
    }

    // A false result makes doClone return -1 before anything is unpacked.
    return status;
  }

  /**
   * Loads Engine and OUI jars into system class loader.
   * @return int value of status. -1 as error, 0 as success.
   * @throws Exception if any error occurs while loading jars.
   */
  private int loadJarsToSystemClassLoader() throws Exception
  {
    // Already cloned homes load the engine and OUI jars from the target home. Otherwise the OUI
    // engine is extracted from the archive for the actual source id. Either failure returns -1.
    boolean status = true;
    OracleHomeApplyClonerInfo oracleHomeApplyClonerInfo = (OracleHomeApplyClonerInfo)this.getClonerInfo();
    if (this.isOHAlreadyCloned)
    {

      status = new OracleHomeApplyCloneHelper().addEngineAndOUIJarToSystemClassLoader(oracleHomeApplyClonerInfo.getTargetOracleHomeLoc());
      if (!status)
      {
        return -1;
      }

      // The home location recorded in the registry of the copied home is the source location. It
      // is stored so that the source reference check after OUI can look for it.
      String srcOHLoc = OracleHomeUtil.getHomeLocFromRegistry(oracleHomeApplyClonerInfo.getTargetOracleHomeLoc());
      CloneLogger.logTraceMessage("In source env, Oracle home location was ="+ srcOHLoc);
      // An empty result leaves the source location unset, which later skips the source reference
      // check.
      if (StringUtil.isNotEmpty(srcOHLoc))
      {
        oracleHomeApplyClonerInfo.setSrcOracleHomeLocation(srcOHLoc);
      }

    }
    else
    {
      //extract ouienginebinary
      status = new OracleHomeApplyCloneHelper().extractAndAddOUIEngineJarToSysClassLoader(oracleHomeApplyClonerInfo.getArchiveLocation(), oracleHomeApplyClonerInfo.getSourceIdActual());
      if (!status)
      {
        return -1;
      }

    }

    return 0;
  }

  /**
   * Executes the prerequisite if user has provided the info.
   * <br>This method also validates whether prerequisite checks and validation on hosts will be executed using
   * prerequisite.properties, if yes, it verifies whether prerequisites are successful or not.
   *
   * @return status of the operations. -1 as error and 0 as success.
   * @throws Exception if any error occurs while executing the prerequisites.
   */
  @Override
  protected int doPreFinalClone() throws Exception
  {

    // Jar loading runs first; any failure returns -1 before prerequisites or inventory setup are
    // attempted.
    int status_loadJars = loadJarsToSystemClassLoader();
    if (0 != status_loadJars)
    {
      return -1;
    }
    OracleHomeApplyClonerInfo oracleHomeApplyClonerInfo = (OracleHomeApplyClonerInfo)this.getClonerInfo();
    // When prerequisites are not requested, nothing is executed and 0 is returned after the
    // optional inventory setup below.
    boolean executeSysPrereqs = oracleHomeApplyClonerInfo.isExecuteSysPrereqs();
    if (!executeSysPrereqs)
    {

      // On Unix with a non-empty inventory pointer file, the inventory location is set from that
      // pointer through InventoryManager.
      if (CloningConstants.isUnix && FileUtil.isAFileAndNonZeroSize(oracleHomeApplyClonerInfo.getInvPtrLoc()))
      {
        CloneLogger.logTraceMessage("Setting System property oracle.installer.invPtrLoc to "+oracleHomeApplyClonerInfo.getInvPtrLoc() +" via InventoryManager.");
        CloneLogger.logTrace("CLONE-22200-TRC", new Object[] {oracleHomeApplyClonerInfo.getInvPtrLoc()});
        InventoryManager invManager = InventoryManager.getInstance();
        invManager.setInventoryLocationFromPointer(oracleHomeApplyClonerInfo.getInvPtrLoc());
      }
      CloneLogger.logInfo("CLONE-21060-INFO", new Object[] {oracleHomeApplyClonerInfo.getTargetOracleHomeLoc()});
      return 0;
    }

    // Already cloned homes run prerequisites from the target home's oui/mw tree with
    // changePermission false.
    if (this.isOHAlreadyCloned)
    {
      return executePrereqInFlexOrFullMode(oracleHomeApplyClonerInfo.getTargetOracleHomeLoc(), oracleHomeApplyClonerInfo.getInvPtrLoc(), false);
    }
    else
    {
      // If the cloner info says no prerequisite files came with the archive, 0 is returned without
      // running anything.
      boolean isSysPrereqFilesPresent = oracleHomeApplyClonerInfo.isSysPrereqFilesPresent();
      if (!isSysPrereqFilesPresent)
      {
        CloneLogger.logInfo("CLONE-21061-INFO", new Object[] {oracleHomeApplyClonerInfo.getTargetOracleHomeLoc()});
        return 0;
      }

      // Otherwise prerequisites are read from the ouienginebinary directory under the temp
      // location, with changePermission true.
      String tmp_path_oui_engine_loc = CloningConstants.TEMP_LOCATION+ File.separator + "ouienginebinary";
      return executePrereqInFlexOrFullMode(tmp_path_oui_engine_loc, oracleHomeApplyClonerInfo.getInvPtrLoc(), true);
    }
  }

  /**
   * Executes system prerequisites.
   * @param parentDirOfOUIDirectory parent directory of the oui directory under which prerequisite.properties is searched.
   * @return 0 on successfully executing prerequisites, otherwise the status of the last failed execution.
   */
  private int executePrereqInFlexOrFullMode(String parentDirOfOUIDirectory, String invPtrLoc, boolean changePermission) throws Exception
  {
    // Looks for prerequisite.properties under <parent>/oui/mw; without it nothing runs and 0 is
    // returned.
    String oui_mw_folder_rel_path = "oui"+fs+"mw";
    String oui_mw_folder = parentDirOfOUIDirectory +fs+ oui_mw_folder_rel_path;
    boolean isPrereqPropFilePresent = FileUtil.isFileExistUnderDir(new File(oui_mw_folder), "prerequisite.properties");

    if (!isPrereqPropFilePresent)
    {
      CloneLogger.logTraceMessage("prerequisite.properties file does not exist under "+ oui_mw_folder+" . So system prerequisites will not be executed.");
      return 0;
    }
    // Each direct child of oui/mw that has prerequisite.properties under it is run separately;
    // children without it are only traced.
    File[] files = (new File(oui_mw_folder)).listFiles();
    // Holds the latest non-zero status, and a later success never resets it. For example, children
    // returning 2, 0 and 5 in listing order give 5, while 2, 0 and 0 give 2.
    int prereq_status_final = 0;
    for (File file: files)
    {
      String prereq_execution_from = oui_mw_folder_rel_path+fs+file.getName();
      if (FileUtil.isFileExistUnderDir(file, "prerequisite.properties"))
      {
        CloneLogger.logInfo("CLONE-21057-INFO", new Object[] {prereq_execution_from});
        String parent_of_prereq = file.getPath();
        CloneLogger.logTraceMessage("Executing system prerequisites for \""+ file.getName()+"\" .");
        // changePermission is passed straight through to the helper, along with the inventory
        // pointer.
        int prereq_status = new OracleHomeApplyCloneHelper().executeSystemPrerequisites(parent_of_prereq, invPtrLoc, changePermission);
        if (prereq_status == 0)
        {
          CloneLogger.logInfo("CLONE-21058-INFO");
        }
        else
        {
          prereq_status_final = prereq_status;
        }
      }
      else
      {
        CloneLogger.logTraceMessage("No system prerequisite will be executed from  "+ prereq_execution_from + " as "+ "prerequisite.properties"+" does not exist anywhere under "+ file);
      }
    }

    return prereq_status_final;
  }

  /**
   * {@inheritDoc}
   * <br>This method will perform the following tasks:
   * <li>Validates Oracle home location and/or name against the inventory.
   * <li>Un-archives Oracle home binaries, configures the Oracle home with OUI and validates the result.
   * @return status of the operation.
   * @throws Exception if any error occurs while performing operations.
   */

  @Override
  protected int doClone() throws Exception
  {
    // Inventory validation runs first. Besides failing fast, it fills the inventory map and may
    // settle the home name used during configuration.
    boolean status_validation = validateOracleHomeLocAndNameAgainstInventory();
    if (!status_validation)
    {
      return -1;
    }
    int status = 1;
    OracleHomeApplyClonerInfo oracleHomeApplyClonerInfo = (OracleHomeApplyClonerInfo)this.getClonerInfo();
    

    String actualSrcId = oracleHomeApplyClonerInfo.getSourceIdActual();
    String jarFilePath = oracleHomeApplyClonerInfo.getArchiveLocation();
    String ohLocation = oracleHomeApplyClonerInfo.getTargetOracleHomeLoc();
    String ui_invPtrLoc = oracleHomeApplyClonerInfo.getInvPtrLoc();
    long homeSize = oracleHomeApplyClonerInfo.getHomeSize();
    
    // Passes through -1 for a hard failure, 1 for a failed post validation, or 0 for success.
    status = unArchiveSetPermOUIConfigPostValidation(jarFilePath, actualSrcId, ohLocation, ui_invPtrLoc, homeSize);
    CloneLogger.logTraceMessage("Status from doClone ="+status);
    return status;
  }

  /**
   * Un-archives the Oracle home (unless already cloned), configures it with OUI and validates the result.
   * @return -1 on failure, 1 if a post validation failed, 0 on success.
   */
  private int unArchiveSetPermOUIConfigPostValidation(String jarFilePath, String actualSrcId, String unarchiveLoc,
  String s_invPtrLoc, long homeSizeWillBe ) throws Exception
  {
    if(!this.isOHAlreadyCloned)
    {
      // Archive entries for this home live under oraclehomes/<actual source id>/. They are
      // unpacked into the target location, and the expected home size is passed to the helper.
      String base_archiveEntryPoint = "oraclehomes" + fs + actualSrcId + fs;
      boolean unarchive_status = new OracleHomeApplyCloneHelper().unArchive_checkFiles(jarFilePath, base_archiveEntryPoint, unarchiveLoc,homeSizeWillBe);
      if (!unarchive_status)
      {
        CloneLogger.logTraceMessage("Unarchive Oracle home binaries failed.");
        return -1;
      }
    }
    
    // Asks for interactive confirmation, keyed by this property name, before any OUI work starts.
    T2PPasteConfigInteractive.getConfirmation("oracle.t2p.confirmation.before.oui.clone", "oui");
    
    // Permission preparation must precede OUI. It captures the pre-OUI snapshot or restores
    // archived permissions, and a false result stops with -1.
    boolean doPreRunConfig_status = doPreOUIConfig(unarchiveLoc);
    if(!doPreRunConfig_status)
    {
      CloneLogger.logTraceMessage("Pre configuration step failed.");
      return -1;
    }
    
    // Runs the OUI clone and the inventory check, retrying if configured. Failure returns -1 with
    // no post validation or cleanup.
    boolean doOUIConfig_status = doOUIConfigRecursively(unarchiveLoc, s_invPtrLoc);
    if(!doOUIConfig_status)
    {
       return -1;
    }
   
    
    
    // Post validations only lower this flag and all of them run even after one fails. A false flag
    // turns into return code 1 rather than -1.
    boolean status_allValidation = true;
    if(CloningConstants.isUnix)
    {
      status_allValidation = validatePermissionAndApplyAfterOUIConfig(unarchiveLoc);
    }
    // File validation applies only to homes unpacked by this run, and only when OHPV is on.
    if (!isOHAlreadyCloned&& CommandLineParam.isOHPV())
    {
      boolean doFileValidation = new OracleHomeApplyCloneHelper().doFileValidationAfterOUIConfig(unarchiveLoc);

      if (!doFileValidation)
      {
        status_allValidation = doFileValidation;
      }
    }
    // The source reference check needs a non-empty source location in the cloner info; for an
    // already cloned home that value comes from the registry lookup in
    // loadJarsToSystemClassLoader.
    if (CommandLineParam.isOHPV() && CloningConstants.isUnix)
    {
      String srcOH = ((OracleHomeApplyClonerInfo)this.getClonerInfo()).getSrcOracleHomeLocation();

      if (StringUtil.isNotEmpty(srcOH))
      {
        boolean doSrcRefValidation = new OracleHomeApplyCloneHelper().checkSourceReference(new File(unarchiveLoc), new File(srcOH));
        if (!doSrcRefValidation)
        {
          status_allValidation = doSrcRefValidation;
        }

      }
    }

    // Cleanup and the scheduling of temp-file removal run whatever the validation outcome.
    new OracleHomeApplyCloneHelper().cleanTempFilesWhileCloning(unarchiveLoc);

    //Any files to delete at exit of JVM, which were created during cloning ?
    new OracleHomeApplyCloneHelper().deleteFilesFromTempLocAfterOHCloneOnExit();
    // An empty clone folder left in the home is removed; a non-empty one is kept.
    File file_cln = new File(unarchiveLoc+File.separator + "clone");
    if (file_cln.exists() && FileUtil.isDirEmpty(file_cln, false))
    {
      FileUtil.deleteDir(file_cln);
    }
    // Tells the user about oracleRoot.sh, if it exists in the home, before the status is returned.
    show_msg_run_oracleRoot(unarchiveLoc);
    if (!status_allValidation)
    {
       return 1;
    }
    else
    {
       return 0;
    }
    
  }
  
  /**
   * After OUI on Unix, validates or reapplies permissions. The reference is the pre-OUI snapshot
   * for already cloned homes, and the archived clone/CloningService_OH_EachFile_Permission file
   * for unpacked ones. Restore mode decides which action is taken.
   */
  private boolean validatePermissionAndApplyAfterOUIConfig(String oracleHome) throws Exception
  {
    if(CloningConstants.isUnix){
      String src_permissionFilePath = null;
      if (this.isOHAlreadyCloned)
      {
         //check against permission of all files captured just before starting oui configuration
         src_permissionFilePath = permissionOfAllFilesFromTargetOHBeforeOUIClone;
      
      }
      else
      {
        src_permissionFilePath = oracleHome + fs + "clone" + fs +"CloningService_OH_EachFile_Permission";
      }
      // Validation runs only when OHPV is on and the reference file exists; a missing reference
      // file passes without any check.
      if (!restorePermissionAfterOUIConfigure)
      {
        
        if (CommandLineParam.isOHPV() && StringUtil.isNotEmpty(src_permissionFilePath) && new File(src_permissionFilePath).exists())
        {
          boolean permValidationStatus = permissionValidation(oracleHome, src_permissionFilePath);
          if (!permValidationStatus)
          {
            CloneLogger.logTraceMessage("Permission validation step for Oracle home failed.");
            return permValidationStatus;
          }
        }
      }
      else
      {
        // Restore mode reapplies permissions from the reference file and checks files. An empty or
        // null reference path, as after a failed snapshot, skips the step and passes.
        if (StringUtil.isNotEmpty(src_permissionFilePath))
        {
          CloneLogger.logTraceMessage("Performing permission restore step for Oracle home ...");
          boolean setPer_checkFiles_status = new OracleHomeApplyCloneHelper().applyPermissionAfterOUICloneAndCheckFiles(oracleHome, src_permissionFilePath);
          if (!setPer_checkFiles_status)
          {
            CloneLogger.logTraceMessage("Permission restore step for Oracle home failed.");
            return setPer_checkFiles_status;
          }
        }
      }
      
    }
    
    return true;
  }
  
  /**
   * Runs before OUI. It snapshots the permissions of an already cloned home, or restores the
   * archived source permissions of an unpacked home. A failed snapshot is only traced and never
   * fails this step.
   */
  private boolean doPreOUIConfig(String homeLocation)
  {
    CloneLogger.logTraceMessage("Performing pre-configuration step for Oracle home...");
    try
    {
      // The snapshot is taken only for already cloned homes on Unix, and only when OHPV validation
      // or restore mode will later use it.
      if (this.isOHAlreadyCloned && CloningConstants.isUnix && (CommandLineParam.isOHPV() || restorePermissionAfterOUIConfigure))
      {
        permissionOfAllFilesFromTargetOHBeforeOUIClone = new OracleHomeApplyCloneHelper().capturePermissionOfFilesFromOracleHome(homeLocation, FILE_NAME_PERM_ALL_FILE_BF_OUI_CLONE);
      }
    }
    catch (Exception e)
    {
      CloneLogger.logTraceMessage("Unable to capture permission of Oracle home before invoking OUI in clone mode where T2P was invoked in  OHAlreadyCloned mode.");
    }
    
    // For unpacked homes on Unix, the permissions recorded at the source are reapplied before OUI,
    // and that outcome becomes the return value.
    if(!this.isOHAlreadyCloned && CloningConstants.isUnix)
    {
      String clone_folder_path = homeLocation+ fs +"clone";
      String src_permissionFilePath = clone_folder_path + fs +"CloningService_OH_EachFile_Permission";
      
      String file_having_permission_to_be_restored = src_permissionFilePath;
      
      File updatedPermFile = null;
      String file_perm_default = null;
      String dir_perm_default = null;
      try
      {
        CloneLogger.logTraceMessage("Trying to find out default permission of a file and a directory ... ");
        // The permissions of the master permission file and of the clone folder are taken as this
        // system's default file and directory permissions. If either lookup throws, both stay
        // unknown for the trimming step.
        file_perm_default = new PermissionUtil().getPermissionOfAPath(src_permissionFilePath);
        dir_perm_default = new PermissionUtil().getPermissionOfAPath(clone_folder_path);
        CloneLogger.logTraceMessage("Default permission of a file ="+file_perm_default +"  , of a directory ="+ dir_perm_default); 
      }
      catch (Exception e)
      {
        //ignored, default permissions stay unknown and the master permission file is used.
      }
     
      
      
      
      try
      {
        // With both defaults known, a trimmed copy omits the entries already at the default. It is
        // used only if it ends up non-empty; otherwise the master file is applied.
        if (StringUtil.isNotEmpty(dir_perm_default) && StringUtil.isNotEmpty(file_perm_default))
        {
          updatedPermFile = File.createTempFile(CORRECT_FILES_PERMISSION_BF_OUI_CLONE, ".sh", new File(CloningConstants.TEMP_LOCATION));
          // createTempFile reserves a unique name. Deleting the file lets the exists and length
          // test below tell whether the copy was actually written.
          updatedPermFile.delete();
          CloneLogger.logTraceMessage("Creating updated permission file from master permission file. It will have entry for those files whose permission need to be changed before oui is invoked in clone mode ...");
          createUpdatedPermissionFileByRemovingDefaultPermission(new File(src_permissionFilePath), updatedPermFile, dir_perm_default, file_perm_default);
          if (updatedPermFile.exists() && updatedPermFile.length() > 0)
          {
            CloneLogger.logTraceMessage("Updated permission file from master permission file is "+updatedPermFile);
            file_having_permission_to_be_restored = updatedPermFile.getPath();
          }
        }
      }
      catch (Exception e1)
      {
        //ignore and not to create a separate file anyway
      }
      
      boolean setPer_checkFiles_status  = false;
      try
      {
        CloneLogger.logTraceMessage("Restoring permission of files before invoking oui in clone mode using file "+ file_having_permission_to_be_restored);
        // Applies the chosen file. The trimmed copy is deleted only on success, so after a failure
        // it remains in the temp location.
        setPer_checkFiles_status = new OracleHomeApplyCloneHelper().setPer_checkFiles(homeLocation, file_having_permission_to_be_restored);
        if (!setPer_checkFiles_status)
        {
          CloneLogger.logTraceMessage("Permission restore step prior to invocation of OUI in clone mode failed.");
        }
        else if (updatedPermFile != null && updatedPermFile.exists())
        {
          CloneLogger.logTraceMessage("Deleting updated permission file "+updatedPermFile);
          updatedPermFile.delete();
        }
      }
      catch (Exception e)
      {
        CloneLogger.logTraceMessage("Exception occurred while restoring permission of Oracle home prior to invocation of OUI in clone mode and error message is :"+e.getMessage());
        // An exception counts as failure, so the caller returns -1 before OUI runs.
        setPer_checkFiles_status = false;
      }
      
      return setPer_checkFiles_status;
    }
    
    return true;
  }
  
  /**
   * Runs the OUI clone once. If that fails and the helper allows reruns, it retries up to
   * getRetry_counter more times, sleeping for a fresh delay from the helper before each attempt.
   */
  private boolean doOUIConfigRecursively(String oracleHomeLoc, String s_invPtrLoc) throws Exception
  {
    boolean status = doOUIConfigAndValidateInventory(oracleHomeLoc, s_invPtrLoc);
    
    if(status)
    {
      CloneLogger.logTraceMessage("Execution of OUI in clone mode is successful in first attempt for Oracle home "+ oracleHomeLoc);
      return true;
    }
    else
    {
      if (!status)
      {
        CloneLogger.logTraceMessage("Execution of OUI in clone mode is unsuccessful in first attempt for Oracle home "+ oracleHomeLoc);
        if (!OracleHomeApplyCloneHelper.willRerun())
        {
          CloneLogger.logFinestMessage("As specific system property is not set, re-execution of OUI in clone mode will not be performed for this Oracle ho me "+oracleHomeLoc);
          return false;
        }
      }      
      
     
      // For example, a retry counter of 3 allows up to four attempts in total. A counter of 0
      // skips the loop, leaves status false and logs CLONE-21176.
      long delay = OracleHomeApplyCloneHelper.getDelay();
      int retry_counter = OracleHomeApplyCloneHelper.getRetry_counter();

      CloneLogger.logFinestMessage("For OUI operations, delay time(random) =" + delay + " milli seconds and maximum number of retries will be =" + retry_counter);
      for (int idx = 1; idx <= retry_counter; idx++)
      {
        delay = OracleHomeApplyCloneHelper.getDelay();//get new value during each iteration.
        CloneLogger.logInfo("CLONE-21174-INFO", new Object[] {oracleHomeLoc, delay});
        CloneLogger.logTraceMessage("Thread will sleep for " + delay + " milli seconds before executing OUI in clone mode for Oracle home "+oracleHomeLoc+" where re-attempt number ="+idx);
        // Sleeping blocks the calling thread; an interrupt surfaces as InterruptedException
        // through the throws clause.
        Thread.sleep(delay);
        CloneLogger.logInfo("CLONE-21175-INFO", new Object[] {oracleHomeLoc, idx});
        CloneLogger.logTraceMessage("Executing OUI in clone mode for Ora cle home "+oracleHomeLoc+" where re-attempt number ="+idx);
        
        status = doOUIConfigAndValidateInventory(oracleHomeLoc, s_invPtrLoc);

        CloneLogger.logTraceMessage("Status of execution of OUI in clone mode for Oracle home "+ oracleHomeLoc + " with re-attempt number (" + idx +") is : "+ status);
        if (status)
        {
          return status;
        }
      }
      if (!status)
      {
        CloneLogger.logInfo("CLONE-21176-INFO", new Object[] {oracleHomeLoc, retry_counter});
      }
      return status;
    }
    
  }
  
  
  /**
   * Success needs both a zero status from doOUIConfig and the home being found in the inventory
   * named by the pointer file.
   */
  private boolean doOUIConfigAndValidateInventory(String unarchiveLoc, String s_invPtrLoc) throws Exception
  {
    int doOUIConfig_status = doOUIConfig(unarchiveLoc);
    if(0 != doOUIConfig_status)
    {
      return false;
    }
    
    boolean inventoryValidationStatus = new OracleHomeApplyCloneHelper().doInventoryValidationAfterConfiguration(unarchiveLoc, s_invPtrLoc);
    if(!inventoryValidationStatus){
      CloneLogger.logTraceMessage("Oracle home is not registered with inventory.");
      return false;
    }
    
    return true;
  }
  
  /**
   * Points the Java library path at the OUI libraries of the home the OUI jar came from, for the
   * duration of configuration. The finally block restores it even when configuration throws.
   */
  private int doOUIConfig(String unarchiveLoc) throws Exception
  {
    JavaUtilForCloning javaUtilForCloning = new JavaUtilForCloning();
    try
    {
      boolean java_lib_set_status = false;
      java_lib_set_status = javaUtilForCloning.updateJavaLibraryPathWithOuiLib(CommandLineParam.getOhFromWhereOUIJarIsLoaded());
      if (!java_lib_set_status)
      {
        CloneLogger.logTraceMessage("Unable to update java library path, returning.");
        return -1;
      }
      boolean runConf_status = configureOracleHome(unarchiveLoc);

      if(runConf_status)
      {
        return 0;
      }
      else
      {
        CloneLogger.logTraceMessage("Configuration of Oracle home is not successful.");
        return -1;
      }
    }
    finally
    {
      javaUtilForCloning.restoreJavaLibraryPath();
    }
  }

  /**
   * Checks for <home>/oracleRoot.sh and, only if it exists, logs the message asking the user to
   * run it.
   */
  private void show_msg_run_oracleRoot(String ohloc)
  {
    if (FileUtil.isPathExist(ohloc+"/oracleRoot.sh", false))
    {
      CloneLogger.logInfo("CLONE-21024-INFO", new Object[] {ohloc});
    }
  }

  /*
   * Configures the Oracle home by invoking OUI in clone mode, temporarily switching java.home
   * to the Oracle home's internal java home when the source used one.
   */
  private boolean configureOracleHome(String oracleHomeLocation) throws IOException, NextGenOUIException
  {
    // The original java.home is saved so it can be restored in the finally block once OUI
    // finishes.
    String java_home_system_orig = System.getProperty("java.home");
    String java_home_new = null;
    try
    {
      CloneLogger.logTraceMessage("Checking whether source Oracle home was configured using internal or external java home ...");
      // A non-null result means the source used a Java inside its own home. An IOException leaves
      // it null, and the current java.home is used.
      java_home_new =  calculateNewJavaHome(oracleHomeLocation);

      if (StringUtil.isNotEmpty(java_home_new))
      {
        CloneLogger.logTraceMessage("Source Oracle home was configured using internal java home.");
        CloneLogger.logTraceMessage("Target Oracle home will be configured using internal java home "+ java_home_new +" . For this system property java.home need to be set.");
      }
      else
      {
        CloneLogger.logTraceMessage("Source Oracle home was configured using external java home.");
        CloneLogger.logTraceMessage("Target Oracle home will be configured using java home provided for T2P operation.");
      }

    }
    catch (IOException ioe)
    {
      CloneLogger.logTraceMessage("Unable to calculate new java home. So Oracle home will be configured with java home provided for T2P operation.");
    }
    try
    {
      if (StringUtil.isNotEmpty(java_home_new))
      {
        CloneLogger.logTraceMessage("Setting system property java.home to "+ java_home_new);
        // java.home is switched for the whole process, but only for the span of the OUI run.
        System.setProperty("java.home", java_home_new);
      }
      CloneLogger.logInfo("CLONE-21020-INFO");
      if (StringUtil.isNotEmpty(CommandLineParam.getExtraSessionParamsForOUI()))
      {
        CloneLogger.logTraceMessage("Additional parameters for OUI from user ="+ CommandLineParam.getExtraSessionParamsForOUI());
      }
      else
      {
        CloneLogger.logTraceMessage("No additional parameters for OUI have been provided by user.");
      }

      OracleHomeApplyClonerInfo ohacInfo = (OracleHomeApplyClonerInfo)this.getClonerInfo();
      String oracleHomeNameFinal = calculateOracleHomeName(oracleHomeLocation);

      String oraInventory = null;
      String oraInventory_log = "";
      // A custom inventory location is derived from the pointer file only on Unix. Elsewhere it
      // stays null and is not set on the config.
      if (CloningConstants.isUnix)
      {
        oraInventory = OraInventoryQueryManager.getUnixInventoryFromInvPtrLoc(ohacInfo.getInvPtrLoc());
        oraInventory_log = oraInventory + File.separator + "logs";
      }
      // OUI scratch directory under the temp location, created if missing.
      String work_dir = CloningConstants.TEMP_LOCATION + File.separator + "OUI_WORK_DIR_DURING_CLONING";
      new File(work_dir).mkdirs();
      CloneLogger.logTraceMessage("Work directory during OUI executed in clone mode is "+work_dir);
      if (StringUtil.isNotEmpty(oraInventory_log))
      {
        CloneLogger.logTraceMessage("OUI clone action log file will be under "+ oraInventory_log);
      }

      OUIConfig ouiConfig = buildOUIConfigObject(oracleHomeLocation, oracleHomeNameFinal, oraInventory, work_dir, CommandLineParam.getExtraSessionParamsForOUI());
      
      boolean runConf_status = executeNextGenOUIClone(ouiConfig);

      if (!runConf_status)
      {
        CloneLogger.logTraceMessage("Configuration step for Oracle home failed, remaining operations will not be executed.");
        return runConf_status;
      }
      else
      {
        CloneLogger.logInfo("CLONE-21021-INFO");
      }
    }
    finally
    {
      // Restores java.home only if this call changed it. An empty original value is cleared rather
      // than set back.
      if (StringUtil.isNotEmpty(java_home_new))
      {
        if (StringUtil.isNotEmpty(java_home_system_orig))
        {
          CloneLogger.logTraceMessage("Resetting system java.home property to "+ java_home_system_orig);
          System.setProperty("java.home", java_home_system_orig);
        }
        else
        {
          CloneLogger.logTraceMessage("Clearing system java.home property.");
          System.clearProperty("java.home");
        }
      }
    }
    
    return true;
  }

  /**
   * Picks the name in order: the user or session name; otherwise the source ORAHOMENAME if it
   * passes the pattern check and is not in the inventory map; otherwise a generated name.
   */
  private String calculateOracleHomeName(String oracleHomeLocation)
  {
    String oracleHomeNameFinal = "";
    if (StringUtil.isEmpty(this.oracleHomeNameFromUser))
    {
      CloneLogger.logTraceMessage("Oracle home name is not provided by user. Generating Oracle home name.");
      
      // Reads the source home properties carried in the clone folder. Null, or a missing
      // ORAHOMENAME key, leads straight to generation.
      Properties props = this.getSrcOracleHomeInfo(oracleHomeLocation);
      String ohNameAtSrc = null;
      if (props != null && props.containsKey("ORAHOMENAME"))
      {
        ohNameAtSrc = props.getProperty("ORAHOMENAME");
        CloneLogger.logTraceMessage("Oracle home name in src env was = " +ohNameAtSrc);
      }
      if (StringUtil.isNotEmpty(ohNameAtSrc))
      {
        CloneLogger.logTraceMessage("Checking whether source Oracle home name \"" + ohNameAtSrc + "\" can be used or not ...");
        //check using space and windows special character, if invalid name generate and use oracle home name
        if (CloningSupportedCharValidation.validateOracleHomeNameCharSequenceUsingPattern(ohNameAtSrc))
        {
          String ohLocIfRegisteredForOHName = OraInventoryQueryManager.getOracleHomeForOracleHomeNameFromMap(allOH_loc_vs_Name_bf_configure, ohNameAtSrc);
          if (StringUtil.isEmpty(ohLocIfRegisteredForOHName))
          {
            oracleHomeNameFinal = ohNameAtSrc;
            CloneLogger.logTraceMessage("Source Oracle home name \"" + ohNameAtSrc + "\" can be used.");
          }
          else
          {
            CloneLogger.logTraceMessage("Source Oracle home name \"" + ohNameAtSrc + "\" can not be used as it is already registered in the inventory.");
          }
        }
        else
        {
          CloneLogger.logTraceMessage("Source Oracle home name \"" + ohNameAtSrc + "\" can not be used as it does not have valid  pattern [A-Za-z0-9]{1,1}[\\w_]{1,127}");
        }
      }
      
      if (StringUtil.isEmpty(oracleHomeNameFinal))
      {
        CloneLogger.logTraceMessage("Generating Oracle home name ...");
        // Generation is given the inventory map captured before configuration.
        oracleHomeNameFinal = new OracleHomeApplyCloneHelper().getExpectedOracleHomeName(this.allOH_loc_vs_Name_bf_configure);
      }
      CloneLogger.logTraceMessage("Finally, Oracle home name that will be used for configuration :"+ oracleHomeNameFinal);
    }
    else
    {
      oracleHomeNameFinal = this.oracleHomeNameFromUser;
    }
    return oracleHomeNameFinal;
  }
  
  /**
   * Loads clone/OracleHomeInfoForCloning.properties from the home and returns null if the file is
   * absent. A load error returns whatever was read before it, possibly nothing.
   */
  private Properties getSrcOracleHomeInfo(String homeLocation)
  {
    String clone_folder_path = homeLocation+ fs +"clone";
    String srcOHInfo = clone_folder_path + fs +"OracleHomeInfoForCloning.properties";
    
    BufferedInputStream bis = null;
    FileInputStream fis = null;
    if (!new File(srcOHInfo).exists())
    {
      return null;
    }
    Properties properties = new Properties();
    try
    {
      fis = new FileInputStream(new File(srcOHInfo));
      bis = new BufferedInputStream(fis);
      properties.load(bis);
    }
    catch (Exception e)
    {
      e.getMessage();//need to do nothing.
    }
    finally
    {
      FileUtil.close(bis, true);
      FileUtil.close(fis, true);
    }
    // After reading, the properties file path is handed to FileUtil.deleteDir.
    FileUtil.deleteDir(srcOHInfo);
    if (properties != null )
    {
      return properties;
    }
    

    return null;
  }

  /**
   * Builds the OUI clone config from the computed home, name, optional inventory and scratch path,
   * then filters the extra params. INSTALL_TYPE, ORAHOME, ORAHOMENAME, CUSTOM_INVENTORY_LOC and
   * WORK_DIR are ignored, and only ORACLE_BASE changes the config.
   */
  private OUIConfig buildOUIConfigObject(String oracleHome, String oracleHomeName, String oraInventory, String work_dir, String additionalOUIParam) throws NextGenOUIException
  {
    OUIConfig ouiConfig = OUIConfigFactoryImpl.getInstance().getOUIConfig();
    ouiConfig.setOracleHome(oracleHome);
    ouiConfig.setOracleHomeName(oracleHomeName);
    if (StringUtil.isNotEmpty(oraInventory))
    {
      ouiConfig.setCustomInventoryLocation(oraInventory);
    }

    ouiConfig.setScratchPath(work_dir);

    if (StringUtil.isNotEmpty(additionalOUIParam))
    {
      // Example: ORACLE_BASE=/u01/base,WORK_DIR=/tmp/w,OUI_DEBUG sets the base and skips WORK_DIR.
      // OUI_DEBUG is logged as badly formatted because it has no = sign.
      String[] arr = additionalOUIParam.split(",");
      if (arr != null && arr.length > 0)
      {
        for (String str : arr)
        {
          // split drops trailing empty strings, so KEY= yields one part and is reported as bad
          // format. =v yields an empty key and is reported as empty. a=b=c yields three parts and
          // is bad format.
          String[] arr_key_value = str.split("=");

          if (arr_key_value != null && arr_key_value.length == 2)
          {

            String key = arr_key_value[0];
            String value = arr_key_value[1];
            // validate key and value pair
            if (!StringUtil.isNotEmpty(key) || !StringUtil.isNotEmpty(value))
            {
              CloneLogger.logTraceMessage("OUI additional param "+str+" is invalid because either key or value is empty.");
              continue;
            }
            if (key.equals("INSTALL_TYPE") || key.equals("ORAHOME") || key.equals("ORAHOMENAME") || key.equals("CUSTOM_INVENTORY_LOC") || key.equals("WORK_DIR"))
            {
              continue;
            }
            if (key.equals("ORACLE_BASE"))
            {
              ouiConfig.setOracleBase(value);
            }
            if (key.equals("OUI_DEBUG"))
            {
              //no api is available.
            }

            if (key.equals("OUI_LOG_LEVEL"))
            {
              //no api is available.
            }
          }
          else
          {
            CloneLogger.logTraceMessage("OUI additional param "+str+" is invalid because it is not in proper format like key and value separated by = sign." );
            continue;
          }
        }
      }
    }
    CloneLogger.logTraceMessage("Created OUI config object with following parameters : \n"
      + "\n OracleHome              : " + ouiConfig.getOracleHome()
      + "\n OracleHomeName          : " + ouiConfig.getOracleHomeName()
      + "\n CustomInventoryLocation : " + ouiConfig.getCustomInventoryLocation()
      + "\n ScratchPath             : " + ouiConfig.getScratchPath()
      + "\n OracleBase              : " + ouiConfig.getOracleBase());
    return ouiConfig;
  }

  /**
   * Redirects System out and err into the clone log for the OUI run and undoes this in finally;
   * any exception becomes false. CLONE-20232 is logged only when no rerun is configured, so
   * attempts that will be retried leave only trace output.
   */
  private boolean executeNextGenOUIClone(OUIConfig ouiConfig)
  {
    boolean status = false;
    new CloneLogger();
    try
    {
      CloneLogger.logTraceMessage("Output from oui operation in clone mode ...");
      CloneLogger.setSystemOutErrToCloneLogger();
      // Set for the whole process before the NextGenOUI instance is obtained.
      System.setProperty("oracle.installer.nlsEnabled", "true");
      NextGenOUI nextGenOUI = NextGenOUIFactory.getNextGenOUI();
      status = nextGenOUI.doClone(ouiConfig);
      CloneLogger.logTraceMessage("Status after oui execution in clone mode ="+ status);
      if(!status )
      {
        if (!OracleHomeApplyCloneHelper.willRerun())
        {
           CloneLogger.logErrorCauseAction("CLONE-20232");
        }
      }
    }
    catch (Exception e)
    {
      status = false;
      // With reruns enabled, only the exception message is traced and the stack trace is not
      // printed.
      if (!OracleHomeApplyCloneHelper.willRerun())
      {
        CloneLogger.logErrorCauseAction("CLONE-20232");
        CloneLogger.printStackTraceAndLocalMsg(e);
      }
      else
      {
        CloneLogger.logTraceMessage("Exception occurred while configuring Oracle Home and error message "+e.getMessage());
      }
    }
    finally
    {
      CloneLogger.unSetSystemOutErrToCloneLogger();

    }
    CloneLogger.logTraceMessage("End of output from oui operation in clone mode.");
    return status;
  }
  
  /**
   * Returns true at once on Windows. Any exception, including failure to create the summary file,
   * yields false.
   */
  private boolean permissionValidation(String oracleHome, String src_permissionFilePath)
  {
    if(CloningConstants.isWindows)
    {
      return true;
    }
    
    CloneLogger.logTraceMessage("Performing permission validation for Oracle home "+oracleHome+" where reference permission file is "+src_permissionFilePath );
    try
    {
      // The mismatch summary is written in the cloning log directory. It is deleted only when
      // validation passes, so a failure leaves it for inspection.
      File permissionMismatchStatisticFile = File.createTempFile(FILE_PERM_MISMATCH_SUMMARY_NAME, ".txt", new File(CloneLogger.getCloningLogDir()));

      long l1_time_start = System.currentTimeMillis();
      boolean status_permission_validation = new OracleHomeApplyCloneHelper().validateFilePermissionInOH(oracleHome, src_permissionFilePath, permissionMismatchStatisticFile);

      long l2_time_end = System.currentTimeMillis();
      CloneLogger.logTraceMessage("Time taken to perform  permission validation is " +(l2_time_end - l1_time_start) + " milli seconds.");
      if (!status_permission_validation)
      {
        return false;
      }

      // delete the temp file which was logging permission mismatch of files
      // beteween source and current Oracle home.
      FileUtil.deleteFile(permissionMismatchStatisticFile, true);
    }
    catch (Exception e)
    {
      return false;
    }
    return true;
  }
  
  /**
   * Returns a java home inside the target home only when the source JAVA_HOME lay under the source
   * install location. The path remaining below that location is resolved against the target home
   * and returned only if that directory exists; otherwise null is returned.
   */
  private String calculateNewJavaHome(String oracleHome) throws IOException
  {
    String javaHome_src = MWHomeUtil.getJavaHome(oracleHome);
    String oracleHome_install_loc_src = OracleHomeUtil.getHomeLocFromRegistry(oracleHome);
    CloneLogger.logTraceMessage("In source env,  JAVA_HOME was "+ javaHome_src +" and Oracle home install location was :"+ oracleHome_install_loc_src);
    // If either value is missing, null is returned and configuration keeps the current java.home.
    if (StringUtil.isAnyStringInvalid(javaHome_src, oracleHome_install_loc_src))
    {
      CloneLogger.logTraceMessage("Unable to find out either JAVA_HOME or Oracle home install location of source env.");
      return null;
    }
    
    // A JAVA_HOME outside the source install location means the Java came from outside the home,
    // so there is nothing to map into the target.
    if (!FileUtil.isPathStartWith(javaHome_src, oracleHome_install_loc_src))
    {
      CloneLogger.logTraceMessage("In source env, JAVA_HOME was outside of Oracle home.");
      return null;
    }
    
    CloneLogger.logTraceMessage("In source env, JAVA_HOME was within same Oracle home. Calculating new value for JAVA_HOME property.");
    String remaningPath = FileUtil.getRemainingPath(new File(javaHome_src), new File(oracleHome_install_loc_src));
    String java_home_new = "";
    if (StringUtil.isNotEmpty(remaningPath))
    {
      java_home_new = new File(oracleHome, remaningPath).getPath();
    }
    CloneLogger.logTraceMessage("New java home will be "+java_home_new);
    // A computed path that does not exist yields null, so OUI falls back to the Java running this
    // process.
    if (!new File(java_home_new).exists())
    {
      CloneLogger.logTraceMessage("New java home "+java_home_new+" did not exist.");
      return null;
    }

    
    
    return java_home_new;
  }
  
  /**
   * Copies srcPermFile to newPermFile line by line, dropping entries already at the default
   * permission. Lines ending in /' are treated as directories and compared with the directory
   * default; all other lines are compared with the file default. Returns without writing anything
   * if either default is empty.
   */
  private void createUpdatedPermissionFileByRemovingDefaultPermission(File srcPermFile, File newPermFile, String dir_perm_default, String file_perm_default)
  {
    if (StringUtil.isEmpty(dir_perm_default) || StringUtil.isEmpty(file_perm_default))
    {
      return;
    }
    
    // The surrounding spaces keep the match to a whole field. For example, with a default
    // directory permission of 755, a line ending in /' that contains ' 755 ' is dropped, while
    // 7550 inside a path does not match.
    String dir_perm_default_surround_by_space = " " + dir_perm_default + " ";
    String file_perm_default_surround_by_space = " " +file_perm_default+ " ";
    String dir_perm_end_with = "/'";
    
    CloneLogger.logTraceMessage("Creating updated permission file ... ");
    
    BufferedReader br_src = null;
    PrintWriter printWriter = null;
    int num_of_lines = 0;
    int num_of_dirs = 0;
    int num_of_files = 0;
    try
    {
      // FileWriter creates or truncates newPermFile, so the caller's size test sees only what this
      // run wrote.
      printWriter = new PrintWriter(new FileWriter(newPermFile));
      br_src = new BufferedReader(new InputStreamReader(new FileInputStream(srcPermFile)));
      String entry = null;
      while ((entry = br_src.readLine()) != null)
      {
        if (entry.endsWith(dir_perm_end_with))
        {
          if (entry.contains(dir_perm_default_surround_by_space))
          {
            num_of_dirs++;
            continue;
          }
        }
        else
        {
          if (entry.contains(file_perm_default_surround_by_space))
          {
            num_of_files++;
            continue;
          }
        }
        printWriter.write(entry);
        printWriter.write("\n");
        num_of_lines++;
      }
    }
    catch (Exception e)
    {
      
    }
    finally
    {
      if (printWriter != null)
      {
        // Closing the writer flushes its buffer, so the caller's length check sees every line
        // written.
        printWriter.close();
      }
      if (br_src != null)
      {
        try
        {
          br_src.close();
        }
        catch (Exception e)
        {
          
        }
      }
    }
    
    // The three counts are logged only for tracing; kept lines plus dropped directories and files
    // add up to the lines read.
    CloneLogger.logTraceMessage("Number of directories with correct permission : "+ num_of_dirs);
    CloneLogger.logTraceMessage("Number of files with correct permission : "+ num_of_files);
    CloneLogger.logTraceMessage("Number of lines written to updated permission file : "+ num_of_lines);
    
  }

}
