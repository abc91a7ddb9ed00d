/*
 * Static and instance helpers for a cloning tool that check, delete, copy, move and edit files and
 * directories, measure size and free space, and do arithmetic on path strings. The existence
 * checks build on each other: isExist backs isPathExist, which backs isDirExist, then
 * isDirNotEmpty and isAFile, then isAFileAndNonZeroSize, so a failed check logs the message of the
 * first test that failed. The in-place edits updateFile and searchAndReplaceInAFile write the new
 * text to a file under CloningConstants.TEMP_LOCATION, then hand it to renameElseCopyFile to
 * replace the original. Most results come back as booleans, with details sent to CloneLogger. The
 * class holds no mutable state, but several helpers are instance methods, so static code such as
 * checkFreeUseableSpace calls them through a new FileUtil().
 */
package oracle.as.t2p.sdk.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Properties;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;

public class FileUtil {

     /**
      * Platform separator, used to join temp-file paths and, in getRemaningPath, to turn
      * separators into "/".
      */
     private static final String fs = File.separator;
     /**
      * Option token for the private moveFile. It is compared case-insensitively, and it is the
      * only option under which a rename is attempted.
      */
     private static final String MOVE_BY_RENAME = "MoveByRename";


     // -------------------- PATH STATUS /  LOCATION VALIDATIONS --------------------//

     public static boolean isPathAbsolute(String path) {
          // An empty path is rejected before a File is built, so the answer never depends on how
          // the platform resolves an empty name.
          if (StringUtil.isEmpty(path))
               return false;
          return isPathAbsolute(new File(path));
     }

     /**
      * File.isAbsolute only inspects the path text; the path need not exist.
      */
     public static boolean isPathAbsolute(File file) {
          if (file == null)
               return false;
          return file.isAbsolute();
     }

     /**
      * Defaults to logging, so a missing path always leaves a trace line.
      */
     public static boolean isPathExist(String path) {
          return isPathExist(path, true);
     }

     /**
      * willPrintMsg controls only the trace logging; the returned result is the same either way.
      */
     public static boolean isPathExist(String path, boolean willPrintMsg) {
          return isExist(path, willPrintMsg);
     }

     /**
      * Logs CLONE-22043-TRC for an empty path and CLONE-22042-TRC with the path when nothing
      * exists there. A path of any type that exists counts, including a directory.
      */
     private static boolean isExist(String path, boolean willPrintMsg) {
          if (StringUtil.isEmpty(path)) {
               if (willPrintMsg)
                    CloneLogger.logTrace("CLONE-22043-TRC");
               return false;
          }
          File file = new File(path);
          if (file == null || !file.exists()) {
               if (willPrintMsg)
                    CloneLogger.logTrace("CLONE-22042-TRC", new Object[] { path });
               return false;
          }
          return true;

     }

     /**
      * Logging variant: missing paths and existing non-directories are both traced.
      */
     public static boolean isDirExist(String dirPath) {
          return isDirExist(dirPath, true);
     }

     /**
      * The existence check runs first, so a missing path logs 22042. 22049 is only logged when
      * something exists at the path but is not a directory.
      */
     public static boolean isDirExist(String dirPath, boolean willPrintMsg) {
          boolean status = isPathExist(dirPath, willPrintMsg);
          if (status) {
               status = new File(dirPath).isDirectory();
               if (!status && willPrintMsg) {
                    CloneLogger.logTrace("CLONE-22049-TRC", new Object[] { dirPath });
               }
          }
          return status;
     }

     /**
      * True only for an existing directory with at least one entry. A null result from File.list,
      * which it gives on an I/O error, is treated the same as an empty listing.
      */
     public static boolean isDirNotEmpty(String dirPath, boolean willPrintMsg) {
          boolean status = isDirExist(dirPath, willPrintMsg);

          if (status) {
               File file = new File(dirPath);
               String[] contents = file.list();
               // An unreadable directory therefore reports as empty and logs 22244 even when it
               // holds files.
               if ((null == contents) || (contents.length < 1)) {
                    status = false;
                    if (willPrintMsg) {
                         CloneLogger.logTrace("CLONE-22244-TRC", new Object[] { dirPath });
                    }                
               }
          }

          return status;
     }

     /**
      * Because this negates isDirNotEmpty, a missing path or a regular file also counts as empty.
      * For example, isDirEmpty("/no/such/dir", false) returns true.
      */
     public static boolean isDirEmpty(String dirPath, boolean willPrintMsg) {
          return !isDirNotEmpty(dirPath, willPrintMsg);
     }
     /**
      * Same negation, so a null or missing File also yields true here.
      */
     public static boolean isDirEmpty(File dir, boolean willPrintMsg) {
          return !isDirNotEmpty(dir, willPrintMsg);
     }
     /**
      * Unlike the String overload, this only tests exists() and does not require a directory. A
      * regular file still ends as false, because File.list returns null for it.
      */
     public static boolean isDirNotEmpty(File dir, boolean willPrintMsg) {
          boolean status = false;
          if (dir != null) {
               if (dir.exists()) {
                    status = true;
               }
          }

          if (status) {
               String[] contents = dir.list();
               if ((null == contents) || (contents.length < 1)) {
                    status = false;
                    if (willPrintMsg) {
                         CloneLogger.logTrace("CLONE-22244-TRC", new Object[] {dir.getAbsolutePath() });
                    }                
               }
          }

          return status;
     }



     /**
      * Returns true for an existing path when no empty check is asked for, or when it has no
      * entries. For a missing path it proves the location can be created by running mkdirs, then
      * removes the created leaf with deleteDir. Any parent directories that mkdirs made along the
      * way stay in place.
      */
     public static boolean validateTargetDirPathAndEmptyCheck(String targetDirPath, boolean isEmptyCheck) {
          if (StringUtil.isEmpty(targetDirPath)) {
               CloneLogger.logTrace("CLONE-22043-TRC");
               return false;
          }
          File file = new File(targetDirPath);
          if (file != null && file.exists()) {
               if (isEmptyCheck && file.listFiles().length > 0) {
                    CloneLogger.logTrace("CLONE-22045-TRC", new Object[] { targetDirPath });
                    return false;
               }
          } else {
               // mkdirs returns false if any level cannot be created, and that is reported as
               // 22044.
               boolean created = file.mkdirs();
               if (!created) {
                    CloneLogger.logTrace("CLONE-22044-TRC", new Object[] {targetDirPath  });
                    return false;
               } else {
                    // Removing the leaf leaves the target absent again, so a later copy can create
                    // it fresh.
                    deleteDir(file);
               }
          }
          return true;
     }

     // -------------------- DELETE --------------------//

     public static boolean deleteDir(String path) {
          // A null or "" path gives false without touching the disk; equalsIgnoreCase against ""
          // is plain equality.
          if ((path != null) && (!"".equalsIgnoreCase(path))) {
               return deleteDir(new File(path));
          } else {
              return false;
          }
     }

     /**
      * Deletes depth-first. Every child is removed before its directory, because File.delete fails
      * on a non-empty directory. A failure in one child makes the result false, but the loop still
      * tries the siblings and then the directory, so as much as possible is removed.
      */
     public static boolean deleteDir(File dir) {
    	  boolean status_delete = false;
          boolean status_final = true;
          try {
               if (dir == null) {
                    CloneLogger.logTrace("CLONE-22046-TRC");
                    return false;
               }
               // A path that is already gone counts as success, so repeated calls, or a subtree
               // removed by someone else, do not report failure.
               if(!dir.exists()) {
                    CloneLogger.logTraceMessage(dir.getPath() + " path does not exist, so it will not be deleted. ");
                    return true;
               }
               if (dir.isDirectory()) {

                 // If File.list returns null, the for loop throws NullPointerException; the catch
                 // below then turns that into a false result.
                 String[] children = dir.list();
                 for (String strChild : children) {
                    boolean isSsuccess = deleteDir(new File(dir, strChild));
                    if(!isSsuccess) {
                    	status_final = false;
                    }                   
                  }


               }

               // This runs after the children loop, so for a directory it only succeeds once every
               // child was removed.
               status_delete = dir.delete();
               if(!status_delete) {
                  CloneLogger.logTraceMessage("Unable to delte " + dir.getPath() );
                  status_final = false;
               }
          } catch (Exception e) {
              // Any runtime failure, including one from a nested call, is logged and recorded as
              // false instead of being thrown.
              CloneLogger.logTraceMessage("Unable to delete file "+dir+" and err or message :"+e.getLocalizedMessage());
              status_final = false;
          }
          
          return status_final;

     }

     /**
      * File.deleteOnExit removes paths in the reverse order they were registered. Registering the
      * directory before its children therefore makes the JVM delete the children first at exit,
      * which leaves the directory empty when its turn comes.
      */
     public static void deleteDirOnExit(File dir) {
          try {
               if (dir == null) {
                    return;
               }
               dir.deleteOnExit();
               if (dir.isDirectory()) {

                 String[] children = dir.list();
                 for (String strChild : children) {
                    deleteDirOnExit(new File(dir, strChild));
                  }

                }
          } catch (Exception e) {
              CloneLogger.logTraceMessage(e.getLocalizedMessage());
          }
     }

     /**
      * Climbs at most Parentdepth levels while the parent holds fewer than two entries (that is,
      * only the current item), then deletes the highest level reached. Example: dir /a/b/c, depth
      * 2, /a/b holds only c, /a holds b and x: delDir becomes /a/b, the next check sees two
      * entries in /a and stops, and /a/b is deleted.
      */
     public static void deleteDir(File dir, int Parentdepth, boolean deleteParentIfEmpty) {
          if (dir == null) {
               return;
          }
          File delDir = dir;
          while (Parentdepth > 0) {
               if (deleteParentIfEmpty) {
                    // The count includes the current item itself, so "< 2" means the parent would
                    // be empty once that item is gone.
                    if (delDir.getParentFile().listFiles().length < 2) {
                         delDir = delDir.getParentFile();
                         Parentdepth--;
                    } else {
                         Parentdepth = 0;
                    }
               } else {
                    // Without deleteParentIfEmpty the loop ends at once, and only dir itself is
                    // deleted.
                    Parentdepth = 0;
               }
          }
          deleteDir(delDir);
     }

     // -------------------- Path utils --------------------//

     public static String getCanonicalPath(String path) throws IOException {
          // Empty input is passed back unchanged, which can include null. Otherwise
          // File.getCanonicalPath resolves ".", ".." and symbolic links, and it may throw
          // IOException.
          if(StringUtil.isNotEmpty(path)) {
               return new File(path).getCanonicalPath();
          } else {
               return path;
          }
     }

	/**
	 * A null argument throws IllegalArgumentException. For a directory, both platform branches
	 * test writability by creating a real temp file (prefix "temp", suffix "txt") and deleting it.
	 * For a regular file, Windows also rewrites the current timestamp, while other systems rely on
	 * canWrite alone.
	 */
	public static boolean isFileWritable(File file) {
		if (file == null) {
			throw new IllegalArgumentException(
					ResourceUtil.getMessage("CLONE-21380-INFO"));
		}

		if (CloningConstants.isWindows) {
			if (file.isDirectory()) {
				File tempFile = null;
				try {
					// File.createTempFile throws IOException when the directory does not accept
					// new files, and that exception is the signal for "not writable".
					tempFile = File.createTempFile("temp", "txt", file);
				} catch (IOException be) {
					return false;
				}
				if (tempFile != null) {
					tempFile.delete();
				}
				return true;
			} else {
				if (!file.canWrite()) {
					return false;
				} else {
					// Setting the modification time to its current value tries a real metadata
					// write without changing the file; setLastModified returns false when that is
					// refused.
					return file.setLastModified(file.lastModified());
				}
			}
		}

		// Truly check in case of non-windows system.
		if (file.isDirectory()) {
			File tempFile = null;
			try {
				// Here any exception, not only IOException, counts as "not writable".
				tempFile = File.createTempFile("temp", "txt", file);
			} catch (Exception e) {
				return false;
			}
			if (tempFile != null) {
				tempFile.delete();
			}
			return true;
		} else {
			return file.canWrite();
		}
	}

     // -------------------- FILE OPERATIONS --------------------//

     public static boolean isAFile(String filePath) {
          // Logs each failed check by default.
          return isAFile(filePath, true);
     }

     /**
      * Existence is checked through the logging isPathExist, so a missing path is traced whatever
      * wiiPrintMsg says; the flag only governs 22047 for a non-file.
      */
     public static boolean isAFile(String filePath, boolean wiiPrintMsg) {
          if (isPathExist(filePath)) {
               File file = new File(filePath);
               if (file.isFile()) {
                    return true;
               } else {
                    if (wiiPrintMsg)
                         CloneLogger.logTrace("CLONE-22047-TRC", new Object[] { filePath });
                    return false;
               }
          }
          return false;
     }

     /**
      * Logging variant of the three-step file check.
      */
     public static boolean isAFileAndNonZeroSize(String filePath) {
          boolean wiiPrintMsg = true;
          return isAFileAndNonZeroSize(filePath, wiiPrintMsg);
     }

     /**
      * Checks three things in order (a regular file, length above zero, readable), and each
      * failure logs its own message when the flag is set. Copy, update and read helpers use it as
      * their gate, so they all reject empty files.
      */
     public static boolean isAFileAndNonZeroSize(String filePath, boolean wiiPrintMsg) {
          if (isAFile(filePath, wiiPrintMsg)) {
               boolean status = false;
               if (new File(filePath).length() > 0) {
                    status = true;
               } else {
                    if (wiiPrintMsg)
                         CloneLogger.logTrace("CLONE-22048-TRC", new Object[] { filePath });
               }
               if (!status)
                    return status;

               if (new File(filePath).canRead()) {
                    return true;
               } else {
                    if (wiiPrintMsg)
                         CloneLogger.logTraceMessage("The file " + filePath + " has no read permission.");
                    return false;
               }
          }
          return false;
     }

     /**
      * Parses the file with java.util.Properties, so ":" separators, escapes and continuation
      * lines are honoured, unlike getValueFromFile. Returns null when the path is not a regular
      * file, the key is empty or the key is absent.
      */
     public String getValueFromPropertyFile(String filePath, String propKey) throws IOException {
          if (!isAFile(filePath) || StringUtil.isEmpty(propKey))
               return null;
          Properties props = new Properties();
          props.load(new FileInputStream(new File(filePath)));
          if (props.containsKey(propKey)) {
               return props.getProperty(propKey);
          } else {
               return null;
          }

     }

     // -------------------- FILE SIZE/SPACE -----------------------//

     public long getFileSize(List<File> files) {
          long size = 0;
          for (File file : files)
               size += getFileSize(file);
          return size;
     }

     /**
      * A missing path logs 22042 through isPathExist and gives 0.
      */
     public long getFileSize(String fileOrFolderPath) {
          if (!isPathExist(fileOrFolderPath))
               return 0;
          return getFileSize(new File(fileOrFolderPath));
     }

     /**
      * Recursive byte count. Unreadable regular files add 0, and a directory whose listing fails
      * (listFiles returns null) adds 0. Because isDirectory follows symbolic links, linked
      * directories are counted like real ones.
      */
     public long getFileSize(File fileOrFolder) {

          if (fileOrFolder == null || !fileOrFolder.exists())
               return 0;

          if (fileOrFolder.isFile()) {
               if (fileOrFolder.canRead()) {
                    return fileOrFolder.length();
               } else {
                    return 0;
               }
          }

          long foldersize = 0;
          File[] filelist = fileOrFolder.listFiles();
          if (filelist != null) {
               for (int i = 0; i < filelist.length; i++) {
                    if (filelist[i].isDirectory()) {
                         foldersize += getFileSize(filelist[i]);
                    } else {
                         if (filelist[i].canRead()) {
                              foldersize += filelist[i].length();
                         }
                    }
               }
          }

          return foldersize;
     }

     /**
      * For a path that does not exist yet, climbs to the nearest existing ancestor, so the space
      * of a target still to be created is measured on that ancestor's volume. Example:
      * /u01/new/dir is missing and /u01 exists, so the result is the usable space of /u01.
      * Reaching the top without an existing ancestor, or any exception, gives 0.
      */
     public long getUsableSpace(File file) {
          try {
        	   if (file == null)
                    return 0;
               if (!file.exists()) {
                    return getUsableSpace(file.getParentFile());
               } else {
                    // The canonical form resolves symbolic links, so the space reported is that of
                    // the volume the link points to.
                    file = file.getCanonicalFile();
                    return file.getUsableSpace();
               }
          } catch (Exception e) {
               // ignore
          }
          return 0;
     }


     /**
      * Line-based key=value lookup. Each line is trimmed, lines starting with "#" are skipped, and
      * a line is used only if splitting on "=" gives exactly two parts whose first equals the key,
      * ignoring case. Example with key "port": "Port=7001" gives "7001"; "port = 7001" fails,
      * since "port " keeps its space; "a=b=c" has three parts and is skipped. The first match
      * wins.
      */
     public String getValueFromFile(String filePath, String key) throws FileNotFoundException, IOException {
          if (StringUtil.isEmpty(filePath) || StringUtil.isEmpty(key) || !isAFileAndNonZeroSize(filePath))
               return null;

          String line = null;
          String value = null;
          String[] arr = null;
          BufferedReader br = new BufferedReader(new FileReader(filePath));
          try {
               while ((line = br.readLine()) != null) {
                    line = line.trim();
                    if (line.indexOf("#") != 0 && line.indexOf("=") != -1) {
                         arr = line.split("=");
                         // String.split drops trailing empty parts, so "port=" gives one part and
                         // never matches.
                         if (arr.length == 2 && arr[0].equalsIgnoreCase(key)) {
                              value = arr[1];
                              break;
                         }
                    }
               }
          } finally {
               if (br != null) {
                    br.close();
                    br = null;
               }
          }
          return value;
     }
     /**
      * Trims lines by default.
      */
     public boolean copyFile(String srcFilePath, String targetFilePath, boolean overWrite) throws FileNotFoundException, IOException {
          boolean trim = true;
          return copyFile(srcFilePath, targetFilePath, overWrite, trim);
     }

     /**
      * The String form also applies the logging isAFileAndNonZeroSize gate, so an unreadable
      * source is rejected before any stream is opened.
      */
     public boolean copyFile(String srcFilePath, String targetFilePath, boolean overWrite, boolean trim)
               throws FileNotFoundException, IOException {

          if (StringUtil.isEmpty(srcFilePath) || StringUtil.isEmpty(targetFilePath))
               return false;

          if (!isAFileAndNonZeroSize(srcFilePath))
               return false;

          return copyFile(new File(srcFilePath), new File(targetFilePath), overWrite, trim);
        }


        /**
         * Text copy one line at a time, reading with the platform default charset. Each line,
         * trimmed if asked, is written followed by "\n", so line endings become LF and a final
         * newline is always present. When the target exists and overWrite is false, the source
         * text is appended; otherwise parent directories are created and the target is truncated.
         * An empty source gives false and leaves the target alone.
         */
        public boolean copyFile(File srcFilePath, File targetFilePath, boolean overWrite, boolean trim)
               throws FileNotFoundException, IOException {

          if (srcFilePath == null || targetFilePath == null)
               return false;

          if ((srcFilePath.isFile() == false) || (srcFilePath.length() < 1))
               return false;

          BufferedReader br = new BufferedReader(new FileReader(srcFilePath));
          FileWriter fw = null;
          // FileWriter(file, true) opens in append mode, so the source text goes after the
          // existing content.
          if (targetFilePath.exists() && !overWrite) {
               fw = new FileWriter(targetFilePath, true);
          } else {
               targetFilePath.getParentFile().mkdirs();
               fw = new FileWriter(targetFilePath);
          }
          try {
               String line = null;
               while ((line = br.readLine()) != null) {
                    if (trim) {
                         line = line.trim();
                    }
                    fw.write(line);
                    fw.write("\n");
               }
          } finally {
               if (br != null) {
                    br.close();
               }
               if (fw != null) {
                    fw.close();
               }
          }
          return true;
     }

     /**
      * Same gate as the String copyFile, for the UTF-8 writing variant.
      */
     public boolean copyFileCharset(String srcFilePath, String targetFilePath, boolean overWrite, boolean trim)
          throws FileNotFoundException, IOException {

          if (StringUtil.isEmpty(srcFilePath) || StringUtil.isEmpty(targetFilePath))
               return false;

          if (!isAFileAndNonZeroSize(srcFilePath))
               return false;

          return copyFileCharset(new File(srcFilePath), new File(targetFilePath), overWrite, trim);
     }
     
     /**
      * Mirrors copyFile, but the output is always encoded as UTF-8 while the input is still
      * decoded with FileReader's platform default. On a platform whose default charset is not
      * UTF-8, non-ASCII text is therefore re-encoded.
      */
     public boolean copyFileCharset(File srcFilePath, File targetFilePath, boolean overWrite, boolean trim)
          throws FileNotFoundException, IOException {

          if (srcFilePath == null || targetFilePath == null)
               return false;

          if ((srcFilePath.isFile() == false) || (srcFilePath.length() < 1))
               return false;
        
          BufferedReader br = new BufferedReader(new FileReader(srcFilePath));
          java.io.OutputStreamWriter writer;
          if (targetFilePath.exists() && !overWrite) {
               writer = new OutputStreamWriter(
                    new FileOutputStream(targetFilePath, true), Charset.forName("UTF-8"));
          } else {
               targetFilePath.getParentFile().mkdirs();
               writer = new OutputStreamWriter(
                    new FileOutputStream(targetFilePath), Charset.forName("UTF-8"));
          }
          try {
               String line = null;
               while ((line = br.readLine()) != null) {
                   if (trim) {
                       line = line.trim();
                   }
                   writer.write(line);
                   writer.write("\n");
               }
          } finally {
               if (br != null) {
                   br.close();
               }
               if (writer != null) {
                   // Flushes the encoder buffer before closing, so the last characters reach the
                   // file.
                   writer.flush();
                   writer.close();
               }
          }
          return true;
    }

     /**
      * Byte-exact copy through FileChannel.transferTo. A missing destination is created together
      * with its parents. FileOutputStream(dst) truncates the destination, so existing content is
      * always replaced rather than appended. Any failure is logged and rethrown as a
      * RuntimeException carrying message 21381.
      */
     public boolean copyFileAsBinary(File src, File dst) throws Exception {

          CloneLogger.logTraceMessage("Copy file as binary from source: " + src + " to destination: " + dst);

          if (src == null || dst == null) {
               return false;
          }

          if ((src.isFile() == false) || (src.length() < 1)) {
               return false;
          }

          if (!dst.exists()) {
               CloneLogger.logTraceMessage("Destination file: " + dst + " does not exist. Creating a new file.");
               dst.getParentFile().mkdirs();
               dst.createNewFile();
          }

          FileChannel sourceChannel = null;
          FileChannel destinationChannel = null;

          FileInputStream inputStream = null;
          FileOutputStream outputStream = null;

          // Caps each transfer at 64 * 1024 * 1024 - 32 * 1024 = 67,108,864 - 32,768 = 67,076,096
          // bytes. A 150,000,000-byte file therefore takes at least three calls.
          int maxCount = (64 * 1024 * 1024) - (32 * 1024);

          try {

               inputStream = new FileInputStream(src);
               outputStream = new FileOutputStream(dst);

               sourceChannel = inputStream.getChannel();
               destinationChannel = outputStream.getChannel();

               // The size is read once, so bytes appended to the source while the copy runs are
               // not copied.
               long size = sourceChannel.size();
               long position = 0;

               while (position < size) {
                    // transferTo may move fewer bytes than asked for, so the position advances by
                    // the count it returns, not by maxCount.
                    position += sourceChannel.transferTo(position, maxCount, destinationChannel);
               }
          } catch (Exception ex) {
               String message = ResourceUtil.getMessage("CLONE-21381-INFO", new Object[] { src, dst });
               CloneLogger.logTraceMessage(message + " Message: " + ex.getMessage());
               throw new RuntimeException(message, ex);
          } finally {
               if (sourceChannel != null) {
                    sourceChannel.close();
               }
               if (destinationChannel != null) {
                    destinationChannel.close();
               }
               if (inputStream != null) {
                    inputStream.close();
               }
               if (outputStream != null) {
                    outputStream.close();
               }
          }

          return true;
     }

     /**
      * Raw byte copy with a 1 KiB buffer. When the target exists and overWrite is false, the bytes
      * are appended to the target; otherwise parent directories are created and the target is
      * truncated. Zero-length sources give false, which is why copyDir handles them separately.
      */
     public boolean copySingleFile(File srcFilePath, File targetFilePath, boolean overWrite) throws FileNotFoundException, IOException {

          if (srcFilePath == null || targetFilePath == null)
               return false;

          if ((srcFilePath.isFile() == false) || (srcFilePath.length() < 1))
               return false;

          FileInputStream fis = null;
          FileOutputStream fos = null;

          try {
               fis = new FileInputStream(srcFilePath);
               if (targetFilePath.exists() && !overWrite) {
                    fos = new FileOutputStream(targetFilePath, true);
               } else {
                    targetFilePath.getParentFile().mkdirs();
                    fos = new FileOutputStream(targetFilePath);
               }
               int len;
               byte[] buff = new byte[1024];
               while ((len = fis.read(buff)) > 0) {
                    fos.write(buff, 0, len);
               }
               buff = null;
          } finally {
               if (fis != null) {
                    fis.close();
               }
               if (fos != null) {
                    fos.close();
               }
          }
          return true;
     }

     /**
      * Recursive directory copy. If the target already exists, the copy goes to target/<source
      * name>, like cp -r; otherwise the target itself becomes the copy. It refuses to copy onto
      * the source or into a directory below it, which would otherwise keep copying the copy.
      */
     public boolean copyDir(File srcDirFile, File targetDirFile, boolean overWrite) throws FileNotFoundException, IOException {

          boolean final_status = true;
          if (srcDirFile == null || targetDirFile == null) {
               return false;
          }

          if (!srcDirFile.isDirectory()) {
               return false;
          }

          if (targetDirFile.isFile()) {
               return false;
          }

          String srcDirName = srcDirFile.getName();
          if (targetDirFile.exists()) {
               // Example: copyDir(/a/conf, /b) with /b present writes to /b/conf; with /b absent,
               // /b is created and receives conf's contents directly.
               targetDirFile = new File(targetDirFile, srcDirName);
          }

          if (srcDirFile.equals(targetDirFile)) {
               return false;
          }

          // Canonical paths are compared so that links and ".." cannot hide that the target sits
          // under the source; isPathStartWith is a strict child test.
          if (isPathStartWith(targetDirFile.getCanonicalPath(), srcDirFile.getCanonicalPath())) {
               return false;
          }

          targetDirFile.mkdirs();

          File[] srcFiles = srcDirFile.listFiles();
          for (File srcFile : srcFiles) {
               if (srcFile.isFile() && srcFile.length() < 1) {
                    // Empty files are created directly because copySingleFile rejects zero length.
                    // Opening with append = !overWrite creates a missing file, but leaves an
                    // existing one untouched when overWrite is false and empties it when true.
                    new FileOutputStream(new File(targetDirFile, srcFile.getName()), !overWrite).close();
               } else if (srcFile.isFile()) {
                    copySingleFile(srcFile, new File(targetDirFile, srcFile.getName()), overWrite);
               } else {
                    // Passing the now-existing targetDirFile makes the nested call append the
                    // subdirectory's name, so /a/conf/sub lands in /b/conf/sub.
                    copyDir(srcFile, targetDirFile, overWrite);
               }
          }

          return final_status;

     }

     /**
      * Rewrites a property-style file. Every line is trimmed, and any line starting with key
      * followed by end of line, "=", ":", space or tab becomes key=value. Example with key "port":
      * "port : 80" and "port" both become "port=9000", while "portal=1" is kept. All matching
      * lines are replaced. The returned status is that of renameFile replacing the original, so it
      * is true even when no line matched.
      */
     public boolean updateFile(String srcFilePath, String key, String value) throws IOException {

          if (StringUtil.isEmpty(srcFilePath) || StringUtil.isEmpty(key) || StringUtil.isEmpty(value)
               || !isAFileAndNonZeroSize(srcFilePath)) {
               CloneLogger.logTraceMessage("For updation, either sourceFile key , value is invalid , so returning false;");
               return false;
          }

          CloneLogger.logTrace("CLONE-22193-TRC", new Object[] { srcFilePath, key, value });

          File srcFile = new File(srcFilePath);
          // The timestamp suffix keeps temp names distinct between calls; TEMP_LOCATION must
          // exist, or FileWriter throws.
          String newTempFile = CloningConstants.TEMP_LOCATION + fs + srcFile.getName() + "_clone_update_"
                    + System.currentTimeMillis();
          FileWriter fw = new FileWriter(newTempFile);

          BufferedReader br = new BufferedReader(new FileReader(srcFile));
          boolean status = false;
          try {
               String line = null;
               while ((line = br.readLine()) != null) {
                    line = line.trim();
                    if (line.indexOf(key) == 0
                         && (line.length() == key.length() || "=: \t".indexOf(line.charAt(key.length())) >= 0)) {
                         line = key + "=" + value;
                         status = true;
                    }
                    fw.write(line);
                    fw.write("\n");
               }
          } finally {
               if (br != null) {
                    br.close();
                    br = null;
               }
               if (fw != null) {
                    fw.close();
                    fw = null;
               }
          }

          // renameFile trims again in its copy fallback; the lines here are already trimmed, so
          // that has no further effect.
          status = renameFile(newTempFile, srcFilePath);

          CloneLogger.logTrace("CLONE-22194-TRC", new Object[] { srcFile, key, value, status });
          return status;
     }

     /**
      * Streams the input to a file, creating parent directories if needed and truncating any
      * existing file. The given InputStream is closed here as well, so the caller must not read
      * from it afterwards.
      */
     public void writeToAFile(InputStream is, String targetFilePath) throws FileNotFoundException, IOException {

          FileOutputStream fos = null;
          try {

               // isPathExist logs a trace line when the target is new, which is the normal case
               // here.
               if (!isPathExist(targetFilePath)) {
                    new File(targetFilePath).getParentFile().mkdirs();
               }

               fos = new FileOutputStream(targetFilePath);
               int len;
               byte[] buff = new byte[1024];
               while ((len = is.read(buff)) > 0) {
                    fos.write(buff, 0, len);
               }
               buff = null;
          } finally {
               if (is != null) {
                    is.close();
                    is = null;
               }
               if (fos != null) {
                    fos.close();
                    fos = null;
               }
          }
     }

     /**
      * Literal (non-regex) replacement of every occurrence on every line via String.replace. Lines
      * are not trimmed and end in "\n" afterwards. Empty oldValue or newValue gives false, as does
      * an empty or unreadable file.
      */
     public boolean searchAndReplaceInAFile(String srcFile, String oldValue, String newValue) throws IOException {

          if (StringUtil.isEmpty(srcFile) || StringUtil.isEmpty(newValue) || StringUtil.isEmpty(oldValue)
               || !isAFileAndNonZeroSize(srcFile)) {

               return false;
          }
          String newTempFile = CloningConstants.TEMP_LOCATION + fs + "clone_update_temp_"
                    + System.currentTimeMillis() + ".txt";

          CloneLogger.logTrace("CLONE-22240-TRC", new Object[] {srcFile, oldValue, newValue, newTempFile});

          FileWriter fw = new FileWriter(newTempFile);
          BufferedReader br = new BufferedReader(new FileReader(srcFile));
          try {
               String line = null;
               while ((line = br.readLine()) != null) {
                    line = line.replace(oldValue, newValue);
                    fw.write(line);
                    fw.write("\n");
               }
          } finally {
               if (br != null) {
                    br.close();
                    br = null;
               }
               if (fw != null) {
                    fw.flush();
               }
               if (fw != null) {
                    fw.close();
                    fw = null;
               }
          }
          // trim is false, so indentation survives even if the rename fails and the fallback copy
          // runs.
          return renameElseCopyFile(newTempFile, srcFile, false);
     }

     /**
      * Uses the trimming copy fallback, which suits updateFile's already-trimmed lines.
      */
     public boolean renameFile(String srcFilePath, String targetFilePath) throws FileNotFoundException, IOException {
          boolean trim = true;
          return renameElseCopyFile(srcFilePath, targetFilePath, trim);
     }

     /**
      * Replaces targetFilePath with srcFilePath. Any existing target file is deleted first,
      * because File.renameTo can fail when the target exists on some platforms. If the rename
      * still fails, for example across file systems, it copies the text with overwrite, then
      * deletes the source or schedules it for deletion at exit. The result is the copy status.
      */
     public boolean renameElseCopyFile(String srcFilePath, String targetFilePath, boolean trim) throws FileNotFoundException, IOException {
          if (StringUtil.isEmpty(srcFilePath) || StringUtil.isEmpty(targetFilePath) || !isAFile(srcFilePath)) {
               return false;
          }

          File targetFile = new File(targetFilePath);
          // A directory at the target is never replaced.
          if (targetFile.exists() && !targetFile.isFile()) {
               return false;
          }

          boolean status_rename;

          if (targetFile.exists()) {
               boolean delete_status = targetFile.delete();
               CloneLogger.logTrace("CLONE-22239-TRC", new Object[] { targetFilePath, delete_status });
          }

          status_rename = new File(srcFilePath).renameTo(new File(targetFilePath));
          CloneLogger.logTrace("CLONE-22238-TRC", new Object[] { srcFilePath, targetFilePath, status_rename });
          if (!status_rename) { // doing copy and delete
               CloneLogger.logTrace("CLONE-22241-TRC", new Object[] { srcFilePath, targetFilePath });
               boolean overWrite = true;
               // The fallback goes through the String copyFile, whose non-zero-size gate makes an
               // empty source return false here.
               boolean copy_status = copyFile(srcFilePath, targetFilePath, overWrite, trim);
               CloneLogger.logTraceMessage("Status of copying file from " + srcFilePath + "  to " + targetFilePath
                         + "  is " + copy_status);
               boolean status_delete = new File(srcFilePath).delete();
               if (status_delete) {
                    CloneLogger.logTraceMessage(srcFilePath + "  deleted successfully.");
               } else {
                    CloneLogger.logTraceMessage("Unable to delete " + srcFilePath + " , and will try to delete on exit.");
                    new File(srcFilePath).deleteOnExit();
               }

               return copy_status;

          }
          return status_rename;
     }

     /**
      * Null or missing files count as already deleted (true); directories are refused with false
      * and need deleteDir. When deletion fails and the flag is set, the file is scheduled for
      * removal at JVM exit, but the method still returns false.
      */
     public static final boolean deleteFile(File file, boolean ifDeleteFailedThenDeleteOnExist) {
        if (file == null) {
            return true;
        }
        if (file.isDirectory()) {
            return false;
        }

        if (!file.exists()) {
            return true;
        }

        boolean status_delete = file.delete();
        if (status_delete) {
            CloneLogger.logTraceMessage(file + "  deleted successfully.");
        } else {
            CloneLogger.logTraceMessage("Unable to delete " + file + " , and will try to delete on exit.");
            if (ifDeleteFailedThenDeleteOnExist) {
                file.deleteOnExit();
            }
        }
        return status_delete;
    }

    
    // -------------------- OTHERS --------------------//
          
    public static boolean isCanonicalPathSame(String path1, String path2) throws IOException {
        // Empty strings are never the same path; otherwise the comparison goes to the File
        // overload.
        if (StringUtil.isEmpty(path1) || StringUtil.isEmpty(path2)) {
            return false;
        }
        return isCanonicalPathSame(new File(path1), new File(path2));

    }

    /**
     * On Windows only File.equals is used, which ignores case there and does not touch the disk.
     * Elsewhere, canonical forms are also compared, so on Unix /opt/app/../app/x and /opt/app/x
     * match.
     */
    public static boolean isCanonicalPathSame(File f1, File f2) throws IOException {
        if (f1 == null || f2 == null) {
            return false;
        }
        if (CloningConstants.isWindows) {
            if (f1.equals(f2)) {
                return true;
            }
        } else {
            if (f1.equals(f2)) {
                return true;
            }
            if (f1.getCanonicalFile().equals(f2.getCanonicalFile())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Pure path comparison through File.equals; the disk is never consulted.
     */
    public static boolean isPathSame(File f1, File f2) throws IOException {
          if (f1 == null || f2 == null) {
               return false;
          }

          if (f1.equals(f2)) {
               return true;
          }

          return false;
    }

    /**
     * The cheap text comparison runs first; the canonical comparison, which can do I/O, only runs
     * when that fails.
     */
    public static boolean isPathOrCanonicalPathSame(File f1, File f2) throws IOException {
          boolean isPathSame = isPathSame(f1, f2);
          if (isPathSame) {
               return true;
          }
          boolean isCanonicalPathSame = isCanonicalPathSame(f1, f2);
          return isCanonicalPathSame;
     }

    /**
     * Outside Windows, an existing path counts as a link when its absolute and canonical forms
     * differ. That is also true when a parent directory is a link or the path contains "." or
     * "..", for example /tmp/../etc/hosts. Windows always gives false, and a path that does not
     * exist gives true.
     */
    public static boolean isASymlinkFile(File f1) throws IOException {

        if (f1 == null) {
            return false;
        }

        if (CloningConstants.isWindows) {
            return false;
        }
        if (f1.exists()) {
            if (!f1.getAbsolutePath().equals(f1.getCanonicalPath())) {
                return true;
            } else {
                return false;
            }
        } else {
            System.out.println("File " + f1.getAbsolutePath() + "  does not exist, returning true.");
            return true;
        }

    }

     /**
      * Opens a PrintStream that appends to an existing file or creates a new one, making parent
      * directories as needed; it returns null for an empty path or when the directories cannot be
      * made. The caller owns the stream and must close it.
      */
     public PrintStream getPrintStreamForFile(String filePath) throws IOException {
          if (StringUtil.isEmpty(filePath)) {
               return null;
          }

          File parentFile = new File(filePath).getParentFile();
          if (!parentFile.exists()) {
               boolean parentFileCreated = parentFile.mkdirs();
               if (!parentFileCreated) {
                    return null;
               }
          }

          FileOutputStream fos = null;
          PrintStream ps = null;
          if (new File(filePath).exists()) {
               fos = new FileOutputStream(filePath, true); // Used for Apend File.
          } else {
               fos = new FileOutputStream(filePath); // Used for Create a File.
          }

          ps = new PrintStream(fos);

          return ps;
     }

     /**
      * Joins the children in order under parent, skipping null and blank entries. Example:
      * concatNames(new File("/u01"), "a", " ", null, "b") gives /u01/a/b. Non-blank children are
      * used untrimmed, and a null parent gives null.
      */
     public static File concatNames(File parent, String... children) {
          if (parent == null) {
               return parent;
          }
          File newFile = parent;

          for (String child : children) {
               if ((child != null) && (!child.trim().equalsIgnoreCase(""))) {
                    newFile = new File(newFile, child);
               }
          }
          return newFile;

     }

     // Method for check Disk Space.
     public static boolean checkFreeUseableSpace(String location, long freeSpaceReq) {
          // The ignore-warning flag comes from the parsed command line.
          return checkFreeUseableSpace(location, freeSpaceReq, CommandLineParam.isIgnoreDiskWarning());
          
     }
     /**
      * Compares the bytes required with usable space, found by getUsableSpace, which climbs to the
      * nearest existing ancestor. A shortfall logs error 20275 and returns false, unless
      * ignoreSpaceWarning is set, in which case the same message is logged as a warning and true
      * is returned. An empty location gives false.
      */
     public static boolean checkFreeUseableSpace(String location, long freeSpaceReq, boolean ignoreSpaceWarning) {
          
          if(StringUtil.isEmpty(location)) {
               return false;
          }

          File file_location = new File(location);
          // Sizes are shown in decimal megabytes, rounded up: freeSpaceReq 2,500,000 shows as 3.0.
          CloneLogger.logInfo("CLONE-21154-INFO", new Object[]{Double.toString(Math.ceil(freeSpaceReq / 1E06)), location} );
          long l_usableSpace = new FileUtil().getUsableSpace(file_location);
          CloneLogger.logTrace("CLONE-22207-TRC", new Object[]{location, Math.ceil(freeSpaceReq / 1E06), Math.ceil(l_usableSpace / 1E06)} );

          // Example: 2,500,000 required and 1,200,000 usable is a shortfall, reported as required
          // 3.0 and available 1.0 (floor).
          if (l_usableSpace < freeSpaceReq) {
               if (!ignoreSpaceWarning) {
                    showSpaceErrMsg(location, freeSpaceReq, l_usableSpace);
                    return false;
               }
               else {
                    showSpaceErrMsgAswarning(location, freeSpaceReq, l_usableSpace);
               }
          }
          else {
               // Enough space: an info message is logged and the method falls through to true.
               CloneLogger.logInfo("CLONE-21155-INFO");
          }
          return true;
     }

     /**
      * Both reporters send the same codes and numbers; they differ only in the CloneLogger method,
      * error here and warning below.
      */
     private static void showSpaceErrMsg(String location, long total_size, long l_usableSpace) {
          CloneLogger.logErrorCauseAction("CLONE-20275", new Object[] { location },
                    new Object[] {Math.ceil(total_size / 1E06), Math.floor(l_usableSpace / 1E06)}, null);
     }
     
     private static void showSpaceErrMsgAswarning(String location, long total_size, long l_usableSpace) {
          CloneLogger.logErrorCauseActionAsWarning("CLONE-20275", new Object[] { location },
                    new Object[] {    Math.ceil(total_size / 1E06), Math.floor(l_usableSpace / 1E06)}, null);
     }

     /**
      * Walks up fileChild's parents with File.equals, so the test works on path text alone: ".."
      * is not resolved, and a relative path never matches an absolute one. A file is not its own
      * child. Example: /a/b/c is a child of /a, but /a/bc is not a child of /a/b, because whole
      * elements are compared.
      */
     public static boolean isFileAChildOfFileB(File fileChild, File fileParent) {

          if (fileChild == null || fileParent == null) {
               return false;
          }

          File parentDirOChild = fileChild.getParentFile();

          boolean isChild = false; // initially assume that it is not a child of parent.
          while (parentDirOChild != null) {
               if (parentDirOChild.equals(fileParent)) { // if same as parentDir , then we reached
                    // there in case of child.
                    isChild = true;
                    break;
               }
               parentDirOChild = parentDirOChild.getParentFile(); // else set the next parent to
               // match with fileB.
          } // we will continue the loop till we reach null parent and that time assume that it is
          // NOT A CHILD of parent.

          if (isChild) {
               CloneLogger.logTraceMessage("File " + fileChild + " is child of file " + fileParent);
          } else {
               CloneLogger.logTraceMessage("File " + fileChild + " is not child of file " + fileParent);
          }

          return isChild;
     }

     /**
      * Strict, element-wise prefix test on the given path text; both strings must pass
      * StringUtil.isInvalid's check.
      */
     public static boolean isPathStartWith(String pathTobeChecked, String startingPath) {
          if (StringUtil.isInvalid(pathTobeChecked) || StringUtil.isInvalid(startingPath)) {
               return false;
          }
          return isFileAChildOfFileB(new File(pathTobeChecked), new File(startingPath));
     }

     /**
      * Example: srcPath /old/home/conf/x.xml, search /old/home, replace /new/home gives
      * /new/home/conf/x.xml. A srcPath not under searchPath is returned unchanged.
      */
     public static String getNewPathByFirstReplace(String srcPath, String searchPath, String replacePath) {

          // Replace the leading searchPath of srcPath with replacePath.

          if (StringUtil.isInvalid(srcPath) || StringUtil.isInvalid(searchPath) || StringUtil.isInvalid(replacePath)) {
               return srcPath;
          }

          if (!isPathStartWith(srcPath, searchPath)) {
               CloneLogger.logTraceMessage("As source Path " + srcPath + " does not starts with " + searchPath
                         + "  , so no replacement will happen , and returning sourcepath " + srcPath);
               return srcPath;
          }

          // new File(...).getPath() normalizes separators and drops trailing ones, so searchPath's
          // length matches the prefix that isPathStartWith confirmed in srcPath.
          srcPath = new File(srcPath).getPath();
          searchPath = new File(searchPath).getPath();
          replacePath = new File(replacePath).getPath();

          String newPath = replacePath + srcPath.substring(searchPath.length());
          return newPath;

     }

     /**
      * Reads the whole file in the platform default charset and ends each line with "\n". Returns
      * null when the path is not a readable, non-empty regular file.
      */
     public static StringBuffer getFileContentASStringBuffer(String filePath) throws FileNotFoundException, IOException {

          if (!isAFileAndNonZeroSize(filePath)) {
               return null;
          }

          BufferedReader br = null;
          StringBuffer sb = new StringBuffer();
          try {
               br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));

               if (br == null) {
                    return null;
               }
               String str_line = null;
               while ((str_line = br.readLine()) != null) {
                    sb.append(str_line);
                    sb.append("\n");
               }
          } finally {
               if (br != null) {
                    br.close();
                    br = null;
               }
          }
          return sb;
     }

     /**
      * Copies the lines into the stream with println, so the stream's platform line separator
      * replaces the original endings. Only the reader is closed; the PrintStream stays open for
      * the caller.
      */
     public static boolean writeToStream(File srcFile, PrintStream printStream) throws FileNotFoundException,
               IOException {

          if (srcFile == null || printStream == null)
               return false;

          BufferedReader br = null;
          try {
               br = new BufferedReader(new FileReader(srcFile));
               String str = null;
               while ((str = br.readLine()) != null) {
                    printStream.println(str);
               }
          } finally {
               if (br != null) {
                    br.close();
                    br = null;
               }

          }
          return true;
     }

     /**
      * Turns backslashes into slashes and collapses runs of slashes. Example: C:\dir\\sub becomes
      * C:/dir/sub and a////b becomes a/b. A leading double slash, as in a network share path, also
      * collapses to one.
      */
     public static String convertToLinuxStyleDir(String strDir)

     {

          // The regex here matches a pair of backslashes, so a doubled separator becomes one slash
          // before single backslashes are converted.
          String retVal = strDir.replaceAll("\\\\\\\\", "/");

          retVal = retVal.replaceAll("\\\\", "/");

          // The replacements go from longer runs to shorter ones, so a leftover pair from one pass
          // is collapsed by the next.
          retVal = retVal.replaceAll("////", "/");

          retVal = retVal.replaceAll("///", "/");

          retVal = retVal.replaceAll("//", "/");

          return retVal;

     }
     
     
    /**
     * Example: child /u01/app/conf/a.xml with parent /u01/app gives conf/a.xml. Both paths are
     * normalized and their separators turned into "/" before the cut, so Windows input also gives
     * a slash-separated result. Returns null when the child is not strictly under the parent.
     */
    public static String getRemaningPath(String childPath, String parentPath) {
        // Get remaining path of child after removing parent path
        if (!isPathStartWith(childPath, parentPath)) {
            return null;
        }
        String js = "/";
        childPath = new File(childPath).getPath();
        // The trailing separator added here means substring drops the joining separator as well,
        // and no leading slash is left.
        parentPath = new File(parentPath).getPath() + File.separator;
        childPath = childPath.replace(fs, js);
        parentPath = parentPath.replace(fs, js);

        if (childPath.length() <= parentPath.length() + 1) {
            return null;
        }
        return childPath.substring(parentPath.length());
    }

    /**
     * Requires an absolute path and a readable, non-empty regular file; a relative path is refused
     * without logging.
     */
    public static final boolean isPathAbsoluteAndNonZeroSizeFile(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return false;
        }
        if (!new File(filePath).isAbsolute()) {
            return false;
        }
        if (!isAFileAndNonZeroSize(filePath)) {
            return false;
        }

        return true;
    }

    /**
     * Builds the relative path by prepending ancestor names until the parent is reached. Example:
     * /u01/app/conf/a.xml under /u01/app gives "conf" + File.separator + "a.xml". Unlike
     * getRemaningPath it keeps the platform separator, and it returns "" when both files are
     * equal. Non-descendants give null.
     */
    public static final String getRemainingPath(File fileChild, File fileParent) {
        if (fileChild == null || fileParent == null) {
            return null;
        }

        if (fileChild.equals(fileParent)) {
            return "";
        }

        if (!isFileAChildOfFileB(fileChild, fileParent)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(fileChild.getName());

        File parentDirOChild = fileChild.getParentFile();

        boolean isChild = false;
        while (parentDirOChild != null) {
            if (parentDirOChild.equals(fileParent)) { // if same as parentDir , then we reached
                // there in case of child.
                return sb.toString();
            }

            StringBuilder sb1 = new StringBuilder();
            sb1.append(parentDirOChild.getName());
            sb1.append(File.separator);
            sb1.append(sb);
            sb = sb1;

            parentDirOChild = parentDirOChild.getParentFile(); // else set the next parent to
            // match with fileB.
        }

        return sb.toString();
    }

     /**
      * Writes with the platform default encoding.
      */
     public void writeStringToAFile(String string, File file) throws Exception {
          writeStringToAFile(string, file, null);
     }

     /**
      * Writes the whole string, replacing the file's content. Null string or file throws an
      * Exception with a resource message. Parent directories are created, then tested with the
      * temp-file probe of isFileWritable. An empty encoding means the platform default; a named
      * charset the JVM does not support throws during setup, which is logged as 20337 and
      * rethrown.
      */
     public void writeStringToAFile(String string, File file, String encoding) throws Exception {
          if (string == null) {
               throw new Exception(ResourceUtil.getMessage("CLONE-21382-INFO")); 
          }
          if (file == null) {
               throw new Exception(ResourceUtil.getMessage("CLONE-21383-INFO"));
          }

          File parentFile = file.getParentFile();
          if(!parentFile.exists()){
              parentFile.mkdirs();
          }
          if(!isFileWritable(file.getParentFile())){
               throw new Exception(ResourceUtil.getMessage("CLONE-21384-INFO", new Object[] { file.getParentFile() })); 
          }
          
          Writer writer = null;
          try {
              if (StringUtil.isEmpty(encoding)) {
                  writer = new OutputStreamWriter(new FileOutputStream(file));
              } else {
                  writer = new OutputStreamWriter(new FileOutputStream(file), encoding);
              }
              writer.write(string);
              writer.flush();

          } catch (Exception ex) {
              CloneLogger.logErrorCauseAction("CLONE-20337", new Object[] { ex.getMessage() }, new Object[] { ex.getMessage() }, 
                                               new Object[] { ex.getMessage() });
              throw ex;
          } finally { 
               // Close errors are swallowed silently, so an exception from write or flush above is
               // the one the caller sees.
               close(writer, false);
          }

     }
     /**
      * Buffered byte copy that creates or truncates toFile but does not create parent directories.
      * Any IOException, including a missing source, gives false. After the streams are closed, the
      * two lengths are compared, and a mismatched target is deleted so no partial copy is left
      * behind.
      */
     public static final boolean copy(File fromFile, File toFile) {

          if ((fromFile == null) || (toFile == null)) {
               CloneLogger.logTraceMessage("Either source file " + fromFile + " or target file " + toFile + " is empty.");
               return false;
          }
          FileInputStream in = null;
          FileOutputStream out = null;
          BufferedInputStream inBuffer = null;
          BufferedOutputStream outBuffer = null;
          byte[] buff = null;
          try {
               in = new FileInputStream(fromFile);
               out = new FileOutputStream(toFile);
               inBuffer = new BufferedInputStream(in); // to support faster read
               outBuffer = new BufferedOutputStream(out); // to support faster write
               buff = new byte[1024];
               int len;
               // BufferedInputStream.read returns -1 only at end of stream, so the loop ends
               // exactly when the source is drained.
               while ((len = inBuffer.read(buff)) > -1) // read until done
               {

                    outBuffer.write(buff, 0, len);
               }
               outBuffer.flush();
          } catch (IOException e) {
               return false;
          } finally {
               try {
                    if (outBuffer != null) {
                         outBuffer.close();
                    }
                    if (inBuffer != null) {
                         inBuffer.close();
                    }
                    if (out != null) {
                         out.close();
                    }
                    if (in != null) {
                         in.close();
                    }
                    buff = null;
               } catch (Exception e) {
                    // ignored
               }
          }

          // This check runs after close so the target's length includes all flushed data.
          if (fromFile.length() != toFile.length()) {
               CloneLogger.logTraceMessage("Size of source file " + fromFile + " = " + fromFile.length()
                         + " bytes and size of target file " + toFile + " after copy =" + toFile.length()
                         + " . But both are not matching. Removing target file.");
               boolean status = toFile.delete();
               CloneLogger.logTraceMessage("Status of deleting target file " + toFile + " is " + status);

               return false;
          }

          return true;
     }

     // Moves by rename, falling back to copy and delete of the source.
     public static final boolean move(File fromFile, File toFile) {

          if ((fromFile == null) || (toFile == null)) {
               CloneLogger.logTraceMessage("Either fromFile or toFile is empty.");
               return false;
          }

          if (fromFile.renameTo(toFile)) {
               CloneLogger.logTraceMessage("Able to rename file " + fromFile + " to " + toFile);
               return true;
          } else {
               CloneLogger.logTraceMessage("Unable to rename file " + fromFile + " to " + toFile + " . Trying to copy it ...");
          }

          // The copy path truncates or creates toFile. If the copy succeeds but the source cannot
          // be deleted, false is returned while both files exist.
          boolean copyStatus = copy(fromFile, toFile);
          CloneLogger.logTraceMessage("Status of copying file " + fromFile + " to " + toFile + " is " + copyStatus);
          if (copyStatus) {
               boolean deleteStatus = fromFile.delete();
               CloneLogger.logTraceMessage("Status of removing source file " + fromFile + "  is " + deleteStatus);
               return deleteStatus;
          }
          return false;
     }

     /**
      * Null streams are ignored, and close failures are swallowed, logged only when the flag is
      * set. The three overloads share this behavior for InputStream, Writer and Reader.
      */
     public static final void close(InputStream is, boolean printStackTraceTOLog) {
          if (is != null) {
               try {
                    is.close();
                    is = null;
               } catch (Exception e) {
                    if (printStackTraceTOLog) {
                         CloneLogger.printStackTraceAndLocalMsg(e);
                    }
               }
          }
     }
     
     /**
      * Closing an OutputStreamWriter flushes it first, so a pending write can fail here and be
      * swallowed.
      */
     public static final void close(Writer writer, boolean printStackTraceTOLog) {
          if (writer != null) {
               try {
                    writer.close();
                    writer = null;
               } catch (Exception e) {
                    if (printStackTraceTOLog) {
                         CloneLogger.printStackTraceAndLocalMsg(e);
                    }
               }
          }
    }

     public static final void close(Reader reader, boolean printStackTraceTOLog) {
          if (reader != null) {
               try {
                    reader.close();
                    reader = null;
               } catch (Exception e) {
                    if (printStackTraceTOLog) {
                         CloneLogger.printStackTraceAndLocalMsg(e);
                    }
               }
          }
    }

     
     /**
      * This method checks whether path represents proper absolute path or absolute and existing
      * directory ? If it does not exists , the method checks whether it has root directory which
      * exists or not? And the temp file can be created under that directory . Finally , consider
      * returning true only if it is either representing a writable directory or a path with 
      * topmost directory exists which can be used for creating temp file. In all other cases returns false.
      * So the path is writable.
      * 
      * @param dirPath
      * @return boolean
      */

     public static boolean isDirAbsoluteWritable(String dirPath) {

          CloneLogger.logTraceMessage("Validating whether path  " + dirPath
                    + " is representing absolute path of a writable directory or not.");

          if (StringUtil.isEmpty(dirPath)) {
               CloneLogger.logTraceMessage("Path was empty.");
               return false;
          }

          File dir = new File(dirPath);
          if (dir == null) {
               return false;
          }

          if (!dir.isAbsolute()) {
               CloneLogger.logTraceMessage("Path was not absolute.");
               return false;
          }

          boolean status = false;
          if (dir.exists()) {
               if (dir.isDirectory()) {
                    status = isFileWritable(dir);
                    if (!status) {
                         CloneLogger.logTraceMessage("No write permission as unable to create temporary file under " + dir);
                         return false;
                    } else {
                         CloneLogger.logTraceMessage("Path  " + dirPath
                                   + " is representing absolute path of a writable directory.");
                    }
                    return status;

               } else {
                    CloneLogger.logTraceMessage("Path " + dir
                              + " exists but it is not representing a directory.");
                    return false;
               }

          } else { // does not exist
               // Climbs to the nearest existing ancestor. Example: /u01/new/a/b is missing and
               // /u01 exists, so /u01 is tested. That ancestor may be a regular file, in which
               // case isFileWritable uses its file branch.
               File f = new File(dirPath);
               while (f != null && (!f.exists())) {
                    f = f.getParentFile();
               }
               if (f == null) {
                    CloneLogger.logTraceMessage("Directory " + dirPath
                              + " does not exist. Unable to determine its root directory which exists.");
                    return false;
               } else {
                    CloneLogger.logTraceMessage("Directory " + dirPath
                              + " does not exist. Its root directory which exists, is " + f);
                    // The temp-file probe of isFileWritable decides the outcome for a directory,
                    // so directory permissions are tested by actually creating a file.
                    status = isFileWritable(f);
                    if (!status) {
                         CloneLogger.logTraceMessage("No write permission as unable to create temporary file under " + f);
                         return false;
                    } else {
                         CloneLogger.logTraceMessage("Path  " + dirPath
                                   + " is representing absolute path of a writable directory.");
                    }
                    return status;
               }
          }
     }

     /**
      * canRead alone does not show files locked by another process, so a regular file is also
      * opened and read. A readable directory gives true without any read.
      */
     public static boolean canReadFile(File file) {

          if (file == null)
               return false;

          if (!file.canRead())
               return false;

          if (file.isDirectory())
               return true; // Nothing to do as no content to read, not for binary

          return canReadFileByReadOps(file);
     }

     /**
      * Opens the file and reads up to 10 bytes; success means readable. An IOException gives
      * false, and its message decides which trace line is written: a lock message is recognized by
      * its lowercase text, and any other cause is logged with the message as is.
      */
     private static boolean canReadFileByReadOps(File file) {


          boolean isAnyException = false;

          FileInputStream fin = null;

          try {
               fin = new FileInputStream(file);
               byte[] buff = new byte[10];
               if (fin.read(buff) > 0) {
               }

               return true;
          } catch (IOException e) {
               String msg_err = e.getMessage();
               String msg_err_tolower = msg_err.toLowerCase();
               if (msg_err_tolower.indexOf("another process has locked") >= 0) {
                    CloneLogger.logTraceMessage("File " + file + " can not be read as it is locked by other process");
               } else {
                    CloneLogger.logTraceMessage("File " + file + " can not be read because " + e.getMessage());
               }
               isAnyException = true;
          } finally {
               if (fin != null) {
                    try {
                         fin.close();
                    } catch (Exception e) {
                         e.getMessage();
                    }
               }
          }
          if (isAnyException) {
               return false;
          }
          return true;
     }

     
    /**
     * Case-insensitive on Windows, exact on Unix; if neither platform flag is set, the result is
     * false.
     */
    public static boolean isFileNameSame(String fileName1, String fileName2) {
          if (StringUtil.isAnyStringInvalid(fileName1, fileName2)) {
               return false;
          }

          if ((CloningConstants.isWindows && fileName1.equalsIgnoreCase(fileName2)) || (CloningConstants.isUnix && fileName1.equals(fileName2))) {
               return true;
          }

          return false;
    }

    /**
     * Searches the whole tree under parentDir, not just its direct entries, for a regular file
     * with that name.
     */
    public static boolean isFileExistUnderDir(File parentDir, String fileName) {

          File f_dir = getDirIfContainsChild(parentDir, fileName, true,  false);
          if(f_dir != null )
		{
			return true;
		}
		return false;
	}
	
	
     /**
      * Depth-first search that returns the directory directly holding a matching entry. Each entry
      * has its name checked before the search descends into it. With a listing [sub, x.txt] where
      * sub/x.txt also exists, sub is returned instead of parentDir. File.listFiles guarantees no
      * order, so which match wins can vary. Null, missing or empty directories give null.
      */
     public static File getDirIfContainsChild(File parentDir, String childName, boolean isChildFile, boolean isChildDir)
     {
          // isDirEmpty is true for null, missing or empty directories, so listFiles below only
          // runs on an existing, non-empty directory.
          if(isDirEmpty(parentDir, true)) {
               return null;
          }
		File[] listFiles = parentDir.listFiles();
		if(listFiles == null || listFiles.length < 1)
		{
			return null;
		}
		for(File file:listFiles)
		{
			if((isChildFile && file.isFile()) || (isChildDir && file.isDirectory())){
				
				if(isFileNameSame(file.getName(), childName)){
					return parentDir; // if found then return immediately.
				}
			}
			if(file.isDirectory())
			{
				File f_dir = getDirIfContainsChild(file, childName, isChildFile, isChildDir);
				if(f_dir != null ) { // if found , then return immediately , don't continue.
					return f_dir;
				}
			}
		}
		return null;
	}

        /**
         * Renames src to tar, with up to 5 attempts. Each failed attempt is followed by a
         * 10-second sleep, including the fifth, so a persistent failure waits about 50 seconds
         * before returning false.
         */
        public boolean moveFile(File src, File tar) {
         int numberOfTry = 5;
         CloneLogger.logFinestMessage("Trying to move files from source location " + src + " to target location " + tar + " using rename operation ...");
         boolean status = moveFile(src, tar, numberOfTry, MOVE_BY_RENAME);
         if(status == true) {
              CloneLogger.logFinestMessage("Moving of files from source location " + src + " to target location " + tar + " using rename operation is successful.");
              return true;
         }
         else {
              CloneLogger.logFinestMessage("Moving of files from source location " + src + " to target location " + tar + " using rename operation is unsuccessful.");
              return status;
         }
      }
   
   /**
    * Recursive retry step; numberOfTry bounds the depth. A missing source or an existing target
    * returns false at once, with no retry.
    */
   private boolean moveFile(File src, File tar, int numberOfTry, String option) {

       if (numberOfTry < 1) {
           return false;
       }
       if (!src.exists()) {
           CloneLogger.logTraceMessage("Source file " + src + " does not exist.");
           return false;
       }

       if (tar.exists()) {
           CloneLogger.logTraceMessage("Target file " + tar + " already exist. So no rename.");
           return false;
       }

       boolean status = true;
       try {
           CloneLogger.logTraceMessage("Moving  files from source location " + src + " to target location " + tar);
           // With any option other than MOVE_BY_RENAME, nothing is moved, status stays true, and
           // the check below fails because src still exists.
           if (MOVE_BY_RENAME.equalsIgnoreCase(option)) {
              status = src.renameTo(tar);
           }
       } catch (Exception e) {
           status = false;
       }
       
       if(status) {
            // File.renameTo can return true without the expected result on disk, so the move is
            // only accepted when the source is gone and the target is present. If this check
            // fails, false is returned without a retry.
            if(!src.exists() && tar.exists()) {
                 CloneLogger.logTraceMessage("Moving  files from source location " + src + " to target location " + tar + " is successful.");
                 return status;
            }
            else {
                 return false;
            }
       }
       else {
            CloneLogger.logTraceMessage("Moving  files from source location " + src + " to target location " + tar + " is unsuccessful.");
       }

          
       try {
            CloneLogger.logTraceMessage("Waiting for 10 seconds before attempting for another try. ");
            Thread.sleep(10000);
       } catch (InterruptedException e) {
            // ignore.
       }
       // Each retry uses one attempt; a count of zero returns false at the top of the next call.
       numberOfTry--;
       return moveFile(src, tar, numberOfTry, option);
     }
}
