/*
 * Runs one scene screen: it restores the held-item icon from the "have_item" and "items_list"
 * preference files, then wires four touch targets that move to another screen or open the exit
 * dialogs. A SoundPool created in onResume and released in onPause supplies the click effect that
 * the item and end buttons play. End() chains two non-cancelable dialogs: one path finishes with
 * the preferences kept, the other clears "items_list", "have_item" and "click_zone" first.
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

public class Sub_Desk_waki extends Activity {

	/**
	 * Field initialisers run when the activity object is built, before onCreate, so the three
	 * values below are fetched from FAC at that point.
	 */
	final Factory FAC = Factory.get_Instance();

	/**
	 * Indexed by item number: a held item's number is used directly as the index, and index 0 is
	 * set when nothing is held.
	 */
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	// SE用
	private SoundPool SPool;
	/**
	 * Sound ID from the load in onResume; it belongs to the pool that onPause releases.
	 */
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

		setContentView(R.layout.layout_sub_desk_waki);

		// -100 marks an empty hand; a missing key yields -1000 and so takes the else branch.
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);

		if (now_have_item == -100) {

			ImageView now_select_item;
			now_select_item = (ImageView) findViewById(R.id.now_select_item);

			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE); // 初めは透明にする

		} else {

			// The held item is shown only if "items_list" stores the same number under its padded
			// key: what_item 7 reads "item007" and must find 7. A missing what_item gives -100 and
			// the key "item-100", whose default -1000 never matches, so the icon stays as the
			// layout has it.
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
		// Starting the next screen before finish, then calling overridePendingTransition(0, 0),
		// swaps screens with no animation; the item and zone handlers repeat this order.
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
				// Items_list receives 13 here; the sibling screens pass 17 and 28, so the value
				// differs per calling screen.
				intent.putExtra("where_from", 13);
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

		// 椅子
		ImageView click_zone_013 = (ImageView) findViewById(R.id.clickzone_013);
		click_zone_013.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						Sub_Isu_Chalk_017.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}

	// 戻るボタンが押されたときの処理
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN opens the dialog, so one press does not show it twice. That press is
		// consumed, so only the dialog closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			End();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Both first-level buttons open a second confirmation. After YES, confirming finishes with the
	 * preference files untouched; after NO, confirming clears all three files first. CANCEL only
	 * closes the second dialog and leaves this screen open. setCancelable(false) on each dialog
	 * means back or an outside touch cannot dismiss it.
	 */
	protected void End() {
		new AlertDialog.Builder(Sub_Desk_waki.this).setTitle("EXIT") // ダイアログのタイトル
				.setMessage(R.string.end_save) // ダイアログの本文

				.setCancelable(false).setPositiveButton("YES", // ダイアログのチェックするところ

						new DialogInterface.OnClickListener() { // ダイアログのクリックされたあとの処理

							public void onClick(DialogInterface dialog,
									int which) {
								new AlertDialog.Builder(Sub_Desk_waki.this)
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
								new AlertDialog.Builder(Sub_Desk_waki.this)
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

														// commit writes synchronously, and each file is
														// committed right after its clear, so all three are
														// empty on disk before finish runs.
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
		// This and the onStop, onDestroy and onRestart overrides only call through to Activity.
		super.onStart();
	}

	/**
	 * A new pool is built on every resume because onPause released the last one; the button
	 * handlers play from it.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// SE用
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);

	}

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
