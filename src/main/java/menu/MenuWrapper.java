/*
 * Adapts support-library menu items and submenus into platform MenuItem and SubMenu objects. Each
 * wrap method returns non-support objects unchanged and otherwise returns a cached ICS wrapper, so
 * repeated calls for the same item yield the same wrapper instance.
 */
package menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.SubMenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class MenuWrapper {
    public final Context context;
    /**
     * Created on first use and keyed by the wrapped support item; it stays null until wrapMenuItem
     * first receives a SupportMenuItem.
     */
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemCache;
    /**
     * Lazily created submenu counterpart of menuItemCache, filled only by wrapSubMenu.
     */
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuCache;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        // Plain platform items need no adapter and are never cached.
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        if (this.menuItemCache == null) {
            this.menuItemCache = new SimpleArrayMap<>();
        }
        // A missing entry yields null, which triggers creation of a wrapper that is stored before
        // being returned.
        MenuItem orDefault = this.menuItemCache.getOrDefault(menuItem, null);
        if (orDefault == null) {
            MenuItemWrapperICS menuItemWrapper = new MenuItemWrapperICS(this.context, supportMenuItem);
            this.menuItemCache.put(supportMenuItem, menuItemWrapper);
            return menuItemWrapper;
        }
        return orDefault;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof SupportSubMenu)) {
            return subMenu;
        }
        SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
        if (this.subMenuCache == null) {
            this.subMenuCache = new SimpleArrayMap<>();
        }
        // Lookup and creation follow the same cache-then-create order as wrapMenuItem, which keeps
        // one wrapper per submenu.
        SubMenu orDefault = this.subMenuCache.getOrDefault(supportSubMenu, null);
        if (orDefault == null) {
            SubMenuWrapperICS subMenuWrapper = new SubMenuWrapperICS(this.context, supportSubMenu);
            this.subMenuCache.put(supportSubMenu, subMenuWrapper);
            return subMenuWrapper;
        }
        return orDefault;
    }
}
