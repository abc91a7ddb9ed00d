package oracle.as.t2p.sdk.model.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/**
 * The bean handed to every paste side T2P plug-in.
 * It holds the paste arguments, the properties captured from the source, the move plan to apply
 * and the product directory of the plug-in being run.
 */
public class FMWT2PPasteBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private PasteArgumentBean pasteArgumentBean = null;
    private Map<String, String> componentProperties = new HashMap<String, String>();
    private MovePlan movePlan = null;
    private String productDirectory = null;

    /**
     * @return the paste arguments
     */
    public PasteArgumentBean getPasteArgumentBean() {
        return pasteArgumentBean;
    }

    /**
     * @param pasteArgumentBean the paste arguments
     */
    public void setPasteArgumentBean(PasteArgumentBean pasteArgumentBean) {
        this.pasteArgumentBean = pasteArgumentBean;
    }

    /**
     * @return the properties captured from the source (name vs value); never null
     */
    public Map<String, String> getComponentProperties() {
        return componentProperties;
    }

    /**
     * @return the move plan to apply
     */
    public MovePlan getMovePlan() {
        return movePlan;
    }

    /**
     * @param movePlan the move plan to apply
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
}
