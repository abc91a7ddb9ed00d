/*
 * Stand-in for WebLogic's t3s JMX client provider (not Oracle code); used by the T2P tests/README.
 * The stand-in server has no SSL: t3s URLs reach the same RMI connectors as t3 (see the t3 ClientProvider).
 */
package weblogic.management.remote.t3s;

/**
 * JMX connector provider for the t3s protocol.
 */
public class ClientProvider extends weblogic.management.remote.t3.ClientProvider
{
	/**
	 * The protocol this provider serves.
	 */
	@Override
	protected String getProtocol()
	{
		return "t3s";
	}
}
