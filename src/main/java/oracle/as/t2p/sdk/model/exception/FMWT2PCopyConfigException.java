package oracle.as.t2p.sdk.model.exception;

/**
 * Failure of a copyConfig (createClone) step or plugin.
 */
public class FMWT2PCopyConfigException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception with a message.
	 * 
	 * @param message	Description of the failure
	 */
	public FMWT2PCopyConfigException(String message) {
		super(message);
	}

	/**
	 * Creates the exception for a cause.
	 * 
	 * @param cause	The failure that led to this exception
	 */
	public FMWT2PCopyConfigException(Throwable cause) {
		super(cause);
	}
}
