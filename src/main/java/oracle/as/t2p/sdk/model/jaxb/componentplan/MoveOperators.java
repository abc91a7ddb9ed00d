package oracle.as.t2p.sdk.model.jaxb.componentplan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for moveOperators complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="moveOperators">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="jarLocation" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="jarDependency" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="copyClass" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="pasteClass" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "moveOperators", propOrder = { "jarLocation", "jarDependency",
		"copyClass", "pasteClass" })
public class MoveOperators {

	@XmlElement(required = true)
	protected String jarLocation;
	protected List<String> jarDependency;
	protected String copyClass;
	protected String pasteClass;

	/**
	 * Gets the value of the jarLocation property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getJarLocation() {
		return jarLocation;
	}

	/**
	 * Sets the value of the jarLocation property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setJarLocation(String value) {
		this.jarLocation = value;
	}

	/**
	 * Gets the value of the jarDependency property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the jarDependency property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getJarDependency().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getJarDependency() {
		if (jarDependency == null) {
			jarDependency = new ArrayList<String>();
		}
		return this.jarDependency;
	}

	/**
	 * Gets the value of the copyClass property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCopyClass() {
		return copyClass;
	}

	/**
	 * Sets the value of the copyClass property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCopyClass(String value) {
		this.copyClass = value;
	}

	/**
	 * Gets the value of the pasteClass property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPasteClass() {
		return pasteClass;
	}

	/**
	 * Sets the value of the pasteClass property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPasteClass(String value) {
		this.pasteClass = value;
	}

}
