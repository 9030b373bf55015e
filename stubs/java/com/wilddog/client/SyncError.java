/*
 * Stand-in for the Wilddog realtime database SDK (a cloud service that can't be had here).
 */
package com.wilddog.client;

public class SyncError {
    private final String message;

    public SyncError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
