/*
 * Fills the description from a constant and makes the terms and privacy labels open their URLs in
 * an external viewer. Accepting stores the acceptance flag, then starts MainActivity and finishes
 * this screen, so only that path records the flag.
 */
package com.norlero.productive.hours.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norlero.productive.hours.R;
import com.norlero.productive.hours.Utils.AppPref;
import com.norlero.productive.hours.Utils.Constant;
import com.norlero.productive.hours.Utils.Utils;

/**
 * Data disclosure shown by SplashScreen until the terms are accepted. Accepting stores the flag
 * and opens MainActivity; Back leaves without accepting.
 */
public class TimelyDisclosure extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever it changes on the activity is in place before
        // the layout is inflated.
        Utils.onActivityCreateSetTheme(this);
        setContentView(R.layout.activity_timely_disclosure);

        ((TextView) findViewById(R.id.txtDesc)).setText(Constant.DISCLOSURE_DIALOG_DESC);
        findViewById(R.id.txtTerms).setOnClickListener(v -> uriparse(Constant.TERMS_OF_SERVICE_URL));
        findViewById(R.id.txtPrivacy).setOnClickListener(v -> uriparse(Constant.PRIVACY_POLICY_URL));
        // The flag is written before MainActivity starts; finish() then removes this screen, so
        // Back from MainActivity does not land here again.
        findViewById(R.id.btnAccept).setOnClickListener(v -> {
            AppPref.setIsTermsAccept(this, true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    /**
     * Opens str in whatever activity handles ACTION_VIEW for that URI; with no handler the
     * exception is swallowed and the tap does nothing.
     */
    private void uriparse(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        // NO_HISTORY drops the viewer once the user leaves it; NEW_DOCUMENT with MULTIPLE_TASK
        // starts it as its own task on each tap.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
