/*
 * Drives a second room screen: it reads the shared item and held-item preferences to draw the held
 * item, and wires buttons and tap zones to other screens. Arrow and bed taps run a frame animation
 * on the moving layout. After a 440 ms worker-thread sleep, they post the screen change to the
 * main thread through HANDLER. Unlike Main_A, it seeds no preference keys, so it works from values
 * already stored. End() gives the same two-step exit dialog, and the click-sound SoundPool is
 * released in onDestroy.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Main_B extends Activity {

	final Factory FAC = Factory.get_Instance();

	final int[] R_DRAWABLE_ITEM_IMAGE_S = Factory.get_R_Drawable_Item_Image_S();

	final int SOUNDS = Factory.get_Sounds();
	final int[] R_RAW_SOUND = Factory.get_R_Raw_Sound();
	private SoundPool SPool;
	int load_sound;

	/**
	 * Created on the main thread while the activity is constructed, so its posts run on the UI
	 * thread.
	 */
	final Handler HANDLER = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Declared final so the bed-zone listener can read item001 at tap time rather than at
		// creation.
		final SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Context.MODE_PRIVATE);
		SP_ITEMS_LIST.edit();
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Context.MODE_PRIVATE);
		SP_HAVE_ITEM.edit();
		SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Context.MODE_PRIVATE);
		SP_CLICK_ZONE.edit();

		setContentView(R.layout.layout_b);

		// The pool holds up to SOUNDS streams; only the first raw sound is loaded, and its id is
		// kept in load_sound.
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);

		Button button_i = (Button) findViewById(R.id.item);
		button_i.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);
				Intent intent = new Intent(getApplicationContext(), Items_list.class);
				// where_from is 2 here, against 1 from Main_A.
				intent.putExtra("where_from", 2);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		// With no -1000 branch, a missing now_have_item falls to the else. There what_item
		// defaults to -100 and the key built is "item-100", since %03d keeps the sign; its lookup
		// returns -1000, so no image is set.
		if (now_have_item == -100) {
			ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE);
		} else {
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			int hikaku_item = SP_ITEMS_LIST.getInt("item" + String.format("%1$03d", what_item), -1000);
			// Shows the held item only when the items list stores its own index under its key; for
			// example, what_item 5 needs item005 to hold 5.
			if (what_item == hikaku_item) {
				ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
				now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}

		ImageView button_r = (ImageView) findViewById(R.id.right_b);
		button_r.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setContentView(R.layout.layout_moving);

				final ImageView moving_image_zone = (ImageView) findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_btoc);
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				// The sleep runs off the UI thread so the animation keeps playing; an interrupt
				// skips the post and the screen stays on the moving layout.
				final Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(440);
							HANDLER.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Main_C.class);
									startActivity(intent);
									finish();
									overridePendingTransition(0, 0);
								}
							});
						} catch (InterruptedException e) {
						}
					}
				});
				thread.start();
			}
		});

		ImageView button_l = (ImageView) findViewById(R.id.left_b);
		button_l.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setContentView(R.layout.layout_moving);

				final ImageView moving_image_zone = (ImageView) findViewById(R.id.moving_image_zone);
				// The left arrow leads to Main_A_001, not Main_A, after the same 440 ms delay.
				moving_image_zone.setBackgroundResource(R.anim.anim_btoa);
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				final Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(440);
							HANDLER.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Main_A_001.class);
									startActivity(intent);
									finish();
									overridePendingTransition(0, 0);
								}
							});
						} catch (InterruptedException e) {
						}
					}
				});
				thread.start();
			}
		});

		Button button_e = (Button) findViewById(R.id.end);
		button_e.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);
				End();
			}
		});

		ImageView click_zone_051 = (ImageView) findViewById(R.id.clickzone_051);
		click_zone_051.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap sets the same talk24 text and makes the view visible; nothing in this
				// class hides it again.
				TextView text_zone = (TextView) findViewById(R.id.talk);
				text_zone.setText(R.string.talk24);
				text_zone.setVisibility(View.VISIBLE);
			}
		});

		ImageView click_zone_003 = (ImageView) findViewById(R.id.clickzone_003);
		click_zone_003.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setContentView(R.layout.layout_moving);

				final ImageView moving_image_zone = (ImageView) findViewById(R.id.moving_image_zone);
				// Picks the animation from item001. -100, or a missing key through the default,
				// gives the pipe version; 1 or -200 gives the plain one; any other value sets no
				// background here.
				int item001_sp = SP_ITEMS_LIST.getInt("item001", -100);
				if (item001_sp == -100) {
					moving_image_zone.setBackgroundResource(R.anim.anim_btobed_pipe);
				} else if (item001_sp == 1 || item001_sp == -200) {
					moving_image_zone.setBackgroundResource(R.anim.anim_btobed);
				}
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				final Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(440);
							HANDLER.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Sub_Bed.class);
									// where_from 2 goes to Sub_Bed, as with the item list.
									intent.putExtra("where_from", 2);
									startActivity(intent);
									finish();
									overridePendingTransition(0, 0);
								}
							});
						} catch (InterruptedException e) {
						}
					}
				});
				thread.start();
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			End();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	protected void End() {
		// Same exit flow as Main_A. YES on the end_save prompt, then YES, only finishes; NO, then
		// YES, first clears items_list, have_item and click_zone. Both dialogs are non-cancelable.
		new AlertDialog.Builder(Main_B.this).setTitle("EXIT").setMessage(R.string.end_save).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new AlertDialog.Builder(Main_B.this).setTitle("EXIT").setMessage(R.string.end_finish).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						overridePendingTransition(0, 0);
					}
				}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				}).show();
			}
		}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				new AlertDialog.Builder(Main_B.this).setTitle("EXIT").setMessage(R.string.end_finish).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Context.MODE_PRIVATE);
						SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
						SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Context.MODE_PRIVATE);
						SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
						SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Context.MODE_PRIVATE);
						SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();

						// Clearing all three files removes every key, so later reads fall back to
						// their defaults; for example, now_have_item reads -1000 and Main_A
						// reseeds it.
						ED_ITEMS_LIST.clear();
						ED_ITEMS_LIST.commit();
						ED_HAVE_ITEM.clear();
						ED_HAVE_ITEM.commit();
						ED_CLICK_ZONE.clear();
						ED_CLICK_ZONE.commit();
						finish();
						overridePendingTransition(0, 0);
					}
				}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				}).show();
			}
		}).show();
	}

	/**
	 * The lifecycle overrides below only call super.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		super.onDestroy();
		// The pool is built only in onCreate, so it lives as long as the screen.
		SPool.release();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
