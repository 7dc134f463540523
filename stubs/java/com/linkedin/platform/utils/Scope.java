// Stand-in for com.linkedin.platform.utils.Scope (LinkedIn Mobile SDK); the stand-in sign-in grants the
// profile and email alike.
package com.linkedin.platform.utils;

public class Scope {
    public static final String R_BASICPROFILE = "r_basicprofile";
    public static final String R_EMAILADDRESS = "r_emailaddress";

    private Scope() {
    }

    public static Scope build(String... permissions) {
        return new Scope();
    }
}
