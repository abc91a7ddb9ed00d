package oracle.as.t2p.framework.util;

import java.util.Map;

/**
 * Reverse look-ups on maps.
 */
public class MapUtil {
	/**
	 * Returns the key that maps to the given value, e.g. the actual port of a server
	 * from a map of actual port vs temporary port.
	 *
	 * @param map the map to search, may be null
	 * @param value the value whose key is wanted
	 * @return the first key found whose value equals the given value, or null if there is none
	 */
	public static String getKeyForValue(Map<String, String> map, String value) {
		if (map == null) {
			return null;
		}

		for (Map.Entry<String, String> entry : map.entrySet()) {
			String entryValue = entry.getValue();
			if (entryValue == null ? value == null : entryValue.equals(value)) {
				return entry.getKey();
			}
		}

		return null;
	}
}
