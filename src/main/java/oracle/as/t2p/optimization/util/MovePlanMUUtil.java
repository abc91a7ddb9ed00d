package oracle.as.t2p.optimization.util;

import java.io.File;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.validation.SchemaFactory;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.exception.InvalidMovePlanException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/**
 * Marshals and unmarshals ("MU") the T2P move plan, the XML document with the root
 * element movePlan, using JAXB. A move plan is validated against the move plan
 * schema (T2PConstants.MOVEPLAN_XSD_FILEPATH) when it is read; a move plan is
 * written as formatted UTF-8 XML.
 */
public class MovePlanMUUtil {
	/**
	 * Reads the move plan from the given file.
	 * 
	 * @param movePlanFile
	 *            the move plan file
	 * @return the move plan, or null when the file is missing, not readable, not
	 *         well formed or not a valid move plan (the reason is logged)
	 */
	public MovePlan getMovePlan(File movePlanFile) {
		try {
			return getMovePlanFromFile(movePlanFile);
		} catch (Exception e) {
			CloneLogger.logTraceMessage("Unable to read the move plan " + movePlanFile + ". Message: "
					+ e.getMessage());
			return null;
		}
	}

	/**
	 * Reads the move plan from the file at the given path.
	 * 
	 * @param movePlanPath
	 *            the path of the move plan file
	 * @return the move plan, or null when the path is empty or the file is not a
	 *         valid move plan (the reason is logged)
	 */
	public MovePlan getMovePlan(String movePlanPath) {
		if (StringUtil.isEmpty(movePlanPath)) {
			CloneLogger.logTraceMessage(ResourceUtil.getMessage("CLONE-21353-INFO"));
			return null;
		}
		return getMovePlan(new File(movePlanPath));
	}

	/**
	 * Reads the move plan from the given file and validates it against the move
	 * plan schema. Every validation error is logged with its line and column.
	 * 
	 * @param movePlanFile
	 *            the move plan file
	 * @return the move plan
	 * @throws InvalidMovePlanException
	 *             if the file is missing, empty or not readable, or if it is not
	 *             a well formed and valid move plan
	 * @throws Exception
	 *             if the move plan schema cannot be found or loaded
	 */
	public MovePlan getMovePlanFromFile(File movePlanFile) throws Exception {
		if (movePlanFile == null || !movePlanFile.isFile() || !movePlanFile.canRead()
				|| movePlanFile.length() == 0) {
			throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-21349-INFO"));
		}
		URL xsdUrl = MovePlanMUUtil.class.getResource(T2PConstants.MOVEPLAN_XSD_FILEPATH);
		if (xsdUrl == null) {
			throw new Exception(ResourceUtil.getMessage("CLONE-21350-INFO"));
		}
		CloneLogger.logTraceMessage("Reading the move plan " + movePlanFile + " validated against " + xsdUrl);
		Object movePlan = unmarshal(JAXBContext.newInstance(MovePlan.class), xsdUrl, movePlanFile,
				"CLONE-21351-INFO");
		if (!(movePlan instanceof MovePlan)) {
			throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-21351-INFO"));
		}
		return (MovePlan) movePlan;
	}

	/**
	 * Returns the move plan as formatted XML text whose root element is written
	 * exactly as &lt;movePlan&gt;.
	 * 
	 * @param movePlan
	 *            the move plan
	 * @return the XML text of the move plan
	 * @throws Exception
	 *             if the move plan is null or cannot be marshalled
	 */
	public String getMovePlanAsString(MovePlan movePlan) throws Exception {
		if (movePlan == null) {
			throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-21352-INFO"));
		}
		StringWriter writer = new StringWriter();
		createMarshaller(JAXBContext.newInstance(MovePlan.class)).marshal(movePlan, writer);
		return writer.toString();
	}

	/**
	 * Writes the move plan to the given file as formatted UTF-8 XML, replacing the
	 * file if it exists.
	 * 
	 * @param movePlan
	 *            the move plan
	 * @param movePlanFile
	 *            the file to write
	 * @throws Exception
	 *             if the move plan is null or cannot be written
	 */
	public void persistMovePlan(MovePlan movePlan, File movePlanFile) throws Exception {
		if (movePlan == null) {
			throw new InvalidMovePlanException(ResourceUtil.getMessage("CLONE-21352-INFO"));
		}
		CloneLogger.logTraceMessage("Writing the move plan to " + movePlanFile);
		createMarshaller(JAXBContext.newInstance(MovePlan.class)).marshal(movePlan, movePlanFile);
	}

	/**
	 * Writes the move plan to the file at the given path as formatted UTF-8 XML,
	 * replacing the file if it exists.
	 * 
	 * @param movePlan
	 *            the move plan
	 * @param movePlanPath
	 *            the path of the file to write
	 * @throws Exception
	 *             if the path is empty, or the move plan is null or cannot be
	 *             written
	 */
	public void persistMovePlan(MovePlan movePlan, String movePlanPath) throws Exception {
		if (StringUtil.isEmpty(movePlanPath)) {
			throw new Exception(ResourceUtil.getMessage("CLONE-21353-INFO"));
		}
		persistMovePlan(movePlan, new File(movePlanPath));
	}

	/**
	 * Unmarshals the given file with the given context, validating it against the
	 * schema at the given URL. Shared with {@link MaMovePlanMUUtil}.
	 * 
	 * @param context
	 *            the JAXB context of the plan classes
	 * @param xsdUrl
	 *            the URL of the schema
	 * @param planFile
	 *            the plan file
	 * @param invalidPlanMessageId
	 *            the id of the message telling that the plan is invalid
	 * @return the unmarshalled root object
	 * @throws InvalidMovePlanException
	 *             if the file is not well formed or not valid against the schema
	 * @throws Exception
	 *             if the schema cannot be loaded
	 */
	static Object unmarshal(JAXBContext context, URL xsdUrl, File planFile, String invalidPlanMessageId)
			throws Exception {
		Unmarshaller unmarshaller = context.createUnmarshaller();
		unmarshaller.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsdUrl));
		unmarshaller.setEventHandler(new MovePlanValidationHandler());
		try {
			return unmarshaller.unmarshal(planFile);
		} catch (JAXBException e) {
			CloneLogger.logTraceMessage("Unable to unmarshal " + planFile + ": " + e
					+ (e.getLinkedException() == null ? "" : " " + e.getLinkedException()));
			throw new InvalidMovePlanException(ResourceUtil.getMessage(invalidPlanMessageId));
		}
	}

	/**
	 * Creates a marshaller that writes formatted UTF-8 XML. Shared with
	 * {@link MaMovePlanMUUtil}.
	 * 
	 * @param context
	 *            the JAXB context of the plan classes
	 * @return the marshaller
	 * @throws JAXBException
	 *             if the marshaller cannot be created
	 */
	static Marshaller createMarshaller(JAXBContext context) throws JAXBException {
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		return marshaller;
	}

	/**
	 * Logs every error and fatal error found while reading a plan with its line and
	 * column, and stops the reading; warnings are ignored.
	 */
	static class MovePlanValidationHandler implements ValidationEventHandler {
		@Override
		public boolean handleEvent(ValidationEvent ve) {
			if (ve.getSeverity() == ValidationEvent.ERROR || ve.getSeverity() == ValidationEvent.FATAL_ERROR) {
				CloneLogger.logSevereMessage("CLONE-20940-SVR", ve.getMessage());
				ValidationEventLocator locator = ve.getLocator();
				if (locator != null) {
					CloneLogger.logSevereMessage("CLONE-20939-SVR", String.valueOf(locator.getColumnNumber()),
							String.valueOf(locator.getLineNumber()));
				}
				return false;
			}
			return true;
		}
	}
}
