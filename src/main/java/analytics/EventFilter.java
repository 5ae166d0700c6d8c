/*
 * Holds the sink and a set of allowed names that starts empty; the AllowedEventListener registered
 * on the bus here checks each event's name against that set.
 */
package analytics;

import java.util.HashSet;

import connector.AnalyticsHub.EventSinkProvider;
import measurement.EventBus;

public final class EventFilter {
    public final EventSinkProvider sink;
    public final HashSet allowedEvents;

    public EventFilter(EventBus eventBus, EventSinkProvider sink) {
        this.sink = sink;
        allowedEvents = new HashSet<>();

//        registers actual event listener
        eventBus.register(new AllowedEventListener(this));
    }
}
