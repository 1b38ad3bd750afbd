/*
 * Parses JSON into a lookup configuration and wraps any failure in TableLookupException.
 */
package com.pb.spectrum.standardization.tablelookup.dynamicrules;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.standardization.tablelookup.TableLookupException;

import java.io.IOException;

public class TableLookupConfigurationFactory {
	public TableLookupConfiguration tableLookupConfigurationFronJson(String jsonString) throws TableLookupException {
		// With single values accepted as arrays, a lone rule object under "rules" is read as a
		// one-element list.
		ObjectMapper mapper = new ObjectMapper().enable(
				DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
		// JsonMappingException is caught before its superclass IOException, so mapping errors keep
		// their text in the message.
		try {
			return mapper.readValue(jsonString, TableLookupConfiguration.class);
		} catch (JsonMappingException e) {
			throw new TableLookupException("Error while parsing json: " + e);
		} catch (IOException e) {
			throw new TableLookupException(e);
		}
	}
}
