/*
 * Lists directory entries, either as File objects for files only, or as path strings that may
 * include directories. Both forms can filter file names by suffix and descend into subdirectories.
 * A non-directory or unlistable argument yields null, and null results from subdirectories are
 * skipped.
 */
package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import oracle.as.t2p.framework.util.StringUtil;

public class FileListUtil {

    /**
     * An empty or null suffix accepts every file. Directories are never added, only descended into
     * when recursively is true.
     */
    public List<File> getListOfFilesOnlyFromDir(File dirName, String fileNameEndWith,
            boolean recursively) {
        List<File> file_list = new ArrayList<File>();
        if (!dirName.isDirectory()) {
            // Invalid input dir. Return NULL
            return null;
        }

        File[] dir_child = dirName.listFiles();
        if (dir_child == null) {
            return null;
        }

        for (File f_ch : dir_child) {
            if (f_ch.isFile()) {
                if ((StringUtil.isEmpty(fileNameEndWith))
                        || (fileNameEndWith != null && f_ch.getName().endsWith(fileNameEndWith))) {
                    file_list.add(f_ch);
                }
            } else if (recursively && f_ch.isDirectory()) {
                List<File> child_files = getListOfFilesOnlyFromDir(f_ch, fileNameEndWith,
                        recursively);
                if (child_files != null) {
                    file_list.addAll(child_files);
                }
            }
        }
        return file_list;
    }

    /**
     * Delegates with isOnlyFiles false, so directory paths are included.
     */
    public List<String> getListOfPathsFromDir(File f, String fileNameEndWith, boolean recursively)
            throws IOException {
        boolean isOnlyFiles = false;
        return getListOfPathsFromDir(f, fileNameEndWith, recursively, isOnlyFiles);

    }

    /**
     * Entries that fail FileUtil.canReadFile are skipped, together with their contents.
     * Directories bypass the suffix filter. For example, a dir holding b.xml and sub c/d.txt, with
     * suffix .xml, recursion on and isOnlyFiles false, gives dir/b.xml and dir/c.
     */
    public List<String> getListOfPathsFromDir(File f, String fileNameEndWith, boolean recursively,
            boolean isOnlyFiles) throws IOException {
        List<String> file_list = new ArrayList<String>();
        if (!f.isDirectory()) {
            // Invalid Input dir f. Return NULL
            return null;
        }
        File[] dir_child = f.listFiles();
        if (dir_child == null) {
            return null;
        }
        for (File f_ch : dir_child) {
            if (FileUtil.canReadFile(f_ch)) {
                if (f_ch.isFile()) {
                    if ((StringUtil.isEmpty(fileNameEndWith))
                            || (fileNameEndWith != null
                                    && f_ch.getName().endsWith(fileNameEndWith))) {
                        file_list.add(f_ch.getPath());
                    }
                } else if (f_ch.isDirectory()) {
                    if (!isOnlyFiles) {
                        file_list.add(f_ch.getPath());
                    }
                    if (recursively) {
                        List<String> child_files = getListOfPathsFromDir(f_ch, fileNameEndWith,
                                recursively, isOnlyFiles);
                        if (child_files != null) {
                            file_list.addAll(child_files);
                        }
                    }
                }
            }
        }
        return file_list;
    }

}
