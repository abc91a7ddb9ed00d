/*
 * Stand-in for Oracle Universal Installer's oracle.sysman.nextgen.impl.NextGenOUIFactory (not Oracle code); used by
 * the T2P tests/README. Packed into the stand-in oui/modules/OraInstaller.jar of a fake Oracle Home
 * (t2p.stubs.FakeOuiHome).
 */
package oracle.sysman.nextgen.impl;

import oracle.sysman.nextgen.NextGenOUI;

/**
 * Factory of the installer.
 */
public class NextGenOUIFactory
{
	/**
	 * @return the installer
	 */
	public static NextGenOUI getNextGenOUI()
	{
		return new NextGenOUI();
	}
}
