package com.fenvetro.anjian.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.anjian.R;

/**
 * The service page of the home tab: a titled page with a back button.
 */
public class HomeServe extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_serve);
        ImageView imageView = findViewById(R.id.imageview);
        // The back icon only closes the page and returns to whichever screen started it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
