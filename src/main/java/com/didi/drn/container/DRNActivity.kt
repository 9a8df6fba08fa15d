/*
 * Shows a DRN page in one frame and passes the page's config to a new DRNFragment as its argument.
 */
package com.didi.drn.container

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.didi.drn.api.core.DRNContainer
import com.didi.drn.router.adapter.Const
import org.json.JSONObject

/** Default DRN container: hosts one DRNFragment built from the intent's drn:// URI or config extra. */
class DRNActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(this).apply { id = android.R.id.content + 1 }
        setContentView(frame)
        // On recreation the fragment manager restores the fragment itself, so adding one here
        // would stack a second page.
        if (savedInstanceState != null) return
        // The config extra wins. Otherwise drnBundle and drnPage come from the URI query and are
        // empty when absent; with neither, the argument is null.
        val config = intent.getStringExtra(DRNContainer.DRN_INSTANCE_CONFIG) ?: intent.data?.let { uri ->
            JSONObject().put(Const.DRN_BUNDLE_PARAM, uri.getQueryParameter(Const.DRN_BUNDLE_PARAM) ?: "")
                .put(Const.DRN_PAGE_PARAM, uri.getQueryParameter(Const.DRN_PAGE_PARAM) ?: "").toString()
        }
        val fragment = DRNFragment().apply {
            arguments = Bundle().apply { putString(DRNContainer.DRN_INSTANCE_CONFIG, config) }
        }
        fragmentManager.beginTransaction().add(frame.id, fragment).commit()
    }
}
