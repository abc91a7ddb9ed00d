package oracle.as.t2p.sdk.model.jaxb.mamoveplan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for movableComponent complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="movableComponent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="componentType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="componentName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="moveDescriptor" type="{}moveDescriptor" minOccurs="0"/>
 *         &lt;element name="movableComponent" type="{}movableComponent" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "movableComponent", propOrder = { "componentType",
		"componentName", "version", "id", "moveDescriptor", "movableComponent" })
public class MovableComponent implements Serializable {

	private final static long serialVersionUID = 1959480520257586520l;
	protected String componentType;
	protected String componentName;
	protected String version;
	protected String id;
	protected MoveDescriptor moveDescriptor;
	protected List<MovableComponent> movableComponent;

	/**
	 * Gets the value of the componentType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComponentType() {
		return componentType;
	}

	/**
	 * Sets the value of the componentType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComponentType(String value) {
		this.componentType = value;
	}

	/**
	 * Gets the value of the componentName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComponentName() {
		return componentName;
	}

	/**
	 * Sets the value of the componentName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComponentName(String value) {
		this.componentName = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the moveDescriptor property.
	 * 
	 * @return possible object is {@link MoveDescriptor }
	 * 
	 */
	public MoveDescriptor getMoveDescriptor() {
		return moveDescriptor;
	}

	/**
	 * Sets the value of the moveDescriptor property.
	 * 
	 * @param value
	 *            allowed object is {@link MoveDescriptor }
	 * 
	 */
	public void setMoveDescriptor(MoveDescriptor value) {
		this.moveDescriptor = value;
	}

	/**
	 * Gets the value of the movableComponent property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the movableComponent property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getMovableComponent().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link MovableComponent }
	 * 
	 * 
	 */
	public List<MovableComponent> getMovableComponent() {
		if (movableComponent == null) {
			movableComponent = new ArrayList<MovableComponent>();
		}
		return this.movableComponent;
	}

}
