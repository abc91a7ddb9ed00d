/*
 * Runs one clone operation from command-line parameters. It picks a create or apply builder by
 * clone type, builds the cloners with the session ID, wraps them in the matching request, asks the
 * user to confirm unless in silent mode, and then runs the request's _clone. The outcome becomes
 * an exit code. It is -1 for an invalid type, no cloners or a failed run; 0 for success; 3 when
 * the user declines; and the request's own status code when a successful run set a non-zero one.
 */
package oracle.as.t2p.framework.process;

import java.util.List;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.cloner.Cloner;
import oracle.as.t2p.framework.cloner.builder.ApplyClonerBuilder;
import oracle.as.t2p.framework.cloner.builder.ClonerBuilder;
import oracle.as.t2p.framework.cloner.builder.CreateClonerBuilder;
import oracle.as.t2p.framework.request.ApplyCloneRequest;
import oracle.as.t2p.framework.request.CloningRequest;
import oracle.as.t2p.framework.request.CreateCloneRequest;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.StringUtil;

public class CloningExecutionProcess {
	
	public CloningExecutionProcess ( String processID ) {
		m_sessionID = processID;
	}
	
	/**
	 * Field initializers run before the constructor body, so this null never overwrites the ID set
	 * in the constructor.
	 */
	private String m_sessionID = null;

	public int execute(CommandLineParam commandLineParam) throws Exception {
        List<Cloner> cloners = null;
        String cloneType = null;
        CloningRequest cloningRequest = null;
        ClonerBuilder clonerBuilder = null;
        if (commandLineParam.getCloneType() != null) {
            cloneType = commandLineParam.getCloneType();
        }
        // Only createClone and applyClone pass, in any letter case. A null or other type logs the
        // expected values and ends with -1.
        if (StringUtil.isEmpty(cloneType) ||
            (!cloneType.equalsIgnoreCase("createClone") && !cloneType.equalsIgnoreCase("applyClone"))) {
        	CloneLogger.logErrorCauseAction("CLONE-20219", null , null , new Object[] { "createClone" , "applyClone" } );
            return -1;
        }
        if (cloneType.equalsIgnoreCase("createClone")) {
            clonerBuilder = new CreateClonerBuilder(m_sessionID);
        }
        if (cloneType.equalsIgnoreCase("applyClone")) {
            clonerBuilder = new ApplyClonerBuilder(m_sessionID);
        }
        // clonerBuilder cannot be null here, because the type check above allows only the two
        // types that each assign it.
        cloners = clonerBuilder.getClonerObjects(commandLineParam);
        if (cloners == null || cloners.size() == 0) {
        	CloneLogger.logTrace("CLONE-22017-TRC");
            return -1;
        }
        if (cloneType.equalsIgnoreCase("createClone")) {
            cloningRequest = new CreateCloneRequest(cloners);
        } else if (cloneType.equalsIgnoreCase("applyClone")) {
            cloningRequest = new ApplyCloneRequest(cloners);
        }
        
        // Defaults to proceeding, which is what silent mode keeps.
        boolean doYouWantToProceed = true;
        /*
         * If it is not silent mode , get confirmation from user.
         */
        if ( ! CommandLineParam.isSilentMode() )
            doYouWantToProceed = CommonUtil.getConformation();
        
        boolean status = false;
        int return_val = -1;
        
        if ( doYouWantToProceed )
        {
            status = execute(cloningRequest);
            
            // Read even after a failed run, but there it is only logged. A false result still ends
            // with -1.
            int statusCodeIfSet = cloningRequest.getStatusCode();
            
            if ( 0 != statusCodeIfSet )
            	CloneLogger.logTraceMessage("Status code in cloner object is set to " + statusCodeIfSet );
            
            /*
             * Based on the status , we need to provide error / success
             */
            if ( status )
            {
            	return_val = 0 ;
            }
            /*
             * The request's _clone method might have set the status code ; if it is non-zero , it becomes the final status.
             */
            if ( 0 == return_val && 0 != statusCodeIfSet )
            {
            	CloneLogger.logTraceMessage("Status code in cloner object is set to a value which is other than 0 . So returning same code as final status.");
            	// For example, _clone returns true and the request set status code 1, so 1 is
            	// returned instead of 0.
            	return_val = statusCodeIfSet;
            }
        }
        else
        {
        	/*
        	 * Status code 3 : no action is taken as user did not confirm.
        	 */
        	return_val = 3 ;
        }
        
    	return return_val;
    }

    private boolean execute(CloningRequest cloningRequest)
            throws Exception {
        // Only the four request-type constants are run. Any other type returns false, which the
        // caller turns into -1.
        if (cloningRequest.getRequestType() == CloningRequest.CREATE_CLONE ||
            cloningRequest.getRequestType() == CloningRequest.APPLY_CLONE||
            cloningRequest.getRequestType() == CloningRequest.CREATE_CLONE_GENERIC ||
            cloningRequest.getRequestType() == CloningRequest.APPLY_CLONE_GENERIC) {
            // The jar stream is null here, and ApplyCloneRequest does not use it.
            return cloningRequest._clone(null);
        }
        return false;
    }
}
