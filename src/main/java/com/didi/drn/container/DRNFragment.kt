/*
 * Hosts one DRN page. onCreateView parses the config argument into instanceInfo, then load asks
 * the bundle processor for the bundle. On the main thread, a ready bundle goes to
 * attachReactNative, which builds the RN surface and marks the engine running. A failed bundle
 * shows the error view, whose click calls reload and so load again. containerState and engineState
 * record progress for acquirePageInfo, and lifecycle callbacks become appear and disappear events
 * sent to the page.
 */
package com.didi.drn.container

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.drn.api.core.DRNContainer
import com.didi.drn.business.delegate.DRNBusinessDelegate
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.router.adapter.Const
import com.didi.drn.util.Logger
import com.draberio.bundle.manager.core.GetBundleProcessor
import com.draberio.bundle.manager.core.GetBundleStatus
import com.facebook.drn.api.ErrorViewDelegate
import com.facebook.react.ReactHost
import com.facebook.react.StandInReactHost
import org.json.JSONObject

/**
 * A DRN page: gets its bundle ready, then hosts the RN surface of the page; on failure it shows
 * the error view, whose click reloads. Arguments: DRN_INSTANCE_CONFIG, a JSON object holding
 * drnBundle, drnPage and optional props.
 */
class DRNFragment : Fragment(), DRNContainer {
    /**
     * Filled by fetchArguments before load runs; the names stay empty strings when the config
     * lacks their keys.
     */
    val instanceInfo = DRNInstanceInfo()
    private var delegate: DRNBusinessDelegate? = null
    private var containerState = DRNContainer.RN_CONTAINER_STATE_NORMAL
    private var engineState = DRNInstanceState.UNKNOWN
    private var reactHost: ReactHost? = null
    private var root: FrameLayout? = null
    private val main = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val config = arguments?.getString(DRNContainer.DRN_INSTANCE_CONFIG)
        // A missing config gives a null JSON object, so both names become empty and props null.
        fetchArguments(instanceInfo, config?.let { JSONObject(it) })
        return FrameLayout(activity).also { root = it; load() }
    }

    private fun load() {
        setEngine(DRNInstanceState.LOADING)
        GetBundleProcessor().getBundle(instanceInfo.bundleName) { r ->
            main.post {
                // Success is matched by the number from GetBundleStatus.Success.status(); any
                // other status counts as failure.
                if (r.status == GetBundleStatus.Success.status()) {
                    attachReactNative(StandInReactHost(r.path))
                } else {
                    Logger.log("DRNFragment", " bundle ${instanceInfo.bundleName} not ready: ${r.message}")
                    setContainerState(DRNContainer.RN_CONTAINER_STATE_ERROR)
                    setEngine(DRNInstanceState.ERROR)
                    showErrorView(DefaultErrorView)
                }
            }
        }
    }

    /**
     * engineState is assigned only here, so onEngineState hears every engine change.
     */
    private fun setEngine(state: DRNInstanceState) {
        engineState = state
        onEngineState(state)
    }

    override fun attachReactNative(rnHost: ReactHost) {
        reactHost = rnHost
        // Before onCreateView there is no root; then only the host is kept and nothing is shown.
        val parent = root ?: return
        parent.removeAllViews()
        // Props travel as one JSON string under the key props; without props the bundle stays
        // empty.
        val props = Bundle().apply { instanceInfo.props?.let { putString("props", it.toString()) } }
        createSurface(parent.context, parent, instanceInfo.pageName, props, SystemClock.uptimeMillis())
        setEngine(DRNInstanceState.RUNNING)
        onRenderSuccess()
        // If the fragment was already resumed when the bundle came, its onResume ran while
        // reactHost was null and its appear event went nowhere, so it is sent now.
        if (isResumed) onResume(activity) // the page appeared before its engine was there
    }

    override fun createSurface(context: Context, parent: ViewGroup, moduleName: String, initialProps: Bundle?, startTime: Long) =
        reactHost?.createSurface(context, moduleName, initialProps)?.also { parent.addView(it.view) }

    override fun fetchArguments(drnInstanceInfo: DRNInstanceInfo, args: JSONObject?) {
        drnInstanceInfo.bundleName = args?.optString(Const.DRN_BUNDLE_PARAM) ?: ""
        drnInstanceInfo.pageName = args?.optString(Const.DRN_PAGE_PARAM) ?: ""
        drnInstanceInfo.props = args?.optJSONObject("props")
    }

    override fun showErrorView(errorViewDelegate: ErrorViewDelegate) {
        val parent = root ?: return
        parent.removeAllViews()
        // The click reloads with reason error_retry; reload sets the container state back to
        // normal and runs load again.
        parent.addView(errorViewDelegate.createContentView(parent.context) { reload(parent.context, "error_retry") })
    }

    override fun reload(context: Context, reason: String): Boolean {
        Logger.log("DRNFragment", " reload: $reason")
        setContainerState(DRNContainer.RN_CONTAINER_STATE_NORMAL)
        load()
        return true
    }

    /**
     * A snapshot of the page's names and both states, with the engine state given by its enum
     * name.
     */
    override fun acquirePageInfo(): JSONObject = JSONObject()
        .put(Const.DRN_BUNDLE_PARAM, instanceInfo.bundleName).put(Const.DRN_PAGE_PARAM, instanceInfo.pageName)
        .put("containerState", containerState).put("engineState", engineState.name)

    override fun sendEvent(eventName: String, params: JSONObject?) {
        // Only the event name reaches the host's sentEvents; with no host the call does nothing.
        reactHost?.sentEvents?.add(eventName)
    }

    /**
     * The fragment's own lifecycle methods below call these overloads.
     */
    override fun onResume(activity: Activity?) = sendEvent(DRNContainer.RN_CONTAINER_APPEAR, null)
    override fun onPause(activity: Activity?) = sendEvent(DRNContainer.RN_CONTAINER_DISAPPEAR, null)
    override fun onDestroy(activity: Activity?) {
        // Clearing the host makes later sendEvent calls do nothing.
        reactHost = null
        setEngine(DRNInstanceState.DESTROYED)
    }

    override fun onResume() { super.onResume(); onResume(activity) }
    override fun onPause() { super.onPause(); onPause(activity) }
    override fun onDestroy() { super.onDestroy(); onDestroy(activity) }

    override fun getReactHost() = reactHost
    override fun setDelegate(delegate: DRNBusinessDelegate) { this.delegate = delegate }
    override fun getDelegate() = delegate
    override fun setContainerState(state: Int) { containerState = state }
    override fun getContainerState() = containerState
    override fun getCurEngineState() = engineState
    override fun getCurrentContext(): Context? = activity

    /** The error view used when the host gives none: a message that reloads on a click. */
    object DefaultErrorView : ErrorViewDelegate {
        /**
         * onClick is the retry that showErrorView passes in.
         */
        override fun createContentView(context: Context, onClick: () -> Any): View = TextView(context).apply {
            text = "页面加载失败，点击重试"
            setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE))
            setOnClickListener { onClick() }
        }
    }
}
