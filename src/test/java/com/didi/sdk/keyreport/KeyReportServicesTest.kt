/*
 * Runs the key-report repositories against a local MockWebServer. Before each test the system
 * property driver.server.url is pointed at the server, and afterwards it is restored. Each
 * repository comes from its service locator, and the call helper turns every callback call into a
 * blocking result. Responses are queued in the order the calls are made, and takeRequest returns
 * the recorded requests in that same order, so paths, methods and bodies can be checked
 * afterwards.
 */
package com.didi.sdk.keyreport

import com.didi.sdk.keyreport.userexp.UserExpCarCircleServiceLocator
import com.didi.sdk.keyreport.userexp.UserExpCommentServiceLocator
import com.didi.sdk.keyreport.userexp.UserParticipationServiceLocator
import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest
import com.didi.sdk.keyreport.userexp.entry.ExpPostCommentRequest
import com.didichuxing.foundation.rpc.RpcService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class KeyReportServicesTest {
    private val server = MockWebServer()
    /**
     * A getter, so the Application is looked up each time a test uses it rather than once at
     * construction.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Read once per test instance, so tearDown can put the earlier value back or clear the
     * property if there was none.
     */
    private val saved = System.getProperty("driver.server.url")

    @Before fun setUp() { server.start(); System.setProperty("driver.server.url", server.url("/").toString()) }

    @After fun tearDown() {
        if (saved == null) System.clearProperty("driver.server.url") else System.setProperty("driver.server.url", saved)
        server.shutdown()
    }

    /** Runs a call and waits (running the main looper) for its callback. */
    private fun <T> call(block: (RpcService.Callback<T>) -> Unit): Pair<T?, IOException?> {
        // Stays null until a callback arrives; success stores the value with a null error, and
        // failure stores a null value with the error.
        var result: Pair<T?, IOException?>? = null
        block(object : RpcService.Callback<T> {
            override fun onSuccess(r: T) { result = r to null }
            override fun onFailure(e: IOException) { result = null to e }
        })
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 s and idles the main looper each round, so callbacks posted to the
        // main thread can run; otherwise it fails with "no callback".
        while (result == null) {
            check(System.currentTimeMillis() < end) { "no callback" }
            ShadowLooper.idleMainLooper(); Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun voteDetailComesFromThePoiServer() {
        server.enqueue(MockResponse().setBody("""{"errno":0,"event_id":"e1","useful_count":7,"my_vote":1}"""))
        val repo = UserParticipationServiceLocator.getInstance().getUserParticipationRepository(ctx)
        // The params map becomes the query string, so event_id=e1 ends up in
        // /event/vote/detail?event_id=e1.
        val (detail, err) = call { repo.fetchEventVoteDetail(hashMapOf("event_id" to "e1"), it) }
        assertEquals(null, err)
        assertEquals(7, detail!!.usefulCount)
        assertEquals("/event/vote/detail?event_id=e1", server.takeRequest().path)
    }

    @Test
    fun commentListAndConfig() {
        server.enqueue(MockResponse().setBody("""{"comments":[{"comment_id":"c1","content":"jam","great_count":2}],"has_more":true}"""))
        server.enqueue(MockResponse().setBody("""{"can_comment":true,"max_length":140}"""))
        val repo = UserExpCommentServiceLocator.getInstance().getCommentRepository(ctx)
        // The Int page 2 appears as page=2 in the query, and the list and config calls consume the
        // two queued bodies in order.
        val (list, _) = call { repo.fetchCommentList(hashMapOf("event_id" to "e1", "page" to 2), it) }
        val (config, _) = call { repo.fetchCommentConfig(hashMapOf("event_id" to "e1"), it) }
        assertEquals("jam", list!!.comments!![0].content)
        assertTrue(list.hasMore)
        assertEquals(140, config!!.maxLength)
        assertEquals("/comment/list?event_id=e1&page=2", server.takeRequest().path)
        assertEquals("/comment/config?event_id=e1", server.takeRequest().path)
    }

    @Test
    fun carCirclePostsCommentAndLikesAsJson() {
        // Queues three bodies with great_count 0, 1 and 2: the post gets 0, the add gets 1 and the
        // delete gets 2, which is why removed.greatCount is 2.
        repeat(3) { server.enqueue(MockResponse().setBody("""{"errno":0,"comment_id":"c9","great_count":$it}""")) }
        val repo = UserExpCarCircleServiceLocator.getInstance().getCarCircleRepository(ctx)
        val (posted, _) = call { repo.postExpComment(ExpPostCommentRequest("e1", "road closed"), it) }
        call { repo.addExpGreat(ExpGreatRequest("e1", "c9"), it) }
        val (removed, _) = call { repo.delExpGreat(ExpGreatRequest("e1", "c9"), it) }
        assertEquals("c9", posted!!.commentId)
        assertEquals(2, removed!!.greatCount)
        val post = server.takeRequest()
        assertEquals("POST /carcircle/comment/post", "${post.method} ${post.path}")
        // The request object is sent as a JSON body with snake_case keys.
        assertEquals("""{"event_id":"e1","content":"road closed"}""", post.body.readUtf8())
        assertEquals("/carcircle/great/add", server.takeRequest().path)
        assertEquals("/carcircle/great/del", server.takeRequest().path)
    }

    @Test
    fun serverErrorAndBadBodyReachOnFailure() {
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("<html>"))
        val repo = UserExpCommentServiceLocator.getInstance().getCommentRepository(ctx)
        // A 500 status and a non-JSON body must both end in onFailure with an IOException.
        assertNotNull(call { repo.fetchCommentConfig(hashMapOf(), it) }.second)
        assertNotNull(call { repo.fetchCommentList(hashMapOf(), it) }.second)
    }
}
