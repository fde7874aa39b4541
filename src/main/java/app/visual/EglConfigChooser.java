/*
 * Picks one EGL framebuffer configuration for the GL view: main layer, ES 2-renderable, 8-bit RGB,
 * 16-bit depth and 4-sample multisampling.
 */
package app.visual;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attribList = new int[]{
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_SAMPLE_BUFFERS, 1,
                EGL10.EGL_SAMPLES, 4,
                EGL10.EGL_NONE
        };


        EGLConfig[] configs = new EGLConfig[1];
        int[] configCounts = new int[1];
        // Only one slot is offered, so EGL returns its best match for these attributes. A count of
        // zero means no config satisfies them, and null is returned.
        egl.eglChooseConfig(display, attribList, configs, 1, configCounts);
        if (configCounts[0] == 0) {
            return null;
        } else {
            return configs[0];
        }
    }
}
