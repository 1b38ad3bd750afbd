package com.pb.spectrum.standardization.advtransformer.dynamicrules;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * This class is abstract representation of AdvancedTransformer rules.
 * This class has two implementation, TableDataExtraction and RegularExpressionExtraction.
 * In json string, this class structure contain one required parameter is extractionType.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "extractionType")
@JsonSubTypes({
		// These names must match the extractionType value in the JSON; Jackson uses it to pick
		// which subclass to build.
		@JsonSubTypes.Type(value = TableDataExtraction.class, name = "TableData"),
		@JsonSubTypes.Type(value = RegularExpressionExtraction.class, name = "RegularExpression")})
public class AbstractAdvancedTransformerRules {

	private AdvTransformerExtractionType extractionType;

	public AdvTransformerExtractionType getExtractionType() {
		return extractionType;
	}

	// Subclasses call this from their constructors, so the type always matches the concrete class
	// that the converter casts to.
	protected void setExtractionType(AdvTransformerExtractionType extractionType) {
		this.extractionType = extractionType;
	}

	/**
	 * Advanced Transformer supported extraction types;
	 */
	public static enum AdvTransformerExtractionType {
		TableData, RegularExpression
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof AbstractAdvancedTransformerRules))
			return false;
		AbstractAdvancedTransformerRules advRule = (AbstractAdvancedTransformerRules) o;
		// Only the extraction type is compared, so two rules of the same type are equal whatever
		// their other fields hold.
		return this.extractionType == advRule.extractionType;
	}
}
