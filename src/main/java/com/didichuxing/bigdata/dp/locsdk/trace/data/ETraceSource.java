package com.didichuxing.bigdata.dp.locsdk.trace.data;

/** Source tag of a traced fix. */
public enum ETraceSource { gps, nlp, wifi, flp }
