package oracle.as.t2p.framework.exception;

/**
 * Failure of the cloning framework (class loading, cloner set-up and the like).
 */
public class FMWCloningException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception with a message.
	 * 
	 * @param message	Description of the failure
	 */
	public FMWCloningException(String message) {
		super(message);
	}

	/**
	 * Creates the exception for a cause.
	 * 
	 * @param cause	The failure that led to this exception
	 */
	public FMWCloningException(Throwable cause) {
		super(cause);
	}
}
