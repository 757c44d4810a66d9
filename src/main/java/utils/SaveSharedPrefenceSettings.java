/*
 * Saves and reads one string under the key compID in the app's default shared preferences, through
 * an instance that is created lazily and kept for the whole process.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveSharedPrefenceSettings
{
	Context ctx;
	private static SaveSharedPrefenceSettings instance = null;
	SharedPreferences sharedPrefence;

	public SaveSharedPrefenceSettings(Context context)
	{
		this.ctx = context;
		sharedPrefence = PreferenceManager.getDefaultSharedPreferences(ctx);

	}

	/**
	 * Builds the instance on the first call only and keeps that first context; contexts passed on
	 * later calls are ignored.
	 */
	public static SaveSharedPrefenceSettings getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new SaveSharedPrefenceSettings(context);
		}
		return instance;
	}

	public void saveCompID(String _compID)
	{
		SharedPreferences.Editor editor = sharedPrefence.edit();
		editor.putString("compID", _compID);
		// commit writes synchronously and returns a success flag, which is discarded here.
		editor.commit();
	}

	public String getCOMPID()
	{
		// Returns NA when no value has been saved yet.
		return sharedPrefence.getString("compID", "NA");
	}

}
