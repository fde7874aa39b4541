// Stand-in for androidx.core.internal.view.SupportSubMenu (androidx.core, an .aar this build cannot use):
// a SubMenu marker; none of the support-only members is called by the app.
package androidx.core.internal.view;

import android.view.SubMenu;

public interface SupportSubMenu extends SubMenu {
}
