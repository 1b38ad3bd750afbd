/*
 * Rule kind with no destination; its constructor sets the action to Identify.
 */
package com.pb.spectrum.standardization.tablelookup.dynamicrules;

public class Identify extends AbstractTableLookupRule {
	public Identify() {
		setAction(TableLookupAction.Identify);
	}
}
