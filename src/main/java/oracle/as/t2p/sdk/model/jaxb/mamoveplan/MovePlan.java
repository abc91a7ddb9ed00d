package oracle.as.t2p.sdk.model.jaxb.mamoveplan;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;element name="movePlan">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element name="movableComponent" type="{}movableComponent" minOccurs="0"/>
 *         &lt;/sequence>
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "movableComponent" })
@XmlRootElement(name = "movePlan")
public class MovePlan implements Serializable {

	private final static long serialVersionUID = 1959480520257586520l;
	protected MovableComponent movableComponent;

	/**
	 * Gets the value of the movableComponent property.
	 * 
	 * @return possible object is {@link MovableComponent }
	 * 
	 */
	public MovableComponent getMovableComponent() {
		return movableComponent;
	}

	/**
	 * Sets the value of the movableComponent property.
	 * 
	 * @param value
	 *            allowed object is {@link MovableComponent }
	 * 
	 */
	public void setMovableComponent(MovableComponent value) {
		this.movableComponent = value;
	}

}
