/*
 * Launcher screen with two buttons. The gallery button opens Gallery120648 directly, and the store
 * button hands this activity to Market206686.runIntent.
 */
package com.mivorio.dev649829.app725793;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: the photo gallery and the store link.
 */
public class Activity000 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_000);
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain startActivity, not IntentLauncher, so no interstitial is involved in
                // opening the gallery.
                startActivity(new Intent(Activity000.this, Gallery120648.class));
            }
        });
        findViewById(R.id.store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Market206686 is made on every tap, so nothing carries over between taps.
                new Market206686().runIntent(Activity000.this);
            }
        });
    }
}
