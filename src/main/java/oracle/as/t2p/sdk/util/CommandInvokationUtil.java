/*
 * Runs an external command through Runtime.exec, either waiting for its exit code or handing it to
 * a background daemon thread. When extra environment entries are given, they are appended after a
 * copy of the whole current process environment, so the child sees both sets. Error and output
 * streams are each drained by a StreamReader thread that echoes lines to standard output and
 * raises a shared static flag when a line contains "RUNNING". The last foreground process is kept
 * in a static field so a JVM shutdown hook can destroy it.
 */
package oracle.as.t2p.sdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.CommonUtil;

public class CommandInvokationUtil {

	/**
	 * Holds the most recent foreground process started by executeCommand; it is shared by all
	 * instances and read by every registered shutdown hook.
	 */
	private static Process proc = null;
	/**
	 * Set to true by any StreamReader that reads a line containing "RUNNING"; nothing in this
	 * class resets it.
	 */
	private static boolean isRunning = false;
	/**
	 * Returns the child's exit code, 0 right away when runAsDaemon is true, or -1 when starting or
	 * waiting throws.
	 */
	public int executeCommand(String command, String[] envp,Logger logger, boolean runAsDaemon) 
	{
		
		// Stays null when envp is null, so exec inherits the parent environment unchanged.
		String [] envp_final = null;
		if(envp==null)
		{
			CloneLogger.logTraceMessage("Executing command "+command+" without providing any specific environment variable.");
		}
		else
		{
			CloneLogger.logTraceMessage("Command "+ command + " will be executed with following custom environment variable along with system environment variables \n"+ 
										CommonUtil.getAllElementFromList(Arrays.asList(envp), ","));
			List<String> envVars_final_list = new ArrayList<String>();
			Map<String, String> envMap = System.getenv();
			
			//Copy the current system environment variables
			if(envMap!=null && !envMap.isEmpty())
			{
				Set<String> keySet = envMap.keySet();
				Iterator<String> itr = keySet.iterator();
				while (itr.hasNext()) {				
					String key = (String) itr.next();
					String value = envMap.get(key);
					envVars_final_list.add(key + "=" + value);
				}
			}
			
			//Append the environment variables provided as argument
			for(String env_val : envp)
			{
				envVars_final_list.add(env_val);
			}
			
			// Example: with PATH=/bin in the environment and envp {"A=1"}, the array is
			// {"PATH=/bin", "A=1"}, with system entries placed before the given ones.
			envp_final = envVars_final_list.toArray(new String[envVars_final_list.size()]);
		}

		Runtime runtime = Runtime.getRuntime();
		// A new hook is registered on each call; at JVM exit it destroys whatever process proc
		// then refers to, which is the last one started in the foreground.
		runtime.addShutdownHook(new Thread() {
			public void run() {
				if (proc != null) {
					try {
						proc.destroy();
						if (proc != null) {
							proc.destroy();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		int retVal = 0;
		try {

			if (runAsDaemon) {
				// Daemon mode returns without waiting, so the process is never stored in proc and
				// no exit code is available.
				Thread t = new Thread(new ThreadDaemon(command, envp_final));
				t.setDaemon(true);
				t.start();
				return 0;
			}
			
			if(envp_final!=null)
				proc = runtime.exec(command, envp_final);
			else
				proc = runtime.exec(command);
		
			// Both streams are read on their own threads so the child cannot stall on a full pipe
			// while waitFor is pending.
			Thread t_err = new Thread(new StreamReader(proc.getErrorStream()));
			t_err.start();

			Thread t_in = new Thread(new StreamReader(proc.getInputStream()));
			t_in.start();
			
			retVal = proc.waitFor();

		} catch (IOException e) {
			e.printStackTrace();
			retVal = -1;
		} catch (Exception e) {
			e.printStackTrace();			
			retVal = -1;
		}
		
		return retVal;
	}

	/**
	 * Reads one stream line by line until end of stream, then closes it.
	 */
	static class StreamReader implements Runnable {
		InputStream in;
		private boolean isStarted = false;
		public StreamReader(InputStream genericStream) {
			in = genericStream;
		}

		public void run() {
			try {
				String strTemp = null;
				BufferedReader buffReader = new BufferedReader(
						new InputStreamReader(in));
				while ((strTemp = buffReader.readLine()) != null) {

					System.out.println(strTemp);
					// isStarted marks only this reader, while isRunning is the class-wide flag.
					if (strTemp.indexOf("RUNNING") != -1) {
						setStarted(true);
						isRunning = true;
					}
				}
				in.close();
				in = null;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public boolean isStarted() {
			return isStarted;
		}

		public void setStarted(boolean started) {
			isStarted = started;
		}

	}

	private class ThreadDaemon implements Runnable {

		private String command = null;
		private String[] envp = null;

		public ThreadDaemon(String command, String[] envp) {
			this.command = command;
			this.envp = envp;
		}

		/**
		 * Starts the process and its two readers, then ends without calling waitFor; the readers
		 * keep running until their streams close.
		 */
		public void run() {
			Process pc = null;
			try {

				if (envp != null)
					pc = Runtime.getRuntime().exec(command, envp);
				else
					pc = Runtime.getRuntime().exec(command);

				Thread t_err = new Thread(new StreamReader(pc.getErrorStream()));
				t_err.start();

				Thread t_in = new Thread(new StreamReader(pc.getInputStream()));
				t_in.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
