/*
 * Shows the level-selection screen. It reads launchPlay and currentMode from the starting intent,
 * and the three level buttons each set currentLevel before calling levelChosen. levelChosen passes
 * the mode and level on to the game screen when launchPlay is set, and to MainMenu otherwise. This
 * screen then finishes, so it does not stay on the back stack.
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
import com.obvanor.enu.Level;
import com.obvanor.enu.Mode;

public class ChooseLevel extends Activity {
    
	private boolean launchPlay = false;
	private Mode currentMode = Mode.NO_LIMIT;
    private Level currentLevel = Level.EASY;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choose_level);
        
		// Each extra is checked with get() before it is read, so a missing key leaves the default
		// of false or NO_LIMIT in place.
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().get("launchPlay") != null) {
				launchPlay = getIntent().getExtras().getBoolean("launchPlay");
			}
			if (getIntent().getExtras().get("currentMode") != null) {
				currentMode = (Mode) getIntent().getExtras().get("currentMode");
			}
		}
        
		Button btMedium = findViewById(R.id.radioButtonMedium);
		// Loads one typeface from assets and shares it across all three buttons.
		Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
		btMedium.setTypeface(font);
		btMedium.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentLevel = Level.MEDIUM;
				levelChosen();
			}
		});
        
		Button btEasy = findViewById(R.id.radioButtonEasy);
		btEasy.setTypeface(font);
		btEasy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentLevel = Level.EASY;
				levelChosen();
			}
		});
     
		Button btHard = findViewById(R.id.radioButtonHard);
		btHard.setTypeface(font);
		btHard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				currentLevel = Level.HARD;
				levelChosen();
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
     * Starts from the MainMenu intent and replaces it only when launchPlay is true. Both extras
     * are then put on whichever intent was kept, so the target always receives the mode and the
     * level.
     */
    private void levelChosen(){
        Intent intent = new Intent(this, MainMenu.class);
        if(launchPlay){
            intent = new Intent(this, ComputeActivity.class);
        }
        intent.putExtra("currentMode", currentMode);
        intent.putExtra("currentLevel", currentLevel);
        startActivity(intent);
        finish();
    }
    
    /**
     * Back always goes to MainMenu, even when another screen started this one.
     */
    @Override
    public void onBackPressed() {
          startActivity(new Intent(this, MainMenu.class));
          finish();
    }

}
