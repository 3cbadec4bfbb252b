/*
 * Shows a desk scene whose state is held in three private preference files: items_list stores item
 * numbers under keys such as item006, have_item stores the selected item, and click_zone stores
 * zones already solved. onCreate reads these files to draw the held-item icon. It then wires click
 * handlers that either show a line in the talk view or replace this activity with another screen,
 * each time calling finish and switching off the transition. The zone-011 handler is the only one
 * that writes state. Sound ids are loaded in onResume and the pool is released in onPause.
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

public class Sub_Desk extends Activity {

	/**
	 * Resource tables come from the shared Factory instance and are indexed by item and sound
	 * number below, so they must cover sound indexes 0, 8 and 10 and any stored what_item.
	 */
	final Factory FAC = Factory.get_Instance();
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	private SoundPool SPool;
	/**
	 * Ids returned by SPool.load; they belong to the pool built in the latest onResume.
	 */
	int load_sound, load_sound2, load_sound3;
	/**
	 * Built on the main thread when the activity is constructed, so runnables posted from worker
	 * threads run on the UI thread, where startActivity and finish are called.
	 */
	final Handler HANDLER = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Volume keys then adjust the music stream, which is the stream the SoundPool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Context.MODE_PRIVATE);
		SP_ITEMS_LIST.edit();
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Context.MODE_PRIVATE);
		SP_HAVE_ITEM.edit();
		SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Context.MODE_PRIVATE);
		SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();

		setContentView(R.layout.layout_sub_desk);

		// A value of -100 hides the icon; the -1000 default for a missing key falls into the else
		// branch.
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);

		if (now_have_item == -100) {
			ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE);
		} else {
			// Example: what_item 6 is formatted to item006. If items_list holds 6 there, the icon
			// becomes R_DRAWABLE_ITEM_IMAGE_S[6]. The -100 default gives key item-100, which does
			// not match, so nothing is drawn.
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);

			int hikaku_item = SP_ITEMS_LIST.getInt("item"
					+ String.format("%1$03d", what_item), -1000);
			// The icon is only set when the selected item is still recorded under its own number;
			// otherwise the layout's own image stays.
			if (what_item == hikaku_item) {
				ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
				now_select_item
						.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}

		ImageView button_u = (ImageView) findViewById(R.id.under_b);
		button_u.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Swaps in the moving layout and starts its frame animation; the background must
				// be an AnimationDrawable or the cast throws.
				setContentView(R.layout.layout_moving);
				ImageView moving_image_zone = (ImageView) findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_desktoa);
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone
						.getBackground();
				moving_Animation.start();

				// A worker thread sleeps 440 ms so the animation can play, then posts the screen
				// change to the main thread; an interrupt skips the change.
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(440);

							HANDLER.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(
											getApplicationContext(),
											Main_A_001.class);
									startActivity(intent);
									finish();
									// Passing 0, 0 turns off the default transition, so the
									// screens cut straight over.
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

				// Plays sound index 0 at volume 1.0 on both channels, priority 1, no loop, normal
				// rate, using the pool from onResume.
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);
				Intent intent = new Intent(getApplicationContext(),
						Items_list.class);
				// Sub_Desk_Open sends the same where_from value.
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
				// End only opens dialogs; the activity stays until YES is chosen in the second
				// dialog.
				End();
			}
		});

		ImageView click_zone_009 = (ImageView) findViewById(R.id.clickzone_009);
		click_zone_009.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Zone 009 leads to Sub_Desk_waki_013 with no sound and no change of state.
				Intent intent = new Intent(getApplicationContext(),
						Sub_Desk_waki_013.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		ImageView click_zone_011 = (ImageView) findViewById(R.id.clickzone_011);
		click_zone_011.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// These are read at click time rather than in onCreate, so they reflect any writes
				// made since the screen opened.
				int item006_sp = SP_ITEMS_LIST.getInt("item006", -100);
				int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
				int zone006_sp = SP_CLICK_ZONE.getInt("zone006", -100);

				// Three cases. Item 6 both held and selected opens the desk for the first time;
				// zone006 already saved with item 6 held opens it directly; anything else shows
				// talk04. Example: item006=6, what_item=3, zone006=6 takes the second branch.
				if (item006_sp == 6 && what_item == 6) {
					SPool.play(load_sound3, 100.0f, 100.0f, 1, 0, 1.0f);

					TextView text_zone = (TextView) findViewById(R.id.talk);
					text_zone.setText(R.string.talk05);
					text_zone.setVisibility(View.VISIBLE);
					// Hiding every button and zone leaves talk05 alone on screen during the 800 ms
					// wait, and stops further taps from starting a second transition.
					findViewById(R.id.under_b)
							.setVisibility(View.INVISIBLE);
					findViewById(R.id.item)
							.setVisibility(View.INVISIBLE);
					findViewById(R.id.end)
							.setVisibility(View.INVISIBLE);
					findViewById(R.id.clickzone_009)
							.setVisibility(View.INVISIBLE);
					findViewById(R.id.clickzone_011)
							.setVisibility(View.INVISIBLE);
					
					// commit writes zone006 synchronously before the delayed switch, so later
					// visits take the second branch even if nothing is selected.
					ED_CLICK_ZONE.putInt("zone006", 6);
					ED_CLICK_ZONE.commit();

					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(800);

								HANDLER.post(new Runnable() {
									public void run() {
										Intent intent = new Intent(
												getApplicationContext(),
												Sub_Desk_Open.class);
										// open 100 makes Sub_Desk_Open play its opening sound in
										// onResume; the direct branch below sends it too.
										intent.putExtra("open", 100);
										startActivity(intent);
										finish();
										overridePendingTransition(0, 0);
									}
								});
							} catch (InterruptedException ie) {
							}
						}
					}).start();
				} else if (zone006_sp == 6 && item006_sp == 6) {
					Intent intent = new Intent(getApplicationContext(),
							Sub_Desk_Open.class);
					intent.putExtra("open", 100);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				} else {
					// Plays sound index 10 and shows talk04; nothing is saved.
					SPool.play(load_sound2, 100.0f, 100.0f, 1, 0, 1.0f);

					TextView text_zone = (TextView) findViewById(R.id.talk);
					text_zone.setText(R.string.talk04);
					text_zone.setVisibility(View.VISIBLE);
				}
			}
		});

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
		// Only the key-down of BACK is consumed and opens the exit dialogs; the key-up and every
		// other key go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				End();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The exit runs in two stages. The first dialog asks end_save: YES leads to a confirmation
	 * that only finishes, and NO leads to a confirmation that clears all saved state before
	 * finishing. Both dialogs are non-cancelable, so only their buttons close them.
	 */
	protected void End() {
		new AlertDialog.Builder(this)
				.setTitle("EXIT")
				.setMessage(R.string.end_save)
				.setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg1, int arg2) {
						new AlertDialog.Builder(Sub_Desk.this)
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
						new AlertDialog.Builder(Sub_Desk.this)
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

												// Clearing and committing all three files erases
												// progress, so later reads get the defaults such as
												// -1000 and -100.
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

		// A new pool is built on every resume because onPause releases the old one; stream count
		// comes from FAC.get_Sounds and source quality is 0.
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		// 効果音読みこみ
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);
		// Loading is asynchronous, so a tap right after resume may play nothing until these sounds
		// are ready.
		load_sound2 = SPool.load(this, R_RAW_SOUND[10], 1);
		load_sound3 = SPool.load(this, R_RAW_SOUND[8], 1);
	}

	@Override
	protected void onPause() {
		// Releasing here pairs with creation in onResume; the stored ids stay unusable until the
		// next resume replaces the pool.
		super.onPause();

		// 効果音開放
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
