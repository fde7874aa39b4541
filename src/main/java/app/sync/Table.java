/*
 * Generic type with key and value parameters and no members.
 */
package app.sync;

public interface Table<K, V> {}
