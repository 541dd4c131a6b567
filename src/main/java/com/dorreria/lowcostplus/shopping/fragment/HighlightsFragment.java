/*
 * The shopping home screen shows three things: a banner carousel, up to five recently viewed items
 * (newest first) and up to five recommendations, plus a search entry and two "more" buttons. Views
 * are looked up in onCreateView and the horizontal layout managers are attached in onViewCreated,
 * but all data loading happens in onResume so it repeats on each return. onResume fires a GET for
 * "banner"; when it succeeds, the stored banner list is read into the slider and a GET for
 * "recomend" follows. The stored recommendations are read only after that second request succeeds.
 * Recently viewed items come straight from preferences with no request.
 */
package com.dorreria.lowcostplus.shopping.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorreria.lowcostplus.R;
import com.dorreria.lowcostplus.https.NetworkTask;
import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.activity.BannerShowActivity;
import com.dorreria.lowcostplus.shopping.activity.LastviewMoreActivity;
import com.dorreria.lowcostplus.shopping.activity.RecommMoreActivity;
import com.dorreria.lowcostplus.shopping.activity.SearchActivity;
import com.dorreria.lowcostplus.shopping.activity.ShoppingDhashActivity;
import com.dorreria.lowcostplus.shopping.adapter.Lastview_adapter;
import com.dorreria.lowcostplus.shopping.adapter.Recomm_adapter;
import com.dorreria.lowcostplus.shopping.bean.BannerImageDTO;
import com.dorreria.lowcostplus.shopping.bean.Lastviewed;
import com.dorreria.lowcostplus.shopping.bean.Recomviewed;
import com.dorreria.lowcostplus.utils.DialogUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HighlightsFragment extends Fragment implements View.OnClickListener, ViewPagerEx.OnPageChangeListener {

    private RecyclerView lastview_recycler_view, recomm_recycler_view;

    private SliderLayout bannerSlider;

    private ArrayList<Lastviewed> lastviewlist;
    private ArrayList<Recomviewed> recomviewedList;
    /**
     * Reused across resumes and cleared before each fill, so items never pile up over repeated
     * onResume calls.
     */
    private ArrayList<Lastviewed> lastFiveItems = new ArrayList<>();

    private ArrayList<Recomviewed> recomFiveItems = new ArrayList<>();

    private Lastview_adapter lastview_adapter;
    private Recomm_adapter recomm_adapter;

    SharedPrefrence preference;
    NetworkTask networkTask;
    ArrayList<BannerImageDTO> bannerImageDTOList;
    private AdView mAdView;
    private TextView tvsearch;
    String sku;
    /**
     * Two managers are needed because a RecyclerView layout manager can be attached to only one
     * RecyclerView at a time.
     */
    LinearLayoutManager horizontalLayoutManagaer, horizontalLayoutManagaer1;
    LinearLayout llhorizaontalview;
    Button btnMorelast, btnMorerecom;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_highlights, container, false);
        ShoppingDhashActivity.headerNameTV.setText("LOW COST PLUS : SHOPPING");

        MobileAds.initialize(getActivity(), getString(R.string.app_id));
        preference = SharedPrefrence.getInstance(getActivity());

        bannerSlider = v.findViewById(R.id.slider);
        mAdView = v.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        Log.e("ad", "" + adRequest);
        mAdView.loadAd(adRequest);

        tvsearch = v.findViewById(R.id.tvsearch);
        llhorizaontalview = v.findViewById(R.id.llhorizaontalview);
        btnMorerecom = v.findViewById(R.id.btnMorerecom);
        btnMorelast = v.findViewById(R.id.btnMorelast);

        // All three clicks go to this fragment's onClick, which tells them apart by view id.
        tvsearch.setOnClickListener(this);
        btnMorerecom.setOnClickListener(this);
        btnMorelast.setOnClickListener(this);

        return v;
    }

    public void shortTimeStamp() {
        // newest first
        Collections.sort(lastviewlist, new Comparator<Lastviewed>() {
            public int compare(final Lastviewed object1, final Lastviewed object2) {
                // Comparing object2 to object1 gives descending order by time stamp as a Long.
                // Example: stamps 100, 300 and 200 come out as 300, 200, 100.
                return Long.valueOf(object2.getTime_stamp()).compareTo(Long.valueOf(object1.getTime_stamp()));
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontalLayoutManagaer1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        lastview_recycler_view = view.findViewById(R.id.lastview_recycler_view);
        recomm_recycler_view = view.findViewById(R.id.recomm_recycler_view);

        lastview_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        recomm_recycler_view.setLayoutManager(horizontalLayoutManagaer1);


    }


    /**
     * Builds one slide for each banner in preferences, replacing the slides shown before.
     */
    public void slider() {

        // This is the list stored in preferences, read after the banner request succeeds.
        bannerImageDTOList = preference.getBannerList("bannerlist");
        Log.e("bannerImageDTOList--->", "" + preference.getBannerList("bannerlist"));

        // Old slides are cleared first; otherwise each onResume would append a second copy of
        // every banner.
        bannerSlider.removeAllSliders();
            for (final BannerImageDTO bDTO : bannerImageDTOList) {
                DefaultSliderView sliderView = new DefaultSliderView(getActivity());
                sliderView
                        .image(bDTO.getImage())
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                // A banner with an empty image_url still shows but does nothing
                                // when tapped.
                                if (!bDTO.getImage_url().equalsIgnoreCase("")) {
                                    Intent intent = new Intent(getActivity(), BannerShowActivity.class);
                                    // putExtra takes the DTO object itself, so BannerImageDTO must
                                    // be Serializable or Parcelable for this to compile.
                                    intent.putExtra("banner_image_dto", bDTO);
                                    startActivity(intent);
                                }
                            }
                        });
                bannerSlider.addSlider(sliderView);
            }

        bannerSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        bannerSlider.setCustomAnimation(new DescriptionAnimation());
        // Sets the slider's cycle duration to 4000 ms.
        bannerSlider.setDuration(4000);
        bannerSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);

        // The page-change callbacks below are all empty, so this registration has no visible
        // effect.
        bannerSlider.addOnPageChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvsearch:
                // Each target disables the other two so a second tap cannot open another screen
                // while the first one starts; onResume makes all three clickable again.
                btnMorelast.setClickable(false);
                btnMorerecom.setClickable(false);
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                break;

            case R.id.btnMorelast:
                tvsearch.setClickable(false);
                btnMorerecom.setClickable(false);
                Intent lastIntent = new Intent(getActivity(), LastviewMoreActivity.class);
                startActivity(lastIntent);
                break;

            case R.id.btnMorerecom:
                tvsearch.setClickable(false);
                btnMorelast.setClickable(false);
                Intent recomIntent = new Intent(getActivity(), RecommMoreActivity.class);
                startActivity(recomIntent);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Everything is reloaded each time the fragment becomes visible, so returning from another
     * screen shows newly viewed or recommended items. The banners and recommendations are shown
     * when their requests answer.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The banner request is asynchronous, so the lines after it run before it answers.
        getBannerImage();
        tvsearch.setClickable(true);
        btnMorerecom.setClickable(true);
        btnMorelast.setClickable(true);
        // Recently viewed needs no request, so it is shown at once, before the banners and
        // recommendations.
        showLastViewed();
    }

    /**
     * Shows up to five of the stored recommendations.
     */
    public void showRecommended() {
        recomviewedList = preference.getList("recommrecordlist");
        recomFiveItems.clear();
        // count rises before the check, so the sixth item breaks out of the loop. Example: with
        // seven stored items, items one to five are added and the sixth makes count 6 and stops
        // the loop.
        int count = 0;
        if (recomviewedList != null && !recomviewedList.isEmpty()) {
            for (Recomviewed recomviewed : recomviewedList) {
                count++;
                if (count > 5) {
                    break;
                }
                recomFiveItems.add(recomviewed);
            }
            recomm_adapter = new Recomm_adapter(HighlightsFragment.this, recomFiveItems);
            recomm_recycler_view.setAdapter(recomm_adapter);

        } else {
            // On an empty or null list, any adapter already set from an earlier resume stays in
            // place.
            DialogUtility.showToast(getActivity(), "No Data Found");
        }
    }

    /**
     * Shows up to five of the recently viewed items, newest first.
     */
    public void showLastViewed() {
        lastviewlist = preference.getlastviewList("lastviewlist");
        lastFiveItems.clear();
        // The list is sorted before it is cut to five, so the five kept are the five newest.
        shortTimeStamp();
        int count1 = 0;
        if (lastviewlist != null && !lastviewlist.isEmpty()) {
            for (Lastviewed lastviewed : lastviewlist) {
                count1++;
                if (count1 > 5) {
                    break;
                }
                lastFiveItems.add(lastviewed);
            }
            lastview_adapter = new Lastview_adapter(HighlightsFragment.this, lastFiveItems);
            lastview_recycler_view.setAdapter(lastview_adapter);
            llhorizaontalview.setVisibility(View.VISIBLE);


        } else {
            // With nothing viewed yet, the whole recently viewed row is hidden until items are.
            llhorizaontalview.setVisibility(View.GONE);
        }


    }

    /**
     * Banner request first; the recommendation request is sent only if it succeeds. Each callback
     * shows its answer.
     */
    public void getBannerImage() {

        networkTask = new NetworkTask("banner", getParam(), getActivity());
        networkTask.execute("GET");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                if (output) {
                    // The fragment may have been replaced while the request was out.
                    if (isAdded()) {
                        slider();
                    }
                    // The recommendation request starts whether or not the fragment is still
                    // added; its own callback makes the isAdded check.
                    getRecommProduct();
                } else {
                    DialogUtility.showToast(getActivity(), "Please try again");
                }
            }
        });
    }

    /**
     * Returns empty values, so the banner request carries no parameters; getParam1 does the same
     * for recommendations.
     */
    public ContentValues getParam() {
        ContentValues values = new ContentValues();

        return values;
    }


    public void getRecommProduct() {
        // "recomend" is the endpoint name passed to NetworkTask as it stands.
        networkTask = new NetworkTask("recomend", getParam1(), getActivity());
        networkTask.execute("GET");
        networkTask.setOnTaskFinishedEvent(new NetworkTask.AsyncResponse() {
            @Override
            public void processFinish(boolean output, String message) {
                Log.e("output", String.valueOf(output));
                if (output) {
                    if (isAdded()) {
                        showRecommended();
                    }
                } else {
                    DialogUtility.showToast(getActivity(), "Please try again");
                }
            }
        });
    }

    public ContentValues getParam1() {
        ContentValues values = new ContentValues();
        return values;
    }
}
