/*
 * An abstract base for scene-specific presenters. enterScene stores the wake scene and its id,
 * then binds a DidiVoiceViewPresenter, whose onVoiceItem callbacks are forwarded to the subclass.
 * The view presenter is held only weakly, and getPresenter returns it only while it is reachable
 * and not released. release() sets released and clears wakeScene, after which getActiveWakeScene
 * returns null. A host scene, set through setHostScene, supplies the time that getRetainTime
 * reports.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;

import com.didi.map.sdk.assistant.AssistantLog;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.DidiVoiceViewPresenter;
import com.didi.map.sdk.assistant.ui.HostWakeScene;
import com.didi.map.sdk.assistant.ui.VoiceItem;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.lang.ref.WeakReference;

public abstract class WakeScenePresenter {
    private static final String TAG = "WakeScenePresenter";

    /**
     * The reference is weak so that it alone does not keep the view presenter alive. Callers must
     * go through getPresenter and handle null.
     */
    private WeakReference<DidiVoiceViewPresenter> presenterRef;
    private String sceneId;
    protected WakeScene wakeScene;
    protected boolean released;

    protected HostWakeScene hostScene;

    public void enterScene(Context context, String id, WakeScene scene, SceneTypes.NaviSceneTypes.SceneOption option, DidiVoiceViewPresenter presenter) {
        log("enterScene " + scene);
        this.wakeScene = scene;
        this.sceneId = id;

        // Entering again with the same view presenter only replaces the scene and id. A different
        // presenter replaces the weak reference and gets its own listener.
        bindDidiVoiceViewPresenter(presenter);
    }

    protected DidiVoiceViewPresenter getPresenter() {
        DidiVoiceViewPresenter presenter = null;
        if (presenterRef != null) {
            DidiVoiceViewPresenter wr = presenterRef.get();
            // A presenter that reports isReleased() is treated like a collected one, so callers
            // get null in both cases.
            if (wr != null && !wr.isReleased()) {
                presenter = wr;
            }
        }

        return presenter;
    }

    void setHostScene(HostWakeScene hostScene) {
        this.hostScene = hostScene;
    }


    /**
     * 场景保持时长，取宿主场景的剩余时长；没有唤醒场景或宿主场景时返回-1
     */
    protected long getRetainTime() {
        // For example, if both scenes are set and the host reports 3000, the method returns 3000.
        // If wakeScene is null it returns -1, even when a host scene is set.
        long time = -1;
        if (wakeScene != null) {
            if (hostScene != null) {
                long remainTime = hostScene.getRetainTime();
                time = remainTime;
                log("getWakeSceneRetainTime hostRemainTime=" + remainTime);
            }
        }

        return time;
    }

    protected WakeScene getWakeScene() {

        return wakeScene;
    }

    protected String getSceneId() {
        return sceneId;
    }

    /**
     * A presenter already bound is not bound again, so each onVoiceItem arrives once. The
     * anonymous listener holds this object strongly.
     */
    void bindDidiVoiceViewPresenter(DidiVoiceViewPresenter presenter) {
        if (presenter == null) {
            log("bindDidiVoiceViewPresenter failed for presenter is null");
            return;
        }
        if (presenterRef != null && presenterRef.get() == presenter) {
            return;
        }

        presenterRef = new WeakReference<DidiVoiceViewPresenter>(presenter);
        presenter.addListener(new DidiVoiceViewPresenter.PresenterListener() {
            @Override
            public void onVoiceItemAdded(VoiceItem voiceItem) {

            }

            @Override
            public void onVoiceItemRemoved(VoiceItem voiceItem) {

            }

            @Override
            public void onVoiceItemChanged(VoiceItem voiceItem) {

            }

            @Override
            public void onVoiceItem(VoiceItem voiceItem, int type) {
                // Only this callback is forwarded; the add, remove and change notifications do
                // nothing.
                WakeScenePresenter.this.onVoiceItem(voiceItem, type);
            }
        });
    }

    /**
     * 绑定的语音视图回调语音条目时调用，实现类可根据语音的类型实现不同的交互
     */
    protected abstract void onVoiceItem(VoiceItem item, int type);

    public abstract void onActionResult(ActionResult actionResult);


    protected void log(String message) {
        AssistantLog.LogSink.getInstance().log(TAG, message);
    }

    public WakeScene getActiveWakeScene() {
        if (released) {
            return null;
        }
        return wakeScene;
    }

    public void release() {
        released = true;
        wakeScene = null;
    }

    /**
     * These are default hooks: no extra info and priority 0, which subclasses may override.
     */
    public String getExtraInfo() {
        return null;
    }

    public int getPriority() {
        return 0;
    }
}
