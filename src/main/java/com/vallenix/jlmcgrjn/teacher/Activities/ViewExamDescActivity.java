/*
 * Shows an exam's description as a list of subject and mark rows. The description comes from the
 * launching intent under "e_desc" and is split on single spaces. Consecutive tokens are paired
 * into SubMark objects, and those feed a SubMarkAdapter on the ListView. The up arrow in the
 * action bar closes the screen.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.teacher.Adapters.SubMarkAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.SubMark;

import java.util.ArrayList;

public class ViewExamDescActivity extends AppCompatActivity {
    ArrayList<SubMark> al_submark;
    //for display description of subjects
    TextView t;
    LinearLayout[] subLinearLay;
    TextView desc_txt;
    LinearLayout parentLay;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_exam_desc);
        setTitle("Exam Description");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv=(ListView)findViewById(R.id.lv_submark);
        String e_desc=getIntent().getExtras().getString("e_desc");
        // description is a space separated list of subject/mark pairs
        String sub_name_nd_mark[] = e_desc.split(" ");
        al_submark=new ArrayList<>();

        try {
            for (int i = 0; i <sub_name_nd_mark.length; i++) {
                // The index advances twice per pass: the first token is the subject and the next
                // is its mark, so "Maths 80 Science 75" gives two rows. With an odd token count
                // the last read runs past the array, and the catch below logs it while keeping the
                // pairs already added.
                al_submark.add(new SubMark(sub_name_nd_mark[i++],sub_name_nd_mark[i]));
                }
        }
        catch(Exception e){
            Log.d("iss",e.getMessage());
        }

        SubMarkAdapter sbm_adp=new SubMarkAdapter(al_submark,ViewExamDescActivity.this);
        lv.setAdapter(sbm_adp);
        Log.d("iss",sub_name_nd_mark.length+"");
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
