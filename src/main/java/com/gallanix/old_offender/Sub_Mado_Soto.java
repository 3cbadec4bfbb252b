/*
 * Shows the view outside the window, a screen with no click zones of its own beyond the three
 * buttons. onCreate selects a layout by the saved quality flag and builds a sound pool whose one
 * sample plays only when the screen is reached from the item list. It shows the equipped item only
 * when the have_item and items_list files agree. Each button starts another screen, finishes this
 * one and suppresses the animation. Back is consumed, and the pool is released in onPause.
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

/**
 * The view outside the window (screen 20), opened from Sub_Mado once the mirror (item 12) is
 * used there; the under button returns to Sub_Mado.
 */
public class Sub_Mado_Soto extends Activity {

	final Factory FAC = Factory.get_Instance();

	final int ACTIVITY_NUM = 20;

	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();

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
		// Only the saved value 1 selects the hq layout; the default 0 selects the w layout.
		if (KAIZOUDO == 1) {
			setContentView(R.layout.hq_layout_sub_mado_soto);
		} else {
			setContentView(R.layout.w_layout_sub_mado_soto);
		}
		Intent intent = getIntent();
		// A missing extra yields -100, so the sound stays silent unless from_item_list is exactly
		// 1.
		final int INTENT_FROM_ITEM_LIST = intent.getIntExtra("from_item_list",
				-100);

		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		// The listener is attached before load so that it catches the load completing.
		if (INTENT_FROM_ITEM_LIST == 1) {
			// Plays once the sample has finished loading
			SPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					SPool.play(load_sound, (float) 1, (float) 1, 1, 0, (float) 1.0);
				}
			});
		}
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);

		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list",
				Activity.MODE_PRIVATE);
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item",
				Activity.MODE_PRIVATE);

		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		final ImageView now_soubi_item = (ImageView) findViewById(R.id.now_soubi_item);
		// The value -100 hides the slot; a missing key yields -1000 and goes through the check in
		// the else branch.
		if (now_have_item == -100) {
			now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_soubi_item.setVisibility(View.INVISIBLE);
		} else {
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			int hikaku_item = SP_ITEMS_LIST.getInt(
					"item" + String.format("%1$03d", what_item), -1000);
			if (what_item == hikaku_item) {
				now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}

		final ImageView button_u = (ImageView) findViewById(R.id.under_b);
		button_u.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Sub_Mado.class);
				startActivity(intent);
				Sub_Mado_Soto.this.finish();
				// No animation for this switch; it follows startActivity and finish.
				overridePendingTransition(0, 0);
			}
		});

		final ImageView button_i = (ImageView) findViewById(R.id.item);
		button_i.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					button_i.setImageResource(R.drawable.bt_item_001_15052);
					break;
				case MotionEvent.ACTION_UP:
					button_i.setImageResource(R.drawable.bt_item_000_15052);
					break;
				}
				// Not consuming the touch lets the click listener fire after the image swap.
				return false;
			}
		});
		button_i.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				button_i.setImageResource(R.drawable.bt_item_000_15052);
				Intent intent = new Intent(getApplicationContext(),
						Items_list.class);
				// Passes 20 as where_from.
				intent.putExtra("where_from", ACTIVITY_NUM);
				startActivity(intent);
				Sub_Mado_Soto.this.finish();
				overridePendingTransition(0, 0);
			}
		});

		final ImageView button_e = (ImageView) findViewById(R.id.end);
		button_e.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					button_e.setImageResource(R.drawable.bt_end_001_15052);
					break;
				case MotionEvent.ACTION_UP:
					button_e.setImageResource(R.drawable.bt_end_000_15052);
					break;
				}
				return false;
			}
		});
		button_e.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				button_e.setImageResource(R.drawable.bt_end_000_15052);
				Intent intent = new Intent(getApplicationContext(),
						Game_Finish_031.class);
				// The finish screen also receives 20 as where_from.
				intent.putExtra("where_from", ACTIVITY_NUM);
				startActivity(intent);
				Sub_Mado_Soto.this.finish();
				overridePendingTransition(0, 0);
			}
		});

	}

	/**
	 * Back's ACTION_UP and other keys reach the default dispatch.
	 */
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
		// Released on every pause; it is recreated only in onCreate.
		this.SPool.release();
	}

}
