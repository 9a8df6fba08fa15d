/*
 * Holds the string name of each one-key login channel, one constant apiece.
 */
package com.didi.thirdpartylogin.base;

public class ChannelNames {

    public static final String ONE_KEY_ALI = "oneKeyAli";

    public static final String ONE_KEY_CL = "oneKeyCL";

    public static final String ONE_KEY_MOB = "oneKeyMob";
}
