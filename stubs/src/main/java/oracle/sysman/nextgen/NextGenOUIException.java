/*
 * Stand-in for Oracle Universal Installer's oracle.sysman.nextgen.NextGenOUIException (not Oracle code); used by the
 * T2P tests/README. Packed into the stand-in oui/modules/OraInstaller.jar of a fake Oracle Home (t2p.stubs.FakeOuiHome).
 */
package oracle.sysman.nextgen;

/**
 * Failure of the installer.
 */
public class NextGenOUIException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message what failed
	 */
	public NextGenOUIException(String message)
	{
		super(message);
	}
}
