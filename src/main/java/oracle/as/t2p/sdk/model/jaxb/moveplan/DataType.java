package oracle.as.t2p.sdk.model.jaxb.moveplan;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for dataType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="dataType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="STRING"/>
 *     &lt;enumeration value="INTEGER"/>
 *     &lt;enumeration value="BOOLEAN"/>
 *     &lt;enumeration value="FLOAT"/>
 *     &lt;enumeration value="DOUBLE"/>
 *     &lt;enumeration value="LONG"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "dataType")
@XmlEnum
public enum DataType {

	STRING,

	INTEGER,

	BOOLEAN,

	FLOAT,

	DOUBLE,

	LONG;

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
	public static DataType fromValue(String v) {
		return valueOf(v);
	}

}
