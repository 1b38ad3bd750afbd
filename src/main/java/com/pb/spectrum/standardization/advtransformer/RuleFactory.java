/*
 * Turns configuration entries into rule objects one for one, keeping list order, which the engine
 * later runs in sequence. Each entry's rule type picks the builder. ScanExtract entries get every
 * scan-and-extract setting copied. Every other type, null included, gets a regular-expression rule
 * that carries only the pattern, the group list and the source field.
 */
package com.pb.spectrum.standardization.advtransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory of fully configured string manipulation rules.
 */
public class RuleFactory {
    public RuleFactory() {
        super();
    }

    public List<StringManipulationRule> createRules(List<RuleConfig> configs) {
        List<StringManipulationRule> rules = new ArrayList<StringManipulationRule>();
        // A null configs list throws NullPointerException; an empty list yields an empty rule
        // list.
        for (RuleConfig config : configs) {
            if (RuleConfig.RuleType.ScanExtract == config.getRuleType()) {
                rules.add(createScanExtractRule(config));
            } else {
                rules.add(createRegExRule(config));
            }
        }
        return rules;
    }

    private StringManipulationRule createRegExRule(RuleConfig config) {
        StringManipulationRegExRule rule = new StringManipulationRegExRule();
        rule.setPattern(config.getPattern());
        rule.setRegExGroups(config.getRegExGroups());
        rule.setSourceField(config.getSourceFieldName());
        return rule;
    }

    private StringManipulationRule createScanExtractRule(RuleConfig config) {
        StringManipulationScanExtractRule rule = new StringManipulationScanExtractRule();
        // The rule's setters turn null strings into empty ones and append the default whitespace
        // delimiters, so unset settings need no checks here.
        rule.setDelimiters(config.getDelimiters());
        rule.setDestinationField1(config.getDestinationFieldName1());
        rule.setDestinationField2(config.getDestinationFieldName2());
        rule.setMultiTermLookups(config.isMultiTermLookup());
        rule.setNWords(config.getNWords());
        rule.setOption(config.getOption());
        rule.setSourceField(config.getSourceFieldName());
        rule.setTableName(config.getTableName());
        rule.setTermPlacement(config.getTermPlacement());
        rule.setTokenize(config.isTokenize());
        return rule;
    }
}
