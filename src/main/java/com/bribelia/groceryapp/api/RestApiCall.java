package com.bribelia.groceryapp.api;

/**
 * Callback for API results: success gets a title, a message and the parsed response, and fail
 * gets the title and message to show.
 */
public interface RestApiCall {
    public <T> void success(String title, String message, T response);
    void fail(String title, String message);
}
