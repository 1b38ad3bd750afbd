package com.pb.spectrum.standardization.advtransformer.dynamicrules;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.standardization.advtransformer.AdvTransformerException;

import java.io.IOException;

/**
 * This class is useful for get AdvanceTransformerConfig from json string
 */
public class AdvTransformerConfigurationFactory {

	/**
	 * This method deserialize json string into AdvancedTransformerConfiguration class
	 *
	 * @param jsonString
	 * @return AdvancedTransformerConfiguration
	 * @throws AdvTransformerException
	 */
	public AdvancedTransformerConfiguration advanceTransformerConfigFromJson(String jsonString) throws AdvTransformerException {
		// With this feature, "rules" may be a single rule object, which is read as a one-element
		// list.
		ObjectMapper mapper = new ObjectMapper().enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
		try {
			return mapper.readValue(jsonString, AdvancedTransformerConfiguration.class);
		} catch (JsonMappingException e) {
			throw new AdvTransformerException("Error while parsing json: " + e);
		} catch (IOException e) {
			throw new AdvTransformerException(e);
		}
	}
}
