/*
 * A pin's base64 hash, its hostname pattern and its printable pin string.
 */
package pinning;

public interface Pin {

    String getHash();
    String getHostnamePattern();
    String getPinString();
}
