package adsdk.core.monitor.crash.runtime.assembly;

import android.content.Context;
import android.util.Log;

import adsdk.core.monitor.crash.CrashType;
import adsdk.core.monitor.crash.entity.CrashRecord;

/**
 * JAVA records: the crashing thread and the stack of the record's throwable.
 */
public class JavaCrashAssembly extends BaseAssembly {

    public JavaCrashAssembly(Context context, InfoCollector infoCollector, CrashStore crashStore) {
        super(context, infoCollector, crashStore);
    }

    @Override
    protected CrashType getType() {
        return CrashType.JAVA;
    }

    /**
     * Keeps a thread name the caller set (the uncaught handler knows the crashing thread),
     * otherwise uses the current thread. Without a throwable the stack is left as it was.
     */
    @Override
    protected void fillTypeInfo(CrashRecord record) {
        if (record.threadName == null) {
            record.threadName = Thread.currentThread().getName();
        }
        if (record.throwable != null) {
            record.stack = Log.getStackTraceString(record.throwable);
        }
    }
}
