package oracle.as.t2p.sdk.model.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/**
 * The bean handed to every copy side T2P plug-in.
 * It holds the copy arguments, the properties the framework and the plug-ins capture from the source
 * (they are made available again to the paste side), the move plan being built, the product directory of
 * the plug-in being run and the system components of the domain.
 * It is serialized into the clone archive.
 */
public class FMWT2PCopyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private CopyArgumentBean copyArgumentBean = null;
    private Map<String, String> componentProperties = new HashMap<String, String>();
    private MovePlan movePlan = null;
    private String productDirectory = null;
    private Map<String, Vector<String>> allSysComponentTypesVsNames = null;
    private Map<String, String> allSysComponentTypesVsNameVsMachineName = null;

    /**
     * @return the copy arguments
     */
    public CopyArgumentBean getCopyArgumentBean() {
        return copyArgumentBean;
    }

    /**
     * @param copyArgumentBean the copy arguments
     */
    public void setCopyArgumentBean(CopyArgumentBean copyArgumentBean) {
        this.copyArgumentBean = copyArgumentBean;
    }

    /**
     * @return the properties captured from the source (name vs value); never null
     */
    public Map<String, String> getComponentProperties() {
        return componentProperties;
    }

    /**
     * @return the move plan being built
     */
    public MovePlan getMovePlan() {
        return movePlan;
    }

    /**
     * @param movePlan the move plan being built
     */
    public void setMovePlan(MovePlan movePlan) {
        this.movePlan = movePlan;
    }

    /**
     * @return the product directory of the plug-in being run
     */
    public String getProductDirectory() {
        return productDirectory;
    }

    /**
     * @param productDirectory the product directory of the plug-in being run
     */
    public void setProductDirectory(String productDirectory) {
        this.productDirectory = productDirectory;
    }

    /**
     * @return the system component types of the domain vs the names of the components of each type
     */
    public Map<String, Vector<String>> getAllSysComponentTypesVsNames() {
        return allSysComponentTypesVsNames;
    }

    /**
     * @param allSysComponentTypesVsNames the system component types of the domain vs the names of the components of each type
     */
    public void setAllSysComponentTypesVsNames(Map<String, Vector<String>> allSysComponentTypesVsNames) {
        this.allSysComponentTypesVsNames = allSysComponentTypesVsNames;
    }

    /**
     * @return the system components of the domain (type and name) vs the machine they run on
     */
    public Map<String, String> getAllSysComponentTypesVsNameVsMachineName() {
        return allSysComponentTypesVsNameVsMachineName;
    }

    /**
     * @param allSysComponentTypesVsNameVsMachineName the system components of the domain (type and name) vs the machine they run on
     */
    public void setAllSysComponentTypesVsNameVsMachineName(Map<String, String> allSysComponentTypesVsNameVsMachineName) {
        this.allSysComponentTypesVsNameVsMachineName = allSysComponentTypesVsNameVsMachineName;
    }
}
