/*
 * Plays the ParticleView animation and routes when it ends. A non-empty first-time-login value
 * leads to Dashboard or Executive_Dashboard by the saved admin flag; otherwise LoginActivity
 * opens. Each path finishes the splash.
 */
package com.belranix.coumpters.ActivityClass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belranix.coumpters.CommanClass.PreferenceClass;
import com.belranix.coumpters.ParticleViewLib.ParticleView;
import com.belranix.coumpters.R;

public class Splash extends AppCompatActivity {
    ParticleView pv_sumitcomputer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            pv_sumitcomputer = (ParticleView)findViewById(R.id.pv_sumitcomputer);
            pv_sumitcomputer.startAnim();
            // Navigation waits for the animation to end, so the splash always shows in full before
            // any routing.
            pv_sumitcomputer.setOnParticleAnimListener(new ParticleView.ParticleAnimListener() {
                @Override
                public void onAnimationEnd() {
                    // LoginActivity stores "FirstTime" after a successful login, so any non-empty
                    // value here skips the login screen.
                    if(!PreferenceClass.getFirstTimeLogin().equalsIgnoreCase("")){

                        if(PreferenceClass.getIsAdmin()){
                            Intent intent = new Intent(Splash.this, Dashboard.class);
                            startActivityForResult(intent, 1);
                            finish();
                        } else {
                            Intent i = new Intent(Splash.this, Executive_Dashboard.class);
                            startActivityForResult(i, 1);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(Splash.this, LoginActivity.class);
                        startActivityForResult(intent, 1);
                        finish();
                    }
                }
            });

        } catch (Exception ex){ex.printStackTrace();}
    }


}
