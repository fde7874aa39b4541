package volume;

import android.content.Context;
import android.media.AudioManager;

import com.obvator.core.di.platform.AppContext;

import app.logging2.LogEntry;

public final class VolumeSourceImpl implements VolumeSource {

    public VolumeSourceImpl(@AppContext Context context) {
        // The lookup goes through the application context. The instanceof check also passes over a
        // null service.
        Object systemService = context.getApplicationContext().getSystemService("audio");
        if (systemService instanceof AudioManager) {
            AudioManager audioManager = (AudioManager) systemService;
        }
        LogEntry.create("VolumeSourceImpl");
    }
}
