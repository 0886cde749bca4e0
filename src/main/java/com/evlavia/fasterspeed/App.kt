/*
 * Sets up process-wide state when the application starts, then tracks activities and network
 * reachability for the life of the process. onCreate fills AppEnv and AppState, copies the ACL
 * assets when the package update time changes, creates the notification channel, runs the ad and
 * Firebase setup, registers this object for activity callbacks and refreshes the stored country
 * and smart lists from Remote Config. If no activity is started for three seconds, launch and ad
 * screens are finished, and the next start of any other activity opens LaunchActivity.
 * NetworkStateCallback writes AppState.netAvailable as networks come and go.
 */
package com.evlavia.fasterspeed

import app.settings.SettingsStore
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import com.github.shadowsocks.database.KeyValuePair
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.internal.ads.b0_2
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.evlavia.fasterspeed.ui.launch.LaunchActivity
import com.evlavia.fasterspeed.ui.main.MainActivity
import e6.fc0
import e6.fv0
import e6.gw
import e6.mo
import e6.yk
import app.server.ServerRepository
import g4.DataStore
import h4.DirectBoot
import i5.s0_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.Executors
import app.AppState
import y3.AppEnv
import y3.ConfigureIntentFactory
import y3.LogTree
import z3.Acl

class App : Application(), Application.ActivityLifecycleCallbacks {

    companion object {

        const val defaultValue = 0

    }

    /**
     * The delayed background task from onActivityStopped. Any activity start cancels it, and each
     * stop replaces it, so only the most recent one can run.
     */
    var pendingStopJob: Job? = null
    /**
     * Activities between onActivityStarted and onActivityStopped. When this list is empty, nothing
     * of the app is visible, and the countdown begins.
     */
    val startedActivities = ArrayList<Activity>()
    /**
     * Activities between create and destroy. The delayed task reads a copy of this list taken
     * under the same lock.
     */
    val createdActivities = ArrayList<Activity>()
    /**
     * Set by the delayed task once its three seconds pass. The next onActivityStarted consumes it
     * and clears it, whichever activity starts.
     */
    var relaunchPending = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(createdActivities) {
            createdActivities.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(createdActivities) {
            createdActivities.remove(activity)
        }
        if (activity is LaunchActivity) {
            // Clears the flag that a relaunch sets before opening LaunchActivity, once that screen
            // is gone.
            AppState.shouldLaunch = false
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {
        // A start within three seconds of the last stop cancels the countdown, so a quick return
        // keeps the screens and sets no relaunch.
        pendingStopJob?.cancel(null)
        synchronized(startedActivities) {
            startedActivities.add(activity)
        }

        // Example: the user leaves, waits five seconds and returns to MainActivity.
        // relaunchPending is true, so LaunchActivity opens over it. If LaunchActivity itself is
        // what starts, no second copy is opened, and the flag is still cleared.
        if (activity !is LaunchActivity && relaunchPending) {
            AppState.shouldLaunch = true
            activity.startActivity(Intent(activity, LaunchActivity::class.java))
        }
        relaunchPending = false
    }

    override fun onActivityStopped(activity: Activity) {
        synchronized(startedActivities) {
            startedActivities.remove(activity)
        }
        // Each stop restarts the countdown, so the three seconds run from the last activity to
        // stop.
        pendingStopJob?.cancel(null)

        if (startedActivities.isEmpty()) {
            // after 3 seconds in the background, close launch and ad screens and show the launch screen on return
            pendingStopJob = GlobalScope.launch {
                delay(3000L)

                // Walks an array copy, taken under the callbacks' lock, rather than the live list,
                // which the lifecycle callbacks keep changing.
                synchronized(createdActivities) { createdActivities.toTypedArray() }.forEach {
                    if (it is LaunchActivity || it is AdActivity) {
                        it.finish()
                    }
                }
                // Reached only if no start cancelled the job during the delay, and only after the
                // screens are finished.
                relaunchPending = true
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other AppEnv member is used below.
        AppEnv.app = this
        AppEnv.configuration = ConfigureIntentFactory(MainActivity::class)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // migrate the database and the custom rules from the old location
            AppEnv.context.moveDatabaseFrom(this, "config.db")
            Acl.getFile("custom-rules-user", this).apply {
                if (canRead()) {
                    Acl.getFile("custom-rules-user").writeText(readText())
                    delete()
                }
            }
        }

        // kotlinx.coroutines reads this property for its debug mode, so it must be set before
        // coroutines are started.
        System.setProperty("kotlinx.coroutines.debug", "on")

        Timber.plant(LogTree())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && DataStore.directBootAware && AppEnv.storageContext.isUserUnlocked) DirectBoot.flush()

        // copy the ACL assets again whenever the app was updated
        if ((DataStore.publicStore.getLong("assetUpdateTime") ?: -1L) != AppEnv.packageInfo.lastUpdateTime) {
            val assetManager = assets
            try {
                // Each file in the acl asset folder is copied, under the same name, into
                // noBackupFilesDir. An older copy is overwritten.
                for (file in assetManager.list("acl")!!) {
                    assetManager.open("acl/$file").use { ins ->
                        FileOutputStream(File(AppEnv.context.noBackupFilesDir, file)).use { outs ->
                            ins.copyTo(outs)
                        }
                    }
                }
            } catch (e: IOException) {
                // A failed copy is only logged. The update time is still stored below, so the copy
                // is not tried again until the next package update.
                Timber.w(e)
            }
            val lastUpdateTime = AppEnv.packageInfo.lastUpdateTime
            DataStore.publicStore.kvPairDao.put(KeyValuePair("assetUpdateTime").put(lastUpdateTime))
            DataStore.publicStore.fireChanged("assetUpdateTime")
        }

        // The channel gets minimum importance on P and later and low importance on O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppEnv.notificationManager.value.createNotificationChannels(listOf(
                    NotificationChannel("service-vpn",
                            AppEnv.resources.getText(R.string.service_vpn),
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) NotificationManager.IMPORTANCE_MIN else NotificationManager.IMPORTANCE_LOW)
            ))
            // Removes the service-nat channel, which this code does not create.
            AppEnv.notificationManager.value.deleteNotificationChannel("service-nat")
        }
        // Must run before Firebase.remoteConfig is read below.
        Firebase.initialize(this)

        AppState.app = this

        // The block runs under mAdm.b's lock and only while both d and e are false. d is set
        // first, so a later pass skips the block. A RemoteException from the calls inside is
        // caught, so onCreate goes on.
        val mAdm = b0_2.a()
        synchronized(mAdm.b) {
            if (!mAdm.d) {
                if (!mAdm.e) {
                    mAdm.d = true
                    try {
                        if (fc0.r == null) {
                            fc0.r = fc0(12)
                        }
                        fc0.r.e(this, null)
                        mAdm.c(this)
                        mAdm.c.y0(gw())
                        mAdm.c.b()
                        mAdm.c.R2(null, c6.b_2<Any?>(null))
                        mo.a(this)
                        val flag = mo.i3

                        if (!yk.d.c.a(flag) && !mAdm.b().endsWith("0")) {
                            s0_2.d(
                                    "Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                            mAdm.g = fv0(mAdm)
                        }
                    } catch (e: RemoteException) {
                        s0_2.i(Log.WARN)
                    }

                }
            }
        }

        // Registered only after AppEnv, AppState and the ad setup are in place.
        registerActivityLifecycleCallbacks(this)
        ServerRepository.loadServers()
        SettingsStore.init()


        SettingsStore.remoteConfig = Firebase.remoteConfig

        // Fetched values count as fresh for an hour, so a fetchAndActivate within that time uses
        // the cached values.
        SettingsStore.remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600L
        })
        // The completion listener runs on this dedicated thread, which keeps the preference write
        // off the main thread.
        val executor = Executors.newSingleThreadExecutor()
        SettingsStore.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(executor) {
                    // One listener runs on this executor; its thread ends after it.
                    executor.shutdown()
                    // Only a successful fetch overwrites countries and smart_list. On failure, the
                    // values already stored stay. A key absent from Remote Config is stored as an
                    // empty string.
                    if (it.isSuccessful) {
                        SettingsStore.preferences.edit()
                                .putString("countries", SettingsStore.remoteConfig.getString("countries"))
                                .putString("smart_list", SettingsStore.remoteConfig.getString("smart_list"))
                                .apply()
                    }
                }


        val mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The request keeps the builder's default capabilities, so netAvailable follows only the
        // networks that match those defaults.
        mConnectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)

    }

    /**
     * Initialized when the instance is constructed, before onCreate registers it. onTerminate
     * unregisters this same object.
     */
    val networkCallback = NetworkStateCallback()

    /**
     * Android calls onTerminate only in emulated processes, so on devices these unregister calls
     * normally do not run.
     */
    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(this)
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Networks reported as available and not yet lost. Because this is a set, a repeated
         * onAvailable for one network counts once.
         */
        private val networks = HashSet<Network>()

        public override fun onAvailable(network: Network) {
            networks.add(network)
            AppState.netAvailable = true
        }

        /**
         * netAvailable stays set while another network is still up, as when Wi-Fi hands over to
         * mobile data.
         */
        public override fun onLost(network: Network) {
            networks.remove(network)
            AppState.netAvailable = networks.isNotEmpty()
        }

        /**
         * Clears the flag without changing the set of networks.
         */
        override fun onUnavailable() {
            AppState.netAvailable = false
        }
    }

}
