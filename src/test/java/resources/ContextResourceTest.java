/*
 * Checks that ContextResource.getString returns the text of R.string.connection_problems as
 * shipped in the app's resources, read through the Robolectric application.
 */
package resources;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.evlatix.music.R;

@RunWith(RobolectricTestRunner.class)
public class ContextResourceTest {

    @Test
    public void getStringReadsTheAppsShippedString() {
        ContextHolder holder = new ContextResource(RuntimeEnvironment.getApplication());

        assertEquals("Проблемы с подключением", holder.getString(R.string.connection_problems));
    }
}
