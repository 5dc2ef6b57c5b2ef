/*
 * Shows the about layout full-screen with the action bar hidden, and fills its version view with
 * the build's version name.
 */
package com.lorlano.ali.ahlalbait;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About screen: the app's name and its version.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        TextView version = findViewById(R.id.version);
        // The name comes from the build, so this screen follows the app's version with no edit to
        // the layout.
        version.setText(BuildConfig.VERSION_NAME);
    }
}
