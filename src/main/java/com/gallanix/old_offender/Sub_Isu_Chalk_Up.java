/*
 * Runs a scene that opens with a line of talk shown in its text view, then restores the held-item
 * icon from the "have_item" and "items_list" preference files and wires the back, item and end
 * buttons. The back button leads to Sub_Desk and the item button to Items_list. The end button and
 * the hardware back key lead to End(), whose two-step dialogs either finish with state kept or
 * clear all three preference files first. A SoundPool that exists from onResume to onPause
 * supplies the click effect.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Sub_Isu_Chalk_Up extends Activity {

	/**
	 * FAC supplies the item images and sound settings once, while the activity object is built.
	 */
	final Factory FAC = Factory.get_Instance();

	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	// SE用
	private SoundPool SPool;
	int load_sound;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		final SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list",
				MODE_PRIVATE);
		final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
		final SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item",
				MODE_PRIVATE);
		final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
		final SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone",
				MODE_PRIVATE);
		final SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();


			// The layout is fixed here, unlike the flag-driven choice in Sub_Isu_Chalk; the talk
			// text is set and made visible straight away.
			setContentView(R.layout.layout_sub_isu_chalk_up);
			
			TextView text_zone;
			text_zone = (TextView) findViewById(R.id.talk);

			text_zone.setText(R.string.talk13);
			text_zone.setVisibility(TextView.VISIBLE);

		// now_have_item -100 hides the slot with image 0; a missing key (-1000) goes to the check
		// against "items_list".
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);

		if (now_have_item == -100) {

			ImageView now_select_item;
			now_select_item = (ImageView) findViewById(R.id.now_select_item);

			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE); // 初めは透明にする

		} else {

			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			// The key is "item" plus what_item zero-padded to three digits: 3 gives "item003". The
			// icon changes only if that entry holds the same number; a missing what_item (-100)
			// builds "item-100", which reads -1000 and never matches.
			int hikaku_item = SP_ITEMS_LIST.getInt("item"
					+ String.format("%1$03d", what_item), -1000);

			if (what_item == hikaku_item) {
				ImageView now_select_item;
				now_select_item = (ImageView) findViewById(R.id.now_select_item);

				now_select_item
						.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);

			}
		}

		// 戻るボタン
		ImageView button_u = (ImageView) findViewById(R.id.under_b);
		// Back always leads to Sub_Desk, finishing this screen with no transition animation.
		button_u.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						Sub_Desk.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		// アイテムボタン
		Button button_i = (Button) findViewById(R.id.item);
		button_i.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);

				Intent intent = new Intent(getApplicationContext(),
						Items_list.class);
				// Items_list gets where_from 28 from this screen; the other screens pass 13 and
				// 17.
				intent.putExtra("where_from", 28);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		// おわるボタン
		Button button_e = (Button) findViewById(R.id.end);
		// The effect plays from the pool of the latest onResume, then End() shows the exit
		// dialogs.
		button_e.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);

				End();
			}
		});

	}

	// 戻るボタンが押されたときの処理
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the down event opens the exit dialog. It is consumed, so only the dialog closes the
		// screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			End();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	protected void End() {
		// All dialogs are non-cancelable, so only their buttons close them. YES at the first level
		// leads to a confirmation that finishes with the saved state intact; NO leads to one that
		// clears the three preference files, then finishes. CANCEL at the second level closes only
		// that dialog.
		new AlertDialog.Builder(Sub_Isu_Chalk_Up.this).setTitle("EXIT") // ダイアログのタイトル
				.setMessage(R.string.end_save) // ダイアログの本文

				.setCancelable(false).setPositiveButton("YES", // ダイアログのチェックするところ

						new DialogInterface.OnClickListener() { // ダイアログのクリックされたあとの処理

							public void onClick(DialogInterface dialog,
									int which) {
								new AlertDialog.Builder(Sub_Isu_Chalk_Up.this)
										.setTitle("EXIT") // ダイアログのタイトル
										.setMessage(R.string.end_finish) // ダイアログの本文

										.setCancelable(false)
										.setPositiveButton("YES",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														finish();
														overridePendingTransition(
																0, 0);
													}
												}) // ダイアログのいいえって時の処理
										.setNegativeButton("CANCEL",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												})

										.show();
							}

						}) // ダイアログのはいって時の処理
				.setNegativeButton("NO", // ダイアログのチェックするところ

						new DialogInterface.OnClickListener() { // ダイアログのクリックされたあとの処理

							public void onClick(DialogInterface dialog,
									int which) {
								new AlertDialog.Builder(Sub_Isu_Chalk_Up.this)
										.setTitle("EXIT") // ダイアログのタイトル
										.setMessage(R.string.end_finish) // ダイアログの本文

										.setCancelable(false)
										.setPositiveButton("YES",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {

														final SharedPreferences SP_ITEMS_LIST = getSharedPreferences(
																"items_list",
																MODE_PRIVATE);
														final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST
																.edit();
														final SharedPreferences SP_HAVE_ITEM = getSharedPreferences(
																"have_item",
																MODE_PRIVATE);
														final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM
																.edit();

														final SharedPreferences SP_CLICK_ZONE = getSharedPreferences(
																"click_zone",
																MODE_PRIVATE);
														final SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE
																.edit();

														// Clearing and committing each file separately, with
														// the synchronous commit, empties all three before
														// finish is reached.
														ED_ITEMS_LIST.clear();
														ED_ITEMS_LIST.commit();
														ED_HAVE_ITEM.clear();
														ED_HAVE_ITEM.commit();
														ED_CLICK_ZONE.clear();
														ED_CLICK_ZONE.commit();

														finish();
														overridePendingTransition(
																0, 0);

													}
												})

										.setNegativeButton("CANCEL",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												})

										.show();
							}

						})

				.show();
	}

	// 基本
	@Override
	protected void onStart() {
		// Like onStop, onDestroy and onRestart, this override only defers to Activity.
		super.onStart();
	}

	/**
	 * The pool is rebuilt on each resume since onPause releases it, and only R_RAW_SOUND[0] is
	 * loaded.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// SE用
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);

	}

	/**
	 * Release runs on every pause, so load_sound is not valid again until the next onResume
	 * reloads it.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// SE用解放
		SPool.release(); 

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
