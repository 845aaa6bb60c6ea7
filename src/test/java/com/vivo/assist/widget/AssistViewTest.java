/*
 * Drives the floating button through AssistWindowManager in one scripted sequence. The manager
 * adds its views to the window manager, and Robolectric's ShadowWindowManagerImpl lists them, so
 * the button is found at index 0 and the panel later at index 1. Hiding is driven by a real-time
 * Timer, so idleUntil sleeps and idles the main looper until a flag on the button changes. Touches
 * are built by tap, and the panel's rows come from the addFunction calls made before the button is
 * shown.
 */
package com.vivo.assist.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.assist.AssistWindowManager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The floating assist button: left alone it fades and AssistViewHandler slides it off its edge;
 * a tap brings it back, the next tap opens the panel, and a row there opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistViewTest {

    @Test
    public void idleButtonHidesAtEdgeAndTapsRevealItAndOpenThePanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ReflectionHelpers.setStaticField(AssistWindowManager.class, "sInstance", null); // one a process; each test is a new app
        AssistWindowManager manager = AssistWindowManager.getInstance(app);
        // The panel's rows come from these two calls, and the later checks on the first row's text
        // and the second row's tab depend on them.
        manager.getPanel().addFunction(app, 2, 2);
        manager.getPanel().addFunction(app, 1, 1);
        // The button starts at x 10, y 200. The y value must survive hiding, while x moves past
        // the left edge.
        manager.showAssistButton(10, 200);
        ShadowWindowManagerImpl windows = Shadow.extract(windowManager);
        AssistView button = (AssistView) windows.getViews().get(0);

        idleUntil(() -> button.mHidden);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        // Once hidden, all but at most one pixel of the button lies left of the screen. For
        // example, a 100-pixel-wide button ends at x ≤ -99.
        assertTrue(params.x <= -button.getWidth() + 1);
        assertEquals(200, params.y);

        // The first tap only reveals the button, bringing x back to -1. The window count is
        // checked only after the second tap.
        tap(button);
        idleUntil(() -> !button.mHidden);
        assertEquals(-1, params.x);

        tap(button);
        assertEquals(2, windows.getViews().size());
        ViewGroup panel = (ViewGroup) windows.getViews().get(1);
        assertEquals("论坛", ((TextView) panel.getChildAt(0)).getText().toString());
        // Clicking a row removes the panel window and starts an activity whose "tab" extra names
        // the row's page.
        panel.getChildAt(1).performClick();
        assertEquals(1, windows.getViews().size());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("礼包", started.getStringExtra("tab"));

        // Hiding keeps the view attached but sets it to GONE, while removing takes it out of the
        // window manager.
        manager.hideAssistButton();
        assertEquals(View.GONE, button.getVisibility());
        manager.removeAssistButton();
        assertTrue(windows.getViews().isEmpty());
    }

    /**
     * Sends a down and an up at the same point and time, which the button handles as a tap rather
     * than a drag. The coordinates are relative to the view.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Bounds the wait at 60 seconds and asserts afterwards, so a condition that never holds
        // fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 60000; // the view runs on a real-time Timer
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }
}
