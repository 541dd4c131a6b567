/*
 * Runs one HTTP request off the main thread, then turns its answer into stored data and a success
 * callback. A caller builds the task with a server method name, parameters and a Context, sets an
 * AsyncResponse, and calls execute with "GET" or "POST". doInBackground builds and sends the
 * request and returns the raw text. onPostExecute then runs on the main thread: it parses that
 * text, has the parser store it by method name, and reports the outcome. The listener is read only
 * in onPostExecute, so it may be set after execute if that is done on the main thread before
 * control returns to the looper.
 */
package com.dorreria.lowcostplus.https;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dorreria.lowcostplus.jsonparser.JSONParser;
import com.dorreria.lowcostplus.utils.Consts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one request to the server method named in the constructor and hands the answer to
 * JSONParser. execute("GET") sends the params as a query string, execute("POST") as a form body.
 * The system property "lowcostplus.base_url", where set, takes the place of Consts.BASE_URL.
 */
public class NetworkTask extends AsyncTask<String, Void, String> {

    /**
     * output is true only when an answer arrived and the parser's RESULT was true; message is then
     * the parser's MESSAGE, or a fixed text when nothing came back.
     */
    public interface AsyncResponse {
        void processFinish(boolean output, String message);
    }

    /**
     * Serves twice: as the path appended to the base address, and as the key that picks the
     * parser's storage method in onPostExecute.
     */
    private final String method;
    private final ContentValues params;
    private final Context context;
    private AsyncResponse asyncResponse;

    public NetworkTask(String method, ContentValues params, Context context) {
        this.method = method;
        this.params = params;
        this.context = context;
    }

    public void setOnTaskFinishedEvent(AsyncResponse asyncResponse) {
        this.asyncResponse = asyncResponse;
    }

    /**
     * Returns the answer's text, or null when no answer came (server down, no network).
     */
    @Override
    protected String doInBackground(String... type) {
        try {
            StringBuilder query = new StringBuilder();
            // Each key and value is URL-encoded in UTF-8 and pairs are joined with '&'; for
            // example q = "red shoes" and page = 2 give "q=red+shoes&page=2". Values go through
            // String.valueOf, so a null value is sent as the text "null".
            for (Map.Entry<String, Object> entry : params.valueSet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            boolean post = Consts.POST_METHOD.equals(type[0]);
            // The base and method are joined with no separator added, so the base must end in "/".
            String address = System.getProperty("lowcostplus.base_url", Consts.BASE_URL) + method;
            // With GET the query goes into the address. With POST it is sent as the body instead,
            // and an empty query gives an empty body.
            if (!post && query.length() > 0) {
                address += "?" + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Both waits are 15 seconds; running out throws an IOException, which ends in a null
            // answer.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // type[0] is used as the HTTP verb as given, while only an exact match with
            // Consts.POST_METHOD switches on the form body.
            connection.setRequestMethod(type[0]);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                // The body must be written and closed before getInputStream, which is where the
                // request is actually completed.
                out.close();
            }
            // HttpURLConnection throws an IOException here for an error status such as 404 or 500,
            // so those answers also come back as null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return answer.toString("UTF-8");
        } catch (IOException e) {
            Log.e("NetworkTask", method + ": " + e);
            return null;
        }
    }

    /**
     * Stores the parsed answer through the parser's method for this server method, then tells the
     * listener the parser's RESULT and MESSAGE.
     */
    @Override
    protected void onPostExecute(String answer) {
        // Null means no answer at all; the parser is not run and the listener gets false.
        if (answer == null) {
            if (asyncResponse != null) {
                asyncResponse.processFinish(false, "No response from the server");
            }
            return;
        }
        JSONParser parser = new JSONParser(context, answer);
        // Storage runs only for a successful parse. A method name that no case matches stores
        // nothing, but its listener is still told the parser's result.
        if (parser.RESULT) {
            switch (method) {
                case Consts.Recomm_Data_Method:
                    parser.recommResponse();
                    break;
                case Consts.Category_Data_Method:
                    parser.categoryResponse();
                    break;
                case Consts.SubCategory_Data_Method:
                    parser.subcategoryResponse();
                    break;
                case Consts.Item_Data_Method:
                    parser.itemResponse();
                    break;
                case Consts.SEARCH_BY_SUBCAT_Method:
                    parser.SearchSubResponse();
                    break;
                case Consts.SEARCH_Method:
                    parser.SearchResponse();
                    break;
                case Consts.Product_Comperrsion:
                    parser.comperrsionResponse();
                    break;
                case Consts.PRODUCT_SPECIFICATION:
                    parser.specificationResponse();
                    break;
                case Consts.REVIEW_API:
                    parser.reviewResponse();
                    break;
                case Consts.POSTPRODUCT_METHOD:
                    parser.postProductResponse();
                    break;
                case Consts.POSTMESSAGE_METHOD:
                    parser.postMessageResponse();
                    break;
                case Consts.BANNER_API:
                    parser.BannerResponse();
                    break;
                default:
                    break;
            }
        }
        if (asyncResponse != null) {
            asyncResponse.processFinish(parser.RESULT, parser.MESSAGE);
        }
    }
}
