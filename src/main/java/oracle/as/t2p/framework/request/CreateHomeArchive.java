/*
 * Builds a jar archive of one or more Oracle homes from a list of create cloners. The first
 * cloner's info supplies the session ID and the target path. createHomeArchive opens one
 * JarOutputStream there, with a manifest holding client version, build date, copy timestamp and
 * Java home details when a client version is known. Before any home is added, it records source
 * IDs and sys-prereq presence on the cloners, writes a source-ID map file and adds it, then adds
 * the cloning client jars. It then passes the shared stream to every cloner for
 * executePreFinalClone, and after that calls doFinalClone on each in list order. Each non-null
 * element must be an OracleHomeCreateCloner carrying OracleHomeCreateClonerInfo; otherwise a cast
 * inside the try fails and the method returns false.
 */
package oracle.as.t2p.framework.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import oracle.as.t2p.framework.cloner.Cloner;
import oracle.as.t2p.framework.cloner.ClonerInfo;
import oracle.as.t2p.framework.cloner.CreateCloner;
import oracle.as.t2p.framework.cloner.binary.OracleHomeCreateCloner;
import oracle.as.t2p.framework.cloner.binary.OracleHomeCreateClonerInfo;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.MWHomeUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.util.DateUtil;
import oracle.as.t2p.sdk.util.FileUtil;

/**************************************************************************

DESCRIPTION
   Creates an Oracle home archive for cloning.
 ****************************************************************************/
public class CreateHomeArchive {

    boolean isOHArchiveinvolved1 = false;

    /**
     * Method for creating OH Archive
     *
     * @param cloners List of cloner
     * @return a boolean
     * @throws java.io.IOException java.io.IOException
     * @throws Exception Exception
     */
    public boolean createHomeArchive(List<Cloner> cloners) throws IOException, Exception {

        // A null or empty list returns false before any directory or file is created.
        if (cloners == null || cloners.size() == 0) {
            return false;
        }

        // Only the first element is read for session ID and archive location; a null first element
        // throws here, outside the try, so the exception reaches the caller rather than yielding
        // false.
        ClonerInfo cinfo = cloners.get(0).getClonerInfo();
        String sessionID = cinfo.getSessionId();
        String archiveLocation = cinfo.getArchiveLocation();

        //creating the parent directory of the archive location if its not already created.
        File loc = new File(archiveLocation);
        // Missing parent directories are created so the FileOutputStream below can open the
        // archive path; existing ones are left as they are.
        loc.getParentFile().mkdirs();
        // Stays true unless some cloner's doFinalClone returns a nonzero status.
        boolean final_status = true;


        JarOutputStream jout = null;
        try {
            String version_cloningclient = new CommonUtil().getCloningClientVersion();
            String buildDate_cloningclient = new CommonUtil().getCloningClientBuildDate();
            String manifest_version_cloningclient = new CommonUtil().getManiFestVersion();
            CloneLogger.logTraceMessage("cloningclient version = " + version_cloningclient);
            CloneLogger.logTraceMessage("cloningclient buildDate = " + buildDate_cloningclient);
            // With an empty client version the jar is written without any of these manifest
            // attributes.
            if (StringUtil.isNotEmpty(version_cloningclient)) {
                Manifest mf = new Manifest();
                mf.getMainAttributes().putValue(Attributes.Name.MANIFEST_VERSION.toString(), manifest_version_cloningclient);
                mf.getMainAttributes().putValue("CLONING_CLIENT_VERSION", version_cloningclient);
                if (StringUtil.isNotEmpty(buildDate_cloningclient)) {
                    CloneLogger.logTraceMessage("Adding cloningclient build date to archive  = " + buildDate_cloningclient);
                    mf.getMainAttributes().putValue("CLONING_CLIENT_BUILD_DATE", buildDate_cloningclient);
                }

                // The pattern yields a twelve-digit stamp with minute resolution: year, month,
                // day, hour, minute.
                String jar_build_date = DateUtil.getCurrentTimeStamp("yyyyMMddHHmm");
                CloneLogger.logTraceMessage("Adding jar buildDate = " + jar_build_date);
                mf.getMainAttributes().putValue("COPY_OPERATION_DATE", jar_build_date);
                // Java details must be added now, because JarOutputStream writes the manifest as
                // its first entry when constructed; later changes to mf would not reach the
                // archive.
                checkAndSaveJavaInfoToManifest(mf, cloners);
                jout = new JarOutputStream(new FileOutputStream(archiveLocation), mf);
            } else {
                jout = new JarOutputStream(new FileOutputStream(archiveLocation));
            }


            //profiler code
            long l0 = System.currentTimeMillis();
            // Timing for the trailing duration message starts just before this trace.
            CloneLogger.logTrace("CLONE-22018-TRC");
            // Source IDs must be set before createSourceIdFile reads getSourceIdActual from each
            // info.
            setActualSrcIdInEachCreateCloner(cloners);

            CloneLogger.logTrace("CLONE-22019-TRC");
            // Must run before createSourceIdFile, which writes each home's isSysPrereqFilesPresent
            // value into the map file.
            setSysPrereqPresenceInEachCreateCloner(cloners);

            //create source id entry file
            String srcidFilePath = CloningConstants.TEMP_LOCATION + File.separator + sessionID + "_"
                    + "CLONE_ALL_SRCID_MAP_FILE";
            //create srcIDfile
            createSourceIdFile(cloners, srcidFilePath);

            //add this file in jar
            new JarUtil().addFileToJar(jout, srcidFilePath, "");

            //delete file now, we dont have any use.
            FileUtil.deleteDir(srcidFilePath);


            //add cloning client jars also.
            CloneLogger.logTrace("CLONE-22020-TRC");
            // Client jars are added before any home content, after the source-ID map entry.
            new CommonUtil().addcloningClientJarToArchive(jout);

            //gets OH location to catch next generation OH location
            String nextGenOH = null;
            for (Cloner cloner : cloners) {

                if (cloner != null) {
                    OracleHomeCreateClonerInfo oracleHomeCreateClonerInfo = (OracleHomeCreateClonerInfo) cloner.getClonerInfo();
                    nextGenOH = oracleHomeCreateClonerInfo.getSrcLocation();
                    break;
                }
            }



            // All cloners share the same open stream, and every pre-final step runs before any
            // final clone, so pre-final output precedes all home contents in the jar.
            for (Cloner cloner : cloners) {

                if (cloner == null) {
                    continue;
                }

                CreateCloner createCloner = (CreateCloner) cloner;
                createCloner.setJarOutputStream(jout);
                createCloner.executePreFinalClone();
            }

            //here, add all homes we have, one by one.

            for (Cloner cloner : cloners) {

                if (cloner == null) {
                    continue;
                }
                OracleHomeCreateClonerInfo oracleHomeCreateClonerInfo = (OracleHomeCreateClonerInfo) cloner.getClonerInfo();
                String srcLoc = oracleHomeCreateClonerInfo.getSrcLocation();
                CloneLogger.logInfo("CLONE-21095-INFO", new Object[]{srcLoc});
                // Zero means success; any other value ends the loop, so homes later in the list
                // are not added and the archive is left partial.
                int status = cloner.doFinalClone();

                if (status != 0) {
                    //some real problem here.lets break process and come out.
                    CloneLogger.logErrorCauseAction("CLONE-20235", new Object[]{srcLoc}, null, null);
                    final_status = false;
                    break;
                }

                if (status == 0) {//if Create successful
                    CloneLogger.logInfo("CLONE-21030-INFO", new Object[]{srcLoc});
                }

            }
            long l2 = System.currentTimeMillis();
            // Elapsed milliseconds are logged in whole seconds by integer division, e.g. 2500 ms
            // logs 2; an interval of 0 ms logs nothing.
            long time01 = (l2 - l0);
            if (time01 > 0) {
                CloneLogger.logInfo("CLONE-21031-INFO", new Object[]{time01 / 1000});
            }

            if (final_status) {
                CloneLogger.logInfo("CLONE-21032-INFO", new Object[]{archiveLocation});
            } else {
                CloneLogger.logErrorCauseAction("CLONE-20236");
            }

            // The stream is closed in finally after this value is computed; the archive file stays
            // on disk even when false is returned.
            return final_status;
        } catch (Exception e) {
            // Any exception inside the try, including failed casts and file errors, is printed and
            // turned into false instead of propagating.
            e.printStackTrace();
            return false;
        } finally {
            if (jout != null) {
                jout.close();
            }
        }
    }

    /**
     * Uses the first non-null cloner's source location as the home to inspect. With no JAVA_HOME
     * property file, no Java attributes are written. Otherwise it writes the external flag, plus
     * vendor and version when external. Exceptions are logged and swallowed, so archive creation
     * continues with whatever attributes were already set.
     */
    private void checkAndSaveJavaInfoToManifest(Manifest mf, List<Cloner> cloners) {
        String mwHome = null;
        for (Cloner cloner : cloners) {
            if (cloner != null) {
                OracleHomeCreateClonerInfo oracleHomeCreateClonerInfo = (OracleHomeCreateClonerInfo) cloner.getClonerInfo();
                //pick mwhome
                mwHome = oracleHomeCreateClonerInfo.getSrcLocation();
                break;
            }
        }
        try {
            if (MWHomeUtil.isJavaHomePropFileExists(mwHome)) {
                CloneLogger.logTraceMessage("Capturing Java vendor and version information in archive manifest if Oracle home is configured with external jdk...");
                CloneLogger.logTraceMessage("Checking whether Oracle home is configured with internal or external jdk ...");
                boolean isJavaHomeExternal = MWHomeUtil.isJavaHomeExternal(mwHome);
                if (isJavaHomeExternal) {
                    CloneLogger.logTraceMessage("Oracle home is configured with external java home.");
                    // Java-vendor and Java-version are maintained only when java is external
                    CloneLogger.logFinestMessage("Setting MF_ATTRIBUTE_IS_JAVA_HOME_EXTERNAL to true in manifest file.");
                    mf.getMainAttributes().putValue("MF_ATTRIBUTE_IS_JAVA_HOME_EXTERNAL", "true");
                    String javaVendor = MWHomeUtil.getJavaVendor(mwHome);
                    String javaVersion = MWHomeUtil.getJavaVersion(mwHome);
                    CloneLogger.logFinestMessage("Java vendor is :" + javaVendor);
                    CloneLogger.logFinestMessage("Java version is :" + javaVersion);
                    // Vendor and version are each added only when non-empty, so the manifest can
                    // say external is true while lacking either value.
                    if (!StringUtil.isEmpty(javaVendor)) {
                        CloneLogger.logFinestMessage("Setting SRC_JAVA_VENDOR to " + javaVendor + " in manifest file.");
                        mf.getMainAttributes().putValue("SRC_JAVA_VENDOR", javaVendor);
                    } else {
                        CloneLogger.logInfo("CLONE-21284-INFO");
                    }
                    if (!StringUtil.isEmpty(javaVersion)) {
                        CloneLogger.logFinestMessage("Setting SRC_JAVA_VERSION to " + javaVersion + " in manifest file.");
                        mf.getMainAttributes().putValue("SRC_JAVA_VERSION", javaVersion);
                    } else {
                        CloneLogger.logInfo("CLONE-21285-INFO");
                    }
                } else {
                    CloneLogger.logTraceMessage("Oracle home is configured with internal jdk.");
                    CloneLogger.logFinestMessage("Setting MF_ATTRIBUTE_IS_JAVA_HOME_EXTERNAL to false in manifest file.");
                    mf.getMainAttributes().putValue("MF_ATTRIBUTE_IS_JAVA_HOME_EXTERNAL", "false");
                }
            } else {
                CloneLogger.logTraceMessage("Property file containing JAVA_HOME is not present in Oracle home. Skipping Java version and vendor entries from manifest file.");
            }
        } catch (Exception ex) {
            // Failure here never stops the archive; the manifest just lacks some or all Java
            // entries.
            CloneLogger.printStackTraceAndLocalMsg(ex);
            CloneLogger.logInfo("CLONE-21286-INFO");
        }
    }

    //sets the source IDs on the first Oracle home create cloner.
    private void setActualSrcIdInEachCreateCloner(List<Cloner> cloners) throws Exception {

        // Only the first cloner whose source type equals ORACLE_HOME_CREATE_CLONING, ignoring
        // case, gets its source ID set; the break leaves every later cloner untouched. A null
        // source type throws here.
        for (Cloner cloner : cloners) {

            if (cloner == null) {
                continue;
            }

            //general OH
            OracleHomeCreateCloner oracleHomeCreateCloner = (OracleHomeCreateCloner) cloner;

            //catch general OH base

            OracleHomeCreateClonerInfo oracleHomeCreateClonerInfo = (OracleHomeCreateClonerInfo) oracleHomeCreateCloner.getClonerInfo();

            String srcType = oracleHomeCreateClonerInfo.getSrcType();
            if (srcType.equalsIgnoreCase("ORACLE_HOME_CREATE_CLONING")) {
                //get actual srcID
                String oracleHome = oracleHomeCreateClonerInfo.getSrcLocation();
                //call the fun that sets the SourceID
                oracleHomeCreateCloner.setSrcid_uv_act_in_ccInfo(oracleHome, "ORACLEHOME");
                break;
            }

        }
    }

    /**
     * Builds one text block per non-null cloner with non-null info, each line shaped as KEY===, a
     * tab, then the UV source ID, "=", and a value. For example, UV ID U1 gives "SOURCEID===\tU1="
     * followed by the actual ID. The whole text is written once after the loop.
     */
    private void createSourceIdFile(List<Cloner> cloners, String srcidFilePath) throws IOException, Exception {

        // 20 is only the initial capacity; the buffer grows as entries are appended.
        StringBuffer sb = new StringBuffer(20);

        for (Cloner cloner : cloners) {

            if (cloner == null) {
                continue;
            }

            OracleHomeCreateClonerInfo oracleHomeCreateClonerInfo = (OracleHomeCreateClonerInfo) cloner.getClonerInfo();

            if (oracleHomeCreateClonerInfo == null) {
                continue;
            }

            //get the source ID
            String uv_SrcId = oracleHomeCreateClonerInfo.getSourceIdUV();
            String actual_SrcId = oracleHomeCreateClonerInfo.getSourceIdActual();

            sb.append("SOURCEID===\t" + uv_SrcId + "=" + actual_SrcId);

            // Only actual IDs starting with ORACLEHOME add LOCATION, SIZE and
            // IS_OH_HAS_SYSPREREQ_FILES lines; other entries get just the SOURCEID line. A null
            // actual ID throws here.
            if (actual_SrcId.startsWith("ORACLEHOME")) {
                String homeLocation = oracleHomeCreateClonerInfo.getSrcLocation();
                sb.append("\n");
                sb.append("LOCATION===\t" + uv_SrcId + "=" + homeLocation);

                //get OH size
                long home_size = oracleHomeCreateClonerInfo.getHomeSize();

                //logging OH size info
                CloneLogger.logTrace("CLONE-22206-TRC", new Object[]{homeLocation, home_size, Math.ceil((home_size / (double) 1000000))});

                // The trace above reports size in units of 1,000,000 bytes rounded up, so
                // 2,500,000 bytes is logged as 3.
                sb.append("\n");
                sb.append("SIZE===\t" + uv_SrcId + "=" + home_size);

                boolean isSysPrereqFilesPresent = oracleHomeCreateClonerInfo.isSysPrereqFilesPresent();
                sb.append("\n");
                sb.append("IS_OH_HAS_SYSPREREQ_FILES===\t" + uv_SrcId + "=" + isSysPrereqFilesPresent);
            }

            // Terminates each cloner's block so the next SOURCEID starts on its own line.
            sb.append("\n");

        }

        //once loop ends, writing to file

        CloneLogger.logTrace("CLONE-22025-TRC", new Object[]{sb});

        // Opened in append mode, so text already in a file with this session-based name is kept
        // and the new entries follow it.
        FileWriter fw = new FileWriter(new File(srcidFilePath), true);
        fw.write(sb.toString());
        fw.close();

        //delete sb
        sb.delete(0, sb.length());
        sb = null;

    }

    //need to set the SYS_PREREQ presence for the OH.
    private void setSysPrereqPresenceInEachCreateCloner(List<Cloner> cloners) throws Exception {

        // Unlike the source-ID pass, there is no break, so every cloner of type
        // ORACLE_HOME_CREATE_CLONING is checked. Only a missing-files result changes the info,
        // setting it to false; when the files are present the info keeps whatever value it already
        // holds.
        for (Cloner cloner : cloners) {

            if (cloner == null) {
                continue;
            }

            //general OH
            OracleHomeCreateCloner oracleHomeCreateCloner = (OracleHomeCreateCloner) cloner;
            //catch general OH base
            OracleHomeCreateClonerInfo oracleHomeCreateClonerInfo = (OracleHomeCreateClonerInfo) oracleHomeCreateCloner.getClonerInfo();
            String srcType = oracleHomeCreateClonerInfo.getSrcType();
            if (srcType.equalsIgnoreCase("ORACLE_HOME_CREATE_CLONING")) {
                String oracleHome = oracleHomeCreateClonerInfo.getSrcLocation();
                //callthe fun that finds absence of SYSPREREQ_FILES in OH
                //presence must be set if not found.
                boolean status = oracleHomeCreateCloner.isSystemPrerequsiteFilesPresentInOH(oracleHome);
                //if absent.. false has to be marked.
                if (!status) {
                    //we will not mark in case they are present, as thats the default case
                    oracleHomeCreateClonerInfo.setSysPrereqFilesPresent(status);
                }

            }

        }

    }
}
