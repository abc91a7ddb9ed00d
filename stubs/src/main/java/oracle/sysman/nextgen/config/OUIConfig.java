/*
 * Stand-in for Oracle Universal Installer's oracle.sysman.nextgen.config.OUIConfig (not Oracle code); used by the
 * T2P tests/README. Packed into the stand-in oui/modules/OraInstaller.jar of a fake Oracle Home (t2p.stubs.FakeOuiHome).
 */
package oracle.sysman.nextgen.config;

/**
 * Settings of an installer session: the Oracle Home to act on, its name, the
 * inventory to register it in, the scratch directory and the Oracle base.
 */
public class OUIConfig
{
	private String oracleHome;
	private String oracleHomeName;
	private String customInventoryLocation;
	private String scratchPath;
	private String oracleBase;

	/**
	 * @return the Oracle Home
	 */
	public String getOracleHome()
	{
		return oracleHome;
	}

	/**
	 * @param oracleHome the Oracle Home
	 */
	public void setOracleHome(String oracleHome)
	{
		this.oracleHome = oracleHome;
	}

	/**
	 * @return the Oracle Home name
	 */
	public String getOracleHomeName()
	{
		return oracleHomeName;
	}

	/**
	 * @param oracleHomeName the Oracle Home name
	 */
	public void setOracleHomeName(String oracleHomeName)
	{
		this.oracleHomeName = oracleHomeName;
	}

	/**
	 * @return the inventory directory to use instead of the one of the inventory pointer
	 */
	public String getCustomInventoryLocation()
	{
		return customInventoryLocation;
	}

	/**
	 * @param customInventoryLocation the inventory directory to use
	 */
	public void setCustomInventoryLocation(String customInventoryLocation)
	{
		this.customInventoryLocation = customInventoryLocation;
	}

	/**
	 * @return the scratch (work) directory
	 */
	public String getScratchPath()
	{
		return scratchPath;
	}

	/**
	 * @param scratchPath the scratch (work) directory
	 */
	public void setScratchPath(String scratchPath)
	{
		this.scratchPath = scratchPath;
	}

	/**
	 * @return the Oracle base
	 */
	public String getOracleBase()
	{
		return oracleBase;
	}

	/**
	 * @param oracleBase the Oracle base
	 */
	public void setOracleBase(String oracleBase)
	{
		this.oracleBase = oracleBase;
	}
}
