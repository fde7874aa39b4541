package androidx.activity.result;

/**
 * Stand-in for androidx.activity.result.ActivityResultCallback (androidx.activity, served only as
 * an .aar): receives the parsed result of a launched request.
 */
public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
