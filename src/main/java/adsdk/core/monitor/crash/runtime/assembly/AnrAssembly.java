package adsdk.core.monitor.crash.runtime.assembly;

import android.content.Context;
import android.os.Looper;

import adsdk.core.monitor.crash.CrashType;
import adsdk.core.monitor.crash.entity.CrashRecord;

/**
 * ANR records: the main thread's current stack, taken when the record is assembled.
 */
public class AnrAssembly extends BaseAssembly {

    public AnrAssembly(Context context, InfoCollector infoCollector, CrashStore crashStore) {
        super(context, infoCollector, crashStore);
    }

    @Override
    protected CrashType getType() {
        return CrashType.ANR;
    }

    /**
     * The stack is written one "\tat frame" line per element, the same frame format as
     * Log.getStackTraceString, but with no exception header since nothing was thrown.
     */
    @Override
    protected void fillTypeInfo(CrashRecord record) {
        record.threadName = "main";
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            stack.append("\tat ").append(element).append('\n');
        }
        record.stack = stack.toString();
    }
}
