/*
 * Fetches the body of an HTTP GET as a trimmed string, retrying on any exception, and offers a
 * connectivity check that callers can run before a request. Three retry loops share the same steps
 * and differ only in their connect and read timeouts: 90, 10 and 30 seconds. The two
 * single-argument methods call the 90-second and 10-second loops with zero retries. Every failure
 * path returns the shared ERROR_DEF_RESP sentinel instead of throwing, so callers compare the
 * result against it.
 */
package utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AppAsyncReqUtil
{
	private static final String TAG = "AppAsyncReqUtil";
	/**
	 * Every read method returns this when its last attempt fails; a server body that trims to
	 * exactly this text cannot be told apart from a failure.
	 */
	public static final String ERROR_DEF_RESP = "ERROR";
	/**
	 * Returns true only when an active network exists and reports itself connected; a null active
	 * network counts as unavailable and is logged as an error.
	 */
	public static boolean isNetworkAvailable(ConnectivityManager conMgr)
	{
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		boolean isNetworkAvailable = false;
		if (activeNetwork != null && activeNetwork.isConnected())
		{
			isNetworkAvailable = true;
		}
		else
		{
			isNetworkAvailable = false;
			Log.e(TAG, "Network Not Available...");
		}

		return isNetworkAvailable;
	}

	/**
	 * Makes up to noRtrs + 1 attempts and stops at the first success. For example, with noRtrs 2
	 * the attempts run with counts 0, 1 and 2; the finally then raises the count to 3, which
	 * exceeds 2 and ends the loop. A zero or negative noRtrs gives exactly one attempt.
	 * BasicResponseHandler throws on status codes of 300 and above, and that is handled the same
	 * way as a network error.
	 */
	public static String readHttpRtrResp(String httpURL, int noRtrs)
	{
		boolean is2Retry = true;
		int rtryCnt = 0;

		// Holds the sentinel unless an attempt succeeds; each failed attempt sets it back to the
		// sentinel.
		String responseBody = ERROR_DEF_RESP;

		while (is2Retry)
		{
			// A new client is built on each attempt, so no connection state carries over between
			// retries; the finally shuts it down.
			DefaultHttpClient client = new DefaultHttpClient();
			try
			{
				Log.d(TAG, "Reading 4rm HTTP API [" + rtryCnt + "/" + noRtrs
						+ "] = " + httpURL);

				HttpGet getMethod = new HttpGet(httpURL);

				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				HttpParams adParams = client.getParams();

				// Connect and socket-read timeouts are each 90 seconds, so a server that never
				// answers can hold a single attempt for that long.
				HttpConnectionParams.setConnectionTimeout(adParams, 90 * 1000);
				HttpConnectionParams.setSoTimeout(adParams, 90 * 1000);

				client.setParams(adParams); // Use client.setParams to set the
											// params

				responseBody = client.execute(getMethod, responseHandler);

				// Trimming drops surrounding whitespace and newlines, so callers can compare the
				// body directly with expected text.
				responseBody = responseBody.trim();
				is2Retry = false;
			}
			catch (ClientProtocolException e)
			{
				Log.e(TAG, "HTTP API Read Error:- ", e);
				responseBody = ERROR_DEF_RESP;
				// This check stops the loop once the last allowed count fails; the increment in
				// the finally would also stop it, and the two agree.
				if (rtryCnt >= noRtrs)
				{
					is2Retry = false;
				}
			}
			catch (IOException e)
			{
				Log.e(TAG, "HTTP API Read Error:- ", e);
				responseBody = ERROR_DEF_RESP;
				if (rtryCnt >= noRtrs)
				{
					is2Retry = false;
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "HTTP API Read Error:- ", e);
				responseBody = ERROR_DEF_RESP;

				if (rtryCnt >= noRtrs)
				{
					is2Retry = false;
				}

			}
			finally
			{
				// Runs after both success and failure, so each attempt's connections are released
				// before the counter advances.
				client.getConnectionManager().shutdown();
				Log.d(TAG, "Reading HTTP API Response Done........["
						+ responseBody + "]");

				rtryCnt++;
				if (rtryCnt > noRtrs)
				{
					is2Retry = false;
				}
			}
		}

		return responseBody;
	}

	/**
	 * Same retry loop with 10-second timeouts, so each attempt fails faster than the 90-second
	 * version.
	 */
	public static String readHttpRtrRespWithTimeOut(String httpURL, int noRtrs)
	{
		boolean is2Retry = true;
		int rtryCnt = 0;

		String responseBody = ERROR_DEF_RESP;

		while (is2Retry)
		{
			DefaultHttpClient client = new DefaultHttpClient();
			try
			{
				Log.d(TAG, "Reading 4rm HTTP API [" + rtryCnt + "/" + noRtrs
						+ "] = " + httpURL);

				HttpGet getMethod = new HttpGet(httpURL);

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				HttpParams adParams = client.getParams();

				HttpConnectionParams.setConnectionTimeout(adParams, 10 * 1000);
				HttpConnectionParams.setSoTimeout(adParams, 10 * 1000);

				client.setParams(adParams); // Use client.setParams to set the
											// params

				responseBody = client.execute(getMethod, responseHandler);
				responseBody = responseBody.trim();
				is2Retry = false;
			}
			catch (ClientProtocolException e)
			{
				Log.e(TAG, "HTTP API Read Error:- ", e);
				responseBody = ERROR_DEF_RESP;

				if (rtryCnt >= noRtrs)
				{
					is2Retry = false;
				}
			}
			catch (IOException e)
			{
				Log.e(TAG, "HTTP API Read Error:- ", e);
				responseBody = ERROR_DEF_RESP;

				if (rtryCnt >= noRtrs)
				{
					is2Retry = false;
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "HTTP API Read Error:- ", e);
				responseBody = ERROR_DEF_RESP;

				if (rtryCnt >= noRtrs)
				{
					is2Retry = false;
				}
			}
			finally
			{
				client.getConnectionManager().shutdown();
				Log.d(TAG, "Reading HTTP API Response Done........["
						+ responseBody + "]");

				rtryCnt++;

				if (rtryCnt > noRtrs)
				{
					is2Retry = false;
				}
			}
		}

		return responseBody;
	}

	/**
	 * A single attempt with the 90-second timeouts; zero retries means the loop body runs once.
	 */
	public static String readHttpResp(String httpURL)
	{
		return readHttpRtrResp(httpURL, 0);
	}

	/**
	 * A single attempt with the 10-second timeouts.
	 */
	public static String readHttpRespWithTimeOut(String httpURL)
	{
		return readHttpRtrRespWithTimeOut(httpURL, 0);
	}

	/**
	 * Same retry loop with 30-second timeouts; it returns the trimmed raw body and does not parse
	 * it.
	 */
	public static String getLocation(String httpURL, int noRtrs)
	{
		boolean is2Retry = true;
		int rtryCnt = 0;

		String responseBody = ERROR_DEF_RESP;

		while (is2Retry)
		{
			DefaultHttpClient client = new DefaultHttpClient();
			try
			{
				Log.d(TAG, "Reading 4rm HTTP API [" + rtryCnt + "/" + noRtrs
						+ "] = " + httpURL);

				HttpGet getMethod = new HttpGet(httpURL);

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				HttpParams adParams = client.getParams();

				HttpConnectionParams.setConnectionTimeout(adParams, 30 * 1000);
				HttpConnectionParams.setSoTimeout(adParams, 30 * 1000);

				client.setParams(adParams); // Use client.setParams to set the
											// params

				responseBody = client.execute(getMethod, responseHandler);
				responseBody = responseBody.trim();
				is2Retry = false;
			}
			catch (ClientProtocolException e)
			{
				Log.e(TAG, "HTTP API Read Error:- ", e);
				responseBody = ERROR_DEF_RESP;

				if (rtryCnt >= noRtrs)
				{
					is2Retry = false;
				}
			}
			catch (IOException e)
			{
				Log.e(TAG, "HTTP API Read Error:- ", e);
				responseBody = ERROR_DEF_RESP;

				if (rtryCnt >= noRtrs)
				{
					is2Retry = false;
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "HTTP API Read Error:- ", e);
				responseBody = ERROR_DEF_RESP;

				if (rtryCnt >= noRtrs)
				{
					is2Retry = false;
				}
			}
			finally
			{
				client.getConnectionManager().shutdown();
				Log.d(TAG, "Reading HTTP API Response Done........["
						+ responseBody + "]");
				rtryCnt++;

				if (rtryCnt > noRtrs)
				{
					is2Retry = false;
				}
			}
		}

		return responseBody;
	}
}
