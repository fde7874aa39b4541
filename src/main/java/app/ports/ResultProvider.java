package app.ports;

import app.lifecycle.Lifecycle;

import app.connection.Connection;

/**
 * Exposes its connection alongside the Lifecycle calls.
 */
public interface ResultProvider extends Lifecycle {
    
    Connection getConnection();
}
