/*
 * Delivers one String result back to the code that passed the callback.
 */
package com.example.myapplication.download;

/**
 * Has a single method, so a lambda can be passed as the callback.
 */
public interface CursorCallback {
    void sendResult(String result);
}
