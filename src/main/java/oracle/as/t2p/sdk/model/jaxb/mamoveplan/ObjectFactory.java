package oracle.as.t2p.sdk.model.jaxb.mamoveplan;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the oracle.as.t2p.sdk.model.jaxb.mamoveplan package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: oracle.as.t2p.sdk.model.jaxb.mamoveplan
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link MAMovePlan }
	 * 
	 */
	public MAMovePlan createMAMovePlan() {
		// Each call returns a new MAMovePlan with nothing set. This package also has its own
		// ConfigProperty and ItemMetadata, separate from the moveplan types of the same names.
		return new MAMovePlan();
	}

	/**
	 * Create an instance of {@link MovableComponent }
	 * 
	 */
	public MovableComponent createMovableComponent() {
		return new MovableComponent();
	}

	/**
	 * Create an instance of {@link MovePlan }
	 * 
	 */
	public MovePlan createMovePlan() {
		return new MovePlan();
	}

	/**
	 * Create an instance of {@link ItemMetadata }
	 * 
	 */
	public ItemMetadata createItemMetadata() {
		return new ItemMetadata();
	}

	/**
	 * Create an instance of {@link MoveDescriptor }
	 * 
	 */
	public MoveDescriptor createMoveDescriptor() {
		return new MoveDescriptor();
	}

	/**
	 * Create an instance of {@link ConfigGroup }
	 * 
	 */
	public ConfigGroup createConfigGroup() {
		return new ConfigGroup();
	}

	/**
	 * Create an instance of {@link ConfigProperty }
	 * 
	 */
	public ConfigProperty createConfigProperty() {
		// Returns this package's ConfigProperty, not the moveplan class of the same name. The two
		// are not interchangeable, even though their fields match.
		return new ConfigProperty();
	}

}
