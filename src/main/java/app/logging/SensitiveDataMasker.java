package app.logging;

/**
 * Marker of the sensitive-data filters handed to the formatter; it declares no method, so nothing
 * is masked.
 */
public interface SensitiveDataMasker {
}
