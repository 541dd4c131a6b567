/*
 * Parses one JSON reply from the server and saves the decoded records in SharedPrefrence, where
 * the rest of the app reads them. The constructor works out whether the text is an object or an
 * array, fills jObj or jsonArray to match, and sets STATUS, MESSAGE and RESULT from it. The caller
 * then invokes the one response method that fits the endpoint: recommResponse, categoryResponse,
 * subcategoryResponse and itemResponse read jsonArray, and the others read jObj. Each of these
 * builds bean objects through the static getters, which supply defaults for missing values, and
 * stores them under a fixed key instead of returning them. Most failures are caught and printed,
 * so a bad reply usually leaves that key unwritten.
 */
package com.dorreria.lowcostplus.jsonparser;

import android.content.Context;
import android.util.Log;

import com.dorreria.lowcostplus.sharedpref.SharedPrefrence;
import com.dorreria.lowcostplus.shopping.bean.BannerImageDTO;
import com.dorreria.lowcostplus.shopping.bean.CategoryBean;
import com.dorreria.lowcostplus.shopping.bean.CompearBean;
import com.dorreria.lowcostplus.shopping.bean.CompearMasterDTO;
import com.dorreria.lowcostplus.shopping.bean.ItemBean;
import com.dorreria.lowcostplus.shopping.bean.RatingDTO;
import com.dorreria.lowcostplus.shopping.bean.Recomviewed;
import com.dorreria.lowcostplus.shopping.bean.SearchDTO;
import com.dorreria.lowcostplus.shopping.bean.SpecificationBean;
import com.dorreria.lowcostplus.shopping.bean.SubCategoryBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The Class JSONParser is used to get response of the API which returns JSON as a response.
 * This class takes Response as a String and formats the response.
 */
public class JSONParser {

    public static String PIC_KEY = "profilepic";
    /**
     * Key read into STATUS by the constructor. Like TAG_MESSAGE, it is static and not final, so
     * reassigning it changes what every later constructor reads.
     */
    public static String TAG_ERROR = "status";
    public static String TAG_MESSAGE = "message";


    /**
     * Raw response text, kept exactly as it was passed in.
     */
    String jsonObjResponse;

    /**
     * Set only when the top-level value is a JSON object. It is null for an array, for a scalar,
     * or after a parse failure, and every object-based response method reads from it.
     */
    JSONObject jObj;
    /**
     * Set only when the top-level value is a JSON array and null otherwise, so the array-based
     * response methods need a reply that began with an array.
     */
    JSONArray jsonArray;
    private SharedPrefrence sharedPrefrence;


    /**
     * Text of the "status" key. It becomes "" when that key is missing or null, and it stays ""
     * when the reply is an array.
     */
    public String STATUS = "";
    public String MESSAGE = "";
    /**
     * True for any array and for any object whose status is not exactly "false". False for status
     * "false", for a top-level scalar such as a bare string or number, and when parsing fails.
     */
    public boolean RESULT = false;
    public Context context;

    public JSONParser(Context context, String json) {
        this.context = context;
        this.jsonObjResponse = json;
        sharedPrefrence = SharedPrefrence.getInstance(context);
        try {
            // nextValue parses only the first value in order to learn its type. The full text is
            // then parsed again below into the matching concrete type.
            Object jsonob = new JSONTokener(json).nextValue();
            if (jsonob instanceof JSONObject) {
                jObj = new JSONObject(json);
                STATUS = getJsonString(jObj, TAG_ERROR);
                MESSAGE = getJsonString(jObj, TAG_MESSAGE);

                // The comparison is exact and case-sensitive. Both "status":"false" and boolean
                // false come through optString as "false" and give RESULT false, while "FALSE",
                // "0" or a missing status all give RESULT true.
                if (STATUS.equals("false")) {
                    RESULT = false;
                } else RESULT = true;

            } else if (jsonob instanceof JSONArray) {

                jsonArray = new JSONArray(json);
                RESULT = true;
            }

        } catch (JSONException e) {
            // jsonArray also stays null and RESULT stays false, so no response method has data to
            // read after this.
            jObj = null;
            e.printStackTrace();
        }
    }


    /**
     * Checks whether the passed value is the string "true".
     *
     * @param is  unused
     * @param val the value to check
     * @return true, if val equals "true"
     */
    public static boolean getBoolean(JSONObject is, String val) {
        // The JSONObject argument is ignored and only val is compared, case-sensitively: "true"
        // gives true and "True" gives false. val must not be null, because equals is called on it.
        return val.equals("true");
    }

    /**
     * get object from the passed param
     *
     * @param is        the json object
     * @param parameter the key of the object
     * @return the object, or an empty JSONObject if it is missing
     */
    public static JSONObject getJsonObject(JSONObject is, String parameter) {
        JSONObject jsonObjectValue = null;
        try {
            // getJSONObject throws for a missing key or a value that is not an object. The catch,
            // which also covers a null is, hands back an empty object so the caller can keep
            // reading keys from it.
            jsonObjectValue = is.getJSONObject(parameter);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObjectValue = new JSONObject();
        }
        return jsonObjectValue;
    }

    /**
     * get string value from json object.
     *
     * @param is        the json object
     * @param parameter the key of the string
     * @return the value, or an empty string if it is "null" or missing
     */
    public static String getJsonString(JSONObject is, String parameter) {
        String stringvalue = "";
        try {
            // optString gives "" for a missing key. The check below then blanks the text "null" in
            // any case, so a JSON null and a literal string "NULL" both end up as "".
            stringvalue = is.optString(parameter);
            if (stringvalue.equalsIgnoreCase("null") || stringvalue.equalsIgnoreCase(null)) {
                stringvalue = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            stringvalue = "";
        }
        return stringvalue;
    }


    /**
     * Price-style getter that falls back to "0.0" instead of "". A value of "null" gives "0.0", a
     * missing key also gives "0.0", "12.5" stays "12.5", and an empty string stays "".
     */
    public static String getJsonStringExcludeNullFloatValue(JSONObject is, String parameter) {
        String stringvalue = "";
        try {
            // A missing key makes optString return "", which is not "null". getString is then
            // tried, throws, and the catch supplies "0.0".
            if (is.optString(parameter).equalsIgnoreCase("null")) {
                stringvalue = "0.0";
            } else {
                stringvalue = is.getString(parameter);
            }

        } catch (Exception e) {
            e.printStackTrace();
            stringvalue = "0.0";
        }
        return stringvalue;
    }

    /**
     * get JSon array from the its parameter
     *
     * @param is        the json object
     * @param parameter the key of the array
     * @return the array, or an empty JSONArray if it is missing
     */
    public static JSONArray getJsonArray(JSONObject is, String parameter) {
        JSONArray jsonArrayobj = null;
        try {
            // Same fallback pattern as getJsonObject: a missing key, a non-array value or a null
            // is all produce an empty JSONArray instead of an exception.
            jsonArrayobj = is.getJSONArray(parameter);
        } catch (Exception e) {
            e.printStackTrace();
            jsonArrayobj = new JSONArray();
        }
        return jsonArrayobj;
    }

    /**
     * Turns the top-level array into Recomviewed beans. It needs the constructor to have parsed an
     * array, because a null jsonArray throws inside the try, is printed, and nothing is stored.
     */
    public void recommResponse() {
        try {
            ArrayList<Recomviewed> recomviewedList = new ArrayList<>();
            Log.e("recomm response", "" + jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws if any element is not an object. That one element abandons
                // the whole loop, and recommrecordlist is not written at all.
                JSONObject jobject = jsonArray.getJSONObject(i);
                Recomviewed recomviewed = new Recomviewed();
                // Every field goes through getJsonString, so a missing or null key becomes ""
                // before trim, and trim never sees null.
                recomviewed.setProduct_id(getJsonString(jobject, "product_id").trim());
                recomviewed.setProduct_name(getJsonString(jobject, "product_name").trim());
                recomviewed.setProduct_price(getJsonString(jobject, "product_price").trim());
                recomviewed.setProduct_img(getJsonString(jobject, "product_img").trim());
                recomviewed.setSKU(getJsonString(jobject, "SKU").trim());
                recomviewed.setEbay(getJsonString(jobject, "ebay").trim());
                recomviewed.setWallmart(getJsonString(jobject, "wallmart").trim());
                recomviewed.setLarge_img(getJsonString(jobject, "large_img").trim());
                recomviewed.setCat(getJsonString(jobject, "Cat").trim());
                recomviewed.setSub_cat(getJsonString(jobject, "sub_cat").trim());
                recomviewedList.add(recomviewed);
            }
            // Runs only after every element has parsed. An empty array still stores an empty list
            // under this key.
            sharedPrefrence.setList("recommrecordlist", recomviewedList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Array-based parse into CategoryBean items. It has the same jsonArray precondition and the
     * same all-or-nothing behaviour as recommResponse.
     */
    public void categoryResponse() {

        try {
            ArrayList<CategoryBean> categoryBeenlist = new ArrayList<>();
            Log.e("category response", "" + jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobject = jsonArray.getJSONObject(i);
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setCat_id(getJsonString(jobject, "cat_id").trim());
                categoryBean.setCat_name(getJsonString(jobject, "cat_name").trim());
                categoryBeenlist.add(categoryBean);

            }
            sharedPrefrence.setCatList("categorylist", categoryBeenlist);
            // Reads the list straight back from storage only so it can be logged.
            Log.e("Category_List", "" + sharedPrefrence.getCatList("categorylist"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds SubCategoryBean items from the top-level array and stores them under
     * "subcategorylist". SearchResponse writes a separate key, so the two lists do not overwrite
     * each other.
     */
    public void subcategoryResponse() {

        try {
            ArrayList<SubCategoryBean> subcategoryBeenlist = new ArrayList<>();
            Log.e("subcategory response", "" + jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobject = jsonArray.getJSONObject(i);
                SubCategoryBean subCategoryBean = new SubCategoryBean();
                subCategoryBean.setId(getJsonString(jobject, "id").trim());
                subCategoryBean.setCat_id(getJsonString(jobject, "cat_id").trim());
                subCategoryBean.setSub_cat_name(getJsonString(jobject, "sub_cat_name").trim());
                subcategoryBeenlist.add(subCategoryBean);

            }
            sharedPrefrence.setsubCatList("subcategorylist", subcategoryBeenlist);
            Log.e("SubCategory_List", "" + sharedPrefrence.getsubCatList("subcategorylist"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same field mapping as recommResponse, including ebay and wallmart, but the list is stored
     * under "itemlist" through setItemList.
     */
    public void itemResponse() {
        try {
            ArrayList<ItemBean> itemBeanList = new ArrayList<>();
            Log.e("item response", "" + jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobject = jsonArray.getJSONObject(i);
                ItemBean itemBean = new ItemBean();
                itemBean.setProduct_id(getJsonString(jobject, "product_id").trim());
                itemBean.setProduct_name(getJsonString(jobject, "product_name").trim());
                itemBean.setProduct_price(getJsonString(jobject, "product_price").trim());
                itemBean.setProduct_img(getJsonString(jobject, "product_img").trim());
                itemBean.setSKU(getJsonString(jobject, "SKU").trim());
                itemBean.setEbay(getJsonString(jobject, "ebay").trim());
                itemBean.setWallmart(getJsonString(jobject, "wallmart").trim());
                itemBean.setLarge_img(getJsonString(jobject, "large_img").trim());
                itemBean.setCat(getJsonString(jobject, "Cat").trim());
                itemBean.setSub_cat(getJsonString(jobject, "sub_cat").trim());
                itemBeanList.add(itemBean);
            }
            sharedPrefrence.setItemList("itemlist", itemBeanList);
            Log.e("Item_Record", "" + sharedPrefrence.getItemList("itemlist"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs jObj from an object reply. The log call sits before the try, so a null jObj throws out
     * of this method instead of being caught.
     */
    public void comperrsionResponse() {
        Log.e("comperrsionResponse", jObj.toString());
        try {
            CompearMasterDTO masterDTO = new CompearMasterDTO();
            // "Details" is required. If it is missing, getJSONObject throws, the catch runs, and
            // neither compearlist nor ratinglist is written.
            JSONObject detailsObj = jObj.getJSONObject("Details");
            Log.e("compern_detailsObj", "" +jObj.getJSONObject("Details"));
            //===========For Comperrsion Best Buy========//
            if (detailsObj.has("bestbuy")) {
                JSONArray bestbuyArray = detailsObj.getJSONArray("bestbuy");
                ArrayList<CompearBean> compearBeanBestBuyList = new ArrayList<>();
                for (int i = 0; i < bestbuyArray.length(); i++) {
                    // Each entry is re-parsed from its text form to check its type. Entries that
                    // are not objects, such as a bare string, number or null, are skipped instead
                    // of aborting the whole comparison.
                    Object jsonob = new JSONTokener(bestbuyArray.get(i).toString()).nextValue();
                    if (jsonob instanceof JSONObject) {
                        CompearBean compearBeanBestBuy = new CompearBean();
                        JSONObject jsonObject = bestbuyArray.getJSONObject(i);
                        compearBeanBestBuy.setName(getJsonString(jsonObject, "name"));
                        // The price uses the "0.0" fallback, so a null or missing price still
                        // gives a numeric-looking string. Name, url and logo fall back to "".
                        compearBeanBestBuy.setPrice(getJsonStringExcludeNullFloatValue(jsonObject, "price"));
                        compearBeanBestBuy.setUrl(getJsonString(jsonObject, "url"));
                        compearBeanBestBuy.setLogo(getJsonString(jsonObject, "logo"));
                        compearBeanBestBuyList.add(compearBeanBestBuy);
                    }
                }
                masterDTO.setBestbuyList(compearBeanBestBuyList);
            }
            //===========For Comperrsion Amazon========//
            if (detailsObj.has("amezon")) {
                JSONArray amezonArray = detailsObj.getJSONArray("amezon");
                ArrayList<CompearBean> compearAmezonList = new ArrayList<>();
                for (int i = 0; i < amezonArray.length(); i++) {
                    Object jsonob = new JSONTokener(amezonArray.get(i).toString()).nextValue();
                    if (jsonob instanceof JSONObject) {
                        CompearBean compearBeanAmezon = new CompearBean();
                        JSONObject jsonObject = amezonArray.getJSONObject(i);
                        compearBeanAmezon.setName(getJsonString(jsonObject, "name"));
                        compearBeanAmezon.setPrice(getJsonStringExcludeNullFloatValue(jsonObject, "price"));
                        compearBeanAmezon.setUrl(getJsonString(jsonObject, "url"));
                        compearBeanAmezon.setLogo(getJsonString(jsonObject, "logo"));
                        compearAmezonList.add(compearBeanAmezon);
                        // Logs the price of the entry just added, which is the last element of the
                        // list.
                        Log.e("<<---Price", "" + compearAmezonList.get(compearAmezonList.size() - 1).getPrice());
                    }
                }
                masterDTO.setAmezonList(compearAmezonList);
            }
            //===========For Comperrsion Wallmart========//
            if (detailsObj.has("wallmart")) {
                JSONArray wallmartArray = detailsObj.getJSONArray("wallmart");
                ArrayList<CompearBean> compearBeanWallmartList = new ArrayList<>();
                for (int i = 0; i < wallmartArray.length(); i++) {
                    Object jsonob = new JSONTokener(wallmartArray.get(i).toString()).nextValue();
                    if (jsonob instanceof JSONObject) {
                        CompearBean compearBeanWallmart = new CompearBean();
                        JSONObject jsonObject = wallmartArray.getJSONObject(i);
                        compearBeanWallmart.setName(getJsonString(jsonObject, "name"));
                        compearBeanWallmart.setPrice(getJsonStringExcludeNullFloatValue(jsonObject, "price"));
                        compearBeanWallmart.setUrl(getJsonString(jsonObject, "url"));
                        compearBeanWallmart.setLogo(getJsonString(jsonObject, "logo"));
                        compearBeanWallmartList.add(compearBeanWallmart);
                    }
                }
                masterDTO.setWallmartList(compearBeanWallmartList);
            }

            //===========For Comperrsion Ebay========//
            if (detailsObj.has("ebay")) {
                JSONArray ebayArray = detailsObj.getJSONArray("ebay");
                ArrayList<CompearBean> compearBeanEbayList = new ArrayList<>();
                for (int i = 0; i < ebayArray.length(); i++) {
                    Object jsonob = new JSONTokener(ebayArray.get(i).toString()).nextValue();
                    if (jsonob instanceof JSONObject) {
                        CompearBean compearBeanEbay = new CompearBean();
                        JSONObject jsonObject = ebayArray.getJSONObject(i);
                        compearBeanEbay.setName(getJsonString(jsonObject, "name"));
                        compearBeanEbay.setPrice(getJsonStringExcludeNullFloatValue(jsonObject, "price"));
                        compearBeanEbay.setUrl(getJsonString(jsonObject, "url"));
                        compearBeanEbay.setLogo(getJsonString(jsonObject, "logo"));
                        compearBeanEbayList.add(compearBeanEbay);
                    }
                }
                masterDTO.setEbayList(compearBeanEbayList);
            }


            //============For Reviews===========//
            if (detailsObj.has("review")) {
                JSONArray reviewArray = detailsObj.getJSONArray("review");
                ArrayList<RatingDTO> ratingDTOList = new ArrayList<>();
                for (int i = 0; i < reviewArray.length(); i++) {
                    // The same type check as the store sections applies, so review entries that
                    // are not objects are dropped.
                    Object jsonob = new JSONTokener(reviewArray.get(i).toString()).nextValue();
                    if (jsonob instanceof JSONObject) {
                        RatingDTO ratingDTO = new RatingDTO();
                        JSONObject jsonObject = reviewArray.getJSONObject(i);
                        ratingDTO.setId(getJsonString(jsonObject, "id"));
                        ratingDTO.setProduct_id(getJsonString(jsonObject, "product_id"));
                        ratingDTO.setSku(getJsonString(jsonObject, "sku"));
                        ratingDTO.setName(getJsonString(jsonObject, "name"));
                        ratingDTO.setEmail(getJsonString(jsonObject, "email"));
                        ratingDTO.setTitle(getJsonString(jsonObject, "title"));
                        ratingDTO.setReview_text(getJsonString(jsonObject, "review_text"));
                        ratingDTO.setRating(getJsonString(jsonObject, "rating"));
                        ratingDTOList.add(ratingDTO);
                    }
                }
                // Written only when "review" is present, and before compearlist. This method makes
                // no call to clear ratinglist when a reply has no reviews.
                sharedPrefrence.setRatingList("ratinglist", ratingDTOList);
            }
            // Saved even when none of the four store keys matched, in which case masterDTO carries
            // no lists set by this method.
            sharedPrefrence.setCompearList("compearlist", masterDTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads flat fields from the top level of jObj. If jObj is null, getJsonString catches the
     * failure and returns "", so a bean of blank strings is still saved.
     */
    public void specificationResponse() {

        try {
            Log.e("specificationResponse", "" + jObj);
            SpecificationBean specificationBean = new SpecificationBean();
            specificationBean.setId(getJsonString(jObj, "id").trim());
            specificationBean.setShortDescription(getJsonString(jObj, "shortDescription").trim());
            specificationBean.setHeight(getJsonString(jObj, "height").trim());
            specificationBean.setWeight(getJsonString(jObj, "weight").trim());
            specificationBean.setWidth(getJsonString(jObj, "width").trim());
            specificationBean.setColor(getJsonString(jObj, "color").trim());
            specificationBean.setModelno(getJsonString(jObj, "modelno").trim());
            specificationBean.setCondiction(getJsonString(jObj, "condiction").trim());
            specificationBean.setSku(getJsonString(jObj, "sku").trim());
            // Unlike the other setters, this one takes the bean first and the key second.
            sharedPrefrence.setSpecificationList(specificationBean, "specificationlist");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the reply. The "" + prefix lets a null jObj print as "null" instead of throwing.
     */
    public void postMessageResponse() {
        Log.e("postMessageResponse", "" + jObj);
    }

    /**
     * Same as postMessageResponse: it logs the reply and stores nothing.
     */
    public void postProductResponse() {
        Log.e("postProductResponse", "" + jObj);
    }

    /**
     * Reads the "image_data" array from the object reply. The log line is outside the try, so jObj
     * must not be null.
     */
    public void BannerResponse() {
        Log.e("BannerResponse", jObj.toString());
        try {
            ArrayList<BannerImageDTO> bannerImageDTOList = new ArrayList<>();
            JSONArray bannerArray = jObj.getJSONArray("image_data");
            for (int i = 0; i < bannerArray.length(); i++) {
                // A non-object element throws here, so the whole banner list is skipped.
                JSONObject jobject = bannerArray.getJSONObject(i);
                BannerImageDTO bannerImageDTO = new BannerImageDTO();
                bannerImageDTO.setId(getJsonString(jobject, "id").trim());
                bannerImageDTO.setImage_name(getJsonString(jobject, "image_name").trim());
                bannerImageDTO.setImage(getJsonString(jobject, "image").trim());
                bannerImageDTO.setImage_url(getJsonString(jobject, "image_url").trim());
                bannerImageDTOList.add(bannerImageDTO);
            }
            sharedPrefrence.setBannerList("bannerlist", bannerImageDTOList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both "image_data" and "sub_cate" arrays. Both saves come after both loops, so if
     * either array is missing or malformed, neither list is stored.
     */
    public void SearchResponse() {
        Log.e("SearchResponse", jObj.toString());
        try {
            //=========SearchList==========//
            ArrayList<SearchDTO> searchDTOList = new ArrayList<>();
            JSONArray resultArray = jObj.getJSONArray("image_data");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject jobject = resultArray.getJSONObject(i);
                SearchDTO searchDTO = new SearchDTO();
                searchDTO.setProduct_id(getJsonString(jobject, "product_id").trim());
                searchDTO.setProduct_name(getJsonString(jobject, "product_name").trim());
                searchDTO.setProduct_price(getJsonString(jobject, "product_price").trim());
                searchDTO.setProduct_img(getJsonString(jobject, "product_img").trim());
                searchDTO.setSKU(getJsonString(jobject, "SKU").trim());
                searchDTO.setLarge_img(getJsonString(jobject, "large_img").trim());
                searchDTO.setCat(getJsonString(jobject, "Cat").trim());
                searchDTO.setSub_cat(getJsonString(jobject, "sub_cat").trim());
                // Unlike ItemBean, each search result carries its own per-item "status". This is
                // separate from the top-level STATUS.
                searchDTO.setStatus(getJsonString(jobject, "status").trim());
                searchDTOList.add(searchDTO);
            }
            //================SearchSubCategory===========//
            ArrayList<SubCategoryBean> subcategoryBeenlist = new ArrayList<>();
            JSONArray subcatArray = jObj.getJSONArray("sub_cate");
            for (int i = 0; i < subcatArray.length(); i++) {
                JSONObject jobject = subcatArray.getJSONObject(i);
                SubCategoryBean subCategoryBean = new SubCategoryBean();
                subCategoryBean.setId(getJsonString(jobject, "id").trim());
                subCategoryBean.setCat_id(getJsonString(jobject, "cat_id").trim());
                subCategoryBean.setSub_cat_name(getJsonString(jobject, "sub_cat_name").trim());
                subcategoryBeenlist.add(subCategoryBean);

            }
            // Kept under "search_subcategorylist" so it does not replace the "subcategorylist"
            // written by subcategoryResponse.
            sharedPrefrence.setsubCatList("search_subcategorylist", subcategoryBeenlist);
            sharedPrefrence.setSearchList("searchlist", searchDTOList);
            // Reads the saved list back only for logging.
            Log.e("SEARCH_List", "" + sharedPrefrence.getSearchList("searchlist"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs. toString on a null jObj would throw to the caller, because there is no try here.
     */
    public void reviewResponse() {

        Log.e("reviewResponse", jObj.toString());
    }

    /**
     * Reads the same "image_data" key as SearchResponse but maps each entry to an ItemBean without
     * ebay or wallmart. It stores the list under "itemlist_sub", leaving the "itemlist" written by
     * itemResponse untouched.
     */
    public void SearchSubResponse() {
        Log.e("SearchSubResponse", jObj.toString());
        try {
            ArrayList<ItemBean> itemBeanList = new ArrayList<>();
            JSONArray resultArray = jObj.getJSONArray("image_data");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject jobject = resultArray.getJSONObject(i);
                ItemBean itemBean = new ItemBean();
                itemBean.setProduct_id(getJsonString(jobject, "product_id").trim());
                itemBean.setProduct_name(getJsonString(jobject, "product_name").trim());
                itemBean.setProduct_price(getJsonString(jobject, "product_price").trim());
                itemBean.setProduct_img(getJsonString(jobject, "product_img").trim());
                itemBean.setSKU(getJsonString(jobject, "SKU").trim());
                itemBean.setLarge_img(getJsonString(jobject, "large_img").trim());
                itemBean.setCat(getJsonString(jobject, "Cat").trim());
                itemBean.setSub_cat(getJsonString(jobject, "sub_cat").trim());
                itemBeanList.add(itemBean);
            }
            // Written only after every element has parsed as an object. A non-object entry throws,
            // so nothing is stored.
            sharedPrefrence.setItemList("itemlist_sub", itemBeanList);
            Log.e("itemBeanList", "" + sharedPrefrence.getItemList("itemlist_sub"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
