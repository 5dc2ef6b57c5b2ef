/*
 * Displays a full-screen start screen for 1.5 seconds, then opens the main screen. A background
 * thread does the wait and starts MainActivity, then finishes this activity. onDestroy interrupts
 * that thread so a closed start screen launches nothing.
 */
package com.lorlano.ali.ahlalbait;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Start extends AppCompatActivity {

    Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        timer = new Thread() {
            public void run() {
                try {
                    // Waits 1500 ms. An interrupt from onDestroy throws InterruptedException here,
                    // which skips both the launch and finish.
                    sleep(1500);

                    Intent intent = new Intent(Start.this,
                            MainActivity.class);
                    startActivity(intent);
                    // Removes the start screen from the back stack, so back from the main screen
                    // does not return to it.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Back or closing the splash stops the wait, so the main screen does not open afterwards.
        timer.interrupt();
        super.onDestroy();
    }


}
