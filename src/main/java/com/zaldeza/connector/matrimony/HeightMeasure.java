/*
 * Holds one height as two display strings, a feet form and a centimetre form, set in the
 * constructor and only read afterwards.
 */
package com.zaldeza.connector.matrimony;

public class HeightMeasure {
    private String ft;
    private String cm;

    public HeightMeasure(String ft, String cm) {
        this.ft = ft;
        this.cm = cm;
    }

    public String getFt() {
        return ft;
    }

    public String getCm() {
        return cm;
    }
}
