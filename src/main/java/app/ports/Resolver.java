package app.ports;

import app.radio.RadioStateContinuation;

import app.collector.RadioStateCollector;

public interface Resolver {
    
    /**
     * Turns one continuation into a collector result.
     */
    RadioStateCollector.Result resolve(RadioStateContinuation continuation);
}
