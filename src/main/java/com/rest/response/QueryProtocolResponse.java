/*
 * Holds one field, text, and nothing else.
 */
package com.rest.response;

public class QueryProtocolResponse {
	
	public String text;

}
