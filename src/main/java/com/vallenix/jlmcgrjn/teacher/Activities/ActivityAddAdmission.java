/*
 * Drives a form screen that creates a new student admission or, when started with an "aid" extra,
 * loads and edits an existing one, sending every field to a web service through Volley. On start
 * it fetches the class master list. Its rows of class name, section and medium feed three
 * cascading spinners through shared backing lists that the adapters reference directly. When that
 * request ends in edit mode, the stored admission is fetched and copied into the views and
 * spinners. Date fields open a picker, and a gallery image is rotated by its orientation. On
 * submit the fields are gathered into an Admission, checked for required values, and posted to the
 * add or update endpoint, with the image sent as a downscaled Base64 JPEG.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.Admission;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.MasterClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for its own spinners and clickable views, so onItemSelected and onClick
 * dispatch by view id; the medium spinner is registered too but has no case there.
 */
public class ActivityAddAdmission extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Server root read from GlobalVariableConfig in onCreate; every endpoint is this prefix plus a
     * WebUtil path, so it must be set before any request is built.
     */
    private String BASE_URL;

    /**
     * Backing lists for the three spinners. Each adapter keeps a reference to its list rather than
     * a copy, which is why the code mutates these lists in place and then calls
     * notifyDataSetChanged. After loading, index 0 holds a "Select ..." placeholder that
     * validation treats as no choice.
     */
    List<String> listClass, listSection, listMedium;

    Spinner spinner_className, spinner_sectionName, spinner_mediumName;

    /**
     * Every row returned by the class-list service, one per class, section and medium combination;
     * onItemSelected filters it to build the section and medium choices, and the edit fill
     * searches it for the stored combination.
     */
    List<MasterClass> masterClassList;

    // Views
    EditText txtAdmissionNo, txtStudentFirstName, txtStudentMiddleName, txtStudentLastName, txtFatherFirstName, txtFatherMiddleName, txtFatherLastName,
            txtMotherFirstName,txtMotherMiddleName, txtMotherLastName, txtGuardianFirstName, txtGuardianLastName, txtFatherMobileNo, txtMotherMobileNo,
            txtReligionName, txtCasteName, txtCategoryName, txtPermanentAddress, txtCurrentAddress;

    EditText txtPlaceOfBirth, txtStudentSession, txtStudentType;

    CheckBox chkSameAsCurrent;

    /**
     * Filled by setDate's picker rather than typed, in year-month-day form without zero padding,
     * or by the edit fill with the server's text.
     */
    TextView txtDateOfBirth, txtJoiningDate;
    Button btnSubmitAdmission;

    /**
     * Assigned only in populateSpinner_MasterClassList's response; onItemSelected and the edit
     * fill call notifyDataSetChanged on them, so that response must have been handled before those
     * run.
     */
    ArrayAdapter<String> classAdapter, sectionAdapter, mediumAdapter;

    // Progress Dialog
    ProgressDialog progressDialog;

    private static final String TAG = "ADD_ADMISSION";        // logcat

    /**
     * In add mode only a blank holder; in edit mode it carries the admission id from the intent
     * and, after webservice_getAdmissionById, the loaded record, whose id is copied into the
     * submitted Admission on update.
     */
    Admission admissionEdit;
    /**
     * Set once in onCreate when the "aid" extra is present; it decides whether the class-list
     * request chains into the admission fetch and whether submit calls update or add.
     */
    boolean isEdit = false;

    //Profile Pic
    public static final int GALLERY_REQUEST = 1;
    /**
     * imgProfile shows the picked or loaded picture; tapping imgAddProfile opens the image picker.
     */
    ImageView imgProfile, imgAddProfile;
    /**
     * Stays null until an image is picked. A loaded profile picture only reaches imgProfile
     * through Glide, so in edit mode profile_pic is sent as an empty string unless a new image is
     * chosen.
     */
    Bitmap photo;

    /**
     * Reads title and mode from the intent, binds every view, wires listeners and starts the
     * class-list request; the admission itself is loaded later from that request's onFinish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_admission);

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());             // Get Base URl

        // Get Intent
        Intent intent = getIntent();
        // The title extra is optional; without it the screen uses the fixed "Admission" title.
        if(intent.hasExtra("title"))
            setTitle(intent.getStringExtra("title"));
        else
            setTitle("Admission");


        // Check Activity 'Add' or 'Edit'
        admissionEdit = new Admission();
        // A null "aid" means the screen adds a new admission; any non-null value, even an empty
        // string, switches to edit mode.
        String aID = getIntent().getStringExtra("aid");
        if(aID != null) {
            isEdit = true;                      // Edit Activity
            // Only the id is known here; the rest of admissionEdit is filled when the fetch
            // response arrives.
            admissionEdit.setAdmissionId(aID);
        }


        // ProgressDialog
        progressDialog = new ProgressDialog(ActivityAddAdmission.this);
        // Shown by the add, update and fetch requests and dismissed in each of their success and
        // error paths; the class-list request runs without it.
        progressDialog.setTitle("Please wait...");
        // Not cancelable, so back or an outside touch cannot close it while one of those requests
        // is pending.
        progressDialog.setCancelable(false);
        

        //Initialize Views
        txtAdmissionNo=(EditText)findViewById(R.id.txtAdmissionNo);
        txtStudentFirstName=(EditText)findViewById(R.id.txtStudentFirstName);
        txtStudentMiddleName=(EditText)findViewById(R.id.txtStudentMiddleName);
        txtStudentLastName=(EditText)findViewById(R.id.txtStudentLastName);
        txtFatherFirstName=(EditText)findViewById(R.id.txtFatherFirstName);
        txtFatherMiddleName=(EditText)findViewById(R.id.txtFatherMiddleName);
        txtFatherLastName=(EditText)findViewById(R.id.txtFatherLastName);
        txtMotherFirstName=(EditText)findViewById(R.id.txtMotherFirstName);
        txtMotherMiddleName=(EditText)findViewById(R.id.txtMotherMiddleName);
        txtMotherLastName=(EditText)findViewById(R.id.txtMotherLastName);
        txtGuardianFirstName=(EditText)findViewById(R.id.txtGuardianFirstName);
        txtGuardianLastName=(EditText)findViewById(R.id.txtGuardianLastName);
        txtFatherMobileNo=(EditText)findViewById(R.id.txtFatherMobileNo);
        txtMotherMobileNo=(EditText)findViewById(R.id.txtMotherMobileNo);
        txtReligionName=(EditText)findViewById(R.id.txtReligionName);
        txtCasteName=(EditText)findViewById(R.id.txtCasteName);
        txtCategoryName=(EditText)findViewById(R.id.txtCategoryName);
        txtPermanentAddress=(EditText)findViewById(R.id.txtPermanentAddress);
        txtCurrentAddress=(EditText)findViewById(R.id.txtCurrentAddress);
        txtPlaceOfBirth=(EditText)findViewById(R.id.txtPlaceOfBirth);
        txtStudentSession =(EditText)findViewById(R.id.txtStudentSession);
        txtStudentType =(EditText)findViewById(R.id.txtStudentType );
        txtDateOfBirth=(TextView)findViewById(R.id.txtDateOfBirth);
        txtJoiningDate=(TextView)findViewById(R.id.txtJoiningDate);
        chkSameAsCurrent=(CheckBox)findViewById(R.id.chkSameAsCurrent);
        spinner_className = (Spinner)findViewById(R.id.spinner_className);
        spinner_sectionName = (Spinner)findViewById(R.id.spinner_sectionName);
        spinner_mediumName = (Spinner)findViewById(R.id.spinner_mediumName);
        btnSubmitAdmission=(Button)findViewById(R.id.btnSubmitAdmission);
        imgAddProfile=(ImageView)findViewById(R.id.imgAddProfile);
        imgProfile=(ImageView)findViewById(R.id.imgProfile);


        // Created empty before any request starts because the response handlers append to these
        // lists rather than creating them, apart from listClass, which is replaced once with a
        // sorted copy.
        masterClassList = new ArrayList<>();
        listClass = new ArrayList<>();
        listSection = new ArrayList<>();
        listMedium = new ArrayList<>();


        // set Click Listener
        spinner_className.setOnItemSelectedListener(this);
        spinner_sectionName.setOnItemSelectedListener(this);
        spinner_mediumName.setOnItemSelectedListener(this);
        btnSubmitAdmission.setOnClickListener(this);
        txtDateOfBirth.setOnClickListener(this);
        txtJoiningDate.setOnClickListener(this);

        // Copies the permanent address only at the moment the box is checked, so later edits to
        // the permanent address are not mirrored, and unchecking clears the current address even
        // if it was typed by hand.
        chkSameAsCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    txtCurrentAddress.setText(txtPermanentAddress.getText().toString());
                else
                    txtCurrentAddress.setText("");
            }
        });


        //Profile Pic
        imgAddProfile.setOnClickListener(this);

        // Spinner Dropdown elements
        populateSpinner_MasterClassList();

    }

    /**
     * Rebuilds the dependent spinner's choices from masterClassList whenever the class or section
     * selection changes, so only combinations present in the class master can be picked.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner click listener
        switch (parent.getId()) {
            case R.id.spinner_className:
                // The section spinner goes back to its placeholder before its list is replaced, so
                // a section from the previous class is not left selected.
                spinner_sectionName.setSelection(0);
                listSection.clear();

                for (MasterClass masterClass : masterClassList) {
                    // Names are compared by exact string equality; with the "Select Class"
                    // placeholder chosen no row matches, and the section list ends up holding only
                    // its placeholder.
                    if (masterClass.getCLName().equals(spinner_className.getSelectedItem().toString())) {
                        listSection.add(masterClass.getSection());
                    }
                }

                // coz of duplicate data show
                ArrayList<String> uniqueSectionName = new ArrayList<>(new TreeSet<>(listSection));
                // Cleared and refilled rather than replaced because sectionAdapter holds this same
                // list object; a new list would leave the spinner showing the old one.
                listSection.clear();

                listSection.add(0, "Select Section");
                listSection.addAll(uniqueSectionName);

                sectionAdapter.notifyDataSetChanged();
                break;
            case R.id.spinner_sectionName:
                // Medium returns to its placeholder, like section above, before its list is
                // rebuilt for the new section.
                spinner_mediumName.setSelection(0);
                listMedium.clear();

                for (MasterClass masterClass : masterClassList) {
                    // A medium qualifies only when both class and section match; with the rows
                    // above, class V and section A yield Select Medium, English, Hindi.
                    if (masterClass.getCLName().equals(spinner_className.getSelectedItem().toString()) &&
                            masterClass.getSection().equals(spinner_sectionName.getSelectedItem().toString())) {
                        listMedium.add(masterClass.getMedium());
                    }
                }

                // coz of duplicate data show
                ArrayList<String> uniqueMediumName = new ArrayList<>(new TreeSet<>(listMedium));
                // Same in-place refill as the section list, because mediumAdapter shares this
                // list.
                listMedium.clear();

                listMedium.add(0, "Select Medium");
                listMedium.addAll(uniqueMediumName);

                mediumAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * Nothing to rebuild when nothing is selected; the lists keep their last contents.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id across the submit button, the two date fields and the add-photo
        // image, the only views that register this listener.
        switch (v.getId()){

            case R.id.btnSubmitAdmission:
                // Reads and validates the form before any request is sent; a failed check returns
                // with a toast and no network call.
                validate_and_AddAdmission();
                break;

            case R.id.txtDateOfBirth:
                setDate(txtDateOfBirth);                   // Set Date Of Birth
                break;

            case R.id.txtJoiningDate:
                setDate(txtJoiningDate);                  // Set Joining Date
                break;

            case R.id.imgAddProfile:
                //Bitmap get from gallery
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image MIME type is accepted; the chosen content Uri comes back in
                // onActivityResult under GALLERY_REQUEST.
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_REQUEST);
                break;

        }
    }


    // Picked image from gallery, rotated according to its orientation
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only a successful result with GALLERY_REQUEST is handled; a cancelled pick leaves photo
        // and the preview unchanged.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (resultCode == RESULT_OK)
            if (requestCode == GALLERY_REQUEST) {
                //Actual Image
                Uri uri = imageReturnedIntent.getData();
                try {
                    // Decodes the full image at its stored size; downscaling happens only later in
                    // ImageToString when the form is submitted.
                    photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // On API 21 and below the orientation is read from the file's EXIF tag through
                    // a path resolved from the Uri; on newer versions it comes from the media
                    // store orientation column via getOrientation.
                    if (Build.VERSION.SDK_INT <= 21) {
                        String filePath = getRealPathFromURI2(uri, ActivityAddAdmission.this);
                        // If reading the EXIF data throws IOException, the catch below logs it;
                        // photo then holds the new unrotated bitmap but the preview is not
                        // updated.
                        ExifInterface exif = new ExifInterface(filePath);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        Log.d("EXIF", "Exif: " + orientation);
                        Matrix matrix = new Matrix();
                        // Values 6, 3 and 8 map to 90, 180 and 270 degree rotations; any other
                        // value, including normal orientation, keeps the decoded bitmap as it is.
                        if (orientation == 6 || orientation == 3 || orientation == 8) {
                            if (orientation == 6) {
                                matrix.postRotate(90);
                            } else if (orientation == 3) {
                                matrix.postRotate(180);
                            } else if (orientation == 8) {
                                matrix.postRotate(270);
                            }
                            // Applies the matrix over the full source bounds; a 90 or 270 degree
                            // turn swaps width and height, so 4000x3000 becomes 3000x4000, and the
                            // filter flag smooths the result.
                            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true); // rotating bitmap
                        }
                    } else {
                        // getOrientation returns -1 when its query gives anything other than one
                        // row; that matches none of the cases below, so the image is kept
                        // unrotated.
                        int orientation = getOrientation(ActivityAddAdmission.this, uri);
                        Matrix matrix = new Matrix();
                        if (orientation == 90 || orientation == 180 || orientation == 270) {
                            if (orientation == 90) {
                                matrix.postRotate(90);
                            } else if (orientation == 180) {
                                matrix.postRotate(180);
                            } else if (orientation == 270) {
                                matrix.postRotate(270);
                            }
                            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true); // rotating bitmap
                        }
                    }
                    // Reached only when decoding and any rotation finished without an exception.
                    imgProfile.setImageBitmap(photo);
                } catch (IOException e) {
                    // A failure is only logged, with no toast; photo keeps whatever was last
                    // assigned before the exception.
                    Log.i("TAG", "Some exception " + e);

                }
            }
    }

    // Convert Image to String
    private String ImageToString(Bitmap bitmap) {
        // Scales to 800 pixels wide, keeping the aspect ratio: a 1600x1200 photo becomes 800x600.
        // The filter flag gives smoothed scaling.
        bitmap = Bitmap.createScaledBitmap(bitmap,800,800 * bitmap.getHeight() / bitmap.getWidth(),true);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality 50 keeps the form body small; the bytes are then Base64 encoded with
        // DEFAULT flags, which insert line breaks into the text sent as profile_pic.
        bitmap.compress(Bitmap.CompressFormat.JPEG,50,byteArrayOutputStream);
        byte[] imgbytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imgbytes, Base64.DEFAULT);
    }

    /**
     * Starts with the Uri's own path as a fallback, then tries to map a document-style Uri to the
     * media store's file path; any exception along the way, such as a missing row or column,
     * returns the fallback.
     */
    public static String getRealPathFromURI2(Uri contentUri, Context context) {
        String res = contentUri.getPath();
        try {
            Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            // Keeps the text after the last colon as the media id, so "image:42" becomes "42"; an
            // id without a colon is kept whole because lastIndexOf gives -1 and the substring
            // starts at 0.
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();
            // Looks the id up among external images and reads the DATA column, which holds the
            // file path handed to ExifInterface.
            cursor = context.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
            cursor.moveToFirst();
            res = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
        } catch (Exception ex) {
        }
        return res;
    }

    // Get Orientation(rotation) of an image
    public static int getOrientation(Context context, Uri photoUri) {
        // Reads the media store orientation column for the picked Uri; exactly one row is
        // required, otherwise -1 is returned and no rotation happens.
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }
        cursor.moveToFirst();
        // Returns the stored value unchanged, in degrees; onActivityResult rotates only when it
        // equals 90, 180 or 270.
        int orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }



    // Set Date in TextView
    private void setDate(final TextView textView){
        //Get the current date
        Calendar cal = Calendar.getInstance();
        // The picker opens at today's date each time, not at the date already shown in the field.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        //Open the date picker dialog
        DatePickerDialog dpd = new android.app.DatePickerDialog(this,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    //On date set
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1; no zero padding is
                        // added, so monthOfYear 2 and day 5 give year-3-5, and this text is sent
                        // unchanged as dob or joining_date.
                        textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, year, month, day);
        dpd.show();
    }

    /**
     * Collects every view into a fresh Admission, attaches the profile image, validates, then
     * picks update or add by isEdit.
     */
    private void validate_and_AddAdmission() {

        Admission admission = new Admission();
        admission.setAdmissionNo(txtAdmissionNo.getText().toString());
        // Spinner text is taken as shown, so an untouched spinner yields its placeholder, which
        // validation rejects.
        admission.setClassName(spinner_className.getSelectedItem().toString());
        admission.setSection(spinner_sectionName.getSelectedItem().toString());
        admission.setMedium(spinner_mediumName.getSelectedItem().toString());
        admission.setStudentFirstName(txtStudentFirstName.getText().toString());
        admission.setStudentMiddleName(txtStudentMiddleName.getText().toString());
        admission.setStudentLastName(txtStudentLastName.getText().toString());
        admission.setFatherFirstName(txtFatherFirstName.getText().toString());
        admission.setFatherMiddleName(txtFatherMiddleName.getText().toString());
        admission.setFatherLastName(txtFatherLastName.getText().toString());
        admission.setMotherFirstName(txtMotherFirstName.getText().toString());
        admission.setMotherMiddleName(txtMotherMiddleName.getText().toString());
        admission.setMotherLastName(txtMotherLastName.getText().toString());
        admission.setGuardianFirstName(txtGuardianFirstName.getText().toString());
        admission.setGuardianLastName(txtGuardianLastName.getText().toString());
        admission.setFatherMobileNo(txtFatherMobileNo.getText().toString());
        admission.setMotherMobileNo(txtMotherMobileNo.getText().toString());
        admission.setReligion(txtReligionName.getText().toString());
        admission.setCaste(txtCasteName.getText().toString());
        admission.setCategory(txtCategoryName.getText().toString());

        admission.setAddressPermanent(txtPermanentAddress.getText().toString());
        admission.setAddressCurrent(txtCurrentAddress.getText().toString());
        admission.setDateOfBirth(txtDateOfBirth.getText().toString());
        admission.setPlaceOfBirth(txtPlaceOfBirth.getText().toString());
        admission.setJoiningDate(txtJoiningDate.getText().toString());
        admission.setStudentSessionYear(txtStudentSession.getText().toString());
        admission.setStudentType(txtStudentType.getText().toString());

        //Profile Pic
        if (photo != null) {
            // Encoding runs on each submit before validation, so a rejected form still pays the
            // scaling and compression cost; with no picked image an empty string is sent instead.
            String img_base = ImageToString(photo);        // Image To Base64 String
            admission.setStudentProfilePic(img_base);
        } else
            admission.setStudentProfilePic("");


        // Stops at the first failing check; the toast raised inside validation is the only
        // feedback.
        if(!validation(admission))
            return;


        Log.d(TAG, "validate_and_AddAdmission: " + admission.toString());

        // Check Activity 'Add' or 'Edit'
        if(isEdit) {
            // The id comes from admissionEdit, set from the intent, not from the form, so the
            // update targets the record that was loaded.
            admission.setAdmissionId(admissionEdit.getAdmissionId());
            admission.setStudentEmailId(admissionEdit.getStudentEmailId());
            webservice_updateAdmission(admission);            // Update Admission
        }
        else
            webservice_addAdmission(admission);               // Add Admission
    }

    /**
     * Checks required fields in a fixed order and reports only the first missing one: admission
     * number, real class, section and medium choices, the three student names, then both parents'
     * mobile numbers. Parents' names, guardian, addresses, dates and the rest may be empty. Only
     * an exact empty string fails, so a field of spaces passes.
     */
    private boolean validation(Admission admission) {

        if (admission.getAdmissionNo().equals("")) {
            Toast.makeText(this, "Admission No Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (admission.getClassName().equals("") || admission.getClassName().equals("Select Class")) {
            Toast.makeText(this, "Class Name Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (admission.getSection().equals("") || admission.getSection().equals("Select Section")) {
            Toast.makeText(this, "Section Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (admission.getMedium().equals("") || admission.getMedium().equals("Select Medium")) {
            Toast.makeText(this, "Medium Required", Toast.LENGTH_SHORT).show();
            return false;
        }  else if (admission.getStudentFirstName().equals("")) {
            Toast.makeText(this, "Student First Name Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (admission.getStudentMiddleName().equals("")) {
            Toast.makeText(this, "Student Middle Name Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (admission.getStudentLastName().equals("")) {
            Toast.makeText(this, "Student Last Name Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (admission.getFatherMobileNo().equals("")) {
            Toast.makeText(this, "Father Mobile No Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (admission.getMotherMobileNo().equals("")) {
            Toast.makeText(this, "Mother Mobile No Required", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Posts the admission as form fields to the add endpoint; the body must be JSON with a
     * "result" key, and only the value "success" closes the screen.
     */
    private void webservice_addAdmission(final Admission admission) {

        progressDialog.show();

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, BASE_URL + WebUtil.addAdmission,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so a malformed body only prints a stack
                            // trace and leaves the form open with no message.
                            progressDialog.dismiss();
                            Log.d(TAG, "onResponse: " + response);

                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("result").equals("success")) {

                                Toast.makeText(ActivityAddAdmission.this, "Admission Done", Toast.LENGTH_SHORT).show();
                                // Finishing returns to the calling screen and discards the form.
                                ActivityAddAdmission.this.finish();
                            }

                            else {
                                // Any result other than "success" keeps the form filled so the
                                // user can correct and resend.
                                Toast.makeText(ActivityAddAdmission.this, "Failed to add student admission", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Any Volley error, including timeouts and error status codes, shows the same
                // connection message; the form stays filled for a retry.
                Toast.makeText(ActivityAddAdmission.this,"Internet Connection Error, Please try again",Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Keys are the server's form field names; webservice_updateAdmission sends the
                // same set plus admission_id, so a renamed key has to change in both places.
                Map<String, String> map = new HashMap<>();
                map.put("admission_no", admission.getAdmissionNo());
                map.put("class", admission.getClassName());
                map.put("section", admission.getSection());
                map.put("medium", admission.getMedium());
                map.put("student_fname", admission.getStudentFirstName());
                map.put("student_mname", admission.getStudentMiddleName());
                map.put("student_lname", admission.getStudentLastName());
                map.put("father_fname", admission.getFatherFirstName());
                map.put("father_mname", admission.getFatherMiddleName());
                map.put("father_lname", admission.getFatherLastName());
                map.put("mother_fname", admission.getMotherFirstName());
                map.put("mother_mname", admission.getMotherMiddleName());
                map.put("mother_lname", admission.getMotherLastName());
                map.put("guardian_fname", admission.getGuardianFirstName());
                map.put("guardian_lname", admission.getGuardianLastName());
                map.put("father_mobileno", admission.getFatherMobileNo());
                map.put("mother_mobileno", admission.getMotherMobileNo());
                map.put("religion", admission.getReligion());
                map.put("caste", admission.getCaste());
                map.put("category", admission.getCategory());
                map.put("address_permanent", admission.getAddressPermanent());
                map.put("address_current", admission.getAddressCurrent());
                map.put("dob", admission.getDateOfBirth());
                map.put("place_of_birth", admission.getPlaceOfBirth());
                map.put("joining_date", admission.getJoiningDate());
                map.put("student_session", admission.getStudentSessionYear());
                map.put("student_type", admission.getStudentType());
                map.put("student_email", admission.getStudentEmailId());
                map.put("baseurl", admission.getBaseUrl());

                map.put("profile_pic", admission.getStudentProfilePic());

                return map;
            }
        };

        // Add Request To Queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // 8000 ms initial timeout with Volley's default retry count and backoff multiplier; the
        // request runs on the app-wide queue held by AppMainClass.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Same flow as webservice_addAdmission but against the update endpoint and with admission_id
     * added so the server changes the existing record; a body without a "result" key throws
     * JSONException, which is only printed.
     */
    private void webservice_updateAdmission(final Admission admission) {

        progressDialog.show();

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, BASE_URL + WebUtil.updateAdmission,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            Log.d(TAG, "onResponse: " + response);

                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("result").equals("success")) {

                                Toast.makeText(ActivityAddAdmission.this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                                ActivityAddAdmission.this.finish();
                            }

                            else {
                                Toast.makeText(ActivityAddAdmission.this, "Failed to Update", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAddAdmission.this,"Internet Connection Error, Please try again",Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // admission_id identifies the record; every other field is sent as currently
                // shown, including profile_pic, which is empty unless a new image was picked in
                // this session.
                map.put("admission_id", admission.getAdmissionId());
                map.put("admission_no", admission.getAdmissionNo());
                map.put("class", admission.getClassName());
                map.put("section", admission.getSection());
                map.put("medium", admission.getMedium());
                map.put("student_fname", admission.getStudentFirstName());
                map.put("student_mname", admission.getStudentMiddleName());
                map.put("student_lname", admission.getStudentLastName());
                map.put("father_fname", admission.getFatherFirstName());
                map.put("father_mname", admission.getFatherMiddleName());
                map.put("father_lname", admission.getFatherLastName());
                map.put("mother_fname", admission.getMotherFirstName());
                map.put("mother_mname", admission.getMotherMiddleName());
                map.put("mother_lname", admission.getMotherLastName());
                map.put("guardian_fname", admission.getGuardianFirstName());
                map.put("guardian_lname", admission.getGuardianLastName());
                map.put("father_mobileno", admission.getFatherMobileNo());
                map.put("mother_mobileno", admission.getMotherMobileNo());
                map.put("religion", admission.getReligion());
                map.put("caste", admission.getCaste());
                map.put("category", admission.getCategory());
                map.put("address_permanent", admission.getAddressPermanent());
                map.put("address_current", admission.getAddressCurrent());
                map.put("dob", admission.getDateOfBirth());
                map.put("place_of_birth", admission.getPlaceOfBirth());
                map.put("joining_date", admission.getJoiningDate());
                map.put("student_session", admission.getStudentSessionYear());
                map.put("student_type", admission.getStudentType());
                map.put("student_email", admission.getStudentEmailId());
                map.put("baseurl", admission.getBaseUrl());

                map.put("profile_pic", admission.getStudentProfilePic());

                return map;
            }
        };

        // Add Request To Queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Same timeout, retry policy and shared queue as the add request.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Fills the three spinners from the getClass, getSection and getMedium arrays of the
     * attendance-details service instead of from class master rows, so masterClassList is not
     * filled by this path.
     */
    public void populateSpinners() {

                StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, BASE_URL + WebUtil.urlAttendanceDetails,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {

                                    JSONObject jsonObject = new JSONObject(response);

                                    JSONArray jsonArray1 = jsonObject.getJSONArray("getClass");
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject c = jsonArray1.getJSONObject(i);
                                        String className = c.getString("class");
                                        // Appends to the shared lists without clearing them, so a
                                        // second load adds the same names again, with another
                                        // placeholder.
                                        listClass.add(className);
                                    }
                                    listClass.add(0, "Select Class");           // Select Class at first index

                                    // These adapters are locals; the classAdapter, sectionAdapter
                                    // and mediumAdapter fields used by onItemSelected and the edit
                                    // fill are assigned only in populateSpinner_MasterClassList.
                                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                                            (ActivityAddAdmission.this, android.R.layout.simple_spinner_item, listClass);
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_className.setAdapter(dataAdapter);

                                    // Section
                                    JSONArray jsonArray2 = jsonObject.getJSONArray("getSection");
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        JSONObject c = jsonArray2.getJSONObject(i);
                                        String section = c.getString("section");
                                        listSection.add(section);
                                    }
                                    listSection.add(0, "Select Section");           // Select Section at first index

                                    ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>
                                            (ActivityAddAdmission.this, android.R.layout.simple_spinner_item, listSection);
                                    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_sectionName.setAdapter(dataAdapter2);

                                    // Medium
                                    JSONArray jsonArray3 = jsonObject.getJSONArray("getMedium");
                                    for (int i = 0; i < jsonArray3.length(); i++) {
                                        JSONObject c = jsonArray3.getJSONObject(i);
                                        String medium = c.getString("medium");
                                        listMedium.add(medium);
                                    }
                                    listMedium.add(0, "Select Medium");           // Select Medium at first index

                                    ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>
                                            (ActivityAddAdmission.this, android.R.layout.simple_spinner_item, listMedium);
                                    dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_mediumName.setAdapter(dataAdapter3);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // log the error
                                Log.e("Volley", error.toString());
                            }
                        }) {

                    @Override
                    protected Map<String, String> getParams() {
                        //creating a hashmap object
                        Map<String, String> params = new HashMap<String, String>();

                        // Sends an empty form body; the service needs no parameters here.
                        return params;
                    }

                    @Override
                    protected void onFinish() {
                        // Like the class-list loader, starts the admission fetch in edit mode once
                        // this request has ended.
                        super.onFinish();

                        // Check Activity 'Add' or 'Edit'
                        if(isEdit)
                            webservice_getAdmissionById();
                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppMainClass.getInstance().addToReqQueue(stringRequest);
            }

    // Request to Class List
    private void populateSpinner_MasterClassList() {

        // Only the master rows are cleared; listClass is rebuilt from them below, while
        // listSection and listMedium have their placeholders added at index 0.
        masterClassList.clear();

        // GET request for the class list; its response is the only source of masterClassList and
        // of the three adapter fields.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, BASE_URL + WebUtil.getClassList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject mainObj = new JSONObject(response);
                            JSONArray jsonArray = mainObj.getJSONArray("getClassDetails");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                String clID, cLName, section, medium;

                                // Each row must have CLID, CLName, section and Medium keys; a
                                // missing one throws, ends the loop and skips the adapter setup
                                // below.
                                clID = obj.getString("CLID");
                                cLName = obj.getString("CLName");
                                section = obj.getString("section");
                                medium = obj.getString("Medium");


                                MasterClass masterClass = new MasterClass(clID, cLName, section, medium);
                                masterClassList.add(masterClass);

                            }

                            // Get Class Name
                            for(MasterClass masterClass: masterClassList){
                                // Takes one class name per row, repeats included, since each class
                                // appears once per section and medium combination.
                                listClass.add(masterClass.getCLName());
                            }

                            // coz of duplicate data show
                            ArrayList<String> uniqueClassName = new ArrayList<>(new TreeSet<>(listClass));
                            // Replaces listClass with a sorted, repeat-free copy before
                            // classAdapter is built on it, so the adapter and the field share one
                            // list; rows for V, V and VI give Select Class, V, VI.
                            listClass = new ArrayList<>(uniqueClassName);
                            listClass.add(0, "Select Class");           // Select Class at first index

                            // Class Spinner
                            classAdapter = new ArrayAdapter<>(ActivityAddAdmission.this, android.R.layout.simple_spinner_item, listClass);
                            classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_className.setAdapter(classAdapter);

                            // Define Section List for Spinner
                            listSection.add(0, "Select Section");           // Select Section at first index

                            // Section and medium start with only their placeholders;
                            // onItemSelected fills them once a class is chosen.
                            sectionAdapter = new ArrayAdapter<>(ActivityAddAdmission.this, android.R.layout.simple_spinner_item, listSection);
                            sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_sectionName.setAdapter(sectionAdapter);

                            // Define Medium List for Spinner
                            listMedium.add(0, "Select Medium");           // Select Medium at first index

                            mediumAdapter = new ArrayAdapter<>(ActivityAddAdmission.this, android.R.layout.simple_spinner_item, listMedium);
                            mediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_mediumName.setAdapter(mediumAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // log the error
                        Log.e("Volley", error.toString());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                //creating a hashmap object
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            protected void onFinish() {
                // Starts the admission fetch from here, after the class-list request has ended, so
                // that in edit mode masterClassList and the adapter fields are normally in place
                // before the stored record is applied.
                super.onFinish();

                // Check Activity 'Add' or 'Edit'
                if(isEdit)
                    webservice_getAdmissionById();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Same timeout, retry policy and shared queue as the other requests.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Posts the admission id and copies the returned record into admissionEdit, then into every
     * view and spinner; it relies on masterClassList and the adapters from the class-list load.
     */
    private void webservice_getAdmissionById() {

        progressDialog.show();

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, BASE_URL + WebUtil.getAdmissionByID,
                new Response.Listener<String>() {
                    // Shadows the class TAG so this listener's log lines carry their own tag.
                    private static final String TAG = "getAdmissionByID";
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, "onResponse: " + response);
                            JSONObject mainObj = new JSONObject(response);
                            JSONArray jsonArray = mainObj.getJSONArray("getAdmissionList");
                            // Each element overwrites admissionEdit and the views, so the last one
                            // wins if the server returns more than one.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                // The value is discarded, but a missing AdmissionID key still
                                // throws and stops the parsing.
                                obj.getString("AdmissionID");
                                String admissionNo = obj.getString("AdmissionNo");
                                // Every key is read with getString, which throws JSONException
                                // when the key is absent; the catch then dismisses the dialog,
                                // leaving the views not yet filled empty.
                                String className = obj.getString("ENClass");
                                String section = obj.getString("Section");
                                String medium = obj.getString("Medium");
                                String studentFirstName = obj.getString("StudentFN");
                                String studentMiddleName = obj.getString("StudentMN");
                                String studentLastName = obj.getString("StudentLN");
                                String fatherFirstName = obj.getString("FatherFN");
                                String fatherMiddleName = obj.getString("FatherMN");
                                String fatherLastName = obj.getString("FatherLN");
                                String motherFirstName = obj.getString("MotherFN");
                                String motherMiddleName = obj.getString("MotherMN");
                                String motherLastName = obj.getString("MotherLN");
                                String guardianFirstName = obj.getString("GuardianFN");
                                String guardianLastName = obj.getString("GuardianLN");
                                String fatherMobileNo = obj.getString("FatMob");
                                String motherMobileNo = obj.getString("MotMob");
                                String religion = obj.getString("Religion");
                                String caste = obj.getString("Cast");
                                String category = obj.getString("Category");
                                String addressPermanent = obj.getString("AddressPermanent");
                                String addressCurrent = obj.getString("AddressCurrent");
                                String dateOfBirth = obj.getString("DOB");
                                String placeOfBirth = obj.getString("placeofBirth");
                                String joiningDate = obj.getString("JoinDT");
                                // SMSNo and Email are stored in admissionEdit but no view shows
                                // them.
                                String SMSNO = obj.getString("SMSNo");
                                String studentSession = obj.getString("SSession");
                                String studentType = obj.getString("SType");
                                String studentMailId = obj.getString("Email");
                                String profilePic = obj.getString("profile_pic");

                                // Set in admission
                                admissionEdit.setAdmissionNo(admissionNo);
                                admissionEdit.setClassName(className);
                                admissionEdit.setSection(section);
                                admissionEdit.setMedium(medium);
                                admissionEdit.setStudentFirstName(studentFirstName);
                                admissionEdit.setStudentMiddleName(studentMiddleName);
                                admissionEdit.setStudentLastName(studentLastName);
                                admissionEdit.setFatherFirstName(fatherFirstName);
                                admissionEdit.setFatherMiddleName(fatherMiddleName);
                                admissionEdit.setFatherLastName(fatherLastName);
                                admissionEdit.setMotherFirstName(motherFirstName);
                                admissionEdit.setMotherMiddleName(motherMiddleName);
                                admissionEdit.setMotherLastName(motherLastName);
                                admissionEdit.setGuardianFirstName(guardianFirstName);
                                admissionEdit.setGuardianLastName(guardianLastName);
                                admissionEdit.setFatherMobileNo(fatherMobileNo);
                                admissionEdit.setMotherMobileNo(motherMobileNo);
                                admissionEdit.setReligion(religion);
                                admissionEdit.setCaste(caste);
                                admissionEdit.setCategory(category);
                                admissionEdit.setAddressPermanent(addressPermanent);
                                admissionEdit.setAddressCurrent(addressCurrent);
                                admissionEdit.setDateOfBirth(dateOfBirth);
                                admissionEdit.setPlaceOfBirth(placeOfBirth);
                                admissionEdit.setJoiningDate(joiningDate);
                                admissionEdit.setSMSNo(SMSNO);
                                admissionEdit.setStudentSessionYear(studentSession);
                                admissionEdit.setStudentType(studentType);
                                admissionEdit.setStudentEmailId(studentMailId);
                                admissionEdit.setStudentProfilePic(profilePic);

                                Log.d(TAG, "CHECK : " + admissionEdit.toString());

                                // SET ALL DATA In UI viz Views
                                txtAdmissionNo.setText(admissionEdit.getAdmissionNo());

                                // Spinners
                                // Get Class Name
                                for(MasterClass masterClass: masterClassList){
                                    // Only a stored class, section and medium combination found in
                                    // masterClassList is put on the spinners; otherwise they keep
                                    // their placeholders and validation asks for them on submit.
                                    if(masterClass.getCLName().equals(admissionEdit.getClassName()) &&
                                            masterClass.getSection().equals(admissionEdit.getSection()) &&
                                            masterClass.getMedium().equals(admissionEdit.getMedium())) {
                                        // The stored value is inserted at index 0, ahead of the
                                        // placeholder, and selected, which avoids searching for
                                        // its position; for a stored class VI the list becomes VI,
                                        // Select Class, V, VI.
                                        listClass.add(0, admissionEdit.getClassName());
                                        classAdapter.notifyDataSetChanged();
                                        spinner_className.setSelection(0);

                                        // Section and medium get the same insert-and-select
                                        // treatment, using the adapter fields that share these
                                        // lists.
                                        listSection.add(0, admissionEdit.getSection());
                                        sectionAdapter.notifyDataSetChanged();
                                        spinner_sectionName.setSelection(0);

                                        listMedium.add(0,admissionEdit.getMedium());
                                        mediumAdapter.notifyDataSetChanged();
                                        spinner_mediumName.setSelection(0);
                                    }
                                }



                                // EditText
                                txtStudentFirstName.setText(admissionEdit.getStudentFirstName());
                                txtStudentMiddleName.setText(admissionEdit.getStudentMiddleName());
                                txtStudentLastName.setText(admissionEdit.getStudentLastName());
                                txtFatherFirstName.setText(admissionEdit.getFatherFirstName());
                                txtFatherMiddleName.setText(admissionEdit.getFatherMiddleName());
                                txtFatherLastName.setText(admissionEdit.getFatherLastName());
                                txtMotherFirstName.setText(admissionEdit.getMotherFirstName());
                                txtMotherMiddleName.setText(admissionEdit.getMotherMiddleName());
                                txtMotherLastName.setText(admissionEdit.getMotherLastName());
                                txtGuardianFirstName.setText(admissionEdit.getGuardianFirstName());
                                txtGuardianLastName.setText(admissionEdit.getGuardianLastName());
                                txtFatherMobileNo.setText(admissionEdit.getFatherMobileNo());
                                txtMotherMobileNo.setText(admissionEdit.getMotherMobileNo());
                                txtReligionName.setText(admissionEdit.getReligion());
                                txtCasteName.setText(admissionEdit.getCaste());
                                txtCategoryName.setText(admissionEdit.getCategory());

                                txtPermanentAddress.setText(admissionEdit.getAddressPermanent());
                                txtCurrentAddress.setText(admissionEdit.getAddressCurrent());
                                // Dates are shown exactly as the server returns them; setDate
                                // changes them only when the user picks a new one.
                                txtDateOfBirth.setText(admissionEdit.getDateOfBirth());
                                txtPlaceOfBirth.setText(admissionEdit.getPlaceOfBirth());
                                txtJoiningDate.setText(admissionEdit.getJoiningDate());

                                txtStudentSession.setText(admissionEdit.getStudentSessionYear());
                                txtStudentType.setText(admissionEdit.getStudentType());


                                //image
                                Glide.with(getApplicationContext()).load(admissionEdit.getStudentProfilePic()).centerCrop()
                                        .placeholder(R.mipmap.ic_launcher).into(imgProfile);

                            }

                            // Dismissed after every element is applied; an empty getAdmissionList
                            // leaves the form blank. Glide loads the stored profile picture into
                            // imgProfile only, with the launcher icon as placeholder, so photo
                            // stays null.
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();

                            // Dismissed here too so a parse failure cannot leave the
                            // non-cancelable dialog on screen.
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The form stays empty, but isEdit remains true, so a later submit still goes to
                // the update endpoint.
                Toast.makeText(ActivityAddAdmission.this,"Internet Connection Error, Please try again",Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // Sent under the same "aid" key used for the intent extra.
                map.put("aid", admissionEdit.getAdmissionId());

                return map;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Same timeout, retry policy and shared queue as the other requests.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
