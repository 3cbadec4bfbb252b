/*
 * Shows the opened desk that Sub_Desk leads to. It reads the same three preference files to draw
 * the held-item icon and wires the same down-move, item list, exit, zone-009 and zone-053
 * handlers. It adds an item 7 image that shows only while items_list has no item007; tapping it
 * saves item007 and hands off to Item_get. Unlike Sub_Desk, the SoundPool lives from onCreate to
 * onDestroy, and onResume plays the opening sound when the launching intent carries open 100.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Sub_Desk_Open extends Activity {

	final Factory FAC = Factory.get_Instance();
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	private SoundPool SPool;
	/**
	 * load_sound is played on button taps and load_sound2 when the desk opens.
	 */
	int load_sound, load_sound2;
	/**
	 * Created on the main thread, so the delayed screen change posted from the worker thread runs
	 * on the UI thread.
	 */
	final Handler HANDLER = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The pool is created once in onCreate and released in onDestroy.
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		// 効果音読みこみ
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);
		// Index 12 is the sound that onResume plays for open 100.
		load_sound2 = SPool.load(this, R_RAW_SOUND[12], 1);

		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list",
				Context.MODE_PRIVATE);
		// Kept for the item-7 click handler, which writes item007 through this editor.
		final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item",
				Context.MODE_PRIVATE);
		SP_HAVE_ITEM.edit();
		SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone",
				Context.MODE_PRIVATE);
		SP_CLICK_ZONE.edit();

		setContentView(R.layout.layout_sub_desk_open);

		// Same held-item logic as Sub_Desk: -100 hides the icon; otherwise, for example, what_item
		// 7 is drawn only if items_list holds 7 under item007.
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);

		if (now_have_item == -100) {
			ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE);
		} else {
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);

			int hikaku_item = SP_ITEMS_LIST.getInt("item"
					+ String.format("%1$03d", what_item), -1000);
			if (what_item == hikaku_item) {
				ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
				now_select_item
						.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}

		ImageView button_u = (ImageView) findViewById(R.id.under_b);
		button_u.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Swaps in the moving layout and runs its frame animation; the background must be
				// an AnimationDrawable for the cast to work.
				setContentView(R.layout.layout_moving);
				ImageView moving_image_zone = (ImageView) findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_desktoa);
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone
						.getBackground();
				moving_Animation.start();

				new Thread(new Runnable() {
					public void run() {
						try {
							// Waits 1000 ms here, unlike 440 ms in Sub_Desk, before switching to
							// Main_A_001 on the main thread.
							Thread.sleep(1000);

							HANDLER.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Main_A_001.class);
									startActivity(intent);
									finish();
									overridePendingTransition(0, 0);
								}
							});
						} catch (InterruptedException ie) {
						}
					}
				}).start();
			}
		});

		Button button_i = (Button) findViewById(R.id.item);
		button_i.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Plays sound index 0 at volume 1.0, priority 1, with no loop and normal rate.
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);
				Intent intent = new Intent(getApplicationContext(),
						Items_list.class);
				// Same where_from value that Sub_Desk sends to Items_list.
				intent.putExtra("where_from", 5);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
		Button button_e = (Button) findViewById(R.id.end);
		button_e.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);
				// End only shows dialogs; the activity closes only through a YES in the second
				// one.
				End();
			}
		});

		ImageView click_zone_009 = (ImageView) findViewById(R.id.clickzone_009);
		click_zone_009.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Leads to Sub_Desk_waki_013 without sound or any change of state.
				Intent intent = new Intent(getApplicationContext(),
						Sub_Desk_waki_013.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		// -100 means no item007 is stored, so the pickup image is shown and clickable; any stored
		// value hides it and leaves it without a listener.
		int item007_sp = SP_ITEMS_LIST.getInt("item007", -100);

		ImageView item_image_007 = (ImageView) findViewById(R.id.item_small_007);
		if (item007_sp == -100) {
			item_image_007.setVisibility(View.VISIBLE);
			item_image_007.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					// Committed before the switch, so the next onCreate here reads 7 and hides the
					// image.
					ED_ITEMS_LIST.putInt("item007", 7);
					ED_ITEMS_LIST.commit();
					Intent intent = new Intent(getApplicationContext(),
							Item_get.class);
					// Item_get gets item number 7 and where_from 15.
					intent.putExtra("item_number", 7);
					intent.putExtra("where_from", 15);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
			});
		} else {
			item_image_007.setVisibility(View.INVISIBLE);
		}

		ImageView click_zone_053 = (ImageView) findViewById(R.id.clickzone_053);
		click_zone_053.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Zone 053 only shows talk26.
				TextView text_zone = (TextView) findViewById(R.id.talk);
				text_zone.setText(R.string.talk26);
				text_zone.setVisibility(View.VISIBLE);
			}
		});
	}

	// 戻るボタンで終了ダイアログ
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key-down of BACK is consumed and opens the exit dialogs; the key-up and all other keys
		// go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				End();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Same two-stage exit as Sub_Desk: YES then YES finishes and keeps saved data, NO then YES
	 * clears items_list, have_item and click_zone first, and CANCEL closes the second dialog with
	 * no effect.
	 */
	protected void End() {
		new AlertDialog.Builder(this)
				.setTitle("EXIT")
				.setMessage(R.string.end_save)
				.setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg1, int arg2) {
						new AlertDialog.Builder(Sub_Desk_Open.this)
								.setTitle("EXIT")
								.setMessage(R.string.end_finish)
								.setCancelable(false)
								.setPositiveButton("YES",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg1,
													int arg2) {
												finish();
												overridePendingTransition(0, 0);
											}
										})
								.setNegativeButton("CANCEL",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg1,
													int arg2) {
												return;
											}
										}).show();
					}
				})
				.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg1, int arg2) {
						new AlertDialog.Builder(Sub_Desk_Open.this)
								.setTitle("EXIT")
								.setMessage(R.string.end_finish)
								.setCancelable(false)
								.setPositiveButton("YES",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg1,
													int arg2) {

												SharedPreferences SP_ITEMS_LIST = getSharedPreferences(
														"items_list",
														Context.MODE_PRIVATE);
												SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST
														.edit();
												SharedPreferences SP_HAVE_ITEM = getSharedPreferences(
														"have_item",
														Context.MODE_PRIVATE);
												SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM
														.edit();
												SharedPreferences SP_CLICK_ZONE = getSharedPreferences(
														"click_zone",
														Context.MODE_PRIVATE);
												SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE
														.edit();

												// Each clear is committed synchronously before
												// finish, so the next screen that reads these files
												// sees only defaults.
												ED_ITEMS_LIST.clear();
												ED_ITEMS_LIST.commit();
												ED_HAVE_ITEM.clear();
												ED_HAVE_ITEM.commit();
												ED_CLICK_ZONE.clear();
												ED_CLICK_ZONE.commit();

												finish();
												overridePendingTransition(0, 0);

											}
										})
								.setNegativeButton("CANCEL",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg1,
													int arg2) {
												return;
											}
										}).show();
					}
				}).show();
	}

	// アクティビティのライフサイクル

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 開いたときの音
		Intent intent2 = getIntent();
		// Default 1 means launches without the extra make no sound. getIntent keeps returning the
		// launching intent, so with open 100 the sound plays on every resume, not only the first.
		int open = intent2.getIntExtra("open", 1);
		if (open == 100) {
			SPool.play(load_sound2, 100.0f, 100.0f, 1, 0, 1.0f);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Releasing here pairs with creation in onCreate, so the loaded ids stay valid across
		// pause and resume.
		super.onDestroy();

		// 効果音開放
		SPool.release();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
