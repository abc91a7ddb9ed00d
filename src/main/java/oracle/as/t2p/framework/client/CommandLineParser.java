package oracle.as.t2p.framework.client;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.DomainUtil;
import oracle.as.t2p.framework.util.PasswordUtil;
import oracle.as.t2p.framework.util.SourceidUtil;
import oracle.as.t2p.framework.validation.CloningSupportedCharValidation;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * Parses and validates the command line of the T2P movement scripts (copyBinary, pasteBinary, copyConfig,
 * pasteConfig and extractMovePlan) and fills a {@link CommandLineParam}.
 * <p>
 * The scripts run <code>cloningclient.jar &lt;createClone|applyClone&gt; -script &lt;tool&gt; &lt;options&gt;</code>.
 * Option names and aliases are compared case-insensitively. The options, their aliases, the kind of their value and
 * their use per operation are held in one table ({@link #OPTIONS}). copyConfig and pasteConfig have three operations
 * each: a WebLogic managed domain, a standalone domain and a Node Manager. The copyConfig operation is decided from
 * the arguments and the source domain; the pasteConfig operation from the archive, once
 * {@link PasteParameterValidation} has read it.
 * <p>
 * Every error is logged with its CLONE message; the returned holder then has the parse status -1.
 */
public class CommandLineParser
{
	/** The movement scripts */
	private static final String[] TOOLS = { "copyBinary", "pasteBinary", "copyConfig", "pasteConfig", "extractMovePlan" };

	/** Index of each tool in {@link #TOOLS} */
	private static final int COPY_BINARY = 0, PASTE_BINARY = 1, COPY_CONFIG = 2, PASTE_CONFIG = 3, EXTRACT_MOVE_PLAN = 4;

	/** Operations: the columns of the use string of an option */
	private static final int CB = 0, PB = 1, CW = 2, CS = 3, CN = 4, PW = 5, PS = 6, PN = 7, EM = 8;

	/** Operations of each tool (same order as {@link #TOOLS}) */
	private static final int[][] TOOL_OPERATIONS = { { CB }, { PB }, { CW, CS, CN }, { PW, PS, PN }, { EM } };

	/** Names of the operations of copyConfig and pasteConfig, as in the help texts */
	private static final String WLS_DOMAIN        = "WebLogic managed domain";
	private static final String STANDALONE_DOMAIN = "Standalone domain";
	private static final String NODE_MANAGER      = "NodeManager";

	private static final String CREATE_CLONE = "createClone";
	private static final String APPLY_CLONE  = "applyClone";

	/** Kind of the value of an option; ARCHIVE and TARGET_OH depend on the tool, see {@link #kindOf(Option)} */
	private enum Kind
	{
		SCRIPT, IGNORED, TEXT, BOOLEAN, PORT, ARCHIVE, TARGET_OH, NEW_FILE, ARCHIVE_LIST, EXISTING_FILE, EXISTING_DIR,
		WRITABLE_DIR, EMPTY_DIR, PLAN_DIR, PASSWORD_FILE, ADDITIONAL_PARAMS
	}

	/** An option: its name and aliases, the kind of its value and its use per operation */
	private static final class Option
	{
		private final Kind     kind;
		private final String   use;
		private final String[] names;

		/**
		 * @param kind	Kind of the value
		 * @param use	One character per operation (CB PB CW CS CN PW PS PN EM): R required, O optional, - unsupported
		 * @param names	Name of the option followed by its aliases
		 */
		private Option(Kind kind, String use, String... names)
		{
			this.kind = kind;
			this.use = use;
			this.names = names;
		}

		private String name()
		{
			return names[0];
		}

		private char use(int operation)
		{
			return use.charAt(operation);
		}
	}

	/**
	 * The options of the movement scripts (as documented by CloneHelpUtil) and their use per operation: copyBinary,
	 * pasteBinary, copyConfig of a WebLogic managed domain / standalone domain / Node Manager, pasteConfig of a
	 * WebLogic managed domain / standalone domain / Node Manager, extractMovePlan. -javaHome is consumed by the
	 * scripts and ignored here. -listCloneArchive true lists the source ids of the archive instead of restoring it.
	 */
	private static final Option[] OPTIONS = {
		//                                        CB PB CW CS CN PW PS PN EM
		new Option(Kind.SCRIPT,            "RRRRRRRRR", "-script"),
		new Option(Kind.IGNORED,           "OOOOOOOOO", "-javaHome"),
		new Option(Kind.TEXT,              "OOOOOOOOO", "-logDirLoc", "-ldl"),
		new Option(Kind.BOOLEAN,           "OOOOOOOOO", "-debug"),
		new Option(Kind.BOOLEAN,           "OOOOOOOOO", "-silent"),
		new Option(Kind.ARCHIVE,           "RRRRRRRRR", "-archiveLoc", "-al"),
		new Option(Kind.BOOLEAN,           "-O---OOOO", "-listCloneArchive", "-lca"),
		new Option(Kind.EXISTING_DIR,      "R-RR-----", "-sourceOracleHomeLoc", "-soh", "-sourceMWHomeLoc", "-smw"),
		new Option(Kind.EXISTING_FILE,     "OO-------", "-invPtrLoc", "-ipl", "-invloc"),
		new Option(Kind.BOOLEAN,           "OO-------", "-ignoreDiskWarning", "-idw"),
		new Option(Kind.TARGET_OH,         "-R---RRR-", "-targetOracleHomeLoc", "-toh", "-targetMWHomeLoc", "-tmw"),
		new Option(Kind.BOOLEAN,           "-O-------", "-executeSysPrereqs", "-esp"),
		new Option(Kind.TEXT,              "-O-------", "-ouiParam", "-op"),
		new Option(Kind.TEXT,              "-O-------", "-targetOracleHomeName", "-tohn"),
		new Option(Kind.BOOLEAN,           "-O-------", "-ohAlreadyCloned", "-ohac"),
		new Option(Kind.EXISTING_DIR,      "--RR-----", "-sourceDomainLoc", "-sdl"),
		new Option(Kind.TEXT,              "--R------", "-domainHostName", "-dhn"),
		new Option(Kind.PORT,              "--R------", "-domainPortNum", "-dpn"),
		new Option(Kind.TEXT,              "--R--O---", "-domainAdminUserName", "-dau"),
		new Option(Kind.PASSWORD_FILE,     "--R--R---", "-domainAdminPasswordFile", "-dap", "-domainAdminPassword"),
		new Option(Kind.BOOLEAN,           "--O------", "-mdsDataExport", "-mde", "-mdsDataImport", "-mdi"),
		new Option(Kind.BOOLEAN,           "--O------", "-opssDataExport", "-ode"),
		new Option(Kind.EXISTING_FILE,     "--O------", "-trustKeyStoreLoc", "-tkl"),
		new Option(Kind.ADDITIONAL_PARAMS, "--OO-----", "-additionalParams", "-ap"),
		new Option(Kind.EXISTING_DIR,      "----R----", "-sourceNMHomeLoc", "-snh"),
		new Option(Kind.TEXT,              "-----RRR-", "-movePlanLoc", "-mpl"),
		new Option(Kind.EMPTY_DIR,         "-----RR--", "-targetDomainLoc", "-tdl"),
		new Option(Kind.EMPTY_DIR,         "-----OO--", "-appDir", "-ad"),
		new Option(Kind.EMPTY_DIR,         "-------R-", "-targetNMHomeLoc", "-tnh"),
		new Option(Kind.PLAN_DIR,          "--------R", "-planDirLoc", "-pdl"),
		new Option(Kind.TEXT,              "--------O", "-optimizationHints", "-opth"),
	};

	/** Values given on the command line, by option name */
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	/** The option names or aliases as typed by the user, by option name */
	private final Map<String, String> typed = new LinkedHashMap<String, String>();

	private String  cloneType        = null;
	private int     tool             = -1;
	private boolean listCloneArchive = false;
	private boolean ohAlreadyCloned  = false;

	/**
	 * Parses and validates the arguments of a movement script and returns them in a new {@link CommandLineParam}.
	 * For pasteBinary and pasteConfig, {@link PasteParameterValidation#applyCloneParamValidation(CommandLineParam)}
	 * validates the archive and the target after the checks of this parser.
	 * 
	 * @param args		Arguments: the clone type (createClone, cc or applyClone), -script &lt;tool&gt; and the options
	 *					with their values
	 * @param processId	Id of this run, kept as the session id
	 * @return	The parsed arguments; their parse status is -1 if an argument is missing or invalid, 0 otherwise
	 */
	public CommandLineParam parse(ArrayList<String> args, String processId)
	{
		CommandLineParam param = new CommandLineParam();
		param.setSessionId(processId);

		boolean status = parseArguments(args);
		CloneLogger.logTrace("CLONE-22176-TRC", new Object[] { status });

		if (status)
		{
			status = firstValidation(param);
			CloneLogger.logTrace("CLONE-22177-TRC", new Object[] { status });
		}
		if (status && !listCloneArchive)
		{
			status = secondValidation(param);
			CloneLogger.logTrace("CLONE-22178-TRC", new Object[] { status });
		}

		if (tool >= 0)
		{
			if (status)
				CloneLogger.logTrace("CLONE-22262-TRC", new Object[] { TOOLS[tool] });
			else
				CloneLogger.logErrorCauseAction("CLONE-20230", new Object[] { TOOLS[tool] }, null, null);
		}
		param.setArgumentParseStatus(status ? 0 : -1);
		return param;
	}

	/**
	 * Reads the clone type, the options with their values and the tool named by -script; the clone type must fit
	 * the tool.
	 */
	private boolean parseArguments(List<String> args)
	{
		for (int i = 0; i < args.size(); i++)
		{
			String arg = args.get(i);
			Option option = find(arg);
			if (option == null)
			{
				if (arg.equalsIgnoreCase(CREATE_CLONE) || arg.equalsIgnoreCase("cc"))
					cloneType = CREATE_CLONE;
				else if (arg.equalsIgnoreCase(APPLY_CLONE))
					cloneType = APPLY_CLONE;
				else
				{
					CloneLogger.logErrorCauseAction("CLONE-20200", null, new Object[] { arg }, null);
					return false;
				}
			}
			else if (i + 1 >= args.size() || find(args.get(i + 1)) != null)
			{
				CloneLogger.logErrorCauseAction("CLONE-20201", null, new Object[] { arg }, null);
				return false;
			}
			else
			{
				values.put(option.name(), args.get(++i));
				typed.put(option.name(), arg);
			}
		}

		if (cloneType == null)
		{
			CloneLogger.logErrorCauseAction("CLONE-20221", null, new Object[] { "", CREATE_CLONE, APPLY_CLONE },
					new Object[] { CREATE_CLONE, APPLY_CLONE });
			return false;
		}
		String script = values.get("-script");
		if (script == null)
			return checkRequired("-script");
		for (int t = 0; t < TOOLS.length; t++)
		{
			if (TOOLS[t].equalsIgnoreCase(script.trim()))
				tool = t;
		}
		if (tool < 0)
		{
			CloneLogger.logErrorCauseAction("CLONE-20204", new Object[] { typed.get("-script") },
					new Object[] { script }, new Object[] { String.join(", ", TOOLS) });
			return false;
		}
		if (!cloneType.equals(isCreateTool() ? CREATE_CLONE : APPLY_CLONE))
		{
			CloneLogger.logTraceMessage("Clone type " + cloneType + " does not fit the script " + TOOLS[tool] + ".");
			CloneLogger.logErrorCauseAction("CLONE-20357");
			return false;
		}
		return true;
	}

	/**
	 * Checks that every option is supported by the tool and that every value is valid, stores the values in the
	 * holder, then checks the arguments of the operation. For pasteConfig only the arguments common to its three
	 * operations are required here: its operation is known from the archive (see {@link #secondValidation}).
	 */
	private boolean firstValidation(CommandLineParam param)
	{
		listCloneArchive = "true".equalsIgnoreCase(values.get("-listCloneArchive"));
		ohAlreadyCloned = "true".equalsIgnoreCase(values.get("-ohAlreadyCloned"));

		boolean status = true;
		for (String name : new ArrayList<String>(values.keySet()))
		{
			String arg = typed.get(name);
			if (!isSupported(find(name), TOOL_OPERATIONS[tool]))
			{
				CloneLogger.logErrorCauseAction("CLONE-20202", null, new Object[] { arg, TOOLS[tool] }, null);
				status = false;
			}
			else if (name.equals("-invPtrLoc") && tool == COPY_BINARY)
			{
				CloneLogger.logInfo("CLONE-21281-INFO", new Object[] { arg });
				values.remove(name);
			}
			else if (name.equals("-invPtrLoc") && CloningConstants.isWindows)
			{
				CloneLogger.logErrorCauseAction("CLONE-20413", null,
						new Object[] { TOOLS[tool], getSupportedArguments(TOOL_OPERATIONS[tool], name) }, null);
				status = false;
			}
			else if (name.equals("-javaHome"))
			{
				CloneLogger.logTraceMessage("Ignoring " + arg + " " + values.get(name) + ": it is used by the script.");
				values.remove(name);
			}
			else
			{
				status &= checkValue(find(name), arg, values.get(name));
			}
		}
		if (!status)
			return false;

		param.setCloneType(cloneType);
		param.setScriptName(TOOLS[tool]);
		for (Map.Entry<String, String> entry : values.entrySet())
			store(param, entry.getKey(), entry.getValue());

		if (listCloneArchive)
			return checkRequired("-archiveLoc");
		if (tool == PASTE_BINARY && ohAlreadyCloned && values.containsKey("-archiveLoc"))
		{
			CloneLogger.logErrorCauseAction("CLONE-20416", null,
					new Object[] { TOOLS[tool], typed.get("-archiveLoc") + ", " + typed.get("-ohAlreadyCloned") }, null);
			return false;
		}
		if (tool == COPY_CONFIG)
		{
			int operation = getCopyConfigOperation();
			return operation >= 0 && checkOperation(operation, getOperationName(operation));
		}
		if (tool == PASTE_CONFIG)
		{
			status = !isNodeManagerAndDomain();
			for (Option option : OPTIONS)
			{
				if (isRequiredByAll(option, TOOL_OPERATIONS[tool]))
					status &= checkRequired(option.name());
			}
			return status;
		}
		return checkOperation(TOOL_OPERATIONS[tool][0], null);
	}

	/**
	 * pasteBinary and pasteConfig: validation of the archive and the target by PasteParameterValidation, then for
	 * pasteConfig the arguments of the operation that fits the archive. extractMovePlan: every archive must have been
	 * created by copyConfig (its optimization hints are checked by MaMovePlanGenerator, which applies them).
	 */
	private boolean secondValidation(CommandLineParam param)
	{
		if (tool == EXTRACT_MOVE_PLAN)
			return validateExtractMovePlan();
		if (tool != PASTE_BINARY && tool != PASTE_CONFIG)
			return true;

		boolean status;
		try
		{
			status = new PasteParameterValidation().applyCloneParamValidation(param);
		}
		catch (Exception e)
		{
			CloneLogger.printStackTraceAndLocalMsg(e);
			status = false;
		}
		if (!status)
			return false;

		CloneLogger.logTrace("CLONE-22140-TRC", new Object[] { param.getSourceId() });
		CloneLogger.logTrace("CLONE-22141-TRC", new Object[] { CommandLineParam.getTargetOracleHomeLoc() });
		CloneLogger.logTrace("CLONE-22142-TRC", new Object[] { param.getMap_uvSrcid_actSrcid() });

		if (tool == PASTE_BINARY)
			return true;
		String componentType = param.getComponentType();
		int operation = "J2EE".equals(componentType) ? PW : "CAMSTANDALONE".equals(componentType) ? PS
				: "NODEMANAGER".equals(componentType) ? PN : -1;
		return operation < 0 || checkOperation(operation, getOperationName(operation));
	}

	/**
	 * extractMovePlan: every archive must hold component source ids, i.e. have been created by copyConfig
	 * (CLONE-20426).
	 */
	private boolean validateExtractMovePlan()
	{
		boolean status = true;
		for (String archive : CommandLineParam.getArchiveLocation().split(","))
		{
			SourceidUtil sourceidUtil = new SourceidUtil();
			try
			{
				sourceidUtil.setSourceIdsForHomeArchive(archive);
			}
			catch (Exception e)
			{
				CloneLogger.logTraceMessage("Unable to read the source ids of " + archive + ": " + e.getMessage());
			}
			Map<String, String> sourceIds = sourceidUtil.getUv_SrcId_act_SrcId();
			boolean configArchive = sourceIds != null && !sourceIds.isEmpty();
			for (String actualSourceId : configArchive ? sourceIds.values() : new ArrayList<String>())
				configArchive &= actualSourceId.trim().startsWith("COMPONENT");
			if (!configArchive)
			{
				CloneLogger.logTraceMessage("Source ids of archive " + archive + " are " + sourceIds);
				CloneLogger.logErrorCauseAction("CLONE-20426", null,
						new Object[] { TOOLS[EXTRACT_MOVE_PLAN], TOOLS[COPY_CONFIG] }, null);
				status = false;
			}
		}
		return status;
	}

	/**
	 * Decides the operation of copyConfig: a Node Manager for -sourceNMHomeLoc; for -sourceDomainLoc a WebLogic
	 * managed domain or a standalone domain as the domain tells (or, if it cannot be read, as the arguments tell).
	 * 
	 * @return	The operation, or -1 (error logged)
	 */
	private int getCopyConfigOperation()
	{
		if (isNodeManagerAndDomain())
			return -1;
		if (values.containsKey("-sourceNMHomeLoc"))
			return CN;

		String domain = values.get("-sourceDomainLoc");
		if (domain != null)
		{
			try
			{
				return DomainUtil.isWebLogicManagedDomain(domain) ? CW : CS;
			}
			catch (Exception e)
			{
				CloneLogger.logTraceMessage("Unable to read the kind of the domain " + domain + ": " + e.getMessage());
			}
			for (String name : values.keySet())
			{
				if (find(name).use(CW) != '-' && find(name).use(CS) == '-')
					return CW;
			}
			return CS;
		}

		if (getOperationArguments(false).isEmpty())
			CloneLogger.logErrorCauseAction("CLONE-20412", null,
					new Object[] { TOOLS[tool], "-sourceDomainLoc, -sourceNMHomeLoc" }, null);
		else
			CloneLogger.logErrorCauseAction("CLONE-20417", null,
					new Object[] { TOOLS[tool], getSupportedArguments(TOOL_OPERATIONS[tool], null) }, null);
		return -1;
	}

	/**
	 * copyConfig and pasteConfig: checks that arguments of a Node Manager and of a domain are not mixed (CLONE-20416).
	 * 
	 * @return	true if they are mixed
	 */
	private boolean isNodeManagerAndDomain()
	{
		List<String> nodeManagerArguments = getOperationArguments(true);
		List<String> operationArguments = getOperationArguments(false);
		if (nodeManagerArguments.isEmpty() || operationArguments.size() == nodeManagerArguments.size())
			return false;
		CloneLogger.logTraceMessage("Node Manager arguments " + nodeManagerArguments + " given with domain arguments: "
				+ operationArguments);
		CloneLogger.logErrorCauseAction("CLONE-20416", null,
				new Object[] { TOOLS[tool], String.join(", ", operationArguments) }, null);
		return true;
	}

	/**
	 * @param nodeManagerOnly	true for the Node Manager arguments only
	 * @return	The given arguments of copyConfig or pasteConfig that are not common to all its operations
	 */
	private List<String> getOperationArguments(boolean nodeManagerOnly)
	{
		int[] operations = TOOL_OPERATIONS[tool];
		List<String> arguments = new ArrayList<String>();
		for (String name : values.keySet())
		{
			Option option = find(name);
			if (isSupported(option, operations) && !isSupportedByAll(option, operations)
					&& (!nodeManagerOnly || option.use(operations[2]) != '-'))
				arguments.add(typed.get(name));
		}
		return arguments;
	}

	/**
	 * Checks the arguments of an operation: nothing unsupported (CLONE-20414) and nothing required missing
	 * (CLONE-20415 for an operation of copyConfig or pasteConfig, see {@link #checkRequired} for the others).
	 * 
	 * @param operation	The operation (column of the option table)
	 * @param name		Name of the operation of copyConfig or pasteConfig, null for the other tools
	 */
	private boolean checkOperation(int operation, String name)
	{
		List<String> unsupported = new ArrayList<String>();
		List<String> missing = new ArrayList<String>();
		for (Option option : OPTIONS)
		{
			if (option.use(operation) == '-' && values.containsKey(option.name()))
				unsupported.add(typed.get(option.name()));
			else if (option.use(operation) == 'R' && !values.containsKey(option.name())
					&& !(operation == PB && ohAlreadyCloned && option.name().equals("-archiveLoc")))
				missing.add(option.name());
		}

		boolean status = true;
		if (!unsupported.isEmpty())
		{
			CloneLogger.logTraceMessage("Arguments not supported by " + TOOLS[tool] + " of " + name + ": " + unsupported);
			CloneLogger.logErrorCauseAction("CLONE-20414", null,
					new Object[] { TOOLS[tool], name, getSupportedArguments(new int[] { operation }, null) }, null);
			status = false;
		}
		if (!missing.isEmpty() && name != null)
		{
			CloneLogger.logErrorCauseAction("CLONE-20415", null,
					new Object[] { TOOLS[tool], name, String.join(", ", missing) }, null);
			return false;
		}
		for (String option : missing)
			status &= checkRequired(option);
		return status;
	}

	/**
	 * Checks that a required option was given: CLONE-20425 for the archive, CLONE-20318 for the others.
	 */
	private boolean checkRequired(String name)
	{
		if (values.containsKey(name))
			return true;
		if (name.equals("-archiveLoc"))
			CloneLogger.logErrorCauseAction("CLONE-20425", null, new Object[] { TOOLS[tool] }, null);
		else
			CloneLogger.logErrorCauseAction("CLONE-20318", new Object[] { name }, null, null);
		return false;
	}

	/**
	 * Checks the value of an option according to its kind and logs the error if it is invalid. The archive list is
	 * stored back in its normalized form.
	 * 
	 * @param option	The option
	 * @param arg		The option as typed
	 * @param value		Its value
	 * @return	true if the value is valid
	 */
	private boolean checkValue(Option option, String arg, String value)
	{
		Kind kind = kindOf(option);
		if (value.trim().length() == 0)
		{
			if (kind == Kind.PLAN_DIR)
				CloneLogger.logErrorCauseAction("CLONE-20407");
			else
				CloneLogger.logErrorCauseAction("CLONE-20430", null, new Object[] { arg, value }, null);
			return false;
		}

		String error = null;
		File file = new File(value);
		String[] content = file.list();
		switch (kind)
		{
			case BOOLEAN:
				if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false"))
					error = "CLONE-20422";
				break;
			case PORT:
				if (!CommonUtil.isValidIntVal(value) || value.length() > 9 || Integer.parseInt(value) <= 0)
					error = "CLONE-20421";
				break;
			case NEW_FILE:
				if (!CloningSupportedCharValidation.isPathHasValidChar(value))
					return false;
				if (file.exists() || file.getParentFile() == null
						|| !FileUtil.isDirAbsoluteWritable(file.getParentFile().getPath()))
					error = "CLONE-20420";
				break;
			case EXISTING_FILE:
				if (!FileUtil.isPathAbsoluteAndNonZeroSizeFile(value))
					error = "CLONE-20418";
				break;
			case ARCHIVE_LIST:
				List<String> archives = new ArrayList<String>();
				for (String archive : value.split(","))
				{
					if (archive.trim().length() == 0)
						continue;
					if (!FileUtil.isPathAbsoluteAndNonZeroSizeFile(archive.trim()))
					{
						CloneLogger.logErrorCauseAction("CLONE-20418", null, new Object[] { arg, archive.trim() }, null);
						return false;
					}
					archives.add(archive.trim());
				}
				if (archives.isEmpty())
					return checkRequired("-archiveLoc");
				values.put(option.name(), String.join(",", archives));
				break;
			case EXISTING_DIR:
				if (!file.isAbsolute() || content == null || content.length == 0 || !file.canRead()
						|| (CloningConstants.isUnix && !file.canExecute()))
					error = "CLONE-20419";
				break;
			case WRITABLE_DIR:
				if (!CloningSupportedCharValidation.isPathHasValidChar(value))
					return false;
				if (!FileUtil.isDirAbsoluteWritable(value))
					error = "CLONE-20428";
				break;
			case EMPTY_DIR:
				if (!CloningSupportedCharValidation.isPathHasValidChar(value))
					return false;
				if (!FileUtil.isDirAbsoluteWritable(value) || (file.exists() && (content == null || content.length > 0)))
					error = "CLONE-20424";
				break;
			case PLAN_DIR:
				if (!file.isAbsolute())
				{
					CloneLogger.logErrorCauseAction("CLONE-20383", null, new Object[] { value }, null);
					return false;
				}
				if (!CloningSupportedCharValidation.isPathHasValidChar(value))
					return false;
				if (!(file.isDirectory() || file.mkdirs()) || !FileUtil.isFileWritable(file))
					error = "CLONE-20428";
				break;
			case PASSWORD_FILE:
				if (arg.equalsIgnoreCase("-domainAdminPassword"))
					CloneLogger.logInfo("CLONE-21280-INFO");
				if (!isPasswordFile(value))
					error = "CLONE-20423";
				break;
			case ADDITIONAL_PARAMS:
				try
				{
					CopyArgumentBean.parseAdditionalParameters(value);
				}
				catch (IllegalArgumentException e)
				{
					CloneLogger.logErrorCauseAction("CLONE-20643", new Object[] { arg, value }, null, null);
					return false;
				}
				break;
			default:
				break;
		}

		if (error != null)
		{
			CloneLogger.logErrorCauseAction(error, null, new Object[] { arg, value }, null);
			return false;
		}
		return true;
	}

	/**
	 * @return	true if the value names a readable password file whose first line holds the password
	 */
	private static boolean isPasswordFile(String value)
	{
		try
		{
			return PasswordUtil.isItPasswordFile(value);
		}
		catch (Exception e)
		{
			CloneLogger.logTraceMessage("Unable to read the password file " + value + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * Stores a valid value in the holder; the process-global values are static. -logDirLoc and -debug are
	 * applied by CloningClient itself; -opssDataExport is only validated, as no step reads it.
	 */
	private static void store(CommandLineParam param, String name, String value)
	{
		boolean flag = Boolean.parseBoolean(value);
		switch (name)
		{
			case "-silent":					CommandLineParam.setSilentMode(flag);				break;
			case "-archiveLoc":				CommandLineParam.setArchiveLocation(value);			break;
			case "-listCloneArchive":		param.setListCloneArchive(flag);					break;
			case "-sourceOracleHomeLoc":	param.setSourceOracleHomeLoc(value);				break;
			case "-invPtrLoc":				CommandLineParam.setInvPtrLoc(value);				break;
			case "-ignoreDiskWarning":		CommandLineParam.setIgnoreDiskWarning(flag);		break;
			case "-targetOracleHomeLoc":	CommandLineParam.setTargetOracleHomeLoc(value);		break;
			case "-executeSysPrereqs":		param.setExecuteSysPrereqs(flag);					break;
			case "-ouiParam":				CommandLineParam.setExtraSessionParamsForOUI(value);	break;
			case "-targetOracleHomeName":	param.setTargetOracleHomeName(value);				break;
			case "-ohAlreadyCloned":		param.setOHAlreadyCloned(flag);						break;
			case "-sourceDomainLoc":		param.setSourceDomainLoc(value);					break;
			case "-domainHostName":			param.setDomainHostName(value);						break;
			case "-domainPortNum":			param.setDomainPort(value);							break;
			case "-domainAdminUserName":	param.setDomainAdminUserName(value);				break;
			case "-domainAdminPasswordFile":	param.setDomainAdminPassword(value);			break;
			case "-mdsDataExport":			param.setMdsDataExport(flag);						break;
			case "-trustKeyStoreLoc":		param.setTrustKeyStoreLoc(value);					break;
			case "-additionalParams":		param.setAdditionalParams(value);					break;
			case "-sourceNMHomeLoc":		param.setSourceNMHomeLoc(value);					break;
			case "-movePlanLoc":			param.setMovePlanLocation(value);					break;
			case "-targetDomainLoc":		param.setTargetDomainLoc(value);					break;
			case "-appDir":					param.setAppDir(value);								break;
			case "-targetNMHomeLoc":		param.setTargetNMHomeLoc(value);					break;
			case "-planDirLoc":				param.setPlanDirLocation(value);					break;
			case "-optimizationHints":		param.setOptimizationHints(value);					break;
			default:
				break;
		}
	}

	/**
	 * The kind of the value of an option for the current tool: the archive is a new file for copyBinary and
	 * copyConfig, a list of archives for extractMovePlan and an existing file otherwise; the target Oracle Home of
	 * pasteBinary is a writable directory unless it was already cloned, an existing one otherwise.
	 */
	private Kind kindOf(Option option)
	{
		if (option.kind == Kind.ARCHIVE)
			return isCreateTool() ? Kind.NEW_FILE
					: (tool == EXTRACT_MOVE_PLAN && !listCloneArchive) ? Kind.ARCHIVE_LIST : Kind.EXISTING_FILE;
		if (option.kind == Kind.TARGET_OH)
			return (tool == PASTE_BINARY && !ohAlreadyCloned) ? Kind.WRITABLE_DIR : Kind.EXISTING_DIR;
		return option.kind;
	}

	/**
	 * @return	true for copyBinary and copyConfig, the createClone tools
	 */
	private boolean isCreateTool()
	{
		return tool == COPY_BINARY || tool == COPY_CONFIG;
	}

	/**
	 * @return	The name of an operation of copyConfig or pasteConfig
	 */
	private static String getOperationName(int operation)
	{
		return (operation == CW || operation == PW) ? WLS_DOMAIN
				: (operation == CS || operation == PS) ? STANDALONE_DOMAIN : NODE_MANAGER;
	}

	/**
	 * @return	The option whose name or alias is the argument (case-insensitive), or null
	 */
	private static Option find(String arg)
	{
		for (Option option : OPTIONS)
		{
			for (String name : option.names)
			{
				if (name.equalsIgnoreCase(arg))
					return option;
			}
		}
		return null;
	}

	/**
	 * @return	true if the option is supported by at least one of the operations
	 */
	private static boolean isSupported(Option option, int[] operations)
	{
		for (int operation : operations)
		{
			if (option.use(operation) != '-')
				return true;
		}
		return false;
	}

	/**
	 * @return	true if the option is supported by all the operations
	 */
	private static boolean isSupportedByAll(Option option, int[] operations)
	{
		for (int operation : operations)
		{
			if (option.use(operation) == '-')
				return false;
		}
		return true;
	}

	/**
	 * @return	true if the option is required by all the operations
	 */
	private static boolean isRequiredByAll(Option option, int[] operations)
	{
		for (int operation : operations)
		{
			if (option.use(operation) != 'R')
				return false;
		}
		return true;
	}

	/**
	 * @param operations	The operations
	 * @param excluded		An option name to leave out, or null
	 * @return	The names of the options supported by at least one of the operations, comma separated
	 */
	private static String getSupportedArguments(int[] operations, String excluded)
	{
		List<String> names = new ArrayList<String>();
		for (Option option : OPTIONS)
		{
			if (isSupported(option, operations) && option.kind != Kind.SCRIPT && option.kind != Kind.IGNORED
					&& !option.name().equals(excluded))
				names.add(option.name());
		}
		return String.join(", ", names);
	}
}
