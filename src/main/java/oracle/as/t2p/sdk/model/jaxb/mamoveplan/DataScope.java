package oracle.as.t2p.sdk.model.jaxb.mamoveplan;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for dataScope.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="dataScope">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="READ_ONLY"/>
 *     &lt;enumeration value="READ_WRITE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "dataScope")
@XmlEnum
public enum DataScope {

	READ_ONLY,

	READ_WRITE;

	/**
	 * Gets the XML value of this constant.
	 * 
	 * @return the value used in the XML document
	 */
	public String value() {
		return name();
	}

	/**
	 * Gets the constant for the given XML value.
	 * 
	 * @param v
	 *            the value used in the XML document
	 * @return the matching constant
	 */
	public static DataScope fromValue(String v) {
		return valueOf(v);
	}

}
