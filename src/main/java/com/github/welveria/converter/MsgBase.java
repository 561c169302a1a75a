/*
 * Returns itself through an unchecked cast, so a wrong target type fails at the caller.
 */
package com.github.welveria.converter;

public class MsgBase implements Msg {
    @Override
    public <T extends Msg> T getSelf() {
        return (T)this;
    }
}
