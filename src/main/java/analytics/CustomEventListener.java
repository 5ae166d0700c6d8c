/*
 * Forwards bus events to the registrar's sink with type 3, packed as a bundle of name, timestamp
 * and the original params. An event is dropped when its origin is null or "crash", or when its
 * name is in ReservedEvents.names.
 */
package analytics;

import android.os.Bundle;

import measurement.EventBus;
import sinks.EventSink;

public final class CustomEventListener implements EventBus.Listener {

    public final EventRegistrar registrar;

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        if (origin != null && !origin.equals("crash") && !ReservedEvents.names.contains(name)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", name);
            bundle2.putLong("timestampInMillis", timestampMillis);
            bundle2.putBundle("params", params);
            ((EventSink) this.registrar.sink).dispatch(3, bundle2);
        }
    }

    public CustomEventListener(EventRegistrar eventRegistrar) {
        this.registrar = eventRegistrar;
    }
}
