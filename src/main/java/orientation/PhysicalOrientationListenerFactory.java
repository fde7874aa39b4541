package orientation;

import com.obvator.core.di.platform.Factory1;

/**
 * Builds an orientation listener for a Context (see platform.OrientationListenerFactoryAdapter).
 */
public interface PhysicalOrientationListenerFactory extends Factory1 {
}
