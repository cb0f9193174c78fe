/*
 * Holds one menu item's settings on top of the name and source code kept by AbstractMenuItem: the
 * Shift, Alt and Ctrl flags, a mnemonic, a shortcut key and an instance name. The mnemonic and
 * shortcut start as "none", the flags as false and the instance name as null.
 */
package com.adventnet.builder.menu;

public class MenuItems extends AbstractMenuItem
{
  private boolean shiftKeystatus    =false;
  private boolean altKeyStatus      =false;
  private boolean ctrlKeyStatus     =false;
  private String mnemonics          ="none";
  
  private String shortCutKey        ="none";
  private String instanceName       =null;
  
  /**
   * Seeds the source code with a comment naming the item; "Open" gives //Please add the action
   * code for " Open ".
   */
  public MenuItems(String menuName)
  {
     super(menuName);
     setMenuName(menuName);
     StringBuffer sourceCode = new  StringBuffer("//Please add the action code for \" ");
     sourceCode=sourceCode.append(menuName);
     sourceCode =sourceCode.append(" \"");
     setSourceCode(sourceCode.toString());
  }
  
  public boolean getAltKeyStatus()
  {
     return altKeyStatus;
  }
  
  public boolean getCtrlKeyStatus()
  {
    return ctrlKeyStatus;
  }
  
  public String getInstanceName() {
	  	return instanceName;
   	}
   	
   public String getMnemonics()
   {
     return mnemonics;
   }
   
   public boolean getShiftKeyStatus()
   {
     return shiftKeystatus;
   }
    
    public String getShortCutKey() 
    {
      return shortCutKey;
    }
    
    public void setAltKetStatus(boolean altKeyStatus) 
    {
      this.altKeyStatus=altKeyStatus;  
    }
    
    public void setCtrlKeyStatus(boolean ctrlKeyStatus) 
    {
      this.ctrlKeyStatus=ctrlKeyStatus;  
    }
    
    public void setInstanceName(String instanceName) {
        this.instanceName=instanceName;
    }
    
    public void setMnemonics(String mnemonics) 
    {
      this.mnemonics=mnemonics;  
    }
    
    public void setShiftKeyStatus(boolean shiftKeystatus) 
    {
      this.shiftKeystatus=shiftKeystatus;  
    }
    
    public void setShortCutKey(String shortCutKey) 
    {
      this.shortCutKey=shortCutKey;  
    }
}
