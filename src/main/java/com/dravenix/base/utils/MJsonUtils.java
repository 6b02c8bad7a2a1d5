/*
 * Holds one Gson and one JsonParser for the whole process, and offers parse and serialize helpers
 * that go through the shared Gson.
 */
package com.dravenix.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Shared Gson and JsonParser.
 */
public class MJsonUtils {
    /**
     * Gson instances are thread-safe, so one shared instance serves all callers.
     */
    private static final Gson GSON = new Gson();
    private static final JsonParser PARSER = new JsonParser();

    public static Gson getGsonInstance() {
        return GSON;
    }

    public static JsonParser getJsonParserInstance() {
        return PARSER;
    }

    public static <T> T parseString(String json, Class<T> clazz) {
        // Gson returns null for a null input string instead of throwing.
        return GSON.fromJson(json, clazz);
    }

    /**
     * Takes a Type for generic targets, such as new TypeToken<List<Foo>>(){}.getType().
     */
    public static <T> T parseString(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parseJsonObject(JsonElement element, Class<T> clazz) {
        return GSON.fromJson(element, clazz);
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }
}
