package oracle.as.t2p.framework.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.validation.SchemaFactory;

import oracle.as.t2p.sdk.model.jaxb.componentplan.ComponentRegistrationPlan;

/**
 * Reads a T2P plug-in registration file (see {@link T2PRegistrationFileUtil}) into a
 * {@link ComponentRegistrationPlan}, validating it against the componentRegistrationPlan schema.
 */
public class ComponentRegistrationPlanUtil {
	private static final String CTXPATH = "oracle.as.t2p.sdk.model.jaxb.componentplan";

	private static final String SCHEMA_PATH = "/oracle/as/t2p/sdk/model/schema/componentplan/componentRegistrationPlan.xsd";

	/**
	 * Unmarshals and validates a registration file.
	 * 
	 * @param registrationFile
	 *            path of the registration file
	 * @return the registration plan, or null if the file cannot be read or is not a valid registration file (then
	 *         CLONE-20641 is logged)
	 */
	public ComponentRegistrationPlan getComponentRegistrationPlan(String registrationFile) {
		try (InputStream in = new FileInputStream(registrationFile)) {
			JAXBContext jContext = JAXBContext.newInstance(CTXPATH, ComponentRegistrationPlan.class.getClassLoader());
			Unmarshaller unmarshaller = jContext.createUnmarshaller();
			URL url = getClass().getResource(SCHEMA_PATH);
			unmarshaller.setSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(url));
			unmarshaller.setEventHandler(new ComponentPlanValidationHandler());
			return (ComponentRegistrationPlan) unmarshaller.unmarshal(in);
		} catch (Exception e) {
			CloneLogger.logTraceMessage("Unable to read registration file " + registrationFile + " : " + e);
			CloneLogger.logErrorCauseAction("CLONE-20641", null, new Object[] { registrationFile },
					new Object[] { registrationFile });
			return null;
		}
	}

	/**
	 * Logs validation errors of a registration file and stops the unmarshalling on them.
	 */
	private static class ComponentPlanValidationHandler implements ValidationEventHandler {
		public boolean handleEvent(ValidationEvent ve) {
			if ((ve.getSeverity() == ValidationEvent.ERROR) || (ve.getSeverity() == ValidationEvent.FATAL_ERROR)) {
				ValidationEventLocator locator = ve.getLocator();
				CloneLogger.logSevereMessage("CLONE-20938-SVR", new String[] { ve.getMessage() });
				if (locator != null)
					CloneLogger.logSevereMessage("CLONE-20939-SVR", new String[] {
						String.valueOf(locator.getColumnNumber()), String.valueOf(locator.getLineNumber()) });
				return false;
			}
			return true;
		}
	}
}
