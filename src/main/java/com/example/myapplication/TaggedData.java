package com.example.myapplication;

public class TaggedData {
    private String createdTime;
    private String id;
    private String message;
    private String name;
    private String pageId;

    /**
     * Arguments are ordered id, name, message, createdTime, pageId. This differs from the field
     * order, so check call sites when reordering.
     */
    public TaggedData(String id, String name, String message, String createdTime, String pageId) {
        this.id = id;
        this.name = name;
        this.message = message;
        this.createdTime = createdTime;
        this.pageId = pageId;
    }

    /**
     * Returned exactly as stored, with no parsing.
     */
    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPageId() {
        return this.pageId;
    }
}
