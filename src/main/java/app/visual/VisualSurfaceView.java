/*
 * Hosts VisualRenderer in a GLSurfaceView with an ES 3 context, which the instanced draw needs,
 * and with the multisampled config.
 */
package app.visual;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class VisualSurfaceView extends GLSurfaceView {
    public final VisualRenderer renderer;

    public VisualSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(3);
        // GLSurfaceView rejects a config chooser set after setRenderer, so this order is required.
        setEGLConfigChooser(new EglConfigChooser());
        renderer = new VisualRenderer();
        setRenderer(renderer);
    }

    public VisualRenderer getRenderer() {
        return renderer;
    }
}
