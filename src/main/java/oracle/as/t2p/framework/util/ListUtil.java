package oracle.as.t2p.framework.util;

import java.util.List;

/**
 * Size checks on lists that treat a null list like an empty one.
 */
public class ListUtil {
	/**
	 * Tells whether the list holds no element.
	 *
	 * @param list the list to check, may be null
	 * @return true if the list is null or empty
	 */
	public static boolean isZeroSize(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * Tells whether the list holds at least one element.
	 *
	 * @param list the list to check, may be null
	 * @return true if the list is not null and not empty
	 */
	public static boolean isNonZeroSize(List<?> list) {
		return !isZeroSize(list);
	}
}
