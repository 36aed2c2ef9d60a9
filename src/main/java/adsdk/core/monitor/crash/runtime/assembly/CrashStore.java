package adsdk.core.monitor.crash.runtime.assembly;

import android.content.Context;
import android.util.Log;

import adsdk.core.monitor.crash.entity.CrashRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Keeps records as one JSON file each under filesDir/crash/, named TYPE_time.json.
 */
public class CrashStore {

    private static final String TAG = "CrashStore";

    private final File dir;

    public CrashStore(Context context) {
        dir = new File(context.getFilesDir(), "crash");
    }

    /**
     * Writes the record's fields (not the throwable) as a JSON object; null fields are left out.
     * A record with the same type and time as an earlier one replaces its file.
     *
     * @return the written file, or null if it could not be written
     */
    public File save(CrashRecord record) {
        File file = new File(dir, record.type + "_" + record.time + ".json");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            JSONObject json = new JSONObject();
            json.put("type", record.type == null ? null : record.type.name());
            json.put("time", record.time);
            json.put("threadName", record.threadName);
            json.put("message", record.message);
            json.put("stack", record.stack);
            json.put("packageName", record.packageName);
            json.put("versionName", record.versionName);
            json.put("versionCode", record.versionCode);
            json.put("deviceModel", record.deviceModel);
            json.put("osVersion", record.osVersion);
            json.put("sdkInt", record.sdkInt);
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file),
                    StandardCharsets.UTF_8)) {
                out.write(json.toString());
            }
            return file;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "failed to save crash record to " + file, e);
            return null;
        }
    }

}
