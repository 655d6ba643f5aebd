/*
 * Drives the launch path and the disclosure screen with Robolectric, using TestSupport's helpers
 * to start activities, click views and collect visible texts. launch() starts SplashScreen with
 * the package's launcher intent and checks that nothing opens before the main looper's clock moves
 * forward 20 seconds. It then returns the one intent the splash started. The first test covers the
 * disclosure gate, the default 19:00 every-day reminder with id "1", and that a deleted reminder
 * is not brought back by later launches. It also checks that the accepted-terms flag in AppPref
 * sends the launch to MainActivity; the second test accepts through the disclosure screen's own
 * buttons.
 */
package com.norlero.productive.hours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.Activity.SplashScreen;
import com.norlero.productive.hours.Activity.TimelyDisclosure;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.notification.model.NotificationsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** Jobs "Launch" and "disclosure accept". */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Robolectric's application, shared by AppPref, DemoDB and the package manager lookup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Launches the manifest's launcher activity, runs past its delays, returns the one screen it opened. */
    private Intent launch() {
        // The launcher intent gives the splash the same action and category as a launch from the
        // home screen.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        TestSupport.idle();
        // Nothing may start before the clock is moved, since the splash waits on a delay.
        assertNull("waits for its delay", shadowOf(splash).getNextStartedActivity());
        // Moving the main looper 20 s forward must let the delay run and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Each getNextStartedActivity call takes the next started intent, so a second null means
        // exactly one screen opened.
        assertNull("opens one screen only", shadowOf(splash).getNextStartedActivity());
        return next;
    }

    @Test
    public void launchShowsDisclosureUntilAcceptedAndStoresTheReminderOnce() {
        // Terms are not yet accepted, so the disclosure opens, and by then reminder "1" is stored
        // at 19:00 and set for every day.
        assertEquals(TimelyDisclosure.class.getName(), launch().getComponent().getClassName());
        DemoDB db = new DemoDB(context);
        NotificationsData reminder = db.getNotificationData("1");
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(reminder.getNotificationsTable().getTime());
        assertEquals(19, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, time.get(Calendar.MINUTE));
        assertTrue(reminder.getNotificationsTable().isEveryDay());

        // The user deletes the reminder: later launches must not bring it back.
        db.deleteNotification(reminder.getNotificationsTable());
        assertEquals(TimelyDisclosure.class.getName(), launch().getComponent().getClassName());
        // Reminder "1" is still absent after a second launch.
        assertNull(db.getNotificationData("1"));

        AppPref.setIsTermsAccept(context, true);
        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Opening MainActivity with the intent the splash produced must show all four tab titles.
        List<String> texts = TestSupport.texts(TestSupport.start(MainActivity.class, main).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Time Tracker", "Timeline", "Reports", "Settings")));
    }

    @Test
    public void acceptingTheDisclosureStoresItAndOpensTheMainTabs() {
        TimelyDisclosure disclosure = TestSupport.start(TimelyDisclosure.class, new Intent(context, TimelyDisclosure.class));
        assertTrue(TestSupport.texts(disclosure.getWindow().getDecorView()).contains(Constant.DISCLOSURE_DIALOG_DESC));
        // The privacy link opens a view intent for the policy URL without accepting the terms or
        // closing the screen.
        TestSupport.click(disclosure.getWindow().getDecorView(), R.id.txtPrivacy);
        Intent link = shadowOf(disclosure).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Constant.PRIVACY_POLICY_URL, link.getDataString());
        assertFalse(AppPref.IsTermsAccept(context));
        assertFalse(disclosure.isFinishing());

        // Only Accept stores the flag, finishes the disclosure and opens MainActivity.
        TestSupport.click(disclosure.getWindow().getDecorView(), R.id.btnAccept);
        assertTrue(AppPref.IsTermsAccept(context));
        assertTrue(disclosure.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(disclosure).getNextStartedActivity().getComponent().getClassName());
    }
}
