/*
 * Builds a form body from the map, sends it with HttpURLConnection and reads the whole reply as
 * UTF-8. doInBackground runs on a worker thread, and its return value goes to onPostExecute, which
 * calls the callback on the main thread. Each caller builds one task per request and calls execute
 * once.
 */
package pms.ciestosolutions.com.AsyncTask;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts postData form-encoded to url off the main thread, then hands the reply's body to the
 * callback on the main thread. A failed request hands on an empty string.
 */
public class MyAsyncTask extends android.os.AsyncTask<Void, Void, String> {

    MyAsyncInterface myAsyncInterface;
    String url;
    HashMap<String, String> postData;

    public MyAsyncTask(Context context, MyAsyncInterface myAsyncInterface, String url, HashMap<String, String> postData) {
        this.myAsyncInterface = myAsyncInterface;
        this.url = url;
        this.postData = postData;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are joined with '&' in the map's iteration order, which HashMap does not fix.
            // Keys and values are URL-encoded as UTF-8, so {Name: "A B"} gives Name=A+B.
            for (Map.Entry<String, String> entry : postData.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value (such as a Device_Key not fetched yet) is sent empty.
                String value = entry.getValue() == null ? "" : entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Both waits are capped at 15 seconds; a timeout throws an IOException and so ends as
            // an empty result.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            // getInputStream throws for an error status such as 404 or 500, so those replies also
            // come back as an empty string.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // Decoding all the bytes at once keeps a multi-byte character whole even when it was
            // split across two chunks.
            return reply.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        myAsyncInterface.MyAsyncInterfaceMethod(result);
    }
}
