/*
 * Downloads the service-centre list from the API server, saves it into the local SQLite database
 * and then copies that database file to external storage. onCreate starts SearchResultData, which
 * shows a progress dialog, fetches the response off the UI thread and parses and inserts it back
 * on the UI thread. A Write task then runs the copy, whether the download succeeded or not. The
 * response string is the only state carried from the background step to the parsing step.
 */
package ocs.zencare.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import bean.ServiceCenterBean;

import database.SqlDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AllRequestSendPage;

public class DemoScreen extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_screen);
		SearchResultData searchData = new SearchResultData();
		// The download starts as soon as the layout is set, so each creation of this activity
		// fetches and inserts the data again.
		searchData.execute();
	}

	// Copies the app database to external storage
	public void writeToSD() throws IOException {

		File sd = Environment.getExternalStorageDirectory();

		String DB_NAME = "ZenDatabase.sqlite";
		// getDatabasePath returns the full file path, so getParent gives its folder, and the
		// trailing slash is added before the name is joined again below.
		String DB_PATH = getDatabasePath(DB_NAME).getParent() + "/";

		// When external storage is not writable, or the database file does not exist yet, the
		// method returns without copying and without any error.
		if (sd.canWrite()) {

			File currentDB = new File(DB_PATH, DB_NAME);
			File backupDB = new File(sd, DB_NAME);

			if (currentDB.exists()) {

				// try-with-resources closes both channels even if the transfer fails; the copy
				// starts at position 0 and covers the source's full size, writing over any earlier
				// backup.
				try (FileChannel src = new FileInputStream(currentDB).getChannel();
						FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
					dst.transferFrom(src, 0, src.size());
				}
			}
		}

	}

	public class Write extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// Any I/O failure is only printed, so the user gets no sign that the backup did
				// not happen.
				writeToSD();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}

	public class SearchResultData extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Written by doInBackground and read by onPostExecute; it stays empty when the request
		 * throws.
		 */
		String getResponse = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the background step and dismissed first thing in
			// onPostExecute.
			progressDialog = ProgressDialog.show(DemoScreen.this,
					"Please wait", "", false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			String httpURL = Config.SERVER_URL + "/app/api/scdump_api.php";
			try {

				TelephonyManager mngr = (TelephonyManager) DemoScreen.this
						.getBaseContext().getSystemService(
								Context.TELEPHONY_SERVICE);
				mngr.getDeviceId(); // IMEI No.
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// Fetching service centre data from server
				getResponse = AllRequestSendPage.searchResultData(httpURL, 0);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			SqlDatabase qslDB = new SqlDatabase(DemoScreen.this);
			qslDB.open();

			ArrayList<ServiceCenterBean> tempAryList = new ArrayList<>();
			try {
				// An empty or non-JSON response throws here and goes to the outer catch, which
				// shows the failure toast.
				JSONObject jsonObject = new JSONObject(getResponse);
				String _Status = jsonObject.getString("status");

				// Any other status skips the inserts, closes the database without a toast and
				// still runs the backup.
				if (_Status.equalsIgnoreCase("ok")) {
					tempAryList.clear();
					JSONArray jsonArray = jsonObject.getJSONArray("results");

					// getString throws when a key is missing, which leaves the loop through the
					// outer catch; rows already inserted stay in the database.
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject tempJSONObj = jsonArray.getJSONObject(i);

						ServiceCenterBean serviceCenterBean = new ServiceCenterBean();
						serviceCenterBean.CENTER_SC_ID = tempJSONObj
								.getString("sc_id");
						serviceCenterBean.CENTER_NAME = tempJSONObj
								.getString("centre_name");
						serviceCenterBean.CENETR_ADDRESS = tempJSONObj
								.getString("address");
						// The country is not read from the response; every row gets this fixed
						// value.
						serviceCenterBean.CENTER_COUNTRY = "India";
						serviceCenterBean.CENTER_CITY = tempJSONObj
								.getString("city");
						serviceCenterBean.CENTER_STATE = tempJSONObj
								.getString("state");
						serviceCenterBean.CENTER_PIN = tempJSONObj
								.getString("pin");
						serviceCenterBean.CENTER_WH_FROM = tempJSONObj
								.getString("wh_from");
						serviceCenterBean.CENTER_WH_TO = tempJSONObj
								.getString("wh_to");
						serviceCenterBean.CENTER_WEEK_OFF = tempJSONObj
								.getString("weekly_off");
						serviceCenterBean.CENTER_CONT_PRSON = tempJSONObj
								.getString("contact_person");
						serviceCenterBean.CENTER_EMAIL = tempJSONObj
								.getString("email");
						serviceCenterBean.CENTER_MOBILE = tempJSONObj
								.getString("mobile");
						serviceCenterBean.CENTER_LANDLINE = tempJSONObj
								.getString("landline");
						serviceCenterBean.CENTER_LATITUDE = tempJSONObj
								.getString("latitude");
						serviceCenterBean.CENTER_LONGNITUDE = tempJSONObj
								.getString("longnitude");
						serviceCenterBean.CENTER_DATE_TIME = tempJSONObj
								.getString("date_time");
						serviceCenterBean.CENTER_VISIBLE_STATUS = tempJSONObj
								.getString("visible_status");
						serviceCenterBean.CENTER_LANDMARK = tempJSONObj.getString("landmark");

						tempAryList.add(serviceCenterBean);
						try {
							// The list was cleared and gets one bean per pass, so index i always
							// points at the bean just added.
							long value = qslDB.insertCenterDetailsRowByRow(
									tempAryList.get(i).CENTER_SC_ID,
									tempAryList.get(i).CENTER_NAME,
									tempAryList.get(i).CENETR_ADDRESS,
									tempAryList.get(i).CENTER_COUNTRY,
									tempAryList.get(i).CENTER_CITY,
									tempAryList.get(i).CENTER_STATE,
									tempAryList.get(i).CENTER_PIN,
									tempAryList.get(i).CENTER_WH_FROM,
									tempAryList.get(i).CENTER_WH_TO,
									tempAryList.get(i).CENTER_WEEK_OFF,
									tempAryList.get(i).CENTER_CONT_PRSON,
									tempAryList.get(i).CENTER_EMAIL,
									tempAryList.get(i).CENTER_MOBILE,
									tempAryList.get(i).CENTER_LANDLINE,
									tempAryList.get(i).CENTER_LATITUDE,
									tempAryList.get(i).CENTER_LONGNITUDE,
									tempAryList.get(i).CENTER_DATE_TIME,
									tempAryList.get(i).CENTER_VISIBLE_STATUS,
									tempAryList.get(i).CENTER_LANDMARK);
							System.out.println("value- for line ->" + i
									+ "<------->" + value);
						} catch (Exception e) {
							// A failed insert is logged with its row index and the loop moves on
							// to the next centre.
							System.out.println("error in line--->" + i
									+ "<<<error type>>>" + e);
						}
					}

				}
				try {
					qslDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				qslDB.close();
				Toast.makeText(DemoScreen.this, "Service centres not downloaded! Please try again...",
						Toast.LENGTH_LONG).show();
			}

			// Runs after both the success path and the failure path, so the backup copies whatever
			// the database holds at this point.
			Write writeDB = new Write();
			writeDB.execute();
		}
	}

}
