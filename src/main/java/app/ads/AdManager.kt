/*
 * Loads ads per screen position and hands them to screens. loadAd picks the position's source list
 * from AppState.adDatas(). In a background job it tries each source in order on the main thread,
 * suspending until that source's callback reports, and the first success is stored in adCaches by
 * onLoadResult and ends the loop. loadJobs keeps the running job per key so repeat calls share it.
 * showFullScreenAd and showNativeAd read the cache, attach the caller's listener and route SDK
 * events through AdCache, whose error and success events remove the entry so the next loadAd
 * reloads.
 */
package app.ads

import android.app.Activity
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.internal.Preconditions
import com.evlavia.fasterspeed.R

import app.AppState

import e6.fn
import e6.gk
import e6.gn
import e6.gq
import e6.gw
import e6.hk
import e6.jf
import e6.mk
import e6.my
import e6.nl
import e6.nn
import e6.on
import e6.rl
import e6.sk
import e6.tk
import e6.xk
import e6.zj

import i5.s0_2

import java.util.HashMap

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object AdManager {
    /**
     * Loaded ads keyed by position. onLoadResult writes entries, and AdCache's show error and
     * success events remove them.
     */
    val adCaches = HashMap<String, AdCache>()
    /**
     * Load job per position. A null or inactive job means no load is running for that key.
     */
    val loadJobs = HashMap<String, Job?>()

    /**
     * Called from every source's callback. A failure leaves the map untouched, so an older entry
     * for the key stays as it was and the loop tries the next source.
     */
    fun onLoadResult(key: String, success: Boolean, data: Any, cache: AdCache) {
        if(success) {
            // The success time set here is what loadAd compares against to decide freshness.
            cache.loadTime = System.currentTimeMillis()
            cache.ad = data

            // Replaces any older cache for the key, including an expired one.
            AdManager.adCaches.put(key, cache)
        }
    }

    /**
     * Returns the job already loading this key. It returns null when a fresh ad is cached or the
     * key has no sources, and otherwise a new job.
     */
    fun loadAd(key: String): Job? {
        val job = loadJobs[key]
        // Repeat calls made while a load runs share that job instead of starting a second one.
        if (job != null && job.isActive) {
            return job
        }

        // A cached ad that has not expired yet needs no reload
        val adCache = adCaches[key]
        if (adCache != null) {
            // Example: with time 60 and a load 30 seconds ago, 30,000 < 60,000, so this returns
            // null. The product is Int arithmetic, so a time above 2,147,483 seconds overflows.
            if ((System.currentTimeMillis() - adCache.loadTime) < adCache.timeoutSeconds * 1000) {
                return null
            }
        }

        // Unknown keys map to null and load nothing.
        val adConfigs : List<AdConfig>? = when(key) {
            "open" -> AppState.adDatas().pri_start
            "connect" -> AppState.adDatas().pri_connect
            "home" -> AppState.adDatas().pri_main
            "result" -> AppState.adDatas().pri_result
            else -> null
        }

        // A missing or empty list returns null without touching loadJobs.
        if(adConfigs == null || adConfigs.isEmpty()) {
            return null
        }

        // Sources run one at a time in list order. The loop stops at the first success, so a later
        // source is requested only after every earlier one failed.
        val newJob = GlobalScope.launch {
            for (config in adConfigs) {
                // Each attempt switches to the main thread and suspends there until the source's
                // callback resumes it. If a callback never fires, the job stays active and loadAd
                // keeps returning that job.
                val isLoadSuccess = withContext(Dispatchers.Main) {
                          // A new cache per attempt, so a failed source leaves nothing behind in
                          // adCaches.
                          var adCache = AdCache()
                          adCache.timeoutSeconds = config.time
                          adCache.position = key;
                          // The listener stores the result before resuming, so on success the
                          // cache is already in adCaches when the loop sees true.
                          suspendCoroutine<Boolean> { continuation ->
                              val listener = { success: Boolean, data: Any ->
                                  onLoadResult(key, success, data, adCache)
                                  continuation.resume(success)
                              }
                              // An unknown type fails at once, so the loop moves on to the next
                              // source.
                              when(config.type) {
                                  "inter" -> {
                                      var requestBuilder = a5.e_2.a_2()
                                      var request = a5.e_2(requestBuilder)
                                      // A failure passes the error's b field as data. A success
                                      // passes the loaded object as j5.a_2, which is a type
                                      // showFullScreenAd accepts.
                                      j5.a_2.a(AppState.app, config.id, request, object : j5.b_2() {
                                          override fun a(loadAdError: a5.k_2) {
                                              listener(false, loadAdError.b)
                                          }

                                          override fun b(o : Any) {
                                              listener(true, o as j5.a_2)
                                          }
                                      })
                                  }

                                  "open" -> {
                                      var requestBuilder = fn()
                                      // The open and native requests both add this same fixed
                                      // string to the builder's d list.
                                      requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
                                      var request = gn(requestBuilder)

                                      var context = AppState.app
                                      var adUnitId = config.id
                                      var loadCallback = OpenAdLoadCallback(listener)
                                      // checkNotNull throws NullPointerException on null. That
                                      // exception is not caught here, so it ends the load job
                                      // instead of reaching the listener.
                                      Preconditions.checkNotNull(context, "Context cannot be null.")
                                      Preconditions.checkNotNull(adUnitId, "adUnitId cannot be null.")
                                      var adapterCreator = gw()

                                      var versionInfo = gk.a
                                      try {
                                          var adSize = hk.v()
                                          var factory =
                                              xk.f.b
                                          var openLoader =
                                              sk(factory, context, adSize, adUnitId, adapterCreator, 1).d(
                                                  context,
                                                  false
                                              ) as rl?
                                          val openOptions : mk = mk(1)
                                          // The cast allows null, and a null loader fails the
                                          // source with a message instead of throwing.
                                          if (openLoader != null) {
                                              openLoader.K1(openOptions)
                                              openLoader.x1(jf(loadCallback, adUnitId))
                                              // versionInfo!! throws NullPointerException when
                                              // gk.a is null. That is not a RemoteException, so
                                              // the catch below does not handle it.
                                              openLoader.h2(
                                                  versionInfo!!.a(
                                                      context,
                                                      request
                                                  )
                                              )
                                          } else {
                                              listener(false, "Open ad loader unavailable")
                                          }
                                      } catch (e : RemoteException) {
                                          // A remote call failure counts as a failed source.
                                          s0_2.h("#007 Could not call remote method.", e)
                                          listener(false, e.toString())
                                      }
                                  }

                                  "native" -> {
                                      var context = AppState.app;
                                      var adLoader: a5.d_2;
                                      // The options are built before any setup call and are
                                      // applied only through u3 below.
                                      var nativeAdOptions: gq = gq(4, false, -1, false, 1, null, false, 0)
                                      val adUnitId = config.id
                                      Preconditions.checkNotNull(context, "context cannot be null")
                                      val factory =
                                          xk.f.b
                                      val adapterCreator = gw()
                                      // The cast to nl is non-null, so a null loader throws here
                                      // instead of failing the source.
                                      val nativeLoader =
                                          tk(factory, context, adUnitId, adapterCreator).d(context, false) as nl
                                      // Each setup call is guarded on its own. A loader that can't
                                      // report its result counts as a failed source and sends no
                                      // request; a failure of the options call skips nothing.
                                      try {
                                          // Success is reported from this callback with the native
                                          // ad object. showNativeAd shows it only if it is an
                                          // n5.b_2.
                                          nativeLoader.q4(my { nativeAd -> listener(true, nativeAd) })
                                      } catch (e : RemoteException) {
                                          s0_2.i(Log.WARN)
                                          listener(false, e.toString())
                                          return@suspendCoroutine
                                      }
                                      try {
                                          // NativeAdListener receives both the load listener and
                                          // this attempt's cache.
                                          nativeLoader.Z0(zj(NativeAdListener(listener, adCache)))
                                      } catch (e : RemoteException) {
                                          s0_2.i(Log.WARN)
                                          listener(false, e.toString())
                                          return@suspendCoroutine
                                      }
                                      try {
                                          nativeLoader.u3(nativeAdOptions)
                                      } catch (e : RemoteException) {
                                          s0_2.i(Log.WARN)
                                      }
                                      try {
                                          // If reading the loader fails, a fallback built from
                                          // nn(on()) is used, so a request is still sent.
                                          adLoader =
                                              a5.d_2(context, nativeLoader.b(), gk.a)
                                      } catch (e : RemoteException) {
                                          s0_2.i(Log.ERROR)
                                          adLoader = a5.d_2(context, nn(on()), gk.a)
                                      }
                                      val requestBuilder = fn()
                                      requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
                                      var adRequest : gn = gn(requestBuilder)
                                      try {
                                          // This sends the request. From here the outcome arrives
                                          // through the callbacks registered above, or a
                                          // RemoteException fails the source.
                                          adLoader.c.Q3(adLoader.a.a(adLoader.b, adRequest))
                                      } catch (e : RemoteException) {
                                          s0_2.i(Log.ERROR)
                                          listener(false, e.toString())
                                      }
                                  }

                                  else -> {
                                      listener(false, "Not support ad type")
                                  }
                              }

                          }
                    }
                // On false the loop takes the next config. After the last one it ends with nothing
                // new cached.
                if (isLoadSuccess) {
                    break
                }
            }
            // Cleared once a source succeeds or every source has been tried, on the main thread
            // that reads and writes the map.
            withContext(Dispatchers.Main) { loadJobs[key] = null }
        }
        // Stored right after launch, so a later loadAd for this key finds the job while it is
        // active.
        loadJobs[key] = newJob

        return newJob
    }

    /**
     * A missing cache reports an empty error straight to the caller's listener and leaves both
     * maps untouched.
     */
    fun showFullScreenAd(key: String, activity: Activity, listener: AdEventListener) {
        val adCache = adCaches[key];
        if(adCache == null) {
            listener.onShowError("");
            return
        }

        // The listener is attached before onShowStart so the start event reaches it.
        adCache.adListener = listener;
        adCache.onShowStart(adCache.ad)

        // Maps the four callbacks: a to click, b to close, c to error with the error's b field,
        // and d to success. The c and d callbacks also remove the cache entry through AdCache.
        val contentListener = object : a5.j_2() {
            override fun a() {
                adCache.onClick()
            }

            override fun b() {
                adCache.close()
            }

            override fun c(error: a5.a_2) {
                adCache.onShowError(error.b)
            }

            override fun d() {
                adCache.onShowSuccess()
            }
        }

        var data = adCache.ad
        // Both accepted types take the callback first and the activity second.
        if(data is j5.a_2) {
            data.b(contentListener)

            data.d(activity)
        } else if(data is c5.a_2) {
            data.a(contentListener)

            data.b(activity)
        } else {
            // An unrecognised type goes through onShowError, so the entry is removed and the next
            // loadAd reloads.
            adCache.onShowError("Unknown ad cache type")
        }
    }

    /**
     * Uses the same lookup and listener order as showFullScreenAd. Only n5.b_2 data under the keys
     * home and result is shown, each with its own layout.
     */
    fun showNativeAd(key: String, parent: ViewGroup, listener: AdEventListener) {
        val adCache = adCaches[key];
        if(adCache == null) {
            listener.onShowError("");
            return
        }

        adCache.adListener = listener;
        adCache.onShowStart(adCache.ad)

        var data = adCache.ad
        if(data is n5.b_2) {
            if (key == "home") {
                // Inflated without attaching, because populateNativeAd clears the parent and adds
                // the view itself.
                val topView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ad_home, parent, false)

                val callToActionView = ViewBindings.findChildViewById<TextView>(topView, R.id.action)
                if (callToActionView == null) {
                    // A layout without this ID throws before anything is attached, naming the ID's
                    // resource. The listener has already received onShowStart at that point.
                    throw NullPointerException(
                        "Missing required view with ID: " + topView.resources.getResourceName(
                            R.id.action
                        )
                    )
                }

                val bodyView = ViewBindings.findChildViewById<TextView>(topView, R.id.body)
                if (bodyView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + topView.resources.getResourceName(
                            R.id.body
                        )
                    )
                }

                val headlineView = ViewBindings.findChildViewById<TextView>(topView, R.id.headline)
                if (headlineView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + topView.resources.getResourceName(
                            R.id.headline
                        )
                    )
                }

                val iconView = ViewBindings.findChildViewById<ImageView>(topView, R.id.icon)
                if (iconView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + topView.resources.getResourceName(
                            R.id.icon
                        )
                    )
                }
                // The home layout has no media view, so null is passed. The layout root must be a
                // NativeAdView, or the cast throws ClassCastException.
                adCache.populateNativeAd(
                    data,
                    parent,
                    topView as NativeAdView,
                    iconView,
                    headlineView,
                    bodyView,
                    callToActionView,
                    null
                )
            } else if (key == "result") {
                val topView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ad_result, parent, false)

                val callToActionView = ViewBindings.findChildViewById<TextView>(topView, R.id.action)
                if (callToActionView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + topView.resources.getResourceName(
                            R.id.action
                        )
                    )
                }

                val bodyView = ViewBindings.findChildViewById<TextView>(topView, R.id.body)
                if (bodyView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + topView.resources.getResourceName(
                            R.id.body
                        )
                    )
                }

                val headlineView = ViewBindings.findChildViewById<TextView>(topView, R.id.headline)
                if (headlineView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + topView.resources.getResourceName(
                            R.id.headline
                        )
                    )
                }

                val iconView = ViewBindings.findChildViewById<ImageView>(topView, R.id.icon)
                if (iconView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + topView.resources.getResourceName(
                            R.id.icon
                        )
                    )
                }

                // Only the result layout needs a media view, and a missing one throws like the
                // other IDs.
                val mediaView = ViewBindings.findChildViewById<MediaView>(topView, R.id.media)
                if (mediaView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + topView.resources.getResourceName(
                            R.id.media
                        )
                    )
                }

                adCache.populateNativeAd(
                    data,
                    parent,
                    topView as NativeAdView,
                    iconView,
                    headlineView,
                    bodyView,
                    callToActionView,
                    mediaView
                )
            } else {
                // Any other key fails the show and removes the cached ad.
                adCache.onShowError( "Native position error")
            }
        } else {
            // A non-native ad fails the show and, through AdCache, leaves the cache.
            adCache.onShowError("Unknown ad cache type")
        }
    }
}
