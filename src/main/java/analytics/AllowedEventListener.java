/*
 * Forwards a bus event to the filter's sink as a type-2 bundle, but only when its name is in the
 * filter's allowed set. The "events" entry holds the name from FirmwareDownloader.mapName, or the
 * raw name when that returns null.
 */
package analytics;

import android.os.Bundle;

import java.util.HashSet;

import helpers.FirmwareDownloader;
import measurement.EventBus;
import sinks.EventSink;

public final class AllowedEventListener implements EventBus.Listener {

    public final EventFilter filter;

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        // The set is read from the filter on every call, so names added to allowedEvents after
        // registration take effect at once.
        if (!filter.allowedEvents.contains(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        HashSet reserved = ReservedEvents.names;
        String mappedName = FirmwareDownloader.mapName(name);
        bundle.putString("events", mappedName != null ? mappedName : name);
        ((EventSink) filter.sink).dispatch(2, bundle);
    }

    public AllowedEventListener(EventFilter eventFilter) {
        this.filter = eventFilter;
    }
}
