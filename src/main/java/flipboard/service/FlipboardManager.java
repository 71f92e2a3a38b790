/*
 * Process-wide holder of the app context, the user and a main-thread handler. The constructor
 * registers the instance that getInstance returns, so it must run before any caller needs it. The
 * user is loaded lazily from user.json and written back whole by saveUser.
 */
package flipboard.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class FlipboardManager {
    private static FlipboardManager instance;
    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private User user;

    public FlipboardManager(Context appContext) {
        this.appContext = appContext;
        instance = this;
    }

    public static FlipboardManager getInstance() {
        return instance;
    }

    private File userFile() {
        return new File(appContext.getFilesDir(), "user.json");
    }

    /** Read on first use: sign-in writes user.json; without it the user is anonymous. */
    public synchronized User getUser() {
        // If reading fails, the exception propagates but the blank User is already stored, so
        // later calls return it as anonymous.
        if (user == null) {
            user = new User();
            if (userFile().exists()) {
                try (Reader reader = new FileReader(userFile())) {
                    user = new Gson().fromJson(reader, User.class);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return user;
    }

    public synchronized void saveUser() {
        try (Writer writer = new FileWriter(userFile())) {
            // otherSections is transient, so sections that are not followed are not written.
            new Gson().toJson(user, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public Resources getAppResources() {
        return appContext.getResources();
    }

    public Typeface getDefaultFont() {
        return Typeface.DEFAULT;
    }

    public void postOnMainThread(Runnable runnable) {
        // The runnable is queued, not run inline, even when called on the main thread.
        mainHandler.post(runnable);
    }

    /** Forgets a section that is no longer shown, unless the user follows it. */
    public void releaseSection(Section section, Object observer) {
        // A followed section stays; otherwise it leaves otherSections and findSection no longer
        // returns it.
        if (section != null && !getUser().isFollowing(section)) {
            getUser().otherSections.remove(section.id);
        }
    }
}
