package com.ixsania.shareysleep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsania.shareysleep.activity.LauncherActivity;
import com.ixsania.shareysleep.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.bed.SimulatedBed;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README: "Run the app"): the backend stand-in
 * serves, one bed of each protocol is in range, LauncherActivity shows its 2 s splash and the
 * MainActivity it opens prints the texts it shows.
 */
public class Start extends AppTestBase {
    @Test
    public void run() {
        SimulatedBed.putInRange(new SimulatedBed("YZM_BED01", "A4:C1:38:00:00:01", -50));
        SimulatedBed.putInRange(new SimulatedBed("SMARTBED", "A4:C1:38:00:00:02", -60));
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle(2000);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        print(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
