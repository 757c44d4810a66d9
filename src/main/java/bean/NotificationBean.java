/*
 * Carries one notification row for SqlDatabase.insertBulkNotificationData, which reads the message
 * through getNotiMessage and every other field directly. The message starts empty, while each
 * public field starts out holding its column's name as text, and that text is what gets stored
 * unless the caller assigns a value.
 */
package bean;

public class NotificationBean
{
    private String NOTI_MESSAGE = "";
    public String NOTI_DESC = "noti_desc";
    public String NOTI_TYPE = "noti_type";
    public String NOTI_IMGLINK  = "noti_imagelink";
    public String NOTI_ADDTEXT = "noti_additional_text";
    public String NOTI_LUNCHDT = "noti_launch_date";
    public String NOTI_BTN1NM = "noti_button1_name";
    public String NOTI_BTN1URL = "noti_button1_url";
    public String NOTI_BTN2NM = "noti_button2_name";
    public String NOTI_BTN2URL = "noti_button2_url";
    public String NOTI_CONTENTURL = "noti_content_url";
    public String NOTI_CONTENTTYPE = "noti_content_type";
    public String NOTI_COMPID = "noti_comp_id";

    public String getNotiMessage() {
        return NOTI_MESSAGE;
    }

    public void setNotiMessage(String notiMessage) {
        this.NOTI_MESSAGE = notiMessage;
    }

}
