/*
 * Displays a titled error screen chosen by the starting intent: the "pageTitle" extra fills the
 * title and the "type" extra picks the picture. Tapping the back image finishes the activity.
 */
package com.fenvetro.anjian.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.anjian.R;

public class ErrorPage extends AppCompatActivity {
    private ImageView back;
    private TextView pageTitle;
    private ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_page);
        back =  findViewById(R.id.imageview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("pageTitle");
        pageTitle = (TextView) findViewById(R.id.textView12);
        pageTitle.setText(title);
        // The intent must carry a "type" extra; empty, network_error and empty_action each choose
        // their own image, and any other value leaves the layout's default picture.
        final String type = getIntent().getStringExtra("type");
        imageView = findViewById(R.id.imageView16);
        if (type.equals("empty")){
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.error_null));
        }else if (type.equals("network_error")){
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.error_network));
        }else if (type.equals("empty_action")){
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.error_empty));
        }

    }
}
