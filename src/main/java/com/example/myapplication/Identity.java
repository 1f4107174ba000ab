/*
 * An immutable value read from the identities answer. id and platform go back in the rename
 * request, name fills the rename dialog, and pictureUrl feeds the avatar.
 */
package com.example.myapplication;

/**
 * One identity of the session whose name can be changed: its Facebook profile or a linked account.
 */
public class Identity {
    public final String id;
    public final String name;
    public final SocialPlatform platform;
    public final String pictureUrl;

    public Identity(String id, String name, SocialPlatform platform, String pictureUrl) {
        this.id = id;
        this.name = name;
        this.platform = platform;
        this.pictureUrl = pictureUrl;
    }
}
