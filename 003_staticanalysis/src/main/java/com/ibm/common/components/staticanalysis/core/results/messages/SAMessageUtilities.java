/*
 * Loads localized message texts from properties resources and turns keys and their parameters into
 * display text. A language id is an index into the suffix table, which picks the resource to load.
 * Loaded tables are cached in a shared map. Each thread keeps its own default language, taken from
 * the JVM default locale until setLanguage changes it. Messages travel encoded as a key followed
 * by comma-separated parameters, which getMessage splits, looks up and fills into numbered
 * placeholders.
 */
package com.ibm.common.components.staticanalysis.core.results.messages;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class SAMessageUtilities {
	public static class InvalidMessageException extends RuntimeException {
		private static final long serialVersionUID = -169473778064694159L;

		InvalidMessageException() {
		}
	}

	public static class UnsupportedLanguageException extends
			InvalidMessageException {
		private static final long serialVersionUID = -5446969750175704765L;

		UnsupportedLanguageException() {
		}
	}

	/**
	 * Must stay sorted for the binary searches in getLanguage. Each position is a language id: the
	 * constants below are indexes into it, such as GERMAN 1 for "de" and SIMPLIFIED_CHINESE 12 for
	 * "zh_CN".
	 */
	private static final String[] fLangSuffix = { "cs", "de", "en", "es", "fr",
			"hu", "it", "ja", "ko", "pl", "pt_BR", "ru", "zh_CN", "zh_TW" };
	private static final String APIMESSAGES_PROPERTIES = "/com/ibm/common/components/staticanalysis/internal/core/results/messages/messageapi%s.properties";
	private static Map<Integer, Properties> fMessages;
	private static boolean fLogErrorsOnly;
	private static final ThreadLocal<Integer> fDefaultLanguage;
	public static final int GERMAN = 1;
	public static final int ENGLISH = 2;
	public static final int SPANISH = 3;
	public static final int FRENCH = 4;

	public static final int ITALIAN = 6;

	public static final int JAPANESE = 7;
	public static final int KOREAN = 8;
	public static final int BRAZILIAN_PORTUGUESE = 10;

	public static final int SIMPLIFIED_CHINESE = 12;

	public static final int TRADITIONAL_CHINESE = 13;
	public static final String[] EMPTYSTRINGS = new String[0];
	private static final int LASTLANGUAGEENTRY;

	/**
	 * A non-English table starts as a copy of the English one, so keys missing from a translation
	 * fall back to English text. A language with no resource at all caches that copy as its table.
	 * The nested call re-enters the same lock. A missing English resource or a read failure throws
	 * InvalidMessageException.
	 */
	private static Properties loadMessages(int language) {
		synchronized (fMessages) {
			language = toSupportedLanguage(language);
			if (fMessages.containsKey(language)) {
				return fMessages.get(language);
			}

			Properties props = new Properties();
			if (language != ENGLISH) {
				props.putAll(loadMessages(ENGLISH));
			}
			String fileName = getLanguageFileName(language);
			InputStream stream = SAMessageUtilities.class
					.getResourceAsStream(fileName);
			if (stream == null && language != ENGLISH) {
				// no messages in that language, so the English ones are used
				fMessages.put(language, props);
				return props;
			}
			if (stream == null) {
				System.err.println("Can't find base English message file");
				throw new InvalidMessageException();
			}
			try {
				props.load(stream);
				fMessages.put(language, props);
				return props;
			} catch (IOException ex) {
				ex.printStackTrace();
				throw new InvalidMessageException();
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static int toSupportedLanguage(int language) {
		// Ids outside 0 to 13 become ENGLISH, because the static block sets fLogErrorsOnly to
		// true; with it false they would throw.
		if ((language < 0) || (language >= LASTLANGUAGEENTRY)) {
			System.out.println("Language id (" + language
					+ ") not supportted, defaulting to english");

			if (fLogErrorsOnly) {
				language = ENGLISH;
			} else {
				throw new UnsupportedLanguageException();
			}
		}
		return language;
	}

	/**
	 * For example, ENGLISH gives messageapi.properties and GERMAN gives messageapi_de.properties.
	 */
	private static String getLanguageFileName(int lang) {
		String suffix = "";
		if (lang != ENGLISH) {
			suffix = fLangSuffix[lang];
		}
		if (!suffix.isEmpty()) {
			suffix = "_" + suffix;
		}

		return String.format(APIMESSAGES_PROPERTIES, suffix);
	}

	/**
	 * Sets only the calling thread's default, and loads its table at once.
	 */
	public static void setLanguage(int language) {
		synchronized (fMessages) {
			fDefaultLanguage.set(toSupportedLanguage(language));
			loadMessages(fDefaultLanguage.get());
		}
	}

	public static void setLanguage(Locale locale) {
		setLanguage(getLanguage(locale));
	}

	/**
	 * Tries language plus country first, then language alone; English ignores the country. For
	 * example, pt_BR matches index 10 directly, de_AT finds nothing and falls back to "de" at 1,
	 * and an unknown locale yields ENGLISH.
	 */
	private static int getLanguage(Locale locale) {
		if (locale == null) {
			return ENGLISH;
		}
		String country = locale.getCountry();
		String language = locale.getLanguage();
		if ((!country.isEmpty()) && (!"en".equals(language))) {
			language = language + "_" + country;
		}
		int found = Arrays.binarySearch(fLangSuffix, language);
		if (found < 0)
			found = Arrays.binarySearch(fLangSuffix, locale.getLanguage());
		if (found < 0)
			System.err.println("Locale " + locale.getDisplayName()
					+ " not supported, defaulting to English");

		return found >= 0 ? found : ENGLISH;
	}

	public static String getMessage(String messageKey, String[] parms) {
		return getMessage(messageKey, parms, fDefaultLanguage.get());
	}

	public static String getMessage(String messageKey, String[] parms,
			int language) {
		Properties messages = loadMessages(language);
		return doSubs(messages.getProperty(messageKey, messageKey), parms);
	}

	public static String getMessage(String messageKey, String[] parms,
			Locale locale) {
		return getMessage(messageKey, parms, getLanguage(locale));
	}

	public static String getMessage(String encodedMessage) {
		return getMessage(encodedMessage, fDefaultLanguage.get());
	}

	/**
	 * A key without parameters returns its raw text with no placeholder substitution. Null or
	 * empty input, or text whose first part is not a known key, comes back unchanged.
	 */
	public static String getMessage(String encodedMessage, int language) {
		language = toSupportedLanguage(language);
		String[] parts = EMPTYSTRINGS;
		try {
			parts = decodeMessage(encodedMessage, language);
		} catch (InvalidMessageException ime) {
			return encodedMessage;
		}
		if (parts.length == 1) {
			Properties messages = loadMessages(language);
			if (messages.containsKey(parts[0]))
				return messages.getProperty(parts[0]);

			return encodedMessage;
		}

		String[] parms = Arrays.copyOfRange(parts, 1, parts.length);
		return getMessage(parts[0], parms, language);
	}

	public static String getMessage(String encodedMessage, Locale locale) {
		return getMessage(encodedMessage, getLanguage(locale));
	}

	public static String getMessageId(String encodedMessage) {
		String[] items = encodedMessage.split(",");
		if (items.length > 0) {
			return items[0];
		}
		return "";
	}

	/**
	 * Every occurrence of {i} is replaced by parms[i]; for example, "Found {0} in {1}" with
	 * ["x","y"] becomes "Found x in y". Placeholders without a matching parameter stay as written.
	 */
	private static String doSubs(String message, String[] parms) {
		StringBuilder sb = new StringBuilder(message);
		for (int i = 0; i < parms.length; i++) {
			String subValue = String.format("{%d}", i);
			int idx = sb.indexOf(subValue);
			while (idx > -1) {
				sb.delete(idx, idx + subValue.length());
				sb.insert(idx, parms[i]);
				idx = sb.indexOf(subValue);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the last character of the trimmed first part, which is the key's last character when
	 * that key is known; null or empty input yields 'W'.
	 */
	public static char getErrorLevel(String encodedMessage) {
		try {
			String msgKey = decodeMessage(encodedMessage,
					fDefaultLanguage.get())[0].trim();

			return msgKey.charAt(msgKey.length() - 1);
		} catch (InvalidMessageException e) {
		}
		return 'W';
	}

	/**
	 * Returns the split parts only when the first part is a known key in that language. Otherwise
	 * it returns the whole string as one element, which getMessage treats as literal text.
	 */
	private static String[] decodeMessage(String encodedMessage, int language) {
		if ((encodedMessage == null) || (encodedMessage.isEmpty())) {
			throw new InvalidMessageException();
		}
		language = toSupportedLanguage(language);

		String[] parts = encodedMessage.split(",");

		Properties messages = loadMessages(language);

		if (messages.containsKey(parts[0])) {
			return parts;
		}

		return new String[] { encodedMessage };
	}

	public static String encodeMessage(String messageKey, String[] parms) {
		return encodeMessage(messageKey, parms, fDefaultLanguage.get());
	}

	/**
	 * Without parameters, the key is returned as it is. An unknown key whose text after the first
	 * character starts with CRRDG comes back alone and its parameters are dropped; any other
	 * unknown key throws.
	 */
	public static String encodeMessage(String messageKey, String[] parms,
			int language) {
		if ((parms == null) || (parms.length <= 0)) {
			return messageKey;
		}

		Properties messages = loadMessages(language);
		if (!messages.containsKey(messageKey)) {
			String msg = messageKey.substring(1);
			if (msg.startsWith("CRRDG"))
				return messageKey;

			throw new InvalidMessageException();
		}

		StringBuilder sb = new StringBuilder(messageKey);
		for (String parm : parms) {
			sb.append(",").append(parm);
		}
		return sb.toString();
	}

	public static String encodeMessage(String messageKey, String[] parms,
			Locale locale) {
		return encodeMessage(messageKey, parms, getLanguage(locale));
	}

	static {
		fMessages = new HashMap<Integer, Properties>();

		fLogErrorsOnly = true;

		// The initial value resolves the JVM default locale on each thread's first use.
		// LASTLANGUAGEENTRY becomes 14 and bounds the valid ids.
		fDefaultLanguage = new ThreadLocal<Integer>() {
			@Override
			protected Integer initialValue() {
				return SAMessageUtilities.getLanguage(Locale.getDefault());
			}
		};

		LASTLANGUAGEENTRY = fLangSuffix.length;
	}
}
