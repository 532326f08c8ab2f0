/*
 * Shows the about screen and gives each of its five text entries its own click listener, each
 * built with this activity. The action bar's up arrow behaves like the back button.
 */
package com.jaltato.opop.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.jaltato.opop.R;

public class AboutActivity extends android.support.v7.app.AppCompatActivity {

    TextView shareView;
    TextView licencesView;
    TextView contactView;
    TextView cguView;
    TextView confidentialityView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // Assumes the activity theme provides a support action bar; otherwise this call fails.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        confidentialityView = (TextView) findViewById(R.id.about_tv_confidentiality);
        confidentialityView.setOnClickListener(new PrivacyClickListener(this));

        cguView = (TextView) findViewById(R.id.about_tv_cgu);
        cguView.setOnClickListener(new TermsClickListener(this));

        contactView = (TextView) findViewById(R.id.about_tv_contact);
        contactView.setOnClickListener(new ContactClickListener(this));

        licencesView = (TextView) findViewById(R.id.about_tv_licences);
        licencesView.setOnClickListener(new LicenceClickListener(this));

        shareView = (TextView) findViewById(R.id.about_tv_share);
        shareView.setOnClickListener(new AppShareClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
