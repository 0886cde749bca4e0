/*
 * Exercises AdManager's load, cache and show paths against a remote config served for each test.
 * Every listener callback is recorded as a string, so the order of events can be asserted.
 */
package app.ads

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.evlavia.fasterspeed.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idleUntil
import testsupport.serveRemoteConfig

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val events = mutableListOf<String>()
    private val listener = object : AdEventListener {
        override fun onShowStart(ad: Any?) { events += "start" }
        override fun onShowError(message: String?) { events += "error:$message" }
        override fun onShowSuccess() { events += "success" }
        override fun close() { events += "close" }
        override fun onClick() { events += "click" }
    }

    /**
     * One ad-source entry in the remote-config JSON; only its type varies between entries.
     */
    private fun src(type: String) = """{"id":"x","plt":"admob","type":"$type","weight":1,"time":3000}"""

    @Before
    fun setUp() {
        // AdManager is a singleton, so caches and in-flight jobs left by another test are cleared
        // first.
        AdManager.adCaches.clear()
        AdManager.loadJobs.clear()
        // The connect position lists a banner source before an inter one, which the first test
        // uses to check that the load moves past the first source.
        serveRemoteConfig(mapOf("ad_datas" to """{"pri_start":[${src("open")}],"pri_connect":[${src("banner")},${src("inter")}],
            "pri_main":[${src("native")}]}"""))
    }

    private fun load(key: String) {
        val job = AdManager.loadAd(key)!!
        // A second request while the first is running must return the same job rather than start
        // another load.
        assertSame(job, AdManager.loadAd(key))
        assertTrue(idleUntil { job.isCompleted })
    }

    @Test
    fun loadFailsOverFromUnknownTypeAndCaches() {
        load("connect")
        assertTrue(AdManager.adCaches["connect"]!!.ad is j5.a_2)
        // A filled cache makes loadAd return null instead of starting a new load.
        assertNull(AdManager.loadAd("connect"))
    }

    @Test
    fun fullScreenShowWithAndWithoutCache() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        load("open")
        AdManager.showFullScreenAd("open", activity, listener)
        assertTrue(idleUntil { "close" in events })
        assertEquals(listOf("start", "success", "close"), events)
        events.clear()
        AdManager.showFullScreenAd("open", activity, listener)
        // The first show consumed the cached ad, so the second show reports only an error.
        assertEquals(listOf("error:"), events)
    }

    @Test
    fun nativeShowIntoHomeContainer() {
        val container = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        load("home")
        AdManager.showNativeAd("home", container, listener)
        assertTrue(idleUntil { "success" in events })
        assertEquals("Sample ad", container.findViewById<TextView>(R.id.headline).text)
        assertEquals("A plain ad from the ads stand-in.", container.findViewById<TextView>(R.id.body).text)
        assertEquals("Open", container.findViewById<TextView>(R.id.action).text)
        // Showing the native ad removes it from the cache.
        assertNull(AdManager.adCaches["home"])
    }
}
