/*
 * Runs one of two rule engines from the command line over rows read from a JSON file. It checks
 * the arguments, reads the rules text, loads every table in the folder and parses the rows. The
 * first argument then decides which converter builds the rules and which engine applies them. One
 * rule list and one engine serve every row, and rows are printed only after all have been
 * processed.
 */
package com.pb.spectrum.standardization.example;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.matching.tablemgt.runtime.LibraryRuntime;
import com.pb.spectrum.standardization.advtransformer.RuleFactory;
import com.pb.spectrum.standardization.advtransformer.StringManipulationEngine;
import com.pb.spectrum.standardization.advtransformer.StringManipulationRule;
import com.pb.spectrum.standardization.advtransformer.dynamicrules.AdvTransformerConfigurationFactory;
import com.pb.spectrum.standardization.advtransformer.dynamicrules.AdvTransformerJsonRuleConverter;
import com.pb.spectrum.standardization.tablelookup.TableLookupEngine;
import com.pb.spectrum.standardization.tablelookup.TableLookupRule;
import com.pb.spectrum.standardization.tablelookup.dynamicrules.StandardizationJsonRuleConvertor;
import com.pb.spectrum.standardization.tablelookup.dynamicrules.TableLookupConfigurationFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Plays the host: reads rules, tables and rows from files, runs every row through one engine and
 * prints each row as one JSON object a line.
 */
public class StandardizationExample {

	public static void main(String[] args) throws Exception {
		// Exactly four arguments are needed, and the mode must match one of the two names exactly,
		// case included; anything else prints usage and exits with status 2.
		if (args.length != 4 || !(args[0].equals("tablelookup") || args[0].equals("advtransformer"))) {
			System.err.println("usage: StandardizationExample tablelookup|advtransformer RULES.json TABLES_FOLDER ROWS.json");
			System.exit(2);
		}
		String rulesJson = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
		LibraryRuntime library = new LibraryRuntime(new File(args[2]));
		ObjectMapper mapper = new ObjectMapper();
		// The TypeReference keeps the generic element type, so each row becomes a map of field
		// name to string value.
		List<Map<String, String>> rows = mapper.readValue(new File(args[3]), new TypeReference<List<Map<String, String>>>() {
		});

		if (args[0].equals("tablelookup")) {
			// Rules go from JSON to configuration and then to rules before any row is touched.
			List<TableLookupRule> rules = new StandardizationJsonRuleConvertor().standardizationRulesFromLookupConfig(
					new TableLookupConfigurationFactory().tableLookupConfigurationFronJson(rulesJson));
			TableLookupEngine engine = new TableLookupEngine(library);
			for (Map<String, String> row : rows) {
				engine.standardize(rules, row);
			}
		} else {
			List<StringManipulationRule> rules = new RuleFactory().createRules(new AdvTransformerJsonRuleConverter()
					.ruleConfigFromAdvTransformerConfig(new AdvTransformerConfigurationFactory().advanceTransformerConfigFromJson(rulesJson)));
			StringManipulationEngine engine = new StringManipulationEngine(library);
			for (Map<String, String> row : rows) {
				engine.manipulation(rules, row);
			}
		}
		// If any row throws, main ends before this loop, so nothing is printed.
		for (Map<String, String> row : rows) {
			System.out.println(mapper.writeValueAsString(row));
		}
	}
}
