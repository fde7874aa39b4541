/*
 * Forwards a view click to the visualizer activity's back handling, so a button behaves like the
 * system back key.
 */
package app.visual;

import android.view.View;

import ru.evlatix.visualizer.VisualizerActivity;

public final class BackClickListener implements View.OnClickListener {
    public final VisualizerActivity activity;

    public BackClickListener(VisualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
