/*
 * Posted by notifyFailure; run() invokes no callback method and only dereferences the callback, so
 * a null callback throws NullPointerException.
 */
package font;

public final class CallbackNullCheckRunnable implements Runnable
{
    public final FontRequestHelper.ResultCallback callback;
    
    public CallbackNullCheckRunnable(final FontRequestHelper.ResultCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        this.callback.getClass();
    }
}
