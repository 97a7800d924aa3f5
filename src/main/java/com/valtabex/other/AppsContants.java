/*
 * Holds the preference keys that the services and screens use to pass ride, trip, driver and user
 * data through one preferences store, plus one static handle to that store. Callers set
 * sharedpreferences with getSharedPreferences(MyPREFERENCES, MODE_PRIVATE) just before each read
 * or write, so the handle belongs to whichever component ran last.
 */
package com.valtabex.other;

import android.content.SharedPreferences;

public class AppsContants {

    /**
     * Shared by all components and threads without locking. Each service in this document reloads
     * it before use instead of relying on an earlier assignment.
     */
    public static SharedPreferences sharedpreferences;

    /**
     * Each constant is only a lookup key, and the stored strings are what persist. Changing a
     * value orphans data already saved under the old key, and readers then fall back to their
     * defaults.
     */
    public static final String DRIVER_CURRENT_LATTITUDE = "DRIVER_CURRENT_LATTITUDEKEY";
    public static final String DRIVER_CURRENT_LONGTITUDE = "DRIVER_CURRENT_LONGTITUDEKEY";
    public static final String REQUEST_ID = "REQUEST_IDKEY";
    public static final String FROM_LATTITUDE = "FROM_LATTITUDEKEY";
    public static final String FROM_LONGTIUDE = "FROM_LONGTIUDEKEY";
    public static final String FROM_ADDRESS = "FROM_ADDRESSKEY";
    public static final String TO_LATTITUDE = "TO_LATTITUDEKEY";
    public static final String TO_LONGITUDE = "TO_LONGITUDEKEY";
    public static final String TO_ADDRESS = "TO_ADDRESSKEY";
    public static final String VEHICLE_TYPE = "VEHICLE_TYPE_KEY";
    public static final String PICK_LOCATION = "PICK_LOCATIONKEY";
    public static final String PICK_LAT = "PICK_LATKEY";
    public static final String PICK_LNG = "PICK_LNGKEY";
    public static final String DROP_LOCATION = "DROP_LOCATIONKEY";
    public static final String DROP_LNG = "DROP_LNGKEY";
    public static final String DROP_LAT = "DROP_LATKEY";
    public static final String USERNAME = "USERNAMEKEY";
    public static final String USERTYPE = "USERTYPEKEY";
    public static final String EMAIL = "EMAILKEY";
    public static final String DOB = "DOBKEY";
    public static final String GENDER = "GENDERKEY";
    public static final String MOBILE = "MOBILEKEY";
    public static final String REGID = "REGIDKEY";
    public static final String TYPE = "TYPEKEY";
    public static final String ADDRESS = "ADDRESSKEY";
    public static final String OCCUPATION = "OCCUPATIONKEY";
    public static final String IMAGE = "IMAGEKEY";
    public static final String DRIVER_LICENSE_NO = "DRIVER_LICENSE_NO_KEY";
    public static final String DRIVER_EXPIRE_DATE = "DRIVER_EXPIRE_DATE_KEY";
    public static final String F_Licence_Image = "F_Licence_Image_KEY";
    public static final String VEHICLE_MODEL = "VEHICLE_MODEL_KEY";
    public static final String VEHICLE_REGS_NO = "VEHICLE_REGS_NO_KEY";
    public static final String VEHICLE_PRODUCTION_YEAR = "VEHICLE_PRODUCTION_YEAR_KEY";
    public static final String VEHICLE_COLOR = "VEHICLE_COLOR_KEY";
    public static final String F_Registration_Image = "F_Registration_ImageKEY";
    public static final String F_CAR_Image = "F_CAR_ImageKEY";
    public static final String ID_NUMBER = "ID_NUMBER_KEY";
    public static final String DRIVER_STATUS = "DRIVER_STATUSKEY";
    public static final String TRIP_STATUS = "TRIP_STATUSKEY";
    public static final String DRIVER_ID = "DRIVER_IDKEY";
    /**
     * The TRIP_, RATING_TRIP_DATE and TRIP_DRIVER_ keys are written together in one commit by the
     * rating poller once the ride-detail endpoint returns a record.
     */
    public static final String TRIP_ID = "TRIP_IDKEY";
    public static final String TRIP_SOURCE = "TRIP_SOURCEKEY";
    public static final String TRIP_DESTINATION = "TRIP_DESTINATIONKEY";
    public static final String TRIP_FROM_LATITUDE = "TRIP_FROM_LATITUDEKEY";
    public static final String TRIP_FROM_LONGITUDE = "TRIP_FROM_LONGITUDEKEY";
    public static final String TRIP_TO_LATITUDE = "TRIP_TO_LATITUDEKEY";
    public static final String TRIP_TO_LONGITUDE = "TRIP_TO_LONGITUDEKEY";
    public static final String RATING_TRIP_DATE = "RATING_TRIP_DATEKEY";
    public static final String TRIP_DRIVER_IMAGE = "TTRIP_DRIVER_IMAGEKEY";
    public static final String TRIP_DRIVER_NAME = "TRIP_DRIVER_NAMEKEY";
    public static final String TRIP_DRIVER_PHONE = "TRIP_DRIVER_PHONEKEY";
    /**
     * All three polling services read this key and send it to the server as the user or driver id.
     * If it was never set, it reads as an empty string.
     */
    public static final String USERID = "USERIDKey";
    public static final String DRIVER_EARNINGS = "DRIVER_EARNINGSKEY";
    public static final String DRIVER_SERVICE = "DRIVER_SERVICEKEY";
    public static final String TRIP_PRICE = "TRIP_PRICEKEY";
    public static final String TRIP_DATE = "TRIP_DATEKEY";

    private static String myprefrencesKey;
    /**
     * Assigned once, when the class loads, from myprefrencesKey, which this class never sets. The
     * file name is fixed at that moment, so later changes to the private field would not reach it.
     */
    public static final String MyPREFERENCES = myprefrencesKey;

}
