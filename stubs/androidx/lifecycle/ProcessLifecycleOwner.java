package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AndroidX lifecycle-process's ProcessLifecycleOwner (an Android archive this build
 * cannot use): the lifecycle of the whole app, started while any activity is started and resumed
 * while any is resumed; pause and stop follow 700 ms after the last activity's, as AndroidX does,
 * so a configuration change does not report them. It attaches to the running application on the
 * first get() (AndroidX attaches at process start through androidx.startup).
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    static final long TIMEOUT_MS = 700;

    private static ProcessLifecycleOwner instance;
    private static Application attachedTo;

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startedCounter;
    private int resumedCounter;
    private boolean pauseSent = true;
    private boolean stopSent = true;
    private final Runnable delayedPauseRunnable = () -> {
        if (resumedCounter == 0) {
            pauseSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        if (startedCounter == 0 && pauseSent) {
            stopSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    };

    private ProcessLifecycleOwner() {
    }

    public static synchronized LifecycleOwner get() {
        // A process has one application; Robolectric makes a new one for each test.
        Application application = ActivityThread.currentApplication();
        if (instance == null || application != attachedTo) {
            instance = new ProcessLifecycleOwner();
            attachedTo = application;
            instance.attach(application);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private void attach(Application application) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCounter++;
                if (startedCounter == 1 && stopSent) {
                    stopSent = false;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedCounter++;
                if (resumedCounter == 1) {
                    if (pauseSent) {
                        pauseSent = false;
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    } else {
                        handler.removeCallbacks(delayedPauseRunnable);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedCounter--;
                if (resumedCounter == 0) {
                    handler.postDelayed(delayedPauseRunnable, TIMEOUT_MS);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCounter--;
                if (startedCounter == 0 && pauseSent) {
                    stopSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
