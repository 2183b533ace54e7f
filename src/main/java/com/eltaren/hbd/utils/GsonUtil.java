/*
 * Converts between objects and JSON strings through one shared Gson instance, created when the
 * class loads and rebuilt if it is found null before a use.
 */
package com.eltaren.hbd.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson工具类<br>
 * 对象转为JSON格式的字符串<br>
 * str转为对象, object转为类对象
 *
 */
public class GsonUtil {

    private static Gson gson = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Map<String, Object> map) {
        // A null map yields the empty string. By contrast, toJson(Object) hands null to Gson,
        // which produces the text null.
        String gsonString = "";
        if (gson == null) {
            gson = new Gson();
        }
        if (map != null) {
            gsonString = gson.toJson(map);
        }
        return gsonString;
    }

    public static String toJson(Object obj) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(obj);
    }


    /**
     * Gson maps the JSON fields onto cls by reflection. Malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (gson == null) {
            gson = new Gson();
        }
        return gson.fromJson(json, cls);
    }

    /**
     * Empty TypeToken subclasses. They declare no type argument of their own.
     */
    static final class TypeToken1 extends TypeToken {
    }

    static final class TypeToken2 extends TypeToken {
    }

    static final class TypeToken3 extends TypeToken {
    }
}
