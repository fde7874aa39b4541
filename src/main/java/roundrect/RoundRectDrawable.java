/*
 * Fills a rounded rectangle whose colour follows the drawable state through the background
 * ColorStateList, with an optional tint applied as a PorterDuff colour filter. Bounds changes pass
 * through onBoundsChange into updateBounds, which sets both boundsF (read by draw) and bounds
 * (read by getOutline), optionally inset by the shadow offsets from ShadowHelper. State changes
 * pick a new paint colour and rebuild the tint filter. The tint filter is set on the paint only
 * for the duration of a draw.
 */
package roundrect;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawable extends Drawable {

    /**
     * After updateBounds, boundsF and bounds describe the same rectangle, so the drawn shape and
     * the outline line up.
     */
    public final RectF boundsF;
    public final Rect bounds;

    public final Paint paint;
    public ColorStateList background;
    public PorterDuffColorFilter tintFilter;

    public ColorStateList tint;

    /**
     * False by default, which leaves the bounds exactly as given.
     */
    public boolean insetForPadding = false;

    public boolean insetForRadius = true;

    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public float padding;

    public float radius;

    public RoundRectDrawable(ColorStateList colorStateList, float radius) {
        this.radius = radius;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // This runs before boundsF and bounds exist, which is fine because setBackground touches
        // only the paint and the background.
        setBackground(colorStateList);
        this.boundsF = new RectF();
        this.bounds = new Rect();
    }

    /**
     * A null list or null mode yields no filter, and draw then paints the plain background colour.
     */
    public final PorterDuffColorFilter createTintFilter(ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (colorStateList != null && mode != null) {
            return new PorterDuffColorFilter(colorStateList.getColorForState(getState(), 0), mode);
        }
        return null;
    }

    public final void setBackground(ColorStateList colorStateList) {
        if (colorStateList == null) {
            // A null background becomes a single colour of 0, which is fully transparent.
            colorStateList = ColorStateList.valueOf(0);
        }
        this.background = colorStateList;
        this.paint.setColor(colorStateList.getColorForState(getState(), this.background.getDefaultColor()));
    }

    public final void updateBounds(Rect rect) {
        if (rect == null) {
            rect = getBounds();
        }
        this.boundsF.set(rect.left, rect.top, rect.right, rect.bottom);
        this.bounds.set(rect);
        if (this.insetForPadding) {
            float calculateShadowOffset = ShadowHelper.calculateShadowOffset(this.padding, this.radius, this.insetForRadius);
            float padding = this.padding;
            float radius = this.radius;
            boolean insetForRadius = this.insetForRadius;
            Rect rect2 = this.bounds;
            // Horizontal inset. With insetForRadius true, padding 4 and radius 10: (1 - 0.7071) *
            // 10 is about 2.93, so ceil(6.93) gives 7. The vertical inset is ceil(4 * 1.5 + 2.93)
            // = 9. With insetForRadius false, the insets are 4 and 6.
            int ceil = (int) Math.ceil(insetForRadius ? (float) ((1.0d - ShadowHelper.COS_45) * radius + padding) : padding);
            int ceil2 = (int) Math.ceil(calculateShadowOffset);
            rect2.inset(ceil, ceil2);
            // The float rectangle is reset from the inset integer rectangle so that draw matches
            // the outline.
            this.boundsF.set(this.bounds);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Paint paint = this.paint;
        boolean clearColorFilter = true;
        // The tint is applied only when no filter was set through setColorFilter. It is cleared
        // again after drawing so that the next draw still sees an empty filter slot.
        if (this.tintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(this.tintFilter);
        } else {
            clearColorFilter = false;
        }
        canvas.drawRoundRect(this.boundsF, this.radius, this.radius, paint);
        if (clearColorFilter) {
            paint.setColorFilter(null);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        outline.setRoundRect(this.bounds, this.radius);
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        ColorStateList colorStateList;
        ColorStateList colorStateList2 = this.tint;
        // The drawable is stateful if the tint, the background or the base class depends on state.
        if ((colorStateList2 != null && colorStateList2.isStateful()) || (((colorStateList = this.background) != null && colorStateList.isStateful()) || super.isStateful())) {
            return true;
        }
        return false;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        updateBounds(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean onStateChange(int[] state) {
        boolean changed;
        // The colour is taken from the incoming state array, falling back to the background's
        // default colour.
        int colorForState = this.background.getColorForState(state, this.background.getDefaultColor());
        Paint paint = this.paint;
        if (colorForState != this.paint.getColor()) {
            changed = true;
        } else {
            changed = false;
        }
        if (changed) {
            paint.setColor(colorForState);
        }
        ColorStateList colorStateList = this.tint;
        if (colorStateList != null) {
            PorterDuff.Mode mode = this.tintMode;
            if (mode != null) {
                this.tintFilter = createTintFilter(colorStateList, mode);
                // With a tint and a mode present, this reports a change even when the paint colour
                // stayed the same, since the filter was rebuilt.
                return true;
            }
        }
        return changed;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintList(ColorStateList colorStateList) {
        this.tint = colorStateList;
        // Rebuilds the filter from the new list and the current mode, then redraws. A null list
        // removes the tint.
        this.tintFilter = createTintFilter(colorStateList, this.tintMode);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintMode(PorterDuff.Mode mode) {
        this.tintMode = mode;
        // Same as setTintList, but keeps the list and swaps the mode. A null mode removes the
        // tint.
        this.tintFilter = createTintFilter(this.tint, mode);
        invalidateSelf();
    }
}
