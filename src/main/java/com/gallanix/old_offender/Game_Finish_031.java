/*
 * Shows the end screen reached from a numbered screen's END button, in one of two layouts chosen
 * by the saved kaizoudo value. The screen number arrives as the where_from extra and is kept in a
 * final local that both click handlers capture. CONTINUE looks that number up in Factory's class
 * table and starts that screen, while END runs the confirmation dialogs in End(). Each way out
 * finishes this activity with the transition animation turned off.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

/**
 * The numbered screens' END (screen 31). CONTINUE returns to the screen numbered "where_from";
 * END asks the older screens' two-step question and then closes the game.
 */
public class Game_Finish_031 extends Activity {

	final Factory FAC = Factory.get_Instance();

	/**
	 * Indexed by where_from, so a 7 sent by Sub_Bed starts Sub_Bed again.
	 */
	final Class<?>[] ACTIVITY_CLASS = FAC.get_Activity_Class();

	private int KAIZOUDO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences SP_KAIZOUDO = getSharedPreferences("kaizoudo",
				MODE_PRIVATE);
		// A missing key reads as 0, so the w layout is the default; only exactly 1 selects the hq
		// layout.
		KAIZOUDO = SP_KAIZOUDO.getInt("kaizoudo", 0);
		if (KAIZOUDO == 1) {
			setContentView(R.layout.hq_layout_game_finish);
		} else {
			setContentView(R.layout.w_layout_game_finish);
		}
		// Defaults to 1, so a missing extra returns to Main_A_001.
		final int WHERE_FROM = getIntent().getIntExtra("where_from", 1);

		final ImageView button_c = (ImageView) findViewById(R.id.go_to_main);
		button_c.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Shows the pressed image on ACTION_DOWN and restores it on ACTION_UP. Returning
				// false leaves the event to the view, so the click listener below still fires.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					button_c.setImageResource(R.drawable.bt_continue_001_15052);
					break;
				case MotionEvent.ACTION_UP:
					button_c.setImageResource(R.drawable.bt_continue_000_15052);
					break;
				}
				return false;
			}
		});
		button_c.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				button_c.setImageResource(R.drawable.bt_continue_000_15052);
				// No from_item_list extra is sent, so Sub_Bed or Sub_Deguchi_KeyHole_Open, for
				// example, read -100 and play no click sound.
				Intent intent = new Intent(getApplicationContext(),
						ACTIVITY_CLASS[WHERE_FROM]);
				startActivity(intent);
				Game_Finish_031.this.finish();
				// Called right after finish() with 0, 0 so the switch has no animation.
				overridePendingTransition(0, 0);
			}
		});

		final ImageView button_e = (ImageView) findViewById(R.id.go_to_end);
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
				End();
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

	/**
	 * The older screens' two-step exit. YES keeps the save and finishes; NO, once confirmed,
	 * clears items_list, have_item and click_zone before finishing. CANCEL changes nothing.
	 */
	protected void End() {
		// Each dialog is built with setCancelable(false), so Back or an outside tap cannot close
		// it and a button must be chosen. The first question decides whether the save is kept; the
		// second confirms quitting either way.
		new AlertDialog.Builder(Game_Finish_031.this).setTitle("EXIT").setMessage(R.string.end_save).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new AlertDialog.Builder(Game_Finish_031.this).setTitle("EXIT").setMessage(R.string.end_finish).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
						overridePendingTransition(0, 0);
					}
				}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					// Closes only this dialog; the save is untouched and the end screen stays.
					public void onClick(DialogInterface dialog, int which) {}
				}).show();
			}
		}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new AlertDialog.Builder(Game_Finish_031.this).setTitle("EXIT").setMessage(R.string.end_finish).setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// All three save files are cleared, each committed synchronously before
						// finish(). Afterwards every key reads its default, so Sub_Bed, for
						// instance, sees item001 as -100 and offers the pipe again.
						SharedPreferences.Editor ED_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE).edit();
						SharedPreferences.Editor ED_HAVE_ITEM = getSharedPreferences("have_item", MODE_PRIVATE).edit();
						SharedPreferences.Editor ED_CLICK_ZONE = getSharedPreferences("click_zone", MODE_PRIVATE).edit();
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

}
