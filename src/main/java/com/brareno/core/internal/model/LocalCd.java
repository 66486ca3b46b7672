/*
 * Maps language codes to the four listed languages.
 */
package com.brareno.core.internal.model;

/**
 * Language code sent as "local_cd"; ENG for any language not listed.
 */
public enum LocalCd {
    KOR("ko"), ENG("en"), JPN("ja"), CHN("zh");

    public final String langCd;

    LocalCd(String langCd) {
        this.langCd = langCd;
    }

    /**
     * The match ignores case, so "KO" and "ko" both give KOR; null or an unlisted code such as
     * "fr" gives ENG.
     */
    public static LocalCd getLocalCdByLangCd(String langCd) {
        for (LocalCd localCd : values()) {
            if (localCd.langCd.equalsIgnoreCase(langCd)) {
                return localCd;
            }
        }
        return ENG;
    }
}
