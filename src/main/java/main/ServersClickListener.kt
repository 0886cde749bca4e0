/*
 * Swaps the servers screen into the container with a back-stack entry, so Back or a back-stack pop
 * returns to home.
 */
package main

import android.view.View
import app.home.HomeFragment
import app.server.ServersFragment
import com.evlavia.fasterspeed.R

/**
 * Opens the servers screen over home.
 */
class ServersClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.parentFragmentManager.beginTransaction().replace(R.id.container, ServersFragment())
            .addToBackStack(null).commit()
    }
}
