/*
 * Builds crash records from one process-wide instance that must be set up by calling init with a
 * Context. Setup creates one InfoCollector and one CrashStore, and every assembly receives both.
 * fillCrashRecord picks the assembly for the given crash type, creating and caching it on first
 * use, and returns whatever that assembly's assemble produces. Crash types with no matching
 * assembly leave the record untouched. getInstance throws until init has run.
 */
package adsdk.core.monitor.crash.runtime.assembly;

import android.content.Context;

import adsdk.core.monitor.crash.CrashType;
import adsdk.core.monitor.crash.entity.CrashRecord;

import java.util.HashMap;
import java.util.Map;

public class CrashContextManager {

    /**
     * Stays null until init runs and is never reset afterwards.
     */
    private static volatile CrashContextManager INSTANCE;

    private Context context;
    
    private InfoCollector infoCollector;
    
    private CrashStore crashStore;

    /**
     * Holds one assembly per crash type. Only types handled in the switch below ever get stored
     * here.
     */
    private Map<CrashType, BaseAssembly> handlerMap = new HashMap<>();

    private CrashContextManager(Context context){
        this.context = context;
        infoCollector = new InfoCollector(this.context);
        crashStore = new CrashStore(this.context);
    }

    /**
     * Callers must run init first. Until then this throws IllegalArgumentException and never
     * returns null.
     */
    public static CrashContextManager getInstance(){
        if(INSTANCE == null){
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        return INSTANCE;
    }

    /**
     * A second call keeps the first instance, so any Context passed later is ignored.
     */
    public static void init(Context context){
        if(INSTANCE == null){
            INSTANCE = new CrashContextManager(context);
        }
    }

    /**
     * Returns the cached assembly if there is one. An unknown type returns null and is not cached,
     * so every call for that type runs the switch again.
     */
    private BaseAssembly getOrCreateHandler(CrashType handlerType){
        if (handlerMap.get(handlerType) != null) {
            return handlerMap.get(handlerType);
        }

        BaseAssembly handler = null;
        switch (handlerType){

            case JAVA:
                handler = new JavaCrashAssembly(context, infoCollector, crashStore);
                break;
            case ANR:
                handler = new AnrAssembly(context, infoCollector, crashStore);
                break;
            case CUSTOM_JAVA:
                handler = new CustomJavaAssembly(context, infoCollector, crashStore);
                break;
            default:
        }
        if (handler != null) {
            handlerMap.put(handlerType,handler);
        }
        return handler;
    }

    /**
     * A null type, or a type with no assembly, returns the same record object that was passed in.
     */
    public CrashRecord fillCrashRecord(CrashType handlerType, CrashRecord record){
        if(handlerType == null){
            return record;
        }
        BaseAssembly handler = getOrCreateHandler(handlerType);
        if(handler != null){
            return handler.assemble(record);
        }
        return record;
    }
}
