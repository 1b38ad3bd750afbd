/*
 * Checked exception for lookup configuration failures, such as JSON that cannot be parsed or rules
 * that fail validation.
 */
package com.pb.spectrum.standardization.tablelookup;

public class TableLookupException extends Exception
{
	
	public TableLookupException()
	{
		super();
	}

	public TableLookupException( String message )
	{
		super(message);
	}

	public TableLookupException( Throwable cause )
	{
		super(cause);
	}
	
	public TableLookupException( String message, Throwable cause )
	{
		super(message,cause);
	}
	

}
