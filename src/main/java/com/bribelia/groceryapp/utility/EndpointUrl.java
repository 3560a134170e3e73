/*
 * Base URLs; API_URL is SITE_URL followed by the api/ path.
 */
package com.bribelia.groceryapp.utility;

public class EndpointUrl {

    public static final String API_URL = "https://groceryadmin.example/api/";
    public static final String SITE_URL = "https://groceryadmin.example/";

}
