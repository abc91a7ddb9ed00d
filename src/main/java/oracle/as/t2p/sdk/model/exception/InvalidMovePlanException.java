package oracle.as.t2p.sdk.model.exception;

/**
 * The move plan does not fit the source move plan of the archive (config groups or their count differ).
 */
public class InvalidMovePlanException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception with a message.
	 * 
	 * @param message	Description of the failure
	 */
	public InvalidMovePlanException(String message) {
		super(message);
	}
}
