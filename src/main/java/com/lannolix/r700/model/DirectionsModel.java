/*
 * Holds one cooking step's number and the text shown for it.
 */
package com.lannolix.r700.model;

/**
 * One cooking step. The ordinal counts from 1.
 */
public class DirectionsModel {

    private int ordinal;
    private String displayValue;

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }
}
