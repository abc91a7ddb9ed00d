/*
 * Stand-in for Oracle Universal Installer's install engine class
 * oracle.as.install.engine.modules.install.util.InventoryManager (not Oracle code); used by the T2P tests/README.
 * Packed into the stand-in oui/mw/common/framework/jlib/engine-nextgen.jar of a fake Oracle Home
 * (t2p.stubs.FakeOuiHome).
 */
package oracle.as.install.engine.modules.install.util;

/**
 * Tells the installer which inventory pointer file to use: it sets the system
 * property oracle.installer.invPtrLoc, which the stand-in installer reads when
 * its settings name no inventory.
 */
public class InventoryManager
{
	/** System property naming the inventory pointer file of the installer. */
	public static final String INV_PTR_LOC_PROPERTY = "oracle.installer.invPtrLoc";

	private static final InventoryManager INSTANCE = new InventoryManager();

	/**
	 * @return the inventory manager
	 */
	public static InventoryManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @param invPtrLoc the inventory pointer file the installer uses
	 */
	public void setInventoryLocationFromPointer(String invPtrLoc)
	{
		System.setProperty(INV_PTR_LOC_PROPERTY, invPtrLoc);
	}
}
