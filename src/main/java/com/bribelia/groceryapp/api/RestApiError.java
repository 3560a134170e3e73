/*
 * Mutable holder for an error's title and message.
 */
package com.bribelia.groceryapp.api;

public class RestApiError {

    public String title;
    public String message;

}
