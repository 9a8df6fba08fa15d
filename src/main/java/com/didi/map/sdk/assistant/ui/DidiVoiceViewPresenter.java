package com.didi.map.sdk.assistant.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Presenter of the voice-assistant view: hands the voice items to its listeners. */
public class DidiVoiceViewPresenter {

    public interface PresenterListener {
        void onVoiceItemAdded(VoiceItem voiceItem);

        void onVoiceItemRemoved(VoiceItem voiceItem);

        void onVoiceItemChanged(VoiceItem voiceItem);

        void onVoiceItem(VoiceItem voiceItem, int type);
    }

    private final List<PresenterListener> listeners = new CopyOnWriteArrayList<>();
    private boolean released;

    public void addListener(PresenterListener listener) {
        listeners.add(listener);
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    /** Hands an item of the given type (query, answer, hint…) to the scene logic. */
    public void dispatch(VoiceItem item, int type) {
        if (released) return;
        for (PresenterListener l : listeners) l.onVoiceItem(item, type);
    }
}
