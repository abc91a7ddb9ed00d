package oracle.as.t2p.sdk.model.jaxb.componentplan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for movableComponentRegistration complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="movableComponentRegistration">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="componentType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="subComponentType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="executionOrder" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="moveOperators" type="{}moveOperators"/>
 *         &lt;element name="moveFiles" type="{}moveFiles" minOccurs="0"/>
 *         &lt;element name="excludeMDSDataExportAppsList" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "movableComponentRegistration", propOrder = { "componentType",
		"subComponentType", "version", "executionOrder", "moveOperators",
		"moveFiles", "excludeMDSDataExportAppsList" })
public class MovableComponentRegistration {

	@XmlElement(required = true)
	protected String componentType;
	protected String subComponentType;
	protected String version;
	protected Integer executionOrder;
	@XmlElement(required = true)
	protected MoveOperators moveOperators;
	protected MoveFiles moveFiles;
	protected String excludeMDSDataExportAppsList;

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
	 * Gets the value of the subComponentType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSubComponentType() {
		return subComponentType;
	}

	/**
	 * Sets the value of the subComponentType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSubComponentType(String value) {
		this.subComponentType = value;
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
	 * Gets the value of the executionOrder property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getExecutionOrder() {
		return executionOrder;
	}

	/**
	 * Sets the value of the executionOrder property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setExecutionOrder(Integer value) {
		this.executionOrder = value;
	}

	/**
	 * Gets the value of the moveOperators property.
	 * 
	 * @return possible object is {@link MoveOperators }
	 * 
	 */
	public MoveOperators getMoveOperators() {
		return moveOperators;
	}

	/**
	 * Sets the value of the moveOperators property.
	 * 
	 * @param value
	 *            allowed object is {@link MoveOperators }
	 * 
	 */
	public void setMoveOperators(MoveOperators value) {
		this.moveOperators = value;
	}

	/**
	 * Gets the value of the moveFiles property.
	 * 
	 * @return possible object is {@link MoveFiles }
	 * 
	 */
	public MoveFiles getMoveFiles() {
		return moveFiles;
	}

	/**
	 * Sets the value of the moveFiles property.
	 * 
	 * @param value
	 *            allowed object is {@link MoveFiles }
	 * 
	 */
	public void setMoveFiles(MoveFiles value) {
		this.moveFiles = value;
	}

	/**
	 * Gets the value of the excludeMDSDataExportAppsList property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExcludeMDSDataExportAppsList() {
		return excludeMDSDataExportAppsList;
	}

	/**
	 * Sets the value of the excludeMDSDataExportAppsList property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExcludeMDSDataExportAppsList(String value) {
		this.excludeMDSDataExportAppsList = value;
	}

}
