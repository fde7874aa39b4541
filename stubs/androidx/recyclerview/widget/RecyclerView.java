package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX recyclerview's RecyclerView (an Android archive this build cannot use):
 * only the nested Adapter, ViewHolder and LayoutManager base types the project's view classes
 * extend; the project calls none of their members, so none are copied.
 */
public class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Stands in for RecyclerView.ViewHolder: holds the item view. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            // AndroidX throws on a null itemView; this stub keeps it.
            this.itemView = itemView;
        }
    }

    /** Stands in for RecyclerView.Adapter: the base of the project's adapters. */
    public abstract static class Adapter<VH extends ViewHolder> {
    }

    /** Stands in for RecyclerView.LayoutManager: the base of the project's layout managers. */
    public abstract static class LayoutManager {
    }
}
