/*
 * Finds a TrueType or OpenType font file on the local machine and wraps it as an RFontFamily for
 * the PDF exporter. It covers Chinese, Japanese and Korean, plus a Latin set whose fallback also
 * needs Cyrillic and Eastern European letters. A static block first picks the operating system and
 * its font root folders, which every lookup reads. Each public getter tries a fixed list of file
 * names through getCommonFont and findFile. Only if none of them exists does it call
 * getFontContainingChar, which asks Java for fonts that can draw test characters and matches them
 * to the files getAllFonts gathered, using the byte search in indexOf; a getter returns null when
 * both steps find nothing.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.fonts;

import com.sysalto.report.reportTypes.RFontFamily;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import scala.Some;

public class FontHelper {
	
	/**
	 * Both findFile and getAllFonts accept these extensions; both checks are case-sensitive, so a
	 * file ending in ".TTF" is never found.
	 */
	private static String[] ttfExtensions = {".ttc", ".otc", ".ttf", ".otf"};
	/**
	 * Maps an OS key ("Linux", "Mac" or "Windows") to root folders that are searched recursively;
	 * the Windows entry exists only when windir was set at class load.
	 */
	private static Map<String, String[]> fontLocations; 
	
	/* common locations of Japanese font on Windows, Mac, Linux */
    private static List<String> commonJPfonts = Arrays.asList("meiryo", "wqy-microhei", "wqy-zenhei", "NotoSansJP-Regular", "AppleSDGothicNeo");
	
    /* common locations of Korean font on Windows, Mac, Linux */
    private static List<String> commonKOfonts = Arrays.asList("malgun", "wqy-microhei", "wqy-zenhei", "NotoSansKR-Regular", "AppleSDGothicNeo");
	
	/* common locations of Simplified Chinese font on Windows, Mac, Linux */
	private static List<String> commonZHCNfonts = Arrays.asList("msyh", "simhei", "wqy-microhei", "wqy-zenhei", "NotoSansSC-Regular", "AppleSDGothicNeo");
	
	/* common locations of Traditional Chinese font on Windows, Mac, Linux */
	private static List<String> commonZHTWfonts = Arrays.asList("msjh", "wqy-microhei", "wqy-zenhei", "NotoSansTC-Regular", "AppleSDGothicNeo");
	
	/* common locations of NL2 font on Windows, Mac, Linux */
	private static List<String> commonNL2fonts = Arrays.asList("arial", "Arial", "LiberationSans-Regular");
	
	/* font names of fonts found */
	private static List<String> commonJPfontNames = Arrays.asList("Meiryo", "WenQuanYi-Micro-Hei", "WenQuanYi-Zen-Hei", "Noto-Sans-JP-Regular", "Apple-SD-Gothic-Neo");
	/**
	 * getCommonFont gives the file found at entry f of a location list the family name at entry f
	 * of the matching name list, so an edit to one list needs the same edit at the same index of
	 * the other.
	 */
	private static List<String> commonKOfontNames = Arrays.asList("Malgun-Gothic", "WenQuanYi-Micro-Hei", "WenQuanYi-Zen-Hei", "Noto-Sans-KR-Regular", "Apple-SD-Gothic-Neo");
	private static List<String> commonZHCNfontNames = Arrays.asList("Microsoft-YaHei", "SimHei-Regular", "WenQuanYi-Micro-Hei", "WenQuanYi-Zen-Hei", "Noto-Sans-SC-Regular", "Apple-SD-Gothic-Neo");
	private static List<String> commonZHTWfontNames = Arrays.asList("Microsoft-JhengHei", "WenQuanYi-Micro-Hei", "WenQuanYi-Zen-Hei", "Noto-Sans-TC-Regular", "Apple-SD-Gothic-Neo");
	/**
	 * "Arial" appears twice because findFile matches file names case-sensitively, so the location
	 * list carries both "arial" and "Arial", and each needs a name at the same index.
	 */
	private static List<String> commonNL2fontNames = Arrays.asList("Arial", "Arial", "LiberationSans-Regular");
	
	/* common bold fonts locations on Windows, Mac, Linux */
	private static List<String> commonJPBoldfonts = Arrays.asList("meiryob", "wqy-microhei", "wqy-zenhei", "NotoSansJP-Regular", "AppleSDGothicNeo");
	/**
	 * Apart from the first entry, these bold lists point at the same files as the regular lists,
	 * so a bold request can resolve to a regular-weight file.
	 */
	private static List<String> commonKOBoldfonts = Arrays.asList("malgunbd", "wqy-microhei", "wqy-zenhei", "NotoSansKR-Regular", "AppleSDGothicNeo");
	private static List<String> commonZHCNBoldfonts = Arrays.asList("msyhbd", "wqy-microhei", "wqy-zenhei", "NotoSansSC-Regular", "AppleSDGothicNeo");
	private static List<String> commonZHTWBoldfonts = Arrays.asList("msjhbd", "wqy-microhei", "wqy-zenhei", "NotoSansTC-Regular", "AppleSDGothicNeo");
	private static List<String> commonNL2Boldfonts = Arrays.asList("arialbd", "Arial Bold", "LiberationSans-Bold");

	/* common bold fonts names on Windows, Mac, Linux */
	private static List<String> commonJPBoldfontNames = Arrays.asList("Meiryo-Bold", "WenQuanYi-Micro-Hei", "WenQuanYi-Zen-Hei", "Noto-Sans-JP-Regular", "Apple-SD-Gothic-Neo");
	private static List<String> commonKOBoldfontNames = Arrays.asList("Malgun-Gothic-Bold", "WenQuanYi-Micro-Hei", "WenQuanYi-Zen-Hei", "Noto-Sans-KR-Regular", "Apple-SD-Gothic-Neo");
	private static List<String> commonZHCNBoldfontNames = Arrays.asList("Microsoft-YaHei-Bold", "SimHei-Regular", "WenQuanYi-Micro-Hei", "WenQuanYi-Zen-Hei", "Noto-Sans-SC-Regular", "Apple-SD-Gothic-Neo");
	private static List<String> commonZHTWBoldfontNames = Arrays.asList("Microsoft-JhengHei-Bold", "WenQuanYi-Micro-Hei", "WenQuanYi-Zen-Hei", "Noto-Sans-TC-Regular", "Apple-SD-Gothic-Neo");
	private static List<String> commonNL2BoldfontNames = Arrays.asList("Arial-Bold", "Arial-Bold", "LiberationSans-Bold");
	
	
	/* common italic fonts locations on Windows, Mac, Linux */
	private static List<String> commonNL2ItalicFonts = Arrays.asList("ariali", "Arial Italic", "LiberationSans-Italic");
	private static List<String> commonNL2ItalicfontNames = Arrays.asList("Arial-Italic", "Arial-Italic", "LiberationSans-Italic");
	
	/* common bold-italic fonts locations on Windows, Mac, Linux */
	private static List<String> commonNL2BoldItalicFonts = Arrays.asList("arialbi", "Arial BoldItalic", "LiberationSans-BoldItalic");
	private static List<String> commonNL2BoldItalicfontNames = Arrays.asList("Arial-BoldItalic", "Arial-BoldItalic", "LiberationSans-BoldItalic");
	
    /* character used to check if font supports specific alphabets */
    private static final char ZH_CN_TEST_CHAR = '\u56FD';
    private static final char ZH_TW_TEST_CHAR = '\u570B';
    private static final char JP_TEST_CHAR = '\u5E83';
    private static final char KO_TEST_CHAR = '\uB9E8';
	/**
	 * getFontContainingChar checks this character for every fallback font as well as the
	 * language-specific ones, so a fallback font must also cover basic Latin.
	 */
	private static final char LATIN_TEST_CHAR = 'A';
    private static final char CYRILLIC_TEST_CHAR = '\u0411';
	private static final char EASTERN_EUROPEAN_TEST_CHAR_1 = '\u0142';
	private static final char EASTERN_EUROPEAN_TEST_CHAR_2 = '\u0151';
	
	/**
	 * The static block sets this once to "Windows", "Mac" or "Linux". It selects the folders that
	 * are searched and decides whether the regular Chinese and Japanese getters add TTC
	 * exclusions.
	 */
	private static String OS;
	
	/* number of leading bytes of a font file searched for the family name */
	private static final int MAX_LEN = 262144;
    
    static {
    	// The Linux and Mac entries are always added; only OS decides which of them is read.
    	fontLocations = new HashMap<String, String[]>();
		fontLocations.put("Linux", new String[] {"/usr/share/fonts", "/usr/local/share/fonts"});
		fontLocations.put("Mac", new String[] {"/System/Library/Fonts", "/Library/Fonts"});
		
		String windir = System.getenv("windir");
		// A non-empty windir variable is the only Windows test, and its Fonts subfolder becomes
		// the sole Windows root; for example, C:\Windows gives C:\Windows\Fonts.
		if (windir != null && windir.length() > 0) {
			OS = "Windows";
			fontLocations.put("Windows", new String[] {windir + "\\Fonts"});
		} else {
			// Lowercasing makes the check case-insensitive, so "Mac OS X" counts as Mac; any other
			// name without windir falls to Linux.
			String osName = System.getProperty("os.name").toLowerCase();
			if (osName.contains("mac")) {
				OS = "Mac";
			} else {
				OS = "Linux";
			}
		}
	}
	
	/** Simplified Chinese.
	 */
	public static RFontFamily getSimplifiedChineseFont() {
		RFontFamily font = getCommonFont(commonZHCNfonts, commonZHCNfontNames);
		if (font != null) {
			if ("Windows".equals(OS)) {
				// On Windows the found font gets position 1 added to its TTC exclude list; the
				// bold and Korean getters add nothing.
				font.ttcExcludePositions().add(1);
			}
			return font;
		} 
		// This is reached only when no listed file exists in any search folder, and the result may
		// still be null.
		return getFontContainingChar(ZH_CN_TEST_CHAR);
	}
	
	/** Traditional Chinese.
	 */
	public static RFontFamily getTraditionalChineseFont() {
		RFontFamily font = getCommonFont(commonZHTWfonts, commonZHTWfontNames);
		if (font != null) {
			if ("Windows".equals(OS)) {
				font.ttcExcludePositions().add(1);
			}
			return font;
		}
		return getFontContainingChar(ZH_TW_TEST_CHAR);
	}
	
	/** Japanese.
	 */
	public static RFontFamily getJapaneseFont() {
		RFontFamily font = getCommonFont(commonJPfonts, commonJPfontNames);
		if (font != null) {
			if ("Windows".equals(OS)) {
				font.ttcExcludePositions().add(1);
				// Japanese adds positions 1, 2 and 3 rather than only 1.
				font.ttcExcludePositions().add(2);
				font.ttcExcludePositions().add(3);
			}
			return font;
		}
		return getFontContainingChar(JP_TEST_CHAR);
	}

	/** NL2 fonts - Latin.
	 */
	public static RFontFamily getNL2Font() {
		RFontFamily font = getCommonFont(commonNL2fonts, commonNL2fontNames);
		if (font != null) {
			return font;
		}
		// The Latin fallback requires the Cyrillic character and both Eastern European characters,
		// so a font with only basic Latin is not chosen here.
		return getFontContainingChar(CYRILLIC_TEST_CHAR, EASTERN_EUROPEAN_TEST_CHAR_1, EASTERN_EUROPEAN_TEST_CHAR_2);
	}

	/** Korean.
	 */
	public static RFontFamily getKoreanFont() {
		RFontFamily font = getCommonFont(commonKOfonts, commonKOfontNames);
		if (font != null) {
			return font;
		}
		return getFontContainingChar(KO_TEST_CHAR);
	}

	/** Simplified Chinese - bold.
	 */
	public static RFontFamily getSimplifiedChineseBoldFont() {
		RFontFamily font = getCommonFont(commonZHCNBoldfonts, commonZHCNBoldfontNames);
		if (font != null) {
			return font;
		}
		return getFontContainingChar(ZH_CN_TEST_CHAR);
	}
	
	/** Traditional Chinese - bold.
	 */
	public static RFontFamily getTraditionalChineseBoldFont() {
		RFontFamily font = getCommonFont(commonZHTWBoldfonts, commonZHTWBoldfontNames);
		if (font != null) {
			return font;
		}
		return getFontContainingChar(ZH_TW_TEST_CHAR);
	}

	/** Japanese - bold.
	 */
	public static RFontFamily getJapaneseBoldFont() {
		RFontFamily font = getCommonFont(commonJPBoldfonts, commonJPBoldfontNames);
		if (font != null) {
			return font;
		}
		return getFontContainingChar(JP_TEST_CHAR);
	}
	
	/** NL2 fonts - Latin - Bold.
	 */
	public static RFontFamily getNL2BoldFont() {
		RFontFamily font = getCommonFont(commonNL2Boldfonts, commonNL2BoldfontNames);
		if (font != null) {
			return font;
		}
		return getFontContainingChar(CYRILLIC_TEST_CHAR, EASTERN_EUROPEAN_TEST_CHAR_1, EASTERN_EUROPEAN_TEST_CHAR_2);
	}
	
	/** Korean - bold.
	 */
	public static RFontFamily getKoreanBoldFont() {
		RFontFamily font = getCommonFont(commonKOBoldfonts, commonKOBoldfontNames);
		if (font != null) {
			return font;
		}
		return getFontContainingChar(KO_TEST_CHAR);
	}

	/** NL2 fonts - Latin - italic.
	 */
	public static RFontFamily getNL2ItalicFont() {
		RFontFamily font = getCommonFont(commonNL2ItalicFonts, commonNL2ItalicfontNames);
		if (font != null) {
			return font;
		}
		return getFontContainingChar(CYRILLIC_TEST_CHAR, EASTERN_EUROPEAN_TEST_CHAR_1, EASTERN_EUROPEAN_TEST_CHAR_2);
	}

	/** NL2 fonts - Latin - bold - italic.
	 */
	public static RFontFamily getNL2BoldItalicFont() {
		RFontFamily font = getCommonFont(commonNL2BoldItalicFonts, commonNL2BoldItalicfontNames);
		if (font != null) {
			return font;
		}
		return getFontContainingChar(CYRILLIC_TEST_CHAR, EASTERN_EUROPEAN_TEST_CHAR_1, EASTERN_EUROPEAN_TEST_CHAR_2);
	}
	
	/** search for common language font
	 * @param commonFonts list of common system locations for the language 
	 * @param commonNames list of common names for those fonts
	 * @return font found
	 */
	private static RFontFamily getCommonFont(List<String> commonFonts, List<String> commonNames) {
		// An OS with no entry in the map yields no folders, so the method returns null without
		// touching the disk.
		String[] folders = fontLocations.containsKey(OS) ? fontLocations.get(OS) : new String[0];
        for (String fontFolder : folders) {
        	// Folders form the outer loop, so a later list entry found in the first folder wins
        	// over an earlier entry that exists only in the second folder.
        	for (int f = 0; f < commonFonts.size(); f++) {
        		File font = findFile(new File(fontFolder), commonFonts.get(f));
        		if (font != null) {
        			// The one file path fills every style slot of the RFontFamily, and the display
        			// name comes from commonNames at the same index f.
        			return new RFontFamily(commonNames.get(f), font.getAbsolutePath(), new Some<String>(font.getAbsolutePath()), new Some<String>(font.getAbsolutePath()), new Some<String>(font.getAbsolutePath()));
        		}
        	}
        }
        return null;
	}

	/** search for any font containing specific Unicode character.
	 * @param testChars characters used to check if font supports specific alphabet
	 * @return font found 
	 */
	private static RFontFamily getFontContainingChar(char... testChars) {
		// Every font Java reports is a candidate, and every font file under the search folders is
		// collected once, up front, for matching.
		Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		ArrayList<File> fontFiles = new ArrayList<File>();
        String[] folders = fontLocations.containsKey(OS) ? fontLocations.get(OS) : new String[0];
        for (String fontFolder : folders) {
        	getAllFonts(new File(fontFolder),fontFiles);
        }
        for (Font font : fonts) {
        	// A font qualifies only if it can draw LATIN_TEST_CHAR and every supplied test
        	// character; the && skips further canDisplay calls after the first failure.
        	boolean ok = font.canDisplay(LATIN_TEST_CHAR);
        	for (char testChar : testChars) {
        		ok = ok && font.canDisplay(testChar);
        	}
          if (ok) {
            // Each qualifying font re-reads all collected files, so the cost grows with the number
            // of fonts times the number of files.
            for (File fontFile : fontFiles) {
              try {
                FileInputStream fis = new FileInputStream(fontFile);
                byte[] bytes = new byte[MAX_LEN];
                // At most MAX_LEN bytes are requested. For a 1000-byte file only 1000 are read and
                // the rest of the buffer stays zero, while a larger file is searched only in its
                // leading 262144 bytes.
                fis.read(bytes, 0, Math.min(MAX_LEN, (int)fontFile.length()));
                /* an OpenType font with CFF outlines ("OTTO") cannot be embedded: look on */
                if (indexOf(bytes, font.getFamily().getBytes()) >= 0 && indexOf(bytes, "OTTO".getBytes()) != 0) {
                  fis.close();
                  // Spaces in the font name become hyphens, so "A B Regular" becomes
                  // "A-B-Regular", and the file path fills every style slot.
                  return new RFontFamily(font.getFontName().replace(' ', '-'), fontFile.getAbsolutePath(), new Some<String>(fontFile.getAbsolutePath()), new Some<String>(fontFile.getAbsolutePath()), new Some<String>(fontFile.getAbsolutePath()));
                }
                fis.close();
              } catch (FileNotFoundException e) {
                // A file that cannot be opened or read is reported and skipped, and the search
                // goes on with the next file.
                e.printStackTrace();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
        }
        // Null means no qualifying font could be tied to any collected file.
        return null;
      } 

	/** index of the first occurrence of pattern within data, or -1.
	 * @param data
	 * @param pattern
	 * @return
	 */
	private static int indexOf(byte[] data, byte[] pattern) {
		// Tries every start offset at which the whole pattern still fits. For example, data
		// "xxOTTO" with pattern "OTTO" returns 2, and an empty pattern returns 0.
		for (int i = 0; i + pattern.length <= data.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}

	/** populate list of files with ttf/ttc/otf/otc extensions starting from fontDir.
	 * @param fontDir
	 * @param fonts
	 */
	private static void getAllFonts(File fontDir, ArrayList<File> fonts) {
    	// listFiles returns null for a missing or unreadable folder, which is then treated as
    	// empty.
    	File[] files = fontDir.listFiles();
    	if (files != null) {
    		for (File file : files) {
    	        if (file.isFile()) {
    	        	for (String ext : ttfExtensions) {
    	        		// The suffix is checked on the full path, and break keeps a file from
    	        		// being added more than once.
    	        		if (file.toString().endsWith(ext)) {
    	        			fonts.add(file);
    	        			break;
    	        		}
    	        	}
    	        } else if (file.isDirectory()) {
    	        	// Subfolders are walked depth-first, so files are appended in listing order.
    	        	getAllFonts(file, fonts);
    	        }
    	    }
    	}
    }
    
	/** search for file by name (without exact extension).
	 * @param fontDir
	 * @param fileName
	 * @return
	 */
	private static File findFile(File fontDir, String fileName) {
    	// Searches depth-first and returns the first match, so listing order decides which copy
    	// wins when the same name sits in several subfolders.
    	File[] files = fontDir.listFiles();
    	if (files != null) {
    		for (File file : files) {
    	        if (file.isFile()) {
    	        	for (String ext : ttfExtensions) {
    	        		// The name must equal fileName plus an extension, exactly and
    	        		// case-sensitively. For example, "msyh" matches "msyh.ttc" but not
    	        		// "MSYH.TTC" or "msyh.ttf.bak".
    	        		if (file.getName().equals(fileName + ext)) {
    	        			return file;
    	        		}
    	        	}
    	        } else if (file.isDirectory()) {
    	        	File f = findFile(file, fileName);
    	        	// A null from a subfolder lets the loop go on to the next entry instead of
    	        	// ending the search.
    	        	if (f != null) {
    	        		return f;
    	        	}
    	        }
    	    }
    	} else {
    		return null;
    	}
    	return null;
    }
	
}
