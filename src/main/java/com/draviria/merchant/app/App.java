/*
 * Starts the application process. On creation it plants a Timber tree that appends each log call
 * to logs/application.log under the app's files directory, and loads the icon font for the print
 * library. It then builds the Dagger component from AppModule and AndroidModule, injects this
 * object's fields from it, wires the request logger into the MIT controller and asks the
 * connection manager to check the connection. The component sits in a static field so other
 * classes, such as CustomerItemAdapter through App.component().inject(this), can reach it.
 * getApplicationLog shares the same log file through a FileProvider.
 */
package com.draviria.merchant.app;

import android.app.Application;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.draviria.merchant.app.auth.AuthManager;
import com.draviria.merchant.app.di.AndroidModule;
import com.draviria.merchant.app.di.AppComponent;
import com.draviria.merchant.app.di.AppModule;
import com.draviria.merchant.app.di.DaggerAppComponent;
import com.draviria.merchant.app.network.ConnectionManager;
import com.draviria.merchant.app.payment.mit.RequestLogger;
import com.draviria.mit.sdk.MitController;
import com.github.johnkil.print.PrintConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The application: builds the object graph that {@link #component()} hands out, logs through
 * Timber into a file that support can receive (getApplicationLog), and sets up the icon font.
 */
public class App extends Application {

    private static final String LOG_FILE = "application.log";
    private static final String ICON_FONT = "fonts/icons.ttf";

    /**
     * Set only in onCreate. component() returns null until then, so any class that injects itself
     * through it must run after the application has been created.
     */
    private static AppComponent sComponent;

    @Inject ConnectionManager mConnectionManager;
    @Inject Crashlytics mCrashlytics;
    @Inject MitController mMitController;
    @Inject AuthManager mAuthManager;
    @Inject RequestLogger mRequestLogger;

    private File mLogFile;

    public static AppComponent component() {
        return sComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplicationLog shares this same File object, so the tree and the shared URI always
        // point at one path.
        mLogFile = new File(new File(getFilesDir(), "logs"), LOG_FILE);
        // Planted before the component is built, so log calls made while the graph is created or
        // injected already reach the file.
        Timber.plant(new FileTree(mLogFile));
        PrintConfig.initDefault(getAssets(), ICON_FONT);

        sComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .androidModule(new AndroidModule(this))
                .build();
        // Fills the @Inject fields above. The two calls below use them, so they must stay after
        // this line.
        sComponent.inject(this);

        mMitController.setRequestLogger(mRequestLogger);
        mConnectionManager.checkConnection();
    }

    /**
     * The log file, shareable with a mail app.
     */
    public Uri getApplicationLog() {
        // The authority is the package name plus ".logs" and has to match a FileProvider declared
        // for this app. getUriForFile throws IllegalArgumentException when the file's folder is
        // not covered by that provider's paths.
        return FileProvider.getUriForFile(this, getPackageName() + ".logs", mLogFile);
    }

    /**
     * Appends every log line to the log file.
     */
    private static class FileTree extends Timber.DebugTree {
        private final File mFile;
        private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

        FileTree(File file) {
            mFile = file;
            // Creates the logs folder when it is missing. The boolean result of mkdirs is not
            // used; a write problem surfaces later as an IOException inside log.
            mFile.getParentFile().mkdirs();
        }

        /**
         * Synchronized because Timber may log from any thread, and both the shared
         * SimpleDateFormat, which keeps internal state, and the appends to one file need one
         * writer at a time. Each call opens the file in append mode and closes it again through
         * try-with-resources.
         */
        @Override
        protected synchronized void log(int priority, String tag, String message, Throwable t) {
            try (PrintWriter out = new PrintWriter(new FileWriter(mFile, true))) {
                // A line holds the timestamp, a space, the numeric Android priority (for example 6
                // for Log.ERROR), a slash, the tag, a colon and the message.
                out.println(mFormat.format(new Date()) + " " + priority + "/" + tag + ": " + message);
                if (t != null) {
                    out.println(Log.getStackTraceString(t));
                }
            } catch (IOException e) {
                // Goes straight to logcat rather than through Timber, because logging through
                // Timber would call this tree again.
                Log.e("App", "Cannot write the log file.", e);
            }
        }
    }
}
