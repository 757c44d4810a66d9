/*
 * Shows a list of phone-number strings, one TextView per row, for SearchAdapter's contact dialog
 * and popup. Rows reuse a ViewHolder stored in the row's tag. getItem returns the string at a
 * position, and getItemId returns 0 for every row. Click handlers outside this class index the
 * same list, so row i always shows entry i.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ocs.zencare.com.R;

public class ZenCallAdapter extends BaseAdapter
{
    public Context context;
    /**
     * Held by reference; the dialog's click handler reads the same list, so a row's position
     * selects the number it displays.
     */
    ArrayList<String> _ZenCallList;

    public ZenCallAdapter (Context ctx, ArrayList<String> _callList)
    {
        context = ctx;
        _ZenCallList = _callList;
    }

    @Override
    public int getCount ()
    {
        return _ZenCallList.size ();
    }

    @Override
    public Object getItem (int position)
    {
        return _ZenCallList.get (position);
    }

    @Override
    public long getItemId (int position)
    {
        return 0;
    }
    @SuppressLint("InflateParams")
	@Override
    public View getView (final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        View row = convertView;
        if (row == null)
        {
            // Inflated without a parent, so the list supplies the row's layout params.
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.zen_call_dialogue_list_items, null);
            holder = new ViewHolder();
            holder.callText =   (TextView) row.findViewById(R.id.callText);
            // The holder is stored so a recycled row reaches the else branch and skips
            // findViewById.
            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }

        // Text is set on every bind, so a recycled row shows the number for its new position.
        holder.callText.setText (_ZenCallList.get (position));
        return row;
    }
    /**
     * getView fills in only callText; the other fields are never assigned.
     */
    public class ViewHolder
    {
        public RelativeLayout notificationRel;
        public TextView callText;
        public TextView dateTxt;
        public TextView descTxt;
    }

}
