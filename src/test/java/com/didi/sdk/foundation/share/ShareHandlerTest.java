/*
 * Parses a share JSON into ShareModel, then shares it on a bare FragmentActivity through the
 * ShareServiceProvider that DRouter returns. parseShareModel fills the friends part from
 * share_weixin_appmsg, turns missing fields into empty strings, leaves absent parts null and
 * returns null for null input. The provider is initialised with the activity before share. Share
 * shows an AlertDialog with two channel entries for this model, and clicking the second starts an
 * SMS intent and reports success. A model with nothing set starts no activity.
 */
package com.didi.sdk.foundation.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.drouter.api.DRouter;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.business.api.ShareServiceProvider.ShareModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** share JSON is parsed into the model; the share provider (DRouter's service) offers its channels and hands the chosen one to its app. */
@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

    @Test
    public void parsedModelIsSharedBySms() throws Exception {
        ShareModel model = ShareModel.parseShareModel(new JSONObject(
                "{\"share_weixin_appmsg\":{\"share_title\":\"Invite\",\"share_url\":\"https://m.driver.example/i\"},"
                        + "\"share_sms\":{\"content\":\"Join me\",\"phone\":\"10086\"}}"));
        assertEquals("Invite", model.mShareWXFriends.share_title);
        // share_content is absent from the JSON and comes out as an empty string, not null.
        assertEquals("", model.mShareWXFriends.share_content);
        // Parts missing from the JSON, such as the circle part and the channel list, stay null.
        assertNull(model.mShareWXCircle);
        assertNull(model.channelModels);
        assertNull(ShareModel.parseShareModel(null));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        ShareServiceProvider handler = DRouter.getService(ShareServiceProvider.class);
        // initialize is called with the same activity before share.
        handler.initialize(activity);
        handler.share(activity, model, new ShareServiceProvider.ShareCallback() {
            public void onResult(int status) { results.add("result " + status); }
            public void onProgress(int loaded, int total) { }
            public void onFailure(int errorCode) { results.add("failure " + errorCode); }
            public void onCancel(int errorCode) { results.add("cancel"); }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        // The second entry's label is checked here, and clicking it below sends the SMS.
        assertEquals("短信", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        // The click's effect is posted, so the main looper has to run before the started intent is
        // read.
        ShadowLooper.idleMainLooper();

        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The phone from share_sms becomes the smsto: URI, and content becomes the sms_body extra.
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("Join me", sms.getStringExtra("sms_body"));
        assertEquals(List.of("result " + ShareServiceProvider.ShareStatus.STATUS_SUCCESS), results);

        // An empty model with a null callback neither starts an activity nor throws.
        handler.share(activity, new ShareModel(), null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
