/*
 * Stand-in for Oracle Universal Installer's oracle.sysman.nextgen.config.impl.OUIConfigFactoryImpl (not Oracle code);
 * used by the T2P tests/README. Packed into the stand-in oui/modules/OraInstaller.jar of a fake Oracle Home
 * (t2p.stubs.FakeOuiHome).
 */
package oracle.sysman.nextgen.config.impl;

import oracle.sysman.nextgen.NextGenOUIException;
import oracle.sysman.nextgen.config.OUIConfig;

/**
 * Factory of installer settings.
 */
public class OUIConfigFactoryImpl
{
	private static final OUIConfigFactoryImpl INSTANCE = new OUIConfigFactoryImpl();

	/**
	 * @return the factory
	 */
	public static OUIConfigFactoryImpl getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @return new, empty installer settings
	 * @throws NextGenOUIException never in this stand-in
	 */
	public OUIConfig getOUIConfig() throws NextGenOUIException
	{
		return new OUIConfig();
	}
}
