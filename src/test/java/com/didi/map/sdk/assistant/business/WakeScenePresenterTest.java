/*
 * Tests the voice assistant's wake-scene presenter through a subclass, Scene, which records every
 * voice item and action result it receives as plain strings. A scene entered with a
 * DidiVoiceViewPresenter receives the items that presenter dispatches and exposes both the
 * presenter and the wake scene. It drops them when the scene and the presenter are released. The
 * other tests cover JSON parsing of action responses through JsonUtils and the EventTracker
 * builder.
 */
package com.didi.map.sdk.assistant.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.didi.map.sdk.assistant.action.AssistantActions;
import com.didi.map.sdk.assistant.action.JsonUtils;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.DidiVoiceViewPresenter;
import com.didi.map.sdk.assistant.ui.VoiceItem;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WakeScenePresenterTest {

    /**
     * Records "text/type" for each voice item and the action string for each result, so assertions
     * compare strings only.
     */
    static class Scene extends WakeScenePresenter {
        final List<String> got = new ArrayList<>();

        @Override
        protected void onVoiceItem(VoiceItem item, int type) {
            got.add(item.text + "/" + type);
        }

        @Override
        public void onActionResult(ActionResult actionResult) {
            got.add(actionResult.action);
        }
    }

    @Test
    public void voiceItemsReachSceneUntilReleased() {
        Scene scene = new Scene();
        DidiVoiceViewPresenter view = new DidiVoiceViewPresenter();
        WakeScene wake = new WakeScene("order");
        scene.enterScene(RuntimeEnvironment.getApplication(), "s1", wake, new SceneTypes.NaviSceneTypes.SceneOption(), view);

        // Dispatching on the view reaches the scene because enterScene connected the two.
        view.dispatch(new VoiceItem("accept"), 2);
        assertEquals("[accept/2]", scene.got.toString());
        assertSame(view, scene.getPresenter());
        assertSame(wake, scene.getActiveWakeScene());
        // Retain time is -1 while no host scene is set; once one is set, it is whatever the host
        // supplies, 5000 here.
        assertEquals(-1, scene.getRetainTime());
        scene.setHostScene(() -> 5000L);
        assertEquals(5000L, scene.getRetainTime());

        // Releasing the scene clears the active wake scene and resets retain time to -1; the
        // presenter link is checked only after the view itself is released.
        scene.release();
        assertNull(scene.getActiveWakeScene());
        assertEquals(-1, scene.getRetainTime());
        view.release();
        assertNull(scene.getPresenter());
    }

    @Test
    public void actionResponseParsedAndHandedToScene() {
        // Gson maps the JSON keys onto ActionResult fields, and the action "pop_opt_confirm"
        // equals the POP_OPT_CONFIRM constant.
        ActionResult r = JsonUtils.fromJson("{\"action\":\"pop_opt_confirm\",\"text\":\"ok\"}", ActionResult.class);
        Scene scene = new Scene();
        scene.onActionResult(r);
        assertEquals(AssistantActions.GeneralActions.POP_OPT_CONFIRM, scene.got.get(0));
        // Empty input yields null, whereas the truncated JSON in malformedActionResponseThrows
        // throws JsonSyntaxException.
        assertNull(JsonUtils.fromJson("", ActionResult.class));
    }

    @Test
    public void assistantEventSendsParamsSoFar() {
        // Cleared first because events recorded by other tests would shift the indices read below.
        com.didichuxing.omega.sdk.Omega.clearEvents();
        EventTracker.EventBuilder b = EventTracker.create("assistant_wake").addParam("scene", "order");
        b.track();
        // The builder is reused. The second track() sends the overwritten scene plus n, while the
        // first event still holds only scene=order, so each track() records the params as they
        // stood then.
        b.addParam("scene", "navi").addParam("n", 2).track();
        List<com.didichuxing.omega.sdk.common.record.Event> events = com.didichuxing.omega.sdk.Omega.events();
        assertEquals("{scene=order}", events.get(0).getAllAttrs().toString());
        assertEquals("navi", events.get(1).getAttr("scene"));
        assertEquals(2, events.get(1).getAttr("n"));
    }

    @Test(expected = JsonSyntaxException.class)
    public void malformedActionResponseThrows() {
        JsonUtils.fromJson("{\"action\":", ActionResult.class);
    }
}
