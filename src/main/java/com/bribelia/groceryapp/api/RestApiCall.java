package com.bribelia.groceryapp.api;

/**
 * Callback for API results. api and eventName identify which request finished.
 */
public interface RestApiCall {
    public <T> void success(String api, String eventName, T object);
    void fail(String api, String eventName);
}
