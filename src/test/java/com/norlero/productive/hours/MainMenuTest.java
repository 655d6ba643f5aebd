/*
 * Covers MainActivity's settings page, the pro purchase screen and the options menu, using
 * TestSupport to start activities, click views and read visible texts. settings() moves the pager
 * to page 2 and returns the window root that holds the 24-hour switch. image() reads which
 * drawable resource the switch shows. recordTimes() opens ProjectDetail for a project and reads
 * the first record's start and end labels. Started intents are consumed in order through next(),
 * so each click is matched to the screen it opened.
 */
package com.norlero.productive.hours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.norlero.productive.hours.Activity.CalenderActivity;
import com.norlero.productive.hours.Activity.MainActivity;
import com.norlero.productive.hours.Activity.ProVersionPurchaseActivity;
import com.norlero.productive.hours.Activity.ProjectDetail;
import com.norlero.productive.hours.DB.DemoDB;
import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Jobs "settings", "pro purchase screen" and "menu". */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Robolectric's application, used for DemoDB, AppPref and building intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static View settings(MainActivity main) {
        // Page 2 holds the settings views; returning the root lets later lookups search the whole
        // window.
        main.viewPager.setCurrentItem(2);
        TestSupport.idle();
        return main.findViewById(R.id.imgchkhours).getRootView();
    }

    private static int image(View root) {
        // Robolectric records the resource id a drawable was created from, so the switch state is
        // compared against R.drawable values.
        return shadowOf(((ImageView) root.findViewById(R.id.imgchkhours)).getDrawable()).getCreatedFromResId();
    }

    /** The start - end texts of the first record on the project's Records tab. */
    private List<String> recordTimes(long pid) {
        Intent intent = new Intent(context, ProjectDetail.class).putExtra(Constant.PASSPID, pid);
        RecyclerView records = TestSupport.start(ProjectDetail.class, intent).findViewById(R.id.recyclerview);
        // Positions 1 to 3 are the start label, the separator and the end label; position 0 is
        // skipped.
        return TestSupport.texts(records.getChildAt(0)).subList(1, 4);
    }

    private static Intent next(Activity activity) {
        // Each call removes and returns the next started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void the24HourSwitchAndTheTimeFormatSpinnerSetHowRecordTimesShow() {
        DemoDB db = new DemoDB(context);
        long pid = db.AddProductMas("Writing", 0, 0, 0, 3);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 14);
        start.set(Calendar.MINUTE, 5);
        // 3,900,000 ms is 65 minutes, so the 14:05 record ends at 15:10 and shows as 02:05 PM to
        // 03:10 PM in 12-hour form.
        db.AddProductDetail(pid, 0, start.getTimeInMillis(), start.getTimeInMillis() + 3900000);
        View view = settings(TestSupport.startMain());
        // The default 12-hour setting shows the switch off.
        assertEquals(R.drawable.switch_off, image(view));

        TestSupport.click(view, R.id.imgchkhours);
        assertTrue(AppPref.Is24HourFormat(context));
        assertEquals(R.drawable.switch_on, image(view));
        // ProjectDetail is opened afresh each time, so its labels follow the stored setting at
        // that moment.
        assertEquals(List.of("14:05", "  –  ", "15:10"), recordTimes(pid));
        TestSupport.click(view, R.id.imgchkhours);
        assertFalse(AppPref.Is24HourFormat(context));
        assertEquals(R.drawable.switch_off, image(view));
        assertEquals(List.of("02:05 PM", "  –  ", "03:10 PM"), recordTimes(pid));

        Spinner spinner = view.findViewById(R.id.spinnerTimeFormat);
        // Position 1 stores HOUR_24 and position 0 HOUR_12, and the switch image follows the
        // spinner.
        spinner.setSelection(1);
        TestSupport.idle();
        assertEquals(Constant.HOUR_24, AppPref.getTimeFormat(context));
        assertEquals(R.drawable.switch_on, image(view));
        assertEquals(List.of("14:05", "  –  ", "15:10"), recordTimes(pid));
        spinner.setSelection(0);
        TestSupport.idle();
        assertEquals(Constant.HOUR_12, AppPref.getTimeFormat(context));
        assertEquals(R.drawable.switch_off, image(view));
    }

    @Test
    public void proScreenOpensFromSettingsAndStaysUnpaid() {
        MainActivity main = TestSupport.startMain();
        // Takes out whatever MainActivity started while opening, so the next call sees only the
        // click's intent.
        next(main);
        TestSupport.click(settings(main), R.id.cardProversion);
        Intent intent = next(main);
        assertEquals(ProVersionPurchaseActivity.class.getName(), intent.getComponent().getClassName());

        ProVersionPurchaseActivity pro = TestSupport.start(ProVersionPurchaseActivity.class, intent);
        View root = pro.getWindow().getDecorView();
        assertTrue(TestSupport.texts(root).containsAll(List.of("Pro version", "Remove all ads with a one-time purchase.", "Buy now")));
        // Buy shows a server-error toast, leaves the ad-free flag off and keeps the buy card on
        // screen.
        TestSupport.click(root, R.id.cardBuyPlan);
        assertEquals("Server Error try once again..", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.getIsAdfree(context));
        assertTrue(root.findViewById(R.id.cardBuyPlan).isShown());
        // The back image closes the pro screen.
        TestSupport.click(root, R.id.imgBack);
        assertTrue(pro.isFinishing());
    }

    @Test
    public void menuSharesRatesAndOpensTermsPrivacyAndCalendar() {
        MainActivity main = TestSupport.startMain();
        next(main);
        shadowOf(main).clickMenuItem(R.id.share);
        // Share opens a chooser wrapping a plain-text send whose text ends with the store link for
        // this package.
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + context.getPackageName()));

        shadowOf(main).clickMenuItem(R.id.termsofService);
        Intent terms = next(main);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(Constant.TERMS_OF_SERVICE_URL, terms.getDataString());
        shadowOf(main).clickMenuItem(R.id.privarcypolicy);
        assertEquals(Constant.PRIVACY_POLICY_URL, next(main).getDataString());
        shadowOf(main).clickMenuItem(R.id.calendar);
        assertEquals(CalenderActivity.class.getName(), next(main).getComponent().getClassName());

        // With no app for web links, the terms link leaves the menu as it was.
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.termsofService);
        assertFalse(main.isFinishing());
        shadowOf(main.getApplication()).checkActivities(false);

        shadowOf(main).clickMenuItem(R.id.rateus);
        // The rating dialog is read only after pending main-thread work has run.
        TestSupport.idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        assertTrue(TestSupport.texts(TestSupport.latestDialog()).contains("How was your experience with us?"));
        rating.dismiss();

        // The first back press asks for a rating instead of leaving; the next one leaves.
        main.onBackPressed();
        TestSupport.idle();
        // The back press shows a new RatingDialog instance, not the one dismissed above, and
        // MainActivity stays open.
        assertNotSame(rating, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        // With the rating already asked for, this press finishes MainActivity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
