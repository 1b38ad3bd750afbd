/*
 * Pairs one sub-pattern with the field its match is written to. The regular-expression rule runs
 * each pair in list order against the main pattern's match and stores every hit under that pair's
 * destination field.
 */
package com.pb.spectrum.standardization.advtransformer;

/**
 * Container for single advanced transform group configuration element.
 */
public class RegExGroup {
    private String regEx = null;
    private String destinationField = null;

    public RegExGroup() {
    }

    public void setRegEx(String regEx) {
        this.regEx = regEx;
    }

    public void setDestinationField(String destinationField) {
        this.destinationField = destinationField;
    }

    public String getRegEx() {
        return regEx;
    }

    public String getDestinationField() {
        return destinationField;
    }
}
