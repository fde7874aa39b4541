/*
 * Wraps subscribeActual so that subscribing through RxJava's ObservableSource, which the imports
 * select over this package's own interface, rethrows a NullPointerException as it is. Fatal errors
 * propagate. Any other failure is reported to RxJavaPlugins.onError and then rethrown as a
 * NullPointerException that carries it as the cause.
 */
package observable;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class AbstractObservable<T> implements ObservableSource<T> {

    public abstract void subscribeActual(Observer<? super T> observer);

    @Override
    public final void subscribe(Observer<? super T> observer) {

        try {
            this.subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            // Fatal errors escape here before any reporting or wrapping.
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(t);
            throw npe;
        }
    }
}
