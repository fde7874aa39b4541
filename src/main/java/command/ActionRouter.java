/*
 * Reads the "command" field from a JSON string stored in an intent's JSON_PAYLOAD extra.
 */
package command;

import android.content.Intent;
import android.os.BaseBundle;

import org.json.JSONObject;

import kotlin.Result;

public final class ActionRouter {
    public static String extractCommand(Intent intent) {
        Object optString;
        String string;
        BaseBundle extras = intent.getExtras();
        // The result is null in three cases: no extras, no JSON_PAYLOAD entry, or text that is not
        // a valid JSON object.
        if (extras == null) {
            return null;
        }
        String string2 = extras.getString("JSON_PAYLOAD");
        if (string2 == null) {
            optString = null;
        } else {
            // a parse failure is wrapped as a failed result and ends up as null
            try {
                // optString returns an empty string when the key is absent, so {"command":"x"}
                // yields "x" while {} yields "" rather than null.
                optString = new JSONObject(string2).optString("command");
            } catch (Throwable th) {
                optString = kotlin.ResultKt.createFailure(th);
            }
            if (optString instanceof Result.Failure) {
                optString = null;
            }
        }
        if (optString instanceof String) {
            string = (String) optString;
        } else {
            string = null;
        }
        return string;
    }
}
