/*
 * Gathers the string constants the app shares: a broadcast action, HTTP method names, fixed page
 * addresses, the API base address with its endpoint names, and the key names used for parameters
 * and stored values. Because they are interface fields they are implicitly public, static and
 * final. Any class can read them as Consts.NAME, or can implement Consts and use the bare names.
 */
package com.dorreria.lowcostplus.utils;

public interface Consts {
    // broadcast action for showing ads
    public static final String mBroadcastShowAdd = "priceapp.showAdd";
    public static final String POST_METHOD = "POST";
    // URL methods
    public static final String GET_METHOD = "GET";
    public static final String PRIVACY_URL = "http://app-host.example/site/Privacy_Policy.html";
    /**
     * Despite its name this holds a key name, not an address like the other *_URL fields.
     */
    public static final String PRODUCT_URL = "product_link";
    public static final String ABOUT_URL = "http://app-host.example/site/aboutus.html";
    public static final String HOTEL_URL = "http://app-host.example/site/restapi/hotel.html";
    public static final String FLIGHT_URL = "http://app-host.example/site/restapi/flight.html";

    //Params for URL
    public static final String MYRATING = "myrating";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String MESSAGE = "message";
    public static final String PAGE_NO = "page";

    public static final String PRODUCT_DTO = "product_dto";
    public static final String BANNER_IMAGE_DTO = "banner_image_dto";

    public static final String SUBCAT_ID = "sub_cat";
    public static final String CAT_IDSUB = "cat";

    public static final String PRODUCTID_STORE = "productid_store";

    public static final String REVIEW_API = "review";
    public static final String BANNER_API = "banner";

    public static final String SUB_CAT_NAME = "sub_cat_name";
    public static final String SUB_CAT_ID = "sub_cat_id";
    /**
     * CAT_ID, PRODUCT_ID and STORE_ID all equal "id", so they name the same parameter and differ
     * only in what the reader is told the id refers to.
     */
    public static final String CAT_ID = "id";
    public static final String PRODUCT_ID = "id";
    public static final String STORE_ID = "id";
    public static final String CAT_NAME = "cat_name";

    public static final String FLAG = "flag";
    public static final String PRODUCT_SPECIFICATION = "specification";
    public static final String SEARCH_TEXT = "search_text";
    public static final String SEARCH_LIST_FLAG = "search_list_flag";
    public static final String SEARCH = "search";
    /**
     * Held as the string "1", not a number.
     */
    public static final String SEARCH_VALUE = "1";
    /**
     * Has the same value as PAGE_NO, so both name one "page" parameter.
     */
    public static final String SEARCH_PAGE = "page";
    public static final String COMPEARBEAN = "compearbean";

    public static final String PRODUCT_ID_REVIEW = "product_id";
    public static final String TITLE_REVIEW = "title";
    public static final String REVIEW_TEXT_REVIEW = "review_text";
    /**
     * NAME_REVIEW and EMAIL_REVIEW equal NAME and EMAIL, while SKU_REVIEW ("SKU") differs from SKU
     * ("sku") in case, so those two are distinct keys.
     */
    public static final String NAME_REVIEW = "name";
    public static final String EMAIL_REVIEW = "email";
    public static final String RATING_REVIEW = "rating";
    public static final String SKU_REVIEW = "SKU";

    public static final String SKU = "sku";

    // methods for get json object
    public static final String BASE_URL = "http://app-host.example/site/restapi/public/api/";
    public static final String Recomm_Data_Method = "recomend";
    public static final String Category_Data_Method = "all_categories";
    public static final String SubCategory_Data_Method = "all_categorie";
    public static final String Item_Data_Method = "allproduct_in_sub_cat";
    public static final String SEARCH_Method = "search";
    public static final String SEARCH_BY_SUBCAT_Method = "searchBySubcategory";
    public static final String POSTPRODUCT_METHOD = "contact";
    public static final String POSTMESSAGE_METHOD = "feedback";
    public static final String Product_Comperrsion = "compare";
    public static final String TIMESTAMP = "set_timestamp";

}
