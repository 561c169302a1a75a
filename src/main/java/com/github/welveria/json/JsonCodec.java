/*
 * Turns objects into JSON text and parses text into objects.
 */
package com.github.welveria.json;

public interface JsonCodec {
    String serialize(Object obj);

    JsonObject parse(String s);
}
