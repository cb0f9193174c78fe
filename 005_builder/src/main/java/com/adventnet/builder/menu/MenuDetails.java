/*
 * Holds a menu's display name, which toString returns, its mnemonic key string and an instance
 * name. The mnemonic defaults to "none", which DesignTimeScreenUI treats as no mnemonic.
 */
package com.adventnet.builder.menu;

/**
 *              This stores the Menu Details like its Name(JMenu), Mnemonic Key
 */

public class MenuDetails
{
        private String menuName=null;
        /**
         * DesignTimeScreenUI uses only the first character of this string as the mnemonic.
         */
        private String mnemonicKey="none";
	private String instanceName = null;

        public MenuDetails(String menuName)
        {
                this.menuName=menuName;
        }

	public String getInstanceName()
	{
		return instanceName;
	} 
        public String getMnemonicKey()
        {
                return mnemonicKey;
        }

	public void setInstanceName(String name)
	{
		this.instanceName = name;
	}

        public void setMenuName(String menuName)
        {
                this.menuName=menuName;
        }

        public void setMnemonics(String mnemonicKey)
        {
                this.mnemonicKey=mnemonicKey;
        }

        public String toString()
        {
                return menuName;
        }
}
