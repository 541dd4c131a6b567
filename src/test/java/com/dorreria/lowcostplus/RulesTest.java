/*
 * Checks how the app reads server answers and what the offers tab, the reviews tab and the stored
 * preferences make of them. Each screen test first passes a JSON answer through
 * JSONParser.comperrsionResponse(). It then attaches the tab fragment to a bare AppCompatActivity
 * and reads the rows the fragment lists. The asserted order and visibility are the rules under
 * test.
 */
package com.dorreria.lowcostplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dorreria.lowcostplus.jsonparser.JSONParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorreria.lowcostplus.shopping.bean.CategoryBean;
import com.dorreria.lowcostplus.shopping.bean.RecentSearchDTO;
import com.dorreria.lowcostplus.shopping.fragment.TabOffers;
import com.dorreria.lowcostplus.shopping.fragment.TabReviews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RulesTest extends AppTestBase {

    /**
     * Builds the parser over the raw answer text with the test application as its context.
     */
    static JSONParser parse(String answer) {
        return new JSONParser(RuntimeEnvironment.getApplication(), answer);
    }

    @Test
    public void onlyTheStatusFalseOrAnUnreadableAnswerFails() {
        JSONParser failed = parse("{\"status\":\"false\",\"message\":\"No Offers Found\"}");
        assertFalse(failed.RESULT);
        assertEquals("No Offers Found", failed.MESSAGE);
        // A null status is not treated as a failure: RESULT stays true and STATUS becomes the
        // empty string.
        JSONParser noStatus = parse("{\"status\":null,\"message\":\"x\"}");
        assertTrue(noStatus.RESULT);
        assertEquals("", noStatus.STATUS);
        // An answer that is a JSON array, with no status at all, counts as a success, while text
        // that is not JSON counts as a failure.
        assertTrue(parse("[]").RESULT);
        assertFalse(parse("<html>").RESULT);
    }

    @Test
    public void offersTabSortsPricesWithDollarAndCommaAndHidesZeroPricesAndBlankLinks() {
        // Nine offer entries go in, the bare null in the wallmart array among them, and eight rows
        // come out.
        parse("{\"status\":\"true\",\"Details\":{"
                + "\"amezon\":[{\"price\":\"$1,299.99\",\"url\":\"u1\"}],"
                + "\"bestbuy\":[{\"price\":\"$89.00\",\"url\":\"u2\"},{\"price\":\"0\",\"url\":\"u3\"},{\"url\":\"u4\"}],"
                + "\"ebay\":[{\"price\":null,\"url\":\"u5\"},{\"price\":\"$450\",\"url\":\"\"}],"
                + "\"wallmart\":[null,{\"price\":\"$5\",\"url\":\"#\"},{\"price\":\"$null\",\"url\":\"\"}]}}").comperrsionResponse();
        // The product lists that lead to the offers set up the image loader first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        // The tab is committed with commitNow so that its list is filled before the assertions
        // read it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabOffers()).commitNow();
        ListView offers = (ListView) host.findViewById(R.id.llOffers);
        List<String> prices = texts(offers, R.id.tvBestBuy);
        // Prices sort by numeric value once "$" and "," are dropped, so "$1,299.99" shows as
        // "$1299.99" and comes last. "0" shows as "$0", a missing or null price as "$0.0", and
        // "$null" sorts among the zero prices.
        assertEquals(Arrays.asList("$0", "$0.0", "$0.0", "$null", "$5", "$89.00", "$450", "$1299.99"), prices);
        List<String> shown = new ArrayList<>();
        // Row i lines up with prices.get(i), because both follow the list's order.
        for (int i = 0; i < count(offers); i++) {
            if (row(offers, i).findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE) {
                shown.add(prices.get(i));
            }
        }
        // Rows priced at zero stay hidden, and so does "$5", whose link is "#", and "$450", whose
        // link is empty. Only the rows with a price and a real link remain visible.
        assertEquals(Arrays.asList("$89.00", "$1299.99"), shown);
    }

    @Test
    public void aReviewWithoutARatingIsListedWithNoStars() {
        parse("{\"status\":\"true\",\"Details\":{\"review\":[{\"name\":\"Eve\",\"review_text\":\"Fine\",\"rating\":null},"
                + "{\"name\":\"Fay\",\"review_text\":\"Good\",\"rating\":\"4.5\"}]}}").comperrsionResponse();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabReviews()).commitNow();
        ListView reviews = (ListView) host.findViewById(R.id.lvReiviewRate);
        assertEquals(Arrays.asList("Eve", "Fay"), texts(reviews, R.id.tvName));
        // A null rating still gives a row, with a rating bar at 0, and the list keeps the answer's
        // order.
        assertEquals(0f, ((RatingBar) row(reviews, 0).findViewById(R.id.myratingBar)).getRating(), 0f);
        assertEquals(4.5f, ((RatingBar) row(reviews, 1).findViewById(R.id.myratingBar)).getRating(), 0f);
    }

    @Test
    public void storedListsAndMapsComeBackWithTheirTypes() {
        CategoryBean category = new CategoryBean();
        category.setCat_id("7");
        category.setCat_name("Toys");
        // The stored category list must come back as CategoryBean objects, not as generic maps,
        // for getCat_name to work.
        prefs().setCatList("categorylist", new ArrayList<>(Arrays.asList(category)));
        assertEquals("Toys", prefs().getCatList("categorylist").get(0).getCat_name());

        RecentSearchDTO recent = new RecentSearchDTO();
        recent.setName("kettle");
        recent.setTimestamp(1700000000123L);
        HashMap<String, RecentSearchDTO> map = new HashMap<>();
        map.put("kettle", recent);
        prefs().setRecentMap("search_list_flag", map);
        // The timestamp must survive storage as an exact long value inside a RecentSearchDTO.
        assertEquals(1700000000123L, prefs().getRecentMap("search_list_flag").get("kettle").getTimestamp());

        prefs().clearPreferences("categorylist");
        assertTrue(prefs().getCatList("categorylist").isEmpty());
        // After the category list is cleared, getValue for "cat_id" answers "default".
        assertEquals("default", prefs().getValue("cat_id"));
    }
}
