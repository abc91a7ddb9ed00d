package oracle.as.t2p.sdk.util;

import java.io.FileNotFoundException;
import java.io.IOException;

import oracle.as.t2p.framework.util.CloneLogger;
import oracle.as.t2p.framework.util.ResourceUtil;

/**
 * Validation helpers for password files, passphrase files and port values.
 */
public class T2PValidationUtil
{

    /**
     * Constants of minimum and maximum values for port numbers
     */
    public static final int PORT_MIN_VALUE = 1;
    /**
     * Ports are 16-bit unsigned values, so 65535 is the largest; 0 is excluded by PORT_MIN_VALUE.
     */
    public static final int PORT_MAX_VALUE = 65535;

    public T2PValidationUtil()
    {
    }
    
    /**
     * Check whether the password file is valid and if not then log an error message.
     * Else This method returns true.
     * 
     * @param whosePassword - the User/Component that uses the password. eg. weblogic, nodemanager, sysman etc.
     * 
     * @param passwordFile - the file which contains the password
     * 
     * @return true, if the password file is valid, else false.
     * 
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static boolean validatePasswordFile(String whosePassword, String passwordFile) 
            throws FileNotFoundException, IOException
    {
        //See if the file is a valid password file
        if(oracle.as.t2p.framework.util.PasswordUtil.isItPasswordFile(passwordFile)){
            return true;
        } else {
            // An invalid file is reported through the log and a false return, not an exception;
            // only I/O failures during the check propagate.
            CloneLogger.logErrorCauseAction("CLONE-20327", null,
                    new Object[]{whosePassword, passwordFile}, null);
            //Detailed info is within the above error message. So not thrown here

            return false;
        }
    }
    
    /**
     * Check whether the passphrase file is valid and if not then log an error message.
     * Else This method returns true.
     * 
     * @param whosePassphrase - the User/Component that uses the passphrase. eg. keystore, metadata etc.
     * 
     * @param passphraseFile - the file which contains the passphrase
     * 
     * @return true, if the passphrase file is valid, else false.
     * 
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static boolean validatePassphraseFile(String whosePassphrase, String passphraseFile) 
            throws FileNotFoundException, IOException{
        
        //See if the file is a valid passphrase file
        if(oracle.as.t2p.framework.util.PasswordUtil.isItPasswordFile(passphraseFile)){
            return true;
        } else {
            // Same handling as validatePasswordFile, using the same isItPasswordFile test but its
            // own message key.
            CloneLogger.logErrorCauseAction("CLONE-20644", null,
                    new Object[]{whosePassphrase, passphraseFile}, null);
            //Detailed info is within the above error message. So not thrown here

            return false;
        }
        
    }
    
    /**
     * Returns the value of the password in the file. It expects the file to be the
     * correct file with necessary read permissions.
     * 
     * @param fileLoc - the location of the file
     * @param passwordforWhom - the component for which the password is sought for for example weblogic or nodemanager
     * @return String that contains the password information
     */
    public static String getPasswordFromFile(String  fileLoc, String passwordforWhom)
    {
        return oracle.as.t2p.framework.util.PasswordUtil.extractPasswordFromFile(fileLoc, passwordforWhom);
        
    }

    /**
     * Validates the port in the range of 1 to 65535.
     * @param port_int <code>int</code> value to be validated as port
     * @return <code>true</code> if the port number in range.
     * @throws Exception if the port number is not in the range of 1 to 65535.
     */
    public static boolean validatePortValue(int port_int) throws Exception{
        // Never logs; an out-of-range port only raises the exception.
        return validatePortValueWithinRange(port_int, false);
    }
    
    /**
     * Validates the port in the range of 1 to 65535.
     * @param port_int <code>int</code> value to be validated as port
     * @param showErrorMessage value that defines whether or not an error to
     * be logged in case port value is out of the range
     * @return <code>true</code> if the port number in range.
     * @throws Exception if the port number is not in the range of 1 to 65535.
     * Note: The exception will be thrown regardless of showErrorMessage.
     */ 
    public static boolean validatePortValueWithinRange(int port_int, boolean showErrorMessage) throws Exception{
        // Both bounds are inclusive: 1 and 65535 pass, 0 and 65536 throw. The method never returns
        // false.
        if(port_int < PORT_MIN_VALUE || port_int > PORT_MAX_VALUE) {
            if(showErrorMessage) {
                CloneLogger.logErrorCauseAction("CLONE-20326", null,
                        new Object[]{Integer.toString(port_int), 
                            Integer.toString(PORT_MIN_VALUE), 
                            Integer.toString(PORT_MAX_VALUE)}, null);
            }
            // The exception carries the cause text, so callers passing showErrorMessage false
            // still get the reason.
            throw new IllegalArgumentException(ResourceUtil.getMessage("CLONE-20326-CAUSE",
                    new Object[]{port_int, PORT_MIN_VALUE, PORT_MAX_VALUE}));
        }
        return true;
    }
}
