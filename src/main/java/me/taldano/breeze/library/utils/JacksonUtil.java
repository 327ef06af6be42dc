/*
 * Converts between JSON text and objects through one shared, preconfigured ObjectMapper. Each
 * method forwards to it and lets Jackson's exceptions reach the caller.
 */
package me.taldano.breeze.library.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

/**
 * @描述：JSON 与对象互转。模型按字段读写，服务器多给的字段不报错
 */
public class JacksonUtil {

    /**
     * Getters and setters are ignored, and all fields are used, private ones included. Null fields
     * are left out of the output. When reading, "" for an object field gives null, and a lone
     * value where a list is expected becomes a one-element list, so "tags":"a" reads as ["a"]. A
     * class with no fields writes as {}.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
            .configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static String obj2json(Object obj) throws Exception {
        return MAPPER.writeValueAsString(obj);
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws Exception {
        return MAPPER.readValue(json, clazz);
    }

    /**
     * Use this for generic targets such as List<Item>, whose element type a Class cannot carry.
     */
    public static <T> T json2pojo(String json, TypeReference<T> type) throws Exception {
        return MAPPER.readValue(json, type);
    }

    /**
     * Nested objects come back as maps, and arrays come back as lists.
     */
    public static Map<String, Object> json2map(String json) throws Exception {
        return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {});
    }
}
