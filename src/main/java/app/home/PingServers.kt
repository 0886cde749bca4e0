package app.home

import app.server.City
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// Measures the ping of every server in parallel and waits for all measurements
internal suspend fun pingServers(serverList: ArrayList<City>, model: HomeModel) {
    // Returns only after every launched ping finishes; one failing child cancels the others.
    coroutineScope {
        for (city in serverList) {
            launch(Dispatchers.Default) {
                serverPing(city, model)
            }
        }
    }
}
