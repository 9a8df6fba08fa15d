package com.didi.map.sdk.assistant.net.action;

import java.util.Map;

/** The assistant server's answer to an action request, parsed with JsonUtils.fromJson. */
public class ActionResult {
    /** One of the AssistantActions constants. */
    public String action;
    public String text;
    public String tts;
    public Map<String, Object> params;
}
