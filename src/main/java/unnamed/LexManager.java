/*
 * Lazily created singleton that answers a device feature query. bind must get a Context before
 * isLexSupported can return true.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the device has Bluetooth low energy (API 18 and up), which the switch stored
 * under "is_open_lex_switch" turns on for the app.
 */
public class LexManager {
    private static LexManager instance;
    private Context context;

    public static synchronized LexManager getInstance() {
        if (instance == null) {
            instance = new LexManager();
        }
        return instance;
    }

    public void bind(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public boolean isLexSupported() {
        // Before bind the context is null, and the answer is false.
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
