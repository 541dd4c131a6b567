package com.dorreria.lowcostplus.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.shopping.bean.RatingDTO;
import com.dorreria.lowcostplus.shopping.fragment.TabReviews;

import java.util.ArrayList;

/**
 * List adapter for the reviews shown in TabReviews. Each row shows the reviewer's name, the review
 * text and a star rating.
 */
public class Review_Adapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RatingDTO> ratingDTOList;
    private TabReviews tabReviews;

    public Review_Adapter(TabReviews tabReviews, ArrayList<RatingDTO> ratingDTOList) {
        this.tabReviews = tabReviews;
        this.ratingDTOList = ratingDTOList;
        // The context comes from the TabReviews fragment, so the fragment must be attached when
        // the adapter is constructed.
        this.mContext = tabReviews.getContext();
    }

    @Override
    public int getCount() {
        return ratingDTOList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_review, null);
        TextView tvName = v.findViewById(R.id.tvName);
        TextView tvReview = v.findViewById(R.id.tvReview);
        RatingBar myratingBar = v.findViewById(R.id.myratingBar);

        RatingDTO ratingDTO = ratingDTOList.get(position);
        tvName.setText(ratingDTO.getName());
        tvReview.setText(ratingDTO.getReview_text());
        // The rating arrives as a string. An empty one, as a missing or null rating is stored,
        // shows no stars; other non-numeric text makes parseFloat throw NumberFormatException.
        myratingBar.setRating(ratingDTO.getRating().isEmpty() ? 0 : Float.parseFloat(ratingDTO.getRating()));
        return v;
    }
}
