package app.compat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

/**
 * Resolves the logical parent of an activity from its manifest entry, given either by
 * {@code android:parentActivityName} or by the {@code android.support.PARENT_ACTIVITY}
 * &lt;meta-data&gt; element, and builds intents that target that parent.
 */
public final class ParentActivityResolver {
    /**
     * A parent supplied by the platform wins, and otherwise the manifest is read. Returns null
     * when no parent is declared or the declared one cannot be found.
     */
    public static Intent getParentActivityIntent(final Activity sourceActivity) {
        Intent provided = sourceActivity.getParentActivityIntent();
        if (provided != null) {
            return provided;
        }
        final String parentName;
        try {
            parentName = getParentActivityName(sourceActivity, sourceActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // The source activity's own manifest entry must exist. Its absence is treated as a
            // caller error.
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            return null;
        }
        final ComponentName target = new ComponentName(sourceActivity, parentName);
        try {
            // A parent that itself declares no parent gets Intent.makeMainActivity, which adds
            // ACTION_MAIN and CATEGORY_LAUNCHER. Otherwise it gets a plain explicit intent.
            return getParentActivityName(sourceActivity, target) == null ? Intent.makeMainActivity(target) :
                    new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            // Unlike the source lookup, an unresolvable parent is logged and yields null.
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName +
                    "' in manifest");
            return null;
        }
    }

    /**
     * Obtain an {@link Intent} that will launch an explicit target activity specified by
     * sourceActivity's NavUtils-style parent activity metadata.
     *
     * @see #getParentActivityName(Context, ComponentName)
     *
     * @param sourceActivityComponent The ComponentName of the activity to create a parent
     *                                Intent for
     * @return a new Intent targeting the defined parent activity of sourceActivity, or null if none is defined
     */
    public static Intent getParentIntent(final Context context, final ComponentName sourceActivityComponent)
            throws PackageManager.NameNotFoundException {

        final String parentActivity = getParentActivityName(context, sourceActivityComponent);
        if (parentActivity == null) {
            return null;
        }
        // The parent is looked up in the source component's package, not the context's. A missing
        // parent throws NameNotFoundException.
        final ComponentName target = new ComponentName(sourceActivityComponent.getPackageName(), parentActivity);
        return getParentActivityName(context, target) == null ?
                Intent.makeMainActivity(target) :
                new Intent().setComponent(target);
    }

    /**
     * Retrieve the parent activity name explicitly specified in componentInfo's manifest
     * entry. It is specified by either a {@link ActivityInfo#parentActivityName android:parentActivityName}
     * attribute on &lt;activity&gt;, or a {@code android.support.PARENT_ACTIVITY}
     * &lt;meta-data&gt; element within the activity. A meta-data name starting with '.' is
     * prefixed with the package name.
     */
    public static String getParentActivityName(Context context, final ComponentName component) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the component is not installed. The flag set passed
        // depends on the platform level.
        ActivityInfo info = context.getPackageManager().getActivityInfo(component,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.MATCH_DIRECT_BOOT_UNAWARE | PackageManager.MATCH_DIRECT_BOOT_AWARE | PackageManager.MATCH_DIRECT_BOOT_AUTO
                        : PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.MATCH_DIRECT_BOOT_UNAWARE | PackageManager.MATCH_DIRECT_BOOT_AWARE);
        // The android:parentActivityName attribute takes precedence over meta-data.
        String parentActivity = info.parentActivityName;
        if (parentActivity != null) {
            return parentActivity;
        }
        if (info.metaData == null) {
            return null;
        }
        parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity == null) {
            return null;
        }
        // A relative name is completed with the context's package, so ".Home" in package
        // "app.demo" becomes "app.demo.Home".
        if (parentActivity.charAt(0) == '.') {
            parentActivity = context.getPackageName() + parentActivity;
        }
        return parentActivity;
    }

}
