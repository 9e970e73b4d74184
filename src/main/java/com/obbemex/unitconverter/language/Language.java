package com.obbemex.unitconverter.language;

/** A language the app can be shown in: its id (LanguageHelper's constants), code and name. */
public class Language {

    private int id;
    private String countryCode;
    private String name;

    public Language(int id, String countryCode, String name) {
        this.id = id;
        this.countryCode = countryCode;
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
