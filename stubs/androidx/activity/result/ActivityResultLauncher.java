package androidx.activity.result;

/**
 * Stand-in for androidx.activity.result.ActivityResultLauncher (androidx.activity, served only as
 * an .aar): starts the request it was registered for.
 */
public abstract class ActivityResultLauncher<I> {

    public abstract void launch(I input);

    public abstract void unregister();
}
