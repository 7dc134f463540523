/*
 * Holds one constant: this app's C2D_MESSAGE permission name.
 */
package com.zaldeza.connector;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zaldeza.connector.permission.C2D_MESSAGE";
    }
}
