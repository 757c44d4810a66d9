/*
 * Shows each InstantSearchBean as a single text row with centre name, city and state joined by
 * commas, for a list or dropdown backed by ArrayAdapter. The constructor passes the same list to
 * ArrayAdapter and also keeps its own reference, which getView reads by position.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.InstantSearchBean;

import java.util.ArrayList;

import ocs.zencare.com.R;

public class InstantAdapter extends ArrayAdapter
{
    public Context context;
    /**
     * Same list object given to the superclass, so changes the caller makes to it show up in both.
     */
    ArrayList<InstantSearchBean> _InstanseList;

    public InstantAdapter (Context context, int textViewResourceId,
            ArrayList<InstantSearchBean> objects)
    {
        super(context, textViewResourceId, objects);

        this.context = context;
        this._InstanseList = objects;
    }
    @SuppressLint("InflateParams")
	@Override
    public View getView (int position, View convertView,
            ViewGroup parent)
    {
        View row = convertView;
        // A null convertView means there is no recycled row, so a new one is inflated. Otherwise
        // the existing row is reused and only its text is replaced.
        if (row == null)
        {
            LayoutInflater inflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate (R.layout.instance_search_adapter, null);
        }
        TextView autoTextView = (TextView)row.findViewById (R.id.autoTextView);
        // Example: centre_name "A", city "B", state "C" gives "A, B, C".
        String str = _InstanseList.get (position).centre_name + ", "
                + _InstanseList.get (position).city +", "
                + _InstanseList.get (position).state;
        autoTextView.setText(str);
        return row;
    }    
}
