package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for AndroidX recyclerview's LinearLayoutManager (an Android archive this build cannot
 * use): only the constructor the project's layout manager calls.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Unlike AndroidX, reads no orientation from attrs.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }
}
