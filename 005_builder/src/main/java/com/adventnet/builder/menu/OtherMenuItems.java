/*
 * Holds the settings of a check box or radio menu item: its mnemonic, its accelerator key with
 * Alt, Shift and Ctrl flags, its selected state, its kind code and its instance name, each reached
 * through a plain getter and setter.
 */
package com.adventnet.builder.menu;

public class OtherMenuItems extends AbstractMenuItem
{
    private boolean shiftKeystatus = false ;
    private boolean altKeyStatus = false;
    private boolean ctrlKeyStatus = false;
	/**
	 * "none" stands for no mnemonic or accelerator, the same default MenuParser passes.
	 */
	private String mnemonics = "none";
    private String shortCutKey = "none";
	private boolean isSelected = true;
	/**
	 * Stays -1 until set; MenuParser sets 3 for check box items and 4 for radio items.
	 */
	private int type = -1;
	private String instanceName = null;
	
	public OtherMenuItems(String nodeName)
	{
		super(nodeName);
		setMenuName (nodeName);
		// Each new item starts with a placeholder action comment, naming the item, as its source
		// code.
		setSourceCode ("//Please add the action code for \" " + nodeName + "\"");		//NO I18N
	}

	public boolean getAltKeyStatus ()
	{
		return altKeyStatus;
	}

	public boolean getCtrlKeyStatus ()
	{
		return ctrlKeyStatus;
	}

	public String getInstanceName ()
	{
		return instanceName;
	}

	public String getMnemonics ()
	{
		return mnemonics;
	}

	public boolean getShiftKeyStatus ()
	{
		return shiftKeystatus;
	}

	public String getShortCutKey ()
	{
		return shortCutKey;
	}

	public int getType ()
	{
		return type;
	}

	public boolean isSelected ()
	{
		return isSelected;
	}

	public void setAltKetStatus (boolean altKeyStatus)
	{
		this.altKeyStatus = altKeyStatus;
	}

	public void setCtrlKeyStatus (boolean ctrlKeyStatus)
	{
		this.ctrlKeyStatus = ctrlKeyStatus;
	}

	public void setInstanceName (String instanceName)
	{
		this.instanceName = instanceName;
	}

	public void setMnemonics (String mnemonics)
	{
		this.mnemonics = mnemonics;
	}

	public void setSelected (boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public void setShiftKeyStatus (boolean shiftKeystatus)
	{
		this.shiftKeystatus = shiftKeystatus;
	}

	public void setShortCutKey (String shortCutKey)
	{
		this.shortCutKey = shortCutKey;
	}

	public void setType (int type)
	{
		this.type = type;
	}
}
