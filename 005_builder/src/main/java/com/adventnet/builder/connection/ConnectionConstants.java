/*
 * Integer codes shared by connection code: how a connection's code is generated, the role of a
 * bean, creation state and version, plus whitespace strings for generated source.
 * CONNECTION_CUSTOM and CONNECTION_DIRECT_TARGET_BEAN are aliases for SEPERATE and TARGET_BEAN.
 */
package com.adventnet.builder.connection;

public interface ConnectionConstants
{
    public static final int ANONYMOUS = 0;
    public static final int INNER = 1;
    public static final int SEPERATE = 2;
    public static final int TARGET_BEAN = 3;
    public static final int CONNECTION_CUSTOM = SEPERATE;
    public static final int CONNECTION_DIRECT_TARGET_BEAN = TARGET_BEAN;
    /**
     * These codes form their own group, and their values overlap INNER and SEPERATE, so compare
     * them only with each other.
     */
    public static final int TARGET = 1;
    public static final int USED_BEAN  = 2;
    public static final int NOT_CREATED = 0;
    public static final int CREATED = 1;
    public static final int UNABLE_TO_CREATE = 2;
    public static final int VER_0 = 0;
    public static final int VER_1 = 1;    
    public static final String NLSPACE = "\n     ";
    public static final String SPACE = "    ";
}
