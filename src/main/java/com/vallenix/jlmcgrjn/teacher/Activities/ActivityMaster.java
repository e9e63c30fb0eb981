/*
 * Menu screen whose five buttons each open one master-data screen. One listener, this activity,
 * serves every button and routes each by its view id.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.R;

/**
 * The admin's Master menu (drawer item "Master"): opens the class, subject, chapter, admission and
 * user masters.
 */
public class ActivityMaster extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        setTitle("Master");
        // The same listener is registered on all five buttons, so onClick tells them apart by id.
        for (int id : new int[]{R.id.btnMasterClass, R.id.btnMasterSubject, R.id.btnMasterChapter,
                R.id.btnMasterAdmission, R.id.btnMasterUser}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each id starts one activity. A view id outside these five cases does nothing.
        switch (v.getId()) {
            case R.id.btnMasterClass:
                startActivity(new Intent(this, ActivityAddClass.class));
                break;
            case R.id.btnMasterSubject:
                startActivity(new Intent(this, ActivityAddSubject.class));
                break;
            case R.id.btnMasterChapter:
                startActivity(new Intent(this, ActivityAddChapter.class));
                break;
            case R.id.btnMasterAdmission:
                startActivity(new Intent(this, ActivityAdmission.class));
                break;
            case R.id.btnMasterUser:
                startActivity(new Intent(this, ActivityUserManagement.class));
                break;
        }
    }
}
