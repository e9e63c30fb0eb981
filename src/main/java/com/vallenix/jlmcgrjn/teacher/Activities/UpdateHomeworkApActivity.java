/*
 * Lets the user edit a homework entry passed in through the launching intent and send the edited
 * version to the server. onCreate fills the text box and up to three image previews from the
 * intent extras, and each of three buttons opens showImagePicker with its own slot string. A
 * picked image is measured, scaled and shown in a confirm dialog, and only OK encodes it to Base64
 * into that slot's field and updates the preview. updateHomework posts the text box, the entry id,
 * the three slot fields and the session user name, so a slot left untouched is sent as an empty
 * string. On a success reply it opens ApproveHomeworkListActivity.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHomeworkApActivity extends AppCompatActivity {
    /**
     * Server root read once in onCreate; it prefixes both the stored image URLs and the update
     * endpoint.
     */
    private String BASE_URL;
    Button btn_select_image,btn_select_imageOne,btn_select_imageTwo;
    ImageView iv_notice_image, iv_notice_imageOne,iv_notice_imageTwo;
    /**
     * Latest decoded and scaled image. Every picker call overwrites this single field, and a
     * dialog's OK handler encodes whatever it holds at the moment OK is tapped.
     */
    Bitmap bitmap;
    Uri selectedUri;
    Context context;
    /**
     * Base64 payloads for slots 1, 2 and 3. They stay empty until OK is tapped in the picker
     * dialog for that slot, and getParams sends them as they are.
     */
    String encodedProfilePhotoString = "",encodedProfilePhotoStringOne = "",encodedProfilePhotoStringTwo = "";
    /**
     * Entry id from the intent extra "hid", sent back unchanged in the request.
     */
    String hid;
    EditText et_notification;
    Button update_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_homework_ap);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btn_select_image = findViewById(R.id.btn_select_image);
        btn_select_imageOne = findViewById(R.id.btn_select_imageOne);
        btn_select_imageTwo = findViewById(R.id.btn_select_imageTwo);
        iv_notice_image = findViewById(R.id.iv_notice_image);
        iv_notice_imageOne = findViewById(R.id.iv_notice_imageOne);
        iv_notice_imageTwo = findViewById(R.id.iv_notice_imageTwo);
        et_notification = findViewById(R.id.et_notification);
        update_btn = findViewById(R.id.btn_send);
        Intent intent=getIntent();
        // The intent must carry extras, read here by the keys hid, photo1, photo2, photo3 and
        // question.
        hid= intent.getExtras().getString("hid");
        String photo1= intent.getExtras().getString("photo1");
        String photo2= intent.getExtras().getString("photo2");
        String photo3= intent.getExtras().getString("photo3");
        // photo1 must be non-null because length() is called on it. A non-empty name is loaded
        // from the base URL plus the homework image path plus the name, and an empty one shows the
        // gallery drawable.
        if(photo1.length()!=0){
            Glide.with(context).load(BASE_URL + WebUtil.HomewokImages + photo1).dontAnimate().into(iv_notice_image);
        }
        else {
            iv_notice_image.setImageResource(R.drawable.gallery);
        }
        // Slots 2 and 3 use a "".equals check instead, so only an exact empty string selects the
        // placeholder.
        if(!"".equals(photo2)){
            Glide.with(context).load(BASE_URL + WebUtil.HomewokImages + photo2).dontAnimate().into(iv_notice_imageOne);
        }
        else {
            iv_notice_imageOne.setImageResource(R.drawable.gallery);
        }
        if(!"".equals(photo3)){
            Glide.with(context).load(BASE_URL + WebUtil.HomewokImages + photo3).dontAnimate().into(iv_notice_imageTwo);
        }
        else {
            iv_notice_imageTwo.setImageResource(R.drawable.gallery);
        }
        // Pre-fills the box with the current text. getParams reads the box again at send time, so
        // the user's edits are what get posted.
        et_notification.setText(intent.getExtras().getString("question"));
        // The slot strings "1", "2" and "3" are matched in the dialog's OK handler to choose the
        // preview and payload field; any other value would leave both unchanged.
        btn_select_imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker("2");
            }
        });
        btn_select_imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker("3");
            }
        });
        btn_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker("1");
            }
        });

        // Sending does not depend on any image being replaced; unchanged slots go out empty.
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHomework();
            }
        });
    }
    /**
     * Opens the bottom-sheet picker. After a selection it finds the file size, rejects anything
     * over 20000 KB with a toast, then decodes and scales the image and shows it in a confirm
     * dialog. Cancel closes the dialog and leaves the slot as it was; only OK writes the preview
     * and payload for imageSlot.
     */
    private void showImagePicker(String imageSlot) {
        final TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(context)
                .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                    @Override
                    public void onImageSelected(final Uri uri) {
                        Log.d("ted", "uri: " + uri);
                        Log.d("ted", "uri.getPath(): " + uri.getPath());
                        try {
                            long fileSizeInBytes = 0;
                            // Without a MIME type from the resolver, the uri path is read as a
                            // plain file path and File.length gives the size, which is 0 for a
                            // missing file. Otherwise the size comes from the SIZE column of the
                            // first query row.
                            if (getContentResolver().getType(uri) == null) {
                                File f = new File(uri.getPath());
                                fileSizeInBytes = f.length();
                            } else {
                                Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
                                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                returnCursor.moveToFirst();
                                fileSizeInBytes = returnCursor.getLong(sizeIndex);
                            }
                            // Integer division truncates: 20,480,000 bytes is exactly 20000 KB and
                            // passes, 20,481,023 bytes also gives 20000 and passes, and 20,481,024
                            // bytes gives 20001 and is refused.
                            long fileSizeInKB = fileSizeInBytes / 1024;
                            if (fileSizeInKB <= 20000) {
                                // Touching outside does not close the dialog, so the user ends it
                                // with OK or Cancel.
                                final Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_change_profile_photo);
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView ivSelectedProfilePhoto = dialog.findViewById(R.id.ivSelectedProfilePhoto);
                                Button dgBtnCancel = dialog.findViewById(R.id.dgBtnCancel);
                                Button dgBtnOk = dialog.findViewById(R.id.dgBtnOk);
                                // Decodes the picked image at full size before scaling; for
                                // example a 3000x2000 source becomes 900x600, since 900 * 2000 /
                                // 3000 = 600.
                                bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
                                // Scales to 900 pixels wide, keeping the source aspect ratio. A
                                // failed decode returns null and throws here, and no dialog
                                // appears.
                                bitmap = Bitmap.createScaledBitmap(bitmap, 900, 900 * bitmap.getHeight() / bitmap.getWidth(), true);
                                selectedUri = uri;
                                // The timestamp signature gives each load a new Glide cache key,
                                // so a changed file at the same uri is shown fresh instead of from
                                // cache.
                                Glide.with(context)
                                        .load(uri)
                                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                        .into(ivSelectedProfilePhoto);
                                dgBtnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dgBtnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The uri captured here is shown in the chosen preview,
                                        // while the payload is built from the shared bitmap field.
                                        if (imageSlot.equals("1")) {
                                            Glide.with(context)
                                                    .load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_image);
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            // PNG is lossless, so the quality value 60 has no
                                            // effect. The payload is the scaled bitmap, not the
                                            // original file.
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] imageBytes = byteArrayOutputStream.toByteArray();
                                            // Base64.DEFAULT wraps its output with line breaks;
                                            // the string is stored and posted with them.
                                            encodedProfilePhotoString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                        } else if (imageSlot.equals("2")) {
                                            Glide.with(context)
                                                    .load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_imageOne);
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] imageBytes = byteArrayOutputStream.toByteArray();
                                            encodedProfilePhotoStringOne = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                        } else if (imageSlot.equals("3")) {
                                            Glide.with(context)
                                                    .load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_imageTwo);
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] imageBytes = byteArrayOutputStream.toByteArray();
                                            encodedProfilePhotoStringTwo = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                // Set after the content view so the dialog spans the screen width
                                // and fits its content's height.
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialog.show();
                            } else
                                Toast.makeText(context, "Please select photo less than 20 MB in size.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // Failures in size lookup, decoding or scaling are only printed; no
                            // dialog or message appears and the slot keeps its earlier payload.
                            e.printStackTrace();
                        }
                    }
                })
                .setTitle("Select Profile Photo")
                .setPeekHeight(getResources().getDisplayMetrics().heightPixels / 2)
                .create();

        tedBottomPicker.show(getSupportFragmentManager());
    }
    /**
     * Shows a progress dialog and queues a Volley POST. The body is built by getParams, which
     * reads the text box and slot fields when Volley asks for it, not when this method runs.
     */
    public void updateHomework() {
        {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Updating...");
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();


            StringRequest strReq = new StringRequest(Request.Method.POST,
                    BASE_URL + WebUtil.UPDATE_Approve_Homework, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        Log.i("sss", jObj.toString());
                        // Only a "success" value of "1" shows the toast and opens the list; any
                        // other value just closes the progress dialog.
                        if ((jObj.getString("success")).equals("1")) {
                            Toast.makeText(UpdateHomeworkApActivity.this, "Approve Successfully", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(UpdateHomeworkApActivity.this, ApproveHomeworkListActivity.class));
                        }

                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors and timeouts close the progress dialog and are logged; the
                    // user gets no message.
                    progressDialog.dismiss();
                    Log.e("Volley", error.toString());

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Single quotes are doubled before sending, e.g. it's becomes it''s.
                    params.put("question", et_notification.getText().toString().replaceAll("'", "''"));
                    params.put("hid", hid);
                    params.put("photo1",encodedProfilePhotoString);
                    params.put("photo2",encodedProfilePhotoStringOne);
                    params.put("photo3",encodedProfilePhotoStringTwo);
                    // Name of the logged-in user, read from SessionManager each time the body is
                    // built.
                    params.put("name",new SessionManager(context).getUserName());
                    return params;
                }
            };
            // Each try waits up to 8000 ms, with Volley's default retry count and backoff
            // multiplier; a retry sends the same body again.
            strReq.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppMainClass.getInstance().addToReqQueue(strReq);
        }
    }
}
