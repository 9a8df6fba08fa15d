package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** What an NLP request carries: nothing usable, Wi-Fi only, cells only, or both. */
public enum ValidFlagEnum { invalid, wifi, cell, mixed }
