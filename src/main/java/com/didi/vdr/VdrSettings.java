package com.didi.vdr;

import com.didi.flp.utils.ApolloProxy;

/** VDR engine settings: the ESKF engine runs from fusion version 3 on. */
public class VdrSettings {
    public static boolean isEskfVersion() { return ApolloProxy.getConfig().fusionVersion >= 3; }
}
