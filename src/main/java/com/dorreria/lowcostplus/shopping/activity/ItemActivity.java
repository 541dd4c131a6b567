/*
 * Shows a paged list of products for the category and sub-category ids held in shared preferences,
 * with a keyword search inside that sub-category and sorting by price. getItem and getSearchItem
 * post a page request through NetworkTask. On success, check or checkSearch reads the page stored
 * under "itemlist" or "itemlist_sub", appends it to tempList and rebuilds the adapter. The scroll
 * callbacks record the last visible row. When the list comes to rest on its final row,
 * isScrollCompleted asks for the next page, either browse or search as chosen by call. call turns
 * false after the first successful search and is never set back to true.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.adapter.Item_adapter_listview;
import com.dorreria.lowcostplus.shopping.bean.ItemBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ItemActivity extends AppCompatActivity implements AbsListView.OnScrollListener, View.OnClickListener {
    ListView item_recycler_view;
    private TextView headerNameTV;
    private ImageView menuLeftIV;
    SharedPrefrence preference;
    LinearLayout llSortmain;
    NetworkTask networkTask;
    /**
     * The index of the chosen label (0 or 1) picks the sort in
     * CreateAlertDialogWithRadioButtonGroup.
     */
    CharSequence[] values = {" Price(Low to High) ", " Price(High to Low) "};
    AlertDialog alertDialog1;
    private MaterialEditText etSearch;
    InputMethodManager inputManager;
    /**
     * PAGE numbers browse pages and PAGE1 numbers search pages. Both start at 0; a scroll-triggered
     * load raises the one it sends, and a new search starts PAGE1 at 0 again.
     */
    public int PAGE = 0, PAGE1 = 0;
    /**
     * isFetching blocks another scroll-triggered request while one is pending. It is cleared only
     * in the success branches of the callbacks. call is true while scrolling loads browse pages
     * and false once it loads search pages.
     */
    boolean isFetching = false, call = true;
    /**
     * Collects every loaded page. itemBeanList refers to this same list, so clearing itemBeanList
     * also empties the collected pages.
     */
    ArrayList<ItemBean> tempList = new ArrayList<>();
    /**
     * Written by the scroll callbacks. check and checkSearch also use lastVisiblePosition to put
     * the list back where the user was after the adapter is replaced.
     */
    int currentFirstVisibleItem = 0, lastVisiblePosition = 0, scrollState = 0;
    private LinearLayout llSearchs;

    private Item_adapter_listview item_adapter;
    /**
     * check and checkSearch briefly point this at the fetched page, then point it back at
     * tempList.
     */
    private ArrayList<ItemBean> itemBeanList = tempList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);

        preference = SharedPrefrence.getInstance(this);
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        headerNameTV = findViewById(R.id.headerNameTV);
        menuLeftIV = findViewById(R.id.menuLeftIV);
        headerNameTV.setText(preference.getValue("sub_cat_name"));
        menuLeftIV.setOnClickListener(this);

        item_recycler_view = findViewById(R.id.item_recycler_view);
        item_recycler_view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        item_recycler_view.setSmoothScrollbarEnabled(false);
        item_recycler_view.setFastScrollEnabled(false);
        item_recycler_view.setFastScrollAlwaysVisible(false);
        item_recycler_view.setScrollBarSize(0);
        item_recycler_view.setOnScrollListener(this);

        llSortmain = findViewById(R.id.llSortmain);
        // The first browse page, with PAGE at 0, is requested as soon as the list is bound.
        getItem();
        llSortmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sorting needs the rows' adapter, which exists once a page has shown rows.
                if (item_adapter != null) CreateAlertDialogWithRadioButtonGroup();
            }
        });
        etSearch = findViewById(R.id.etSearch);
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Clears the stored list and the shown rows, through the shared list, and
                    // restarts search paging at 0. This keeps the results of a new query from
                    // being appended after older rows.
                    preference.clearPreferences("itemlist");
                    itemBeanList.clear();
                    PAGE1 = 0;
                    getSearchItem();
                    return true;
                }
                return false;
            }
        });
        llSearchs = findViewById(R.id.llSearchs);
        llSearchs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Same reset and search as the keyboard search action, triggered by tapping the
                // search area.
                preference.clearPreferences("itemlist");
                itemBeanList.clear();
                PAGE1 = 0;
                getSearchItem();
            }
        });

    }

    /**
     * Clears the stored "itemlist_sub" entry, then posts cat, sub_cat and the current PAGE. On
     * success check appends the page. On failure only a toast appears and isFetching keeps its
     * value.
     */
    public void getItem() {
        preference.clearPreferences("itemlist_sub");
        DialogUtility.showProgressDialog(this, true, "Please wait...");
        networkTask = new NetworkTask("allproduct_in_sub_cat", getParam(), this);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                DialogUtility.pauseProgressDialog();
                Log.e("output", String.valueOf(output));
                if (output) {
                    check();
                    // Cleared after the page is shown, so the next scroll to the bottom may
                    // request another page.
                    isFetching = false;
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(ItemActivity.this, "no item found");
                }
            }
        });

    }

    /**
     * The page number goes out as a string. With PAGE at 2, "page" is sent as "2".
     */
    public ContentValues getParam() {
        ContentValues values = new ContentValues();
        values.put("cat", preference.getValue("cat_idsub"));
        values.put("sub_cat", preference.getValue("subcat_id"));
        values.put("page", String.valueOf(PAGE));
        return values;
    }

    /**
     * Posts the search text, the sub-category id and PAGE1. A success switches paging to search
     * mode by setting call to false.
     */
    public void getSearchItem() {

        DialogUtility.showProgressDialog(this, true, "Please wait...");
        networkTask = new NetworkTask("searchBySubcategory", getParamSearch(), this);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                DialogUtility.pauseProgressDialog();
                Log.e("output", String.valueOf(output));
                if (output) {
                    call = false;
                    checkSearch();
                    isFetching = false;
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(ItemActivity.this, "no item found");
                }
            }
        });
    }

    /**
     * The search text is read at the moment of each request. Editing the field and then scrolling
     * sends the new text with the next PAGE1.
     */
    public ContentValues getParamSearch() {
        ContentValues values = new ContentValues();
        values.put("search", etSearch.getText().toString().trim());
        values.put("sub_cat_id", preference.getValue("subcat_id"));
        values.put("page", String.valueOf(PAGE1));
        return values;
    }

    /**
     * Example: 10 rows are shown and the stored page holds 10 more. tempList grows to 20, a new
     * adapter is built over it, and the selection returns to lastVisiblePosition, say 9. An empty
     * result after the append shows "No Data Found" and leaves the old adapter in place.
     */
    public void check() {
        // Only a temporary reference to the fetched page. It is pointed back at tempList two lines
        // below.
        itemBeanList = preference.getItemList("itemlist");
        tempList.addAll(itemBeanList);
        itemBeanList = tempList;
        if (itemBeanList.size() != 0) {
            item_adapter = new Item_adapter_listview(this, itemBeanList);
            item_recycler_view.setAdapter(item_adapter);
            item_recycler_view.smoothScrollToPosition(lastVisiblePosition);
            item_recycler_view.setSelection(lastVisiblePosition);
        } else {
            DialogUtility.showToast(this, "No Data Found");
        }
    }

    /**
     * Same as check, but reads the page stored under "itemlist_sub".
     */
    public void checkSearch() {
        itemBeanList = preference.getItemList("itemlist_sub");
        tempList.addAll(itemBeanList);
        itemBeanList = tempList;
        if (itemBeanList.size() != 0) {
            item_adapter = new Item_adapter_listview(this, itemBeanList);
            item_recycler_view.setAdapter(item_adapter);
            item_recycler_view.smoothScrollToPosition(lastVisiblePosition);
            item_recycler_view.setSelection(lastVisiblePosition);
        } else {
            DialogUtility.showToast(this, "No Data Found");
        }
    }

    /**
     * Sorts itemBeanList in place, ascending by price parsed with Integer.parseInt. Prices "30",
     * "5", "12" become 5, 12, 30. A price that is not a plain integer, such as "12.50", makes
     * parseInt throw NumberFormatException.
     */
    public void shortlistlowtohigh() {
        Collections.sort(itemBeanList, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean obj1, ItemBean obj2) {

                int price1 = Integer.parseInt(obj1.getProduct_price());
                int price2 = Integer.parseInt(obj2.getProduct_price());

                return price1 < price2 ? -1 : price1 > price2 ? 1 : 0;
            }
        });
    }

    /**
     * The comparator is the reverse of shortlistlowtohigh. The same prices become 30, 12, 5.
     */
    public void listHighToLow() {
        Collections.sort(itemBeanList, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean obj1, ItemBean obj2) {

                int price1 = Integer.parseInt(obj1.getProduct_price());
                int price2 = Integer.parseInt(obj2.getProduct_price());

                return price1 > price2 ? -1 : price1 < price2 ? 1 : 0;
            }
        });
    }

    /**
     * Passing -1 means no option starts checked. Choosing either option sorts, redraws and
     * dismisses the dialog through alertDialog1.
     */
    public void CreateAlertDialogWithRadioButtonGroup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ItemActivity.this);
        builder.setTitle("Sort by");
        builder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        shortlistlowtohigh();
                        // Makes the adapter redraw its rows in the new order.
                        item_adapter.notifyDataSetChanged();
                        Toast.makeText(ItemActivity.this, "First Item Clicked", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        listHighToLow();
                        item_adapter.notifyDataSetChanged();
                        break;
                }
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state is stored before the check, because isScrollCompleted reads this field rather
        // than its argument.
        this.scrollState = scrollState;
        isScrollCompleted();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.currentFirstVisibleItem = firstVisibleItem;
        // Taken from the view, not derived from firstVisibleItem and visibleItemCount.
        this.lastVisiblePosition = view.getLastVisiblePosition();
    }

    // Loads the next page once the list has come to rest on its last item.
    private void isScrollCompleted() {
        // Example: with 20 rows, a request goes out only when row 19 is the last visible one and
        // the list is idle.
        if (this.lastVisiblePosition == this.itemBeanList.size() - 1 && this.scrollState == SCROLL_STATE_IDLE) {
            if (!isFetching) {
                if (call) {
                    // The page number is raised before the request, so getParam sends the new
                    // value.
                    PAGE++;
                    getItem();
                    Log.e("Call_getItem", "Call_getItem");
                } else {
                    PAGE1++;
                    getSearchItem();
                    Log.e("Call_getSearchItem", "Call_getSearchItem");
                }
                // Set right after the request starts. The callback runs later and clears it on
                // success.
                isFetching = true;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuLeftIV:
                finish();
                break;
        }
    }
}
