/*
 * Resolves the launcher intent within the app's own package and checks that it leads to the main
 * activity alone. It then starts that activity with the same intent and prints the activity's
 * title and the channels its Flutter engine answers.
 */
package com.draviria.merchant.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The program's start: the launcher activity of the manifest, started as the host starts it.
 * Prints what it shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsMainActivity() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // A second launcher activity in this package fails here.
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);

        // The class is set on the resolved intent itself, so the activity sees the MAIN action and
        // LAUNCHER category just as the launcher sends them.
        launcher.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        MainActivity main = (MainActivity) activity;
        System.out.println("Started " + name + " (" + activity.getTitle() + ")");
        System.out.println("Flutter channels answered by the host: " + main.getFlutterEngine().getDartExecutor().channels());
    }
}
