/*
 * Shows the mode-selection screen. Five of the six buttons set currentMode and call modeChosen.
 * modeChosen chains to ChooseLevel with launchPlay true when this screen was opened with
 * launchPlay, and otherwise returns to MainMenu with launchPlay false. The survival button goes
 * straight to the game screen instead. Every path finishes this activity after starting the next
 * one.
 */
package com.obvanor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obvanor.enu.Mode;

public class ChooseMode extends Activity {
    
    private boolean launchPlay = false;
    private Mode currentMode = Mode.NO_LIMIT;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_mode);
        
        // launchPlay is read only when the extras exist and contain the key; otherwise it stays
        // false.
        if (getIntent() != null && getIntent().getExtras() != null 
        		&& getIntent().getExtras().get("launchPlay") != null) {
            launchPlay = getIntent().getExtras().getBoolean("launchPlay");
        }
        
        Button bt50tries = findViewById(R.id.button50Tries);
        // One typeface from assets is shared by all six buttons.
        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
        bt50tries.setTypeface(font);
        bt50tries.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentMode = Mode.FIFTY_TRIES;
				modeChosen();
			}
		});
        
        Button btInfinite = findViewById(R.id.buttonInfinite);
        btInfinite.setTypeface(font);
        btInfinite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentMode = Mode.NO_LIMIT;
				modeChosen();
			}
		});
        
        Button btSuddenDeath = findViewById(R.id.buttonSuddenDeath);
        btSuddenDeath.setTypeface(font);
        btSuddenDeath.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentMode = Mode.SUDDEN_DEATH;
				modeChosen();
			}
		});
        
        Button bt10tries = findViewById(R.id.button10Tries);
        bt10tries.setTypeface(font);
        bt10tries.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentMode = Mode.TEN_TRIES;
				modeChosen();
			}
			
		});
        Button bt2Minutes = findViewById(R.id.button2Minutes);
        bt2Minutes.setTypeface(font);
        bt2Minutes.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {
        	  currentMode = Mode.TWO_MINUTES;
              modeChosen();
          }
            
      });
        Button btSurvival = findViewById(R.id.buttonSurvival);
        btSurvival.setTypeface(font);
        btSurvival.setOnClickListener(new View.OnClickListener() {

          public void onClick(View v) {
        	  // Survival skips modeChosen and ignores launchPlay. It starts the game screen with
        	  // only a currentMode extra and no currentLevel.
        	  currentMode = Mode.SURVIVAL;
              Intent intent = new Intent(ChooseMode.this, ComputeActivity.class);
              intent.putExtra("currentMode", currentMode);
              startActivity(intent);
              finish();
          }
            
      });
        
    }
        
    @SuppressWarnings("unused")
	private void onCreateAd(){        
		// Look up the AdView as a resource and load a request. 
		AdView adView = this.findViewById(R.id.adView); 
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
        
    /**
     * Puts launchPlay false on the MainMenu intent. When launchPlay is set, that intent is
     * replaced by one to ChooseLevel carrying launchPlay true, so ChooseLevel then forwards to the
     * game. currentMode goes on whichever intent is kept.
     */
    private void modeChosen(){
        Intent intent = new Intent(this, MainMenu.class);
        intent.putExtra("launchPlay", false);
        if(launchPlay){
            intent = new Intent(this, ChooseLevel.class);
            intent.putExtra("launchPlay", true);
        }
        intent.putExtra("currentMode", currentMode);
        startActivity(intent);
        finish();
    }
    
    /**
     * Back always returns to MainMenu and finishes. Without the finish, this screen would stay
     * under the menu.
     */
    @Override
    public void onBackPressed() {
          startActivity(new Intent(this, MainMenu.class));
          finish();
    }

}
