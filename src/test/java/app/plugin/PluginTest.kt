/*
 * Tests how plugin option strings are parsed, escaped, rebuilt and compared, and how a plugin's
 * id, aliases, default config and signature trust are read from its package metadata. For the
 * metadata checks, fake packages are installed in Robolectric's package manager with chosen
 * signatures. They are then read back through a PluginConfiguration subclass that is handed its
 * component info directly.
 */
package app.plugin

import android.content.pm.ApplicationInfo
import android.content.pm.ComponentInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import com.evlavia.fasterspeed.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager

@RunWith(RobolectricTestRunner::class)
class PluginTest {
    @Test
    fun options() {
        // With the id flag set, the first part becomes the id. A backslash escapes ';' and '=', so
        // host keeps them as a;b=c, and a key with no '=' maps to null.
        val parsed = PluginOptions("obfs;mode=tls;fast;host=a\\;b\\=c", true)
        assertEquals("obfs", parsed.id)
        assertEquals(mapOf("mode" to "tls", "fast" to null, "host" to "a;b=c"), parsed)
        val noId = PluginOptions("obfs;mode=tls", false)
        assertEquals("", noId.id)
        assertEquals(mapOf("obfs" to null, "mode" to "tls"), noId)
        // A raw line break inside a value makes parsing throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { PluginOptions("obfs;mode=t\nls", true) }

        val withId = PluginOptions("obfs;host=a\\;b", true)
        // build(false) puts the id back in front and build(true) leaves it out; in both, the ';'
        // inside the value is escaped again.
        assertEquals("obfs;host=a\\;b", withId.build(false))
        assertEquals("host=a\\;b", withId.build(true))
        // With an empty id, build gives an empty string even though host=a was parsed.
        assertEquals("", PluginOptions("host=a", false).build(false))

        // Equality takes in the id as well as the options, so the same options under v2ray differ.
        assertEquals(withId, PluginOptions("obfs;host=a\\;b", true))
        assertNotEquals(withId, PluginOptions("v2ray;host=a\\;b", true))
    }

    /**
     * Overrides componentInfo so the test can supply a ServiceInfo directly instead of one
     * resolved from the empty ResolveInfo.
     */
    private class Config(override val componentInfo: ComponentInfo) : PluginConfiguration(ResolveInfo())

    private fun plugin(pkg: String, signature: String, meta: Bundle): Config {
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        val info = PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().also { it.packageName = pkg }
            signingInfo = signed(signature)
        }
        pm.installPackage(info)
        /**
         * Lookups of this package's resources then return the test app's resources, which hold the
         * R.string ids used as metadata values.
         */
        ShadowPackageManager.resources[pkg] = app.resources
        /**
         * The host app is signed with aa, so a plugin signed with aa counts as trusted and one
         * signed with bb does not.
         */
        pm.getInternalMutablePackageInfo(app.packageName).signingInfo = signed("aa")
        return Config(ServiceInfo().apply {
            packageName = pkg
            applicationInfo = info.applicationInfo
            metaData = meta
        })
    }

    private fun signed(hex: String) = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(hex))) }

    @Test
    fun configuration() {
        val res = RuntimeEnvironment.getApplication().resources
        val own = plugin("test.own", "aa", Bundle().apply {
            putString("com.github.shadowsocks.plugin.id", "obfs")
            // An int value is taken as a string resource id and resolved, while a string value, as
            // in the second plugin, is used as is.
            putInt("com.github.shadowsocks.plugin.id.aliases", R.string.app_name)
            putInt("com.github.shadowsocks.plugin.default_config", R.string.about)
        })
        assertEquals("obfs", own.id)
        assertArrayEquals(arrayOf(res.getString(R.string.app_name)), own.aliases)
        assertEquals(res.getString(R.string.about), own.defaultConfig)
        assertTrue(own.signatureTrusted)

        val other = plugin("test.other", "bb", Bundle().apply {
            putString("com.github.shadowsocks.plugin.id.aliases", "simple-obfs")
        })
        // Without an id entry, reading id throws NullPointerException.
        assertThrows(NullPointerException::class.java) { other.id }
        assertArrayEquals(arrayOf("simple-obfs"), other.aliases)
        assertNull(other.defaultConfig)
        assertFalse(other.signatureTrusted)
    }
}
