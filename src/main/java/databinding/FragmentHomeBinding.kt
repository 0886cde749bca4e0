/*
 * Gathers home's views from an already inflated root into typed fields. The private constructor
 * leaves bind() as the only way to build one.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evlavia.fasterspeed.R

/**
 * The views of layout fragment_home, written by hand in the shape of a generated view binding.
 */
class FragmentHomeBinding private constructor(
    val root: View,
    val ad: FrameLayout,
    val serverInfo: View,
    val servers: View,
    val vpnToggle: TextView,
    val serverName: TextView,
    val serverIcon: ImageView,
    val connectedTime: TextView
) {
    companion object {
        /**
         * Each lookup runs once here, so later access through the fields costs nothing.
         */
        fun bind(view: View) = FragmentHomeBinding(
            view, view.findViewById(R.id.ad), view.findViewById(R.id.server_info), view.findViewById(R.id.servers),
            view.findViewById(R.id.vpn_toggle), view.findViewById(R.id.server_name),
            view.findViewById(R.id.server_icon), view.findViewById(R.id.connected_time)
        )
    }
}
