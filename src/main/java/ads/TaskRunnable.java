/*
 * Runs one deferred job, chosen when the object is built. Each constructor stores a kind code
 * together with the object to act on. run() switches on that code and casts target back to the
 * matching type. Several branches lock the target, or a lock it holds, before they read or change
 * its fields. The polling branch for l50 reposts a fresh TaskRunnable for the same cache until it
 * finishes. Kinds with no case label, 29 among them, fall to the inspector JSON report.
 */
package ads;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.d0_2;
import com.google.android.gms.internal.ads.f2_2;
import com.google.android.gms.internal.ads.g2_2;
import com.google.android.gms.internal.ads.h0_2;
import com.google.android.gms.internal.ads.j_2;
import com.google.android.gms.internal.ads.m2_2;
import com.google.android.gms.internal.ads.o2_2;
import com.google.android.gms.internal.ads.s1_2;
import com.google.android.gms.internal.ads.t1_2;
import com.google.android.gms.internal.ads.x2_2;
import com.google.android.gms.internal.ads.y1_2;

import e6.a50;
import e6.ea1;
import e6.ec;
import e6.f71;
import e6.gb0;
import e6.gv;
import e6.hd0;
import e6.hp0;
import e6.io;
import e6.iv;
import e6.k30;
import e6.kk0;
import e6.l50;
import e6.mo;
import e6.mo0;
import e6.mu;
import e6.nn;
import e6.op0;
import e6.pc0;
import e6.pp0;
import e6.q1_2;
import e6.qf0;
import e6.rp0;
import e6.un0;
import e6.vr;
import e6.y30;
import e6.ye;
import e6.yk;
import e6.z40;
import e6.z_2;

import ads.l_2;

import i5.s0_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one deferred task; which task depends on the constructor used.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Set once by the constructor, and each constructor uses a different value. run() relies on
     * target having the type paired with this code, otherwise a ClassCastException is thrown.
     */
    public final int kind;
    /**
     * Holds the object for the chosen kind. For kind 22 it is a WeakReference to it instead.
     */
    public final Object target;

    public TaskRunnable(y1_2 target) {
        this.kind = 25;
        this.target = target;
    }

    public TaskRunnable(j_2 target) {
        this.kind = 8;
        this.target = target;
    }

    public TaskRunnable(c6.a_2 target) {
        this.kind = 15;
        this.target = target;
    }

    /**
     * The listener is held weakly so the queued task does not keep it reachable. run() does
     * nothing once the reference has been cleared.
     */
    public TaskRunnable(m2_2 target) {
        this.kind = 22;
        this.target = new WeakReference<>(target);
    }

    public TaskRunnable(g2_2 target) {
        this.kind = 17;
        this.target = target;
    }

    public TaskRunnable(l_2 target) {
        this.kind = 0;
        this.target = target;
    }

    public TaskRunnable(i5.s_2 target) {
        this.kind = 1;
        this.target = target;
    }

    public TaskRunnable(e6.g_2 target) {
        this.kind = 4;
        this.target = target;
    }

    public TaskRunnable(z_2 target) {
        this.kind = 5;
        this.target = target;
    }

    public TaskRunnable(q1_2 target) {
        this.kind = 6;
        this.target = target;
    }

    public TaskRunnable(e6.ec target) {
        this.kind = 7;
        this.target = target;
    }

    public TaskRunnable(nn target) {
        this.kind = 9;
        this.target = target;
    }

    public TaskRunnable(gv target) {
        this.kind = 10;
        this.target = target;
    }

    public TaskRunnable(k30 target) {
        this.kind = 27;
        this.target = target;
    }

    public TaskRunnable(l50 target) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * The string is the event name that kind 14 reports.
     */
    public TaskRunnable(String target) {
        this.kind = 14;
        this.target = target;
    }

    public TaskRunnable(gb0 target) {
        this.kind = 18;
        this.target = target;
    }

    public TaskRunnable(e6.pc0 target) {
        this.kind = 20;
        this.target = target;
    }

    public TaskRunnable(e6.hd0 target) {
        this.kind = 21;
        this.target = target;
    }

    public TaskRunnable(kk0 target) {
        this.kind = 23;
        this.target = target;
    }

    public TaskRunnable(e6.un0 target) {
        this.kind = 26;
        this.target = target;
    }

    public TaskRunnable(hp0 target) {
        this.kind = 28;
        this.target = target;
    }

    /**
     * Kind 29 has no case label in run(), so it reaches the default branch and sends the inspector
     * info.
     */
    public TaskRunnable(pp0 target) {
        this.kind = 29;
        this.target = target;
    }

    public TaskRunnable(e6.ea1 target) {
        this.kind = 19;
        this.target = target;
    }

    public TaskRunnable(f2_2 target) {
        this.kind = 16;
        this.target = target;
    }

    public TaskRunnable(com.google.android.gms.ads.internal.util.f_2 target) {
        this.kind = 2;
        this.target = target;
    }

    public TaskRunnable(x2_2 target) {
        this.kind = 24;
        this.target = target;
    }

    public TaskRunnable(t1_2 target) {
        this.kind = 11;
        this.target = target;
    }

    public TaskRunnable(s1_2 target) {
        this.kind = 12;
        this.target = target;
    }

    /**
     * Reads flag w under the settings lock a. Only when w is set does it read x the same way and
     * pass source.p, x and q.p to services.m.b. A false result clears the flag and stores an empty
     * value.
     */
    private final void checkAdIdentifier() {
        f2_2 source = (f2_2) this.target;
        Objects.requireNonNull(source);
        g5.n_2 services = g5.n_2.B;
        com.google.android.gms.ads.internal.util.f_2 settings = services.g.f();
        settings.k();
        boolean enabled;
        synchronized (settings.a) {
            enabled = settings.w;
        }
        if (enabled) {
            com.google.android.gms.ads.internal.util.f_2 currentSettings = services.g.f();
            currentSettings.k();
            String storedValue;
            synchronized (currentSettings.a) {
                storedValue = currentSettings.x;
            }
            if (!services.m.b(source.p, storedValue, source.q.p)) {
                services.g.f().i(false);
                services.g.f().j("");
            }
        }
    }

    /**
     * Under the initializer's own lock, and only while c is still false, records a MobileAds entry
     * with the milliseconds elapsed since d and the message Timeout. It then hands a new Exception
     * to e.c. The long is narrowed to int, so 1500 becomes 1500, but values past the int range
     * wrap.
     */
    private final void reportTimeout() {
        hp0 initializer = (hp0) this.target;
        synchronized (initializer) {
            if (!initializer.c) {
                long elapsed = g5.n_2.B.j.b() - initializer.d;
                initializer.n.put("com.google.android.gms.ads.MobileAds", new mu("com.google.android.gms.ads.MobileAds", false, (int) elapsed, "Timeout."));
                initializer.e.c(new Exception());
            }
        }
    }

    /**
     * Builds the JSON while holding state's lock. The string is passed to jsBridge.M as
     * window.inspectorInfo only after the lock is released.
     */
    private final void sendInspectorInfo() {
        pp0 inspector = (pp0) this.target;
        iv jsBridge = inspector.s;
        op0 state = inspector.r;
        JSONObject json;
        synchronized (state) {
            json = new JSONObject();
            try {
                json.put("platform", "ANDROID");
                json.put("internalSdkVersion", state.f);
                json.put("adapters", state.d.a());
                long j = state.j;
                g5.n_2 services = g5.n_2.B;
                // j is compared with a() divided by 1000. For example, with j = 1000, a() =
                // 1,000,500 gives 1000, which is not less, so the extras stay. a() = 1,001,000
                // gives 1001, so h is reset to an empty object before it is written.
                if (j < services.j.a() / 1000L) {
                    state.h = "{}";
                }
                json.put("networkExtras", state.h);
                json.put("adSlots", state.g());
                json.put("appInfo", state.e.a());
                String cldJson = services.g.f().p().e;
                // The stored text is parsed as an object, so malformed content raises
                // JSONException and ends the filling.
                if (!TextUtils.isEmpty(cldJson)) {
                    json.put("cld", new JSONObject(cldJson));
                }
                io<Boolean> policyFlag = mo.Z5;
                // Policy-violation data is logged and attached only when flag Z5 is true and the
                // stored text is non-empty.
                if (yk.d.c.a(policyFlag).booleanValue()) {
                    String policyViolations = state.i;
                    if (!TextUtils.isEmpty(policyViolations)) {
                        i5.s0_2.c("Policy violation data: " + policyViolations);
                        json.put("policyViolations", new JSONObject(policyViolations));
                    }
                }
                io<Boolean> gestureFlag = mo.Y5;
                if (yk.d.c.a(gestureFlag).booleanValue()) {
                    json.put("openAction", state.o);
                    json.put("gesture", state.k);
                }
            } catch (JSONException e) {
                g5.n_2.B.g.e(e, "Inspector.toJson");
                i5.s0_2.i(Log.WARN);
            }
        }
        jsBridge.M("window.inspectorInfo", json.toString());
    }

    /**
     * No code follows the switch, so break and return end the run the same way.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                // Nothing is run for this target.
                return;

            case 7: {
                ec adapterState = (ec) this.target;
                if (!adapterState.U) {
                    adapterState.D.a(adapterState);
                }
                return;
            }

            // Only when both s and t are true is s cleared and every listener in u called with
            // false. A listener that throws is logged, and the loop goes on to the rest.
            case 8:
                synchronized (((j_2) this.target).r) {
                    j_2 monitor = (j_2) this.target;
                    if (!monitor.s || !monitor.t) {
                        i5.s0_2.c("App is still foreground");
                    } else {
                        monitor.s = false;
                        i5.s0_2.c("App went background");
                        for (ye listener : monitor.u) {
                            try {
                                listener.f(false);
                            } catch (Exception e) {
                                i5.s0_2.i(Log.ERROR);
                            }
                        }
                    }
                }
                break;

            // b is checked outside and again inside the lock on the shared g_2.c, so only the
            // first run to get the lock decides its value. If reading flag x1 throws
            // IllegalStateException the result is false, and it is also false if creating the f71
            // into the static d fails. c.open() runs only after b has been set.
            case 4:
                if (((e6.g_2) this.target).b == null) {
                    synchronized (e6.g_2.c) {
                        e6.g_2 shield = (e6.g_2) this.target;
                        if (shield.b == null) {
                            boolean booleanValue;
                            try {
                                booleanValue = ((Boolean) mo.x1.n()).booleanValue();
                            } catch (IllegalStateException e) {
                                booleanValue = false;
                            }
                            if (booleanValue) {
                                try {
                                    e6.g_2.d = new f71(shield.a.a, "ADSHIELD", null);
                                } catch (Throwable e) {
                                    booleanValue = false;
                                }
                            }
                            shield.b = Boolean.valueOf(booleanValue);
                            e6.g_2.c.open();
                        }
                    }
                }
                break;

            case 5:
                mo.a(((z_2) this.target).a);
                return;

            case 2:
                ((com.google.android.gms.ads.internal.util.f_2) this.target).q();
                return;

            case 1: {
                i5.s_2 worker = (i5.s_2) this.target;
                Objects.requireNonNull(worker);
                worker.a();
                return;
            }

            case 0:
                ((l_2) this.target).I1();
                return;

            // Handles kind 29 and any kind with no label.
            default:
                sendInspectorInfo();
                return;

            case 10:
                ((gv) this.target).h();
                return;

            case 11:
                ((t1_2) this.target).c("surfaceCreated", new String[0]);
                return;

            // Takes F off q when w is set and F still has a parent. Then, only if E exists, it
            // times the bitmap grab from v into E and sets G when a bitmap comes back.
            case 12: {
                t1_2 videoView = (t1_2) this.target;
                boolean overlayAdded = videoView.w;
                if (overlayAdded && videoView.F.getParent() != null) {
                    videoView.q.removeView(videoView.F);
                }
                if (videoView.E != null) {
                    g5.n_2 services = g5.n_2.B;
                    long start = services.j.b();
                    if (videoView.v.getBitmap(videoView.E) != null) {
                        videoView.G = true;
                    }
                    long elapsed = services.j.b() - start;
                    if (i5.s0_2.b()) {
                        i5.s0_2.a("Spinner frame grab took " + elapsed + "ms");
                    }
                    // A grab slower than u suspends the spinner: z is cleared and E dropped, so
                    // later runs return at once. For example, with u = 30, a 45 ms grab suspends
                    // it and a 20 ms grab does not. The duration is reported only when s is
                    // present.
                    if (elapsed > videoView.u) {
                        i5.s0_2.f("Spinner frame grab crossed jank threshold! Suspending spinner.");
                        videoView.z = false;
                        videoView.E = null;
                        h0_2 reporter = videoView.s;
                        if (reporter != null) {
                            reporter.c("spinner_jank", Long.toString(elapsed));
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }

            case 13: {
                // Polls the preload until it is buffered enough, then stops tracking the stream.
                l50 cache = (l50) this.target;
                String cacheKey = l50.u(cache.t);
                String errorType = "error";
                boolean reschedule = false;
                try {
                    io<Long> timeoutFlag = mo.p;
                    // The flag is read in seconds and turned into milliseconds, so 60 gives 60000.
                    // x marks the start that now is measured against.
                    long timeoutMillis = yk.d.c.a(timeoutFlag).longValue() * 1000L;
                    io<Integer> minBufferedFlag = mo.o;
                    long minBuffered = yk.d.c.a(minBufferedFlag).intValue();
                    io<Boolean> detailsFlag = mo.f1;
                    boolean reportDetails = yk.d.c.a(detailsFlag).booleanValue();
                    synchronized (cache) {
                        long now = g5.n_2.B.j.a();
                        if (now - cache.x > timeoutMillis) {
                            errorType = "downloadTimeout";
                            throw new IOException("Timeout reached. Limit: " + timeoutMillis + " ms");
                        }
                        if (cache.u) {
                            errorType = "externalAbort";
                            throw new IOException("Abort requested before buffering finished. ");
                        }
                        // When v is already set nothing is checked and reschedule stays false, so
                        // tracking ends on this run.
                        if (!cache.v) {
                            if (!cache.s.v()) {
                                errorType = "exoPlayerReleased";
                                throw new IOException("ExoPlayer was released during preloading.");
                            }
                            boolean finished = false;
                            long total = cache.s.B();
                            // A total of zero or less leaves finished false, so the task polls
                            // again later.
                            if (total > 0L) {
                                long downloaded = cache.s.H();
                                // Progress is reported only when the downloaded count has changed
                                // since the value kept in y. Without the details flag the three
                                // extra figures are sent as -1.
                                if (downloaded != cache.y) {
                                    cache.p(cache.t, cacheKey, downloaded, total, downloaded > 0L,
                                            reportDetails ? cache.s.C() : -1L,
                                            reportDetails ? cache.s.D() : -1L,
                                            reportDetails ? cache.s.E() : -1L,
                                            y30.J(), y30.K());
                                    cache.y = downloaded;
                                }
                                // Polling stops when everything has downloaded, which is also
                                // reported through r, or when I() reaches minBuffered with some
                                // data downloaded. For example, with minBuffered 5, I() = 6 and
                                // 100 of 1000 downloaded, polling stops.
                                if (downloaded >= total) {
                                    cache.r(cache.t, cacheKey, total);
                                    finished = true;
                                } else if (cache.s.I() >= minBuffered && downloaded > 0L) {
                                    finished = true;
                                }
                            }
                            reschedule = !finished;
                        }
                    }
                } catch (Exception e) {
                    String url = cache.t;
                    String message = e.getMessage();
                    s0_2.f("Failed to preload url " + url + " Exception: " + message);
                    g5.n_2.B.g.e(e, "VideoStreamExoPlayerCache.preload");
                    cache.b();
                    String errorDetails = l50.v(errorType, e);
                    cache.s(cache.t, cacheKey, errorType, errorDetails);
                }
                // Posts a fresh runner for the same cache after the delay from flag q. The entry w
                // stays tracked until a later run stops.
                if (reschedule) {
                    io<Long> delayFlag = mo.q;
                    long delay = yk.d.c.a(delayFlag).longValue();
                    com.google.android.gms.ads.internal.util.g_2.i.postDelayed(new TaskRunnable(cache), delay);
                    return;
                }
                // Reached once polling ends, whether it succeeded or failed, and drops entry w
                // from the tracker's p.
                a50 tracker = g5.n_2.B.z;
                z40 entry = cache.w;
                tracker.p.remove(entry);
                return;
            }

            case 14: {
                String event = (String) this.target;
                d0_2 reporter = g5.n_2.B.g.a();
                // Events already in g are skipped. The two parameters keep their insertion order
                // because a LinkedHashMap holds them.
                if (!reporter.g.contains(event)) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("sdkVersion", reporter.f);
                    params.put("ue", event);
                    reporter.b(reporter.a(reporter.b, params), null);
                }
                return;
            }

            case 15: {
                c6.a_2 wrapped = (c6.a_2) this.target;
                g5.n_2.B.v.F(wrapped);
                return;
            }

            case 16:
                checkAdIdentifier();
                return;

            case 17: {
                g2_2 loader = (g2_2) this.target;
                loader.q.execute(new v5.o_2(loader));
                return;
            }

            // With no service in n.d nothing is sent. A RemoteException is logged at error level
            // and ends the task.
            case 18: {
                gb0 loader = (gb0) this.target;
                vr service = loader.n.d;
                if (service != null) {
                    try {
                        service.C2(loader.p.a(), new c6.b_2<>(loader.i));
                        return;
                    } catch (RemoteException e) {
                        i5.s0_2.i(Log.ERROR);
                        break;
                    }
                } else {
                    return;
                }
            }

            // C(1) is called only when p.p exists, and a RemoteException is logged as a warning.
            case 9: {
                nn notifier = (nn) this.target;
                if (notifier.p.p != null) {
                    try {
                        notifier.p.p.C(1);
                    } catch (RemoteException e) {
                        i5.s0_2.i(Log.WARN);
                    }
                }
                return;
            }

            case 19:
                ((ea1) this.target).t(new rp0(3));
                return;

            case 20:
                ((e6.pc0) this.target).d = false;
                return;

            case 21: {
                hd0 loader = (hd0) this.target;
                // t is completed with TRUE only if it is not already done, so a result set earlier
                // is kept.
                synchronized (loader) {
                    if (!loader.t.isDone()) {
                        loader.t.l(Boolean.TRUE);
                    }
                }
                break;
            }

            case 22: {
                // get() returns null once the listener has been collected, and then nothing runs.
                o2_2 listener = (m2_2) ((WeakReference<?>) this.target).get();
                if (listener != null) {
                    listener.R(qf0::zza);
                    return;
                }
                return;
            }

            case 23:
                ((kk0) this.target).u();
                return;

            case 24: {
                x2_2 frame = (x2_2) this.target;
                // The spacer is created once, full width and zero height, and reused on later
                // runs.
                if (frame.u == null) {
                    View view = new View(frame.r.getContext());
                    frame.u = view;
                    view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
                }
                View spacer = frame.u;
                // The spacer is added only when r is not already its parent, so repeated runs do
                // not add it twice.
                if (frame.r != spacer.getParent()) {
                    frame.r.addView(frame.u);
                    return;
                }
                return;
            }

            case 25:
                ((y1_2) this.target).destroy();
                return;

            case 26:
                ((un0) this.target).a();
                return;

            case 27: {
                k30 pending = (k30) this.target;
                ((mo0) pending.r_3).a.a((Map) pending.q);
                return;
            }

            case 28:
                reportTimeout();
                return;
        }
    }
}
