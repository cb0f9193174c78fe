/*
 * Adapts SourceProcessor's block detection to the editor's BlockInterface. It feeds
 * SourceProcessor either a file, through a buffered reader, or an in-memory string, and returns
 * the int[][] it produces without change.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.builder.builderparser.visitor.SourceProcessor;
import com.adventnet.editor.BlockInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;

public class BlockingInterfaceImpl implements BlockInterface {
    public int[][] getBlocksForFile(File file) {
        // Stays null when reading or parsing fails; the exception is only printed, so null is what
        // callers then receive.
        int blockArr[][] = null;
        try {
            FileReader reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            blockArr = SourceProcessor.getBlocks(bufferedReader);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return blockArr;
    }

    public int[][] getBlocksForString(String str) {
        int blockArr[][] = null;
        try {
            StringReader stringReader = new StringReader(str);
             blockArr = SourceProcessor.getBlocks(stringReader);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return blockArr;
    }
}
