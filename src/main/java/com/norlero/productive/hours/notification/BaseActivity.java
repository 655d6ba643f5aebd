/*
 * Base activity whose onCreate calls setBinding, setToolbar and init in that order. A subclass
 * must set its content view first, install the action bar in setToolbar, and only then build the
 * rest in init.
 */
package com.norlero.productive.hours.notification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    boolean toolbarBack=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding();
        setToolbar();
        init();
    }

    public void setToolbarBack(boolean toolbarBack) {
        try {
            this.toolbarBack = toolbarBack;
            if (toolbarBack){
                getSupportActionBar().setDisplayHomeAsUpEnabled(toolbarBack);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation triggers back only after setToolbarBack(true).
        if (toolbarBack){onBackPressed();}
        return super.onSupportNavigateUp();
    }

    /**
     * Needs an action bar already installed, so call it from setToolbar after setSupportActionBar.
     */
    public void setToolbarTitle(String title){
        getSupportActionBar().setTitle(title);
    }

    public abstract void setBinding();
    public abstract void setToolbar();
    public abstract void init();
}
