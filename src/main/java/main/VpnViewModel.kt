/*
 * The start value is read once from SettingsStore.currentCity when the model is created.
 * SettingsStore must be initialised first, and later changes there only reach observers when value
 * is set.
 */
package main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.server.City
import app.settings.SettingsStore

/**
 * The activity's shared state: the server the servers screen chose, null for the fastest.
 */
class VpnViewModel : ViewModel() {
    val selectedServer = MutableLiveData<City?>(SettingsStore.currentCity)
}
