package com.didi.drn.container

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.drn.api.core.DRNContainer
import com.didi.drn.api.logger.DRNLogger
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.util.Logger
import com.didi.drouter.api.DRouter
import com.didi.drouter.proxy.RemoteMethodMatchException
import com.didi.sdk.business.api.ShareServiceProvider
import com.didi.sdk.foundation.push.impl.PushHandler
import com.didi.sdk.foundation.share.ShareHandler
import com.draberio.bundle.manager.repo.BundleApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DRNContainerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns once the engine state is no longer LOADING, or after about 5 seconds, whichever
     * comes first. A slow load therefore yields a fragment still in LOADING rather than a timeout.
     * Each pass sleeps 50 ms and drains the main looper so that posted work can run.
     */
    private fun open(bundle: String): DRNFragment {
        val uri = Uri.parse("drn://router/page?drnBundle=$bundle&drnPage=OrderList")
        val activity = Robolectric.buildActivity(DRNActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val deadline = System.currentTimeMillis() + 5000
        var fragment: DRNFragment
        do {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            // Looks the fragment up after idling the looper, so a fragment added by posted work is
            // found; first() throws if no fragment has been added yet.
            fragment = activity.fragmentManager.fragments.first() as DRNFragment
        } while (fragment.getCurEngineState() == DRNInstanceState.LOADING && System.currentTimeMillis() < deadline)
        return fragment
    }

    /**
     * Assumes the fragment's root view is a ViewGroup whose first child is a TextView; any other
     * layout makes one of the casts throw.
     */
    private fun shownText(f: DRNFragment) = ((f.view as ViewGroup).getChildAt(0) as TextView).text.toString()

    @Test
    fun installedBundleIsRenderedAsItsPage() {
        // A version directory holding an index.js is what the test creates for "trip"; the content
        // "x" is never checked.
        File(BundleDownloadManager.getDRNBundlesPath(app), "trip/1.0.0").mkdirs()
        File(BundleDownloadManager.getDRNBundlesPath(app), "trip/1.0.0/index.js").writeText("x")
        val f = open("trip")
        // The shown text joins the bundle name and the page name from the deep link with a middle
        // dot.
        assertEquals("trip · OrderList", shownText(f))
        assertEquals(DRNContainer.RN_CONTAINER_STATE_NORMAL, f.getContainerState())
        // getReactHost() has to be non-null here, and the appear event must be among the events
        // sent to it once the page shows.
        assertTrue(f.getReactHost()!!.sentEvents.contains(DRNContainer.RN_CONTAINER_APPEAR))
    }

    @Test
    fun missingBundleShowsErrorViewThatReloads() {
        System.setProperty(BundleApi.HOST_PROPERTY, "http://127.0.0.1:9") // nothing listens: the server query fails
        val f = open("absent")
        assertEquals(DRNContainer.RN_CONTAINER_STATE_ERROR, f.getContainerState())
        (f.view as ViewGroup).getChildAt(0).performClick()
        // After clicking the error view's first child, the container is back to normal and the
        // engine back in LOADING, checked at once without idling the looper.
        assertEquals(DRNContainer.RN_CONTAINER_STATE_NORMAL, f.getContainerState())
        assertEquals(DRNInstanceState.LOADING, f.getCurEngineState())
        System.clearProperty(BundleApi.HOST_PROPERTY)
    }

    @Test
    fun drnLogsGoToTheHostLogger() {
        val lines = mutableListOf<String>()
        // Setting a logger and then passing null still routes the line to the first logger, so
        // null does not clear it. The message is the tag and the text joined with no separator:
        // "Tag" and "msg" give "Tagmsg".
        Logger.setLogger(object : DRNLogger() { override fun log(msg: String) { lines.add(msg) } })
        Logger.setLogger(null)
        Logger.log("Tag", "msg")
        assertEquals(listOf("Tagmsg"), lines)
    }

    @Test
    fun routerBuildsRoutedFragmentsAndHandlers() {
        assertTrue(DRouter.start(app, "drn://router/page/fragment?drnBundle=a").fragment is DRNFragment)
        // Two starts of the same dkey path must return equal values, so the key stays the same
        // across calls.
        val key = DRouter.start(app, "driver://router/onehotpatch/fetch_dkey").extras.getString("dkey")
        assertEquals(key, DRouter.start(app, "driver://router/onehotpatch/fetch_dkey").extras.getString("dkey"))
        // The default true is passed so that the assertion only holds if the handler put
        // sent=false into the extras.
        assertEquals(false, DRouter.start(app, "driver://router/onehotpatch/send_mcloud").extras.getBoolean("sent", true))
        // An unregistered drn path is reported through isFound rather than by throwing.
        assertEquals(false, DRouter.start(app, "drn://router/nothing").isFound)
    }

    @Test
    fun servicesComeFromTheirProxiesAndRefuseRemoteCalls() {
        val share = DRouter.getService(ShareServiceProvider::class.java)
        assertTrue(share is ShareHandler)
        // Both services resolve locally but reject callRemote with RemoteMethodMatchException;
        // runCatching turns the throw into a value so that its type can be checked.
        assertTrue(runCatching { DRouter.callRemote(ShareServiceProvider::class.java, share, "initialize", app) }
            .exceptionOrNull() is RemoteMethodMatchException)
        val push = DRouter.getService(PushHandler::class.java)!!
        assertTrue(runCatching { DRouter.callRemote(PushHandler::class.java, push, "onPush", 1, ByteArray(0)) }
            .exceptionOrNull() is RemoteMethodMatchException)
    }
}
