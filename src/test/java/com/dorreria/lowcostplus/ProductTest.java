/*
 * Checks the product details screen and the screens it leads to: tabs, the last-viewed record,
 * merged offers with open and share, favourites and their list on the home screen, review sending,
 * and the product link form. openNovaX reaches the details the way a user does, by tapping a row
 * and following the started activity, so the screen gets the same intent and preferences as in
 * use. The form tests step through each validation error before the valid submit.
 */
package com.dorreria.lowcostplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorreria.lowcostplus.shopping.activity.AddNewStoreActivity;
import com.dorreria.lowcostplus.shopping.activity.ItemActivity;
import com.dorreria.lowcostplus.shopping.activity.ProductDetailsActivity;
import com.dorreria.lowcostplus.shopping.activity.RatingActivity;
import com.dorreria.lowcostplus.shopping.activity.ShoppingDhashActivity;
import com.dorreria.lowcostplus.shopping.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductTest extends AppTestBase {

    /** Opens the details of the first phone (Nova X) from its subcategory's product list. */
    static ProductDetailsActivity openNovaX() {
        // These keys make ItemActivity list subcategory 11. row() binds a fresh row view, so the
        // click runs the adapter's own listener.
        prefs().setValue("cat_idsub", "1");
        prefs().setValue("subcat_id", "11");
        ItemActivity items = start(ItemActivity.class);
        click(row(items.findViewById(R.id.item_recycler_view), 0).findViewById(R.id.llRecomm));
        return follow(items, ProductDetailsActivity.class);
    }

    /**
     * After the page change, the idle lets the tab's content be built, so its views can be found
     * from the activity.
     */
    static void showTab(ProductDetailsActivity details, int tab) {
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(tab);
        idle();
    }

    @Test
    public void tappingAProductOpensItsDetailsWithTabsAndRecordsItAsViewed() {
        ProductDetailsActivity details = openNovaX();
        assertEquals("Nova X Phone 128GB", ((TextView) details.findViewById(R.id.tvProductnames)).getText().toString());
        TabLayout tabs = (TabLayout) details.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("OFFERS", "REVIEWS", "SPECIFICATIONS"), titles);
        // Opening the details stores the product in the last-viewed list that the home screen
        // reads.
        assertEquals("101", prefs().getlastviewList("lastviewlist").get(0).getProduct_id());
        showTab(details, 2);
        assertEquals("6.5\" OLED display, 128GB storage, dual camera",
                ((TextView) details.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("Midnight Blue", ((TextView) details.findViewById(R.id.tvColor)).getText().toString());
    }

    @Test
    public void offersAreMergedCheapestFirstAndOpenOrShareTheirPage() {
        ProductDetailsActivity details = openNovaX();
        ListView offers = (ListView) details.findViewById(R.id.llOffers);
        // Offers from the separate sources come as one list sorted by price, cheapest first.
        assertEquals(Arrays.asList("$650.00", "$679.00", "$689.00", "$699.99"), texts(offers, R.id.tvBestBuy));
        assertEquals(View.GONE, row(offers, 1).findViewById(R.id.parentLayout).getVisibility());
        assertEquals(View.VISIBLE, row(offers, 0).findViewById(R.id.parentLayout).getVisibility());

        // getNextStartedActivity removes the intent it returns, so the share intent must be read
        // before the row tap below; otherwise follow would find the share intent instead of
        // WebViewActivity. The shared text is the offer link that the page later loads.
        row(offers, 0).findViewById(R.id.Share1).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link.endsWith("/offer/ebay/PH-NOVA-X"));

        row(offers, 0).findViewById(R.id.llone).performClick();
        WebViewActivity page = follow(details, WebViewActivity.class);
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void favouritesAreToggledListedOpenedAndDeleted() {
        ProductDetailsActivity details = openNovaX();
        // The details screen stores prices under fixed keys; this key holds the second cheapest
        // offer, $679.00.
        assertEquals("$679.00", prefs().getValue("wallmart"));
        ImageView bookmark = (ImageView) details.findViewById(R.id.ivFav);
        // Each tap flips the bookmark: turning it on shows the active drawable, turning it off
        // empties favlist, and turning it on again stores the product.
        click(bookmark);
        assertEquals(R.drawable.btn_bookmark_onbright_active, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        click(bookmark);
        assertEquals(0, prefs().getfavList("favlist").size());
        click(bookmark);
        assertEquals("PH-NOVA-X", prefs().getfavList("favlist").get(0).getSKU());
        // Another product viewed in between leaves its own specification stored.
        ItemActivity items = start(ItemActivity.class);
        // ItemActivity still has the keys set by openNovaX, so row 1 is the next product of the
        // same subcategory.
        click(row(items.findViewById(R.id.item_recycler_view), 1).findViewById(R.id.llRecomm));
        follow(items, ProductDetailsActivity.class);

        ShoppingDhashActivity home = start(ShoppingDhashActivity.class);
        click(home.findViewById(R.id.btnFavourites));
        assertEquals("Favorites", ShoppingDhashActivity.headerNameTV.getText().toString());
        ListView list = (ListView) home.findViewById(R.id.lvCategories);
        // The favourites list shows the one saved product, with its price in the "$ 699" form.
        assertEquals(Arrays.asList("$ 699"), texts(list, R.id.tvrupess));
        list.performItemClick(null, 0, 0);
        idle();
        // The phone's own prices and specification come back even though another product was
        // viewed since, so these values come from the favourite and not from what the last details
        // screen stored.
        ProductDetailsActivity favourite = follow(home, ProductDetailsActivity.class);
        assertEquals("$679.00", prefs().getValue("wallmart"));
        assertEquals("$650.00", prefs().getValue("ebay"));
        showTab(favourite, 2);
        assertEquals("Midnight Blue", ((TextView) favourite.findViewById(R.id.tvColor)).getText().toString());
        assertEquals("NVX-128", ((TextView) favourite.findViewById(R.id.tvModelno)).getText().toString());

        // A long press asks before deleting. Confirming empties favlist and swaps the list for the
        // empty view. BUTTON_POSITIVE has the same value in both dialog classes, since both take
        // it from DialogInterface.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        click(((android.app.AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, prefs().getfavList("favlist").size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.favfragview).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.favfraglist).getVisibility());
    }

    @Test
    public void aReviewIsCheckedSentAndListedWhenTheDetailsOpenAgain() {
        ProductDetailsActivity details = openNovaX();
        ((RatingBar) details.findViewById(R.id.ratingBar)).setRating(4);
        RatingActivity rating = follow(details, RatingActivity.class);
        assertEquals(4f, ((RatingBar) rating.findViewById(R.id.ratingBar)).getRating(), 0f);
        View submit = rating.findViewById(R.id.btnMorelast);
        // Fields are checked in order: review, then name, then email. An address without a domain
        // fails the email check.
        click(submit);
        assertEquals(rating.getString(R.string.message_validation),
                ((TextInputLayout) rating.findViewById(R.id.yourReviewTextInputLayout)).getError().toString());
        type(rating, R.id.yourReviewET, "Sharp screen, fair price.");
        click(submit);
        assertEquals(rating.getString(R.string.name_validation),
                ((TextInputLayout) rating.findViewById(R.id.yourNameTextInputLayout)).getError().toString());
        type(rating, R.id.yourNameET, "Dana");
        type(rating, R.id.emailET, "dana@");
        click(submit);
        assertEquals(rating.getString(R.string.email_validation),
                ((TextInputLayout) rating.findViewById(R.id.emailTextInputLayout)).getError().toString());
        type(rating, R.id.emailET, "dana@example.com");
        click(submit);
        // A valid review is sent and the form closes.
        assertTrue(rating.isFinishing());

        // Opening the details again lists the reviews from the server, with the name just typed
        // after the two already there.
        ProductDetailsActivity again = openNovaX();
        assertEquals(Arrays.asList("Ana", "Ben", "Dana"), texts(again.findViewById(R.id.lvReiviewRate), R.id.tvName));
    }

    @Test
    public void aProductLinkIsCheckedAndSent() {
        ProductDetailsActivity details = openNovaX();
        // Both the text and the icon open the link form. The first intent is taken off the queue
        // here so that follow sees the second.
        click(details.findViewById(R.id.tvUploadProduct));
        assertEquals(AddNewStoreActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        click(details.findViewById(R.id.ivUploadProduct));
        AddNewStoreActivity form = follow(details, AddNewStoreActivity.class);
        assertEquals("101", ((TextView) form.findViewById(R.id.etProductID)).getText().toString());
        View submit = form.findViewById(R.id.btnSubmit);
        // The link is checked before the email, and each failure sets the error on its own field.
        type(form, R.id.etProductUrl, "not a link");
        click(submit);
        assertEquals(form.getString(R.string.product_validation), ((EditText) form.findViewById(R.id.etProductUrl)).getError());
        type(form, R.id.etProductUrl, "https://shop.example.com/nova-x");
        type(form, R.id.etEmail, "me@");
        click(submit);
        assertEquals(form.getString(R.string.email_validation), ((EditText) form.findViewById(R.id.etEmail)).getError());
        type(form, R.id.etEmail, "me@example.com");

        // The active network is saved, then cleared so the form's connection check fails and shows
        // the internet toast. It is then put back so the next submit can reach the server.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(submit);
        assertEquals(form.getString(R.string.internet_concation), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        click(submit);
        // A sent link is confirmed in a dialog, and its positive button closes the form.
        AlertDialog sent = (AlertDialog) latestDialog();
        assertTrue(sent.isShowing());
        click(sent.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(form.isFinishing());
    }
}
