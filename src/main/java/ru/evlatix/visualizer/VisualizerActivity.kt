/*
 * Full-screen activity that draws the device's global audio output. onCreate builds the surface
 * view and its BeatVisualizer. onStart either starts capture or requests RECORD_AUDIO and
 * MODIFY_AUDIO_SETTINGS with code 23, and the permission callback starts capture once all are
 * granted. onStop detaches and releases the Visualizer. onResume and onPause toggle immersive
 * mode.
 */
package ru.evlatix.visualizer

import android.Manifest
import android.content.pm.PackageManager
import android.media.audiofx.Visualizer
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.logging2.LogEntry
import app.logging2.debug
import app.logging2.e
import app.visual.BackClickListener
import app.visual.BeatVisualizer
import app.visual.VisualSurfaceView

class VisualizerActivity : AppCompatActivity() {

    /**
     * Non-null only after startVisualization has completed and until onStop; onStop checks it so
     * that nothing is released when capture never started.
     */
    private var visualizer: Visualizer? = null
    private var renderView: VisualSurfaceView? = null

    /**
     * Set in onCreate, which always runs before onStart, so startVisualization can read it.
     */
    private lateinit var renderer: BeatVisualizer

    private val logger = LogEntry.create("VisualizerActivity")
    /**
     * The same value goes to the Visualizer and to BeatVisualizer, so the renderer is built for
     * exactly the capture size it receives.
     */
    private val captureSize = 1024

    private fun startVisualization() {
        // Audio session 0 captures the global output mix
        with(Visualizer(0)) {
            // Android's Visualizer accepts a new capture size only while it is disabled, so it is
            // disabled before setCaptureSize.
            setEnabled(false)
            setCaptureSize(this@VisualizerActivity.captureSize)
            setScalingMode(Visualizer.SCALING_MODE_NORMALIZED)
            setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS)
            // The flags request no waveform and only FFT data, delivered to the renderer at the
            // highest rate the platform allows.
            val captureResult = setDataCaptureListener(
                renderer,
                Visualizer.getMaxCaptureRate(),
                false,
                true
            )
            logger.debug { "onStart: success ${captureResult == Visualizer.SUCCESS}" }
            setEnabled(true)
            // Stored only after every setup call succeeds, so a throw earlier leaves the field
            // null for onStop.
            visualizer = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        renderView = VisualSurfaceView(this).also {
            it.setOnClickListener(BackClickListener(this))
            renderer = BeatVisualizer(it.renderer, captureSize)
        }
        setContentView(renderView)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 23 is the request code used by requestPermissions in onStart.
        if (requestCode == 23) {
            // An empty result means the request was cancelled; any denial leaves the activity
            // idle.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) return
            logger.debug { "onRequestPermissionsResult: got permissions to get audio info" }
            startVisualization()
        }
    }

    override fun onResume() {
        super.onResume()
        window.apply {
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
        }
    }

    override fun onPause() {
        super.onPause()
        // Zero resources suppress the exit transition animation.
        overridePendingTransition(0, 0)
        window.apply {
            // Masks out only the immersive bit and keeps all other system UI flags.
            decorView.systemUiVisibility = decorView.systemUiVisibility and
                    View.SYSTEM_UI_FLAG_IMMERSIVE.inv()
        }
    }

    override fun onStart() {
        super.onStart()
        if (
            checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED
        ) {
            try {

                startVisualization()
            } catch (t: RuntimeException) {
                logger.e(t) {
                    "can't startVisualization"
                }
                finish()
            }
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
                ),
                23
            )
        }
    }

    override fun onStop() {
        super.onStop()
        visualizer?.let {
            // The listener is cleared before disabling and releasing, so the renderer gets no
            // further callbacks.
            it.setDataCaptureListener(
                null,
                Visualizer.getMaxCaptureRate(),
                false,
                true
            )
            it.setEnabled(false)
            it.release()
            // Clearing the field lets the next onStart create a fresh Visualizer.
            visualizer = null
        }
    }
}
