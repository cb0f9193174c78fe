package com.adventnet.builder.builderparser;

/**
 * A token of a parsed source: its text, the comments and white space before it
 * (specialToken, linked backwards as they were read) and the token after it.
 */
public class Token
{
	public String image;
	public Token next;
	public Token specialToken;
}
