/*
 * Builds the usage text for the cloning scripts and a default message by resolving each
 * $CLONE-...-INFO$ marker in a template through ResourceUtil.getMessage. The templates are static
 * final strings assembled once, at class initialization, from literal text plus helpers that pick
 * Unix or Windows example paths by CloningConstants.isUnix and a .sh or .cmd script suffix by
 * CloningConstants.isWindows. Each public getter passes one template to translateMessage, which
 * splits it into lines. constructMessageByReplacingRBId cuts each line at every $CLONE- marker,
 * and getMessageForSingleRBID resolves one piece, turning %...% values into message arguments. The
 * only shared state is these immutable templates, so the getters may be called in any order.
 */
package oracle.as.t2p.framework.util;

import java.util.ArrayList;
import java.util.List;

import oracle.as.t2p.framework.constants.CloningConstants;

/**
 * Helper class to construct the help message for the tools
 */
public class CloneHelpUtil {

	/**
	 * Get the default help message
	 * @return
	 */
	public static String getDefaultHelpMessage()
	{
		// default_help_msg holds one marker and no line break, so the result is the resolved
		// message plus one trailing "\n".
		return translateMessage(default_help_msg);
	}
	
	/**
	 * Get the help message for the copyBinary tool
	 * @return
	 */
	public static String getCopyBinaryHelpMessage()
	{
		// The template was fixed when the class was initialized, so the example paths and the
		// script suffix reflect the platform flags as read at that moment.
		return translateMessage(copyBinary_help_msg);
	}

	/**
	 * Get the help message for the copyconfig tool
	 * @return
	 */
	public static String getCopyConfigHelpMessage()
	{
		
		// Like the other getters, it rescans and resolves the template on every call; nothing is
		// cached.
		return translateMessage(copyConfig_help_msg);
	}

	/**
	 * Get the help message for the pasteConfig tool
	 * @return
	 */
	public static String getPasteConfigHelpMessage()
	{
		return translateMessage(pasteConfig_help_msg);
	}
	
	/**
	 * Get the help message for the pasteBinary tool
	 * @return
	 */
	public static String getPasteBinaryHelpMessage()
	{
		return translateMessage(pasteBinary_help_msg);
	}
	
	/**
	 * get the help message for the extractMovePlan tool
	 * @return
	 */
	public static String getExtractPlansHelpMessage()
	{
		return translateMessage(extractPlans_help_msg);
	}
	
	/**
	 * Parse the message string and replace the RBID by calling the 
	 * constructMessageByReplacingRBId method
	 * 
	 * @param messageString
	 * @return String help message
	 */
	private static String translateMessage(String messageString)
	{
		
		
		// An empty template is returned as it is, and the line loop below is skipped.
		if(StringUtil.isEmpty(messageString))
		{
			return messageString;
		}
		
		// Pieces are appended in the order the lines were split, so the output keeps the
		// template's line order.
		StringBuffer sb = new StringBuffer();
		
		// String.split drops trailing empty strings, so a template ending in "\n\n" gives no empty
		// last element; with the "\n" added after each line, the output ends in exactly one
		// newline. Blank lines inside the template stay as empty elements and are kept.
		String[] str_arr = messageString.split("\n");
		
		for(String line: str_arr)
		{
			
			// A line without a marker comes back unchanged, while a blank or whitespace-only line
			// comes back as "".
			String msg = constructMessageByReplacingRBId(line);
			sb.append(msg);
			sb.append("\n");
		}
		
		return sb.toString();
	}
	
	/**
	 *  This method is called recursively, if the line contains more than one $CLONE-

	 * @param line
	 * @return
	 */
	private static String constructMessageByReplacingRBId(String line)
	{
		
		StringBuffer sb = new StringBuffer();
		
		// Whitespace-only lines such as "    \n" in the pasteBinary example are turned into empty
		// lines, not kept with their spaces.
		if(line == null || line.trim().equalsIgnoreCase(""))
		{
			return "";
		}
		
		
		// Only the first occurrence of each token matters here; later markers are found by the
		// search below and by recursion.
		int idx1_clone = line.indexOf("$CLONE-");
		int idx1_info = line.indexOf("-INFO$");
		
		// A line whose "-INFO$" is missing (-1) or comes before the first "$CLONE-" is treated as
		// plain text, e.g. "    [-silent  <true|false>]" or "
		// inventory_loc=<inventory_location> " pass through unchanged.
		if(idx1_clone == -1 || idx1_info < idx1_clone )
		{
			return line;
		}
		
		
		
		// The search starts 7 characters past the first marker, the length of "$CLONE-", so the
		// same marker is not found again.
		int idx2_clone = line.indexOf("$CLONE-",idx1_clone+7);
		
		if(idx2_clone == -1)
		{
			//there is only one resource bundle id in the line
			
			String str = getMessageForSingleRBID(line);
			sb.append(str);
			
		}
		else
		{
			//handle the first part up to the second $CLONE-
			
			String first_part_line = line.substring(0,idx2_clone);
			
			// The first part runs from the start of the line up to, but not including, the second
			// "$CLONE-", so any %...% values between the two markers become arguments of the first
			// id.
			String str_first_part = getMessageForSingleRBID(first_part_line);
			 
			sb.append(str_first_part);
			
			 
			//handle rest part of line, call the method recursively
			
			String rest_part_line = line.substring(idx2_clone);
			
			// Each recursive call peels off one more marker. For "    #$CLONE-23019-INFO$ %2%
			// ($CLONE-23081-INFO$ %WebLogic managed domain% $CLONE-23097-INFO$
			// $CLONE-23088-INFO$)" the pieces are "    #$CLONE-23019-INFO$ %2% (", then
			// "$CLONE-23081-INFO$ %WebLogic managed domain% ", then "$CLONE-23097-INFO$ ", then
			// "$CLONE-23088-INFO$)".
			String str_rest_part = constructMessageByReplacingRBId(rest_part_line);
			
			sb.append(str_rest_part);
		}
		
		return sb.toString();
		
	}
	
	/**
	 * Accept one line of message string, which 
	 * 1. contain the resource boundle Id string like $CLONE-12345-INFO$
	 * 2. contain % so which contain %<actual_string>%, if there are more than one pair, then multiple <actual_string>
	 * 3. After last % or the end of -INFO$, there still can be some string
	 * 
	 * 
	 * @param line
	 * @return
	 */
	private static String getMessageForSingleRBID(String line)
	{
		
		
		 
		
		StringBuffer sb = new StringBuffer();
		
		// Everything before the marker, such as indentation or the "#" and "<" of the templates,
		// is copied as it is. Callers only pass text that contains "$CLONE-", as checked in
		// constructMessageByReplacingRBId.
		sb.append(line.substring(0,line.indexOf("$CLONE-")));
		
		int idx1_clone = line.indexOf("$CLONE-");
		
		int idx1_info = line.indexOf("-INFO$");
		
		// On this path the unchanged line is returned, without the prefix already held in sb.
		if(idx1_clone == -1 || idx1_info < idx1_clone )
		{
			System.out.println("Message line " + line + "   is invalid  as unable to find resource boundle id .");
			
			return line;
		}
		
		// The id is taken without both dollar signs: it starts one past the "$" of "$CLONE-" and
		// ends at idx1_info+5, the "$" after "-INFO". So "$CLONE-23005-INFO$" gives
		// "CLONE-23005-INFO".
		String res_bund_id = line.substring(idx1_clone+1,idx1_info+5);
		
		String lastMsg = "";
		
		
		Object[] obj = null;
		// With a % present, the text between "-INFO$" and the first % is not copied; only the text
		// after the last % is kept as lastMsg.
		if(line.contains("%"))
		{
			
			int idx1 = 0;
			int idx2 = 0;
			
			List<String> arrayList = new ArrayList<String>();
			
			// The loop continues while another % exists past the end of the last pair. Starting
			// from idx1 = idx2 = 0, "%1% (" yields one pair, and the next search from just past
			// the closing % returns -1, which ends the loop.
			while (line.indexOf("%",idx1) > idx2) {
				idx1 = line.indexOf("%",idx1);
				
				// The closing % is searched from one past the opening one, so "%%" yields an empty
				// string argument.
				idx2 = line.indexOf("%",idx1+1);
				
				// An unmatched opening % makes indexOf return -1. For "%A% %B" the first pair "A"
				// is kept, a warning is printed and the loop stops.
				if(idx2 < idx1)
				{
					System.out.println("Message line " + line + "   is invalid as mismatch in % pair.");
					break;
				}
				
				
				// The value between the two % signs, without them, becomes one message argument,
				// e.g. "%copyBinary.sh%" gives "copyBinary.sh" on a Unix-style platform.
				String const_msg = line.substring(idx1+1,idx2);
				
				// Scanning resumes after the closing %, so a closing % is never reused as the
				// opening of the next pair.
				idx1 = idx2+1;
				
				arrayList.add(const_msg);
				
			} 
			
			
			// obj stays null when no complete pair was found, and then no argument array is passed
			// to getMessage.
			if(arrayList.size() > 0)
			{
				obj = new Object[arrayList.size()];
				
				int cnt = 0;
				
				for(String const_msg: arrayList)
				{
					obj[cnt++] = const_msg;
				}
				
			}
			
			
			
			// lastIndexOf always returns an index below the length here, so this branch runs
			// whenever the line has a %. lastMsg is "" when the % is the last character, and " "
			// for "%-ohAlreadyCloned% ".
			if(line.length() > line.lastIndexOf("%"))
			{
				lastMsg = line.substring(line.lastIndexOf("%") + 1);
			}
			 
		}
		else 
		{
			// Without %, any text after the 6-character "-INFO$" is kept, e.g. "$CLONE-23017-INFO$
			// " keeps " " and "<$CLONE-23004-INFO$>" keeps ">".
			if(line.length() > line.indexOf("-INFO$") + 6)
			{
				lastMsg = line.substring(line.indexOf("-INFO$") + 6);
			}
			
		
		}
		
		// The resolved text is placed between the prefix and lastMsg, so "
		// $CLONE-23005-INFO$" becomes eight spaces followed by the message.
		String msg = ResourceUtil.getMessage(res_bund_id.trim(),obj);
		sb.append(msg);
		sb.append(lastMsg);
		return sb.toString();
	
		
	}
	
	
	/**
	 * The invPtrLoc option block is spliced in after the source-home option. On non-Unix platforms
	 * the helper returns "", which leaves a "\n\n" pair, so only a blank line appears there.
	 */
	private static final String copyBinaryArgument = 
			"$CLONE-23001-INFO$\n" +
			"\n$CLONE-23002-INFO$ %"+ getCopyBinaryScriptName() + "%\n"+
			"\n" +
			"$CLONE-23003-INFO$\n" +

			"    -javaHome <$CLONE-23004-INFO$>\n" +
			"        $CLONE-23005-INFO$\n" +
			"\n" +
			"    -archiveLoc(-al) <$CLONE-23006-INFO$>\n" +
			"        $CLONE-23007-INFO$\n" +
			"\n" +
			"    -sourceOracleHomeLoc(-soh), -sourceMWHomeLoc(-smw) <$CLONE-23008-INFO$>\n" +
			"        $CLONE-23009-INFO$\n"+ getInvPtrForCopyBianryForAll() + "\n" +
			"    [-logDirLoc(-ldl) <$CLONE-23012-INFO$>]\n" +
			"        $CLONE-23013-INFO$\n" +
			"\n" +
			"    [-silent  <true|false>]\n" +
			"        $CLONE-23014-INFO$\n" +
			"\n" +
			"    [-ignoreDiskWarning(-idw) <false|true>]\n" +
			"        $CLONE-23015-INFO$\n" +
			"\n" +
			"$CLONE-23016-INFO$\n" +
			"    $CLONE-23017-INFO$ \n" +
			"\n";
	
	/**
	 * The "%1%" after the first marker is passed as argument "1" of that id, while
	 * "($CLONE-23017-INFO$)" becomes a separate piece with no arguments.
	 */
	private static final String copyBinaryExample = 
					"$CLONE-23018-INFO$\n" +
					"    #$CLONE-23019-INFO$ %1% ($CLONE-23017-INFO$)\n" +
					"        $CLONE-23021-INFO$\n" +
					"            "+ getCopyBinaryExampleForAll() + "\n" +
					"$CLONE-23022-INFO$:\n" +

					"    1.  $CLONE-23023-INFO$\n"
					;

	/**
	 * Java rejects a forward reference by simple name in a field initializer when the field is not
	 * a compile-time constant, so this field and the other *_help_msg fields must stay below the
	 * parts they concatenate.
	 */
	private static final String copyBinary_help_msg = copyBinaryArgument + copyBinaryExample;
	
	private final static String getCopyBinaryExampleForAll()
	{
		// The example paths follow CloningConstants.isUnix, while the script suffix inside them
		// follows CloningConstants.isWindows through getExt.
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getCopyBinaryScriptName() + " -javaHome /tmp/jdk -al /tmp/oh1.jar -soh /tmp/Oraclehome " +
					"-ldl /tmp/log_dir_path -idw true\n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getCopyBinaryScriptName() + " -javaHome C:\\jdk -al C:\\oh1.jar -soh C:\\OracleHome -ldl C:\\log_dir_path -idw true \n";
		}
	}
	
	/**
	 * The Unix block begins with "\n", which gives the blank line that separates it from the
	 * previous option.
	 */
	private final static String getInvPtrForCopyBianryForAll()
	{
		String returnVal;
		
		if(CloningConstants.isUnix)
		{
			returnVal = "\n" +
						"    [-invPtrLoc(-ipl) <$CLONE-23010-INFO$>]\n" +
						"        $CLONE-23011-INFO$\n" ;
		}
		else
		{
			returnVal = "";
		}
		
		return returnVal;
	}
	
	/**
	 * The "%-ohAlreadyCloned%" and "%-archiveLoc%" values are passed as arguments of the same id,
	 * 23032, in two different places. The invPtrLoc block is again inserted only on Unix.
	 */
	private static final String pasteBinaryArgument = 
			"$CLONE-23001-INFO$\n" +
			"\n$CLONE-23002-INFO$ %"+ getPasteBinaryScriptName() + "%\n" +
			"\n" +
			"$CLONE-23003-INFO$\n" +

			"    -javaHome <$CLONE-23004-INFO$>\n" +
			"        $CLONE-23005-INFO$\n" +
			"\n" +
			"    -targetOracleHomeLoc(-toh), -targetMWHomeLoc(-tmw) <$CLONE-23030-INFO$>\n" +
			"\n" +
			"    -archiveLoc(-al) <$CLONE-23031-INFO$>\n" +
			"        $CLONE-23032-INFO$ %-ohAlreadyCloned% \n" +
			"\n" +
			"    [-executeSysPrereqs(-esp) <true|false>]\n" +
			"        $CLONE-23033-INFO$\n" +
			getInvPtrForPasteBianryForAll() +"\n" +
			"    [-logDirLoc(-ldl) <$CLONE-23012-INFO$>]\n" +
			"        $CLONE-23013-INFO$\n" +
			"\n" +
			"    [-silent  <true|false>]\n" +
			"        $CLONE-23014-INFO$\n" +
			"\n" +
			"    [-ignoreDiskWarning(-idw) <false|true>]\n" +
			"        $CLONE-23015-INFO$\n" +
			"\n" +
			"    [-ouiParam(-op)  <key1=value1,key2=value2>]\n" +
			"        $CLONE-23038-INFO$\n" +
			"        $CLONE-23039-INFO$\n" +
			"        $CLONE-23040-INFO$\n" +
			"\n" +
			"    [-targetOracleHomeName(-tohn) <Target Oracle Home name>]\n" +
			"        $CLONE-23041-INFO$\n" +
			"\n" +
			"    [-ohAlreadyCloned(-ohac) <false|true>]\n" +
			"        $CLONE-23042-INFO$\n" +
			"        $CLONE-23032-INFO$ %-archiveLoc% \n" +
			"\n" +
			"$CLONE-23016-INFO$\n" +
			"    $CLONE-23043-INFO$ \n" +
			"\n" +
			"$CLONE-23025-INFO$\n" +
			"    $CLONE-23044-INFO$ \n" +
			"\n"
			
			;
	
	/**
	 * Each "#... %n% (...)" header line splits into pieces per marker, with the example number as
	 * the only argument of the first id.
	 */
	private static final String pasteBinaryExample =
			 "$CLONE-23018-INFO$\n" +
			"\n" +
			"    #$CLONE-23019-INFO$ %1% ($CLONE-23045-INFO$)\n" +
			"\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getPasteBinaryExampleFromArchive() + "\n" +
			"       $CLONE-23024-INFO$\n" +
			"           $CLONE-23046-INFO$\n" +
			"    \n" +
			"\n" +
			"    #$CLONE-23019-INFO$ %2% ($CLONE-23047-INFO$)\n" +
			"\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getPasteBinaryExampleOHAlreadyClone() + "\n" +
			"        $CLONE-23024-INFO$\n" +
			"            $CLONE-23048-INFO$\n" +
			"    \n" +
			"\n" +
			"$CLONE-23022-INFO$:\n" +
			"    1. $CLONE-23023-INFO$\n" +
			"\n" +
			"    2. $CLONE-23049-INFO$ \n" +
			"\n";
	
	
	/**
	 * The argument section comes first and the examples after, matching the other tools' help
	 * texts.
	 */
	private static final String pasteBinary_help_msg = pasteBinaryArgument + pasteBinaryExample;
	
	/**
	 * The default oraInst.loc location from CloningConstants is embedded as a %...% argument of
	 * its id, so it is resolved into the message rather than printed literally with the percent
	 * signs.
	 */
	private final static String getInvPtrForPasteBianryForAll()
	{
		String returnVal;
		
		if(CloningConstants.isUnix)
		{
			// The inventory_loc and inst_group lines have no marker and are printed as written.
			returnVal = "\n" +
						"    [-invPtrLoc(-ipl) <$CLONE-23034-INFO$>]\n" +
						"        $CLONE-23035-INFO$ %"+ CloningConstants.ORAINST_LOC_UNIX_DEFAULT + "% \n" +
						"        $CLONE-23036-INFO$\n" +
						"        $CLONE-23037-INFO$\n" +
						"        inventory_loc=<inventory_location> \n" +
						"        inst_group=<group_name> \n";
		}
		else
		{
			returnVal = "";
		}
		
		return returnVal;
	}
	
	/**
	 * The Windows variant uses -tmw and omits -ipl, matching the invPtrLoc option being documented
	 * only on Unix.
	 */
	private static String getPasteBinaryExampleFromArchive()
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getPasteBinaryScriptName() + " -javaHome /tmp/jdk -al /tmp/Oracle_home.jar -toh /tmp/new_Oracle_home -ipl /tmp/oraInst.loc " +
					" -ldl /tmp/log_dir_path -idw true -tohn cloned_Oracle_home\n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getPasteBinaryScriptName() + " -javaHome C:\\jdk -al C:\\oh1.jar -tmw C:\\new_Oracle_home -ldl C:\\log_dir_path -idw true -tohn new_oh \n";
		}
	}
	
	/**
	 * This example has no -al because the target home is given with -ohAlreadyCloned true.
	 */
	private static String getPasteBinaryExampleOHAlreadyClone()
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getPasteBinaryScriptName() + " -javaHome /tmp/jdk -toh /tmp/existing_new_Oracle_home -ohAlreadyCloned true -ipl /tmp/oraInst.loc " +
					" -ldl /tmp/log_dir_path -idw true -tohn cloned_Oracle_home\n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getPasteBinaryScriptName() + " -javaHome C:\\jdk -toh C:\\existing_new_Oracle_home -ohAlreadyCloned true -ldl C:\\log_dir_path -idw true -tohn cloned_Oracle_home \n";
		}
	}
	
	/**
	 * The three <...> section headers (ids 23060, 23071 and 23073) introduce separate option
	 * groups. The line with "%CustomIdentityAndCustomTrust% %CustomIdentityAndCommandLineTrust%"
	 * passes two arguments to one id.
	 */
	private static final String copyConfigArgument=
			"$CLONE-23001-INFO$\n" +
			"\n$CLONE-23002-INFO$ %"+ getCopyConfigScriptName() + "%\n" +
			"\n" +
			"$CLONE-23003-INFO$\n" +

			"    -javaHome <$CLONE-23004-INFO$>\n" +
			"        $CLONE-23005-INFO$\n" +
			"\n" +
			"    -archiveLoc(-al) <$CLONE-23006-INFO$>\n" +
			"        $CLONE-23007-INFO$\n" +
			"\n" +
			"    [-logDirLoc(-ldl) <$CLONE-23012-INFO$>]\n" +
			"        $CLONE-23013-INFO$\n" +
			"\n" +
			"    [-silent  <true|false>]\n" +
			"        $CLONE-23014-INFO$\n" +
			"\n" +
			"    <$CLONE-23060-INFO$>\n" +
			"    -sourceDomainLoc(-sdl)  <$CLONE-23061-INFO$>\n" +
			"        $CLONE-23062-INFO$\n" +
			"\n" +
			"    -sourceOracleHomeLoc(-soh), -sourceMWHomeLoc(-smw) <$CLONE-23008-INFO$>\n" +
			"        $CLONE-23078-INFO$ %-sourceDomainLoc%\n" +
			"\n" +
			"    -domainHostName(-dhn) <$CLONE-23063-INFO$>\n" +
			"\n" +
			"    -domainPortNum(-dpn) <$CLONE-23064-INFO$>\n" +
			"\n" +
			"    -domainAdminUserName(-dau) <$CLONE-23065-INFO$>\n" +
			"\n" +
			"    -domainAdminPasswordFile(-dap), domainAdminPassword(-dap) <$CLONE-23066-INFO$>\n" +
			"\n" +
			"    [-mdsDataExport(-mde), -mdsDataImport(-mdi) <true|false >]\n" +
			"\n" +
			"    [-opssDataExport(-ode) <true | false >]\n" +
			"\n" +
			"    [-trustKeyStoreLoc(-tkl) <$CLONE-23067-INFO$>]\n" +
			"        $CLONE-23079-INFO$ %CustomIdentityAndCustomTrust% %CustomIdentityAndCommandLineTrust%\n" +
			"\n" +
			"    [-additionalParams(ap) <key1=value1,key2=value2>]\n" +
			"        $CLONE-23068-INFO$\n" +
			"        $CLONE-23069-INFO$\n" +
			"        $CLONE-23070-INFO$\n" +
			
			"\n" +

			"    <$CLONE-23071-INFO$>\n" +
			"    -sourceDomainLoc(-sdl)  <$CLONE-23072-INFO$>\n" +
			"        $CLONE-23062-INFO$\n" +
			"\n" +
			"    -sourceOracleHomeLoc(-soh), -sourceMWHomeLoc(-smw) <$CLONE-23008-INFO$>\n" +
			"        $CLONE-23078-INFO$ %-sourceDomainLoc%\n" +
			"\n" +
			"    [-additionalParams(ap) <key1=value1,key2=value2>]\n" +
			"        $CLONE-23068-INFO$\n" +
			"        $CLONE-23069-INFO$\n" +
			"        $CLONE-23070-INFO$\n" +
			"\n" +
			"    <$CLONE-23073-INFO$>\n" +
			"    -sourceNMHomeLoc(-snh)  <$CLONE-23074-INFO$>\n" +
			"        $CLONE-23062-INFO$\n" +
			"\n" +
			"$CLONE-23016-INFO$\n" +
			"    $CLONE-23077-INFO$ \n" +
			"\n"
			
			;
	

	
	/**
	 * Headers with two % pairs and several markers, such as example 2, are resolved piece by piece
	 * as traced in constructMessageByReplacingRBId.
	 */
	private static final String copyConfigExample =
			"$CLONE-23018-INFO$\n" +
			"\n" +
			"    #$CLONE-23019-INFO$ %1% ($CLONE-23081-INFO$ %WebLogic managed domain%)\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getCopyConfigExampleWLSDomain() + "\n" +
			"    #$CLONE-23019-INFO$ %2% ($CLONE-23081-INFO$ %WebLogic managed domain% $CLONE-23097-INFO$ $CLONE-23088-INFO$)\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getCopyConfigExampleWLSDomainWithAdditionalParams() + "\n" +
			"    #$CLONE-23019-INFO$ %3% ($CLONE-23081-INFO$ %Standalone domain%)\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getCopyConfigExampleStandAloneDomain() + "\n" +
			"    #$CLONE-23019-INFO$ %4% ($CLONE-23081-INFO$ %Standalone domain% $CLONE-23097-INFO$ $CLONE-23088-INFO$)\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getCopyConfigExampleStandAloneDomainWithAdditionalParams() + "\n" +
			"    #$CLONE-23019-INFO$ %5% ($CLONE-23081-INFO$ %NodeManager%)\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getCopyConfigExampleNM() + "\n" +
			"$CLONE-23022-INFO$:\n" +
			"    1. $CLONE-23023-INFO$\n" +
			"\n"
			;
	
	/**
	 * This concatenation is evaluated once, at class initialization.
	 */
	private static final String copyConfig_help_msg = copyConfigArgument + copyConfigExample;
	
	/**
	 * The "<>" placeholders contain no "$CLONE-" and pass through translation unchanged.
	 */
	private static String getCopyConfigExampleWLSDomain()
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getCopyConfigScriptName() + " -javaHome /tmp/jdk -al /tmp/j2ee1.jar -soh /tmp/Oraclehome " +
					"-sdl /tmp/Oraclehome/user_projects/domains/wls_domain -dhn <> -dpn <> -dau <> -dap /tmp/password.txt \n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getCopyConfigScriptName() + " -javaHome C:\\jdk -al C:\\j2ee1.jar -soh C:\\Oracle_home -sdl  C:\\Oracle_home\\user_projects\\domains\\wls_domain " +
					"-dhn <> -dpn <> -dau <> -dap C:\\password.txt \n";
		}
		
	}

	/**
	 * On Windows the -ap value is wrapped in double quotes, while the Unix form is not.
	 */
	private static String getCopyConfigExampleWLSDomainWithAdditionalParams()
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getCopyConfigScriptName() + " -javaHome /tmp/jdk -al /tmp/j2ee1.jar -soh /tmp/Oraclehome " +
					"-sdl /tmp/Oraclehome/user_projects/domains/wls_domain -dhn <> -dpn <> -dau <> -dap /tmp/password.txt -ap key1=value1,key2=value2\n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getCopyConfigScriptName() + " -javaHome C:\\jdk -al C:\\j2ee1.jar -soh C:\\Oracle_home -sdl  C:\\Oracle_home\\user_projects\\domains\\wls_domain " +
					"-dhn <> -dpn <> -dau <> -dap C:\\password.txt -ap \"key1=value1,key2=value2\"\n";
		}
		
	}


	/**
	 * The standalone examples give only -soh and -sdl, with no domain host, port or admin options.
	 */
	private static String getCopyConfigExampleStandAloneDomain()
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getCopyConfigScriptName() + " -javaHome /tmp/jdk -al /tmp/standalone_domain.jar -soh /tmp/Oraclehome " +
					"-sdl /tmp/standalone_domain\n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getCopyConfigScriptName() + " -javaHome C:\\jdk -al C:\\standalone_domain.jar -soh C:\\Oracle_home -sdl  C:\\standalone_domain \n";
		}
		
	}

	/**
	 * This is the standalone form with the same -ap usage as the managed-domain variant.
	 */
	private static String getCopyConfigExampleStandAloneDomainWithAdditionalParams()
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getCopyConfigScriptName() + " -javaHome /tmp/jdk -al /tmp/standalone_domain.jar -soh /tmp/Oraclehome " +
					"-sdl /tmp/standalone_domain -ap key1=value1,key2=value2\n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getCopyConfigScriptName() + " -javaHome C:\\jdk -al C:\\standalone_domain.jar -soh C:\\Oracle_home -sdl  C:\\standalone_domain -ap \"key1=value1,key2=value2\"\n";
		}
		
	}
	/**
	 * The node manager example uses -snh in place of -soh and -sdl.
	 */
	private static String getCopyConfigExampleNM()
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getCopyConfigScriptName() + " -javaHome /tmp/jdk -al /tmp/nodemanager1.jar -snh /tmp/nodemanager_home \n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getCopyConfigScriptName() + " -javaHome C:\\jdk -al C:\\nodemanager1.jar -snh C:\\nodemanager_home \n";
		}
		
		
	}
		
	
	/**
	 * The "%extractMovePlan%" value becomes the argument of id 23087.
	 */
	private static final String pasteConfigArgument =
			
			"$CLONE-23001-INFO$\n" +
			"\n$CLONE-23002-INFO$ %"+ getPasteConfigScriptName() + "%\n" +
			"\n" +
			"$CLONE-23003-INFO$\n" +

			"    -javaHome <$CLONE-23004-INFO$>\n" +
			"        $CLONE-23005-INFO$\n" +
			"\n" +
			"    -archiveLoc(-al) <$CLONE-23031-INFO$>\n" +
			"\n" +
			"    -targetOracleHomeLoc(-toh), -targetMWHomeLoc(-tmw) <$CLONE-23085-INFO$>\n" +
			"\n" +
			"    -movePlanLoc(-mpl) <$CLONE-23086-INFO$>\n" +
			"        $CLONE-23087-INFO$ %extractMovePlan% \n" +
			"        $CLONE-23088-INFO$\n" +
			"\n" +
			"    [-logDirLoc(-ldl) <$CLONE-23012-INFO$>]\n" +
			"        $CLONE-23013-INFO$\n" +
			"\n" +
			"    [-silent  <true|false>]\n" +
			"        $CLONE-23014-INFO$\n" +
			"\n" +
			"    <$CLONE-23060-INFO$>\n" +
			"    -targetDomainLoc(-tdl)  <$CLONE-23089-INFO$>\n" +
			"        $CLONE-23090-INFO$\n" +
			"\n" +
			"    -domainAdminPasswordFile(-dap), domainAdminPassword(-dap) <$CLONE-23091-INFO$>\n" +
			"\n" +
			"    [-domainAdminUserName(-dau) <$CLONE-23082-INFO$>]\n" +
			"        $CLONE-23083-INFO$\n" +
			"\n" +
			"    [-appDir(-ad) <$CLONE-23092-INFO$>]\n" +
			"        $CLONE-23090-INFO$\n" +
			"\n" +
			"    <$CLONE-23071-INFO$>\n" +
			"    -targetDomainLoc(-tdl)  <$CLONE-23096-INFO$>\n" +
			"        $CLONE-23090-INFO$\n" +
			"\n" +
			"    [-appDir(-ad) <$CLONE-23098-INFO$>]\n" +
			"        $CLONE-23090-INFO$\n" +
			"\n" +
			"    <$CLONE-23073-INFO$>\n" +
			"    -targetNMHomeLoc(-tnh)  <$CLONE-23093-INFO$>\n" +
			"        $CLONE-23090-INFO$\n" +
			"\n" +
			"$CLONE-23016-INFO$\n" +
			"    $CLONE-23094-INFO$ \n" +
			"\n"
			
			;

	/**
	 * Each numbered header passes the example number and a quoted label as two arguments of its
	 * first id.
	 */
	private static final String pasteConfigExample =
			"$CLONE-23018-INFO$\n" +
			"\n" +
			"    #$CLONE-23019-INFO$ %1% ($CLONE-23095-INFO$ %WebLogic managed domain%)\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getPasteConfigExampleWLSDomain() + "\n" +
			"    #$CLONE-23019-INFO$ %2% ($CLONE-23095-INFO$ %Standalone domain%)\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getPasteConfigExampleStandAloneDomain() + "\n" +
			"    #$CLONE-23019-INFO$ %3% ($CLONE-23095-INFO$ %NodeManager%)\n" +
			"       $CLONE-23021-INFO$\n" +
			"           "+ getPasteConfigExampleNM() + "\n" +
			"$CLONE-23022-INFO$:\n" +
			"    1. $CLONE-23023-INFO$\n" +
			"\n"
			
			;
	
	/**
	 * As with the other *_help_msg fields, it must be declared after its two parts.
	 */
	private static final String pasteConfig_help_msg = pasteConfigArgument + pasteConfigExample;  
	
	/**
	 * The -mpl paths in these examples point into a t2pplans directory, matching the -pdl value of
	 * the first extractMovePlan example.
	 */
	private static String getPasteConfigExampleWLSDomain( )
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getPasteConfigScriptName() + " -javaHome /tmp/jdk -al /tmp/j2ee1.jar " +
					"-mpl /tmp/t2pplans/moveplan.xml -toh /tmp/Oraclehome -tdl /tmp/Oraclehome/user_projects/domains/wls_domain -dap /tmp/password.txt \n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getPasteConfigScriptName() + " -javaHome C:\\jdk -al C:\\j2ee1.jar " +
					"-mpl C:\\t2pplans\\moveplan.xml -toh C:\\Oracle_home -tdl C:\\Oracle_home\\user_projects\\domains\\wls_domain -dap C:\\password.txt \n";
		}
		
	}
	
	/**
	 * The standalone paste gives only -tdl as a target, with no -dap.
	 */
	private static String getPasteConfigExampleStandAloneDomain()
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getPasteConfigScriptName() + " -javaHome /tmp/jdk -al /tmp/standalone_domain.jar " +
					"-mpl /tmp/t2pplans/moveplan.xml -toh /tmp/Oraclehome -tdl /tmp/standalone_domain\n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getPasteConfigScriptName() + " -javaHome C:\\jdk -al C:\\standalone_domain.jar " +
					"-mpl C:\\t2pplans\\moveplan.xml -toh C:\\Oracle_home -tdl  C:\\standalone_domain \n";
		}
		
	}
	
	/**
	 * The node manager paste uses -tnh as its target.
	 */
	private static String getPasteConfigExampleNM()
	{
		if(CloningConstants.isUnix)
		{
			return "<ORACLE_HOME>/oracle_common/bin/" + getPasteConfigScriptName() + " -javaHome /tmp/jdk -al /tmp/nodemanager1.jar " +
					"-mpl /tmp/t2pplans/moveplan.xml -toh /tmp/Oraclehome -tnh /tmp/nodemanager_home  \n";
		}
		else
		{
			return "<ORACLE_HOME>\\oracle_common\\bin\\" + getPasteConfigScriptName() + " -javaHome C:\\jdk -al C:\\nodemanager1.jar " +
					"-mpl C:\\t2pplans\\moveplan.xml -toh C:\\Oracle_home "
					+ " -tnh C:\\nodemanager_home  \n";
		}
		
	}
	
	/**
	 * The line with "%fusionApps,sameSchemaNameSinglePassword,rpdDataSource% %fa,ssnsp,rpdds%"
	 * produces two arguments, each a whole comma-separated list. The hint names and their short
	 * forms on the unmarked lines are printed as written.
	 */
	private static final String extractPlansArgument = 
			"$CLONE-23001-INFO$\n" +
			"\n$CLONE-23002-INFO$ %"+ getExtractPlansScriptName() + "% \n" +
			"\n" +
			"$CLONE-23003-INFO$\n" +

			"    -javaHome <$CLONE-23004-INFO$>\n" +
			"        $CLONE-23005-INFO$\n" +
			"\n" +
			"    -archiveLoc(-al) <$CLONE-23101-INFO$>\n" +
			"        $CLONE-23102-INFO$\n" +
			"\n" +
			"    -planDirLoc(-pdl)  <$CLONE-23103-INFO$>\n" +
			"        $CLONE-23090-INFO$\n" +
			"        $CLONE-23104-INFO$\n" +
			"\n" +
			"    [-optimizationHints(-opth) <$CLONE-23105-INFO$>]\n" +
			"        $CLONE-23106-INFO$ \n" +
			"        $CLONE-23107-INFO$ %fusionApps,sameSchemaNameSinglePassword,rpdDataSource% %fa,ssnsp,rpdds%\n" +
			"        $CLONE-23108-INFO$\n" +
			"        $CLONE-23109-INFO$\n" +
			"            fusionapps(fa): \n" +
			"                $CLONE-23110-INFO$\n" +
			"\n" +
			"            sameSchemaNameSinglePassword (ssnsp): \n" +
			"                $CLONE-23111-INFO$ %DATASOURCE% \n" +
			"                $CLONE-23112-INFO$\n" +
			"                $CLONE-23113-INFO$\n" +
			"\n" +
			"            rpdDataSource (rpdds): \n" +
			"                $CLONE-23114-INFO$ %RPD_CONFIG%\n" +
			"                $CLONE-23115-INFO$ %sameSchemaNameSinglePassword% \n" +
			"\n" +
			"    [-logDirLoc(-ldl) <$CLONE-23012-INFO$>]\n" +
			"        $CLONE-23013-INFO$\n" +
			"\n" +
			"    [-silent  <true|false>]\n" +
			"        $CLONE-23014-INFO$\n" +
			"\n" +
			"$CLONE-23016-INFO$\n" +
			"    $CLONE-23116-INFO$ \n" +
			"\n"
			
			;

	/**
	 * getExtractMovePlanExample returns several lines at once; they are split again by
	 * translateMessage and pass through unchanged because they have no marker.
	 */
	private static final String extractPlansExample =
			"$CLONE-23018-INFO$\n" +
			getExtractMovePlanExample() + "\n" +
			"$CLONE-23025-INFO$\n" +
			"    $CLONE-23117-INFO$ \n" +
			"    $CLONE-23118-INFO$ \n" +
			"\n" +
			"$CLONE-23022-INFO$:\n" +
			"    1. $CLONE-23023-INFO$\n" +
			"\n"
			;

	/**
	 * This help text is assembled at class initialization, like the others.
	 */
	private static final String extractPlans_help_msg = extractPlansArgument + extractPlansExample;
	
	/**
	 * The Windows forms quote the comma-separated -al and -optimizationHints values, while the
	 * Unix forms do not.
	 */
	private static String getExtractMovePlanExample()
	{
		if(CloningConstants.isUnix)
		{
			return 		"    <ORACLE_HOME>/oracle_common/bin/" + getExtractPlansScriptName() + " -javaHome /tmp/jdk -al /tmp/arch_tmp.jar -pdl /tmp/t2pplans \n" +
						"    <ORACLE_HOME>/oracle_common/bin/" + getExtractPlansScriptName() + " -javaHome /tmp/jdk -al /tmp/arch_j2ee.jar -pdl /tmp/singleArchiveMovePlan -optimizationHints fa \n" +
						"    <ORACLE_HOME>/oracle_common/bin/" + getExtractPlansScriptName() + " -javaHome /tmp/jdk -al /tmp/arch_j2ee.jar,/tmp/arch_ohs.jar -pdl /tmp/multiArchiveMovePlan -optimizationHints fa,ssnsp \n";
		}
		else
		{
			return 		"    <ORACLE_HOME>\\oracle_common\\bin\\" + getExtractPlansScriptName() + " -javaHome C:\\jdk -al C:\\arch_tmp.jar -pdl C:\\t2pplans \n" +
					"    <ORACLE_HOME>\\oracle_common\\bin\\" + getExtractPlansScriptName() + " -javaHome C:\\jdk -al C:\\arch_j2ee.jar -pdl C:\\singleArchiveMovePlan -optimizationHints fa \n" +
					"    <ORACLE_HOME>\\oracle_common\\bin\\" + getExtractPlansScriptName() + " -javaHome C:\\jdk -al \"C:\\arch_j2ee.jar,C:\\arch_ohs.jar\" -pdl C:\\multiArchiveMovePlan -optimizationHints \"fa,ssnsp\" \n";
		}
		
	}
	
	/**
	 * As a compile-time constant, this field is already set before any other static initializer in
	 * the class runs.
	 */
	private static final String default_help_msg = "$CLONE-23265-INFO$";
	
	/**
	 * The script names are also embedded as %...% arguments in each "Usage" line, so they reach
	 * getMessage as message arguments.
	 */
	private static String getCopyBinaryScriptName()
	{
		return "copyBinary" + getExt();
	}
	
	private static String getPasteBinaryScriptName()
	{
		return "pasteBinary" + getExt();
	}
	
	private static String getCopyConfigScriptName()
	{
		return "copyConfig" + getExt();
	}
	
	private static String getPasteConfigScriptName()
	{
		return "pasteConfig" + getExt();
	}
	
	private static String getExtractPlansScriptName()
	{
		return "extractMovePlan" + getExt();
	}
	
	/**
	 * Any platform where CloningConstants.isWindows is false gets ".sh".
	 */
	private static String getExt()
	{
		if(CloningConstants.isWindows)
			return ".cmd";
		else
			return ".sh";
	}
	
}
