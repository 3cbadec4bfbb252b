/*
 * Announces a found item. It reads item_number and where_from, shows that item's small image and
 * name from Factory's tables, and plays the item sound once it has loaded. The screen that started
 * it has already saved the item, so this screen only displays. Its button starts
 * ACTIVITY_CLASS[where_from], which rereads the save: Sub_Bed, for example, then finds item001 set
 * and hides the pipe.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shown when an item is found. The caller has already saved it ("item_number"); this screen shows
 * it with the item sound, and its button returns to the screen numbered "where_from".
 */
public class Item_get extends Activity {

	final Factory FAC = Factory.get_Instance();

	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final int[] R_STRING_ITEM_NAME = FAC.get_R_String_Item_Name();
	final Class<?>[] ACTIVITY_CLASS = FAC.get_Activity_Class();

	private int KAIZOUDO;

	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();

	private SoundPool SPool;
	int load_sound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		SharedPreferences SP_KAIZOUDO = getSharedPreferences("kaizoudo",
				MODE_PRIVATE);
		KAIZOUDO = SP_KAIZOUDO.getInt("kaizoudo", 0);
		if (KAIZOUDO == 1) {
			setContentView(R.layout.hq_layout_item_get);
		} else {
			setContentView(R.layout.w_layout_item_get);
		}
		Intent intent = getIntent();
		// Defaults to 0; it indexes the 19-entry item tables, so it must be 0 to 18.
		final int ITEM_NUMBER = intent.getIntExtra("item_number", 0);
		final int WHERE_FROM = intent.getIntExtra("where_from", 1);

		ImageView item_image = (ImageView) findViewById(R.id.item_get_image_zone);
		item_image.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[ITEM_NUMBER]);
		TextView item_name = (TextView) findViewById(R.id.item_name);
		item_name.setText(R_STRING_ITEM_NAME[ITEM_NUMBER]);

		// Index 3 of the sound table is the item-found sound.
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		// Plays once the sample has finished loading
		SPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			// Plays load_sound, the id that load() below returns, rather than sampleId; only one
			// sample is loaded, so both name the same sound.
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				SPool.play(load_sound, (float) 1, (float) 1, 1, 0, (float) 1.0);
			}
		});
		// The listener is registered before load(), so the completion callback has somewhere to go
		// when loading finishes.
		load_sound = SPool.load(this, R_RAW_SOUND[3], 1);

		final ImageView button_b = (ImageView) findViewById(R.id.back);
		button_b.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					button_b.setImageResource(R.drawable.bt_back_001_15052);
					break;
				case MotionEvent.ACTION_UP:
					button_b.setImageResource(R.drawable.bt_back_000_15052);
					break;
				}
				return false;
			}
		});
		button_b.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				button_b.setImageResource(R.drawable.bt_back_000_15052);
				// Unlike Item_select, no from_item_list extra is added, so the returning screen
				// plays no click sound.
				Intent intent = new Intent(getApplicationContext(),
						ACTIVITY_CLASS[WHERE_FROM]);
				startActivity(intent);
				Item_get.this.finish();
				overridePendingTransition(0, 0);
			}
		});
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is swallowed on ACTION_DOWN, so Back never leaves this screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Frees the pool and its loaded sample. The button finishes the activity on leaving, so
		// the next visit builds a new pool in onCreate.
		this.SPool.release();
	}

}
