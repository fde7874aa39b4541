package value;

/**
 * Anything that can hand back its content as a single string.
 */
public interface ValueHolder
{
    String getValue();
}
