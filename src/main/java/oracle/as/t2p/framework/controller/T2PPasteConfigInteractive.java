package oracle.as.t2p.framework.controller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.StringUtil;

public class T2PPasteConfigInteractive {

	/**
	 * Runs once at class load, so values from the flow control file are already system properties
	 * when getConfirmation first reads them.
	 */
	static
	{
		loadT2PFlowControlFile();
	}
	
	/**
	 * This function is used for confirmation from user for a particular stage of the operation. 
	 * 
	 * 	Based on the input mode , user will be prompted. Following are the different input modes:
	 * 
	 * 1) Normal mode ( Interactive mode ) : 
	 * 			In this mode , user will be prompted for operation if the property oracle.t2p.confirmation.always or
	 * 			the property passed in controlFlagName is set to true;
	 * 2) Silent mode :
	 * 			In this mode , user will NOT be prompted for any operation ; Configuration tool will proceed with default values.
	 * 3) Interactive mode without prompt :
	 * 			This applies when neither oracle.t2p.confirmation.always nor the property passed in controlFlagName
	 * 			is set to true.
	 * 			
	 * @param controlFlagName system property that controls the prompt for this operation
	 * @param operationName name of the operation shown in the prompt
	 * @return true if the operation may proceed
	 * @throws IOException
	 */
	public static final boolean getConfirmation ( String controlFlagName , String operationName ) throws IOException {
		return getConfirmation(controlFlagName, "CLONE-21088-INFO" , new Object[] { operationName });
	}
	
	
	/**
	 * Returns true without prompting in silent mode, when the control flag is set to anything but
	 * true, or when neither the control flag nor oracle.t2p.confirmation.always is true. Otherwise
	 * it asks the user and returns the answer.
	 */
	public static final boolean getConfirmation ( String controlFlagName , String messageId , Object[] valuesForMessage )
    throws IOException 
	{
		/*
		 * If it is silent mode , simply return default true.
		 */
		if ( CommandLineParam.isSilentMode() )
		{
			return true;
		}
		
		/*
		 * confirmation.always is a system property , that will be false by default.
		 */
		boolean confirmation_always_flag = Boolean.getBoolean("oracle.t2p.confirmation.always");

		
		// The raw value tells "not set" apart from "set to something other than true". Only the
		// second case skips the prompt outright, even when confirmation.always is true.
		String controlFlagValue = System.getProperty(controlFlagName);
		
		/*
		 * If the control flag is set to a value other than true , simply return default true.
		 */
		if ( ( StringUtil.isNotEmpty(controlFlagValue) ) && ( ! Boolean.getBoolean(controlFlagName) ) ) 
		{
			return true;
		}
		
		/*
		 * The server start prompts are shown only when the specified property is explicitly set to true.
		 */
		if  (  
			 ( controlFlagName.equalsIgnoreCase("oracle.t2p.confirmation.after.server.start.failed") ||
			   controlFlagName.equalsIgnoreCase("oracle.t2p.confirmation.after.server.start.running")
			 ) &&
			! ( Boolean.getBoolean(controlFlagName) ) // If this property is set to true , it will do prompt.
		    )
		{
			return true;
		}
		
		// The server start flags only get here when they are true. Other flags get here when they
		// are unset or true.
		if ( confirmation_always_flag || Boolean.getBoolean(controlFlagName) )
		{
			CloneLogger.logFinestMessage("Either oracle.t2p.confirmation.always or "
					                     + controlFlagName + " is set to true via system property. Will wait for confirmation.");
			/*
			 *  If  oracle.t2p.confirmation.always is set to true , it must ask for confirmation.
			 */
			if ( StringUtil.isNotEmpty(messageId) && ( valuesForMessage != null ) )
				return CommonUtil.getConformation(messageId, valuesForMessage);
			else if ( StringUtil.isNotEmpty(messageId))
				return CommonUtil.getConformation(messageId, null);
			else
				return CommonUtil.getConformation("CLONE-21090-INFO", null);
		}
		
		// Neither flag is true, so the operation proceeds without a prompt.
		return true;
	}
		
	
	/*
	 * This function loads T2P control file if specified ( via oracle.t2p.flow.control.prop.file system property ) 
	 */
	private static void loadT2PFlowControlFile ()
	{
		String t2p_flow_control_file = System.getProperty("oracle.t2p.flow.control.prop.file");
		
		if ( StringUtil.isNotEmpty(t2p_flow_control_file))
		{
			CloneLogger.logTraceMessage("Loading T2P control file : " + t2p_flow_control_file);
			
			Properties properties = new Properties();
			
			// If the file cannot be opened or parsed, the exception is swallowed and none of its
			// entries are applied.
			try (FileInputStream inputStream = new FileInputStream(new File(t2p_flow_control_file))) {
					properties.load(inputStream);
					
				    Iterator<Object> it = properties.keySet().iterator();
				    
				    while (it.hasNext())
				    {
				    	// Properties.load only stores String keys, so this cast holds.
				    	String propName = (String) it.next();
				    	
				    	String val = properties.getProperty(propName);
				    	
				    	if (( StringUtil.isNotEmpty(propName) && ( StringUtil.isNotEmpty(val) ) ) )
				    	{
				    		// A property already set on the command line wins over the file.
				    		// Entries with an empty name or value are skipped.
				    		if ( StringUtil.isEmpty(System.getProperty(propName)) )
				    		{
				    			System.setProperty(propName, val);
				    		}
				    		else
				    		{
				    			CloneLogger.logTraceMessage("Value of T2P control flag " + propName 
				    					                 + " is already set to " + System.getProperty(propName) 
				    					                 + " . So its value specified via property file will not be set again.");
				    		}
				    	}
				    }
			} 
			catch (Exception e) {
				// Ignore
			}
		}
	}
	
}
