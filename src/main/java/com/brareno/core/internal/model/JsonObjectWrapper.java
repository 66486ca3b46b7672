/*
 * Plain bean with a getter and a setter, so a reply can be kept as an untyped tree and read key by
 * key.
 */
package com.brareno.core.internal.model;

import com.google.gson.JsonObject;

/**
 * Holds a reply object as Gson's JSON tree instead of a bound class.
 */
public class JsonObjectWrapper {

    private JsonObject jsonObject;

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
