/*
 * Builds Language objects for the app's supported languages and applies one to the app's
 * resources. Each language pairs an integer id from the public constants with a locale code string
 * and a display name read from string resources through the stored Context. toLanguage maps a
 * saved id back to its Language. toList gives the full set in display order. updateAppLanguage
 * takes a code string and pushes the matching Locale into the resource configuration.
 */
package com.obbemex.unitconverter.language;

import android.content.Context;
import android.content.res.Configuration;

import com.obbemex.unitconverter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * It is used to interact with Language object
 *
 */
public class LanguageHelper {

	/**
	 * Stable ids that toLanguage switches on, so each value must stay unique; renumbering one
	 * changes which language a saved id resolves to.
	 */
	public static final int 
		EN = 0,
		DANISH = 1,
		SPAN= 2,
		FRANCE = 3,
		ITALIAN = 4,
		HUNGARIAN = 5,
		DUTCH = 6,
		POLISH = 7,
		BRAZIL = 8,
		PORTUGAL = 9,
		RUSSIAN = 10,
		FINNISH = 11,
		ARABIC = 12,
		ZH_CN = 13, // Chinese (China)
		ZH_TW = 14, // Chinese (Taiwan)
		GERMAN = 15,
		HINDI = 16,
		INDONESIAN = 17,
		JAPAN = 18,
		KOREAN = 19,
		THAI = 20,
		TURKISH = 21,
		UKRAINIAN=22,
		VIETNAM=23;
	
	/**
	 * Locale code strings stored in each Language. The two Chinese codes carry a region suffix,
	 * and updateAppLanguage matches them itself instead of passing them to the Locale constructor.
	 */
	private final String EN_VAL = "en";
	private final String SPAN_VAL = "es";
	private final String DANISH_VAL = "da";
	private final String DUTCH_VAL = "nl";
	private final String FINNISH_VAL = "fi";
	private final String FRANCE_VAL = "fr";
	private final String ITALIAN_VAL = "it";
	private final String HUNGARIAN_VAL = "hu";
	private final String POLISH_VAL = "pl";
	private final String BRAZIL_VAL = "br";
	private final String PORTUGAL_VAL = "pt";
	private final String RUSSIAN_VAL = "ru";
	private final String ARABIC_VAL = "ar";
	private final String ZH_CN_VAL = "zh_CN";
	private final String ZH_TW_VAL = "zh_TW";
	private final String GERMAN_VAL = "de";
	private final String HINDI_VAL = "hi";
	private final String INDONESIAN_VAL = "in";
	private final String JAPAN_VAL = "ja";
	private final String KOREAN_VAL = "ko";
	private final String THAI_VAL = "th";
	private final String TURKISH_VAL = "tr";
	private final String UKRAINIAN_VAL = "uk";
	private final String VIETNAM_VAL = "vi";
	
	/**
	 * Used only to read display names and to reach the resources whose configuration
	 * updateAppLanguage changes.
	 */
	private Context mContext;
	
	public LanguageHelper(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Each getter builds a new Language on every call, reading the display name from the Context's
	 * resources at that moment.
	 */
	public Language getEnglish() {
		return new Language(EN, EN_VAL, mContext.getString(R.string.lang_english));
	}
	
	public Language getSpan() {
		return new Language(SPAN, SPAN_VAL, mContext.getString(R.string.lang_span));
	}
	
	public Language getDanish() {
		return new Language(DANISH, DANISH_VAL, mContext.getString(R.string.lang_danish));
	}
	public Language getDutch() {
		return new Language(DUTCH, DUTCH_VAL, mContext.getString(R.string.lang_dutch));
	}
	public Language getFinnish() {
		return new Language(FINNISH, FINNISH_VAL, mContext.getString(R.string.lang_finnish));
	}
	public Language getFrance() {
		return new Language(FRANCE, FRANCE_VAL, mContext.getString(R.string.lang_france));
	}
	public Language getItalian() {
		return new Language(ITALIAN, ITALIAN_VAL, mContext.getString(R.string.lang_italian));
	}
	public Language getHungarian() {
		return new Language(HUNGARIAN, HUNGARIAN_VAL, mContext.getString(R.string.lang_italian));
	}
	public Language getPolish() {
		return new Language(POLISH, POLISH_VAL, mContext.getString(R.string.lang_polish));
	}
	public Language getBrazil() {
		return new Language(BRAZIL, BRAZIL_VAL, mContext.getString(R.string.lang_brazil));
	}
	public Language getPortugal() {
		return new Language(PORTUGAL, PORTUGAL_VAL, mContext.getString(R.string.lang_portugal));
	}
	
	public Language getRussian() {
		return new Language(RUSSIAN, RUSSIAN_VAL, mContext.getString(R.string.lang_russian));
	}
	
	public Language getArabic() {
		return new Language(ARABIC, ARABIC_VAL, mContext.getString(R.string.lang_arabic));
	}
	
	public Language getChinesSim() {
		return new Language(ZH_CN, ZH_CN_VAL, mContext.getString(R.string.lang_chinese_simple));
	}
	
	public Language getChinesTra() {
		return new Language(ZH_TW, ZH_TW_VAL, mContext.getString(R.string.lang_chinese_traditional));
	}
	
	public Language getGerman() {
		return new Language(GERMAN, GERMAN_VAL, mContext.getString(R.string.lang_german));
	}
	
	public Language getHindi() {
		return new Language(HINDI, HINDI_VAL, mContext.getString(R.string.lang_hindi));
	}
	
	public Language getIndonesian() {
		return new Language(INDONESIAN, INDONESIAN_VAL, mContext.getString(R.string.lang_indonesian));
	}
	
	public Language getJapanese() {
		return new Language(JAPAN, JAPAN_VAL, mContext.getString(R.string.lang_japanese));
	}
	
	public Language getKorean() {
		return new Language(KOREAN, KOREAN_VAL, mContext.getString(R.string.lang_korean));
	}
	
	public Language getThai() {
		return new Language(THAI, THAI_VAL, mContext.getString(R.string.lang_thai));
	}
	
	public Language getTurkish() {
		return new Language(TURKISH, TURKISH_VAL, mContext.getString(R.string.lang_turkish));
	}
	
	public Language getUkrainian() {
		return new Language(UKRAINIAN, UKRAINIAN_VAL, mContext.getString(R.string.lang_ukrainian));
	}
	
	public Language getVietnam() {
		return new Language(VIETNAM, VIETNAM_VAL, mContext.getString(R.string.lang_vietnam));
	}

	/**
	 * Returns a new list of all 24 languages in display order, which differs from id order. Danish
	 * (id 1) comes before English (id 0), so a position in this list is not a language id.
	 */
	public List<Language> toList() {
		List<Language> list = new ArrayList<Language>();
		list.add(getDanish());
		list.add(getEnglish());
		list.add(getSpan());
		list.add(getFrance());
		list.add(getItalian());
		list.add(getHungarian());
		list.add(getDutch());
		list.add(getPolish());
		list.add(getBrazil());
		list.add(getPortugal());
		list.add(getRussian());
		list.add(getFinnish());
		list.add(getArabic());
		list.add(getChinesSim());
		list.add(getChinesTra());
		list.add(getGerman());
		list.add(getHindi());
		list.add(getIndonesian());
		list.add(getJapanese());
		list.add(getKorean());
		list.add(getThai());
		list.add(getTurkish());
		list.add(getUkrainian());
		list.add(getVietnam());
		
		
		return list;
	}
	
	/**
	 * Used to set the language to app.
	 * @param lang can be 2 characters or 5 characters
	 * @return true if change successfully and false if don't
	 */
	public boolean updateAppLanguage(String lang) { 
		try {
			Locale locale ;
			// Chinese codes are matched with contains so that "zh_CN" maps to the predefined
			// simplified Chinese locale, which holds language and country separately. new
			// Locale("zh_CN") would treat the whole string as a language.
			if (lang.contains("zh_CN")) {
				locale = Locale.SIMPLIFIED_CHINESE;
			} else if (lang.contains("zh_TW")) {
				locale = Locale.TRADITIONAL_CHINESE;
			} else { 
				 // Two-letter codes become a language-only locale. Only this branch also changes
				 // the JVM default locale; the Chinese branches leave the default as it was.
				 locale = new Locale(lang);
				 Locale.setDefault(locale);
			}
			// A new Configuration with only the locale set is applied to mContext's resources, and
			// later string lookups through that Context use it.
			Configuration config = new Configuration();
			config.locale = locale;
			
			mContext.getResources().updateConfiguration(config,
					mContext.getResources().getDisplayMetrics());
			return true;
		} catch (Exception ex) {
			// Any exception, including the one a null lang throws at contains, ends in false
			// instead of propagating.
			return false;
		}
	}
	
	/**
	 * Convert the id to Language
	 * @param id is an integer is refered to a specific language
	 */
	public Language toLanguage(int id) {
		// Unknown ids such as -1 or 24 fall to the default branch and resolve to English, so this
		// method never returns null.
		switch (id) {
		case EN:
			return getEnglish();
		case DANISH:
			return getDanish();
		case SPAN:
			return getSpan();
		case FRANCE:
			return getFrance();
		case ITALIAN:
			return getItalian();
		case HUNGARIAN:
			return getHungarian();
		case DUTCH:
			return getDutch();
		case POLISH:
			return getPolish();
		case BRAZIL:
			return getBrazil();
		case PORTUGAL:
			return getPortugal();
		case RUSSIAN:
			return getRussian();
		case FINNISH:
			return getFinnish();
		case ARABIC:
			return getArabic();
		case ZH_CN:
			return getChinesSim();
		case ZH_TW:
			return getChinesTra();
		case GERMAN:
			return getGerman();
		case HINDI:
			return getHindi();
		case INDONESIAN:
			return getIndonesian();
		case JAPAN:
			return getJapanese();
		case KOREAN:
			return getKorean();
		case THAI:
			return getThai();
		case TURKISH:
			return getTurkish();
		case UKRAINIAN:
			return getUkrainian();
		case VIETNAM:
			return getVietnam();
		default:
			return getEnglish();
		}
	}
}
