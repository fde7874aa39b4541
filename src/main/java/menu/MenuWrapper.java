package menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Wraps support menu items and submenus and caches each wrapper so one source object always maps
 * to one wrapper.
 */
public abstract class MenuWrapper {
    public final Context context;
    /**
     * Created lazily on first wrap; null until then.
     */
    public containers.KeyValueMap<menusupport.SupportMenuItem, MenuItem> menuItemCache;
    public containers.KeyValueMap<menusupport.SupportSubMenu, SubMenu> subMenuCache;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        // Items that are not support items are returned unchanged and never cached.
        if (!(menuItem instanceof menusupport.SupportMenuItem)) {
            return menuItem;
        }
        menusupport.SupportMenuItem supportMenuItem = (menusupport.SupportMenuItem) menuItem;
        if (this.menuItemCache == null) {
            this.menuItemCache = new containers.KeyValueMap<>();
        }
        // A cache miss returns null, so a new wrapper is built and stored for later calls.
        MenuItem orDefault = this.menuItemCache.getOrDefault(menuItem, null);
        if (orDefault == null) {
            MenuItemWrapper menuItemWrapper = new MenuItemWrapper(this.context, supportMenuItem);
            this.menuItemCache.put(supportMenuItem, menuItemWrapper);
            return menuItemWrapper;
        }
        return orDefault;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        // Submenus that are not support submenus are returned unchanged and never cached.
        if (!(subMenu instanceof menusupport.SupportSubMenu)) {
            return subMenu;
        }
        menusupport.SupportSubMenu supportSubMenu = (menusupport.SupportSubMenu) subMenu;
        if (this.subMenuCache == null) {
            this.subMenuCache = new containers.KeyValueMap<>();
        }
        // A cache miss returns null, so a new wrapper is built and stored for later calls.
        SubMenu orDefault = this.subMenuCache.getOrDefault(supportSubMenu, null);
        if (orDefault == null) {
            SubMenuWrapper subMenuWrapper = new SubMenuWrapper(this.context, supportSubMenu);
            this.subMenuCache.put(supportSubMenu, subMenuWrapper);
            return subMenuWrapper;
        }
        return orDefault;
    }
}
