/*
 * Shows the favourites stored in preferences under "favlist" and lets the user open or remove one.
 * Preferences are the shared store for the whole flow: a tap copies the favourite's fields under
 * fixed keys, and getParam later reads the "SKU" key back to build both requests. Opening a
 * product takes two POST requests in a chain: "compare", then "specification" only if compare
 * succeeds. Removal takes two steps: the long-press handler saves a row index in positionToRemove,
 * and the dialog's yes button then calls deleteListItem, which reads it.
 */
package com.dorreria.lowcostplus.shopping.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.activity.ProductDetailsActivity;
import com.dorreria.lowcostplus.shopping.activity.ShoppingDhashActivity;
import com.dorreria.lowcostplus.shopping.adapter.Fav_Adapter;
import com.dorreria.lowcostplus.shopping.bean.FavBean;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;

/**
 * Shows the saved favourites. Tapping a row fetches that product's offers and specification,
 * then opens its details.
 * Long-pressing a row asks before removing it.
 */
public class FavouritesFragment extends Fragment implements View.OnClickListener {

    private AdView mAdView;
    ListView lvCategories;
    /**
     * Backs the adapter, so a list row position is also an index into this list; deleteListItem
     * replaces it with a fresh read from preferences.
     */
    public ArrayList<FavBean> favBeanList;

    public Fav_Adapter fav_adapter;

    SharedPrefrence preference;
    RelativeLayout favfraglist, favfragview;
    NetworkTask networkTask;

    /**
     * Only one pending removal is tracked; a later long press overwrites it before the dialog
     * answers.
     */
    int positionToRemove = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_favourites, container, false);
        // The header title lives in a static field of the host activity and is reset each time
        // this view is created.
        ShoppingDhashActivity.headerNameTV.setText("Favorites");

        // The Mobile Ads SDK is initialised with the app id before the banner below loads its
        // request.
        MobileAds.initialize(getActivity(), getString(R.string.app_id));
        lvCategories = v.findViewById(R.id.lvCategories);
        favfraglist = v.findViewById(R.id.favfraglist);
        favfragview = v.findViewById(R.id.favfragview);

        preference = SharedPrefrence.getInstance(getActivity());

        mAdView = v.findViewById(R.id.ad_view);
        // The request registers the emulator as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mAdView.loadAd(adRequest);
        // When the stored list is empty, no adapter is set and both panels keep the visibility
        // given in the layout.
        favBeanList = preference.getfavList("favlist");
        // The list and empty panels are swapped only when there is something to show.
        if (favBeanList.size() != 0) {
            favfraglist.setVisibility(View.VISIBLE);
            favfragview.setVisibility(View.GONE);
            Log.e("categoryBeenlist", favBeanList.toString());
            fav_adapter = new Fav_Adapter(FavouritesFragment.this, R.layout.adapter_fav, favBeanList);
            lvCategories.setAdapter(fav_adapter);
        }
        lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list can only be clicked when it has rows, because the adapter is set only
                // for a non-empty list, so position is always in range of favBeanList here.
                FavBean fb = favBeanList.get(position);

                // These writes must come before getProductComperrsion, because getParam reads
                // "SKU" back from preferences, not from fb.
                preference.setValue("product_id", fb.getProduct_id());
                preference.setValue("product_name", fb.getProduct_name());
                preference.setValue("product_price", fb.getProduct_price());
                preference.setValue("product_img", fb.getProduct_img());
                preference.setValue("SKU", fb.getSKU());
                preference.setValue("wallmart", fb.getWallmart());
                preference.setValue("ebay", fb.getEbay());
                preference.setValue("large_img", fb.getLarge_img());
                preference.setValue("cat", fb.getCat());
                preference.setValue("sub_cat", fb.getSub_cat());
                getProductComperrsion();
            }
        });
        lvCategories.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is kept in a field because the dialog answers later, on a separate
                // callback.
                positionToRemove = position;
                showDialog();
                // Returning true consumes the long press, so the item click listener does not also
                // fire and start a request.
                return true;
            }
        });

        return v;
    }

    /**
     * Only the yes button leads to deleteListItem; no just closes the dialog and leaves
     * positionToRemove set but unused.
     */
    public void showDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage("Are you sure you want to delete favorites ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // delete favorite
                        dialog.dismiss();
                        deleteListItem();

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    public void deleteListItem() {
        // The removal works on a fresh copy of the stored list, and the result is written back
        // before the UI is rebuilt. Example: with three favourites and a long press on row 1, the
        // stored list keeps entries 0 and 2.
        favBeanList = preference.getfavList("favlist");
        favBeanList.remove(positionToRemove);
        preference.setfavList("favlist", favBeanList);
        if (favBeanList.size() != 0) {
            favfraglist.setVisibility(View.VISIBLE);
            favfragview.setVisibility(View.GONE);
            // A new adapter is needed because favBeanList now refers to the list just read, not
            // the one the old adapter holds.
            fav_adapter = new Fav_Adapter(FavouritesFragment.this, R.layout.adapter_fav, favBeanList);
            lvCategories.setAdapter(fav_adapter);
            fav_adapter.notifyDataSetChanged();
        } else {
            // When the last favourite is removed, the list panel is hidden and the other panel is
            // shown in its place.
            favfraglist.setVisibility(View.GONE);
            favfragview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sends the stored SKU to the "compare" endpoint, then on success to "specification". The
     * progress dialog opened here is dismissed when compare fails or specification answers.
     */
    public void getProductComperrsion() {

        DialogUtility.showProgressDialog(getActivity(), false, "Please wait...");

        // The first argument names the endpoint and getParam supplies its body.
        networkTask = new NetworkTask("compare", getParam(), getActivity());
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                // On success the progress dialog stays open, and the specification callback closes
                // it.
                if (output) {
                    getProductSpecification();
                } else {
                    DialogUtility.pauseProgressDialog();
                    DialogUtility.showToast(getActivity(), "No Offers Found");
                }
            }
        });
    }

    /**
     * Stores the specification the details screen shows for the same SKU. The details screen
     * opens only on success.
     */
    public void getProductSpecification() {
        networkTask = new NetworkTask("specification", getParam(), getActivity());
        networkTask.execute("POST");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                // The dialog is closed before either branch, so it never outlives this second
                // request.
                DialogUtility.pauseProgressDialog();
                if (output) {
                    // The intent carries no extras.
                    Intent in = new Intent(getActivity(), ProductDetailsActivity.class);
                    getActivity().startActivity(in);
                } else {
                    DialogUtility.showToast(getActivity(), "No Specification Found");
                }
            }
        });
    }

    /**
     * Both requests carry only "sku", the value stored when the row was tapped.
     */
    public ContentValues getParam() {
        ContentValues values = new ContentValues();
        // The SKU is read from preferences, where the click handler stored it.
        values.put("sku", preference.getValue("SKU"));
        Log.e("skuforproduct",preference.getValue("SKU") );

        return values;
    }
}
