package androidx.lifecycle;

/** Stand-in for AndroidX lifecycle-livedata-core's MutableLiveData (an Android archive this build cannot use). */
public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
