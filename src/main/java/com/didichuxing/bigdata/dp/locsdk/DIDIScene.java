package com.didichuxing.bigdata.dp.locsdk;

/** Business scene the host reports to the SDK. */
public enum DIDIScene { DEFAULT, HOME, ORDER, NAVIGATION }
