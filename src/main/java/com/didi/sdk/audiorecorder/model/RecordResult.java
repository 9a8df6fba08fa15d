package com.didi.sdk.audiorecorder.model;

/** The result of one recording: its output file and length. */
public class RecordResult {
    public final String outputFile;
    public final long durationMs;

    public RecordResult(String outputFile, long durationMs) {
        this.outputFile = outputFile;
        this.durationMs = durationMs;
    }
}
