package oracle.as.t2p.framework.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.as.t2p.sdk.util.ProcessExecuteUtil;

public class CommandInvocationUtilities {

  private static final String CLASS_NAME = "oracle.as.t2p.framework.util.CommandInvocationUtilities";
  private static Process proc = null;
  
  private static boolean writeErrorToString = false;
  private static boolean writeOutputToString = false;  
  private static String errorContent = null;
  private static String outputContent = null;
  
  /**
   * Execute the command passed as parameter.
   * The command is split into an array and executed with
   * executeCommandArray(String[] commandArray, String [] envp, Logger logger, boolean writeErrorToString)
   * @param command
   * @param writeErrorToString 
   * @throws Exception
   */
  public static int executeCommand1(String command, String[] envp, Logger logger, boolean writeErrorToString) throws Exception {
    String[] commandArray =  ProcessExecuteUtil.getCommandArrayFromCommand(command);
    return executeCommandArray(commandArray, envp, logger, writeErrorToString);
  }
  
  /**
   * Execute the command array passed as parameter without keeping the error or output content.
   * Launches the native OS process and waits for the command to be executed.
   * Returns the integer exit status returned by the OS process (proc.waitFor()), or -1 on failure.
   * @param commandArray
   * @param envp
   * @param logger
   * @throws Exception
   */
  public static int executeCommandArray(String[] commandArray, String [] envp, Logger logger) throws Exception {
     errorContent = null;
     boolean writeErrorToString = false;   
     return executeCommandArray(commandArray, envp, logger, writeErrorToString);
  }
  
  /**
   * Execute the command array passed as parameter without keeping the output content.
   * Launches the native OS process and waits for the command to be executed.
   * Returns the integer exit status returned by the OS process (proc.waitFor()), or -1 on failure.
   * @param commandArray
   * @param envp
   * @param logger
   * @param writeErrorToString
   * @throws Exception
   */
  public static int executeCommandArray(String[] commandArray, String [] envp, Logger logger, boolean writeErrorToString) throws Exception {
    boolean writeOutputToString = false;    
    return executeCommandArray(commandArray, envp, logger, writeErrorToString, writeOutputToString);
  }
  
  /**
   * Execute the command array passed as parameter.
   * Launches the native OS process and waits for the command to be executed.
   * Returns the integer exit status returned by the OS process (proc.waitFor()), or -1 on failure.
   * The error and output streams are kept in memory when requested, otherwise printed to standard output.
   * @param commandArray
   * @param envp
   * @param logger
   * @param writeErrorToString
   * @param writeOutputToString
   * @throws Exception
   */
  public static int executeCommandArray(String[] commandArray, String [] envp, Logger logger, boolean writeErrorToString, boolean writeOutputToString) throws Exception {

    if(commandArray == null) {
      throw new Exception(ResourceUtil.getMessage("CLONE-21299-INFO"));        
    }
    
    final String METHOD_NAME = "executeCommandArray";
    if (logger == null) {
      logger = Logger.getAnonymousLogger();      
    }

    // Results live in static fields, so only the latest call's content is kept. A stream not asked
    // for, or a failed call, leaves its content null.
    errorContent = null;
    outputContent = null;
    CommandInvocationUtilities.writeErrorToString = writeErrorToString;
    CommandInvocationUtilities.writeOutputToString = writeOutputToString;
    Runtime runtime = Runtime.getRuntime();
    
    // Each call registers another hook. It destroys whichever process the static proc last
    // referred to when the JVM shuts down.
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
      // A null envp is passed on to Runtime.exec, so the child inherits this JVM's environment.
      proc = runtime.exec(commandArray, envp);
      StreamReader errorReader = null;
      if (writeErrorToString) {
        errorReader = new StreamReader(proc.getErrorStream(), true);
      }
      else {
        errorReader = new StreamReader(proc.getErrorStream());        
      }
      // Both pipes are drained on their own threads, started before waitFor, so a child that fills
      // its output or error pipe buffer cannot block and leave waitFor hanging.
      Thread t_err = new Thread(errorReader);
      t_err.start();
      
      StreamReader outputReader = null;
      if (writeOutputToString) {
        outputReader = new StreamReader(proc.getInputStream(), true);
      }
      else {
        outputReader = new StreamReader(proc.getInputStream());
      }
      Thread t_in = new Thread(outputReader);
      t_in.start();

      // Joining the readers after waitFor ensures every line has been read before getStreamOutput
      // is called below; the process may exit while its last output is still in the pipe.
      retVal = proc.waitFor();
      t_in.join();
      t_err.join();
      logger.log(Level.FINE, "Return value ="+retVal);
      if (writeErrorToString) {
        errorContent = errorReader.getStreamOutput();
      }
            if (writeOutputToString) {
              outputContent = outputReader.getStreamOutput();
            }
    } catch (IOException e) {
      // Launch and wait failures return -1 instead of throwing; only a null command array throws.
      retVal = -1;
      e.printStackTrace();
    } catch (Exception e) {
      retVal = -1;
      logger.log(Level.FINE, "", e);
      e.printStackTrace();
    }
  
    logger.exiting(CLASS_NAME, METHOD_NAME, retVal);
    return retVal;
  }  

  /**
   * Executes the command array, writes each password as a line to its input
   * and returns back the exit status of the command
   * @param commandArray
   * @param passwords
   * @param logger
   * @throws Exception
   */
  public static int executeCommandArrayInput(String[] commandArray, final String[] passwords, Logger logger) throws Exception {

    if(commandArray == null) {
      throw new Exception(ResourceUtil.getMessage("CLONE-21299-INFO"));        
    }
    
    final String METHOD_NAME = "executeCommandArrayInput";
    if (logger == null) {
      logger = Logger.getAnonymousLogger();      
    }
    
    int retVal = 0;
    try {

      ProcessBuilder pb=new ProcessBuilder(commandArray); 
      // Merging stderr into stdout lets the single drain thread consume both, so neither pipe can
      // fill up and stall the child.
      pb.redirectErrorStream(true);
      final Process proc=pb.start(); 
      Thread drainOutput=new Thread("out") { 
    public void run() {
      InputStreamReader is=new InputStreamReader(proc.getInputStream()); 
      int c; 
      try {
        while((c=is.read())>=0) 
          System.out.print((char)c); 
      } catch (IOException ioe) {
        System.err.println("I/O Error reading command output: "+ioe.getMessage()); 
      } 
    } 
      }; 
      // The drain starts before any input is written, so child output cannot fill its pipe while
      // this thread is still writing passwords.
      drainOutput.start(); 
      OutputStream os=proc.getOutputStream(); 
      if(passwords!=null) {
        for(String password : passwords) {
          // Each password goes on its own line, encoded with the platform default charset.
          os.write((password+"\n").getBytes());
        }
      } 
      else {
        logger.log(Level.FINE, "Input password array is null");
      }
      // Closing stdin gives the child end of input. It is closed even when passwords is null, so a
      // command reading until EOF still finishes.
      os.close(); 
      retVal=proc.waitFor(); 
      // Waiting for the drain ensures all output is echoed before the exit status is returned.
      drainOutput.join();
    } catch (IOException e) {
      retVal = -1;
      e.printStackTrace();
    } catch (Exception e) {
      retVal = -1;
      logger.log(Level.FINE, "", e);
      e.printStackTrace();
    }
  
    logger.exiting(CLASS_NAME, METHOD_NAME, retVal);
    return retVal;
  } 
  
  public static String getErrorContent() {
    return errorContent;
  }

  public static void readStream(InputStream in) {
    
    // Returns at once without waiting for the stream to be read.
    Thread t_in = new Thread(new StreamReader(in));
    t_in.start();
    
    
  }

  public static String getOutputContent() {
    return outputContent;
  }
  
  /**
   * Reads the stream line by line, either collecting it or echoing each line to standard output.
   */
  static class StreamReader implements Runnable {
    
    InputStream in;
    boolean writeToString = false;
    StringBuffer strBuff = new StringBuffer();
    
    public StreamReader(InputStream genericStream) {
      in = genericStream;
      writeErrorToString = false;
    }

    public StreamReader(InputStream genericStream, boolean writeToString) {
      in = genericStream;
      this.writeToString = writeToString;
    }
    
    public String getStreamOutput() {
      return strBuff.toString();
    }
  
    public void run() {
     try {
       String strTemp = null;
       BufferedReader buffReader = new BufferedReader(new InputStreamReader(in));
       while((strTemp = buffReader.readLine()) != null) {
         if (writeToString) {
          // Every line gets a trailing newline, so output "a" then "b" is stored as "a\nb\n".
          strBuff.append(strTemp);
          strBuff.append("\n");
        }
         else {
          System.out.println(strTemp);
        }
       }       
       in.close();
       in = null;
     }catch(Exception e) {
       e.printStackTrace();
     }
    }
  }
}
