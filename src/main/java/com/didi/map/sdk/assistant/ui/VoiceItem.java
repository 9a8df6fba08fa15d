package com.didi.map.sdk.assistant.ui;

/** One line of the voice dialogue: a TTS line, a user query or a hint. */
public class VoiceItem {
    public final String text;

    public VoiceItem(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "VoiceItem{" + text + "}";
    }
}
