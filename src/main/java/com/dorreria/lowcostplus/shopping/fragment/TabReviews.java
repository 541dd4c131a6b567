/*
 * The reviews tab shows the ratings stored in preferences under "ratinglist" and offers a star bar
 * for the user's own rating. Any change to the bar saves its value as a float under "myrating" and
 * opens the rating screen.
 */
package com.dorreria.lowcostplus.shopping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.activity.RatingActivity;
import com.dorreria.lowcostplus.shopping.adapter.Review_Adapter;
import com.dorreria.lowcostplus.shopping.bean.RatingDTO;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;

public class TabReviews extends Fragment {

    private RatingBar ratingBar;
    private TextView noRate;
    private LinearLayout lltwo;
    /**
     * Holds the bar's latest value and is written to preferences before the rating screen starts.
     */
    private float myrating = 0;

    private ListView lvReiviewRate;

    private SharedPrefrence preference;

    ArrayList<RatingDTO> ratingDTOList;

    private Review_Adapter review_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab3, container, false);
        preference = SharedPrefrence.getInstance(getActivity());
        ratingBar = v.findViewById(R.id.ratingBar);
        noRate = v.findViewById(R.id.noRate);
        lltwo = v.findViewById(R.id.lltwo);
        lvReiviewRate = v.findViewById(R.id.lvReiviewRate);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Intent intent = new Intent(getActivity(), RatingActivity.class);
                myrating = ratingBar.getRating();
                preference.setFloatValue("myrating", myrating);
                Log.e("Rate", myrating + "");
                startActivity(intent);
            }
        });

        // With no stored reviews, the layout stays as inflated and only a toast is shown.
        ratingDTOList = preference.getRatingList("ratinglist");
        // size() is called directly, so getRatingList must return a list, even an empty one, and
        // never null.
        if (ratingDTOList.size() != 0) {
            lltwo.setVisibility(View.VISIBLE);
            noRate.setVisibility(View.GONE);
            // The review list is shown and the no-rating text hidden only when reviews exist.
            review_adapter = new Review_Adapter(TabReviews.this, ratingDTOList);
            lvReiviewRate.setAdapter(review_adapter);
        } else {
            DialogUtility.showToast(getActivity(), "No Review Found");
        }
        return v;
    }


}
