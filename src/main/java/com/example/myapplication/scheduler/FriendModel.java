/*
 * A plain holder that AddScdul fills from each friend entry. Its id becomes the schedule's toId.
 */
package com.example.myapplication.scheduler;

/**
 * A friend of the session: id, name and photo URL.
 */
public class FriendModel {

    public String id, name, photo;

    public FriendModel(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }
}
