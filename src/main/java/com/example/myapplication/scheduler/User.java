package com.example.myapplication.scheduler;

/**
 * Holds two strings set at construction; fields stay public and reassignable.
 */
public class User {

    public String c_user,xs;

    public User(String c_user, String xs) {
        this.c_user = c_user;
        this.xs = xs;
    }
}
