/*
 * Binds a list of NotificationBean items to rows showing a title, a date and a description over a
 * partly transparent background. getView caches each row's views in a ViewHolder stored as the
 * row's tag, so a recycled row skips the findViewById lookups. getCount and getItem read the list
 * held by reference, and getItemId returns 0 for every position.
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

import bean.NotificationBean;

import java.util.ArrayList;

import ocs.zencare.com.R;

public class NotificationListAdapter extends BaseAdapter
{
    public Context context;
    /**
     * Held by reference, not copied; getCount, getItem and getView all index this list directly.
     */
    ArrayList<NotificationBean> _NotificationList;

    public NotificationListAdapter (Context ctx, ArrayList<NotificationBean> _notificationList)
    {
        context = ctx;
        _NotificationList = _notificationList;
    }

    @Override
    public int getCount ()
    {
        return _NotificationList.size ();
    }

    @Override
    public Object getItem (int position)
    {
        return _NotificationList.get (position);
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
            // Inflated without a parent, so the root's layout params from XML are not applied. The
            // list assigns its own.
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_items, null);
            holder = new ViewHolder();
            holder.notificationRel = (RelativeLayout)row.findViewById(R.id.notificationRel);
            holder.titleHeadingTxt =    (TextView) row.findViewById(R.id.titleHeadingTxt);
            holder.dateTxt =  (TextView) row.findViewById(R.id.dateTxt);
            holder.descTxt =    (TextView) row.findViewById(R.id.descTxt);

            // The holder is kept in the tag so the else branch can recover it when the list hands
            // this row back for reuse.
            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();

        }

        // An alpha of 120 out of 255 makes the background about 47 percent opaque. It is set on
        // every bind, including for recycled rows.
        holder.notificationRel.getBackground().setAlpha(120);
        // The title comes through getNotiMessage, while the date and description are read from
        // public fields.
        holder.titleHeadingTxt.setText (_NotificationList.get (position).getNotiMessage());
        holder.dateTxt.setText (_NotificationList.get (position).NOTI_LUNCHDT);
        holder.descTxt.setText (_NotificationList.get (position).NOTI_DESC);
        return row;
    }
    /**
     * Caches one row's views; it is created only when a row is first inflated.
     */
    public class ViewHolder
    {
        public RelativeLayout notificationRel;
        public TextView titleHeadingTxt;
        public TextView dateTxt;
        public TextView descTxt;
    }

}
