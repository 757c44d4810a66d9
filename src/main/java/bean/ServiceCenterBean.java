/*
 * Carries one centre for SqlDatabase.insertBulkServiceCenterData, which copies each public field
 * into the column with the same constant name. All fields default to empty strings, so unset
 * fields are stored as empty text rather than NULL.
 */
package bean;

import java.io.Serializable;

public class ServiceCenterBean implements Serializable {
    public String CENTER_SC_ID="";
    public String CENTER_NAME="";
    public String CENETR_ADDRESS="";
    public String CENTER_COUNTRY="";
    public String CENTER_CITY="";
    public String CENTER_STATE="";
    public String CENTER_PIN="";
    public String CENTER_WH_FROM="";
    public String CENTER_WH_TO="";
    public String CENTER_WEEK_OFF="";
    public String CENTER_CONT_PRSON="";
    public String CENTER_EMAIL="";
    public String CENTER_MOBILE="";
    public String CENTER_LANDLINE="";
    public String CENTER_LATITUDE="";
    public String CENTER_LONGNITUDE="";
    public String CENTER_DATE_TIME="";
    public String CENTER_VISIBLE_STATUS="";
    public String CENTER_LANDMARK="";


}
