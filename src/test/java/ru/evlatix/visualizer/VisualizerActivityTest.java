/*
 * Robolectric tests that drive VisualizerActivity through its lifecycle and read its private
 * visualizer field by reflection. The first test grants both audio permissions and replaces the
 * shadow visualizer's data source. It then checks that a captured frame sets the renderer's
 * target, and that nothing reaches the renderer after stop. The second checks that missing
 * permissions are requested with code 23 and that a denial leaves no visualizer. The third checks
 * that a stop after a restart without permissions leaves the field null.
 */
package ru.evlatix.visualizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.media.audiofx.Visualizer;
import android.view.ViewGroup;

import app.logging2.LogEntry;
import app.logging2.LoggerConfig;
import app.visual.VisualSurfaceView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VisualizerActivityTest {

    @Before
    public void setUp() {
        // the logger outputs MusicApplication sets at construction
        LogEntry.defaultOutputs = Collections.singletonList(new LoggerConfig(null));
    }

    @Test
    public void capturedFftFrameSetsTheRenderersLoudnessTarget() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions must be granted before setup(), which runs the activity from create through
        // resume; that is when the activity asks for them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        ActivityController<VisualizerActivity> controller = Robolectric.buildActivity(VisualizerActivity.class).setup();
        VisualizerActivity activity = controller.get();
        // Assumes the VisualSurfaceView is the first child of the content view; the cast fails if
        // the activity sets up its views differently.
        VisualSurfaceView view = (VisualSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Visualizer visualizer = ReflectionHelpers.getField(activity, "visualizer");
        ShadowVisualizer shadow = shadowOf(visualizer);
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] fft) {
                fft[4] = 90;
                return Visualizer.SUCCESS;
            }

            @Override
            public int getPeakRms(Visualizer.MeasurementPeakRms measurement) {
                // mRms is in millibels. The expected target below works out to 0.1 / 63.998 ≈
                // 0.00156255; it is derived from this RMS value only, not from the FFT byte.
                measurement.mRms = -2000;
                return Visualizer.SUCCESS;
            }
        });
        assertEquals(0.0, view.renderer.timer.target, 0.0);

        shadow.triggerDataCapture();

        // loudness 10^(-2000/2000) = 0.1 over 32767 / 512
        assertEquals(0.1 / (32767f / 512), view.renderer.timer.target, 1e-6);
        assertTrue(visualizer.getEnabled());

        // onStop detaches the listener: later frames no longer reach the renderer
        controller.stop();
        // Resetting to 0 lets the next assertion tell whether a frame captured after stop still
        // reached the renderer.
        view.renderer.timer.target = 0;
        shadow.triggerDataCapture();
        assertEquals(0.0, view.renderer.timer.target, 0.0);
    }

    @Test
    public void missingPermissionsAreRequestedWithCode23() {
        VisualizerActivity activity = Robolectric.buildActivity(VisualizerActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The AppCompatActivity stub numbers its launchers from 0x1000 upward, so a request
        // carrying code 23 is made directly by the activity, not through
        // registerForActivityResult.
        assertEquals(23, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS},
                request.requestedPermissions);
        assertNull(ReflectionHelpers.getField(activity, "visualizer"));

        // denied in the dialog: no visualizer is made without the permission
        activity.onRequestPermissionsResult(23, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(ReflectionHelpers.getField(activity, "visualizer"));
    }

    @Test
    public void aSecondStopAfterARestartWithoutPermissionsDoesNotTouchTheReleasedVisualizer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        ActivityController<VisualizerActivity> controller = Robolectric.buildActivity(VisualizerActivity.class).setup();
        controller.pause().stop();

        // Only RECORD_AUDIO is revoked; the null check below shows that this alone keeps the
        // restart from creating a new visualizer.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // The test passes only if this second stop does not throw on the visualizer released by
        // the first stop.
        controller.restart().stop();
        assertNull(ReflectionHelpers.getField(controller.get(), "visualizer"));
    }
}
