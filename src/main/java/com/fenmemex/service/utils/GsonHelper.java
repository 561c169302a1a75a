package com.fenmemex.service.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

/**
 * 接口回复外层（信封）的 JSON 解析；宽松模式，可接受首尾多余空白等不严格的 JSON
 */
public class GsonHelper<T> {

    private final Gson gson = new Gson();

    public T fromJson(String json, Class<T> clazz) {
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        return gson.fromJson(reader, clazz);
    }
}
