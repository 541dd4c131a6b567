/*
 * Drives the search screens end to end and checks what they list, page and remember. It covers the
 * search box and its subcategory list, the recent-search card, and the header search that opens
 * SearchItemActivity. The expected names and counts match a fixed product catalogue served in
 * pages of ten rows. Recent searches are read from and written to the preference map under
 * "search_list_flag".
 */
package com.dorreria.lowcostplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreria.lowcostplus.shopping.activity.SearchActivity;
import com.dorreria.lowcostplus.shopping.activity.SearchItemActivity;
import com.dorreria.lowcostplus.shopping.activity.ShoppingDhashActivity;
import com.dorreria.lowcostplus.shopping.bean.RecentSearchDTO;
import com.dorreria.lowcostplus.utils.Projectutils;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SearchTest extends AppTestBase {

    @Test
    public void searchListsMatchingProductsAndSubcategoriesOrSaysNoResult() {
        SearchActivity search = start(SearchActivity.class);
        // A search must list the matching products and subcategories in catalogue order, and it
        // must also store the search term in the recent-search map.
        search(search, R.id.etSearch, "phone");
        ListView products = (ListView) search.findViewById(R.id.lvSerch);
        assertEquals(Arrays.asList("Nova X Phone 128GB", "Pixelite 7 Phone", "Lumo Mini Phone", "Slim Phone Case Black",
                "Fast Phone Charger 30W"), texts(products, R.id.tvProductname));
        assertEquals(Arrays.asList("Phones", "Phone Accessories"), texts(search.findViewById(R.id.lvsubCategories), R.id.tvProductname));
        assertEquals(View.GONE, search.findViewById(R.id.tvNoResult).getVisibility());
        assertTrue(prefs().getRecentMap("search_list_flag").containsKey("phone"));

        type(search, R.id.etSearch, "no such thing");
        // Clicking the search row with text that matches nothing shows the no-result text and
        // empties both lists.
        click(search.findViewById(R.id.llSearchs));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvNoResult).getVisibility());
        assertEquals(0, count(products));
        assertEquals(0, count(search.findViewById(R.id.lvsubCategories)));
    }

    @Test
    public void recentSearchesShowTheFourNewestToRunAgainOrDelete() {
        HashMap<String, RecentSearchDTO> recent = new HashMap<>();
        for (String name : new String[] {"bike", "phone", "coffee", "pan", "earbuds", "skillet"}) {
            RecentSearchDTO dto = new RecentSearchDTO();
            dto.setName(name);
            // The size is read before the put, so the six entries get timestamps 0 to 5 days later
            // in turn. "skillet" is therefore the newest, at +5 × 86400000 ms.
            dto.setTimestamp(1700000000000L + recent.size() * 86400000L);
            recent.put(name, dto);
        }
        prefs().setRecentMap("search_list_flag", recent);
        SearchActivity search = start(SearchActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.cardViewRecent).getVisibility());
        ListView list = (ListView) search.findViewById(R.id.lvRecent);
        // Only the four newest entries are listed, newest first.
        assertEquals(Arrays.asList("skillet", "earbuds", "pan", "coffee"), texts(list, R.id.recentKeyWord));
        assertEquals(Projectutils.convertTimestampToDate(1700000000000L + 5 * 86400000L),
                texts(list, R.id.recentTimeStamp).get(0));

        row(list, 1).findViewById(R.id.deleteKeyWordIV).performClick();
        // Deleting "earbuds" drops it from both the list and the stored map. The fifth-newest
        // entry, "phone", does not move up to take its place.
        assertEquals(Arrays.asList("skillet", "pan", "coffee"), texts(list, R.id.recentKeyWord));
        assertFalse(prefs().getRecentMap("search_list_flag").containsKey("earbuds"));

        // Row 2 is now "coffee". Tapping it copies the word into the search box and runs the
        // search again.
        click(row(list, 2).findViewById(R.id.llSer));
        assertEquals("coffee", ((TextView) search.findViewById(R.id.etSearch)).getText().toString());
        assertEquals(Arrays.asList("BrewMaster Drip Coffee Maker"), texts(search.findViewById(R.id.lvSerch), R.id.tvProductname));
    }

    @Test
    public void scrollingSearchResultsLoadsTheNextPagesOnceEach() {
        SearchActivity search = start(SearchActivity.class);
        search(search, R.id.etSearch, "earbuds");
        ListView products = (ListView) search.findViewById(R.id.lvSerch);
        // The first answer fills one page of ten rows.
        assertEquals(10, count(products));
        scrollToEnd(products);
        scrollToEnd(products);
        // Two scrolls to the end load pages two and three (10 + 10 + 4 rows). The 24 distinct
        // names in 24 rows show that no page was added twice.
        assertEquals(24, new HashSet<>(texts(products, R.id.tvProductname)).size());
        assertEquals(24, count(products));
        // Running the same search again starts over at the first page rather than appending to the
        // list.
        search(search, R.id.etSearch, "earbuds");
        assertEquals("SoundWave Earbuds S1", texts(products, R.id.tvProductname).get(0));
        assertEquals(10, count(products));
    }

    @Test
    public void headerSearchOpensThePagedResultsOfTheTypedText() {
        ShoppingDhashActivity home = start(ShoppingDhashActivity.class);
        // A query of blank text starts no activity.
        search(home, R.id.etSearch, "  ");
        assertNull(shadowOf(home).getNextStartedActivity());
        search(home, R.id.etSearch, "earbuds");
        assertEquals("earbuds", prefs().getValue("search_text"));
        SearchItemActivity results = follow(home, SearchItemActivity.class);
        assertEquals("earbuds", ((TextView) results.findViewById(R.id.headerNameTV)).getText().toString());
        ListView list = (ListView) results.findViewById(R.id.item_recycler_view);
        assertEquals(10, count(list));
        // The price column shows the amount with a "$ " prefix, space included.
        assertEquals("$ 49", texts(list, R.id.tvrupess).get(0));
        scrollToEnd(list);
        // One scroll to the end adds the second page of ten rows.
        assertEquals(20, count(list));
    }
}
