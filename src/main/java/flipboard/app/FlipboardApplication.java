/*
 * On start-up, creates the service manager, whose constructor makes it the process-wide instance.
 */
package flipboard.app;

import android.app.Application;

import flipboard.service.FlipboardManager;

public class FlipboardApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new FlipboardManager(this);
    }
}
