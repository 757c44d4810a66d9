/*
 * Lets the user pick a state and then a city from two spinners, then searches for service centers
 * there. It uses the server API when a network is connected and a local database otherwise.
 * onCreate fills each spinner with a placeholder entry and starts a state-list load. Choosing a
 * state stores it in _SelectedState and starts a city-list load. The submit button checks both
 * selections against the placeholder strings before starting a center search. Both tasks rebuild
 * the shared lists in place and notify the adapters, and an online center search with results
 * rewrites the cached rows for that state and city before opening SearchResult.
 */
package ocs.zencare.com;

import adapter.SearchAdapter;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import bean.InstantSearchBean;

import database.SqlDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AllRequestSendPage;

public class SearchScreen extends FragmentActivity {

    /**
     * The spinners read their entries from stateAryList and cityAryList through the two
     * ArrayAdapters, so the tasks below change those lists in place and call notifyDataSetChanged
     * instead of setting new adapters.
     */
    Spinner stateImageTypeSpinner, cityImageTypeSpinner;
    Button submitBtnSearch;
    ArrayAdapter stateArayAdapter, cityAryAdapter;
    ArrayList<String> stateAryList, cityAryList;
    /**
     * Filled only by the offline branch of SearchResultData and read back in its onPostExecute;
     * the online branch parses into its own local list.
     */
    ArrayList<InstantSearchBean> callInstantSearchList;
    /**
     * Set only when a state other than position 0 is chosen, and sent as the state for the online
     * city request; choosing the placeholder again leaves the previous value here.
     */
    String _SelectedState = "";
    /**
     * Opened and closed around each use in the tasks below rather than held open for the life of
     * the screen.
     */
    SqlDatabase commonSqlDB;
    SearchAdapter mAdapter;
    ListView searchViewLayoutLinear;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_screen);
        commonSqlDB = new SqlDatabase(this);
        callInstantSearchList = new ArrayList<InstantSearchBean>();
        stateAryList = new ArrayList<String>();
        cityAryList = new ArrayList<String>();
        // Until a state is chosen the city spinner holds only this placeholder, which the submit
        // check treats as no city selected.
        cityAryList.add("--Select State First--");
        stateImageTypeSpinner = (Spinner) findViewById(R.id.stateImageTypeSpinner);
        cityImageTypeSpinner = (Spinner) findViewById(R.id.cityImageTypeSpinner);
        submitBtnSearch = (Button) findViewById(R.id.submitBtnSearch);
        stateAryList.clear();
        // Every rebuild of the state list puts this placeholder at position 0, except when the
        // online load gets a non-ok status and replaces the list with "---Not Found---"; the state
        // listener treats position 0 as no state chosen.
        stateAryList.add("---Select State---");
        stateArayAdapter = new ArrayAdapter(this, R.layout.filter_spinner_item,
                stateAryList);
        stateArayAdapter
                .setDropDownViewResource(R.layout.filter_drop_down_spinner_item);
        stateImageTypeSpinner.setAdapter(stateArayAdapter);
        cityAryAdapter = new ArrayAdapter(this, R.layout.filter_spinner_item,
                cityAryList);
        cityAryAdapter
                .setDropDownViewResource(R.layout.filter_drop_down_spinner_item);
        cityImageTypeSpinner.setAdapter(cityAryAdapter);
        submitBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks compare the selected text with the exact placeholder strings this
                // class writes into the lists, ignoring case, so renaming a placeholder means
                // changing it here too. For example, a city of "---Select City---" shows the City
                // toast and starts no search, while "---Not Found---" comes from a failed city
                // load.
                if (stateImageTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("---Select State---")) {
                    Toast.makeText(SearchScreen.this, "Please select State !", Toast.LENGTH_SHORT).show();
                } else if (cityImageTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("--Select State First--") || cityImageTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("---Select City---")) {
                    Toast.makeText(SearchScreen.this, "Please select City !", Toast.LENGTH_SHORT).show();
                } else if (cityImageTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("---Not Found---")) {
                    Toast.makeText(SearchScreen.this, "City details not found !", Toast.LENGTH_SHORT).show();
                } else {
                    // A new task object is needed for each click because an AsyncTask instance can
                    // be executed only once.
                    new SearchResultData().execute();
                }
            }
        });
        stateImageTypeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // Position 0 is the placeholder, so no city request is made. The city
                        // spinner only moves to its first entry, and the previously loaded cities
                        // stay in the list.
                        if (position == 0) {
                            cityImageTypeSpinner.setSelection(0);
                        } else {
                            _SelectedState = stateAryList.get(position);
                            // Each real state choice starts a fresh city load, and its result
                            // replaces cityAryList when the task finishes.
                            new SearchStateDetails("city").execute();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        cityImageTypeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        // The state spinner shows only its placeholder until this load completes.
        new SearchStateDetails("state").execute();
    }

    /**
     * Returns true only when there is an active network that reports itself connected. Both tasks
     * call this in doInBackground and again in onPostExecute, and the two answers can differ if
     * connectivity changes in between.
     */
    private boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            return true;
        else
            return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Searches service centers for the selected state and city, from the API or,
     * when offline, from the local database.
     */
    public class SearchResultData extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String getResponse = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(
                    SearchScreen.this, "Please wait", "", false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The URL is built even on the offline path, where it goes unused.
            String _AddURl = Config.SERVER_URL + "/api/specific_search_api.php";
            try {
                TelephonyManager tManager = (TelephonyManager) getBaseContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                tManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                boolean networkAvail = isNetworkAvailable();
                if (networkAvail) {
                    // Nothing from an earlier offline search is shown if the network drops now.
                    callInstantSearchList.clear();
                    // The spinners' current texts are sent as the state and city. The raw reply is
                    // kept in getResponse and parsed only in onPostExecute on the UI thread.
                    getResponse = AllRequestSendPage.searchResultData(_AddURl, 0,
                            stateImageTypeSpinner.getSelectedItem().toString(),
                            cityImageTypeSpinner.getSelectedItem().toString());
                } else {
                    try {
                        commonSqlDB.open();
                        // Center rows are read by column position, so this query must return its
                        // columns in the order mapped below, index 0 as sc_id through index 17 as
                        // landmark.
                        Cursor curCenter = commonSqlDB.getCenterDetails(stateImageTypeSpinner.getSelectedItem().toString(), cityImageTypeSpinner.getSelectedItem().toString());
                        callInstantSearchList.clear();
                        // With no rows the list stays empty after the clear, and onPostExecute
                        // then shows the no-center toast.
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
                        curCenter.close();
                        commonSqlDB.close();
                    }
                    catch (Exception e) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Connectivity is checked again here, so the branch taken follows the network state
            // when the task finishes, not the one doInBackground saw.
            boolean _networkAvail = isNetworkAvailable();
            if (_networkAvail) {
                try {
                    // If getResponse is still "" because doInBackground found no network, this
                    // constructor throws. The outer catch then shows the retry toast.
                    JSONObject jsonObject = new JSONObject(getResponse);
                    String _Status = jsonObject.getString("status");
                    // Any status other than "ok" (case-insensitive) shows the retry toast. A
                    // missing "status" or "results" key, or a missing field in any entry, throws
                    // and shows it too.
                    if (_Status.equalsIgnoreCase("ok")) {
                        // Parsed entries go into a fresh local list so the offline list is not
                        // touched by an online search.
                        ArrayList<InstantSearchBean> tempAryList = new ArrayList<InstantSearchBean>();
                        JSONObject tempJSONObj;
                        tempAryList.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            tempJSONObj = jsonArray.getJSONObject(i);
                            InstantSearchBean instantSearchBean = new InstantSearchBean();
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
                        // An ok status with an empty results array shows the no-center toast and
                        // leaves the cache unchanged. For example, three entries give three beans:
                        // the old rows for the selected state and city are deleted, three rows are
                        // inserted, and SearchResult opens with all three.
                        if (tempAryList.size() > 0) {
                            try {
                                commonSqlDB.open();
                                try {
                                    // Deleting first makes the inserts replace the cached centers
                                    // for this state and city instead of adding to them; a failed
                                    // delete is only logged and the inserts still run.
                                    commonSqlDB.deleteCenterDetails(stateImageTypeSpinner.getSelectedItem().toString(), cityImageTypeSpinner.getSelectedItem().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                for (int i = 0; i < tempAryList.size(); i++) {
                                    try {
                                        // Each row is inserted inside its own try, so one failed
                                        // insert is logged and the rest continue; the country
                                        // argument is always "India".
                                        commonSqlDB.insertCenterDetailsRowByRow(tempAryList.get(i).sc_id, tempAryList.get(i).centre_name, tempAryList.get(i).address, "India", tempAryList.get(i).city, tempAryList.get(i).state, tempAryList.get(i).pin, tempAryList.get(i).wh_from,
                                                tempAryList.get(i).wh_to, tempAryList.get(i).weekly_off, tempAryList.get(i).contact_person, tempAryList.get(i).email, tempAryList.get(i).mobile, tempAryList.get(i).landline, tempAryList.get(i).latitude, tempAryList.get(i).longnitude,
                                                tempAryList.get(i).date_time, tempAryList.get(i).visible_status, tempAryList.get(i).landmark);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                commonSqlDB.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The result screen opens even when the cache update failed, because
                            // that failure is caught above.
                            Intent callSearchIntent = new Intent(SearchScreen.this, SearchResult.class);
                            callSearchIntent.putExtra("from", "SearchScreen");
                            callSearchIntent.putExtra("position", 0);
                            // The whole list goes in the searchList extra as a Serializable
                            // ArrayList, together with position 0 and a from marker naming this
                            // screen.
                            callSearchIntent.putExtra("searchList", tempAryList);
                            startActivity(callSearchIntent);
                        } else {
                            Toast.makeText(SearchScreen.this, "No Service center found...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(SearchScreen.this, "Result not found ! Please try again...", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SearchScreen.this, "Result not found ! Please try again...", Toast.LENGTH_LONG).show();
                }
            } else {
                // When offline at completion, results come only from callInstantSearchList. An
                // empty list, whether from no cached rows or from a failed database read, gives
                // the toast instead.
                if(callInstantSearchList.size() > 0){
                    Intent callSearchIntent = new Intent(SearchScreen.this, SearchResult.class);
                    callSearchIntent.putExtra("from", "SearchScreen");
                    callSearchIntent.putExtra("position", 0);
                    callSearchIntent.putExtra("searchList", callInstantSearchList);
                    startActivity(callSearchIntent);
                }
                else {
                    Toast.makeText(SearchScreen.this, "No Service center found...", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Loads the state or city list from the API or, when offline, from the local database.
     */
    public class SearchStateDetails extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String getResponse = "";
        /**
         * Holds "state" to load the state list; any other value, such as the "city" passed by the
         * state listener, loads the city list.
         */
        String _Type = "";

        public SearchStateDetails(String _type) {
            _Type = _type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(
                    SearchScreen.this, "Please wait", "", false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            String _AddURl = "";
            try {
                if (_Type.equalsIgnoreCase("state")) {
                    _AddURl = Config.SERVER_URL + "/api/state_list.php";
                } else {
                    _AddURl = Config.SERVER_URL + "/api/city_list.php";
                }
                boolean isNetworkAvail = isNetworkAvailable();
                // When offline no request is made and getResponse stays empty; onPostExecute then
                // builds the list from the local database instead.
                if (isNetworkAvail) {
                    if (_Type.equalsIgnoreCase("state")) {
                        getResponse = AllRequestSendPage.getStateDetails(_AddURl,
                                0, "", _Type);
                    } else {
                        // Cities are requested for _SelectedState, which the state spinner
                        // listener set before starting this task.
                        getResponse = AllRequestSendPage.getCityDetails(_AddURl,
                                0, _SelectedState, _Type);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            boolean isNetworkAvail = isNetworkAvailable();
            if (isNetworkAvail) {
                // A reply equal to "error", in any case, leaves both lists and both spinners as
                // they were and shows no message.
                if (!getResponse.equalsIgnoreCase("error")) {
                    if (_Type.equalsIgnoreCase("state")) {
                        try {
                            // An empty or malformed reply, or a missing status or results key,
                            // throws here and shows the retry toast with the state list unchanged.
                            JSONObject jsonObject = new JSONObject(getResponse);
                            String _Status = jsonObject.getString("status");
                            if (_Status.equalsIgnoreCase("ok")) {
                                JSONObject tempJSONObj;
                                // On an ok status the list is rebuilt as the placeholder followed
                                // by each state in reply order; an empty results array leaves only
                                // the placeholder.
                                stateAryList.clear();
                                stateAryList.add("---Select State---");
                                JSONArray jsonArray = jsonObject.getJSONArray("results");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    tempJSONObj = jsonArray.getJSONObject(i);
                                    stateAryList.add(tempJSONObj.getString("state"));
                                }
                                stateArayAdapter.notifyDataSetChanged();
                            } else {
                                // Any other status replaces the whole list, placeholder included,
                                // with a single "---Not Found---" entry.
                                stateAryList.clear();
                                stateAryList.add("---Not Found---");
                                stateArayAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            Toast.makeText(SearchScreen.this, "Result not found ! Please try again...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        try {
                            // The city spinner moves to its first entry before the list changes,
                            // so the old selection index is not carried over to the new list; this
                            // happens even when the parse then fails.
                            cityImageTypeSpinner.setSelection(0);
                            JSONObject jsonObject = new JSONObject(getResponse);
                            String _Status = jsonObject.getString("status");
                            if (_Status.equalsIgnoreCase("ok")) {
                                JSONObject tempJSONObj;
                                cityAryList.clear();
                                // On an ok status the cities follow this placeholder in reply
                                // order, so position 0 stays a non-city entry that the submit
                                // check rejects.
                                cityAryList.add("---Select City---");
                                JSONArray jsonArray = jsonObject.getJSONArray("results");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    tempJSONObj = jsonArray.getJSONObject(i);
                                    cityAryList.add(tempJSONObj.getString("city"));
                                }
                                cityAryAdapter.notifyDataSetChanged();
                            } else {
                                // A non-ok status leaves "---Not Found---" as the only city, which
                                // the submit button reports as city details not found.
                                cityAryList.clear();
                                cityAryList.add("---Not Found---");
                                cityAryAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            Toast.makeText(SearchScreen.this, "Result not found ! Please try again...", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // When offline, the state list is rebuilt from the first column of each row
                // returned by getStateDetails, after the placeholder. With no rows only the
                // placeholder remains, and no "---Not Found---" entry is added.
                if (_Type.equalsIgnoreCase("state")) {
                    stateAryList.clear();
                    stateAryList.add("---Select State---");
                    commonSqlDB.open();
                    String value1;
                    Cursor cursState = commonSqlDB.getStateDetails();
                    if (cursState.getCount() > 0) {
                        if (cursState.moveToFirst()) {
                            do {
                                value1 = cursState.getString(0);
                                stateAryList.add(value1);
                            } while (cursState.moveToNext());
                        }
                    }
                    try {
                        cursState.close();
                        commonSqlDB.close();
                    } catch (Exception e) {

                    }
                    stateArayAdapter.notifyDataSetChanged();
                } else {
                    // The offline city lookup uses the state spinner's current text rather than
                    // _SelectedState. Unlike the state branch, an empty result replaces the list
                    // with a single "---Not Found---" entry instead of leaving the placeholder.
                    cityImageTypeSpinner.setSelection(0);
                    cityAryList.clear();
                    cityAryList.add("---Select City---");
                    commonSqlDB.open();
                    String value1;
                    Cursor cursState = commonSqlDB.getCityDetails(stateImageTypeSpinner.getSelectedItem().toString());
                    if (cursState.getCount() > 0) {
                        if (cursState.moveToFirst()) {
                            do {
                                value1 = cursState.getString(0);
                                cityAryList.add(value1);
                            } while (cursState.moveToNext());
                        }
                    } else {
                        cityAryList.clear();
                        cityAryList.add("---Not Found---");
                    }
                    try {
                        cursState.close();
                        commonSqlDB.close();
                    } catch (Exception e) {

                    }
                    // The adapter is notified only after the cursor and database are closed, so
                    // the spinner redraws from the finished list.
                    cityAryAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
