/*
 * Registers a CustomEventListener on the bus while constructing, and that listener forwards
 * qualifying events to this sink.
 */
package analytics;

import connector.AnalyticsHub.EventSinkProvider;
import measurement.EventBus;

public final class EventRegistrar {
    public final EventSinkProvider sink;

    public EventRegistrar(EventBus eventBus, EventSinkProvider sink) {
        this.sink = sink;

//        registers actual event listener
        eventBus.register(new CustomEventListener(this));
    }
}
