/*
 * Holds one centre returned by SqlDatabase.getInstantSearchItems, which fills each public field by
 * cursor index. Fields start as empty strings but become null when the matching column is NULL.
 */
package bean;

import java.io.Serializable;

public class InstantSearchBean implements Serializable {
    public String sc_id="";
    public String centre_name="";
    public String address="";
    public String city="";
    public String state="";
    public String pin="";
    public String wh_from="";
    public String wh_to="";
    public String weekly_off="";
    public String contact_person="";
    public String email="";
    public String mobile="";
    public String landline="";
    public String latitude="";
    public String longnitude="";
    public String date_time="";
    public String visible_status="";
    public String landmark="";
}
