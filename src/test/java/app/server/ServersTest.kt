/*
 * Drives the server list screen of MainActivity through Robolectric and checks ServerRepository,
 * SettingsStore.currentCity and VpnViewModel against what it shows. The helpers walk the whole
 * view tree from the decor view and find visible texts. To tap a text, they click its nearest
 * ancestor that has a click listener, then run the main looper for 100 ms. Screen tests open the
 * activity through openServers, and close() tears it down after each test.
 */
package app.server

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.settings.SettingsStore
import com.evlavia.fasterspeed.R
import com.evlavia.fasterspeed.ui.main.MainActivity
import main.VpnViewModel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServersTest {
    private lateinit var ctl: ActivityController<MainActivity>
    private val act get() = ctl.get()

    // The list is shared: an open screen left behind would still observe it
    @After
    fun close() {
        if (::ctl.isInitialized) ctl.pause().stop().destroy()
    }

    /**
     * idleFor moves the looper clock 100 ms ahead and runs what falls due, so posts delayed within
     * that window also run.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Depth-first, with each parent before its children; a view that is not a group contributes
     * only itself.
     */
    private fun all(v: View = act.window.decorView): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: listOf())

    private fun shown(text: String) = all().filter { it is TextView && it.text == text && it.isShown }

    private fun tap(text: String) {
        // The text must be shown exactly once, or single() throws; first() throws if no ancestor
        // has a click listener.
        generateSequence(shown(text).single()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle()
    }

    /**
     * For each shown selection mark, reads the city_name of the same row, so the result lists
     * marked cities by name.
     */
    private fun marked() = all().filter { it.id == R.id.select && it.isShown }
        .map { (it.parent as View).findViewById<TextView>(R.id.city_name).text }

    private fun caret() = act.findViewById<View>(R.id.fast_selected).visibility

    private fun openServers() {
        ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        act.findViewById<View>(R.id.servers).performClick()
        settle()
    }

    private fun homeShows(): CharSequence {
        act.onBackPressedDispatcher.onBackPressed()
        settle()
        return act.findViewById<TextView>(R.id.server_name).text
    }

    /**
     * copy() gives a separate City, so a test that stores it in settings does not hold the
     * repository's own instance.
     */
    private fun city(country: String, name: String) =
        ServerRepository.servers.value!!.first { it.name == country }.cities.first { it.name == name }.copy()

    @Test
    fun loadsPreferenceElseAsset() {
        // With no countries preference saved, loadServers yields these four countries in this
        // order.
        ServerRepository.loadServers()
        assertEquals(listOf("United States", "Germany", "Japan", "Hong Kong"), ServerRepository.servers.value!!.map { it.name })
        assertEquals(City("New York", "127.0.0.2", "United States", "US", 8388, "aes-256-gcm", "local-test"), city("United States", "New York"))
        // Port and ip are padded with spaces here, and the expected City shows both trimmed, with
        // port parsed to the Int 443. The country's name, code, encryption and passd are copied
        // into each city.
        SettingsStore.preferences.edit().putString("countries", """{"private_list":[{"country":"France","code":"FR",
            "port":" 443 ","encryption":"m","passd":"p","list":[{"city":"Paris","ip":" 127.0.0.10 "}]}]}""").apply()
        // Once saved, the preference replaces the earlier list entirely, so only France remains.
        ServerRepository.loadServers()
        assertEquals(listOf(City("Paris", "127.0.0.10", "France", "FR", 443, "m", "p")), ServerRepository.servers.value!!.single().cities)
    }

    @Test
    fun picksCity() {
        openServers()
        // Tapping a country expands it and tapping a city selects it; choosing Berlin after New
        // York leaves only Berlin marked.
        tap("United States"); tap("New York")
        tap("Germany"); tap("Berlin")
        assertEquals(listOf("Berlin"), marked())
        assertEquals(city("Germany", "Berlin").ip, SettingsStore.currentCity?.ip)
        assertEquals("Berlin", ViewModelProvider(act)[VpnViewModel::class.java].selectedServer.value?.name)
        // The fast-server caret is hidden once a city is chosen.
        assertEquals(View.GONE, caret())
        // A second tap on United States collapses it, hiding New York.
        tap("United States")
        assertEquals(listOf<View>(), shown("New York"))
        // Going back home, the server label reads country-city.
        assertEquals("Germany-Berlin", homeShows())
        assertEquals(R.drawable.circle_germany, shadowOf(act.findViewById<ImageView>(R.id.server_icon).drawable).createdFromResId)
    }

    @Test
    fun indiaShowsItsFlags() {
        // Setting the LiveData value directly, without loadServers, is enough for the screen to
        // list India. The list row uses rect_india and the home screen uses circle_india.
        ServerRepository.servers.value = listOf(Country("India", "IN", listOf(City("Mumbai", "127.0.0.20", "India", "IN", 1, "m", "p"))))
        openServers()
        assertEquals(R.drawable.rect_india, shadowOf(act.findViewById<ImageView>(R.id.country_icon).drawable).createdFromResId)
        tap("India"); tap("Mumbai")
        assertEquals("India-Mumbai", homeShows())
        assertEquals(R.drawable.circle_india, shadowOf(act.findViewById<ImageView>(R.id.server_icon).drawable).createdFromResId)
    }

    @Test
    fun fastestServerClearsChoice() {
        // A city saved before the screen opens is shown marked.
        SettingsStore.currentCity = city("Japan", "Osaka")
        openServers()
        assertEquals(listOf("Osaka"), marked())
        // Choosing the faster-server row clears the saved city and shows the caret again.
        tap(act.getString(R.string.faster_server))
        assertEquals(listOf<CharSequence>(), marked())
        assertNull(SettingsStore.currentCity)
        assertEquals(View.VISIBLE, caret())
        assertEquals(act.getString(R.string.faster_server), homeShows())
    }

    @Test
    fun dropsCityOfMissingCountry() {
        // A saved city whose country is not in the list is cleared when the screen opens.
        SettingsStore.currentCity = City("Atlantis City", "127.0.0.99", "Atlantis", "AT", 1, "m", "p")
        openServers()
        assertNull(SettingsStore.currentCity)
        assertEquals(listOf<CharSequence>(), marked())
    }
}
