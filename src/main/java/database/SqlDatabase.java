/*
 * Stores notifications and service-centre records in a local SQLite database with two tables, and
 * reads them back for state lists, city lists and text search. A caller builds the object with a
 * Context, calls open() to create the helper and get the writable handle kept in mDatabase, uses
 * the insert, query and delete methods, then calls close(). The inner helper creates both tables
 * on first open and drops and recreates them when DATABASE_VERSION rises. The public constants
 * here are the column names, and the bean classes carry the values copied into those columns.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import bean.InstantSearchBean;
import bean.NotificationBean;
import bean.ServiceCenterBean;

import java.util.ArrayList;

public class SqlDatabase
{

    private static final String DATABASE_NAME = "ZenDatabase.sqlite";
    /**
     * Raising this number makes the next open() run onUpgrade, which drops both tables and erases
     * every stored notification and centre.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Primary key of both tables, filled by AUTOINCREMENT. The insert methods never set it, and
     * only the select * queries return it.
     */
    public static final String KEY_ROWID = "_id";

    private final Context mContext;

    public static final String NOTIFICATION_TABLE = "cur_status_table";
    public static final String NOTI_MESSAGE = "noti_message";
    public static final String NOTI_DESC = "noti_desc";
    public static final String NOTI_TYPE = "noti_type";
    public static final String NOTI_IMGLINK = "noti_imagelink";
    public static final String NOTI_ADDTEXT = "noti_additional_text";
    public static final String NOTI_LUNCHDT = "noti_launch_date";
    public static final String NOTI_BTN1NM = "noti_button1_name";
    public static final String NOTI_BTN1URL = "noti_button1_url";
    public static final String NOTI_BTN2NM = "noti_button2_name";
    public static final String NOTI_BTN2URL = "noti_button2_url";
    public static final String NOTI_CONTENTURL = "noti_content_url";
    public static final String NOTI_CONTENTTYPE = "noti_content_type";
    public static final String NOTI_COMPID = "noti_comp_id";



    public static final String CENTER_DETAILS_TABLE = "center_details_table";
    public static final String CENTER_SC_ID = "center_sc_id";
    public static final String CENTER_NAME = "center_name";
    public static final String CENETR_ADDRESS = "center_address";
    public static final String CENTER_COUNTRY = "center_country";
    public static final String CENTER_CITY = "center_city";
    public static final String CENTER_STATE = "center_state";
    public static final String CENTER_PIN = "center_pin";
    public static final String CENTER_WH_FROM = "center_wh_from";
    public static final String CENTER_WH_TO = "center_wh_to";
    public static final String CENTER_WEEK_OFF = "center_week_off";
    public static final String CENTER_CONT_PRSON = "center_contact_prson";
    public static final String CENTER_EMAIL = "center_email";
    public static final String CENTER_MOBILE = "center_mobile";
    public static final String CENTER_LANDLINE = "center_landline";
    public static final String CENTER_LATITUDE = "center_latitude";
    public static final String CENTER_LONGNITUDE = "center_lognitude";
    public static final String CENTER_DATE_TIME = "center_datetime";
    public static final String CENTER_VISIBLE_STATUS = "center_vis_status";
    public static final String CENTER_LANDMARK = "center_landmark";



    /**
     * Static, so every SqlDatabase instance shares it; it holds whichever Context the most recent
     * DbHelper was built with.
     */
    public static Context myContext = null;

    /**
     * Null until open() runs. Every query, insert and delete dereferences it, so calling any of
     * them before open() throws NullPointerException.
     */
    private SQLiteDatabase mDatabase;
    private DbHelper mHelper;

    public SqlDatabase(Context c) 
    {
        mContext = c;
    }

    /**
     * Each call builds a new helper and replaces both mHelper and mDatabase. getWritableDatabase
     * creates or upgrades the file on first use and throws if the database cannot be opened for
     * writing.
     */
    public SqlDatabase open() throws SQLException
    {
        mHelper = new DbHelper(mContext);
        mDatabase = mHelper.getWritableDatabase();
        return this;
    }
    
    /**
     * Closes the helper and its database, but mDatabase still refers to the closed handle, so
     * later calls fail until open() runs again. Calling this before open() throws
     * NullPointerException because mHelper is null.
     */
    public SqlDatabase close() throws SQLException 
    {
        mHelper.close();
        return this;
    }


    /**
     * Appends one notification row and returns its new row id, or -1 if the insert fails. The
     * parameters take both button names before both button URLs, which differs from the column
     * order of the puts below. No column besides _id is unique, so CONFLICT_NONE meets no conflict
     * and repeated calls add duplicate rows.
     */
    public long insertNotificationMessage(String notiMsg,String notiDesc,String notiType,String notiImgLink,String notiAddiTxt,String notiLaunchDt,String notiBtn1Nm,String notiBtn2Nm,String notiBtn1URL,String notiBtn2URL,String notiContentURL,String notiConttentType,String notiCompID)
    {
        ContentValues cv = new ContentValues();
        cv.put(NOTI_MESSAGE, notiMsg);
        cv.put(NOTI_DESC, notiDesc);
        cv.put(NOTI_TYPE,notiType);
        cv.put(NOTI_IMGLINK,notiImgLink);
        cv.put(NOTI_ADDTEXT,notiAddiTxt);
        cv.put(NOTI_LUNCHDT,notiLaunchDt);
        cv.put(NOTI_BTN1NM,notiBtn1Nm);
        cv.put(NOTI_BTN1URL,notiBtn1URL);
        cv.put(NOTI_BTN2NM,notiBtn2Nm);
        cv.put(NOTI_BTN2URL,notiBtn2URL);
        cv.put(NOTI_CONTENTURL,notiContentURL);
        cv.put(NOTI_CONTENTTYPE, notiConttentType);
        cv.put(NOTI_COMPID, notiCompID);


        Log.d("TAG1", "SAved......................");
        return mDatabase.insertWithOnConflict(NOTIFICATION_TABLE, null, cv, SQLiteDatabase.CONFLICT_NONE);
    }



    /**
     * Returns a cursor over every notification row, already moved to the last row the query
     * yields; no ORDER BY is given. On an empty table moveToLast returns false and getCount() is
     * 0, so callers must check before reading, and they must close the cursor.
     */
    public Cursor getNotificationDetails() throws SQLException 
    {
        String query="select * from "+NOTIFICATION_TABLE;
        Cursor cur = mDatabase.rawQuery(query,null);
        if (cur != null)
            cur.moveToLast();
        return cur;
    }

    /**
     * A null where clause deletes every row. The result is true only when at least one row was
     * removed, so an already empty table gives false. AUTOINCREMENT keeps its counter, so new ids
     * continue past the deleted ones.
     */
    public boolean delNotificationTable() 
    {
        return mDatabase.delete(NOTIFICATION_TABLE, null, null) > 0;
    }

    /**
     * Inserts all beans in one transaction, which commits only if the loop finishes without an
     * exception. SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
     * so such rows are skipped while the rest still commit. An exception, such as one from a null
     * list or a null element, is printed and rolls back the whole batch. The method returns
     * nothing, so callers cannot tell which of these happened.
     */
    public void insertBulkNotificationData(ArrayList<NotificationBean> myList)
    {
        mDatabase.beginTransaction();
        try
        {
            for (int i = 0; i < myList.size(); i++)
            {
                ContentValues cv = new ContentValues();
                // NOTI_MESSAGE is private in the bean and is read through its getter. The other
                // fields are public and still hold their default texts unless the caller set them.
                cv.put(NOTI_MESSAGE,myList.get(i).getNotiMessage());
                cv.put(NOTI_DESC,myList.get(i).NOTI_DESC);
                cv.put(NOTI_TYPE,myList.get(i).NOTI_TYPE);
                cv.put(NOTI_IMGLINK,myList.get(i).NOTI_IMGLINK);
                cv.put(NOTI_ADDTEXT,myList.get(i).NOTI_ADDTEXT);
                cv.put(NOTI_LUNCHDT,myList.get(i).NOTI_LUNCHDT);
                cv.put(NOTI_BTN1NM,myList.get(i).NOTI_BTN1NM);
                cv.put(NOTI_BTN1URL,myList.get(i).NOTI_BTN1URL);
                cv.put(NOTI_BTN2NM,myList.get(i).NOTI_BTN2NM);
                cv.put(NOTI_BTN2URL,myList.get(i).NOTI_BTN2URL);
                cv.put(NOTI_CONTENTURL,myList.get(i).NOTI_CONTENTURL);
                cv.put(NOTI_CONTENTTYPE,myList.get(i).NOTI_CONTENTTYPE);
                cv.put(NOTI_COMPID,myList.get(i).NOTI_COMPID);

                mDatabase.insert(NOTIFICATION_TABLE, null, cv);
            }
            // Marks the batch for commit. This line is skipped when an exception jumps to the
            // catch, which leaves endTransaction to roll back.
            mDatabase.setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            // Runs on both the success and the exception path, so the transaction begun above is
            // always ended and the handle is not left inside an open transaction.
            mDatabase.endTransaction();
        }

        Log.d("TAG1", "SAved......................");

    }

    /**
     * Uses the same single-transaction pattern as insertBulkNotificationData, copying each
     * ServiceCenterBean field, country included, into its column. An empty list commits an empty
     * transaction.
     */
    public void insertBulkServiceCenterData(ArrayList<ServiceCenterBean> myList)
    {
        mDatabase.beginTransaction();
        try
        {
            for (int i = 0; i < myList.size(); i++)
            {
                ContentValues cv = new ContentValues();
                cv.put(CENTER_SC_ID,myList.get(i).CENTER_SC_ID);
                cv.put(CENTER_NAME,myList.get(i).CENTER_NAME);
                cv.put(CENETR_ADDRESS,myList.get(i).CENETR_ADDRESS);
                cv.put(CENTER_COUNTRY,myList.get(i).CENTER_COUNTRY);
                cv.put(CENTER_CITY,myList.get(i).CENTER_CITY);
                cv.put(CENTER_STATE,myList.get(i).CENTER_STATE);
                cv.put(CENTER_PIN,myList.get(i).CENTER_PIN);
                cv.put(CENTER_WH_FROM,myList.get(i).CENTER_WH_FROM);
                cv.put(CENTER_WH_TO,myList.get(i).CENTER_WH_TO);
                cv.put(CENTER_WEEK_OFF,myList.get(i).CENTER_WEEK_OFF);
                cv.put(CENTER_CONT_PRSON,myList.get(i).CENTER_CONT_PRSON);
                cv.put(CENTER_EMAIL,myList.get(i).CENTER_EMAIL);
                cv.put(CENTER_MOBILE,myList.get(i).CENTER_MOBILE);
                cv.put(CENTER_LANDLINE,myList.get(i).CENTER_LANDLINE);
                cv.put(CENTER_LATITUDE,myList.get(i).CENTER_LATITUDE);
                cv.put(CENTER_LONGNITUDE,myList.get(i).CENTER_LONGNITUDE);
                cv.put(CENTER_DATE_TIME,myList.get(i).CENTER_DATE_TIME);
                cv.put(CENTER_VISIBLE_STATUS,myList.get(i).CENTER_VISIBLE_STATUS);
                cv.put(CENTER_LANDMARK,myList.get(i).CENTER_LANDMARK);

                mDatabase.insert(CENTER_DETAILS_TABLE, null, cv);
            }
            mDatabase.setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            mDatabase.endTransaction();
        }

        Log.d("TAG1", "SAved......................");

    }


    /**
     * Inserts one centre row outside any transaction and returns the new row id, or -1 on failure.
     * No column is unique apart from _id, so inserting the same sc_id twice stores two rows.
     */
    public long insertCenterDetailsRowByRow(String sc_id,String cen_name,String cen_addr,String cen_coun,String cecn_city,String cen_state,String cen_pin,String cen_wh_frm,
                                     String cen_wh_to,String cen_week_off,String cen_con_prson,String cen_email,String cen_mobile,String cen_landline,String cen_lati,
                                     String cen_logni,String cen_date_time,String cen_vis_status,String _lndmark)
    {
        ContentValues cv = new ContentValues();
        cv.put(CENTER_SC_ID, sc_id);
        cv.put(CENTER_NAME, cen_name);
        cv.put(CENETR_ADDRESS,cen_addr);
        cv.put(CENTER_COUNTRY,cen_coun);
        cv.put(CENTER_CITY,cecn_city);
        cv.put(CENTER_STATE,cen_state);
        cv.put(CENTER_PIN,cen_pin);
        cv.put(CENTER_WH_FROM,cen_wh_frm);
        cv.put(CENTER_WH_TO,cen_wh_to);
        cv.put(CENTER_WEEK_OFF,cen_week_off);
        cv.put(CENTER_CONT_PRSON,cen_con_prson);
        cv.put(CENTER_EMAIL,cen_email);
        cv.put(CENTER_MOBILE,cen_mobile);
        cv.put(CENTER_LANDLINE,cen_landline);
        cv.put(CENTER_LATITUDE,cen_lati);
        cv.put(CENTER_LONGNITUDE,cen_logni);
        cv.put(CENTER_DATE_TIME,cen_date_time);
        cv.put(CENTER_VISIBLE_STATUS,cen_vis_status);
        cv.put(CENTER_LANDMARK,_lndmark);


        Log.d("TAG1", "SAved......................");
        return mDatabase.insertWithOnConflict(CENTER_DETAILS_TABLE, null, cv,SQLiteDatabase.CONFLICT_NONE);
    }

/**
 * Lists distinct state values: grouping by CENTER_STATE gives one row per value, so rows with
 * states A, A and B yield two rows, A and B, and all NULL states fold into one row. No order is
 * requested. The cursor is positioned on the first row, or has count 0 when the table is empty.
 */
public Cursor getStateDetails() throws SQLException
{
    Cursor cur =mDatabase.query(true,CENTER_DETAILS_TABLE,new String[]{CENTER_STATE},
            null,null,CENTER_STATE, null, null, null);
    if (cur != null)
    {
        cur.moveToFirst();
    }
    return cur;
}

    /**
     * Returns distinct city values for one state. The = comparison is exact and case-sensitive
     * under SQLite's default collation. String.valueOf on a null state yields the text "null", and
     * that text is what gets matched.
     */
    public Cursor getCityDetails(String state) throws SQLException
    {
        Cursor cur =mDatabase.query(true,CENTER_DETAILS_TABLE,new String[]{CENTER_CITY},
                CENTER_STATE+"=?",new String[]{String.valueOf(state)},CENTER_CITY, null, null, null);
        if (cur != null)
        {
            cur.moveToFirst();
        }
        return cur;
    }



    /**
     * Returns every centre in the given state and city with the 18 columns listed here, in this
     * order, which callers read by index. Country and _id are not selected. distinct=true merges
     * rows that are equal in all 18 columns into one.
     */
    public Cursor getCenterDetails(String state,String city) throws SQLException
    {
        Cursor cur =mDatabase.query(true,CENTER_DETAILS_TABLE,new String[]{CENTER_SC_ID,CENTER_NAME,CENETR_ADDRESS,CENTER_CITY,
                        CENTER_STATE,CENTER_PIN,CENTER_WH_FROM,CENTER_WH_TO,CENTER_WEEK_OFF,CENTER_CONT_PRSON,CENTER_EMAIL,
                        CENTER_MOBILE,CENTER_LANDLINE,CENTER_LATITUDE,CENTER_LONGNITUDE,CENTER_DATE_TIME,CENTER_VISIBLE_STATUS,
                        CENTER_LANDMARK
                },
                CENTER_STATE+"=? and "+CENTER_CITY+"=?",new String[]{String.valueOf(state),String.valueOf(city)},null, null, null, null);
        if (cur != null)
    {
        cur.moveToFirst();
    }
        return cur;
}

    
    /**
     * Removes only centres matching both state and city exactly and returns true if any row was
     * removed. As in getCityDetails, a null argument is matched as the text "null".
     */
    public boolean deleteCenterDetails(String state,String city)
    {
        return mDatabase.delete(CENTER_DETAILS_TABLE, CENTER_STATE+"=? and "+CENTER_CITY+"=?", new String[]{String.valueOf(state),String.valueOf(city)}) > 0;
    }

    /**
     * Empties the centre table; a false result means the table was already empty.
     */
    public boolean delCenterDetails()
    {
        return mDatabase.delete(CENTER_DETAILS_TABLE, null, null) > 0;
    }

    /**
     * Builds one bean per matching centre and closes the cursor before returning, so callers get
     * plain objects. No match gives an empty list.
     */
    public ArrayList<InstantSearchBean> getInstantSearchItems (String value)
    {
        ArrayList<InstantSearchBean> instantSearchBeanArrayList=new ArrayList<>();
        // Wraps the text so LIKE finds it anywhere: "pur" becomes %pur% and matches the city
        // Kanpur. SQLite LIKE ignores ASCII case by default, and a % or _ in the input acts as a
        // wildcard because no ESCAPE is given. An empty value gives %%, which matches every row
        // whose state or city is not NULL, and a null value becomes the text "null".
        String pattern="%"+value+"%";
        // Matches centres whose state or city contains the search text
        Cursor curCenter = mDatabase.rawQuery("SELECT "+CENTER_SC_ID+","+CENTER_NAME+","+CENETR_ADDRESS+","+CENTER_CITY+","+
                CENTER_STATE+","+CENTER_PIN+","+CENTER_WH_FROM+","+CENTER_WH_TO+","+CENTER_WEEK_OFF+","+CENTER_CONT_PRSON+","+
                CENTER_EMAIL+","+CENTER_MOBILE+","+CENTER_LANDLINE+","+CENTER_LATITUDE+","+CENTER_LONGNITUDE+","+CENTER_DATE_TIME+","+
                CENTER_VISIBLE_STATUS+","+CENTER_LANDMARK+" FROM "+CENTER_DETAILS_TABLE+" WHERE "+CENTER_STATE+" like ? OR "+CENTER_CITY+" like ?",new String[]{pattern,pattern});

        // moveToFirst returns false on an empty result, so the do-while body runs only when at
        // least one row exists.
        if (curCenter.moveToFirst())
        {
            do {
                InstantSearchBean instantSearchBean=new InstantSearchBean();
                // Indexes 0 to 17 follow the column order of the SELECT above, so reordering one
                // side means changing the other. getString returns null for a NULL column, which
                // replaces the bean's empty-string default.
                instantSearchBean.sc_id =curCenter.getString(0);
                instantSearchBean.centre_name =curCenter.getString(1);
                instantSearchBean.address =curCenter.getString(2);
                instantSearchBean.city =curCenter.getString(3);
                instantSearchBean.state =curCenter.getString(4);
                instantSearchBean.pin =curCenter.getString(5);
                instantSearchBean.wh_from =curCenter.getString(6);
                instantSearchBean.wh_to =curCenter.getString(7);
                instantSearchBean.weekly_off =curCenter.getString(8);
                instantSearchBean.contact_person =curCenter.getString(9);
                instantSearchBean.email =curCenter.getString(10);
                instantSearchBean.mobile =curCenter.getString(11);
                instantSearchBean.landline =curCenter.getString(12);
                instantSearchBean.latitude =curCenter.getString(13);
                instantSearchBean.longnitude =curCenter.getString(14);
                instantSearchBean.date_time =curCenter.getString(15);
                instantSearchBean.visible_status=curCenter.getString(16);
                instantSearchBean.landmark=curCenter.getString(17);

                instantSearchBeanArrayList.add(instantSearchBean);
            }while(curCenter.moveToNext());
        }
        curCenter.close();

        return instantSearchBeanArrayList;
    }


    /**
     * Returns a cursor over every centre row, moved to the last one; a count is available through
     * getCount(), which is 0 for an empty table. The caller must close the cursor.
     */
    public Cursor getCenterCount() throws SQLException
    {
        String query="select * from "+CENTER_DETAILS_TABLE;
        Cursor cur = mDatabase.rawQuery(query,null);
        if (cur != null)
            cur.moveToLast();
        return cur;
    }

    /**
     * Opens the file named DATABASE_NAME. It runs onCreate when the file does not yet exist and
     * onUpgrade when the stored version is below DATABASE_VERSION.
     */
    private class DbHelper extends SQLiteOpenHelper 
    {

        public DbHelper(Context context) 
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            // Overwrites the static Context each time open() builds a new helper.
            myContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // Every value column is TEXT with no constraint; only _id is a key, and AUTOINCREMENT
            // generates it.
            String create = "CREATE TABLE "+NOTIFICATION_TABLE+" ("+KEY_ROWID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+NOTI_MESSAGE+" TEXT , "+NOTI_DESC+" TEXT , "+NOTI_TYPE+" TEXT , "+NOTI_IMGLINK+" TEXT , "+NOTI_ADDTEXT+" TEXT , "+NOTI_LUNCHDT+" TEXT , "+NOTI_BTN1NM+" TEXT , "+NOTI_BTN1URL+" TEXT , "+NOTI_BTN2NM+" TEXT , "+NOTI_BTN2URL+" TEXT , "+NOTI_CONTENTURL+" TEXT , "+NOTI_CONTENTTYPE+" TEXT , "+NOTI_COMPID+" TEXT );";

            String create_center = "CREATE TABLE "+CENTER_DETAILS_TABLE+" ("+KEY_ROWID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+CENTER_SC_ID+" TEXT , "+CENTER_NAME+" TEXT , "+
                    CENETR_ADDRESS+" TEXT , "+CENTER_COUNTRY+" TEXT , "+CENTER_CITY+" TEXT , "+CENTER_STATE+" TEXT , "+CENTER_PIN+" TEXT , "+
                    CENTER_WH_FROM+" TEXT , "+CENTER_WH_TO+" TEXT , "+CENTER_WEEK_OFF+" TEXT , "+CENTER_CONT_PRSON+" TEXT , "+CENTER_EMAIL+" TEXT , "+
                    CENTER_MOBILE+" TEXT , "+CENTER_LANDLINE+" TEXT , "+CENTER_LATITUDE+" TEXT , "+CENTER_LONGNITUDE+" TEXT , "+CENTER_DATE_TIME+" TEXT , "+
                    CENTER_VISIBLE_STATUS+" TEXT , "+CENTER_LANDMARK+" TEXT );";

            // SQLiteOpenHelper runs onCreate inside a transaction, so a failure here leaves
            // neither table in place and the next open tries again.
            db.execSQL(create);
            db.execSQL(create_center);
            Log.d("TAG1", "Created TSM Table1......................");
            
        }

        /**
         * Ignores both version numbers and drops both tables before recreating them, so any
         * upgrade discards all stored rows and they must be inserted again. A DATABASE_VERSION
         * lower than the file's is not handled here; it falls to SQLiteOpenHelper's default
         * onDowngrade, which throws.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.d("TAG1", "On Upgrade Table......................");
           // IF EXISTS keeps the drop from failing when a table is absent from the existing file.
           db.execSQL("DROP TABLE IF EXISTS " + NOTIFICATION_TABLE);
           db.execSQL("DROP TABLE IF EXISTS " + CENTER_DETAILS_TABLE);
            onCreate(db);
        }
    }
}
