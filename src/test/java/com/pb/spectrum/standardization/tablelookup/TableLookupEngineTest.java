/*
 * Checks the table-lookup engine's Standardize, Categorize and Identify actions through the same
 * JSON-to-engine chain the example uses. Each test builds rules from JSON text, fills a row from
 * name and value pairs, runs the engine, and asserts on the resulting row. The table used maps
 * STREET, AVENUE and the two-word SAINT LOUIS to their short forms.
 */
package com.pb.spectrum.standardization.tablelookup;

import com.pb.spectrum.matching.tablemgt.runtime.LibraryRuntime;
import com.pb.spectrum.standardization.tablelookup.dynamicrules.StandardizationJsonRuleConvertor;
import com.pb.spectrum.standardization.tablelookup.dynamicrules.TableLookupConfigurationFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Runs rules as the example does: JSON, factory, convertor, then the engine on tables in a folder.
 */
class TableLookupEngineTest
{
	@TempDir
	File tables;

	/** Rules are written with single quotes; fields alternate name and value. */
	private Map<String,String> run( String rules, String... fields ) throws Exception
	{
		// The table is written before LibraryRuntime reads the folder; SAINT LOUIS is the only
		// entry with more than one word.
		Files.write( new File(tables, "Suffixes.csv").toPath(),
				"STREET,ST\nAVENUE,AVE\nSAINT LOUIS,ST LOUIS\n".getBytes(StandardCharsets.UTF_8) );
		List<TableLookupRule> lookupRules = new StandardizationJsonRuleConvertor().standardizationRulesFromLookupConfig(
				new TableLookupConfigurationFactory().tableLookupConfigurationFronJson( ("{'rules':[" + rules + "]}").replace('\'', '"') ) );
		// A LinkedHashMap keeps the order fields were put, which the toString comparisons rely on.
		Map<String,String> row = new LinkedHashMap<>();
		// Fields are read two at a time as name and value; an odd count overruns the array on the
		// last pair.
		for (int i = 0; i < fields.length; i += 2)
		{
			row.put( fields[i], fields[i + 1] );
		}
		new TableLookupEngine( new LibraryRuntime(tables) ).standardize( lookupRules, row );
		return row;
	}

	/**
	 * Left open with a trailing comma, so each test appends its lookup options and the closing
	 * brace.
	 */
	private static final String STANDARDIZE = "{'action':'Standardize','source':'Street','destination':'Out','tableName':'Suffixes',";

	@Test
	void standardizeReplacesTermsWithTheirStandardTerm() throws Exception
	{
		// Only STREET is in the table, so it alone becomes ST and the other words pass through
		// unchanged.
		Map<String,String> row = run( STANDARDIZE + "'lookupIndividualTermsWithinField':true}", "Street", "12 MAIN STREET" );
		assertEquals( "12 MAIN ST", row.get("Out") );
		assertEquals( "Yes", row.get("StandardizationTermIdentified") );
	}

	@Test
	void categorizeWritesTheFirstTermsCategoryOrTheDefault() throws Exception
	{
		String rule = "{'action':'Categorize','source':'Street','destination':'Type','tableName':'Suffixes',"
				+ "'lookupIndividualTermsWithinField':true,'defaultValue':'NONE'}";
		// AVENUE comes before STREET, so its entry AVE is written even though STREET also matches;
		// with no match the default NONE is written.
		assertEquals( "AVE", run( rule, "Street", "1 AVENUE X STREET" ).get("Type") );
		assertEquals( "NONE", run( rule, "Street", "1 MAIN" ).get("Type") );
	}

	@Test
	void identifyWritesOnlyTheFlag() throws Exception
	{
		Map<String,String> row = run( "{'action':'Identify','source':'Street','tableName':'Suffixes','lookupIndividualTermsWithinField':true}",
				"Street", "MAIN STREET" );
		// The row gains only the flag; Identify adds no destination field.
		assertEquals( "{Street=MAIN STREET, StandardizationTermIdentified=Yes}", row.toString() );
	}

	@Test
	void wholeFieldIndividualTermsAndMultiWordTerms() throws Exception
	{
		// Whole field: the trimmed value is one key, and a miss copies the source.
		assertEquals( "ST", run( STANDARDIZE + "'lookupIndividualTermsWithinField':false}", "Street", " STREET " ).get("Out") );
		// MAIN STREET as a whole is not a key, so the output is the unchanged source.
		assertEquals( "MAIN STREET", run( STANDARDIZE + "'lookupIndividualTermsWithinField':false}", "Street", "MAIN STREET" ).get("Out") );
		// Multi-word terms: the longest run of words is replaced, and only that run.
		assertEquals( "ST LOUIS STREET", run( STANDARDIZE + "'lookupIndividualTermsWithinField':true,'lookupMultipleWordTerms':true}",
				"Street", "SAINT LOUIS STREET" ).get("Out") );
		// Without individual terms, multi-word lookup is ignored and the field is one key.
		assertEquals( "SAINT LOUIS STREET", run( STANDARDIZE + "'lookupIndividualTermsWithinField':false,'lookupMultipleWordTerms':true}",
				"Street", "SAINT LOUIS STREET" ).get("Out") );
	}

	@Test
	void flagIsNoUntilAnyRuleFindsATerm() throws Exception
	{
		String identifyStreet = "{'action':'Identify','source':'Street','tableName':'Suffixes'}";
		String identifyName = "{'action':'Identify','source':'Name','tableName':'Suffixes'}";
		// The only rule reads Name, so STREET in Street is never looked up and the flag stays No.
		assertEquals( "No", run( identifyName, "Name", "SMITH", "Street", "STREET" ).get("StandardizationTermIdentified") );
		// The first rule sets Yes and the second rule's miss on Name does not reset it to No.
		assertEquals( "Yes", run( identifyStreet + "," + identifyName, "Name", "SMITH", "Street", "STREET" ).get("StandardizationTermIdentified") );
	}

	@Test
	void missingTableIsReported() throws Exception
	{
		IOException e = assertThrows( IOException.class,
				() -> run( "{'action':'Identify','source':'Street','tableName':'Nope'}", "Street", "STREET" ) );
		// getDictionary gives null for an unknown name, and the run fails with this IOException
		// naming the table.
		assertEquals( "Unable to load dictionary: Nope", e.getMessage() );
	}

	@Test
	void badJsonAndInvalidRulesAreRejected()
	{
		assertThrows( TableLookupException.class, () -> run( "{'action':" ) );
		// All failed checks come back in one message, in this order, rather than only the first.
		TableLookupException e = assertThrows( TableLookupException.class, () -> run( "{'action':'Standardize'}" ) );
		assertEquals( "[Source field should not be null or blank., Table name should not be null or blank., "
				+ "Destination field should not be null or blank.]", e.getMessage() );
	}
}
