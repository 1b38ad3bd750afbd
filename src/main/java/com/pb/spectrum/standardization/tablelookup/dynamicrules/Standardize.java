/*
 * Rule kind that adds a destination field and fixes its action to Standardize on construction.
 */
package com.pb.spectrum.standardization.tablelookup.dynamicrules;

public class Standardize extends AbstractTableLookupRule {

	private String destination;

	public Standardize() {
		setAction(TableLookupAction.Standardize);
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

}
