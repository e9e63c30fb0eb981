/*
 * Shows one student's profile as editable form fields, lets the user swap the profile photo from
 * the gallery, and posts the whole form back to the server. Loading and saving go through Volley
 * POST requests whose addresses all start with BASE_URL, so onCreate sets it before any request is
 * built. GetStudentDetails fills the fields from the server's record, and updateData reads those
 * same fields back, splitting the joined names into first, middle and last parts again. The photo
 * field is the link between picking and saving: onActivityResult decodes and rotates the picked
 * image into it, and updateData uploads it only when it is set. A background HEAD check on the
 * stored picture address decides whether Glide loads that picture at all.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the view references, the picked photo and the preference editor that the load, pick and
 * save steps share for the life of the screen.
 */
public class ProfileActivity extends AppCompatActivity {
    /**
     * Request code passed with the gallery pick intent; onActivityResult acts only on results that
     * carry it.
     */
    public static final int GALLERY_REQUEST = 1;
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    List<String> listClass;
    KProgressHUD hud;
    /**
     * Null until the user picks an image; once set, updateData sends it as a Base64 JPEG in the
     * photo parameter.
     */
    Bitmap photo;
    /**
     * Replaced by each call to showprogressdialog and dismissed from getData's response handler.
     */
    ProgressDialog pd;
    /**
     * Prefix of every endpoint this screen calls; it is read when each request is built, so it
     * must be set before the first request.
     */
    private String BASE_URL;

    private CollapsingToolbarLayout collapsingToolbarLayout = null;

    CircleImageView profileImage;
    EditText tv_Fname, tv_birthday, tv_address, tv_phoneNo, tv_email, tv_current_pincode, tv_father_income, tv_mother_income, tv_fatmobno, tv_WhatsAppNo, tv_Motwhatsappno;
    EditText tv_religon, tv_bus_facility, tv_nationality, tv_blood_group, tv_category, tv_Motoccupation, tv_mother_education, tv_joindt, tv_smsNo, tv_status;
    EditText tv_SSession, tv_birth_place, tv_Aadhar, tv_AdmittedCls, tv_SType, tv_fee_type, tv_house, tv_StudentId, tv_pPincode, tv_name;
    EditText tv_caste, tv_mt, tv_current_address, tv_mName, tv_Fatoccupation, tv_brosis, tv_currentCity, tv_moMobile, tv_admissionNo;
    EditText tv_fatEducation, tv_Medium, tv_attachment, tv_gname, tv_gRelation, tv_busfrm, tv_pCountry, tv_cCountry, tv_pState, tv_cState, tv_pTaluka, tv_cTaluka;
    EditText tv_cDistrict, tv_pDistrict, cCity, pCity, tv_schname, tv_schpassinyear;
    ImageView ivCameraChangeProfilePic;
    CardView cv_load_more;
    LinearLayout ll_load;
    Button updateBtn;
    TextView tv_load_text;
    RadioGroup radio_gender;
    RadioButton male_radio, female_radio;
    Spinner sp_classname;
    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle("Profile");

        // Has to come before GetStudentDetails, which builds its request address from BASE_URL
        // straight away.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        // Has to run before GetStudentDetails and before the listener below, because the response
        // handler writes into the views that iniView looks up and the listener needs profileImage.
        iniView();
        GetStudentDetails();
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image picker; the chosen image comes back through onActivityResult
                // with GALLERY_REQUEST.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
            }
        });
        // The progress overlay that updateData shows and dismisses, so updateData can only run
        // once onCreate has reached this line.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait..")

                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
        // The editor is used only in updateData's success path, which commits the raw response
        // under the key jsonobj.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        // Runs after the fields exist; the request started above completes later, on the main
        // thread, and only then fills them.
        ClearAllFocus();

    }

    private void iniView() {
        // Used as the ArrayAdapter context when the class spinner is filled from the student
        // response.
        context = ProfileActivity.this;

        updateBtn = findViewById(R.id.btn_update);
        tv_mName = findViewById(R.id.tv_mName);
        tv_gRelation = findViewById(R.id.tv_gRelation);
        tv_gname = findViewById(R.id.tv_gname);
        tv_currentCity = findViewById(R.id.tv_currentCity);
        tv_current_address = findViewById(R.id.tv_current_address);
        tv_category = findViewById(R.id.tv_category);
        tv_joindt = findViewById(R.id.tv_joindt);
        tv_brosis = findViewById(R.id.tv_brosis);
        tv_attachment = findViewById(R.id.tv_attachment);
        tv_moMobile = findViewById(R.id.tv_moMobile);
        tv_smsNo = findViewById(R.id.tv_smsNo);
        tv_status = findViewById(R.id.tv_status);
        tv_Medium = findViewById(R.id.tv_Medium);
        tv_fee_type = findViewById(R.id.tv_fee_type);
        tv_house = findViewById(R.id.tv_house);
        tv_StudentId = findViewById(R.id.tv_StudentId);
        tv_pPincode = findViewById(R.id.tv_pPincode);
        tv_current_pincode = findViewById(R.id.tv_current_pincode);
        tv_pState = findViewById(R.id.tv_pState);
        tv_cCountry = findViewById(R.id.tv_cCountry);
        tv_cState = findViewById(R.id.tv_cState);
        tv_pTaluka = findViewById(R.id.tv_pTaluka);
        tv_cTaluka = findViewById(R.id.tv_cTaluka);
        tv_pCountry = findViewById(R.id.tv_pCountry);
        tv_busfrm = findViewById(R.id.tv_busfrm);
        tv_name = findViewById(R.id.tv_name);
        tv_admissionNo = findViewById(R.id.tv_admissionNo);

        cv_load_more = findViewById(R.id.cv_load_more);
        ll_load = findViewById(R.id.ll_load);
        tv_Fname = findViewById(R.id.tv_Fname);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_address = findViewById(R.id.tv_address);
        tv_phoneNo = findViewById(R.id.tv_phoneNo);
        tv_email = findViewById(R.id.tv_email);
        tv_caste = findViewById(R.id.tv_caste);
        tv_religon = findViewById(R.id.tv_religon);
        tv_bus_facility = findViewById(R.id.tv_bus_facility);
        tv_nationality = findViewById(R.id.tv_nationality);
        tv_birth_place = findViewById(R.id.tv_birth_place);
        tv_blood_group = findViewById(R.id.tv_blood_group);
        tv_mt = findViewById(R.id.tv_mt);
        tv_cDistrict = findViewById(R.id.tv_cDistrict);
        tv_pDistrict = findViewById(R.id.tv_pDistrict);
        cCity = findViewById(R.id.cCity);
        pCity = findViewById(R.id.pCity);

        tv_Fatoccupation = findViewById(R.id.tv_Fatoccupation);
        tv_Motoccupation = findViewById(R.id.tv_Motoccupation);
        tv_fatEducation = findViewById(R.id.tv_fatEducation);
        tv_mother_education = findViewById(R.id.tv_mother_education);
        tv_father_income = findViewById(R.id.tv_father_income);
        tv_mother_income = findViewById(R.id.tv_mother_income);
        tv_fatmobno = findViewById(R.id.tv_fatmobno);
        tv_Motwhatsappno = findViewById(R.id.tv_Motwhatsappno);

        tv_schname = findViewById(R.id.tv_schname);
        tv_schpassinyear = findViewById(R.id.tv_schpassinyear);

        ivCameraChangeProfilePic = findViewById(R.id.ivCameraChangeProfilePic);
        SessionManager manager = new SessionManager(ProfileActivity.this);
        // When the session's profile status is "0", the update button and the camera icon are
        // hidden, so the form stays on screen with no visible save control.
        if (manager.getProfileSt().equals("0")) {
            updateBtn.setVisibility(View.GONE);
            ivCameraChangeProfilePic.setVisibility(View.GONE);
        }
        tv_AdmittedCls = findViewById(R.id.AdmittedCls);
        tv_Aadhar = findViewById(R.id.Aadhar);
        tv_SType = findViewById(R.id.SType);
        tv_SSession = findViewById(R.id.SSession);
        tv_WhatsAppNo = findViewById(R.id.WhatsAppNo);

        profileImage = findViewById(R.id.profileImage);
        tv_load_text = findViewById(R.id.tv_load_text);


        radio_gender = findViewById(R.id.radio_gender);
        male_radio = findViewById(R.id.radio_male);
        female_radio = findViewById(R.id.radio_female);
        listClass = new ArrayList<String>();
        sp_classname = findViewById(R.id.sp_classname);

        // Turns on the home arrow, whose press onOptionsItemSelected turns into a return to
        // HomeActivity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getResources().getString(R.string.profile));

        // A one-way reveal: the card hides itself and shows the extra section, and nothing on this
        // screen hides that section again.
        cv_load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cv_load_more.setVisibility(View.GONE);
                ll_load.setVisibility(View.VISIBLE);
            }
        });

        // The stored picture address is only loaded after MyTask has confirmed with a HEAD
        // request, off the main thread, that it answers 200.
        String urlImage = new SessionManager(ProfileActivity.this).getProfilePic();
        new MyTask().execute(new String[]{urlImage});
    }

    /**
     * Each requestFocus call takes focus from the previous field, so after the whole sequence
     * focus rests on the last field that accepts it, tv_schpassinyear when it is focusable.
     */
    public void ClearAllFocus() {

        tv_admissionNo.requestFocus();
        tv_Fname.requestFocus();
        tv_birthday.requestFocus();
        tv_address.requestFocus();
        tv_phoneNo.requestFocus();
        tv_email.requestFocus();
        tv_caste.requestFocus();
        tv_religon.requestFocus();
        tv_bus_facility.requestFocus();
        tv_nationality.requestFocus();
        tv_birth_place.requestFocus();
        tv_blood_group.requestFocus();
        tv_mt.requestFocus();

        tv_AdmittedCls.requestFocus();
        tv_Aadhar.requestFocus();
        tv_SType.requestFocus();
        tv_SSession.requestFocus();
        tv_WhatsAppNo.requestFocus();

        tv_busfrm.requestFocus();
        tv_mName.requestFocus();
        tv_gRelation.requestFocus();
        tv_gname.requestFocus();
        tv_currentCity.requestFocus();
        tv_current_address.requestFocus();
        tv_category.requestFocus();
        tv_joindt.requestFocus();
        tv_brosis.requestFocus();
        tv_attachment.requestFocus();
        tv_moMobile.requestFocus();
        tv_smsNo.requestFocus();
        tv_status.requestFocus();
        tv_Medium.requestFocus();
        tv_fee_type.requestFocus();
        tv_house.requestFocus();
        tv_StudentId.requestFocus();
        tv_pPincode.requestFocus();
        tv_current_pincode.requestFocus();
        tv_pState.requestFocus();
        tv_cCountry.requestFocus();
        tv_cState.requestFocus();
        tv_pTaluka.requestFocus();
        tv_cTaluka.requestFocus();
        tv_pCountry.requestFocus();
        tv_cDistrict.requestFocus();
        tv_pDistrict.requestFocus();
        cCity.requestFocus();
        pCity.requestFocus();

        tv_Fatoccupation.requestFocus();
        tv_Motoccupation.requestFocus();
        tv_fatEducation.requestFocus();
        tv_mother_education.requestFocus();
        tv_father_income.requestFocus();
        tv_mother_income.requestFocus();
        tv_fatmobno.requestFocus();
        tv_Motwhatsappno.requestFocus();

        tv_schname.requestFocus();
        tv_schpassinyear.requestFocus();

    }

    /**
     * Sends a HEAD request and returns true only for a 200 response. Redirects are turned off, so
     * a 301 or 302 answer gives false. A malformed address, an I/O error or any other exception
     * also gives false. It is a blocking network call, so it cannot run on Android's main thread.
     */
    public static boolean url_exists(String URLName) {
        HttpURLConnection con = null;
        try {
            // setFollowRedirects is static and changes the default for every HttpURLConnection
            // opened later in the process, not only this one.
            HttpURLConnection.setFollowRedirects(false);
            con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on the success path and on the exception path, so the connection is released
            // either way; con is null only when opening the connection failed.
            if (con != null) con.disconnect();
        }
    }

    /**
     * Shows the spinner dialog, posts to the class and medium endpoint with no parameters and
     * walks the getClassDetails array, reading each element's CLName into a new
     * ClassesMediumsPojo.
     */
    public void getData() {

        showprogressdialog();

        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GETCLASSES_MEDIUM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    // The dialog is dismissed only after the body parses as a JSON object; if
                    // parsing throws, control goes straight to the catch block.
                    pd.dismiss();
                    JSONArray array = object.getJSONArray("getClassDetails");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject classDetails = array.getJSONObject(i);
                        ClassesMediumsPojo classesDetailsPojo = new ClassesMediumsPojo();

                        classesDetailsPojo.setClassName(classDetails.getString("CLName"));


                    }

                } catch (Exception e) {
                    Log.e("Volley", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;

            }
        };
        // The retry policy gives an 8000 ms timeout, Volley's default retry count and its default
        // backoff multiplier.
        int socketTimeout = 8000;//8 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // Adding request to request queue
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Posts the session's AdmissionID and fills every form field from the getStudentInfo array.
     * Each element overwrites the same fields, so when several records come back the last one
     * wins, while listClass keeps every element's ENClass. If getString meets a missing key it
     * throws a JSONException; the catch logs it, and the fields after that key stay unfilled.
     */
    public void GetStudentDetails() {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.GET_STUDENT_INFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("getStudentInfo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String AdmissionNo = jsonObject.getString("AdmissionNo");
                        tv_admissionNo.setText(AdmissionNo);
                        String ENClass = jsonObject.getString("ENClass");
                        // listClass is never cleared, so each element adds one entry, and the
                        // adapter below is rebuilt on every pass to show the list as it stands.
                        listClass.add(ENClass);

                        //Creating the ArrayAdapter instance having the class list
                        ArrayAdapter aa = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listClass);
                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //Setting the ArrayAdapter data on the Spinner
                        sp_classname.setAdapter(aa);
                        String sFn = jsonObject.getString("StudentFN");
                        String sMn = jsonObject.getString("StudentMN");
                        String sLn = jsonObject.getString("StudentLN");

                        // Parts are joined with single spaces, and updateData splits on single
                        // spaces to recover them. For example, an empty middle name gives "A  C",
                        // which splits to "A", "" and "C" and goes back as first A, middle empty,
                        // last C.
                        tv_name.setText(sFn + " " + sMn + " " + sLn);
                        String fFn = jsonObject.getString("FatherFN");
                        String fMn = jsonObject.getString("FatherMN");
                        String fLn = jsonObject.getString("FatherLN");

                        tv_Fname.setText(fFn + " " + fMn + " " + fLn);
                        String mFn = jsonObject.getString("MotherFN");
                        String mMn = jsonObject.getString("MotherMN");
                        String mLn = jsonObject.getString("MotherLN");
                        tv_mName.setText(mFn + " " + mMn + " " + mLn);
                        String gFn = jsonObject.getString("GuardianFN");
                        String gLn = jsonObject.getString("GuardianLN");
                        tv_gname.setText(gFn + " " + gLn);

                        String gRel = jsonObject.getString("GRelation");
                        tv_gRelation.setText(gRel);

                        String cityPermanent = jsonObject.getString("CurrentCity");
                        tv_currentCity.setText(cityPermanent);

                        // Only the exact strings MALE and FEMALE check a button; any other value
                        // leaves both unchecked, and updateData then sends an empty gender.
                        String gender = jsonObject.getString("Gender");
                        if (gender.equals("MALE"))
                            male_radio.setChecked(true);
                        else if (gender.equals("FEMALE"))
                            female_radio.setChecked(true);
                        String category = jsonObject.getString("Category");
                        tv_category.setText(category);
                        String religion = jsonObject.getString("Religion");
                        tv_religon.setText(religion);
                        String addressPermanent = jsonObject.getString("AddressPermanent");
                        tv_address.setText(addressPermanent);
                        String addressCurrent = jsonObject.getString("AddressCurrent");
                        tv_current_address.setText(addressCurrent);

                        String dob = jsonObject.getString("DOB");
                        tv_birthday.setText(dob);
                        String joindt = jsonObject.getString("JoinDT");
                        tv_joindt.setText(joindt);
                        String bus_facility = jsonObject.getString("BusFacility");
                        tv_bus_facility.setText(bus_facility);
                        // Read here but written into tv_busfrm further down; updateData sends it
                        // back as BusFrmId, not BusFrm.
                        String busFrm = jsonObject.getString("BusFrm");

                        String BroSis = jsonObject.getString("BroSis");
                        tv_brosis.setText(BroSis);

                        String Attachments = jsonObject.getString("Attachments");
                        tv_attachment.setText(Attachments);

                        // The same value is shown in two fields, but updateData reads MotMob from
                        // tv_phoneNo only, so edits made in tv_moMobile are not sent.
                        String motMob = jsonObject.getString("MotMob");
                        tv_phoneNo.setText(motMob);
                        tv_moMobile.setText(motMob);

                        String Cast = jsonObject.getString("Cast");
                        tv_caste.setText(Cast);

                        String smsNo = jsonObject.getString("SMSNo");
                        tv_smsNo.setText(smsNo);
                        String Status = jsonObject.getString("Status");
                        tv_status.setText(Status);
                        String SSession = jsonObject.getString("SSession");
                        tv_SSession.setText(SSession);
                        String SType = jsonObject.getString("SType");
                        tv_SType.setText(SType);
                        String Email = jsonObject.getString("Email");
                        tv_email.setText(Email);

                        String Aadhar = jsonObject.getString("Aadhar");
                        tv_Aadhar.setText(Aadhar);
                        String placeofBirth = jsonObject.getString("placeofBirth");
                        tv_birth_place.setText(placeofBirth);

                        String MTongue = jsonObject.getString("MTongue");
                        tv_mt.setText(MTongue);

                        String Medium = jsonObject.getString("Medium");
                        tv_Medium.setText(Medium);

                        String BloodGroup = jsonObject.getString("BloodGroup");
                        tv_blood_group.setText(BloodGroup);

                        String Nationality = jsonObject.getString("Nationality");
                        tv_nationality.setText(Nationality);

                        String FeeType = jsonObject.getString("FeeType");
                        tv_fee_type.setText(FeeType);

                        String House = jsonObject.getString("House");
                        tv_house.setText(House);

                        String StudentId = jsonObject.getString("StudentId");
                        tv_StudentId.setText(StudentId);

                        String AdmittedCls = jsonObject.getString("AdmittedCls");
                        tv_AdmittedCls.setText(AdmittedCls);

                        tv_busfrm.setText(busFrm);

                        String Cpincode = jsonObject.getString("Cpincode");
                        tv_current_pincode.setText(Cpincode);

                        String Ppincode = jsonObject.getString("Ppincode");
                        tv_pPincode.setText(Ppincode);

                        String Ccountry = jsonObject.getString("Ccountry");
                        tv_cCountry.setText(Ccountry);

                        String Pcountry = jsonObject.getString("Pcountry");
                        tv_pCountry.setText(Pcountry);

                        String Cstate = jsonObject.getString("Cstate");
                        tv_cState.setText(Cstate);

                        String Pstate = jsonObject.getString("Pstate");
                        tv_pState.setText(Pstate);

                        String Cdistrict = jsonObject.getString("Cdistrict");
                        tv_cDistrict.setText(Cdistrict);
                        String Pdistrict = jsonObject.getString("Pdistrict");
                        tv_pDistrict.setText(Pdistrict);

                        String Ctaluka = jsonObject.getString("Ctaluka");
                        tv_cTaluka.setText(Ctaluka);
                        String Ptaluka = jsonObject.getString("Ptaluka");
                        tv_pTaluka.setText(Ptaluka);

                        // Pcity fills both city fields; updateData sends Pcity from pCity alone,
                        // and CurrentCity comes from tv_currentCity instead.
                        String Pcity = jsonObject.getString("Pcity");
                        cCity.setText(Pcity);
                        pCity.setText(Pcity);

                        String Fatoccupation = jsonObject.getString("Fatoccupation");
                        tv_Fatoccupation.setText(Fatoccupation);
                        String Motoccupation = jsonObject.getString("Motoccupation");
                        tv_Motoccupation.setText(Motoccupation);

                        String Fateducation = jsonObject.getString("Fateducation");
                        tv_fatEducation.setText(Fateducation);

                        String Moteducation = jsonObject.getString("Moteducation");
                        tv_mother_education.setText(Moteducation);
                        String Fatincome = jsonObject.getString("Fatincome");
                        tv_father_income.setText(Fatincome);
                        String Motincome = jsonObject.getString("Motincome");
                        tv_mother_income.setText(Motincome);


                        String Fatno = jsonObject.getString("Fatno");
                        tv_fatmobno.setText(Fatno);

                        // The Fatwhatsappno value is shown in tv_WhatsAppNo, which updateData
                        // reads back under the same key.
                        String Fatwhatsappno = jsonObject.getString("Fatwhatsappno");
                        tv_WhatsAppNo.setText(Fatwhatsappno);

                        String Motwhatsappno = jsonObject.getString("Motwhatsappno");
                        tv_Motwhatsappno.setText(Motwhatsappno);

                        String schName = jsonObject.getString("Schname");
                        tv_schname.setText(schName);

                        String Schpassingyear = jsonObject.getString("Schpassingyear");
                        tv_schpassinyear.setText(Schpassingyear);
                    }

                } catch (Exception e) {
                    Log.e("Volley", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The session's user id identifies the student record being fetched.
                params.put("AdmissionID", new SessionManager(ProfileActivity.this).getUserId());

                return params;
            }
        };
        int socketTimeout = 8000;//8 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // Adding request to request queue
        AppMainClass.getInstance().addToReqQueue(request);

    }

    /**
     * Does the same HEAD check as url_exists, on a background thread, and loads the picture only
     * when the answer is 200. A null or malformed address throws inside doInBackground and gives
     * false, which leaves profileImage showing whatever the layout set.
     */
    private class MyTask extends AsyncTask<String, Void, Boolean> {
        protected void onPreExecute(){
        }

        protected Boolean doInBackground(String... params) {
            HttpURLConnection con = null;
            try {
                HttpURLConnection.setFollowRedirects(false);
                con =
                        (HttpURLConnection) new URL(params[0]).openConnection();
                con.setRequestMethod("HEAD");
                // The second getResponseCode call returns the code already read and does not send
                // another request.
                System.out.println(con.getResponseCode());
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (con != null) con.disconnect();
            }
        }
        /**
         * Runs on the main thread. Glide reloads the session address with no disk or memory
         * caching, so a picture replaced on the server under the same address is fetched fresh.
         */
        protected void onPostExecute(Boolean result) {
            if(result){
                Glide.with(ProfileActivity.this)
                        .load(new SessionManager(ProfileActivity.this).getProfilePic())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(profileImage);
            }
        }
    }

    //resonse on actionbar back press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow does not go up the back stack; it starts HomeActivity and finishes this
        // screen, the same as the back key below.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(ProfileActivity.this, HomeActivity.class));
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts a new HomeActivity and finishes this screen without calling the superclass, so
        // back always lands on HomeActivity, whatever screen opened this one.
        startActivity(new Intent(ProfileActivity.this, HomeActivity.class));
        finish();
    }

    private void showprogressdialog() {

        // A new dialog object is made on each call, and pd then points at the newest one.
        pd = new ProgressDialog(this);
        pd.setTitle("Loading.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for another request code is ignored, and photo keeps its
        // earlier value.
        if (resultCode == RESULT_OK && requestCode == GALLERY_REQUEST) {
            Uri imageUri = data.getData();
            try {

                // Decodes the image at full size; the rotation below makes a second full-size copy
                // when one is needed.
                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // Starts at 1, the normal orientation, so no rotation is applied unless one of the
                // branches below reads a different value.
                int exif = 1;
                // Up to API 21 the orientation is read from EXIF tags in the file on disk, so the
                // content URI is first turned into a file path.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    String path2 = getRealPathFromURI2(imageUri, ProfileActivity.this);
                    ExifInterface exif2 = new ExifInterface(path2);
                    exif = exif2.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    Log.d("EXIF", "Exif: " + exif);
                    Matrix matrix = new Matrix();
                    // EXIF code 6 means rotate 90, 3 means 180 and 8 means 270; other codes,
                    // including 1, leave the bitmap as decoded. For example, code 6 on a 4000 by
                    // 3000 bitmap gives a 3000 by 4000 one.
                    if (exif == 6 || exif == 3 || exif == 8) {

                        if (exif == 6) {
                            matrix.postRotate(90);
                        } else if (exif == 3) {
                            matrix.postRotate(180);
                        } else if (exif == 8) {
                            matrix.postRotate(270);
                        }
                        photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true); // rotating bitmap
                    }
                } else {
                    // getOrientation returns -1 when the query fails or does not yield exactly one
                    // row; that value, like 0, matches none of the cases below, so no rotation is
                    // applied.
                    exif = getOrientation(ProfileActivity.this, imageUri);
                    Matrix matrix = new Matrix();
                    // The media store column holds degrees rather than EXIF codes.
                    if (exif == 90 || exif == 180 || exif == 270) {

                        if (exif == 90) {
                            matrix.postRotate(90);
                        } else if (exif == 180) {
                            matrix.postRotate(180);
                        } else if (exif == 270) {
                            matrix.postRotate(270);
                        }
                        photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true); // rotating bitmap
                    }
                }

                // Shows the picked image at once, while photo keeps it for updateData to upload.
                profileImage.setImageBitmap(photo);
            } catch (IOException e) {
                // Any IOException from decoding or reading EXIF data is only logged, and no
                // preview is shown.
                Log.i("TAG", "Some exception " + e);
            }
        }
    }
    /**
     * Turns a content URI into a file path with two queries. The first reads column 0 of the URI's
     * row and keeps the text after its last colon as an image id; for example "image:42" gives
     * "42", and text with no colon is kept whole because lastIndexOf returns -1. The second looks
     * up that id in the external images table and returns its DATA column. If any step throws, the
     * error is logged and the URI's own path is returned.
     */
    public static String getRealPathFromURI2(Uri contentUri, Context context) {
        String filePath = contentUri.getPath();
        Cursor cursor = null;
        try{
            cursor = context.getContentResolver().query(contentUri, null,
                    null, null, null);
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            // The first cursor is closed here because the variable is then reused; the finally
            // block closes only the second one.
            cursor.close();

            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
            cursor.moveToFirst();
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }catch (Exception e){
            Log.e("ProfileActivity", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Queries the media orientation column for the URI. It returns -1 when the query gives no
     * cursor or a row count other than one, and otherwise the first row's value. The cursor is
     * closed in finally on both return paths.
     */
    public static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.getCount() != 1) {
                return -1;
            }

            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the DATA column of the URI's first row. getColumnIndexOrThrow throws an
     * IllegalArgumentException when the provider has no such column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Shows the overlay, builds the request parameters from the current field contents and posts
     * them to the update endpoint. The reply's success value decides the outcome: "0" shows the
     * failure toast; any other value shows the success toast; any value other than "1" is also
     * stored as the new profile picture address and loaded into profileImage.
     */
    public void updateData(View v) {
        hud.show();
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.Update_STUDENT_INFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the overlay goes away even when the body is not
                // valid JSON.
                hud.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String success = object.getString("success");
                    if (!success.equals("0")) {
                        Toast.makeText(ProfileActivity.this, "Updated Successfully ", Toast.LENGTH_LONG).show();
                        if (!success.equals("1")) {
                            // The session keeps the returned address, so MyTask's next check and
                            // load on this screen use it.
                            new SessionManager(ProfileActivity.this).setProfilePic(success);
                            Glide.with(ProfileActivity.this)
                                    .load(new SessionManager(ProfileActivity.this).getProfilePic())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(profileImage);
                        }
                        // commit writes the raw response to disk before returning, on the main
                        // thread.
                        editor.putString("jsonobj", response).commit();
                    } else
                        Toast.makeText(ProfileActivity.this, "Can't Update", Toast.LENGTH_LONG).show();


                } catch (Exception e) {
                    Log.e("Volley", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The overlay is dismissed on network errors too; the user sees no message, only
                // the log entry.
                hud.dismiss();
                Log.e("Volley", error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                String admNo = tv_admissionNo.getText().toString();
                // The spinner holds only the classes read by GetStudentDetails, so the selected
                // item is one of those values.
                String className = (String) sp_classname.getSelectedItem();
                String name = tv_name.getText().toString();
                String nameF = "";
                String nameM = "";
                String nameL = "";
                // Split on single spaces. "A B" gives first A and last B with an empty middle; "A
                // B C" gives all three; a fourth part and any later ones are dropped; an empty
                // field splits to one empty part, so every part is sent empty. The father and
                // mother names below follow the same rule.
                String[] arr = name.split(" ");

                for (int index = 0; index < arr.length; index++) {
                    if (index == 0)
                        nameF = arr[0];
                    if (index == 1) {
                        if (arr.length == 2)
                            nameL = arr[1];
                        else
                            nameM = arr[1];
                    }
                    if (index == 2) {
                        nameL = arr[2];
                    }
                }
                String fatName = tv_Fname.getText().toString();
                String fatNameF = "";
                String fatNameM = "";
                String fatNameL = "";
                String[] fatNameArr = fatName.split(" ");

                for (int index = 0; index < fatNameArr.length; index++) {
                    if (index == 0) {
                        fatNameF = fatNameArr[0];
                    }
                    if (index == 1) {
                        if (fatNameArr.length == 2)
                            fatNameL = fatNameArr[1];
                        else
                            fatNameM = fatNameArr[1];
                    }
                    if (index == 2) {
                        fatNameL = fatNameArr[2];
                    }
                }
                String motName = tv_mName.getText().toString();
                String motNameF = "";
                String motNameM = "";
                String motNameL = "";
                String[] motNameArr = motName.split(" ");

                for (int index = 0; index < motNameArr.length; index++) {
                    if (index == 0) {
                        motNameF = motNameArr[0];
                    }
                    if (index == 1) {
                        if (motNameArr.length == 2)
                            motNameL = motNameArr[1];
                        else
                            motNameM = motNameArr[1];
                    }
                    if (index == 2) {
                        motNameL = motNameArr[2];
                    }
                }
                String gName = tv_gname.getText().toString();
                String gNameF = "";
                String gNameL = "";

                String[] gNameArr = gName.split(" ");

                // The guardian name has only two parts: the first and second words are kept and
                // any later words are dropped, so "A B C" sends first A and last B.
                for (int index = 0; index < gNameArr.length; index++) {
                    if (index == 0) {
                        gNameF = gNameArr[0];
                    }
                    if (index == 1) {

                        gNameL = gNameArr[1];
                    }
                }
                String gRelation = tv_gRelation.getText().toString();
                String cCity = tv_currentCity.getText().toString();
                // With no button checked the id is -1, findViewById returns null and gender stays
                // empty; otherwise the checked button's label text is sent.
                int id = radio_gender.getCheckedRadioButtonId();
                RadioButton rb = findViewById(id);
                String gender = "";
                if (rb != null) {
                    gender = rb.getText().toString();
                }
                String category = tv_category.getText().toString();
                String religion = tv_religon.getText().toString();
                String addressPermanent = tv_address.getText().toString();
                String addressCurrent = tv_current_address.getText().toString();
                String dob = tv_birthday.getText().toString();
                String joindt = tv_joindt.getText().toString();
                String bus_facility = tv_bus_facility.getText().toString();
                String BroSis = tv_brosis.getText().toString();
                String Attachments = tv_attachment.getText().toString();
                String motMob = tv_phoneNo.getText().toString();
                String Cast = tv_caste.getText().toString();
                String smsNo = tv_smsNo.getText().toString();
                String Status = tv_status.getText().toString();
                String SSession = tv_SSession.getText().toString();
                String SType = tv_SType.getText().toString();
                String Email = tv_email.getText().toString();
                String Aadhar = tv_Aadhar.getText().toString();
                String placeofBirth = tv_birth_place.getText().toString();
                String MTongue = tv_mt.getText().toString();
                String Medium = tv_Medium.getText().toString();
                String BloodGroup = tv_blood_group.getText().toString();
                String Nationality = tv_nationality.getText().toString();

                String FeeType = tv_fee_type.getText().toString();
                String House = tv_house.getText().toString();
                String StudentId = tv_StudentId.getText().toString();
                String AdmittedCls = tv_AdmittedCls.getText().toString();
                String busFrm = tv_busfrm.getText().toString();

                String Cpincode = tv_current_pincode.getText().toString();
                String Ppincode = tv_pPincode.getText().toString();
                String Ccountry = tv_cCountry.getText().toString();
                String Pcountry = tv_pCountry.getText().toString();
                String Cstate = tv_cState.getText().toString();
                String Pstate = tv_pState.getText().toString();
                String Cdistrict = tv_cDistrict.getText().toString();
                String Pdistrict = tv_pDistrict.getText().toString();
                String Ctaluka = tv_cTaluka.getText().toString();
                String Ptaluka = tv_pTaluka.getText().toString();
                String Pcity = pCity.getText().toString();

                String Fatoccupation = tv_Fatoccupation.getText().toString();
                String Motoccupation = tv_Motoccupation.getText().toString();

                String Fateducation = tv_fatEducation.getText().toString();

                String Moteducation = tv_mother_education.getText().toString();
                String Fatincome = tv_father_income.getText().toString();
                String Motincome = tv_mother_income.getText().toString();

                String Fatno = tv_fatmobno.getText().toString();

                String Fatwhatsappno = tv_WhatsAppNo.getText().toString();
                String Motwhatsappno = tv_Motwhatsappno.getText().toString();
                String Schname = tv_schname.getText().toString();
                String Schpassingyear = tv_schpassinyear.getText().toString();

                // The parameter keys match the keys GetStudentDetails reads, except BusFrmId, and
                // the photo, upload_path, mobile and password keys, which are sent only on update.
                params.put("AdmissionID", new SessionManager(ProfileActivity.this).getUserId());
                params.put("AdmissionNo", admNo);
                params.put("ENClass", className);
                params.put("StudentFN", nameF);
                params.put("StudentMN", nameM);
                params.put("StudentLN", nameL);

                params.put("FatherFN", fatNameF);
                params.put("FatherMN", fatNameM);
                params.put("FatherLN", fatNameL);

                params.put("MotherFN", motNameF);
                params.put("MotherMN", motNameM);
                params.put("MotherLN", motNameL);

                params.put("GuardianFN", gNameF);
                params.put("GuardianLN", gNameL);

                params.put("GRelation", gRelation);
                params.put("CurrentCity", cCity);
                params.put("Gender", gender);
                params.put("Category", category);
                params.put("Religion", religion);
                params.put("AddressPermanent", addressPermanent);
                params.put("AddressCurrent", addressCurrent);


                params.put("DOB", dob);
                params.put("JoinDT", joindt);
                params.put("BusFacility", bus_facility);
                params.put("BroSis", BroSis);
                params.put("Attachments", Attachments);
                params.put("MotMob", motMob);

                params.put("Cast", Cast);
                params.put("SMSNo", smsNo);
                params.put("Status", Status);
                params.put("SSession", SSession);
                params.put("SType", SType);
                params.put("Email", Email);

                params.put("Aadhar", Aadhar);
                params.put("placeofBirth", placeofBirth);
                params.put("MTongue", MTongue);
                params.put("Medium", Medium);
                params.put("BloodGroup", BloodGroup);
                params.put("Nationality", Nationality);
                params.put("FeeType", FeeType);
                params.put("House", House);
                params.put("StudentId", StudentId);
                params.put("AdmittedCls", AdmittedCls);
                params.put("BusFrmId", busFrm);
                params.put("Cpincode", Cpincode);
                params.put("Ppincode", Ppincode);
                params.put("Ccountry", Ccountry);
                params.put("Pcountry", Pcountry);
                params.put("Cstate", Cstate);
                params.put("Pstate", Pstate);
                params.put("Cdistrict", Cdistrict);
                params.put("Pdistrict", Pdistrict);
                params.put("Ctaluka", Ctaluka);
                params.put("Ptaluka", Ptaluka);
                params.put("Pcity", Pcity);

                params.put("Fatoccupation", Fatoccupation);
                params.put("Motoccupation", Motoccupation);
                params.put("Fateducation", Fateducation);
                params.put("Moteducation", Moteducation);
                params.put("Fatincome", Fatincome);
                params.put("Motincome", Motincome);
                params.put("Fatno", Fatno);
                params.put("Fatwhatsappno", Fatwhatsappno);
                params.put("Motwhatsappno", Motwhatsappno);
                params.put("Schname", Schname);
                params.put("Schpassingyear", Schpassingyear);

                // The photo key is left out entirely when no image has been picked since the
                // screen opened.
                if (photo != null) {
                    params.put("photo", ImageToString(photo));
                }
                params.put("upload_path", BASE_URL + WebUtil.Image_upload_path);
                // The mobile and password values are read from the session on each call, not kept
                // in this activity.
                params.put("mobile", new SessionManager(ProfileActivity.this).getMobile());
                params.put("password", new SessionManager(ProfileActivity.this).getPassword());

                return params;

            }
        };
        // With Volley's default retry count the POST can be sent a second time after a timeout,
        // and the backoff multiplier of 1 doubles the wait, from 8000 ms to 16000 ms.
        int socketTimeout = 8000;//8 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // Adding request to request queue
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Scales to 800 pixels wide and keeps the aspect ratio with integer division, then encodes the
     * result as JPEG at quality 50 and turns it into Base64. For example, 3000 by 4000 becomes 800
     * by 1066, since 800 times 4000 over 3000 is 1066.67, cut down to 1066. Base64.DEFAULT breaks
     * the output into lines, which the server has to accept.
     */
    private String ImageToString(Bitmap bitmap) {
        bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800 * bitmap.getHeight() / bitmap.getWidth(), true);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        byte[] imgBytes = outputStream.toByteArray();
        String encodedImg = Base64.encodeToString(imgBytes, Base64.DEFAULT);
        return encodedImg;
    }
}
