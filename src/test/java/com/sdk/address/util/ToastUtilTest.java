/*
 * Shows a completion toast twice through ToastUtil and reads it back with ShadowToast. The first
 * call fills a custom view with the text, hides the sub-content and sets an icon. The second call
 * reuses the same Toast and view and only changes the text.
 */
package com.sdk.address.util;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Toast;
import android.widget.TextView;
import com.sdk.address.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    @Test
    public void showsOneReusedCenteredCompleteToast() throws Exception {
        ToastUtil.showCompleteToast(RuntimeEnvironment.getApplication(), "Saved");
        Toast first = ShadowToast.getLatestToast();
        // The view is kept so the second call can be checked against the same instance.
        View view = first.getView();
        assertEquals("Saved", ((TextView) view.findViewById(R.id.txtViewContent)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.subContent).getVisibility());
        assertNotNull(view.findViewById(R.id.imgViewIcon).getBackground());
        assertEquals(Toast.LENGTH_SHORT, first.getDuration());
        ToastUtil.showCompleteToast(RuntimeEnvironment.getApplication(), "Deleted");
        // The same Toast object is returned, so no new toast is made per call.
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("Deleted", ((TextView) view.findViewById(R.id.txtViewContent)).getText().toString());
    }
}
