package oracle.as.t2p.sdk.model.exception;

/**
 * Failure of a pasteConfig (applyClone) step or plugin.
 */
public class FMWT2PPasteConfigException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception with a message.
	 * 
	 * @param message	Description of the failure
	 */
	public FMWT2PPasteConfigException(String message) {
		super(message);
	}

	/**
	 * Creates the exception for a cause.
	 * 
	 * @param cause	The failure that led to this exception
	 */
	public FMWT2PPasteConfigException(Throwable cause) {
		super(cause);
	}
}
