/*
 * Detects beats in audio through a Visualizer FFT callback. Each capture turns the FFT bytes into
 * a normalised power spectrum and averages a low band (bins 1–2) and a high band (bins 64–127).
 * Each band's level is compared with its history against a threshold that jumps after a beat and
 * decays back. A beat past both cooldowns resets one of ten scene constants to 0.3, round robin,
 * and the loudness level is passed on to the renderer's timer.
 */
package app.visual;

import android.media.audiofx.Visualizer;

import kotlin.NotImplementedError;

public final class BeatVisualizer implements Visualizer.OnDataCaptureListener {
    public final VisualRenderer renderer;
    public final float[] spectrum;
    public final float[] historyA = new float[1];
    public final float[] historyB = new float[1];
    public final float maxPeakA = 3.6999998f;
    public final float maxPeakB = 4.2f;
    public float thresholdA = 1.6f;
    public float thresholdB = 2.1f;
    public int index = 0;
    public float peakA = thresholdA;
    public float peakB = thresholdB;
    public float timeA = 0.0f;
    public float timeB = 0.0f;
    public long lastBeatA = 0;
    public long lastBeatB = 0;
    public long lastTriggerMs = System.currentTimeMillis();
    public int nextSlot = 0;
    public final int slots = 10;
    public final int cooldownMs = 600;
    public long startTimeMs = -1;


    public BeatVisualizer(VisualRenderer renderer, int captureSize) {
        this.renderer = renderer;
        // The capture loop writes up to index fft.length/2 - 1 and the high band reads index 127,
        // so captureSize must be at least the fft length and at least 256.
        spectrum = new float[captureSize / 2];
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Returns v over the mean of historyBuffer taken before this call, then stores v at index. If
     * v reaches thresholdFactor times that mean, every slot is first set to v. Example: history
     * {0.5}, v 1.0, factor 1.6: mean 0.5, and 0.8 ≤ 1.0, so the buffer becomes {1.0} and the
     * result is 2.0. A zero mean with positive v gives Infinity.
     */
    public static double historyRatio(float v, float[] historyBuffer, int index, float thresholdFactor) {
        float sumHistory = 0.0f;
        for (int j = 0; j < historyBuffer.length; j++) {
            sumHistory += historyBuffer[j];
        }
        float averageHistory = sumHistory / historyBuffer.length;
        // a strong jump resets the whole history to the new value
        if (thresholdFactor * averageHistory <= v) {
            for (int k = 0; k < historyBuffer.length; k++) {
                historyBuffer[k] = v;
            }
        }
        historyBuffer[index] = v;
        return v / averageHistory;
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        if (startTimeMs == -1) {
            startTimeMs = System.currentTimeMillis();
        }

        if (fft == null) {
            return;
        }

        Visualizer.MeasurementPeakRms measurementPeakRms = new Visualizer.MeasurementPeakRms();
        visualizer.getMeasurementPeakRms(measurementPeakRms);

        // The RMS reading is in millibels, so dividing by 2000 and raising 10 to it gives a linear
        // amplitude: -6000 mB becomes 0.001.
        double loudness = Math.pow(10, (float) measurementPeakRms.mRms / 2000.0);

        // fft.length/2 is an integer division done before the float divide. A 1024-byte capture
        // gives 32767 / 512 ≈ 64.0, so energyThreshold is about loudness / 64.
        float binScale = (float) Short.MAX_VALUE / (fft.length / 2);
        double energyThreshold = loudness / binScale;

        float absThreshold;

        spectrum[0] = Math.abs((float) fft[0]);
        spectrum[(fft.length / 2) - 1] = Math.abs((float) fft[1]);
        // Stores the squared magnitude of each real/imaginary byte pair in bins 1 to fft.length/2
        // - 1.
        for (int i = 1; i < fft.length / 2; i++) {
            float real = fft[i * 2];
            float imaginary = fft[i * 2 + 1];
            spectrum[i] = real * real + imaginary * imaginary;
        }

        float energy = 0.0f;

        for (float v : spectrum) {
            energy += v;
        }

        // A silent frame has zero total energy, so the scale is set to 0 instead of dividing,
        // which zeroes every bin after the first.
        if (energy == 0) {
            absThreshold = 0;
        }
        else {
            absThreshold = (float) (energyThreshold / energy) ;
        }

        for (int i = 1; i < spectrum.length; i++) {
            spectrum[i] *= absThreshold;
        }

        float sumA;
        sumA = 0.0f;
        for (int bin = 1; bin < 3; bin++) {
            if (spectrum[bin] != Float.NaN) {
                sumA += spectrum[bin];
            }
        }
        float energyA = sumA / spectrum.length;
        float sumB;
        sumB = 0.0f;

        for (int bin = 64; bin < 128; bin++) {
            if (spectrum[bin] != Float.NaN) {
                sumB += spectrum[bin];
            }
        }
        float energyB = sumB / spectrum.length;

        // thresholds decay from the last peak back to their base values
        thresholdA = (peakA - 1.6f) * (float) Math.exp(timeA * -1.1f) + 1.6f;
        thresholdB = (peakB - 2.1f) * (float) Math.exp(timeB * -1.1f) + 2.1f;
        // The decay clock advances a fixed 0.05 per capture, not per millisecond. With peakA 3.6,
        // after 20 captures thresholdA is 2·e^-1.1 + 1.6 ≈ 2.27.
        timeA += 0.05f;
        timeB += 0.05f;
        double historyRatioA = historyRatio((float) Math.sqrt(energyA), historyA, index, thresholdA);
        double historyRatioB = historyRatio((float) Math.sqrt(energyB), historyB, index, thresholdB);

        // Caps an infinite or very large ratio from a near-zero history at 50.
        if(historyRatioA >= 50.0) {historyRatioA = 50;}
        if(historyRatioB >= 50.0) {historyRatioB = 50;}

        index = (index+1) % 1;

        // The renderer eases its timer toward this level each frame.
        renderer.timer.target = energyThreshold;

        boolean treatedA = false;
        boolean treatedB = false;
        long currTimeMs = System.currentTimeMillis();
        if (historyRatioA >= thresholdA || historyRatioB >= thresholdB) {
            if (historyRatioA >= thresholdA) {
                
                // Example: ratio 2.0 gives a peak of 2.8, while ratio 3.0 gives 4.2, which clamps
                // to 3.7. Resetting timeA then restarts the decay from that peak.
                peakA = (float) historyRatioA * 1.4f;

                if (peakA > maxPeakA) {
                    peakA = maxPeakA;
                }  

                timeA = 0.0f;

                // True when band A beat less than 600 ms ago, which blocks the trigger below.
                // lastBeatA is updated either way, so a run of fast beats keeps blocking it.
                treatedA = currTimeMs - lastBeatA < cooldownMs;
                lastBeatA = currTimeMs;

            }

            if (historyRatioB >= thresholdB) {
                
                peakB = (float) historyRatioB * 1.4f;
                
                if (peakB > maxPeakB) {
                    peakB = maxPeakB;
                }

                timeB = 0.0f;

                treatedB = currTimeMs - lastBeatB < cooldownMs;
                lastBeatB = currTimeMs;
            }

            // no new trigger while either band is beating again within the cooldown
            if (renderer.getScene() != null) {
                // Apart from the per-band checks, triggers are also kept more than 600 ms apart
                // overall.
                if ((currTimeMs - lastTriggerMs) > cooldownMs) {
                    if (!treatedA && !treatedB) {
                        TorusRenderer scene = renderer.getScene();
                        int slot = nextSlot;
                        // 0.3 restarts this slot's ramp, which the renderer raises by 0.005 per
                        // frame. nextSlot cycles through 0 to 9.
                        scene.constants[slot] = 0.3f;
                        nextSlot = (slot + 1) % slots;
                        lastTriggerMs = currTimeMs;
                    }
                }
            }
        }
    }
}
