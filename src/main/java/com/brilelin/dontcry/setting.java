/*
 * Lets the user edit the phrase the main screen speaks, starting from the saved text, or from the
 * mtp string when nothing is saved. The text is written back when Save is pressed and whenever the
 * screen stops, so leaving with the back key also keeps edits.
 */
package com.brilelin.dontcry;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class setting extends Activity implements android.view.View.OnClickListener {

	SessionPrefer pref;
	
	private EditText mTtstextp;
	private Button mBtnSave;
	
	private AdView mAdView;
	public static final String TTSTEXT = "ttstext";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);	
		
        pref = new SessionPrefer(setting.this);
        
        String text = pref.getValue(TTSTEXT,getResources().getString(R.string.mtp));
        mTtstextp = findViewById(R.id.ttstext);
        mTtstextp.setText(text);
        
        mBtnSave = findViewById(R.id.btnSave);
        mBtnSave.setOnClickListener(this);
		
		// 광고
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	/**
	 * An empty field is stored as an empty string, and later reads return that instead of the mtp
	 * fallback.
	 */
	private void saveText(){
		String text = mTtstextp.getText().toString();
		pref.put(TTSTEXT,text);
	}	
	
	@Override
	public void onStop() {  // 언제든지 액티비티 빠져나오면 데이터 저장함.
		super.onStop();
		saveText();
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnSave:
				saveText();
				// finish leads to onStop, which saves the same text once more.
				finish();
			break;
		}
		
	}

}
