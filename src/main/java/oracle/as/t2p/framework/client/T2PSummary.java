package oracle.as.t2p.framework.client;

import java.util.ArrayList;
import java.util.List;

import oracle.as.t2p.framework.util.ResourceUtil;

/**
 * Collects the error and warning messages of a T2P run, so that the client can print them again as the
 * T2P summary at the end of the run (CLONE-21207-INFO) and choose its exit status from them.
 */
public class T2PSummary
{
	private static final List<String> s_errorMessages = new ArrayList<String>();
	private static final List<String> s_warningMessages = new ArrayList<String>();

	/**
	 * Adds an error message to the summary.
	 * 
	 * @param message	Text of the error as it was logged
	 */
	public static synchronized void addErrorMessage(String message)
	{
		if (message != null)
			s_errorMessages.add(message);
	}

	/**
	 * Adds a warning message to the summary.
	 * 
	 * @param message	Text of the warning as it was logged
	 */
	public static synchronized void addWarningMessage(String message)
	{
		if (message != null)
			s_warningMessages.add(message);
	}

	/**
	 * Returns all error messages of the run, each headed by "Error Message n" (CLONE-21208-INFO).
	 * 
	 * @return	The error messages, or null if there were none
	 */
	public static synchronized StringBuilder getAllErrorMessages()
	{
		return getAllMessages(s_errorMessages, "CLONE-21208-INFO");
	}

	/**
	 * Returns all warning messages of the run, each headed by "Warning Message n" (CLONE-21209-INFO).
	 * 
	 * @return	The warning messages, or null if there were none
	 */
	public static synchronized StringBuilder getAllWarningMessages()
	{
		return getAllMessages(s_warningMessages, "CLONE-21209-INFO");
	}

	private static StringBuilder getAllMessages(List<String> messages, String headingId)
	{
		if (messages.isEmpty())
			return null;

		String heading = ResourceUtil.getMessage(headingId);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < messages.size(); i++)
		{
			sb.append("\n").append(heading).append(i + 1).append(" :\n");
			sb.append(messages.get(i)).append("\n");
		}
		return sb;
	}
}
