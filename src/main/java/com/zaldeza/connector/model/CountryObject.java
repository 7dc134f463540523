/*
 * Holds a country's name, code and dial code, each set only by the constructor; the name and dial
 * code have getters, while the code is kept but never read here.
 */
package com.zaldeza.connector.model;

public class CountryObject {
    private String countryName;
    private String countryCode;
    private String countryDialCode;

    public CountryObject(String countryName, String countryCode, String countryDialCode) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.countryDialCode = countryDialCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryDialCode() {
        return countryDialCode;
    }
}
