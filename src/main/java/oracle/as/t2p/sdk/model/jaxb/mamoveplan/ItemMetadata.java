package oracle.as.t2p.sdk.model.jaxb.mamoveplan;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for itemMetadata complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="itemMetadata">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dataType" type="{}dataType" minOccurs="0"/>
 *         &lt;element name="scope" type="{}dataScope" minOccurs="0"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "itemMetadata", propOrder = { "dataType", "scope", "password" })
public class ItemMetadata implements Serializable {

	private final static long serialVersionUID = 1959480520257586520l;
	protected DataType dataType;
	protected DataScope scope;
	protected Boolean password;

	/**
	 * Gets the value of the dataType property.
	 * 
	 * @return possible object is {@link DataType }
	 * 
	 */
	public DataType getDataType() {
		return dataType;
	}

	/**
	 * Sets the value of the dataType property.
	 * 
	 * @param value
	 *            allowed object is {@link DataType }
	 * 
	 */
	public void setDataType(DataType value) {
		this.dataType = value;
	}

	/**
	 * Gets the value of the scope property.
	 * 
	 * @return possible object is {@link DataScope }
	 * 
	 */
	public DataScope getScope() {
		return scope;
	}

	/**
	 * Sets the value of the scope property.
	 * 
	 * @param value
	 *            allowed object is {@link DataScope }
	 * 
	 */
	public void setScope(DataScope value) {
		this.scope = value;
	}

	/**
	 * Gets the value of the password property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isPassword() {
		return password;
	}

	/**
	 * Sets the value of the password property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setPassword(Boolean value) {
		this.password = value;
	}

}
