package oracle.as.t2p.sdk.model.jaxb.moveplan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for configProperty complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="configProperty">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="itemMetadata" type="{}itemMetadata" minOccurs="0"/>
 *         &lt;element name="configProperty" type="{}configProperty" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="tpid" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configProperty", propOrder = { "name", "value", "description",
		"itemMetadata", "configProperty" })
public class ConfigProperty implements Serializable {

	// Deserialization checks this value, so altering it breaks reading of previously serialized
	// instances. It differs by one from the mamoveplan ConfigProperty, so each class keeps its own
	// value.
	private final static long serialVersionUID = 1959480520257586519l;
	protected String name;
	protected String value;
	// The element is "Description" with a capital D, but propOrder refers to the lowercase field
	// name. Renaming the field would require changing propOrder too.
	@XmlElement(name = "Description")
	protected String description;
	protected ItemMetadata itemMetadata;
	// Children are of this same type, so properties nest to any depth. The field remains null
	// until getConfigProperty is called, and there is no setter.
	protected List<ConfigProperty> configProperty;
	// id and tpid are attributes, so they carry no position in propOrder. Either one may be null
	// when the attribute is absent from the XML.
	@XmlAttribute(name = "id")
	@XmlSchemaType(name = "anySimpleType")
	protected String id;
	@XmlAttribute(name = "tpid")
	@XmlSchemaType(name = "anySimpleType")
	protected String tpid;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the itemMetadata property.
	 * 
	 * @return possible object is {@link ItemMetadata }
	 * 
	 */
	public ItemMetadata getItemMetadata() {
		return itemMetadata;
	}

	/**
	 * Sets the value of the itemMetadata property.
	 * 
	 * @param value
	 *            allowed object is {@link ItemMetadata }
	 * 
	 */
	public void setItemMetadata(ItemMetadata value) {
		this.itemMetadata = value;
	}

	/**
	 * Gets the value of the configProperty property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the configProperty property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getConfigProperty().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ConfigProperty }
	 * 
	 * 
	 */
	public List<ConfigProperty> getConfigProperty() {
		// Lazy creation guarantees a non-null list for callers. After the first call the same list
		// instance is returned every time.
		if (configProperty == null) {
			configProperty = new ArrayList<ConfigProperty>();
		}
		return this.configProperty;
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
	 * Gets the value of the tpid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTpid() {
		return tpid;
	}

	/**
	 * Sets the value of the tpid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTpid(String value) {
		this.tpid = value;
	}

}
