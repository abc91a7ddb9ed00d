/*
 * Applies a clone by taking the cloner list through three phases: pre-final checks, the final
 * clone, then two rounds of post operations. Oracle Home cloners, whose source ID starts with
 * "oraclehome", have their prereq results merged, with -1 taking priority over 1 and 1 over 0. The
 * first other cloner that fails its check stops the run at once. The merged status is stored with
 * setStatusCode, where the executor can pick it up as the exit code. The system property
 * oracle.t2p.execute.sysprereqs.only can stop the run after the prereqs. The total elapsed time is
 * logged at the end.
 */
package oracle.as.t2p.framework.request;

import java.io.IOException;
import java.util.List;
import java.util.jar.JarOutputStream;

import oracle.as.t2p.framework.client.CommandLineParam;
import oracle.as.t2p.framework.cloner.ApplyClonerInfo;
import oracle.as.t2p.framework.cloner.Cloner;
import oracle.as.t2p.framework.cloner.binary.OracleHomeApplyClonerInfo;
import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;
import oracle.as.t2p.framework.util.StringUtil;
import oracle.as.t2p.sdk.util.DateUtil;

public class ApplyCloneRequest extends CloningRequest {
    public ApplyCloneRequest(List<Cloner> cloners) {
        super(CloningRequest.APPLY_CLONE, cloners);
    }


    @Override
    public boolean _clone(JarOutputStream jarOutputStream) throws IOException, Exception {
        // A null or empty list returns false without running any phase.
        if (cloners == null || cloners.size() == 0) return false;
        return applyArchive();
    }

    private boolean applyArchive() throws IOException, Exception {
        boolean final_status = true;
        long time_init = System.currentTimeMillis();
        // 0 means every Oracle Home prereq passed, 1 means at least one warned, and -1 means at
        // least one failed with an error it cannot recover from.
        int prereq_status_all_oh = 0; 
        boolean isOHCloning = false;
        boolean isExecuteSysPrereqsAndExit = false;
        
        for (Cloner cloner : cloners) {
            if (cloner == null) continue;
            String uv_src_id = ((ApplyClonerInfo)cloner.getClonerInfo()).getSourceIdUV();
            // A cloner with no source ID skips the pre-final phase but still gets doFinalClone in
            // the second loop.
            if (uv_src_id == null) continue;
            
            /*
             * Only Oracle Home cloners contribute to the combined prereq status.
             */
            if (uv_src_id.startsWith("oraclehome")) // It is Oracle Home
            {
            	isOHCloning = true;
            	int preFinal_status_each_cloner = cloner.executePreFinalClone();
            	/*
            	 * A non-recoverable error is remembered and the remaining Oracle Home prereqs still run,
            	 * so that all results are shown together.
            	 */
	            if (preFinal_status_each_cloner == -1) // Non recoverable error
	            {
	            	prereq_status_all_oh = -1;
	            	continue;
	            }
	            else if ( preFinal_status_each_cloner == 1 && prereq_status_all_oh != -1 )
	            {
	            	// The -1 check keeps a failure from being downgraded. For results 1, -1, 1 the
	            	// value goes 1, then -1, and stays -1.
	            	prereq_status_all_oh = 1;
	            }
	            continue;
            }
            
            /*
             * If the prefinal clone operation fails, the final clone should not be executed.
             * So we return right away.
             */
            int preFinal_status_each_cloner = cloner.executePreFinalClone();
            // A non-zero result from any non-Oracle Home cloner returns false before any final
            // clone runs. The status code stays 0, so the executor returns -1.
            if (preFinal_status_each_cloner != 0)
            {
                CloneLogger.logTraceMessage("PreFinalClone operation failed for " +  ((ApplyClonerInfo)cloner.getClonerInfo()).getSourceIdUV());
                return false;
            }
            
        }

        if ( Boolean.getBoolean("oracle.t2p.execute.sysprereqs.only"))
        {
        	CloneLogger.logTraceMessage("oracle.t2p.execute.sysprereqs.only system property is set to true.");
        	isExecuteSysPrereqsAndExit = true;	
        }
        
        if ( prereq_status_all_oh == -1 )
        {
        	setStatusCode(prereq_status_all_oh);
        	// Returning false makes the executor return -1, whatever status code is stored.
        	CloneLogger.logErrorCauseAction("CLONE-20251");
        	return false;
        }
        else if ( prereq_status_all_oh == 1 )
        {
        	// A stored 1 becomes the executor's exit code if the rest of the run succeeds.
        	setStatusCode(prereq_status_all_oh);
        	
        	// With warnings present and the prereqs-only flag set, the run ends with false.
        	if ( isExecuteSysPrereqsAndExit )
        	{
        		CloneLogger.logTraceMessage("No further T2P steps will be executed as only system prereqs execution flag was set to true.");
        	    return false;
        	}
        	
        	if ( ! CommandLineParam.isSilentMode() )
        	{
            	boolean doYouWantToProceed = false;
            	doYouWantToProceed = CommonUtil.getConformationForMsgID("CLONE-21106-INFO", "yes");	
            	// If the user declines, nothing more runs. Silent mode skips this prompt and
            	// carries on.
            	if ( ! doYouWantToProceed )
            		return false;
            }
        }
        
        /*
         *  If only system prereqs flag is set , then return true in case of Oracle Home cloning ( so further execution will not be triggered ) 
         */
        if ( isExecuteSysPrereqsAndExit && isOHCloning )
        {
    		// With clean or accepted prereqs this returns true, so the executor reports success.
    		// Without any Oracle Home cloner the flag has no effect and the run carries on.
    		CloneLogger.logTraceMessage("No further T2P steps will be executed as only system prereqs execution flag was set to true.");
    		return true;
        }
        
        for (Cloner cloner : cloners) {
            if (cloner == null) continue;
            String uv_src_id = ((ApplyClonerInfo)cloner.getClonerInfo()).getSourceIdUV();
            
            long l1 = System.currentTimeMillis();
            CloneLogger.logTrace("CLONE-22263-TRC", new Object[] { uv_src_id , DateUtil.getCurrentTimeStamp("yyyy-MM-dd_HH-mm-ss") } );
            
            // -1 stops the loop and fails the run, 0 is success, and any other value is logged as
            // a warning while the loop goes on.
            int status = cloner.doFinalClone();
            
            long l2 = System.currentTimeMillis();
            
            long time1 = l2 - l1;
                      
            CloneLogger.logTrace("CLONE-22264-TRC", new Object[] { uv_src_id , time1 } );
            
            String targetOracleHomeLoc = null;
            // Only Oracle Home cloner info has a target location, and it chooses between the two
            // success messages.
            if ( cloner.getClonerInfo() instanceof OracleHomeApplyClonerInfo )
            	targetOracleHomeLoc = ((OracleHomeApplyClonerInfo)cloner.getClonerInfo()).getTargetOracleHomeLoc();
            
            if (status == -1)
            {
            	CloneLogger.logErrorCauseAction("CLONE-20237", new Object[] { uv_src_id } , null , null);
                final_status = false;
                CloneLogger.logTraceMessage("One cloner object was not executed properly, so rest were not executed.");
                break;
            }
            else if (status == 0)
            {
            	if ( StringUtil.isNotEmpty(targetOracleHomeLoc) )
            		CloneLogger.logInfo("CLONE-21035-INFO", new Object[] { uv_src_id , targetOracleHomeLoc } );
            	else
            		CloneLogger.logInfo("CLONE-21036-INFO", new Object[] { uv_src_id } );
            }
            else
            {
            	CloneLogger.logErrorCauseActionAsWarning("CLONE-20238", new Object[] { uv_src_id } , null , null);
                // A warning keeps final_status true, so the post operations still run after it.
                final_status = true;
            }
        }
        if (final_status) {
        	CloneLogger.logInfo("CLONE-21216-INFO");
        	
        	// The second round runs only if every cloner's first post operation succeeded.
        	final_status = performFirstPostoperation();
        	
            if ( final_status )
            {
            	final_status = performSecondPostoperation();
            }
        }
        
        long time_final = System.currentTimeMillis();
        
        long time01 = time_final - time_init;

        // Integer division logs whole seconds, so 2500 ms shows as 2.
        if ( time01 > 0 )
        {
        	CloneLogger.logInfo("CLONE-21037-INFO", new Object[] { (time01/1000) });
        }
        return final_status;
    }


	/**
	 * Runs doPostApplyClone on each non-null cloner in list order and stops at the first false.
	 * The result of the last cloner that ran is returned, which is true when every one succeeded
	 * or none ran.
	 */
	private boolean performFirstPostoperation() throws Exception
	{
		boolean status = true;
		
		for (Cloner cloner : cloners) {
            if (cloner == null) continue;
            
            status = cloner.doPostApplyClone();
            
            if ( !status )
            {
            	CloneLogger.logTraceMessage("  Post operation has failed, so post operation for others was excluded. ");
            	break;
            }
        }
		
		if ( status)
		    CloneLogger.logInfo("CLONE-21217-INFO");
		else
			CloneLogger.logInfo("CLONE-21218-INFO");
		
		return status;
	}
	
	/**
	 * Same order and stop-at-first-false rule as the first round, using doPostApplyClone_2. Only a
	 * success is logged here.
	 */
	private boolean performSecondPostoperation() throws Exception
	{
		boolean status = true;
		
		CloneLogger.logTraceMessage("Performing second round post operation if any.");
		
		for (Cloner cloner : cloners) {
            if (cloner == null) continue;
            
            status = cloner.doPostApplyClone_2();
            
            if ( !status )
            {
            	CloneLogger.logTraceMessage("  Second Post operation has failed, so second post operation for others was excluded. ");
            	break;
            }
        }
		
		if ( status)
		    CloneLogger.logTraceMessage("Performing second round post operation completed.");
		
		return status;
	}
	
}
