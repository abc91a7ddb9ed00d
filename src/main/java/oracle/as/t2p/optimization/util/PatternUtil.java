package oracle.as.t2p.optimization.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtil { 
 
  /**
   * True only when the first match find() reports spans the whole string. For "a|ab" on "ab",
   * find() stops at "a" (end 1 of 2), so the result is false. Null input gives false. An invalid
   * regex throws PatternSyntaxException.
   */
  public static boolean isExactMaching(String strToBeChecked, String regExp) {
    if(null != strToBeChecked && null != regExp){
       Pattern pattern = Pattern.compile(regExp);

       Matcher matcher = pattern.matcher(strToBeChecked);
       
       if(matcher.find()) {
          //if match is found
          if((0 == matcher.start()) && (matcher.end() == strToBeChecked.length()) ) {
              return true;
          }
       }
       return false;
    }else {
        return false;
    }
    
 }
 
/**
 * 
 * @param strToBeChecked
 * @param regExp
 * @param groupNumber the group number should be in the range [0:groupCount]. 0 is the whole pattern itself.
 */
public static String getValueForGroup(String strToBeChecked, String regExp, int groupNumber) {
  // matches() requires the whole string. A group above groupCount, or one that did not take part,
  // gives null. A negative number throws IndexOutOfBoundsException.
  if(null != strToBeChecked && null != regExp){
     Pattern pattern = Pattern.compile(regExp);

     Matcher matcher = pattern.matcher(strToBeChecked);
     
     if(matcher.matches()) {
        //if match is found
        if(groupNumber <= matcher.groupCount()) {
            return matcher.group(groupNumber);
        }
     }
     return null;
  }else {
      return null;
  }
  
}

}
