/*
 * Message type whose getSelf returns it typed as the caller's chosen subtype.
 */
package com.github.welveria.converter;

public interface Msg {
    <T extends Msg>T getSelf();
}
