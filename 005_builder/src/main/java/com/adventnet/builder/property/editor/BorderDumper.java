/*
 * Turns the builder's own border objects into comma-separated strings: a type tag first, then that
 * type's fields in a fixed order. Colors, fonts and icons are rendered through PropertyConvertor.
 * Titled and compound borders call back into getStringValue for their inner borders and wrap each
 * result in square brackets. getStringValue is the only public entry and dispatches on the exact
 * runtime class name to one private formatter per type, while the static Class fields are looked
 * up on first use and then reused by every formatter.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.property.PropertyConvertor;
import com.adventnet.builder.property.editor.border.BevelBorder;
import com.adventnet.builder.property.editor.border.EmptyBorder;
import com.adventnet.builder.property.editor.border.EtchedBorder;
import com.adventnet.builder.property.editor.border.LineBorder;
import com.adventnet.builder.property.editor.border.MatteBorder;
import com.adventnet.builder.property.editor.border.SoftBevelBorder;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

public class BorderDumper{
        /**
         * Lookup caches filled lazily through classForName; each stays null until first needed.
         */
        static Class borderClass;
        static Class fontClass;
        static Class colorClass;
        static Class iconClass;

    /**
     * Format is BevelBorder,type,highlightOuter,highlightInner,shadowOuter,shadowInner; a null
     * color stays a null reference that StringBuffer appends as the text null, so type 0 with no
     * colors gives BevelBorder,0,null,null,null,null.
     */
    private static String bevelBorderAsString(Object obj){

	BevelBorder border = (BevelBorder)obj;
	int bevelType = border.getBevelType();
	Color highlightOutColor = border.getHighLightOuter();
	Color highlightInColor = border.getHighLightInner();
	Color shadowOutColor = border.getShadowOuter();
	Color shadowInColor = border.getShadowInner();
	String highlightOutClr = null;
	String highlightInClr = null;
	String shadowOutClr = null;
	String shadowInClr = null;
	String bevelTyp = new Integer(bevelType).toString();
	if( highlightOutColor != null){
		highlightOutClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), highlightOutColor);
	}
	if(highlightInColor != null){
		highlightInClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), highlightInColor);
	}
	if( shadowOutColor != null ){
		shadowOutClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), shadowOutColor);
	}
	if( shadowInColor != null ){
		shadowInClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), shadowInColor);
	}
	return new StringBuffer("BevelBorder").append(",").append(bevelTyp).append(",").append(highlightOutClr).append(",").append(highlightInClr).append(",").append(shadowOutClr).append(",").append(shadowInClr).toString();
    }
    /**
     * Wraps the checked lookup failure in an error so the call can sit inside the inline cache
     * expressions.
     */
    static Class classForName(String s) {
	    try {
		        return Class.forName(s);
		} catch (ClassNotFoundException ex) {
		        throw new NoClassDefFoundError(ex.getMessage());
		}
        }
    /**
     * Outside border first, then inside, each converted recursively and bracketed as
     * CompoundBorder,[outside],[inside]; a missing inner border appears as [null] because
     * getStringValue returns null for it.
     */
    private static String compoundBorderAsString(Object obj){
	CompoundBorder border = (com.adventnet.builder.property.editor.border.CompoundBorder)obj;
	Border insideBorder = border.getInsideBorder();
	String insideBorderAsString = getStringValue(borderClass != null ? borderClass : (borderClass = classForName("javax.swing.border.Border")), insideBorder);
	Border outsideBorder = border.getOutsideBorder();
	String outsideBorderAsString = getStringValue(borderClass != null ? borderClass : (borderClass = classForName("javax.swing.border.Border")), outsideBorder);
	return new StringBuffer("CompoundBorder").append(",[").append(outsideBorderAsString).append("],[").append(insideBorderAsString).append("]").toString();
    }

    /**
     * Sides come in top, left, bottom, right order, so thicknesses 1, 2, 3 and 4 give
     * EmptyBorder,1,2,3,4.
     */
    private static String emptyBorderAsString(Object obj){
	EmptyBorder border = (EmptyBorder)obj;
	int topborderthickness = border.getTopBorderThickness();
	int leftborderthickness = border.getLeftBorderThickness();
	int bottomborderthickness = border.getBottomBorderThickness();
	int rightborderthickness = border.getRightBorderThickness();

	String topthickness = new Integer(topborderthickness).toString();
	String leftthickness = new Integer(leftborderthickness).toString();
	String bottomthickness = new Integer(bottomborderthickness).toString();
	String rightthickness = new Integer(rightborderthickness).toString();
	return new StringBuffer("EmptyBorder").append(",").append(topthickness).append(",").append(leftthickness).append(",").append(bottomthickness).append(",").append(rightthickness).toString();
    }

    /**
     * Format is EtchedBorder,etchType,highlight,shadow, with null colors written as null.
     */
    private static String etchedBorderAsString(Object obj){
	EtchedBorder border = (EtchedBorder)obj;
	int etchType = border.getEtchType();
	String etchTyp = new Integer(etchType).toString();
	Color highlightColor = border.getHighlightColor();
	Color shadowColor = border.getShadowColor();
	String highlightClr = null;
	String shadowClr= null;
	if(highlightColor != null){
		highlightClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), highlightColor);
	}
	if(shadowColor != null){
		shadowClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), shadowColor);
	}
	return new StringBuffer("EtchedBorder").append(",").append(etchTyp).append(",").append(highlightClr).append(",").append(shadowClr).toString();
    }

     /**
      * Returns null unless propertyType is named javax.swing.border.Border and value is non-null.
      * Matching is by exact class name, so a subclass of one of these types, or any other Border,
      * also yields null.
      */
     public static String getStringValue(Class propertyType,Object value) {
		if(!propertyType.getName().equals("javax.swing.border.Border") || value == null)
			return null;
		String className = value.getClass().getName();
        if (className.equals("com.adventnet.builder.property.editor.border.TitledBorder")){
			return titleBorderAsString(value);
	 }
	 else if(className.equals("com.adventnet.builder.property.editor.border.CompoundBorder")){
		 	return compoundBorderAsString(value);
	 }
	 else if(className.equals("com.adventnet.builder.property.editor.border.MatteBorder")){
		 	return matteBorderAsString(value);
	 }
	 else if(className.equals("com.adventnet.builder.property.editor.border.EtchedBorder")){
		 	return etchedBorderAsString(value);
	 }
		else if(className.equals("com.adventnet.builder.property.editor.border.EmptyBorder")){
			return emptyBorderAsString(value);
		}
		else if(className.equals("com.adventnet.builder.property.editor.border.BevelBorder")){
			return bevelBorderAsString(value);
		}
		else if(className.equals("com.adventnet.builder.property.editor.border.SoftBevelBorder")){
			return softBevelBorderAsString(value);
		}
		else if(className.equals("com.adventnet.builder.property.editor.border.LineBorder")){
			return lineBorderAsString(value);
		}
        return null;
    }

	/**
	 * Format is LineBorder,color,thickness,rounded; no color, thickness 2 and square corners give
	 * LineBorder,null,2,false.
	 */
	private static String lineBorderAsString(Object obj){
		LineBorder border = (LineBorder)obj;
		Color linecolor = null;
		String lineColor = null;
		String thickness = null;
		linecolor = border.getLineColor();
		if(linecolor != null){
			lineColor = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), linecolor);
		}
		int tick = border.getThickness();
		thickness = new Integer(tick).toString();
		boolean rounded = border.isRoundedCorners();
		String rounding = new Boolean(rounded).toString();
	return new StringBuffer("LineBorder").append(",").append(lineColor).append(",").append(thickness).append(",").append(rounding).toString();
	}


	/**
	 * Format is MatteBorder,top,left,bottom,right,fill, where fill is the color or icon string;
	 * with neither set the text ends in ,null.
	 */
	private static String matteBorderAsString(Object obj){
	MatteBorder matteBorder = (MatteBorder) obj ;
	String colorOrIconAsString = null;
	String returnValue = "";
	int topBorderThickness = matteBorder.getTopBorderThickness();
	String topBorderAsString = new Integer(topBorderThickness).toString();
	int leftBorderThickness = matteBorder.getLeftBorderThickness();
	String leftBorderAsString = new Integer(leftBorderThickness).toString();
	int bottomBorderThickness = matteBorder.getBottomBorderThickness();
	String bottomBorderAsString = new Integer(bottomBorderThickness).toString();
	int rightBorderThickness = matteBorder.getRightBorderThickness();
	String rightBorderAsString = new Integer(rightBorderThickness).toString();
	Color col = matteBorder.getMatteColor();
	if( col != null){
		colorOrIconAsString = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), col);
	}
	// a tile icon, when present, takes precedence over the matte color
	Icon icon = matteBorder.getTileIcon();
	if( icon != null ){
		colorOrIconAsString = PropertyConvertor.getStringRepresentation(iconClass != null ? iconClass : (iconClass = classForName("javax.swing.Icon")), icon);
	}

	// The trailing comma is added here so the fill string is always the last field, even when it
	// is null.
	returnValue = new StringBuffer("MatteBorder").append(",").append(topBorderAsString).append(",").append(leftBorderAsString).append(",").append(bottomBorderAsString).append(",").append(rightBorderAsString).append(",").toString();
	returnValue = new StringBuffer(returnValue).append(colorOrIconAsString).toString();
	return returnValue ;
}

    /**
     * Same field layout as the bevel form, but tagged SoftBevelBorder.
     */
    private static String softBevelBorderAsString(Object obj){
	SoftBevelBorder border = (SoftBevelBorder)obj;
	int bevelType = border.getBevelType();
	String bevelTyp = new Integer(bevelType).toString();
	Color highlightOutColor = border.getHighLightOuter();
	Color highlightInColor = border.getHighLightInner();
	Color shadowOutColor = border.getShadowOuter();
	Color shadowInColor = border.getShadowInner();
	String highlightOutClr = null;
	String highlightInClr = null;
	String shadowOutClr = null;
	String shadowInClr = null;
	if( highlightOutColor != null){
		highlightOutClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), highlightOutColor);
	}
	if(highlightInColor != null){
		highlightInClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), highlightInColor);
	}
	if( shadowOutColor != null ){
		shadowOutClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), shadowOutColor);
	}
	if( shadowInColor != null ){
		shadowInClr = PropertyConvertor.getStringRepresentation(colorClass != null ? colorClass : (colorClass = classForName("java.awt.Color")), shadowInColor);
	}
	return new StringBuffer("SoftBevelBorder").append(",").append(bevelTyp).append(",").append(highlightOutClr).append(",").append(highlightInClr).append(",").append(shadowOutClr).append(",").append(shadowInClr).toString();
    }

    /**
     * Format is TitledBorder,[inner],title,justification,position,font,color; justification and
     * position are written as their raw int codes.
     */
    private static String titleBorderAsString(Object obj){
		TitledBorder border = (com.adventnet.builder.property.editor.border.TitledBorder)obj;
		Border innerBorder = border.getBorder();
		String innerBorderAsString = null;
		String titleAsString = null;
		String fontAsString = null;
		String colorAsString = null;
		if(border != null){
           	// The inner border goes back through getStringValue, so a titled border around a
           	// compound border nests brackets in the result.
           	if(borderClass == null)
            	innerBorderAsString = getStringValue(borderClass = classForName("javax.swing.border.Border"),innerBorder);
            else
                innerBorderAsString = getStringValue(borderClass, innerBorder);

		String title = null;
		// An empty title is turned into null, so it appears in the output as the text null.
		if(!border.getTitle().equals(""))
		title = border.getTitle();
		titleAsString = title;
		int justification = border.getTitleJustification();
		String justificationAsString = new Integer(justification).toString();
		int position = border.getTitlePosition();
		String positionAsString = new Integer(position).toString();
		Font titleFont = border.getTitleFont();
		if(fontClass == null)
			fontClass = classForName("java.awt.Font");
		fontAsString =PropertyConvertor.getStringRepresentation(fontClass, titleFont);
		Color titleColor = border.getTitleColor();
		if(colorClass == null)
			colorClass = classForName("java.awt.Color");
		colorAsString = PropertyConvertor.getStringRepresentation(colorClass, titleColor);
		return new StringBuffer("TitledBorder").append(",").append("[").append(innerBorderAsString).append("]").append(",").append(titleAsString).append(",").append(justificationAsString).append(",").append(positionAsString).append(",").append(fontAsString).append(",").append(colorAsString).toString();
		}
		return null;
	 }
 }
