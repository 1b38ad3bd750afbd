package com.pb.spectrum.standardization.tablelookup;

import com.pb.spectrum.matching.tablemgt.TableManagementException;
import com.pb.spectrum.matching.tablemgt.runtime.DictionaryRuntime;
import com.pb.spectrum.matching.tablemgt.runtime.LibraryRuntime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Table lookup standardization engine
 */
public class TableLookupEngine
{
	private static final String RESULT_FIELD = "StandardizationTermIdentified";
	private static final String YES = "Yes", NO = "No";
	private LibraryRuntime library;
	
	public TableLookupEngine( LibraryRuntime library )
	{
		this.library = library;
	}

	/**
	 * Standardize the fields in the input map.
	 * @param rules Dictionary (DCT) standardization rules.
	 * @param map Field to be standardized. May optionally include RESULT_FIELD field, which will be set on output based off 
	 * if dictionary search results were used during standardization.
	 * @throws IOException thrown if error occurs during operation
	 * @throws TableManagementException thrown if error occurs retrieving table from library.
	 */
	public void standardize( List<TableLookupRule> rules, Map<String,String> map ) throws IOException, TableManagementException
	{
		// termIdentified is declared outside the rule loop. Once any rule identifies a term, every
		// later rule also writes Yes to RESULT_FIELD.
		boolean termIdentified = false;
		//List used for multiTerm lookups.
		List<String> multiwordList = new ArrayList<String>();

		//Process all the rules.
		for (TableLookupRule rule : rules)
		{
			// Rules are applied in list order against the same map, so a rule can read a field
			// that an earlier rule wrote.
			DictionaryRuntime dictionary = library.getDictionary(rule.getTableName());
			if (dictionary == null)
			{
				throw new IOException( "Unable to load dictionary: " + rule.getTableName() );
			}
			
			String action = rule.getAction();
			String defaultValue = rule.getDefaultValue();

			String sourceValue = map.get( rule.getSourceField() );
			String destinationField = rule.getDestinationField();
			String destinationValue = null;
			
			boolean categorize = false;
			
			if (action != null)
			{
				// Only an action of "categorize", in any letter case, drops unmatched words. Any
				// other action copies them through.
				categorize = action.compareToIgnoreCase("categorize") == 0;
			}
			
			if (sourceValue != null)
			{
				sourceValue = sourceValue.trim();

				// Multi-term lookups take precedence over tokenize when both flags are set.
				if( rule.getMultiTermLookups() )
				{
					multiwordList.clear();
					// Splitting on single whitespace characters yields empty tokens for runs of
					// spaces, e.g. "A  B" gives ["A", "", "B"].
					Collections.addAll(multiwordList, sourceValue.split("\\s"));
					
					//NOTE: multiList returns null if no term is identified
					destinationValue = multiList(dictionary,multiwordList,!categorize);
					if ( destinationValue == null )
					{
						// An empty result is used rather than null, so the default or source value
						// is written below.
						destinationValue = "";
					}
					else
					{
						destinationValue = destinationValue.trim();
						termIdentified = true;
					}
				}
				else if (rule.getTokenize())
				{
					StringBuilder destinationBuffer = new StringBuilder();
					for (String token : sourceValue.split("\\s"))
					{
						String term = dictionary.get(token);

						if (term != null)
						{
							//Term identified
							termIdentified = true;
							destinationBuffer.append( term );
							//For categorize, once a term is identified leave the field.
							if (categorize)
							{
								// Categorize keeps only the first matched term, and unmatched
								// tokens before it were never appended. For example, "x STREET y"
								// with STREET mapped to ST gives "ST".
								break;
							}
						}
						else if (!categorize)
						{
							destinationBuffer.append(token);
						}
						
						// An empty token still adds a space, so unmatched "A  B" stays "A  B". The
						// final trim removes only the trailing space.
						destinationBuffer.append(" "); 						
					}
					
					destinationValue = destinationBuffer.toString().trim();
				}
				else
				{
					// The whole trimmed value is looked up as a single key.
					String term = dictionary.get(sourceValue);
					
					if (term != null)
					{
						termIdentified = true;
						destinationValue = term;
					}
				}
			}
			
			if (destinationField != null)
			{
				// An empty result falls back to the default value, then to the trimmed source
				// value, which is null when the source field is absent.
				if (destinationValue != null && destinationValue.length() > 0)
				{
					map.put( destinationField, destinationValue );
				}
				else if (defaultValue != null)
				{
					map.put( destinationField, defaultValue );
				}
				else
				{
					map.put( destinationField, sourceValue );
				}
			}
			
			// If a term is identified, force the RESULT_FIELD to Yes.
			// If no term is identified and the result field is not set yet, set it to No.
			if (termIdentified)
			{
				map.put(RESULT_FIELD, YES);
			}
			else if (map.get(RESULT_FIELD) == null)
			{
				// An existing RESULT_FIELD value is kept when no term has been found.
				map.put(RESULT_FIELD, NO);
			}
		}
	}
	
	/**
	 * Helper method for multi term processing of rules
	 * @param dictionary Dictionary table used for processing
	 * @param multiwordList Multi-word list to attempt to match dictionary entries
	 * @param copyExistingTerms If true, any terms not found in the dictionary will be copied to destination
	 * @return String field that was generated.
	 */
	private String multiList(DictionaryRuntime dictionary, List<String> multiwordList, boolean copyExistingTerms)
	{
		// This finds the longest run of consecutive words that is a dictionary key, taking the
		// leftmost run of that length, and replaces only that run. The result ends with a space,
		// and null means no run of any length matched.
		int listSize = multiwordList.size();
		String destination = "";

		boolean termIdentified = false;
		int start = 0, stop = 0;

		//Work backwards from (length of list) to 1 in order to match the largest substring
		for (int stringLength = listSize; stringLength > 0 && !termIdentified; --stringLength)
		{
			//Work forwards from position with length of subset to be tested
			for (int position = 0; position + stringLength <= listSize; ++position)
			{
				//Form a subset sized string to be tested
				Iterator<String> wordIter = multiwordList.subList(position, position + stringLength).iterator();
				StringBuilder word = new StringBuilder();
				while( wordIter.hasNext() )
				{
					word.append(wordIter.next());
					word.append(" ");
				}
				
				//Try finding a match in the dictionary
				String term = dictionary.get(word.toString().trim());
				
				//If there's a match, grab the defined result and information about the location
				if (term != null && !termIdentified)
				{
					// The !termIdentified check keeps the leftmost match; the inner loop still
					// finishes the current length.
					termIdentified = true;
					start = position;
					destination = term;
					// stop is the inclusive index of the last matched word.
					stop = (position + stringLength) - 1;
				}
			}
		}

		//Checks for termIdentified to tell if the dictionary search was successful
		if (termIdentified)
		{
			//Format the output string
			StringBuilder destinationBuffer = new StringBuilder();
			for (int stringPosition = 0; stringPosition < listSize; ++stringPosition)
			{
				// Copy in term and position forward
				if (stringPosition == start)
				{
					destinationBuffer.append(destination);
					destinationBuffer.append(" ");
					// This jumps to the last matched word, and the loop increment moves past it.
					// For example, with [A,B,C,D] and "B C" mapped to X, start is 1, stop is 2,
					// and the output is "A X D ".
					stringPosition = stop;
				}
				// Copy in a term from source only if copyExistingTerms is true
				else if(copyExistingTerms)
				{
					destinationBuffer.append(multiwordList.get(stringPosition));
					destinationBuffer.append(" ");
				}
			}
			return destinationBuffer.toString();
		}
		// If the subList cannot generate a match for any length, return null to the destination
		else
		{
			return null;
		}
	}
}
