/*
 * Concrete config source that creates one event flow when constructed, together with a named
 * logger, and returns that same flow instance from every getEvents call.
 */
package config;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.SharedFlowKt;


import kotlinx.coroutines.flow.MutableSharedFlow;

import app.logging2.LogEntry;

public final class ConfigSourceImpl extends ConfigSource {

    public final MutableSharedFlow events;
    public final LogEntry logger;

    public ConfigSourceImpl() {
        this.logger = LogEntry.LogEntryFactory.create("ConfigListenerWrapperImpl");
        // Replay of 1 with no extra buffer and DROP_OLDEST means emitting never suspends, and a
        // collector that subscribes late receives only the latest event.
        this.events = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
    }

    @Override
    public final MutableSharedFlow getEvents() {
        return this.events;
    }
}
