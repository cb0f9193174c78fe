package com.adventnet.builder.utils.string;

/**
 * This is the container wich will have the users code and the id. This code has
 * to be distributed between two tags. This id will be used to locate the
 * surroundings.
 *
 *
 */
public class UserCodeObject implements Cloneable
{

    /**
     * the User code
     */
    String userCode        = "", userCodeId = null;
    /**
     * New objects, including clones, are taggable.
     */
    boolean taggable =true;

    public UserCodeObject()
    {
    }

    public UserCodeObject(String userCodeId, String aUserCode)
    {
        this.userCodeId = userCodeId;
        userCode   = aUserCode;

    }

    public Object clone()
    {
        // Only the id and the code are copied, so a clone is always taggable even if the source is
        // not.
        return new UserCodeObject(userCodeId, userCode);
    }

    /**
     * This returns the users code.
     * @return String
     */
    public String getUserCode()
    {
        return userCode;
    }

    /**
     * This returns the id of the users code.
     * @return String
     */
    public String getUserCodeId()
    {
        return userCodeId;
    }
    
    /**
     * Method to get the boolean which says whether this UserCodeObject should be tagged or not.  
     * @return boolean - the taggable status
	 */
    public boolean isTaggable()
    {
        return taggable;
    }

    /**
     * Method to set the String userCode of the UserCodeObject
     * @param s - the String object that needs to bet set as the String userCode of the UserCodeObject
     */
    public void setUserCode(String s)
    {
        userCode = s;
    }

    /**
     * Method to set the String userCodeId of the UserCodeObject
     * @param s - the String object that needs to bet set as the String userCodeId of the UserCodeObject
     */
    public void setUserCodeId(String s)
    {
        userCodeId = s;
    }

	/**
	 * Method to set the boolean property of the UserCodeObject which says whether this UserCodeObject needs to be tagged or not.
	 * @param b - the required boolean taggable value
	 */
    public void setTaggable(boolean b)
    {
        taggable = b;
    }

}
