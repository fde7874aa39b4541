/*
 * Supplies the pins that the hostname verifier reads on each verify call.
 */
package pinning;

import java.util.List;

public interface PinListProvider {

    List<? extends Pin> get();
}
