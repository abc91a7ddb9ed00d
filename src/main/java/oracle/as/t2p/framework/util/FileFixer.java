/*
 * Declares the public class FileFixer, which has no fields or methods.
 */
package oracle.as.t2p.framework.util;

public class FileFixer {
}
