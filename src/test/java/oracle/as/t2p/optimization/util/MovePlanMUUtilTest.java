package oracle.as.t2p.optimization.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.exception.InvalidMovePlanException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataScope;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ItemMetadata;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

import org.junit.Test;

/**
 * A move plan written by MovePlanMUUtil validates against movePlan.xsd and reads
 * back equal; a malformed plan is refused with its message.
 */
public class MovePlanMUUtilTest
{
	@Test
	public void writtenPlanValidatesAndReadsBackEqual() throws Exception
	{
		MovePlan plan = new MovePlan();
		MovableComponent component = new MovableComponent();
		component.setComponentType("J2EEDomain");
		component.setComponentName("base_domain");
		MoveDescriptor descriptor = new MoveDescriptor();
		ConfigGroup group = new ConfigGroup();
		group.setType("SERVER_CONFIG");
		ConfigProperty port = new ConfigProperty();
		port.setName("Listen Port");
		port.setValue("7001");
		ItemMetadata metadata = new ItemMetadata();
		metadata.setDataType(DataType.INTEGER);
		metadata.setScope(DataScope.READ_WRITE);
		port.setItemMetadata(metadata);
		group.getConfigProperty().add(port);
		descriptor.getConfigGroup().add(group);
		component.setMoveDescriptor(descriptor);
		plan.setMovableComponent(component);

		File file = new File(Files.createTempDirectory("t2p-plan").toFile(), "moveplan.xml");
		MovePlanMUUtil util = new MovePlanMUUtil();
		util.persistMovePlan(plan, file);

		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(getClass().getResource(T2PConstants.MOVEPLAN_XSD_FILEPATH)).newValidator()
				.validate(new StreamSource(file));
		MovePlan read = util.getMovePlanFromFile(file);
		assertEquals(util.getMovePlanAsString(plan), util.getMovePlanAsString(read));
		assertEquals("7001", read.getMovableComponent().getMoveDescriptor().getConfigGroup().get(0)
				.getConfigProperty().get(0).getValue());
	}

	@Test
	public void malformedPlanIsRefusedWithItsMessage() throws Exception
	{
		File file = File.createTempFile("moveplan", ".xml");
		Files.write(file.toPath(), "<movePlan><movableComponent><bogus/></movableComponent></movePlan>".getBytes("UTF-8"));
		try
		{
			new MovePlanMUUtil().getMovePlanFromFile(file);
			fail("an invalid plan was read");
		}
		catch (InvalidMovePlanException e)
		{
			assertEquals(ResourceUtil.getMessage("CLONE-21351-INFO"), e.getMessage());
		}
		assertTrue(new MovePlanMUUtil().getMovePlan(file) == null);
	}
}
