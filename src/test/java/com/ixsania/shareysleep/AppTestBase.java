package com.ixsania.shareysleep;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import stubs.backend.BackendServer;
import stubs.bed.SimulatedBed;
import zzw.library.http.api.Api;
import zzw.library.util.PreferenceUtils;

/** Runs each test on Robolectric against the backend stand-in, on 127.0.0.1 with a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = new BackendServer(0);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        Api.BASE_URL = server.baseUrl();
        Api.URL = server.baseUrl();
        Api.IMGURL = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void clearBeds() {
        SimulatedBed.clear();
    }

    /** Stores the session the app keeps after an SMS login. */
    protected void logIn(String phone) {
        PreferenceUtils.putString("TOKEN", server.tokenFor(phone));
        PreferenceUtils.putInt("userId", server.userId(phone));
    }

    /** Lets the main looper run while the app's HTTP calls finish on their worker threads. */
    protected static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The screen's fragment of that type, looked for in the nested managers too. */
    protected static <F extends Fragment> F fragment(FragmentActivity screen, Class<F> type) {
        F found = fragment(screen.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    private static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            F found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Destroys and rebuilds a main tab's view, as its manager does when it detaches and attaches it. */
    protected static View rebuild(FragmentActivity main, String tag) {
        FragmentManager manager = main.getSupportFragmentManager();
        Fragment tab = manager.findFragmentByTag(tag);
        manager.beginTransaction().detach(tab).commitNow();
        manager.beginTransaction().attach(tab).commitNow();
        idle(0);
        return tab.requireView();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
