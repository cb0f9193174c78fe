/*
 * Generates the Java source for a factory method body: it declares a new instance of the given
 * class, adds property-setting code for that class's look-and-feel properties, and returns the
 * instance. The property-setting code comes from the bean plugin that addCode looks up, so addCode
 * must run before addCommonCode.
 */
package com.adventnet.builder.source.plugin;

import com.adventnet.builder.alf.ALFStandardsWriter;
import com.adventnet.builder.source.sourceengine.AbstractSourceGeneratorPlugin;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.util.HashMap;
import java.util.Hashtable;

public class ALFSourceGeneratorPlugin extends AbstractSourceGeneratorPlugin {

    BeanSourceGeneratorPlugin beanSOSGeneratorPlugin = null ;

    public void addCode() throws Exception {

        // addCommonCode dereferences this field whenever a property order exists.
        beanSOSGeneratorPlugin = (BeanSourceGeneratorPlugin) super.sgInfo.getPlugin("BeanSourceGeneratorPlugin") ;
    }

    public StringBuffer addCommonCode (String originalParseClassName, String className) {
        String init = "   "; 
        String newobj = "newInstance";

        StringBuffer sb = new StringBuffer();
        // For example, "Foo" and "arg" produce "\n   Foo newInstance = new Foo(arg);".
        sb.append(new StringBuffer("\n").append(init).append(originalParseClassName).append(" ").append(newobj).append(" = ").append("new ").append(originalParseClassName).append("(")
                .append(className).append(");").toString());

        HashMap paraMap = new HashMap() ;
        Hashtable commonTable = (Hashtable)ALFStandardsWriter.getLandFProperties(originalParseClassName);
        String[] commonParaDetails = null;

        if (commonTable !=null)
        {
            // The comma-separated "PropertyOrder" entry lists property names, and each name is
            // then looked up as a key in the same table to get its value.
            commonParaDetails   = ParseHolder.getStringArray("PropertyOrder",commonTable,",",null) ;
            for(int i = 0 ; commonParaDetails != null && i < commonParaDetails.length ; i++) 
                paraMap.put(commonParaDetails[i] , ParseHolder.getString(commonParaDetails[i],commonTable,null)) ;   

            // When there is no table or no order, the body holds only the declaration and the
            // return.
            if(commonParaDetails != null) 
                beanSOSGeneratorPlugin.generatePropertyCode(originalParseClassName,newobj,paraMap,commonParaDetails,null,sb);
        }

        StringBuffer endbuf = new StringBuffer();
        endbuf.append(new StringBuffer("\n").append(init).append("return ").append(newobj).append(";").toString());
        sb.append(endbuf.toString());
        return sb;
    }

    public boolean canGenerateStandardsSource() {
        // The "LandFStandard" property must be present as an Integer.
        return ((Integer)super.sgInfo.getProperty("LandFStandard")).intValue() != ALFStandardsWriter.NONE ;
    }
}
