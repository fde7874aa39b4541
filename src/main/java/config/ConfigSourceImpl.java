package config;

import channels.BufferOverflow;

import flows.FlowFactory;

import java.util.List;

import kotlinx.coroutines.flow.p0_2;

import app.logging2.LogEntry;
import logging.LogWriter;

public final class ConfigSourceImpl extends ConfigSource {

    public final p0_2 events;
    public final LogEntry logger;

    public ConfigSourceImpl() {
        List<? extends LogWriter> list = LogEntry.defaultItems;
        this.logger = LogEntry.LogEntryFactory.create("ConfigListenerWrapperImpl");
        // Replay 1 with no extra buffer and DROP_OLDEST means subscribers see only the latest
        // event, and emitting never suspends.
        this.events = FlowFactory.createSharedFlow(1, 0, BufferOverflow.DROP_OLDEST, 2);
    }

    @Override
    public final p0_2 getEvents() {
        return this.events;
    }
}
