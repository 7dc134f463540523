/*
 * Holds one name string; the class offers a getter but nothing that sets it.
 */
package com.zaldeza.connector.model;

public class ConnectionList {
    private String name;

    public String getName() {
        return name;
    }
}
