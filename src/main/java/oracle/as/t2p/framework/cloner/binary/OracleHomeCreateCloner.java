/*
 * Packs an Oracle home into a clone archive. doClone first looks the home up in the inventory and
 * keeps its name. It then refuses to run if clone metadata files are already inside the home. Next
 * it writes the OUI engine pieces under "ouienginebinary", then the whole home under
 * "oraclehomes/<sourceIdActual>". Last it adds a small properties file holding the inventory name.
 * The field oracleHomeName is the state these steps share, so the inventory lookup must run before
 * the info file is built.
 */
package oracle.as.t2p.framework.cloner.binary;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.framework.cloner.CreateCloner;
import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.framework.cloner.binary.query.OraInventoryQueryManager;
import oracle.as.t2p.framework.cloner.binary.util.JarUtilArchiveForOracleHome;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.constants.JarConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.OracleHomeUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.util.FileListUtil;
import oracle.as.t2p.sdk.util.FileUtil;

//////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Cloner that archives the binaries of an Oracle home.
 */
public class OracleHomeCreateCloner extends CreateCloner
{

   

    /**
     * Filled by isOracleHomeRegisteredWithInventory and read by createAndIncludeOhInfoFile. It
     * stays null when the inventory lists no homes, and is empty or null when this home is not
     * among them; in both cases no info file is written.
     */
    private String oracleHomeName = null;

    /**
     * Constructor.
     *
     * @param aOracleHomeCreateClonerInfo the given OracleHomeCreateClonerInfo
     */
    public OracleHomeCreateCloner(OracleHomeCreateClonerInfo aOracleHomeCreateClonerInfo)
    {
        super(aOracleHomeCreateClonerInfo);
    }

    /**
     * Returns false at once when the oui/mw folder is missing under the given home, so FileUtil is
     * only asked about prerequisite.properties when that folder exists.
     */
    public boolean isSystemPrerequsiteFilesPresentInOH(String oracleHomeLocation){
    	CloneLogger.logTraceMessage("Checking whether system prerequisite files are present in the Oracle home or not.");
    	String oui_mw_folder=oracleHomeLocation+fs+"oui"+fs+"mw";
    	if(!new File(oui_mw_folder).exists()){
            CloneLogger.logTraceMessage("No system prerequisite files exist as directory " +oui_mw_folder+" does not exist.");
            return false;
        }
        
        boolean isPrereqPropFilePresent=FileUtil.isFileExistUnderDir(new File(oui_mw_folder), "prerequisite.properties");
        CloneLogger.logTraceMessage("Is prerequisite.properties file present under "+oui_mw_folder+" ?: "+isPrereqPropFilePresent);
        
        return isPrereqPropFilePresent;
    }
    
    /**
     * Only homeType "ORACLEHOME", in any case, fills the ids. For example, homePath /u01/oh1 with
     * session id 42 gives srcid_uv "oraclehome@oh1" and srcid_actual
     * "ORACLEHOME_NEXTGEN_42-oraclehome@oh1". Any other type stores two empty strings. The actual
     * id becomes a folder name in the archive, built in addOracleHomeBinariesToJarStream.
     */
    public void setSrcid_uv_act_in_ccInfo(String homePath, String homeType) throws Exception{
    	//This method is used to set the sourceId and sourceId_UV value in the session info object. 
    	
        String lastFolderName = new File(homePath).getName();
        String srcid_uv="";
        String srcid_actual="";
        
       if(homeType.equalsIgnoreCase("ORACLEHOME")){
    	   srcid_uv="oraclehome@"+lastFolderName;
            CloneLogger.logTrace("CLONE-22172-TRC",new Object[]{homePath});

            srcid_actual=homeType+"_"+
                 		"NEXTGEN"+"_"+
                 		this.getClonerInfo().getSessionId()+
                 		"-"+srcid_uv;
        }

        // The ids go into the CreateClonerInfo held by this cloner. No cloner info means nothing
        // is stored.
        if(this.getClonerInfo()!=null){
        	CreateClonerInfo ccInfo=(CreateClonerInfo)this.getClonerInfo();
        	ccInfo.setSourceIdActual(srcid_actual);
        	ccInfo.setSourceIdUV(srcid_uv);
        }
    }
    
    /**
     * Adds one check to the parent's checks: a source location that FileUtil reports as an empty
     * directory fails validation. Cloner info of any other type passes once the parent check
     * passes.
     */
    @Override
   protected boolean validateClonerInfoParam() throws Exception{
       
        if(!super.validateClonerInfoParam()){
            return false;
        }
           
        OracleHomeCreateClonerInfo ohccif=null;
        if(this.getClonerInfo() instanceof OracleHomeCreateClonerInfo){
            //valid instance, typecast
            ohccif=(OracleHomeCreateClonerInfo)this.getClonerInfo();
            
            String srcLoc=ohccif.getSrcLocation();
            if(FileUtil.isDirEmpty(srcLoc,true)){
            	return false;
            }
        }
        return true;
   }

    /**
     * This method writes the Oracle home binaries to the archive stream.
     */
    @Override
    public int doClone() throws Exception
    {
        // The steps run in a fixed order. The inventory lookup must come before
        // addOracleHomeBinariesToJarStream, because it fills oracleHomeName for the info file.
        // Returns 0 on success and -1 on failure.
        OracleHomeCreateClonerInfo oracleHomeCreateClonerInfo=(OracleHomeCreateClonerInfo)(OracleHomeCreateClonerInfo)getClonerInfo();
        boolean status;
        
        // The lookup always returns true as written, so this branch does not stop the clone; its
        // use is the side effect on oracleHomeName.
        status = isOracleHomeRegisteredWithInventory(oracleHomeCreateClonerInfo.getSrcLocation());
        if(!status)
        	return -1;
        
        // True here means clone metadata files from an earlier run were found inside the source
        // home, so the clone stops with -1 before anything is written.
        status = isFileExist(oracleHomeCreateClonerInfo.getSrcLocation());
        if(status)
        	return -1;
        
        jarOutputStream.setLevel(0); //Store archive entries without compression.
        
        // The OUI engine pieces are written under "ouienginebinary" before the home's own entries.
        // An exception here is wrapped and passed up, and doClone does not return a status.
        addOUIBinariesToArchive(jarOutputStream, oracleHomeCreateClonerInfo.getSrcLocation());

        status = addOracleHomeBinariesToJarStream(oracleHomeCreateClonerInfo.getSrcLocation(),jarOutputStream, oracleHomeCreateClonerInfo.getExcludePattern());
        if (status)
        {
            return 0;
        }
        
        return -1;
    }

    /**
     * This method returns a comma separated string of patterns that should generally not be included.
     * @return - default exclude pattern string.
     */
    private String getDefaultExCludePatternString()
    {
        // Each pattern is a comma-separated regular expression. The Windows set uses "\\\\" in
        // Java source, which is the regex "\\" and matches one literal backslash. So
        // "\\\\logs\\\\.*\\.log" matches a path part such as \logs\server.log, just as
        // "/logs/.*\\.log" does on Unix.
        if(CloningConstants.isUnix)
       {
          return "/logs/.*\\.log,/logs/.*\\.out,/logs/.*\\.error,/inventory/Scripts/prereq/log/.*," +
                "/inventory/backup/.*,.*\\.ouibak.*,.*py\\.class,/oracle_common/ccr/domainlocation\\.properties,/network/log/cgisock.*";
       }
      else
      {
          return "\\\\logs\\\\.*\\.log,\\\\logs\\\\.*\\.out,\\\\logs\\\\.*\\.error,\\\\inventory\\\\Scripts\\\\prereq\\\\log\\\\.*," +
          "\\\\inventory\\\\backup\\\\.*,.*\\.ouibak.*,.*py\\.class,\\\\oracle_common\\\\ccr\\\\domainlocation\\.properties,\\\\network\\\\log\\\\cgisock.*";
      }

    }

    /**
     *  This method adds Oracle home binaries to the archive.
    * 
    * @param oh_location - Oracle home location
    * @param jout - archive output stream
    * @param s_excludeFilePattern - binary exclusion pattern
    * @return true when the binaries were added.
    * 
    */
   private boolean addOracleHomeBinariesToJarStream(String oh_location,
                                                    JarOutputStream jout,
                                                    String s_excludeFilePattern) throws IOException,
                                                                                       Exception
   {

     //------- CALCULATING PATH PREFIX FOR THE ARCHIVE FILES ----//
     //Get product directories of the Oracle home.
      List<File> prodDirs = OracleHomeUtil.getProductDirsFromOraHome(oh_location);
      //Calculate part of path in archive under which the contents of this Oracle Home should be put.
      CreateClonerInfo createClonerInfo=(CreateClonerInfo)this.getClonerInfo();
      // Entries for this home go under "oraclehomes", fs, the source id, fs. The id is the one
      // stored in the cloner info, such as the value setSrcid_uv_act_in_ccInfo writes, so an empty
      // id gives an empty folder level.
      String archiveEntryPoint = "oraclehomes"+fs+createClonerInfo.getSourceIdActual()+fs;

      CloneLogger.logInfo("CLONE-21016-INFO",new Object[]{oh_location});


      CloneLogger.logTrace("CLONE-22010-TRC",new Object[]{archiveEntryPoint});
      CloneLogger.logTraceMessage("prodDirs for archives = " + prodDirs);


      // Two system properties can change what is left out. The first is added to the exclude list.
      // The second is not merged; it is passed on its own to JarUtilArchiveForOracleHome.
      String s_excludeFilePattern_via_system_prop=System.getProperty("oracle.t2p.copybinary.exclude.pattern");;

      String s_excludeFilePattern_override_via_system_prop=System.getProperty("oracle.t2p.copybinary.exclude.pattern.override");

      String s_excludeFilePattern_default = getDefaultExCludePatternString();

      CloneLogger.logTraceMessage("s_excludeFilePattern_via_system_prop :"+s_excludeFilePattern_via_system_prop);
      CloneLogger.logTraceMessage("s_excludeFilePattern_override_via_system_prop :"+s_excludeFilePattern_override_via_system_prop);
      CloneLogger.logTraceMessage("s_excludeFilePattern_default :"+s_excludeFilePattern_default);


      // The final list is built by adding in front of the defaults. With parameter "a" and system
      // property "b", it becomes "b,a," followed by the defaults. A null or empty value adds
      // nothing.
      String s_excludeFilePattern_final = s_excludeFilePattern_default;

      //Prepend the exclude pattern given as parameter, then the one given through system property
      if(StringUtil.isNotEmpty(s_excludeFilePattern))
      {
          s_excludeFilePattern_final=s_excludeFilePattern+","+s_excludeFilePattern_final;
      }


      if(StringUtil.isNotEmpty(s_excludeFilePattern_via_system_prop))
      {
           s_excludeFilePattern_final = s_excludeFilePattern_via_system_prop+","+s_excludeFilePattern_final;
      }



      CloneLogger.logTraceMessage("Exclude file pattern ="+s_excludeFilePattern_final);


      // A failure while archiving the home is logged with its stack trace and thrown again. The
      // method then ends with the exception, so the info file is never added.
      try
      {
          JarUtilArchiveForOracleHome jarUtilWithReportForOracleHome = new JarUtilArchiveForOracleHome();
          jarUtilWithReportForOracleHome.addOracleHomeToArchive(jout, new File(oh_location), prodDirs, archiveEntryPoint, s_excludeFilePattern_final,s_excludeFilePattern_override_via_system_prop);
      }
      catch(Exception ex)
      {
    	  CloneLogger.logErrorCauseAction("CLONE-20236");
    	  CloneLogger.printStackTraceAndLocalMsg(ex);
    	  throw ex;
      }

      //Creating temp file containing Oracle home name information.
      //If Oracle home does not exist within inventory, it will not create the file and this will not fail the cloning process.
      CloneLogger.logTraceMessage("Creating Oracle home information file and including in archive.");
      // The info file goes into the "clone" subfolder of this home's entry point. That is the
      // folder name isFileExist checks in the source home for OracleHomeInfoForCloning.properties.
      String archiveEntryPoint_cln=archiveEntryPoint+"clone"+fs;
      createAndIncludeOhInfoFile(archiveEntryPoint_cln, jout);
        
        CloneLogger.logInfo("CLONE-21017-INFO",new Object[]{oh_location});
      //always returns true unless anything serious happens

      return true;
   }

   /**
    * This method creates and includes file containing Oracle home information like Oracle home name from inventory
    * to the jar stream.
    * @param archiveEntryPoint - archive entry point.
    * @param jout - jar stream
    */
   private void createAndIncludeOhInfoFile(String archiveEntryPoint, JarOutputStream jout)
   {
      // The name comes from the earlier inventory lookup in doClone. If that lookup did not run,
      // the field is still null and the method returns without writing.
      CloneLogger.logTraceMessage("Oracle home name from central inventory ="+oracleHomeName);

      if(StringUtil.isEmpty(oracleHomeName))
      {
           //No Oracle home name to save.
           return;
      }

      //--------Create temp file with Oracle home information-------//
      File temp = null;
      PrintWriter pw= null;
      try
      {
          //Create temp file in temp folder.
          String tempFilePath = CloningConstants.TEMP_LOCATION + fs + "OracleHomeInfoForCloning.properties";
          temp = new File(tempFilePath);
          // Any failure while creating or writing the file is only logged. The close in finally
          // flushes what was written, and the length check below then decides whether anything is
          // archived.
          pw = new PrintWriter(new FileWriter(temp));

          Properties p = new Properties();
          if(StringUtil.isNotEmpty(oracleHomeName))
          {
              p.put("ORAHOMENAME", oracleHomeName);
          }
          if(!p.isEmpty())
          {
              // Writes one line, ORAHOMENAME=<name>, using Properties escaping. An empty comment
              // is passed in the header.
              p.store(pw,"");
          }
      }
      catch (Exception e)
      {
            CloneLogger.logTraceMessage("Unable to create temp file with Oracle home name information.");
      }
      finally
      {
            if(pw!=null)
            {
                pw.flush();
                pw.close();
            }
      }

      //--------Include temp file in archive-------//
     if(temp!=null && temp.exists() && temp.length()>0)
      {
        // Only a non-empty file is archived, with its parent folder as the base for the entry
        // name. A failure here is only logged, so cloning goes on without the info file.
        try
        {
            JarUtilArchiveForOracleHome jarUtilWithReportForOracleHome=new JarUtilArchiveForOracleHome();
            jarUtilWithReportForOracleHome.archiveSingleFile(temp,temp.getParent(),jout, archiveEntryPoint);
        }
        catch (Exception e)
        {
            CloneLogger.logTraceMessage("Unable to include "+temp+ " file to archive.");
        }
        finally
        {
            // The temp file is removed whether or not archiving worked, so it is not left in the
            // temp location.
            FileUtil.deleteFile(temp, true);
        }
      }
   }

    /**
    * This method looks up the Oracle home in the inventory and records its name.
    * @param oracleHome - Oracle home
    * @return always true.
    * @throws Exception
    */
   private boolean isOracleHomeRegisteredWithInventory(String oracleHome) throws Exception
   {
       // Queries the inventory for this home and then reads two results: the list of home paths
       // and the map from path to name. The home's name is looked up in that map.
       CloneLogger.logInfo("CLONE-21158-INFO");
       OraInventoryQueryManager oraInventoryQueryManager = new OraInventoryQueryManager();
       oraInventoryQueryManager.queryInventory(new File(oracleHome));

       //---------Get associated Oracle homes---------//
       List<String> oracleHomes_list=oraInventoryQueryManager.getAllOHPath();
       Map<String,String> allOH_Path_Name=oraInventoryQueryManager.getAllOH_Path_Name();

       // An empty or missing inventory list is only logged. The method still returns true and
       // oracleHomeName stays null, so no info file is made later.
       if(oracleHomes_list == null || oracleHomes_list.isEmpty())
       {
            CloneLogger.logInfo("CLONE-21162-INFO");
            CloneLogger.logTraceMessage("Unable to find any Oracle home(s) within the inventory.");
            CloneLogger.logTraceMessage("This Oracle home was not registered with the OraInventory. "
            		                     + "Unable to find any Oracle home from the OraInventory.");
            return true;
       }

       CloneLogger.logTraceMessage("All Oracle home location and name entries from the inventory = \n"+allOH_Path_Name);
       // The name is looked up in the map by home path. A home that is not registered leaves the
       // name empty, and the clone still goes on.
       oracleHomeName = OraInventoryQueryManager.getOracleHomeNameForOracleHomeFromMap(allOH_Path_Name,oracleHome);
       if(StringUtil.isEmpty(oracleHomeName))
       {
            CloneLogger.logTraceMessage("The Oracle home is not registered with the central inventory.");
      
       }
       else
       {
            //Oracle home is registered with inventory.
            CloneLogger.logInfo("CLONE-21147-INFO",new Object[]{oracleHome,oracleHomeName});
       }
       return true;
   }

   /**
    * This method adds OUI binaries to the archive of OH cloner
    * @param jarOStream - archive stream
    * @param OracleHome - Oracle home
    * @throws Exception
    */
   private void addOUIBinariesToArchive(JarOutputStream jarOStream, String OracleHome) throws Exception
   {

        // Every step in this block writes under "ouienginebinary". Any failure is wrapped in an
        // exception with message CLONE-21314-INFO and the cause attached, so a partly written set
        // of OUI entries ends the clone.
        try {



            CloneLogger.logTraceMessage("Adding required binaries to archive which will be required for configuration during pasteBinary...");

            String srcDir_oui=new File(OracleHome, "oui").getPath();
            String archiveEntryPoint_oui="ouienginebinary"+fs+"oui"+fs;
            CloneLogger.logTraceMessage("Adding oui binaries to archive from "+srcDir_oui+"   with archive entry point "+archiveEntryPoint_oui+" ...");

            CloneLogger.logTraceMessage("Including oui binaries to archive from "+srcDir_oui);
            new JarUtil().addDirToJar(jarOStream,srcDir_oui,archiveEntryPoint_oui);


            //Also adding the bali jewt directory of the Oracle home.
            String bali_jewt_dir_rel_path = JarConstants.getBALI_JEWST_DIR_REL_PATH(OracleHome);
            // The bali jewt folder keeps its relative path inside "ouienginebinary", so unpacking
            // gives the same layout as the source home.
            String srcDir_bali_jewt=new File(OracleHome, bali_jewt_dir_rel_path).getPath();
            String archiveEntryPoint_bali_jewt="ouienginebinary"+fs+bali_jewt_dir_rel_path+fs;
            CloneLogger.logTraceMessage("Including bali jewt binaries to archive from "+srcDir_bali_jewt+" with archive entry point "+archiveEntryPoint_bali_jewt+" ...");
            new JarUtil().addDirToJar(jarOStream,srcDir_bali_jewt,archiveEntryPoint_bali_jewt);


            //For adding required jars, we need to get the list of jars under oracle_common/modules folder
            List<String> file_list_oracle_common_module = new FileListUtil().getListOfPathsFromDir(new File(OracleHome,JarConstants.COMMONHOME_MODULES_DIR_NAME),".jar",false,true);
            String share_jar_path = new File(OracleHome, JarConstants.SHARE_JAR_REL_PATH).getPath();
            String ohj_jar_path = new File(OracleHome, JarConstants.OHJ_JAR_REL_PATH).getPath();
            String help_share_jar_path = new File(OracleHome, JarConstants.HELP_SHARE_JAR_REL_PATH).getPath();

            String share_jar_path_2 = new File(OracleHome, JarConstants.SHARE_JAR_REL_PATH_2).getPath();
            String ohj_jar_path_2 = new File(OracleHome, JarConstants.OHJ_JAR_REL_PATH_2).getPath();
            String help_share_jar_path_2 = new File(OracleHome, JarConstants.HELP_SHARE_JAR_REL_PATH_2).getPath();
            String oracle_ice_jar_path_2 = new File (OracleHome, JarConstants.ORACLE_ICE_JAR_REL_PATH_2).getPath();

            List<String> jar_list = new ArrayList<String>();
            jar_list.addAll(file_list_oracle_common_module);

            // modules dir path (share-jar-path, ohj-jar-path, help-share-jar-path) is added when present.
            addJarsToListIfExist(jar_list, share_jar_path, ohj_jar_path, help_share_jar_path);

            //(share-jar-path-2 , ohj-jar-path-2, help-share-jar-path-2 , oracle.ice.jar) is added when present.
            addJarsToListIfExist(jar_list, share_jar_path_2, ohj_jar_path_2, help_share_jar_path_2
                    ,oracle_ice_jar_path_2);


            String archiveEntryPoint = "ouienginebinary"+fs;
            CloneLogger.logTraceMessage("Adding following jars "+jar_list+" to the archive with archive entry point "+archiveEntryPoint+" ...");
            // Each jar is stored under "ouienginebinary" by its path relative to the home, keeping
            // the home's folder layout.
            new JarUtil().addListOfFilesAfterParentDirToJar(jarOStream, OracleHome, jar_list, archiveEntryPoint);
            
            //Add ojdl jar as well in archive.
            String ojdl_jar_rel_path=JarConstants.getOJDL_JAR_REL_PATH(OracleHome);
            // For ojdl, the whole parent folder of the jar is archived, not just the jar. For
            // example, a relative path a/b/ojdl.jar gives source folder <home>/a/b and entry point
            // "ouienginebinary", fs, "a/b", fs. An empty relative path skips the step.
            if(StringUtil.isNotEmpty(ojdl_jar_rel_path))
            {
                   String srcDir_odl=new File(OracleHome, ojdl_jar_rel_path).getParent();
                   String odl_dir_rel_path=FileUtil.getRemainingPath(new File(srcDir_odl), new File(OracleHome));
                   if(StringUtil.isNotEmpty(odl_dir_rel_path))
                   {
                            String archiveEntryPoint_odl= "ouienginebinary"+fs+odl_dir_rel_path+fs;
                            CloneLogger.logTraceMessage("Including odl binaries to archive from "+srcDir_odl+" with archive entry point "+archiveEntryPoint_odl+" ...");
                            new JarUtil().addDirToJar(jarOStream,srcDir_odl,archiveEntryPoint_odl);
                   }
            }

            // Works the same way as the ojdl step: the folder holding the dms jar is archived
            // under its path relative to the home, and an empty path skips it.
            String dms_jar_rel_path = JarConstants.getDMS_JAR_REL_PATH(OracleHome);
            if(StringUtil.isNotEmpty(dms_jar_rel_path))
            {
                 String srcDir_dms = new File(OracleHome, dms_jar_rel_path).getParent();
                 String dms_dir_rel_path = FileUtil.getRemainingPath(new File(srcDir_dms), new File(OracleHome));
                 if(StringUtil.isNotEmpty(dms_dir_rel_path))
                 {
                     String archiveEntryPoint_dms = "ouienginebinary"+fs+ dms_dir_rel_path + fs;
                     CloneLogger.logTraceMessage("Including dms binaries to archive from " + srcDir_dms + " with archive entry point " + archiveEntryPoint_dms + " ...");
                     new JarUtil().addDirToJar(jarOStream, srcDir_dms, archiveEntryPoint_dms);
                }
            }
            
            CloneLogger.logTraceMessage("Added all required binaries to archive which will be required for configuration during pasteBinary.");

        }
        catch (Exception e) {
        	throw new Exception(ResourceUtil.getMessage("CLONE-21314-INFO"), e);
        }
    }

    /**
     * Adds each path that is not null and names an existing file, in the order given. Missing
     * paths are only logged at finest level. Paths already in the list are not checked for, so the
     * same jar can be added twice.
     */
    private void addJarsToListIfExist(List<String> jarList, String...jars) {
        if(jars==null || jarList==null)
            return ;

        for(String jarPath:jars) {
            if(jarPath==null || !new File(jarPath).exists()) {
                CloneLogger.logFinestMessage("Jar file "+jarPath+" does not exist.");
            } else {
            	CloneLogger.logFinestMessage("Adding jar file "+jarPath+" to jar list.");
                jarList.add(jarPath);
            }
        }
    }

    /**
     * Returns true when clone metadata files from an earlier run sit in the home's "clone" folder,
     * and doClone then stops. The two files checked on all platforms are logged together with
     * CLONE-20209.
     */
    private boolean isFileExist(String homeLocation) {
    	String clone_folder_path = homeLocation + fs + "clone";
    	String permissionFilePath = clone_folder_path + fs + "CloningService_OH_EachFile_Permission";
    	String allFilesInfo = clone_folder_path + fs + "CloningService_OH_All_File_Path";
    	String simlinkfileInfo = clone_folder_path + fs + "CloningService_OH_All_Symlink_file";
    	String srcOHNameFileInfo = clone_folder_path + fs + "OracleHomeInfoForCloning.properties";
    	
    	Boolean status = false;
    	
    	if(new File(allFilesInfo).exists() || new File(srcOHNameFileInfo).exists()) {
    		CloneLogger.logErrorCauseAction("CLONE-20209",null,new Object[] {allFilesInfo+" , "+srcOHNameFileInfo},null); 
    		status = true;
    	}
    	
    	// The permission file and the symlink file are checked only on Unix. They get their own
    	// CLONE-20209 log, so both pairs can be reported in one call.
    	if(CloningConstants.isUnix) {
    		if(new File(permissionFilePath).exists() || new File(simlinkfileInfo).exists()) { 
    			CloneLogger.logErrorCauseAction("CLONE-20209",null,new Object[] {permissionFilePath+" , "+simlinkfileInfo},null);
    			status = true;
    		}
    	}
    	
    	return status;
    }
        
}
