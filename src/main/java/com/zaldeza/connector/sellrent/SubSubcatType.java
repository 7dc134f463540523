/*
 * Holds one type's id and name, both set only by the constructor; toString gives the name alone,
 * so two types sharing a name look alike despite different ids.
 */
package com.zaldeza.connector.sellrent;

public class SubSubcatType {
    private String type_id;
    private String type_name;

    public SubSubcatType(String type_id, String type_name) {
        this.type_id = type_id;
        this.type_name = type_name;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    /**
     * The spinner's ArrayAdapter shows this as the row text.
     */
    @Override
    public String toString() {
        return type_name;
    }
}
