/*
 * Extracts files from a JAR archive onto disk in three ways. The first extracts every entry, or
 * only entries under a source id and optional search string, to a target directory. The second
 * extracts the first entry whose name contains a substring. The third extracts the first entry
 * whose name ends in an exact file name. Each reads the archive once, in order, through a
 * JarInputStream and copies entry bytes through a 2048-byte buffer. Streams are closed in finally
 * blocks that attach close failures to any earlier error as suppressed exceptions. Output paths
 * built from entry names are checked with isWithinDir before anything is written.
 */
package oracle.as.t2p.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.sdk.util.FileUtil;

class JarUtilExtract {
    /**
     * Platform separator used to join target paths and to bound the prefix test in isWithinDir.
     */
    private static final String fs = File.separator;
    /**
     * Size in bytes of the copy buffer allocated for each extraction.
     */
    private static int buff_len = 2048;

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the test.
     * For example, /t/../x becomes /x and is rejected for dir /t. The separator appended to the
     * base stops /tother from passing as a child of /t. A path equal to the base is accepted.
     */
    private static boolean isWithinDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(base) || path.startsWith(base.endsWith(fs) ? base : base + fs);
    }

    /**
     * An empty source id also clears the search string, so a search string alone never filters
     * anything. Passing 0 as the expected size leaves home_size_interval at 0, so this entry point
     * never logs progress.
     */
    public boolean extractJar_srcid_searchString(String archiveFileLoc, String sourceId, String searchString, String targetLoc) throws Exception {
        if (StringUtil.isEmpty(sourceId)) {
            sourceId = "";
            searchString = "";
        } else if (StringUtil.isEmpty(searchString)) {
            searchString = "";
        }

        return this.extractFromJar_sourceId_searchString(archiveFileLoc, sourceId, searchString, targetLoc, 0L);
    }

    /**
     * Logs only when both sizes are non-zero and the expected size exceeds 150,000,000 bytes. For
     * example, 45,000,000 of 300,000,000 bytes logs 15 percent, and the elapsed milliseconds are
     * logged as whole seconds.
     */
    private void printPercenatageUnarchived(long homeSizeWillBe, long currentHomeSize, long timeElapsedInMilliSec) {
        int per_finish;
        if (homeSizeWillBe != 0L && currentHomeSize != 0L) {
            if (homeSizeWillBe > 150000000L) {
                per_finish = (int)(currentHomeSize * 100L / homeSizeWillBe);
                CloneLogger.logInfo("CLONE-21126-INFO", new Object[]{per_finish, timeElapsedInMilliSec / 1000L});
            }
        }
    }

    /**
     * Returns false when the archive is not a non-empty file, or when a source id was given but no
     * entry matched it. Returns true otherwise. Throws if an entry would land outside targetLoc or
     * any I/O step fails.
     */
    private boolean extractFromJar_sourceId_searchString(String archiveFileLoc, String sourceId, String searchString, String targetLoc, long homeSizeWillBe) throws Exception {
        long startTime = System.currentTimeMillis();
        if (!FileUtil.isAFileAndNonZeroSize(archiveFileLoc)) {
            CloneLogger.logErrorCauseAction("CLONE-20203", null, new Object[]{archiveFileLoc}, null);
            return false;
        } else {
            if (StringUtil.isNotEmpty(searchString)) {
                // Entry names use '/', so the search string goes through the same StringUtil
                // conversion as the source id before the indexOf matches below.
                searchString = StringUtil.replaceFSbyJSAndAppendJS(searchString, true);
            }

            String fileAbsolutePath = null;
            // The canonical target gets a trailing separator, and all separators then become '/'.
            // This lets lastIndexOf("/") find the parent directory of every built path on any
            // platform.
            String targetLocation = (new File(targetLoc)).getCanonicalPath() + fs;
            targetLocation = targetLocation.replace(fs, "/");
            JarEntry jarEntry = null;
            byte[] buff = new byte[buff_len];
            // Progress is reported in steps of one tenth of the expected size. With an expected
            // size of 0 the step is 0 and the check at 164 never passes.
            long home_size_interval = homeSizeWillBe / 10L;
            long currentHomeSize = 0L;
            boolean isSrcIdNotEmpty = true;
            if (StringUtil.isEmpty(sourceId)) {
                isSrcIdNotEmpty = false;
            } else {
                sourceId = StringUtil.replaceFSbyJSAndAppendJS(sourceId, false);
            }

            boolean isAnyFileUnjarred_withSrcId = false;
            JarInputStream jarInputStream = new JarInputStream(new FileInputStream(archiveFileLoc));
            Throwable primaryError = null;

            try {
                // The label lets the end-of-archive case leave both nested loops at once.
                readEntries:
                while(true) {
                    while(true) {
                        if ((jarEntry = jarInputStream.getNextJarEntry()) == null) {
                            // Reaching the end without a source-id match returns false. The
                            // finally block still closes the stream.
                            if (isSrcIdNotEmpty && !isAnyFileUnjarred_withSrcId) {
                                if (StringUtil.isNotEmpty(searchString)) {
                                    CloneLogger.logTraceMessage("Sourceid and searchString were not empty and no file is extracted from archive.");
                                } else {
                                    CloneLogger.logTraceMessage("Sourceid was not empty and no file is extracted from archive.");
                                }

                                return false;
                            }
                            break readEntries;
                        }

                        String entryName = jarEntry.getName();
                        if (entryName != null) {
                            int idx_jarSep;
                            if (isSrcIdNotEmpty) {
                                // Entries whose names lack the source id anywhere are skipped.
                                if (entryName.indexOf(sourceId) < 0) {
                                    continue;
                                }

                                // the part of the entry name after the source id (and search string) is the path below the target
                                if (StringUtil.isEmpty(searchString)) {
                                    int idx_srcid = entryName.indexOf(sourceId);
                                    // If no '/' follows the source id, idx_jarSep is -1 and the
                                    // whole entry name is kept. Otherwise only the part after that
                                    // slash is kept. For example, for entry "x/abc/lib/a.jar" with
                                    // source id "abc" at index 2, the slash at 5 gives
                                    // "lib/a.jar".
                                    idx_jarSep = entryName.indexOf("/", idx_srcid + sourceId.length());
                                    String filePath_relToOH = entryName.substring(idx_jarSep + 1);
                                    fileAbsolutePath = targetLocation + filePath_relToOH;
                                    isAnyFileUnjarred_withSrcId = true;
                                } else {
                                    int idx_srcid = entryName.indexOf(sourceId);
                                    // The search string must appear after the source id; an
                                    // occurrence before it does not count.
                                    int idx_searchString = entryName.indexOf(searchString, idx_srcid + sourceId.length());
                                    if (idx_searchString == -1) {
                                        continue;
                                    }

                                    // The search begins at the last character of the search
                                    // string, so a trailing '/' in it serves as the separator. For
                                    // example, in "p/sid/ss/f.txt" with "ss/" found at 6, the
                                    // search starts at 8, finds '/' there and keeps "f.txt".
                                    idx_jarSep = entryName.indexOf("/", idx_searchString + searchString.length() - 1);
                                    if (idx_jarSep == -1) {
                                        continue;
                                    }

                                    String filePath_relToOH = entryName.substring(idx_jarSep + 1);
                                    fileAbsolutePath = targetLocation + filePath_relToOH;
                                    isAnyFileUnjarred_withSrcId = true;
                                }
                            } else {
                                // Without a source id, the full entry path is recreated below the
                                // target.
                                fileAbsolutePath = targetLocation + fs + entryName;
                            }

                            // Rejecting an entry throws and stops the whole extraction. Files
                            // already written stay on disk.
                            if (!isWithinDir(new File(targetLoc), new File(fileAbsolutePath))) {
                                throw new IOException("Archive entry resolves outside of the target directory: " + entryName);
                            }

                            // Directory entries end in '/', so for them the parent path is the
                            // directory itself and mkdirs creates it.
                            int last_JARSeparator_index = fileAbsolutePath.lastIndexOf("/");
                            String parentDirPath = fileAbsolutePath.substring(0, last_JARSeparator_index + 1);
                            File parentDir = new File(parentDirPath);
                            parentDir.mkdirs();
                            // Directory entries only create directories; no bytes are copied.
                            if (!jarEntry.isDirectory()) {
                                FileOutputStream bos = new FileOutputStream(new File(fileAbsolutePath));
                                Throwable writeError = null;

                                try {
                                    int len = 0;
                                    // read on a JarInputStream returns data of the current entry
                                    // only and signals its end, so this loop copies exactly one
                                    // entry.
                                    while((len = jarInputStream.read(buff)) > 0) {
                                        bos.write(buff, 0, len);
                                    }

                                    bos.flush();
                                } catch (Throwable e) {
                                    writeError = e;
                                    throw e;
                                } finally {
                                    // When the write already failed, a failing close is attached
                                    // as suppressed so the original error is the one rethrown.
                                    if (bos != null) {
                                        if (writeError != null) {
                                            try {
                                                bos.close();
                                            } catch (Throwable closeError) {
                                                writeError.addSuppressed(closeError);
                                            }
                                        } else {
                                            bos.close();
                                        }
                                    }

                                }

                                // Progress counts the size of each written file. Each time the
                                // total passes the threshold, the percentage is logged and the
                                // threshold moves up one step. For example, an expected
                                // 200,000,000 bytes gives a step of 20,000,000; at 25,000,000
                                // written, 12 percent is logged and the next threshold is
                                // 40,000,000.
                                currentHomeSize += (new File(fileAbsolutePath)).length();
                                long l_time_lapsed = System.currentTimeMillis() - startTime;
                                if (home_size_interval > 0L && currentHomeSize > home_size_interval) {
                                    this.printPercenatageUnarchived(homeSizeWillBe, currentHomeSize, l_time_lapsed);
                                    home_size_interval += homeSizeWillBe / 10L;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Recording the error lets the finally block keep it as primary and attach any
                // close failure to it.
                primaryError = e;
                throw e;
            } finally {
                if (jarInputStream != null) {
                    if (primaryError != null) {
                        try {
                            jarInputStream.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        jarInputStream.close();
                    }
                }

            }

            long endTime = System.currentTimeMillis();
            // Elapsed milliseconds are logged as a string at trace level.
            String time = endTime - startTime + "";
            CloneLogger.logTrace("CLONE-22063-TRC", new Object[]{time});
            return true;
        }
    }

    /**
     * Returns the written path. Returns null for an empty argument, for a missing or empty
     * archive, and also when no entry matches, because targetFilePath is still null at the end of
     * the archive.
     */
    private String extractOneJarEntryToTargetLoc(String jarFilePath, String entryNameToBeExtracted, String targetLoc) throws Exception {
        if (!StringUtil.isEmpty(jarFilePath) && !StringUtil.isEmpty(entryNameToBeExtracted) && !StringUtil.isEmpty(targetLoc)) {
            if (!FileUtil.isAFileAndNonZeroSize(jarFilePath)) {
                CloneLogger.logErrorCauseAction("CLONE-20203", null, new Object[]{jarFilePath}, null);
                return null;
            } else {
                File targetFile = new File(targetLoc);
                // An existing regular file at the target is deleted before the scan, even if no
                // entry turns out to match.
                if (targetFile.isFile()) {
                    targetFile.delete();
                }

                String targetFilePath = null;
                JarInputStream jarInputStream = new JarInputStream(new FileInputStream(jarFilePath));
                Throwable primaryError = null;

                try {
                    JarEntry entries;
                    String entryName;
                    do {
                        // Entries are read in archive order and the first match wins; later
                        // matches are never read.
                        if ((entries = jarInputStream.getNextJarEntry()) == null) {
                            return targetFilePath;
                        }

                        entryName = entries.getName();
                    } while(entryName == null || entryName.endsWith("/") || entryName.indexOf(entryNameToBeExtracted) < 0);

                    // An existing directory as target receives the entry under its full archive
                    // path. Any other target is used as the output file path itself.
                    if (targetFile.isDirectory()) {
                        targetFilePath = targetLoc + fs + entryName;
                        if (!isWithinDir(targetFile, new File(targetFilePath))) {
                            throw new IOException("Archive entry resolves outside of the target directory: " + entryName);
                        }
                    } else {
                        targetFilePath = targetLoc;
                    }

                    byte[] buff = new byte[buff_len];
                    (new File(targetFilePath)).getParentFile().mkdirs();
                    FileOutputStream bos = new FileOutputStream(new File(targetFilePath));
                    Throwable writeError = null;

                    try {
                        try {
                            int len = 0;
                            // Copies only the bytes of the matched entry, since the stream stops
                            // at that entry's end.
                            while((len = jarInputStream.read(buff)) > 0) {
                                bos.write(buff, 0, len);
                            }

                            bos.flush();
                        } catch (Throwable e) {
                            writeError = e;
                            throw e;
                        }
                    } finally {
                        if (bos != null) {
                            if (writeError != null) {
                                try {
                                    bos.close();
                                } catch (Throwable closeError) {
                                    writeError.addSuppressed(closeError);
                                }
                            } else {
                                bos.close();
                            }
                        }

                    }
                } catch (Throwable e) {
                    // Kept so a failing close of the archive stream is added as suppressed rather
                    // than replacing this error.
                    primaryError = e;
                    throw e;
                } finally {
                    if (jarInputStream != null) {
                        if (primaryError != null) {
                            try {
                                jarInputStream.close();
                            } catch (Throwable closeError) {
                                primaryError.addSuppressed(closeError);
                            }
                        } else {
                            jarInputStream.close();
                        }
                    }

                }

                // Reached only after the matched entry has been written and both streams closed.
                return targetFilePath;
            }
        } else {
            // Any empty argument is logged at trace level and yields null without opening the
            // archive.
            CloneLogger.logTrace("CLONE-22064-TRC");
            return null;
        }
    }

    public String extractJarEntryToTargetLoc(String jarFilePath, String entryNameToBeExtracted, String targetLoc) throws Exception {
        return this.extractOneJarEntryToTargetLoc(jarFilePath, entryNameToBeExtracted, targetLoc);
    }

    /**
     * Writes into CloningConstants.TEMP_LOCATION. Exceptions are printed and turned into null, so
     * callers see the same null for a failure and for no match.
     */
    public String extractJarEntryToTmpLoc(String jarFilePath, String entryNameToBeExtracted) {
        try {
            return this.extractJarEntryToTargetLoc(jarFilePath, entryNameToBeExtracted, CloningConstants.TEMP_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the written path, or null for empty arguments, a missing or empty archive, or no
     * matching entry. Empty sourceId or searchString values simply drop that filter.
     */
    public String extractExactFileNameToTargetLoc(String jarFilePath, String sourceId, String searchString, String fileNameToBeExtract, String targetLoc) throws Exception {
        if (!StringUtil.isEmpty(jarFilePath) && !StringUtil.isEmpty(fileNameToBeExtract) && !StringUtil.isEmpty(targetLoc)) {
            if (!FileUtil.isAFileAndNonZeroSize(jarFilePath)) {
                CloneLogger.logErrorCauseAction("CLONE-20203", null, new Object[]{jarFilePath}, null);
                return null;
            } else {
                File targetFile = new File(targetLoc);
                if (targetFile.isFile()) {
                    targetFile.delete();
                }

                String targetFilePath = null;
                JarInputStream jarInputStream = new JarInputStream(new FileInputStream(jarFilePath));
                Throwable primaryError = null;

                try {
                    JarEntry entries;
                    String entryName;
                    // skip entries until one matches the source id, the search string and the exact file name
                    do {
                        // Reaching the end of the archive without a match returns null.
                        if ((entries = jarInputStream.getNextJarEntry()) == null) {
                            return targetFilePath;
                        }

                        // The name rule accepts an entry equal to fileNameToBeExtract or ending in
                        // "/" plus it. For example, with "a.xml", "x/a.xml" matches but "x/ba.xml"
                        // does not. When both filters are set, the search string must also occur
                        // after the first occurrence of the source id.
                        entryName = entries.getName();
                    } while(entryName == null || entryName.endsWith("/") || StringUtil.isNotEmpty(sourceId) && entryName.indexOf(sourceId) < 0 || StringUtil.isNotEmpty(searchString) && entryName.indexOf(searchString) < 0 || StringUtil.isNotEmpty(sourceId) && StringUtil.isNotEmpty(searchString) && entryName.indexOf(searchString, entryName.indexOf(sourceId) + sourceId.length()) < 0 || (entryName.length() != fileNameToBeExtract.length() || !entryName.endsWith(fileNameToBeExtract)) && (entryName.length() <= fileNameToBeExtract.length() || !entryName.endsWith("/" + fileNameToBeExtract)));

                    if (targetFile.isDirectory()) {
                        // Only the bare file name is placed in a directory target, so the entry's
                        // folder path inside the archive is not recreated.
                        targetFilePath = targetLoc + fs + fileNameToBeExtract;
                    } else {
                        targetFilePath = targetLoc;
                    }

                    byte[] buff = new byte[buff_len];
                    (new File(targetFilePath)).getParentFile().mkdirs();
                    FileOutputStream bos = new FileOutputStream(new File(targetFilePath));
                    Throwable writeError = null;

                    try {
                        try {
                            int len = 0;
                            while((len = jarInputStream.read(buff)) > 0) {
                                bos.write(buff, 0, len);
                            }

                            bos.flush();
                        } catch (Throwable e) {
                            writeError = e;
                            throw e;
                        }
                    } finally {
                        if (bos != null) {
                            if (writeError != null) {
                                try {
                                    bos.close();
                                } catch (Throwable closeError) {
                                    writeError.addSuppressed(closeError);
                                }
                            } else {
                                bos.close();
                            }
                        }

                    }
                } catch (Throwable e) {
                    primaryError = e;
                    throw e;
                } finally {
                    if (jarInputStream != null) {
                        if (primaryError != null) {
                            try {
                                jarInputStream.close();
                            } catch (Throwable closeError) {
                                primaryError.addSuppressed(closeError);
                            }
                        } else {
                            jarInputStream.close();
                        }
                    }

                }

                // Returned after the single matching entry has been copied.
                return targetFilePath;
            }
        } else {
            // Empty arguments are traced and yield null before any file is touched.
            CloneLogger.logTrace("CLONE-22064-TRC");
            return null;
        }
    }
}
