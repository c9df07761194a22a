/*
 * Tests the update check and the feedback call against a StubServer listening on a free loopback
 * port. A fresh temp directory holds the version records the server serves and the feedback it
 * appends. Each test instance starts its own server at construction, pointAtServer sends
 * ConfigUtil to its port before any screen is built, and tearDown stops the server and Koin.
 * startHome polls until the home view model has posted an update answer, because the request runs
 * off the main thread.
 */
package com.cytaria.clear.kyushu

import android.content.Intent
import android.os.Looper
import android.widget.Button
import app.repository.datasource.RemoteDataSource
import com.cytaria.clear.kyushu.bean.FeedJbackBean
import com.cytaria.clear.kyushu.bean.base.ResulthData
import com.cytaria.clear.kyushu.dialog.VersionDialog
import com.cytaria.clear.kyushu.ui.MainJActivity
import com.cytaria.clear.kyushu.ui.home.HomeFragment
import com.cytaria.clear.kyushu.util.AppConfig
import com.cytaria.clear.kyushu.util.ConfigUtil
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(AppTestRunner::class)
class ServerTest {
    private val dir: File = Files.createTempDirectory("server").toFile()
    private val versions = File(dir, "versions.json")
    private val feedback = File(dir, "feedback.jsonl")
    /**
     * Port 0 lets the system pick a free port, and the real port is read back through server.port.
     */
    private val server = StubServer(0, versions, feedback).start()

    @Before
    fun pointAtServer() {
        ConfigUtil.init(AppConfig("http://127.0.0.1:${server.port}/"))
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * The result is a one-record list whose configValue is a JSON object escaped into a string,
     * e.g. versionId "1.0.1" with mustUpdate true. The appSource, channelName and configKey fields
     * must equal the app's request, or StubServer finds no record.
     */
    private fun record(status: Int, versionId: String, mustUpdate: Boolean = false) =
        """[{"appSource":"jzql","channelName":"official","configKey":"version_message_info","status":$status,
        "configValue":"{\"versionId\":\"$versionId\",\"versionBody\":\"notes\",\"downloadUrl\":\"http://127.0.0.1/a.apk\",\"mustUpdate\":$mustUpdate}"}]"""

    /** Starts the home screen and waits until the update check has answered. */
    private fun startHome(): MainJActivity {
        val activity = Robolectric.buildActivity(MainJActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as HomeFragment
        // This waits up to 100 rounds of 50 ms, about 5 s. Each round first runs what the network
        // call has posted to the main looper.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.getMViewModel().updateLiveData.value != null) return activity
            Thread.sleep(50)
        }
        // This line is reached when no answer came in time. The unreachable-server test relies on
        // it, waiting the full 5 s and then finding null.
        return activity
    }

    @Test
    fun aNewerVersionShowsTheDialogWhoseButtonOpensTheDownload() {
        versions.writeText(record(1, "1.0.1", mustUpdate = true))
        val activity = startHome()
        val dialog = ShadowDialog.getLatestDialog() as VersionDialog
        assertTrue(dialog.isShowing)
        // With mustUpdate true the dialog cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<Button>(R.id.btn_version_update).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The button must start an ACTION_VIEW intent whose data is the record's downloadUrl.
        assertEquals("http://127.0.0.1/a.apk", opened.dataString)
    }

    @Test
    fun noDialogForTheSameVersionStatusZeroOrNoRecord() {
        // Three cases are run: the version 1.0.0, a higher version with status 0, and an empty
        // list. Each must still give an answer but show no dialog.
        for (content in listOf(record(1, "1.0.0"), record(0, "2.0.0"), "[]")) {
            versions.writeText(content)
            val activity = startHome()
            val fragment = activity.supportFragmentManager.fragments.single() as HomeFragment
            assertTrue(content, fragment.getMViewModel().updateLiveData.value != null)
            assertNull(content, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
            // ShadowDialog remembers the last dialog across rounds, so it is reset for the next
            // case.
            ShadowDialog.reset()
        }
    }

    @Test
    fun anUnreachableServerGivesErrorAndPostsNothing() {
        // The app is pointed at port 1 on loopback, where no server runs in these tests, so the
        // connection is refused.
        ConfigUtil.init(AppConfig("http://127.0.0.1:1/"))
        val activity = startHome()
        val fragment = activity.supportFragmentManager.fragments.single() as HomeFragment
        // A failed check must leave updateLiveData at null.
        assertNull(fragment.getMViewModel().updateLiveData.value)
        // A failed call comes back as ResulthData.Error rather than as a thrown exception.
        assertTrue(runBlocking { RemoteDataSource().feedback(FeedJbackBean("slow")) } is ResulthData.Error)
    }

    @Test
    fun feedbackIsStoredAndAnEmptyOneRefused() {
        val sent = runBlocking { RemoteDataSource().feedback(FeedJbackBean("it works", "13800000000")) }
        assertTrue(sent is ResulthData.Success)
        // The server appends each accepted feedback as a JSON line to this file.
        assertTrue(feedback.readText().contains("it works"))
        val empty = runBlocking { RemoteDataSource().feedback(FeedJbackBean("")) }
        // The server answers a blank content with the message "feedback is empty", which must
        // reach the Error's exception.
        assertTrue((empty as ResulthData.Error).exception.message!!.contains("feedback is empty"))
    }
}
