/*
 * Lets callers fetch a string by integer resource id without holding a Context.
 */
package resources;

public interface ContextHolder {
    String getString(int id);
}
