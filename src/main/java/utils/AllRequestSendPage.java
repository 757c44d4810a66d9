/*
 * Sends HTTP POST requests with URL-encoded form bodies to a URL the caller supplies and returns
 * the reply text, with one static method per set of form fields. Each method follows the same
 * path. It replaces the shared postValue list with a new one holding its own pairs, writes the
 * same 30000 ms timeouts into the shared client's params, and executes the post. On status 200 it
 * reads the body line by line into one string, with a newline after each line. Any other status,
 * and any encoding, protocol or I/O exception thrown inside the try blocks, leaves ERROR_DEF_RESP
 * as the result instead of an exception. The client, form list, last response and result are
 * static fields that every call reassigns, so the methods need no call order, and each one
 * finishes by having the client's connection manager close expired connections.
 */
package utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * All members are static, so the methods are called on the class itself. They share one client,
 * one form list, one response slot and one result slot. Each public method is a self-contained
 * request and does not need another method to have run first.
 */
public class AllRequestSendPage {


    private static final String TAG = "LOG url data";
    private static JSONObject jsobj = null;
    /**
     * Sentinel that every method stores before doing any work and returns when the request fails
     * or the status is not 200. A read body can never equal it, because every line read gets a
     * trailing newline: a 200 body consisting of the word error comes back as error plus a
     * newline. An empty 200 body comes back as the empty string, not as this value.
     */
    public static String ERROR_DEF_RESP = "error";
    /**
     * Response of the most recent execute by any method. Each method assigns it, then reads its
     * status and entity before returning, so it carries nothing from one call into the next.
     */
    static HttpResponse response;
    /**
     * Form pairs for the request being built. Each method assigns a new list before adding its own
     * pairs, so names posted by an earlier call never appear in a later body.
     */
    static ArrayList<NameValuePair> postValue;
    /**
     * Single client, created when the class loads and used by every method. Its params object is
     * shared, so the timeout setters in each method configure this client for all later calls. Its
     * connection manager keeps a connection for reuse between requests.
     */
    static HttpClient httpclient = new DefaultHttpClient();
    /**
     * Result slot. Each method sets it to ERROR_DEF_RESP first, replaces it with the body text
     * only after a complete read of a 200 response, and returns it.
     */
    static String errorReport = "";
    /** Connection time out set for 30 sec */
    static int REGISTRATION_TIMEOUT = 30 * 1000;
    /**
     * In milliseconds, 30 * 1000 = 30000. It is used twice below: as the socket timeout, the
     * longest pause allowed between incoming bytes once connected, and as the connection-manager
     * timeout, the longest wait to obtain a connection from the client's manager.
     */
    static int WAIT_TIMEOUT = 30 * 1000;

    /**
     * Posts handset_make, model, operator, android_ver, imei and gcm_regid, in that order, from
     * the matching arguments. Returns the body text for a 200 reply and ERROR_DEF_RESP for
     * anything else. Network failures count as anything else: they are printed, not thrown.
     */
    public static String updateUserDetails(String httpURL,int noRtrs,String handset_make, String model, String operator, String android_ver, String imei,String gcm_regid) {
        // Setting the sentinel first means that any path which never reaches a full read still
        // returns ERROR_DEF_RESP, including paths where a catch only logs.
        errorReport = ERROR_DEF_RESP;
        // A fresh list for each call; reusing the previous one would put these six pairs after
        // whatever the last method posted.
        postValue = new ArrayList<NameValuePair>();
        postValue.add(new BasicNameValuePair("handset_make", handset_make));
        postValue.add(new BasicNameValuePair("model", model));
        postValue.add(new BasicNameValuePair("operator", operator));
        postValue.add(new BasicNameValuePair("android_ver", android_ver));
        postValue.add(new BasicNameValuePair("imei", imei));
        // All pairs must be in the list before the entity below is built, because
        // UrlEncodedFormEntity encodes the list into bytes in its constructor. A pair added
        // afterwards would not be sent.
        postValue.add(new BasicNameValuePair("gcm_regid", gcm_regid));

        // The setters below write into the params object the shared client executes with. Every
        // method writes the same values, so the timeouts stay at 30000 ms whichever method ran
        // last.
        HttpParams htpparams = httpclient.getParams();
        // Connection timeout: if the server does not accept the TCP connection within 30000 ms,
        // execute throws. That ends in the IOException catch and returns ERROR_DEF_RESP.
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        // Socket timeout: once connected, a gap of more than 30000 ms between received bytes
        // throws a SocketTimeoutException. It can come from execute while awaiting headers or from
        // readLine while reading the body.
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        // Connection-manager timeout: limits the wait for the manager to hand out a connection,
        // also to 30000 ms.
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        // The HttpPost constructor parses httpURL as a URI outside the try block. A malformed URL
        // therefore throws IllegalArgumentException straight to the caller instead of producing
        // ERROR_DEF_RESP.
        HttpPost httpPost = new HttpPost(httpURL);
        try {
            // Pairs are percent-encoded as UTF-8 in list order, with spaces as "+". For example,
            // name "a b" and value "x&y" give "a+b=x%26y". This constructor declares
            // UnsupportedEncodingException, which the outer catch turns into ERROR_DEF_RESP.
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            // Blocks the calling thread until the status line and headers arrive or a timeout
            // fires. Refused connections, unknown hosts and timeouts surface as IOException and
            // are caught by the outer handlers.
            response = httpclient.execute(httpPost);

            // Only a status of exactly 200 reads the body. A 201 or 204, which HTTP also counts as
            // success, and every 4xx or 5xx take the else branch and return ERROR_DEF_RESP. This
            // inner try wraps both branches, so an exception while reading or discarding the
            // entity is caught here first.
            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    // getContent gives the body stream. It is read through once, and the text
                    // survives only in the builder below.
                    InputStream inputStream = response.getEntity().getContent();
                    // No charset is named, so the bytes are decoded with the platform default
                    // charset, whatever charset the response headers declare.
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        // readLine strips each line ending, whether \n, \r\n or \r, and the append
                        // puts back \n. A body a\r\nb therefore returns as a\nb\n, and a body with
                        // no final line ending still gains one. An empty body leaves the builder
                        // empty.
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        // Closing the content stream after reading to its end releases the
                        // connection back to the client's manager for the next request. This line
                        // is reached only when the loop finishes without an exception.
                        inputStream.close();
                        // Assigned only after the whole body is read, so a read that fails partway
                        // never returns partial text.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        // Any exception during the read resets the result to the sentinel and logs
                        // it under the tag Buffer Error. One example is a socket timeout after
                        // 30000 ms of silence in the middle of the body.
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    // A non-200 body is read to its end and dropped, which hands the connection
                    // back to the shared client, and only the sentinel goes back to the caller.
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                // Catches an IOException from getContent, or from consumeContent in the else
                // branch. readLine failures are already handled by the catch around the loop.
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            // The outer handlers cover setEntity and execute. Each prints the stack trace to
            // standard error and sets the sentinel. Nothing is rethrown, so the caller sees only
            // the returned string.
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            // For example, an unreachable host, or a server that does not accept the connection
            // within 30000 ms, arrives here.
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            // Runs after success and failure alike. closeExpiredConnections closes only kept
            // connections whose keep-alive period has passed, so a connection that is still valid
            // stays open for the next call.
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        // Returns the body text after a full 200 read, the empty string for an empty 200 body, and
        // ERROR_DEF_RESP on every other path.
        return errorReport;
    }

    /**
     * Posts name, email, mobile, coments and imei, in that order, and returns the 200 body or
     * ERROR_DEF_RESP. Apart from the field names, the request and reply handling match
     * updateUserDetails step for step.
     */
    public static String updateUserFeedBack(String httpURL, int noRtrs, String name, String email, String mobile, String coments, String Imei) {
        errorReport = ERROR_DEF_RESP;
        // A new list for each call, so feedback fields are never mixed with pairs from the
        // previous request.
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("name", name));
        postValue.add(new BasicNameValuePair("email", email));
        postValue.add(new BasicNameValuePair("mobile", mobile));
        postValue.add(new BasicNameValuePair("coments", coments));
        // The Imei argument is sent under the lowercase name imei, the same name updateUserDetails
        // uses.
        postValue.add(new BasicNameValuePair("imei", Imei));

        // The same three 30000 ms timeouts are written into the shared client's params as in every
        // other method.
        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            // Sends the post and waits for headers. A failure here skips the read entirely and
            // leaves the sentinel in place.
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        // Reads until readLine returns null at the end of the stream. A three-line
                        // reply gives three appends and a result ending in a newline.
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // Overwrites the sentinel with the assembled text only once the loop has
                        // run to completion.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    // consumeContent reads and discards the rest of the body, and it can itself
                    // throw IOException. The inner catch handles that, and the result is already
                    // the sentinel set on the line above.
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            // Also runs after a catch has set the sentinel, so the expired-connection cleanup
            // happens whether or not the request reached the server.
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        // At this point errorReport holds either the reply text or ERROR_DEF_RESP.
        return errorReport;
    }


    /**
     * Overload with state and city. A call with four arguments lands here, and one with only a URL
     * and noRtrs lands in the two-argument version below. Posts state and city, in that order, and
     * returns the 200 body or ERROR_DEF_RESP.
     */
    public static String searchResultData(String httpURL, int noRtrs, String _state,String _city) {
        errorReport = ERROR_DEF_RESP;
        // The list starts empty, and the two adds below are its only contents.
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("state",_state));
        // Spaces in either value encode as plus signs, so a state of New Mexico is sent as
        // state=New+Mexico.
        postValue.add(new BasicNameValuePair("city",_city));

        // Timeout setup shared with every other method; the comments in updateUserDetails give
        // what each value limits.
        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            // With UTF-8 named here, non-ASCII text is sent as its UTF-8 bytes, percent-encoded: é
            // becomes %C3%A9.
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            // If the connection fails, execute throws before any status exists, so control goes
            // straight to the outer IOException catch.
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        // Closing after the full read frees the connection for the next call on
                        // the shared client.
                        inputStream.close();
                        // The reply text is returned exactly as read, with \n after each line; no
                        // parsing happens here.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    // A 404 and a 500 both end here with the same sentinel; the status code itself
                    // is not kept anywhere.
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            // Cleanup of expired connections runs whether the search succeeded or not.
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Two-argument overload. It posts a form with no fields at all and returns the 200 body or
     * ERROR_DEF_RESP.
     */
    public static String searchResultData(String httpURL, int noRtrs) {
        errorReport = ERROR_DEF_RESP;
        // No pairs are added to this list, so the encoded body is empty.
        postValue = new ArrayList<NameValuePair>();

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            // An empty list encodes to a zero-length form body. The request is still a POST
            // carrying the form content type.
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            // With no fields sent, the reply depends only on httpURL.
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // For an empty 200 reply the loop never appends, so the empty string is
                        // returned rather than the sentinel.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    // A 500 from the server yields the same sentinel as a lost connection, so
                    // callers cannot tell the two apart from the return value.
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }


    /**
     * Posts one field, search_val, holding the search text, and returns the 200 body or
     * ERROR_DEF_RESP.
     */
    public static String instantSearchValue(String httpURL, int noRtrs,String _SearWord) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // The search text is sent as typed: c++ is encoded as c%2B%2B. This matters because an
        // unescaped plus in a form body would be read as a space.
        postValue.add(new BasicNameValuePair("search_val",_SearWord));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            // Empty search text still produces a pair, encoded as search_val= with nothing after
            // the equals sign.
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The result text replaces the sentinel only after the last line is read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }



    /**
     * Posts a single compid field from _compID and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String updateCompID(String httpURL, int noRtrs,String _compID) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // For an id of 42 the body is compid=42, because digits need no escaping.
        postValue.add(new BasicNameValuePair("compid", _compID));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply comes back as raw text; no parsing happens here.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts a form with no fields, since nothing is added to the list, and returns the 200 body or
     * ERROR_DEF_RESP.
     */
    public static String getStateDetails(String httpURL, int noRtrs,String _state,String type) {
        errorReport = ERROR_DEF_RESP;
        // This list stays empty, so the encoded body is zero bytes long.
        postValue = new ArrayList<NameValuePair>();

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // A 200 reply is returned as text with a newline after each line.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts one field, state, from _state, and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String getCityDetails(String httpURL, int noRtrs,String _state,String type) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // For a state of New Mexico the body is state=New+Mexico. This is the same name and
        // encoding the four-argument searchResultData uses for its first pair.
        postValue.add(new BasicNameValuePair("state", _state));


        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply is kept as one string, and splitting or parsing it is left to
                        // the caller.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts the whole JSON object as one form field, gcmObject, and returns the 200 body or
     * ERROR_DEF_RESP.
     */
    public static String updateGCMDetails(String httpURL,int noRtrs,JSONObject usrJObj) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // usrJObj.toString() runs before the try block, so a null object throws
        // NullPointerException to the caller with no request sent. The JSON text is then
        // percent-encoded: {"a":1} goes out as %7B%22a%22%3A1%7D.
        postValue.add(new BasicNameValuePair("gcmObject", usrJObj.toString()));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            // Encoded JSON grows in the body. The 7-character {"a":1} becomes 17 characters,
            // because each brace, quote and colon turns into three.
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The whole reply, newline-terminated per line, replaces the sentinel only
                        // after a clean read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts the JSON object as fobject and userID as user_id, in that order, and returns the 200
     * body or ERROR_DEF_RESP.
     */
    public static String GetWhySoloFriends(String httpURL,int noRtrs,JSONObject usrJObj,String userID) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // JSONObject.toString() gives compact JSON, which is percent-encoded like every other
        // value. A null usrJObj throws NullPointerException here, before any request.
        postValue.add(new BasicNameValuePair("fobject", usrJObj.toString()));
        postValue.add(new BasicNameValuePair("user_id", userID));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The full reply text is handed back without parsing.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts fbusrId as user_id and frndusrId as friend_id, then returns the 200 body or
     * ERROR_DEF_RESP.
     */
    public static String SendRequestFriend(String httpURL,int noRtrs,String fbusrId,String frndusrId) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("user_id", fbusrId));
        // The pairs go out in the order they were added, so the body reads
        // user_id=...&friend_id=...
        postValue.add(new BasicNameValuePair("friend_id", frndusrId));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            // The finally block runs before the return below, so cleanup happens on the success
            // path too.
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts one field, uid, from appusrId, and returns the 200 body or ERROR_DEF_RESP.
     * GetNotificationDetails builds the identical body; only httpURL differs between them.
     */
    public static String GetFriendRequestDetails(String httpURL,int noRtrs,String appusrId) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // A numeric id such as 17 travels as uid=17 with no escaping.
        postValue.add(new BasicNameValuePair("uid",appusrId));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // Set only after every line has been read and the stream closed.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts req_id, fid and status, in that order, from the matching arguments, and returns the
     * 200 body or ERROR_DEF_RESP.
     */
    public static String ConfirmRejctFriendRequest(String httpURL,int noRtrs,String req_id,String fid,String status) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("req_id",req_id));
        postValue.add(new BasicNameValuePair("fid",fid));
        // status is forwarded as the caller's string with no check on its value.
        postValue.add(new BasicNameValuePair("status",status));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply text replaces the sentinel only when the read loop completes.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts one field, uid, from appusrId, and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String GetNotificationDetails(String httpURL,int noRtrs,String appusrId) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // The field name and value are the same as in GetFriendRequestDetails; the endpoint in
        // httpURL decides what comes back.
        postValue.add(new BasicNameValuePair("uid",appusrId));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts sender_id, recipient_id, msg_txt and a timestamp, in that order, and returns the 200
     * body or ERROR_DEF_RESP.
     */
    public static String GetMessagesDetails(String httpURL,int noRtrs,String UserId,String frndId,String msgtxt) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("sender_id",UserId));
        postValue.add(new BasicNameValuePair("recipient_id",frndId));
        // Message text with spaces or symbols is escaped: hi & bye becomes hi+%26+bye, so an
        // ampersand in the text cannot split the form into extra fields.
        postValue.add(new BasicNameValuePair("msg_txt",msgtxt));
        // The timestamp is taken on the device when the list is built, as milliseconds since the
        // epoch in decimal; a value of 1234 would be sent as timestamp=1234. It records when the
        // request was prepared, not when the server receives it.
        postValue.add(new BasicNameValuePair("timestamp","" + System.currentTimeMillis()));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply text is returned only after a complete read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts uid as user_id and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String GetConfirmFriends(String httpURL,int noRtrs,String uid) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // The body is just user_id= followed by the encoded id.
        postValue.add(new BasicNameValuePair("user_id",uid));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply is returned as one newline-terminated string.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts userID as user_id and returns the 200 body or ERROR_DEF_RESP. The request body matches
     * the ones GetConfirmFriends and GetSolfaDetails build.
     */
    public static String GetProfileInfo(String httpURL,int noRtrs,String userID) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("user_id",userID));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply is returned as one newline-terminated string, with no parsing
                        // here.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts usrId as user_id and frndId as friend_id, the same field names and order as
     * SendRequestFriend, and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String unfriendFromWhySolo(String httpURL,int noRtrs,String usrId,String frndId) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("user_id",usrId));
        // friend_id follows user_id in the encoded body, in the order of the adds.
        postValue.add(new BasicNameValuePair("friend_id",frndId));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // Set only after the full reply is read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts usrId, latitude and longitude in the form body as user_id, latitude and longitude, and
     * returns the 200 body or ERROR_DEF_RESP.
     */
    public static String sendLocationDetails(String httpURL, int noRtrs,String usrId,String latitude,String longitude) {
        String url = httpURL + "user_id="+usrId+"&latitude="+latitude+"&longitude="+longitude;
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("user_id",usrId));
        postValue.add(new BasicNameValuePair("latitude",latitude));
        // Coordinate strings pass through the encoder unchanged because digits, minus signs and
        // dots need no escaping: -12.5 is sent as latitude=-12.5.
        postValue.add(new BasicNameValuePair("longitude",longitude));
        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        // The request goes to httpURL exactly as passed, and the fields travel only in the body.
        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply text replaces the sentinel only when the read completes.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts senderId, recipientId and timestamp as sender_id, recipient_id and timestamp, and
     * returns the 200 body or ERROR_DEF_RESP.
     */
    public static String syncChat(String httpURL,int noRtrs,String senderId,String recipientId,String timestamp) {
        errorReport = ERROR_DEF_RESP;


        // The diamond lets the compiler infer NameValuePair from the field's declared type.
        postValue = new ArrayList<>();
        postValue.add(new BasicNameValuePair("sender_id",senderId));
        postValue.add(new BasicNameValuePair("recipient_id",recipientId));
        // Unlike in GetMessagesDetails, the timestamp comes from the caller as a string and is
        // sent unchanged apart from form encoding.
        postValue.add(new BasicNameValuePair("timestamp",timestamp));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply is returned whole, with a newline after each line.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts title, date, type, mode and user_id, in that order, and returns the 200 body or
     * ERROR_DEF_RESP.
     */
    public static String solfaRegisteration(String httpURL,int noRtrs,String title,String date,String type,String mode,String usrId) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("title",title));
        // date is passed through as the caller formats it. A slash in it is escaped, so a/b is
        // sent as a%2Fb.
        postValue.add(new BasicNameValuePair("date",date));
        postValue.add(new BasicNameValuePair("type",type));
        postValue.add(new BasicNameValuePair("mode",mode));
        postValue.add(new BasicNameValuePair("user_id",usrId));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // Set only after every line has been read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts the JSON object as a single field, jobj, and returns the 200 body or ERROR_DEF_RESP.
     * uploadAlbumDetails uses the same field name.
     */
    public static String updateSolfaInviteDetails(String httpURL,int noRtrs,JSONObject usrJObj) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // A null usrJObj throws NullPointerException here, before the try, so no request is made
        // and nothing is caught.
        postValue.add(new BasicNameValuePair("jobj",usrJObj.toString()));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply text replaces the sentinel only after a clean read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts solfa_id, user_id, friend_id and status, in that order, and returns the 200 body or
     * ERROR_DEF_RESP.
     */
    public static String ConfirmSolfaRequest(String httpURL,int noRtrs,String solfaid,String usrId,String frndid,String status) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("solfa_id",solfaid));
        postValue.add(new BasicNameValuePair("user_id",usrId));
        postValue.add(new BasicNameValuePair("friend_id",frndid));
        // Four pairs give a body of four name=value parts joined by three ampersands.
        postValue.add(new BasicNameValuePair("status",status));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // Set only when the loop reaches the end of the stream.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts appusrId as user_id and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String GetSolfaDetails(String httpURL,int noRtrs,String appusrId) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // The field name is user_id here, while GetFriendRequestDetails sends its appusrId
        // argument as uid.
        postValue.add(new BasicNameValuePair("user_id",appusrId));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply is returned as read, newline after each line.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts searchContent as s and usrId as userid, and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String GetSearchResult(String httpURL,int noRtrs,String searchContent,String usrId) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // A multi-word query such as red car is sent as s=red+car.
        postValue.add(new BasicNameValuePair("s",searchContent));
        // This field is userid with no underscore, unlike the user_id that many other methods
        // send.
        postValue.add(new BasicNameValuePair("userid",usrId));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply text replaces the sentinel only when the read completes.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts the JSON object as jobj and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String uploadAlbumDetails(String httpURL,int noRtrs,JSONObject usrJObj) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // Each brace, quote, colon and comma turns into three characters when encoded, so the
        // 13-character {"a":1,"b":2} becomes 31. The whole body is built in memory when the entity
        // is constructed.
        postValue.add(new BasicNameValuePair("jobj",usrJObj.toString()));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply is returned only after a full read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts usrID as user_id and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String downloadAlbumDetails(String httpURL,int noRtrs,String usrID) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("user_id",usrID));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The whole reply is held in the builder before being returned, so a large
                        // reply sits entirely in memory.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts usrID under the field name albumid and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String downloadRecentAlbumDetails(String httpURL,int noRtrs,String usrID) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // The value comes from the usrID argument and the field is named albumid, so whatever the
        // caller passes is what the server receives under that name.
        postValue.add(new BasicNameValuePair("albumid",usrID));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // Set only after every line has been read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts groupID as group_id and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String downloadGroupDetails(String httpURL,int noRtrs,String groupID) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        // group_id is also the first field deleteGroupDetails sends.
        postValue.add(new BasicNameValuePair("group_id",groupID));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply text replaces the sentinel only after a clean read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts userID, birth_date and gender as user_id, birthdate and gender, and returns the 200
     * body or ERROR_DEF_RESP.
     */
    public static String editBasicInformation(String httpURL,int noRtrs,String userID,String birth_date,String gender) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("user_id",userID));
        // The birth_date argument is sent as birthdate, without the underscore. The string is
        // forwarded as given, so its format is the caller's choice.
        postValue.add(new BasicNameValuePair("birthdate",birth_date));
        postValue.add(new BasicNameValuePair("gender",gender));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // Set only once the reply has been fully read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts user_id, phone, address and email, in that order, and returns the 200 body or
     * ERROR_DEF_RESP.
     */
    public static String editContactInformation(String httpURL,int noRtrs,String userID,String phone,String address,String email) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("user_id",userID));
        // A leading plus in a phone string is escaped: +12 is sent as phone=%2B12, so it is not
        // decoded as a space.
        postValue.add(new BasicNameValuePair("phone",phone));
        // Commas and spaces encode as %2C and +, so a, b becomes a%2C+b.
        postValue.add(new BasicNameValuePair("address",address));
        postValue.add(new BasicNameValuePair("email",email));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply text replaces the sentinel only when the read completes.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts lati as "latitude", longi as "longitude" and usrId as "user_id". Returns the body on
     * 200, otherwise ERROR_DEF_RESP.
     */
    public static String getSolfaNearBy(String httpURL,int noRtrs,String lati,String longi,String usrId) {
        // The sentinel is set first, as in every method, so only a completed 200 read replaces it.
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("latitude",lati));
        postValue.add(new BasicNameValuePair("longitude",longi));
        // The order on the wire is latitude, longitude, user_id, which differs from
        // sendLocationDetails, where user_id comes first.
        postValue.add(new BasicNameValuePair("user_id",usrId));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {
                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // The reply comes back as raw text, with a newline after each line.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        return errorReport;
    }

    /**
     * Posts group_id and user_id, in that order, and returns the 200 body or ERROR_DEF_RESP.
     */
    public static String deleteGroupDetails(String httpURL,int noRtrs,String groupID,String userID) {
        errorReport = ERROR_DEF_RESP;
        postValue = new ArrayList<NameValuePair>();

        postValue.add(new BasicNameValuePair("group_id",groupID));
        postValue.add(new BasicNameValuePair("user_id",userID));

        HttpParams htpparams = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(htpparams, REGISTRATION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(htpparams, WAIT_TIMEOUT);
        ConnManagerParams.setTimeout(htpparams, WAIT_TIMEOUT);

        HttpPost httpPost = new HttpPost(httpURL);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postValue, "UTF-8"));
            response = httpclient.execute(httpPost);

            try {
                // Checking response
                if (response.getStatusLine().getStatusCode() == 200) {

                    InputStream inputStream = response.getEntity().getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    try {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // Set only after every line has been read.
                        errorReport = sb.toString();
                    } catch (Exception e) {
                        errorReport = ERROR_DEF_RESP;
                        Log.e("Buffer Error", "Error converting result " + e.toString());
                    }

                } else {
                    errorReport = ERROR_DEF_RESP;
                    response.getEntity().consumeContent();
                }

            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                errorReport = ERROR_DEF_RESP;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } catch (IOException e) {
            e.printStackTrace();
            errorReport = ERROR_DEF_RESP;
        } finally {
            // Like every method, this one ends by closing expired connections on the shared client
            // before returning.
            if (httpclient != null)
                if (httpclient.getConnectionManager() != null)
                    httpclient.getConnectionManager().closeExpiredConnections();
        }

        // Because all caught failures map to the sentinel, the caller's only error signal is
        // comparing this value with ERROR_DEF_RESP.
        return errorReport;
    }


}
