/*
 * Turns a deserialized AdvancedTransformerConfiguration into the list of RuleConfig objects the
 * transformer uses, one per rule and in the same order. The public entry point walks the rules and
 * hands each one to converter, which picks the table-data or regular-expression path from the
 * rule's extraction type. Each path first runs validateRule, which gathers every problem with that
 * rule into a list of messages. Only if that list is empty does it copy fields into a new
 * RuleConfig. A failure on any rule throws out of the loop, so no partial list is returned.
 */
package com.pb.spectrum.standardization.advtransformer.dynamicrules;

import com.pb.spectrum.standardization.advtransformer.AdvTransformerException;
import com.pb.spectrum.standardization.advtransformer.RegExGroup;
import com.pb.spectrum.standardization.advtransformer.RuleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is useful to Advanced Transformer rules model to Transformer rule model.
 * Accepts AdvancedTransformerConfiguration object. converter method will convert from AbstractAdvancedTransformerRules to RuleConfig class.
 */
public class AdvTransformerJsonRuleConverter {

	/**
	 * This method converts AdvancedTransformerConfiguration object to List of RuleConfig.
	 * This method will convert AbstractAdvancedTransformerRules rule to respective rule type.
	 * On validation error of any rule throws AdvTransformerException message. and conversion not occurs.
	 *
	 * @return List<RuleConfig>
	 * @throws AdvTransformerException on validation error.
	 */
	public List<RuleConfig> ruleConfigFromAdvTransformerConfig(AdvancedTransformerConfiguration configuration) throws AdvTransformerException {
		List<RuleConfig> rulesConfig = new ArrayList<>();
		List<AbstractAdvancedTransformerRules> rules = configuration.getRules();
		// Rules set to null in the JSON convert to an empty list, as when they are absent.
		if (rules == null) {
			return rulesConfig;
		}
		// Rules are converted in list order, so the RuleConfig at each index comes from the rule
		// at the same index.
		for (AbstractAdvancedTransformerRules rule : rules) {
			rulesConfig.add(converter(rule));
		}
		return rulesConfig;
	}

	private RuleConfig converter(AbstractAdvancedTransformerRules rule) throws AdvTransformerException {
		// The extraction type decides the cast. TableDataExtraction's constructor sets TableData,
		// so for that case the cast matches the object's class.
		switch (rule.getExtractionType()) {
		case TableData:
			return convertToTableData((TableDataExtraction) rule);
		case RegularExpression:
			return convertToRegularExpression((RegularExpressionExtraction) rule);
		default:
		}
		return null;
	}
	
	private RuleConfig convertToRegularExpression(RegularExpressionExtraction rule) throws AdvTransformerException {
		// Validation runs before any field is read, so a rule missing several values throws once
		// with all messages. The exception text is the list's toString, e.g. "[Source field should
		// not be null or blank., Pattern should not be null or blank.]".
		List<String> validateResult = validateRule(rule);
		if(!validateResult.isEmpty()) {
			throw new AdvTransformerException(validateResult.toString());
		}
		RuleConfig ruleConfig  = new RuleConfig();
		ruleConfig.setRuleType(RuleConfig.RuleType.RegEx);
		ruleConfig.setSourceFieldName(rule.getSource());
		ruleConfig.setPattern(rule.getPattern());
		// Each group item becomes one RegExGroup carrying its own expression and destination
		// field, added in the order the items appear.
		for(RegularExpressionGroupItem item : rule.getGroups()){
			RegExGroup regExGroup = new RegExGroup();
			regExGroup.setDestinationField(item.getDestinationField());
			regExGroup.setRegEx(item.getGroupExpression());
			ruleConfig.addRegExGroup(regExGroup);
		}
		return ruleConfig;
	}

	private RuleConfig convertToTableData(TableDataExtraction rule) throws AdvTransformerException {
		// Validation must come first: it ensures getExtract() is non-null and, for the N-words
		// modes, that getIncludeTermWith() is non-null, and the switches below dereference both.
		List<String> validateResult = validateRule(rule);
		if(!validateResult.isEmpty()) {
			throw new AdvTransformerException(validateResult.toString());
		}
		RuleConfig ruleConfig = new RuleConfig();
		ruleConfig.setRuleType(RuleConfig.RuleType.ScanExtract);
		ruleConfig.setSourceFieldName(rule.getSource());
		// Field name 1 receives the non-extracted remainder and field name 2 the extracted part.
		ruleConfig.setDestinationFieldName1(rule.getNonExtractedData());
		ruleConfig.setDestinationFieldName2(rule.getExtractedData());
		ruleConfig.setDelimiters(rule.getTokenizationCharacters());
		ruleConfig.setTableName(rule.getTableName());
		ruleConfig.setMultiTermLookup(rule.isMultipleTermLookup());
		ruleConfig.setTokenize(rule.isTokenize());
		// Maps the extract mode to the option string: ExtractTerm to "Exact", ExtractNWordsLeft to
		// "Left", ExtractNWordsRight to "Right".
		switch (rule.getExtract()) {
		case ExtractTerm:
			ruleConfig.setOption("Exact");
			break;
		case ExtractNWordsLeft:
			ruleConfig.setOption("Left");
			break;
		case ExtractNWordsRight:
			ruleConfig.setOption("Right");
			break;
		default:
			break;
		}
		// Term placement and word count apply only when words around the term are extracted; for
		// ExtractTerm they stay unset. Example: ExtractNWordsRight with TermNeither and
		// wordsToExtract 2 gives option "Right", placement "Drop" and NWords 2.
		if (!rule.getExtract().equals(TableDataExtraction.Extract.ExtractTerm)) {
			switch (rule.getIncludeTermWith()) {
			case ExtractedData:
				ruleConfig.setTermPlacement("Extracted");
				break;
			case NonExtractedData:
				ruleConfig.setTermPlacement("Destination");
				break;
			case TermNeither:
				ruleConfig.setTermPlacement("Drop");
				break;
			default:
				break;
			}
			ruleConfig.setNWords(rule.getWordsToExtract());
		}
		return ruleConfig;
	}

	/**
	 * Returns an empty list when the rule is valid, otherwise one message per failed check, with
	 * no early exit. Any rule that is not a TableDataExtraction is treated as a
	 * RegularExpressionExtraction.
	 */
	private List<String> validateRule(AbstractAdvancedTransformerRules rule) {
		List<String> errorMessage = new ArrayList<>();
		if (rule instanceof TableDataExtraction) {
			TableDataExtraction tableDataRule = (TableDataExtraction) rule;
			if (tableDataRule.getSource() == null || tableDataRule.getSource().length() <= 0) {
				errorMessage.add("Source field should not be null or blank.");
			}
			if (tableDataRule.getNonExtractedData() == null || tableDataRule.getNonExtractedData().length() <= 0) {
				errorMessage.add("Non-extracted data field should not be null or blank.");
			}
			if (tableDataRule.getExtractedData() == null || tableDataRule.getExtractedData().length() <= 0) {
				errorMessage.add("Extracted data field should not be null or blank.");
			}
			if (tableDataRule.getTableName() == null || tableDataRule.getTableName().length() <= 0) {
				errorMessage.add("Table name should not be null or blank.");
			}
			// Extract is an enum, so the length test only matters for null; the same holds for
			// IncludeTermWith below.
			if (tableDataRule.getExtract() == null || tableDataRule.getExtract().toString().length() <= 0) {
				errorMessage.add("Extract should not be null or blank.");
			}
			// The null guard keeps equals from running on a missing extract. includeTermWith and
			// wordsToExtract are checked only for the N-words modes, matching what
			// convertToTableData reads. A wordsToExtract of 0 passes.
			if (tableDataRule.getExtract() != null && !tableDataRule.getExtract().equals(TableDataExtraction.Extract.ExtractTerm)) {
				if (tableDataRule.getIncludeTermWith() == null || tableDataRule.getIncludeTermWith().toString().length() <= 0) {
					errorMessage.add("IncludeTermWith should not be null or blank.");
				}
				if (tableDataRule.getWordsToExtract() < 0) {
					errorMessage.add("WordToExtract should not be less than 0.");
				}
			}
		} else {
			RegularExpressionExtraction regExRule = (RegularExpressionExtraction) rule;
			if (regExRule.getSource() == null || regExRule.getSource().length() <= 0) {
				errorMessage.add("Source field should not be null or blank.");
			}
			if (regExRule.getPattern() == null || regExRule.getPattern().length() <= 0) {
				errorMessage.add("Pattern should not be null or blank.");
			}
			// An empty group list yields a single message. Otherwise each item is checked on its
			// own, so an item missing both values adds two messages.
			if (regExRule.getGroups().isEmpty()) {
				errorMessage.add("Expression rule should not be null or blank.");
			} else if (!regExRule.getGroups().isEmpty()) {
				List<RegularExpressionGroupItem> items = regExRule.getGroups();
				for (RegularExpressionGroupItem item : items) {
					if (item.getDestinationField() == null || item.getDestinationField().length() <= 0) {
						errorMessage.add("Destination field should not be null or blank.");
					}
					if (item.getGroupExpression() == null || item.getGroupExpression().length() <= 0) {
						errorMessage.add("Group expression should not be null or blank.");
					}
				}
			}
		}
		return errorMessage;
	}
}
