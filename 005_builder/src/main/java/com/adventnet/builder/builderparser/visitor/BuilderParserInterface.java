package com.adventnet.builder.builderparser.visitor;

/**
 * What the merge of a generated source tells its owner. parseStatus is 0 when the
 * builder's own (regenerated) source is parsed, 1 when the existing source file is.
 */
public interface BuilderParserInterface
{
	/** The existing source file was read and is about to be replaced: keep it as the backup. */
	public void parsingCompleted(int parseStatus);

	public void processErrorMsg(String errMsg);

	/** A source could not be parsed; throws the exception that ends the merge. */
	public void unrecoverableErrorsOccured(int parseStatus, String errTrace, Throwable th) throws Exception;
}
