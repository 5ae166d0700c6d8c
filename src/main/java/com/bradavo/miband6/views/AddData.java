package com.bradavo.miband6.views;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradavo.miband6.R;

/**
 * The add-a-face form: only its file name field is here (app/handlers/ActivityObserver clears it
 * once a face is saved).
 */
public final class AddData extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_data);
    }

    public final View _$_findCachedViewById(int id) {
        return findViewById(id);
    }
}
