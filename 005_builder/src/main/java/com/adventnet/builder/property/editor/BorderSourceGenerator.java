/*
 * Turns a stored border property value into a Java source expression that rebuilds that border,
 * for use in generated code. genSourceToString parses the value with BorderParser, reads the
 * border kind from the first element, and hands the whole value to one builder per kind. Each
 * builder parses the value again and reads its own arguments by position. Each builder picks the
 * longest constructor whose arguments are all present, and falls back to shorter forms or a fixed
 * default. Compound and titled borders recurse through genSourceToString for their nested borders,
 * and titled borders also record their title in the caller's i18n vector.
 */
package com.adventnet.builder.property.editor;

import com.adventnet.builder.property.PropertyConvertor;

import java.util.Vector;

public class BorderSourceGenerator
{
    /**
     * Text placed before and after a title in generated TitledBorder source, so that the title can
     * be wrapped in surrounding source text; set only by the constructor.
     */
    private String I18N_PREFIX = null;
    private String I18N_SUFFIX = null;
    /**
     * Receives every title that getTitledBorderSource emits. The constructor stores the caller's
     * own Vector object, so the caller sees these additions.
     */
    private Vector i18nVector = new Vector();

    /**
     * Class objects passed to PropertyConvertor as the type key. The builders load them on first
     * use, and all instances share them.
     */
    static Class fontClass;
    static Class colorClass;
    static Class iconClass;

    public BorderSourceGenerator(String i18n_prefix,String i18n_suffix,Vector i18nvector)
    {
        I18N_PREFIX =i18n_prefix;
        I18N_SUFFIX = i18n_suffix;
        i18nVector =i18nvector;
    }
    
    /**
     * Resolves a class by name for the lazy static caches. A missing class is rethrown as
     * NoClassDefFoundError carrying the original message, so callers need no checked exception
     * handling.
     */
    static Class loadClass(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException ex){
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Entry point and recursion target. Only the method name border is handled; any other name,
     * the border kind null or an unrecognised kind yields null. The full value, not just its tail,
     * is passed on because each builder reparses it.
     */
    public String genSourceToString(String methodName,String value)
    {
        if(methodName.equals("border")){
            // Element 0 is the border kind, and the builders read their arguments from element 1
            // onward.
            Vector borders = BorderParser.parseBorderValue(value);
            String borderName = (String) borders.firstElement();
            if(borderName.equals("null")) return null;
            if(borderName.equals("TitledBorder")) return getTitledBorderSource(borderName,value);
            if(borderName.equals("MatteBorder"))return getMatteBorderSource(borderName,value);
            if(borderName.equals("EmptyBorder"))return getEmptyBorderSource(borderName,value);
            if(borderName.equals("LineBorder"))return getLineBorderSource(borderName,value);
            if(borderName.equals("BevelBorder"))return getBevelBorderSource(borderName,value);
            if(borderName.equals("SoftBevelBorder"))return getSoftBevelBorderSource(borderName,value);
            if(borderName.equals("EtchedBorder"))return getEtchedBorderSource(borderName,value);
            if(borderName.equals("CompoundBorder"))return getCompoundBorderSource(borderName,value);
        }
        return null;
    }

    /**
     * Builds BevelBorder source from a type at 1 and four colors at 2 to 5 (hoStr, hiStr, soStr,
     * siStr). The five-argument form needs every value. Otherwise a type plus hiStr and soStr
     * gives the three-argument form, and hoStr and siStr are dropped. A type alone gives the
     * one-argument form, and with no type the result falls back to BevelBorder.RAISED even if
     * colors are present.
     */
    private String getBevelBorderSource(String methodName,String value){
        Vector borders = BorderParser.parseBorderValue(value);
        String function = null;
        int type = -1;
        String hoSource = null;
        String hiSource = null;
        String soSource = null;
        String siSource = null;
        String result = null;
        String typeStr = (String) borders.elementAt(1);
        String hoStr = (String) borders.elementAt(2);
        String hiStr = (String) borders.elementAt(3);
        String soStr = (String) borders.elementAt(4);
        String siStr = (String) borders.elementAt(5);

        // The text null leaves the sentinel -1, which marks the type as absent; a type that parses
        // to -1 is treated the same way.
        if((typeStr != null) && !typeStr.equals("null")) type = Integer.parseInt(typeStr);
        if((hoStr != null) && !hoStr.equals("null")) {
            // The conditional fills the static colorClass cache on first use, and every later call
            // reuses it.
            hoSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), hoStr);
        }
        if((hiStr != null) && !hiStr.equals("null")) {
            hiSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), hiStr);
        }
        if((soStr != null) && !soStr.equals("null")) {
            soSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), soStr);
        }
        if((siStr != null) && !siStr.equals("null")) {
            siSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), siStr);
        }
        // Example: values 0, c1, c2, c3, c4 give new
        // javax.swing.border.BevelBorder(0,<c1>,<c2>,<c3>,<c4>), where each <c> is the
        // PropertyConvertor source. With only hiStr and soStr set, the result is
        // BevelBorder(0,<c2>,<c3>).
        if((type != -1) && (hoSource != null) && (hiSource != null)  && (soSource != null) && (siSource != null)) {
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.BevelBorder(").append(type).append(",");
            buff.append(hoSource).append(",").append(hiSource).append(",");
            buff.append(soSource).append(",").append(siSource).append(")");
            result = buff.toString();
        }else if((type != -1) && (hiSource != null) && (soSource != null)){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.BevelBorder(").append(type).append(",");
            buff.append(hiSource).append(",").append(soSource).append(")");
            result = buff.toString();
        }else if(type != -1){
            result = "new javax.swing.border.BevelBorder(" + type + ")";
        }else{
            result = "new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED)";
        } 
        return result;
    }

    /**
     * Builds CompoundBorder source from the value at 1 and the value at 2, each converted by a
     * recursive genSourceToString call. There is no fallback: when a nested value converts to
     * null, StringBuffer appends the text null, so the output passes null for that side.
     */
    private String getCompoundBorderSource(String methodName,String value){
        Vector borders = BorderParser.parseBorderValue(value);
        String result = null;

        String sourceBuff1 = genSourceToString("border",(String) borders.elementAt(1));
        String sourceBuff2 = genSourceToString("border",(String) borders.elementAt(2));
        StringBuffer buff = new StringBuffer();
        buff.append("new javax.swing.border.CompoundBorder(").append(sourceBuff1).append(",").append(sourceBuff2).append(")");
        result = buff.toString();
        return result;
    }

    /**
     * Builds EmptyBorder source. All four insets must be present and none may be the text null, or
     * the fixed default 1,1,1,1 is used. The element order is top, left, bottom, right and the
     * output keeps it, so 2, 3, 4, 5 gives new javax.swing.border.EmptyBorder(2,3,4,5). An inset
     * that parses to -1 counts as missing and also triggers the default.
     */
    private String getEmptyBorderSource(String methodName,String value){
        Vector borders = BorderParser.parseBorderValue(value);
        String result = null;
        int left = -1;
        int top = -1;
        int bottom = -1;
        int right = -1;

        String topStr = (String) borders.elementAt(1);
        String leftStr = (String) borders.elementAt(2);
        String bottomStr = (String) borders.elementAt(3);
        String rightStr = (String) borders.elementAt(4);
        if((topStr != null) && (leftStr != null) && (bottomStr != null) && (rightStr != null)){
            if(!topStr.equals("null") && !leftStr.equals("null") && !bottomStr.equals("null") && !rightStr.equals("null")) {
                top = Integer.parseInt(topStr);
                left = Integer.parseInt(leftStr);
                bottom = Integer.parseInt(bottomStr);
                right = Integer.parseInt(rightStr);
            }
        }
        if((left != -1) && (top != -1) && (right != -1) && (bottom != -1)){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.EmptyBorder(").append(top).append(",");
            buff.append(left).append(",").append(bottom).append(",");
            buff.append(right).append(")");
            result = buff.toString();
        }else{
            result = "new javax.swing.border.EmptyBorder(1,1,1,1)";
        }
        return result;
    }

    /**
     * Builds EtchedBorder source from a type at 1 and two colors at 2 and 3. Both colors plus a
     * type give the three-argument form, both colors alone give the two-argument form, and a type
     * alone gives the one-argument form. Anything else gives the no-argument constructor, and a
     * single color without its partner is dropped.
     */
    private String getEtchedBorderSource(String methodName,String value){
        Vector borders = BorderParser.parseBorderValue(value);
        String result = null;

        int type = -1;
        String hiSource = null;
        String soSource = null;

        String typeStr = (String) borders.elementAt(1);
        String hiStr = (String) borders.elementAt(2);
        String soStr = (String) borders.elementAt(3);

        if((typeStr != null) && !typeStr.equals("null")) type = Integer.parseInt(typeStr);
        if((hiStr != null) && !hiStr.equals("null")) {
            hiSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), hiStr);
        }
        if((soStr != null) && !soStr.equals("null")) {
            soSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), soStr);
        }
        if((type != -1) && (hiSource != null) && (soSource != null)) {
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.EtchedBorder(").append(type).append(",");
            buff.append(hiSource).append(",").append(soSource).append(")");
            result = buff.toString();
        }else if((hiSource != null) && (soSource != null)){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.EtchedBorder(");
            buff.append(hiSource).append(",").append(soSource).append(")");
            result = buff.toString();
        }else if(type != -1){
            result = "new javax.swing.border.EtchedBorder(" + type + ")";
        }else{
            result = "new javax.swing.border.EtchedBorder()";
        }
        return result;
    }

    /**
     * Builds LineBorder source from a color at 1, a thickness at 2 and a rounded flag at 3. The
     * color is required: without it the method returns null. The flag is emitted only together
     * with a thickness and only when true, because Boolean.valueOf gives false for any text but
     * true, ignoring case. Example: red, 3, true gives LineBorder(<red>,3,true).
     */
    private String getLineBorderSource(String methodName,String value){
        Vector borders = BorderParser.parseBorderValue(value);
        String source = null;
        String result = null;
        int thickness = -1;
        boolean roundedCorners = false;

        String colorStr = (String) borders.elementAt(1);
        String thickStr = (String) borders.elementAt(2);
        String roundedStr = (String) borders.elementAt(3);

        if((colorStr != null) && !colorStr.equals("null")) {
            source = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), colorStr);
        }
        if((thickStr != null) && !thickStr.equals("null")) thickness = Integer.parseInt(thickStr);
        if((roundedStr != null) && !roundedStr.equals("null")) roundedCorners = Boolean.valueOf(roundedStr).booleanValue();
        if((source != null) && (thickness != -1)){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.LineBorder(").append(source).append(",").append(thickness).append(roundedCorners ? ",true)" : ")");
            result = buff.toString();
        }else if(source != null){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.LineBorder(").append(source).append(")");
            result = buff.toString();
        }
        return result;
    }

    /**
     * Builds MatteBorder source from insets at 1 to 4 and, at 5, a fill value that is either a
     * color or an icon. Insets with an icon take priority over insets with a color, and an icon
     * without full insets gives the icon-only form. Every other case returns null, including a
     * color without insets and insets with no fill.
     */
    private String getMatteBorderSource(String methodName,String value){
        Vector borders = BorderParser.parseBorderValue(value);
        String result = null;
        String patternStr = null;
        String colorStr = null;
        int top = -1;
        int left = -1;
        int bottom = -1;
        int right = -1;

        String topStr = (String) borders.elementAt(1);
        String leftStr = (String) borders.elementAt(2);
        String bottomStr = (String) borders.elementAt(3);
        String rightStr = (String) borders.elementAt(4);
        String patColor = (String) borders.elementAt(5);

        if((topStr != null) && (leftStr != null) && (bottomStr != null) && (rightStr != null)){
            if(!topStr.equals("null") && !leftStr.equals("null") && !bottomStr.equals("null") && !rightStr.equals("null")) {
                top = Integer.parseInt(topStr);
                left = Integer.parseInt(leftStr);
                bottom = Integer.parseInt(bottomStr);
                right = Integer.parseInt(rightStr);
            }
        }
        // a numeric value is a color, anything else an icon pattern
        if((patColor != null) && !(patColor.equals("null")) && !(patColor.equals(""))){
            try{
                // Parsed only to choose the branch; the number is discarded and the original text
                // goes to PropertyConvertor.
                Integer.parseInt(patColor);
                colorStr = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), patColor);
            }catch(NumberFormatException ex){
                patternStr = PropertyConvertor.getJavaSourceString(iconClass != null ? iconClass : (iconClass = loadClass("javax.swing.Icon")), patColor);
            }
        }

        if((top != -1) && (left != -1) && (bottom != -1) && (right != -1) && (patternStr != null)){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.MatteBorder(").append(top).append(",");
            buff.append(left).append(",").append(bottom).append(",");
            buff.append(right).append(",").append(patternStr).append(")");
            result = buff.toString();
        }else if((top != -1) && (left != -1) && (bottom != -1) && (right != -1) && (colorStr != null)){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.MatteBorder(").append(top).append(",");
            buff.append(left).append(",").append(bottom).append(",");
            buff.append(right).append(",").append(colorStr).append(")");
            result = buff.toString();
        }else if(patternStr != null){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.MatteBorder(").append(patternStr).append(")");
            result = buff.toString();
        }
        return result;
    }

    /**
     * Uses the same element layout and fallback order as getBevelBorderSource but emits
     * SoftBevelBorder. The final default still names the BevelBorder.RAISED constant, which
     * SoftBevelBorder inherits.
     */
    private String getSoftBevelBorderSource(String methodName,String value){
        Vector borders = BorderParser.parseBorderValue(value);
        String function = null;
        int type = -1;
        String hoSource = null;
        String hiSource = null;
        String soSource = null;
        String siSource = null;
        String result = null;
        String typeStr = (String) borders.elementAt(1);
        String hoStr = (String) borders.elementAt(2);
        String hiStr = (String) borders.elementAt(3);
        String soStr = (String) borders.elementAt(4);
        String siStr = (String) borders.elementAt(5);

        if((typeStr != null) && !typeStr.equals("null")) type = Integer.parseInt(typeStr);
        if((hoStr != null) && !hoStr.equals("null")) {
            hoSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), hoStr);
        }
        if((hiStr != null) && !hiStr.equals("null")) {
            hiSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), hiStr);
        }
        if((soStr != null) && !soStr.equals("null")) {
            soSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), soStr);
        }
        if((siStr != null) && !siStr.equals("null")) {
            siSource = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), siStr);
        }
        if((type != -1) && (hoSource != null) && (hiSource != null)  && (soSource != null) && (siSource != null)) {
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.SoftBevelBorder(").append(type).append(",");
            buff.append(hoSource).append(",").append(hiSource).append(",");
            buff.append(soSource).append(",").append(siSource).append(")");
            result = buff.toString();
        }else if((type != -1) && (hiSource != null) && (soSource != null)){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.SoftBevelBorder(").append(type).append(",");
            buff.append(hiSource).append(",").append(soSource).append(")");
            result = buff.toString();
        }else if(type != -1){
            result = "new javax.swing.border.SoftBevelBorder(" + type + ")";
        }else{
            result = "new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED)";
        } 
        return result;
    }

    /**
     * Builds TitledBorder source from a nested border at 1, a title at 2, a justification at 3, a
     * position at 4, a font at 5 and a color at 6. Trailing arguments are optional in order: color
     * needs font, font needs justification and position, and all of these need a nested border.
     * When later values are missing, a shorter constructor is used rather than a default value.
     */
    private String getTitledBorderSource(String methodName,String value)
    {
        Vector borders = BorderParser.parseBorderValue(value);
        String result = null;

        String border = null;
        String title = "";
        String i18shit = null;
        int justification = -1;
        int position = -1;
        String fontStr = null;
        String colorStr = null;
        String borderStr = (String) borders.elementAt(1);
        if((borderStr != null) && !borderStr.equals("null")) {
            // The nested border may be any supported kind, including another titled border.
            border = genSourceToString("border",borderStr);
        }
        // The title element is read without a null check, and the text null becomes an empty
        // title.
        if(!((String) borders.elementAt(2)).equals("null")) title = (String) borders.elementAt(2);
        // The title is spliced between the prefix and suffix as is, without quoting, so those two
        // strings decide how it appears in the source; for example, prefix A( and suffix ) turn
        // the title Name into A(Name).
        i18shit = I18N_PREFIX + title + I18N_SUFFIX;
        // Each call appends the title, even when it is empty or already in the vector, so repeated
        // generation adds duplicates.
        i18nVector.addElement(title);
        String justStr = (String) borders.elementAt(3);
        if((justStr != null) && !justStr.equals("null")) justification = Integer.parseInt(justStr);
        String posStr = (String) borders.elementAt(4);
        if((posStr != null) && !posStr.equals("null")) position = Integer.parseInt(posStr);
        String fonts = (String) borders.elementAt(5);
        if((fonts != null) && !fonts.equals("null")) {
            fontStr = PropertyConvertor.getJavaSourceString(fontClass != null ? fontClass : (fontClass = loadClass("java.awt.Font")), fonts);
        }
        String colors = (String) borders.elementAt(6);
        if((colors != null) && !colors.equals("null")) {
            colorStr = PropertyConvertor.getJavaSourceString(colorClass != null ? colorClass : (colorClass = loadClass("java.awt.Color")), colors);
        }
        // Example: border, Hello, 1, 2, font and color all set give
        // TitledBorder(<border>,<prefix>Hello<suffix>,1,2,<font>,<color>). Dropping the color
        // removes only the last argument.
        if((border != null) && (title != null) && (justification != -1) && (position != -1) && (fontStr != null) && (colorStr != null)) {
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.TitledBorder(").append(border).append(",");
            buff.append(i18shit).append(",").append(justification).append(",");
            buff.append(position).append(",").append(fontStr).append(",");
            buff.append(colorStr).append(")");
            result = buff.toString();
        }else if((border != null) && (title != null) && (justification != -1) && (position != -1) && (fontStr != null)) {
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.TitledBorder(").append(border).append(",");
            buff.append(i18shit).append(",").append(justification).append(",");
            buff.append(position).append(",").append(fontStr).append(")");
            result = buff.toString();
        }else if((border != null) && (title != null) && (justification != -1) && (position != -1)){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.TitledBorder(").append(border).append(",");
            buff.append(i18shit).append(",").append(justification).append(",");
            buff.append(position).append(")");
            result = buff.toString();
        }else if((border != null) && (title != null)){
            StringBuffer buff = new StringBuffer();
            buff.append("new javax.swing.border.TitledBorder(").append(border).append(",");
            buff.append(i18shit).append(")");
            result = buff.toString();
        }else if(border != null){
            result = "new javax.swing.border.TitledBorder(" + border + ")";
        }else if(title != null){
            result = "new javax.swing.border.TitledBorder(" + i18shit + ")";
        }else{
            result = "new javax.swing.border.TitledBorder(\"\")";
        }
        return result;
    }
}
