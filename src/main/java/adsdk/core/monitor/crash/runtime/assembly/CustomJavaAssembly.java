package adsdk.core.monitor.crash.runtime.assembly;

import android.content.Context;
import android.util.Log;

import adsdk.core.monitor.crash.CrashType;
import adsdk.core.monitor.crash.entity.CrashRecord;

/**
 * CUSTOM_JAVA records: a throwable the app caught and reports itself.
 */
public class CustomJavaAssembly extends BaseAssembly {

    public CustomJavaAssembly(Context context, InfoCollector infoCollector, CrashStore crashStore) {
        super(context, infoCollector, crashStore);
    }

    @Override
    protected CrashType getType() {
        return CrashType.CUSTOM_JAVA;
    }

    /**
     * A message the caller set is kept; otherwise the throwable's message is used. Without a
     * throwable both message and stack are left as they were.
     */
    @Override
    protected void fillTypeInfo(CrashRecord record) {
        if (record.throwable == null) {
            return;
        }
        if (record.message == null) {
            record.message = record.throwable.getMessage();
        }
        record.stack = Log.getStackTraceString(record.throwable);
    }
}
