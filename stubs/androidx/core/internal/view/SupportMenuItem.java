// Stand-in for androidx.core.internal.view.SupportMenuItem (androidx.core, an .aar this build cannot use):
// a MenuItem marker; none of the support-only members is called by the app.
package androidx.core.internal.view;

import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {
}
