/*
 * Checks how the app works with the notification library under Robolectric. Starting the app must
 * leave a handler in ai.started.b, and the app must copy the preferences notification_enabled and
 * notification_vibrate into ai's subscribed and vibrate flags, again after every later edit. The
 * tests also check which activity a notification's URL leads to. The open helper builds the nested
 * result objects and feeds them to that handler, so every URL test takes the same path and reads
 * its outcome from the Application's queue of started activities.
 */
package com.ixlerel.dev373453.app621420;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.onesignal.ab;
import com.onesignal.ai;
import com.onesignal.x;
import com.onesignal.y;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
    /**
     * Both flags must be set on the launch intents. The tests mask with FLAGS, so any other flags
     * the code adds do not matter.
     */
    private static final int FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers an opened notification to the handler the app registered; returns the started intent. */
    private Intent open(String url, boolean inFocus) {
        ab result = new ab();
        result.a = new x();
        result.a.a = inFocus;
        result.a.d = new y();
        result.a.d.k = url;
        ai.started.b.a(result);
        // Gives null when the handler starts no activity, which the in-focus case relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startAppliesPreferencesAndAppliesThemAgainOnChange() {
        // Robolectric creates the Application before each test, so its start-up must already have
        // registered the handler and turned all three flags on.
        assertNotNull(ai.started.b);
        assertTrue(ai.subscribed && ai.sound && ai.vibrate);

        // commit writes the values at once, and the flags must follow with no further call, so the
        // app has to react to the change by itself.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("notification_enabled", false)
                .putBoolean("notification_vibrate", false)
                .commit();
        assertFalse(ai.subscribed);
        // No sound key is changed here, so sound must stay on while the other two flags follow
        // their new values.
        assertTrue(ai.sound);
        assertFalse(ai.vibrate);
    }

    @Test
    public void openingWebUrlStartsView() {
        // An https URL opened while the app is not in focus leads to an ACTION_VIEW intent that
        // carries the same URL as its data.
        Intent web = open("https://example.com/a", false);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.com/a"), web.getData());
    }

    @Test
    public void openingAndromoUrlStartsNamedActivityIgnoringCase() {
        // The host mainactivity is written in lower case, yet it must resolve to MainActivity, so
        // the name is matched without regard to case.
        Intent named = open("andromo://mainactivity", false);
        assertEquals(MainActivity.class.getName(), named.getComponent().getClassName());
        assertEquals(FLAGS, named.getFlags() & FLAGS);
    }

    @Test
    public void otherwiseStartsAppWhenNotInFocus() {
        // An andromo URL that names no known activity and a missing URL both fall back to starting
        // MainActivity with ACTION_MAIN.
        for (String url : new String[] {"andromo://Unknown", null}) {
            Intent launch = open(url, false);
            assertEquals(Intent.ACTION_MAIN, launch.getAction());
            assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
            assertEquals(FLAGS, launch.getFlags() & FLAGS);
        }
        // When the app is in focus and there is no URL, no activity is started and the helper
        // returns null.
        assertNull(open(null, true));
    }
}
