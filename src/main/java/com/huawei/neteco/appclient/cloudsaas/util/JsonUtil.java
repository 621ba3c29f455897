/*
 * Converts between JSON text and Java objects with Jackson. The reading methods share
 * createObjectMapper's settings: fields of any visibility are bound, and unknown properties are
 * ignored. objectToJson instead uses a default mapper. Every method returns null for null or empty
 * input and on a processing failure, after logging the message, so callers must null-check.
 * jsonToObject and jsonToList pass the text through JsonSanitizer before parsing;
 * jsonToTypeReference parses it as given.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.digitalpower.loglibrary.LogManager;

import com.google.json.JsonSanitizer;

import java.util.List;

public class JsonUtil {
    /**
     * 将json字符串转换成bean
     *
     * @param declaredClass 需要转换的目标类型
     * @param buffer 需要转换的字符串
     * @return 目标类型的bean 如果转换发生异常返回null
     */
    public static <T> T jsonToObject(Class<T> declaredClass, String buffer) {
        if (StringUtils.isNullOrEmpty(buffer)) {
            return null;
        }
        ObjectMapper mapper = createObjectMapper();
        T carModel;
        try {
            // The sanitized text is parsed into declaredClass. A JSON property with no matching
            // field is skipped rather than failing.
            carModel = mapper.readValue(JsonSanitizer.sanitize(buffer), declaredClass);
        } catch (JsonProcessingException e) {
            LogManager.error("JsonUtil", "jsonToObject exception: " + e.getMessage());
            return null;
        }
        return carModel;
    }

    /**
     * 将Object 转成json字符串
     *
     * @param obj 需要转成json的bean对象
     * @return 转换成的json字符串 如果转换发生异常返回null
     */
    public static String objectToJson(Object obj) {
        if (null == obj) {
            return null;
        }
        String buffer;
        // A default mapper, so writing follows Jackson's standard getter and public-field rules,
        // not the field visibility set in createObjectMapper.
        ObjectMapper mapper = new ObjectMapper();
        try {
            buffer = mapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            LogManager.error("JsonUtil", "objectToString exception: " + e.getMessage());
            return null;
        }
        return buffer;
    }

    public static ObjectMapper createObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // ANY visibility lets Jackson read and write private fields directly, without setters or
        // getters.
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false); // 忽略json字符串中不识别的属性
        return mapper;
    }

    /**
     * 将json字符转换成指定数据类型的集合 返回list对象,如果转换过程当中出现异常,返回null
     *
     * @param declaredClass 指定的类型
     * @param buffer json字符
     */
    public static <T> List<T> jsonToList(Class<T> declaredClass, String buffer) {
        if (StringUtils.isNullOrEmpty(buffer)) {
            return null;
        }
        ObjectMapper mapper = createObjectMapper();
        List<T> res = null;
        // Builds a List type with declaredClass elements, so each element is bound as that class
        // instead of a generic map.
        JavaType type = mapper.getTypeFactory().constructCollectionType(List.class, declaredClass);
        try {
            res = mapper.readValue(JsonSanitizer.sanitize(buffer), type);
        } catch (JsonProcessingException e) {
            LogManager.error("JsonUtil", "jsonToList exception: " + e.getMessage());
            return null;
        }
        return res;
    }

    /**
     * 将json字符串转换为相应的bean对象 如果转换过程当中发生异常返回null
     *
     * @param typeReference jackson提供的类型说明
     * @param buffer json字符串
     * @param <T> 转换的类型
     * @return 返回转换后的bean对象
     */
    public static <T> T jsonToTypeReference(TypeReference<T> typeReference, String buffer) {
        if (StringUtils.isNullOrEmpty(buffer)) {
            return null;
        }
        T object = null;
        ObjectMapper mapper = createObjectMapper();
        try {
            // The text is parsed directly with the shared reader settings, without the
            // JsonSanitizer step.
            object = mapper.readValue(buffer, typeReference);
        } catch (JsonProcessingException e) {
            LogManager.error("JsonUtil", e.getMessage());
            return null;
        }
        return object;
    }
}
