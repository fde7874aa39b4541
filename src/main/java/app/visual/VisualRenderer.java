/*
 * Draws the audio-reactive scene from the GLSurfaceView callbacks. Surface creation builds the
 * TorusRenderer and sets blending, and each size change uploads a fixed camera matrix. Each frame
 * raises the ten scene constants toward 1 and uploads them with the elapsed seconds. It also eases
 * the timer toward the level BeatVisualizer set, derives a cycling background colour and draws 200
 * instances. getScene returns null until the first surface is created.
 */
package app.visual;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VisualRenderer implements GLSurfaceView.Renderer {
    public TorusRenderer scene;
    public long startTimeMs;
    public final FrameTimer timer = new FrameTimer();

    public TorusRenderer getScene() {
        return scene;
    }

    @Override
    public void onSurfaceCreated(GL10 egl, EGLConfig config) {
        // Sets the origin of the shader clock, so the clock restarts whenever the surface is
        // recreated.
        startTimeMs = System.currentTimeMillis();
        // The other callbacks, which GLSurfaceView runs after this one, dereference scene without
        // a null check.
        scene = new TorusRenderer();
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        float currTimeS = (System.currentTimeMillis() - startTimeMs) * 0.001f;

        TorusRenderer scene = getScene();
        // Each slot climbs 0.005 per frame, clamped to [0, 1]. A slot reset to 0.3 by
        // BeatVisualizer reaches 1.0 after 140 frames.
        for (int i = 0; i < 10; i++) {
            float[] constants = scene.constants;
            float t = constants[i] + 0.005f;
            constants[i] = t <= 0.0f ? 0.0f : t >= 1.0f ? 1.0f : t;
        }
        // The constants are uploaded as one 4x4 matrix uniform, so the array is read as 16 floats.
        GLES20.glUniformMatrix4fv(
                GLES20.glGetUniformLocation(getScene().program, "arr"), 1, false, getScene().constants, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(getScene().program, "clock"), currTimeS);

        // smooth the timer towards its target, rising faster than it falls
        double nowMs = System.currentTimeMillis();
        double lastFrameMs = timer.lastFrameMs;
        double delta;

        // On the first frame, or after a gap of more than 500 ms, current jumps straight to target
        // instead of easing from a stale value.
        if (nowMs - lastFrameMs > 500 || lastFrameMs == 0) {
            delta = 1;
            timer.current = timer.target;
        } else {
            delta = (System.currentTimeMillis() - timer.lastFrameMs) / (System.currentTimeMillis() - timer.lastFrameMs);
        }

        timer.lastFrameMs = System.currentTimeMillis();

        double step = timer.target - timer.current;

        // With delta 1, a rise closes half the gap per frame and a fall one fifteenth. Current 0.2
        // toward target 1.0 becomes 0.6, while 0.3 toward 0 becomes 0.28.
        if (step >= 0) {
            timer.current += step / (2 * delta);
        } else {
            timer.current += step / (15 * delta);
        }

        if (timer.previous != timer.current) {
            timer.previous = timer.current;
        }

        double smoothed = timer.current;

        float offset = (float) smoothed * 0.5f;
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // background hue cycles over time, shifted by the smoothed timer value
        float chroma = (1.0f - Math.abs(0.5f * 2 - 1)) * 1.0f;
        // This is HSL to RGB with lightness 0.5 and saturation 1, so chroma is 1 and m is 0. The
        // hue advances 0.2 per second, a full cycle every 5 s, shifted by half the smoothed level.
        float chromaXSignal = (1.0f - Math.abs(((0.2f * currTimeS + 0.5f + offset) % 1.0f * 6) % 2 - 1)) * chroma;
        float cr;
        float cg;
        float cb;
        // Example: at 1 s with offset 0 the hue is 0.7, the sector is floor(4.2) = 4, and the
        // second component is 1 - |0.2 - 1| = 0.2, giving RGB (0.2, 0, 1). The last branch gives
        // black when no sector matches, as for a NaN hue.
        float hueSector = (float) Math.floor((0.2f * currTimeS + 0.5f + offset) % 1.0f * 6);
        if (hueSector == 0.0f) {
            cr = chroma;
            cg = chromaXSignal;
            cb = 0.0f;
        } else if (hueSector == 1.0f) {
            cr = chromaXSignal;
            cg = chroma;
            cb = 0.0f;
        } else if (hueSector == 2.0f) {
            cr = 0.0f;
            cg = chroma;
            cb = chromaXSignal;
        } else if (hueSector == 3.0f) {
            cr = 0.0f;
            cg = chromaXSignal;
            cb = chroma;
        } else if (hueSector == 4.0f) {
            cr = chromaXSignal;
            cg = 0.0f;
            cb = chroma;
        } else if (hueSector >= 5.0f) {
            cr = chroma;
            cg = 0.0f;
            cb = chromaXSignal;
        } else {
            cr = 0.0f;
            cg = 0.0f;
            cb = 0.0f;
        }
        float m = 0.5f - chroma / 2;
        GLES20.glClearColor(cr + m, cg + m, cb + m, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        int indexCount = getScene().indexCount;
        // Draws 200 instances of the triangle strips TorusRenderer builds.
        GLES30.glDrawElementsInstanced(GLES30.GL_TRIANGLE_STRIP, indexCount, GLES30.GL_UNSIGNED_SHORT, 0, 200);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d("ON SURFACE CHANGED: ", "surface was changed");
        GLES20.glViewport(0, 0, width, height);
        TorusRenderer scene = getScene();
        // Example: 1920 x 1080 gives an aspect of about 1.78.
        float aspect = (float) width / height;
        float[] viewProjection = new float[16];
        float[] proj = new float[16];
        float[] view = new float[16];
        Matrix.setIdentityM(proj, 0);
        // Uses a 35° vertical field of view with near 0.3 and far 5000. The camera sits 5 units
        // back and is tilted by fixed rotations, and proj·view is uploaded only on size changes.
        Matrix.perspectiveM(proj, 0, 35.0f, aspect, 0.3f, 5000.0f);
        Matrix.setIdentityM(view, 0);
        Matrix.translateM(view, 0, 0.0f, 0.0f, -5.0f);
        Matrix.rotateM(view, 0, 120.0f, 1.0f, 0.0f, 0.0f);
        Matrix.rotateM(view, 0, 60.0f, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(view, 0, 45.0f, 0.0f, 0.0f, 1.0f);
        Matrix.multiplyMM(viewProjection, 0, proj, 0, view, 0);
        GLES20.glUniformMatrix4fv(
                GLES20.glGetUniformLocation(scene.program, "viewProjection"), 1, false, viewProjection, 0);
    }
}
