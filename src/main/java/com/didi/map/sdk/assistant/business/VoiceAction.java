/*
 * Holds the data for one voice action: a numeric type and voiceType, text, path, eventId and an
 * enabled flag. Only text and enabled can change after construction. A constructor that leaves out
 * a field leaves ints at 0 and strings null, and enabled always starts false.
 */
package com.didi.map.sdk.assistant.business;

public class VoiceAction {
    private int type;
    private int voiceType;
    private String text;
    private String path;
    private String eventId;
    private boolean enabled;

    /**
     * In this text-only form, type and voiceType stay 0 and path and eventId stay null.
     */
    public VoiceAction(String text) {
        this.text = text;
    }

    public VoiceAction(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
    }

    public VoiceAction(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
    }

    public int getType() {
        return type;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public String getText() {
        return text;
    }

    public String getPath() {
        return path;
    }

    public String getEventId() {
        return eventId;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // The output lists every field except enabled.
        return "(type:" + type + ", text:" + text + ", path:" + path + ", eventId:" + eventId + ", voiceType:" + voiceType + ")";
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
