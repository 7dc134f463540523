/*
 * Holds one brand's id and name, both set only by the constructor; toString gives the name alone,
 * so two brands sharing a name look alike despite different ids.
 */
package com.zaldeza.connector.sellrent;

public class BrandType {
    private String brand_id;
    private String brand_name;

    public BrandType(String brand_id, String brand_name) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    /**
     * The spinner's ArrayAdapter shows this as the row text.
     */
    @Override
    public String toString() {
        return brand_name;
    }
}
