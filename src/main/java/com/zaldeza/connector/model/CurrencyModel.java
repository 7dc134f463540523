/*
 * Holds a currency's name and code together with a country code, all set by the constructor; only
 * the name and code can be read back.
 */
package com.zaldeza.connector.model;

public class CurrencyModel {
    private String countryCode;
    private String name;
    private String code;

    public CurrencyModel(String countryCode, String name, String code) {
        this.countryCode = countryCode;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
