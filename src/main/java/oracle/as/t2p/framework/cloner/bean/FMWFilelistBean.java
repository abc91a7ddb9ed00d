/*
 * Empty serializable class with a fixed serialVersionUID and no fields, methods or behavior.
 */
package oracle.as.t2p.framework.cloner.bean;

import java.io.Serializable;

public class FMWFilelistBean implements Serializable {

	
	private static final long serialVersionUID = 97654321123456789L;

}
