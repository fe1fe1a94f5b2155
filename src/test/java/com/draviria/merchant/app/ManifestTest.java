/*
 * Checks the manifest against the compiled code in both directions. The first test reads every
 * declared activity, service and receiver from the package manager and requires each one to be a
 * class of the right kind. It then starts the activities and creates the services. The second test
 * walks the compiled classes of the app package and looks up each concrete activity, service or
 * receiver in the package manager. Failures are gathered into lists and compared with an empty
 * list, so a single assertion names every offender.
 */
package com.draviria.merchant.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Every screen, service and receiver of the manifest is one of the app's classes and starts as
 * Android starts it, with the resources it needs. Two screens only make sense with the data their
 * caller hands them; their own tests start them with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    /**
     * These are fully qualified names, compared exactly with ActivityInfo.name. The listed
     * activities are still checked to be activities but are not started.
     */
    private static final List<String> NEED_CALLER_DATA = Arrays.asList(
        "com.draviria.merchant.app.airtime.AirtimeTransferringActivity",
        "com.draviria.merchant.app.cashadvance.CashAdvanceConfirmActivity");

    @Test
    public void everyDeclaredComponentStarts() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
            RuntimeEnvironment.getApplication().getPackageName(),
            PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo activity : info.activities) {
            // Class.forName throws if the manifest names a class that is not on the classpath, and
            // that fails the test outright.
            Class<?> type = Class.forName(activity.name);
            assertTrue(activity.name, Activity.class.isAssignableFrom(type));
            if (NEED_CALLER_DATA.contains(activity.name)) {
                continue;
            }
            // A failing activity is recorded with its exception and the loop goes on, so one
            // broken screen does not hide the others.
            try {
                Robolectric.buildActivity(type.asSubclass(Activity.class)).setup();
            } catch (RuntimeException e) {
                failed.add(activity.name + ": " + e);
            }
        }
        for (ServiceInfo service : info.services) {
            // Services are only created, not bound or started. Any exception here stops the test
            // at once, unlike the activity loop.
            Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class)).create();
        }
        // Receivers are only type-checked; none is instantiated or sent a broadcast.
        for (ActivityInfo receiver : info.receivers) {
            assertTrue(receiver.name, BroadcastReceiver.class.isAssignableFrom(Class.forName(receiver.name)));
        }
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void everyComponentOfTheCodeIsDeclared() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Five getParent calls climb from the App class file through app, merchant, draviria and
        // com to the directory that holds com. That directory is the root against which file paths
        // become class names.
        Path root = Paths.get(App.class.getResource("App.class").toURI()).getParent().getParent().getParent().getParent().getParent();
        List<String> undeclared = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("com/draviria/merchant/app"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                // Files that are not class files are skipped, and so are nested and anonymous
                // classes, whose file names carry a $.
                if (!name.endsWith(".class") || name.contains("$")) {
                    continue;
                }
                // A relative path such as com/draviria/merchant/app/App.class becomes the class
                // name com.draviria.merchant.app.App.
                Class<?> type = Class.forName(name.replace('/', '.').replace(".class", ""));
                // Abstract base classes are not expected in the manifest.
                if (Modifier.isAbstract(type.getModifiers())) {
                    continue;
                }
                ComponentName component = new ComponentName(pkg, type.getName());
                try {
                    // A class of none of the three kinds falls through with no lookup. A lookup
                    // that finds no manifest entry throws NameNotFoundException, which records the
                    // class as undeclared.
                    if (Activity.class.isAssignableFrom(type)) {
                        pm.getActivityInfo(component, 0);
                    } else if (Service.class.isAssignableFrom(type)) {
                        pm.getServiceInfo(component, 0);
                    } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
                        pm.getReceiverInfo(component, 0);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    undeclared.add(type.getName());
                }
            }
        }
        assertEquals(new ArrayList<String>(), undeclared);
    }
}
