/*
 * A source that accepts an Observer through subscribe.
 */
package observable;

public interface ObservableSource<T> {

    void subscribe(Observer<? super T> observer);
}
