// Stand-in for the premium SDK's activity hooks (interstitial ad / "happy moment" at UI moments),
// called as firmware.FirmwareDownloader, util.FirmwareDownloader, util.Firmware and
// helpers.FirmwareDownloader. There are no ads here: every hook does nothing.
package firmware;

import android.app.Activity;

public final class FirmwareDownloader {
    private FirmwareDownloader() {
    }

    /** Before a face's detail screen opens. */
    public static void register(Activity activity) {
    }

    /** A favourite was added. */
    public static void onFavouriteAdded(Activity activity) {
    }

    /** A detail screen is left (band 7). */
    public static void release(Activity activity) {
    }

    /** A detail screen is left (band 6). */
    public static void onExit(Activity activity) {
    }

    /** An install finished (band 6). */
    public static void start(Activity activity) {
    }

    /** An install finished (bands 4 and 7). */
    public static void onComplete(Activity activity) {
    }

    /** An install finished (band 5). */
    public static void handleActivity(Activity activity) {
    }
}
