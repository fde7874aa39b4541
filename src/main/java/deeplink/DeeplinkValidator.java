/*
 * Contract for checking and opening a deeplink given as a string.
 */
package deeplink;

public interface DeeplinkValidator {
    boolean canOpen(String key);
}
