// Stand-in for androidx.appcompat.view.menu.SubMenuWrapperICS (appcompat, an .aar this build cannot use):
// a framework SubMenu that hands every call to the wrapped SupportSubMenu; setters return the wrapper.
package androidx.appcompat.view.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportSubMenu;

public class SubMenuWrapperICS implements SubMenu {
    final Context mContext;
    final SupportSubMenu mWrappedObject;

    public SubMenuWrapperICS(Context context, SupportSubMenu subMenu) {
        this.mContext = context;
        this.mWrappedObject = subMenu;
    }

    @Override
    public SubMenu setHeaderTitle(int arg0) {
        mWrappedObject.setHeaderTitle(arg0);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence arg0) {
        mWrappedObject.setHeaderTitle(arg0);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int arg0) {
        mWrappedObject.setHeaderIcon(arg0);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable arg0) {
        mWrappedObject.setHeaderIcon(arg0);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View arg0) {
        mWrappedObject.setHeaderView(arg0);
        return this;
    }

    @Override
    public void clearHeader() {
        mWrappedObject.clearHeader();
    }

    @Override
    public SubMenu setIcon(int arg0) {
        mWrappedObject.setIcon(arg0);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable arg0) {
        mWrappedObject.setIcon(arg0);
        return this;
    }

    @Override
    public MenuItem getItem() {
        return mWrappedObject.getItem();
    }

    /**
     * Returns the inner item unwrapped, unlike appcompat, which wraps it in a MenuItemWrapperICS;
     * the same holds for the other add overloads, findItem and both getItem methods.
     */
    @Override
    public MenuItem add(CharSequence arg0) {
        return mWrappedObject.add(arg0);
    }

    @Override
    public MenuItem add(int arg0) {
        return mWrappedObject.add(arg0);
    }

    @Override
    public MenuItem add(int arg0, int arg1, int arg2, CharSequence arg3) {
        return mWrappedObject.add(arg0, arg1, arg2, arg3);
    }

    @Override
    public MenuItem add(int arg0, int arg1, int arg2, int arg3) {
        return mWrappedObject.add(arg0, arg1, arg2, arg3);
    }

    /**
     * Returns this submenu rather than the one just added, unlike appcompat, which returns the new
     * submenu wrapped in a SubMenuWrapperICS; all four overloads behave this way.
     */
    @Override
    public SubMenu addSubMenu(CharSequence arg0) {
        mWrappedObject.addSubMenu(arg0);
        return this;
    }

    @Override
    public SubMenu addSubMenu(int arg0) {
        mWrappedObject.addSubMenu(arg0);
        return this;
    }

    @Override
    public SubMenu addSubMenu(int arg0, int arg1, int arg2, CharSequence arg3) {
        mWrappedObject.addSubMenu(arg0, arg1, arg2, arg3);
        return this;
    }

    @Override
    public SubMenu addSubMenu(int arg0, int arg1, int arg2, int arg3) {
        mWrappedObject.addSubMenu(arg0, arg1, arg2, arg3);
        return this;
    }

    /**
     * Hands outSpecificItems to the inner menu, so it receives unwrapped items, unlike appcompat,
     * which wraps each item before storing it.
     */
    @Override
    public int addIntentOptions(int arg0, int arg1, int arg2, ComponentName arg3, Intent[] arg4, Intent arg5, int arg6, MenuItem[] arg7) {
        return mWrappedObject.addIntentOptions(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    @Override
    public void removeItem(int arg0) {
        mWrappedObject.removeItem(arg0);
    }

    @Override
    public void removeGroup(int arg0) {
        mWrappedObject.removeGroup(arg0);
    }

    @Override
    public void clear() {
        mWrappedObject.clear();
    }

    @Override
    public void setGroupCheckable(int arg0, boolean arg1, boolean arg2) {
        mWrappedObject.setGroupCheckable(arg0, arg1, arg2);
    }

    @Override
    public void setGroupVisible(int arg0, boolean arg1) {
        mWrappedObject.setGroupVisible(arg0, arg1);
    }

    @Override
    public void setGroupEnabled(int arg0, boolean arg1) {
        mWrappedObject.setGroupEnabled(arg0, arg1);
    }

    @Override
    public boolean hasVisibleItems() {
        return mWrappedObject.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int arg0) {
        return mWrappedObject.findItem(arg0);
    }

    @Override
    public int size() {
        return mWrappedObject.size();
    }

    @Override
    public MenuItem getItem(int arg0) {
        return mWrappedObject.getItem(arg0);
    }

    @Override
    public void close() {
        mWrappedObject.close();
    }

    @Override
    public boolean performShortcut(int arg0, KeyEvent arg1, int arg2) {
        return mWrappedObject.performShortcut(arg0, arg1, arg2);
    }

    @Override
    public boolean isShortcutKey(int arg0, KeyEvent arg1) {
        return mWrappedObject.isShortcutKey(arg0, arg1);
    }

    @Override
    public boolean performIdentifierAction(int arg0, int arg1) {
        return mWrappedObject.performIdentifierAction(arg0, arg1);
    }

    @Override
    public void setQwertyMode(boolean arg0) {
        mWrappedObject.setQwertyMode(arg0);
    }}
