/*
 * Shows the server-list screen and passes the user's city choice into shared state. onCreateView
 * inflates the layout and builds the binding by hand. onViewCreated then wires the click
 * listeners, attaches the CountryAdapter and observes ServerRepository.servers through
 * CountryObserver. Picking a city writes it to the activity-scoped VpnViewModel and to
 * SettingsStore and hides the caret.
 */
package app.server

import app.settings.SettingsStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.evlavia.fasterspeed.R
import main.VpnViewModel
import app.home.FasterServerClickListener
import app.home.TimerState
import databinding.FragmentServersBinding

class ServersFragment: BaseFragment() {

    lateinit var binding: FragmentServersBinding

    val viewModel: VpnViewModel by activityViewModels()

    /**
     * The callback reads binding, so it works only after onCreateView has run, even though the
     * adapter is created with the fragment.
     */
    val adapter = CountryAdapter { city ->
        binding.caret.visibility = View.GONE
        viewModel.selectedServer.value = city
        // persist user selection
        SettingsStore.currentCity = city
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(R.layout.fragment_servers, container, false)

        val connect = rootView.findViewById<TextView>(R.id.connect)
        val caret = rootView.findViewById<ImageView>(R.id.fast_selected)
        val fasterServer = rootView.findViewById<AppCompatTextView>(R.id.faster_server)
        val servers = rootView.findViewById<RecyclerView>(R.id.servers)

        // fail on the first view the layout lacks
        val missingId = when {
            // Only the first absent view in this order is reported; if both connect and servers
            // are absent, the message names connect.
            connect == null -> R.id.connect
            caret == null -> R.id.fast_selected
            fasterServer == null -> R.id.faster_server
            servers == null -> R.id.servers
            else -> null
        }
        if (missingId != null) {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        // The root is cast to ConstraintLayout, so a layout with any other root type throws
        // ClassCastException here.
        binding = FragmentServersBinding(
            rootView as ConstraintLayout,
            connect,
            caret,
            fasterServer,
            servers
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This is set again on every resume, so coming back to this screen marks the timer as
        // running.
        TimerState.running = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        styleText(binding.fasterServer, 9)
        styleText(binding.connect, 22)

        // The caret stays visible only while no city is saved and loadSavedConfig returns false.
        if (SettingsStore.currentCity != null)
                binding.caret.visibility = View.GONE

        binding.fasterServer.setOnClickListener(FasterServerClickListener(this))
        binding.connect.setOnClickListener(ConnectClickListener(this))

        // The adapter is attached before the observer is registered, so the first list delivered
        // already has an attached adapter to receive it.
        binding.servers.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = this@ServersFragment.adapter
        }

        if (loadSavedConfig()) binding.caret.visibility = View.GONE

        // observe the server list
        ServerRepository.servers.observe(viewLifecycleOwner, CountryObserver(this))

    }

    /**
     * Its Boolean result is the only thing the caller uses to decide whether to hide the caret.
     */
    private fun loadSavedConfig(): Boolean =
        adapter.selectCurrentCity()

}
