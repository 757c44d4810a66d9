/*
 * Shows up to ten stored notifications in a list and opens one in detail when tapped. onCreate
 * reads rows from the local notification table into NotificationBean objects. Once ten have been
 * gathered, it empties the table and writes those ten back, so the table is cut down to them. The
 * same list then backs the NotificationListAdapter and the click handler, so a tapped position
 * maps straight to the bean whose fields are sent as extras to NotificationScreen.
 */
package ocs.zencare.com;

import adapter.NotificationListAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bean.NotificationBean;

import database.SqlDatabase;

import java.util.ArrayList;

public class NotificationListScreen extends FragmentActivity{

	ListView notificationScreenList;
	/**
	 * Holds at most ten beans, filled once in onCreate; list view positions index straight into
	 * it, both in the adapter and in the click listener.
	 */
	ArrayList<NotificationBean> _notificaitonBeanList; 
	NotificationListAdapter notificationListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_list_screen);
		notificationScreenList=(ListView) findViewById(R.id.notificationScreenList);
		
		_notificaitonBeanList=new ArrayList<NotificationBean>();
		_notificaitonBeanList.clear();
		
		try {
			// Fetch alll notification & stored in the ArrayList upto 10 Records
			SqlDatabase sqlDB = new SqlDatabase(this);
			sqlDB.open();
			// The loop below reads the row the cursor is on before moving, then walks backward
			// with moveToPrevious, so rows come in reverse order from wherever
			// getNotificationDetails leaves the cursor.
			Cursor cur1 = sqlDB.getNotificationDetails();
			NotificationBean notificationBean = new NotificationBean();

			// With no rows the loop and the table rewrite are skipped and the list stays empty.
			if (cur1.getCount() > 0) {
				do {

					notificationBean = new NotificationBean();

					// Column 0 is not read; columns 1 to 13 fill the bean in table order.
					String msg = cur1.getString(1);
					String desc = cur1.getString(2);
					String type = cur1.getString(3);
					String imgLnk = cur1.getString(4);
					String addTxt = cur1.getString(5);
					String dt = cur1.getString(6);

					notificationBean.setNotiMessage(msg);
					notificationBean.NOTI_DESC = desc;
					notificationBean.NOTI_TYPE = type;
					notificationBean.NOTI_IMGLINK = imgLnk;
					notificationBean.NOTI_ADDTEXT = addTxt;
					notificationBean.NOTI_LUNCHDT = dt;
					notificationBean.NOTI_BTN1NM = cur1.getString(7);
					notificationBean.NOTI_BTN1URL = cur1.getString(8);
					notificationBean.NOTI_BTN2NM = cur1.getString(9);
					notificationBean.NOTI_BTN2URL = cur1.getString(10);

					notificationBean.NOTI_CONTENTURL = cur1.getString(11);
					notificationBean.NOTI_CONTENTTYPE = cur1.getString(12);
					notificationBean.NOTI_COMPID = cur1.getString(13);

					// Adding before the size test makes the loop stop right after the tenth bean,
					// or earlier when moveToPrevious returns false at the first row.
					_notificaitonBeanList.add(notificationBean);

				} while (_notificaitonBeanList.size() < 10
						&& cur1.moveToPrevious());
				
				// Rewrite the table so it holds only the collected records
				if (_notificaitonBeanList.size() >=10) {

					// Only reached with exactly ten beans, since the loop cannot collect more; the
					// table is emptied before they are written back, so an insert failure leaves
					// it with fewer rows.
					sqlDB.delNotificationTable();

					try {

						// Walking the list from its end undoes the backward read: if the cursor
						// started on row 14, the list holds rows 14 down to 5, and rows 5 to 14
						// are inserted in turn.
						for (int i = _notificaitonBeanList.size() - 1; i >= 0; i--) {

							// Arguments follow the order insertNotificationMessage takes, with
							// both button names before both button URLs, unlike the order the
							// fields were read in.
							sqlDB.insertNotificationMessage(
									_notificaitonBeanList.get(i)
											.getNotiMessage(),
									_notificaitonBeanList.get(i).NOTI_DESC,
									_notificaitonBeanList.get(i).NOTI_TYPE,
									_notificaitonBeanList.get(i).NOTI_IMGLINK,
									_notificaitonBeanList.get(i).NOTI_ADDTEXT,
									_notificaitonBeanList.get(i).NOTI_LUNCHDT,
									_notificaitonBeanList.get(i).NOTI_BTN1NM,
									_notificaitonBeanList.get(i).NOTI_BTN2NM,
									_notificaitonBeanList.get(i).NOTI_BTN1URL,
									_notificaitonBeanList.get(i).NOTI_BTN2URL,
									_notificaitonBeanList.get(i).NOTI_CONTENTURL,
									_notificaitonBeanList.get(i).NOTI_CONTENTTYPE,
									_notificaitonBeanList.get(i).NOTI_COMPID);
						}

						sqlDB.close();
					} catch (Exception e) {

						// An insert failure is only logged; the method goes on to close the cursor
						// and show whatever was collected.
						e.printStackTrace();
					}

				} 

			}
			// Reached whether or not the table was rewritten, so the cursor and database are
			// closed on the path without a rewrite too.
			cur1.close();
			sqlDB.close();

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		// Built even when reading failed, from whatever beans were read before the error, possibly
		// none.
		notificationListAdapter=new NotificationListAdapter(NotificationListScreen.this, _notificaitonBeanList);
		notificationScreenList.setAdapter(notificationListAdapter);
		
		notificationScreenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Each extra key here is the one NotificationScreen reads back with
				// getStringExtra; "from" marks this list as the caller.
				Intent resultIntent=new Intent(NotificationListScreen.this,NotificationScreen.class);
				// position indexes the same list the adapter was given, so it picks the tapped
				// bean.
				resultIntent.putExtra("Msg", _notificaitonBeanList.get(position).getNotiMessage());
				resultIntent.putExtra("Desc",_notificaitonBeanList.get(position).NOTI_DESC);
				resultIntent.putExtra("Type", _notificaitonBeanList.get(position).NOTI_TYPE);
				resultIntent.putExtra("ImgLink",_notificaitonBeanList.get(position).NOTI_IMGLINK);
				resultIntent.putExtra("AddiText", _notificaitonBeanList.get(position).NOTI_ADDTEXT);
				resultIntent.putExtra("LaunchDt", _notificaitonBeanList.get(position).NOTI_LUNCHDT);
				resultIntent.putExtra("Btn1", _notificaitonBeanList.get(position).NOTI_BTN1NM);
				resultIntent.putExtra("Btn2", _notificaitonBeanList.get(position).NOTI_BTN2NM);
				resultIntent.putExtra("Btn1URL", _notificaitonBeanList.get(position).NOTI_BTN1URL);
				resultIntent.putExtra("Btn2URL", _notificaitonBeanList.get(position).NOTI_BTN2URL);
				resultIntent.putExtra("ContentURL", _notificaitonBeanList.get(position).NOTI_CONTENTURL);
				resultIntent.putExtra("ContentType", _notificaitonBeanList.get(position).NOTI_CONTENTTYPE);
				resultIntent.putExtra("CompID", _notificaitonBeanList.get(position).NOTI_COMPID);
				resultIntent.putExtra("from", "NotificationList");
				startActivity(resultIntent);
				
			}
		});
	}
}
