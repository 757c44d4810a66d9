/*
 * Lists InstantSearchBean results as rows whose HTML text shows centre, address, optional
 * landmark, working hours, weekly off day and contact person, each with call, direction and mail
 * buttons. The call button splits the '#'-separated mobile field into numbers and shows
 * CustomDialogClass, where picking a number opens the dialer. The direction button starts
 * MapScreen with the name, coordinates and the same HTML text, and the mail button opens a send
 * chooser addressed to the row's email. getView builds a holder only when it inflates a row, but
 * it rebinds the text and all three listeners on every call, each capturing the current position.
 * ZenCallAdapter renders the numbers in both the dialog and initPopUpForCall's popup.
 */
package adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.InstantSearchBean;

import java.util.ArrayList;

import ocs.zencare.com.MapScreen;
import ocs.zencare.com.R;

public class SearchAdapter extends BaseAdapter
{
    public Context context;
    /**
     * Shared by reference with the caller; getCount, getView and every click handler index it by
     * position.
     */
    ArrayList<InstantSearchBean> instanceSearchBeanList;
    int splash_time = 1000;

    public SearchAdapter (Context ctx, ArrayList<InstantSearchBean> _insSearch)
    {
        context = ctx;
        instanceSearchBeanList   = _insSearch;

        System.out.println ("Adapter size data------->>"+ instanceSearchBeanList.size ());
    }

    @Override
    public int getCount ()
    {
        return instanceSearchBeanList.size ();
    }

    @Override
    public Object getItem (int position)
    {
        // Returns the boxed position, not the bean, so a caller that needs the bean must index
        // instanceSearchBeanList itself.
        return position;
    }

    @Override
    public long getItemId (int position)
    {
        return 0;
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        View row = convertView;
        if (row == null)
        {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_list, null);
            holder = new ViewHolder();
            holder.searchListRel = (RelativeLayout)row.findViewById(R.id.searchListRel);
            holder.callRelBtn = (RelativeLayout)row.findViewById(R.id.callRelBtn);
            holder.directionRelBtn = (RelativeLayout)row.findViewById(R.id.directionRelBtn); 
            holder.mailRel =    (RelativeLayout) row.findViewById(R.id.mailRel);
            holder.titleText =    (TextView) row.findViewById(R.id.titleText);
            row.setTag(holder);
            
            // Runs only when a row is first inflated, using the bean at that position. Example:
            // mobile "111#222" gives ["Select Contact", "111", "222"].
            if (instanceSearchBeanList.get (position).mobile.contains("#"))
            {
                // String.split drops trailing empty strings, so "111#" yields just ["111"].
                String[] contAry = instanceSearchBeanList.get (position).mobile.split ("#");
                ArrayList<String> callLsit = new ArrayList<String> ();
                callLsit.clear ();
                // A placeholder entry ahead of the numbers, so index 0 is never a number.
                callLsit.add ("Select Contact");
                for (int i = 0; i < contAry.length; i++)
                {
                    callLsit.add (contAry[i]);
                }
                
                holder.callArayAdapter = new ArrayAdapter<String> (context, R.layout.call_filter_spinner_item, callLsit);
                holder.callArayAdapter.setDropDownViewResource (R.layout.filter_drop_down_spinner_item);
                
            }
            else
            {
                // The single-number case wraps mobile in a one-element array, so the same loop
                // yields ["Select Contact", mobile].
                String[] contAry = new String[]
                        { instanceSearchBeanList.get (position).mobile
                        };
                ArrayList<String> callLsit = new ArrayList<String> ();
                callLsit.clear ();
                callLsit.add ("Select Contact");
                for (int i = 0; i < contAry.length; i++)
                {
                    callLsit.add (contAry[i]);
                }
                
                holder.callArayAdapter = new ArrayAdapter<String> (context, R.layout.call_filter_spinner_item, callLsit);
                holder.callArayAdapter.setDropDownViewResource (R.layout.filter_drop_down_spinner_item);
            }  
        }
        else
        {
            // A recycled row keeps its holder as is, including callArayAdapter. Only the
            // background, text and listeners below are refreshed.
            holder = (ViewHolder)row.getTag();

        }
        // An alpha of 150 out of 255, applied on every bind.
        holder.searchListRel.getBackground().setAlpha(150);

        String strTitle = null;
        // With an empty landmark, the landmark line is left out, a blank line comes before Working
        // Hours, and '#' in contact_person becomes a space. The landmark branch keeps
        // contact_person as stored. Example: wh_from "9", wh_to "5", weekly_off "Sunday" renders
        // "Working Hours : 9 - 5" and then "Sunday OFF".
        if (instanceSearchBeanList.get (position).landmark.equalsIgnoreCase (""))
        {
            strTitle = instanceSearchBeanList.get (position).centre_name + "<br>"
                    + instanceSearchBeanList.get (position).address + "<br><br>Working Hours : "
                    + instanceSearchBeanList.get (position).wh_from + " - " + instanceSearchBeanList.get (position).wh_to + "<br>"
                    + instanceSearchBeanList.get (position).weekly_off + " OFF"
                    + "<br>Contact Person : "
                    + instanceSearchBeanList.get (position).contact_person.replace ("#", " ") + "<br>";
        }
        else
        {
            strTitle = instanceSearchBeanList.get (position).centre_name + "<br>"
                    + instanceSearchBeanList.get (position).address + "<br>Landmark : "
                    + instanceSearchBeanList.get (position).landmark + "<br>Working Hours : "
                    + instanceSearchBeanList.get (position).wh_from + " - " + instanceSearchBeanList.get (position).wh_to + "<br>"
                    + instanceSearchBeanList.get (position).weekly_off + " OFF"
                    + "<br>Contact Person : "
                    + instanceSearchBeanList.get (position).contact_person + "<br>";
        }

        // Html.fromHtml turns each <br> into a line break.
        holder.titleText.setText (Html.fromHtml (strTitle));

        // Listeners are reassigned on every bind, so on a recycled row they capture this call's
        // position and not the one the row was inflated for.
        holder.callRelBtn.setOnClickListener (new View.OnClickListener()
        {            
            @Override
            public void onClick (View v)
            {
                ArrayList<String> callListArray = new ArrayList<String> ();
                // Unlike the spinner list, there is no header entry here. "111#222" gives ["111",
                // "222"].
                if (instanceSearchBeanList.get (position).mobile.contains ("#"))
                {
                    callListArray.clear ();
                    String[] contAry = instanceSearchBeanList.get (position).mobile.split ("#");
                    
                    for (int i = 0; i < contAry.length; i++)
                    {
                        callListArray.add (contAry[i]);
                    }
                }
                else
                {
                    callListArray.clear ();
                    callListArray.add (instanceSearchBeanList.get (position).mobile);
                }
                
                // Split removes trailing empty strings, so a mobile made only of '#' characters,
                // such as "##", yields an empty list and reaches the toast. The else branch always
                // adds one entry, even an empty string.
                if (callListArray.size () > 0)
                {
                    CustomDialogClass cdd = new CustomDialogClass (context, callListArray);
                    cdd.show ();
                }
                else
                {
                    Toast.makeText (context, "Number not found !", Toast.LENGTH_SHORT).show ();
                }
            }
        });
        
        holder.directionRelBtn.setOnClickListener (new View.OnClickListener()
        {
            
            @Override
            public void onClick (View v)
            {
                // Built the same way as strTitle and sent to MapScreen as the "address" extra.
                String tmpAddr ="";
                if (instanceSearchBeanList.get (position).landmark.equalsIgnoreCase (""))
                {
                    tmpAddr = instanceSearchBeanList.get (position).centre_name + "<br>"
                            + instanceSearchBeanList.get (position).address + "<br><br>Working Hours : "
                            + instanceSearchBeanList.get (position).wh_from + " - " + instanceSearchBeanList.get (position).wh_to + "<br>"
                            + instanceSearchBeanList.get (position).weekly_off + " OFF"
                            + "<br>Contact Person : "
                            + instanceSearchBeanList.get (position).contact_person.replace ("#", " ")+ "<br>";
                }
                else
                {
                    tmpAddr = instanceSearchBeanList.get (position).centre_name + "<br>"
                            + instanceSearchBeanList.get (position).address + "<br>Landmark : "
                            + instanceSearchBeanList.get (position).landmark + "<br>Working Hours : "
                            + instanceSearchBeanList.get (position).wh_from + " - " + instanceSearchBeanList.get (position).wh_to + "<br>"
                            + instanceSearchBeanList.get (position).weekly_off + " OFF"
                            + "<br>Contact Person : "
                            + instanceSearchBeanList.get (position).contact_person + "<br>";
                }

                Intent mapIntent = new Intent (context, MapScreen.class);
                // The receiving screen must read these extras using exactly these key strings,
                // spelling included.
                mapIntent.putExtra ("location", instanceSearchBeanList.get (position).centre_name);
                mapIntent.putExtra ("lattitude", instanceSearchBeanList.get (position).latitude);
                mapIntent.putExtra ("longnitude", instanceSearchBeanList.get (position).longnitude);
                mapIntent.putExtra ("address", tmpAddr);
                context.startActivity (mapIntent);
                
            }
        });
        
        holder.mailRel.setOnClickListener (new View.OnClickListener() {
            
            @Override
            public void onClick (View v)
            {
                // An ACTION_SEND intent of type text/html with a one-address EXTRA_EMAIL array.
                // createChooser lets the user pick the mail app.
                Intent intent = new Intent (Intent.ACTION_SEND);
                String[] recipients =
                { instanceSearchBeanList.get (position).email};
                intent.putExtra (Intent.EXTRA_EMAIL, recipients);
                intent.setType ("text/html");
                context.startActivity (Intent.createChooser (intent, "Send mail"));
                
            }
        });
        return row;
    }

    //Show Contact List Menu
    public void initPopUpForCall(final ArrayList<String> callList)
    {
        // Any exception while inflating or showing the popup is printed and swallowed, so no popup
        // appears.
        try
        {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);

            View layout = layoutInflater.inflate (R.layout.zen_call_dialogue, null);

            // Fills the screen, and true makes it focusable so it can take key events such as
            // back.
            final PopupWindow pWinddowTeco = new PopupWindow(layout,
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
            pWinddowTeco.showAtLocation(layout, Gravity.CENTER, 0, 0);               

            ListView callListView = (ListView)layout.findViewById (R.id.callListView);

            ZenCallAdapter zenAdapter = new ZenCallAdapter (context, callList);
            callListView.setAdapter (zenAdapter);

            pWinddowTeco.setOnDismissListener (new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss ()
                {
                }
            });

            callListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id)
                {
                    // Position maps straight into callList because this list has no header entry.
                    String callNumber = callList.get (position);
                    Intent callIntent = new Intent (Intent.ACTION_DIAL); 
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // places the call, so no call permission is required.
                    callIntent.setData (Uri.parse("tel:"+callNumber));
                    context.startActivity(callIntent);

                    // Dismissed after the dial intent has been started.
                    pWinddowTeco.dismiss ();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Holds one row's views. callArayAdapter is filled only when the row is inflated.
     */
    public class ViewHolder
    {
        public TextView ansTxt;
        public TextView titleText;
        CustomSpinnerAdapter customSpinnerAdapter;
        ArrayAdapter<String> callArayAdapter;
        RelativeLayout callRelBtn, directionRelBtn, searchListRel;
        RelativeLayout mailRel;
        
    }    
    //****************** Contact Dialog ***************************
    public class CustomDialogClass extends Dialog 
    {
        public Context c;
        public Dialog d;
        public Button yes, no;
        ListView callListView;
        /**
         * Numbers with no header entry, so a clicked row's position indexes this list directly.
         */
        ArrayList<String> call_List;
        
        public CustomDialogClass (Context a, ArrayList<String> _strList)
        {
            super(a);
            c = a;
            call_List = _strList;
        }
        
        @Override
        protected void onCreate (Bundle savedInstanceState)
        {
            super.onCreate (savedInstanceState);            
            // Must be called before setContentView; Android throws if a window feature is
            // requested after content is set.
            requestWindowFeature (Window.FEATURE_NO_TITLE);
            setContentView (R.layout.zen_call_dialogue);
            
            callListView = (ListView)findViewById (R.id.callListView);
            // Uses the enclosing SearchAdapter's context field to build the number list adapter.
            ZenCallAdapter zenAdapter = new ZenCallAdapter (context, call_List);
            callListView.setAdapter (zenAdapter);
            
            // Lets the back key close the dialog without choosing a number.
            setCancelable (true);
            
            callListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id)
                {
                    String callNumber = call_List.get (position);
                    Intent callIntent = new Intent (Intent.ACTION_DIAL); 
                    callIntent.setData (Uri.parse("tel:"+callNumber));
                    context.startActivity(callIntent);
                    
                    // Closes the dialog once the dialer intent has been sent.
                    CustomDialogClass.this.dismiss ();
                }
            });
        }        
    }
}
