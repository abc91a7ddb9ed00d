package oracle.as.t2p.framework.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resolves the CLONE-nnnnn message ids of the cloning client through the resource bundle
 * oracle.as.t2p.framework.resources.CloningResources (localized by the default locale).
 */
public class ResourceUtil {
	/** Base name of the message bundle of the cloning client */
	private static final String BUNDLE_NAME = "oracle.as.t2p.framework.resources.CloningResources";

	/**
	 * Returns the text of the given message id.
	 * 
	 * @param key	Message id, e.g. CLONE-21007-INFO
	 * @return	The message text, or the key itself when it is not in the bundle
	 */
	public static String getMessage(String key) {
		return getMessage(key, (Object[]) null);
	}

	/**
	 * Returns the text of the given message id with its placeholders {0}, {1} ... filled from the arguments.
	 * Texts without placeholders are returned as they are, so that their apostrophes are kept.
	 * 
	 * @param key	Message id, e.g. CLONE-21006-INFO
	 * @param args	Values of the placeholders; may be null
	 * @return	The formatted message text, or the key itself when it is not in the bundle
	 */
	public static String getMessage(String key, Object... args) {
		if (key == null)
			return null;

		String text;
		try {
			text = ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}

		if (text == null || text.indexOf('{') < 0)
			return text;

		Object[] values = (args == null) ? new Object[0] : args.clone();
		for (int i = 0; i < values.length; i++) {
			// whole numbers (ports, counts) without grouping separators
			if (values[i] instanceof Integer || values[i] instanceof Long
					|| values[i] instanceof Short || values[i] instanceof Byte)
				values[i] = String.valueOf(values[i]);
		}
		try {
			return MessageFormat.format(text, values);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}
}
