/*
 * Tests NativeBannerViewController, which binds named ad units to banner slots: each slot has an
 * ads frame and a remove-ads placeholder. The controller shows the placeholder until a load for
 * the unit's key completes on the main looper, then puts the native ad view into the frame. Loads
 * are cached per key, stop and dispose clear frames and drop answers that arrive late, and an
 * unknown key keeps the placeholder, whose click opens the store review URL. The constructor flag
 * changes which ad a key gets, and the expectations pin headline texts, body text sizes and which
 * optional parts are hidden.
 */
package n.f.j.j.ads;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.core.R;
import app.license.PreloadTasksKt;
import app.license.StoreLinks;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerViewControllerTest {
    private Activity activity;
    private LinearLayout root;

    @Before
    public void setUp() {
        // Each test gets a resumed activity whose content is a vertical layout, so every slot
        // added to it is attached to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    // A banner slot: the ad frame and the remove-ads placeholder with its label.
    private View banner() {
        // The slot is built in code with only the three ids the controller looks up; the ad's own
        // views, such as headline, body, stars and icon, are found under the frame once an ad is
        // shown.
        LinearLayout banner = new LinearLayout(activity);
        FrameLayout ads = new FrameLayout(activity);
        ads.setId(R.id.ads_container);
        banner.addView(ads);
        LinearLayout noAds = new LinearLayout(activity);
        noAds.setId(R.id.no_ads_container);
        TextView label = new TextView(activity);
        label.setId(R.id.remove_ads_label);
        noAds.addView(label);
        banner.addView(noAds);
        root.addView(banner);
        return banner;
    }

    private static void idle() {
        // Ad answers are delivered through the main looper, so idling is what makes a bound slot
        // fill.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup ads(View banner) {
        return banner.findViewById(R.id.ads_container);
    }

    private static View noAds(View banner) {
        return banner.findViewById(R.id.no_ads_container);
    }

    private static String text(View banner, int id) {
        return ((TextView) banner.findViewById(id)).getText().toString();
    }

    private static int vis(View banner, int id) {
        return banner.findViewById(id).getVisibility();
    }

    private static float bodySize(View banner) {
        return ((TextView) banner.findViewById(R.id.ad_body)).getTextSize();
    }

    private float dip(float value) {
        // Converts dp to pixels at the test display's density, the unit getTextSize returns.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void showsTheLoadedAdOfEachKey() {
        // With the locations loaded, requests carry the current location (flag ad_set_location).
        PreloadTasksKt.createStartupTasks().start();
        NativeBannerViewController controller = new NativeBannerViewController(false);
        View weather = banner();
        View forecast = banner();
        controller.bindView("weather_banner", weather);
        controller.bindView("forecast_banner", forecast);
        // Until the network answers, the placeholder shows.
        assertEquals(VISIBLE, noAds(weather).getVisibility());
        assertEquals(GONE, ads(weather).getVisibility());
        idle();

        assertEquals(VISIBLE, ads(weather).getVisibility());
        assertEquals(GONE, noAds(weather).getVisibility());
        // Unpaid requests are restricted: the personalised first ad is skipped.
        assertEquals("Rain gear sale", text(weather, R.id.ad_headline));
        // The body size varies per ad: 18dp here, 14dp for the forecast ad and 12dp for the long
        // body in the next test, each compared within 0.01 px.
        assertEquals(dip(18), bodySize(weather), 0.01f);
        assertEquals("Dry Goods", text(weather, R.id.ad_advertiser));
        RatingBar stars = weather.findViewById(R.id.ad_stars);
        assertEquals(VISIBLE, stars.getVisibility());
        // A rating above zero shows the stars with that value.
        assertEquals(4.5f, stars.getRating(), 0.01f);
        assertEquals(VISIBLE, vis(weather, R.id.ad_icon));

        assertEquals("Sky photos", text(forecast, R.id.ad_headline));
        assertEquals(dip(14), bodySize(forecast), 0.01f);

        // Bound again, the cached ad is shown again in place, not stacked.
        controller.bindView("weather_banner", weather);
        assertEquals(1, ads(weather).getChildCount());
    }

    @Test
    public void longBodyAndMissingAssets() {
        // With the flag set to true the weather key gets a different ad, one with a long body and
        // no advertiser, rating or icon.
        NativeBannerViewController controller = new NativeBannerViewController(true);
        View weather = banner();
        controller.bindView("weather_banner", weather);
        idle();
        assertEquals("Trail maps", text(weather, R.id.ad_headline));
        assertEquals(dip(12), bodySize(weather), 0.01f);
        assertEquals(GONE, vis(weather, R.id.ad_advertiser));
        // A rating of 0 counts as none.
        assertEquals(GONE, vis(weather, R.id.ad_stars));
        // A missing icon is INVISIBLE rather than GONE, so it keeps its space, unlike the
        // advertiser and the stars.
        assertEquals(INVISIBLE, vis(weather, R.id.ad_icon));
    }

    @Test
    public void failedLoadAndStopShowTheRemoveAdsPlaceholder() {
        NativeBannerViewController controller = new NativeBannerViewController(false);
        View unknown = banner();
        View weather = banner();
        // The weather unit is bound and loaded first so that stop below has a filled frame to
        // clear.
        controller.bindView("weather_banner", weather);
        idle();
        // An unknown key fails to load and leaves the placeholder showing with its label.
        controller.bindView("no_such_unit", unknown);
        idle();
        assertEquals(VISIBLE, noAds(unknown).getVisibility());
        assertEquals(GONE, ads(unknown).getVisibility());
        assertEquals("Remove ads", text(unknown, R.id.remove_ads_label));

        // Clicking the placeholder starts an ACTION_VIEW for the review URL that StoreLinks builds
        // from the current AppState.
        noAds(unknown).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(StoreLinks.getReviewUrl(), intent.getDataString());

        // stop empties and hides the frame and shows the placeholder label again.
        controller.stop("weather_banner");
        assertEquals(0, ads(weather).getChildCount());
        assertEquals(GONE, ads(weather).getVisibility());
        assertEquals("Remove ads", text(weather, R.id.remove_ads_label));
    }

    @Test
    public void answersAfterStopAreDroppedAndDisposeClears() {
        NativeBannerViewController controller = new NativeBannerViewController(false);
        View weather = banner();
        View forecast = banner();
        controller.bindView("weather_banner", weather);
        // Stopping before the looper runs means the answer delivered on idle is dropped and the
        // frame stays empty.
        controller.stop("weather_banner");
        idle();
        assertEquals(0, ads(weather).getChildCount());
        assertEquals(VISIBLE, noAds(weather).getVisibility());

        // start asks for the stopped key again; both it and the new forecast bind fill on the next
        // idle.
        controller.start("weather_banner");
        controller.bindView("forecast_banner", forecast);
        idle();
        assertEquals(1, ads(weather).getChildCount());
        assertEquals(1, ads(forecast).getChildCount());

        // dispose clears every bound frame, shows the placeholders and empties the cache.
        controller.dispose();
        assertEquals(0, ads(weather).getChildCount());
        assertEquals(0, ads(forecast).getChildCount());
        assertEquals(VISIBLE, noAds(forecast).getVisibility());
        // Nothing is cached any more: a new bind loads afresh.
        controller.bindView("forecast_banner", forecast);
        idle();
        assertEquals("Sky photos", text(forecast, R.id.ad_headline));
    }
}
