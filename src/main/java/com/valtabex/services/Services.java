/*
 * Holds the server endpoint URLs, each built by appending an action query parameter to BASE_URL.
 */
package com.valtabex.services;

public class Services {

       /**
        * These fields are static but not final, and the derived URLs below are concatenated once
        * at class load. Reassigning BASE_URL later leaves every endpoint pointing at the old base.
        */
       public static String BASE_URL ="https://rides.example/webservice/process.php?";

    /**
     * For example, GET_RIDE_DETAIL is BASE_URL followed by action=get_ride_detail. The services
     * here send their parameters as POST body fields, not in this query string.
     */
    public static String GET_RIDE_DETAIL = BASE_URL+"action=get_ride_detail";
    public static String UPDATE_LAT_LONG = BASE_URL+"action=update_lat_long";
    public static String UPDATE_DRIVER_PROFILE = BASE_URL+"action=update_driver_profile";
    public static String UPDATE_USER_PROFILE = BASE_URL+"action=update_user_profile";
    public static String DRIVER_STATUS =  BASE_URL+"action=driver_status";
    public static String CONFIRMED_USER_DATA = BASE_URL+"action=confirmed_user_data";
    public static String LOGIN =    BASE_URL+"action=login";
    public static String RIDE_STATUS = BASE_URL+"action=ride_status";
    public static String BID_LIST = BASE_URL+"action=bidlist";
    public static String CONFIRM_BOOKING =  BASE_URL+"action=confirm_booking";
    public static String REQUEST_LIST =  BASE_URL+"action=request_list";
    public static String BID = BASE_URL+"action=bid";
    public static String SHOW_AMOUNT = BASE_URL+"action=show_amount";
    public static String AVAILABLE_DRIVERS = BASE_URL+"action=available_drivers";
    public static String REQUEST = BASE_URL+"action=request";
    public static String SIGNUP = BASE_URL+"action=signup";
    public static String FORGOT_PASSWORD = BASE_URL+"action=forgot_password";

         public static String RATING = BASE_URL+"action=rating";

}
