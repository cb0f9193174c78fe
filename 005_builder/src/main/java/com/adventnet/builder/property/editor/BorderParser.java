/*
 * Rebuilds border objects from a comma-separated text form. The first field names the border type
 * and the later fields hold its settings in fixed positions, as in MatteBorder,10,10,10,10,-65536.
 * parseBorderValue splits the text into fields, keeping a nested border written in square brackets
 * as one field. getNewInstance reads the first field and hands the whole text to a per-type
 * builder, which reparses it, converts each field and picks a constructor by which values are
 * present. Nested borders in compound and titled borders go back through getNewInstance, and
 * colour, font, string and icon fields are converted by PropertyConvertor.getNewInstanceFromString
 * using Class objects cached in static fields.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.property.PropertyConvertor;
import com.adventnet.builder.property.editor.border.BevelBorder;
import com.adventnet.builder.property.editor.border.CompoundBorder;
import com.adventnet.builder.property.editor.border.EmptyBorder;
import com.adventnet.builder.property.editor.border.EtchedBorder;
import com.adventnet.builder.property.editor.border.LineBorder;
import com.adventnet.builder.property.editor.border.MatteBorder;
import com.adventnet.builder.property.editor.border.SoftBevelBorder;
import com.adventnet.builder.property.editor.border.TitledBorder;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * Class For Converting the String representation of a Border back into a Border.
 * <p>
 */
public class BorderParser
{
	/**
	 * Filled lazily on first use by the ternary in each caller and shared by all instances; a null
	 * field means that class has not been loaded yet.
	 */
	static Class borderClass;
	static Class stringClass;
	static Class fontClass;
	static Class colorClass;
	static Class iconClass;

    /**
     * If the class corresponding to the Given Name not present this 
     * Raises a no class Definition found Error.
     * @param className
     * @return represents the corresponding class
     */
    static Class loadClass(String className)
    {
        // A missing class becomes NoClassDefFoundError, an Error, so it passes through catch
        // blocks written for Exception.
        try { return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Expects type, outer highlight, inner highlight, outer shadow and inner shadow at positions 1
     * to 5, so the text needs at least six fields or elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    private Object getNewBevelBorder(String className,String borderStr) throws Exception
    {
        Vector valueVec = parseBorderValue(borderStr);
        BevelBorder bevelBorder = null;

        // The type is parsed with no check for the literal null, so that text here throws
        // NumberFormatException.
        int type = Integer.parseInt((String) valueVec.elementAt(1));
        String highlightOuterStr = (String) valueVec.elementAt(2);
        String highlightInnerStr = (String) valueVec.elementAt(3);
        String shadowOuterStr = (String) valueVec.elementAt(4);
        String shadowInnerStr = (String) valueVec.elementAt(5);

        Color highlightOuter = null;
        Color highlightInner = null;
        Color shadowOuter = null;
        Color shadowInner = null;
        // The literal text null marks an absent colour, which then stays null.
        if( (highlightOuterStr != null) && (!highlightOuterStr.equals("null")))
        {
			highlightOuter = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),highlightOuterStr);
        }

        if( (highlightInnerStr != null) && (!highlightInnerStr.equals("null")))
        {
			highlightInner = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),highlightInnerStr);
        }

        if( (shadowOuterStr != null) && (!shadowOuterStr.equals("null")))
        {
			shadowOuter = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),shadowOuterStr);
        }

        if( (shadowInnerStr != null) && (!shadowInnerStr.equals("null")))
        {
			shadowInner = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),shadowInnerStr);
        }

        // With all four colours the five-argument form is used; with only inner highlight and
        // outer shadow, those two become the highlight and shadow of the three-argument form;
        // otherwise only the type is kept. For example, BevelBorder,1,null,c1,c2,null uses the
        // three-argument form with c1 and c2 if both convert.
        if( (type != -1) 
        && (highlightOuter != null) 
        && (highlightInner != null) 
        && (shadowOuter != null) 
        && (shadowInner != null) )
            bevelBorder = new BevelBorder(type,highlightOuter,highlightInner,shadowOuter,shadowInner);
        else
            if( (type != -1) 
            && (highlightInner != null) 
            && (shadowOuter != null))
                bevelBorder = new BevelBorder(type,highlightInner,shadowOuter);
        else
            bevelBorder = new BevelBorder(type);
        
        return bevelBorder;
    }

    /**
     * Positions 1 and 2 hold the outer and inner borders, normally bracketed fields already joined
     * by parseBorderValue, and each is built by a recursive getNewInstance call.
     */
    private Object getNewCompoundBorder(String className,String borderStr) throws Exception
    {
        Vector valueVec = parseBorderValue(borderStr);
        CompoundBorder cmpBorder = null;
        Border outerBorder = null;
        Border innerBorder = null;

        String outBorderStr = (String) valueVec.elementAt(1);
        if(outBorderStr != null)
            outerBorder = (Border)getNewInstance((borderClass!=null)?borderClass:(borderClass = loadClass("javax.swing.border.Border")),outBorderStr);

        String innBorderStr = (String) valueVec.elementAt(2);

        if(innBorderStr != null)
            innerBorder = (Border)getNewInstance((borderClass!=null)?borderClass:(borderClass = loadClass("javax.swing.border.Border")),innBorderStr);

        // A side written as [null] becomes the single field null, which names no known type, so
        // getNewInstance returns null and the no-argument CompoundBorder is built, dropping the
        // other side too.
        if( (outerBorder != null ) && (innerBorder != null) )
            cmpBorder = new CompoundBorder(outerBorder,innerBorder);
        else
            cmpBorder = new CompoundBorder();
        
        return cmpBorder;
    }

    private Object getNewEmptyBorder(String className,String borderStr) throws Exception
    {
        Vector valueVec = parseBorderValue(borderStr);
        EmptyBorder emptyBorder = null;
        int top = -1;
        int left = -1;
        int bottom = -1;
        int right = -1;

        String topInt = (String)valueVec.elementAt(1);
        String leftInt = (String)valueVec.elementAt(2);
        String bottomInt = (String)valueVec.elementAt(3);
        String rightInt = (String)valueVec.elementAt(4);
        // All four insets must be present and not the literal null; one missing inset leaves all
        // four at -1.
        if( (topInt!= null ) && (leftInt != null) && (bottomInt != null) && (rightInt != null) 
         && (!topInt.equals("null")) && (!leftInt.equals("null")) && (!bottomInt.equals("null")) && (!rightInt.equals("null")) )
        {
            top = Integer.parseInt(topInt);
            left = Integer.parseInt(leftInt);
            bottom = Integer.parseInt(bottomInt);
            right = Integer.parseInt(rightInt);
        }
        // -1 doubles as the unset marker, so a real inset of -1 also falls back to the no-argument
        // EmptyBorder; EmptyBorder,5,5,5,5 gives an inset of 5 on each side.
        if( (top !=-1 ) && (left != -1) && (bottom != -1) && (right != -1) )
            emptyBorder = new EmptyBorder(top,left,bottom,right);
        else
            emptyBorder = new EmptyBorder();
        
        return emptyBorder;
    }

    private Object getNewEtchedBorder(String className,String borderStr) throws Exception
    {
        Vector valueVec = parseBorderValue(borderStr);
        EtchedBorder etchedBorder = null;
        Color highlight = null;
        Color shadow = null;
        int type = -1;

        String typeStr = (String) valueVec.elementAt(1);
        String highlightStr = (String) valueVec.elementAt(2);
        String shadowStr = (String) valueVec.elementAt(3);

        if( (typeStr != null) && (!typeStr.equals("null")))
        {
        	type = Integer.parseInt(typeStr);
        }

        if( (highlightStr != null) && (!highlightStr.equals("null")))
        {
			highlight = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),highlightStr);
        }

        if( (shadowStr != null) && (!shadowStr.equals("null")))
        {
			shadow = (Color)PropertyConvertor.getNewInstanceFromString((colorClass != null)?colorClass:(colorClass = loadClass("java.awt.Color")),shadowStr);
        }

        // Constructors are tried in this order: type with both colours, both colours alone, type
        // alone, then no arguments. A single colour without the other is dropped.
        if( (type != -1) && (highlight != null) && (shadow != null))
            etchedBorder = new EtchedBorder(type,highlight,shadow);
        else if ((highlight != null) && (shadow != null))
            etchedBorder = new EtchedBorder(highlight,shadow);
        else if (type != -1)
            etchedBorder =new EtchedBorder(type);
        else
            etchedBorder = new EtchedBorder();
        
        return etchedBorder;
    }

    /**
     * For a given Custom editor and corresponding string,
     * this finds out the appropriate border to be used.
     * @param c Class  
     * @param str String
     * @return Object the Border built from the string, or null if it cannot be built
     */
	public Object getNewInstance(Class c, String str) throws Exception
	{
        // Only the Border class is handled; any other class, text with no fields or an
        // unrecognised first field yields null.
        if(c.getName().equals("javax.swing.border.Border"))
        {
            Vector valueVec = parseBorderValue(str);
            if(valueVec.size()==0)
            {
                return null;
            }
            // The first field is matched case-sensitively against each type name, and the whole
            // original text is passed on so each builder can reparse it by position.
            String borderStr = (String) valueVec.firstElement();

            if(borderStr.equals("TitledBorder"))
                return getNewTitledBorder(borderStr,str);
            if(borderStr.equals("MatteBorder"))
                return getNewMatteBorder(borderStr,str);
			if(borderStr.equals("EmptyBorder"))
                return getNewEmptyBorder(borderStr,str);
			if(borderStr.equals("BevelBorder"))
                return getNewBevelBorder(borderStr,str);
			if(borderStr.equals("SoftBevelBorder"))
                return getNewSoftBevelBorder(borderStr,str);
			if(borderStr.equals("EtchedBorder"))
                return getNewEtchedBorder(borderStr,str);
			if(borderStr.equals("CompoundBorder"))
                return getNewCompoundBorder(borderStr,str);
			if(borderStr.equals("LineBorder"))
                return getNewLineBorder(borderStr,str);
        } 
               
        return null;
	}
	
	
    private Object getNewLineBorder(String className,String borderStr) throws Exception
    {
        Vector valueVec = parseBorderValue(borderStr);
        LineBorder lineBorder = null;
        Color color = null;
        int thickness = -1;
        boolean rounded = false;
        String colorStr;
        String thickStr;
        String rndStr;

        colorStr = (String)valueVec.elementAt(1);
        if (( colorStr != null) && (!colorStr.equals("null")))
			color = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),colorStr);

        thickStr = (String)valueVec.elementAt(2);
        if (( thickStr != null) && (!thickStr.equals("null")))
			thickness =  Integer.parseInt(thickStr);

        rndStr = (String)valueVec.elementAt(3);
        // Boolean.parseBoolean gives true only for the text true in any letter case, so null or
        // any other word means square corners.
        rounded = Boolean.parseBoolean(rndStr);
        
        // Thickness and the rounded flag are used only together with a colour; without a colour
        // the no-argument LineBorder is built. For example, LineBorder,c,2,true uses all three.
        if( ( color != null ) && (thickness != -1 ) )
        {	
        	lineBorder = new LineBorder(color,thickness,rounded);
        }
        else if( color != null )
        {
        	lineBorder = new LineBorder(color);
        }
		else
			lineBorder = new LineBorder();
			
        return lineBorder;
    }

    private Object getNewMatteBorder(String className,String matteBdrStr) throws Exception
    {
        MatteBorder matteBorder = null;
        Color color = null;
		int top = -1;
        int left = -1;
        int bottom = -1;
        int right = -1;
        ImageIcon imageIcon = null;
        Vector valueVec = parseBorderValue(matteBdrStr);

		String topInt = (String) valueVec.elementAt(1);
        String leftInt = (String) valueVec.elementAt(2);
        String bottomInt = (String) valueVec.elementAt(3);
        String rightInt = (String) valueVec.elementAt(4);
        String fillStr = (String) valueVec.elementAt(5);

        // Insets are parsed with no check for the literal null, so that text here throws
        // NumberFormatException.
        if( topInt != null )
            top = Integer.parseInt(topInt);
        
        if( leftInt != null )
            left = Integer.parseInt(leftInt);

        if( bottomInt != null )
            bottom = Integer.parseInt(bottomInt);
		
        if( rightInt != null )
            right = Integer.parseInt(rightInt);

		if( (fillStr != null) && (!fillStr.equals("")) )
		{
			// a numeric fill value is a colour, anything else an icon
			try
			{
				// The parsed int is discarded; the call only tests whether the fill text is an
				// integer before it is converted as a colour.
				Integer.parseInt(fillStr);
				color = (Color)PropertyConvertor.getNewInstanceFromString((colorClass != null)?colorClass:(colorClass = loadClass("java.awt.Color")),fillStr);
			}
			catch( NumberFormatException exception )
			{
				// The converter is asked for an Icon and its result is cast to ImageIcon, so a
				// result of another Icon type throws ClassCastException.
				imageIcon = (ImageIcon)PropertyConvertor.getNewInstanceFromString((iconClass!=null)?iconClass:(iconClass = loadClass("javax.swing.Icon")),fillStr);
			}
		}
		// An icon takes precedence over a colour. A colour is used only with all four insets,
		// while an icon alone is enough for the single-argument form. For example,
		// MatteBorder,10,10,10,10,-65536 has an integer fill, so the colour form with insets of 10
		// is built.
		if( (top !=-1 ) && (left !=-1 ) && (bottom !=-1 ) && (right !=-1 ) && (imageIcon != null) )
            matteBorder = new MatteBorder(top,left,bottom,right,imageIcon);
		else if( (top !=-1 ) && (left !=-1 ) && (bottom !=-1 ) && (right !=-1 ) && (color != null) )
            matteBorder = new MatteBorder(top,left,bottom,right,color);
		else if( imageIcon != null )
			matteBorder = new MatteBorder(imageIcon);
		else
            matteBorder = new MatteBorder();
        
        return matteBorder;
    }

    /**
     * Unlike the bevel builder, this one accepts the literal null as the type, leaving it at -1
     * and allowing the no-argument SoftBevelBorder.
     */
    private Object getNewSoftBevelBorder(String className,String borderStr) throws Exception
    {
        Vector valueVec = parseBorderValue(borderStr);
        SoftBevelBorder softBevelBorder = null;

        int type = -1;
        String typeStr = (String) valueVec.elementAt(1);
        String highlightOuterStr = (String) valueVec.elementAt(2);
        String highlightInnerStr = (String) valueVec.elementAt(3);
        String shadowOuterStr = (String) valueVec.elementAt(4);
        String shadowInnerStr = (String) valueVec.elementAt(5);

        Color highlightOuter = null;
        Color highlightInner = null;
        Color shadowOuter = null;
        Color shadowInner = null;
        if( (typeStr != null) && (!typeStr.equals("null")))
        {
        	type = Integer.parseInt(typeStr);
        }

        if( (highlightOuterStr != null) && (!highlightOuterStr.equals("null")))
        {
			highlightOuter = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),highlightOuterStr);
        }

        if( (highlightInnerStr != null) && (!highlightInnerStr.equals("null")))
        {
			highlightInner = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),highlightInnerStr);
        }

        if( (shadowOuterStr != null) && (!shadowOuterStr.equals("null")))
        {
			shadowOuter = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),shadowOuterStr);
        }

        if( (shadowInnerStr != null) && (!shadowInnerStr.equals("null")))
        {
			shadowInner = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),shadowInnerStr);
        }

        // The colour rules match the bevel builder, with two more fallbacks: type alone, then no
        // arguments when the type is absent.
        if( (type != -1) 
        && (highlightOuter != null) 
        && (highlightInner != null) 
        && (shadowOuter != null) 
        && (shadowInner != null) )
		{	
            softBevelBorder = new SoftBevelBorder(type,highlightOuter,highlightInner,shadowOuter,shadowInner);
		}
		else if( (type != -1) 
        && (highlightInner != null) 
        && (shadowOuter != null))
		{	
			softBevelBorder = new SoftBevelBorder(type,highlightInner,shadowOuter);
		}
		else if( type != -1 )
		{
			softBevelBorder = new SoftBevelBorder(type);
		}
		else
		{
			softBevelBorder = new SoftBevelBorder();

		}
        return softBevelBorder;
    }

    private Object getNewTitledBorder(String className,String borderStr) throws Exception
    {
    	int titleJustification = -1;
    	int titlePosition = -1;
        String titleStr = "";
    	String titleFontStr = null; 
    	String titleColorStr = null; 
        Font titleFont = null;
        Color titleColor = null;
        Vector valueVec = parseBorderValue(borderStr);
        Border labelBorder = null;
        Object b = null;
        TitledBorder titledBorder = null;
        String bdrStr = (String) valueVec.elementAt(1);
        // The inner border is usually a bracketed field rebuilt by a recursive getNewInstance
        // call; the literal null leaves it null.
        if((bdrStr != null) && (!bdrStr.equals("null")))
        {
            labelBorder =(Border) getNewInstance((borderClass!=null)?borderClass:(borderClass = loadClass("javax.swing.border.Border")),bdrStr);
        }
        String labelStr = (String) valueVec.elementAt(2);
        // A title written as null becomes the empty string before conversion.
        if(!labelStr.equals("null"))
            titleStr = (String) valueVec.elementAt(2);
		// The title always goes through the String converter, even when empty, and the converter's
		// result replaces the raw field.
		titleStr = (String)PropertyConvertor.getNewInstanceFromString((stringClass!=null)?stringClass:(stringClass = loadClass("java.lang.String")),titleStr);

     String justStr = (String) valueVec.elementAt(3);

     if( (justStr != null) && (!justStr.equals("null")))
     {
    	 titleJustification = Integer.parseInt(justStr);
     }

     String posStr = (String) valueVec.elementAt(4);
     if( (posStr != null) && (!posStr.equals("null")))
     {
    	 titlePosition = Integer.parseInt(posStr);
     }

     titleFontStr = (String) valueVec.elementAt(5);
     if( (titleFontStr != null) && (!titleFontStr.equals("null")))
     {
	   titleFont = (Font)PropertyConvertor.getNewInstanceFromString((fontClass!=null)?fontClass:(fontClass = loadClass("java.awt.Font")),titleFontStr);

     }

     titleColorStr = (String) valueVec.elementAt(6);
     if( (titleColorStr != null) && (!titleColorStr.equals("null")))
     {
           titleColor = (Color)PropertyConvertor.getNewInstanceFromString((colorClass!=null)?colorClass:(colorClass = loadClass("java.awt.Color")),titleColorStr);
     }


     	// Forms are tried from six arguments down, and each needs every value the next smaller one
     	// needs, so a missing value drops every value after it. For example, a font given without
     	// justification and position is ignored. The sample in main,
     	// TitledBorder,[MatteBorder,...],test,0,0,Dialog+0+12,-16776961, supplies all six values
     	// and uses the first form.
     	if( (labelBorder != null ) && (titleStr != null) && (titleJustification != -1) && (titlePosition != -1) && (titleFont != null) && (titleColor != null))
		{	
			titledBorder = new TitledBorder(labelBorder,titleStr,titleJustification,titlePosition,titleFont,titleColor);
		}
		else if( (labelBorder != null ) && (titleStr != null) && (titleJustification != -1) && (titlePosition != -1) && (titleFont != null))
		{	
			titledBorder = new TitledBorder(labelBorder,titleStr,titleJustification,titlePosition,titleFont);
		}
		else if( (labelBorder != null ) && (titleStr != null) && (titleJustification != -1) && (titlePosition != -1) )
				titledBorder = new TitledBorder(labelBorder,titleStr,titleJustification,titlePosition);
		else if( (labelBorder != null ) && (titleStr != null) )
        		titledBorder = new TitledBorder(labelBorder,titleStr);
		else if( labelBorder != null )
            		titledBorder = new TitledBorder(labelBorder);
		else if( titleStr != null )
			titledBorder = new TitledBorder(titleStr);
		else
            titledBorder = new TitledBorder();
        
        return titledBorder;
    }

    /**
     * Prints the fields of a sample matte border text, one per line, six in all. The titled sample
     * parsed first is replaced before printing; it would split into seven fields, with the whole
     * matte border as the second.
     */
    public static void main(String args[])
    {
    	BorderParser obj = new BorderParser();
        Vector obvec = parseBorderValue("TitledBorder,[MatteBorder,10,10,10,10,-65536],test,0,0,Dialog+0+12,-16776961");
        obvec = parseBorderValue("MatteBorder,10,10,10,10,-65536");
        Enumeration le = obvec.elements();
        while(le.hasMoreElements())
        {
            System.out.println((String)le.nextElement());
        }
    }	

    /**
     * The String representation for the Border is parsed and added into a vector.
     * As it is String the <code>StringTokenizer</code> is used.
     * The String is tokenized by , (Comma) And added into a vector.
     *@return Vector border value for the Parsed border .
	 */
    public static Vector parseBorderValue(String str)
    {
        Vector bdrVec = new Vector();
        Vector tempVec = new Vector();
        // StringTokenizer skips empty tokens, so two commas in a row give no empty field and shift
        // every later field one position to the left.
        StringTokenizer stok = new StringTokenizer(str,",");
		int size = stok.countTokens(); 
		if(size  == 0)
			return bdrVec; 
		String token = null;
		for(int i = 0; i < size; i++)
		{
			token = stok.nextToken(); 
			tempVec.addElement(token);
        }
        // In the second pass tokens are copied through unchanged, except that a token opening with
        // a bracket also pulls in the tokens after it.
        Enumeration en = tempVec.elements();
        while(en.hasMoreElements())
        {
        	token = (String)en.nextElement();
            boolean blnflack = false;
            if(token.startsWith("["))
            {
            	// a nested border in [...] is joined back into one value
            	token = token.substring(1,token.length());
                String tempstr = new String();
				blnflack = false;
				// A field starting with null, such as [null], is cut to null by dropping its last
				// character and takes in no further tokens.
				if(!token.startsWith("null"))
				{
					// depth counts the stripped opening bracket plus any brackets in the first
					// token. The loop ends only at a token that ends in ] and brings depth to zero
					// or below, so inner brackets stay inside the joined value. For
					// [MatteBorder,10,10,10,10,-65536], depth stays 1 until -65536] brings it to
					// 0, giving MatteBorder,10,10,10,10,-65536.
					int depth = 1 + bracketDepth(token);
					while(!blnflack)
					{
						// An unclosed bracket runs out of tokens here, and nextElement throws
						// NoSuchElementException.
						String compToken = (String) en.nextElement(); 
						tempstr = tempstr.concat(token+",");
						token = compToken;
						depth += bracketDepth(token);
                    	if(depth <= 0 && token.endsWith("]"))
						{	
							tempstr = tempstr.concat(token.substring(0,token.length()-1));
							blnflack = true;
                    	}
                	}
				}
				else
					tempstr = tempstr.concat(token.substring(0,token.length()-1));
                token = tempstr;
			}
            bdrVec.addElement(token);
        }
        return bdrVec;
    }

    /**
     * Returns the count of [ minus the count of ] in s; for example, [LineBorder gives 1 and
     * false]] gives -2.
     */
    private static int bracketDepth(String s)
    {
        int depth = 0;
        for(int i = 0; i < s.length(); i++)
        {
            if(s.charAt(i) == '[')
                depth++;
            else if(s.charAt(i) == ']')
                depth--;
        }
        return depth;
    }
}
