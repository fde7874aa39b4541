package androidx.lifecycle;

/** Stand-in for AndroidX lifecycle-livedata-core's Observer (an Android archive this build cannot use). */
public interface Observer<T> {
    void onChanged(T value);
}
