/*
 * events() and texts() collect, in order, the Robolectric log messages under the engine's and the
 * control's tags, so tests can check what each received. idleUntil advances the main looper in 100
 * ms steps until the condition holds, failing after about ten seconds.
 */
package com.sk;

import com.businessengine.SKBusinessEngine;
import com.businessengine.SKControl;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** What the engine stand-in was handed, read from its log, and a wait on the main looper. */
public class Engine {

	public static List<String> events() {
		return messages(SKBusinessEngine.TAG);
	}

	public static List<String> texts() {
		return messages(SKControl.TAG);
	}

	private static List<String> messages(String tag) {
		List<String> list = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			list.add(item.msg);
		}
		return list;
	}

	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// A wall-clock limit; the 10 ms sleep per pass leaves background threads time to run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
