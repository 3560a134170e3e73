/*
 * JSON header values; ACCEPT also carries a version parameter.
 */
package com.bribelia.groceryapp.utility;

public class HttpHeaderInfo {
    public static final String CONTENT_TYPE = "application/json";
    public static final String ACCEPT = "application/json; version=1.0";
}
