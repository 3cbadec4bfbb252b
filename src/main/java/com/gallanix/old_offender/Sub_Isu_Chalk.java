/*
 * Runs the scene whose layout depends on the "click_zone" flag zone001: with flag 1 it shows a
 * variant carrying an extra touch zone that leads to Sub_Isu_Chalk_Up_028. Either way it restores
 * the held-item icon from the "have_item" and "items_list" preference files and wires the back,
 * item and end buttons. A SoundPool built in onResume and released in onPause plays the click
 * effect, and End() runs the two-step exit dialogs, one path of which clears all three preference
 * files before finishing.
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

public class Sub_Isu_Chalk extends Activity {

	final Factory FAC = Factory.get_Instance();

	/**
	 * Item images by item number; slot 0 is set when the hand is empty.
	 */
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

		// Only the stored value 1 selects the variant layout; a missing key reads -100, and that
		// or any other value falls to the plain layout.
		int zone001_sp = SP_CLICK_ZONE.getInt("zone001", -100);

		if (zone001_sp == 1) {
			
			setContentView(R.layout.layout_sub_isu_chalk);
			
	        // This zone exists only in the variant layout, so its listener is attached only in
	        // this branch.
	        ImageView click_zone_027 = (ImageView) findViewById(R.id.clickzone_027);
	        click_zone_027.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                Intent intent = new Intent(getApplicationContext(), Sub_Isu_Chalk_Up_028.class);
	                startActivity(intent);
	                finish();
	                overridePendingTransition(0, 0);
	            }
	        });
			
		}else{
			// Whichever layout is set must hold now_select_item, under_b, item and end, since the
			// code below uses each lookup without a null check.
			setContentView(R.layout.layout_sub_isu);
		}

		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);

		// -100 means nothing is held, so the slot gets image 0 and is hidden; an absent key reads
		// -1000 and goes to the else branch.
		if (now_have_item == -100) {

			ImageView now_select_item;
			now_select_item = (ImageView) findViewById(R.id.now_select_item);

			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE); // 初めは透明にする

		} else {

			// An item counts as held only when "items_list" maps its three-digit key back to the
			// same number. For example, what_item 12 reads "item012" and must find 12; otherwise
			// the icon is left unchanged.
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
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
		button_u.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Back returns to Sub_Desk from either layout, finishing this screen without a
				// transition animation.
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
				// 17 is this screen's where_from value for Items_list.
				intent.putExtra("where_from", 17);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		// おわるボタン
		Button button_e = (Button) findViewById(R.id.end);
		button_e.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);

				End();
			}
		});

	}

	// 戻るボタンが押されたときの処理
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acting only on ACTION_DOWN keeps one press from opening the dialogs twice; returning
		// true consumes that press so Activity does not finish the screen itself.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			End();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	protected void End() {
		// Two levels of non-cancelable dialogs: YES then YES finishes with the stored state kept,
		// NO then YES wipes "items_list", "have_item" and "click_zone" and then finishes, and
		// CANCEL at the second level just closes that dialog.
		new AlertDialog.Builder(Sub_Isu_Chalk.this).setTitle("EXIT") // ダイアログのタイトル
				.setMessage(R.string.end_save) // ダイアログの本文

				.setCancelable(false).setPositiveButton("YES", // ダイアログのチェックするところ

						new DialogInterface.OnClickListener() { // ダイアログのクリックされたあとの処理

							public void onClick(DialogInterface dialog,
									int which) {
								new AlertDialog.Builder(Sub_Isu_Chalk.this)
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
								new AlertDialog.Builder(Sub_Isu_Chalk.this)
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

														// Each clear is committed at once; commit is
														// synchronous, so the files are empty before finish
														// runs.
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
		// onStart, onStop, onDestroy and onRestart add nothing beyond the Activity behaviour.
		super.onStart();
	}

	/**
	 * The item and end handlers play from the pool built here; onPause releases it, so it is
	 * rebuilt on every resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// SE用
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);

	}

	/**
	 * Releasing on pause frees the pool whenever the screen leaves the foreground, including after
	 * a handler starts another screen.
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
