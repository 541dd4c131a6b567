/*
 * Lists recent search keywords for SearchActivity, each row showing the keyword and a formatted
 * timestamp, and lets the user rerun or delete an entry. The adapter keeps two copies of the same
 * data in step. One is the list it displays; the other is a map keyed by keyword, loaded from
 * SharedPrefrence under "search_list_flag". Deleting removes an entry from both and saves the map
 * back. Tapping the row or its icon passes the keyword to the activity.
 */
package com.dorreria.lowcostplus.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.activity.SearchActivity;
import com.dorreria.lowcostplus.shopping.bean.RecentSearchDTO;
import com.dorreria.lowcostplus.utils.Projectutils;

import java.util.ArrayList;
import java.util.HashMap;

public class Recent_Search_Adaptor extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Replaced by the constructor argument; the same list object is edited when an entry is
     * deleted.
     */
    ArrayList<RecentSearchDTO> recentList = new ArrayList<>();
    SharedPrefrence prefrence;
    /**
     * Keyed by keyword name; this map is what gets saved, so a deletion persists only through it.
     */
    HashMap<String, RecentSearchDTO> searchDTOHashMap;
    SearchActivity searchActivity;

    public Recent_Search_Adaptor(ArrayList<RecentSearchDTO> datas, Context context, SearchActivity activity) {
        this.recentList = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
        prefrence = SharedPrefrence.getInstance(context);
        searchDTOHashMap = prefrence.getRecentMap("search_list_flag");
        searchActivity = activity;
    }

    @Override
    public int getCount() {
        return recentList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder and row are built on each call, so every listener below captures this
        // call's position.
        final ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.recent_search_item, null, false);
        holder.llSer = view.findViewById(R.id.llSer);
        holder.deleteTextIV = view.findViewById(R.id.deleteKeyWordIV);
        holder.recentSearchIV = view.findViewById(R.id.recentSearchIV);
        holder.dividerIV = view.findViewById(R.id.divideView);
        holder.recentTV = view.findViewById(R.id.recentKeyWord);
        holder.recentTimeStamp = view.findViewById(R.id.recentTimeStamp);

        // The raw timestamp passes through correctTimestamp before it is formatted as a date; the
        // empty-string prefix makes the result text.
        holder.recentTimeStamp.setText("" + Projectutils.convertTimestampToDate(Projectutils.correctTimestamp(recentList.get(position).getTimestamp())));
        holder.recentTV.setText(recentList.get(position).getName());

        holder.deleteTextIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves the list only when its name is a key in the map. Either way the
                // map is saved and the list refreshed, which rebinds every row with its new
                // position.
                if (searchDTOHashMap.containsKey(recentList.get(position).getName())) {
                    searchDTOHashMap.remove(recentList.get(position).getName());
                    recentList.remove(position);
                }
                prefrence.setRecentMap("search_list_flag", searchDTOHashMap);
                notifyDataSetChanged();
                // Once the last entry is gone, the activity hides the card that holds the list.
                if (recentList.size() == 0) {
                    searchActivity.hideCardView();
                }
            }
        });
        // The last row drops its divider.
        if (position == recentList.size() - 1) {
            holder.dividerIV.setVisibility(View.GONE);
        }

        // The icon and the row both rerun the search with this row's keyword.
        holder.recentSearchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchActivity.searchWithRecentKeyWord(recentList.get(position).getName());
            }
        });

        holder.llSer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchActivity.searchWithRecentKeyWord(recentList.get(position).getName());
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView recentTV, recentTimeStamp;
        ImageView recentSearchIV, deleteTextIV;
        LinearLayout llSer;
        View dividerIV;

    }

}
