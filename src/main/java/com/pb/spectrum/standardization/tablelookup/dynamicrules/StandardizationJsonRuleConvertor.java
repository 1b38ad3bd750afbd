/*
 * Turns a parsed JSON configuration into the flat rules that the lookup engine consumes. Each rule
 * is dispatched on its action to a per-type conversion that first validates it and then copies its
 * fields into a new TableLookupRule. A validation failure aborts the whole conversion, with every
 * message for that rule. The multi-term flag is kept only when individual-term lookup is also on.
 */
package com.pb.spectrum.standardization.tablelookup.dynamicrules;

import com.pb.spectrum.standardization.tablelookup.TableLookupException;
import com.pb.spectrum.standardization.tablelookup.TableLookupRule;

import java.util.ArrayList;
import java.util.List;

public class StandardizationJsonRuleConvertor {

	/**
	 * Returns one converted rule for each input rule, in the same order, or an empty list when
	 * there are none.
	 */
	public List<TableLookupRule> standardizationRulesFromLookupConfig(
			TableLookupConfiguration configuration)
			throws TableLookupException {
		List<TableLookupRule> tableLookupRules = new ArrayList<>();
		List<AbstractTableLookupRule> rules = configuration.getRules();
		// Rules set to null in the JSON convert to no rules, as when they are absent.
		if (rules == null)
			return tableLookupRules;
		for (AbstractTableLookupRule rule : rules) {
			tableLookupRules.add(converter(rule));
		}
		return tableLookupRules;
	}

	private TableLookupRule converter(AbstractTableLookupRule rule)
			throws TableLookupException {
		// The cast in each branch relies on Jackson having built the subclass that matches the
		// action tag.
		switch (rule.getAction()) {
		case Standardize:
			return convertStandardize((Standardize) rule);
		case Categorize:
			return convertCategorize((Categorize) rule);
		case Identify:
			return convertIdentify((Identify) rule);
		}
		return null;
	}

	private TableLookupRule convertStandardize(Standardize rule)
			throws TableLookupException {
		// All messages are joined into one exception message through the list's toString, e.g.
		// "[Source field should not be null or blank.]".
		List<String> validateResult = validateRule(rule);
		if (!validateResult.isEmpty()) {
			throw new TableLookupException(validateResult.toString());
		}
		TableLookupRule tableLookupRule = new TableLookupRule();
		// The enum name becomes the action text; the engine compares it case-insensitively against
		// "categorize", so only Categorize rules get category behaviour.
		tableLookupRule.setAction(rule.getAction().toString());
		tableLookupRule.setSourceField(rule.getSource());
		tableLookupRule.setDestinationField(rule.getDestination());
		tableLookupRule.setTableName(rule.getTableName());
		// Tokenize follows the individual-terms flag, and multi-term lookup is forced off unless
		// that flag is on; e.g. multiple-word true with individual-terms false gives both false.
		tableLookupRule.setTokenize(rule.isLookupIndividualTermsWithinField());
		tableLookupRule
				.setMultiTermLookups(rule.isLookupIndividualTermsWithinField() ? rule
						.isLookupMultipleWordTerms() : false);
		return tableLookupRule;
	}

	private TableLookupRule convertIdentify(Identify rule)
			throws TableLookupException {
		List<String> validateResult = validateRule(rule);
		if (!validateResult.isEmpty()) {
			throw new TableLookupException(validateResult.toString());
		}
		TableLookupRule tableLookupRule = new TableLookupRule();
		// No destination is set, so it stays null and the engine only records whether a term was
		// found.
		tableLookupRule.setAction(rule.getAction().toString());
		tableLookupRule.setSourceField(rule.getSource());
		tableLookupRule.setTableName(rule.getTableName());
		tableLookupRule.setTokenize(rule.isLookupIndividualTermsWithinField());
		tableLookupRule
				.setMultiTermLookups(rule.isLookupIndividualTermsWithinField() ? rule
						.isLookupMultipleWordTerms() : false);
		return tableLookupRule;
	}

	private TableLookupRule convertCategorize(Categorize rule)
			throws TableLookupException {
		List<String> validateResult = validateRule(rule);
		if (!validateResult.isEmpty()) {
			throw new TableLookupException(validateResult.toString());
		}
		TableLookupRule tableLookupRule = new TableLookupRule();
		tableLookupRule.setAction(rule.getAction().toString());
		tableLookupRule.setSourceField(rule.getSource());
		tableLookupRule.setDestinationField(rule.getDestination());
		tableLookupRule.setTableName(rule.getTableName());
		tableLookupRule.setTokenize(rule.isLookupIndividualTermsWithinField());
		tableLookupRule
				.setMultiTermLookups(rule.isLookupIndividualTermsWithinField() ? rule
						.isLookupMultipleWordTerms() : false);
		// The default is copied only when present, because setDefaultValue throws on null.
		if (rule.getDefaultValue() != null) {
			tableLookupRule.setDefaultValue(rule.getDefaultValue());
		}
		return tableLookupRule;
	}

	private List<String> validateRule(AbstractTableLookupRule rule) {
		List<String> errorMessage = new ArrayList<>();

		if (rule.getAction() == null)
			errorMessage.add("Action should not be null or blank.");

		if (rule.getSource() == null || rule.getSource().trim().length() == 0)
			errorMessage.add("Source field should not be null or blank.");

		if (rule.getTableName() == null || rule.getTableName().trim().length() == 0)
			errorMessage.add("Table name should not be null or blank.");

		// Identify rules need no destination; Standardize and Categorize rules must have a
		// non-blank one.
		if (!rule.getAction().equals(AbstractTableLookupRule.TableLookupAction.Identify)) {
			boolean isError = false;

			if (rule instanceof Standardize) {
				if (((Standardize) rule).getDestination() == null
						|| ((Standardize) rule).getDestination().trim().length() == 0) {
					isError = true;
				}
			} else if (rule instanceof Categorize) {
				if (((Categorize) rule).getDestination() == null
						|| ((Categorize) rule).getDestination().trim().length() == 0) {
					isError = true;
				}
			}
			if (isError)
				errorMessage
						.add("Destination field should not be null or blank.");
		}

		return errorMessage;
	}
}
