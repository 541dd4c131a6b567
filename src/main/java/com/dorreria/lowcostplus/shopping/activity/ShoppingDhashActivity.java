/*
 * Hosts the main screen: a shared header, a search field, and a container where the home,
 * categories or favourites fragment is swapped in. Each button click creates a fresh fragment and
 * replaces whatever the container holds. A search action with non-blank text saves the text to
 * preferences and starts SearchItemActivity, which gets no intent extras. The header view sits in
 * a static field so that fragments can set its title.
 */
package com.dorreria.lowcostplus.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.fragment.CategoriesFragment;
import com.dorreria.lowcostplus.shopping.fragment.FavouritesFragment;
import com.dorreria.lowcostplus.shopping.fragment.HighlightsFragment;

/**
 * The app's start: a header whose title the shown fragment sets, a search field, and three
 * entries that show the home, categories and favourites fragments.
 */
public class ShoppingDhashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so fragments reach it without a reference to this activity. It holds the view of the
     * most recently created instance.
     */
    public static TextView headerNameTV;
    private MaterialEditText etSearch;
    SharedPrefrence preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_dhash);
        preference = SharedPrefrence.getInstance(this);
        headerNameTV = findViewById(R.id.headerNameTV);
        etSearch = findViewById(R.id.etSearch);
        findViewById(R.id.btnHighlights).setOnClickListener(this);
        findViewById(R.id.btnCategories).setOnClickListener(this);
        findViewById(R.id.btnFavourites).setOnClickListener(this);
        // The search key, with text in the field, opens the result list for that text.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimmed, so text made only of spaces counts as empty and is not searched.
                String text = etSearch.getText().toString().trim();
                if (actionId != EditorInfo.IME_ACTION_SEARCH || text.length() == 0) {
                    // Returning false leaves other editor actions, and empty searches, to default
                    // handling.
                    return false;
                }
                // The text reaches the next screen only through preferences under "search_text".
                preference.setValue("search_text", text);
                startActivity(new Intent(ShoppingDhashActivity.this, SearchItemActivity.class));
                return true;
            }
        });
        // On recreation the fragment manager restores the fragment that was shown, so the home
        // fragment is added only on first creation.
        if (savedInstanceState == null) {
            showFragment(new HighlightsFragment());
        }
    }

    /**
     * replace without addToBackStack, so Back leaves the activity rather than returning to an
     * earlier fragment.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Tapping the entry already shown still builds a new fragment, which reloads its data.
        switch (v.getId()) {
            case R.id.btnHighlights:
                showFragment(new HighlightsFragment());
                break;
            case R.id.btnCategories:
                showFragment(new CategoriesFragment());
                break;
            case R.id.btnFavourites:
                showFragment(new FavouritesFragment());
                break;
        }
    }
}
