/*
 * Holds one flat lookup rule in the form the standardization engine reads: the dictionary to use,
 * the map fields to read and write, the action, and the tokenize and multi-term flags. Setters
 * check their input, so blank required values fail when the rule is built rather than during
 * lookup.
 */
package com.pb.spectrum.standardization.tablelookup;

public class TableLookupRule
{
	private String action = null;
	private String defaultValue = null;
	private String tableName = null;
	private String sourceField = null;
	private String destinationField = null;
	private boolean tokenize = false;
	private boolean multiTermLookups = false;

	public String getTableName()
	{
		return tableName;
	}
	
	/**
	 * Null, empty or whitespace-only names throw IllegalArgumentException, and the value is stored
	 * untrimmed.
	 */
	public void setTableName( String value )
	{
		if (value == null || value.trim().length() <= 0)
		{
			throw new IllegalArgumentException("tableName cannot be blank");
		}		
		tableName = value;
	}
	
	public String getSourceField()
	{
		return sourceField;
	}
	
	public void setSourceField( String value )
	{
		if (value == null || value.trim().length() <= 0)
		{
			throw new IllegalArgumentException("sourceField cannot be blank");
		}		
		sourceField = value;
	}
	
	public String getDestinationField()
	{
		return destinationField;
	}
	
	/**
	 * A blank destination is stored as null rather than rejected, so the engine writes no output
	 * field and only updates the term-identified result.
	 */
	public void setDestinationField( String value )
	{
		if (value == null || value.trim().length() <= 0)
		{
			destinationField = null;
		}
		else
		{
			destinationField = value;
		}
	}
	
	public boolean getTokenize()
	{
		return tokenize;
	}
	
	/**
	 * Only "yes" in any letter case turns tokenizing on; null or any other text turns it off.
	 */
	public void setTokenize( String value )
	{
		tokenize = (value != null && value.equalsIgnoreCase("yes"));
	}
	
	public boolean getMultiTermLookups()
	{
		return multiTermLookups;
	}
	
	public void setMultiTermLookups( String value )
	{
		multiTermLookups = (value != null && value.equalsIgnoreCase("yes"));
	}
	
	@Override
	public String toString()
	{
		return "TableLookupRule"
				+ " _action="+action
				+ " _tableName="+tableName
				+ " _SourceField="+sourceField
				+ " _DestinationField="+destinationField
				+ " _tokenize="+tokenize
				+ " _DefaultValue="+defaultValue;
	}
	
	public String getAction()
	{
		return action;
	}
	
	public void setAction( String value )
	{
		if (value == null || value.trim().length() <= 0)
		{
			throw new IllegalArgumentException("action cannot be blank");
		}
		action = value;
	}
	
	public String getDefaultValue()
	{
		return defaultValue;
	}
	
	/**
	 * An empty string is accepted and is later written as the destination value; only null is
	 * refused.
	 */
	public void setDefaultValue( String value )
	{
		if (value == null)
		{
			throw new IllegalArgumentException("defaultValue cannot be null");
		}
		defaultValue = value;
	}
	
	public void setTokenize( boolean value )
	{
		tokenize = value;
	}
	
	public void setMultiTermLookups( boolean value )
	{
		multiTermLookups = value;
	}

}
