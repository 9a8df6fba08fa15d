/*
 * Carries one push message's int type and its payload of type T, both set once at construction;
 * toString prints both.
 */
package com.didi.sdk.business.api.push.model;

/** A DMC push message: its type and parsed payload. */
public class DmcMsg<T> {
    private final int msgType;
    private final T data;

    public DmcMsg(int msgType, T data) {
        this.msgType = msgType;
        this.data = data;
    }

    public int getMsgType() {
        return msgType;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DmcMsg{msgType=" + msgType + ", data=" + data + '}';
    }
}
