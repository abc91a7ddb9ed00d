/*
 * Builds one jar archive from a list of create cloners and reports whether the whole copy
 * succeeded. The first cloner's info supplies the session id and archive path. When the caller
 * passes no stream, a new jar is opened there with a manifest that records the cloning client
 * version and the source domain's Java details. Each cloner is then given its actual source id,
 * and a source id map file is written into the jar. The cloning client jar is added when the
 * static flag allows it. Every cloner then writes into the same stream in list order, stopping at
 * the first failure, and the log is added before an owned stream is closed.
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
import oracle.as.t2p.framework.cloner.CreateClonerInfo;
import oracle.as.t2p.framework.cloner.config.cam.standalone.CAMStandAloneCreateCloner;
import oracle.as.t2p.framework.cloner.config.cam.standalone.CAMStandAloneCreateClonerInfo;
import oracle.as.t2p.framework.cloner.config.j2ee.J2EEComponentCreateCloner;
import oracle.as.t2p.framework.cloner.config.j2ee.J2EEComponentCreateClonerInfo;
import oracle.as.t2p.framework.cloner.config.nodemanager.impl.NodeManagerCreateCloner;
import oracle.as.t2p.framework.cloner.config.nodemanager.impl.NodeManagerCreateClonerInfo;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.DomainUtil;
import oracle.as.t2p.framework.util.JarUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.model.bean.CopyArgumentBean;
import oracle.as.t2p.sdk.util.DateUtil;
import oracle.as.t2p.sdk.util.FileUtil;

/**
 * Instances keep no state of their own; the only state is the static flag, shared by every
 * instance, so once it is set it stays set for later archives built while this class stays loaded.
 */
public class CreateGenericArchive {
    //flag to decide whether cloningclient.jar is already added to archive
    private static boolean isCloningClientJarAlreadyAddedToArchive = false;

    public CreateGenericArchive() {
        super();
    }

    /**
     * Fixes the map file name and jar entry path, then delegates, returning exactly what the full
     * overload returns.
     */
    public boolean doGenericArchive(List<Cloner> cloners, JarOutputStream jarOutputStreamOrig) throws IOException,
                                                                                                      Exception {
        String srcidFileName = "CLONE_ALL_SRCID_MAP_FILE";
        String jarEntryPointForsrcIdFile =
            "";
        return doGenericArchive(cloners, jarOutputStreamOrig, srcidFileName, jarEntryPointForsrcIdFile);
    }

    /**
     * Returns false at once for a null or empty list without touching the file system; otherwise
     * returns true only if no exception was caught and every non-null cloner returned status 0.
     * Exceptions from resolving the path before the try block, and from closing an owned stream,
     * still propagate.
     */
    public boolean doGenericArchive(List<Cloner> cloners, JarOutputStream jarOutputStreamOrig,
                                    String srcidFileName,
                                    String jarEntryPointForsrcIdFile) throws IOException, Exception {

        if (cloners == null || cloners.size() == 0)
            return false;

        // Only the first cloner is read here, so it must be non-null and its session id and
        // archive location stand for all cloners, although the later loops skip null entries.
        ClonerInfo cinfo = cloners.get(0).getClonerInfo();
        String sessionID = cinfo.getSessionId();
        String archiveLocation = cinfo.getArchiveLocation();
        // Resolving to a canonical path makes a relative location absolute, so the parent
        // directories created next and the location logged at the end refer to the same file.
        archiveLocation = new File(archiveLocation).getCanonicalPath();

        //create directories for archiveLocation
        new File(archiveLocation).getParentFile().mkdirs();

        boolean final_status = true;
        // jout is either the caller's stream or one this method opens; ownership follows
        // jarOutputStreamOrig, which later decides who adds the log and who closes the stream.
        JarOutputStream jout = jarOutputStreamOrig;
        try {

            if (jarOutputStreamOrig == null) {
                String version_cloningclient = new CommonUtil().getCloningClientVersion();
                String buildDate_cloningclient = new CommonUtil().getCloningClientBuildDate();
                String manifest_version_cloningclient = new CommonUtil().getManiFestVersion();

                CloneLogger.logTraceMessage("cloningclient version = "+ version_cloningclient);
                CloneLogger.logTraceMessage("cloningclient buildDate = "+ buildDate_cloningclient);

                Manifest mf = new Manifest();
                // The client attributes and the copy date, a twelve-digit timestamp down to the
                // minute, are added only when a client version is known; the source Java entries
                // below are attempted either way.
                if (StringUtil.isNotEmpty(version_cloningclient)) {
                    mf.getMainAttributes().putValue(Attributes.Name.MANIFEST_VERSION.toString(),
                                                    manifest_version_cloningclient);
                    mf.getMainAttributes().putValue("CLONING_CLIENT_VERSION", version_cloningclient);
                    if (StringUtil.isNotEmpty(buildDate_cloningclient)) {
                        mf.getMainAttributes().putValue("CLONING_CLIENT_BUILD_DATE", buildDate_cloningclient);
                    }
                    //common date format for the copy operation date in the manifest file
                    mf.getMainAttributes().putValue("COPY_OPERATION_DATE",
                                                    DateUtil.getCurrentTimeStamp("yyyyMMddHHmm"));
                }
                // The first cloner's info must be a CreateClonerInfo; otherwise the cast fails,
                // the catch below makes the result false, and no archive stream is opened.
                saveJavaInfoToManifest(mf, (CreateClonerInfo)cinfo);
                // The manifest passed to the constructor is written as the jar's first entry,
                // before anything the cloners add.
                jout = new JarOutputStream(new FileOutputStream(archiveLocation), mf); // attach manifest file to jar file.
            }

            // Timing starts after the manifest and stream are set up, so the logged duration
            // covers the source id work, the added jars and the cloners only.
            long l0 = System.currentTimeMillis();

            //Decorate each genericCreateCloner object with actual source id and uv source id info
            CloneLogger.logTrace("CLONE-22018-TRC");
            // Must come before the map file is written, because the map reads the actual source
            // ids that this step stores in each cloner's info.
            setActualSrcIdInEachGenericCreateCloner(cloners);

            CloneLogger.logTrace("CLONE-22019-TRC");
            addAllSrcidsToJar(jout, sessionID, cloners, srcidFileName, jarEntryPointForsrcIdFile);

            //add cloningclient.jar once at archive level
            CloneLogger.logTrace("CLONE-22020-TRC");
            // The flag is set only after a successful add, so a failed attempt leaves it false and
            // the next call tries again.
            if (!isCloningClientJarAlreadyAddedToArchive) {
                includeCloningClientJarinArchive(jout);
            }


            for (Cloner cloner : cloners) {
                if (cloner == null)
                    continue;
                // Each non-null cloner is cast to CreateCloner and handed the shared stream before
                // doFinalClone, so all entries land in one archive in list order.
                CreateCloner createCloner = (CreateCloner)cloner;
                createCloner.setJarOutputStream(jout);
                CreateClonerInfo createClonerInfo = (CreateClonerInfo)cloner.getClonerInfo();
                String srcLoc = createClonerInfo.getSourceIdUV();
                CloneLogger.logInfo("CLONE-21095-INFO",
                                    new Object[] { srcLoc, DateUtil.getCurrentTimeStamp("yyyy-MM-dd_HH-mm-ss") });
                // A non-zero status stops the loop, so later cloners never run; the map entry
                // written earlier still lists every cloner.
                int status = cloner.doFinalClone();
                //Break if copy of one component failed.
                if (status != 0) {
                    CloneLogger.logErrorCauseAction("CLONE-20235", new Object[] { srcLoc }, null, null);
                    final_status = false;
                    break;
                } else if (status == 0) {
                    CloneLogger.logInfo("CLONE-21030-INFO", new Object[] { srcLoc });
                }
            }

            long l2 = System.currentTimeMillis();
            long time01 = l2 - l0;
            // Whole seconds by integer division: 65432 ms logs 65, and 500 ms logs 0 because only
            // a zero difference is skipped.
            if (time01 > 0) {
                CloneLogger.logInfo("CLONE-21031-INFO", new Object[] { (time01 / 1000) });
            }
            if (final_status)
                CloneLogger.logInfo("CLONE-21032-INFO", new Object[] { archiveLocation });
            else
                CloneLogger.logErrorCauseAction("CLONE-20236");

            //if jarOutputStreamOrig is null , then add the clone log file to archive
            //If jarOutputStreamOrig is not null , then it means - clone log is added at higher level.
            if (jarOutputStreamOrig == null)
                addcloneLogToArchive(jout);
        } catch (Exception e) {
            // Any exception in the steps above is printed and turned into a false result; the log
            // step is then skipped for that call.
            e.printStackTrace();
            final_status = false;
        } finally {
            // Only a stream opened here is closed; the caller's stream stays open so it can take
            // more entries.
            if (jarOutputStreamOrig == null) {
                if (jout != null) {
                    jout.close();
                }
            }
        }
        return final_status;
    }


    /**
     * This method is used to store java source environment like vendor and version
     * to archive manifest and java home of domain(if different from Oracle Home JAVA_HOME)
     *
     * @param mf Archive Manifest object
     * @param cinfo CreateClonerInfo object for domain
     */
    private void saveJavaInfoToManifest(Manifest mf, CreateClonerInfo cinfo) {
        // The outer catch keeps any failure here from stopping archive creation; attributes
        // already put before the failure stay in the manifest.
        try {
            CopyArgumentBean copyArgs = cinfo.getFMWClonerBean().getCopyArgumentBean();
            String domainHome = cinfo.getFMWClonerBean().getCopyArgumentBean().getSourceDomainLocation();

            // When the source domain directory does not exist, no Java keys are written to the
            // manifest.
            if (FileUtil.isDirExist(domainHome)) {
                CloneLogger.logTraceMessage("Capturing Java vendor and version information of domain home in archive manifest ...");
                String javaVendor = DomainUtil.getJavaVendor(domainHome);
                String javaVersion =
                    DomainUtil.getJavaVersion(domainHome);
                CloneLogger.logFinestMessage("Java vendor is :" + javaVendor);
                CloneLogger.logFinestMessage("Java javaVersion is :" + javaVersion);

                // Vendor and version are checked separately, so the manifest can hold one without
                // the other.
                if (!StringUtil.isEmpty(javaVendor)) {
                    CloneLogger.logFinestMessage("Setting " + "SRC_JAVA_VENDOR" + " to " +
                                                 javaVendor + " in manifest file.");
                    mf.getMainAttributes().putValue("SRC_JAVA_VENDOR", javaVendor);
                } else {
                    CloneLogger.logInfo("CLONE-21284-INFO");
                }

                if (!StringUtil.isEmpty(javaVersion)) {
                    CloneLogger.logFinestMessage("Setting " + "SRC_JAVA_VERSION" + " to " +
                                                 javaVersion + " in manifest file.");
                    mf.getMainAttributes().putValue("SRC_JAVA_VERSION", javaVersion);
                } else {
                    CloneLogger.logInfo("CLONE-21285-INFO");
                }

                // This inner catch means a failed JAVA_HOME comparison only drops the external
                // flag, while vendor and version already stored remain.
                try {
                    CloneLogger.logTraceMessage("Checking whether domain is configured with same or different JAVA_HOME as compared to Oracle Home's JAVA_HOME ...");
                    boolean isJavaHomeDifferent =
                        DomainUtil.isJavaHomeofDomainDifferentFromOracleHome(copyArgs.getSourceDomainLocation(),
                                                                             copyArgs.getSourceOracleHome());
                    // The component property is set only in the true case; the manifest key is
                    // written in both cases, as "true" or "false".
                    if (isJavaHomeDifferent) {
                        CloneLogger.logFinestMessage("Domain is configured with different JAVA_HOME than Oracle Home's JAVA_HOME."
                                                     + "  persisting " + "IS_DOMAIN_JAVA_HOME_EXTERNAL" +
                                                     " key to T2P component properties and Setting " +
                                                     "MF_ATTRIBUTE_IS_JAVA_HOME_EXTERNAL" +
                                                     " to true in manifest file.");
                        //Set the flag , so that info is used while pre-config in target for java.home and JAVA_HOME
                        cinfo.getFMWClonerBean().getComponentProperties().put("IS_DOMAIN_JAVA_HOME_EXTERNAL",
                                                                              "true");
                        mf.getMainAttributes().putValue("MF_ATTRIBUTE_IS_JAVA_HOME_EXTERNAL", "true");
                    } else {
                        CloneLogger.logTraceMessage("Domain home is configured with JAVA_HOME which is different from Oracle Home's JAVA_HOME.");
                        CloneLogger.logFinestMessage("Setting " + "MF_ATTRIBUTE_IS_JAVA_HOME_EXTERNAL" +
                                                     " to false in manifest file.");
                        //Set the flag , so that info is used while pre-config in target for java.home and JAVA_HOME
                        mf.getMainAttributes().putValue("MF_ATTRIBUTE_IS_JAVA_HOME_EXTERNAL", "false");
                    }
                } catch (Exception e) {
                    //Catch Exception so that it doesnt block regular copy flow
                    CloneLogger.logTraceMessage("Exception occurred while comparing domain's JAVA_HOME vs Oracle Home's JAVA_HOME and error message is " +
                                                e.getMessage());
                }
            } else {
                CloneLogger.logTraceMessage("Skipping  Java version and vendor entries from manifest file");
            }
        } catch (Exception ex) {
            CloneLogger.printStackTraceAndLocalMsg(ex);
            CloneLogger.logInfo("CLONE-21286-INFO");
        }
    }

    /**
     * Only cloners whose source type equals "COMPONENT", ignoring case, are changed; a null source
     * type throws, and the caller's catch turns that into a false result.
     */
    private void setActualSrcIdInEachGenericCreateCloner(List<Cloner> cloners) throws Exception {

        for (Cloner cloner : cloners) {
            if (cloner == null)
                continue;

            CreateCloner createCloner = (CreateCloner)cloner;
            CreateClonerInfo ccInfo = (CreateClonerInfo)createCloner.getClonerInfo();
            String srcType = ccInfo.getSrcType();

            //Form of srcid is as follows - SOURCETYPE COMPONENTTYPE COMPONENTIDENTIFIER COMPONENTNAME
            // COMPONENTIDENTIFIER =  domainNames        for j2ee / fmw(weblogic)
            if (srcType.equalsIgnoreCase("COMPONENT")) {
                if (ccInfo instanceof J2EEComponentCreateClonerInfo) {
                    String componentType = ((J2EEComponentCreateClonerInfo)ccInfo).getComponentType();
                    String domainLocation = ((J2EEComponentCreateClonerInfo)ccInfo).getSrcDomainLoc();
                    // The domain name is the last element of the domain path, so
                    // "/u01/domains/base_domain" gives "base_domain".
                    String domainName = new File(domainLocation).getName();
                    // Type and component type are joined with no separator, so "COMPONENT" and "X"
                    // give "COMPONENTX".
                    String actual_srcid_prefix = srcType + componentType;
                    String componentIdentifier =
                        "J2EECOMPONENT";
                    ((J2EEComponentCreateCloner)createCloner).setSrcid_uv_act_in_ccInfo(componentIdentifier,
                                                                                        domainName,
                                                                                        actual_srcid_prefix);
                } else if (ccInfo instanceof NodeManagerCreateClonerInfo) {
                    String componentType = ((NodeManagerCreateClonerInfo)ccInfo).getComponentType();
                    String actual_srcid_prefix = srcType + componentType;
                    //Set domain as ""  for componentIdentifier in case of nodemanager
                    String componentIdentifier = "NodeManager";
                    ((NodeManagerCreateCloner)createCloner).setSrcid_uv_act_in_ccInfo(componentIdentifier, "",
                                                                                      actual_srcid_prefix);
                }

                // This is a separate check rather than an else branch; a component info of none of
                // the three types keeps whatever source ids it already had.
                if (ccInfo instanceof CAMStandAloneCreateClonerInfo) {
                    String componentType = ((CAMStandAloneCreateClonerInfo)ccInfo).getComponentType();
                    String domainLocation = ((CAMStandAloneCreateClonerInfo)ccInfo).getSrcDomainLoc();
                    String domainName = new File(domainLocation).getName();
                    String actual_srcid_prefix = srcType + componentType;
                    String componentIdentifier =
                        "CAMSTANDALONEDOMAIN";
                    ((CAMStandAloneCreateCloner)createCloner).setSrcid_uv_act_in_ccInfo(componentIdentifier,
                                                                                        domainName,
                                                                                        actual_srcid_prefix);
                }
            }
        }
    }

    /**
     * Writes one line per non-null cloner with non-null info, as "SOURCEID===", a tab, the uv id,
     * "=" and the actual id, so ids "A" and "B" give "SOURCEID===\tA=B".
     */
    private void addAllSrcidsToJar(JarOutputStream jout, String sessionID, List<Cloner> cloners,
                                   String srcidFileName,
                                   String jarEntryPointForsrcIdFile) throws IOException, Exception {

        //collect all srcids and write them to a temporary text file that is added to the jar
        StringBuffer sb = new StringBuffer(20);
        for (Cloner cloner : cloners) {
            if (cloner == null)
                continue;

            CreateClonerInfo ccInfo = (CreateClonerInfo)cloner.getClonerInfo();
            if (ccInfo == null)
                continue;
            String uv_SrcId = ccInfo.getSourceIdUV();
            String actual_SrcId = ccInfo.getSourceIdActual();
            sb.append("SOURCEID===\t" + uv_SrcId + "=" +
                            actual_SrcId);
            sb.append("\n");
        }
        CloneLogger.logTrace("CLONE-22025-TRC", new Object[] { sb });
        // The temp file name joins the session id, the map file name and the current milliseconds,
        // so two calls in one session write to different files.
        String srcidFilePath = CloningConstants.TEMP_LOCATION + File.separator + sessionID + "_" + srcidFileName + "_" +
            System.currentTimeMillis();
        FileWriter fw = new FileWriter(new File(srcidFilePath));
        fw.write(sb.toString());
        fw.close();
        // The temp file is copied into the jar under the given entry point and then deleted; only
        // the jar entry remains.
        new JarUtil().addFileToJar(jout, srcidFilePath,
                                   jarEntryPointForsrcIdFile);
        FileUtil.deleteDir(srcidFilePath);
    }

    /**
     * Any Throwable is swallowed, so a missing or unreadable client jar never fails the copy, and
     * the flag stays false.
     */
    private void includeCloningClientJarinArchive(JarOutputStream jout) {
        CloneLogger.logTraceMessage("Including cloningclient.jar in the archive ...");
        try {
            new CommonUtil().addcloningClientJarToArchive(jout);
            isCloningClientJarAlreadyAddedToArchive = true;
            CloneLogger.logTraceMessage("Cloningclient.jar is added into the archive.");
        } catch (Throwable t) {
            //failure to add cloningclient.jar is ignored
        }
    }

    /**
     * Stores the current log file under the entry "t2p_cc_log_file"; a missing log file or any
     * failure while adding it is skipped silently.
     */
    private void addcloneLogToArchive(JarOutputStream jout) {
        if (jout == null)
            return;

        String clone_log_file = CloneLogger.getLogFilePath();
        try {
            CloneLogger.logTraceMessage("Location of clone log file   = " +
                                        clone_log_file);
            if (new File(clone_log_file).exists())
                new JarUtil().addFileToJar(jout, clone_log_file,
                                           "t2p_cc_log_file");
        } catch (Exception ex) {
            //eat exception in cloning log to archive
        }
    }
}
