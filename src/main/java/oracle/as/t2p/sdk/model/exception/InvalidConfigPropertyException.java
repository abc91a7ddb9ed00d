package oracle.as.t2p.sdk.model.exception;

/**
 * A config property of the move plan has an invalid value.
 */
public class InvalidConfigPropertyException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception with a message.
	 * 
	 * @param message	Description of the failure
	 */
	public InvalidConfigPropertyException(String message) {
		super(message);
	}
}
