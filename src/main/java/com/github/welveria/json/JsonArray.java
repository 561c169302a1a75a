/*
 * Read-only indexed view over a JSON array's elements.
 */
package com.github.welveria.json;

public interface JsonArray {
    int size();
    Object get(int i);
}
