/*
 * Plays a looping sound clip for whichever animal or emergency button is pressed, or speaks a
 * saved phrase through the text-to-speech engine, and highlights the wrapper layout of the active
 * choice. At most one MediaPlayer is held in audio_play. Every play button first calls StopSound,
 * which releases that player, silences speech and clears all highlights, before it starts its own
 * sound and highlight. The speech engine starts asynchronously in onCreate, and its callback shows
 * or hides the speech row and the edit button depending on whether the device locale can be
 * spoken. The edit button and the hardware menu key both open the setting screen, where the spoken
 * phrase is edited.
 */
package com.brilelin.dontcry;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Opened in onCreate on the shared preferences file; speakOut reads the phrase to speak from
	 * it.
	 */
	SessionPrefer pref;
    
	/**
	 * The one player currently looping, or null when nothing plays; StopSound releases it and sets
	 * it back to null.
	 */
	private MediaPlayer audio_play;
	private Button mDog,
			mCat,
			mTiger,
			mWolf,
			mCop, 
			mFire, 
			mEmb, 
			mSiren, 
			mGirl,
			mStopsound,
			mWrite;
	
	/**
	 * Wrapper layouts around each play button; the one whose sound is active gets the back_button
	 * drawable, and resetBack turns all of them transparent again.
	 */
	private LinearLayout mWrapdog,
	mWrapcat,
	mWraptiger,
	mWrapwolf,
	mWrapcop, 
	mWrapfire, 
	mWrapemb, 
	mWrapsiren, 
	mWrapgirl;

	private LinearLayout mLayoutMangtae;
	
	private AdView mAdView;
	/**
	 * Preference key for the spoken phrase; setting stores under the same string, so both
	 * constants must keep the same value.
	 */
	public static final String TTSTEXT = "ttstext";

	/**
	 * Usable only after onInit reports SUCCESS; it is created in onCreate and shut down in
	 * onDestroy.
	 */
	public TextToSpeech tts;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        
        pref = new SessionPrefer(MainActivity.this);
 
        // Button을 View와 연결
        mDog = findViewById(R.id.dog);
        mDog.setOnClickListener(this);
        mCat = findViewById(R.id.cat);
        mCat.setOnClickListener(this);
        mTiger = findViewById(R.id.tiger);
        mTiger.setOnClickListener(this);
        mWolf = findViewById(R.id.wolf);
        mWolf.setOnClickListener(this);
        mCop = findViewById(R.id.cop);
        mCop.setOnClickListener(this);
        mFire = findViewById(R.id.fire);
        mFire.setOnClickListener(this);
        mEmb = findViewById(R.id.emb);
        mEmb.setOnClickListener(this);
        mSiren = findViewById(R.id.siren);
        mSiren.setOnClickListener(this);
        mGirl = findViewById(R.id.girl);
        mGirl.setOnClickListener(this);
        
        mLayoutMangtae = findViewById(R.id.layoutmangtae);
        
        mStopsound = findViewById(R.id.stopsound);
        mStopsound.setOnClickListener(this);
        mWrite = findViewById(R.id.write);
        mWrite.setOnClickListener(this);
        
        mWrapdog = findViewById(R.id.wrapdog);
        mWrapcat = findViewById(R.id.wrapcat);
        mWraptiger = findViewById(R.id.wraptiger);
        mWrapwolf = findViewById(R.id.wrapwolf);
        mWrapcop = findViewById(R.id.wrapcop);
        mWrapfire = findViewById(R.id.wrapfire);
        mWrapemb = findViewById(R.id.wrapemb);
        mWrapsiren = findViewById(R.id.wrapsiren);
        mWrapgirl = findViewById(R.id.wrapgirl);   

        // Construction returns at once and onInit runs later, so the engine is only configured
        // inside that callback.
        tts = new TextToSpeech(MainActivity.this, new TextToSpeech.OnInitListener() { 
            
            @Override 
            public void onInit(int status) { 
                if(status == TextToSpeech.SUCCESS){ 
                    // Pitch 1 and rate 1 are the engine's normal values.
                    tts.setPitch(1); 
                    tts.setSpeechRate(1); 
                    // setLanguage reports whether the device's default locale can be spoken; for
                    // example, a locale without installed voice data returns LANG_MISSING_DATA and
                    // takes the hiding branch.
                    int result = tts.setLanguage(Locale.getDefault()); 
                    if(result == TextToSpeech.LANG_MISSING_DATA || 
                            result == TextToSpeech.LANG_NOT_SUPPORTED){
                    	
                    	// Without a usable voice, the speech row and the edit button are hidden,
                    	// so the phrase can be neither played nor changed from here.
                    	mLayoutMangtae.setVisibility(View.GONE);
                    	
                    	mWrite.setVisibility(View.GONE);
                    	

                    }else{ 
                    	
                    	mLayoutMangtae.setVisibility(View.VISIBLE);
                    	
                    	mWrite.setVisibility(View.VISIBLE);
                    } 
                }else{

                	// The engine failed to start, so the same controls are hidden as for an
                	// unsupported language.
                	mLayoutMangtae.setVisibility(View.GONE);
                	
                	mWrite.setVisibility(View.GONE);
                } 
            } 
        });
        
        
        // The completion callback is empty; the banner request below is sent right away without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				
			}
		});
		
		// 광고
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
    }

    /**
	 * 버튼 클릭 시 해당 소리를 반복 재생하거나 TTS로 문구를 읽습니다
	 */
	public void onClick(View v) {
		 
		 // Every sound case follows the same order: StopSound first, then the new player, then the
		 // highlight. Setting the highlight before StopSound would let resetBack wipe it out.
		 switch (v.getId()) {
		 
		 case R.id.dog:
			 StopSound();

				// Looping makes the clip repeat until StopSound releases the player, whether from
				// another button, the stop button or onDestroy.
				audio_play = MediaPlayer.create(this, R.raw.dog);
				audio_play.setLooping(true);
				audio_play.start();	
				
				mWrapdog.setBackgroundResource(R.drawable.back_button);
			break;
			
		case R.id.cat:
			StopSound();
			
				audio_play = MediaPlayer.create(this, R.raw.cat);
				audio_play.setLooping(true);
				audio_play.start();				
			mWrapcat.setBackgroundResource(R.drawable.back_button);
			break;

		case R.id.tiger:
			StopSound();

				audio_play = MediaPlayer.create(this, R.raw.tiger);
				audio_play.setLooping(true);
				audio_play.start();		
				
			mWraptiger.setBackgroundResource(R.drawable.back_button);
			break;
			
		case R.id.wolf:
			StopSound();
			
				audio_play = MediaPlayer.create(this, R.raw.wolf);
				audio_play.setLooping(true);
				audio_play.start();			
			mWrapwolf.setBackgroundResource(R.drawable.back_button);
			break;

		case R.id.cop:
			StopSound();

				audio_play = MediaPlayer.create(this, R.raw.cop);
				audio_play.setLooping(true);
				audio_play.start();		
				
				mWrapcop.setBackgroundResource(R.drawable.back_button);
			break;
			
		case R.id.fire:
			StopSound();
			
				audio_play = MediaPlayer.create(this, R.raw.fire);
				audio_play.setLooping(true);
				audio_play.start();			
			mWrapfire.setBackgroundResource(R.drawable.back_button);
			break;

		case R.id.emb:
			StopSound();

			audio_play = MediaPlayer.create(this, R.raw.emb);
				audio_play.setLooping(true);
				audio_play.start();		
				
				mWrapemb.setBackgroundResource(R.drawable.back_button);
			break;
			
		case R.id.siren:
			StopSound();

				audio_play = MediaPlayer.create(this, R.raw.siren);
				audio_play.setLooping(true);
				audio_play.start();			
			mWrapsiren.setBackgroundResource(R.drawable.back_button);
			break;

		// Instead of a clip, this case speaks the saved phrase; the StopSound before it also cuts
		// off any speech still playing.
		case R.id.girl:
			StopSound();

				speakOut();
				
			mWrapgirl.setBackgroundResource(R.drawable.back_button);
			break;
		// Stops all sound and speech and leaves no button highlighted.
		case R.id.stopsound:
			StopSound();
			break;
			
		case R.id.write:
			startActivity(new Intent(this, setting.class));
			break;
		}
		

	}
	
	/**
	 * Each color string is in #AARRGGBB form with a zero alpha byte, so every wrapper's background
	 * becomes fully transparent, replacing any back_button drawable.
	 */
	private void resetBack(){
        mWrapdog.setBackgroundColor(Color.parseColor("#00ff0000")); 
        mWrapcat.setBackgroundColor(Color.parseColor("#00ff0000")); 
        mWraptiger.setBackgroundColor(Color.parseColor("#00ff0000"));
        mWrapwolf.setBackgroundColor(Color.parseColor("#00ff0000"));
        mWrapcop.setBackgroundColor(Color.parseColor("#00ff0000"));
        mWrapfire.setBackgroundColor(Color.parseColor("#00ff0000"));
        mWrapemb.setBackgroundColor(Color.parseColor("#00ff0000"));
        mWrapsiren.setBackgroundColor(Color.parseColor("#00ff0000"));
        mWrapgirl.setBackgroundColor(Color.parseColor("#00ff0000"));		
	}
	
	/**
	 * Reads the phrase saved under TTSTEXT and falls back to the mtp string when none is stored.
	 * QUEUE_FLUSH drops anything still queued, so only this phrase plays.
	 */
	private void speakOut() { 
		
		String text = pref.getValue(TTSTEXT,getResources().getString(R.string.mtp));
		
        // The four-argument speak overload exists from API 21; older devices use the
        // three-argument form.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) 
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null); 
        else 
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null); 
    } 
	
	
	/**
	 * The player is released before its reference is dropped, so it is freed before the next
	 * MediaPlayer.create replaces it. tts.stop only halts the current utterance and keeps the
	 * engine usable.
	 */
	public void StopSound(){
	 	if(audio_play != null){

				audio_play.release();
				audio_play = null;
		}
	 	
	 	if(tts != null){
	 		tts.stop();
	 	}
	 	
	 	resetBack();
	}

   
	@Override

	public void onDestroy() {

		super.onDestroy();
		// Releases any looping player and shuts the speech engine down when the screen goes away.
		StopSound();
		// After shutdown the tts object must not be used again; a new engine is created only in
		// onCreate.
		tts.shutdown();
		
	}
	
	/** 이것은 메뉴를 만들 때 사용됩니다 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        return true;
    }
    
    /**
     * An item with id setting is reported as handled without further action; any other item goes
     * to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
         switch(item.getItemId())
         {
	         case R.id.setting:
	         return true;         
         }
        return super.onOptionsItemSelected(item);    
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the key-down of the menu key opens the setting screen and is consumed; its key-up
        // and every other key pass on to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
	            case KeyEvent.KEYCODE_MENU: {
	            	startActivity(new Intent(this, setting.class));
	                return true;
	            }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    
}
