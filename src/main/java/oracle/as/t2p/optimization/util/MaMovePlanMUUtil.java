package oracle.as.t2p.optimization.util;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.bind.JAXBContext;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.sdk.model.exception.InvalidMovePlanException;
import oracle.as.t2p.sdk.model.jaxb.mamoveplan.MAMovePlan;

/**
 * Marshals and unmarshals ("MU") the multi archive move plan (topology plan), the
 * XML document with the root element MAMovePlan, using JAXB. A multi archive move
 * plan is validated against its schema when it is read; it is written as
 * formatted UTF-8 XML.
 */
public class MaMovePlanMUUtil {
	/**
	 * Classpath location of the multi archive move plan schema.
	 */
	private static final String MAMOVEPLAN_XSD_FILEPATH = "/oracle/as/t2p/sdk/model/schema/mamoveplan/MAMovePlan.xsd";

	/**
	 * Reads the multi archive move plan from the given file.
	 * 
	 * @param topologyPlanFile
	 *            the multi archive move plan file
	 * @return the multi archive move plan, or null when the file is missing, not
	 *         readable, not well formed or not a valid multi archive move plan
	 *         (the reason is logged)
	 */
	public MAMovePlan getTopologyPlan(File topologyPlanFile) {
		try {
			return getTopologyPlanFromFile(topologyPlanFile);
		} catch (Exception e) {
			CloneLogger.logTraceMessage("Unable to read the multi archive move plan " + topologyPlanFile
					+ ". Message: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Reads the multi archive move plan from the given file and validates it
	 * against the multi archive move plan schema. Every validation error is logged
	 * with its line and column.
	 * 
	 * @param topologyPlanFile
	 *            the multi archive move plan file
	 * @return the multi archive move plan
	 * @throws InvalidMovePlanException
	 *             if the file is missing, empty or not readable, or if it is not
	 *             a well formed and valid multi archive move plan
	 * @throws Exception
	 *             if the schema cannot be found or loaded
	 */
	public MAMovePlan getTopologyPlanFromFile(File topologyPlanFile) throws Exception {
		if (topologyPlanFile == null || !topologyPlanFile.isFile() || !topologyPlanFile.canRead()
				|| topologyPlanFile.length() == 0) {
			throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-21355-INFO"));
		}
		URL xsdUrl = MaMovePlanMUUtil.class.getResource(MAMOVEPLAN_XSD_FILEPATH);
		if (xsdUrl == null) {
			throw new Exception(ResourceUtil.getMessage("CLONE-21356-INFO"));
		}
		CloneLogger.logTraceMessage("Reading the multi archive move plan " + topologyPlanFile
				+ " validated against " + xsdUrl);
		Object topologyPlan = MovePlanMUUtil.unmarshal(JAXBContext.newInstance(MAMovePlan.class), xsdUrl,
				topologyPlanFile, "CLONE-21359-INFO");
		if (!(topologyPlan instanceof MAMovePlan)) {
			throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-21359-INFO"));
		}
		return (MAMovePlan) topologyPlan;
	}

	/**
	 * Returns the multi archive move plan as formatted XML text whose root element
	 * is written exactly as &lt;MAMovePlan&gt;.
	 * 
	 * @param topologyPlan
	 *            the multi archive move plan
	 * @return the XML text of the multi archive move plan
	 * @throws Exception
	 *             if the plan is null or cannot be marshalled
	 */
	public String getTopologyPlanAsString(MAMovePlan topologyPlan) throws Exception {
		if (topologyPlan == null) {
			throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-21357-INFO"));
		}
		StringWriter writer = new StringWriter();
		MovePlanMUUtil.createMarshaller(JAXBContext.newInstance(MAMovePlan.class)).marshal(topologyPlan, writer);
		return writer.toString();
	}

	/**
	 * Writes the multi archive move plan to the given file as formatted UTF-8 XML,
	 * replacing the file if it exists.
	 * 
	 * @param topologyPlan
	 *            the multi archive move plan
	 * @param topologyPlanFile
	 *            the file to write
	 * @throws Exception
	 *             if the plan is null or cannot be written
	 */
	public void persistTopologyPlan(MAMovePlan topologyPlan, File topologyPlanFile) throws Exception {
		if (topologyPlan == null) {
			throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-21357-INFO"));
		}
		CloneLogger.logTraceMessage("Writing the multi archive move plan to " + topologyPlanFile);
		MovePlanMUUtil.createMarshaller(JAXBContext.newInstance(MAMovePlan.class)).marshal(topologyPlan,
				topologyPlanFile);
	}
}
