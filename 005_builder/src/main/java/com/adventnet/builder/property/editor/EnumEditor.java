/*
 * Adapts a flat array of triples (display tag, property value, initialization string) to the bean
 * property-editor interface. curPos always holds the index of a triple's first element, so
 * getAsText returns a tag. For {"A", 1, "X.A", "B", 2, "X.B"}, getTags returns {"A","B"}, and
 * setAsText("B") sets curPos to 3 and the value to 2.
 */
package com.adventnet.builder.property.editor;

public class EnumEditor extends java.beans.PropertyEditorSupport {

    Object[] enumerationValues = null;
    int curPos = 0;

    public EnumEditor(Object[] enumerationValues) {
		this.enumerationValues = enumerationValues;
    }

    public String getAsText(){
    	return((String)enumerationValues[curPos]);
    }

    public static String getInitializationString(Object value,Object[] enumerationValues) {
        for(int i=0; i< enumerationValues.length; i+=3){
            if(enumerationValues[i+1].equals(value))
				return((String)enumerationValues[i+2]);

        }
        throw  new IllegalArgumentException(" The value \"" + value + "\" is not a valid value for the property ");
    }

    public String[] getTags(){

		// The integer division drops any trailing elements that do not form a full triple.
		String[] string = new String[enumerationValues.length/3];
		for(int i=0,j=0;i<string.length;i++,j+=3)
	    	string[i] = (String)enumerationValues[j];

		return string;
    }

    public void setAsText(String str) {
		for(int i=0; i<enumerationValues.length; i+=3) {
	    	if(enumerationValues[i].equals(str)) {
				curPos = i;
				super.setValue(enumerationValues[i+1]);
				return;
			}
		}
			throw new IllegalArgumentException(" The value \""+ str + "\" is not a valid value for the property ");
    }


    /**
     * A value that matches no triple is ignored, and the editor keeps its previous value and
     * position.
     */
    public void setValue(Object value) {
		for(int i=0; i<enumerationValues.length;i+=3){
			if(enumerationValues[i+1].equals(value)){
				curPos = i;
				super.setValue(value);
				return;
			}
		}
    }
}
