package com.pb.spectrum.standardization.advtransformer.dynamicrules;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is useful for holding Advanced Transformer rules.
 * If json string may contain more than one rules then that json string will be deserialize into AdvancedTransformerConfiguration,
 * if json string is not as per AdvancedTransformerConfiguration model, then that come with serialization error exception.  
 *
 */
public class AdvancedTransformerConfiguration {

	/**
	 * Starts empty, so JSON without "rules" converts to an empty list of RuleConfig.
	 */
	private List<AbstractAdvancedTransformerRules> rules = new ArrayList<>();

	public List<AbstractAdvancedTransformerRules> getRules() {
		return rules;
	}

	public void setRules(List<AbstractAdvancedTransformerRules> rules) {
		this.rules = rules;
	}
}
