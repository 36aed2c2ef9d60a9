package adsdk.core.monitor.crash.runtime.assembly;

import android.content.Context;

import adsdk.core.monitor.crash.CrashType;
import adsdk.core.monitor.crash.entity.CrashRecord;

/**
 * Fills a record for one crash type: the common app and device info, then the type's own part,
 * and keeps it through the CrashStore.
 */
public abstract class BaseAssembly {

    protected final Context context;

    protected final InfoCollector infoCollector;

    protected final CrashStore crashStore;

    public BaseAssembly(Context context, InfoCollector infoCollector, CrashStore crashStore) {
        this.context = context;
        this.infoCollector = infoCollector;
        this.crashStore = crashStore;
    }

    /** The type this assembly stamps on its records. */
    protected abstract CrashType getType();

    /** Fills the fields specific to this type. */
    protected abstract void fillTypeInfo(CrashRecord record);

    /**
     * Fills, saves and returns the record. Saving failures are logged by the store and do not stop
     * the return.
     */
    public CrashRecord assemble(CrashRecord record) {
        record.type = getType();
        if (record.time == 0) {
            record.time = System.currentTimeMillis();
        }
        infoCollector.fill(record);
        fillTypeInfo(record);
        crashStore.save(record);
        return record;
    }
}
