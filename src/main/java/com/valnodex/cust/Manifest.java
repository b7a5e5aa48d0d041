package com.valnodex.cust;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.valnodex.cust.permission.MAPS_RECEIVE";
    }
}
