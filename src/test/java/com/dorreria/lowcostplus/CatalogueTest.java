/*
 * Drives the catalogue screens against the test HTTP server: categories on the home screen,
 * subcategories, a subcategory's paged product list, search in it or on the search results screen,
 * and price sorting. Tests seed the preference values a screen reads on start, then check rows,
 * toasts, dialogs and the values a tap stores. Stopping the server makes later requests fail,
 * which drives the error paths.
 */
package com.dorreria.lowcostplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreria.lowcostplus.shopping.activity.ItemActivity;
import com.dorreria.lowcostplus.shopping.activity.SearchItemActivity;
import com.dorreria.lowcostplus.shopping.activity.ShoppingDhashActivity;
import com.dorreria.lowcostplus.shopping.activity.SubCategoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CatalogueTest extends AppTestBase {

    /**
     * Stores the two keys that a subcategory tap stores, as the second test checks, so
     * ItemActivity starts as if it were reached from that tap.
     */
    static ItemActivity openSubcategory(String cat, String sub) {
        prefs().setValue("cat_idsub", cat);
        prefs().setValue("subcat_id", sub);
        return start(ItemActivity.class);
    }

    /**
     * Picks entry choice of the sort dialog that the last llSortmain tap opened: 0 lists cheapest
     * first and 1 lists dearest first. The idle lets the list redraw in its new order.
     */
    static void sort(int choice) {
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, choice, choice);
        idle();
    }

    /**
     * Drops the two-character prefix and parses the rest, so "$ 49" gives 49; a price in any other
     * form throws NumberFormatException.
     */
    static List<Integer> prices(ListView list) {
        List<Integer> prices = new ArrayList<>();
        for (String price : texts(list, R.id.tvrupess)) {
            prices.add(Integer.parseInt(price.substring(2)));
        }
        return prices;
    }

    @Test
    public void categoriesAreListedAndATapOpensItsSubcategories() {
        ShoppingDhashActivity home = start(ShoppingDhashActivity.class);
        click(home.findViewById(R.id.btnCategories));
        assertEquals("Categories", ShoppingDhashActivity.headerNameTV.getText().toString());
        ListView list = (ListView) home.findViewById(R.id.lvCategories);
        assertEquals(Arrays.asList("Electronics", "Home & Kitchen", "Sports & Outdoors"), texts(list, R.id.tvCategoryname));
        // Position 2 is the third row. Its id and name are stored, and the next screen shows that
        // name as its header.
        list.performItemClick(null, 2, 2);
        assertEquals("3", prefs().getValue("cat_id"));
        assertEquals("Sports & Outdoors", prefs().getValue("cat_name"));
        SubCategoryActivity subcategories = follow(home, SubCategoryActivity.class);
        assertEquals("Sports & Outdoors", ((TextView) subcategories.findViewById(R.id.headerNameTV)).getText().toString());
    }

    @Test
    public void subcategoriesOfTheStoredCategoryAreListedAndATapOpensItsProducts() {
        prefs().setValue("cat_id", "1");
        SubCategoryActivity subcategories = start(SubCategoryActivity.class);
        ListView list = (ListView) subcategories.findViewById(R.id.lvsubCategories);
        assertEquals(Arrays.asList("Phones", "Audio", "Phone Accessories"), texts(list, R.id.tvsubCategoryname));
        // The tap stores the subcategory id and copies the category into cat_idsub; these are the
        // keys ItemActivity reads.
        list.performItemClick(null, 1, 1);
        assertEquals("12", prefs().getValue("subcat_id"));
        assertEquals("1", prefs().getValue("cat_idsub"));
        ItemActivity items = follow(subcategories, ItemActivity.class);
        assertEquals("Audio", ((TextView) items.findViewById(R.id.headerNameTV)).getText().toString());
    }

    @Test
    public void subcategoriesWithoutDataOrAnswerSayNoDataOrOfferARetry() {
        // A category with no subcategories gets an empty answer, which is shown as a toast.
        prefs().setValue("cat_id", "99");
        start(SubCategoryActivity.class);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        // With the server stopped, the load fails and a retry dialog opens. Its positive button
        // tries again, and since that also fails, a new dialog must replace the old one.
        server.stop(0);
        start(SubCategoryActivity.class);
        AlertDialog retry = (AlertDialog) latestDialog();
        assertTrue(retry.isShowing());
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(latestDialog() != retry && latestDialog().isShowing());
    }

    @Test
    public void productsOfASubcategoryArePagedAsTheLastRowIsReached() {
        // Pages hold ten products and are fetched as the last row is reached: 10 rows, then 20,
        // then the last 4 of 24.
        ListView list = (ListView) openSubcategory("1", "12").findViewById(R.id.item_recycler_view);
        assertEquals(10, count(list));
        assertEquals("$ 49", texts(list, R.id.tvrupess).get(0));
        scrollToEnd(list);
        assertEquals(20, count(list));
        scrollToEnd(list);
        assertEquals(24, count(list));
        assertEquals("SoundWave Earbuds S24", texts(list, R.id.tvProductname).get(23));
    }

    @Test
    public void searchInASubcategoryListsItsMatchesPaged() {
        ItemActivity items = openSubcategory("1", "12");
        ListView list = (ListView) items.findViewById(R.id.item_recycler_view);
        // A search restarts the list with matches only, still ten per page. Eleven products match
        // here, so the scroll adds one row.
        search(items, R.id.etSearch, "s1");
        assertEquals(10, count(list));
        assertEquals("SoundWave Earbuds S1", texts(list, R.id.tvProductname).get(0));
        scrollToEnd(list);
        assertEquals(11, count(list));
        assertEquals("SoundWave Earbuds S19", texts(list, R.id.tvProductname).get(10));
        type(items, R.id.etSearch, "nothing like it");
        click(items.findViewById(R.id.llSearchs));
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchAfterScrollingStartsAtTheFirstPage() {
        ItemActivity items = openSubcategory("1", "12");
        ListView list = (ListView) items.findViewById(R.id.item_recycler_view);
        // Scrolling first loads page two, so the search must replace the twenty rows. Repeating
        // the search later again restarts at page one.
        scrollToEnd(list);
        search(items, R.id.etSearch, "earbuds");
        assertEquals(10, count(list));
        assertEquals("SoundWave Earbuds S1", texts(list, R.id.tvProductname).get(0));
        scrollToEnd(list);
        assertEquals(20, count(list));
        search(items, R.id.etSearch, "earbuds");
        assertEquals(10, count(list));
        assertEquals("SoundWave Earbuds S1", texts(list, R.id.tvProductname).get(0));
    }

    @Test
    public void sortAndSearchBeforeAnyRowIsShownChangeNothing() {
        // SearchItemActivity searches the text stored under search_text. With nothing listed, a
        // sort tap opens no sort dialog, both here and below with the server down.
        prefs().setValue("search_text", "nothing like it");
        SearchItemActivity results = start(SearchItemActivity.class);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        click(results.findViewById(R.id.llSortmain));
        assertFalse(latestDialog() instanceof AlertDialog);
        server.stop(0);
        ItemActivity items = openSubcategory("1", "12");
        click(items.findViewById(R.id.llSortmain));
        assertFalse(latestDialog() instanceof AlertDialog);
        // A failed search shows a different toast from the one for an empty answer.
        search(items, R.id.etSearch, "earbuds");
        assertEquals("no item found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortByPriceReordersTheRowsOfBothLists() {
        ItemActivity items = openSubcategory("1", "12");
        ListView list = (ListView) items.findViewById(R.id.item_recycler_view);
        // Sorting covers every loaded row. After two pages the dearest product comes first, and
        // the product that led the unsorted list, at 49, moves to index 19.
        scrollToEnd(list);
        click(items.findViewById(R.id.llSortmain));
        sort(1);
        assertEquals(Integer.valueOf(144), prices(list).get(0));
        assertEquals(Integer.valueOf(49), prices(list).get(19));

        // The search results screen sorts the same way: prices go up with choice 0 and down with
        // choice 1.
        prefs().setValue("search_text", "phone");
        SearchItemActivity results = start(SearchItemActivity.class);
        ListView resultList = (ListView) results.findViewById(R.id.item_recycler_view);
        click(results.findViewById(R.id.llSortmain));
        sort(0);
        assertEquals(Arrays.asList(19, 29, 299, 549, 699), prices(resultList));
        click(results.findViewById(R.id.llSortmain));
        sort(1);
        assertEquals(Arrays.asList(699, 549, 299, 29, 19), prices(resultList));
    }
}
