/*
 * Lists the one-key login channels, each tied to a fixed state number from 1 to 3.
 */
package com.didi.thirdpartylogin.base;

public enum OneKey {

    CHANNEL_ONE_KEY_ALI(1),
    CHANNEL_SHAN_YAN(2),
    CHANNEL_MOB(3);

    OneKey(int stateNum) {
        this.stateNum = stateNum;
    }

    private int stateNum;

    public int getStateNum() {
        return stateNum;
    }
}
