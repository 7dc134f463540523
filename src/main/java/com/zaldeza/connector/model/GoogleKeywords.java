/*
 * Holds one keyword name; it has a getter but nothing in the class sets it.
 */
package com.zaldeza.connector.model;

public class GoogleKeywords {
    private String name;

    public String getName() {
        return name;
    }
}
