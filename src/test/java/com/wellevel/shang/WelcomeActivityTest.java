/*
 * Robolectric tests of the dialog WelcomeActivity shows when it starts. The dialog must be up and
 * not cancelable, and its two links must start LisenseActivity and PrivacyActivity without closing
 * it. Agreeing starts LoginActivity and finishes the activity, while declining finishes it without
 * starting anything.
 */
package com.wellevel.shang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The consent dialog at start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private WelcomeActivity start() {
        // setup() takes the activity through create, start and resume, so a dialog shown in any of
        // those steps is already up when this returns.
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void agreeOpensLoginAndLinksOpenTheirTexts() {
        WelcomeActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.findViewById(R.id.dialog_lisense).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // check sees only the start caused by the click just before it.
        assertEquals(LisenseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.dialog_privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineFinishes() {
        WelcomeActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Null here means the cancel click started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
