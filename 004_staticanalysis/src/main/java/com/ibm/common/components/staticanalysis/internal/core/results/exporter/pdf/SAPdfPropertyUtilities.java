package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Handles loading and configuring messages and settings for PDF reports.
 */
public class SAPdfPropertyUtilities {

  public static class InvalidMessageException extends RuntimeException {

    private static final long serialVersionUID = 20151111L;

    /**
     * constructor.
     */
    InvalidMessageException() {
      // nothing to do
    }
  }

  public static class UnsupportedLanguageException extends InvalidMessageException {

    private static final long serialVersionUID = 20170216L;

    /**
     * constructor.
     */
    UnsupportedLanguageException() {
      // nothing to do
    }
  }

  /**
   * Each index must equal the language constant below. The array must also stay in ascending order
   * for binarySearch, so adding a language means renumbering the constants.
   */
  private static final String[] fLangSuffix = { "cs" // Czech
      , "de" // German
      , "en" // English
      , "es" // Spanish
      , "fr" // French
      , "hu" // Hungarian
      , "it" // Italian
      , "ja" // Japanese
      , "ko" // Korean
      , "pl" // Polish
      , "pt_BR" // Brazilian Portuguese
      , "ru" // Russian
      , "zh_CN" // Simplified Chinese
      , "zh_TW" // Traditional Chinese
  };

  // Locales
  public static final int CZECH = 0;
  public static final int GERMAN = 1;
  public static final int ENGLISH = 2;
  public static final int SPANISH = 3;
  public static final int FRENCH = 4;
  public static final int HUNGARIAN = 5;
  public static final int ITALIAN = 6;
  public static final int JAPANESE = 7;
  public static final int KOREAN = 8;
  public static final int POLISH = 9;
  public static final int BRAZILIAN_PORTUGUESE = 10;
  public static final int RUSSIAN = 11;
  public static final int SIMPLIFIED_CHINESE = 12;
  public static final int TRADITIONAL_CHINESE = 13;

  /**
   * Valid language ids are 0 to 13.
   */
  private static final int LASTLANGUAGEENTRY = fLangSuffix.length;

  private static final String[] PROPERTIES = {
      "/com/ibm/common/components/staticanalysis/internal/core/results/exporter/pdf/translation/messages%s.properties",
      "/com/ibm/common/components/staticanalysis/internal/core/results/exporter/pdf/translation/labels%s.properties" };

  // Settings
  private static final String SETTINGS = "/com/ibm/common/components/staticanalysis/internal/core/results/exporter/pdf/settings/settings.properties";

  /**
   * Cache of merged messages by language id. It is guarded by synchronizing on this map.
   */
  private static Map<Integer, Properties> fMessages = new HashMap<Integer, Properties>();
  // if an unsupported language is loaded, should an exception be logged 
  // or thrown by the code?
  private static boolean fLogErrorsOnly = true;
  private static Properties fSettings = new Properties();

  /**
   * Each thread has its own language, which starts from the JVM default locale. setLanguage on one
   * thread does not change it for other threads.
   */
  private static final ThreadLocal<Integer> fDefaultLanguage = new ThreadLocal<Integer>() {
    @Override
    protected Integer initialValue() {
      return Integer.valueOf(getLanguage(Locale.getDefault()));
    }
  };

  /**
   * Loads in the message files for a given language into the fMessages map.
   * Always starts with loading in an english Properties set and overrides only
   * those values defined in a language specific messages file. If the
   * requested language can't be loaded (or is english) then the loaded
   * english messages are used.
   * 
   * @param language
   */
  private static Properties loadMessages(int language) {
    // The nested call for English takes the same monitor again, which works because Java monitors
    // are reentrant.
    synchronized (fMessages) {
      int useLanguage = isSupported(language);
      if (fMessages.containsKey(useLanguage)) {
        return fMessages.get(useLanguage);
      }

      Properties p = null;
      if (useLanguage != SAPdfPropertyUtilities.ENGLISH) {
        /*
         * Always load english then load overriding language properties if
         * requested.
         */
        p = new Properties(loadMessages(SAPdfPropertyUtilities.ENGLISH));
      } else {
        p = new Properties();
      }

      // The messages and labels files are loaded into one Properties object; a key in the labels
      // file overrides the same key from messages.
      for (String propertyFile : PROPERTIES) {
        String fileName = getPropertyFileName(propertyFile, useLanguage);

        InputStream stream = SAPdfPropertyUtilities.class.getResourceAsStream(fileName);
        if (stream == null && useLanguage != SAPdfPropertyUtilities.ENGLISH) {
          continue; // no such file in that language: the english one is used
        }
        if (stream == null) {
          // error out if the message file can't be found
          System.err.println("Can't find base English message file"); //$NON-NLS-1$
          throw new InvalidMessageException();
        }
        try {
          p.load(stream);
        } catch (IOException e) {
          e.printStackTrace();
          throw new InvalidMessageException();
        } finally {
          try {
            stream.close();
          } catch (IOException e) {
            // not much to do.
          }
        }
      }

      // The result is cached even when no language file was found, in which case every lookup
      // falls back to English.
      fMessages.put(useLanguage, p);
      return p;
    }
  }

  private static int isSupported(int language) {
    if (language >= 0 && language < LASTLANGUAGEENTRY) {
      return language; // successful
    }
    System.out.println("Language id (" + language + ") not supported, defaulting to english");
    if (fLogErrorsOnly) {
      // log error only, default to english
      return ENGLISH;
    } else {
      throw new UnsupportedLanguageException();
    }
  }

  /**
   * Example: with KOREAN, "messages%s.properties" becomes "messages_ko.properties"; with ENGLISH
   * it becomes "messages.properties".
   */
  private static String getPropertyFileName(String baseName, int lang) {
    String suffix = "";
    if (lang != ENGLISH) {
      suffix = fLangSuffix[lang];
    }

    if (!suffix.isEmpty()) {
      suffix = "_".concat(suffix);
    }

    return String.format(baseName, suffix);

  }

  /**
   * Sets the language and loads the messages
   * 
   * @param language
   * @throws InvalidMessageException 
   */
  public static void setLanguage(int language) {
    synchronized (fMessages) {
      // The id is validated before it is stored, so the thread never holds an out-of-range
      // language.
      fDefaultLanguage.set(isSupported(language));
      loadMessages(fDefaultLanguage.get().intValue());
    }
  }

  public static void setLanguage(Locale locale) {
    setLanguage(getLanguage(locale));
  }
  
  public static int getDefaultLanguage() {
    return fDefaultLanguage.get().intValue();
  }

  /**
   * Maps a locale to an index into the languages
   * 
   * @param locale
   * @return
   */
  private static int getLanguage(Locale locale) {

    if (locale == null) {
      return ENGLISH;
    }

    String country = locale.getCountry();
    String language = locale.getLanguage();

    // Example: Brazilian Portuguese gives "pt_BR" and is found directly. French (Canada) gives
    // "fr_CA", which is not found, so the search falls back to "fr". English always stays "en".
    if (!country.isEmpty() && !"en".equals(language)) {
      // exceptions not enforced for english 
      language = language + "_" + country; //$NON-NLS-1$
    }

    // fLangSuffix must be sorted in the same order as it's used by Arrays.sort
    // or this will always return errors.
    int found = Arrays.binarySearch(fLangSuffix, language);
    if (found < 0) {
      // most languages are listed without their country
      found = Arrays.binarySearch(fLangSuffix, locale.getLanguage());
    }

    if (found < 0) {
      System.err.println("Locale " + locale.getDisplayName() + " not supported, defaulting to English");
    }

    // Unknown locales map to English.
    return (found >= 0) ? found : ENGLISH;
  }

  public static String getMessage(String messageKey, String[] parms) {
    // Uses the calling thread's language.
    return getMessage(messageKey, parms, fDefaultLanguage.get().intValue());
  }

  public static String getMessage(String messageKey, String[] parms, int language) {
    Properties messages = loadMessages(language);
    return doSubs(messages.getProperty(messageKey), parms);
  }

  public static String getMessage(String messageKey, String[] parms, Locale locale) {
    return getMessage(messageKey, parms, getLanguage(locale));
  }

  /**
   * Replaces every "{i}" with parms[i]. For example, "Found {0} in {1}" with {"3", "A"} gives
   * "Found 3 in A". Placeholders with no matching parameter are left as they are, and a missing
   * key gives "!NULL!".
   */
  private static String doSubs(String message, String[] parms) {
    if (null == message) {
      return "!NULL!";
    } // we are missing the message

    if (parms == null) {
      return message;
    }

    StringBuilder sb = new StringBuilder(message);
    for (int i = 0; i < parms.length; i++) {
      String subValue = String.format("{%d}", i);
      int idx = sb.indexOf(subValue);
      while (idx > -1) {
        sb.delete(idx, idx + subValue.length());
        sb.insert(idx, parms[i]);
        // The search resumes after the inserted text, so a parameter that itself contains "{i}" is
        // not expanded again.
        idx = sb.indexOf(subValue, idx + String.valueOf(parms[i]).length());
      }
    }
    return sb.toString();
  }

  public static synchronized String getSetting(String key) {
    // Settings are loaded lazily, on the first call that finds them empty.
    if (fSettings.isEmpty()) {
      synchronized (fSettings) {
        InputStream stream = SAPdfPropertyUtilities.class.getResourceAsStream(SETTINGS);
        if (stream == null) {
          System.err.println("Can't find base settings file"); //$NON-NLS-1$
        }
        try {
          fSettings.load(stream);
        } catch (IOException e) {
          e.printStackTrace();
          throw new InvalidMessageException();
        } finally {
          try {
            stream.close();
          } catch (IOException e) {
            // not much to do.
          }
        }
      }
    }
    return fSettings.getProperty(key);
  }
  
  public static Properties getProperties(){
    // Returns the shared settings object, which is not loaded until getSetting or setSetting has
    // run.
    return fSettings;
  }

  public static void setSetting(String key, String value) {
    if(fSettings.isEmpty()){
      // The empty key is only used to trigger loading; its result is ignored.
      getSetting(""); // force loading of settings
    }
    
    fSettings.setProperty(key, value);
  }
  
  public static final String[] EMPTYSTRINGS = new String[] { };

  public static String getLabel(String key) {
    // Label lookup in the calling thread's language, without substitution.
    return getMessage(key, null);
  }
}
