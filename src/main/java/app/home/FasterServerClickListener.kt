/*
 * Switches the servers screen to fastest-server mode by clearing the saved city, the list's
 * selection and the shared selectedServer, and by showing the caret.
 */
package app.home

import android.view.View
import app.server.ServersFragment
import app.settings.SettingsStore

/**
 * Chooses the fastest server: no saved city, no marked city, the caret shown.
 */
class FasterServerClickListener(private val fragment: ServersFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        SettingsStore.currentCity = null
        val adapter = fragment.adapter
        // The old row is unmarked and redrawn before selectedIndex is reset, because its position
        // is lost after the reset; -1 means no row is marked.
        if (adapter.selectedIndex != -1) {
            adapter.selectedCity?.select = false
            adapter.notifyItemChanged(adapter.selectedIndex)
        }
        adapter.selectedIndex = -1
        adapter.selectedCity = null
        fragment.binding.caret.visibility = View.VISIBLE
        fragment.viewModel.selectedServer.value = null
    }
}
