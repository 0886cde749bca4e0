/*
 * Refreshes the servers list whenever the country data changes.
 */
package app.server

import android.view.View
import androidx.lifecycle.Observer

/**
 * Shows a new server list, marking the saved city again; the caret is hidden when it was found.
 */
class CountryObserver(private val fragment: ServersFragment) : Observer<List<Country>> {
    override fun onChanged(value: List<Country>) {
        // The saved city is marked before the full redraw so the redraw already shows the mark;
        // when the city is not found, the caret stays as it was.
        if (fragment.adapter.selectCurrentCity()) fragment.binding.caret.visibility = View.GONE
        fragment.adapter.notifyDataSetChanged()
    }
}
