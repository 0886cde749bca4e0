/*
 * Holds the server catalogue as LiveData and builds it from JSON. loadServers takes the saved
 * "countries" preference, or the bundled asset when that is blank, and parses it into Country
 * objects, each with its City entries. It then publishes that list through servers, and
 * countries() reads back whatever was last published. flagResource is a separate lookup from a
 * two-letter code to a flag image.
 */
package app.server

import app.settings.SettingsStore
import androidx.lifecycle.MutableLiveData
import com.evlavia.fasterspeed.R
import org.json.JSONObject
import app.AppState

object ServerRepository {
    // Keep an in-memory list of countries/cities
    val servers = MutableLiveData<List<Country>>()

    // Map ISO country codes to drawable flags
    fun flagResource(code: String?): Int = when (code) {
        "US" -> R.drawable.circle_unitedstates
        "NL" -> R.drawable.circle_netherlands
        "CH" -> R.drawable.circle_switzerland
        "DE" -> R.drawable.circle_germany
        "AU" -> R.drawable.circle_australia
        "BR" -> R.drawable.circle_brazil
        "BE" -> R.drawable.circle_belgium
        "CA" -> R.drawable.circle_canada
        "FR" -> R.drawable.circle_france
        "JP" -> R.drawable.circle_japan
        "IE" -> R.drawable.circle_ireland
        "IN" -> R.drawable.circle_india
        "IT" -> R.drawable.circle_italy
        "NO" -> R.drawable.circle_norway
        "KR" -> R.drawable.circle_korea
        "GB" -> R.drawable.circle_unitedkingdom
        "NZ" -> R.drawable.circle_newzealand
        "RU" -> R.drawable.circle_russian
        "SE" -> R.drawable.circle_sweden
        "SG" -> R.drawable.circle_singapore
        "HK" -> R.mipmap.circle_hongkong
        "TW" -> R.drawable.circle_taiwan
        "AE" -> R.drawable.circle_arab_emirates
        else -> R.drawable.circle_fast_server
    }

    // Load servers from preferences, falling back to assets/local_list_release
    fun loadServers() {

        val savedJson = SettingsStore.preferences.getString("countries", "")
        // A saved string that is not blank is used as it is, even if it would not parse; the asset
        // is read only when nothing is saved.
        val jsonData = if (savedJson.isNullOrBlank()) {
            AppState.context().resources.assets.open("local_list_release")
                .bufferedReader().use { it.readText() }
        } else savedJson

        // This is reached only when the asset itself is blank, and observers then get an empty
        // list rather than null.
        if (jsonData.isNullOrBlank()) {
            servers.value = emptyList()
            return
        }

        val list = mutableListOf<Country>()
        // A missing key makes getJSONArray or getString throw JSONException, which ends the load
        // before servers changes.
        val root = JSONObject(jsonData)
        val privateList = root.getJSONArray("private_list")
        for (i in 0 until privateList.length()) {
            val countryObj = privateList.getJSONObject(i)
            val name = countryObj.getString("country")
            val code = countryObj.getString("code")
            // Port, encryption and passd are read once per country and copied into every one of
            // its cities.
            val port = countryObj.getString("port").trim()
            val encryption = countryObj.getString("encryption").trim()
            val passd = countryObj.getString("passd").trim()
            val ipList = countryObj.getJSONArray("list")
            val cities = mutableListOf<City>()
            for (j in 0 until ipList.length()) {
                val cityObj = ipList.getJSONObject(j)
                val cityName = cityObj.getString("city")
                val ip = cityObj.getString("ip").trim()
                // toInt runs once per city, so a port that is not a number throws
                // NumberFormatException; a country with an empty list is still added, with no
                // cities.
                cities.add(City(cityName, ip, name, code, port.toInt(), encryption, passd))
            }
            list.add(Country(name, code, cities))
        }
        servers.value = list
    }

    // The loaded list of countries
    fun countries(): List<Country>? = servers.value
}
