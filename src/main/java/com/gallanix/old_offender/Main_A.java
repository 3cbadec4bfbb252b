/*
 * Drives one room screen of a point-and-click game. onCreate seeds the preference files that hold
 * item, zone and tetsubo state, draws the currently held item, and wires buttons and tap zones
 * that lead to other screens. Arrow and desk taps swap in a moving layout and run a frame
 * animation. After a 440 ms sleep on a worker thread, they post the screen change back through
 * HANDLER. End() runs a two-step exit dialog whose path decides whether saved progress is cleared,
 * and one SoundPool plays the click sound until onDestroy releases it.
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

public class Main_A extends Activity {

	final Factory FAC = Factory.get_Instance();

	final int ITEMS = Factory.get_Items();
	final int[] R_DRAWABLE_ITEM_IMAGE_S = Factory.get_R_Drawable_Item_Image_S();

	final int SOUNDS = Factory.get_Sounds();
	final int[] R_RAW_SOUND = Factory.get_R_Raw_Sound();
	/**
	 * Created in onCreate with room for SOUNDS simultaneous streams; load_sound keeps the id
	 * returned when the first raw sound is loaded, and both the items and end buttons play it.
	 */
	private SoundPool SPool;
	int load_sound;

	/**
	 * Built while the activity is constructed on the main thread, so runnables posted to it from
	 * worker threads run on the UI thread, where starting and finishing activities belong.
	 */
	final Handler HANDLER = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hardware volume keys then adjust the music stream, the same stream the pool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);

		// Listeners below write through these editors after onCreate returns, which is why some
		// are final.
		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Context.MODE_PRIVATE);
		final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Context.MODE_PRIVATE);
		final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
		SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Context.MODE_PRIVATE);
		SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
		SharedPreferences SP_TETSUBO = getSharedPreferences("tetsubo", Context.MODE_PRIVATE);
		SharedPreferences.Editor ED_TETSUBO = SP_TETSUBO.edit();

		setContentView(R.layout.layout_a);

		Button button_i = (Button) findViewById(R.id.item);
		button_i.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);
				Intent intent = new Intent(getApplicationContext(), Items_list.class);
				// Tags the request with where_from 1; Main_B sends 2 for the same button.
				intent.putExtra("where_from", 1);
				startActivity(intent);
				finish();
				// Passing 0 and 0 suppresses the transition animation, so the switch looks like an
				// in-place change.
				Main_A.this.overridePendingTransition(0, 0);
			}
		});

		int item000_data_sp = SP_ITEMS_LIST.getInt("item000", -1000);
		// The test reduces to item000 != -100, since -1000 also differs from -100. Whenever it
		// holds, every key from item000 to the one for ITEMS-1 is overwritten with -100; for
		// example i = 16 writes "item016".
		if (item000_data_sp == -1000 || item000_data_sp != -100) {
			for (int i = 0; i < ITEMS; i++) {
				ED_ITEMS_LIST.putInt("item" + String.format("%1$03d", i), -100);
			}
			ED_ITEMS_LIST.commit();
		}

		int click_zone_sp = SP_CLICK_ZONE.getInt("zone000", -1000);
		// Same reset for the six zones zone000 to zone005, decided by zone000 alone.
		if (click_zone_sp == -1000 || click_zone_sp != -100) {
			for (int i = 0; i < 6; i++) {
				ED_CLICK_ZONE.putInt("zone" + String.format("%1$03d", i), -100);
			}
			ED_CLICK_ZONE.commit();
		}

		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		// -1000 means the key was never written, so both have_item keys are seeded with -100 and
		// the image view keeps its layout default.
		if (now_have_item == -1000) {
			ED_HAVE_ITEM.putInt("now_have_item", -100);
			ED_HAVE_ITEM.putInt("what_item", -100);
			ED_HAVE_ITEM.commit();
		} else if (now_have_item == -100) {
			ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE);
		} else {
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			int hikaku_item = SP_ITEMS_LIST.getInt("item" + String.format("%1$03d", what_item), -1000);
			// The held item is drawn only if the items list stores its own index under its key;
			// for example, what_item 16 shows R_DRAWABLE_ITEM_IMAGE_S[16] only while item016 holds
			// 16.
			if (what_item == hikaku_item) {
				ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
				now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}

		int tetsubo_sp = SP_TETSUBO.getInt("tetsubo000", -1000);
		// Reduces to tetsubo000 != 0; when true, the five keys tetsubo000 to tetsubo004 are set to
		// 0.
		if (tetsubo_sp == -1000 || tetsubo_sp != 0) {
			for (int i = 0; i < 5; i++) {
				ED_TETSUBO.putInt("tetsubo" + String.format("%1$03d", i), 0);
			}
			ED_TETSUBO.commit();
		}

		ImageView button_r = (ImageView) findViewById(R.id.right_b);
		button_r.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The room layout is replaced, so the room's views are gone until the next screen
				// starts.
				setContentView(R.layout.layout_moving);

				final ImageView moving_image_zone = (ImageView) findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_atob);
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				// Sleeping on a separate thread keeps the UI thread free to run the animation, and
				// after 440 ms the switch is posted back. An interrupt skips the post and leaves
				// the moving layout on screen.
				final Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(440);
							HANDLER.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Main_B.class);
									startActivity(intent);
									finish();
									Main_A.this.overridePendingTransition(0, 0);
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
				// Same animated transition as the right arrow, with anim_atod and leading to
				// Main_D.
				setContentView(R.layout.layout_moving);

				final ImageView moving_image_zone = (ImageView) findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_atod);
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				final Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(440);
							HANDLER.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Main_D.class);
									startActivity(intent);
									finish();
									Main_A.this.overridePendingTransition(0, 0);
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

		ImageView click_zone_001 = (ImageView) findViewById(R.id.clickzone_001);
		click_zone_001.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setContentView(R.layout.layout_moving);

				final ImageView moving_image_zone = (ImageView) findViewById(R.id.moving_image_zone);
				// The desk animation plays before Sub_Desk opens, after the same 440 ms delay.
				moving_image_zone.setBackgroundResource(R.anim.anim_atodesk);
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				final Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(440);
							HANDLER.post(new Runnable() {
								public void run() {
									Intent intent = new Intent(getApplicationContext(), Sub_Desk.class);
									startActivity(intent);
									finish();
									Main_A.this.overridePendingTransition(0, 0);
								}
							});
						} catch (InterruptedException e) {
						}
					}
				});
				thread.start();
			}
		});

		ImageView click_zone_002 = (ImageView) findViewById(R.id.clickzone_002);
		click_zone_002.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike the arrows, this zone switches screens at once, with no animation or
				// delay.
				Intent intent = new Intent(getApplicationContext(), Sub_Z_006.class);
				startActivity(intent);
				finish();
				Main_A.this.overridePendingTransition(0, 0);
			}
		});

		ImageView click_zone_026 = (ImageView) findViewById(R.id.clickzone_026);
		click_zone_026.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Sub_KeyUp_026.class);
				startActivity(intent);
				finish();
				Main_A.this.overridePendingTransition(0, 0);
			}
		});

		int item016_sp = SP_ITEMS_LIST.getInt("item016", -100);
		int zone004_sp = SP_CLICK_ZONE.getInt("zone004", -100);
		ImageView item_image_016 = (ImageView) findViewById(R.id.item_small_016);
		// The small item016 image is offered only while item016 is still -100 and zone004 holds 4.
		if (item016_sp == -100 && zone004_sp == 4) {
			item_image_016.setVisibility(View.VISIBLE);
			item_image_016.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Committed synchronously before leaving, so the value is on disk before this
					// screen finishes; on the next visit item016 is no longer -100 and the image
					// stays hidden.
					ED_ITEMS_LIST.putInt("item016", 16);
					ED_ITEMS_LIST.commit();

					Intent intent = new Intent(getApplicationContext(), Item_get.class);
					intent.putExtra("item_number", 16);
					intent.putExtra("where_from", 1);
					startActivity(intent);
					finish();
					Main_A.this.overridePendingTransition(0, 0);
				}
			});
		} else {
			item_image_016.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back opens the exit dialog and is consumed, so only the dialog closes the screen.
			End();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	protected void End() {
		// Neither dialog can be dismissed by back or an outside touch, so one of its buttons must
		// be pressed. YES on the end_save prompt leads to a confirm that only finishes. NO leads
		// to a confirm that first clears items_list, have_item and click_zone, and neither path
		// clears tetsubo.
		new AlertDialog.Builder(Main_A.this).setTitle("EXIT").setMessage(R.string.end_save).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new AlertDialog.Builder(Main_A.this).setTitle("EXIT").setMessage(R.string.end_finish).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						Main_A.this.overridePendingTransition(0, 0);
					}
				}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					// CANCEL only closes the dialog and leaves the screen as it was.
					public void onClick(DialogInterface dialog, int which) {}
				}).show();
			}
		}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				new AlertDialog.Builder(Main_A.this).setTitle("EXIT").setMessage(R.string.end_finish).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Context.MODE_PRIVATE);
						SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
						SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Context.MODE_PRIVATE);
						SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
						SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Context.MODE_PRIVATE);
						SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();

						// Each file is cleared and committed before finish, so the next onCreate
						// finds the keys missing and reseeds them through the -1000 defaults.
						ED_ITEMS_LIST.clear();
						ED_ITEMS_LIST.commit();
						ED_HAVE_ITEM.clear();
						ED_HAVE_ITEM.commit();
						ED_CLICK_ZONE.clear();
						ED_CLICK_ZONE.commit();
						finish();
						Main_A.this.overridePendingTransition(0, 0);
					}
				}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				}).show();
			}
		}).show();
	}

	/**
	 * The lifecycle overrides below add nothing beyond calling super.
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
