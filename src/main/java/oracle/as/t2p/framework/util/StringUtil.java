package oracle.as.t2p.framework.util;

import java.io.File;

/**
 * String checks and conversions used all over the cloning client.
 * <p>
 * A string is <i>empty</i> when it is null or has no characters; it is <i>invalid</i> when it is null or
 * holds nothing but white space.
 */
public class StringUtil {
	/** Separator of the entry names inside a jar archive */
	private static final String JAR_SEPARATOR = "/";

	/**
	 * Returns true if the string is null or has length 0.
	 * 
	 * @param str	String to check
	 * @return	true if empty
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Returns true if the string is neither null nor of length 0.
	 * 
	 * @param str	String to check
	 * @return	true if not empty
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Returns true if the string is null, empty or only white space.
	 * 
	 * @param str	String to check
	 * @return	true if invalid
	 */
	public static boolean isInvalid(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Returns true if at least one of the given strings is invalid (see {@link #isInvalid(String)}).
	 * 
	 * @param strings	Strings to check
	 * @return	true if any string is invalid
	 */
	public static boolean isAnyStringInvalid(String... strings) {
		if (strings == null)
			return true;
		for (String str : strings) {
			if (isInvalid(str))
				return true;
		}
		return false;
	}

	/**
	 * Returns true if none of the given strings is invalid (see {@link #isInvalid(String)}).
	 * 
	 * @param strings	Strings to check
	 * @return	true if all strings are valid
	 */
	public static boolean isAllStringValid(String... strings) {
		return !isAnyStringInvalid(strings);
	}

	/**
	 * Returns true if every one of the given strings is invalid (see {@link #isInvalid(String)}).
	 * 
	 * @param strings	Strings to check
	 * @return	true if all strings are invalid
	 */
	public static boolean isAllStringInvalid(String... strings) {
		if (strings == null)
			return true;
		for (String str : strings) {
			if (!isInvalid(str))
				return false;
		}
		return true;
	}

	/**
	 * Joins all elements of the array into one string, separated by the given separator.
	 * 
	 * @param elements	Elements to join; null gives an empty string
	 * @param separator	Separator put between two elements; null is taken as no separator
	 * @return	The joined string
	 */
	public static String getAllElementsInAString(String[] elements, String separator) {
		StringBuilder sb = new StringBuilder();
		if (elements == null)
			return sb.toString();
		for (int i = 0; i < elements.length; i++) {
			if (i > 0 && separator != null)
				sb.append(separator);
			sb.append(elements[i]);
		}
		return sb.toString();
	}

	/**
	 * Turns a file system path into the form of a jar entry name: every file separator is replaced by the jar
	 * separator "/", and optionally a trailing "/" is appended if it is missing.
	 * 
	 * @param path	Path to convert
	 * @param appendJarSeparator	true to make the result end with "/"
	 * @return	The converted path (null stays null)
	 */
	public static String replaceFSbyJSAndAppendJS(String path, boolean appendJarSeparator) {
		if (path == null)
			return null;
		String converted = path.replace(File.separatorChar, JAR_SEPARATOR.charAt(0));
		if (appendJarSeparator && !converted.endsWith(JAR_SEPARATOR))
			converted += JAR_SEPARATOR;
		return converted;
	}
}
