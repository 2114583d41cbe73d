/*
 * Drives Lock_View through its two modes, and the change-pattern dialog, under Robolectric. It
 * draws patterns with TestSupport.draw and reads the outcome from four places: the status text,
 * the cells left drawn, the next started activity and the SAVED preferences. The getdata extra
 * picks the mode. With no extra, Lock_View creates a pattern, which must be drawn twice alike
 * before it is stored under KEY. With a saved string, it unlocks, and only an exact match opens
 * TabActivity. The last test reaches the dialog from TabActivity's menu.
 */
package com.app.apphider.activity;

import static com.app.apphider.TestSupport.context;
import static com.app.apphider.TestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.app.apphider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    private static SharedPreferences saved() {
        return context().getSharedPreferences("SAVED", Context.MODE_PRIVATE);
    }

    /**
     * A null key starts create mode and a saved string starts unlock mode. The looper is idled so
     * that work posted during setup has run before a test reads the status text.
     */
    private static Lock_View lockView(String savedKey) {
        Intent intent = new Intent(context(), Lock_View.class).putExtra("getdata", savedKey);
        Lock_View lock = Robolectric.buildActivity(Lock_View.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    private static String status(Lock_View lock) {
        return lock.statusText.getText().toString();
    }

    /**
     * Each call takes the entry off Robolectric's queue of started activities, so null means
     * nothing further was started.
     */
    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void createModeSavesAPatternDrawnTheSameTwiceAndOpensTheTabs() {
        Lock_View lock = lockView(null);
        assertEquals(context().getString(R.string.create), status(lock));

        draw(lock.patternView, 1, 2, 3, 6, 9);
        assertEquals(context().getString(R.string.confform), status(lock));
        assertTrue("the grid is cleared", lock.patternView.pattern.isEmpty());

        // A second drawing that differs from the first (1-5-9 against 1-2-3-6-9) stores nothing
        // and is left on the grid.
        draw(lock.patternView, 1, 5, 9);
        assertNull(saved().getString("KEY", null));
        assertNull(next(lock));
        assertEquals("the mismatch is left drawn", 3, lock.patternView.pattern.size());

        draw(lock.patternView, 1, 2, 3, 6, 9);
        // The cells are stored as their digits in drawing order, so 1, 2, 3, 6, 9 gives 12369.
        assertEquals("12369", saved().getString("KEY", null));
        assertEquals(TabActivity.class.getName(), next(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void unlockModeOpensTheTabsOnlyForTheSavedPattern() {
        Lock_View lock = lockView("7415");
        assertEquals(context().getString(R.string.confform), status(lock));

        // 7-4-1 is only a prefix of the saved 7415, so it counts as wrong and the grid is cleared
        // for another try.
        draw(lock.patternView, 7, 4, 1);
        assertEquals(context().getString(R.string.wrongpattern), status(lock));
        assertTrue(lock.patternView.pattern.isEmpty());
        assertNull(next(lock));

        draw(lock.patternView, 7, 4, 1, 5);
        assertEquals(context().getString(R.string.conformed), status(lock));
        assertEquals(TabActivity.class.getName(), next(lock));
    }

    @Test
    public void changingThePatternFromTheTabsMenuAsksForTheCurrentOneFirst() {
        saved().edit().putString("KEY", "3578").commit();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(tabs).clickMenuItem(R.id.action_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialLockView pattern = dialog.findViewById(R.id.pattern1);

        // A wrong current pattern, 3-5-7 against 3578, clears the grid and keeps the dialog open.
        draw(pattern, 3, 5, 7);
        assertTrue(pattern.pattern.isEmpty());
        assertTrue(dialog.isShowing());

        draw(pattern, 3, 5, 7, 8);
        assertFalse(dialog.isShowing());
        Intent create = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Lock_View.class.getName(), create.getComponent().getClassName());
        assertNull("Lock_View opens in create mode", create.getStringExtra("getdata"));
        assertEquals(context().getString(R.string.pswdchng), ShadowToast.getTextOfLatestToast());
        // The old pattern stays stored, because replacing it is left to the create-mode Lock_View
        // just started.
        assertEquals("3578", saved().getString("KEY", null));
    }
}
