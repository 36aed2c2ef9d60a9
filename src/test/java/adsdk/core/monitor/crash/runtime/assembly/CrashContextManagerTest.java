/*
 * Tests CrashContextManager under Robolectric. A lazily made init is shared by all tests, so
 * whichever test runs first also proves that getInstance throws IllegalArgumentException before
 * init. Every test goes through manager() and none calls init itself, so test order does not
 * matter. Kept records are checked by reading the JSON files written under filesDir/crash.
 */
package adsdk.core.monitor.crash.runtime.assembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import adsdk.core.monitor.crash.CrashType;
import adsdk.core.monitor.crash.entity.CrashRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Surefire gives this class a JVM of its own; the first test that runs checks that nothing works
 * before init.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashContextManagerTest {
    /** The context of the one init; records are kept under its files folder. */
    private static Context context;

    /**
     * A null context means init has not run yet; it is assigned before init, so a failing init is
     * not tried again by later tests.
     */
    private CrashContextManager manager() {
        if (context == null) {
            assertThrows(IllegalArgumentException.class, CrashContextManager::getInstance);
            context = RuntimeEnvironment.getApplication();
            CrashContextManager.init(context);
        }
        return CrashContextManager.getInstance();
    }

    private String kept(CrashRecord record) throws Exception {
        // Rebuilds the store's TYPE_time.json name; the enum's toString supplies the type name,
        // such as ANR.
        File file = new File(context.getFilesDir(), "crash/" + record.type + "_" + record.time + ".json");
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void eachTypeFillsItsPartAndKeepsTheRecord() throws Exception {
        CrashContextManager manager = manager();

        CrashRecord java = manager.fillCrashRecord(CrashType.JAVA, new CrashRecord(new IllegalStateException("boom")));
        assertEquals(Thread.currentThread().getName(), java.threadName);
        // Log.getStackTraceString begins with the throwable's toString, which is the class name,
        // then ": ", then the message.
        assertTrue(java.stack.startsWith("java.lang.IllegalStateException: boom"));
        assertEquals("com.zhima.xxbhb", java.packageName);
        assertTrue(kept(java).contains("IllegalStateException: boom"));

        CrashRecord anr = manager.fillCrashRecord(CrashType.ANR, new CrashRecord());
        assertEquals("main", anr.threadName);
        // The ANR stack is the main thread's, and under Robolectric that is the test thread, so
        // this test method shows up in it.
        assertTrue(anr.stack.contains("eachTypeFillsItsPartAndKeepsTheRecord"));
        assertTrue(kept(anr).contains("\"type\":\"ANR\""));

        CrashRecord custom = manager.fillCrashRecord(CrashType.CUSTOM_JAVA, new CrashRecord(new RuntimeException("caught")));
        assertEquals("caught", custom.message);
        assertTrue(custom.stack.contains("RuntimeException: caught"));
        assertTrue(kept(custom).contains("\"message\":\"caught\""));
    }

    @Test
    public void nullTypeReturnsTheRecordUnchanged() {
        CrashRecord record = new CrashRecord(new RuntimeException("x"));

        // A null type must return the same record with no assembly run, so neither the type nor
        // the stack gets filled.
        assertSame(record, manager().fillCrashRecord(null, record));
        assertNull(record.type);
        assertNull(record.stack);
    }
}
