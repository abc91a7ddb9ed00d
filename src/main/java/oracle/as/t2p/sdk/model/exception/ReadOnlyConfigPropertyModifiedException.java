package oracle.as.t2p.sdk.model.exception;

/**
 * A READ_ONLY config property of the move plan was modified.
 */
public class ReadOnlyConfigPropertyModifiedException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception for a modified READ_ONLY config property.
	 * 
	 * @param propertyName	Name of the config property, e.g. "FileStore Name"
	 * @param sourceValue	Value of the property in the source move plan
	 * @param configGroupType	Type of the config group holding the property, e.g. FILESTORE_CONFIG
	 */
	public ReadOnlyConfigPropertyModifiedException(String propertyName, String sourceValue, String configGroupType) {
		super(configGroupType + ": " + propertyName + "=" + sourceValue);
	}
}
