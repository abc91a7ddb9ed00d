/*
 * Holds the text of every message the cloning tool can show, as one locale-independent
 * ResourceBundle. Each row of the table pairs a key with a message pattern. A key is a message id
 * such as "CLONE-20203" joined to a type suffix. Error ids come as three rows (-ERR, -CAUSE,
 * -ACTION) sharing one number, while -SVR, -INFO and -TRC ids are single rows. The standard
 * ResourceBundle machinery calls getContents, builds its key lookup from the returned array and
 * then answers getString and getObject calls by key. Adding a message only needs a new row here.
 */
package oracle.as.t2p.framework.resources;

import java.util.ListResourceBundle;

/**
 * Base-name bundle with no locale suffix, so ResourceBundle.getBundle falls back to it when no
 * locale-specific CloningResources_xx class or properties file matches. Any such locale bundle
 * gets this one as its parent, which then supplies every key the locale bundle leaves out. A key
 * missing here and in every child makes getString throw MissingResourceException, so a caller
 * asking for a message id that has no row fails at lookup time rather than printing blank text.
 */
public class CloningResources extends ListResourceBundle 
{
    /**
     * ListResourceBundle calls this once per bundle instance when the first key is looked up,
     * copies the rows into its own hash map and serves later lookups from that map. Each row must
     * be a two-element array whose first element is a non-null String key and whose second element
     * is a non-null value. A null in either slot causes a NullPointerException while the map is
     * built, and a non-String key causes a ClassCastException. Neither error appears until the
     * first lookup, so a bad row breaks every message, not just its own.
     */
    public Object[][] getContents()
    {
        // Hands back the shared static array itself rather than a copy, so every bundle instance
        // reads the same rows. Because ListResourceBundle caches the lookup it builds from this
        // array, writing into contents after the first lookup on an instance has no effect on that
        // instance. If two rows carry the same key, the map keeps whichever row comes later in the
        // array, because each row is put into the map in array order.
        return contents;
    }

    /**
     * Message table in key-value rows, grouped by type: ERR/CAUSE/ACTION triples numbered from
     * 20200, SVR rows from 20904, INFO rows from 21001 and again from 23001 for help text, TRC
     * rows from 22001, and a mixed SVR/INFO block near 23950. Each key such as "CLONE-20200" +
     * "-ERR" is a constant expression that the compiler folds into the single literal
     * "CLONE-20200-ERR". Tokens like {0} and {1} are numbered argument slots, and the numbering
     * starts over in every row. For CLONE-20204, the -ERR {0} is the option name, the -CAUSE {0}
     * is the rejected value and the -ACTION {0} is the list of supported values, each supplied by
     * its own lookup. Leading spaces and embedded \n line breaks are part of the stored text and
     * are returned as written.
     */
    public static final Object[][] contents =
    { //the message types are ERR, CAUSE, ACTION, TRC, INFO & SVR

        {"CLONE-20200" + "-ERR", " The clone option or argument is invalid."},
        {"CLONE-20200" + "-CAUSE", " The option or argument \"{0}\" was not supported by movement scripts."},
        {"CLONE-20200" + "-ACTION", " Provide a valid option or argument. Use the \"-help\" option for more information about movement scripts options and arguments."},

        {"CLONE-20201" + "-ERR", " The value for the argument is missing."},
        {"CLONE-20201" + "-CAUSE", " The argument \"{0}\" was provided, but its value was not provided."},
        {"CLONE-20201" + "-ACTION", " Provide the corresponding value."},

        {"CLONE-20202" + "-ERR", "The clone argument is invalid."},
        {"CLONE-20202" + "-CAUSE", "The argument \"{0}\" was not provided with \"{1}\" movement script."},
        {"CLONE-20202" + "-ACTION", "Make sure that the combination of arguments and script is correct."},
        
        {"CLONE-20203" + "-ERR", " Invalid archive location."},
        {"CLONE-20203" + "-CAUSE", " There are six possible causes: \n 1. Archive path was not provided.\n 2. Archive path was not an absolute path.\n 3. Archive path did not exist.\n 4. Archive path did not point to a file.\n 5. Archive path did not have read permission.\n 6. Archive was a zero size file.\n"},
        {"CLONE-20203" + "-ACTION", " Provide the absolute path of a valid archive file."},

        {"CLONE-20204" + "-ERR", " Invalid value for \"{0}\" option."},
        {"CLONE-20204" + "-CAUSE", " The provided value was \"{0}\"."},
        {"CLONE-20204" + "-ACTION", " Supported values are \"{0}\"."},

        {"CLONE-20206" + "-ERR", " Invalid value for \"{0}\" option."},
        {"CLONE-20206" + "-CAUSE", " The provided value was not a Boolean value."},
        {"CLONE-20206" + "-ACTION", " Supported Boolean values are \"true\" or \"false\"."},

        {"CLONE-20207" + "-ERR", " Unable to update following property \"{0}\" in nodemanager.properties file."},
        {"CLONE-20207" + "-CAUSE", " Encryption was unsuccessful."},
        {"CLONE-20207" + "-ACTION", " Update the nodemanager.properties file manually to provide the value of property \"{0}\" in clear text. Then start nodemanager to encrypt the value."},

        {"CLONE-20208" + "-ERR", " Log level is invalid"},
        {"CLONE-20208" + "-CAUSE", " Bad log level \"{0}\". It was set via \"{1}\" for system property \"{2}\"."},
        {"CLONE-20208" + "-ACTION", " Set valid log level. Supported log levels are \"{0}\" ."},

        {"CLONE-20209" + "-ERR", " Cloning operation can not be performed."},
        {"CLONE-20209" + "-CAUSE", " Following files {0} were present inside Oracle Home."},
        {"CLONE-20209" + "-ACTION", " Delete above files and perform clone operation again."},
        
        {"CLONE-20210" + "-ERR", " The archive file is invalid."},
        {"CLONE-20210" + "-CAUSE", " The archive file failed an internal consistency check."},
        {"CLONE-20210" + "-ACTION", " Make sure that the archive file is created using copyBinary or copyConfig operation."},
        
        {"CLONE-20218" + "-ERR", " Cloning is not successful."},
        {"CLONE-20218" + "-CAUSE", " An internal operation failed."},
        {"CLONE-20218" + "-ACTION", " Check the clone log and error file for detailed information."},
        
        {"CLONE-20219" + "-ERR", " Clone type is invalid."},
        {"CLONE-20219" + "-CAUSE", " Clone type was either empty or not supported."},
        {"CLONE-20219" + "-ACTION", " The clone type is either \"{0}\" or \"{1}\" or \"{2}\"."},
        
        {"CLONE-20220" + "-ERR", " Parameters are missing."},
        {"CLONE-20220" + "-CAUSE", " Either archiveLocation or cloneType was empty.\n The values provided were archiveLocation : \"{0}\" cloneType : \"{1}\"."},
        {"CLONE-20220" + "-ACTION", "Make sure that the correct values are provided."},
        
        {"CLONE-20221" + "-ERR", " Invalid clone type."},
        {"CLONE-20221" + "-CAUSE", " The clone type \"{0}\" did not match \"{1}\" or \"{2}\"."},
        {"CLONE-20221" + "-ACTION", " The clone type should be either \"{0}\" or \"{1}\"."},
        
        {"CLONE-20222" + "-ERR", " Parameters validation has failed."},
        {"CLONE-20222" + "-CAUSE", "Primary parameters validation for \"{0}\" failed."},
        {"CLONE-20222" + "-ACTION", " Check the clone log and error file and provide correct value."},

        {"CLONE-20223" + "-ERR", " Invalid Oracle Home."},
        {"CLONE-20223" + "-CAUSE", " There are four possible causes for an invalid Oracle Home \"{0}\": \n 1. It did not exist. \n 2. It was an empty directory.\n 3. It had invalid inventory pointer file (if operating system is other than Windows).\n 4. It had no top component or invalid top component version."},
        {"CLONE-20223" + "-ACTION", " Provide a valid Oracle Home."},

        {"CLONE-20225" + "-ERR", " Some configuration files have incorrect entry."},
        {"CLONE-20225" + "-CAUSE", " The following files were still referring to the source Oracle Home {0} \n {1}"},
        {"CLONE-20225" + "-ACTION", " Update those files with target Oracle Home path."},
        
        {"CLONE-20227" + "-ERR", " Error in validating T2P binary.."},
        {"CLONE-20227" + "-CAUSE", " T2P binary had been compromised."},
        {"CLONE-20227" + "-ACTION", " Make sure that the T2P binaries are valid. Check the T2P documentation for more information."},

        {"CLONE-20228" + "-ERR", " Error in validating archive file."},
        {"CLONE-20228" + "-CAUSE", " Unable to find internal version pertaining to T2P operation from the archive."},
        {"CLONE-20228" + "-ACTION", " Make sure that archive file is valid and correct T2P binaries are used during copy and paste operation."},

        {"CLONE-20229" + "-ERR", " Error in validating archive file."},
        {"CLONE-20229" + "-CAUSE", " Archive file had been compromised."},
        {"CLONE-20229" + "-ACTION", " Make sure that the archive file is valid. Check the T2P documentation for more information."},

        {"CLONE-20230" + "-ERR", " Primary validation prior to clone operation has failed for {0}."},
        {"CLONE-20230" + "-CAUSE", " Parameter(s) were missing or some validation(s) failed."},
        {"CLONE-20230" + "-ACTION", " Check the clone log and error file for information about which parameter is missing or why validation failed."},

        {"CLONE-20231" + "-ERR", " Error in validating archive file."},
        {"CLONE-20231" + "-CAUSE", " The version of archive file and T2P binary were \"{0}\" and \"{1}\" respectively. The possible causes were:\n 1. The major version was mismatched.\n 2. The minor version of archive file is higher than the minor version of T2P binary used for paste operation."},
        {"CLONE-20231" + "-ACTION", " Make sure that correct T2P binary is used during copy and paste operation."},

        {"CLONE-20232" + "-ERR", " Oracle Home configuration has failed."},
        {"CLONE-20232" + "-CAUSE", " Exception occurred while configuring Oracle Home."},
        {"CLONE-20232" + "-ACTION", " Check the oraInstaller, cloneAction log and error file for more details. The location of these files can be found from the clone log file."},

        {"CLONE-20235" + "-ERR", " Adding \"{0}\" to the archive has failed."},
        {"CLONE-20235" + "-CAUSE", " An internal operation failed."},
        {"CLONE-20235" + "-ACTION", " Check the clone log and error file for more details."},

        {"CLONE-20236" + "-ERR", " Archive creation has failed."},
        {"CLONE-20236" + "-CAUSE", " An internal operation failed."},
        {"CLONE-20236" + "-ACTION", " Check the clone log and error file for more details."},

        {"CLONE-20237" + "-ERR", " Restoring the sourceid \"{0}\" has failed."},
        {"CLONE-20237" + "-CAUSE", " An internal operation failed."},
        {"CLONE-20237" + "-ACTION", " Check the clone log for more details."},
        
        {"CLONE-20238" + "-ERR", " Restoring the sourceid \"{0}\" has not completed successfully."},
        {"CLONE-20238" + "-CAUSE", " An internal operation completed with warning."},
        {"CLONE-20238" + "-ACTION", " Check the clone log for more details."},

        {"CLONE-20239" + "-ERR", " Invalid archive file."},
        {"CLONE-20239" + "-CAUSE", " Either archive did not have sourceid file, or a sourceid was a zero size file."},
        {"CLONE-20239" + "-ACTION", " Make sure the correct archive file is provided, and check the extracted sourceid file whose path is \"{0}\"."},

        {"CLONE-20240" + "-ERR", " Invalid archive file."},
        {"CLONE-20240" + "-CAUSE", " Either archive did not have \"{0}\" file, or archive was not created through copyConfig operation."},
        {"CLONE-20240" + "-ACTION", " Make sure that the correct archive file is provided."},
        
        {"CLONE-20241" + "-ERR", " Permission of some of the files are not captured."},
        {"CLONE-20241" + "-CAUSE", " Permission of following files were not correct \n {0}."},
        {"CLONE-20241" + "-ACTION", " Correct permission either at source and run copyBinary again or at target after pasteBinary."},
        
        {"CLONE-20242" + "-ERR", " Permission of some of the files are not captured."},
        {"CLONE-20242" + "-CAUSE", " Permission of following files were not captured because their names were not calculated properly \n {0}."},
        {"CLONE-20242" + "-ACTION", " Correct permission of the files under those directories at target after pasteBinary."},

        {"CLONE-20243" + "-ERR", " Permission of some of the files are not captured."},
        {"CLONE-20243" + "-CAUSE", " Number of fields in permission details was not {0} for following permission details. \n {1}."},
        {"CLONE-20243" + "-ACTION", " Correct permission of the files under those directories at target after pasteBinary."},

        {"CLONE-20245" + "-ERR", " Unable to include permission file to the archive."},
        {"CLONE-20245" + "-CAUSE", " Permission file creation failed."},
        {"CLONE-20245" + "-ACTION", " Check the clone log and error file."},

        {"CLONE-20247" + "-ERR", " Not all file permission operations are successful."},
        {"CLONE-20247" + "-CAUSE", " Either some files were missing from the Oracle Home {0} or some invalid entry in permission restore file {1}."},
        {"CLONE-20247" + "-ACTION", " Check the clone log file, permission restore log file {0} and permission file for more details."},

        {"CLONE-20248" + "-ERR", " Execution of system prerequisites have failed."},
        {"CLONE-20248" + "-CAUSE", " The following system prerequisites failed : {0}."},
        {"CLONE-20248" + "-ACTION", " Check the nextgen log file {0} present under {1} and clone log file for more details on prerequisites output and result."},
        
        {"CLONE-20249" + "-ERR", " Execution of system prerequisites have completed with warnings."},
        {"CLONE-20249" + "-CAUSE", " The following system prerequisites completed with warnings : {0}."},
        {"CLONE-20249" + "-ACTION", " Check the nextgen log file {0} present under {1} and clone log file for more details on prerequisites output and result."},
        
        {"CLONE-20250" + "-ERR", " Execution of system prerequisites has completed without verifying some of the prerequisites."},
        {"CLONE-20250" + "-CAUSE", " The following system prerequisites were not verified : {0}."},
        {"CLONE-20250" + "-ACTION", " Check the nextgen log file {0} present under {1} and clone log file for more details on prerequisites output and result."},
        
        {"CLONE-20251" + "-ERR", " Execution of system prerequisites failed for the Oracle Home."},
        {"CLONE-20251" + "-CAUSE", " Some of the system prerequisites were not completed successfully."},
        {"CLONE-20251" + "-ACTION", "Check the clone log for more details on the prerequisite output and results. Re-execute the pasteBinary command after either fixing the failing prerequisites or by adding the '-executeSysPrereqs false' parameter to the command line."},       
        
        {"CLONE-20252" + "-ERR", " Invalid T2P action type."},
        {"CLONE-20252" + "-CAUSE", " The provided action type was \"{0}\". This action type was either empty or unsupported."},
        {"CLONE-20252" + "-ACTION", " The supported action types are \"{0}\"."},
        
        {"CLONE-20254" + "-ERR", " The operation could not be performed because the Oracle Home did not have supported binaries."},
        {"CLONE-20254" + "-CAUSE", " The root causes were :{1}."},
        {"CLONE-20254" + "-ACTION", " Make sure that the Oracle Home has correct binaries."},
        
        {"CLONE-20255" + "-ERR", " The operation could not be performed because the Oracle Home name is already registered with the Oracle Inventory."},
        {"CLONE-20255" + "-CAUSE", " The Oracle Home name {0} provided in -ouiparam argument was already registered with the Oracle Inventory for Oracle home {1}."},
        {"CLONE-20255" + "-ACTION", " Either provide a different inventory location or provide a different Oracle Home name."},
        
        {"CLONE-20256" + "-ERR", " Unable to capture permission of all the files present under the Oracle Home."},
        {"CLONE-20256" + "-CAUSE", " Some of the files did not have proper permission."},
        {"CLONE-20256" + "-ACTION", " Check the clone log file for more details."},
        
        {"CLONE-20257" + "-ERR", " Unable to clone the Oracle Home."},
        {"CLONE-20257" + "-CAUSE", " The Oracle Home name \"{0}\" was already registered with the Oracle Inventory for Oracle Home \"{1}\"."},
        {"CLONE-20257" + "-ACTION", " Either provide a different inventory location or provide a different Oracle Home name."},

        {"CLONE-20258" + "-ERR", " Unable to archive a file."},
        {"CLONE-20258" + "-CAUSE", " The file \"{0}\" did not have sufficient permission to access."},
        {"CLONE-20258" + "-ACTION", " Correct the permission of above file and run copyBinary again."},
        
        {"CLONE-20261" + "-ERR", " Invalid Oracle Inventory."},
        {"CLONE-20261" + "-CAUSE", " There are six possible causes for an invalid inventory pointer file \"{0}\": \n 1. File did not exist.\n 2. File did not have read permission.\n 3. It was a zero size file.\n 4. File did not have any pointer to OraInventory.\n 5. Oracle Inventory found from file was not absolute.\n 6. Oracle Inventory specified in the inventory pointer file did not have write permission.\n"},
        {"CLONE-20261" + "-ACTION", " Provide a valid inventory pointer file."},

        {"CLONE-20262" + "-ERR", " Unable to clone the Oracle Home."},
        {"CLONE-20262" + "-CAUSE", " The Oracle Home \"{0}\" was already registered with the Oracle Inventory with the name \"{1}\"."},
        {"CLONE-20262" + "-ACTION", " Either provide a different inventory location or provide a different location for the new Oracle Home."},
        
        {"CLONE-20263" + "-ERR", " Invalid Oracle Inventory."},
        {"CLONE-20263" + "-CAUSE", " There are two possible causes for an invalid OraInventory \"{0}\". \n 1. Inventory was empty.\n 2. It did not have valid inventory.xml file."},
        {"CLONE-20263" + "-ACTION", " Provide a valid Oracle Inventory."},

        {"CLONE-20264" + "-ERR", " Default inventory pointer file is invalid."},
        {"CLONE-20264" + "-CAUSE", " There are six possible causes for the default inventory pointer file \"{0}\": \n 1. File did not exist.\n 2. File did not have read permission.\n 3. It was a zero size file.\n 4. File did not have any pointer to OraInventory.\n 5. Oracle Inventory found from file was not absolute.\n 6. Oracle Inventory specified in the inventory pointer file did not have write permission.\n"},
        {"CLONE-20264" + "-ACTION", " Ensure that the default inventory pointer file is valid or provide a different, valid inventory Pointer file using the {0} argument."},
        
        {"CLONE-20265" + "-ERR", " Invalid argument."},
        {"CLONE-20265" + "-CAUSE", " Either argument was an empty string or \"null\"."},
        {"CLONE-20265" + "-ACTION", " Provide a valid argument."},
        
        {"CLONE-20266" + "-ERR", " Loading of OUI and engine jar to system class loader was unsuccessful."},
        {"CLONE-20266" + "-CAUSE", " The possible causes are :\n {0}"},
        {"CLONE-20266" + "-ACTION", " Check the clone log and error file for more details."},

        {"CLONE-20268" + "-ERR", " Extracting is unsuccessful."},
        {"CLONE-20268" + "-CAUSE", " Unable to move Oracle home binaries from its temporarily extracted location {0} to actual location {1}."},
        {"CLONE-20268" + "-ACTION", " Check the clone log or error file for more details."},
        
        {"CLONE-20269" + "-ERR", " Setting Java library path has failed."},
        {"CLONE-20269" + "-CAUSE", " There are four possible causes: \n 1. The OUI library path {0} was empty.\n 2. Unable to find OUI library directory name.\n 3. The oraInstaller library path {1} was empty.\n 4. The oraInstaller library path {1} was corrupted.\n"},
        {"CLONE-20269" + "-ACTION", " Make sure that OUI and the oraInstaller library are available."},
        
        {"CLONE-20271" + "-ERR", " Invalid characters."},
        {"CLONE-20271" + "-CAUSE", " Command-line input {0} had some unsupported characters."},
        {"CLONE-20271" + "-ACTION", " Supported characters are \"{0}\" \n  but these three characters \"_.-\" are not allowed in the beginning of a string."},

        {"CLONE-20272" + "-ERR", " Invalid path."},
        {"CLONE-20272" + "-CAUSE", " Path \"{0}\" was either not absolute or did not have valid characters."},
        {"CLONE-20272" + "-ACTION", " Supported characters are \"{0}\"\n but these three characters \"_.-\" are not allowed in the beginning of a string."},

        {"CLONE-20275" + "-ERR", " Insufficient space to create {0}."},
        {"CLONE-20275" + "-CAUSE", " Minimum required space was at least \"{0}\" MB, but only \"{1}\" MB was available for use."},
        {"CLONE-20275" + "-ACTION", " Make sure that the minimum required space is available for use."},
        
        {"CLONE-20276" + "-ERR", " Extracting is unsuccessful."},
        {"CLONE-20276" + "-CAUSE", " Either there was no space available or no write permission."},
        {"CLONE-20276" + "-ACTION", " Check the clone log file for more details."},
        
        {"CLONE-20277" + "-ERR", " Some files are missing."},
        {"CLONE-20277" + "-CAUSE", " After configuration, some files were removed."},
        {"CLONE-20277" + "-ACTION", " Check the clone log file for more details."},
        
        {"CLONE-20278" + "-ERR", " Oracle Home configuration is unsuccessful."},
        {"CLONE-20278" + "-CAUSE", " Some symbolic link(s) were either mismatching or were not present."},
        {"CLONE-20278" + "-ACTION", " Check the clone log file for more details."},
        
        {"CLONE-20279" + "-ERR", " Some of the files present under Oracle Home did not have proper permission."},
        {"CLONE-20279" + "-CAUSE", " Some of the files did not have proper permission."},
        {"CLONE-20279" + "-ACTION", " Find expected and actual permission from permission file {0}. Update the permission of those files to have the proper permissions."},
        
        {"CLONE-20280" + "-ERR", " Oracle Home is not cloneable."},
        {"CLONE-20280" + "-CAUSE", " Some component(s) under the Oracle Home {0} were not cloneable."},
        {"CLONE-20280" + "-ACTION", " Make sure that all components in the Oracle Home are cloneable."},
        
        {"CLONE-20288" + "-ERR", " Unable to unregister all asinstances(which were present in source domain) from target domain."},
        {"CLONE-20288" + "-CAUSE", " An internal operation failed."},
        {"CLONE-20288" + "-ACTION", " Check the clone log and error file for more details and unregister following asinstances {0} from target domain through admin console."},
        
        {"CLONE-20293" + "-ERR", " Oracle Home configuration is unsuccessful."},
        {"CLONE-20293" + "-CAUSE", " The OraInventory {0} from invPtrLoc file {1} did not match with OraInventory {2} from reference invPtrLoc file {3}."},
        {"CLONE-20293" + "-ACTION", " Check the clone log file and install CloneAction file for more details."},

        {"CLONE-20294" + "-ERR", " Oracle Home configuration is unsuccessful."},
        {"CLONE-20294" + "-CAUSE", " Unable to find Oracle Home name from the inventory.xml file."},
        {"CLONE-20294" + "-ACTION", " Check the clone log file for more details."},

        {"CLONE-20295" + "-ERR", " Oracle Home configuration is unsuccessful."},
        {"CLONE-20295" + "-CAUSE", "  Some \"symbolic link\" files were either not present or not properly linked where \n absolute path should be \"{0}\" and \n canonical path should be \"{1}\" "},
        {"CLONE-20295" + "-ACTION", " Create those symbolic link."},
        
        {"CLONE-20299" + "-ERR", " Oracle Home configuration is unsuccessful."},
        {"CLONE-20299" + "-CAUSE", " Some \"no read permission\" files were not present."},
        {"CLONE-20299" + "-ACTION", " Check the clone log file for more details."},
        
        {"CLONE-20305" + "-ERR", " Extracting is unsuccessful."},
        {"CLONE-20305" + "-CAUSE", " Some files were missing."},
        {"CLONE-20305" + "-ACTION", " Check the clone log file for more details."},
        
        {"CLONE-20318" + "-ERR", " Missing argument: {0}."},
        {"CLONE-20318" + "-CAUSE", " Required argument was not provided at command line or in the argument file."},
        {"CLONE-20318" + "-ACTION", " Provide a valid argument."},
        
        {"CLONE-20324" + "-ERR", " Unsupported character sequence."},
        {"CLONE-20324" + "-CAUSE", " Input value \"{0}\" had some unsupported characters."},
        {"CLONE-20324" + "-ACTION", " Name must begin with an alphanumeric character; may only contain alphanumeric or underscore (_) or hyphen (-) characters; and must be 4 to 30 characters long."},
        
        {"CLONE-20325" + "-ERR", " Invalid packed domain jar file."},
        {"CLONE-20325" + "-CAUSE", " There are four possible causes for an invalid packed domain jar file \"{0}\": \n 1. File did not exist.\n 2. File did not have read permission.\n 3. It was a zero size file.\n 4. File path is not absolute.\n"},
        {"CLONE-20325" + "-ACTION", " Provide a valid packed domain jar file."},
        
        {"CLONE-20326" + "-ERR", "Invalid port number."},
        {"CLONE-20326" + "-CAUSE", "Port number \"{0}\" was not within the range : {1} - {2}."},
        {"CLONE-20326" + "-ACTION", "Make sure that port is within the range."},
        
        {"CLONE-20327" + "-ERR", " Invalid password file."},
        {"CLONE-20327" + "-CAUSE", " The {0} password file {1} did not exist or first line did not contain password."},
        {"CLONE-20327" + "-ACTION", " Provide a valid password file."},

        {"CLONE-20328" + "-ERR", " Invalid domain port."},
        {"CLONE-20328" + "-CAUSE", " The domain port was invalid."},
        {"CLONE-20328" + "-ACTION", " Provide a valid port."},
        
        {"CLONE-20329" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
        {"CLONE-20329" + "-CAUSE", "Value of the config property \"{0}\" for server \"{1}\" was \"{2}\" and was invalid."},
        {"CLONE-20329" + "-ACTION", "Support values are {0}."},
        
        {"CLONE-20330" + "-ERR", "Execution of wlst script is not successful."},
        {"CLONE-20330" + "-CAUSE", "An internal operation failed while executing {0} wlst script."},
        {"CLONE-20330" + "-ACTION", "Check the clone log and error file for detailed information."},

        {"CLONE-20331" + "-ERR", "Unable to set listen address of Managed Server to its actual value."},
        {"CLONE-20331" + "-CAUSE", "Execution of the internal script was not successful for Managed Server \"{0}\"."},
        {"CLONE-20331" + "-ACTION", "Check the clone log and error file for detailed information."},
        
        {"CLONE-20333" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
        {"CLONE-20333" + "-CAUSE", "All password files specified in config property {0} of server \"{1}\" were not valid."},
        {"CLONE-20333" + "-ACTION", "Make sure that valid password files are provided."},
        
        {"CLONE-20334" + "-ERR", " Invalid domain home location."},
        {"CLONE-20334" + "-CAUSE", " Path \"{0}\" was not writable."},
        {"CLONE-20334" + "-ACTION", " Provide valid absolute writable path."},
        
        {"CLONE-20335" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
        {"CLONE-20335" + "-CAUSE", "All aliases specified in config property {0} of server \"{1}\" were not valid."},
        {"CLONE-20335" + "-ACTION", "Make sure that valid aliases are provided."},
        
        {"CLONE-20336" + "-ERR", " The move plan location is invalid."},
        {"CLONE-20336" + "-CAUSE", " There are three possible causes: \n 1. The path was not provided.\n 2. The move plan was not readable.\n 3. The path was not an absolute path.\n"},
        {"CLONE-20336" + "-ACTION", " Provide a valid absolute path for the move plan."},
        
        {"CLONE-20337" + "-ERR", " Unable to persist the move plan."},
        {"CLONE-20337" + "-CAUSE", " Make sure that the move plan location is writable. {0}"},
        {"CLONE-20337" + "-ACTION", " Check the logs for details."},
        
        {"CLONE-20338" + "-ERR", "Error in examining Adapters."},
        {"CLONE-20338" + "-CAUSE", "Adapter examination failed."},
        {"CLONE-20338" + "-ACTION", "Make sure that all the specified values are correct and the domain configuration is valid."},
        
        {"CLONE-20339" + "-ERR", "Starting of Managed Server locally may not be successful."},
        {"CLONE-20339" + "-CAUSE", "Unable to reset listen address of Managed Server \"{0}\" properly."},
        {"CLONE-20339" + "-ACTION", "Check clone log and error file for detailed information."},
        
        {"CLONE-20340" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
        {"CLONE-20340" + "-CAUSE", "There was a mismatch between number of aliases and their keypass files specified in config property {0} and {1} of server \"{2}\" respectively."},
        {"CLONE-20340" + "-ACTION", "Make sure that number of aliases and keypass files are same."},
        
        {"CLONE-20341" + "-ERR", "Error in copyConfig."},
        {"CLONE-20341" + "-CAUSE", "The Administration Server is down."},
        {"CLONE-20341" + "-ACTION", "Make sure that the Administration Server of the specified domain is started."},
        
        {"CLONE-20342" + "-ERR", "Error in deploying Adapters."},
        {"CLONE-20342" + "-CAUSE", "Adapter deployment failed."},
        {"CLONE-20342" + "-ACTION", "Make sure that the deployment plan for {0} is valid or that it exists in the archive."},
        
        {"CLONE-20343" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
        {"CLONE-20343" + "-CAUSE", "Specified move plan has more servers than in the source domain."},
        {"CLONE-20343" + "-ACTION", "Make sure that no new servers are added to the move plan."},
        
        {"CLONE-20344" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
        {"CLONE-20344" + "-CAUSE", "Specified server {0} does not exist in the source domain."},
        {"CLONE-20344" + "-ACTION", "Make sure that no new servers are added to the move plan."},
        
        {"CLONE-20345" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
        {"CLONE-20345" + "-CAUSE", "Value of the config property \"{0}\" for server \"{1}\" was not in \"{2}\" format."},
        {"CLONE-20345" + "-ACTION", "Make sure that you have provided correct value."},

        {"CLONE-20346" + "-ERR", "Error in validating port number in \"{0}\" config group."},
        {"CLONE-20346" + "-CAUSE", "Value of the {0} config proeprty  was : {1} ; which was invalid. Possible causes were:\n 1. The value was either empty or not an positive integer.\n 2. The port number was not within the range.\n"},
        {"CLONE-20346" + "-ACTION", "Make sure that valid port number is specified for this config property in the move plan."},

        {"CLONE-20347" + "-ERR", "Error in validating \"DATASOURCE\"."},
        {"CLONE-20347" + "-CAUSE", "Specified move plan has more data sources than in the source domain."},
        {"CLONE-20347" + "-ACTION", "Make sure that no new data sources are added to the move plan."},
        
        {"CLONE-20348" + "-ERR", "Error in validating \"DATASOURCE\"."},
        {"CLONE-20348" + "-CAUSE", "Specified data source {0} does not exist in the source domain."},
        {"CLONE-20348" + "-ACTION", "Make sure that no new data sources are added to the move plan."},

        {"CLONE-20349" + "-ERR", "Error in validating \"DATASOURCE\"."},
        {"CLONE-20349" + "-CAUSE", "Some of the required parameters of data source {0} are missing in the move plan."},
        {"CLONE-20349" + "-ACTION", "Make sure that valid values are provided in the move plan."},
        
        {"CLONE-20350" + "-ERR", "Error in validating \"MACHINE_CONFIG\"."},
        {"CLONE-20350" + "-CAUSE", "Specified move plan has more machines than in the source domain."},
        {"CLONE-20350" + "-ACTION", "Make sure that no new machines are added to the move plan."},

        {"CLONE-20351" + "-ERR", "Error in validating \"MACHINE_CONFIG\"."},
        {"CLONE-20351" + "-CAUSE", "Specified machine id {0} does not exist in the source move plan."},
        {"CLONE-20351" + "-ACTION", "Make sure that no new machines are added to the move plan and also make sure that \"configProperty\" id is not modified."},

        {"CLONE-20352" + "-ERR", "Error in validating \"MACHINE_CONFIG\"."},
        {"CLONE-20352" + "-CAUSE", "Specified port {0} is not valid."},
        {"CLONE-20352" + "-ACTION", "Make sure that valid port numbers are specified in the move plan."},

        {"CLONE-20353" + "-ERR", "Error in exporting metadata."},
        {"CLONE-20353" + "-CAUSE", "MDS Metadata export failed."},
        {"CLONE-20353" + "-ACTION", "Make sure all the servers are started in the specified domain."},

        {"CLONE-20354" + "-ERR", "Server start failed."},
        {"CLONE-20354" + "-CAUSE", "MDS Metadata import failed. Could not start the server {0}"},
        {"CLONE-20354" + "-ACTION", "Make sure that valid values are provided in the move plan and the archive is valid."},

        {"CLONE-20355" + "-ERR", "Error in importing metadata."},
        {"CLONE-20355" + "-CAUSE", "MDS Metadata import failed."},
        {"CLONE-20355" + "-ACTION", "Make sure that valid values are provided in the move plan and the archive is valid."},

        {"CLONE-20356" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
        {"CLONE-20356" + "-CAUSE", "There was a mismatch in number of servers present under SERVER_CONFIG configGroup of target move plan and source move plan(present inside archive)."},
        {"CLONE-20356" + "-ACTION", "Make sure that no server is added or removed in the move plan."},
        
        {"CLONE-20357" + "-ERR", "Command-line parameters did not match the script."},
        {"CLONE-20357" + "-CAUSE", "The parameters used for this command were invoked by the wrong script."},
        {"CLONE-20357" + "-ACTION", "Use the '-help' option to see the allowed parameters."},

        {"CLONE-20358" + "-ERR", "Error in starting Managed Server."},
        {"CLONE-20358" + "-CAUSE", "Managed Server({0}) start failed."},
        {"CLONE-20358" + "-ACTION", "Check Managed Server log file for details."},
        
        {"CLONE-20359" + "-ERR", "Error in validating \"FILESTORE_CONFIG\"."},
        {"CLONE-20359" + "-CAUSE", "Specified move plan did not have equal numbers of filestores as compared to the source move plan."},
        {"CLONE-20359" + "-ACTION", "Make sure that neither new filestores are added nor any filestore is removed from the move plan."},

        {"CLONE-20360" + "-ERR", "Error in validating \"FILESTORE_CONFIG\"."},
        {"CLONE-20360" + "-CAUSE", "Specified filestore name {0} did not exist in the target move plan as compared to source move plan."},
        {"CLONE-20360" + "-ACTION", "Make sure that value of READ_ONLY config property \"FileStore Name\" is not modified in the move plan."},

        {"CLONE-20361" + "-ERR", "Error in executing WebLogic script for configuring adapter and application deployments."},
        {"CLONE-20361" + "-CAUSE", "Either the values specified in the move plan are not correct or the end points are not configured correctly in adapter or application deployment plans."},
        {"CLONE-20361" + "-ACTION", "Check the clone log and error file for more details. "},

        {"CLONE-20362" + "-ERR", "Connection to Administration Server failed."},
        {"CLONE-20362" + "-CAUSE", "Starting the Administration Server failed. Make sure that the Administration Server parameters specified in the move plan are correct."},
        {"CLONE-20362" + "-ACTION", "Check the Administration Server logs."},
        
        {"CLONE-20363" + "-ERR", "Adapter deployment failed."},
        {"CLONE-20363" + "-CAUSE", "Adapter redeployment failed. Make sure that all values are specified correctly in the move plans and \"READ_ONLY\" properties are not changed."},
        {"CLONE-20363" + "-ACTION", "Check the clone log and error file for more details."},

        {"CLONE-20364" + "-ERR", "OPSS data {0} failed."},
        {"CLONE-20364" + "-CAUSE", "OPSS data migration script execution failed."},
        {"CLONE-20364" + "-ACTION", "Check the clone log and error file for more details. "},
        
        {"CLONE-20365" + "-ERR", "Error in executing WebLogic script while updating server, cluster , datasource , machine, and authenticator in packed domain template."},
        {"CLONE-20365" + "-CAUSE", "The possible causes were :\n 1. The values specified in the move plan were not correct.\n2. Some \"READ_ONLY\" properties in the move plan were modified.\n3. Target Middleware Home was not valid.\n4. Some internal operation failed."},
        {"CLONE-20365" + "-ACTION", "Check the the clone log and error file for more details."},
        
        {"CLONE-20366" + "-ERR", "Domain unpack failed."},
        {"CLONE-20366" + "-CAUSE", "Make sure that values specified are correct."},
        {"CLONE-20366" + "-ACTION", "Check the clone log and error file for more details. "},

        {"CLONE-20367" + "-ERR", "Move plan parsing failed."},
        {"CLONE-20367" + "-CAUSE", "Specified file is not a valid move plan or the move plan is corrupted."},
        {"CLONE-20367" + "-ACTION", "Make sure that the move plan is a valid xml file. "},
        
        {"CLONE-20368" + "-ERR", "Domain pack failed."},
        {"CLONE-20368" + "-CAUSE", "Make sure that values specified are correct."},
        {"CLONE-20368" + "-ACTION", "Check the clone log and error file for more details. "},
        
        {"CLONE-20369" + "-ERR", " Invalid domain application directory."},
        {"CLONE-20369" + "-CAUSE", " Path \"{0}\" was not writable."},
        {"CLONE-20369" + "-ACTION", " Provide valid absolute writable path and make sure that the user executing the tool and the owner of the domain home directory is the same, for UNIX."},
        
        {"CLONE-20370" + "-ERR", " Invalid domain application directory."},
        {"CLONE-20370" + "-CAUSE", " Directory  \"{0}\" is not empty."},
        {"CLONE-20370" + "-ACTION", " Provide a valid non-existing or an empty directory."},

        {"CLONE-20371" + "-ERR", " Invalid domain location."},
        {"CLONE-20371" + "-CAUSE", " Directory  \"{0}\" is not empty."},
        {"CLONE-20371" + "-ACTION", " Provide a valid non-existing or an empty directory."},
        
        {"CLONE-20372" + "-ERR", " Server port validation failed."},
        {"CLONE-20372" + "-CAUSE", " A possible cause was that the ports of the following servers - {0} - were not available."},
        {"CLONE-20372" + "-ACTION", " Either provide valid free ports or if those servers are targeted to non admin host, then use temporary port range mechanism."},

        {"CLONE-20373" + "-ERR", " The system temporary directory is inaccessible."},
        {"CLONE-20373" + "-CAUSE", " The system temporary directory \"{0}\" did not have write permission."},
        {"CLONE-20373" + "-ACTION", " Make sure that system temporary directory has write permission."},

        {"CLONE-20374" + "-ERR", " Default domain application directory already exists and is not empty."},
        {"CLONE-20374" + "-CAUSE", " Domain application directory was not provided. The default location \"{0}\" used by unpack process was not empty."},
        {"CLONE-20374" + "-ACTION", " Possible actions are :\n 1. If domain application directory is not provided, then its default location \"{0}\" should not exist or shoould be an empty directory. \n 2. Provide different domain application directory using \"-appDir\" command line argument."},
        
        {"CLONE-20375" + "-ERR", " Invalid Oracle Home."},
        {"CLONE-20375" + "-CAUSE", " Required files needed for cloning were not found in the Oracle Home {0}."},
        {"CLONE-20375" + "-ACTION", " Make sure that the Oracle Home has the required files for cloning."},
        
        {"CLONE-20376" + "-ERR", "Error in validating move plan."},
        {"CLONE-20376" + "-CAUSE", "ConfigGroup \"{0}\" was either added or removed from the move plan as compared to source move plan."},
        {"CLONE-20376" + "-ACTION", "Make sure that no configGroup is added or removed from the move plan."},

        {"CLONE-20377" + "-ERR", " Error in stopping {0} Managed Server."},
        {"CLONE-20377" + "-CAUSE", " Either the credentials were not correct or the Managed Server was not running."},
        {"CLONE-20377" + "-ACTION", " Check the server logs for details."},
        
        {"CLONE-20378" + "-ERR", "Unable to include packed domain jar file in the archive."},
        {"CLONE-20378" + "-CAUSE", "Unable to copy user provided packed domain jar file {0} to temporary location {1}. Possible causes were:\n1. Packed domain jar file was not accessible.\n2. There was not enough free space at temporary location."},
        {"CLONE-20378" + "-ACTION", "Make sure that the packed domain jar file is accessible and temporary location has enough space."},

        {"CLONE-20379" + "-ERR", " Move plan validation failed for Network channel configuration."},
        {"CLONE-20379" + "-CAUSE", " Possible causes were: 1. Number of Network channels mismatch. 2. Name of Network channel is changed."},
        {"CLONE-20379" + "-ACTION", " Make sure that Network channels configuration is not added or removed from move plan and name of the Network channel is not altered."},

        {"CLONE-20380" + "-ERR", "Incorrect domain home."},
        {"CLONE-20380" + "-CAUSE", "PasteConfig operation will fail as following file \"{0}\" exists."},
        {"CLONE-20380" + "-ACTION", "Rename the file and run T2P operation again. "},

        {"CLONE-20381" + "-ERR", "Error in validating move plan."},
        {"CLONE-20381" + "-CAUSE", "The possible causes were \n {0} "},
        {"CLONE-20381" + "-ACTION", "Make sure that move plan is provided and all the values specified in it are correct."},
        
        {"CLONE-20383" + "-ERR", " Invalid move plan directory location."},
        {"CLONE-20383" + "-CAUSE", " Path {0} was either an empty string or not an absolute path."},
        {"CLONE-20383" + "-ACTION", " Provide an absolute path for the move plan directory."},
        
        {"CLONE-20384" + "-ERR", " Mandatory parameter missing."},
        {"CLONE-20384" + "-CAUSE", " Parameter \"planDirLoc(pdl)\" missing for the extractMovePlan command."},
        {"CLONE-20384" + "-ACTION", " Provide parameter \"planDirLoc(pdl)\" for the extractMovePlan command."},

        {"CLONE-20385" + "-ERR", "Error in validating \"MACHINE_CONFIG\"."},
	{"CLONE-20385" + "-CAUSE", "Specified name {0} for machine {1} is not valid."},
	{"CLONE-20385" + "-ACTION", "Provide valid machine name."},

        {"CLONE-20386" + "-ERR", " Oracle Home is not cloneable."},
        {"CLONE-20386" + "-CAUSE", " Install.properties file from Oracle Home {0} did not have correct entries for cloning."},
        {"CLONE-20386" + "-ACTION", " Make sure that the install.properties has correct entries."},

        {"CLONE-20387" + "-ERR", "Error in validating \"CLUSTER_CONFIG\"."},
        {"CLONE-20387" + "-CAUSE", "Specified move plan had more clusters than in source domain."},
        {"CLONE-20387" + "-ACTION", "Make sure that no new clusters are added to the move plan."},

        {"CLONE-20388" + "-ERR", "Error in validating \"CLUSTER_CONFIG\"."},
        {"CLONE-20388" + "-CAUSE", "Specified cluster {0} did not exist in source move plan."},
        {"CLONE-20388" + "-ACTION", "Make sure that no new clusters are added to the move plan and \"READ_ONLY\" properties are not changed.."},

        {"CLONE-20389" + "-ERR", "Error in validating \"CLUSTER_CONFIG\"."},
        {"CLONE-20389" + "-CAUSE", "Specified name {0} for cluster was not valid."},
        {"CLONE-20389" + "-ACTION", "Provide valid machine name."},

        {"CLONE-20390" + "-ERR", "Error in validating \"CLUSTER_CONFIG\"."},
        {"CLONE-20390" + "-CAUSE", "Specified cluster type \"{0}\" for cluster {1} was not valid."},
        {"CLONE-20390" + "-ACTION", "Valid values are \"unicast\" and \"multicast\"."},

        {"CLONE-20391" + "-ERR", "Error in validating \"CLUSTER_CONFIG\"."},
        {"CLONE-20391" + "-CAUSE", "Specified {0} {1} was not valid."},
        {"CLONE-20391" + "-ACTION", "Make sure that valid port numbers are specified in the move plan."},

        {"CLONE-20392" + "-ERR", " The domain home validation failed."},
        {"CLONE-20392" + "-CAUSE", " The following file {0} did not exist under domain home."},
        {"CLONE-20392" + "-ACTION", " Provide a valid domain location."},

        {"CLONE-20393" + "-ERR", "Error in validating command-line parameter \"{0}\"."},
        {"CLONE-20393" + "-CAUSE", "Path {0} was either not absolute or did not exist."},
        {"CLONE-20393" + "-ACTION", "Provide an absolute path for the command-line parameter \"{0}\""},

        {"CLONE-20394" + "-ERR", " Invalid domain home location."},
        {"CLONE-20394" + "-CAUSE", " Path \"{0}\" was not absolute or an empty directory."},
        {"CLONE-20394" + "-ACTION", " Provide a valid absolute path."},

        {"CLONE-20395" + "-ERR", " Invalid domain home location."},
        {"CLONE-20395" + "-CAUSE", " Path \"{0}\" was not readable."},
        {"CLONE-20395" + "-ACTION", " Provide a valid absolute path."},
        
        {"CLONE-20396" + "-ERR", " The domain home validation failed."},
        {"CLONE-20396" + "-CAUSE", " An attempt was made to perform T2P of \"{0}\" domain. The specified domain home \"{1}\" was not a \"{0}\" domain."},
        {"CLONE-20396" + "-ACTION", " Provide a valid domain location."},

        {"CLONE-20397" + "-ERR", " Error in validating \"RDBMS Security Store\"."},
        {"CLONE-20397" + "-CAUSE", " RDBMS Security Store was not enabled in source domain"},
        {"CLONE-20397" + "-ACTION", "Make sure that no new sections are added to the move plan."},

        {"CLONE-20398" + "-ERR", "Error in validating \"RDBMS Security Store\"."},
        {"CLONE-20398" + "-CAUSE", "{0} for RDBMS Security Store was not valid."},
        {"CLONE-20398" + "-ACTION", "Provide valid value for {0}."},

        {"CLONE-20399" + "-ERR", "Unable to determine Oracle Home used by the domain home."},
        {"CLONE-20399" + "-CAUSE", "Oracle Home information was missing in \"{0}\" file present under domain home."},
        {"CLONE-20399" + "-ACTION", "Make sure that the specified domain home is associated with a valid Oracle home."},
        
        {"CLONE-20400" + "-ERR", "Source Oracle Home location validation failed."},
        {"CLONE-20400" + "-CAUSE", "The source Oracle Home \"{0}\" did not match the Oracle Home \"{1}\" used by the domain home \"{2}\" ."},
        {"CLONE-20400" + "-ACTION", "Provide the Oracle home specified in \"{0}\" file present under domain home."},
        
        {"CLONE-20401" + "-ERR", " The domain location is invalid."},
        {"CLONE-20401" + "-CAUSE", " The file {0} did not exist."},
        {"CLONE-20401" + "-ACTION", " Provide a valid domain location."},
        
        {"CLONE-20402" + "-ERR", " The move plan file is invalid."},
        {"CLONE-20402" + "-CAUSE", " The xml file was not a valid multi archive move plan."},
        {"CLONE-20402" + "-ACTION", " Provide a valid xml file for multi archive move plan."},
        
        {"CLONE-20403" + "-ERR", "Unable to complete application deployment plan export."},
        {"CLONE-20403" + "-CAUSE", "Error in examining applications for custom deployment plan."},
        {"CLONE-20403" + "-ACTION", "Check logs for details."},

        {"CLONE-20404" + "-ERR", "Error in deploying applications with custom deployment plan."},
        {"CLONE-20404" + "-CAUSE", "Application deployment failed."},
        {"CLONE-20404" + "-ACTION", "Make sure that the deployment plan for {0} is valid or exists in archive."},

	{"CLONE-20405" + "-ERR", "Application deployment failed."},
        {"CLONE-20405" + "-CAUSE", "Application redeployment failed. Make sure that all values are specified correctly in the move plans and \"READ_ONLY\" properties are not changed."},
        {"CLONE-20405" + "-ACTION", "Check the clone log and error file for more details."},

        {"CLONE-20406" + "-ERR", " Invalid move plan directory location."},
        {"CLONE-20406" + "-CAUSE", " Path {0} was either an empty string or not an absolute path."},
        {"CLONE-20406" + "-ACTION", " Provide an absolute path for the move plan directory."},

        {"CLONE-20407" + "-ERR", " Invalid move plan directory location."},
        {"CLONE-20407" + "-CAUSE", " Move plan directory location was empty."},
        {"CLONE-20407" + "-ACTION", " Provide an absolute path for the move plan directory."},

    	{"CLONE-20409" + "-ERR", "OPSS Configuration failed."},
    	{"CLONE-20409" + "-CAUSE", "Specified LDAP details were either wrong or LDAP was not running. "},
    	{"CLONE-20409" + "-ACTION", "Make sure that LDAP details are correct and LDAP is up and running."},
    	
    	{"CLONE-20410" + "-ERR", " The move plan file is invalid."},
    	{"CLONE-20410" + "-CAUSE", " The provided file was not a valid xml move plan file."},
    	{"CLONE-20410" + "-ACTION", " Provide a valid xml move plan file."},

    	{"CLONE-20412" + "-ERR", " Insufficient arguments."},
    	{"CLONE-20412" + "-CAUSE", " An attempt was made to perform \"{0}\" operation. No argument was provided from the following supported arguments : \"{1}\"."},
    	{"CLONE-20412" + "-ACTION", " Provide valid arguments."},

    	{"CLONE-20413" + "-ERR", " Unsupported command argument(s)."},
    	{"CLONE-20413" + "-CAUSE", " An attempt was made to perform \"{0}\" operation. Some of the arguments are not supported by this operation on this OS platform. The supported arguments are: \"{1}\"."},
    	{"CLONE-20413" + "-ACTION", " Provide valid arguments."},

    	{"CLONE-20414" + "-ERR", " Unsupported command argument(s)."},
    	{"CLONE-20414" + "-CAUSE", " An attempt was made to perform \"{0}\" operation of \"{1}\". Some of the arguments are not supported by this operation. The supported arguments are :\"{2}\"."},
    	{"CLONE-20414" + "-ACTION", " Provide valid arguments."},

    	{"CLONE-20415" + "-ERR", " Insufficient arguments."},
    	{"CLONE-20415" + "-CAUSE", " An attempt was made to perform \"{0}\" operation of \"{1}\". The following required arguments were missing: \"{2}\"."},
    	{"CLONE-20415" + "-ACTION", " Provide required arguments."},

    	{"CLONE-20416" + "-ERR", " Arguments combination is invalid."},
    	{"CLONE-20416" + "-CAUSE", " An attempt was made to perform \"{0}\" operation by providing parameters for \"{1}\" ."},
    	{"CLONE-20416" + "-ACTION", " Provide valid arguments for a particular type."},

    	{"CLONE-20417" + "-ERR", " Insufficient arguments to decide exact operation."},
    	{"CLONE-20417" + "-CAUSE", " An attempt was made to perform \"{0}\" operation. Unable to decide type of operation from provided arguments.  The supported arguments for this operation are: \"{1}\"."},
    	{"CLONE-20417" + "-ACTION", " Provide valid arguments."},

    	{"CLONE-20418" + "-ERR", " Invalid path."},
    	{"CLONE-20418" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\". There are five possible causes: \n 1. The path was not an absolute path.\n 2. The path did not exist.\n 3. The path did not represent a file.\n 4. The file did not have read permission.\n 5. The file size was zero.\n"},
    	{"CLONE-20418" + "-ACTION", " Provide a valid path."},

    	{"CLONE-20419" + "-ERR", " Invalid path."},
    	{"CLONE-20419" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\". There are six possible causes:\n 1. The path was not an absolute path.\n 2. The path did not exist.\n 3. The path did not represent a directory.\n 4. It was an empty directory.\n 5. The directory represented by the path did not have read permission.\n 6. If environment is UNIX, the directory represented by the path did not have executable permission."},
    	{"CLONE-20419" + "-ACTION", " Provide a valid path."},

    	{"CLONE-20420" + "-ERR", " Invalid path."},
    	{"CLONE-20420" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\". There are four possible causes: \n 1. The path was not an absolute path.\n 2. The path was already existing.\n 3. The parent directory did not have write permission.\n 4. If environment is UNIX, there was no executable permission on the existing directory."},
    	{"CLONE-20420" + "-ACTION", " Provide absolute path and make sure that it does not exist and its parent directory is writable."},

    	{"CLONE-20421" + "-ERR", " Invalid integer value."},
    	{"CLONE-20421" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\" and it was not a valid positive integer."},
    	{"CLONE-20421" + "-ACTION", " Provide a valid positive integer."},

    	{"CLONE-20422" + "-ERR", " Invalid boolean value."},
    	{"CLONE-20422" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\" and it was not a boolean value."},
    	{"CLONE-20422" + "-ACTION", " Provide either \"true\" or \"false\"."},

    	{"CLONE-20423" + "-ERR", " Invalid password file."},
    	{"CLONE-20423" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\".  There are six possible causes: \n 1. The path was not an absolute path.\n 2. The path did not exist.\n 3. The path did not represent a file.\n 4. The file did not have read permission.\n 5. The file size was zero.\n 6. The first line of the file did not contain the password."},
    	{"CLONE-20423" + "-ACTION", " Provide a valid password file."},

    	{"CLONE-20424" + "-ERR", " Invalid path."},
    	{"CLONE-20424" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\". There are five possible causes: \n 1. The path was not an absolute path.\n 2. The path was existing. It was not an empty directory.\n 3. The path was not existing. Unable to create all the non existing directories.\n 4. The path was existing. It did not have write permission.\n 5. If environment is UNIX, there was no executable permission on the existing directory."},
    	{"CLONE-20424" + "-ACTION", " Provide absolute path of either a non existing or an existing empty directory and make sure that it is writable."},

    	{"CLONE-20425" + "-ERR", " Archive file is not provided."},
    	{"CLONE-20425" + "-CAUSE", " An attempt was made to perform \"{0}\" operation. Archive file is a mandatory argument."},
    	{"CLONE-20425" + "-ACTION", " Provide valid archive file."},

    	{"CLONE-20426" + "-ERR", " Archive file is invalid."},
    	{"CLONE-20426" + "-CAUSE", " This file was invalid for \"{0}\" operation. This archive was not created using T2P \"{1}\" operation."},
    	{"CLONE-20426" + "-ACTION", " Provide valid archive file."},

    	{"CLONE-20427" + "-ERR", " Oracle Home is invalid."},
    	{"CLONE-20427" + "-CAUSE", " An attempt was made to run \"{0}\" operation of \"{1}\" domain. The following file {2} was not present under target Oracle Home."},
    	{"CLONE-20427" + "-ACTION", " Provide a valid Oracle Home."},

    	{"CLONE-20428" + "-ERR", " Invalid path."},
    	{"CLONE-20428" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\". There are four possible causes: \n 1. The path was not an absolute path.\n 2. The path was not existing. Unable to create all the non existing directories.\n 3. The path was existing. It did not have write permission.\n 4. If environment is UNIX, there was no executable permission on the existing directory."},
    	{"CLONE-20428" + "-ACTION", " Provide absolute path of either a non existing or an existing directory and make sure that it is writable."},

    	{"CLONE-20429" + "-ERR", " Oracle Home is invalid."},
    	{"CLONE-20429" + "-CAUSE", " An attempt was made to run \"{0}\" operation of \"{1}\". The Oracle Home \"{2}\" was invalid."},
    	{"CLONE-20429" + "-ACTION", " Provide a valid Oracle Home location."},

    	{"CLONE-20430" + "-ERR", " Invalid string value."},
    	{"CLONE-20430" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\" and it was not a valid string value."},
    	{"CLONE-20430" + "-ACTION", " Provide a  non-empty value."},

    	{"CLONE-20432" + "-ERR", " Invalid path."},
    	{"CLONE-20432" + "-CAUSE", " The value provided for argument \"{0}\" was \"{1}\". There are five possible causes: \n 1. The path was not an absolute path.\n 2. The path was existing. It was not a directory.\n 3. The path was not existing. Unable to create all the directories.\n 4. The path was existing. It did not have write permission.\n 5. If environment is UNIX, there was no executable permission on the existing directory."},
    	{"CLONE-20432" + "-ACTION", " Provide absolute path of a directory and make sure that it is writable."},

    	{"CLONE-20433" + "-ERR", " Invalid target Oracle home."},
    	{"CLONE-20433" + "-CAUSE", " Target Oracle home was not empty directory."},
    	{"CLONE-20433" + "-ACTION", " Provide absolute path of either a non existing or an existing empty directory."},

    	{"CLONE-20434" + "-ERR", " Invalid target Oracle home name."},
    	{"CLONE-20434" + "-CAUSE", " There are two possible causes for the target Oracle home name {0}:\n1. Length of the target Oracle home name was {1} and it was not within 2 to 128 characters long.\n2. target Oracle home name had contained unsupported characters."},
    	{"CLONE-20434" + "-ACTION", " Target Oracle home name must begin with an alphanumeric character;\n may only contain alphanumeric or underscore (_) characters; and must be 2 to 128 characters long."},

    	{"CLONE-20435" + "-ERR", "Error in validating \"MACHINE_CONFIG\"."},
    	{"CLONE-20435" + "-CAUSE", "Specified machine name {0} was not unique."},
        	{"CLONE-20435" + "-ACTION", "Make sure that unique machine names are specified in the move plan."},

        	{"CLONE-20444" + "-ERR", " Mismatch between archive file and multi archive move plan."},
        	{"CLONE-20444" + "-CAUSE", " The archive file used during this pasteConfig operation was not provided during execution of extractMovePlan command."},
        	{"CLONE-20444" + "-ACTION", " Execute the extractMovePlan command again by providing the archive file {0} along with other archive files created during copyConfig process."},
        	
    	{"CLONE-20458" + "-ERR", "Error in executing WebLogic script while adding users and groups to DefaultAuthenticator."},
        	{"CLONE-20458" + "-CAUSE", "An internal operation failed."},
        	{"CLONE-20458" + "-ACTION", "Check the clone log and error file for more details. "},
        	
    	{"CLONE-20459" + "-ERR", "Unable to set listen port of Managed Servers to its actual value."},
    	{"CLONE-20459" + "-CAUSE", "Execution of the internal script was not successful."},
    	{"CLONE-20459" + "-ACTION", "Check the clone log and error file for detailed information."},
    	
    	{"CLONE-20460" + "-ERR", "Unable to get required free ports from the specified port range."},
    	{"CLONE-20460" + "-CAUSE", "Port range \"{0}\" was not large enough to assign free ports to required Managed Servers from that range."},
    	{"CLONE-20460" + "-ACTION", "Increase the port range and execute the pasteConfig operation again."},

    	{"CLONE-20461" + "-ERR", "Error while enabling Network channels."},
    	{"CLONE-20461" + "-CAUSE", "Execution of the internal script was not successful."},
    	{"CLONE-20461" + "-ACTION", "Check the clone log and error file for detailed information."},

    	{"CLONE-20504" + "-ERR", " Invalid domain name in the move plan."},
    	{"CLONE-20504" + "-CAUSE", " Domain name  \"{0}\" from move plan was not matching with domain name  \"{1}\" found using domain credentials."},
    	{"CLONE-20504" + "-ACTION", " Provide valid domain name."},

    	{"CLONE-20506" + "-ERR", " Invalid domain name in the move plan."},
    	{"CLONE-20506" + "-CAUSE", " Domain name was empty in the move plan."},
    	{"CLONE-20506" + "-ACTION", " Provide valid domain name."},

    	{"CLONE-20507" + "-ERR", " Invalid domain location in the move plan."},
    	{"CLONE-20507" + "-CAUSE", " Domain location was empty in the move plan."},
    	{"CLONE-20507" + "-ACTION", " Provide valid domain location."},

    	{"CLONE-20508" + "-ERR", " Invalid target Node Manager home location."},
    	{"CLONE-20508" + "-CAUSE", " Path {0} exists but is not a directory."},
    	{"CLONE-20508" + "-ACTION", " Provide an empty or non-existing directory location for the target Node Manager home."},

    	{"CLONE-20509" + "-ERR", " Invalid target Node Manager home location."},
    	{"CLONE-20509" + "-CAUSE", " Path {0} exists but is not an empty directory."},
    	{"CLONE-20509" + "-ACTION", " Provide an empty or non-existing directory location for the target Node Manager home."},

    	{"CLONE-20510" + "-ERR", " Move plan does not contain any domain information."},
    	{"CLONE-20510" + "-CAUSE", " Source Node Manager may not have been registered with any domain."},
    	{"CLONE-20510" + "-ACTION", " Register source Node Manager with the available domains on the machine and run the movement script again."},

    	{"CLONE-20511" + "-ERR", " Unable to retrieve Administration Server Password for domain {0}."},
    	{"CLONE-20511" + "-CAUSE", " Either the password file {0} did not exist, or the Administration Server password was empty."},
    	{"CLONE-20511" + "-ACTION", " Provide a valid password file for Administration Server Password."},

    	{"CLONE-20512" + "-ERR", " Unable to determine Administration Server credentials for domain {0} from move plan."},
    	{"CLONE-20512" + "-CAUSE", " Either one of AdminServer Listen Address, AdminServer Listen Port, AdminServer User Name or AdminServer Password for domain {0} was not provided in the move plan."},
    	{"CLONE-20512" + "-ACTION", " Provide valid Administration Server credentials in the move plan and run the movement script again."},

    	{"CLONE-20513" + "-ERR", " Unable to determine Node Manager credentials for domain {0} from move plan."},
    	{"CLONE-20513" + "-CAUSE", " Either one of Node Manager User Name or Node Manager Password for domain {0} was not provided in the move plan."},
    	{"CLONE-20513" + "-ACTION", " Provide valid Node Manager credentials in the move plan and run the movement script again."},

    	{"CLONE-20514" + "-ERR", " Unable to retrieve Node Manager Password for domain {0}."},
    	{"CLONE-20514" + "-CAUSE", " Either the password file {0} did not exist, or the Node Manager password was empty."},
    	{"CLONE-20514" + "-ACTION", " Provide a valid password file for Node Manager Password."},

    	{"CLONE-20515" + "-ERR", " Unable to connect to Administration Server for domain(s) {0}."},
    	{"CLONE-20515" + "-CAUSE", " The Administration Server for domains(s) {0} was not running."},
    	{"CLONE-20515" + "-ACTION", " Bring up the Administration Server for each domain before running the movement script."},

    	{"CLONE-20516" + "-ERR", " Error while checking the available port for Node Manager."},
    	{"CLONE-20516" + "-CAUSE", " The port {0} was not available for the Node Manager."},
    	{"CLONE-20516" + "-ACTION", " Provide an available port for Node Manager in nodemanager.properties."},

    	{"CLONE-20517" + "-ERR", " Error while trying to start the Node Manager."},
    	{"CLONE-20517" + "-CAUSE", " Operation timed out while trying to start the Node Manager."},
    	{"CLONE-20517" + "-ACTION", " Check the nodemanager.log file for more details."},

    	{"CLONE-20518" + "-ERR", " Error in trying to read password from file {0} ."},
    	{"CLONE-20518" + "-CAUSE", " File {0} does not exist."},
    	{"CLONE-20518" + "-ACTION", " Provide an existing password file in which the first line is the password."},

    	{"CLONE-20519" + "-ERR", " Error in retrieving password from file {0} ."},
    	{"CLONE-20519" + "-CAUSE", " The first line of file {0} does not contain a valid password."},
    	{"CLONE-20519" + "-ACTION", " Provide an existing password file in which the first line is the password."},

    	{"CLONE-20520" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
    	{"CLONE-20520" + "-CAUSE", "Value of the config property \"{0}\" for server \"{1}\" was empty."},
    	{"CLONE-20520" + "-ACTION", "Provide correct value."},

    	{"CLONE-20521" + "-ERR", "Error in validating \"Node manager config\"."},
    	{"CLONE-20521" + "-CAUSE", "Value of the config property \"{0}\" was not in \"{1}\" format."},
    	{"CLONE-20521" + "-ACTION", "Make sure that you have provided correct value."},

        {"CLONE-20522" + "-ERR", "Error in validating \"Node Manager Config\"."},
    	{"CLONE-20522" + "-CAUSE", "Value of the config property {0} in Node Manager Config cannot be changed."},
    	{"CLONE-20522" + "-ACTION", "Make sure that you have not changed its value."},

    	{"CLONE-20523" + "-ERR", "Error in validating \"SERVER_CONFIG\"."},
    	{"CLONE-20523" + "-CAUSE", " The file {0} specified via config property {1} for server {2}, either did not exist or is of zero size or is non-readable."},
    	{"CLONE-20523" + "-ACTION", " Provide a valid file."},

        {"CLONE-20524" + "-ERR", "Error in validating Node manager listen address and port."},
    	{"CLONE-20524" + "-CAUSE", "Node manager listen address and port was invalid in MACHINE_CONFIG configGroup where machineid is \"{0}\"."},
    	{"CLONE-20524" + "-ACTION", "Make sure that you have provided correct value."},

    	{"CLONE-20525" + "-ERR", "Error in importing metadata."},
    	{"CLONE-20525" + "-CAUSE", "Applications for which MDS Metadata import would be perfromed were not in active state."},
    	{"CLONE-20525" + "-ACTION", "Make sure that all those applications are in active state."},

    	{"CLONE-20526" + "-ERR", "T2P is not supported for multi tenancy enabled domain."},
    	{"CLONE-20526" + "-CAUSE", "Provided source domain was configured with domain partitions."},
    	{"CLONE-20526" + "-ACTION", "Remove the partitions from the source domain and re-run \"copyConfig\"."},
    	
    	{"CLONE-20600" + "-ERR", " Unable to derive value of all config properties."},
        {"CLONE-20600" + "-CAUSE", " Could not derive values for some properties that had reference to other config properties."},
        {"CLONE-20600" + "-ACTION", " Check clone log file for more details."},
        
        {"CLONE-20601" + "-ERR", " Unable to derive frontend host."},
        {"CLONE-20601" + "-CAUSE", " The Listen address from OHS was not in proper format."},
        {"CLONE-20601" + "-ACTION", " The frontend host can be updated later from WebLogic console."},

        {"CLONE-20602" + "-ERR", " Unable to derive frontend port."},
        {"CLONE-20602" + "-CAUSE", " The Listen address from OHS was not in proper format."},
        {"CLONE-20602" + "-ACTION", " The frontend port can be updated later from WebLogic console."},
        
    	{"CLONE-20603" + "-ERR", "Error in validating \"DATASOURCE\" config group."},
        {"CLONE-20603" + "-CAUSE", "In \"{0}\" datasource, value of the \"{1}\" config property was empty."},
        {"CLONE-20603" + "-ACTION", "Make sure that valid value is specified for this config property in the move plan."},
        
    	{"CLONE-20604" + "-ERR", "Error in validating command line parameters."},
        {"CLONE-20604" + "-CAUSE", "Some command line arguments may be missing or invalid or the archive provided may not be proper or valid"},
        {"CLONE-20604" + "-ACTION", "Make sure that valid values are provided for all the required arguments and the archive is valid."},

        {"CLONE-20605" + "-ERR", "Invalid target domain directory name."},
    	{"CLONE-20605" + "-CAUSE", "Provided target domain directory name \"{0}\" did not match with source domain directory name \"{1}\"."},
    	{"CLONE-20605" + "-ACTION", "Make sure target domain directory name is not changed."},
    	
   		{"CLONE-20606" + "-ERR", "Error in validating source environment."},
    	{"CLONE-20606" + "-CAUSE", "Administration Server was down in the provided source environment.  The \"copyConfig\" operation requires Administration Server to be up and running."},
    	{"CLONE-20606" + "-ACTION", "Make sure that Administration Server is up and running."},
    	
   		{"CLONE-20607" + "-ERR", "Error in validating source environment."},
    	{"CLONE-20607" + "-CAUSE", "Provided source domain is in edit mode."},
    	{"CLONE-20607" + "-ACTION", "Activate all unsaved changes in source domain and re-run \"copyConfig\"."},
    	
        {"CLONE-20608" + "-ERR", "Error in reading composites."},
        {"CLONE-20608" + "-CAUSE", "Composite configuration plan \"{0}\" could not be read."},
        {"CLONE-20608" + "-ACTION", "Make sure that the file exists and has read permission."},
    	
        {"CLONE-20609" + "-ERR", "Error in updating composites."},
        {"CLONE-20609" + "-CAUSE", "Composite configuration plan \"{0}\" could not be updated."},
        {"CLONE-20609" + "-ACTION", "Make sure that the file exists and has write permission."},
        
        {"CLONE-20610" + "-ERR", "Error in validating source Node Manager Home."},
        {"CLONE-20610" + "-CAUSE", "Specified source Node Manager Home location is not valid. \"nodemanager.properties\" file is not present under Node Manager Home location."},
        {"CLONE-20610" + "-ACTION", "Make sure that source Node Manager Home location is correct and all required files are present."},
        
        {"CLONE-20611" + "-ERR", "Error in validating source Node Manager Home."},
        {"CLONE-20611" + "-CAUSE", "Specified source Node Manager Home location is not valid. \"nodemanager.domains\" file is not present under Node Manager Home location."},
        {"CLONE-20611" + "-ACTION", "Make sure that source Node Manager Home location is correct and all required files are present."},

    	{"CLONE-20612" + "-ERR", "Error in executing wlst script."},
    	{"CLONE-20612" + "-CAUSE", "{0} did not exist."},
        {"CLONE-20612" + "-ACTION", "Make sure that specified Oracle Home is valid."},
        
        {"CLONE-20613" + "-ERR", " Listen port validation failed."},
    	{"CLONE-20613" + "-CAUSE", " Specified port, {0} is either not valid or not available."},
    	{"CLONE-20613" + "-ACTION", " Provide valid free port."},

    	{"CLONE-20614" + "-ERR", "Node Manager listen address validation failed."},
    	{"CLONE-20614" + "-CAUSE", "Specified listen address was not configured on a local network interface."},
    	{"CLONE-20614" + "-ACTION", "Provide a valid local listen address on which the Node Manager should come up."},

    	{"CLONE-20616" + "-ERR", "Domain credentials validation failed."},
        {"CLONE-20616" + "-CAUSE", "Specified domain credentials were not of the source domain location."},
        {"CLONE-20616" + "-ACTION", "Make sure that specified source domain location and domain credentials are valid."},
        
        {"CLONE-20617" + "-ERR", "Error reading MDM URL Resolver configuration."},
        {"CLONE-20617" + "-CAUSE", "MDM URL Resolver configuration file \"{0}\" could not be read."},
        {"CLONE-20617" + "-ACTION", "Make sure that the file exists and has read permission."},
    	
        {"CLONE-20618" + "-ERR", "Error updating MDM URL Resolver configuration."},
        {"CLONE-20618" + "-CAUSE", "MDM URL Resolver configuration file \"{0}\" could not be updated."},
        {"CLONE-20618" + "-ACTION", "Make sure that the file exists and has write permission."},

        {"CLONE-20619" + "-ERR", "OPSS re-association failed."},
    	{"CLONE-20619" + "-CAUSE", "Execution of reassociateSecurityStore to target environment failed."},
    	{"CLONE-20619" + "-ACTION", "Check the clone log and error file for details."},

    	{"CLONE-20620" + "-ERR", "Administration Server restart failed."},
        {"CLONE-20620" + "-CAUSE", "Could not restart Administration Server."},
        {"CLONE-20620" + "-ACTION", "Check the clone log and error file and Administration Server logs for details."},
        
        {"CLONE-20621" + "-ERR", "Data source creation failed."},
        {"CLONE-20621" + "-CAUSE", "Error in creating OPSS datasource."},
        {"CLONE-20621" + "-ACTION", "Check clone log and error file for details. Make sure values provided in move plan for \"OPSS_CONFIG\" are correct."},

        {"CLONE-20622" + "-ERR", "OPSS Store is not migrated."},
        {"CLONE-20622" + "-CAUSE", "OPSS store is not migrated to target LDAP."},
        {"CLONE-20622" + "-ACTION", "Move LDAP data from source to target before running \"pasteConfig\"."},

        {"CLONE-20623" + "-ERR", "OPSS store configuration failed."},
        {"CLONE-20623" + "-CAUSE", "Modification of bootstrap credential failed."},
        {"CLONE-20623" + "-ACTION", "Check the clone log file for error details."}, 
        
        {"CLONE-20624" + "-ERR", "Error in validating \"Node Manager Config\"."},
    	{"CLONE-20624" + "-CAUSE", "Config property name cannot be empty."},
    	{"CLONE-20624" + "-ACTION", "Make sure config property names are not modified in move plan."},
    	
    	{"CLONE-20625" + "-ERR", "Unable to find Node Manager configuration."},
    	{"CLONE-20625" + "-CAUSE", "Node Manager home location is empty."},
    	{"CLONE-20625" + "-ACTION", "Make sure that the Node Manager configuration is valid."},

    	{"CLONE-20626" + "-ERR", "Unable to find Node Manager configuration."},
    	{"CLONE-20626" + "-CAUSE", "Node Manager type is empty."},
    	{"CLONE-20626" + "-ACTION", "Make sure that the Node Manager configuration is valid."},
    	
    	{"CLONE-20627" + "-ERR", "Error in finding Node Manager configuration."},
    	{"CLONE-20627" + "-CAUSE", "Node Manager is not configured correctly for the source domain."},
    	{"CLONE-20627" + "-ACTION", "Make sure that the Node Manager configuration is valid."},

    	{"CLONE-20628" + "-ERR", "Error in validating Custom Location Node Manager home."},
    	{"CLONE-20628" + "-CAUSE", "Node Manager home location was not provided in the move plan."},
    	{"CLONE-20628" + "-ACTION", "Provide valid location for Node Manager home."},

    	{"CLONE-20629" + "-ERR", "Error in validating Custom Location Node Manager home."},
    	{"CLONE-20629" + "-CAUSE", "Node Manager home location was not an empty directory."},
    	{"CLONE-20629" + "-ACTION", "Provide valid location for Node Manager home. It should be either existing empty directory or non-existing."},

    	{"CLONE-20630" + "-ERR", "Error in validating \"Node Manager Config\"."},
        {"CLONE-20630" + "-CAUSE", "Value of the config property {0} in Node Manager Config was not a valid file."},
        {"CLONE-20630" + "-ACTION", "Provide a valid file."},
        
        {"CLONE-20631" + "-ERR", "Error in starting node manager."},
    	{"CLONE-20631" + "-CAUSE", "Node Manager start failed."},
    	{"CLONE-20631" + "-ACTION", "Check node manager log file, {0} for details."},
    	
    	{"CLONE-20632" + "-ERR", "Error in retrieving Node Manager configuration."},
    	{"CLONE-20632" + "-CAUSE", "Internal error happened while validating Node Manager configuration."},
    	{"CLONE-20632" + "-ACTION", "Make sure the archive provided is valid."},
    	
        {"CLONE-20633" + "-ERR", "Error in validating \"Node Manager Config\"."},
    	{"CLONE-20633" + "-CAUSE", "{0} for Node Manager Config was not valid."},
    	{"CLONE-20633" + "-ACTION", "Provide valid value for {0}."},

        {"CLONE-20634" + "-ERR", "Error in validating \"Node Manager Config\"."},
    	{"CLONE-20634" + "-CAUSE", "{0} was not valid config property for Node Manager."},
    	{"CLONE-20634" + "-ACTION", "Make sure config property names are not modified in move plan."},
    	
    	{"CLONE-20635" + "-ERR", "OPSS data {0} failed."},
        {"CLONE-20635" + "-CAUSE", "Unable to find \"{0} / {1} / {2}\" at \"{3}\"."},
        {"CLONE-20635" + "-ACTION", "Make sure these files exist and are accessible."},

        {"CLONE-20636" + "-ERR", "OPSS data import failed."},
        {"CLONE-20636" + "-CAUSE", "Unable to seed the schema."},
        {"CLONE-20636" + "-ACTION", "Check the clone log for more details."},
        
        {"CLONE-20637" + "-ERR", "OPSS data import failed."},
        {"CLONE-20637" + "-CAUSE", "Unable to add ldap container."},
        {"CLONE-20637" + "-ACTION", "Check the clone log for more details."},
        
        {"CLONE-20638" + "-ERR", "OPSS data {0} failed."},
        {"CLONE-20638" + "-CAUSE", "Unable to update {0}."},
        {"CLONE-20638" + "-ACTION", "Check the clone log for more details."},
        
        {"CLONE-20639" + "-ERR", " Connection to {0} failed."},
        {"CLONE-20639" + "-CAUSE", " There are four possible causes: \n 1. Server might be down.\n 2. Credentials provided might be wrong.\n 3. If only SSL mode is enabled, provide value of \"-trustKeyStoreLoc\" parameter.\n 4. Administration port was enabled and that port was not provided.\n"},
        {"CLONE-20639" + "-ACTION", " Make sure server is running and credentials are valid. If SSL port is used, provide value of \"trustKeyStoreLoc\" and re-run \"copyConfig\"."},

        {"CLONE-20640" + "-ERR", "OPSS data {0} failed."},
        {"CLONE-20640" + "-CAUSE", "Unable to find \"{0}\" at \"{1}\"."},
        {"CLONE-20640" + "-ACTION", "Make sure this file exists and is accessible."},
        
        {"CLONE-20641" + "-ERR", " An internal operation failed."},
    	{"CLONE-20641" + "-CAUSE", " Component registration xml, {0} is not a valid xml file."},
    	{"CLONE-20641" + "-ACTION", " Make sure that {0} is a valid component registration xml file and is not corrupted. "},
    	
    	{"CLONE-20642" + "-ERR", "Move plan comparison failed."},
		{"CLONE-20642" + "-CAUSE", "The move plan xml passed in the argument does not contain the same metadata as the one present in archive\nMetadata property \"{0}\" from argument move plan is \"{1}\" \nMetadata property \"{0}\" from archive move plan is \"{2}\" "},
		{"CLONE-20642" + "-ACTION", "Make sure the move plan is actually generated from the archive passed in the argument."},
		
		{"CLONE-20643" + "-ERR", " Additional parameter format not valid. \nThe value provided for argument \"{0}\" was \"{1}\" \n"},
		{"CLONE-20643" + "-CAUSE", " There are three possible causes: \n 1. Parameter value may be null.\n 2. Parameter value is not a key-value pair.\n 3. If more than one key-value pair is passed, they may have not been separated using a ,(comma). \n"},
		{"CLONE-20643" + "-ACTION", " Make sure that the additional parameter uses the proper syntax. \nSyntax : -additionalParams property1=value1,property2=value2 \nExample: -additionalParams server=orclSv1,port=8888 \n\nNote:','(comma) and '='(equal) characters cannot be directly used within the key or value. They can be used by replacing them with the escape character as mentioned below \n','(comma) -> %2C \n'='(equal) -> %3D \nExample: -additionalParams server=srv1%2CfailoverServer%3Dsrv2,ports=8888%2C8881"},
		
    	{"CLONE-20644" + "-ERR", " Invalid passphrase file."},
    	{"CLONE-20644" + "-CAUSE", " The passphrase file {0} specified via config property {1} for server {2}, either did not exist or first line did not contain passphrase."},
    	{"CLONE-20644" + "-ACTION", " Provide a valid passphrase file."},
    	
    	{"CLONE-20645" + "-ERR", "Mismatch between domain credentials and domain location."},
        {"CLONE-20645" + "-CAUSE", "The provided domain location \"{0}\" was different from the domain location \"{1}\" found from domain by using domain credentials."},
        {"CLONE-20645" + "-ACTION", "Make sure that specified source domain location and domain credentials are in sync."},

    	{"CLONE-20646" + "-ERR", "Target domain location validation failed."},
    	{"CLONE-20646" + "-CAUSE", "Target domain directory name, {0} contains invalid characters."},
    	{"CLONE-20646" + "-ACTION", "The specified domain directory name must include only alphanumeric characters, hyphens ('-') or underscore characters ('_').  The domain directory name must contain at least one letter or digit."},

    	{"CLONE-20647" + "-ERR", "{0} listen address validation failed."},
    	{"CLONE-20647" + "-CAUSE", "Specified listen address, {0} is not a local machine address."},
    	{"CLONE-20647" + "-ACTION", "\"pasteConfig\" is run on domain Administration Server machine. Specify valid local ip address for {0} listen address."},

    	{"CLONE-20648" + "-ERR", "Java vendor and version validation failed"},
    	{"CLONE-20648" + "-CAUSE", "The Java vendor and  version of the target environment ({0}) is different from the source environment ({1})"},
    	{"CLONE-20648" + "-ACTION", "Make sure that the Java vendor and  major version of the target environment is same as source environment. Example: Oracle Corporation 1.8"},
    	
    	{"CLONE-20649" + "-ERR", " Invalid value."},
        {"CLONE-20649" + "-CAUSE", " The {0} value is empty."},
        {"CLONE-20649" + "-ACTION", " Provide a valid value for {0} property."},
        
        {"CLONE-20650" + "-ERR", " Unable to identify the Node Manager home from move plan and hence skipping Node Manager configuration."},
    	{"CLONE-20650" + "-CAUSE", " There are two possible causes: \n 1. The Node Manager home is empty.\n 2. The Node Manager home does not exist."},
    	{"CLONE-20650" + "-ACTION", " There are two possible actions: \n 1. If the Node Manager home was left empty intentionally, then it is safe to ignore this warning message.\n 2. If the specified Node Manager home does not exist, it can be manually setup after the pasteConfig operation is completed."},
    	
    	{"CLONE-20651" + "-ERR", " Node Manager configuration could not be retrieved and hence skipping Node Manager configuration."},
    	{"CLONE-20651" + "-CAUSE", " There are two possible causes: \n 1. The Node Manager is not configured for this domain.\n 2. The Node Manager home could not be identified."},
    	{"CLONE-20651" + "-ACTION", " There are two possible actions: \n 1. If the Node Manager is not configured for this domain, then it is safe to ignore this warning message.\n 2. If the Node Manager home could not be identified, it can still be configured for target domain by providing an existing Node Manager home in move plan."},
    	
    	{"CLONE-20652" + "-ERR", " Import keystores to kss is not successful."},
    	{"CLONE-20652" + "-CAUSE", " Import operation failed."},
    	{"CLONE-20652" + "-ACTION", " Check clone log file for exact cause."},
    	
    	{"CLONE-20653" + "-ERR", " Move plan is invalid."},
    	{"CLONE-20653" + "-CAUSE", " ConfigGroup of type {0} is missing from the move plan."},
    	{"CLONE-20653" + "-ACTION", " Provide valid move plan."},
    	
    	{"CLONE-20654" + "-ERR", "Error in validating \"DATASOURCE\"."},
    	{"CLONE-20654" + "-CAUSE", "Unable to connect to datasource \"{0}\"."},
    	{"CLONE-20654" + "-ACTION", "Make sure that valid values are provided in the move plan."},
    	
        {"CLONE-20655" + "-ERR", "Error in validating \"DATASOURCE\"."},
    	{"CLONE-20655" + "-CAUSE", "Invalid driver class \"{0}\" specified for datasource \"{1}\". Failed to load specified driver class."},
    	{"CLONE-20655" + "-ACTION", "Make sure that correct driver class is provided in the move plan."},
    	
    	{"CLONE-20656" + "-ERR", "Error in validating server listen address."},
    	{"CLONE-20656" + "-CAUSE", "The following servers: {0} did not have the same type of listen address as the other servers: {1}."},
    	{"CLONE-20656" + "-ACTION", "All servers in the move plan should have same type of listen address. Example: Hostname, IPV4 IP address or IPV6 IP address. There cannot be a mix of these three address types. Make sure that valid values are provided in the move plan."},
    	
    	{"CLONE-20657" + "-ERR", "Error in validating \"FILESTORE_CONFIG\"."},
    	{"CLONE-20657" + "-CAUSE", "Specified directory \"{0}\" for filestore \"{1}\" was not valid. There are two possible causes: \n 1. It was empty.\n 2. Path was absolute but either not a directory or not writable."},
    	{"CLONE-20657" + "-ACTION", "Provide valid filestore directory. It needs to be either a relative path to domain home or an absolute writable directory."},
    	
    	{"CLONE-20658" + "-ERR", "Admin user validation failed."},
    	{"CLONE-20658" + "-CAUSE", "Admin user \"{0}\" was not a direct member of Administrators group."},
    	{"CLONE-20658" + "-ACTION", "As Admin user is present in embedded ldap, user needs to be a direct member of Administrators group."},

    	{"CLONE-20659" + "-ERR", "Configure Wallet operation failed."},
    	{"CLONE-20659" + "-CAUSE", "Make sure that values specified were correct."},
    	{"CLONE-20659" + "-ACTION", "Check the clone log and error file for more details."},
    	
    	{"CLONE-20660" + "-ERR", "Oracle Home is invalid."},
	{"CLONE-20660" + "-CAUSE", "Unable to find T2P plugins for following system component types : {0} ."},
	{"CLONE-20660" + "-ACTION", "Provide valid Oracle Home."},
	
        /*************************************************************************/
        /******             SVR messages           *******************************/
        /**************************************************************************/
        
        {"CLONE-20904" + "-SVR", "Error happened while shutting down the Managed Servers. Check the clone log and error file for details."},

        {"CLONE-20905" + "-SVR", "OPSS store re-association from {0} to {1} is not supported. OPSS store will not be re-associated to {2}."},

        {"CLONE-20906" + "-SVR", "OPSS store re-association values are not provided. Source domain OPSS store will be used for unpacked domain."},

        {"CLONE-20907" + "-SVR", "{0} Details provided for OPSS configuration is same as source domain. Re-association will not be executed."},
        
        {"CLONE-20908" + "-SVR", "Deployment plan ({0}) specified for {1} does not exist. {2} will not be added to the move plan."},
        
        {"CLONE-20909" + "-SVR", "Application deployment plan ({0}) specified for {1} does not exist. {2} will not be added to the move plan."},
        
        {"CLONE-20910" + "-SVR", "Default Authenticator data export failed."},
        
        {"CLONE-20911" + "-SVR", "Default Authenticator data import failed."},
        
    	{"CLONE-20913" + "-SVR", "{0} is not a valid configProperty for {1}"},

    	{"CLONE-20914" + "-SVR", "Exception caught while creating move plan."},
    	
    	{"CLONE-20915" + "-SVR", "Exception occurred while trying to write FMWClonerBean to File."},
    	
    	{"CLONE-20916" + "-SVR", "Exception occurred while trying to write CopyArgBean to File."},
    	
    	{"CLONE-20917" + "-SVR", "Exception occurred while deserializing FMWClonerBean from File."},
    	
    	{"CLONE-20918" + "-SVR", "Exception occurred while deserializing CopyArgumentBean from File."},
    	
    	{"CLONE-20919" + "-SVR", "Error in enrolling Node Manager with domain {0}."},
    	
    	{"CLONE-20920" + "-SVR", "Node Manager default startup script {0} does not exist."},
    	
    	{"CLONE-20921" + "-SVR", "Unable to start the Node Manager."},
    	
        {"CLONE-20923" + "-SVR", "Error in examining OWSM targets. Verify that OWSM targeting is fine post pasteConfig."},
        
        {"CLONE-20924" + "-SVR", "Unable to establish a connection to the MBean server to verify an active edit session. Make sure that an edit session is not active in the domain."},

        {"CLONE-20925" + "-SVR", "Error in validating RDBMS security store properties. Could not establish connection to the RDBMS security store. "},

        {"CLONE_20926" + "-SVR", "Unable to access import LDIF file."},

        {"CLONE_20927" + "-SVR", "An I/O error occurred while attempting to read from the LDIF file."},

        {"CLONE-20928" + "-SVR", "\"pasteConfig\" operation of standalone domain failed. Check the clone log and error files for more details."},


        {"CLONE-20929" + "-SVR", "\"copyConfig\" operation failed for {0} plugin. Check the clone log and error files for more details."},
	
	{"CLONE-20930" + "-SVR", " Found invalid \"configProperty\", {0} for {1} configuration."},
        {"CLONE-20931" + "-SVR", "Error occurred while adding default realm data to archive."},
        {"CLONE-20932" + "-SVR", "Error occurred while extracting default realm data from archive."},
        {"CLONE-20933" + "-SVR", "optimizationHints argument is required during extract move plan for multi archive mode. Use -optimizationHints (-opth) option to specify optimization hints."},
        {"CLONE-20934" + "-SVR", "At least one valid optimization flag has to be specified. Flag(s) provided are : {0}"},
    	{"CLONE-20935" + "-SVR", "\"pasteConfig\" operation of Node Manager failed. Correct the error before running the utility again. Also target Node Manager Home, {0} will be in an unusable state, so  delete the directory before re-running \"pasteConfig\"."},
        
    	{"CLONE-20936" + "-SVR", "\"pasteConfig\" operation failed for {0} plugin. Check the clone log and error files for more details."},
	{"CLONE-20937" + "-SVR", "\"pasteConfig\" operation of J2EE domain failed. Check the clone log and error files for more details."},
	{"CLONE-20938" + "-SVR", "Error occurred while handling component plan validation event handler. Message: {0}"},
	{"CLONE-20939" + "-SVR", "Error at column {0}, line {1}"},

	{"CLONE-20940" + "-SVR", "Error occurred while handling move plan validation event handler. Message: {0}"},
    {"CLONE-20941" + "-SVR", "Unable to validate domain connection , and exception is =  {0}"},
    {"CLONE-20942" + "-SVR", "The wlst error for configuring {0} is {1}."},
	{"CLONE-20943" + "-SVR", "An error occurred while running the wlst offline command to update the server configuration details."},
	{"CLONE-20944" + "-SVR", "An error occurred while running the wlst offline command to update the server administration port configuration details."},
	{"CLONE-20945" + "-SVR", "An error occurred while running the wlst offline command to update the server frontend configuration details."},
	{"CLONE-20946" + "-SVR", "An error occurred while running the wlst offline command to update the server default filestore configuration details."},
	{"CLONE-20947" + "-SVR", "An error occurred while running the wlst offline command to update the server custom identity keystore configuration details."},
	{"CLONE-20948" + "-SVR", "An error occurred while running the wlst offline command to update the server custom trust keystore configuration details."},
	{"CLONE-20949" + "-SVR", "An error occurred while running the wlst offline command to update the custom identity private key configuration details."},
	{"CLONE-20950" + "-SVR", "An error occurred while running the wlst offline command to update the cluster configuration details."},
	{"CLONE-20951" + "-SVR", "An error occurred while running the wlst offline command to update the datasource configuration details."},
	{"CLONE-20952" + "-SVR", "An error occurred while running the wlst offline command to update the datasource configuration for OnsNodeList."},
	{"CLONE-20953" + "-SVR", "An error occurred while running the wlst offline command to update the datasource configuration for OnsWalletFile."},
	{"CLONE-20954" + "-SVR", "An error occurred while running the wlst offline command to update the authenticator configuration details."},
	{"CLONE-20955" + "-SVR", "An error occurred while running the wlst command to reassociate security store."},
	{"CLONE-20956" + "-SVR", "An error occurred while running the wlst offline command to update the machine configuration details."},
	{"CLONE-20957" + "-SVR", "An error occurred while running the wlst offline command to update the system component configuration details."},
	{"CLONE-20958" + "-SVR", "An error occurred while running the wlst offline command to update the SSL configuration details."},
	{"CLONE-20959" + "-SVR", "An error occurred while running the wlst command to import default authenticator data."},
	{"CLONE-20960" + "-SVR", "An error occurred while running the wlst command to import application metadata."},
	{"CLONE-20961" + "-SVR", "An error occurred while running the wlst command to export application metadata."},
	{"CLONE-20962" + "-SVR", "An error occurred while running the wlst command to configure deployment plan."},
	{"CLONE-20963" + "-SVR", "\"copyConfig\" operation of J2EE domain failed. Check the clone log and error files for more details."},
	{"CLONE-20964" + "-SVR", "\"copyConfig\" operation of standalone domain failed. Check the clone log and error files for more details."},
	{"CLONE-20965" + "-SVR", "An error occurred while importing keystore certificates to OPSS Service."},
	{"CLONE-20966" + "-SVR", "An error occurred while setting keystores of server."},
	{"CLONE-20967" + "-SVR", "An error occurred while running the wlst offline command to update the server log file location."},
	{"CLONE-20968" + "-SVR", "An error occurred while running the wlst offline command to update the coherence configuration of server."},
	{"CLONE-20969" + "-SVR", "An error occurred while running the wlst offline command to update the filestore configuration details."},
	{"CLONE-20970" + "-SVR", "An error occurred while running the wlst online command to export Default Authenticator data."},
	{"CLONE-20971" + "-SVR", "An error occurred while running the wlst offline command to update the listen address of the server."},
        {"CLONE-20972" + "-SVR", "An error occurred while running the wlst offline command to update the network channel configuration of the server."},
        /*********************************************************************************************************************************
         /******           INFO messages           ********************************************************************************
         /*******************************************************************************************************************************/

        {"CLONE-21001" + "-INFO", " Domain {0} is a WebLogic managed domain."},
        {"CLONE-21002" + "-INFO", " Domain {0} is a standalone domain."},
    	{"CLONE-21003" + "-INFO", " Execute \"{0}\" command using the movement script to see the exact help message."},
        {"CLONE-21004" + "-INFO", " Some files are missing. Check the clone log file to see all the missing files."},
        {"CLONE-21006" + "-INFO", " Total time taken by T2P process was {0} seconds.\n"},
        {"CLONE-21007" + "-INFO", " Cloning operation completed successfully.\n"},
        {"CLONE-21008" + "-INFO", " Cloning operation completed with warnings.\n"},

    	{"CLONE-21009" + "-INFO", " Updating permission of files in Oracle home {0}, if required ..."},
    	{"CLONE-21010" + "-INFO", " Permissions of all files in Oracle home {0} are correct. Nothing to update."},
    	
        {"CLONE-21016" + "-INFO", " Adding Oracle Home \"{0}\" binaries to the archive started ..."},
        {"CLONE-21017" + "-INFO", " Adding Oracle Home binaries to the archive finished."},
        {"CLONE-21018" + "-INFO", " Extracting Oracle Home binaries from the archive at \"{0}\" location started ..."},
        {"CLONE-21019" + "-INFO", " Extracting Oracle Home binaries from the archive finished."},
        {"CLONE-21020" + "-INFO", " Configuration of Oracle Home is in progress ..."},
        {"CLONE-21021" + "-INFO", " Configuration of Oracle Home completed successfully."},
        {"CLONE-21022" + "-INFO", " Applying permission for {0} started ..."},
        {"CLONE-21023" + "-INFO", " Applying permission for {0} finished. Operation complete in \"{1}\" seconds."},
        {"CLONE-21024" + "-INFO", " \n\n A configuration script needs to be run as root at the end of clone operation. Run \"{0}/oracleRoot.sh\" as root.\n"},
        {"CLONE-21025" + "-INFO", " Validating permission of all files in new Oracle Home ..."},
        {"CLONE-21026" + "-INFO", " Permission of all files in new Oracle Home are correct."},
        {"CLONE-21028" + "-INFO", " Unable to find component detail from Oracle Home."},
        {"CLONE-21029" + "-INFO", " Unable to find top component detail from Oracle Home."},
        
    	{"CLONE-21030" + "-INFO", " Adding \"{0}\" to the archive is successful."},
    	{"CLONE-21031" + "-INFO", " Time taken to add all the cloners to archive was \"{0}\" seconds."},
    	{"CLONE-21032" + "-INFO", " Archive created successfully at {0}."},
        {"CLONE-21035" + "-INFO", " Restoring the home finished successfully at {1}."},
        {"CLONE-21036" + "-INFO", " Restoring the component finished successfully."},
        {"CLONE-21037" + "-INFO", " Time taken to restore all cloners from archive was \"{0}\" seconds."},
        
        {"CLONE-21039" + "-INFO", " Gathering all sourceid(s) present in the archive."},
    	{"CLONE-21040" + "-INFO", " Oracle Home archive # {0}, home location {2}\n"},
    	{"CLONE-21042" + "-INFO", " Component archive # {0}, instanceName@componentName {1} \n"},
        {"CLONE-21044" + "-INFO", " Unable to find JRockit JAVA HOME from registry.xml file."},

    	{"CLONE-21045" + "-INFO", " Permission file created successfully."},
        {"CLONE-21046" + "-INFO", " Permission file creation failed."},

    	{"CLONE-21047" + "-INFO", " Permission for new Oracle Home {0} is not set properly, and permissionFilePath relative to Oracle Home is {1}."},

    	{"CLONE-21048" + "-INFO", " Adding all required files to the main archive started ..."},
    	{"CLONE-21049" + "-INFO", " Canonical path of the following files did not exist, and their absolute path is:"},
    	{"CLONE-21050" + "-INFO", " List of files without read permission:"},
    	{"CLONE-21051" + "-INFO", " Adding permission file to the archive started ..."},
    	{"CLONE-21052" + "-INFO", " Adding permission file to the archive finished. Operation completed in \"{0}\" milliseconds."},
    	{"CLONE-21053" + "-INFO", " Total size of the file(s), to be included in the main jar from source location {0}={1} GB."},
    	{"CLONE-21054" + "-INFO", " Unable to read \"{0}\" file while adding files to the jar file."},
    	{"CLONE-21056" + "-INFO", " Time taken for adding files to archive was {0} seconds."},

    	{"CLONE-21057" + "-INFO", " Execution of system prerequisites started from directory \"{0}\" ..."},
        {"CLONE-21058" + "-INFO", " Execution of system prerequisites finished."},
        {"CLONE-21059" + "-INFO", " Output of the process can be checked in the file {0}."},
        {"CLONE-21060" + "-INFO", " No system prerequisites will be executed for the Oracle Home {0} as it is set to false."},
        {"CLONE-21061" + "-INFO", " No system prerequisites will be executed for the Oracle Home {0}  as no system prerequisites files are available for this Oracle Home."},

    	{"CLONE-21067" + "-INFO", " Unregistering all asinstances(which were present in source domain) from target domain ..."},
    	{"CLONE-21068" + "-INFO", " Trying to unregister asinstances {0} from domain ..."},
    	{"CLONE-21069" + "-INFO", " All the asinstances are unregistered from domain successfully."},
    	{"CLONE-21071" + "-INFO", " Permission file created with warnings."},
    	
        {"CLONE-21081" + "-INFO", " Parsing move plan to get component name and component type ..."},
        {"CLONE-21082" + "-INFO", " Parsing multi archive move plan ..."},
        {"CLONE-21083" + "-INFO", " Creating updated move plan for component name \"{0}\" and component type \"{1}\"."},
        {"CLONE-21084" + "-INFO", " Checking if any config property still has a reference to another config property."},
        {"CLONE-21085" + "-INFO", " Updating component specific move plan from multi archive move plan ..."},
        {"CLONE-21086" + "-INFO", " Updating component specific move plan from multi archive move plan for \"{0}\" ..."},
        {"CLONE-21087" + "-INFO", " No config property has any reference to other config property."},
        {"CLONE-21088" + "-INFO", " To execute {0} operation(s), press any key to continue:"},
        {"CLONE-21089" + "-INFO", " Status of the server is {0} . Press any key to continue:"},
        {"CLONE-21090" + "-INFO", " To proceed, press any key :"},
        {"CLONE-21092" + "-INFO", " For help on a particular command, use [ <path to java> -jar <path to cloningclient.jar> -help <command>] \n\n"},
        {"CLONE-21093" + "-INFO", " To proceed enter \"yes\", or any other text to abort:"},
        {"CLONE-21094" + "-INFO", " \n Clone operation was aborted. \n"},
        
        {"CLONE-21095" + "-INFO", " Create archive for {0} started ..."},
        
        {"CLONE-21105" + "-INFO", " Archive is invalid as it has home(s) and component(s)."},
    	{"CLONE-21106" + "-INFO", " Execution of system prerequisites has completed with warnings and/or to be verified. To proceed enter \"yes\", or any other text to abort:"},
    	
    	{"CLONE-21118" + "-INFO", " Adding symbolic link files detail to the archive started ..."},
    	{"CLONE-21119" + "-INFO", " Adding symbolic link files detail to the archive finished. Operation complete in  \"{0}\" milliseconds."},
    	
    	{"CLONE-21122" + "-INFO", " File \"{0}\" is missing."},

        {"CLONE-21125" + "-INFO", " All the symbolic link files are present in the Oracle Home."},
        {"CLONE-21126" + "-INFO", " Operation is {0}% complete, in \"{1}\" seconds."},

        {"CLONE-21127" + "-INFO", " Performing inventory validation ..."},
        {"CLONE-21128" + "-INFO", " Performing symbolic link files validation ..."},
        {"CLONE-21129" + "-INFO", " Performing source Oracle Home reference validation ..."},
        {"CLONE-21130" + "-INFO", " No file has any reference to source Oracle Home."},
        {"CLONE-21131" + "-INFO", " Inventory validation is successful."},
        
    	{"CLONE-21141" + "-INFO", " \n\n CloningClient build label is \"{0}\".\n\n"},
    	{"CLONE-21142" + "-INFO", " \n\n CloningClient version is \"{0}\".\n\n"},
    	{"CLONE-21143" + "-INFO", " \n\n Log   File: \"{0}\".\n Error File: \"{1}\".\n\n"},
    	{"CLONE-21144" + "-INFO", " Unable to create log directory {0}."},
    	{"CLONE-21145" + "-INFO", " \n\n The message id \"{0}\" is invalid for message type {1},\n It did not start with \"CLONE\", \n or it did not end with \"-INFO\" where message type=INFO \n or it did not end with \"-TRC\" where message type=TRACE \n or it did not end with \"-SVR\" where message type=SEVERE\n or it did not end with \"-ERR\" or \"-CAUSE\" or \"-ACTION\" where message type=ERROR \n or its length was not be equal to \"{2}\".\n\n"},
    	
    	{"CLONE-21146" + "-INFO", " Oracle Home {0} is registered with the Oracle Inventory {1}."},
        {"CLONE-21147" + "-INFO", " Oracle Home {0} is registered by the name \"{1}\" with the Oracle Inventory."},
        {"CLONE-21148" + "-INFO", " Oracle Home {0} passed post validation."},
        {"CLONE-21149" + "-INFO", " Oracle Home {0} failed post validation."},
        
        {"CLONE-21154" + "-INFO", " Checking for availability of {0} MB  free space at {1}."},
    	{"CLONE-21155" + "-INFO", " Required free space is available."},
        {"CLONE-21156" + "-INFO", " Extracting OUI and engine binaries to temporary location ..."},
        {"CLONE-21157" + "-INFO", " OUI and engine binaries are extracted to temporary location successfully."},

        {"CLONE-21158" + "-INFO", " Validating if Oracle Home location is already registered with Oracle inventory ..."},
        {"CLONE-21159" + "-INFO", " Oracle Home location is valid as it is not yet registered with the Oracle inventory."},
        {"CLONE-21160" + "-INFO", " Validating if Oracle Home name \"{0}\" is already registered with Oracle inventory ..."},
        {"CLONE-21161" + "-INFO", " Oracle Home name \"{0}\" is valid as it is not yet registered with the Oracle inventory."},
        {"CLONE-21162" + "-INFO", " This Oracle home is not registered with the OraInventory."},

        {"CLONE-21163" + "-INFO", " Adding details regarding files without read permission to the archive, started ..."},
    	{"CLONE-21164" + "-INFO", " Adding details regarding files without read permission to the archive, finished. Operation complete in  \"{0}\" milliseconds."},
    	{"CLONE-21165" + "-INFO", " In the source Oracle Home, some files have no read permission. Those files are not present in the cloned Oracle Home."},
    	{"CLONE-21166" + "-INFO", " Permission of all files in new Oracle Home is not correct and details can be found at {0}."},
    	
        {"CLONE-21173" + "-INFO", " Unable to find Oracle home name from inventory; configuration did not happen properly for Oracle home {0}"},
        {"CLONE-21174" + "-INFO", " Configuration of Oracle home {0} will be started again after delay of {1} milli seconds."},
        {"CLONE-21175" + "-INFO", " Configuring Oracle Home {0} again (re-attempt={1}) ..."},
        {"CLONE-21176" + "-INFO", " Configuration of Oracle Home {0} in clone mode will not be performed anymore as it has reached its maximum number of retries({1})."},

        {"CLONE-21193" + "-INFO", " Error while parsing \"{0}\" password file: \"{1}\" for password."},
        {"CLONE-21196" + "-INFO", " The port \"{0}\" is free for use."},
        {"CLONE-21197" + "-INFO", " The port \"{0}\" is not free for use."},
        {"CLONE-21198" + "-INFO", " Trying to use source port \"{0}\"."},
        {"CLONE-21199" + "-INFO", " Trying to get a new port between lower port {0} and higher port {1}."},
    	{"CLONE-21200" + "-INFO", " Unable to calculate new port."},
    	{"CLONE-21201" + "-INFO", " New value for port \"{0}\"."},

        {"CLONE-21203" + "-INFO", " The {0} password file: \"{1}\", either does not exist or is zero size."},

        {"CLONE-21204" + "-INFO", "ERROR"},
        {"CLONE-21205" + "-INFO", "CAUSE"},
        {"CLONE-21206" + "-INFO", "ACTION"},
        {"CLONE-21207" + "-INFO", "\n{0}\n               T2P Summary Begin\n{1}\n{2}\n{3}\n\n{4}\n               T2P Summary End\n{5}"},
        {"CLONE-21208" + "-INFO", "Error Message "},
        {"CLONE-21209" + "-INFO", "Warning Message "},
        {"CLONE-21210" + "-INFO", "WARNING"},

        {"CLONE-21216" + "-INFO", " Performing post operation, if any ..."},
        {"CLONE-21217" + "-INFO", " Post operation completed."},
        {"CLONE-21218" + "-INFO", " Post operation failed."},

        {"CLONE-21221" + "-INFO", "SEVERE"},
        
        {"CLONE-21223" + "-INFO", " Deleting half-created archive file ..."},

        {"CLONE-21226" + "-INFO", " Creating move plan ..."},
        {"CLONE-21227" + "-INFO", " Extracting move plan and configplan(s) from archive(s) ..."},
        {"CLONE-21228" + "-INFO", " Extracting plans from archive {0}  under {1}."},
        {"CLONE-21229" + "-INFO", " Creating move plan by merging move plan(s) ..."},
        {"CLONE-21230" + "-INFO", " Trying to derive OHS configuration from J2EE configuration ..."},
        {"CLONE-21231" + "-INFO", " Trying to derive WebLogicCluster of OHS from J2EE configuration ..."},
        {"CLONE-21232" + "-INFO", " Trying to derive OHS configuration within itself ..."},
        {"CLONE-21233" + "-INFO", " Trying to find out component name and component type from archive ..."},
        {"CLONE-21234" + "-INFO", " Laying down move plan(s) and other plan(s) from archive ..."},
        {"CLONE-21235" + "-INFO", " Updating location of composite, MDM url resolver and adapter in move plan, if any ..."},
        {"CLONE-21236" + "-INFO", " Move plan created successfully."},
        {"CLONE-21237" + "-INFO", " Creating component specific updated move plan from move plan {0} ..."},
        {"CLONE-21238" + "-INFO", " Trying to derive Node Manager configuration properties ..."},
        {"CLONE-21239" + "-INFO", " Optimizing J2EE domain configuration ..."},
        {"CLONE-21240" + "-INFO", " Optimizing J2EE domain configuration for {0} ..."},
        {"CLONE-21241" + "-INFO", " Optimizing J2EE domain configuration for DataSource driverclass, jdbc url, schema name and password for all DB schema based on optimization hints ssn={0} ssp={1} sdt={2}"},
        {"CLONE-21242" + "-INFO", " Flag {0} is provided to perform more optimization."},
        {"CLONE-21243" + "-INFO", " No {0} config property will be populated in move plan."},
        {"CLONE-21245" + "-INFO", " Source domain had file based OPSS_SECURITY configuration."},
        {"CLONE-21246" + "-INFO", " Trying to find out if user has changed OPSS configuration from file based to LDAP or DB based in move plan."},
        {"CLONE-21247" + "-INFO", " User has updated the OPSS configuration from file based to LDAP or DB based."},
        {"CLONE-21248" + "-INFO", " User has not changed the OPSS file based configuration, so OPSS configuration will be same as source."},
        {"CLONE-21249" + "-INFO", " In the archive, component name is \"{0}\" and component type is \"{1}\"."},
        
        {"CLONE-21250" + "-INFO", " Updating composite configuration plans ..."},
        {"CLONE-21251" + "-INFO", " ERROR: There is a reference for host and port to tpid \"{0}\", but unable to find values for these tpid."},
        {"CLONE-21252" + "-INFO", " ERROR: Config property having tpid \"{0}\" and value \"{1}\" is not in host:port pattern, but some other config properties depends upon it."},
        {"CLONE-21253" + "-INFO", " ERROR: There is a reference to tpid \"{0}\", but unable to find values for these tpid."},
        {"CLONE-21254" + "-INFO", " ERROR: There is a reference for host to tpid \"{0}\" and for port to tpid \"{1}\", but unable to find values for these tpid."},
        {"CLONE-21255" + "-INFO", " ERROR: The reference tpid \"{0}\" is not in proper format."},
        {"CLONE-21256" + "-INFO", " ERROR: Config property having tpid \"{0}\" and value \"{1}\" has no domain name, but some other config properties depends upon it."},
        {"CLONE-21257" + "-INFO", " Unable to derive value for T2P unique id \"{0}\""},
        {"CLONE-21258" + "-INFO", " Updating application deployment plans ..."},
        {"CLONE-21259" + "-INFO", " Unable to optimize host port value in composite configuration plan \"{0}\". Update this file before pasteConfig operation."},
        {"CLONE-21260" + "-INFO", " All the host port values present in composite configuration plans of all the domains are optimized."},
        {"CLONE-21261" + "-INFO", " Unable to optimize host port value in MDM URL Resolver file \"{0}\". Update this file before pasteConfig operation."},
        {"CLONE-21262" + "-INFO", " All the host port values present in MDM URL Resolver file of all the domains are optimized."},
        {"CLONE-21263" + "-INFO", " Updating MDM URL Resolver configuration ..."},
        {"CLONE-21264" + "-INFO", " OPSS configuration complete. Administration Server will now be restarted."},
        {"CLONE-21266" + "-INFO", " {0} does not appear to contain an obfuscated password. Assuming plaintext ..."},
        {"CLONE-21267" + "-INFO", " Failed to create the deployment plan file at specified location for application \"{0}\". Copying the deployment plan file to \"{1}\""},
        {"CLONE-21268" + "-INFO", " Examining Node Manager configuration."},
        {"CLONE-21269" + "-INFO", " Validating Node Manager config properties."},
        {"CLONE-21270" + "-INFO", " Configuring Node Manager."},
        {"CLONE-21271" + "-INFO", " Validation of node manager config properties failed."},
        {"CLONE-21272" + "-INFO", " {0} OPSS data ..."},
        {"CLONE-21273" + "-INFO", " Examining Coherence Server configuration."},
        {"CLONE-21274" + "-INFO", " Examining Coherence Cluster configuration."},
        {"CLONE-21275" + "-INFO", " Validating Coherence Server configuration to update domain template ..."},
        {"CLONE-21276" + "-INFO", " Validating Coherence Cluster configuration to update domain template ..."},
	{"CLONE-21277" + "-INFO", " Failed to create the deployment plan file at specified location for adapter \"{0}\". Copying the deployment plan file to \"{1}\""},
	
	{"CLONE-21279" + "-INFO", " Warning: The following optimizationHints flag(s) are not supported and hence ignoring - {0}"},
	{"CLONE-21280" + "-INFO", " Warning: -domainAdminPassword argument has been deprecated. Use -domainAdminPasswordFile instead."},

    	{"CLONE-21281" + "-INFO", " Ignoring the argument {0} for this operation"},

        {"CLONE-21282" + "-INFO", " Warning: MDS Import of following applications failed. {0}. Check Managed Server and the clone log for details."},
        {"CLONE-21283" + "-INFO", " Warning: MDS export of some applications failed. Check the following list of applications and verify that MDS data is not associated with these applications.\n {0}"},
        {"CLONE-21284" + "-INFO", " Warning: Java vendor information is missing."},
        {"CLONE-21285" + "-INFO", " Warning: Java version information is missing."},
        {"CLONE-21286" + "-INFO", " Warning: Unable to save Java vendor and version information into manifest file."},
        
        {"CLONE-21287" + "-INFO", " Warning: Exception occurred while fixing file {0} SRC : {1} TAR : {2}"},
        {"CLONE-21288" + "-INFO", " Warning: Invalid Oracle home as unable to find Oracle home name from inventory."},
        {"CLONE-21289" + "-INFO", " Warning: OUI major version is not {0}\n."},
        {"CLONE-21290" + "-INFO", " Warning: File {0} will not be archived as it is locked by other process."},
        {"CLONE-21291" + "-INFO", " Warning: File {0} will not be archived as unable to read."},
        
        {"CLONE-21292" + "-INFO", " Examining Server Template configuration."},
        {"CLONE-21293" + "-INFO", " Validating Server Template configuration to update domain template ..."},
        {"CLONE-21294" + "-INFO", " Updating Node Manager username and password."},

        {"CLONE-21295" + "-INFO", " Warning: Unable to load {0}, skipping the validation for datasource {1}."},
        {"CLONE-21296" + "-INFO", " Source Id is invalid."},
    	{"CLONE-21297" + "-INFO", " Unable to find the move plan file or is an invalid configuration archive."},
        {"CLONE-21298" + "-INFO", " Bad log level {0} was set via T2P system property {1}"},
        {"CLONE-21299" + "-INFO", " Empty command array for execution"},
        {"CLONE-21300" + "-INFO", " Unable to derive move plan from move plan file {0}"},
        {"CLONE-21301" + "-INFO", " Unable to derive move plan from multi archive move plan {0}"},
        {"CLONE-21302" + "-INFO", " Unable to determine Source Id."},
        {"CLONE-21303" + "-INFO", " Error while validating FMWClonerBean parameters."},
        {"CLONE-21304" + "-INFO", " Validation failed for {0}"},
        {"CLONE-21305" + "-INFO", " Required oui classes are not available in class path and location of oui jar files is invalid."},
        {"CLONE-21306" + "-INFO", " Unable to load oui jars."},

        {"CLONE-21307" + "-INFO", " Inventory pointer location file is invalid."},
    	{"CLONE-21308" + "-INFO", " Inventory location specified in invPtrLoc file {0} is invalid."},
    	{"CLONE-21309" + "-INFO", " Invalid Oracle home {0}"},
    	{"CLONE-21310" + "-INFO", " Unable to update java library path."},
    	{"CLONE-21311" + "-INFO", " Exception occurred after reading file atleast once."},
    	{"CLONE-21312" + "-INFO", " Entryname cannot be empty."},
    	{"CLONE-21313" + "-INFO", " Required oui and engine binaries are not extracted properly from the archive under {0}"},
    	{"CLONE-21314" + "-INFO", " Unable to archive oui,engine and ojdl binaries to archive file."},
    	{"CLONE-21315" + "-INFO", " Unable to extract packed domain jar file from archive."},
    	{"CLONE-21316" + "-INFO", " Failed to unpack the domain."},
    	{"CLONE-21317" + "-INFO", " PasteConfig in offline mode failed."},
    	{"CLONE-21318" + "-INFO", " Unable to populate domain specific move plan from multi archive move plan."},
    	{"CLONE-21319" + "-INFO", " PasteConfig in online mode failed."},
    	{"CLONE-21320" + "-INFO", " Unable to get domain runtime connection."},
    	{"CLONE-21321" + "-INFO", " Somebody else is already editing."},
    	{"CLONE-21322" + "-INFO", " Import keystore commands to kss is empty."},
    	{"CLONE-21323" + "-INFO", " Server list is empty."},
    	{"CLONE-21324" + "-INFO", " Failed to create  the data source"},
    	{"CLONE-21325" + "-INFO", " Unable to locate {0} "},

    	{"CLONE-21326" + "-INFO", " Deployment plan provided for adapter {0} is not a valid file "},

    	{"CLONE-21327" + "-INFO", " Failed to write the deployment file location to a property file. "},
    	{"CLONE-21328" + "-INFO", " Failed to load the deployment file location from property file."},
    	{"CLONE-21329" + "-INFO", " Deployment plan provided for application {0}, is not a valid file "},
        {"CLONE-21330" + "-INFO", " Error validating Component Create Clone Info object."},
        {"CLONE-21331" + "-INFO", " Error in importing DefaultAuthenticator"},
        {"CLONE-21333" + "-INFO", " Invalid configGroup present in target move plan."},
        {"CLONE-21334" + "-INFO", " Invalid number of servers present under SERVER_CONFIG configGroup in target move plan."},
        {"CLONE-21335" + "-INFO", " Keystore properties of some or all servers are incorrect."},
        {"CLONE-21336" + "-INFO", " Listen ports specified for all servers in move plan are incorrect."},
        {"CLONE-21337" + "-INFO", " Keystores are invalid."},
        {"CLONE-21338" + "-INFO", " Invalid configGroup."},
        {"CLONE-21339" + "-INFO", " Invalid configGroup as its type is not {0}."},
        {"CLONE-21340" + "-INFO", " Error in validating command line parameters. Check log for more details."},
        {"CLONE-21341" + "-INFO", " Error occurred while trying to derive WebLogic Server Home and Java Home. Check log for more details."},
        {"CLONE-21342" + "-INFO", " Error occurred while updating {0} file."},
        {"CLONE-21343" + "-INFO", " Error occurred while registering Node Manager with each domain. Check log for more details."},
        {"CLONE-21344" + "-INFO", " Unable to derive Node Manager specific move plan from multi archive move plan {0}"},

    	{"CLONE-21345" + "-INFO", " Unable to retrieve the Copy Argument Bean."},
    	{"CLONE-21346" + "-INFO", " Unable to retrieve the source Node Manager Home location from Bean."},
    	{"CLONE-21347" + "-INFO", " T2P action type was empty."},
    	{"CLONE-21348" + "-INFO", " T2P action type {0} is unsupported."},
    	{"CLONE-21349" + "-INFO", " Move plan file is invalid."},
    	{"CLONE-21350" + "-INFO", " Unable to get URL representation of move plan xsd file."},
    	{"CLONE-21351" + "-INFO", " Move plan is invalid."},
    	{"CLONE-21352" + "-INFO", " Move plan is empty."},
    	{"CLONE-21353" + "-INFO", " Move plan path is empty."},
    	{"CLONE-21354" + "-INFO", " Move plan representation of the String is empty."},
    	{"CLONE-21355" + "-INFO", " Multi archive move plan file is either empty or does not exist or not readable."},

    	{"CLONE-21356" + "-INFO", " Unable to get URL representation of multi archive move plan xsd file."},
    	{"CLONE-21357" + "-INFO", " Multi archive move plan is empty."},
    	{"CLONE-21358" + "-INFO", " Archive contains an invalid move plan because either ComponentName or componentType is empty in the move plan."},
    	{"CLONE-21359" + "-INFO", " Invalid multi archive move plan."},
    	{"CLONE-21360" + "-INFO", " Multi archive move plan contains no configurable properties."},
    	{"CLONE-21361" + "-INFO", " Multi archive move plan contains no READ_WRITE config properties. It is an invalid  plan."},
    	{"CLONE-21362" + "-INFO", " Tpid is empty in multi archive move plan."},
    	{"CLONE-21363" + "-INFO", " Tpid is corrupted in move plan."},
    	{"CLONE-21364" + "-INFO", " Tpid {0} is corrupted in move plan as it has not matched key {1}."},
    	{"CLONE-21365" + "-INFO", " Internal multi archive move plan is corrupted."},
    	{"CLONE-21366" + "-INFO", " Tpid is empty in  internal multi archive move plan."},
    	{"CLONE-21367" + "-INFO", " Unable to build multi archive move plan from multi archive move plan."},
    	{"CLONE-21368" + "-INFO", " Unable to create moveplan_id.xml for {0} under {1}."},
    	{"CLONE-21369" + "-INFO", " Unable to build move plan from multi archive move plan for {0} of type {1}."},
    	{"CLONE-21370" + "-INFO", " Invalid multi archive move plan; source had file based OPSS, but multi archive move plan has empty or less number of OPSS."},
    	{"CLONE-21371" + "-INFO", " Unable to find proper mapping for file based OPSS from multi archive move plan."},
	{"CLONE-21372" + "-INFO", " Invalid port value: {0}"},
	{"CLONE-21373" + "-INFO", " Port value is empty"},
	{"CLONE-21374" + "-INFO", " Port value {0} contains non integer values."},
	{"CLONE-21375" + "-INFO", " Port value {0} is not within the range."},
	{"CLONE-21376" + "-INFO", " Unable to check port availability on {0} "},
	{"CLONE-21377" + "-INFO", " Invalid port range."},
	{"CLONE-21378" + "-INFO", " MBeanServerConnection is null."},
	{"CLONE-21379" + "-INFO", " All servers targeted to {0} seems to be down."},
    	{"CLONE-21380" + "-INFO", " File object cannot be null."},
    	{"CLONE-21381" + "-INFO", " An error occurred while copying the file: {0} to destination: {1}."},
    	{"CLONE-21382" + "-INFO", " The persisted string is empty."},
    	{"CLONE-21383" + "-INFO", " The target file is invalid."},
    	{"CLONE-21384" + "-INFO", " No write permission at {0}."},
    	{"CLONE-21385" + "-INFO", " ERROR : The StartUtil DLL needs to be provided for starting WebLogic on Windows. The cloningclient jar might be invalid."},
    	{"CLONE-21386" + "-INFO", " {0} stop failed "},
    	{"CLONE-21387" + "-INFO", " Stopping the Administration Server failed "},
    	{"CLONE-21388" + "-INFO", " Introspection of server configuration failed."},
    	
    	{"CLONE-21389" + "-INFO", " Empty command array for execution"},
    	{"CLONE-21390" + "-INFO", " Empty command"},
    	{"CLONE-21391" + "-INFO", " Error in getting MBeanServerConnection."},
    	{"CLONE-21392" + "-INFO", " Error in getting JMXConnector object "},
    	{"CLONE-21393" + "-INFO", " Error in closing MBeanServerConnection."},
    	{"CLONE-21394" + "-INFO", " Node Manager type is {0}. Node Manager user name is same as compared to its source environment.  As Node Manager password file was not provided, default value will be domain password file."},
    	{"CLONE-21395" + "-INFO", " Node Manager Type is {0}. Update of the Node manager credentials in the domain will not be performed due to missing of Node Manager user name or password."},

        /*********************************************************************************************************************************
         /******                        TRC messages                       **********************************************************************
         /*******************************************************************************************************************************/
        {"CLONE-22001" + "-TRC", " CreateClonerInfo object should not be empty at this point."},
        {"CLONE-22002" + "-TRC", " Source type \"{0}\" was either empty or was not supported."},
        {"CLONE-22003" + "-TRC", " The provided cloneType=\"{0}\", does not match the required clone type \"{1}\"."},
        {"CLONE-22004" + "-TRC", " ApplyClonerInfo object should not be empty at this point."},
        {"CLONE-22005" + "-TRC", " Either cloneType=\"{0}\" or visible sourceid=\"{1}\" or actual sourceid=\"{2}\" is empty."},

        {"CLONE-22008" + "-TRC", " During apply cloner object(s) build, all the sourceid(s) in the archive are \n {0}. \n"},
        {"CLONE-22010" + "-TRC", " The archive entry point in the jar is=\"{0}\"."},

        {"CLONE-22017" + "-TRC", " No cloner object was found."},
        {"CLONE-22018" + "-TRC", " Setting actual sourceid for all cloner objects."},
        {"CLONE-22019" + "-TRC", " Adding all sourceid(s) to the jar file started ..."},
        {"CLONE-22020" + "-TRC", " Adding all sourceid(s) to the jar file finished."},

        {"CLONE-22025" + "-TRC", " The content of the sourceid file is \n {0}."},

        {"CLONE-22040" + "-TRC", " The jar file path={0} is invalid."},
        {"CLONE-22041" + "-TRC", " Path represented by \"{0}\" was not a directory."},
        {"CLONE-22042" + "-TRC", " Path represented by \"{0}\" did not exist."},
        {"CLONE-22043" + "-TRC", " Path is empty."},
        {"CLONE-22044" + "-TRC", " Unable to create file \"{0}\"."},
        {"CLONE-22045" + "-TRC", " Directory {0} was not empty."},
        {"CLONE-22046" + "-TRC", " File object is empty."},
        {"CLONE-22047" + "-TRC", " The specified path \"{0}\" is not a file."},
        {"CLONE-22048" + "-TRC", " The file \"{0}\" is of zero size."},
        {"CLONE-22049" + "-TRC", " The file \"{0}\" is not a directory."},

        {"CLONE-22052" + "-TRC", " Target location {0} is empty."},
        {"CLONE-22053" + "-TRC", " The jar output stream is empty."},
        {"CLONE-22054" + "-TRC", " The exclude pattern of the files which will not be included in archive={0}."},
        {"CLONE-22055" + "-TRC", " Generating exclude file pattern list, if any pattern is provided."},
        {"CLONE-22057" + "-TRC", " Generating list of files to be included."},
        {"CLONE-22058" + "-TRC", " The statistics of the files are:\n Total number of files={0}.\n Non-readable files={1}.\n symbolic link files={2}.\n Exclude pattern={3}.\n Exclude pattern actual={4}.\n Included files only={5}.\n Included empty folders only={6}.\n Nonempty folders={7}.\n Invalid absolute path whose canonical path does not exist={8}."},

        {"CLONE-22061" + "-TRC", " The archive entry point={0}."},
        {"CLONE-22062" + "-TRC", " Counter={0}, and excluded file through file pattern is {1}."},
        {"CLONE-22063" + "-TRC", " The time taken for unarchiving the entry from main jar={0} milliseconds."},
        {"CLONE-22064" + "-TRC", " Either jar file path or entryNameToBeExtracted or target location is empty."},

        {"CLONE-22065" + "-TRC", " The statistics of files whose permission will be handled:"},
        {"CLONE-22066" + "-TRC", " The number of files with root privilege={0}."},
        {"CLONE-22067" + "-TRC", " The number of symbolic link files={0}."},

        {"CLONE-22069" + "-TRC", " The root privilege files are:"},
        {"CLONE-22071" + "-TRC", " File permission is invalid where visible permission is={0} and its calculated permission is={1}."},
        {"CLONE-22072" + "-TRC", " Permission file {0} was already existing, so it will be deleted."},
        {"CLONE-22073" + "-TRC", " The command \"ls -alR\" is executed properly, and temporary file was {0}."},
        {"CLONE-22074" + "-TRC", " The command \"ls -alR\" is not executed properly, and temporary file was {0}."},

        {"CLONE-22075" + "-TRC", " Unable to generate document object from the xml file {0}."},
        {"CLONE-22076" + "-TRC", " The domainHost={0}, domainPort={1}, domainAdminUserName={2}, domainAdminPassword={3}."},
    	{"CLONE-22077" + "-TRC", " The WebLogic home \"{0}\" was invalid."},
    	{"CLONE-22078" + "-TRC", " The WebLogic jar \"{0}\" was invalid."},
    	{"CLONE-22079" + "-TRC", " The Oracle Home \"{0}\" was invalid."},

    	{"CLONE-22085" + "-TRC", " No parameter(s) should be empty."},

        {"CLONE-22088" + "-TRC", " The jmx_connector is valid."},
    	{"CLONE-22089" + "-TRC", " Connection obtained successfully."},
    	{"CLONE-22090" + "-TRC", " Unable to get server connection."},

    	{"CLONE-22094" + "-TRC", " Domain home {0} is configured with following system components : {1}."},
        
        {"CLONE-22140" + "-TRC", " Parameter validation is complete. Sourceid is set to :\n \"{0}\"."},
        {"CLONE-22141" + "-TRC", " Parameter validation is complete. TargetLocation is set to :\n \"{0}\"."},
        {"CLONE-22142" + "-TRC", " Parameter validation is complete. Sourceid map is set to : \n \"{0}\"."},

        {"CLONE-22152" + "-TRC", "\n parent_of_prereq=\"{0}\", \n path_upto_oui=\"{1}\", \n libDir_for_oui=\"{2}\", \n platform_for_prereq=\"{3}\", \n oui_lib_dir=\"{4}\", \n sPrereqDir=\"{5}\".\n\n\n"},
        {"CLONE-22153" + "-TRC", "\n\nBefore setting system environment property, \n prereq_bootstrap_dir=\"{0}\", \n bootstrap_dir=\"{1}\", \n prereq_config_loc=\"{2}\", \n prereq_log_dir=\"{3}\", \n oracle_install_scratch_path=\"{4}\", \n oracle_install_lib_loc=\"{5}\", \n oracle_install_engine_mode=\"{6}\", \n java_lib_path=\"{7}\".\n\n\n"},
        {"CLONE-22154" + "-TRC", " To run prerequisites, oui lib directory is \"{0}\"."},
        {"CLONE-22156" + "-TRC", " To run prerequisites, platform_directory under prereq folder is \"{0}\"."},
        {"CLONE-22157" + "-TRC", " Operating system name=\"{0}\"."},
        {"CLONE-22158" + "-TRC", " No jar will be added to system class loader as jarlist is empty."},
        {"CLONE-22159" + "-TRC", " Checking if the following classes are already available in classpath or not. \n {0} \n\n"},
        {"CLONE-22160" + "-TRC", " Status of the availability of all above classes in classpath is \"{0}\"."},
        {"CLONE-22161" + "-TRC", " \n\n The following jars will be added to System class loader. \n {0}.\n\n\n"},
        {"CLONE-22162" + "-TRC", " All jars successfully added to System class loader."},
        {"CLONE-22163" + "-TRC", " All jars added to System class loader failed."},
        {"CLONE-22164" + "-TRC", " After loading jars to classpath, checking if the following classes are available or not \n {0}.\n\n"},
        {"CLONE-22165" + "-TRC", " Adding engine jars to system classloader from Oracle Home {0}."},
        {"CLONE-22166" + "-TRC", " Status of adding engine jars to system classloader from Oracle Home {0} is=\"{1}\"."},
        {"CLONE-22167" + "-TRC", " Adding oui jars to system classloader from {0}."},
        {"CLONE-22168" + "-TRC", " Status of adding oui jars to system classloader from {0} is=\"{1}\".\n"},
        
        {"CLONE-22169" + "-TRC", " Adding both engine and oui jars to system classloader."},
        {"CLONE-22170" + "-TRC", " Status of adding both engine and oui jars to system classloader is=\"{0}\".\n"},
        {"CLONE-22171" + "-TRC", " Adding oui jars from Oracle Home {0} to system class loader to know Oracle Home details.\n"},
        {"CLONE-22172" + "-TRC", " Trying to retrieve the top component name from Oracle Home {0}."},
        {"CLONE-22174" + "-TRC", " Extracting prerequisites jars under {0} location."},
        {"CLONE-22175" + "-TRC", " Invoking engine prerequisites launcher."},
        {"CLONE-22176" + "-TRC", " Status of parsing command-line argument=\"{0}\"."},
        {"CLONE-22177" + "-TRC", " Status of first validation of command-line argument=\"{0}\"."},
        {"CLONE-22178" + "-TRC", " Status of second validation of command-line argument=\"{0}\"."},
        {"CLONE-22184" + "-TRC", " List of all valid symbolic link files is as follows. \n"},
        {"CLONE-22185" + "-TRC", " In file description \"{0}\", the first character is not \"l\", but has String \"->\"; assume it is symbolic link file."},
        {"CLONE-22188" + "-TRC", " Adding jars from {0} to system class loader."},
        {"CLONE-22189" + "-TRC", " Status of adding jars from {0} to system class loader is \"{1}\"."},
        {"CLONE-22193" + "-TRC", " Updating file {0} where key={1} and value={2}."},
        {"CLONE-22194" + "-TRC", " Status of updating file {0} where key={1} and value={2}, is {3}."},
        {"CLONE-22195" + "-TRC", " All inputs from command-line are: \n{0} \n\n"},
        {"CLONE-22199" + "-TRC", " List of all symbolic link files is as follows. \n"},
        {"CLONE-22200" + "-TRC", " \n\n Setting invPtrLoc with InventoryManager with user input value {0}.\n\n"},
        {"CLONE-22204" + "-TRC", " \n\n OraInstaller library path={0}.\n\n"},
    	{"CLONE-22206" + "-TRC", " \n Size of the home {0}={1} byte or \"{2}\" MB.\n"},
    	{"CLONE-22207" + "-TRC", " \n For location {0}, free space required=\"{1}\" MB, and the available free usable space=\"{2}\" MB.\n"},
        {"CLONE-22209" + "-TRC", " Number of entries in the file, which will contain all valid symbolic link files detail={0}."},
        {"CLONE-22211" + "-TRC", " \n\n Validating existence of symbolic link file by checking absolute path and canonical path.\n"},
		{"CLONE-22212" + "-TRC", " The command \"{0}\" is not executed properly, and temporary file was {0}."},
		{"CLONE-22217" + "-TRC", " {0}, file \"{1}\" is missing."},
		{"CLONE-22218" + "-TRC", " During file existence check, number of files present={0} and number of file absent={1}."},
		{"CLONE-22224" + "-TRC", " For sourceid=\"{0}\", the target location=\"{1}\", and space required=\"{2}\" MB."},
		{"CLONE-22238" + "-TRC", " Rename status of source file {0} to target file {1} is {2}."},
		{"CLONE-22239" + "-TRC", " Delete status for file {0} is {1}."},
		{"CLONE-22240" + "-TRC", " Before updating file, sourcefile=\"{0}\", old value=\"{1}\", new value=\"{2}\" and temporary file=\"{3}\"."},
		{"CLONE-22241" + "-TRC", " Trying to overwrite the content of source file \"{0}\" into the target file \"{1}\"."},
		{"CLONE-22242" + "-TRC", " From the inventory {0} , Oracle Home locations and their corresponding names are as follows: \n {1}"},
        {"CLONE-22244" + "-TRC", " Directory \"{0}\" was empty."},
        {"CLONE-22245" + "-TRC", " \n\n Prereq execution result as follows: \n AllPrereqChecksCount    =\"{0}\", \n prereqSuccessCount      =\"{1}\", \n prereqFailedCount       =\"{2}\", \n WarningsCount           =\"{3}\", \n UserVerifyCount         =\"{4}\", \n List of All Checks      =\"{5}\", \n List of checks passed   =\"{6}\", \n List of checks failed   =\"{7}\", \n List of Warning checks  =\"{8}\", \n List of checks to verify=\"{9}\", \n List of checks to Retry =\"{10}\", \n Prereq Summery          =\"{11}\". \n\n"},

        {"CLONE-22247" + "-TRC", " Number of files with \"no read access permission\"={0}."},
        {"CLONE-22248" + "-TRC", " The file \"{0}\" was non-readable in the source Oracle Home, and now it is available in the cloned Oracle Home."},

        {"CLONE-22249" + "-TRC", " \n ERROR, for the symbolic link path \"{0}\", the required canonical file {1} is not present.\n"},
        {"CLONE-22250" + "-TRC", " \n ERROR, the symbolic link path \"{0}\", did not exist.\n"},
        {"CLONE-22251" + "-TRC", " \n ERROR, for the symbolic link path \"{0}\", the absolute path {1} and canonical path {2} are same, which is incorrect.\n"},
        {"CLONE-22252" + "-TRC", " \n ERROR, for the symbolic link path \"{0}\", the canonical path {1} and required canonical path {2} are different, but should be same.\n"},
        {"CLONE-22253" + "-TRC", " Counter={0}, absolute path=\"{1}\" and required canonical path=\"{2}\""},
        {"CLONE-22254" + "-TRC", " \n The input from the user was=\"{0}\".\n"},

        {"CLONE-22257" + "-TRC", " Unable to set the permission of the file {0} to {1}."},
        {"CLONE-22260" + "-TRC", " Executing following command: \n {0}."},

        {"CLONE-22262" + "-TRC", " Primary validation prior to clone operation is successful for {0}."},
        {"CLONE-22263" + "-TRC", " Restoring for the sourceid \"{0}\" started at {1}."},
        {"CLONE-22264" + "-TRC", " Time taken to restore sourceid \"{0}\" is \"{1}\" milliseconds."},
        {"CLONE-22265" + "-TRC", " Adding cloningclient.jar to Archive."},
        
        {"CLONE-22266" + "-TRC", " \"StartupMode\" is not set in move plan. Assuming PRODUCTION Mode."},
        {"CLONE-22267" + "-TRC", " Extracted MDS metadata to {0}."},
        {"CLONE-22268" + "-TRC", " No MDS data found in archive. Skipping metadata import."},
        {"CLONE-22269" + "-TRC", " Adapter deployment plan location is {0}. Make sure that configurable parameters specified in {1} deployment plan are correct. "}, 
        {"CLONE-22270" + "-TRC", " Commented OPSS_SECURITY \"configGroup\"."},
        {"CLONE-22271" + "-TRC", " OPSS_SECURITY \"configGroup\" commenting failed."},
        {"CLONE-22274" + "-TRC", " Setting Listen Address of {0} to localhost to start it locally."},
        {"CLONE-22275" + "-TRC", " Setting Listen Address of {0} to {1}."},
        {"CLONE-22277" + "-TRC", " Removing front end url setting for {0}."},
        {"CLONE-22278" + "-TRC", " Setting front end url setting for {0}."},
        {"CLONE-22279" + "-TRC", " Failed to remove frontend host and port settings for {0}."},
        {"CLONE-22280" + "-TRC", " Failed to set frontend host and port settings for {0}."},
        {"CLONE-22281" + "-TRC", " {0} start failed. Checked Managed Server logs for details."},
        {"CLONE-22282" + "-TRC", " {0} start failed due to time out. Try again."},
        {"CLONE-22283" + "-TRC", " Application deployment plan location is {0}. Make sure that configurable parameters specified in {1} deployment plan are correct. "},
        {"CLONE-22285" + "-TRC", " Adding Node Manager files to archive."},
    	{"CLONE-22286" + "-TRC", " Derived WebLogic Server home to be {0} and Java Home to be {1}."},
    	{"CLONE-22287" + "-TRC", " Loading Jar {0}."},
        {"CLONE-22288" + "-TRC", " Move plan has no Node Manager movable component."},
        {"CLONE-22289" + "-TRC", " Number of Node Manager Movable Components is {0}"},
        {"CLONE-22290" + "-TRC", " Mismatch in number of Movable Components of node manager from derived and visible."},
        {"CLONE-22291" + "-TRC", " Deriving node manager properties of {0}."},
        {"CLONE-22292" + "-TRC", " Retargeting owsm application and data sources."},
        {"CLONE-22293" + "-TRC", " Detected CommonDomain. Exporting Fusion Apps Global Partition MDS docs.."},
        {"CLONE-22294" + "-TRC", " Not detected as CommonDomain. Fusion Apps Global Partition MDS docs will not be exported.."},
        {"CLONE-22295" + "-TRC", " Detected CommonDomain. Exporting ESS Global Partition MDS docs.."},
        {"CLONE-22296" + "-TRC", " Not detected as CommonDomain. ESS Global Partition MDS docs will not be exported.."},
        {"CLONE-22297" + "-TRC", " Detected CommonDomain. Exporting ESS Internal Partition MDS docs.."},
        {"CLONE-22298" + "-TRC", " Not detected as CommonDomain. ESS Internal Partition MDS docs will not be exported.."},
        {"CLONE-22299" + "-TRC", " Export location for embedded LDAP data = {0}"},
        /******************************************************************************************************************************
         /*******************************INFO messages (usage and help text)    *************************************************
         /******************************************************************************************************************************/

        {"CLONE-23001" + "-INFO", "Copyright (c) 2004, 2015, Oracle and/or its affiliates. All rights reserved."},
        {"CLONE-23002" + "-INFO", "Usage: Run {0} script with following parameters:"},
        {"CLONE-23003" + "-INFO", "Options(alias) with multiple names separated by comma:"},
    	{"CLONE-23004" + "-INFO", "Absolute path of java home directory"},
    	{"CLONE-23005" + "-INFO", "T2P process cannot be executed without java home."},

        /**************************************************************************/
        /***************          copyBinary    ***************************/
        /**************************************************************************/
        {"CLONE-23006" + "-INFO", "Absolute path of archive file"},
        {"CLONE-23007" + "-INFO", "The archive file should not exist."},
        {"CLONE-23008" + "-INFO", "Absolute path of Oracle Home"},
        {"CLONE-23009" + "-INFO", "To create archive of this Oracle Home."},
        {"CLONE-23010" + "-INFO", "Absolute path of inventory pointer loc i.e. oraInst.loc"},
        {"CLONE-23011" + "-INFO", "This argument is ignored from 12.1.2.0.0. It is used to validate source Oracle Home.\n        Internally it is calculated. In case of unix, it is ORACLE_HOME/oraInst.loc.\n        In case of Windows this argument is not required."},

        {"CLONE-23012" + "-INFO", "Absolute path of a directory"},
    	{"CLONE-23013" + "-INFO", "Cloning log and error file will be created under this directory. Default location is system temporary location."},
        {"CLONE-23014" + "-INFO", "Flag to run the T2P operation in a non-interactive mode. Default value is true."},
        {"CLONE-23015" + "-INFO", "Flag for ignoring the results of free space check. Default value is false."},

        {"CLONE-23016" + "-INFO", "Description:"},
        {"CLONE-23017" + "-INFO", "To create an archive of Oracle Home."},
        {"CLONE-23018" + "-INFO", "Example:"},
        {"CLONE-23019" + "-INFO", " Usecase-{0} "},
        {"CLONE-23021" + "-INFO", "Command:"},
        {"CLONE-23022" + "-INFO", "Requirement"},
        {"CLONE-23023" + "-INFO", "The movement scripts require a minimum of Java version of 1.8 \n    However, for the exact JRE version certified for the product, Refer to \n    the System Requirements and Supported Platforms document, which is located at \n    http://www.oracle.com/technetwork/middleware/ias/downloads/fusion-certification-100350.html"},
        {"CLONE-23024" + "-INFO", "Assumption:"},
        {"CLONE-23025" + "-INFO", "NOTE:"},
        /**************************************************************************/
        /***************          pasteBinary    ***************************/
        /**************************************************************************/

    	{"CLONE-23030" + "-INFO", "Absolute path of the target Oracle Home"},

    	{"CLONE-23031" + "-INFO", "Absolute path of an existing archive file."},
    	{"CLONE-23032" + "-INFO", "This argument is mutually exclusive with \"{0}\" argument."},
        {"CLONE-23033" + "-INFO", "Flag to execute system prerequisites before restoring the Oracle Home. Default value is true."},

        {"CLONE-23034" + "-INFO", "Absolute path of inventory pointer file"},
        {"CLONE-23035" + "-INFO", "This flag is supported in UNIX platforms only. Default value is {0}"},
        {"CLONE-23036" + "-INFO", "This file has pointer to central inventory. Oracle Home will be registered with that central inventory."},
        {"CLONE-23037" + "-INFO", "The invPtrLoc should point to a file which contains the following information."},
		{"CLONE-23038" + "-INFO", "Additional session variable for OUI runInstaller. Variables need to be passed as key=value pair."},
		{"CLONE-23039" + "-INFO", "More than one session variable should be separated using comma (,)."},
		{"CLONE-23040" + "-INFO", "In Windows, provide whole value within double quotes(\"\")."},
        {"CLONE-23041" + "-INFO", "Oracle Home name that will be used to register Oracle Home with the central inventory."},

        {"CLONE-23042" + "-INFO", "Flag to reconfigure an already existing Oracle Home(created using flexClone mechanism). Default value is false."},

        {"CLONE-23043" + "-INFO", "Either to restore and configure the Oracle Home using an archive or reconfigure an Oracle Home created via flexClone mechanism."},
    	{"CLONE-23044" + "-INFO", "Make sure that the Oracle inventory has no entry for the target Oracle Home and target Oracle Home name."},
    	
    	{"CLONE-23045" + "-INFO", "Restore Oracle Home from an archive"},
        {"CLONE-23046" + "-INFO", "Archive was created using copyBinary script. Path specified for target Oracle Home needs to be either a non existing or an existing writable directory."},

        {"CLONE-23047" + "-INFO", "Reconfigure an already existing Oracle Home created using flexClone mechanism"},
        {"CLONE-23048" + "-INFO", "The target Oracle Home exists. Binaries are moved from source to target using flexClone mechanism."},
    	{"CLONE-23049" + "-INFO", "The target Oracle Home location cannot be inside another Oracle Home."},

    	/**************************************************************************/
        /**************Managed Domain specific parameters     ***************************/
        /**************************************************************************/
        {"CLONE-23060" + "-INFO", "WebLogic managed domain specific parameters"},

        {"CLONE-23061" + "-INFO", "Absolute path of source WebLogic domain"},
        {"CLONE-23062" + "-INFO", "To capture configuration of this domain."},
        {"CLONE-23063" + "-INFO", "Source domain Admin Server Host Name"},
    	{"CLONE-23064" + "-INFO", "Source domain Admin Server Port"},
    	{"CLONE-23065" + "-INFO", "Source domain Admin Server User Name"},
        {"CLONE-23066" + "-INFO", "Absolute path of source domain Admin server user password file"},
    	{"CLONE-23067" + "-INFO", "Absolute path of Custom Trust KeyStore File"},

    	{"CLONE-23068" + "-INFO", "Additional parameters required for product specific operations. They must be passed as key=value pairs."},
		{"CLONE-23069" + "-INFO", "Multiple parameters should be passed by separating each key=value pair by a comma (,)."},
		{"CLONE-23070" + "-INFO", "In Windows, provide whole value within double quote(\"\")."},

        /**************************************************************************/
        /**************     Standalone domain specific parameters         ***************************/
        /**************************************************************************/
        {"CLONE-23071" + "-INFO", "Standalone domain specific parameters"},
        {"CLONE-23072" + "-INFO", "Absolute path of source standalone domain"},


        /**************************************************************************/
        /**************           Node Manager specific parameters            ***************************/
        /**************************************************************************/
        {"CLONE-23073" + "-INFO", "Node Manager specific parameters"},
        {"CLONE-23074" + "-INFO", "Absolute path of source Node Manager home"},
        {"CLONE-23075" + "-INFO", "If this argument is not provided, copyConfig utility will try to calculate the same."},
        {"CLONE-23076" + "-INFO", "In case of failure to compute the argument, provide the argument explicitly."},


        /**************************************************************************/
        /**************           copyConfig -help          ***************************/
        /**************************************************************************/
        {"CLONE-23077" + "-INFO", "To create archive of a WebLogic managed domain or a standalone domain or a Node Manager."},

        {"CLONE-23078" + "-INFO", "This Oracle Home needs to be associated with the domain specified via argument {0}"},

        {"CLONE-23079" + "-INFO", "Use this parameter if the -domainPortNum parameter represents either SSL or administration port and keystores of Administration Server is \n        either {0} or {1}."},

        {"CLONE-23081" + "-INFO", "To create archive of {0}"},

        {"CLONE-23082" + "-INFO", "Target domain Admin Server User Name"},

        {"CLONE-23083" + "-INFO", "It can be same or different from source env."},
        {"CLONE-23085" + "-INFO", "Absolute path of an existing target Oracle Home"},

        {"CLONE-23086" + "-INFO", "Absolute path of the T2P move plan"},
        {"CLONE-23087" + "-INFO", "Absolute path of the updated T2P move plan xml document (extracted during {0} operation)."},
        {"CLONE-23088" + "-INFO", "Refer to the Chapter \"Moving from a Test to a Production Environment\" in Administering Oracle Fusion Middleware Guide for more details."},
        
        {"CLONE-23089" + "-INFO", "Absolute path of target WebLogic managed domain"},
        {"CLONE-23090" + "-INFO", "Path can be either a non existing or an existing empty directory."},
    	{"CLONE-23091" + "-INFO", "Absolute path of target domain Admin server user password file"},
        {"CLONE-23092" + "-INFO", "Absolute path of target J2EE domain application directory"},
        {"CLONE-23093" + "-INFO", "Absolute path of target Node Manager home"},

        {"CLONE-23094" + "-INFO", "To restore the full archive containing a WebLogic managed domain or a standalone domain or a Node Manager."},
        {"CLONE-23095" + "-INFO", "To restore archive of {0}"},

        {"CLONE-23096" + "-INFO", "Absolute path of target Standalone domain"},

        {"CLONE-23097" + "-INFO", "when additional parameters are required by some products to complete copyConfig operation."},
        {"CLONE-23098" + "-INFO", "Absolute path of target standalone domain application directory"},

        {"CLONE-23101" + "-INFO", "Absolute path of the existing archive files."},
    	{"CLONE-23102" + "-INFO", "If multiple archives are provided, provide them as a comma separated list. (In Windows, provide the comma separated list within double quotes)"}, 

        {"CLONE-23103" + "-INFO", "Absolute path to directory where move plan is to be extracted"},
        {"CLONE-23104" + "-INFO", "The move plan and/or multi archive move plan will be extracted along with other J2EE Configuration Plans."},

        {"CLONE-23105" + "-INFO", "Flags for optimization while creating move plan from single or multiple archives"},
    	{"CLONE-23106" + "-INFO", "Provide the flags as a comma separated list. (In case of Windows, provide the comma separated list within double quotes)"}, 
    	{"CLONE-23107" + "-INFO", "The supported values are :{0} and the aliases for these flags are {1} respectively."},
        {"CLONE-23108" + "-INFO", "Based on flag, specific optimization of multi archive move plan will take place."},
        {"CLONE-23109" + "-INFO", "Flag description:"},
        {"CLONE-23110" + "-INFO", "You need to provide this hint always. This simplifies the move plan(s)."},
        {"CLONE-23111" + "-INFO", "The same password is used for all schemas associated with a particular database specified in {0} section of the move plan."},
        {"CLONE-23112" + "-INFO", "The passwords for APPID users are different. You are prompted to provide the password only once for each database. "},
        {"CLONE-23113" + "-INFO", "You need to pass a separate password for each of the APPID users."},
        {"CLONE-23114" + "-INFO", "The same password is used for all schemas associated with a particular database specified in {0} section of the move plan."},
    	{"CLONE-23115" + "-INFO", "If {0} flag is provided, then automatically this flag will be set to true."},
    	{"CLONE-23116" + "-INFO", "To extract move plan or multi archive move plan along with other J2EE configuration plans."},
        {"CLONE-23117" + "-INFO", "The t2p move plan or multi archive move plan contains the endpoint configuration for J2EE and system components configuration."},
    	{"CLONE-23118" + "-INFO", "For details on how to modify the move plan, refer to Administering Oracle Fusion Middleware document."},

        {"CLONE-23119" + "-INFO", " Source domain was configured with external java home. So target domain will be configured with external java home, which is system java home {0} ."},
        {"CLONE-23120" + "-INFO", " Unpacking domain template to the target domain location ..."},
        {"CLONE-23121" + "-INFO", " Updating machine, datasource configuration changes in the unpacked domain ..."},
    	{"CLONE-23122" + "-INFO", " Validating and updating Machine configuration in the unpacked domain ..."},
    	{"CLONE-23123" + "-INFO", " Validating and updating DataSource configuration in the unpacked domain ..."},
    	{"CLONE-23124" + "-INFO", " Validating and updating system component configuration in the unpacked domain ..."},
    	{"CLONE-23125" + "-INFO", " Executing script to update configuration changes in the unpacked domain ..."},
        {"CLONE-23170" + "-INFO", " Invoking all system components which supports movement scripts."},
        {"CLONE-23171" + "-INFO", " Following system components are configured in the domain: \"{0}\"."},
    	{"CLONE-23172" + "-INFO", " No system components are configured in the domain."},
        {"CLONE-23173" + "-INFO", " The following types system components support movement scripts : \"{0}\"."},
        {"CLONE-23174" + "-INFO", " There are no system components in the domain which support movement scripts."},
    	{"CLONE-23175" + "-INFO", " Following types of system components {0} are configured in the domain. T2P is not possible for following components types {1} as there is no T2P support for them."},
        {"CLONE-23176" + "-INFO", " Following system components (COMPTYPE_COMPNAME Vs machineName) are configured in the domain  \"{0}\"."},
        {"CLONE-23177" + "-INFO", " Execution of \"{0}\" T2P plugin started ..."},
        {"CLONE-23178" + "-INFO", " Execution of \"{0}\" T2P plugin completed."},
        {"CLONE-23190" + "-INFO", " Executing system component specific T2P for following component types: {0}."},
        {"CLONE-23191" + "-INFO", " No system component specific T2P will be executed as no system component (which supports T2P) was configured."},
        {"CLONE-23200" + "-INFO", " System property \"{0}\" is set to \"{1}\" ."},
		{"CLONE-23255" + "-INFO", " Updating domain template with target end points ..."},
		{"CLONE-23256" + "-INFO", " Peforming offline operations if any ..."},
		{"CLONE-23257" + "-INFO", " Peforming T2P plugin specific offline operations if any ..."},
		{"CLONE-23258" + "-INFO", " Setting up admin account in embedded LDAP ..."},
		{"CLONE-23259" + "-INFO", " Validating admin user ..."},
        {"CLONE-23260" + "-INFO", " User has provided packed domain jar file {0}. So excluding pack operation."},
		{"CLONE-23261" + "-INFO", " Name of the packed domain jar file is not {0} . So copying it to temporary location {1}."},
		{"CLONE-23262" + "-INFO", " Packed domain jar file is included in the archive."},
		{"CLONE-23263" + "-INFO", " Validating FileStore configuration to update domain template ..."},
		{"CLONE-23264" + "-INFO", " Examining FileStore ..."},
		{"CLONE-23265" + "-INFO", "\n Use the \"-help\" option for more information about cloning options and arguments."},
		{"CLONE-23266" + "-INFO", " Connecting to runtime ..."},
		{"CLONE-23267" + "-INFO", " Pack domain - {0}"},
		{"CLONE-23268" + "-INFO", " Adding Packed domain to archive ..."},
		{"CLONE-23269" + "-INFO", " Successfully connected to runtime."},
		{"CLONE-23270" + "-INFO", " Connecting to domain runtime ..."},
		{"CLONE-23271" + "-INFO", " Trying to connect to {0}:{1} ..."},
		{"CLONE-23272" + "-INFO", " Successfully connected to the domain Runtime."},
		{"CLONE-23273" + "-INFO", " Examining Servers."},
		{"CLONE-23274" + "-INFO", " Examining Machines."},
		{"CLONE-23275" + "-INFO", " Examining Clusters."},
		{"CLONE-23276" + "-INFO", " Examining Datasources."},
		{"CLONE-23277" + "-INFO", " Examining Security Policy."},
		{"CLONE-23278" + "-INFO", " Examining all J2EE plugin implementations."},
		{"CLONE-23279" + "-INFO", " Credential and Policy Store is LDAP type."},
		{"CLONE-23280" + "-INFO", " Credential and Policy Store is File based."},
		{"CLONE-23281" + "-INFO", " Extracting packed domain from archive to temporary location."},
		{"CLONE-23282" + "-INFO", " Reading extracted domain template and updating target server, machine, cluster, datasource and many more configuration changes ..."},
		{"CLONE-23283" + "-INFO", " Unpacking updated domain template to the target domain location ..."},
		{"CLONE-23284" + "-INFO", " Starting Administration Server and pasting security policy configuration changes ..."},
		{"CLONE-23285" + "-INFO", " Find all J2EE plugin pasteConfig implementations and apply the configuration."},
		{"CLONE-23286" + "-INFO", " Pasting security policy configuration changes ..."},
		{"CLONE-23287" + "-INFO", " Validating Server configuration to update domain template ..."},
		{"CLONE-23288" + "-INFO", " Validating Cluster configuration to update domain template ..."},
		{"CLONE-23289" + "-INFO", " Validating DataSource configuration to update domain template ..."},
		{"CLONE-23290" + "-INFO", " Validating Machine configuration to update domain template ..."},
	    {"CLONE-23291" + "-INFO", " Validating system component configuration to update domain template ..."},
		{"CLONE-23292" + "-INFO", " Examining Adapters."},
		{"CLONE-23293" + "-INFO", " Examining Resource Adapters. The Resource Adapters with deployment plan will be added to move plan."},
		{"CLONE-23294" + "-INFO", " Adding Adapter {0} to move plan."},
		{"CLONE-23295" + "-INFO", " Warning: Found invalid attribute in Adapter \"ConfigGroup\". Valid Attributes are \"Name\" and \"Deployment Plan\"."},

		{"CLONE-23296" + "-INFO", " Paste Adapter Configuration."},
		{"CLONE-23297" + "-INFO", " Warning: Neither LDAP nor DB details are specified in move plan for the OPSS Security Store. Default Store will be used at the target. \n"},
		{"CLONE-23298" + "-INFO", " Re-associate security store with provided LDAP : {0}, {1}, {2}, {3} "},

        {"CLONE-23299" + "-INFO", " Domain template is updated successfully."},
        {"CLONE-23300" + "-INFO", " Configplans have been extracted at \"{0}\"."},
		{"CLONE-23301" + "-INFO", " ExtractMovePlan operation completed successfully."},
        {"CLONE-23302" + "-INFO", " Serialize and write bean to a temp file, then add that temp file to jar."},
        {"CLONE-23303" + "-INFO", " Write archive file list to a temp file , then add that temp file to jar."},
        {"CLONE-23304" + "-INFO", " ****************** PACK ******************"},
        {"CLONE-23305" + "-INFO", " Details for Packing domain ..."},
        {"CLONE-23306" + "-INFO", " Oracle Home Source Location: {0}"},
    	{"CLONE-23307" + "-INFO", " Source domain Location: {0}"},
    	{"CLONE-23308" + "-INFO", " Packed jar Location: {0}"},
    	{"CLONE-23309" + "-INFO", " Command to execute for pack: {0}"},
		{"CLONE-23311" + "-INFO", " Specified adapter deployment plan {0} is not a valid file. Using the default plan from archive."},
        {"CLONE-23312" + "-INFO", " Examining LDAP Authenticators."},
        {"CLONE-23313" + "-INFO", " Validating LDAP Authenticator configuration to update domain template ..."},
        {"CLONE-23314" + "-INFO", " Exporting metadata of applications. Make sure that all Managed Servers in the specified domain are started."},
        {"CLONE-23315" + "-INFO", " Importing metadata of applications. "},
        {"CLONE-23316" + "-INFO", " Starting Managed Server \"{0}\" to import MDS data. "},
        {"CLONE-23317" + "-INFO", " Importing metadata of application {0} from archive. "},
		          
        {"CLONE-23318" + "-INFO", " Unpack of updated domain template to target domain location completed."},
        {"CLONE-23319" + "-INFO", " Exporting metadata may take several minutes. Check the logs for monitoring the progress ..."},
        {"CLONE-23320" + "-INFO", " Importing keystores of servers to KSS ... "},
        {"CLONE-23321" + "-INFO", " Import of keystores of servers to KSS completed."},
		{"CLONE-23322" + "-INFO", " Updating keystores of servers to {0} as keystore type was kss."},
		{"CLONE-23323" + "-INFO", " Keystores of servers are updated."},
        {"CLONE-23324" + "-INFO", " Importing keystores of Node Manager to KSS ... "},
        {"CLONE-23325" + "-INFO", " Import of keystores of Node Manager to KSS completed."},
		{"CLONE-23326" + "-INFO", " Keystores for all servers set to \"{0}\"."},
		{"CLONE-23327" + "-INFO", " Keystore type for all servers set to \"{0}\"."},
		{"CLONE-23328" + "-INFO", " Metadata export is not needed as the applications configured in the domain do not have any data in MDS."},

        {"CLONE-23351" + "-INFO", " MDS data export flag is set to false. Skipping MDS configurations."},
        {"CLONE-23352" + "-INFO", " [Deprecated - As of release 11.1.1.7.0, replaced by \"-mdsDataExport|-mde\"] Flag to execute MDS  export/import. Default value is true."},
		{"CLONE-23353" + "-INFO", " Error in validating \"pasteConfig\" parameters."},

		{"CLONE-23356" + "-INFO", " Error in validating \"SERVER_CONFIG\" parameters in \"move plan\"."},
		{"CLONE-23357" + "-INFO", " {0} is already running on port {1}"},
		{"CLONE-23358" + "-INFO", " Stopping all Managed Servers."},
		{"CLONE-23359" + "-INFO", " Credential and Policy Store is database based."},

		{"CLONE-23360" + "-INFO", " Values for re-associating and migrating \"OPSS_SECURITY\" are not provided. Assuming File store for OPSS."},
		{"CLONE-23361" + "-INFO", " Re-associate security store to database : {0} "},
		{"CLONE-23362" + "-INFO", " Examining RDBMS Security Store."},
		{"CLONE-23363" + "-INFO", " Validating RDBMS Security Store Configuration to update domain template ..."},
		{"CLONE-23364" + "-INFO", " {0} is not in running state. It is still in process of starting ..."},
		
		{"CLONE-23372" + "-INFO", " Validating move plan {0} ..."},
		{"CLONE-23373" + "-INFO", " Move plan is valid."},
		{"CLONE-23374" + "-INFO", " Examining applications with custom deployment plans."},
		{"CLONE-23375" + "-INFO", " Examining applications with custom deployment plans. The applications with a deployment plan will be added to the move plan."},
	
		{"CLONE-23376" + "-INFO", " Adding application {0} deployment plan to the move plan."},
		{"CLONE-23377" + "-INFO", " Pasting application deployment plan configuration."},
		{"CLONE-23378" + "-INFO", " Warning: Found invalid attribute in DEPLOYMENT_PLAN_CONFIG \"ConfigGroup\". Valid attributes are \"Application Name\" and \"Deployment Plan\"." },
	    {"CLONE-23379" + "-INFO", " SEVERE: Specified application deployment plan {0} is not a valid file. Using the default plan from archive."},
	    {"CLONE-23380" + "-INFO", " Exporting Default Authenticator data ..."},

		{"CLONE-23381" + "-INFO", " Importing Default Authenticator data ..."},
		{"CLONE-23382" + "-INFO", " MDS export of some applications failed. Check the logs for details."},
    	{"CLONE-23383" + "-INFO", " MDS import of some applications deployed on {0} failed. Check the logs for details."},
    	{"CLONE-23394" + "-INFO", " Exporting default providers ..."},
		{"CLONE-23395" + "-INFO", " Importing default providers ..."},
		
    	{"CLONE-23500" + "-INFO", " Error while archiving Node Manager. Check log for more details."},
    	{"CLONE-23502" + "-INFO", " Unarchiving Node Manager files at location {0}."},
    	{"CLONE-23503" + "-INFO", " Target Oracle Home Location is either null or an empty string."},
    	{"CLONE-23504" + "-INFO", " Unable to derive target WebLogic Server Home from the Oracle Home."},
    	{"CLONE-23505" + "-INFO", " Unable to derive Java Home from the target Oracle Home ."},
    	{"CLONE-23506" + "-INFO", " The file {0} does not exist."},
    	{"CLONE-23507" + "-INFO", " Updating file {0}."},
    	{"CLONE-23508" + "-INFO", " Examining each domain to enroll Node Manager."},
    	{"CLONE-23509" + "-INFO", " Unable to retrieve properties of the domain from move plan."},
    	{"CLONE-23510" + "-INFO", " Domain Name is either null or an empty string in the move plan."},
    	{"CLONE-23511" + "-INFO", " Domain Location is either null or an empty string in the move plan."},
    	{"CLONE-23512" + "-INFO", " Incorrect format of Administration Server Listen Port for domain {0}."},
    	{"CLONE-23513" + "-INFO", " Checking if the Administration Server for domain {0} is up..."},
    	{"CLONE-23514" + "-INFO", " Could not connect to Administration Server for domain {0}. Make sure values provided are correct in the move plan. If \"Administration Server Listen Port\" is an SSL port, provide the value of \"Custom Trust KeyStore File\" of the domain if domain keystore type is Custom Trust. "},
        
        {"CLONE-23515" + "-INFO", " Enrolling Node Manager with domain {0}."},
        {"CLONE-23516" + "-INFO", " Successfully enrolled Node Manager with domain {0}."},
        {"CLONE-23517" + "-INFO", " WebLogic Server Home value is either null or empty string."},
        {"CLONE-23518" + "-INFO", " Starting Node Manager from location {0} ..."},
        {"CLONE-23519" + "-INFO", " Node Manager ListenPort mentioned in nodemanager.properties is not valid."},
        {"CLONE-23520" + "-INFO", " Checking if port {0} is available for Node Manager ..."},
        {"CLONE-23521" + "-INFO", " Port is available."},
        {"CLONE-23522" + "-INFO", " -targetNMHomeLoc is either null or an empty string."},

        {"CLONE-23530" + "-INFO", " Re-associating security store ..."},

	{"CLONE-23533" + "-INFO", " Absolute path of Custom Trust KeyStore File Location. Specify this property to specify the \"CustomKeyStore\" if SSL port is specified for Administration Server."},
        {"CLONE-23534" + "-INFO", " The move plan - {0} was not extracted using the archive - {1}.\n Extract the move plan once again using the archive - {1} and re-run the script. "},

    	{"CLONE-23535" + "-INFO", " Warning: Starting of {0} is taking longer than expected. Check the server logs to make sure {1} start is in progress."},
    	{"CLONE-23536" + "-INFO", " Warning: Stopping of {0} is taking longer than expected. Check the server logs to make sure {1} shutdown is in progress."},
        {"CLONE-23537" + "-INFO", " [Deprecated - As of release 11.1.1.7.0, replaced by\"-domainAdminPasswordFile\"]"},
        {"CLONE-23538" + "-INFO", " Starting Administration Server ..."},
        {"CLONE-23539" + "-INFO", " Stopping Administration Server ..."},
        {"CLONE-23540" + "-INFO", " Starting Managed Server {0} ..."},
        {"CLONE-23541" + "-INFO", " Stopping Managed Server {0} ..."},
        {"CLONE-23542" + "-INFO", " Archive file {0} is either not a file or of zero size."},
        {"CLONE-23543" + "-INFO", " No archive file is provided."},
        {"CLONE-23544" + "-INFO", " Number of move plans and number of archives are not same."},
        {"CLONE-23545" + "-INFO", " Unable to load prerequisites jars, proceeding without executing system prerequisites."},
        {"CLONE-23546" + "-INFO", " The sameDBTopology flag is false. No optimization will happen for data source."},

        {"CLONE-23547" + "-INFO", " Prereq will not be executed."},
    	{"CLONE-23548" + "-INFO", " Warning: Valid values are not provided for Custom Identity KeyStore configuration. Source configuration will be retained in the target."},
    	{"CLONE-23549" + "-INFO", " Warning: Following Node Manager properties are missing from move plan: {0}"},
    	{"CLONE-23550" + "-INFO", " Administration Server stopped successfully."},
    	{"CLONE-23551" + "-INFO", " Managed Server {0} stopped successfully."},
    	{"CLONE-23552" + "-INFO", " Administration Server started successfully."},
    	{"CLONE-23553" + "-INFO", " Managed Server {0} started successfully."},
    	{"CLONE-23554" + "-INFO", " Managed Server {0} is already in shut down state."},
    	{"CLONE-23555" + "-INFO", " Configuring Wallet and storing Admin user credentials ..."},
    	{"CLONE-23556" + "-INFO", " Enabling Network channel configuration ..."},
	{"CLONE-23557" + "-INFO", " Network channel configuration enabled successfully."},

        //********************** Start password obfuscate section *****************************
    	{"CLONE-23950" + "-SVR", "An empty file path was provided."},
    	{"CLONE-23951" + "-SVR", "An empty password was provided."},
    	{"CLONE-23952" + "-SVR", "An environment variable was provided as part of the path, but the environment variable does not exist or is empty."},
    	{"CLONE-23953" + "-INFO", "Password file successfully created at {0}"},
    	{"CLONE-23954" + "-SVR", "The path you've provided for the password file is a directory. Enter a valid filename that does not currently exist."},
    	{"CLONE-23955" + "-SVR", "Filename provided already exists. Provide a new filename"},
    	{"CLONE-23956" + "-SVR", "Unable to create password file. Ensure that the directory path exists and is writable"},
    	{"CLONE-23957" + "-INFO", "Object persisted successfully"},
    	{"CLONE-23958" + "-INFO", "Password to obfuscate:"},
    	{"CLONE-23959" + "-INFO", "Path of password file to be created:"},
        {"CLONE-23960" + "-SVR", "Password file was not created successfully."},
        //********************* End password obfuscate section **************************

    };
}
