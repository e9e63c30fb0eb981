/*
 * Each public method builds the form parameters for one list and hands them to request. request
 * posts them through the app's shared Volley queue. When the reply arrives on the main thread, it
 * reads one JSON array and one field from each item into the caller's own list, then sets a new
 * adapter on the spinner. The caller's list is therefore filled later, not when the call returns.
 * The lists depend on earlier choices: sections take the class, media take the class and section,
 * and subjects take the class and medium.
 */
package com.vallenix.jlmcgrjn.WebUrl;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the class, section, medium and subject spinners that many teacher screens share. Each list
 * starts with its placeholder ("Select Class", ...), which the screens compare against; with
 * withAll the section and medium lists also offer "All".
 */
public class WebServiceGlobal {

    /**
     * Prepended as-is to each relative URL, so it must include any trailing slash the URLs expect.
     */
    private final String BASE_URL;
    private final Context context;

    public WebServiceGlobal(String BASE_URL, Context context) {
        this.BASE_URL = BASE_URL;
        this.context = context;
    }

    /** Classes from the server after whatever the list already holds (such as "All" or the placeholder); the other two spinners get their placeholders. */
    public void getClassList(final List<String> listClass, final Spinner spClass, final List<String> listSection,
                             final Spinner spSection, final List<String> listMedium, final Spinner spMedium) {
        // clear is false here, so server classes are added after what the list already holds. The
        // other lists use clear true and start empty.
        request(WebUtil.URL_GETCLASSES_MEDIUM, new HashMap<String, String>(), "getClassDetails", "CLName",
                listClass, spClass, "Select Class", false, false);
        // Resetting the dependent spinners to just their placeholders means no section or medium
        // from an earlier class remains selectable.
        if (listSection != null) fill(listSection, spSection, "Select Section");
        if (listMedium != null) fill(listMedium, spMedium, "Select Medium");
    }

    public void getSectionforSpinner(List<String> listSection, Spinner spSection, String className, boolean withAll) {
        Map<String, String> params = new HashMap<>();
        params.put("className", className);
        // With withAll, "All" comes right after the placeholder and before the server's sections.
        request(WebUtil.URL_Get_med_sec_class, params, "getSection", "section", listSection, spSection, "Select Section", withAll, true);
    }

    public void getMediumforSpinner(List<String> listMedium, Spinner spMedium, String className) {
        // The section is sent as "" and no "All" entry is added.
        getMediumforSpinner(listMedium, spMedium, className, "", false);
    }

    public void getMediumforSpinner(List<String> listMedium, Spinner spMedium, String className, String section, boolean withAll) {
        Map<String, String> params = new HashMap<>();
        params.put("className", className);
        params.put("section", section);
        request(WebUtil.URL_GET_MEDIUM_LIST, params, "getMedium", "Medium", listMedium, spMedium, "Select Medium", withAll, true);
    }

    public void getSubjectforSpinner(List<String> listSubject, Spinner spSubject, String className, String medium) {
        Map<String, String> params = new HashMap<>();
        params.put("className", className);
        params.put("medium", medium);
        request(WebUtil.URL_GET_SUBJECT, params, "getSubjectList", "Subject_Name", listSubject, spSubject, "Select Subject", false, true);
    }

    private void fill(List<String> list, Spinner spinner, String placeholder) {
        // The list is emptied, so the spinner shows the placeholder alone until another call fills
        // it.
        list.clear();
        list.add(placeholder);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void request(String url, final Map<String, String> params, final String arrayKey, final String field,
                         final List<String> list, final Spinner spinner, final String placeholder,
                         final boolean withAll, final boolean clear) {
        // The request is a POST to BASE_URL plus the given path, with params as its form body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If the reply has no array under arrayKey, the exception is thrown
                            // before the list is touched, and the spinner keeps its previous
                            // adapter.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray(arrayKey);
                            if (clear) list.clear();
                            if (withAll) list.add("All");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // An item without the field throws partway through, after earlier
                                // items were already added; no new adapter is set then.
                                list.add(jsonArray.getJSONObject(i).getString(field));
                            }
                            // The placeholder goes first unless it is already there. For sections
                            // with withAll and server items "A" and "B": [] becomes [All, A, B],
                            // then [Select Section, All, A, B]. For classes, a list that starts
                            // with "Select Class" stays as is with the classes appended after it.
                            if (list.isEmpty() || !list.get(0).equals(placeholder)) list.add(0, placeholder);
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, list);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // A new adapter over the same list object replaces the old one, so the
                            // spinner redraws without notifyDataSetChanged.
                            spinner.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors are only logged; the list and spinner keep
                        // their current contents.
                        Log.e("WebServiceGlobal", "" + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the body, so the map is read at send time, not
                // when the request is made.
                return params;
            }
        };
        // AppMainClass sets its instance in onCreate, so this needs the application to have been
        // created first; otherwise getInstance returns null.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
