/*
 * Classifies media items as snippet, content or service entries.
 */
package media;

public enum ContentKind {
    SNIPPET,
    CONTENT,
    SERVICE
}
