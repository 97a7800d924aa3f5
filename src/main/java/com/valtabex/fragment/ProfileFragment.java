/*
 * Shows the signed-in user's profile for editing and sends changes to the server. onCreateView
 * reads saved values from shared preferences into the fields and wires the controls: the date
 * picker writes into the birth-date field, and the radio group sets user_gender. The photo button
 * opens a dialog that starts the camera or the gallery once storage permission is held, and
 * onActivityResult passes each returned image path to setDisplayPic, which adds it to mDetials123.
 * Saving runs doFileUpload on a worker thread, which posts the fields and those images as one
 * multipart request. On success it stores the returned profile in preferences and opens
 * NavigationActivity.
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
import android.support.v4.content.PermissionChecker;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtabex.NavigationActivity;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProfileFragment extends Fragment {

    private ImageView ivProfilePhoto;
    EditText etxt_dob_edit_page, etxt_occupation_edit_page, etxt_address_edit_page;
    /**
     * Filled from the server's JSON reply in doFileUpload, then shown in the fields and written
     * back to preferences.
     */
    String f_name = "", f_phone = "", f_dob = "", f_occupation = "", f_gender = "", f_address = "", f_image = "";
    RadioGroup radioGroup;


    /**
     * Request codes for startActivityForResult; onActivityResult tells a camera result from a
     * gallery result by these values.
     */
    private static final int REQUEST_IMAGE_CAMERA = 1,REQUEST_IMAGE_GALLERY = 2;
    private ImageView imgPickPhoto, imgSuccess;
    private EditText etxt_email_edit_page, etxt_name_edit_page;
    private TextView etxt_number_edit_page;
    private Dialog dialog;
    ImageView cameraclick, gallerclick;
    /**
     * imagePath is the absolute path of the file created for the camera to write into. It is set
     * in createImageFile before the camera starts and read in onActivityResult.
     * onSaveInstanceState keeps it so the value survives if the screen is recreated while the
     * camera app is open.
     */
    private String imagePath = "", displayPicImage = "", user_id = "";
    private ProgressDialog progressDialog;
    String login_email, login_mobile, login_name;
    LinearLayout activity_settings_page;
    /**
     * Set by checkForReadWritePermissions and by the matching branches of
     * onRequestPermissionsResult.
     */
    protected boolean hasGetAccountsPermissions, hasReadPhoneStatePermissions, hasCallPermissions, hasLocationPermissions, hasReadWritePermissions, hasAllPermissions, hasReadContactsPermissions;
    private PermissionListener permissionListener;
    /**
     * Request codes that onRequestPermissionsResult dispatches on. This fragment itself only
     * issues REQUEST_PERMISSIONS_READ_WRITE, through getReadWritePermissions.
     */
    protected static final int REQUEST_PERMISSIONS = 1;
    protected static final int REQUEST_PERMISSIONS_LOCATION = 2;
    protected static final int REQUEST_PERMISSIONS_READ_WRITE = 4;
    protected static final int REQUEST_PERMISSIONS_READ_CONTACTS = 3;
    protected static final int REQUEST_PERMISSIONS_GET_ACCOUNTS = 5;
    protected static final int REQUEST_PERMISSIONS_READ_PHONE_STATE = 6;
    protected static final int REQUEST_PERMISSIONS_CALL = 7;
    /**
     * Read from preferences in onCreateView; user_gender is also overwritten by the radio group
     * and is the value sent as the gender field.
     */
    private String address = "",user_image="",user_gender="",user_occupation="",user_address="",user_dob="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Restores the camera target path so that a camera result arriving after recreation still
        // knows which file was written.
        if (savedInstanceState != null)
            imagePath = savedInstanceState.getString("imagePath", "");

        // Reassigns the shared static preferences handle; every key read below falls back to an
        // empty string when it is absent.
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

        etxt_name_edit_page = (EditText) view.findViewById(R.id.etxt_name_edit_page);
        etxt_email_edit_page = (EditText) view.findViewById(R.id.etxt_email_edit_page);
        etxt_number_edit_page = (TextView) view.findViewById(R.id.etxt_number_edit_page);
        ivProfilePhoto = (ImageView) view.findViewById(R.id.iv_profile_photo);
        activity_settings_page = (LinearLayout) view.findViewById(R.id.activity_settings_page);
        etxt_dob_edit_page = (EditText) view.findViewById(R.id.etxt_dob_edit_page);
        etxt_occupation_edit_page = (EditText) view.findViewById(R.id.etxt_occupation_edit_page);
        etxt_address_edit_page = (EditText) view.findViewById(R.id.etxt_address_edit_page);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);


        System.out.println("88888888888888888"+user_image);
        // Loads the stored profile image, center-cropped and then cut to a circle; the placeholder
        // drawable is shown when the model is null or the load fails.
        Glide.with(getActivity()).load(user_image)
                .fallback(R.drawable.ic_dummy_photo)
                .error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity())) // applying the image transformer
                .into(ivProfilePhoto);


        etxt_dob_edit_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(etxt_dob_edit_page);
            }
        });

        imgPickPhoto = (ImageView) view.findViewById(R.id.imgPickPhoto);
        imgSuccess = (ImageView) view.findViewById(R.id.imgSuccess);


        // The gender choice is offered only while no gender is stored; once one is saved the group
        // stays hidden and the stored value is sent unchanged.
        if (!user_gender.equals("")) {
            radioGroup.setVisibility(View.GONE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the male button maps to "female".
                if (checkedId == R.id.male) {
                    user_gender = "male";
                } else {
                    user_gender = "female";
                }

            }
        });
        imgPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Starts a fresh image list each time the dialog opens, so only images picked
                // after the latest opening are uploaded.
                mDetials123 = new ArrayList<>();
                dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_photo_edit);
                cameraclick = (ImageView) dialog.findViewById(R.id.cameraclick);
                gallerclick = (ImageView)dialog.findViewById(R.id.gallerclick);
                dialog.show();
                cameraclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without storage permission this tap only asks for it; the user has to
                        // tap again after granting to reach the camera.
                        onAddProfilePhotoFromCamera();
                    }
                });

                gallerclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAddProfilePhotoFromGallery();
                    }
                });


            }
        });

        // The phone number is a plain TextView, so unlike these fields it is shown but not
        // editable.
        etxt_email_edit_page.setEnabled(true);

        etxt_name_edit_page.setText(login_name);
        etxt_email_edit_page.setText(login_email);
        etxt_number_edit_page.setText(login_mobile);
        etxt_address_edit_page.setText(user_address);
        etxt_dob_edit_page.setText(user_dob);
        etxt_occupation_edit_page.setText(user_occupation);


        imgSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name is checked before email, so only the first missing value is reported.
                if (etxt_name_edit_page.getText().toString().trim().equals("")) {
                    setSnackBar(activity_settings_page, "Name is required");
                } else if (etxt_email_edit_page.getText().toString().trim().equals("")) {
                    setSnackBar(activity_settings_page, "Email is required");
                } else {
                    // The progress dialog is shown only when a network is available; otherwise a
                    // snackbar reports it and nothing is sent.
                    if (App.isNetworkAvailable()) {
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Save Info");
                        // The dialog cannot be cancelled by the user; doFileUpload dismisses it on
                        // both its success and failure paths.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // The request runs off the main thread because Android rejects network
                        // calls on the UI thread.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The field values are read when the thread runs, and mDetials123
                                // is passed as the same list object the picker callbacks append
                                // to.
                                doFileUpload(mDetials123, user_id, etxt_name_edit_page.getText().toString().trim(), etxt_number_edit_page.getText().toString().trim(), etxt_dob_edit_page.getText().toString().trim(), etxt_occupation_edit_page.getText().toString().trim(), user_gender, etxt_address_edit_page.getText().toString().trim());
                            }
                        });
                        t.start();
                    } else {
                        setSnackBar(activity_settings_page, AppConstants.NO_NETWORK_AVAILABLE);
                    }
                }
            }
        });
        return view;
    }

    public void onAddProfilePhotoFromGallery() {
        if (!checkForReadWritePermissions()) {
            getReadWritePermissions();

        } else {
            // ACTION_GET_CONTENT with an image type lets the user choose any image source. The
            // result returns to onActivityResult under REQUEST_IMAGE_GALLERY with a content Uri in
            // data.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE_GALLERY);
            // The dialog is closed only when an activity was actually started; on the permission
            // path it stays open.
            dialog.dismiss();
        }
    }

    public void onAddProfilePhotoFromCamera() {
        if (!checkForReadWritePermissions()) {
            getReadWritePermissions();
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app can take pictures, in which case nothing
            // happens and the dialog stays open.
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    // op 0 is the only mode that creates a file; it also sets imagePath as a side
                    // effect.
                    photoFile = createImageFile(0);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    System.out.println(ex);
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // With EXTRA_OUTPUT the camera writes the full-size image into this file, so
                    // onActivityResult uses imagePath rather than the returned intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                    startActivityForResult(takePictureIntent,
                            REQUEST_IMAGE_CAMERA);
                    dialog.dismiss();
                }
            }
        }
    }


    /**
     * Below API 23 permissions are granted at install time, so the method reports true there. On
     * newer versions both read and write storage must be granted for a true result.
     */
    protected boolean checkForReadWritePermissions() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                hasReadWritePermissions = true;
            } else {
                result = false;
                hasReadWritePermissions = false;

            }
        } else {
            hasReadWritePermissions = true;
        }
        return result;
    }

    /**
     * Asks for both storage permissions together, and only when at least one is missing. The
     * request goes through the hosting activity with code REQUEST_PERMISSIONS_READ_WRITE.
     */
    protected void getReadWritePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(getActivity(),
                        permissions,
                        REQUEST_PERMISSIONS_READ_WRITE);
            }
        }
    }

    /**
     * For op 0, builds the name from "ATS", a yyyyMMdd_HHmmss timestamp and "_", then adds ".jpg".
     * Any other op returns null without touching storage.
     */
    private File createImageFile(int op) throws IOException {
        File image = null;
        if (op == 0) {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            String imageFileName = "ATS" + timeStamp + "_";
            // Uses a ValtaBex/Photo folder on external storage when it is mounted, creating it on
            // first use; otherwise the file goes into the app's internal files directory.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File storageDir = new File(Environment
                        .getExternalStorageDirectory()
                        + "/ValtaBex/Photo/");
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                image = new File(storageDir, imageFileName + ".jpg");
            } else {
                image = new File(getActivity().getFilesDir() + "/"
                        + imageFileName + ".jpg");
            }

            // createNewFile returns false without error if the file already exists, so two
            // captures within the same second share one name.
            image.createNewFile();
            imagePath = image.getAbsolutePath();
        }
        return image;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Calls the superclass first so the framework's own fragment state is saved along with the
        // image path.
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen, so the file it writes to is remembered.
        outState.putString("imagePath", imagePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result carries no image in data because EXTRA_OUTPUT was set, so the path saved
        // before launch is shown.
        if (requestCode == REQUEST_IMAGE_CAMERA && resultCode == Activity.RESULT_OK) {
            displayPicImage = imagePath;
            setDisplayPic(imagePath);
        }
        if (requestCode == REQUEST_IMAGE_GALLERY && resultCode == Activity.RESULT_OK) {
            // Turns the content Uri into a file path, which the upload needs in order to build a
            // File; a cancelled pick never reaches here because the result must be RESULT_OK.
            String selectedImagePath = ImageFilePath.getPath(getActivity(), data.getData());
            System.out.println(selectedImagePath);
            displayPicImage = selectedImagePath;
            setDisplayPic(selectedImagePath);
            // The gallery launcher already closed the dialog, so this dismiss is a repeat.
            dialog.dismiss();
        }
    }

    /**
     * Paths of images queued for upload. setDisplayPic appends, the photo button replaces the
     * list, and doFileUpload reads it on the worker thread.
     */
    public List<String> mDetials123 = new ArrayList<>();

    private void setDisplayPic(String tempImagePath) {
        // Each shown image is also queued, so every image picked since the dialog opened is sent
        // as its own part.
        mDetials123.add(tempImagePath);
        Glide.with(getActivity()).load(tempImagePath).
                fallback(R.drawable.ic_dummy_photo)
                .error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity())) // applying the image transformer
                .into(ivProfilePhoto);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch checks the request code and the expected result count. A result whose count
        // differs, for example an empty array from an interrupted request, sets no flag, and any
        // exception from the listener is swallowed.
        if (requestCode == REQUEST_PERMISSIONS) {
            // This branch reads ten results, indices 0 to 9, and all of them must be granted.
            hasAllPermissions = (grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[4] == PackageManager.PERMISSION_GRANTED && grantResults[5] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[6] == PackageManager.PERMISSION_GRANTED && grantResults[7] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[8] == PackageManager.PERMISSION_GRANTED && grantResults[9] == PackageManager.PERMISSION_GRANTED);
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasAllPermissions);
            } catch (Exception ex) {

            }

        }
        // Location expects two results and both must be granted.
        if (requestCode == REQUEST_PERMISSIONS_LOCATION && grantResults.length == 2) {
            hasLocationPermissions = (grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasLocationPermissions);
            } catch (Exception ex) {

            }

        }
        // Storage results come in the requested order, read then write, and both must be granted
        // for hasReadWritePermissions to become true.
        if (requestCode == REQUEST_PERMISSIONS_READ_WRITE && grantResults.length == 2) {
            hasReadWritePermissions = (grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasReadWritePermissions);
            } catch (Exception ex) {

            }
        }
        // These last four single-permission codes each expect exactly one result.
        if (requestCode == REQUEST_PERMISSIONS_READ_CONTACTS && grantResults.length == 1) {
            hasReadContactsPermissions = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasReadContactsPermissions);
            } catch (Exception ex) {

            }
        }
        if (requestCode == REQUEST_PERMISSIONS_GET_ACCOUNTS && grantResults.length == 1) {
            hasGetAccountsPermissions = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasGetAccountsPermissions);
            } catch (Exception ex) {

            }
        }
        if (requestCode == REQUEST_PERMISSIONS_READ_PHONE_STATE && grantResults.length == 1) {
            hasReadPhoneStatePermissions = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasReadPhoneStatePermissions);
            } catch (Exception ex) {

            }
        }
        if (requestCode == REQUEST_PERMISSIONS_CALL && grantResults.length == 1) {
            hasCallPermissions = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            try {
                permissionListener.onPermissionCheckCompleted(requestCode, hasCallPermissions);
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Posts the profile and any picked images as one multipart request. On a successful reply it
     * refreshes the fields, stores the returned profile in preferences and opens
     * NavigationActivity. A failed request closes the progress dialog and shows its error.
     */
    private void doFileUpload(List<String> mDetials,String user_id,String name,String number,String dob,String occupation,String gender,String address) {

        // Turns each queued path into a File; the paths are not checked for existence here.
        List<File> mFiles = new ArrayList<>();
        for (int i = 0; i < mDetials.size(); i++) {
            String mFileLocation = mDetials.get(i);
            File file = new File(mFileLocation);
            mFiles.add(file);
        }

        String urlString = Services.UPDATE_USER_PROFILE;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(urlString);
            List<FileBody> mFileBody = new ArrayList<>();
            for (int i = 0; i < mFiles.size(); i++) {
                FileBody bin1 = new FileBody(mFiles.get(i));
                mFileBody.add(bin1);
            }

            MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
            reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            for (int i = 0; i < mFileBody.size(); i++) {
                // Parts are numbered from zero, so two queued images become uploadedfile0 and
                // uploadedfile1, and the size field below is sent as "2".
                reqEntity.addPart("uploadedfile" + i, mFileBody.get(i));
            }
            reqEntity.addTextBody("size", mDetials.size() + "", ContentType.TEXT_PLAIN);
            // Concatenating with an empty string turns a null argument into the text "null"
            // instead of failing.
            reqEntity.addTextBody("id", ""+user_id, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("name", ""+name, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("phone", ""+number, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("dob", ""+dob, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("occupation", ""+occupation, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("gender", ""+gender, ContentType.TEXT_PLAIN);
            reqEntity.addTextBody("address", ""+address, ContentType.TEXT_PLAIN);
            post.setEntity(reqEntity.build());
            HttpResponse response = client.execute(post);
            HttpEntity resEntity = response.getEntity();
            // The body is read into a string before the connection manager is shut down, because
            // the entity's stream depends on that connection.
            final String response_str = EntityUtils.toString(resEntity, HTTP.UTF_8);
            client.getConnectionManager().shutdown();
            if (resEntity != null) {
                Log.i("RESPONSE", response_str);
                // The progress dialog is dismissed here, before the reply is parsed on the UI
                // thread.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // View updates, preferences and navigation must run on the main thread, so the
                // parsing is posted there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String ss_UserRegisterID ="", Errormessage ="";
                            JSONObject js = new JSONObject(response_str);
                            // A reply with an id carries the full profile plus a result message,
                            // while a reply with only result carries just the message. If neither
                            // key is present, Errormessage stays empty and an empty toast is
                            // shown.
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
                            } else if(js.has("result")){
                                Errormessage =  js.getString("result");
                            }
                            // Only the exact text "successfully" counts as success; any other
                            // message is shown as a toast and nothing is stored.
                            if (Errormessage.equals("successfully")) {

                                // The picture is replaced only when the reply names an image;
                                // otherwise the locally picked image stays on screen.
                                if (!f_image.equals("")){

                                    Glide.with(getActivity()).load(f_image).
                                            fallback(R.drawable.ic_dummy_photo)
                                            .error(R.drawable.ic_dummy_photo)
                                            .transform(new CenterCrop(getActivity()), new CircleTransform(getActivity())) // applying the image transformer
                                            .into(ivProfilePhoto);

                                }
                                etxt_name_edit_page.setText(f_name);
                                etxt_number_edit_page.setText(f_phone);
                                etxt_address_edit_page.setText(f_address);
                                etxt_dob_edit_page.setText(f_dob);
                                etxt_occupation_edit_page.setText(f_occupation);

                                // Overwrites the stored profile with the server's values,
                                // including the user id from the reply. commit writes
                                // synchronously before NavigationActivity starts.
                                AppsContants.sharedpreferences =getActivity().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                editor.putString("USERIDKey", ss_UserRegisterID);
                                editor.putString("USERNAMEKEY", f_name);
                                editor.putString("MOBILEKEY", f_phone);
                                editor.putString("GENDERKEY", f_gender);
                                editor.putString("OCCUPATIONKEY", f_occupation);
                                editor.putString("ADDRESSKEY", f_address);
                                editor.putString("DOBKEY", f_dob);
                                editor.putString("IMAGEKEY", f_image);
                                editor.commit();


                                startActivity(new Intent(getActivity(), NavigationActivity.class));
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
            // Catches any failure while building, sending or reading the request, closes the
            // progress dialog and shows the exception message on the UI thread.
            Log.e("Debug", "error: " + ex.getMessage(), ex);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Shows a long snackbar on the given view with the primary colour as background and white
     * text.
     */
    public void setSnackBar(View coordinatorLayout, String snackTitle) {
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, snackTitle, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * The system recreates fragments through the no-arg constructor, which leaves editText unset.
     * The EditText constructor keeps the field's id in the arguments, so that onDateSet can find
     * the field again.
     */
    public static class DatePickerDialogClass extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Holds the target field; it is null after the system recreates the dialog, and onDateSet
         * then looks the field up again.
         */
        EditText editText;

        public DatePickerDialogClass() {

        }

        @SuppressLint("ValidFragment")
        public DatePickerDialogClass(EditText editText) {
            this.editText = editText;
            Bundle args = new Bundle();
            args.putInt("editTextId", editText.getId());
            setArguments(args);
        }

        @SuppressLint("NewApi")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker always opens on today's date, not on the field's current value.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), R.style.CustomDatePickerDialogTheme, this, year, month, day);
            datepickerdialog.getDatePicker().setCalendarViewShown(false);
            datepickerdialog.getDatePicker().setSpinnersShown(true);
            // The latest selectable date is now, so a future birth date cannot be chosen.
            datepickerdialog.getDatePicker().setMaxDate(new Date().getTime());
            datepickerdialog.getDatePicker().setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);

            return datepickerdialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The field is looked up by id among the activity's views, so the id must be unique
            // within the activity's layout.
            if (editText == null)
                editText = (EditText) getActivity().findViewById(getArguments().getInt("editTextId"));
            // Calendar months start at 0, so one is added; the day, month and year are joined with
            // dashes and no zero padding.
            editText.setText(day + "-" + (month + 1) + "-" + year);
        }
    }

    //Call date picker dialog
    public void selectDate(EditText et) {
        // DatePickerDialogClass extends the framework DialogFragment, so it is shown with the
        // activity's framework FragmentManager rather than a support fragment manager.
        DialogFragment dialogfragment = new DatePickerDialogClass(et);

        dialogfragment.show(getActivity().getFragmentManager(), "Date Picker Dialog");

    }

}
