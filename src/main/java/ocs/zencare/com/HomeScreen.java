/*
 * Runs the home screen: a dial shortcut, a feedback form posted to the server, and a
 * state-then-city search for service centers that falls back to a local SQLite cache when there is
 * no network. onCreate wires the views and listeners, forwards a notification launch to
 * NotificationScreen, and starts a SearchStateDetails("state") task to fill the state spinner.
 * Picking a state runs SearchStateDetails("city"), and the submit button runs SearchResultData,
 * which on success stores the centers in the cache and opens SearchResult. The three AsyncTask
 * inner classes share the activity's spinners, list fields and commonSqlDB, and each checks
 * connectivity in both doInBackground and onPostExecute, so the branch taken depends on the
 * network state at both moments. Spinner state is tracked through fixed placeholder texts such as
 * "---Select State---", which the submit checks compare against.
 */
package ocs.zencare.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import bean.InstantSearchBean;

import database.SqlDatabase;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AllRequestSendPage;
import utils.Validation;

/**
 * Activity whose fields are shared with its inner AsyncTask classes; the spinner adapters are
 * built once over the list fields, so the tasks change those lists in place and call
 * notifyDataSetChanged instead of creating new adapters.
 */
public class HomeScreen extends Activity {
    TextView callIngNumber;
    SqlDatabase sqlDBSearch;
    /**
     * Centers read from the cache by SearchResultData when offline; it is filled in doInBackground
     * and read in onPostExecute to decide whether SearchResult is opened.
     */
    ArrayList<InstantSearchBean> callInstantSearchList;
    ArrayAdapter instanceSearchAdapter;
    /**
     * Text of the chosen state, set by the state spinner listener just before a city fetch;
     * SearchStateDetails sends it to the city endpoint when online.
     */
    String _SelectedState = "";
    Button submitBtnSearch;
    /**
     * Backing lists for the two spinners; every refill clears the list and puts a placeholder text
     * at index 0 before any real entries, so position 0 never holds a real state or city.
     */
    ArrayList<String> stateAryList, cityAryList;
    ArrayAdapter stateArayAdapter, cityAryAdapter;
    Spinner stateImageTypeSpinner, cityImageTypeSpinner;
    EditText feedbackNameEdit, feedbackAddressEdit, feedbackContactEdit, feedbackCommentEdit;
    Button feebackSubmitBtn;
    /**
     * Cache database used by the search tasks; each use opens it, reads or writes, then closes it
     * within the same method.
     */
    SqlDatabase commonSqlDB;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is still true finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    private int _SearchPosition = 999999999;
    boolean clickedItem = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_demo);

        LinearLayout topLinearDtls = (LinearLayout) findViewById(R.id.topLinearDtls);
        // Background alpha runs from 0 to 255, so 120 draws the panel at about 47% opacity (120 /
        // 255 ≈ 0.47).
        topLinearDtls.getBackground().setAlpha(120);

        sqlDBSearch = new SqlDatabase(HomeScreen.this);

        callIngNumber = (TextView) findViewById(R.id.callIngNumber);
        callIngNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is involved.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:18001234567"));
                startActivity(callIntent);
            }
        });

        /*************** CODE FOR GCM ***************/
        Intent getInent = getIntent();
        // Only a launch whose "from" extra is "GCM" is forwarded; the twelve notification extras
        // are copied one for one under the same keys, and HomeScreen is not finished, so it stays
        // beneath NotificationScreen in the back stack.
        String _from = getIntent().getStringExtra("from");
        if (_from.equalsIgnoreCase("GCM")) {
            String _NotiMessage = getInent.getStringExtra("Msg");
            String _NotiDesc = getInent.getStringExtra("Desc");
            String _NotiType = getInent.getStringExtra("Type");
            String _NotiImg = getInent.getStringExtra("ImgLink");
            String _NotiAddiTxt = getInent.getStringExtra("AddiText");
            String _NotiLaunchDt = getInent.getStringExtra("LaunchDt");
            String _NotiBtn1 = getInent.getStringExtra("Btn1");
            String _NotiBtn2 = getInent.getStringExtra("Btn2");
            String _NotiBtn1URL = getInent.getStringExtra("Btn1URL");
            String _NotiBtn2URL = getInent.getStringExtra("Btn2URL");
            String _NotiContentURL = getInent.getStringExtra("ContentURL");
            String _NotiContentType = getInent.getStringExtra("ContentType");

            Intent resultIntent = new Intent(HomeScreen.this,
                    NotificationScreen.class);
            resultIntent.putExtra("Msg", _NotiMessage);
            resultIntent.putExtra("Desc", _NotiDesc);
            resultIntent.putExtra("Type", _NotiType);
            resultIntent.putExtra("ImgLink", _NotiImg);
            resultIntent.putExtra("AddiText", _NotiAddiTxt);
            resultIntent.putExtra("LaunchDt", _NotiLaunchDt);
            resultIntent.putExtra("Btn1", _NotiBtn1);
            resultIntent.putExtra("Btn2", _NotiBtn2);
            resultIntent.putExtra("Btn1URL", _NotiBtn1URL);
            resultIntent.putExtra("Btn2URL", _NotiBtn2URL);
            resultIntent.putExtra("ContentURL", _NotiContentURL);
            resultIntent.putExtra("ContentType", _NotiContentType);
            // The same "from" marker is passed on so the next screen gets the launch source along
            // with the content.
            resultIntent.putExtra("from", "GCM");
            startActivity(resultIntent);
        }
        /*********** CODE FOR GCM ***********/

        /********************************** CODE FOR FEEDBACK PART *************************************///
        feedbackNameEdit = (EditText) findViewById(R.id.feedbackNameEdit);
        feedbackAddressEdit = (EditText) findViewById(R.id.feedbackAddressEdit);
        feedbackContactEdit = (EditText) findViewById(R.id.feedbackContactEdit);
        feedbackCommentEdit = (EditText) findViewById(R.id.feedbackCommentEdit);
        feebackSubmitBtn = (Button) findViewById(R.id.feebackSubmitBtn);

        // Opens the database once and closes the count cursor straight away without reading it;
        // any exception is only printed, so startup goes on either way.
        try {
            /** CHECK WHETHER DATABASE IS EMPTY OR NOT */
            SqlDatabase sqlllDB = new SqlDatabase(HomeScreen.this);
            sqlllDB.open();
            sqlllDB.getCenterCount().close();
            sqlllDB.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        feebackSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is tested before any field, so an offline user sees only the
                // network message whatever the form holds.
                boolean isNetworkAvail = isNetworkAvailable();
                if (isNetworkAvail) {
                    // Checks run in a fixed order and stop at the first failure, so only one toast
                    // appears: name, e-mail through Validation.IsEmail, contact present, contact
                    // length, then comment.
                    if (feedbackNameEdit.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(HomeScreen.this, "Please fill the Name.", Toast.LENGTH_SHORT).show();
                    } else if (!Validation.IsEmail(feedbackAddressEdit.getText().toString())) {
                        Toast.makeText(HomeScreen.this, "Please fill Valid E-Mail ID.", Toast.LENGTH_SHORT).show();
                    } else if (feedbackContactEdit.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(HomeScreen.this, "Please fill the Contact No.", Toast.LENGTH_SHORT).show();
                    } else if (feedbackContactEdit.getText().toString().length() < 10) {
                        Toast.makeText(HomeScreen.this, "Please enter valid mobile Number.", Toast.LENGTH_SHORT).show();
                    } else if (feedbackCommentEdit.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(HomeScreen.this, "Please fill the Comment.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The task reads the four fields itself on its worker thread, so they must
                        // still hold the validated text when it runs.
                        new UpdateFeedBack().execute();
                    }
                } else {
                    Toast.makeText(HomeScreen.this, "Network not available. Please check your connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /********************************** CODE FOR FEEDBACK PART *************************************///

        /********************************** CODE FOR SEARCH PART *************************************///
        commonSqlDB = new SqlDatabase(HomeScreen.this);
        callInstantSearchList = new ArrayList<InstantSearchBean>();
        stateAryList = new ArrayList<String>();
        cityAryList = new ArrayList<String>();
        // Until a state is chosen the city spinner shows only this placeholder, which the submit
        // handler treats as no city chosen.
        cityAryList.add("--Select State First--");

        stateImageTypeSpinner = (Spinner) findViewById(R.id.stateImageTypeSpinner);
        cityImageTypeSpinner = (Spinner) findViewById(R.id.cityImageTypeSpinner);
        submitBtnSearch = (Button) findViewById(R.id.submitBtnSearch);

        // The state list starts with just its header; SearchStateDetails("state") replaces the
        // contents once its response or the cache is read.
        stateAryList.clear();
        stateAryList.add("---Select State---");
        stateArayAdapter = new ArrayAdapter<String>(HomeScreen.this,
                R.layout.filter_spinner_item, stateAryList);
        stateArayAdapter
                .setDropDownViewResource(R.layout.filter_drop_down_spinner_item);
        stateImageTypeSpinner.setAdapter(stateArayAdapter);

        cityAryAdapter = new ArrayAdapter<String>(HomeScreen.this,
                R.layout.filter_spinner_item, cityAryList);
        cityAryAdapter
                .setDropDownViewResource(R.layout.filter_drop_down_spinner_item);
        cityImageTypeSpinner.setAdapter(cityAryAdapter);

        submitBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks compare the displayed text of the selected item, ignoring case, so these
                // literals must match the placeholders added in onCreate and SearchStateDetails
                // exactly.
                if (stateImageTypeSpinner.getSelectedItem().toString()
                        .equalsIgnoreCase("---Select State---")) {
                    Toast.makeText(HomeScreen.this, "Please select State !",
                            Toast.LENGTH_SHORT).show();
                } else if (cityImageTypeSpinner.getSelectedItem().toString()
                        .equalsIgnoreCase("--Select State First--") ||
                        cityImageTypeSpinner.getSelectedItem().toString()
                                .equalsIgnoreCase("---Select City---")) {
                    Toast.makeText(HomeScreen.this, "Please select City !",
                            Toast.LENGTH_SHORT).show();
                } else if (cityImageTypeSpinner.getSelectedItem().toString()
                        .equalsIgnoreCase("---Not Found---")) {
                    Toast.makeText(HomeScreen.this, "City details not found !",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // SearchResultData reads the two spinner selections itself, on the worker
                    // thread and again in onPostExecute.
                    new SearchResultData().execute();
                }
            }
        });

        stateImageTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always a placeholder, so it only moves the city spinner back to
                // its first entry; the city list keeps whatever it last loaded.
                if (position == 0) {
                    cityImageTypeSpinner.setSelection(0);
                } else {
                    // Example: after a load of ["---Select State---", "A", "B"], choosing position
                    // 2 sets _SelectedState to "B" and starts a fetch of B's cities.
                    _SelectedState = stateAryList.get(position);
                    new SearchStateDetails("city").execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // City choices are not acted on here; the submit handler reads the current selection when
        // pressed.
        cityImageTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Started after the adapters and listeners exist, because its onPostExecute refills
        // stateAryList and notifies stateArayAdapter.
        new SearchStateDetails("state").execute();

        /********************************** CODE FOR SEARCH PART *************************************///
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms do not, because
        // the posted runnable reset the flag at 2000 ms and the second press only shows the toast
        // again.
        if (doubleBackToExitPressedOnce) {
            finish();
            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(HomeScreen.this, "Please BACK again to exit",
                Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the runnable runs there too and the flag
        // is only touched from that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    // ************ CHECK WHETHER NETWORK IS AVAILABLE OR NOT ************ //
    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network; both that and a
        // network that is not connected give false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // ********************************* CODE FOR UPDATING FEEDBACK ***************************************//
    public class UpdateFeedBack extends AsyncTask<Void, Void, Void> {
        /**
         * Stays "" unless the request actually ran; onPostExecute parses whatever is left here.
         */
        String getResponse = "";
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the work starts and dismissed first thing in
            // onPostExecute, whatever the outcome.
            progressDialog = ProgressDialog.show(HomeScreen.this, "Please wait", "", false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            String getImeI = "";
            String httpURL = Config.SERVER_URL + "/service/api/feedback_api.php";
            try {
                // Any exception while reading the device id, such as a missing phone-state
                // permission, is printed and leaves getImeI as "", and the request is still sent.
                TelephonyManager tManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                getImeI = tManager.getDeviceId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Connectivity is checked again on the worker thread; offline here leaves
                // getResponse as "".
                boolean responzeNetwork = isNetworkAvailable();
                if (responzeNetwork) {
                    // The form text is read here on the worker thread and sent together with the
                    // device id.
                    getResponse = AllRequestSendPage.updateUserFeedBack(httpURL, 0, feedbackNameEdit.getText().toString(),
                            feedbackAddressEdit.getText().toString(), feedbackContactEdit.getText().toString(),
                            feedbackCommentEdit.getText().toString(), getImeI);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // A second check: if the request went out but the network dropped before this point,
            // the user sees "Network not available !" instead of the server's result.
            boolean responzeNetwork = isNetworkAvailable();
            if (responzeNetwork) {
                try {
                    // An empty or non-JSON response throws here; the exception is only printed, so
                    // the dialog closes with no message. Example: getResponse "" gives a
                    // JSONException and no toast.
                    JSONObject jsonObject = new JSONObject(getResponse);
                    String _Status = jsonObject.getString("status");
                    // Fields are cleared only on status "ok"; any other status keeps the typed
                    // text so the user can submit again.
                    if (_Status.equalsIgnoreCase("ok")) {
                        feedbackNameEdit.setText("");
                        feedbackAddressEdit.setText("");
                        feedbackContactEdit.setText("");
                        feedbackCommentEdit.setText("");
                        Toast.makeText(HomeScreen.this, "Feedback submitted successfully.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(HomeScreen.this, "Feedback not submitted! Please try again...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Toast.makeText(HomeScreen.this, "Network not available !", Toast.LENGTH_LONG).show();
            }
        }
    }

    // ********************************* CODE FOR UPDATING FEEDBACK ***************************************//

    // ************************ SEARCH SCREEN PART ***********************************//

    // ***************************GET STATE OR CITY LIST**********************//
    public class SearchStateDetails extends AsyncTask<Void, Void, Void> {
        String getResponse = "";
        String _Type = "";
        ProgressDialog progressDialog;

        public SearchStateDetails(String _type) {
            _Type = _type;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(HomeScreen.this, "Please wait", "", false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            String httpURL = "";
            // Any type other than "state" uses the city endpoint, so the caller's string picks the
            // branch throughout this task.
            if (_Type.equalsIgnoreCase("state")) {
                httpURL = Config.SERVER_URL + "/service/api/state_list.php";
            } else {
                httpURL = Config.SERVER_URL + "/service/api/city_list.php";
            }
            try {
                boolean isNetworkAvail = isNetworkAvailable();
                if (isNetworkAvail) {
                    if (_Type.equalsIgnoreCase("state")) {
                        // The state request passes an empty string where the city request passes
                        // _SelectedState.
                        getResponse = AllRequestSendPage.getStateDetails(httpURL, 0, "", _Type);
                    } else {
                        getResponse = AllRequestSendPage.getCityDetails(httpURL, 0, _SelectedState, _Type);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            String _Status = "";
            boolean isNetworkAvail = isNetworkAvailable();
            if (isNetworkAvail) {
                // A literal "error" response leaves both lists unchanged and shows no message.
                if (!getResponse.equalsIgnoreCase("error")) {
                    if (_Type.equalsIgnoreCase("state")) {
                        try {
                            JSONObject jsonObject = new JSONObject(getResponse);
                            _Status = jsonObject.getString("status");
                            // Example: results [{"state":"A"},{"state":"B"}] rebuild the list as
                            // ["---Select State---", "A", "B"].
                            if (_Status.equalsIgnoreCase("ok")) {
                                stateAryList.clear();
                                stateAryList.add("---Select State---");
                                JSONArray jsonArray = jsonObject.getJSONArray("results");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jSOBJ = jsonArray.getJSONObject(i);
                                    stateAryList.add(jSOBJ.getString("state"));
                                }
                                stateArayAdapter.notifyDataSetChanged();
                            } else {
                                stateAryList.clear();
                                stateAryList.add("---Not Found---");
                                stateArayAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(HomeScreen.this, "Result not found ! Please try again...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        try {
                            // The selection is moved to index 0 before the list is rebuilt, so an
                            // index from the previous city list does not carry over to the new
                            // one.
                            cityImageTypeSpinner.setSelection(0);
                            JSONObject jsonObject = new JSONObject(getResponse);
                            _Status = jsonObject.getString("status");
                            if (_Status.equalsIgnoreCase("ok")) {
                                cityAryList.clear();
                                cityAryList.add("---Select City---");
                                JSONArray jsonArray = jsonObject.getJSONArray("results");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jSOBJ = jsonArray.getJSONObject(i);
                                    cityAryList.add(jSOBJ.getString("city"));
                                }
                                cityAryAdapter.notifyDataSetChanged();
                            } else {
                                cityAryList.clear();
                                cityAryList.add("---Not Found---");
                                cityAryAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(HomeScreen.this, "Result not found ! Please try again...", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // Offline branch: column 0 of each cached row is the state name; with an empty
                // cache the list keeps only its header.
                if (_Type.equalsIgnoreCase("state")) {
                    stateAryList.clear();
                    stateAryList.add("---Select State---");
                    commonSqlDB.open();
                    Cursor cursState = commonSqlDB.getStateDetails();
                    if (cursState.getCount() > 0) {
                        if (cursState.moveToFirst()) {
                            do {
                                String value1 = cursState.getString(0);
                                stateAryList.add(value1);
                            } while (cursState.moveToNext());
                        }
                    }
                    try {
                        cursState.close();
                        commonSqlDB.close();
                    } catch (Exception ex) {

                    }
                    stateArayAdapter.notifyDataSetChanged();
                } else {
                    cityImageTypeSpinner.setSelection(0);
                    cityAryList.clear();
                    cityAryList.add("---Select City---");
                    commonSqlDB.open();
                    // The offline lookup uses the spinner's selected text, which matches
                    // _SelectedState when this task was started by the state listener.
                    Cursor cursState = commonSqlDB.getCityDetails(stateImageTypeSpinner.getSelectedItem().toString());
                    if (cursState.getCount() > 0) {
                        if (cursState.moveToFirst()) {
                            do {
                                String value1 = cursState.getString(0);
                                cityAryList.add(value1);
                            } while (cursState.moveToNext());
                        }
                    } else {
                        cityAryList.clear();
                        cityAryList.add("---Not Found---");
                    }
                    // Close errors are ignored, so the adapter is still notified after a failed
                    // close.
                    try {
                        cursState.close();
                        commonSqlDB.close();
                    } catch (Exception ex) {

                    }
                    cityAryAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    // ***************************GET STATE OR CITY LIST**********************//

    // ***************************SEARCH RESULT**********************//

    public class SearchResultData extends AsyncTask<Void, Void, Void> {
        String getResponse = "";
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(HomeScreen.this, "Please wait", "", false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            String httpURL = Config.SERVER_URL + "/service/api/specific_search_api.php";
            String getMobileIMEI = "";
            try {
                TelephonyManager tManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                getMobileIMEI = tManager.getDeviceId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                boolean isNetworkAvail = isNetworkAvailable();
                if (isNetworkAvail) {
                    // The list is emptied on the online path too, so it never holds centers from
                    // an earlier search.
                    callInstantSearchList.clear();
                    getResponse = AllRequestSendPage.searchResultData(httpURL, 0,
                            stateImageTypeSpinner.getSelectedItem().toString(),
                            cityImageTypeSpinner.getSelectedItem().toString());
                } else {
                    // Offline: read the centers stored from an earlier search
                    try {
                        commonSqlDB.open();
                        // Cached rows for the selected state and city are read by position:
                        // columns 0 to 17 map to the bean fields in this fixed order, so the
                        // query's column order must match.
                        Cursor curCenter = commonSqlDB.getCenterDetails(stateImageTypeSpinner.getSelectedItem().toString(),
                                cityImageTypeSpinner.getSelectedItem().toString());
                        callInstantSearchList.clear();
                        if (curCenter.getCount() > 0) {
                            if (curCenter.moveToFirst()) {
                                do {
                                    InstantSearchBean instantSearchBean = new InstantSearchBean();
                                    instantSearchBean.sc_id = curCenter.getString(0);
                                    instantSearchBean.centre_name = curCenter.getString(1);
                                    instantSearchBean.address = curCenter.getString(2);
                                    instantSearchBean.city = curCenter.getString(3);
                                    instantSearchBean.state = curCenter.getString(4);
                                    instantSearchBean.pin = curCenter.getString(5);
                                    instantSearchBean.wh_from = curCenter.getString(6);
                                    instantSearchBean.wh_to = curCenter.getString(7);
                                    instantSearchBean.weekly_off = curCenter.getString(8);
                                    instantSearchBean.contact_person = curCenter.getString(9);
                                    instantSearchBean.email = curCenter.getString(10);
                                    instantSearchBean.mobile = curCenter.getString(11);
                                    instantSearchBean.landline = curCenter.getString(12);
                                    instantSearchBean.latitude = curCenter.getString(13);
                                    instantSearchBean.longnitude = curCenter.getString(14);
                                    instantSearchBean.date_time = curCenter.getString(15);
                                    instantSearchBean.visible_status = curCenter.getString(16);
                                    instantSearchBean.landmark = curCenter.getString(17);
                                    callInstantSearchList.add(instantSearchBean);
                                } while (curCenter.moveToNext());
                            }
                        }
                        try {
                            curCenter.close();
                            commonSqlDB.close();
                        } catch (Exception ex) {
                        }
                    } catch (Exception ex) {

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            String _Status = "";
            // Connectivity is checked again: if the search ran offline but the network is back
            // now, getResponse is still "" and parsing fails into the "Result not found" toast.
            boolean _networkAvail = isNetworkAvailable();
            if (_networkAvail) {
                try {
                    JSONObject jsonObject = new JSONObject(getResponse);
                    _Status = jsonObject.getString("status");
                    if (_Status.equalsIgnoreCase("ok")) {
                        // Each result is parsed into a fresh bean; a missing key in any element
                        // throws and the whole search ends with the "Result not found" toast.
                        ArrayList<InstantSearchBean> tempAryList = new ArrayList<InstantSearchBean>();
                        tempAryList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        JSONObject tempJSONObj = null;
                        InstantSearchBean instantSearchBean;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            tempJSONObj = jsonArray.getJSONObject(i);
                            instantSearchBean = new InstantSearchBean();
                            instantSearchBean.sc_id = tempJSONObj.getString("sc_id");
                            instantSearchBean.centre_name = tempJSONObj.getString("centre_name");
                            instantSearchBean.address = tempJSONObj.getString("address");
                            instantSearchBean.city = tempJSONObj.getString("city");
                            instantSearchBean.state = tempJSONObj.getString("state");
                            instantSearchBean.pin = tempJSONObj.getString("pin");
                            instantSearchBean.wh_from = tempJSONObj.getString("wh_from");
                            instantSearchBean.wh_to = tempJSONObj.getString("wh_to");
                            instantSearchBean.weekly_off = tempJSONObj.getString("weekly_off");
                            instantSearchBean.contact_person = tempJSONObj.getString("contact_person");
                            instantSearchBean.email = tempJSONObj.getString("email");
                            instantSearchBean.mobile = tempJSONObj.getString("mobile");
                            instantSearchBean.landline = tempJSONObj.getString("landline");
                            instantSearchBean.latitude = tempJSONObj.getString("latitude");
                            instantSearchBean.longnitude = tempJSONObj.getString("longnitude");
                            instantSearchBean.date_time = tempJSONObj.getString("date_time");
                            instantSearchBean.visible_status = tempJSONObj.getString("visible_status");
                            instantSearchBean.landmark = tempJSONObj.getString("landmark");
                            tempAryList.add(instantSearchBean);
                        }
                        // Only a non-empty result touches the cache, so an empty result keeps the
                        // old cached rows for this state and city.
                        if (tempAryList.size() > 0) {
                            try {
                                commonSqlDB.open();
                                try {
                                    // Deleting first makes the inserts a replacement of this state
                                    // and city's rows; a failed delete is only printed and the
                                    // inserts still go ahead.
                                    commonSqlDB.deleteCenterDetails(stateImageTypeSpinner.getSelectedItem().toString(),
                                            cityImageTypeSpinner.getSelectedItem().toString());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                for (int i = 0; i < tempAryList.size(); i++) {
                                    try {
                                        // Each row is inserted on its own, so one failing insert
                                        // skips just that center; the fixed text "India" goes in
                                        // as the fourth argument.
                                        commonSqlDB.insertCenterDetailsRowByRow(tempAryList.get(i).sc_id, tempAryList.get(i).centre_name,
                                                tempAryList.get(i).address, "India", tempAryList.get(i).city, tempAryList.get(i).state,
                                                tempAryList.get(i).pin, tempAryList.get(i).wh_from, tempAryList.get(i).wh_to,
                                                tempAryList.get(i).weekly_off, tempAryList.get(i).contact_person, tempAryList.get(i).email,
                                                tempAryList.get(i).mobile, tempAryList.get(i).landline, tempAryList.get(i).latitude,
                                                tempAryList.get(i).longnitude, tempAryList.get(i).date_time,
                                                tempAryList.get(i).visible_status, tempAryList.get(i).landmark);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                commonSqlDB.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // SearchResult opens with the parsed list even when caching failed,
                            // since every cache error is caught above.
                            Intent callSearchIntent1 = new Intent(HomeScreen.this, SearchResult.class);
                            callSearchIntent1.putExtra("from", "SearchScreen");
                            callSearchIntent1.putExtra("position", 0);
                            callSearchIntent1.putExtra("searchList", tempAryList);
                            startActivity(callSearchIntent1);
                        } else {
                            Toast.makeText(HomeScreen.this, "No Service center found...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(HomeScreen.this, "Result not found ! Please try again...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(HomeScreen.this, "Result not found ! Please try again...", Toast.LENGTH_LONG).show();
                }
            } else {
                // Offline, the centers loaded from the cache in doInBackground decide the outcome:
                // any rows open SearchResult, none gives the toast.
                if (callInstantSearchList.size() > 0) {
                    Intent callSearchIntent1 = new Intent(HomeScreen.this, SearchResult.class);
                    callSearchIntent1.putExtra("from", "SearchScreen");
                    callSearchIntent1.putExtra("position", 0);
                    callSearchIntent1.putExtra("searchList", callInstantSearchList);
                    startActivity(callSearchIntent1);
                } else {
                    Toast.makeText(HomeScreen.this, "No Service center found...", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    // ***************************SEARCH RESULT**********************//

    // ************************ SEARCH SCREEN PART ***********************************//

    // ********************************************** GET THE HASH KEY *********************************************************//
    private void getHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("MY_KEY_HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                feedbackCommentEdit.setText(Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }
    // ********************************************** GET THE HASH KEY *********************************************************//

}
