/*
 * Robolectric tests for the sign-browsing screens and the banners. They start MainActivity from
 * the package's launch intent, open SignChoice and each category's Sign screen, and compare what
 * Sign shows with the bundled database through Screens.query. They check the up arrow on both
 * menus, that each category can be stepped through to its table's row count, that Previous and
 * Next stop at the first and last sign, that a null long description hides its view, and that
 * every screen holds a banner while Sign can be left with no interstitial ready.
 */
package com.daltario.roadtrafficsigns;

import static com.daltario.roadtrafficsigns.Screens.query;
import static com.daltario.roadtrafficsigns.Screens.tap;
import static com.daltario.roadtrafficsigns.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.daltario.roadtrafficsigns.ads.AdManager;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignScreensTest {

    /**
     * The nine category buttons on SignChoice, each expected to open one table of the database.
     */
    private static final int[] CATEGORY_BUTTONS = {R.id.btnSignsWarning, R.id.btnSignsRegulatoryAndWarning,
            R.id.btnSignsGuide, R.id.btnSignsRailroadWarning, R.id.btnSignsConstructionAndMaintenance,
            R.id.btnMarkingsPavement, R.id.btnSignsMiscellaneous, R.id.btnShapesSign, R.id.btnColorsSign};

    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent must name MainActivity, which checks the manifest's launcher entry.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private Sign openSigns(int categoryButton) {
        SignChoice signChoice = tap(launch(), R.id.btnRoadSigns, SignChoice.class);
        return tap(signChoice, categoryButton, Sign.class);
    }

    private static boolean upArrowShown(AppCompatActivity activity) {
        ActionBar bar = activity.getSupportActionBar();
        // The up arrow shows when DISPLAY_HOME_AS_UP is set among the action bar's display
        // options.
        return (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void launcherShowsHomeWhoseButtonsOpenBothMenus() {
        MainActivity main = launch();
        SignChoice signChoice = tap(main, R.id.btnRoadSigns, SignChoice.class);
        TestChoice testChoice = tap(main, R.id.btnPracticeTests, TestChoice.class);
        assertTrue(upArrowShown(signChoice));
        assertTrue(upArrowShown(testChoice));
    }

    @Test
    public void eachCategoryOpensItsTableWithExactlyItsRowCount() {
        SignChoice signChoice = tap(launch(), R.id.btnRoadSigns, SignChoice.class);
        for (int button : CATEGORY_BUTTONS) {
            Sign sign = tap(signChoice, button, Sign.class);
            Intent intent = sign.getIntent();
            String paper = intent.getStringExtra("paper");
            int total = intent.getIntExtra("totalQuestions", 0);
            assertEquals(text(signChoice, button), sign.getTitle().toString());
            // The "totalQuestions" extra must equal the row count of the table named by "paper".
            assertEquals(String.valueOf(total), query(sign, "select count(*) from " + paper)[0]);
            // every row, and so every picture that the rows name, can be shown
            for (int i = 1; i < total; i++) {
                sign.findViewById(R.id.btnNext).performClick();
            }
            // total − 1 Next taps from sign 1 reach the last sign, so the counter reads "Sign
            // total of total".
            assertEquals("Sign " + total + " of " + total, text(sign, R.id.textSignNo));
        }
    }

    @Test
    public void signShowsRowAndStaysWithinItsBounds() {
        Sign sign = openSigns(R.id.btnSignsWarning);
        // Previous on the first sign stays at 1; two Next taps then reach sign 3, whose texts must
        // match the row with _id 3, so position follows _id.
        sign.findViewById(R.id.btnPrevious).performClick();
        assertEquals("Sign 1 of 46", text(sign, R.id.textSignNo));
        sign.findViewById(R.id.btnNext).performClick();
        sign.findViewById(R.id.btnNext).performClick();
        assertEquals("Sign 3 of 46", text(sign, R.id.textSignNo));
        String[] row = query(sign, "select description_short, description_long from warning_signs where _id = 3");
        assertEquals(row[0], text(sign, R.id.textDescriptionShort));
        assertEquals(row[1], text(sign, R.id.textDescriptionLong));
        ImageView image = sign.findViewById(R.id.imageSign);
        assertNotNull(image.getDrawable());
        // 50 taps from sign 3 overrun 46 signs, and the counter must stop at the last.
        for (int i = 0; i < 50; i++) {
            sign.findViewById(R.id.btnNext).performClick();
        }
        assertEquals("Sign 46 of 46", text(sign, R.id.textSignNo));
    }

    @Test
    public void nullLongDescriptionHidesItsView() {
        Sign sign = openSigns(R.id.btnSignsMiscellaneous);
        assertEquals(View.VISIBLE, sign.findViewById(R.id.textDescriptionLong).getVisibility());
        // Steps to the lowest _id whose long description is null, taking sign n as _id n; there
        // the long view is hidden while the short one stays.
        String id = query(sign, "select min(_id) from misc where description_long is null")[0];
        for (int i = 1; i < Integer.parseInt(id); i++) {
            sign.findViewById(R.id.btnNext).performClick();
        }
        assertEquals(View.GONE, sign.findViewById(R.id.textDescriptionLong).getVisibility());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.textDescriptionShort).getVisibility());
    }

    @Test
    public void everyScreenHoldsABannerAndLeavingSignNeedsNoReadyInterstitial() {
        MainActivity main = launch();
        SignChoice signChoice = tap(main, R.id.btnRoadSigns, SignChoice.class);
        Sign sign = tap(signChoice, R.id.btnSignsGuide, Sign.class);
        TestChoice testChoice = tap(main, R.id.btnPracticeTests, TestChoice.class);
        // Fully qualified because org.junit.Test is imported under the same simple name.
        com.daltario.roadtrafficsigns.Test test = tap(testChoice, R.id.btnTest1, com.daltario.roadtrafficsigns.Test.class);
        TestResult result = tap(test, R.id.btnFinishTest, TestResult.class);
        // Each of the six screens must hold an AdView as the first child of its ad container.
        for (Activity screen : new Activity[]{main, signChoice, sign, testChoice, test, result}) {
            ViewGroup container = screen.findViewById(R.id.ad_view_container);
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
        // the stand-in never loads an ad, so no interstitial is ready and the up arrow just leaves
        assertNull(AdManager.getInterstitialAd());
        shadowOf(sign).clickMenuItem(android.R.id.home);
        assertTrue(sign.isFinishing());
    }
}
