/*
 * Serves a bitmap for a URL either from memory or through a background fetch. DisplayImage looks
 * up the cache by the exact URL string. On a miss it queues a pool task that calls downloadBitmap,
 * stores any decoded result and posts the view update back to the main looper. The cache and pool
 * belong to the instance, so they are shared only by callers that go through getInstance.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One loader for the app. Downloads images off the main thread, keeps them in a memory cache and
 * shows them on the main thread; the ProgressBar is hidden when the load ends, failed or not.
 */
public class ImageLoader {
	private static ImageLoader instance = null;
	/**
	 * LruCache's default sizeOf counts each entry as one, so 20 caps the cache at twenty bitmaps
	 * of any byte size, evicting the least recently used.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(20);
	/**
	 * At most three downloads run at once; later submissions wait in the pool's queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * The cache-hit path sets the views directly, so callers must be on the main thread.
	 */
	public void DisplayImage(final String url, final ImageView imageView, final ProgressBar progressBar) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			progressBar.setVisibility(View.GONE);
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = downloadBitmap(url);
				if (loaded != null) {
					memoryCache.put(url, loaded);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (loaded != null) {
							imageView.setImageBitmap(loaded);
						}
						progressBar.setVisibility(View.GONE);
					}
				});
			}
		});
	}

	private Bitmap downloadBitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A null result, like a stream that BitmapFactory cannot decode, leaves the ImageView
			// as it was and only hides the ProgressBar.
			return null;
		}
	}
}
