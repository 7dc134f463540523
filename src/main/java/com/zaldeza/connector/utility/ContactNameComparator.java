/*
 * Compares connections by getName, ignoring case, so "anna" and "Anna" tie; a null name in either
 * item throws.
 */
package com.zaldeza.connector.utility;

import com.zaldeza.connector.model.ConnectionList;

import java.util.Comparator;

/**
 * Orders connections by name, ignoring case.
 */
public class ContactNameComparator implements Comparator<ConnectionList>
{
    @Override
    public int compare(ConnectionList item1, ConnectionList item2) {
        return item1.getName().compareToIgnoreCase(item2.getName());
    }
}
