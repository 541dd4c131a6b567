/*
 * Checks the home screen's banner slider, recommended row and last-viewed row, along with the two
 * "more" screens, banner taps and the server-down path. viewed() writes last-viewed history
 * straight into preferences before a screen starts. slides() unwraps the slider's pager so that
 * banners can be counted. For a tapped product, the tests check the values stored in preferences
 * before the details screen is followed.
 */
package com.dorreria.lowcostplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.dorreria.lowcostplus.shopping.activity.BannerShowActivity;
import com.dorreria.lowcostplus.shopping.activity.LastviewMoreActivity;
import com.dorreria.lowcostplus.shopping.activity.ProductDetailsActivity;
import com.dorreria.lowcostplus.shopping.activity.RecommMoreActivity;
import com.dorreria.lowcostplus.shopping.activity.SearchActivity;
import com.dorreria.lowcostplus.shopping.activity.ShoppingDhashActivity;
import com.dorreria.lowcostplus.shopping.bean.BannerImageDTO;
import com.dorreria.lowcostplus.shopping.bean.Lastviewed;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeTest extends AppTestBase {

    /**
     * The slider's pager holds an InfinitePagerAdapter wrapped around the real adapter; counting
     * the real adapter gives the number of banners themselves.
     */
    static SliderAdapter slides(View screen) {
        SliderLayout slider = (SliderLayout) screen.findViewById(R.id.slider);
        ViewPagerEx pager = (ViewPagerEx) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        return ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
    }

    /** Stores n viewed products, "Viewed 1" viewed first; the newest is the Nova X phone. */
    static void viewed(int n) {
        // The loop covers 1 to n-1, so viewed(1) stores just the phone and viewed(7) stores six
        // others plus the phone. The last argument climbs with i, and the phone gets 1000+n, the
        // highest value of all.
        ArrayList<Lastviewed> list = new ArrayList<>();
        for (int i = 1; i < n; i++) {
            list.add(new Lastviewed("" + i, "Viewed " + i, "" + i, "", "AC-CASE-SB", "", "", "", "1", "13", 1000 + i));
        }
        list.add(new Lastviewed("101", "Nova X Phone 128GB", "699", "", "PH-NOVA-X", "", "", "", "1", "11", 1000 + n));
        prefs().setlastviewList("lastviewlist", list);
    }

    @Test
    public void homeShowsHeaderBannersRecommendedAndTheNewestViewed() {
        // Of seven viewed products, the row shows the five newest, newest first: the phone, then
        // Viewed 6 down to Viewed 3. The two oldest are left out.
        viewed(7);
        View home = start(ShoppingDhashActivity.class).getWindow().getDecorView();
        assertEquals("LOW COST PLUS : SHOPPING", ShoppingDhashActivity.headerNameTV.getText().toString());
        assertEquals(4, slides(home).getCount());
        assertEquals(Arrays.asList("Nova X Phone 128GB", "Pixelite 7 Phone", "Fast Phone Charger 30W",
                "BrewMaster Drip Coffee Maker", "Espresso Pro 15 Bar"), texts(home.findViewById(R.id.recomm_recycler_view), R.id.tvProductname));
        assertEquals(Arrays.asList("Nova X Phone 128GB", "Viewed 6", "Viewed 5", "Viewed 4", "Viewed 3"),
                texts(home.findViewById(R.id.lastview_recycler_view), R.id.tvProductname));
    }

    @Test
    public void returningHomeShowsEachBannerOnceAndTheViewedRowOnlyOnceViewed() {
        // Built by hand rather than with start(), so the same activity can be paused and resumed.
        // A resume must not add the banners a second time, and it must pick up history stored
        // since the screen was created.
        ActivityController<ShoppingDhashActivity> controller = Robolectric.buildActivity(ShoppingDhashActivity.class).setup();
        idle();
        controller.pause().resume();
        idle();
        View home = controller.get().getWindow().getDecorView();
        assertEquals(4, slides(home).getCount());
        // The last-viewed row stays hidden while no product has been viewed.
        assertEquals(View.GONE, home.findViewById(R.id.llhorizaontalview).getVisibility());
        viewed(1);
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llhorizaontalview).getVisibility());
    }

    @Test
    public void aViewedProductWithoutOffersSaysSoAndClosesTheWaitDialog() {
        // This entry's SKU has no offers on the server, so tapping it must not start the details
        // screen.
        prefs().setlastviewList("lastviewlist", new ArrayList<>(Arrays.asList(
                new Lastviewed("999", "Gone Gadget", "5", "", "NO-SUCH-SKU", "", "", "", "1", "13", 1000))));
        ShoppingDhashActivity home = start(ShoppingDhashActivity.class);
        click(row(home.findViewById(R.id.lastview_recycler_view), 0).findViewById(R.id.llRecomm));
        assertEquals("No Offers Found", ShadowToast.getTextOfLatestToast());
        // The dialog shown while waiting must be dismissed again.
        assertFalse(latestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeWithTheServerDownAsksToTryAgain() {
        // With the server stopped, the banner request fails: a toast asks the user to try again
        // and the slider gets no slides.
        server.stop(0);
        View home = start(ShoppingDhashActivity.class).getWindow().getDecorView();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, slides(home).getCount());
    }

    @Test
    public void tappingALinkedBannerOpensItsPage() {
        ShoppingDhashActivity home = start(ShoppingDhashActivity.class);
        SliderAdapter slides = slides(home.getWindow().getDecorView());
        // Home stores the banners it received under bannerlist. The second banner has an empty
        // image_url, and a tap on it starts nothing.
        ArrayList<BannerImageDTO> banners = prefs().getBannerList("bannerlist");
        assertEquals("", banners.get(1).getImage_url());
        slides.getSliderView(1).getView().performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The first banner's url opens BannerShowActivity, whose WebView must load exactly that
        // url.
        slides.getSliderView(0).getView().performClick();
        BannerShowActivity page = follow(home, BannerShowActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.webView);
        assertTrue(banners.get(0).getImage_url().endsWith("/page/offer1"));
        assertEquals(banners.get(0).getImage_url(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void lastViewedMoreShowsTheTwentyNewestTogglesAndOpensTheTappedProduct() {
        // Twenty-five products are stored as viewed, but the screen lists only the twenty newest:
        // the phone, then Viewed 24 down to Viewed 6. The SKU stored beforehand belongs to another
        // product, so the later checks show that the tap uses the tapped row's own SKU.
        viewed(25);
        prefs().setValue("SKU", "BK-TRAIL-M");
        LastviewMoreActivity more = start(LastviewMoreActivity.class);
        RecyclerView list = (RecyclerView) more.findViewById(R.id.lastmore_recycler_view);
        assertEquals(20, count(list));
        assertEquals("Nova X Phone 128GB", texts(list, R.id.tvProductname).get(0));
        assertEquals("Viewed 6", texts(list, R.id.tvProductname).get(19));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // The list menu item swaps the grid for another layout manager and keeps every row; the
        // search item starts SearchActivity.
        shadowOf(more).clickMenuItem(R.id.action_list);
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        assertEquals(20, count(list));
        shadowOf(more).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        click(row(list, 0).findViewById(R.id.llRecomm));
        follow(more, ProductDetailsActivity.class);
        assertTrue(prefs().getCompearList("compearlist").getEbayList().get(0).getUrl().endsWith("/PH-NOVA-X"));
        assertEquals("NVX-128", prefs().getSpecificationList("specificationlist").getModelno());
    }

    @Test
    public void recommendedMoreShowsAllRecommendedAndOpensTheTappedProduct() {
        // The more screen lists all eight recommended products, three more than the home row
        // shows. Tapping row 6 stores that product's name, both offer prices and its specification
        // before the details screen opens.
        ShoppingDhashActivity home = start(ShoppingDhashActivity.class);
        click(home.findViewById(R.id.btnMorerecom));
        RecommMoreActivity more = follow(home, RecommMoreActivity.class);
        RecyclerView list = (RecyclerView) more.findViewById(R.id.recommore_recycler_view);
        assertEquals(8, count(list));
        shadowOf(more).clickMenuItem(R.id.action_list);
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        click(row(list, 6).findViewById(R.id.llRecomm));
        follow(more, ProductDetailsActivity.class);
        assertEquals("TrailRider Mountain Bike", prefs().getValue("product_name"));
        assertEquals("$1,279.00", prefs().getValue("wallmart"));
        assertEquals("$1,099.00", prefs().getValue("ebay"));
        assertEquals("TR-29-21", prefs().getSpecificationList("specificationlist").getModelno());
    }
}
