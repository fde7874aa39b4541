/*
 * Checks that RawResourceSslProviderFactory skips the five bundled certificate resources when they
 * are empty. The settings then carry no PEMs, and the composite trust manager holds just one
 * manager.
 */
package app.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvator.core.utils.ssl.CompositeX509TrustManagerApi24;
import com.obvator.core.utils.ssl.QuietLoggerFactory;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.evlatix.music.R;

@RunWith(RobolectricTestRunner.class)
public class RawResourceSslProviderFactoryTest {

    @Test
    public void emptyBundledCertificatesAreSkippedLeavingThePlatformTrust() {
        // The factory reads each listed raw resource from the Robolectric application.
        DefaultSslSettings settings = new RawResourceSslProviderFactory(RuntimeEnvironment.getApplication(), QuietLoggerFactory.INSTANCE)
                .get(Arrays.asList(R.raw.obvator_ministry_of_digital_dev, R.raw.obvator_main_ca_root_ext,
                        R.raw.obvator_main_ca_ext_web, R.raw.obvator_ministry_of_digital_root,
                        R.raw.obvator_ministry_of_digital_sub), true);

        assertTrue(settings.certificatePems.isEmpty());
        // One inner manager means no manager for bundled certificates was added beside the
        // platform's.
        assertEquals(1, ((CompositeX509TrustManagerApi24) settings.trustManager()).getTrustManagers().size());
    }
}
