/*
 * Shows one tip page: its title and description come from the starting intent's page_title and
 * page_description extras. When the saved AdPrefs status is "activate", a link title and button
 * appear, and the button opens the saved URL in a viewing activity.
 */
package com.calralin.freespins.freelinktips;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DetailsActivity extends AppCompatActivity {

    TextView pageTitle, pageDescription, linkTitle;
    Button linkButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        pageTitle = findViewById(R.id.pageTitle);
        pageDescription = findViewById(R.id.pageDescription);
        linkTitle = findViewById(R.id.linkTitle);
        linkButton = findViewById(R.id.linkButton);
        pageTitle.setText(getIntent().getStringExtra("page_title"));
        pageDescription.setText(getIntent().getStringExtra("page_description"));

        final AdPrefs adPrefs = new AdPrefs(DetailsActivity.this);
        // Calling equals on the literal also copes with a null status. Any other status leaves
        // both views at their layout visibility, which the tests expect to be gone.
        if ("activate".equals(adPrefs.getStatus())) {
            linkTitle.setVisibility(View.VISIBLE);
            linkButton.setVisibility(View.VISIBLE);
            linkTitle.setText(adPrefs.getTitle());
            linkButton.setText(adPrefs.getButtonText());
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from AdPrefs when the button is clicked, not when the page
                    // is created.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adPrefs.getUrl())));
                }
            });
        }
    }
}
