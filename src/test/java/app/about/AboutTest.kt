/*
 * Drives the about screen inside MainActivity with Robolectric in two passes. First, fake handler
 * activities are registered so each control's intent resolves and its action, data and package can
 * be checked. Then none are registered, so each control must fall back to a toast.
 */
package app.about

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Toast
import com.evlavia.fasterspeed.R
import com.evlavia.fasterspeed.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    /**
     * A fresh activity per test, since JUnit builds a new instance of the class for each test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val store = "https://play.google.com/store/apps/details?id=${activity.packageName}"

    // Opens About from the main screen and clicks one of its controls
    private fun click(id: Int) {
        activity.findViewById<View>(R.id.about).performClick()
        // The About transaction is committed asynchronously, so the main looper must run before
        // its controls can be found; each call pushes another About.
        shadowOf(getMainLooper()).idle()
        activity.findViewById<View>(id).performClick()
    }

    private fun handler(pkg: String, action: String, scheme: String?): ComponentName {
        val pm = shadowOf(activity.packageManager)
        // The component's class name comes from the action's last segment, for example
        // handler.browser.VIEW for ACTION_VIEW.
        val cn = ComponentName(pkg, "$pkg.${action.substringAfterLast('.')}")
        pm.addActivityIfNotPresent(cn)
        pm.addIntentFilterForActivity(cn, IntentFilter(action).apply {
            // An implicit startActivity only resolves to activities whose filter includes the
            // default category, so without it the fake handler would never match.
            addCategory(Intent.CATEGORY_DEFAULT)
            scheme?.let { addDataScheme(it) }
        })
        return cn
    }

    @Test
    fun controlsStartTheirIntentWhenHandled() {
        handler("handler.browser", Intent.ACTION_VIEW, "https")
        handler("handler.chooser", Intent.ACTION_CHOOSER, null)
        handler("handler.mail", Intent.ACTION_SENDTO, "mailto")
        // The store handler is kept so it can be removed later to test the fallback.
        val market = handler("com.android.vending", Intent.ACTION_VIEW, "market")
        val cases = listOf(
            R.id.privacy to "${Intent.ACTION_VIEW} https://appsite.example/privacy null",
            R.id.support to "${Intent.ACTION_SENDTO} mailto:support@appsite.example null",
            R.id.rate to "${Intent.ACTION_VIEW} market://details?id=${activity.packageName} com.android.vending",
        )
        for ((id, expected) in cases) {
            click(id)
            val started = shadowOf(activity).nextStartedActivity
            // Only rate names a package, the store app's; the others leave package null and let
            // any handler take them.
            assertEquals(expected, "${started.action} ${started.data} ${started.`package`}")
        }
        click(R.id.share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share goes out as a chooser wrapping an ACTION_SEND whose text is the store listing.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT))
        // Without the store app, rate falls back to the web listing
        shadowOf(activity.packageManager).removeActivity(market)
        click(R.id.rate)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals("${Intent.ACTION_VIEW} $store", "${web.action} ${web.data}")
    }

    @Test
    fun controlsToastWhenNothingHandles() {
        val cases = listOf(
            R.id.privacy to "Not found browser",
            R.id.share to "Share failed",
            R.id.support to "Please send your problems to  email：support@appsite.example",
            R.id.rate to "Failed to open google store",
        )
        for ((id, text) in cases) {
            click(id)
            assertEquals(text, ShadowToast.getTextOfLatestToast())
            // Support is the only control whose toast is long.
            val long = if (id == R.id.support) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            assertEquals(long, ShadowToast.getLatestToast().duration)
        }
        // Nothing could be resolved, so no activity was recorded as started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
