/*
 * Lets the user edit a notification passed in through the launching intent and post the edited
 * text and images to the server. onCreate loads up to three stored images and the message text
 * from the intent extras, and three buttons open showImagePicker, each with its own slot string. A
 * picked image is size-checked, decoded, scaled and shown in a confirm dialog; OK stores it as
 * Base64 in that slot's field and updates the slot's preview. updateNotification sends the text,
 * noti_id, the three slot fields and the session user name, and on a "success" of "1" opens
 * ApproveNotificationList. A failed pick, a non-"1" reply or an unparsable reply is reported with
 * a toast.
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
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNotificationActivity extends AppCompatActivity {
    private String BASE_URL;
    Button btn_select_image,btn_select_imageOne,btn_select_imageTwo;
    ImageView iv_notice_image, iv_notice_imageOne,iv_notice_imageTwo;
    /**
     * Holds the most recent decoded and scaled pick. Each picker call replaces it, and any open
     * dialog's OK encodes whatever this field holds at that moment.
     */
    Bitmap bitmap;
    Uri selectedUri;
    Context context;
    /**
     * Base64 payloads for slots 1, 2 and 3, empty until OK is tapped for that slot. getParams
     * sends them as they are, so an unchanged slot posts an empty string.
     */
    String encodedProfilePhotoString = "",encodedProfilePhotoStringOne = "",encodedProfilePhotoStringTwo = "";
    /**
     * Notification id from the "noti_id" extra, returned unchanged in the request.
     */
    String noti_id;
    EditText et_notification;
    Button update_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_notification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read before the Glide loads below, which prefix each stored name with it.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        context = this;
        btn_select_image = findViewById(R.id.btn_select_image);
        btn_select_imageOne = findViewById(R.id.btn_select_imageOne);
        btn_select_imageTwo = findViewById(R.id.btn_select_imageTwo);
        iv_notice_image = findViewById(R.id.iv_notice_image);
        iv_notice_imageOne = findViewById(R.id.iv_notice_imageOne);
        iv_notice_imageTwo = findViewById(R.id.iv_notice_imageTwo);
        et_notification = findViewById(R.id.et_notification);
        update_btn = findViewById(R.id.btn_send);
        Intent intent=getIntent();
        // The intent must carry extras; noti_id, photo1 to photo3 and not_msg are read from them
        // by key.
        noti_id= intent.getExtras().getString("noti_id");
        String photo1= intent.getExtras().getString("photo1");
        String photo2= intent.getExtras().getString("photo2");
        String photo3= intent.getExtras().getString("photo3");
        // A slot loads the base URL plus the notification image path plus the stored name only
        // when that name is not exactly the empty string; otherwise the preview keeps whatever the
        // layout gives it.
        if(!"".equals(photo1)){
            Glide.with(context).load(BASE_URL + WebUtil.NotificationImage + photo1).dontAnimate().into(iv_notice_image);
        }
        if(!"".equals(photo2)){
            Glide.with(context).load(BASE_URL + WebUtil.NotificationImage + photo2).dontAnimate().into(iv_notice_imageOne);
        }
        if(!"".equals(photo3)){
            Glide.with(context).load(BASE_URL + WebUtil.NotificationImage + photo3).dontAnimate().into(iv_notice_imageTwo);
        }
        // getParams reads this box back at send time, so edits made after this pre-fill are what
        // get posted.
        et_notification.setText(intent.getExtras().getString("not_msg"));
        // Slot strings "1", "2" and "3" select the first, second and third preview and payload in
        // the OK handler.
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

        // The update is sent whether or not any image was replaced.
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNotification();
            }
        });
    }
    /**
     * Opens the bottom-sheet picker for one slot. A selection larger than 20000 KB is refused with
     * a toast. A smaller one is decoded, scaled and previewed in a dialog whose Cancel leaves the
     * slot unchanged and whose OK writes the preview and payload for imageSlot.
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
                            // When the resolver has no MIME type for the uri, its path is taken as
                            // a file path and File.length supplies the size, which is 0 if the
                            // file is absent. Otherwise the size is read from the SIZE column of
                            // the query result.
                            if (getContentResolver().getType(uri) == null) {
                                File f = new File(uri.getPath());
                                fileSizeInBytes = f.length();
                            } else {
                                Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
                                try {
                                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                    int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                    // The return value is ignored. An empty result throws on
                                    // getLong, and the catch below reports it.
                                    returnCursor.moveToFirst();
                                    fileSizeInBytes = returnCursor.getLong(sizeIndex);
                                } finally {
                                    // Closed in finally, so the cursor is released even when
                                    // reading the size throws.
                                    if (returnCursor != null) returnCursor.close();
                                }
                            }
                            // Integer division: 20,480,000 bytes is 20000 KB and passes;
                            // 20,481,023 bytes truncates to 20000 and passes; 20,481,024 bytes
                            // gives 20001 and is refused.
                            long fileSizeInKB = fileSizeInBytes / 1024;
                            if (fileSizeInKB <= 20000) {
                                // Touches outside do not close this dialog, so it ends through OK
                                // or Cancel.
                                final Dialog dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.dialog_change_profile_photo);
                                dialog.setCanceledOnTouchOutside(false);
                                ImageView ivSelectedProfilePhoto = dialog.findViewById(R.id.ivSelectedProfilePhoto);
                                Button dgBtnCancel = dialog.findViewById(R.id.dgBtnCancel);
                                Button dgBtnOk = dialog.findViewById(R.id.dgBtnOk);
                                // The stream is closed in finally right after decoding, before the
                                // bitmap is scaled, so it is released even when decoding throws.
                                InputStream imageStream = context.getContentResolver().openInputStream(uri);
                                try {
                                    bitmap = BitmapFactory.decodeStream(imageStream);
                                } finally {
                                    if (imageStream != null) imageStream.close();
                                }
                                // Scaled to 900 pixels wide, keeping the aspect ratio. A null
                                // decode result throws here, so the dialog never opens.
                                bitmap = Bitmap.createScaledBitmap(bitmap, 900, 900 * bitmap.getHeight() / bitmap.getWidth(), true);
                                selectedUri = uri;
                                // A timestamp signature makes every load a new Glide cache key, so
                                // the preview shows the current file at this uri rather than a
                                // cached one.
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
                                        // Each branch shows the captured uri in its preview but
                                        // encodes the shared bitmap field; an unmatched slot
                                        // string only closes the dialog.
                                        if (imageSlot.equals("1")) {
                                            Glide.with(context)
                                                    .load(uri)
                                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                                    .into(iv_notice_image);
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            // The quality argument is ignored for PNG. The encoded
                                            // size depends only on the scaled bitmap.
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 60, byteArrayOutputStream);
                                            byte[] imageBytes = byteArrayOutputStream.toByteArray();
                                            // Base64.DEFAULT inserts line breaks into the output,
                                            // and the string is stored and posted with them.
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
                                // Applied after the content is set so the dialog fills the screen
                                // width and wraps its height.
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialog.show();
                            } else
                                Toast.makeText(context, "Please select photo less than 20 MB in size.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // Errors anywhere in picking are logged and reported, and the slot
                            // keeps its previous payload.
                            e.printStackTrace();
                            Toast.makeText(context, "Could not load the selected photo.", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setTitle("Select Profile Photo")
                .setPeekHeight(getResources().getDisplayMetrics().heightPixels / 2)
                .create();

        tedBottomPicker.show(getSupportFragmentManager());
    }
    /**
     * Shows a progress dialog and queues a Volley POST to the notification update endpoint. Volley
     * calls getParams when it builds the body, so the text box and slot fields are read at that
     * point.
     */
    public void updateNotification() {
        {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setTitle("Updating...");
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();


            StringRequest strReq = new StringRequest(Request.Method.POST,
                    BASE_URL + WebUtil.UPDATE_NOTIFICATION, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        Log.i("sss", jObj.toString());
                        // Only a "success" of "1" counts as approved; any other value is a failure.
                        if (jObj.getString("success").equals("1")) {
                            // On success the list screen is opened; the progress dialog is closed
                            // below in both the success and the failure case.
                            Toast.makeText(UpdateNotificationActivity.this, "Notification Approve Successfully", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(UpdateNotificationActivity.this, ApproveNotificationList.class));
                        } else {
                            Toast.makeText(UpdateNotificationActivity.this, "Update failed. Please try again.", Toast.LENGTH_SHORT).show();
                        }

                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        // If the JSON parse fails or "success" is missing, the progress dialog
                        // is closed and the user is told.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(UpdateNotificationActivity.this, "Update failed. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }


            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error or timeout closes the progress dialog and is only logged;
                    // unlike a bad reply, it shows no toast.
                    progressDialog.dismiss();
                    Log.e("Volley", error.toString());

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Single quotes are doubled, e.g. don't becomes don''t.
                    params.put("notification", et_notification.getText().toString().replaceAll("'", "''"));
                    params.put("noti_id", noti_id);
                    params.put("photo1",encodedProfilePhotoString);
                    params.put("photo2",encodedProfilePhotoStringOne);
                    params.put("photo3",encodedProfilePhotoStringTwo);
                    // User name from SessionManager, read fresh each time the body is built.
                    params.put("name",new SessionManager(context).getUserName());
                    return params;
                }
            };
            // 8000 ms per try with Volley's default retry count and backoff multiplier; a retry
            // resends the same body.
            strReq.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppMainClass.getInstance().addToReqQueue(strReq);
        }
    }
}
