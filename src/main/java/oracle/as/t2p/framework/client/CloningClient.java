package oracle.as.t2p.framework.client;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.process.CloningExecutionProcess;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.ConfigPlansUtil;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.SourceidUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.framework.validation.CloningSupportedCharValidation;
import oracle.as.t2p.framework.validation.MovePlanValidation;
import oracle.as.t2p.optimization.generator.MaMovePlanGenerator;
import oracle.as.t2p.sdk.util.DateUtil;
import oracle.as.t2p.sdk.util.FileUtil;

public class CloningClient
{
	private static String  processID   = null;
	private static String  logTimeStamp = null;
	private static String s_logDirLoc = null;
	private static ArrayList<String>  argList_for_command_parser              = new ArrayList<String>();
	private static ArrayList<String>  ui_argList                              = new ArrayList<String>();
	private static String           cloneType                                 = null;
	private static String           archiveLocation                           = null;
	private static StringBuilder    sb_error								  = null;
	private static StringBuilder    sb_warning							      = null;
	private static boolean          validateMovePlan                          = false;
	private static String			scriptName_target						  = null;
	private static String			s_mpl									  = null;
	
	public static void main(String[] args)
	{
		// Exit codes are -1 for failure, 0 for success and 1 for success with warnings. Empty
		// arguments give -2, which is passed through unchanged.
		int returnStatus = executeT2PCommand(args);
		
		// The temp location is kept after a failure and removed otherwise. Debug mode also keeps
		// it.
		if(returnStatus != -1)
			cleanUpTempLoc();
		
		// A failed createClone must not leave a partial archive behind, so the archive is deleted
		// if it already exists.
		if( returnStatus == -1 && 
				cloneType != null && cloneType.equals("createClone"))
			if (FileUtil.isPathExist(archiveLocation, false))
				deleteArchiveIfCCFailed();
		
		// Log handlers are closed here because System.exit does not return.
		CloneLogger.closeLogHandlers();
		System.exit(returnStatus);
	}
	
	/**
	 * All the pre-validation steps than one by one call rest of methods.
	 * @param args
	 */
	private static int executeT2PCommand(String[] args)
	{
		try
		{
			// Create Process ID
			processID = "CLONE"
					  + DateUtil.getCurrentTimeStamp("yyyyMMddHHmmssS");
			logTimeStamp = "CLONE"
			  + DateUtil.getCurrentTimeStamp("yyyy-MM-dd_HH-mm-ss");
			if (args == null || args.length == 0)
			{
				CommonUtil.usage_clone();
				return -2;
			}
			// The log directory is picked up before full parsing. Only the first -logDirLoc/-ldl
			// counts, and if the flag is the last argument the location stays null.
			for (int i = 0; i < args.length ; i++) {
				if ("-logDirLoc".equalsIgnoreCase(args[i]) || "-ldl".equalsIgnoreCase(args[i]))
				{
					if (args.length > i + 1)
					{
						s_logDirLoc = args[i+1];
					}
					break;
				}
			}
			
			// Parse the argument and verify each and every argument
			int returnStatus = parseCommandLineArgument(args); 
			// -2 means help, label or version output was printed, which counts as a successful
			// run.
			if(returnStatus == -2)
				return 0;
			else if (returnStatus == -1)
				return -1; 
			
			// initialize log handler
			returnStatus = initializeCloneLogger();
			if(returnStatus == -1)
				return -1;
			
			// check temp directory writable
			if(!CommonUtil.isSystemTempLocWritable())
				return -1;
			
			// Log all the arguments passed.
			String all_args = CommonUtil.getAllElementFromList(ui_argList, "\n");
			// ui_argList has password values masked by parseCommandLineArgument, so it is the list
			// that is safe to log.
			CloneLogger.logTrace("CLONE-22195-TRC", new Object[] {all_args});
			
			// find version of the cloning calient
			String version_cloningclient = new CommonUtil().getCloningClientVersion();
			CloneLogger.logTraceMessage("Cloningclient version is :" + version_cloningclient);
			
			// check cloningclient validity
			if(!new CommonUtil().validateVersion(version_cloningclient)){
				CloneLogger.logErrorCauseAction("CLONE-20227");
				return -1;
			}
			
			/*
			 * -invPtrLoc argument for copyBinary script is ignored if provided.
			 */	
			if(argList_for_command_parser.contains("copyBinary"))
				removeArgs(argList_for_command_parser,new String[] {"-invPtrLoc", 
					   "-ipl", "-invloc" });
			
			/*
			 * If validation of the move plan is requested, only validate it and stop
			 */
			
			if(validateMovePlan){
				CloneLogger.logTraceMessage("Validating move plan ... ");
				if(StringUtil.isEmpty(s_mpl))
				{
					CloneLogger.logTraceMessage("Moveplan was not provided.");
					throw new Exception("Moveplan was not provided.");
				}
				if(!StringUtil.isEmpty(scriptName_target) 
						&& "pasteConfig".equalsIgnoreCase(scriptName_target))
				{

					if(!FileUtil.isAFileAndNonZeroSize(s_mpl , true))
					{
						CloneLogger.logTraceMessage("moveplan " + s_mpl + " did not exist.");
						throw new Exception("moveplan " + s_mpl + " did not exist.");
					}
					else
					{
						// Processing for Validate Move Plan using pasteConfig
						CloneLogger.logInfo("CLONE-23372-INFO", new Object[]{s_mpl});
						
						MovePlanValidation mpValidation = new MovePlanValidation();
						if(!mpValidation.validateMovePlan(s_mpl))
						{
							CloneLogger
								.logErrorCauseAction("CLONE-20381",
										null, new Object[]{MovePlanValidation.getValidationReport()},null);
							return -1;
						}
						CloneLogger.logInfo("CLONE-23373-INFO");
						return 0;
					}
				}
				else
				{
						CloneLogger.logTraceMessage("Validate Moveplan argument was not executed using pasteConfig script.");
						CloneLogger
								.logErrorCauseAction("CLONE-20202",
										null, new Object[]{"-validateMovePlan",
														   "pasteConfig"}, null);
						throw new Exception(ResourceUtil
									.getMessage("CLONE-20202-ACTION",
											new Object[]{"-validateMovePlan",
															"pasteConfig"}));
				}
			}
			
			// Parse the argument to execute steps
			CommandLineParser commandLineParser = new CommandLineParser();
			// This list holds every argument except the ones consumed here: -help, -label,
			// -version and -validateMovePlan with its value. Password values are not masked in
			// this list.
			CommandLineParam commandLineParam = commandLineParser.parse(argList_for_command_parser,processID);
			if(commandLineParam == null || commandLineParam.getArgumentParseStatus() == -1)
				return -1;
			/*
			* This is special condition when user want to see the source ids from clone archive. Then no
			* need to do target home discovery so no need to process further.
			*/
			if(commandLineParam.isListCloneArchive())
			{
				new SourceidUtil().listSourceIds(CommandLineParam.getArchiveLocation());
				return 0;
			}
			/*
			* Extract the plans from the archive for applyClone
			*/
			else if ( commandLineParam.getCloneType().equalsIgnoreCase("applyClone") && commandLineParam.isExtractPlans())
			{
				// A single archive with no optimization hints has its plans extracted as they are.
				// Otherwise moveplan.xml is generated in the plan directory from the
				// comma-separated archive locations.
				if (!commandLineParam.isMultiArchiveMovePlan()
						&& StringUtil.isEmpty(commandLineParam.getOptimizationHints())) 
				{
					new ConfigPlansUtil().extractPlans(CommandLineParam.getArchiveLocation(), commandLineParam.getPlanDirLocation());	
					return 0;
				} 
				else 
				{
					CloneLogger.logInfo("CLONE-21226-INFO");
					MaMovePlanGenerator moveplanGenerator = new MaMovePlanGenerator();
					boolean status = moveplanGenerator.createTopologyPlanFromArchive(new File(commandLineParam.getPlanDirLocation(), "moveplan.xml"),
																	   commandLineParam.getOptimizationHints(),
																	   CommandLineParam.getArchiveLocation().split(","));
					if (status)
						return 0;
					else
						return -1;
				}
			}
			else if(cloneType != null && cloneType.equals("createClone"))
			{
				// The archive location is recorded only for createClone, so main can delete it
				// after a failure.
				archiveLocation = CommandLineParam.getArchiveLocation();
			}
			
			// call common execution process
			long  startTime = System.currentTimeMillis();
			
			int final_status = new CloningExecutionProcess(processID).execute(commandLineParam);
			
			CloneLogger.logTraceMessage("Final status from cloning execution process is : " + final_status);
			long endTime = System.currentTimeMillis();
	        // print total execution time
			CloneLogger
				.logInfo("CLONE-21006-INFO",
						new Object[]{(endTime - startTime)/1000});
			
			// This must run first because it loads sb_error and sb_warning, which the checks below
			// read.
			printErrorWarning();
			// Any recorded error forces failure, even when the execution status is 0. Recorded
			// warnings return 1 before status 0 is considered.
			if (final_status == -1 || sb_error != null)
			{
				CloneLogger
					.logErrorCauseAction("CLONE-20218");
				return -1;
			}
			else if (sb_warning != null)
			{
	        	CloneLogger
	        		.logInfo("CLONE-21008-INFO");
		        return 1;
			}

			else if (0 == final_status)
			{
	        	CloneLogger
	        		.logInfo("CLONE-21007-INFO");
	        	return 0;
			}
			else if (1 == final_status)
			{
				CloneLogger
					.logInfo("CLONE-21008-INFO");
	        	return 1;
			}
			else if (3 == final_status)
			{	
				// Status 3 has its own message but still exits with 0. Any status not handled here
				// also maps to 0.
				CloneLogger
					.logInfo("CLONE-21094-INFO");
				return 0;
			}
			else 
				return 0;
		}
		catch(Throwable e)
		{
			CloneLogger
				.logErrorCauseAction("CLONE-20218");
			printErrorWarning();
			CloneLogger
				.printStackTraceAndLocalMsg(e);
			return -1;
		}
	}
	
	/**
	 * This method will fetch all the error and 
	 * warnings retried during the T2P execution.
	 * Invoked before closing the Log handlers.
	 */
	private static void printErrorWarning()
	{
		sb_error = T2PSummary.getAllErrorMessages();
		sb_warning = T2PSummary
				.getAllWarningMessages();
		if (sb_error != null || sb_warning != null)
			CloneLogger
					.logInfo("CLONE-21207-INFO",
							new Object[] {
									"---------------------------------------------------",
									"---------------------------------------------------",
									sb_error == null ? "" : sb_error,
									sb_warning == null ? "" : sb_warning,
									"---------------------------------------------------",
									"---------------------------------------------------" });
	}

	/**
	 * 1) Parse the argument and based on the inputs we are verifying each and every argument. 
	 * 2) If anything is wrong then return -1 that we propagate to main thread.
	 * 
	 * @param args - List of arguments passed from command line.
	 * @return - returns the integer status 
	 * @throws IOException 
	 */
	private static int parseCommandLineArgument(String[] args) throws IOException 
	{
		if(args.length == 0)
		{
			CommonUtil.usage_clone();
			return -2;
		}
		else
			ui_argList = new ArrayList<String>(Arrays.asList(args));
		
		boolean isNextFieldPassword = false;
		// The value after -debug must be true or false, ignoring case. A missing value is an
		// error.
		if (ui_argList.contains("-debug"))
		{
			int index_of_debug_flag = ui_argList.indexOf("-debug");
			try{
				// This checks that the list has an element after -debug. Example: size 3 with
				// -debug at index 2 gives 3 < 4, which is an error.
				if( ui_argList.size() < index_of_debug_flag + 2)
				{
					CloneLogger
						.logErrorCauseAction("CLONE-20201",
											null, new Object[]{"-debug"}, null);
					return -1;
				}
				String debugMode = ui_argList.get(index_of_debug_flag + 1);
				if(!("true".equalsIgnoreCase(debugMode)) && !("false".equalsIgnoreCase(debugMode)))
				{
					CloneLogger
					.logErrorCauseAction("CLONE-20206",
							new Object[]{"-debug"},null,null);
					return -1;
				}
				CloneLogger
					.setDebugMode(Boolean.valueOf(debugMode));
			}
			catch (IndexOutOfBoundsException ex) {}
		}
		
		// get target script name to check for target execution
		if(ui_argList.contains("-script"))
		{
			try{
				// The value after the first -script is used. If -script is last, the name stays
				// null.
				scriptName_target = ui_argList.get(ui_argList.indexOf("-script") + 1);
			}
			catch (IndexOutOfBoundsException ex) {}
		}
		
		// verify arguments and check for help and version flags
		for(int i = 0; i < ui_argList.size(); i++)
		{
			String content = ui_argList.get(i);
			
			// A single empty argument rejects the whole command line.
			if(StringUtil.isEmpty(content))
			{
				CloneLogger.logErrorCauseAction("CLONE-20265");
				return -1;
			}
			else if (content.equalsIgnoreCase("-help"))
			{
				// Help for the -script target takes precedence over help for the argument that
				// follows -help.
				if (StringUtil.isNotEmpty(scriptName_target))
					CommonUtil.usage_clone(scriptName_target);
				else if(ui_argList.size() > i+1)
					if (StringUtil.isNotEmpty(ui_argList.get(i+1)))
						CommonUtil.usage_clone(ui_argList.get(i+1));
					else
						;
				else
					CommonUtil.usage_clone();
				return -2;
			}
			else if (content.equalsIgnoreCase("-label"))
			{
				String label = new CommonUtil().getCloningClientLabel();	
				System.out.println(ResourceUtil.getMessage("CLONE-21141-INFO",new Object[]{label}));
				return -2;
			}
			else if (content.equalsIgnoreCase("-version"))
			{
				String version = new CommonUtil().getCloningClientVersion();	
				System.out.println(ResourceUtil.getMessage("CLONE-21142-INFO",new Object[]{version}));
				return -2;
			}
			else if(content.equalsIgnoreCase("-validateMovePlan")
					|| content.equalsIgnoreCase("-vmp"))
			{
				i++;
				if(ui_argList.size() > i)
				{
					// Boolean.valueOf is true only for "true" in any case, so "-vmp false" is an
					// error, not a way to switch validation off.
					if(!Boolean.valueOf(ui_argList.get(i)))
					{
						CloneLogger
							.logErrorCauseAction("CLONE-20204",
									new Object[]{content},new Object[]{ui_argList.get(i)},
									new Object[]{"true"});
								return -1;
					}
					validateMovePlan = true;
				}
				else
				{
					CloneLogger
						.logErrorCauseAction("CLONE-20201",
								null, new Object[]{content}, null);
					return -1;
				}
			}
			else if(content.equalsIgnoreCase("-movePlanLoc")
					|| content.equalsIgnoreCase("-mpl"))
			{
				i++;
				if(ui_argList.size() > i)
				{
					s_mpl = ui_argList.get(i);
					argList_for_command_parser.add(content);
					argList_for_command_parser.add(s_mpl);
				}
				else
				{
					CloneLogger
						.logErrorCauseAction("CLONE-20201",
								null, new Object[]{content}, null);
					return -1;
				}
			}
			else if ((content.equalsIgnoreCase("-logDirLoc"))
					|| 
						(content.equalsIgnoreCase("-ldl")))
			{
				i++;
				if(ui_argList.size() > i)
				{
					s_logDirLoc = ui_argList.get(i);
					argList_for_command_parser.add(content);
					argList_for_command_parser.add(s_logDirLoc);
				}
				else
				{	
					CloneLogger
						.logErrorCauseAction("CLONE-20201",
										null, new Object[]{content}, null);
					return -1;
				}
			}
			else
			{
				// The real value is added here, before masking, so the parser still receives
				// actual passwords.
				argList_for_command_parser.add(content);
				
				// createClone or cc anywhere in the arguments, in any case, marks the run as
				// createClone.
				if(content.equalsIgnoreCase("createClone") ||
						content.equalsIgnoreCase("cc"))
					cloneType = "createClone";
				
				// The value that follows a flag listed in PASSWORD_ARGUMENTS is masked in
				// ui_argList only.
				if(isNextFieldPassword)
				{
					ui_argList.set(i, "**passwordProtected**");
					isNextFieldPassword = false;
				}
				else if(content.startsWith("-"))
				{
					isNextFieldPassword = isNextEntryPassword(content);
				}
			}
		}
		
		// If no log directory is given, CloneLogger receives null and checks are skipped.
		if(StringUtil.isNotEmpty(s_logDirLoc))
		{
			if (! FileUtil.isPathAbsolute(s_logDirLoc))
			{
				CloneLogger
					.logErrorCauseAction("CLONE-20432", 
									null, new Object[]{"-logDirLoc", s_logDirLoc}, null);
					return -1;
			}
			
			// On Windows only, '~' is stripped before the character check, so paths containing it
			// can pass.
			if (CloningConstants.isWindows
					&& s_logDirLoc.contains("~"))
			{
				String logDir = s_logDirLoc.replace("~", "");
				if (!CloningSupportedCharValidation
						.isPathHasValidChar(logDir))
				{
					return -1;
				}
			}
			else if (!CloningSupportedCharValidation
					.isPathHasValidChar(s_logDirLoc))
			{
				return -1;
			}
			
			if (!isDirAbsoluteAndWritable(s_logDirLoc))
			{
				CloneLogger
					.logErrorCauseAction("CLONE-20432", 
									null, new Object[]{"-logDirLoc", s_logDirLoc}, null);
				return -1;
			}
			}
		return 0;
	}

	/**
	 * This method will initialize logger which is used for logging T2P detail
	 * logs
	 * @return 0 on success, -1 if the logger could not be initialized
	 * 
	 * @throws IOException
	 */
	private static int initializeCloneLogger() throws IOException
	{
		CloneLogger
			.setTimeStamp(logTimeStamp);
		CloneLogger
			.setLogDir(s_logDirLoc);
		boolean loggerIntializedStatus = CloneLogger
				.initializeLogger();
		if(!loggerIntializedStatus)
			return -1;
		return 0;
	}
	
	/**
	 * This method will check if current string is password or not. If it is password then it returns true otherwise false.
	 * 
	 * @param  content  - String match to check password 
	 * @return boolean - true/false 
	 */
	private static boolean isNextEntryPassword(String content)
	{
		if(StringUtil.isEmpty(content))
			return false;
		
		for (String passwordKey : CloningConstants.PASSWORD_ARGUMENTS)
		{
			if (passwordKey.equalsIgnoreCase(content))
				return true;
		}
		
		return false;
	}
	
	/**
	 * This method will delete the temporary folder which is created during the T2P activity. 
	 */
	private static void cleanUpTempLoc()
	{
		// The temp location is kept for inspection when the user enabled debug mode.
		if(!CloneLogger.isDebugModeFlagByUser())
			FileUtil.deleteDirOnExit(new File(CloningConstants.TEMP_LOCATION));
	}
	
	/**
	 * This method will be invoked only during the create clone in case of failure and if debug mode is not set 
	 * then it will delete the clone archive. If clone archive is directory then delete it. 
	 */
	private static void deleteArchiveIfCCFailed()
	{
		// The archive is kept in debug mode. If deletion fails, it falls back to deletion on exit.
		if(!CloneLogger.isDebugModeFlagByUser() && cloneType != null && cloneType.equals("createClone"))
			if (FileUtil.isPathExist(archiveLocation))
			{			CloneLogger
				.logInfo("CLONE-21223-INFO");
			boolean ifDeleteFailedThenDeleteOnExist = true;
			FileUtil.deleteFile(new File(archiveLocation),ifDeleteFailedThenDeleteOnExist);
		}
	}
	
	/**
	 * It returns the current process id.
	 * 
	 * @return	Current process id
	 */
	public static String getProcessID() 
	{
		return processID;
	}
	
	
	/**
	 * 
	 * This method will check the following : 
	 * 1. Directory should be absolute and if it is relative then return false
	 * 2. If provided directory exists then check for write permission
	 * 3. If provided directory does not exists then first check for base existing directory and check its write permission.
	 *	   
	 * @param  dirPath	Directory path
	 * @return	Return true or false
	 */
	private static boolean isDirAbsoluteAndWritable(String dirPath)
	{
		if(StringUtil.isEmpty(dirPath))
		{
			CloneLogger.logTraceMessage("Path was empty.");
			return false;
		}
		
		File dir = new File(dirPath);	
		if(dir == null)
		{
			return false;
		}
		
		if(!dir.isAbsolute())
		{
			CloneLogger.logTraceMessage("Path was not absolute.");
			return false;
		}
		
		// For a directory that does not exist yet, the nearest existing ancestor must be writable.
		// Example: for /a/b/c where only /a exists, /a is checked.
		if(!dir.exists())
		{
			File f = new File(dirPath);
			// This reaches null only when no ancestor exists, including the root.
			while(f != null && !f.exists())
			{
			 f = f.getParentFile();
			}
			
			if(f == null)
			{
				CloneLogger.logTraceMessage("Directory " + dirPath +" does not exist. Unable to determine its root directory which exists.");
				return false;
			}
			
			boolean status = FileUtil.isFileWritable(f);
			if(!status)
			{
				CloneLogger.logTraceMessage("No write permission as unable to create temporary file under " + f);
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			// An existing path must be a directory. A writable file does not qualify.
			if(!dir.isDirectory())
			{
				CloneLogger.logTraceMessage("Path " + dir + " exists but it is not representing a directory.");
				return false;
			}
				
			boolean status = FileUtil.isFileWritable(dir);
			if(!status)
			{
				CloneLogger.logTraceMessage("No write permission as unable to create temporary file under " + dir);
			}
			
			return status;
		}

	}
	
	/**
	 * It will remove list of unwanted arguments, each with its following value, from given 
	 * list of arguments 
	 * 
	 * @param orgArgs			List of actual arguments
	 * @param argsToBeRemoved	List of unwanted arguments
	 */
	private static void removeArgs(List<String> orgArgs, String[] argsToBeRemoved)
	{
		if((orgArgs != null  && orgArgs.size() > 0 ) && 
				(argsToBeRemoved != null && argsToBeRemoved.length > 0 ))
		{
			for (String argToBeRemoved : argsToBeRemoved) 
			{
				for (int i = 0; i < orgArgs.size(); i++) 
				{
					// Matching is exact and case-sensitive, so variant spellings of a flag are not
					// removed.
					if( argToBeRemoved.equals(orgArgs.get(i)) )
					{
						// The flag is removed first, and its value then shifts into index i and is
						// removed next.
						orgArgs.remove(i);
						orgArgs.remove(i++);
						CloneLogger.logInfo("CLONE-21281-INFO", 
								new String[] { argToBeRemoved });
					}
				}
			}
		}
	}

}
