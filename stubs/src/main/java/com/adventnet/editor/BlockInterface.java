/* Stand-in for AdventNet's JMacs editor library (not available): where the protected blocks of a source are. */
package com.adventnet.editor;

import java.io.File;

/**
 * Tells the editor which parts of a source may not be edited (the generated code). Each row of the result is
 * {firstLine, lastLine}: 1-based line numbers, both included. null or empty means no protected block.
 */
public interface BlockInterface
{
	public int[][] getBlocksForFile(File file);

	public int[][] getBlocksForString(String text);
}
