/*
 * Screen for creating a new staff user or editing an existing one, backed by three form-encoded
 * POST requests sent through the app's shared Volley queue. If the launching intent carries a uid,
 * onCreate switches to edit mode and fetches that user, whose fields are then written into the
 * form views; otherwise the form starts empty. The submit button copies the form into a fresh
 * UserManagement, checks four required fields, and sends it to either the add or the update
 * endpoint, closing the screen when the server answers with result success. A picture picked from
 * the gallery is turned upright, shown in the preview, and later sent as a scaled Base64 JPEG. One
 * progress dialog is shared by all requests: it is shown before each request is queued and
 * dismissed in that request's callbacks.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.UserManagement;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.vallenix.jlmcgrjn.Classes.UserManagement.UserType.ADMIN;
import static com.vallenix.jlmcgrjn.Classes.UserManagement.UserType.TEACHER;

public class ActivityAddUserTeacher extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for the add and update callbacks; the fetch callback declares its own tag, which
     * shadows this one.
     */
    private static final String TAG = "ADD_USER";
    ImageView imgAddProfile;
    ImageView imgProfile;
    EditText txtUsername;
    EditText txtContactNo;
    EditText txtAlternateNo;
    EditText txtEmailId;
    EditText txtAddress;
    TextView txtDateOfBirth;
    RadioGroup radioGroupUserType;
    RadioGroup radioGroupBoard;
    Button btnSubmitUser;
    EditText txtZoomPersonalMeetingID;
    EditText txtZoomPersonalMeetingPasscode;

    /**
     * Server root read once in onCreate; each endpoint path from WebUtil is appended to it.
     */
    private String BASE_URL;
    /**
     * Set only in onCreate when the intent has a uid extra; at submit time it decides whether the
     * update or the add request is sent.
     */
    boolean isEdit = false;

    /**
     * Request code passed with the gallery intent and checked in onActivityResult to recognise
     * that result.
     */
    public static final int GALLERY_REQUEST = 1;
    /**
     * Picked picture after any rotation; it stays null until the gallery returns a readable image,
     * and while null the submitted profile picture is an empty string.
     */
    Bitmap photo;
    /**
     * Created in onCreate as non-cancellable, so the user cannot dismiss it and only the request
     * callbacks close it.
     */
    ProgressDialog progressDialog;

    /**
     * Holds the edited user's id from the intent and, once the fetch answers, the server's copy of
     * that user's fields; submit takes only the id from it.
     */
    UserManagement userManagementEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_teacher);

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        Intent mIntent = getIntent();
        // An explicit title extra also hides the user-type choice further down.
        if (mIntent.hasExtra("title")) {
            setTitle(mIntent.getStringExtra("title"));
        } else {
            setTitle("Add User");
        }

        // Created even when adding, so the fetch and submit code can read its id without a null
        // check; in add mode the id stays unset.
        userManagementEdit = new UserManagement();
        // A non-null uid is the only thing that turns on edit mode.
        String uid = getIntent().getStringExtra("uid");
        if (uid != null) {
            isEdit = true;
            userManagementEdit.setUserID(uid);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);

        imgAddProfile = findViewById(R.id.imgAddProfile);
        imgProfile = findViewById(R.id.imgProfile);
        txtUsername = findViewById(R.id.txtUsername);
        txtContactNo = findViewById(R.id.txtContactNo);
        txtAlternateNo = findViewById(R.id.txtAlternateNo);
        txtEmailId = findViewById(R.id.txtEmailId);
        txtAddress = findViewById(R.id.txtAddress);
        txtDateOfBirth = findViewById(R.id.txtDateOfBirth);
        radioGroupUserType = findViewById(R.id.radioGroupUserType);
        radioGroupBoard = findViewById(R.id.radioGroupBoard);
        txtZoomPersonalMeetingID = findViewById(R.id.txtZoomPersonalMeetingID);
        txtZoomPersonalMeetingPasscode = findViewById(R.id.txtZoomPersonalMeetingPasscode);
        btnSubmitUser = findViewById(R.id.btnSubmitUser);

        // When a caller supplies its own title, the user-type label and radio group are hidden;
        // the group stays in the layout and submit still reads its checked button.
        if (mIntent.hasExtra("title")) {
            ((TextView) findViewById(R.id.user_type)).setVisibility(View.GONE);
            radioGroupUserType.setVisibility(View.GONE);
        }

        imgAddProfile.setOnClickListener(this);
        txtDateOfBirth.setOnClickListener(this);
        btnSubmitUser.setOnClickListener(this);

        // The fetch runs only after every view has been looked up, because its callback writes
        // straight into them.
        if (isEdit) {
            webservice_getUserByID(userManagementEdit);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three clickable views, and the view id selects the action.
        switch (v.getId()) {
            case R.id.imgAddProfile:
                // ACTION_GET_CONTENT with an image MIME type lets any content provider return a
                // picture; the result comes back through onActivityResult under GALLERY_REQUEST.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, GALLERY_REQUEST);
                break;

            case R.id.txtDateOfBirth:
                setDate(txtDateOfBirth);
                break;

            case R.id.btnSubmitUser:
                validate_and_AddUser();
                break;
        }
    }

    /**
     * Builds a fresh model from the form on every press, so values loaded in edit mode are sent
     * only as far as they are still shown in the views.
     */
    private void validate_and_AddUser() {
        UserManagement ummodel = new UserManagement();
        ummodel.setUsername(txtUsername.getText().toString());
        ummodel.setContactNo(txtContactNo.getText().toString());
        ummodel.setAlternateNo(txtAlternateNo.getText().toString());
        ummodel.setEmailId(txtEmailId.getText().toString());
        ummodel.setZoomMeetingID(txtZoomPersonalMeetingID.getText().toString());
        ummodel.setZoomMeetingPasscode(txtZoomPersonalMeetingPasscode.getText().toString());
        // The user type is decided by the checked button's label: exactly "Admin" gives ADMIN, and
        // any other label gives TEACHER.
        ummodel.setUserType(((RadioButton) findViewById(radioGroupUserType.getCheckedRadioButtonId())).getText().equals("Admin") ? ADMIN : TEACHER);
        ummodel.setAddress(txtAddress.getText().toString());
        ummodel.setDOB(txtDateOfBirth.getText().toString());
        // The board is sent as the checked button's text, which the fetch code compares with STATE
        // and CBSE when filling the form.
        ummodel.setBoard(((RadioButton) findViewById(radioGroupBoard.getCheckedRadioButtonId())).getText().toString());

        // With no newly picked picture an empty string is sent, in edit mode as well.
        if (photo != null) {
            ummodel.setTeacherProfilePic(ImageToString(photo));
        } else {
            ummodel.setTeacherProfilePic("");
        }

        if (!validation(ummodel)) {
            return;
        }

        Log.d(TAG, "validate_and_AddUser: " + ummodel.toString());

        validation(ummodel);
        // In edit mode the id comes from the intent-derived model, because the form has no id
        // field.
        if (isEdit) {
            ummodel.setUserID(userManagementEdit.getUserID());
            webservice_updateUser(ummodel);
            // The toast appears right after queuing; the request runs asynchronously, and its
            // callbacks decide whether the screen closes.
            Toast.makeText(this, "Updating...", Toast.LENGTH_SHORT).show();
        } else {
            webservice_addUser(ummodel);
            Toast.makeText(this, "Adding...", Toast.LENGTH_SHORT).show();
        }
    }

    
    /**
     * Checks only username, contact number, email and date of birth, in that order, against the
     * empty string; the first empty one gets a toast and a false result. Whitespace-only values
     * pass, and the alternate number, address and meeting fields may be empty.
     */
    private boolean validation(UserManagement ummodel) {
        if (ummodel.getUsername().equals("")) {
            Toast.makeText(this, "Username Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ummodel.getContactNo().equals("")) {
            Toast.makeText(this, "Contact No Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ummodel.getEmailId().equals("")) {
            Toast.makeText(this, "Email ID Required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ummodel.getDOB().equals("")) {
            Toast.makeText(this, "Date of Birth Required", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The picker opens on today's date from the device calendar.
     */
    private void setDate(TextView txt) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // DatePickerDialog months are zero-based, hence month + 1; the parts are not zero-padded,
        // so picking day 5 of the first month of year Y writes "Y-1-5".
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> txt.setText(year + "-" + (month + 1) + "-" + dayOfMonth), mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves photo and the preview unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY_REQUEST) {
                Uri imguri = data.getData();

                try {
                    // The full-resolution bitmap is decoded first; the branches below replace it
                    // only when a rotation is needed.
                    photo = MediaStore.Images.Media.getBitmap(getContentResolver(), imguri);
                    // Up to Lollipop the rotation comes from the EXIF data of the file on disk,
                    // which needs a real path; later versions read the media store's orientation
                    // column instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        String path = getRealPathFromURI2(imguri, this);
                        ExifInterface exif = new ExifInterface(path);
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        Log.d("EXIF", "Exif: " + orientation);
                        Matrix matrix = new Matrix();
                        // EXIF orientation codes 6, 3 and 8 call for a clockwise turn of 90, 180
                        // and 270 degrees; the normal code and the mirrored codes leave the bitmap
                        // as decoded.
                        if (orientation == 6 || orientation == 3 || orientation == 8) {
                            if (orientation == 6) {
                                matrix.postRotate(90);
                            } else if (orientation == 3) {
                                matrix.postRotate(180);
                            } else if (orientation == 8) {
                                matrix.postRotate(270);
                            }
                            // createBitmap with the rotation matrix returns a new bitmap whose
                            // width and height are swapped for 90 and 270; filter true smooths the
                            // resampling.
                            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true); // rotating bitmap
                        }
                    } else {
                        // getOrientation returns -1 when the column can't be read, which matches
                        // none of the cases below, so the picture is kept as decoded.
                        int rotate = getOrientation(this, imguri);
                        Matrix matrix = new Matrix();
                        // Only the values 90, 180 and 270 trigger a rotation here, since the
                        // media store column holds degrees rather than EXIF codes.
                        if (rotate == 90 || rotate == 180 || rotate == 270) {
                            if (rotate == 90) {
                                matrix.postRotate(90);
                            } else if (rotate == 180) {
                                matrix.postRotate(180);
                            } else if (rotate == 270) {
                                matrix.postRotate(270);
                            }
                            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true); // rotating bitmap
                        }
                    }
                    // Reached only if nothing above threw; if the EXIF lookup fails, photo already
                    // holds the unrotated decode but the preview is not refreshed.
                    imgProfile.setImageBitmap(photo);
                } catch (IOException e) {
                    Log.i("TAG", "Some exception " + e);
                }
            }
        }
    }

    /**
     * The picture is always scaled to 800 pixels wide, keeping its aspect ratio, then compressed as
     * JPEG at quality 50. Base64.DEFAULT inserts a line break every 76 output characters.
     */
    private String ImageToString(Bitmap bitmap) {
        // Height is scaled with integer arithmetic, multiplying first, so a 1600 by 1200 picture
        // becomes 800 by 800*1200/1600 = 600; pictures narrower than 800 are scaled up.
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 800, 800 * bitmap.getHeight() / bitmap.getWidth(), true);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        byte[] imgBytes = byteArrayOutputStream.toByteArray();

        return Base64.encodeToString(imgBytes, Base64.DEFAULT);
    }

    /**
     * Resolves a picked image's content URI to a file path in two queries. The first column of the
     * URI's own row gives an id, and only the text after its last colon is kept, so "image:42"
     * becomes "42"; that id is then looked up in the external images table to read its DATA
     * column. Any exception, including a null cursor or an empty result, leaves the URI's own path
     * as the return value.
     */
    public static String getRealPathFromURI2(Uri contentUri, Context context) {
        String path = contentUri.getPath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            // Closed before the variable is reused for the second query.
            cursor.close();

            // Look up the file path of the document id in the media store
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Reads the media store orientation column, in degrees, for the picked URI; it returns -1 when
     * the query yields no cursor or not exactly one row.
     */
    public static int getOrientation(Context context, Uri selectedImage) {
        int orientation = -1;
        Cursor cursor = context.getContentResolver().query(selectedImage,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        if (cursor == null) {
            return orientation;
        }
        if (cursor.getCount() != 1) {
            cursor.close();
            return orientation;
        }

        cursor.moveToFirst();
        orientation = cursor.getInt(0);
        cursor.close();

        return orientation;
    }

    /**
     * Shows the progress dialog and queues a POST whose form fields come from getParams, which
     * Volley calls while building the body, so the fields are read from the model only when the
     * request is sent.
     */
    private void webservice_addUser(final UserManagement userManagement) {
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.addUser, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing, so it closes even when the reply is
                    // not valid JSON; that case only prints the stack trace and shows no toast.
                    progressDialog.dismiss();
                    Log.d(TAG, "onResponse: " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");

                    // Only the exact string success closes the screen; any other result keeps the
                    // form filled so the user can retry.
                    if (result.equals("success")) {
                        Toast.makeText(ActivityAddUserTeacher.this, "User Added Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ActivityAddUserTeacher.this, "Failed to add user", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAddUserTeacher.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("username", userManagement.getUsername());
                map.put("contactno", userManagement.getContactNo());
                // The alternate number goes under "alternate" here but under "alternateno" in the
                // update request, so the two maps are not interchangeable.
                map.put("alternate", userManagement.getAlternateNo());
                map.put("emailid", userManagement.getEmailId());
                // User type travels as "1" for ADMIN and "0" for anything else, the same encoding
                // the fetch decodes.
                map.put("usertype", userManagement.getUserType() == ADMIN ? "1" : "0");
                map.put("address", userManagement.getAddress());
                map.put("dob", userManagement.getDOB());
                map.put("board", userManagement.getBoard());
                map.put("baseurl", userManagement.getBaseurl());
                map.put("profile_pic", userManagement.getTeacherProfilePic());
                map.put("zoom_meeting_id", userManagement.getZoomMeetingID());
                map.put("zoom_meeting_passcode", userManagement.getZoomMeetingPasscode());

                return map;
            }
        };

        // Each attempt gets an 8000 ms initial timeout, with Volley's default retry count and
        // backoff multiplier; all three requests use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The app-wide queue from AppMainClass runs the request off the main thread, and Volley
        // delivers both callbacks on the main thread.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Fetches the user by the id in userManagementEdit and fills the form; onCreate passes that
     * same object, so userManagement and userManagementEdit are one instance here.
     */
    private void webservice_getUserByID(final UserManagement userManagement) {
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getUserById, new Response.Listener<String>() {
            private static final String TAG = "getUserByID";

            @Override
            public void onResponse(String response) {
                try {
                    Log.d(TAG, "onResponse received");
                    JSONObject jsonObject = new JSONObject(response);
                    // Each element of getUserList overwrites the model and the views, so with
                    // several entries the last one is shown; an empty array leaves the form blank.
                    JSONArray jsonArray = jsonObject.getJSONArray("getUserList");

                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        userManagementEdit.setUsername(jsonObject1.getString("username"));
                        userManagementEdit.setContactNo(jsonObject1.getString("contactno"));
                        userManagementEdit.setAlternateNo(jsonObject1.getString("alternateno"));
                        userManagementEdit.setEmailId(jsonObject1.getString("emailid"));
                        // Only the text "0" gives TEACHER; any other usertype value gives ADMIN.
                        userManagementEdit.setUserType(("0".equals(jsonObject1.getString("usertype"))) ? TEACHER : ADMIN);
                        userManagementEdit.setAddress(jsonObject1.getString("address"));
                        userManagementEdit.setDOB(jsonObject1.getString("dob"));
                        userManagementEdit.setBoard(jsonObject1.getString("board"));
                        userManagementEdit.setSrno(jsonObject1.getString("srno"));
                        // The stored picture value is handed to Glide as it is; submit does not
                        // reuse it and sends only a newly picked photo.
                        userManagementEdit.setTeacherProfilePic(jsonObject1.getString("profilepic"));
                        userManagementEdit.setZoomMeetingID(jsonObject1.getString("zoom_meeting_id"));
                        userManagementEdit.setZoomMeetingPasscode(jsonObject1.getString("zoom_meeting_passcode"));

                        // Exceptions thrown while starting the image load are swallowed, so the
                        // remaining fields are still filled.
                        try {
                            Glide.with(getApplicationContext()).load(userManagementEdit.getTeacherProfilePic()).centerCrop().placeholder(R.mipmap.ic_launcher).into(imgProfile);
                        } catch (Exception e) {
                            // Do Nothing
                        }
                        txtUsername.setText(userManagementEdit.getUsername());
                        txtContactNo.setText(userManagementEdit.getContactNo());
                        txtAlternateNo.setText(userManagementEdit.getAlternateNo());
                        txtEmailId.setText(userManagementEdit.getEmailId());
                        txtZoomPersonalMeetingID.setText(userManagementEdit.getZoomMeetingID());
                        txtZoomPersonalMeetingPasscode.setText(userManagementEdit.getZoomMeetingPasscode());

                        if (userManagementEdit.getUserType() == ADMIN) {
                            ((RadioButton) findViewById(R.id.radioAdmin)).setChecked(true);
                        } else {
                            ((RadioButton) findViewById(R.id.radioTeacher)).setChecked(true);
                        }
                        txtAddress.setText(userManagementEdit.getAddress());
                        txtDateOfBirth.setText(userManagementEdit.getDOB());
                        // A board other than STATE or CBSE, including an empty one, checks the
                        // radioBoth button.
                        if (userManagement.getBoard().equals("STATE")) {
                            ((RadioButton) findViewById(R.id.radioState)).setChecked(true);
                        } else if (userManagement.getBoard().equals("CBSE")) {
                            ((RadioButton) findViewById(R.id.radioCBSE)).setChecked(true);
                        } else {
                            ((RadioButton) findViewById(R.id.radioBoth)).setChecked(true);
                        }
                    }

                    // The dialog is dismissed here after the loop, or in the catch when a key is
                    // missing or the reply is malformed.
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAddUserTeacher.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // The id is read from the field rather than the parameter; both refer to the same
                // object.
                map.put("uid", userManagementEdit.getUserID());
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Sends the edited form to the update endpoint with the same dialog, retry and result handling
     * as the add request; the map adds userid.
     */
    private void webservice_updateUser(UserManagement userManagement) {
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.updateUser, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    Log.d(TAG, "onResponse: " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");

                    if (result.equals("success")) {
                        Toast.makeText(ActivityAddUserTeacher.this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ActivityAddUserTeacher.this, "Failed to Update", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAddUserTeacher.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                // userid is the intent's uid, which validate_and_AddUser copies onto the model
                // before this request is queued.
                map.put("userid", userManagement.getUserID());
                map.put("username", userManagement.getUsername());
                map.put("contactno", userManagement.getContactNo());
                map.put("alternateno", userManagement.getAlternateNo());
                map.put("emailid", userManagement.getEmailId());
                map.put("usertype", userManagement.getUserType() == ADMIN ? "1" : "0");
                map.put("address", userManagement.getAddress());
                map.put("dob", userManagement.getDOB());
                map.put("board", userManagement.getBoard());
                map.put("baseurl", userManagement.getBaseurl());
                // Empty string when no new picture was picked during this visit to the screen.
                map.put("profile_pic", userManagement.getTeacherProfilePic());
                map.put("zoom_meeting_id", userManagement.getZoomMeetingID());
                map.put("zoom_meeting_passcode", userManagement.getZoomMeetingPasscode());

                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
