/*
 * One shared instance whose notifyUi only writes the message, prefixed with [notify], to the SDK
 * info log.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** Debug notices from FLP; logged. */
public class UiNotifier {
    private static final UiNotifier INSTANCE = new UiNotifier();

    public static UiNotifier getInstance() { return INSTANCE; }

    public void notifyUi(String msg) { LocSdkLogger.info("[notify] " + msg); }
}
