/*
 * Lets the user type a product query, posts it with a page number, and lists the matching products
 * and subcategories, loading further pages as the list is scrolled to its end. A new search from
 * the keyboard's search action or the search button empties the gathered lists and resets PAGE to
 * 0 before getSearchList runs. Scrolling to the last row while idle raises PAGE and fetches again.
 * Each finished request hands control to check(), which reads the results back from preferences
 * and appends them to tempList and tempList1. Queries that return products are saved with a
 * timestamp in a map keyed by name, and the newest entries fill the recent-searches card when the
 * screen opens.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.adapter.Recent_Search_Adaptor;
import com.dorreria.lowcostplus.shopping.adapter.SearchSubCategory_Adapter;
import com.dorreria.lowcostplus.shopping.adapter.Search_Adapter;
import com.dorreria.lowcostplus.shopping.bean.RecentSearchDTO;
import com.dorreria.lowcostplus.shopping.bean.SearchDTO;
import com.dorreria.lowcostplus.shopping.bean.SubCategoryBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SearchActivity extends AppCompatActivity implements AbsListView.OnScrollListener, View.OnClickListener {
    MaterialEditText etSearch;
    /**
     * True from a scroll-triggered page request until a result with products arrives; while true,
     * isScrollCompleted asks for no further page. The no-product and failure branches leave it as
     * it is.
     */
    boolean isFetching = false;
    /**
     * Upper bound on recent searches shown; getRecentList lowers it to the list size when fewer
     * than five are saved.
     */
    int recentCount=4;
    /**
     * Subcategories gathered over every page of the current search; the subcategory adapter is
     * rebuilt over it after each result.
     */
    ArrayList<SubCategoryBean> tempList1 = new ArrayList<>();
    int currentFirstVisibleItem=0;
    /**
     * Index of the last visible row, kept by onScroll and compared with the last index of
     * searchDTOList to detect the end of the list.
     */
    int lastVisiblePosition=0;
    int scrollState=0;
    /**
     * Page sent with each request, counted from 0; a new search resets it and scroll paging raises
     * it by one.
     */
    public int PAGE = 0;
    String text="";
    ListView lvSerch, lvRecent, lvsubCategories;
    /**
     * Products gathered over every page of the current search; check() makes searchDTOList point
     * at this same list.
     */
    ArrayList<SearchDTO> tempList = new ArrayList<>();
    NetworkTask networkTask;
    InputMethodManager inputManager;
    public ArrayList<SearchDTO> searchDTOList;
    private SearchSubCategory_Adapter searchSubCategory_adapter;
    private Search_Adapter search_adapter;
    private Recent_Search_Adaptor recent_search_adaptor;
    private ArrayList<SubCategoryBean> subCategoryBeanList;
    private TextView tvNoResult;
    SharedPrefrence preference;
    LinearLayout llback,llSearchs;

    CardView recentCV;

    /**
     * Keyed by query text, so searching the same text again replaces the older entry instead of
     * adding a duplicate.
     */
    private HashMap<String, RecentSearchDTO> seachMap;
    /**
     * Filled once in onCreate from the map's values and sorted newest first; later inserts go to
     * the map only, so the card shows them the next time the screen opens.
     */
    private ArrayList<RecentSearchDTO> searchList;

    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        lvSerch = findViewById(R.id.lvSerch);
        lvRecent = findViewById(R.id.lvRecent);
        lvsubCategories = findViewById(R.id.lvsubCategories);
        recentCV = findViewById(R.id.cardViewRecent);

        preference = SharedPrefrence.getInstance(this);
        // Drops any product results already stored under searchlist before this screen sends its
        // first request.
        preference.clearPreferences("searchlist");

        seachMap = preference.getRecentMap("search_list_flag");
        lvSerch.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvSerch.setSmoothScrollbarEnabled(false);
        lvSerch.setFastScrollEnabled(false);
        lvSerch.setFastScrollAlwaysVisible(false);
        lvSerch.setScrollBarSize(0);
        lvSerch.setOnScrollListener(this);

        searchList = new ArrayList<>(seachMap.values());
        // The card is shown only when at least one search is saved; sorting first means
        // getRecentList takes the newest entries.
        if (searchList.size()>0){
            sortTimeStamp();
             recent_search_adaptor = new Recent_Search_Adaptor(getRecentList(searchList),this,this);
            recentCV.setVisibility(View.VISIBLE);
            lvRecent.setAdapter(recent_search_adaptor);
        }

        etSearch= findViewById(R.id.etSearch);
        etSearch.requestFocus();
        tvNoResult= findViewById(R.id.tvNoResult);
        llback = findViewById(R.id.llback);
        llSearchs = findViewById(R.id.llSearchs);
        inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        llSearchs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then starts a fresh search: both gathered lists are emptied
                // and paging restarts at 0 so results of an earlier query are not mixed in.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                tempList.clear();
                tempList1.clear();
                PAGE = 0;
                getSearchList();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    tempList.clear();
                    tempList1.clear();
                    PAGE = 0;
                    getSearchList();
                    handled = true;
                }
                return handled;
            }
        });

        llback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                finish();
            }
        });
    }
    /**
     * Returns at most recentCount entries from the front of the list, which is sorted newest
     * first. With 7 saved searches it returns 4; with 3 it returns 3; with null or empty input it
     * returns an empty list.
     */
    public ArrayList<RecentSearchDTO> getRecentList(ArrayList<RecentSearchDTO> searchList) {
        ArrayList<RecentSearchDTO>  recentList = new ArrayList<>();
        if (searchList == null || searchList.isEmpty()) {
        } else {
            // For 1 to 4 saved searches recentCount shrinks to the size, so the loop never reads
            // past the end; with 5 or more it keeps its current value.
            if (searchList.size()>0&&searchList.size()< 5){
                  recentCount=searchList.size();
            }
            for (int i =0; i < recentCount; i++) {
                recentList.add(searchList.get(i));
            }
        }
        return recentList;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging is checked only on scroll state changes, so it fires when a drag or fling comes
        // to rest on the last row.
        this.scrollState=scrollState;
        isScrollCompleted();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.currentFirstVisibleItem=firstVisibleItem;
        // isScrollCompleted and check rely on this index of the last visible row.
        this.lastVisiblePosition=view.getLastVisiblePosition();
    }
    private void  isScrollCompleted() {
        // Example: with 10 results (rows 0 to 9) and row 9 the last visible one, an idle scroll
        // while not fetching moves PAGE from 0 to 1 and requests the next page.
        if(lastVisiblePosition ==searchDTOList.size()-1&&this.scrollState == SCROLL_STATE_IDLE&& !isFetching) {
            PAGE+=1;
            getSearchList();

            // Stays true until processFinish clears it on a page with products, so repeated idle
            // states on the last row do not start extra requests.
            isFetching=true;
        }
    }
    public void hideCardView(){
        recentCV.setVisibility(View.GONE);
    }
    /**
     * Puts a saved query into the search field and requests it. Unlike the search button, it
     * leaves tempList, tempList1 and PAGE as they are, so its results are appended after any
     * already shown.
     */
    public void searchWithRecentKeyWord(String key){
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        etSearch.setText(key);
        getSearchList();
    }
    public void getSearchList() {
        DialogUtility.showProgressDialog(this, true, "Please wait...");
        // Each call builds a new NetworkTask from getParam, with the current query and PAGE, and
        // posts it under search; the outcome arrives in processFinish.
        networkTask = new NetworkTask("search", getParam(), this);
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                DialogUtility.pauseProgressDialog();
                Log.e("output", String.valueOf(output));
                if (output) {
                    // check() runs before the message is inspected, so whatever list it reads is
                    // appended even when the message reports no products.
                    check();
                    recentCV.setVisibility(View.GONE);
                    // These two messages mean no products: the stored list is cleared, and the
                    // no-result text shows only if earlier pages left nothing in tempList, so an
                    // empty later page keeps the rows already shown.
                    if (message.equalsIgnoreCase("No input receive") || message.equalsIgnoreCase("No Product Found")) {
                        preference.clearPreferences("searchlist");
                        if (tempList.size() > 0) {
                            tvNoResult.setVisibility(View.GONE);
                        }else
                        {
                            tvNoResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isFetching = false;
                        lvSerch.setVisibility(View.VISIBLE);
                        tvNoResult.setVisibility(View.GONE);
                        // A query that returned products is saved as recent with the trimmed field
                        // text and the current time in milliseconds.
                        RecentSearchDTO recentSearchDTO = new RecentSearchDTO();
                        recentSearchDTO.setName(etSearch.getText().toString().trim());
                        recentSearchDTO.setTimestamp(System.currentTimeMillis());
                        insertInRecent(recentSearchDTO);
                    }
                } else {
                    tvNoResult.setVisibility(View.VISIBLE);
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(SearchActivity.this, "No Product Found");
                }
            }
        });
    }
    public void insertInRecent(RecentSearchDTO recentSearchDTO){
        // put replaces any entry with the same name, which refreshes its timestamp; the whole map
        // is then written back to preferences.
        seachMap.put(recentSearchDTO.getName(),recentSearchDTO);
        preference.setRecentMap("search_list_flag",seachMap);
    }
    /**
     * Sends the trimmed query and the page to load, counted from 0.
     */
    public ContentValues getParam() {
        ContentValues cv = new ContentValues();
        cv.put("search", etSearch.getText().toString().trim());
        cv.put("page", String.valueOf(PAGE));
        return cv;
    }
    /**
     * searchDTOList ends up as the same object as tempList, so clearing tempList also empties the
     * list the adapter was built from. Matching subcategories collect in tempList1 the same way.
     */
    public void check() {
        searchDTOList = preference.getSearchList("searchlist");
        // Append the newly loaded results to those already shown
        tempList.addAll(searchDTOList);
        searchDTOList = tempList;
        
        if (searchDTOList.size() != 0) {
            // A new adapter is built over the whole gathered list on each page rather than adding
            // only the new rows.
            search_adapter = new Search_Adapter(SearchActivity.this, R.layout.adapter_search, searchDTOList);
            lvSerch.setAdapter(search_adapter);
            // Select the last row so it will scroll into view...
            lvSerch.smoothScrollToPosition(lastVisiblePosition);
            lvSerch.setSelection(lastVisiblePosition);
        }
        // Subcategories are appended and their adapter reset on every result, even when the stored
        // list is empty.
        subCategoryBeanList = preference.getsubCatList("search_subcategorylist");
        tempList1.addAll(subCategoryBeanList);
        searchSubCategory_adapter = new SearchSubCategory_Adapter(SearchActivity.this, R.layout.sub_adapter_search, tempList1);
        lvsubCategories.setAdapter(searchSubCategory_adapter);
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks routed to this listener do nothing.
        switch (v.getId()) {
        }

    }

    public void sortTimeStamp(){
        Collections.sort(searchList, new Comparator<RecentSearchDTO>() {
            @Override
            public int compare(RecentSearchDTO obj1, RecentSearchDTO obj2) {
                // The arguments are compared in reverse order, giving newest first: timestamps
                // 100, 300, 200 sort to 300, 200, 100.
                return Long.valueOf(obj2.getTimestamp()).compareTo(Long.valueOf(obj1.getTimestamp()));
            }
        });
    }
   

}
