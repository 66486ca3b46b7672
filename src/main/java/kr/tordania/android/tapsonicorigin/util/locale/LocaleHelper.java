package kr.tordania.android.tapsonicorigin.util.locale;

import java.util.Locale;

public class LocaleHelper {
    public static String getLocaleTag() {
        String localeTag = Locale.getDefault().getLanguage();
        // Only Chinese gets a script tag: zh_TW gives "zh-Hant-TW" and zh_HK gives "zh-Hant-HK".
        // Other languages return just the language, e.g. "ko".
        if (localeTag.equals("zh")) {
            String current = Locale.getDefault().toString();
            if (current.startsWith("zh_TW") || current.startsWith("zh_HK") || current.startsWith("zh_MO")) {
                localeTag = "zh-Hant-" + Locale.getDefault().getCountry();
            } else {
                localeTag = "zh-Hans-" + Locale.getDefault().getCountry();
            }
        }
        return localeTag;
    }
}
