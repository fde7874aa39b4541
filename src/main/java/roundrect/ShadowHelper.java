/*
 * Holds the shadow-offset math used by RoundRectDrawable. Its Drawable overrides draw nothing,
 * ignore alpha and filters, and report opacity 0.
 */
package roundrect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public final class ShadowHelper extends Drawable {
    public static final int DEFAULT_OFFSET = 0;
    /**
     * About 0.7071. (1 - COS_45) * radius is the gap along each axis between a square corner and
     * the point where the rounded arc crosses the diagonal.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    /**
     * Vertical offset: padding scaled by 1.5, plus the corner gap when insetForRadius is set.
     * Padding 4 with radius 10 gives 6 + 2.93, about 8.93.
     */
    public static float calculateShadowOffset(float padding, float radius, boolean insetForRadius) {
        if (insetForRadius) {
            return (float) ((padding * 1.5f) + ((1.0d - COS_45) * radius));
        }
        return padding * 1.5f;
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
