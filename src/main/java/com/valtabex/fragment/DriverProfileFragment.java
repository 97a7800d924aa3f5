/*
 * Shows a driver's profile as an editable form, lets the driver replace four images (profile,
 * licence, registration letter, vehicle) and sends everything to the server in one multipart
 * request. onCreateView reads the stored values from the app's shared preferences into the fields
 * and loads the stored images with Glide. Each image picker opens a camera-or-gallery dialog, and
 * the result comes back through onActivityResult, which appends the file path to that image's
 * list. The save button checks the form, then runs doFileUpload on a worker thread; a reply whose
 * result is "successfully" refills the form, writes the returned values back to preferences and
 * opens DriverNavigationActivity. imagePath links createImageFile, the camera results and the
 * saved instance state, and three nested date pickers write a day-month-year text into the field
 * that opened them.
 */
package com.valtabex.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtabex.DriverNavigationActivity;
import com.valtabex.R;
import com.valtabex.app.App;
import com.valtabex.listeners.PermissionListener;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;
import com.valtabex.util.AppConstants;
import com.valtabex.util.ImageFilePath;
import com.valtabex.util.transforms.CircleTransform;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The form's state is held in instance fields that are shared by the view listeners, the activity
 * result handler, the upload thread and the UI-thread reply handler.
 */
public class DriverProfileFragment extends Fragment {
    /**
     * These f_ values are filled only by the reply handler in doFileUpload, from an answer that
     * contains an "id". They start as empty strings, so the checks before reloading the licence
     * and profile images skip loading when no such reply has been parsed.
     */
    String f_name = "", f_phone = "",f_dob="",f_occupation="",f_gender="",f_address="",f_image="",
            f_id_number="",f_vehicle_type="",f_driver_license_no="",f_driver_expire_date="",f_vehicle_model="",
            f_vehicle_color="",f_vehicle_registration_no="",f_vehicle_production_year="",f_licence_image="",
            f_registarion_img="",car_img="",f_service="";
    /**
     * Reassigned each time a picker dialog is built, so they always point at the views of the most
     * recently opened chooser.
     */
    ImageView cameraclick, gallerclick;
    /**
     * Activity request codes for the profile image. The licence, registration and vehicle images
     * use 10 to 15 below, and onActivityResult tells the cases apart by these codes alone.
     */
    private static final int REQUEST_IMAGE_CAMERA = 1;
    private static final int REQUEST_IMAGE_GALLERY = 2;
    /**
     * Loaded from preferences in onCreateView to prefill the name, email and mobile fields.
     */
    String login_name, login_email,login_mobile = "";

    /**
     * Permission request codes compared in onRequestPermissionsResult. They belong to the
     * permission callback, not to activity results, so sharing values with the image codes does
     * not mix the two. In this class only REQUEST_PERMISSIONS_READ_WRITE is passed to
     * requestPermissions.
     */
    protected static final int REQUEST_PERMISSIONS = 1;
    protected static final int REQUEST_PERMISSIONS_LOCATION = 2;
    protected static final int REQUEST_PERMISSIONS_READ_WRITE = 4;
    protected static final int REQUEST_PERMISSIONS_READ_CONTACTS = 3;
    protected static final int REQUEST_PERMISSIONS_GET_ACCOUNTS = 5;
    protected static final int REQUEST_PERMISSIONS_READ_PHONE_STATE = 6;
    protected static final int REQUEST_PERMISSIONS_CALL = 7;
    /**
     * Each flag is the AND of the grant results handled for its request code.
     * hasReadWritePermissions is also set as a side effect of checkForReadWritePermissions.
     */
    protected boolean hasLocationPermissions, hasReadWritePermissions, hasReadContactsPermissions,
            hasAllPermissions, hasGetAccountsPermissions, hasReadPhoneStatePermissions, hasCallPermissions;

    /**
     * Told the outcome of each handled permission request. Every call sits in a try that swallows
     * any exception, so a listener that is null or throws does not stop the checks that follow.
     */
    private PermissionListener permissionListener;
    /**
     * A new dialog is created on each save tap. It is dismissed from the upload thread, either
     * after a reply body arrives or in the error handler.
     */
    private ProgressDialog progressDialog;
    /**
     * The chooser dialog that was opened most recently, of any of the four kinds. It is dismissed
     * once a camera or gallery intent is launched.
     */
    private Dialog dialog;
    /**
     * Absolute path of the newest empty file made by createImageFile. Each camera result branch
     * reads this path instead of the returned Intent, because the camera was told to write to that
     * file.
     */
    private String imagePath = "";
    /**
     * Set to the path of the last image picked, whichever of the four kinds it was.
     */
    private String displayPicImage = "";
    /**
     * Read from preferences and sent as the "id" text part of the upload.
     */
    private String user_id = "";
    private String address = "";
    /**
     * The stored licence, registration and vehicle image sources, which are loaded into their
     * views when the form opens.
     */
    private String licence_image = "";
    /**
     * Either the stored gender or the value chosen on the gender radio group. It is sent unchanged
     * as the "gender" part.
     */
    private String user_gender = "";
    private String user_occupation = "";
    private String user_address = "";
    private String user_dob = "";
    private String id_number = "";
    private String vehicle_type = "";
    private String driver_license_no = "";
    private String driver_expire_date = "";
    private String vehicle_model = "";
    private String vehicle_color = "";
    private String vehicle_registration_no = "";
    private String vehicle_production_year = "";
    private String registration_image="";
    private String vehicle_image="";


    /**
     * Filled from preferences when the view is created and from the server reply after a save.
     * Their trimmed text is read when saving.
     */
    EditText etxt_dob_edit_page, etxt_occupation_edit_page, etxt_address_edit_page, edt_driver_license_no,
            edt_driver_expire_date, edt_vehicle_color, edt_vehicle_type, edt_vehicle_model, edt_id_number,
            edt_vehicle_registration_no, edt_vehicle_production_year;
    /**
     * The imgPick views open the choosers, the iv views show the images, and imgSuccess is the
     * save button.
     */
    private ImageView imgPickPhoto, imgPickLicence, imgSuccess,imgPickregistration,
            ivProfilePhoto, iv_licence_photo,iv_registration_photo,imgPickcar;
    ImageView iv_car_photo;
    LinearLayout activity_settings_page;
    private EditText etxt_name_edit_page, etxt_email_edit_page;
    /**
     * A TextView, so the mobile number is shown but cannot be typed into. Its text is still sent
     * as "phone".
     */
    private TextView etxt_number_edit_page;

    /**
     * Profile image source from IMAGEKEY, loaded into ivProfilePhoto on creation.
     */
    private String user_image;

    /**
     * radioGroup chooses the gender and radioGroup1 chooses the service.
     */
    RadioGroup radioGroup,radioGroup1;
    /**
     * Request codes for the licence, registration and vehicle captures and picks. Each pair leads
     * to its own setDisplayPic method.
     */
    private static final int REQUEST_IMAGE_GALLERY_lICENSE = 10;
    private static final int REQUEST_IMAGE_CAMERA_license = 11;
    private static final int REQUEST_IMAGE_GALLERY_registration = 12;
    private static final int REQUEST_IMAGE_CAMERA_registration = 13;
    private static final int REQUEST_IMAGE_CAMERA_car = 14;
    private static final int REQUEST_IMAGE_GALLERY_car = 15;


    /**
     * One path list for each image kind. Tapping a picker replaces its list with a new empty one,
     * and each successful result appends to it, so only images picked since the last tap on that
     * picker are uploaded. Example: tapping the licence picker twice, with one capture after each
     * tap, leaves one path in mDetials123license.
     */
    public List<String> mDetials123 = new ArrayList<String>();
    public List<String> mDetials123license = new ArrayList<String>();
    public List<String> mDetials123registration = new ArrayList<String>();
    public List<String> mDetials123car = new ArrayList<String>();
    /**
     * service is "1" when R.id.ride is checked and "2" for any other checked id. It stays "" when
     * the service group is never touched, and it is read directly by doFileUpload.
     */
    String driver_Service="",service="";
    /**
     * Runs once per view creation. It restores the pending camera path, loads the stored profile,
     * binds the views, fills them in and wires every listener before returning the inflated
     * layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_driver_profile, container, false);
        // Without this, a camera result that arrives after the fragment was recreated would find
        // imagePath empty and load nothing.
        if (savedInstanceState != null)
            imagePath = savedInstanceState.getString("imagePath", "");
        // Every read uses "" as its default, so a key that was never saved gives an empty string.
        // The gender check and the field prefills below rely on that.
        AppsContants.sharedpreferences = getActivity().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        login_name = AppsContants.sharedpreferences.getString("USERNAMEKEY", "");
        login_email = AppsContants.sharedpreferences.getString("EMAILKEY", "");
        login_mobile = AppsContants.sharedpreferences.getString("MOBILEKEY", "");
        user_id = AppsContants.sharedpreferences.getString("USERIDKey", "");
        address = AppsContants.sharedpreferences.getString("ADDRESSKEY", "");

        user_id = AppsContants.sharedpreferences.getString("USERIDKey", "");
        user_image = AppsContants.sharedpreferences.getString("IMAGEKEY", "");
        user_gender = AppsContants.sharedpreferences.getString("GENDERKEY", "");
        user_occupation = AppsContants.sharedpreferences.getString("OCCUPATIONKEY", "");
        user_address = AppsContants.sharedpreferences.getString("ADDRESSKEY", "");
        user_dob = AppsContants.sharedpreferences.getString("DOBKEY", "");
        id_number = AppsContants.sharedpreferences.getString("ID_NUMBER_KEY", "");
        vehicle_type = AppsContants.sharedpreferences.getString("VEHICLE_TYPE_KEY", "");
        driver_license_no = AppsContants.sharedpreferences.getString("DRIVER_LICENSE_NO_KEY", "");
        driver_expire_date = AppsContants.sharedpreferences.getString("DRIVER_EXPIRE_DATE_KEY", "");
        vehicle_model = AppsContants.sharedpreferences.getString("VEHICLE_MODEL_KEY", "");
        vehicle_color = AppsContants.sharedpreferences.getString("VEHICLE_COLOR_KEY", "");
        vehicle_registration_no = AppsContants.sharedpreferences.getString("VEHICLE_REGS_NO_KEY", "");
        vehicle_production_year = AppsContants.sharedpreferences.getString("VEHICLE_PRODUCTION_YEAR_KEY", "");
        licence_image = AppsContants.sharedpreferences.getString("F_Licence_Image_KEY", "");
        registration_image = AppsContants.sharedpreferences.getString("F_Registration_ImageKEY", "");
        vehicle_image = AppsContants.sharedpreferences.getString("F_CAR_ImageKEY", "");
        driver_Service= AppsContants.sharedpreferences.getString("DRIVER_SERVICEKEY", "");



        // The views must be bound before the listeners and setText calls below, which use them.
        etxt_name_edit_page = (EditText) view.findViewById(R.id.etxt_name_edit_page);
        etxt_email_edit_page = (EditText) view.findViewById(R.id.etxt_email_edit_page);
        etxt_number_edit_page = (TextView) view.findViewById(R.id.etxt_number_edit_page);
        ivProfilePhoto = (ImageView) view.findViewById(R.id.iv_profile_photo);
        activity_settings_page = (LinearLayout) view.findViewById(R.id.activity_settings_page);
        etxt_dob_edit_page = (EditText) view.findViewById(R.id.etxt_dob_edit_page);
        etxt_occupation_edit_page = (EditText) view.findViewById(R.id.etxt_occupation_edit_page);
        etxt_address_edit_page = (EditText) view.findViewById(R.id.etxt_address_edit_page);
        edt_id_number = (EditText) view.findViewById(R.id.edt_id_number);
        edt_vehicle_type = (EditText) view.findViewById(R.id.edt_vehicle_type);
        edt_driver_license_no = (EditText) view.findViewById(R.id.edt_driver_license_no);
        edt_driver_expire_date = (EditText) view.findViewById(R.id.edt_driver_expire_date);
        edt_vehicle_model = (EditText) view.findViewById(R.id.edt_vehicle_model);
        edt_vehicle_color = (EditText) view.findViewById(R.id.edt_vehicle_color);
        edt_vehicle_registration_no = (EditText) view.findViewById(R.id.edt_vehicle_registration_no);
        edt_vehicle_production_year = (EditText) view.findViewById(R.id.edt_vehicle_production_year);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup1 = (RadioGroup) view.findViewById(R.id.radioGroup1);
        iv_car_photo=(ImageView)view.findViewById(R.id.iv_car_photo);

        // Only the latest checked id matters. Checking R.id.ride sets service to "1", and
        // switching to the other button sets "2".
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup1, int checkedId) {
                if(checkedId==R.id.ride){
                    service="1";
                }else{
                    service="2";
                }
            }
        });

        System.out.println("88888888888888888"+vehicle_image);
        // CenterCrop fills the view and CircleTransform then cuts the result to a circle. The
        // dummy photo shows when the source is null (fallback) or when the load fails (error).
        Glide.with(getActivity()).load(user_image).fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity()))
                .into(ivProfilePhoto);
        // Date of birth uses the picker whose latest allowed date is today.
        etxt_dob_edit_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(etxt_dob_edit_page);
            }
        });
        // Licence expiry uses the picker whose earliest allowed date is today.
        edt_driver_expire_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateLicence(edt_driver_expire_date);
            }
        });

        // The production year field gets a full day-month-year text from a picker limited to today
        // or earlier.
        edt_vehicle_production_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDateProducationYear(edt_vehicle_production_year);
            }
        });


        imgPickPhoto = (ImageView) view.findViewById(R.id.imgPickPhoto);
        imgPickcar=(ImageView)view.findViewById(R.id.imgPickcar);
        imgPickLicence = (ImageView) view.findViewById(R.id.imgPickLicence);
        imgPickregistration=(ImageView)view.findViewById(R.id.imgPickregistration);
        iv_licence_photo = (ImageView) view.findViewById(R.id.iv_licence_photo);
        iv_registration_photo = (ImageView) view.findViewById(R.id.iv_registration_photo);
        imgSuccess = (ImageView) view.findViewById(R.id.imgSuccess);
        // The three document images go through the same Glide chain as the profile image, starting
        // from their stored sources.
        Glide.with(getActivity()).load(licence_image).fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity()))
                .into(iv_licence_photo);
        Glide.with(getActivity()).load(registration_image).fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity()))
                .into(iv_registration_photo);
        Glide.with(getActivity()).load(vehicle_image).fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity()))
                .into(iv_car_photo);
        System.out.println("********license"+ licence_image);
        System.out.println("********registration"+ registration_image);
        System.out.println("********vehicle"+ vehicle_image);

        // When a gender is already stored the group is hidden and the stored value is sent
        // unchanged. It is shown only when GENDERKEY was empty.
        if (!user_gender.equals("")) {
            radioGroup.setVisibility(View.GONE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
        }

        // R.id.male gives "male" and any other checked id gives "female".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.male) {
                    user_gender = "male";
                } else {
                    user_gender = "female";
                }
            }
        });

        // Each tap builds a new chooser dialog and resets mDetials123. The "" status passed below
        // matches none of the named cases, so it leads to the profile request codes.
        imgPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                mDetials123 = new ArrayList<>();
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_photo_edit);
                cameraclick = (ImageView) dialog.findViewById(R.id.cameraclick);
                gallerclick = (ImageView) dialog.findViewById(R.id.gallerclick);
                dialog.show();
                cameraclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddProfilePhotoFromCamera("");
                    }
                });
                gallerclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddProfilePhotoFromGallery("");

                    }
                });
            }
        });
        // Same flow for the vehicle photo, marked with the "vehicle" status, which maps to request
        // codes 14 and 15.
        imgPickcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                mDetials123car = new ArrayList<>();
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_photo_car_edit);
                cameraclick = (ImageView) dialog.findViewById(R.id.cameraclick);
                gallerclick = (ImageView) dialog.findViewById(R.id.gallerclick);
                dialog.show();
                cameraclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddProfilePhotoFromCamera("vehicle");
                    }
                });
                gallerclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddProfilePhotoFromGallery("vehicle");

                    }
                });
            }
        });

        // Same flow for the licence image, using the "license" status and codes 10 and 11.
        imgPickLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                mDetials123license = new ArrayList<>();
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_photo_licesnse_edit);
                cameraclick = (ImageView) dialog.findViewById(R.id.cameraclick);
                gallerclick = (ImageView) dialog.findViewById(R.id.gallerclick);
                dialog.show();
                cameraclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        onAddProfilePhotoFromCamera("license");
                    }
                });
                gallerclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddProfilePhotoFromGallery("license");

                    }
                });
            }

        });
        // Same flow for the registration letter, using the "registration" status and codes 12 and
        // 13.
        imgPickregistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                mDetials123registration = new ArrayList<>();
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_photo_registration_edit);
                cameraclick = (ImageView) dialog.findViewById(R.id.cameraclick);
                gallerclick = (ImageView) dialog.findViewById(R.id.gallerclick);
                dialog.show();
                cameraclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        onAddProfilePhotoFromCamera("registration");
                    }
                });
                gallerclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddProfilePhotoFromGallery("registration");

                    }
                });
            }
        });

        // The email is checked only for being non-empty when saving. doFileUpload takes no email
        // argument, so edits to this field are not sent.
        etxt_email_edit_page.setEnabled(true);
        etxt_name_edit_page.setText(login_name);
        etxt_email_edit_page.setText(login_email);
        etxt_number_edit_page.setText(login_mobile);
        etxt_address_edit_page.setText(user_address);
        etxt_dob_edit_page.setText(user_dob);
        etxt_occupation_edit_page.setText(user_occupation);
        edt_id_number.setText(id_number);
        edt_vehicle_type.setText(vehicle_type);
        edt_driver_license_no.setText(driver_license_no);
        edt_driver_expire_date.setText(driver_expire_date);
        edt_vehicle_model.setText(vehicle_model);
        edt_vehicle_color.setText(vehicle_color);
        edt_vehicle_registration_no.setText(vehicle_registration_no);
        edt_vehicle_production_year.setText(vehicle_production_year);

        // The checks run in order: name, then email, then network. The first that fails shows its
        // snackbar and stops the save, and only when all pass is the dialog shown and the upload
        // started.
        imgSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etxt_name_edit_page.getText().toString().trim().equals("")) {
                    setSnackBar(activity_settings_page, "Name is required");
                } else if (etxt_email_edit_page.getText().toString().trim().equals("")) {
                    setSnackBar(activity_settings_page, "Email is required");
                } else if (App.isNetworkAvailable()) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Save Info");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The upload runs on its own thread because network access on the main thread
                    // is not allowed. The dialog above is not cancelable, so it stays up until the
                    // reply is handled or the upload fails.
                    new Thread(new Runnable() {
                        public void run() {
                            // The lists go in the order vehicle, registration, licence, profile,
                            // matching the order of doFileUpload's parameters. The lists are
                            // passed themselves rather than copied.
                            doFileUpload(mDetials123car,mDetials123registration,mDetials123license,mDetials123, user_id,
                                    etxt_name_edit_page.getText().toString().trim(),
                                    etxt_number_edit_page.getText().toString().trim(),
                                    etxt_dob_edit_page.getText().toString().trim(),
                                    etxt_occupation_edit_page.getText().toString().trim(), user_gender,
                                    etxt_address_edit_page.getText().toString().trim(),
                                    edt_id_number.getText().toString().trim(),
                                    edt_vehicle_type.getText().toString().trim(),
                                    edt_driver_license_no.getText().toString().trim(),
                                    edt_driver_expire_date.getText().toString().trim(),
                                    edt_vehicle_model.getText().toString().trim(),
                                    edt_vehicle_color.getText().toString().trim(),
                                    edt_vehicle_registration_no.getText().toString().trim(),
                                    edt_vehicle_production_year.getText().toString()

                            );
                        }
                    }).start();

                } else {
                    // With no network nothing is sent and the picked paths stay in their lists for
                    // the next attempt.
                    setSnackBar(activity_settings_page, AppConstants.NO_NETWORK_AVAILABLE);

                }
            }
        });

        return view;
    }

    /**
     * Without storage permission this only asks for it and returns. Nothing reopens the gallery
     * after the answer, so the user has to tap again. Otherwise "license" maps to code 10,
     * "registration" to 12, "vehicle" to 15 and any other status to 2. The chooser is dismissed
     * once the pick screen is launched.
     */
    public void onAddProfilePhotoFromGallery(String commingstatus) {
        if (!checkForReadWritePermissions()) {
            getReadWritePermissions();
        } else {
            if (commingstatus.equals("license")) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE_GALLERY_lICENSE);
                dialog.dismiss();
            } else if (commingstatus.equals("registration")) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE_GALLERY_registration);
                dialog.dismiss();
            } else if (commingstatus.equals("vehicle")) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE_GALLERY_car);
                dialog.dismiss();
            }else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE_GALLERY);
                dialog.dismiss();
            }
        }
    }

    /**
     * Uses the same permission gate as the gallery path. If no app can handle ACTION_IMAGE_CAPTURE
     * nothing happens and the chooser stays open.
     */
    public void onAddProfilePhotoFromCamera(String commingstatus) {
        if (!checkForReadWritePermissions()) {
            getReadWritePermissions();
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                File photoFile = null;
                try {
                    // Called before the status is checked, so every camera launch first creates an
                    // empty file and points imagePath at it. On IOException photoFile stays null
                    // and no branch launches the camera.
                    photoFile = createImageFile(0);
                } catch (IOException ex) {
                    System.out.println(ex);
                }
                if (commingstatus.equals("license")) {
                    if (photoFile != null) {
                        // With EXTRA_OUTPUT the camera writes the full image into photoFile. That
                        // is why the result handler reads imagePath and not the returned data.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAMERA_license);
                        dialog.dismiss();
                    }
                } else if (commingstatus.equals("registration")) {
                    if (photoFile != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAMERA_registration);
                        dialog.dismiss();
                    }
                } else if (commingstatus.equals("vehicle")) {
                    if (photoFile != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAMERA_car);
                        dialog.dismiss();
                    }
                } else {
                    if (photoFile != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAMERA);
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * On API 23 and up both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE must already be
     * granted. Below that, permissions are granted at install, so it returns true.
     * hasReadWritePermissions is updated in both cases.
     */
    protected boolean checkForReadWritePermissions() {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                hasReadWritePermissions = true;

            } else {
                granted = false;
                hasReadWritePermissions = false;
            }
        } else {
            granted = true;
            hasReadWritePermissions = true;
        }

        return granted;
    }

    /**
     * Asks for both storage permissions when either is missing, with request code 4. The answer
     * arrives as two grant results, which matches the length check in onRequestPermissionsResult.
     * Below API 23 it does nothing.
     */
    protected void getReadWritePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_PERMISSIONS_READ_WRITE);
            }
        }
    }

    /**
     * Only op 0 makes a file; any other value returns null without touching imagePath. The name is
     * "ATS", the time as yyyyMMdd_HHmmss, "_" and ".jpg", so two captures in the same second get
     * the same name. In that case createNewFile leaves the existing file in place and returns
     * false.
     */
    private File createImageFile(int op) throws IOException {
        File image = null;
        if (op == 0) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "ATS" + timeStamp + "_";

            // Files go under ValtaBex/Photo on external storage when it is mounted, and otherwise
            // into the app's private files directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File storageDir = new File(Environment.getExternalStorageDirectory() + "/ValtaBex/Photo/");
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                image = new File(storageDir, imageFileName + ".jpg");
            } else {
                image = new File(getActivity().getFilesDir() + "/" + imageFileName + ".jpg");
            }
            image.createNewFile();

            // Set only after createNewFile returns. If that throws, imagePath keeps its previous
            // value.
            imagePath = image.getAbsolutePath();
        }
        return image;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen, so the file it writes to is remembered.
        outState.putString("imagePath", imagePath);
    }

    /**
     * Each branch requires RESULT_OK, so a cancelled capture or pick leaves the lists and images
     * unchanged. The request codes are all different, so at most one branch runs. Camera branches
     * use imagePath, and gallery branches turn the returned content URI into a file path with
     * ImageFilePath.getPath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAMERA && resultCode == Activity.RESULT_OK) {
            displayPicImage = imagePath;
            setDisplayPic(imagePath);
        }
        if (requestCode == REQUEST_IMAGE_GALLERY && resultCode == Activity.RESULT_OK) {
            String imageFilePath = ImageFilePath.getPath(getActivity(), data.getData());
            System.out.println(imageFilePath);
            displayPicImage = imageFilePath;
            setDisplayPic(imageFilePath);
            // This runs only for the profile gallery result. The chooser was already dismissed
            // when the intent was launched.
            dialog.dismiss();

        }
        if (requestCode == REQUEST_IMAGE_CAMERA_license && resultCode == Activity.RESULT_OK) {
            displayPicImage = imagePath;
            setDisplayPicLicence(imagePath);

        }


        if (requestCode == REQUEST_IMAGE_GALLERY_lICENSE && resultCode == Activity.RESULT_OK) {
            String imageFilePath = ImageFilePath.getPath(getActivity(), data.getData());
            System.out.println(imageFilePath);
            displayPicImage = imageFilePath;
            setDisplayPicLicence(imageFilePath);

        }
        if (requestCode == REQUEST_IMAGE_CAMERA_registration && resultCode == Activity.RESULT_OK) {
            displayPicImage = imagePath;
            setDisplayPicRegistration(imagePath);

        }
        if (requestCode == REQUEST_IMAGE_GALLERY_registration && resultCode == Activity.RESULT_OK) {
            String imageFilePath = ImageFilePath.getPath(getActivity(), data.getData());
            System.out.println(imageFilePath);
            displayPicImage = imageFilePath;
            setDisplayPicRegistration(imageFilePath);

        }


        if (requestCode == REQUEST_IMAGE_CAMERA_car && resultCode == Activity.RESULT_OK) {
            displayPicImage = imagePath;
            setDisplayPicVehicle(imagePath);

        }
        if (requestCode == REQUEST_IMAGE_GALLERY_car && resultCode == Activity.RESULT_OK) {
            String imageFilePath = ImageFilePath.getPath(getActivity(), data.getData());
            System.out.println(imageFilePath);
            displayPicImage = imageFilePath;
            setDisplayPicVehicle(imageFilePath);

        }
    }

    /**
     * Appending rather than replacing means every path added since the list was last reset is
     * uploaded, and the view shows the newest one.
     */
    private void setDisplayPic(String tempImagePath) {

        mDetials123.add(tempImagePath);

        Glide.with(getActivity()).load(tempImagePath).fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity()))
                .into(ivProfilePhoto);
    }

    /**
     * Licence version: the path is added to mDetials123license, which goes out as "uploadedfile10"
     * parts.
     */
    private void setDisplayPicLicence(String tempImagePath) {

        mDetials123license.add(tempImagePath);


        Glide.with(getActivity()).load(tempImagePath).fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity()))
                .into(iv_licence_photo);
    }
    /**
     * Registration version: the path is added to mDetials123registration, which goes out as
     * "uploadedfile20" parts.
     */
    private void setDisplayPicRegistration(String tempImagePath) {

        mDetials123registration.add(tempImagePath);

        Glide.with(getActivity()).load(tempImagePath).fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity()))
                .into(iv_registration_photo);
    }
    /**
     * Vehicle version: the path is added to mDetials123car, which goes out as "uploadedfile_img0"
     * parts.
     */
    private void setDisplayPicVehicle(String tempImagePath) {

        mDetials123car.add(tempImagePath);


        Glide.with(getActivity()).load(tempImagePath).fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity()))
                .into(iv_car_photo);
    }



    /**
     * Each request code sets its flag from the grant results and then informs the listener. For
     * REQUEST_PERMISSIONS, grant results 0 through 9 must all be granted. The other codes need an
     * exact length (two for location and read/write, one for the rest), and a result of any other
     * length is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            hasAllPermissions = grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED
                    && grantResults[4] == PackageManager.PERMISSION_GRANTED
                    && grantResults[5] == PackageManager.PERMISSION_GRANTED
                    && grantResults[6] == PackageManager.PERMISSION_GRANTED
                    && grantResults[7] == PackageManager.PERMISSION_GRANTED
                    && grantResults[8] == PackageManager.PERMISSION_GRANTED
                    && grantResults[9] == PackageManager.PERMISSION_GRANTED;
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasAllPermissions);
            } catch (Exception e) {
            }
        }
        if (requestCode == REQUEST_PERMISSIONS_LOCATION && grantResults.length == 2) {
            hasLocationPermissions = grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasLocationPermissions);
            } catch (Exception e) {
            }
        }
        // This answers the two-permission request made by getReadWritePermissions. The flag is
        // true only when both storage permissions were granted.
        if (requestCode == REQUEST_PERMISSIONS_READ_WRITE && grantResults.length == 2) {
            hasReadWritePermissions = grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasReadWritePermissions);
            } catch (Exception e) {
            }
        }
        if (requestCode == REQUEST_PERMISSIONS_READ_CONTACTS && grantResults.length == 1) {
            hasReadContactsPermissions = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasReadContactsPermissions);
            } catch (Exception e) {
            }
        }
        if (requestCode == REQUEST_PERMISSIONS_GET_ACCOUNTS && grantResults.length == 1) {
            hasGetAccountsPermissions = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasGetAccountsPermissions);
            } catch (Exception e) {
            }
        }
        if (requestCode == REQUEST_PERMISSIONS_READ_PHONE_STATE && grantResults.length == 1) {
            hasReadPhoneStatePermissions = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasReadPhoneStatePermissions);
            } catch (Exception e) {
            }
        }
        if (requestCode == REQUEST_PERMISSIONS_CALL && grantResults.length == 1) {
            hasCallPermissions = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasCallPermissions);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the worker thread started by the save button. It turns each path list into File and
     * then FileBody objects, builds one multipart POST with the files, their counts and the form
     * text, sends it, and hands the reply to the UI thread. Profile files are named by index, for
     * example two profile paths give parts "uploadedfile0" and "uploadedfile1". Every licence file
     * is named "uploadedfile10", every registration file "uploadedfile20" and every vehicle file
     * "uploadedfile_img0".
     */
    private void doFileUpload(List<String> mDetialsVehicle,List<String> mDetialsregistration,
                              List<String> mDetialslicense, List<String> mDetials, final String user_id, final String name,
                              final String number, final String dob, final String occupation, final String gender,
                              final String address, String id_number, String vehicle_type, String driver_license_no, String driver_expire_date,
                              String vehicle_model, String vehicle_color, String vehicle_registration_no, String vehicle_production_year) {


        // Only File objects are built here and nothing is read yet. The files are read when the
        // request body is written during execute.
        List<File> mFiles = new ArrayList<>();
        int i;
        for (i = 0; i < mDetials.size(); i++) {
            String mFileLocation = mDetials.get(i);
            File file = new File(mFileLocation);
            mFiles.add(file);
        }

        List<File> mFileslicense = new ArrayList<>();
        for (i = 0; i < mDetialslicense.size(); i++) {
            String mFileLocation1 = mDetialslicense.get(i);
            File file = new File(mFileLocation1);
            mFileslicense.add(file);
        }
        List<File> mFilesregisatration = new ArrayList<>();
        for (i = 0; i < mDetialsregistration.size(); i++) {
            String mFileLocation1 = mDetialsregistration.get(i);
            File file = new File(mFileLocation1);
            mFilesregisatration.add(file);
        }

        List<File> mFilesVehicle = new ArrayList<>();
        for (i = 0; i < mDetialsVehicle.size(); i++) {
            String mFileLocation1 = mDetialsVehicle.get(i);
            File file = new File(mFileLocation1);
            mFilesVehicle.add(file);
        }
        // The server address comes from Services.UPDATE_DRIVER_PROFILE.
        String urlString = Services.UPDATE_DRIVER_PROFILE; //URL TO UPLOAD
        try {
            final HttpClient client = new DefaultHttpClient();
            final HttpPost post = new HttpPost(urlString);
            List<FileBody> mFileBody = new ArrayList<>();
            for (i = 0; i < mFiles.size(); i++) {
                FileBody bin = new FileBody(mFiles.get(i));
                mFileBody.add(bin);
            }

            List<FileBody> mFileBody1 = new ArrayList<>();
            for (i = 0; i < mFileslicense.size(); i++) {
                FileBody bin1 = new FileBody(mFileslicense.get(i));
                mFileBody1.add(bin1);
            }
            List<FileBody> mFileBody2 = new ArrayList<>();
            for (i = 0; i < mFilesregisatration.size(); i++) {
                FileBody bin1 = new FileBody(mFilesregisatration.get(i));
                mFileBody2.add(bin1);
            }
            List<FileBody> mFileBody3 = new ArrayList<>();
            for (i = 0; i < mFilesVehicle.size(); i++) {
                FileBody bin1 = new FileBody(mFilesVehicle.get(i));
                mFileBody3.add(bin1);
            }

            MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
            // BROWSER_COMPATIBLE writes each part the way a web browser's form upload does.
            reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (i = 0; i < mFileBody.size(); i++) {
                reqEntity.addPart("uploadedfile" + i, mFileBody.get(i));
            }
            for (i = 0; i < mFileBody1.size(); i++) {
                reqEntity.addPart("uploadedfile10", mFileBody1.get(i));
            }

            for (i = 0; i < mFileBody2.size(); i++) {
                reqEntity.addPart("uploadedfile20", mFileBody2.get(i));
            }

            for (i = 0; i < mFileBody3.size(); i++) {
                reqEntity.addPart("uploadedfile_img0", mFileBody3.get(i));
            }

            // Each count is the size of a path list, which equals the number of file parts added
            // for that kind. Example: one licence path and no vehicle paths give licens_size "1"
            // and car_size "0". The "" + prefix turns each value into text, so a null would go out
            // as the word null.
            reqEntity.addTextBody("size", "" + mDetials.size(), ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("licens_size", "" + mDetialslicense.size(), ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("regis_size", "" + mDetialsregistration.size(), ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("car_size", "" + mDetialsVehicle.size(), ContentType.TEXT_PLAIN);


            reqEntity.addTextBody("id", "" + user_id, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("name", "" + name, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("phone", "" + number, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("dob", "" + dob, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("occupation", "" + occupation, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("gender", "" + gender, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("address", "" + address, ContentType.TEXT_PLAIN);

            reqEntity.addTextBody("id_number", "" + id_number, ContentType.TEXT_PLAIN);
            // Reads the field set by the service radio group, so it is "" when no service was
            // chosen in this view.
            reqEntity.addTextBody("service", "" + service, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("vehicle_type", "" + vehicle_type, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("driver_license_no", "" + driver_license_no, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("driver_expire_date", "" + driver_expire_date, ContentType.TEXT_PLAIN);

            reqEntity.addTextBody("vehicle_model", "" + vehicle_model, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("vehicle_color", "" + vehicle_color, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("vehicle_registration_no", "" + vehicle_registration_no, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("vehicle_production_year", "" + vehicle_production_year, ContentType.TEXT_PLAIN);
            post.setEntity(reqEntity.build());
            // Network I/O happens here, which is why the caller runs this off the main thread. Any
            // failure up to parsing is logged by the outer catch, which closes the progress dialog
            // and shows the error.
            HttpResponse response = client.execute(post);
            final HttpEntity resEntity = response.getEntity();
            // The body is read as UTF-8 before the connection manager is shut down, since shutdown
            // releases the connection the body comes from.
            final String response_str = EntityUtils.toString(resEntity, "UTF-8");
            client.getConnectionManager().shutdown();
            if (resEntity != null) {
                Log.i("RESPONSE", response_str);
                // The dialog is closed before the reply is parsed, so it is gone whether or not
                // parsing succeeds.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Views, Glide, Toast and startActivity are called on the main thread, so all
                // handling of the reply is posted there.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            String ss_UserRegisterID = "", Errormessage = "";

                            // A reply with "id" must also carry every field read below, because
                            // getString throws JSONException on a missing key. That exception
                            // reaches the catch at the end, which only prints it, so nothing is
                            // shown to the user. A reply with only "result" gives just the
                            // message, and a reply with neither leaves Errormessage as "", which
                            // leads to an empty toast.
                            JSONObject js = new JSONObject(response_str);
                            if (js.has("id")) {
                                ss_UserRegisterID = js.getString("id");
                                Errormessage = js.getString("result");
                                f_name = js.getString("name");
                                f_phone = js.getString("phone");
                                f_dob = js.getString("dob");
                                f_occupation = js.getString("occupation");
                                f_gender = js.getString("gender");
                                f_address = js.getString("address");
                                f_image = js.getString("image");
                                f_id_number = js.getString("id_number");
                                f_vehicle_type = js.getString("vehicle_type");
                                f_driver_license_no = js.getString("driver_license_no");
                                f_driver_expire_date = js.getString("driver_expire_date");
                                f_vehicle_model = js.getString("vehicle_model");
                                f_vehicle_color = js.getString("vehicle_color");
                                f_vehicle_registration_no = js.getString("vehicle_registration_no");
                                f_vehicle_production_year = js.getString("vehicle_production_year");
                                f_licence_image = js.getString("driver_license_img");
                                f_registarion_img=js.getString("vehicle_registration_letter");
                                f_service=js.getString("service");
                                car_img=js.getString("car_img");
                            } else if (js.has("result")) {
                                Errormessage = js.getString("result");
                            }
                            // The result must match "successfully" exactly. Any other text,
                            // including "", is shown as a toast and nothing is saved.
                            if (Errormessage.equals("successfully")) {
                                // Only the licence and profile images are reloaded from the reply.
                                // The registration and vehicle image sources are stored in
                                // preferences below but not shown again here.
                                if (!f_licence_image.equals("")) {
                                    Glide.with(getActivity()).load(f_licence_image)
                                            .fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                                            .transform(new CenterCrop(getActivity()),
                                                    new CircleTransform(getActivity()))
                                            .into(iv_licence_photo);
                                }
                                if (!f_image.equals("")) {
                                    Glide.with(getActivity()).load(f_image)
                                            .fallback(R.drawable.ic_dummy_photo).error(R.drawable.ic_dummy_photo)
                                            .transform(new CenterCrop(getActivity()),
                                                    new CircleTransform(getActivity()))
                                            .into(ivProfilePhoto);
                                }
                                // The form is refilled with what the server returned, so it shows
                                // the saved values rather than what was typed.
                                etxt_name_edit_page.setText(f_name);
                                etxt_number_edit_page.setText(f_phone);
                                etxt_address_edit_page.setText(f_address);
                                etxt_dob_edit_page.setText(f_dob);
                                etxt_occupation_edit_page.setText(f_occupation);
                                edt_id_number.setText(f_id_number);
                                edt_vehicle_type.setText(f_vehicle_type);
                                edt_driver_license_no.setText(f_driver_license_no);
                                edt_driver_expire_date.setText(f_driver_expire_date);
                                edt_vehicle_model.setText(f_vehicle_model);
                                edt_vehicle_color.setText(f_vehicle_color);
                                edt_vehicle_registration_no.setText(f_vehicle_registration_no);
                                edt_vehicle_production_year.setText(f_vehicle_production_year);

                                /*storing the user data into sharedpreferences*/
                                AppsContants.sharedpreferences = getActivity().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                // These keys are the ones onCreateView reads, so the next time the
                                // screen opens it shows this reply. EMAILKEY is not written here,
                                // so the stored email is kept. commit writes synchronously, so the
                                // values are on disk before the next activity starts.
                                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                editor.putString("USERIDKey", ss_UserRegisterID);
                                editor.putString("USERNAMEKEY", f_name);
                                editor.putString("MOBILEKEY", f_phone);
                                editor.putString("GENDERKEY", f_gender);
                                editor.putString("OCCUPATIONKEY", f_occupation);
                                editor.putString("ADDRESSKEY", f_address);
                                editor.putString("DOBKEY", f_dob);
                                editor.putString("IMAGEKEY", f_image);
                                editor.putString("F_Licence_Image_KEY", f_licence_image);
                                editor.putString("ID_NUMBER_KEY", f_id_number);
                                editor.putString("VEHICLE_TYPE_KEY", f_vehicle_type);
                                editor.putString("DRIVER_LICENSE_NO_KEY", f_driver_license_no);
                                editor.putString("DRIVER_EXPIRE_DATE_KEY", f_driver_expire_date);
                                editor.putString("VEHICLE_MODEL_KEY", f_vehicle_model);
                                editor.putString("VEHICLE_COLOR_KEY", f_vehicle_color);
                                editor.putString("VEHICLE_REGS_NO_KEY", f_vehicle_registration_no);
                                editor.putString("VEHICLE_PRODUCTION_YEAR_KEY", f_vehicle_production_year);

                                editor.putString("F_Registration_ImageKEY", f_registarion_img);
                                editor.putString("F_CAR_ImageKEY", car_img);

                                editor.putString("DRIVER_SERVICEKEY", f_service);
                                editor.commit();
                                Log.e("car",car_img);



                                // Opened only after a successful save, once the preferences have
                                // been written.
                                startActivity(new Intent(getActivity(), DriverNavigationActivity.class));
                            } else {
                                Toast.makeText(getActivity(), Errormessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Log.e("Debug", "error: " + ex.getMessage(), ex);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows a long snackbar on the given view with the primary colour as background. The message
     * text is found by the support design snackbar_text id and turned white.
     */
    public void setSnackBar(View coordinatorLayout, String snackTitle) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, snackTitle, Snackbar.LENGTH_LONG);
        // Changing message text color
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));

        snackbar.show();
    }

    /**
     * The date picker classes extend android.app.DialogFragment, so they are shown with the
     * activity's framework FragmentManager and not the support one.
     */
    public void selectDate(EditText et) {
        DialogFragment dialogfragment = new DatePickerDialogClass(et);
        dialogfragment.show(getActivity().getFragmentManager(), "Date Picker Dialog");
    }

    public void selectDateLicence(EditText et) {
        DialogFragment dialogfragment = new DatePickerDialogClassLicence(et);
        dialogfragment.show(getActivity().getFragmentManager(), "Date Picker Dialog");
    }
    public void selectDateProducationYear(EditText et) {
        DialogFragment dialogfragment = new DatePickerDialogClassProducationYear(et);
        dialogfragment.show(getActivity().getFragmentManager(), "Date Picker Dialog");
    }

    /**
     * Date of birth picker. It opens at today's date with spinners only and allows no date after
     * today.
     */
    public static class DatePickerDialogClass extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        EditText editText;

        /**
         * The empty constructor exists so the system can recreate the fragment. Only the EditText
         * constructor sets the target field; it keeps the field's id in the arguments, so that
         * onDateSet can find the field again in a recreated fragment. The two pickers below do
         * the same.
         */
        public DatePickerDialogClass() {
        }

        @SuppressLint("ValidFragment")
        public DatePickerDialogClass(EditText et) {
            editText = et;
            Bundle args = new Bundle();
            args.putInt("editTextId", et.getId());
            setArguments(args);
        }

        @SuppressLint("NewApi")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Calendar.MONTH counts from 0 for January, which is also what DatePickerDialog
            // expects, so the value is passed through unchanged.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), R.style.CustomDatePickerDialogTheme, this, year, month, day);
            datepickerdialog.getDatePicker().setCalendarViewShown(false);
            datepickerdialog.getDatePicker().setSpinnersShown(true);
            // The current time is the latest date allowed, so a future date of birth cannot be
            // chosen.
            datepickerdialog.getDatePicker().setMaxDate(new Date().getTime());
            datepickerdialog.getDatePicker().setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
            return datepickerdialog;
        }

        /**
         * The picker's month counts from 0, so one is added, and no zero padding is applied.
         * Example: day 7 with month index 0 gives text starting "7-1-", followed by the four-digit
         * year.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (editText == null)
                editText = (EditText) getActivity().findViewById(getArguments().getInt("editTextId"));
            editText.setText(day + "-" + (month + 1) + "-" + year);
        }
    }

    /**
     * Licence expiry picker. It is the same as the birth date picker except that the earliest date
     * allowed is today.
     */
    public static class DatePickerDialogClassLicence extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        EditText editText;

        public DatePickerDialogClassLicence() {
        }

        @SuppressLint("ValidFragment")
        public DatePickerDialogClassLicence(EditText et) {
            editText = et;
            Bundle args = new Bundle();
            args.putInt("editTextId", et.getId());
            setArguments(args);
        }

        @SuppressLint("NewApi")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), R.style.CustomDatePickerDialogTheme, this, year, month, day);
            datepickerdialog.getDatePicker().setCalendarViewShown(false);
            datepickerdialog.getDatePicker().setSpinnersShown(true);
            // The current time is the earliest date allowed, so an expiry date in the past cannot
            // be chosen.
            datepickerdialog.getDatePicker().setMinDate(new Date().getTime());
            datepickerdialog.getDatePicker().setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
            return datepickerdialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (editText == null)
                editText = (EditText) getActivity().findViewById(getArguments().getInt("editTextId"));
            editText.setText(day + "-" + (month + 1) + "-" + year);
        }
    }

    /**
     * Production year picker. It takes a full date, limited to today or earlier, and writes
     * day-month-year text, not a year alone.
     */
    public static class DatePickerDialogClassProducationYear extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        EditText editText;

        public DatePickerDialogClassProducationYear() {
        }

        @SuppressLint("ValidFragment")
        public DatePickerDialogClassProducationYear(EditText et) {
            editText = et;
            Bundle args = new Bundle();
            args.putInt("editTextId", et.getId());
            setArguments(args);
        }

        @SuppressLint("NewApi")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), R.style.CustomDatePickerDialogTheme, this, year, month, day);
            datepickerdialog.getDatePicker().setCalendarViewShown(false);
            datepickerdialog.getDatePicker().setSpinnersShown(true);
            // Limits the choice to today or earlier, so a future production date cannot be picked.
            datepickerdialog.getDatePicker().setMaxDate(new Date().getTime());
            datepickerdialog.getDatePicker().setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
            return datepickerdialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (editText == null)
                editText = (EditText) getActivity().findViewById(getArguments().getInt("editTextId"));
            editText.setText(day + "-" + (month + 1) + "-" + year);
        }
    }
}
