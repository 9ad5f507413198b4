package pms.ciestosolutions.com.AsyncTask;

import android.content.Context;

import java.util.HashMap;

/**
 * The name under which the status updates send their request; the request is MyAsyncTask's.
 */
public class MyAsyncTaskNew extends MyAsyncTask {

    public MyAsyncTaskNew(Context context, MyAsyncInterface myAsyncInterface, String url, HashMap<String, String> postData) {
        super(context, myAsyncInterface, url, postData);
    }
}
