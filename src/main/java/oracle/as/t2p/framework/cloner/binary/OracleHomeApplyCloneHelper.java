/*
 * Carries out the apply side of cloning an Oracle home. It unpacks the home from an archive,
 * restores recorded file permissions, runs optional system prerequisites, and then checks the
 * result against listings kept in the home's clone folder: all file paths, symlinks and unreadable
 * files. Several checks share one approach: each listing entry that starts with the ORACLE_HOME
 * placeholder is rewritten against the real home path, and the resulting path is tested on disk.
 * Permission work compares a reference permission script with one captured from the configured
 * home, keyed by quoted path, and runs only the chmod lines that differ. Loading the OUI and
 * engine jars records their home in CommandLineParam, and the prerequisite step reads that
 * location back, so loading must come first.
 */
package oracle.as.t2p.framework.cloner.binary;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.cloner.binary.query.OraInventoryQueryManager;
import oracle.as.t2p.framework.cloner.binary.util.JarUtilExtractForOracleHome;
import oracle.as.t2p.framework.cloner.binary.util.JavaUtilForCloning;
import oracle.as.t2p.framework.cloner.binary.util.PermissionUtilForOracleHome;
import oracle.as.t2p.framework.cloner.binary.util.PreReqJarLoadUtil;
import oracle.as.t2p.framework.cloner.binary.util.PreReqUtil;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.constants.JarConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CloningSystemClassLoader;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.OracleHomeUtil;
import oracle.as.t2p.framework.util.PermissionUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.optimization.util.PatternUtil;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * Holds no instance fields, so one instance can serve any number of calls; the retry settings
 * below are static and shared by every instance.
 */
class OracleHomeApplyCloneHelper
{
       
    //file separator 
	public static final String fs        = File.separator;	
    /**
     * Base name for Oracle home names registered in the inventory; expectedOracleHomeName compares
     * it ignoring case and appends 2, 3 and so on when it is taken.
     */
    public static final String ORACLE_HOME_NAME_PREFIX = "OracleHome" ;    
    
    
    /**
     * Prefix for temporary permission scripts captured from the configured home;
     * File.createTempFile adds a random part and the .sh suffix, so repeated captures get distinct
     * files.
     */
    private static final String FILE_NAME_PERM_ALL_FILE_AF_OUI_CLONE    = "permissionOfAllFilesFromTargetOHAfterOUIClone_";
    /**
     * Prefix for the temporary script that holds only the chmod lines whose permission differs
     * after OUI clone.
     */
    private static final String FILE_NAME_PERM_CHNAGE_REQ_AF_OUI_CLONE  = "permissionChangeReqAfterOUIClone";
    
    /**
     * Base wait in milliseconds between OUI clone retries; getDelay adds a random 0 to 19 whole
     * seconds on top of it.
     */
    private static long delay       = 20 * 1000;  // 20 seconds
	/**
	 * Number of OUI clone retries, zero unless a system property sets it; willRerun treats any
	 * value of one or more as a planned rerun.
	 */
	private static int retry_counter= 0;
    
    /**
     * Reads both retry settings from system properties; a value that is not a plain integer makes
     * parseLong or parseInt throw, and during static initialisation that fails the loading of the
     * class.
     */
    private static void setOUICloneRetryParam() {
    	
    	     // Taken as milliseconds, e.g. 5000 gives a 5 second base delay.
    	     String delay_oui_clone = System.getProperty("oracle.t2p.oui.clone.delay");
    	     if (StringUtil.isNotEmpty(delay_oui_clone)){
    	    	 delay = Long.parseLong(delay_oui_clone);
    	     }
    	    	
    	     String  oui_clone_retry = System.getProperty("oracle.t2p.oui.clone.retry");
    	     if (StringUtil.isNotEmpty(oui_clone_retry)){
    	    	 retry_counter = Integer.parseInt(oui_clone_retry);
    	     }
    	    	 
       }
    
    static {
    	 // Runs once when the class is loaded, so the properties must be set before this class is
    	 // first used; later changes to them are not seen.
    	 setOUICloneRetryParam();
     }

	/**
	 * Extracts the archive entries under base_archiveEntryPoint into ohLocation, then checks that
	 * every path in the clone listing of the extracted home exists. Returns false when extraction
	 * fails, when a top-level entry cannot be moved into a non-empty home, or when the listing
	 * check fails; homeSizeWillBe is passed unchanged to the extractor.
	 */
	boolean unArchive_checkFiles ( String jarFilePath , String base_archiveEntryPoint ,  String ohLocation , long homeSizeWillBe ) throws Exception
    {
        CloneLogger.logTraceMessage("Unarchiving Oracle home binaries from archive file ...");
        
        //check if oracle home is empty or not 
        boolean isOHDirEmpty = true ;
        // A home that already holds files is never extracted into directly; the flag set here
        // decides whether a temporary subdirectory is used instead.
        if (new File(ohLocation).exists())
        {
            File[] list_files = new File(ohLocation).listFiles();
            if (list_files != null && list_files.length > 0 )
            { 
            	CloneLogger.logTraceMessage("Files present under Oracle home prior to extract of files from archive is : \n "
            			+CommonUtil.getAllElementPathFromFileList(Arrays.asList(list_files), ","));
             
            	isOHDirEmpty = false; 
            }
        }


        String path_extract = ohLocation ;
        String path_extract_temp_location = "";
        if (!isOHDirEmpty){
             
        	 // Directory is not empty , store all archived files at temporary directory and 
             // then move those file to oracle home location  
        	 path_extract_temp_location =  ohLocation + File.separator + "temp" + new java.util.Random().nextInt(10) ;
             // nextInt(10) gives one of temp0 to temp9 inside the home; a new name is drawn as
             // long as the chosen directory already exists.
             while (new File(path_extract_temp_location).exists()){
            	   path_extract_temp_location =  ohLocation + File.separator + "temp" + new java.util.Random().nextInt(10) ;  
                }
             path_extract = path_extract_temp_location;
        }
        //make parent directories of extract path , not extract path 
        (new File(path_extract)).getParentFile().mkdirs();
       	
        // Only the parent directories of the extract path are created, so the extractor itself
        // creates the extract directory.
        CloneLogger.logInfo("CLONE-21018-INFO" , new Object[] {ohLocation} );
        
        // Extraction targets the temporary directory for a non-empty home and the home itself
        // otherwise.
        boolean unarchive_status =new JarUtilExtractForOracleHome().extractFilesFromOracleHomeJar(jarFilePath , base_archiveEntryPoint , path_extract  , homeSizeWillBe );

        // On failure nothing has been moved yet, so a temporary directory, if one was used, is
        // left as the extractor left it.
        if (!unarchive_status)
        {
            CloneLogger.logTraceMessage("Unarchive process failed, returning.");
            CloneLogger.logErrorCauseAction("CLONE-20276" ) ;
            return unarchive_status ;
        }		
        
        if (!isOHDirEmpty){
            
        	 // move every file from temp dir to oracle home; 
        	 // fail the operation if a file already exists in oracle home or cannot be moved
             boolean rename_status_final = true;
             // Each top-level entry of the temporary directory is moved under the home by name. An
             // entry whose name already exists in the home stays where it is and marks the whole
             // step as failed, but the loop still tries the remaining entries so that every
             // conflict is logged.
             File[] list_files_temp = new File(path_extract_temp_location).listFiles();
             if (list_files_temp != null && list_files_temp.length > 0 ){
                   for (File f_temp : list_files_temp){
                        File f_new = new File(ohLocation , f_temp.getName());
                        if (!f_new.exists() ) {
                        	 boolean rename_status = new FileUtil().moveFile(f_temp, f_new);
                        	 if (rename_status){
                        		 CloneLogger.logTraceMessage("Rename completed successfully.");
                        	 }
                        	 else {
                        		 CloneLogger.logTraceMessage("Unable to rename " + f_temp + " to "  + f_new );
                        		 CloneLogger.logErrorCauseAction("CLONE-20268", null, new Object[]{ f_temp,  f_new}, null);
                        		 rename_status_final = false; 
                        	 }
     
                        }
                        else {
                        	 rename_status_final = false; 
                        	 CloneLogger.logTraceMessage("File " + f_new + " already exist. So "+  path_extract + " can not be moved to " + f_new );
                        	 CloneLogger.logErrorCauseAction("CLONE-20268", null, new Object[]{f_temp,  f_new}, null);
                        }
                   }

             }

             // Any conflict or failed move ends the method here, and the temporary directory keeps
             // whatever was not moved.
             if (!rename_status_final){
            	 return false;
             }

             // delete the directory if is it empty 
             list_files_temp = new File(path_extract_temp_location).listFiles();
             // The temporary directory is removed only once every entry has left it; File.delete
             // does not remove a directory that still has content.
             if (list_files_temp == null || list_files_temp.length < 1 ){
            	   new File(path_extract_temp_location).delete();        
             }

        }
       

        CloneLogger.logInfo("CLONE-21019-INFO" , new Object[] {ohLocation} );
	   
	    // The path listing is read from the clone folder of the freshly extracted home, so it must
	    // be part of the archive; a missing or empty listing makes the check below fail.
	    String clone_folder_path = ohLocation + fs + "clone";
	    String allFilesInfo      = clone_folder_path + fs + "CloningService_OH_All_File_Path"; 

        CloneLogger.logTraceMessage("Validating whether all files have been unarchived or not...");
    	boolean isAllFilesPresentInOHAfterUnArchive = isAllFilesPresentInOracleHome(ohLocation, allFilesInfo);

    	if (!isAllFilesPresentInOHAfterUnArchive)
    	{
    		CloneLogger.logErrorCauseAction("CLONE-20305");
    		return false;
    	}
        CloneLogger.logTraceMessage("Unarchive of Oracle home binaries from archive file completed successfully.");

        return true;
    }
	
	/**
	 * Reads the listing line by line. For each line starting with ORACLE_HOME it swaps that prefix
	 * for oracleHomeLoc and tests the path on disk; all other lines are ignored. For example, with
	 * oracleHomeLoc /u01/oh the line ORACLE_HOME/bin/run becomes /u01/oh/bin/run. Returns false
	 * when the listing is absent or empty, or when any listed path is missing.
	 */
	private boolean isAllFilesPresentInOracleHome (String oracleHomeLoc , String filePathSrcOfTruth) throws FileNotFoundException, IOException
    {
		if(!FileUtil.isAFileAndNonZeroSize(filePathSrcOfTruth))
		{
			return false;
		}
		
		BufferedReader br = new BufferedReader(new FileReader(filePathSrcOfTruth));
        String str_line = null;
        boolean isAllFilesPresentInOracleHome = true;
        int  fileExistCnt = 0, fileNotExistCnt = 0;
        StringBuilder sb = new StringBuilder();
        // The placeholder is 11 characters long, so replace(0, 11, ...) swaps exactly the leading
        // ORACLE_HOME and keeps the rest of the path.
        int oh_ph_len = "ORACLE_HOME".length();
        
        while ((str_line = br.readLine()) != null)
        {
             if (str_line.startsWith("ORACLE_HOME"))
             {
                 // The same builder is reused for every line, so it is emptied before each new
                 // path is built.
                 clearStringBuilder(sb);
                 sb.append(str_line);
                 sb.replace(0, oh_ph_len, oracleHomeLoc);
                
                 if(!new File(sb.toString()).exists())
                 {
                	 fileNotExistCnt++;
                	 CloneLogger.logTrace("CLONE-22217-TRC", new Object[]{fileNotExistCnt, sb.toString()});
                	 // Only the first missing path is reported at info level; every missing path
                	 // is still traced together with its running count.
                	 if (fileNotExistCnt == 1){
                		 CloneLogger.logInfo("CLONE-21122-INFO" , new Object[]{sb.toString()} );
                	 }
                	 isAllFilesPresentInOracleHome = false;
                     continue;
                 }
                 else
                 {
                	 fileExistCnt++;
                 }
             }
        }

        // A summary info message is added only when two or more paths are missing.
        if (fileNotExistCnt > 1){
        	 CloneLogger.logInfo("CLONE-21004-INFO");
        }

        CloneLogger.logTrace("CLONE-22218-TRC", new Object[]{fileExistCnt, fileNotExistCnt});
        br.close();
        
        return isAllFilesPresentInOracleHome;
    }
	
	/**
	 * Empties the builder in place so its buffer can be reused; a null builder is ignored.
	 */
	private void clearStringBuilder(StringBuilder sb) 
	{
	     if (sb != null)
	    	  sb.delete(0, sb.length());
	}
	
    /**
     * Runs the given permission script against the home. When the PV flag is set and the path
     * listing is still in the clone folder, it then rechecks that every listed path exists. On
     * non-Unix platforms it does nothing and returns true; otherwise it returns false when the
     * script fails or a listed path is missing.
     */
    boolean setPer_checkFiles(String homeLocation, String permissionFilePath) throws Exception
    {

        if (CloningConstants.isUnix)
            
        {  
             boolean status_per_apply = applyPermission(homeLocation, permissionFilePath) ;
             if (! status_per_apply){
            	    CloneLogger.logTraceMessage("Unable to restore permission, returning.");
            	    return false;                 
             }
             
        	 // Validate the files post permission is applied correctly  
			 // Using PV flag, to allow skipping this validation	 

			if (CommandLineParam.isOHPV() )
            {
                String clone_folder_path = homeLocation + fs + "clone"  ;
                String allFilesInfo      =  clone_folder_path + fs + "CloningService_OH_All_File_Path"; 
            	// A missing listing skips the check here rather than failing it, unlike
            	// doFileValidationAfterOUIConfig, where isAllFilesPresentInOracleHome returns
            	// false for an absent listing.
            	if (new File(allFilesInfo).exists()){
                     boolean isAllFilesPresentInOHAfterConfiguration = isAllFilesPresentInOracleHome(homeLocation, allFilesInfo);
                
                     if(!isAllFilesPresentInOHAfterConfiguration)
                     {
                          CloneLogger.logErrorCauseAction("CLONE-20277");
                          return false;
                     }   	
              }

                
            }
            return true;
        }
        return true;
    }
    
    
    
    /**
     * Hands the permission script to PermissionUtilForOracleHome.oh_ac_permission for the home
     * and, on success, logs the elapsed time in whole seconds; on Windows it returns true without
     * doing anything.
     */
    private boolean applyPermission (String ohLoc , String permissionFilePath ) throws Exception {
    	
    	 // Permissions are applied on unix only
    	 if (CloningConstants.isWindows)    	 {
    		   return true;
    	 }
    	 boolean status_per_apply = false;
    	 CloneLogger.logInfo("CLONE-21022-INFO" , new Object[] { ohLoc } );
         long apply_per_time_1    = System.currentTimeMillis();
         
	 status_per_apply    = PermissionUtilForOracleHome.oh_ac_permission(ohLoc, permissionFilePath) ;

         long apply_per_time_2    = System.currentTimeMillis();
         if (status_per_apply && apply_per_time_2 > 0 )
         {
             // Integer division truncates, e.g. 4500 ms is reported as 4 seconds.
             CloneLogger.logInfo("CLONE-21023-INFO" , new Object[] { ohLoc, (apply_per_time_2 - apply_per_time_1) / 1000 } );
         }
         return status_per_apply ;
    }
    
    /**
     * Runs the system prerequisite checks found under parent_of_prereq, using the OUI jars
     * recorded by addEngineAndOUIJarToSystemClassLoader. Returns 0 when the checks pass or are
     * skipped, which happens when there is no prerequisite directory, no OUI location, the jars
     * cannot be loaded, the classes are missing or the library path cannot be updated. Returns -1
     * when any check failed, and 1 when checks only warned or need manual verification.
     */
    int executeSystemPrerequisites(String parent_of_prereq, String ui_invPtrLocation, boolean changePermission) throws Exception
    {
    	
    	 int returnStatus=0;
    	 String prereqDir = null;
    	 // create prereqDir by taking parent of actual prereq defnition dir 
    	 File f_dir_ = FileUtil.getDirIfContainsChild(new File(parent_of_prereq) , "prerequisite.properties", true , false);
		 // The directory holding prerequisite.properties is searched for below parent_of_prereq,
		 // and its parent becomes prereqDir; when none is found, prereqDir stays null.
		 if (f_dir_ != null)
		 {
			 prereqDir = f_dir_.getParent();
		 } 
		  // if prereqDir folder does not exist or it does not have any jar file , 
		  // then do not throw exception as prereq is NOT MANDATORY 
		 if (FileUtil.isDirNotEmpty(prereqDir, true)) {
			   CloneLogger.logTraceMessage("System Prereq directory for \"" + new File(parent_of_prereq).getName()  + "\" product is : " + prereqDir  );
			 
			   // This location is set by addEngineAndOUIJarToSystemClassLoader once the OUI jars
			   // load, so that method has to run before this one for prerequisites to execute.
			   String javaLibPathWillBeUpdatedFrom = CommandLineParam.getOhFromWhereOUIJarIsLoaded();
			   if (!FileUtil.isPathExist(javaLibPathWillBeUpdatedFrom, false)){
				       CloneLogger.logTraceMessage("Unable to figure out location of OUI jars to update java library path as it does not exist");
				       CloneLogger.logTraceMessage("Prereq will not be executed.");
				       return 0;   	     
			   }
			   
			   PreReqJarLoadUtil preReqJarLoadUtil = new PreReqJarLoadUtil();
			   boolean status = preReqJarLoadUtil.loadPrereqJars(prereqDir);
			   if (!status){
		    	   CloneLogger.logInfo("CLONE-23545-INFO");
		    	   return 0;
		       }
			   
			   // Prerequisites need OUI and engine classes on the system class path; without them
			   // the step is skipped with an info message and 0 is returned.
			   if (!CloningSystemClassLoader.isOUIAndEngineClassesReqForConfigAvailableInSysClassPath() )
		   	   {
				  CloneLogger.logTraceMessage("OUI and engine classes are not loaded.");
				  CloneLogger.logInfo("CLONE-23547-INFO");
				  return 0;
		   	    	
		   	   }
			   else 
		   	   {
		   	   	  CloneLogger.logTraceMessage("OUI and engine classes are already loaded.");
		   	   	   
		   	   	  
		   	   	  JavaUtilForCloning javaUtilForCloning = new JavaUtilForCloning();
		   	   	  try
	           	  {
		   	   	       // update the java library path with the ouilib directory of the 
	                   // oracle home from where OUI jar is loaded 
		   	   	  	 status =javaUtilForCloning.updateJavaLibraryPathWithOuiLib(javaLibPathWillBeUpdatedFrom) ;

		   	   	  	 if (status){
		   	   	  	      // setting the system property for java library path is successful, 
		   	   	  		  // so execute pre requisite 
		   	   	             PreReqUtil preReqUtil = new PreReqUtil();
		   				   	 String pathUPToOH = CommandLineParam.getOhFromWhereOUIJarIsLoaded();
		   				   	 
		   				     /**
		   				      * Create list of nextgen prereq log file before executing the prereq 
		   				      * then based on existing nextgen prereq log after prereq execution 
		   				      * identify the actual nextgen prereq log file 
		   				      */
		   					 List<File> list_nextgen_log_before = getListOfNextgenPrereqLogFiles(new File(CloningConstants.TEMP_LOCATION));
		   					 
		   					 CloneLogger.logTraceMessage("During execution of system prerequisites , nextgen log file will be created under under " + CloningConstants.TEMP_LOCATION );
		   					 
		   					 // The prerequisite engine writes its log into TEMP_LOCATION; listing
		   					 // that directory before and after the run lets getNextGenLogFileName
		   					 // pick out the file this run created.
		   					 boolean prereq_status = preReqUtil.prereqcheck (prereqDir , pathUPToOH , ui_invPtrLocation , changePermission );
		   	   	  		 
		   					 List<File> list_nextgen_log_after = getListOfNextgenPrereqLogFiles(new File(CloningConstants.TEMP_LOCATION));
		   					 
		   					if (prereq_status){
		   						return returnStatus;
		   					}
		   					else 
		   					{
		   						CloneLogger.logTraceMessage("Execution of system prerequisites failed. Find exact cause from nextgen log file present under " + CloningConstants.TEMP_LOCATION );		   					    
		   						File f_log_file = getNextGenLogFileName(list_nextgen_log_after, list_nextgen_log_before);
		   						String prereqLogFile = "";
		   						if (f_log_file != null){
		   							prereqLogFile = f_log_file.getName();
		   						}
		   						// The failure is turned into -1 or 1 from the counters kept by
		   						// preReqUtil; when the log file cannot be identified, an empty
		   						// name is passed.
		   						int analysis_status = analysePrereqOutPut(preReqUtil , prereqLogFile);
		   						return analysis_status;
		   					}
		   	   	  		 
		   	   	      } 
		   	   	  	 else {
		   	   	  		 CloneLogger.logTraceMessage("Unable to update java library path. Prereq will not be executed.");
		   	   	  		 return 0;
		   	   	  	 }
	           	  }
	           	  finally
	          	  {
			   	     // Runs on every path out of the try block, including the early return inside
			   	     // it.
			   	     javaUtilForCloning.restoreJavaLibraryPath();
	           	  }
		   
		      }
		   
		 }
		 else
		 {
			 CloneLogger.logTraceMessage("System Prereq directory for \"" + new File(parent_of_prereq).getName()  + "\" does not exist. So no system prerequisite will be executed.");
				
		 }

		return returnStatus;
    }
    
    /**
     * List of files under the given directory which are NextGen prereq log files, 
     * i.e. files whose name ends with .log or starts with .nextgen
     * 
     * @param dirLocation
     * @return
     */
    private List<File> getListOfNextgenPrereqLogFiles ( File dirLocation ){

		   // Returns null when the directory cannot be listed or listing throws;
		   // getNextGenLogFileName accepts null for either list.
		   try {

			   FileFilter f = new FileFilter(){
                   public boolean accept(File file){
                	      if (file != null && file.exists()){
                	      	    // Matches any regular file whose name ends in .log or starts with
                	      	    // .nextgen, e.g. prereq.log or .nextgen_123; directories never
                	      	    // match.
                	      	    boolean status = file.isFile() && (file.getName().endsWith(".log") || file.getName().startsWith(".nextgen"));
                	      	   return status;
                	      }


                	      return false;
                   }
               };

               File [] arr = dirLocation.listFiles(f);
               if (arr == null){
            	     return null;
               }
               else {
            	   return Arrays.asList(arr);
               }

		   }
		   catch (Exception e){
			   return null;
		   }
       }
    
    /**
     * Picks the log file that exists after the run but not before it. A single file after the run
     * is returned even if it existed before. Otherwise the first file in after that is not in
     * before wins, e.g. before [a.log] and after [a.log, b.log] gives b.log. Returns null when
     * nothing new is found or after is null or empty.
     */
    private File getNextGenLogFileName( List<File> after , List<File> before ){

       try {
    	     if (after == null || after.isEmpty()){
            	       return null;
            }

           if (after.size() == 1){
            	return  after.get(0);
            }

           for (File f : after){
            	 if (before != null && before.contains(f)){
            	 
            	 }
            	 else {
                	 return f;
            	 }
            }

           return null ;
       }
	   catch (Exception e){
		   return null;
	   }
     }

    /**
     * Maps the counters of a finished prerequisite run to a status: -1 if any check failed,
     * otherwise 1 if any check warned or needs verification, otherwise 0. Each non-zero category
     * logs its own message naming the log file and TEMP_LOCATION, and a null preReqUtil gives -1.
     */
    private int analysePrereqOutPut(PreReqUtil preReqUtil , String nextGenLogFile) {
   	   
    	if (preReqUtil == null){
   		     return -1;
   	      }
   	    
   	      if (StringUtil.isEmpty(nextGenLogFile)){
   	    	   nextGenLogFile = "";
   	      }
   	    
   	       int numberOfPrereqsFailed  = preReqUtil.getNumberOfPrereqsFailed();
   	       int numberOfPrereqsWarned   = preReqUtil.getNumberOfPrereqsWarned();
   	       int numberofPrereqsToBeVerified= preReqUtil.getNumberofPrereqsToBeVerified();
   	    
   	       Vector prereqsFailed            = preReqUtil.getPrereqsFailed();
   	       Vector prereqsWarned            = preReqUtil.getPrereqsWarned();
   	       Vector prereqsToBeVerified      = preReqUtil.getPrereqsToBeVerifyed();
   	    
   	      int returnValue = 0;
   	      
   	      if(numberOfPrereqsFailed>0) 
   	      {     				
   	   	     CloneLogger.logErrorCauseAction("CLONE-20248" , null, new Object[] { prereqsFailed },
                                                           new Object[] {nextGenLogFile, CloningConstants.TEMP_LOCATION});
   	   	      
   	    	 returnValue = -1;
   	      }
   	    
   	      if(numberOfPrereqsWarned>0) 
   	      {
   	    	 CloneLogger.logErrorCauseActionAsWarning("CLONE-20249" , null, new Object[] { prereqsWarned },
                                                                      new Object[] {nextGenLogFile, CloningConstants.TEMP_LOCATION});
   	    	 // A failure already recorded keeps precedence, e.g. 2 failed and 3 warned still
   	    	 // returns -1.
   	    	 if(returnValue != -1)
   	    	 {
   	    		returnValue = 1;
   	    	 }
   	      }
   	    
   	      if(numberofPrereqsToBeVerified>0) 
   	      {
   	    	 CloneLogger.logErrorCauseActionAsWarning("CLONE-20250" , null, new Object[] { prereqsToBeVerified },
                                                                      new Object[] {nextGenLogFile, CloningConstants.TEMP_LOCATION});
  
   	    	 if(returnValue != -1)
   	    	 {
   	    		returnValue = 1;
   	    	 }
   	      }
   	    
   	     return returnValue;		
    }

	
	
    /**
     * When the PV flag is set, checks after OUI configuration that listed files, symlinks and
     * unreadable files are all present, and returns false on any failure. Symlink problems are
     * logged as a warning, the other two checks as errors. Without the flag it returns true and
     * checks nothing.
     */
    boolean doFileValidationAfterOUIConfig(String oracleHomeLocation) throws Exception
    {
        CloneLogger.logTraceMessage("Performing post validation step for Oracle home...");

        
        // Canonical path of ohLoc should not start with ORACLE_HOME 
        oracleHomeLocation = new File(oracleHomeLocation).getCanonicalPath();  
        
       
        // Using PV flag, to allow skipping this validation 
        if (CommandLineParam.isOHPV() )
        {
             String clone_folder_path = oracleHomeLocation + fs + "clone"  ;
             String allFilesInfo      =  clone_folder_path + fs + "CloningService_OH_All_File_Path"; 
        	   
        	 boolean isAllFilesPresentInOHAfterConfiguration = isAllFilesPresentInOracleHome(oracleHomeLocation, allFilesInfo);
             		
             if(!isAllFilesPresentInOHAfterConfiguration)
             {
                  CloneLogger.logErrorCauseAction("CLONE-20277");
                  return false;
             }			
             else
             {
            	  CloneLogger.logInfo("CLONE-21128-INFO");
             }
        	  
        	 // The symlink and unreadable-file checks both run even if the first one fails, so
        	 // every problem is logged before the combined result is returned.
        	 boolean symlinkValidationFinalStatus = doValidation_SymlinkFiles(oracleHomeLocation);
        	 if(!symlinkValidationFinalStatus)  
        	 {
        	      CloneLogger.logErrorCauseActionAsWarning("CLONE-20278");
        	 }
        	 else
        	 {
        	      CloneLogger.logInfo("CLONE-21125-INFO");
        	 }
        	  
        	 boolean noReadAccessFilesValidation = doValidation_NoReadAccessFiles(oracleHomeLocation);
             if (!noReadAccessFilesValidation)
             {
                   CloneLogger.logErrorCauseAction("CLONE-20299");
             }

             if (symlinkValidationFinalStatus && noReadAccessFilesValidation){
            	 CloneLogger.logInfo("CLONE-21148-INFO" , new Object[]{oracleHomeLocation});
            	 return true;
             }
 
             CloneLogger.logInfo("CLONE-21149-INFO" , new Object[]{oracleHomeLocation});
             return false;
                 
        }
        
        return true;
    }
    
    /**
     * Checks that the home is registered correctly. On Unix the home's own oraInst.loc must point
     * at the same inventory as the reference pointer file, and on every platform the inventory
     * must hold a name for this home's location. When willRerun is true, mismatches are only
     * traced or logged as info instead of raised as errors, but the result is still false on any
     * mismatch.
     */
    boolean doInventoryValidationAfterConfiguration(String oracleHomeLocation,String invPtrLoc_up) throws FileNotFoundException, IOException, Exception
    {
        CloneLogger.logInfo("CLONE-21127-INFO");
        
        boolean oraInventoryPathStatus = true;
        boolean oracleHomeNameStatus = true;
        String oh_invPtrLoc = null;
        
        if (CloningConstants.isUnix)
        {
             // On non-Unix platforms this stays null, and queryInventory below receives null as
             // the pointer file.
             oh_invPtrLoc = oracleHomeLocation + fs + "oraInst.loc";

             //To check whether oraInv matches for oraInst.Loc file of OH and oraInventory_by_user_or_etc or not.
             String invPtrLoc=CloningConstants.ORAINST_LOC_UNIX_DEFAULT;
             // A pointer file supplied by the caller wins; otherwise the platform default from
             // CloningConstants is used.
             if(StringUtil.isNotEmpty(invPtrLoc_up))
             {
                    invPtrLoc=invPtrLoc_up;
             }
             
             String oraInventory_by_user_or_etc = OraInventoryQueryManager.getUnixInventoryFromInvPtrLoc(invPtrLoc);
             
             String oraInventory_from_oracleHome = OraInventoryQueryManager.getUnixInventoryFromInvPtrLoc(oh_invPtrLoc);
             
             // Inventories are compared by canonical path, so two spellings of the same directory
             // count as equal.
             if(!FileUtil.isCanonicalPathSame(oraInventory_by_user_or_etc, oraInventory_from_oracleHome))
             {
                    oraInventoryPathStatus = false;
                    
                    if (!willRerun()){
                    	  CloneLogger.logErrorCauseAction("CLONE-20293"  , null, new Object[]{   oraInventory_from_oracleHome, oracleHomeLocation + fs +"oraInst.loc" , oraInventory_by_user_or_etc ,invPtrLoc }, null);
                    }
                    else {
                    	  CloneLogger.logTraceMessage("The OraInventory "+ oraInventory_from_oracleHome+" from invPtrLoc file "+oracleHomeLocation + fs +"oraInst.loc"+" did not match with OraInventory "+oraInventory_by_user_or_etc+" from reference invPtrLoc file "+invPtrLoc );
                    }
             }
             else
             {
            	   CloneLogger.logInfo("CLONE-21146-INFO" , new Object[]{   oracleHomeLocation, oraInventory_by_user_or_etc });
             }
             
             
        }
        
        //To check whether oracle home name exists in central inventory or not
        OraInventoryQueryManager oraInventoryQueryManager = new OraInventoryQueryManager();
        
        // Loads the inventory so that getAllOH_Path_Name can return the map from registered
        // location to home name used below.
        oraInventoryQueryManager.queryInventory(oh_invPtrLoc,oracleHomeLocation);

		Map<String, String> allOH_loc_and_Name  = oraInventoryQueryManager.getAllOH_Path_Name(); 
		
		String oracleHomeNameFromInventory =  OraInventoryQueryManager.getOracleHomeNameForOracleHomeFromMap(allOH_loc_and_Name, oracleHomeLocation);
		
		if (StringUtil.isEmpty(oracleHomeNameFromInventory)){
			    oracleHomeNameStatus = false;
			    if (!willRerun()){
			    	   CloneLogger.logErrorCauseAction("CLONE-20294");
			    }
			    else {
			    	  CloneLogger.logInfo("CLONE-21173-INFO" ,new Object[]{ oracleHomeLocation } );
			    }
			    
		}
		else {
			  CloneLogger.logInfo("CLONE-21147-INFO",new Object[]{oracleHomeLocation , oracleHomeNameFromInventory } );
		}
		
        // The success message is logged only when both checks passed; the same conjunction is
        // returned.
        if ((oraInventoryPathStatus && oracleHomeNameStatus))
             CloneLogger.logInfo("CLONE-21131-INFO");
        
		return (oraInventoryPathStatus && oracleHomeNameStatus);
    }
    
    /**
     * Checks each 'link -> target' line of the symlink listing, with ORACLE_HOME on both sides
     * replaced by the home path. A line fails when the target or the link is missing, when the
     * link path equals its own canonical path, or when link and target resolve to different
     * canonical paths. Each failure is warned about separately and makes the method return false;
     * a missing or empty listing, or Windows, returns true.
     */
    private boolean doValidation_SymlinkFiles(String oracleHomeLocation) throws FileNotFoundException, IOException
    {
    	if(CloningConstants.isWindows)
    	    return true;
    	
    	String symlinkFileInfo = oracleHomeLocation + fs + "clone"    + fs + "CloningService_OH_All_Symlink_file";

      	if(!FileUtil.isAFileAndNonZeroSize(symlinkFileInfo))
        {
      		return true;
        }
      	
        boolean symlinkValidationFinalStatus = true;
        // Canonical path of ohLoc should not start with ORACLE_HOME  
        oracleHomeLocation = new File(oracleHomeLocation).getCanonicalPath();
        
        BufferedReader br = new BufferedReader(new FileReader(symlinkFileInfo));
        
        String entry = null;
                 
        CloneLogger.logTrace("CLONE-22211-TRC");
        int cnt = 1;
		while ((entry = br.readLine()) != null) 
        {
            	// Lines without the arrow, or lines that split into anything other than two parts,
            	// are skipped without a message.
            	if(entry.indexOf("->")<0)
                    continue;
            	
            	String arr[] = entry.split("->");
            	
            	if(arr.length != 2)
            		continue;
            	
            	arr[0] = arr[0].trim();
            
            	arr[1] = arr[1].trim();
            	
            	// replaceFirst changes only the first occurrence, e.g. ORACLE_HOME/lib/a.so ->
            	// ORACLE_HOME/lib/a.so.1 with home /u01/oh gives /u01/oh/lib/a.so and
            	// /u01/oh/lib/a.so.1.
            	String absolutePath     = arr[0].replaceFirst("ORACLE_HOME", oracleHomeLocation);
            	String reqCanonicalPath = arr[1].replaceFirst("ORACLE_HOME", oracleHomeLocation);
            	
            	CloneLogger.logTrace("CLONE-22253-TRC", new Object[]{cnt++, arr[0], arr[1]});
            	  
            	File f_abs = new File(absolutePath);
            	File f_req = new File(reqCanonicalPath);
              
            	boolean symlinkValid = true;
            	
			if (!f_req.exists())
            {
            	CloneLogger.logTrace("CLONE-22249-TRC", new Object[]{absolutePath, reqCanonicalPath});
                symlinkValid = false;
            }
            else if(!f_abs.exists())
            {
            	CloneLogger.logTrace("CLONE-22250-TRC", new Object[]{absolutePath});
            	symlinkValid = false;
            }
            else if(f_abs.getAbsolutePath().equals(f_abs.getCanonicalPath()))
            {
            	CloneLogger.logTrace("CLONE-22251-TRC", new Object[]{absolutePath, f_abs.getAbsolutePath(), f_abs.getCanonicalPath()});
            	symlinkValid = false;
            }
            else if (!(f_abs.getCanonicalPath()).equals(f_req.getCanonicalPath()))
            {
             	CloneLogger.logTrace("CLONE-22252-TRC", new Object[]{absolutePath, f_abs.getCanonicalPath(), f_req.getCanonicalPath()});
             	symlinkValid = false;
            }

            if(!symlinkValid)
            {
             	symlinkValidationFinalStatus  = false;
                CloneLogger.logErrorCauseActionAsWarning("CLONE-20295", null, new Object[]{ absolutePath, reqCanonicalPath } , null);
            }
        }
		
        br.close();
    
        return symlinkValidationFinalStatus;
    }
    
    /**
     * Tests that every ORACLE_HOME-prefixed path in the unreadable-file listing exists in the
     * home; only existence is checked, not readability. Returns false if any path is missing, and
     * true on Windows or when the listing is missing or empty.
     */
    private boolean doValidation_NoReadAccessFiles(String oracleHomeLocation) throws FileNotFoundException, IOException
    {
    	if(CloningConstants.isWindows)
    	    return true;
    	
    	String noReadAccessFileInfo = oracleHomeLocation + fs + "clone"    + fs + "CloningService_OH_All_NoReadAccess_file" ;
    	
    	if(!FileUtil.isAFileAndNonZeroSize(noReadAccessFileInfo))
        {
        	return true;
        }
        
        boolean NoReadAccessValidationFinalStatus = true;
        // Canonical path of ohLoc should not start with ORACLE_HOME 
        oracleHomeLocation = new File(oracleHomeLocation).getCanonicalPath();  
        
        BufferedReader br = new BufferedReader(new FileReader(noReadAccessFileInfo));
        
        String entry = null;
              
        while ((entry = br.readLine()) != null) 
        {
        	    if(entry.startsWith("ORACLE_HOME"))
                {
        	    	String filePathTobeCheck = entry.replaceFirst("ORACLE_HOME", oracleHomeLocation);
        	    	
            		if (!new File(filePathTobeCheck).exists()){
            			 CloneLogger.logInfo("CLONE-21122-INFO" , new Object[]{filePathTobeCheck} );
                         NoReadAccessValidationFinalStatus = false;
            		}
            		else {
            			CloneLogger.logTrace("CLONE-22248-TRC",  new Object[]{filePathTobeCheck});
            		}
                }

        }
		
        br.close();

        if (!NoReadAccessValidationFinalStatus){
        	    CloneLogger.logInfo("CLONE-21165-INFO");
        }

        return NoReadAccessValidationFinalStatus;
    }
    
    /**
     * Captures the current permissions of the home and compares them with the source permission
     * script, writing missing paths and mismatches to permissionMismatchStatisticFile. Returns
     * true only when both scripts exist and no mismatch is found. On a mismatch, a warning is
     * raised only when a listed path ends in .sh; otherwise only info is logged. On Windows it
     * returns true.
     */
    boolean validateFilePermissionInOH(String oracleHome , String src_permissionFilePath, File permissionMismatchStatisticFile  ) throws Exception {
    	
    	 
    	if (CloningConstants.isWindows ){
    		return true;
    	}

    	CloneLogger.logInfo("CLONE-21025-INFO");
    	long l1_time_start = System.currentTimeMillis();

    	// The capture leaves out ouibak and user_projects entries, as done in
    	// capturePermissionOfFilesFromOracleHome, and is null when capture fails.
    	String new_permissionFilePath = capturePermissionOfFilesFromOracleHome(oracleHome, FILE_NAME_PERM_ALL_FILE_AF_OUI_CLONE);
    	
        if (StringUtil.isNotEmpty(src_permissionFilePath) && new File(src_permissionFilePath).exists()
    		&& StringUtil.isNotEmpty(new_permissionFilePath) && new File(new_permissionFilePath).exists() ){
    		
    		long l2_time_end = System.currentTimeMillis();
			CloneLogger.logTraceMessage("Time taken to capture permission of target Oracle home " + oracleHome + " is " + ( l2_time_end - l1_time_start ) + " milli seconds.");

			CloneLogger.logTraceMessage(" File containing permission of all files from new Oracle home after oui configuration is " + new_permissionFilePath );
			CloneLogger.logTraceMessage(" File that will contain statistics of missing files or different permission in Oracle home is " + permissionMismatchStatisticFile ) ;
    		 
			boolean status = compareTwoPermissionFile(new File(src_permissionFilePath), new File(new_permissionFilePath), permissionMismatchStatisticFile);
			
			long l3_time_end = System.currentTimeMillis();
			CloneLogger.logTraceMessage("Time taken to compare source permission file and target permission file , is " + ( l3_time_end - l2_time_end ) + " milli seconds.");
			
			if (!status){
    			
				 CloneLogger.logTraceMessage("Checking if permissionMismatchStatisticFile has any entry for sh file or not ... ");
				 // The .sh test only chooses between a warning and an info message; the method
				 // returns false in both cases.
				 boolean isSHFileHasInvalidPermission = isAnyEntryIsSHFile(permissionMismatchStatisticFile);
				 if (isSHFileHasInvalidPermission)
				     CloneLogger.logErrorCauseActionAsWarning("CLONE-20279" , null, null , new Object[]{permissionMismatchStatisticFile});
				 else 
					 CloneLogger.logInfo("CLONE-21166-INFO" , new Object[]{permissionMismatchStatisticFile} );    
	
				return false;
    	    }
			
            CloneLogger.logInfo("CLONE-21026-INFO");
            // delete file as it is no longer required
            FileUtil.deleteFile( new File(new_permissionFilePath) , true) ;
    		return true;
    	}
    	else {
    		return false;
    	}

    }
    
    /**
	 * Method which checks whether oh is having source reference or not and for that a file will be created contains details of source reference present in oh 
	 * 
	 * This file should be more that zero byte
	 * which means it will contain details of source reference present in oh 
	 * 
	 * @return 
	 * @throws IOException 
	 * @throws Exception 
	 */
	boolean checkSourceReference (File newOracleHomeLoc , File srcOhLocPath) throws IOException, Exception {
		
		// return true for windows
		if(CloningConstants.isWindows)
			return true;  
		
		// A source reference is a file in a product directory of the new home whose content
		// mentions the source home path; grep hits in logs, backups and checkpoint files are
		// filtered out before reporting.
		CloneLogger.logInfo("CLONE-21129-INFO");

		 String newOHLoc  = newOracleHomeLoc.getPath();
	     CloneLogger.logTraceMessage("Source Oracle home path =" + srcOhLocPath.getPath() + "  and new Oracle home path =" + newOHLoc);
	     
	     String new_oh_path = newOracleHomeLoc.getPath();
	     String src_oh_path = srcOhLocPath.getPath()     ;
	     
	     // This is a plain substring test: with source /u01/oh and new home /u01/oh_new, the new
	     // path contains the source path, so every mention of the new home would also match and
	     // the check is skipped.
	     if (new_oh_path.contains(src_oh_path)){
	    	  CloneLogger.logTraceMessage("New Oracle home path " + new_oh_path + " contains source Oracle home path" + src_oh_path + " . So source reference can not be checked.");
	    	  return true;
	     }
			 
	     // grep -lsr srcOhLoc newOHLoc > $TEMP/grep_result
	     String ohPath=newOHLoc;
	     
	     
	     // grep appends its findings to this temp file; it is deleted below only when it is
	     // non-empty.
	     File result_file_grep = File.createTempFile("grep_src_ref_" , ".txt" , new File( CloningConstants.TEMP_LOCATION ) ) ;
	     
	     executeGrepCommandOnProdDirs(src_oh_path, ohPath, result_file_grep.getPath() );

	     // we only want filename containing source reference , we dont need many information like occurence of source reference 
	     if (result_file_grep.length() > 0){

	    	  StringBuffer sb_src_ref = new StringBuffer();
	    	 
	    	  parseSrcRefFile(result_file_grep , sb_src_ref);

	    	  // Delete file as it is not needed any more
	    	  FileUtil.deleteFile(result_file_grep, true);
	    		
	    	  // Any path that survives filtering returns false with a warning that lists the
	    	  // paths; when every hit was filtered out, true is returned.
	    	  if (sb_src_ref.length() > 0){
	    		     CloneLogger.logErrorCauseActionAsWarning("CLONE-20225" , null, new Object[]{ src_oh_path, sb_src_ref} , null);
	    		     return false;
	    	  }
	    	  else {
	    		 CloneLogger.logInfo("CLONE-21130-INFO");
	    	  }
	    		  	
	     }


		return true;    	
	}
	
	
	/**
	 * Searches the product directories of the new oracle home for the given string
	 * @param searchString
	 * @param newOHLoc
	 * @param resultFile
	 * @return
	 * @throws Exception 
	 */
    private boolean executeGrepCommandOnProdDirs(String searchString , String newOHLoc  , String resultFile) throws Exception {
	                
		   // Only the product directories of the home are searched, not the whole home; when there
		   // are none, no command runs and false is returned.
		   List<File> prodDirs =OracleHomeUtil.getProductDirsFromOraHome(newOHLoc);
		   if(prodDirs ==null || prodDirs.isEmpty()){
		       return false;								 
		   }
		
		    StringBuilder sb = new StringBuilder();
			//Escape the single quotes in params
			if(searchString.contains("\'")){
				// Single quotes in the search string and in the paths are escaped because each one
				// is wrapped in single quotes on the shell line.
				searchString = PermissionUtil.singlequoteEscape(searchString);
			}
		    
			for (File file :prodDirs){
				String path = file.getPath();
				//Escape the single quotes in params
				if(path.contains("\'")){
					path = PermissionUtil.singlequoteEscape(path);
				}
				// -l prints only the names of matching files, -s suppresses messages about
				// unreadable files and -r recurses; >> makes every product directory add to the
				// same result file, so two product directories produce two grep lines.
				sb.append("/bin/grep -lsr '"+searchString+"'"+" " + "'"+path+"'"+" >> " + "'"+resultFile+"'");
				sb.append("\n");
			}
			
			// The lines are run as one command file, and its outcome becomes the return value.
			return PermissionUtil.executeCommandThroughFile(sb.toString(), "grep") ;

			    
		 
	    }
	    
	    /**
	     * Deprecated , use method which will scan only products but not home
	     * @param searchString
	     * @param where
	     * @param resultFile
	     * @return
	     * @throws Exception
	     */
	    private boolean executeGrepCommand(String searchString, String where ,String resultFile ) throws Exception {
	
	    	   // Same grep form as executeGrepCommandOnProdDirs, but over the single location
	    	   // named by where.
	    	   String command = "/bin/grep -lsr '"+searchString+"'"+" " + "'"+where+"'"+" >> " + "'"+resultFile+"'";

	           return PermissionUtil.executeCommandThroughFile(command, "grep") ;

	          }

	  
	    /**
	     * Copies each line of the grep result into sb_src_ref, one per line, unless the line
	     * matches an exclusion pattern. The patterns cover a name ending in .out, .log, .err or
	     * .bak, and a path containing backup, .ouibak or /inventory/checkpoints/oui/. For example,
	     * /u01/oh2/cfgtoollogs/run.log is dropped while /u01/oh2/bin/env.sh is kept.
	     */
	    private void parseSrcRefFile (File srcRefFile , StringBuffer sb_src_ref) throws FileNotFoundException, IOException {
		   
	    	  BufferedReader br_new        = null;
	          try     {
	                       br_new                    = new BufferedReader(new FileReader(srcRefFile));
	                       
	                       /*
	                        * ignore .out, .log, .err and .bak files, backup files, .ouibak files 
	                        * and inventory checkpoint files 
	                        */
	                      String excludePattern = "(.*)((\\.out)|(\\.log)|(\\.err)|(\\.bak))" ;
	                      String excludePattern_backup = "(.*)(backup)(.*)" ;
	                      String excludePattern_ouibak = "(.*)(\\.ouibak)(.*)" ;
	                      String excludePattern_checkpoints_oui = "(.*)(/inventory/checkpoints/oui/)(.*)";
	                      String str = null;
	                      while ((str = br_new.readLine()) != null) {
	                           if (!PatternUtil.isExactMaching(str , excludePattern) &&
	                        		!PatternUtil.isExactMaching(str , excludePattern_backup) &&
	                        		!PatternUtil.isExactMaching(str, excludePattern_ouibak) &&
	                        		!PatternUtil.isExactMaching(str, excludePattern_checkpoints_oui)){
	                                   sb_src_ref.append(str + "\n");
	                           }
	                      }
	          }

	           finally {
	                   if (br_new != null){  br_new.close(); }
	          }     
	    }

	    /**
	     * Removes the listing and property files that cloning leaves in the home's clone folder,
	     * then the cloneplan folder and the old root.sh copies. The path is canonicalised first,
	     * and the method always returns true.
	     */
	    boolean cleanTempFilesWhileCloning (String homeLocation) throws Exception {
	   	        
    	     homeLocation = new File(homeLocation).getCanonicalPath();
	         
	         String clone_folder_path  = homeLocation + fs + "clone"  ;
	         String permissionFilePath =  clone_folder_path + fs + "CloningService_OH_EachFile_Permission";
	         FileUtil.deleteDir(permissionFilePath);
	        
	         // The path listing is removed here, so setPer_checkFiles and the validation methods
	         // skip or fail their listing checks if called afterwards.
	         String allFilesInfo = clone_folder_path + fs + "CloningService_OH_All_File_Path";
	         FileUtil.deleteDir(allFilesInfo);
	        
	         String simlinkfileInfo = clone_folder_path + fs + "CloningService_OH_All_Symlink_file";
	         FileUtil.deleteDir(simlinkfileInfo);
	        
	         String srcOHNameFileInfo = clone_folder_path + fs + "OracleHomeInfoForCloning.properties";
	         FileUtil.deleteDir(srcOHNameFileInfo);
	        
	         deleteSelectedFilesFromOHAfterClone(homeLocation);
	        
	     
	         return true;
	   
	       }
       
	    /**
	     * Deletes the cloneplan folder and root.sh.old and root.sh.old.1 at the top of the home;
	     * the clone folder listings are removed by cleanTempFilesWhileCloning.
	     */
	    void deleteSelectedFilesFromOHAfterClone(String ohloc){
    	  //do not delete "CloningService_OH_All_File_Path" file here, 
          // it is deleted in cleanTempFilesWhileCloning

           String cloneplan_folder_path = ohloc + fs + "cloneplan" ;
           FileUtil.deleteDir(cloneplan_folder_path);

           FileUtil.deleteDir(ohloc + "/root.sh.old") ;
           FileUtil.deleteDir(ohloc + "/root.sh.old.1");
       
    }
    
    
	// Deletes, on JVM exit, temporary files left under the java tmp directory
	void deleteFilesFromTempLocAfterOHCloneOnExit() throws IOException
	{
		String tmp_loc = CloningConstants.TEMPDIR_SYSTEM_JAVA; 
		File tFile = new File(tmp_loc);
		File[] tmp_file_list;
		if(tFile != null)
		{
			tmp_file_list = tFile.listFiles();
			if (tmp_file_list == null)
			{
				return;
			}
			// Only entries directly in the directory are examined; subdirectories are not
			// searched.
			for (File file : tmp_file_list) 
			{
				String fileName = file.getName();
				// Marks only these exact names, ignoring case, and names beginning with
				// scratchPathDir; other files are left alone, and deletion happens at JVM exit
				// rather than now.
				if(fileName.equalsIgnoreCase("cpuinfo.txt") ||
						fileName.equalsIgnoreCase("glibc.txt") ||
						fileName.equalsIgnoreCase("pkginfo.txt") ||
						fileName.equalsIgnoreCase("swapinfo.txt") ||
						fileName.equalsIgnoreCase("LinuxVendor_output.txt") ||
						fileName.equalsIgnoreCase("LinuxRelease_output.txt") ||
						fileName.equalsIgnoreCase("tmpFileKernelParms.txt") ||
						fileName.startsWith("scratchPathDir"))
					FileUtil.deleteDirOnExit(file);
			}
			
		}
	}


    /**
     * 
     * Call OraInventoryQueryManager.getAllOH_Path_Name() prior to calling this method 
     * @param allOH_loc_and_Name
     * @return
     */
    String getExpectedOracleHomeName(Map<String,String> allOH_loc_and_Name){
    	  
	      SortedSet<String> oracleHomeNames_sorted = null; // lets do not create it's object  
	 	  
    	  // The map's values are the registered names; the TreeSet drops duplicates and sorts
    	  // them. A null or empty map leaves the set null, which yields the default name.
    	  if (allOH_loc_and_Name != null && allOH_loc_and_Name.size() > 0  ){
    		  oracleHomeNames_sorted = new TreeSet<String>(allOH_loc_and_Name.values());    
    	  } 
    	  
    	  return expectedOracleHomeName(oracleHomeNames_sorted) ;
    }
    
    
    /**
     * Derives the oracle home name to be used from the existing oracle home names.
     *  1. If there are no existing names, or "OracleHome" is not used, then "OracleHome" is used.
     *  2. Otherwise the first of OracleHome2, OracleHome3 and so on which is not 
     *     used (case insensitive) is used.
     *              
     * @param oracleHomeNames_sorted
     * @return
     */

    private String expectedOracleHomeName (SortedSet<String> oracleHomeNames_sorted){
    	
    	   if (oracleHomeNames_sorted != null && !oracleHomeNames_sorted.isEmpty() ){
    		  
    		  // names starting with "OracleHome"
	    	  List<String> ohNamesStartingWithOracleHome_list = new ArrayList<String>();
    		  boolean isDefaultNameFree = true;
    		  
    		  Iterator<String> iter_ohNames = oracleHomeNames_sorted.iterator();
	    	  while (iter_ohNames.hasNext()){
	    		     String ohName = iter_ohNames.next();
	    		     
	    		     // Names carrying the prefix in any case are collected, e.g. ORACLEHOME2 as
	    		     // well as OracleHome2, because candidates are compared ignoring case.
	    		     if (ohName.toUpperCase().startsWith(ORACLE_HOME_NAME_PREFIX.toUpperCase())){
	    		    	 ohNamesStartingWithOracleHome_list.add(ohName);	    		    	 
	    		     }
	    		     
	    		     if (ohName.equalsIgnoreCase(ORACLE_HOME_NAME_PREFIX))
	    		    	 isDefaultNameFree = false;
	    	  }
	    	  
	    	  // If the default name is free it is returned even when numbered names exist, e.g.
	    	  // with only OracleHome2 registered the result is OracleHome.
	    	  if (isDefaultNameFree){
	    		      return ORACLE_HOME_NAME_PREFIX;
	    	  }

	    	  CloneLogger.logTraceMessage("Oracle home names(starting with OracleHome) already registered with inventory are : " + ohNamesStartingWithOracleHome_list );
	    	  String nextOracleHomeName = "";
	    	  
	    	  // Tries OracleHome2, OracleHome3 and so on in turn. A matched name is removed from
	    	  // the list, so later candidates scan fewer entries. Example: with OracleHome,
	    	  // OracleHome2 and oraclehome3 registered, 2 and 3 are taken and OracleHome4 is
	    	  // returned.
	    	  for (int i = 2 ; ( i > 0) ; i++ ){
	    		  
	    		   nextOracleHomeName = ORACLE_HOME_NAME_PREFIX + i;
	    		   
	    		   if (ohNamesStartingWithOracleHome_list == null || ohNamesStartingWithOracleHome_list.isEmpty()){
	    			     return nextOracleHomeName;
	    		   }
	    		   
	    		   // Check whether next name is used as oracle home name or not
	    		   boolean isNextOracleHomeNameFree = true ;
	    		   Iterator<String> iter_ohNames_starting_with_oracleHome = ohNamesStartingWithOracleHome_list.iterator();
	    		   while (iter_ohNames_starting_with_oracleHome.hasNext()){
	    			      String ohName = iter_ohNames_starting_with_oracleHome.next();
	    			      if (ohName.equalsIgnoreCase(nextOracleHomeName)){
	    			    	  isNextOracleHomeNameFree = false;
	    			    	  ohNamesStartingWithOracleHome_list.remove(ohName);
	    			    	  break;
	    			      }
	    			    	  
	    		   }

	    		   if (isNextOracleHomeNameFree){
	    			     return nextOracleHomeName;
	    		   }
	    	  }
	    	  
	    	  return nextOracleHomeName;

    	  }
    	  else {
    		   return ORACLE_HOME_NAME_PREFIX;
    	  }

    }

    /**
     * Returns the value given for ORAHOMENAME in the extra OUI session parameters, or null when
     * those parameters are empty or do not mention it.
     */
    String getOracleHomeNameFromExtraOUISessionParams(){
   	   
    	 String m_extraSessionParamsForOUI = CommandLineParam.getExtraSessionParamsForOUI();
    	 if (StringUtil.isEmpty(m_extraSessionParamsForOUI) || !m_extraSessionParamsForOUI.contains("ORAHOMENAME")){
   		     return null;
   	     }

   	
   	     CloneLogger.logTraceMessage("Extra OUI session Params provided, are :" + m_extraSessionParamsForOUI  );
   	     
   	     // The value starts one character after the key, skipping the separator, and ends before
   	     // the next comma; with no comma, the rest of the trimmed string is used.
   	     m_extraSessionParamsForOUI = m_extraSessionParamsForOUI.trim();
   	     
	     // i.e. of ORAHOMENAME=OH2,SHOW_CRS_GLOBAL_UI=false,
   	    String ohName = m_extraSessionParamsForOUI.substring(m_extraSessionParamsForOUI.indexOf("ORAHOMENAME") + "ORAHOMENAME".length()+1);
   	    
        //final OH_NAME would be "OH2"
   	    if (ohName.indexOf(",") > 0)
   	    	ohName = ohName.substring(0 , ohName.indexOf(","));
   	    
   	    return ohName;
    	    
     }

	/**
	 * Extracts the ouienginebinary entry of the archive into TEMP_LOCATION/ouienginebinary and
	 * checks that the OUI installer jar, the engine jar and the engine's ojdl and dms jars exist
	 * there. It then loads the OUI and engine jars from that location. Missing files throw an
	 * exception carrying the CLONE-21313-INFO message; success is judged by these files alone, and
	 * actualSrcId is not read.
	 */
	boolean extractAndAddOUIEngineJarToSysClassLoader(String archiveLocation,String actualSrcId) throws Exception {
		
		   String tmp_path_oui_engine_loc  = CloningConstants.TEMP_LOCATION + File.separator + "ouienginebinary";
		   
		   CloneLogger.logInfo("CLONE-21156-INFO");
		   CloneLogger.logTraceMessage("Extracting OUI,engine and prereq binaries from archive under " + tmp_path_oui_engine_loc + " ..."  );
		   String base_archiveEntryPoint = "ouienginebinary" ;
		   // A size of 0 is passed as the expected home size.
		   new JarUtilExtractForOracleHome().extractFilesFromOracleHomeJar(archiveLocation , base_archiveEntryPoint , tmp_path_oui_engine_loc, 0);
		   
		   boolean isOUIJarExtractedProperly = true ; 
		   boolean isEngineJarExtractedProperly = true ;
		   		   
		   File oraInstaller_file = new File(tmp_path_oui_engine_loc + fs + JarConstants.OUI_ORAINSTALLER_JAR_REL_PATH );
		   if (oraInstaller_file.exists()){
			       CloneLogger.logTraceMessage("OUI binaries are extracted properly " + tmp_path_oui_engine_loc );
		   }
		   else {
			   CloneLogger.logTraceMessage("OUI binaries are not extracted properly under " + tmp_path_oui_engine_loc + " because following file " + oraInstaller_file + " did not exist. "  );
			   isOUIJarExtractedProperly = false;
		   }
		   
		   File engine_nextgen_file = new File(tmp_path_oui_engine_loc + fs + JarConstants.ENGINE_JAR_REL_PATH );
		   if (engine_nextgen_file.exists()){
			       CloneLogger.logTraceMessage("engine binaries are extracted properly at " + tmp_path_oui_engine_loc );
			       
			       // The ojdl and dms jars are checked only when the engine jar is present; their
			       // relative paths are computed from the extraction folder.
			       File ojdl_jar_file = new File(tmp_path_oui_engine_loc + fs + JarConstants.getOJDL_JAR_REL_PATH(tmp_path_oui_engine_loc));
			       if (ojdl_jar_file.exists()){
			    	       CloneLogger.logTraceMessage("engine supported ojdl jar are extracted properly at " + tmp_path_oui_engine_loc );
			       }
			       else {
			    	       CloneLogger.logTraceMessage("engine supported ojdl jar are not extracted properly at " + tmp_path_oui_engine_loc );
			    	       isEngineJarExtractedProperly = false;
			       }
			       
			       File dms_jar_file = new File(tmp_path_oui_engine_loc + fs + JarConstants.getDMS_JAR_REL_PATH(tmp_path_oui_engine_loc));
			       if (dms_jar_file.exists()){
			    	       CloneLogger.logTraceMessage("engine supported dms jar are extracted properly at " + tmp_path_oui_engine_loc );
			       }
			       else {
			    	       CloneLogger.logTraceMessage("engine supported dms jar are not extracted properly at " + tmp_path_oui_engine_loc );
			    	       isEngineJarExtractedProperly = false;
			       }

		   }
		   else {
			   CloneLogger.logTraceMessage("engine binaries are not extracted properly under " + tmp_path_oui_engine_loc + " because following file " + engine_nextgen_file + " did not exist. "  );
			   isEngineJarExtractedProperly = false;
		   }
		   
		   if (!isOUIJarExtractedProperly){
			   CloneLogger.logTraceMessage("OUI binaries are not extracted properly."  );
		   }
		   if (!isEngineJarExtractedProperly){
			   CloneLogger.logTraceMessage("Engine binaries are not extracted properly."  );
		   }
		   
		   
		   // Loading is attempted only when every checked file exists; otherwise the else branch
		   // throws.
		   if (isOUIJarExtractedProperly && isEngineJarExtractedProperly ){
			   CloneLogger.logInfo("CLONE-21157-INFO");
			   CloneLogger.logTraceMessage("OUI,engine and prereq binaries are extracted properly from archive under " + tmp_path_oui_engine_loc );
		   
			   return addEngineAndOUIJarToSystemClassLoader(tmp_path_oui_engine_loc);
		   }
		   else {
				   throw new Exception(ResourceUtil.getMessage("CLONE-21313-INFO", new Object[] { tmp_path_oui_engine_loc } ) );
			   
		  }

	}

	/**
	 * Loads OUI jars and engine jars into the system class loader from the given home, each only
	 * if its marker jar exists. The two loads are independent, so one can succeed while the other
	 * fails. Each success records the home in CommandLineParam, and all failure reasons are
	 * collected into a single error. Returns true only when both loads succeed.
	 */
	boolean addEngineAndOUIJarToSystemClassLoader(String ohLocFromWhereOUIAndEngineJarWillBeLoaded) throws Exception {
		       
		   CloneLogger.logTraceMessage("Loading OUI and engine jar to system class loader from " +  ohLocFromWhereOUIAndEngineJarWillBeLoaded + " ..."  );

		   boolean ifAlreadyLoadedReturn = false;	   
		   boolean status = true;
	   
		   StringBuilder sb = new StringBuilder();

		   File oraInstaller_file = new File(ohLocFromWhereOUIAndEngineJarWillBeLoaded + fs + JarConstants.OUI_ORAINSTALLER_JAR_REL_PATH );
		   if (oraInstaller_file.exists()){
			   status = CloningSystemClassLoader.addOnlyOUIJarsToSystemClassLoader(ohLocFromWhereOUIAndEngineJarWillBeLoaded , ifAlreadyLoadedReturn );
			   if (!status){
				   sb.append("Unable to load OUI jar to system class loader properly.\n");
				   status = false;  	   
			   }
			   else {
				   // executeSystemPrerequisites reads this back to find the OUI jars and the
				   // library directory to add to the java library path.
				   CommandLineParam.setOhFromWhereOUIJarIsLoaded(ohLocFromWhereOUIAndEngineJarWillBeLoaded);
			   }
		   }
		   else {
			   sb.append("Unable to load OUI jar to system class loader properly as OUI binaries such as OraInstaller.jar does not exist at "+ oraInstaller_file + "\n" );
			   status = false;
		   }
	   
		   File engine_jar_file = new File(ohLocFromWhereOUIAndEngineJarWillBeLoaded + fs + JarConstants.ENGINE_JAR_REL_PATH );
		   if (engine_jar_file.exists()){
			    boolean status_eng = CloningSystemClassLoader.addOnlyEngineJarsToSystemClassLoader (ohLocFromWhereOUIAndEngineJarWillBeLoaded , ifAlreadyLoadedReturn );   
			    if (!status_eng){
				    sb.append("Unable to load engine jar to system class loader properly.\n");
				    status = false;
			    }
			    else {
			    	CommandLineParam.setOhFromWhereEngineJarIsLoaded (ohLocFromWhereOUIAndEngineJarWillBeLoaded);
			    }

		    }
		    else {
				sb.append("Unable to load engine jar to system class loader properly as Engine binaries such as engine-nextgen.jar does not exist at " + engine_jar_file +"\n" );
				status = false;
			}
		   
		   // The collected reasons are reported together as one error, one per line.
		   if (!status){
			   CloneLogger.logErrorCauseAction("CLONE-20266", null, new Object[] {  sb.toString() } ,   null );
		   }
		   else {
			   CloneLogger.logTraceMessage("Loading of OUI and engine jar to system class loader is successful." );
		   }
	   
		  return status;
	   	   
     }
	
	/**
	 * Writes a permission script of the home into a new temp file in TEMP_LOCATION, then drops
	 * lines mentioning ouibak. If the home has user_projects, it also drops lines for
	 * ORACLE_HOME/user_projects, and each filter produces a fresh temp file. Returns the path of
	 * the last file, or null on Windows or when capture throws.
	 */
	String capturePermissionOfFilesFromOracleHome(String oracleHome , String fileName  ) throws Exception {
		
		// Return null for windows platform as it is only supported only for linux platform
		if (CloningConstants.isWindows ) return null;
		
		File temp_permissionFilePath = File.createTempFile(fileName, ".sh", new File(CloningConstants.TEMP_LOCATION) );
		
	    CloneLogger.logTraceMessage("Capturing permission of Oracle home in a file " + temp_permissionFilePath );
	    
	    // The file is limited to owner read and write before it is filled.
	    PermissionUtilForOracleHome.changeFilePermission("600" , temp_permissionFilePath);
	    
	    try {
	    	// Both home arguments are the canonical path of the same home.
	    	PermissionUtilForOracleHome.oh_cc_permission(new File (oracleHome).getCanonicalPath(), new File (oracleHome).getCanonicalPath(), null, temp_permissionFilePath.getPath() );
	    }
	    catch (Exception e){
	    	CloneLogger.logTraceMessage("Unable to create permission file for new Oracle home and error message is " + e.getMessage());
	    	return null;
	    }
	    
	    /*
	     * ouibak entries change whenever the inventory is updated, 
	     * hence they are excluded to avoid permission mismatch after OUI clone operation 
	     */
	    File permissionFilePath_new_after_cleanup_ouibak = cleanupFromPermissionFile(temp_permissionFilePath, "ouibak" , fileName);
	    // The unfiltered capture is no longer needed once its ouibak-free copy exists.
	    temp_permissionFilePath.delete();
     		
	    /*
	     * Entries from user_projects directory are excluded from the permission file.
	     */
	    if (new File (oracleHome,"user_projects").exists()){
	    	CloneLogger.logTraceMessage("As Oracle home has user_projects directory, removing entry from permission file for those which are from that directory.");
	    	
	    	File permissionFilePath_new_after_cleanup_user_projects = cleanupFromPermissionFile(permissionFilePath_new_after_cleanup_ouibak, "ORACLE_HOME/user_projects" , fileName);
	   
	    	return permissionFilePath_new_after_cleanup_user_projects.toString();
	    	
	    }
	    
	    return permissionFilePath_new_after_cleanup_ouibak.toString();	
	}

	/**
	 * Creates a new owner-only temp file named from fileName and fills it with the lines of
	 * permFile that do not contain removeLineIfContain.
	 */
	private File cleanupFromPermissionFile(File permFile , String removeLineIfContain, String fileName) throws IOException, Exception {
		   File permissionFilePath_new_after_remove = File.createTempFile(fileName, ".sh", new File(CloningConstants.TEMP_LOCATION) );
		   CloneLogger.logTraceMessage("Removing entry from permission file which contains " + removeLineIfContain);
		   PermissionUtilForOracleHome.changeFilePermission("600" , permissionFilePath_new_after_remove);
		   removeEntryFromPermissionFile(permFile , permissionFilePath_new_after_remove, removeLineIfContain) ;
		
		   return permissionFilePath_new_after_remove ;
	}


	/**
	 * Copies srcPermFile to newPermFile line by line, dropping lines that contain the given text
	 * as a plain substring. An empty filter returns before anything is written, leaving
	 * newPermFile as it was created.
	 */
	private void removeEntryFromPermissionFile(File srcPermFile , File newPermFile , String removeLineIfContain) {
    	   

		   if ( StringUtil.isEmpty( removeLineIfContain)  ){
			     return;
		   }

		   BufferedReader br_src  = null;
		   PrintWriter printWriter   = null;

		 try  {  
		          printWriter          = new PrintWriter(new FileWriter(newPermFile));
		          br_src               = new BufferedReader ( new InputStreamReader( new FileInputStream(srcPermFile) ) );
		
		          String entry = null;
		          while ((entry = br_src.readLine()) != null) {
		            if (entry.contains(removeLineIfContain)   ){
		            	continue; // this is equivalent to do nothing 
		            }
		            
		            printWriter.write(entry);
		            printWriter.write("\n");
		          }
	         }
         catch (Exception e) {

         }
         finally {

              if (printWriter != null){  printWriter.close(); }
	          if (br_src != null) { try { br_src.close(); } catch (Exception e) {} }

       }
   }

    
    /**
     * Checks every entry of the reference script against a map built from the new script. Paths
     * missing from the new script go straight to the statistics file. Permission mismatches are
     * first gathered in a temp file, which is copied to the statistics file at the end if it is
     * non-empty. Returns false for an empty map or any reported mismatch; missing paths alone
     * still return true.
     */
    private boolean compareTwoPermissionFile(File refPermissionFile , File newPermissionFile , File statistics ) throws FileNotFoundException, IOException {
    	     
    	  CloneLogger.logTraceMessage("Comparing source permission file " + refPermissionFile + " and new permission file created after oui clone " + newPermissionFile + " ... ");
    	  
    	  BufferedReader br_ref                = null;
          BufferedWriter bw_statistics = null;
          BufferedWriter bw_perm_misMatch = null;
          
          File f_per_misMatch = File.createTempFile("PermissionMisMatch_", ".txt", new File (CloningConstants.TEMP_LOCATION ));
          
          StringBuffer sb_file_not_found = new StringBuffer(); 
          StringBuffer sb_per_mismatch = new StringBuffer(); 
          
          CloneLogger.logTraceMessage("Creating map containing file path and permissions from new permission file " + newPermissionFile);
 		  Map<String,String> allFilesPermMap = getFilesPathAndPermissionAsAMap(newPermissionFile);
                            
          if (allFilesPermMap == null || allFilesPermMap.isEmpty()){
        	    CloneLogger.logTraceMessage("allFilesPermMap is empty.");
        	    return false;
          }
          
    	  int cnt =0;
    	  int cnt_perm_mismatch = 0;
          try {

                   br_ref              = new BufferedReader(new FileReader(refPermissionFile));
                   bw_statistics = new BufferedWriter(new FileWriter (statistics));
                   bw_perm_misMatch = new BufferedWriter(new FileWriter (f_per_misMatch));
                   
                   boolean isAnyMisMatchInPermission = false;
                   String str = null;
                   while ((str = br_ref.readLine()) != null) {
                        if (str.startsWith ("#")){
                             continue; // it is a comment so do not do anything
                        }
                        cnt++;
                        
                        // Progress is traced every 1000 entries, e.g. at 3000 together with the
                        // running mismatch count.
                        if (cnt%1000 == 0 ){
                        	  CloneLogger.logTraceMessage("Number of files whose permission is checked is " + cnt );
                        	  if (cnt_perm_mismatch > 0){
                        	       CloneLogger.logTraceMessage("Number of files whose perimssion is incorrect so far is " + cnt_perm_mismatch );
                        	  }
                        }
                        
                        // Group 3 is the digits and group 5 the quoted path: for a line ending in
                        // 755 'ORACLE_HOME/bin/run.sh' they are 755 and 'ORACLE_HOME/bin/run.sh',
                        // quotes included, which matches the map's keys.
                        String permission_src = PatternUtil.getValueForGroup(str , "(.*)( )([0-9]+)( )('ORACLE_HOME.*')"  , 3);
                        String filePath_src  = PatternUtil.getValueForGroup(str , "(.*)( )([0-9]+)( )('ORACLE_HOME.*')"  , 5);
                        if (StringUtil.isEmpty(permission_src) || StringUtil.isEmpty(filePath_src)){
                         	// it's a junk entry
                         	continue;
                        }

                        boolean isPermissionMatched = compareTwoPermissionFile (permission_src ,  filePath_src , allFilesPermMap , sb_file_not_found , sb_per_mismatch) ;
                        if (!isPermissionMatched){
                        	isAnyMisMatchInPermission = true;
                        	cnt_perm_mismatch++;
                        }

                        // Buffered text is written out every 20 entries to bound memory; the
                        // finally block writes what is left after the last multiple of 20.
                        if (cnt%20 == 0){
                        	
                        	if (sb_file_not_found.length() > 0){
                        	     bw_statistics.write(sb_file_not_found.toString());
                        	     sb_file_not_found.delete(0, sb_file_not_found.length());
                        	     sb_file_not_found = new StringBuffer();
                        	}
                        	
                        	if (sb_per_mismatch.length() > 0){
                        	     bw_perm_misMatch.write(sb_per_mismatch.toString());
                        	     sb_per_mismatch.delete(0, sb_per_mismatch.length());
                        	     sb_per_mismatch = new StringBuffer();
                        	}

                        }

                   }

        }

        finally {     
                   if (br_ref != null) { br_ref.close(); }
       		   if (bw_perm_misMatch != null) {
       			   // write the permission mismatches left over since the last flush
       			   if (sb_per_mismatch.length() > 0) { bw_perm_misMatch.write(sb_per_mismatch.toString()); }
       			   bw_perm_misMatch.flush(); bw_perm_misMatch.close();
       		   }
       		   if (bw_statistics != null) {
       			   // write the missing file entries left over since the last flush
       			   if (sb_file_not_found.length() > 0) { bw_statistics.write(sb_file_not_found.toString()); }
       			   bw_statistics.flush(); bw_statistics.close();
       		   }

       		   if (cnt_perm_mismatch > 0){
      			   CloneLogger.logTraceMessage("Number of permission mismatch : " + cnt_perm_mismatch);
      		   }

       		   // The return inside finally decides the result: any mismatch text makes the method
       		   // return false here, after the temp file is copied to the statistics file and
       		   // deleted.
       		   if (f_per_misMatch.length()>0){
       			    new FileUtil().copyFile(f_per_misMatch, statistics, false , false);
       			    FileUtil.deleteFile(f_per_misMatch, true);
       			    return false;
       		   }
       		   else {
       			    if (f_per_misMatch.exists()){
       			    	  FileUtil.deleteFile(f_per_misMatch, true);
       			    }
       		   }
          }

          return true;  

    }
    
    /**
     * Builds a map from quoted path to permission digits out of a permission script. Lines
     * containing ouibak and lines that are not chmod entries are skipped, and for a repeated path
     * the first entry is kept. A read error stops reading, and the entries gathered so far are
     * returned.
     */
    private Map<String,String> getFilesPathAndPermissionAsAMap(File newPermissionFile){
          	      
          BufferedReader br_new = null;
          
          Map<String,String> allFilesPermissionMap = new HashMap<String,String>();

          int ouibak_files = 0 ;
          try  {

                   br_new = new BufferedReader( new InputStreamReader( new FileInputStream(newPermissionFile) ) );
                   String entry = null;

                   while ((entry = br_new.readLine()) != null) {
                	   if (entry.contains("ouibak")){
                		   ouibak_files++;
                		   continue;
                	   }

                	   List<String> list_filePathAndPerm = getFilePathAndPermission(entry);
                	   if (list_filePathAndPerm != null && list_filePathAndPerm.size() == 2 && !allFilesPermissionMap.containsKey(list_filePathAndPerm.get(0))){
                		   allFilesPermissionMap.put(list_filePathAndPerm.get(0), list_filePathAndPerm.get(1));
                	   } 
                  }
         }
      
         catch (Exception e){
              
         }
         finally { 
                   
                   if (br_new != null) { try {  br_new.close(); } catch (IOException e) {  } }

         }
          
          CloneLogger.logTraceMessage("Size of allFilesPermMap is : " + allFilesPermissionMap.size());
          
          return allFilesPermissionMap;
    }
    
    /**
     * Splits one chmod entry into [path, permission] using the same pattern as
     * compareTwoPermissionFile; any other line gives an empty list, which callers skip through
     * their size-2 check.
     */
    private List<String> getFilePathAndPermission( String entry) {
    	  
    	    List<String> filePathAndPerm = new ArrayList<String> ();
    	  
    	    // Ensure that only permission related entry has been taken 
            if (!entry.startsWith(PermissionUtil.getCHMOD())){
                 
                 return filePathAndPerm;
            }
 
            String filePerm = PatternUtil.getValueForGroup(entry , "(.*)( )([0-9]+)( )('ORACLE_HOME.*')"  ,  3 );
            String filePath = PatternUtil.getValueForGroup(entry , "(.*)( )([0-9]+)( )('ORACLE_HOME.*')"  , 5);
           
            filePathAndPerm.add(filePath);
            filePathAndPerm.add(filePerm);

            return filePathAndPerm;
    }
   
    /**
     * Looks up one reference entry in the map and removes it when found, so a second reference
     * entry for the same path counts as missing. Missing paths go to sb_file_not_found. Mismatches
     * go to sb_per_mismatch unless the path contains backup, ouibak or .CFM, but those entries
     * still return false.
     */
    private boolean compareTwoPermissionFile (String permission_src , String filePath_src , Map<String,String> allFilesPermMap , 
    		                                                             StringBuffer sb_file_not_found , StringBuffer sb_per_mismatch)
    {   
             boolean isPermissionMatched = false;
             boolean isFileFound  = false;
             
             String permission_new = "";
             if (allFilesPermMap.containsKey(filePath_src)){
           	      isFileFound = true;
           	      permission_new = allFilesPermMap.get(filePath_src);
           	      if (permission_src.equals(permission_new)){
           		      isPermissionMatched = true;
           	      }
           	      allFilesPermMap.remove(filePath_src);
             }

             if (!isPermissionMatched){
            	   if (!isFileFound){
                	  sb_file_not_found.append(filePath_src + "\n" );
                   }
                   else {
                	  if (!(filePath_src.contains("backup") || filePath_src.contains("ouibak") || filePath_src.contains(".CFM"))){
                		   sb_per_mismatch.append("EXPECTED_PERMISSION_AS_PER_SRC="+permission_src+"  ACTUAL_PERMISSION_AT_TARGET="+  permission_new + "  for file : " + filePath_src +  "\n" );
                	   }
                   }
             }

             return isPermissionMatched;
    }
    
    /**
     * Checks whether any entry of the given permission mismatch file 
     * is for an SH file 
     *   
     * @param file
     * @return
     * @throws FileNotFoundException
     * @throws IOException
     */
    private boolean isAnyEntryIsSHFile (File file  ) throws FileNotFoundException, IOException {
    	       
    	    BufferedReader br_new = null;
    	    boolean status = false;
            try {
                  // Matches lines ending in .sh followed by a single quote, which covers both a
                  // quoted missing path and a mismatch line ending in its quoted path, e.g. for
                  // file : 'ORACLE_HOME/bin/start.sh'.
                  String shFilePattern = "(.*)(\\.sh')" ;
                  br_new = new BufferedReader(new FileReader(file));
                  String str = null;
                  while ((str = br_new.readLine()) != null) {
                	      if ( PatternUtil.isExactMaching(str , shFilePattern) ){

               		          status = true;
               		          break;
                	      }

                  }

            }
         
            finally {
                  if (br_new != null) {  br_new.close(); }

            }

            return status;

     }

	/**
	 * Restores source permissions after OUI clone by running only the chmod lines that differ. It
	 * captures the configured home's permissions, builds a delta script against
	 * refPermissionFilePath, and returns true at once when the delta is empty. If capture or delta
	 * building fails, the full reference script is run instead; the delta is deleted after a
	 * successful run.
	 */
	boolean applyPermissionAfterOUICloneAndCheckFiles(String homeLocation , String refPermissionFilePath) throws Exception {
				
		CloneLogger.logInfo("CLONE-21009-INFO" , new Object[]{ homeLocation }) ;
		 
		boolean isPermissionFilecreated = false;
		
        String permissionFileAfterOUIConfig = null;
        String permFileNeedToBeExecuted = refPermissionFilePath;
        
        try {
             CloneLogger.logTraceMessage("Creating permission from configured Oracle home ... ");
             permissionFileAfterOUIConfig = capturePermissionOfFilesFromOracleHome(homeLocation, FILE_NAME_PERM_ALL_FILE_AF_OUI_CLONE);
             // A missing or empty capture leaves the flag false, so the full reference script is
             // run below.
             if (FileUtil.isAFileAndNonZeroSize(permissionFileAfterOUIConfig)){
                  isPermissionFilecreated = true;
                  CloneLogger.logTraceMessage("Permission file is created from configured Oracle home.");
             }
        }
        catch (Exception e){
             isPermissionFilecreated = false;
        }


        File temp_PermissionChangeReqAfterOUIClone = null;
        if (isPermissionFilecreated){

            long time1 = System.currentTimeMillis();
            temp_PermissionChangeReqAfterOUIClone = File.createTempFile(FILE_NAME_PERM_CHNAGE_REQ_AF_OUI_CLONE, ".sh", new File(CloningConstants.TEMP_LOCATION) );
            CloneLogger.logTraceMessage("Creating updated permission file containing which all file's permission need to be updated and file is  " + temp_PermissionChangeReqAfterOUIClone );

            boolean status = createPermFileForThoseWhosePermDifferent(new File(refPermissionFilePath), new File(permissionFileAfterOUIConfig), temp_PermissionChangeReqAfterOUIClone);
            long time2 = System.currentTimeMillis();
            CloneLogger.logTraceMessage("Time taken to know which all files permission's need to be updated is : " + (time2-time1) + " milli seconds.");

            if (status){
            	
            	  // The delta always starts with a #!/bin/sh line, so it is missing or empty here
            	  // only when createPermFileForThoseWhosePermDifferent deleted it for having no
            	  // chmod lines.
            	  if (!FileUtil.isAFileAndNonZeroSize(temp_PermissionChangeReqAfterOUIClone.toString())){
            		   // it means all the file's permission as captured from source is same as after configuration  
            		  CloneLogger.logInfo("CLONE-21010-INFO" , new Object[]{ homeLocation }) ;
            		  new File (permissionFileAfterOUIConfig).delete();
            		  return true;
            	  }
            	
                  permFileNeedToBeExecuted = temp_PermissionChangeReqAfterOUIClone.toString();
              }
         }


         CloneLogger.logTraceMessage("Permission file that will be executed to restore permission after oui clone is " + permFileNeedToBeExecuted);
         // Runs the chosen script and, when the PV flag is set, rechecks the listed files.
         boolean status = setPer_checkFiles(homeLocation, permFileNeedToBeExecuted);
         if (status && temp_PermissionChangeReqAfterOUIClone != null && temp_PermissionChangeReqAfterOUIClone.exists()){
        	        temp_PermissionChangeReqAfterOUIClone.delete();
         }

         return status;
		
    }

	
	/**
	 * Please refer above method for more information 
	 * Use of this method is as follows
	 * 1. Create a permission file of configured Oracle Home i.e. target oracle home 
	 * 2. Based on target permission file , create a permission file which contains permission 
	 *     change request for only those file's whose permission is not same. Hence before using below 
	 *     method , it is require to capture the target oracle home file's permission.
	 * 3. Once new permission file containing permission change request for those 
	 *     whose permission is different from source , then target permission file can be 
	 *     deleted 
	 * 4. Once files whose permission is different are recovered correctly, then permission file containing 
	 *     permission change request for different files then it should be deleted as it 
	 *     would be holding permission change request from earlier stage 
	 *   
	 * @param srcPermissionFile
	 * @throws FileNotFoundException 
	 * @throws IOException 
	 */
	private boolean createPermFileForThoseWhosePermDifferent (File srcPermissionFile , File newPermissionFileAfterOUIConfig, File targetPermFileHavingPermissionChangeReqAfterOUIConfig) throws FileNotFoundException, IOException {
		 
		 CloneLogger.logTraceMessage("Creating map containing file path and permissions ...");
		 Map<String,String> allFilesPermMap = getFilesPathAndPermissionAsAMap(newPermissionFileAfterOUIConfig);
		 
		 // An empty map, e.g. when the configured home's script could not be read, returns false,
		 // and the caller then runs the full reference script.
		 if (allFilesPermMap == null || allFilesPermMap.isEmpty()){
       	      return false;
        }
		 
		 CloneLogger.logTraceMessage("Number of entries in permission map = " + allFilesPermMap.size()  );
		 
		 BufferedReader br_src                = null;
		 PrintWriter printWriter             = null;
		 
		 int cnt_num_of_lines_written_to_perm_file = 0;
		try {
            printWriter             = new PrintWriter(new FileWriter( targetPermFileHavingPermissionChangeReqAfterOUIConfig));
            
            // The file is restricted to owner read and write right after it is created, before any
            // entries are written.
            PermissionUtilForOracleHome.changeFilePermission("600", targetPermFileHavingPermissionChangeReqAfterOUIConfig);
            
            printWriter.write("#!/bin/sh\n");
         
            br_src           = new BufferedReader ( new InputStreamReader( new FileInputStream(srcPermissionFile) ) );             
            String entry = null;

            while ((entry = br_src.readLine()) != null) {

                // Only chmod entries are carried over; comments and any other commands in the
                // source script are dropped.
                if (!entry.startsWith(PermissionUtil.getCHMOD())){
               	     continue;
                }

                List<String> filePathAndPerm = getFilePathAndPermission(entry);
                // An entry is written when its path is absent from the configured home or its
                // permission differs; only an exact match on both path and digits is skipped.
                if (filePathAndPerm != null && filePathAndPerm.size() == 2 && allFilesPermMap.containsKey(filePathAndPerm.get(0))){
                	 if (filePathAndPerm.get(1).equals(allFilesPermMap.get(filePathAndPerm.get(0)))){
                		 // i.e. permission of src and newPermission file is same , so
                		 allFilesPermMap.remove(filePathAndPerm.get(0));
                		 continue;
                	 }
                }

                cnt_num_of_lines_written_to_perm_file++;
                printWriter.write(entry);
                printWriter.write("\n");
            }
            
         }

         catch ( Exception e){
         }

         finally {
               
              if (printWriter != null) printWriter.close();  
              if (br_src != null) { br_src.close(); }

         }

         CloneLogger.logTraceMessage("Size of permission map after comparing and removing correct permissions is : " + allFilesPermMap.size()  + " and those are :\n" + allFilesPermMap);
         CloneLogger.logTraceMessage("Number of lines written to updated permission file : " + cnt_num_of_lines_written_to_perm_file  );
         
         // Nothing written means no permission differs; deleting the file is how the caller learns
         // that.
         if (cnt_num_of_lines_written_to_perm_file == 0){
        	 CloneLogger.logTraceMessage("Deleting updated permission file  " + targetPermFileHavingPermissionChangeReqAfterOUIConfig + " as nothing is written to it.");
        	 targetPermFileHavingPermissionChangeReqAfterOUIConfig.delete(); 
         }
         
         return true;
    }

	
	/**
	 * Returns the base delay plus a random 0 to 19 whole seconds, e.g. 20000 + 7 × 1000 = 27000 ms
	 * with the defaults; the random part changes on every call.
	 */
	public static long getDelay() {
		  int random_number = new Random().nextInt(20) * 1000;
		  return (delay + random_number);
	}

	public static int getRetry_counter() {
		return retry_counter;
	}

	/**
	 * True when at least one retry is configured and the delay is non-negative;
	 * doInventoryValidationAfterConfiguration uses this to log mismatches as trace or info instead
	 * of errors.
	 */
	public static boolean willRerun() {
		 
		 if ( getDelay()  >= 0 && getRetry_counter() >= 1){
			   return true;
		 }
		
		 return false;
	}
}
