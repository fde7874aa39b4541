// Stand-in for androidx.appcompat.view.menu.MenuItemWrapperICS (appcompat, an .aar this build cannot use):
// a framework MenuItem that hands every call to the wrapped SupportMenuItem; setters return the wrapper.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportMenuItem;

public class MenuItemWrapperICS implements MenuItem {
    final Context mContext;
    final SupportMenuItem mWrappedObject;

    public MenuItemWrapperICS(Context context, SupportMenuItem object) {
        this.mContext = context;
        this.mWrappedObject = object;
    }

    @Override
    public int getItemId() {
        return mWrappedObject.getItemId();
    }

    @Override
    public int getGroupId() {
        return mWrappedObject.getGroupId();
    }

    @Override
    public int getOrder() {
        return mWrappedObject.getOrder();
    }

    @Override
    public MenuItem setTitle(CharSequence arg0) {
        mWrappedObject.setTitle(arg0);
        return this;
    }

    @Override
    public MenuItem setTitle(int arg0) {
        mWrappedObject.setTitle(arg0);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return mWrappedObject.getTitle();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence arg0) {
        mWrappedObject.setTitleCondensed(arg0);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return mWrappedObject.getTitleCondensed();
    }

    @Override
    public MenuItem setIcon(Drawable arg0) {
        mWrappedObject.setIcon(arg0);
        return this;
    }

    @Override
    public MenuItem setIcon(int arg0) {
        mWrappedObject.setIcon(arg0);
        return this;
    }

    @Override
    public Drawable getIcon() {
        return mWrappedObject.getIcon();
    }

    @Override
    public MenuItem setIntent(Intent arg0) {
        mWrappedObject.setIntent(arg0);
        return this;
    }

    @Override
    public Intent getIntent() {
        return mWrappedObject.getIntent();
    }

    @Override
    public MenuItem setShortcut(char arg0, char arg1) {
        mWrappedObject.setShortcut(arg0, arg1);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char arg0) {
        mWrappedObject.setNumericShortcut(arg0);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return mWrappedObject.getNumericShortcut();
    }

    @Override
    public MenuItem setAlphabeticShortcut(char arg0) {
        mWrappedObject.setAlphabeticShortcut(arg0);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return mWrappedObject.getAlphabeticShortcut();
    }

    @Override
    public MenuItem setCheckable(boolean arg0) {
        mWrappedObject.setCheckable(arg0);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return mWrappedObject.isCheckable();
    }

    @Override
    public MenuItem setChecked(boolean arg0) {
        mWrappedObject.setChecked(arg0);
        return this;
    }

    @Override
    public boolean isChecked() {
        return mWrappedObject.isChecked();
    }

    @Override
    public MenuItem setVisible(boolean arg0) {
        mWrappedObject.setVisible(arg0);
        return this;
    }

    @Override
    public boolean isVisible() {
        return mWrappedObject.isVisible();
    }

    @Override
    public MenuItem setEnabled(boolean arg0) {
        mWrappedObject.setEnabled(arg0);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return mWrappedObject.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return mWrappedObject.hasSubMenu();
    }

    /**
     * Returns the wrapped item's SupportSubMenu itself, unlike appcompat, which returns it wrapped
     * in a SubMenuWrapperICS.
     */
    @Override
    public SubMenu getSubMenu() {
        return mWrappedObject.getSubMenu();
    }

    /**
     * Passes the listener straight through, unlike appcompat, which wraps it so that the callback
     * receives this wrapper rather than the inner item.
     */
    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener arg0) {
        mWrappedObject.setOnMenuItemClickListener(arg0);
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return mWrappedObject.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int arg0) {
        mWrappedObject.setShowAsAction(arg0);
    }

    @Override
    public MenuItem setShowAsActionFlags(int arg0) {
        mWrappedObject.setShowAsActionFlags(arg0);
        return this;
    }

    @Override
    public MenuItem setActionView(View arg0) {
        mWrappedObject.setActionView(arg0);
        return this;
    }

    @Override
    public MenuItem setActionView(int arg0) {
        mWrappedObject.setActionView(arg0);
        return this;
    }

    @Override
    public View getActionView() {
        return mWrappedObject.getActionView();
    }

    /**
     * Sets the framework provider on the wrapped item, unlike appcompat, which adapts it to a
     * support ActionProvider and sets that with setSupportActionProvider.
     */
    @Override
    public MenuItem setActionProvider(ActionProvider arg0) {
        mWrappedObject.setActionProvider(arg0);
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return mWrappedObject.getActionProvider();
    }

    @Override
    public boolean expandActionView() {
        return mWrappedObject.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return mWrappedObject.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return mWrappedObject.isActionViewExpanded();
    }

    /**
     * Passes the listener as is, unlike appcompat, which wraps it so that both callbacks receive
     * this wrapper.
     */
    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener arg0) {
        mWrappedObject.setOnActionExpandListener(arg0);
        return this;
    }}
