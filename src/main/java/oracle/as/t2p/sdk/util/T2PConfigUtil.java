package oracle.as.t2p.sdk.util;

import java.io.File;

/**
 * Path helpers for T2P configuration files.
 */
public class T2PConfigUtil {
    /**
     * Returns the path of a file relative to a base directory, e.g. the location of a
     * deployment plan relative to the directory of the move plan.
     *
     * @param baseDir the base directory
     * @param file a file under the base directory
     * @return the relative path (File.separator separated), "" if both are the same, or null if
     *         the file does not lie under the base directory
     */
    public static String getRelativePath(File baseDir, File file) {
        return FileUtil.getRemainingPath(file, baseDir);
    }
}
