/*
 * Turns underscore-separated strings into display text through stateless static methods: MTM names
 * swap underscores for hyphens, processor strings put the second token before the first, and OS
 * names split a name from its version, which gets a dot only when the name contains "AIX".
 */
package com.ibm.common.utility;

public class FormatUserStringsUtil {
  
  public static String convertMTMNameForUser(String mtmSystem) {
    return mtmSystem.replace('_', '-');
  }
  
  public static String convertProcessorStringForUser(String procString ) {
    
    // A 15-character string with an underscore at index 8 loses its first nine characters, so
    // "ABCDEFGH_P9_016" becomes "P9_016" and then "016x P9".
    if( procString.length() == 15 && procString.charAt(8) == '_' ) {
      procString = procString.substring(9, procString.length());
    }

    String[] tokens = procString.split("_");

    if( tokens.length < 2 )
      return procString;

    String userString =  tokens[1] + "x " + tokens[0];

    return userString;
  }
  
  public static String convertOsNameForUser(String os) {
    String[] tokens = os.split("_");
    if( tokens.length < 2 )
      return os;    

    if( tokens.length > 2 )
      return os.replace('_',' ');
    
    String userString = tokens[0] + " " + getVersionNum(tokens[0], tokens[1]);

    return userString;
  }
  
  private static String getVersionNum(String os, String version) {
    String versionToUser;
    try {
      if(os.contains("AIX")) {
        // A dot goes before the last character, so "AIX_72" yields "AIX 7.2"; an empty version
        // throws, and the catch returns it unchanged.
        versionToUser = version.substring(0, version.length()-1) + "." + version.charAt(version.length()-1);
      }
      else {
        versionToUser = version;
      }
    }
    catch (Exception e) {
      versionToUser = version;
    }
    
    return versionToUser;
    
  }
}
