/*
 * The constructor ties a Handler to the main looper. DisplayImage opens the address on AsyncTask's
 * shared thread pool and decodes it with BitmapFactory. It then posts the bitmap back through that
 * Handler, because views may only be changed on the main thread.
 */
package pms.ciestosolutions.com.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from its address off the main thread and shows it in an ImageView. A picture
 * that can't be loaded leaves the view as it is.
 */
public class ImageLoader {

    Handler handler;

    public ImageLoader(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null for data that isn't an image, and then nothing is
                    // posted.
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    // Network errors are only logged; there is no retry and no cache, so each call
                    // downloads the picture again.
                    e.printStackTrace();
                }
            }
        });
    }
}
