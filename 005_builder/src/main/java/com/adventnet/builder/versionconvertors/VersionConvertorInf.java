package com.adventnet.builder.versionconvertors;

import com.adventnet.builder.xmlparser.XmlParseConfig;

public interface VersionConvertorInf
{
    /**
     * Receives the project's parse and its "|"-separated MIB list, possibly null.
     */
    public void convert(XmlParseConfig xmlParseObj, String mibsPresent) throws Exception; //throws Exception if conversion fails
}
