package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX appcompat's AppCompatActivity (an Android archive this build cannot use):
 * the project's activities only call plain android.app.Activity members.
 */
public class AppCompatActivity extends Activity {
}
