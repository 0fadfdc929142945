/*
 * Opens the network menu screen: its back image closes it, and its two text entries start the
 * station list screen and the Wi-Fi screen.
 */
package com.fenvetro.anjian.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetro.anjian.R;

public class HomeNetwork extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_network);

        final ImageView imageView = findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //无线点位状态
        TextView textView = findViewById(R.id.textView114);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new screen is started on every tap. The intent carries no extras, so each
                // target screen loads its data from the project id held in the application.
                Intent intent = new Intent(HomeNetwork.this, HomeNetWorkStation.class);
                startActivity(intent);
            }
        });

        //wifi状态
        TextView textView2 = findViewById(R.id.textView113);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeNetwork.this, HomeNetworkWifi.class);
                startActivity(intent);
            }
        });
    }
}
