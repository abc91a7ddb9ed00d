package oracle.as.t2p.framework.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.as.t2p.framework.constants.CloningConstants;
import oracle.as.t2p.optimization.util.MovePlanMUUtil;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataScope;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ItemMetadata;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The move plan rules a paste rests on, against the archive's original plan
 * (extracted to the temporary location, as the apply cloners do): values may be
 * edited, but READ_ONLY values stay, values keep their type, nothing is added,
 * and password values are password files.
 */
public class MovePlanValidationTest
{
	private static final File ORIGINAL = new File(CloningConstants.TEMP_LOCATION, "moveplan.xml");

	@BeforeClass
	public static void writeOriginal() throws Exception
	{
		new MovePlanMUUtil().persistMovePlan(plan("AdminServer", "7001", ""), ORIGINAL);
	}

	@AfterClass
	public static void deleteOriginal()
	{
		ORIGINAL.delete();
	}

	@Test
	public void editedReadWriteValuesPass() throws Exception
	{
		File password = File.createTempFile("password", ".txt");
		java.nio.file.Files.write(password.toPath(), "welcome1\n".getBytes("UTF-8"));
		assertTrue(MovePlanValidation.getValidationReport(), validate(plan("AdminServer", "8001", password.getPath())));
	}

	@Test
	public void brokenRulesAreReported() throws Exception
	{
		assertRefused(plan("OtherServer", "7001", ""), "AdminServer");
		assertRefused(plan("AdminServer", "7001", "welcome1"), "welcome1");
		MovePlan added = plan("AdminServer", "7001", "");
		added.getMovableComponent().getMoveDescriptor().getConfigGroup().get(0).getConfigProperty()
				.add(property("Extra", "x", DataType.STRING, DataScope.READ_WRITE, null));
		assertRefused(added, "Extra");
	}

	private static void assertRefused(MovePlan plan, String inReport) throws Exception
	{
		assertFalse(validate(plan));
		assertTrue(MovePlanValidation.getValidationReport(), MovePlanValidation.getValidationReport().contains(inReport));
	}

	private static boolean validate(MovePlan plan) throws Exception
	{
		File file = File.createTempFile("edited", ".xml");
		new MovePlanMUUtil().persistMovePlan(plan, file);
		return new MovePlanValidation().validateMovePlan(file.getPath());
	}

	private static MovePlan plan(String serverName, String port, String passwordFile)
	{
		ConfigGroup group = new ConfigGroup();
		group.setType("SERVER_CONFIG");
		group.getConfigProperty().add(property("Server Name", serverName, DataType.STRING, DataScope.READ_ONLY, null));
		group.getConfigProperty().add(property("Listen Port", port, DataType.INTEGER, DataScope.READ_WRITE, null));
		group.getConfigProperty().add(property("Password File", passwordFile, DataType.STRING, DataScope.READ_WRITE,
				Boolean.TRUE));
		MoveDescriptor descriptor = new MoveDescriptor();
		descriptor.getConfigGroup().add(group);
		MovableComponent component = new MovableComponent();
		component.setComponentType("J2EEDomain");
		component.setComponentName("base_domain");
		component.setMoveDescriptor(descriptor);
		MovePlan plan = new MovePlan();
		plan.setMovableComponent(component);
		return plan;
	}

	private static ConfigProperty property(String name, String value, DataType type, DataScope scope, Boolean password)
	{
		ItemMetadata metadata = new ItemMetadata();
		metadata.setDataType(type);
		metadata.setScope(scope);
		metadata.setPassword(password);
		ConfigProperty property = new ConfigProperty();
		property.setName(name);
		property.setValue(value);
		property.setItemMetadata(metadata);
		return property;
	}
}
