package oracle.as.t2p.sdk.util;

/**
 * This class will print all properties of JVM in which this class will run.
 *
 */
public class PrintJVMProperties {

  /**
   * This method just print all properties of current JVM to help us get
   * idea OS and machine details
   * @param args
   */
  public static void main(String[] args) {

    // Prints every property as one line in Properties text form, {key=value, ...}.
    System.out.println(System.getProperties());

  }//end of method

}//end of class
