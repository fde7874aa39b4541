package value;

import org.koin.core.qualifier.Qualifier;

/**
 * Anything that can hand back its content as a single string. As a Koin Qualifier, that string
 * names a definition.
 */
public interface ValueHolder extends Qualifier
{
    String getValue();
}
