/*
 * Maps each contract and callback to a request code counted up from 0x1000 and dispatches results
 * by that code; unlike AndroidX, registration is allowed in any lifecycle state and is never
 * dropped at ON_DESTROY.
 */
package androidx.appcompat.app;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX appcompat's AppCompatActivity (an Android archive this build cannot use):
 * the project's activities only call plain android.app.Activity members, the lifecycle of
 * ComponentActivity (stand-in too), plus
 * registerForActivityResult (activity results and permission requests, by request code).
 */
public class AppCompatActivity extends ComponentActivity {
    private final Map<Integer, Registration<?, ?>> registrations = new HashMap<>();
    private int nextRequestCode = 0x1000;

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void dispatch(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        final int requestCode = nextRequestCode++;
        registrations.put(requestCode, new Registration<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                // Always requests the permissions, unlike AndroidX, which answers at once without
                // a request when every permission is already granted.
                if (contract instanceof ActivityResultContracts.RequestMultiplePermissions) {
                    requestPermissions((String[]) input, requestCode);
                } else {
                    startActivityForResult(contract.createIntent(AppCompatActivity.this, input), requestCode);
                }
            }

            @Override
            public void unregister() {
                registrations.remove(requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            registration.dispatch(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            Intent data = new Intent()
                    .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                    .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
            registration.dispatch(RESULT_OK, data);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
