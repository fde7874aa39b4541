package app.logging;

/**
 * One stored text: read gives null when nothing was stored.
 */
public interface RecordStorage {
    String read();

    /**
     * Replaces any text stored before; nothing is appended.
     */
    void write(String data);
}
