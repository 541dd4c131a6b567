/*
 * Shows the products matching the query saved under search_text, paging through results as the
 * list is scrolled to its end and offering a price sort. onCreate requests page 0 at once, and
 * each result goes to check(), which appends the page read back from preferences to tempList and
 * rebuilds the list adapter over it. isScrollCompleted requests the next page when the last row is
 * visible, the list is idle and no request is pending. The sort dialog reorders the gathered list
 * in place by integer price and refreshes the adapter.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.adapter.search_Item_adapter_listview;
import com.dorreria.lowcostplus.shopping.bean.SearchDTO;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchItemActivity extends AppCompatActivity implements AbsListView.OnScrollListener, View.OnClickListener {

    private TextView headerNameTV;

    private ImageView menuLeftIV;

    NetworkTask networkTask;
    SharedPrefrence preference;
    ListView item_recycler_view;
    public Boolean convert = false;
    private search_Item_adapter_listview item_adapter;
    private ArrayList<SearchDTO> itemBeanList;

    LinearLayout llSortmain;
    /**
     * Labels for the sort dialog; index 0 sorts low to high and index 1 high to low in the
     * dialog's switch.
     */
    CharSequence[] values = {" Price(Low to High) ", " Price(High to Low) "};
    AlertDialog alertDialog1;
    public int PAGE = 0;
    /**
     * Set when scroll paging starts a request and cleared by any successful response, even one
     * that adds no rows.
     */
    boolean isFetching = false;
    /**
     * Every loaded page in order; check() makes itemBeanList point at this list.
     */
    ArrayList<SearchDTO> tempList = new ArrayList<>();
    int currentFirstVisibleItem=0;
    int lastVisiblePosition=0;
    int scrollState=0;
    int lastItemPosition=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        preference = SharedPrefrence.getInstance(this);
        headerNameTV = findViewById(R.id.headerNameTV);
        menuLeftIV = findViewById(R.id.menuLeftIV);

        // The same saved text serves as the header and as the query getParam sends.
        headerNameTV.setText(preference.getValue("search_text"));
        menuLeftIV.setOnClickListener(this);

        item_recycler_view = findViewById(R.id.item_recycler_view);
        item_recycler_view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        item_recycler_view.setSmoothScrollbarEnabled(false);
        item_recycler_view.setFastScrollEnabled(false);
        item_recycler_view.setFastScrollAlwaysVisible(false);
        item_recycler_view.setScrollBarSize(0);
        item_recycler_view.setOnScrollListener(this);

        llSortmain = findViewById(R.id.llSortmain);
        // Requests page 0 as soon as the screen opens.
        getItem();
        llSortmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting needs the rows' adapter, which exists once a page has shown rows.
                if (item_adapter != null) CreateAlertDialogWithRadioButtonGroup();
            }
        });
    }

    public void getItem() {
        DialogUtility.showProgressDialog(this, true, "Please wait...");
        networkTask = new NetworkTask("search", getParam(), this);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                DialogUtility.pauseProgressDialog();

                Log.e("output", String.valueOf(output));
                if (output) {
                    check();

                    // Cleared after every successful response, so an idle scroll that again rests
                    // on the final row asks for the next page once more.
                    isFetching =false;


                } else {
                    // A failed response leaves isFetching as it was.
                    DialogUtility.pauseProgressDialog();

                    DialogUtility.showToast(SearchItemActivity.this, "no item found");
                }
            }
        });
    }

    public ContentValues getParam() {
        ContentValues cv = new ContentValues();
        // The query comes from preferences rather than an input field, so it stays the same for
        // every page.
        cv.put("search", preference.getValue("search_text"));
        cv.put("page", String.valueOf(PAGE));
        return cv;
    }

    public void check() {
        itemBeanList = preference.getSearchList("searchlist");
        // Append the newly loaded page to the items already shown
        tempList.addAll(itemBeanList);
        itemBeanList = tempList;
        // With an empty gathered list only a toast is shown and item_adapter stays unset, so the
        // sort button does nothing.
        if (itemBeanList.size() != 0) {
            item_adapter = new search_Item_adapter_listview(SearchItemActivity.this, itemBeanList);
            item_recycler_view.setAdapter(item_adapter);
            // Select the last row so it will scroll into view...
            item_recycler_view.smoothScrollToPosition(lastVisiblePosition);
            item_recycler_view.setSelection(lastVisiblePosition);
        } else {
            DialogUtility.showToast(this, "No Data Found");
        }
    }

    /**
     * Sorts itemBeanList in place by ascending price: "50", "20", "80" become 20, 50, 80. Prices
     * must be whole-number strings, or Integer.parseInt throws NumberFormatException.
     */
    public void shortlistlowtohigh() {
        Collections.sort(itemBeanList, new Comparator<SearchDTO>() {
            @Override
            public int compare(SearchDTO obj1, SearchDTO obj2) {

                int price1 = (Integer.parseInt(obj1.getProduct_price()));
                int price2 = (Integer.parseInt(obj2.getProduct_price()));
                // Explicit comparisons instead of price1 - price2, which can overflow for prices of
                // opposite sign near the int limits.
                return price1 < price2 ? -1 : price1 > price2 ? 1 : 0;
            }
        });
    }

    /**
     * The same sort with the comparisons swapped: "50", "20", "80" become 80, 50, 20. Pages loaded
     * after a sort are appended after the sorted rows without re-sorting.
     */
    public void listHighToLow() {
        Collections.sort(itemBeanList, new Comparator<SearchDTO>() {
            @Override
            public int compare(SearchDTO obj1, SearchDTO obj2) {
                int price1 = (Integer.parseInt(obj1.getProduct_price()));
                int price2 = (Integer.parseInt(obj2.getProduct_price()));
                return price1 > price2 ? -1 : price1 < price2 ? 1 : 0;
            }
        });
    }


    public void CreateAlertDialogWithRadioButtonGroup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchItemActivity.this);

        builder.setTitle("Sort by");
        // -1 leaves no option preselected; picking either option sorts and then dismisses the
        // dialog.
        builder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        shortlistlowtohigh();
                        // itemBeanList is the list object handed to the adapter in check(), so
                        // sorting it in place and notifying redraws the rows in the new order.
                        item_adapter.notifyDataSetChanged();
                        Toast.makeText(SearchItemActivity.this, "First Item Clicked", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        listHighToLow();
                        item_adapter.notifyDataSetChanged();

                        break;
                }
                // alertDialog1 is assigned before show(), so it is already set whenever a choice
                // can be made.
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState=scrollState;
        isScrollCompleted();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.currentFirstVisibleItem=firstVisibleItem;
        this.lastVisiblePosition=view.getLastVisiblePosition();

    }

    private void  isScrollCompleted() {
        // Fires when the idle list rests on its final row: with 20 items, last visible index 19
        // raises PAGE by one and requests that page.
        if(lastVisiblePosition ==itemBeanList.size()-1&&this.scrollState == SCROLL_STATE_IDLE&& !isFetching) {
            PAGE+=1;
            getItem();

            isFetching=true;
        }
    }
    @Override
    public void onClick(View v) {
        // Only the back icon is handled; it closes the screen.
        switch (v.getId()) {

            case R.id.menuLeftIV:
                finish();
                break;

            default:
                break;
        }

    }

}
