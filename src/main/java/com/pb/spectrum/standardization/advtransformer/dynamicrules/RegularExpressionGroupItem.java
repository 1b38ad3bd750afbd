package com.pb.spectrum.standardization.advtransformer.dynamicrules;

/**
 * Its structure is belong a part of RegularExpressionExtraction.
 * RegularExpressionGroup class holding info about regular expression GroupItem, like group expression
 * and destination field name
 */
public class RegularExpressionGroupItem {

	/**
	 * The converter requires both fields to be non-blank; they become the RegExGroup's regex and
	 * destination field.
	 */
	private String groupExpression;
	private String destinationField;
	
	public String getGroupExpression() {
		return groupExpression;
	}
	public void setGroupExpression(String groupExpression) {
		this.groupExpression = groupExpression;
	}
	public String getDestinationField() {
		return destinationField;
	}
	public void setDestinationField(String destinationField) {
		this.destinationField = destinationField;
	}
}
