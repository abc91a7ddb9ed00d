package oracle.as.t2p.framework.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * SourceidUtil provides utility APIs related to source id. . <br>
 * 1. listSourceIds() method can take the archive location as input, read source id
 * file from the archive and list the source ids.
 */
public class SourceidUtil
{
    /**
     * Accumulates the listing text across calls and is never cleared, so parsing a second archive
     * appends to the first.
     */
    private StringBuffer sb_uv_srcid = new StringBuffer(20); // Holds the user visible source ids

    /**
     * Keyed by user-visible source id. A repeated id in a later line or file overwrites the
     * earlier value.
     */
    private Map<String, String> uv_SrcId_act_SrcId = new HashMap<String, String>(); // Map to hold user
                                                                                    // source ids as key
                                                                                    // and the actual source
                                                                                    // ids as value
    private Map<String, String> uv_SrcId_homeLocation = new HashMap<String, String>();
    private Map<String, String> uv_SrcId_homeSize = new HashMap<String, String>();
    private Map<String, String> uv_SrcId_prereqPresent = new HashMap<String, String>();

    /**
     * Counters for the numbered home and component lines. As fields, their numbering continues
     * across calls.
     */
    private int i = 0;
    private int k = 0;
    private boolean archiveContainsOracleHome = false;

    private String sourceMiddlewareHomeLocation = null;

    private boolean archivePluginOracleHomes = false;

    
    /**
     * This method lists the source ids present in the archive.
     * 
     * @param s_archiveLocation
     * @throws IOException
     * @throws Exception
     */
    public void listSourceIds(String s_archiveLocation) throws IOException,
        Exception
    {
        // Either the archive is a framework archive or a home archive

        // First check whether it is a home archive or a framework arhive

        boolean isItHomeArchive = isItHomeArchive(s_archiveLocation);

        // A home archive carries one source-id file. A framework archive carries one per
        // component, and all of them are extracted together.
        if (isItHomeArchive)
        {
            setSourceIdsForHomeArchive(s_archiveLocation);
        }
        else
        {
            setSourceIdsForFrameworkArchive(s_archiveLocation);
        }

        if (sb_uv_srcid != null)
        {
            CloneLogger.logTraceMessage(sb_uv_srcid.toString());
        }

    }

    public void setSourceIdsForHomeArchive(String s_archiveLocation)
            throws IOException
    {
        if (!FileUtil.isAFileAndNonZeroSize(s_archiveLocation))
        {
            CloneLogger.logTraceMessage("Archive file is invalid.");

            return;
        }

        parseSourceidFileForHomeArchive(s_archiveLocation);
    }

    public void setSourceIdsForFrameworkArchive(String s_archiveLocation)
            throws Exception
    {

        if (!FileUtil.isAFileAndNonZeroSize(s_archiveLocation))
        {
            CloneLogger.logErrorCauseAction("CLONE-20203", null,
                                            new Object[] {s_archiveLocation}, null);
        }

        parseSourceidFilesForFrameworkArchive(s_archiveLocation);

    }
    
    /**
     * Get Source Id file from archive and then parse the file.
     * 
     * @param s_archiveLocation
     * @throws IOException
     */
    private void parseSourceidFileForHomeArchive(String s_archiveLocation) throws IOException
    {
        // Get the source id file from archive and save it in a temp file.
    	String srcidFile = new JarUtil().extractJarEntryToTmpLoc(s_archiveLocation,
                "CLONE_ALL_SRCID_MAP_FILE");

        if (!FileUtil.isAFileAndNonZeroSize(srcidFile))
        {
            CloneLogger.logTraceMessage("Unable to get sourceid file from the archive.");

            return;
        }

        // Parse sourceid.txt
        parseSourceIdFile(srcidFile);

        // Set appropriate sourceid as per actual source id
        setSourceIdForDisPlay();
        
        // Delete that sourcid file
        FileUtil.deleteDir(srcidFile);

        CloneLogger.logTraceMessage(" uv_SrcId_act_SrcId = " + uv_SrcId_act_SrcId);

        if ((uv_SrcId_homeLocation != null) && uv_SrcId_homeLocation.size() > 0)
        {
            CloneLogger.logTraceMessage(" uv_SrcId_homeLocation = " +
                                        uv_SrcId_homeLocation);

        }

        if ((uv_SrcId_homeSize != null) && uv_SrcId_homeSize.size() > 0)
        {
            CloneLogger.logTraceMessage(" uv_SrcId_homeSize = " +
                                        uv_SrcId_homeSize);

        }
    }

    /**
     * Get the Source Id file for each component extract into a temp location and then parse the
     * file.
     * 
     * @param s_archiveLocation
     * @throws Exception
     */
    private void parseSourceidFilesForFrameworkArchive(String s_archiveLocation)
            throws Exception
    {
        // Extract all sourceid files from archive into a temp location and
        // parse one file at a time and set the source ids.

        String temp_loc_for_srcidFiles = CloningConstants.TEMP_LOCATION + File.separator + System.currentTimeMillis() +
                                         "_sourceidFiles";

        // Create directory using the path
        new File(temp_loc_for_srcidFiles).mkdirs();

        // The directory name carries a timestamp, so files extracted by separate calls do not mix.
        new JarUtil().extractJar_srcid_searchString(s_archiveLocation, "CLONE_ALL_SRCID_MAP_FILE", "",
                                                    temp_loc_for_srcidFiles);

        File[] srcidFiles = new File(temp_loc_for_srcidFiles).listFiles();

        for (File srcidFile : srcidFiles)
        {
            parseSourceIdFile(srcidFile.getCanonicalPath());
        }

        // The display text is built once after all files, so ids from every component share one
        // numbering.
        setSourceIdForDisPlay();
        
        // Delete all sourceid files and later directory
        for (File srcidFile : srcidFiles)
        {
            srcidFile.delete();
        }

        // This removes the directory only if it is empty, that is, only if every file above was
        // deleted.
        new File(temp_loc_for_srcidFiles).delete();
    }

    /**
     * Parse the file and sets SOURCE_MIDDLEWARE_HOME_LOCATION, archivePluginOracleHomes values.
     * 
     * Prepare user visible source ids and maps them to the actual source ids.
     * 
     * @param srcidFile
     * @throws IOException
     */
    public void parseSourceIdFile(String srcidFile) throws IOException
    {
        // Now we have actual sourceid file

        // Parse the sourceid.txt and prepare the user visble sourceids and map them
        // to the actual source ids

        if (!FileUtil.isAFileAndNonZeroSize(srcidFile))
        {
            CloneLogger.logTraceMessage("Sourceid file is invalid.");

            return;
        }

        BufferedReader br = new BufferedReader(new FileReader(srcidFile));

        String line = null;

        while ((line = br.readLine()) != null)
        {
            line = line.trim();

            if (line.indexOf("===") < 0)
            {
                continue;
            }

            CloneLogger.logTraceMessage("Sourceid line entry = " + line);

            // The contents in this line could be one of
            // ORACLEHOME_MIDDLEWARE_HOME_ARCHIVE_CLONE1===ORACLEHOME_MIDDLEWARE_HOME_ARCHIVE_CLONE1=ORACLEHOME_MIDDLEWARE_HOME_ARCHIVE_CLONE1
            //
            // LOCATION===LOCATION===<home location>
            // SIZE===SIZE===        1025
            // SOURCE_MIDDLEWARE_HOME_LOCATION===SOURCE_MIDDLEWARE_HOME_LOCATION=<middleware home location>
            // -archivePluginOracleHomes

            String[] line_split = line.split("===");

            // String.split drops trailing empty fields, so a line such as "X===" has one field and
            // is skipped.
            if (line_split.length < 2)
            {
                continue;
            }

            // Fields are type===value. Any text after a second === is ignored.
            String type = line_split[0].trim();
            String srcidUV_typeValue = line_split[1].trim();
            
            // These markers are matched anywhere in the type and are checked before the prefix
            // types. Their value is taken whole, without splitting on '='.
            if (type != null &&
                type.indexOf("SOURCE_MIDDLEWARE_HOME_LOCATION") >= 0)
            {
                sourceMiddlewareHomeLocation = srcidUV_typeValue;
            }
            else if (type != null &&
                     type.indexOf("-archivePluginOracleHomes") >= 0)
            {
                archivePluginOracleHomes = true;
            }
            else if (type != null &&
                     type.indexOf("INVENTORY_XML_PRESENT_IN_ARCHIVE") >= 0)
            {
                CommandLineParam.setInventoryXmlFilePresentInArchive(true);
            }
            else
            {
                // The remaining types need the value "<user-visible id>=<value>" with a non-empty
                // id. For example, "SOURCEID===home1=ORACLEHOME_X_CLONE1" maps home1 to
                // ORACLEHOME_X_CLONE1. Only the text up to the next '=' is kept as the value.
                if (srcidUV_typeValue.indexOf("=") < 1)
                {
                    continue;
                }

                // This will be of type user visible source id and then
                // the type value
                String[] srcid_arr_uv_act = srcidUV_typeValue.split("=");

                if (srcid_arr_uv_act.length < 2)
                {
                    continue;
                }

                String srcid_uv = srcid_arr_uv_act[0].trim();

                String type_value = srcid_arr_uv_act[1].trim();

                // Types with none of these prefixes are ignored.
                if (type.startsWith("SOURCEID"))
                {

                    uv_SrcId_act_SrcId.put(srcid_uv, type_value);
                }
                else if (type.startsWith("LOCATION"))
                {

                    uv_SrcId_homeLocation.put(srcid_uv, type_value);
                }
                else if (type.startsWith("SIZE"))
                {
                    uv_SrcId_homeSize.put(srcid_uv, type_value);
                }
                else if (type.startsWith("IS_OH_HAS_SYSPREREQ_FILES"))
                {

                    uv_SrcId_prereqPresent.put(srcid_uv, type_value);
                }
            }

        }
        br.close();
    }    

    /**
     * Sets user visisble source ids against actual source id.
     */
    private void setSourceIdForDisPlay()
    {
        // Iteration follows HashMap order, so the listing does not follow file order.
        Iterator<String> all_uv_srcid_it = uv_SrcId_act_SrcId.keySet().iterator();

        sb_uv_srcid.append("\n");

        String actualSrcid = null;
        String userVisibleSrcid = null;

        while (all_uv_srcid_it.hasNext())
        {
            userVisibleSrcid = (String)all_uv_srcid_it.next();

            actualSrcid = (String)uv_SrcId_act_SrcId.get(userVisibleSrcid);

            // Only ids starting with ORACLEHOME or COMPONENT are listed. Homes also show their
            // location, which is null when no LOCATION line matched the id.
            if (actualSrcid.indexOf("ORACLEHOME") == 0)
            {
                i = i + 1;
                sb_uv_srcid.append(ResourceUtil.getMessage("CLONE-21040-INFO",
                                                new Object[] { i, userVisibleSrcid,
                                                (String)uv_SrcId_homeLocation.get(userVisibleSrcid) }));
                archiveContainsOracleHome = true;
            }
            else if (actualSrcid.indexOf("COMPONENT") == 0)
            {
                k = k + 1;
                sb_uv_srcid.append(ResourceUtil.getMessage("CLONE-21042-INFO",
                                    new Object[] { k, userVisibleSrcid }));
            }
        }
    }

    /**
     * Determine the OH type from srcid. If srcid starts with ORACLEHOME, then
     * return corresponding oracle home type. If srcid does not start with
     * ORACLEHOME, then return null (Even if the user visible srcid contains OH
     * type, deliberately return null)
     * 
     * @param actualSrcId
     * @param uv_srcid
     * @return
     */
    public static String getOhTypeFromSrcId(String actualSrcId,
            String uv_srcid)
    {
        if (StringUtil.isEmpty(actualSrcId))
        {
            return null;
        }

        String ohType = null;
        if (actualSrcId.startsWith("ORACLEHOME"))
        {
            // For example, ORACLEHOME_X_CLONE1 gives X. The id must contain _CLONE after the
            // prefix, otherwise substring receives -1 and throws.
            String remainder = actualSrcId.substring("ORACLEHOME".length() +
                                                     "_".length());

            ohType = remainder.substring(0, remainder.indexOf("_CLONE"));
        }


        return ohType;
    }

    

    /**
     * Find out if an archive is home archive or framework archive. If the archive contains an
     * entry whose name starts with oraclehomes, then it is a home archive, otherwise it is a
     * framework archive.
     * 
     * @param archiveLocation
     * @return
     * @throws IOException
     */
    private boolean isItHomeArchive(String archiveLocation) throws IOException
    {
        JarInputStream jarInputStream = null;

        boolean isItHomeArchive = false;

        try
        {
            jarInputStream = new JarInputStream(new FileInputStream(archiveLocation));

            JarEntry jarEntry = null;

            // Scanning stops at the first matching entry, so a framework archive is read to its
            // end.
            while ((jarEntry = jarInputStream.getNextJarEntry()) != null)
            {
                String entryName = jarEntry.getName();

                if ((entryName != null) && entryName.startsWith("oraclehomes"))
                {
                    isItHomeArchive = true;

                    break;
                }
            }

        }
        finally
        {
            if (jarInputStream != null)
            {
                jarInputStream.close();
            }
        }

        return isItHomeArchive;
    }

    public String getComponentTypeFromActualSrcId(String actualSrcid)
    {

        if (StringUtil.isEmpty(actualSrcid))
        {
            return null;
        }

        if (actualSrcid.startsWith("COMPONENT"))
        {
            CloneLogger.logTraceMessage(" Actual sourceid =" + actualSrcid);

            // For example, COMPONENTABC_1 gives ABC and COMPONENT_1 gives an empty string. An id
            // without an underscore gives null.
            if (actualSrcid.indexOf("_") > 0)
            {
                String actual_srcid_prefix = actualSrcid.substring(0,
                                                                   actualSrcid.indexOf("_"));

                String componentType = actual_srcid_prefix.replaceFirst("COMPONENT",
                                                                        "");

                CloneLogger.logTraceMessage(" ComponentType=" +
                                            componentType);

                return componentType;
            }
        }
        else
        {
            CloneLogger.logTraceMessage(" Actual sourceid =" + actualSrcid + " does not begin with " +
                                        "COMPONENT");
        }

        return null;
    }

    /**
     * The getters return the live maps and buffer, so changes made by callers affect this object.
     */
    public Map<String, String> getUv_SrcId_act_SrcId()
    {
        return uv_SrcId_act_SrcId;
    }

    public Map<String, String> getUv_SrcId_homeLocation()
    {
        return uv_SrcId_homeLocation;
    }

    public StringBuffer getAllUVsrcid()
    {
        return this.sb_uv_srcid;
    }

    public Map<String, String> getUv_SrcId_homeSize()
    {
        return uv_SrcId_homeSize;
    }

    public boolean isArchiveContainsOracleHome()
    {
        return archiveContainsOracleHome;
    }

    public String getSourceMiddlewareHomeLocation()
    {
        return sourceMiddlewareHomeLocation;
    }

    public boolean isArchivePluginOracleHomes()
    {
        return archivePluginOracleHomes;
    }

    public Map<String, String> getUv_SrcId_prereqPresent()
    {
        return uv_SrcId_prereqPresent;
    }

}
