/*
 * Shows the outside of the exit, where item 15 can be picked up, but only while item 14 is owned
 * and selected. It shares the "items_list", "have_item" and "click_zone" preference files with the
 * other screens and draws the selected item the same way. A successful pickup stores item015 as
 * 15, then after a delay opens Item_get with the item number and origin code 19. Once item015 is
 * stored, later visits hide the pickup image. End() offers the same keep-or-wipe exit as the
 * keyhole screen.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * 出口_外画面
 */

public class Sub_Deguchi_Soto extends Activity {

	/**
	 * Factory arrays are indexed by item and sound number, e.g. sound 3 for the pickup.
	 */
	final Factory FAC = Factory.get_Instance();
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	/**
	 * Main-thread handler that receives the delayed transition posted from the pickup thread.
	 */
	final Handler HANDLER = new Handler();
	/**
	 * Rebuilt in every onResume and released in every onPause, so sounds only play while the
	 * activity is in the foreground.
	 */
	private SoundPool SPool; // サウンドプール_インスタンス
	int load_sound; // サウンド_読み込み0
	int load_sound2; // サウンド_読み込み3

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 音量調節キーで立ち上げる
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// アイテムの情報を保存
		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Context.MODE_PRIVATE);
		// Kept because the pickup click listener writes item015 through it.
		SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
		// 所持品情報を保存
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Context.MODE_PRIVATE);
		SP_HAVE_ITEM.edit();
		// 状態を保存
		SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Context.MODE_PRIVATE);
		SP_CLICK_ZONE.edit();

		// xmlファイルをアクティビティと関連づける
		setContentView(R.layout.layout_sub_deguchi_soto);

		// 所持品欄の状態を確認
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		// -100 marks an empty slot: image 0 is set and hidden. Any other value, including the
		// missing-key default -1000, takes the else branch.
		if (now_have_item == -100) {
			// 画像をセット
			ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(Button.INVISIBLE);

		} else {
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			// 存在チェック用
			int hikaku_item = SP_ITEMS_LIST.getInt("item" + String.format("%1$03d", what_item), -1000);
			if (what_item == hikaku_item) {
				// 画像をセット
				ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
				now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}

		// 戻るボタン
		ImageView button_u = (ImageView) findViewById(R.id.under_b);
		// Returns to the Sub_KeyUp_026 screen without a click sound and finishes this one.
		button_u.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// キーのアクティビティへのインテント
				Intent intent = new Intent(getApplicationContext(), Sub_KeyUp_026.class);
				startActivity(intent);

				finish();
				overridePendingTransition(0, 0);
			}
		});

		// アイテムボタン
		Button button_i = (Button) findViewById(R.id.item);
		button_i.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 効果音
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);

				// アイテムリストのアクティビティへのインテント
				Intent intent = new Intent(getApplicationContext(), Items_list.class);
				// Origin code 19 identifies this screen to Items_list; Item_get receives the same
				// code.
				intent.putExtra("where_from", 19);
				startActivity(intent);

				finish();
				overridePendingTransition(0, 0);
			}
		});

		// 終了ボタン
		Button button_e = (Button) findViewById(R.id.end);
		button_e.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 効果音
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);

				// ゲームの終了の確認を行う
				End();
			}
		});

		// アイテム取得
		// SPのデータを取得
		int item015_sp = SP_ITEMS_LIST.getInt("item015", -100);
		// 状態を変化SPの情報
		ImageView item_image_015 = (ImageView) findViewById(R.id.item_small_015);
		// -100 is the missing-key default, so the pickup is offered only while item015 has never
		// been stored. Otherwise the image is hidden and no listener is attached.
		if (item015_sp == -100) {
			item_image_015.setVisibility(View.VISIBLE);
			// アイテムを拾う
			item_image_015.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// SPのデータを取得
					int item014_sp = SP_ITEMS_LIST.getInt("item014", -100);
					int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
					// 状態を変化させる
					if (item014_sp == 14 && what_item == 14) {

						// SPにアイテム情報保存
						ED_ITEMS_LIST.putInt("item015", 15);
						ED_ITEMS_LIST.commit();

						// 効果音
						SPool.play(load_sound2, 100.0f, 100.0f, 1, 0, 1.0f);

						// テキストの表示
						TextView text_zone = (TextView) findViewById(R.id.talk);
						text_zone.setText(R.string.talk18);
						text_zone.setVisibility(TextView.VISIBLE);

						// 一時的にクリックゾーンを消す
						// クリックゾーンを削除
						ImageView button_u = (ImageView) findViewById(R.id.under_b);
						// Hiding the controls and the item image stops navigation and a second
						// pickup during the 500 ms wait.
						button_u.setVisibility(Button.INVISIBLE); // 上へのキーの非表示
						Button button_i = (Button) findViewById(R.id.item);
						button_i.setVisibility(Button.INVISIBLE); // アイテムの非表示
						Button button_e = (Button) findViewById(R.id.end);
						button_e.setVisibility(Button.INVISIBLE); // ENDボタンの非表示
						ImageView click = (ImageView) findViewById(R.id.item_small_015);
						click.setVisibility(View.INVISIBLE);

						// 別スレッドで時間遅れを作成
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(500);
									HANDLER.post(new Runnable() {
										public void run() {
											// アイテムゲット画面を出す。遷移先を保存
											Intent intent = new Intent(getApplicationContext(),
													Item_get.class);
											// Item_get gets the picked item's number (15) and this
											// screen's origin code.
											intent.putExtra("item_number", 15);
											intent.putExtra("where_from", 19);
											startActivity(intent);

											finish();
											overridePendingTransition(0, 0);
										}
									});
								} catch (InterruptedException e) {
								}
							}
						}).start();

					} else {
						// テキストの表示
						TextView text_zone = (TextView) findViewById(R.id.talk);
						text_zone.setText(R.string.talk17);
						text_zone.setVisibility(TextView.VISIBLE);
					}
				}
			});
		} else {
			item_image_015.setVisibility(View.INVISIBLE);
		}

	}

	// キーイベント
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back ACTION_DOWN opens the exit dialog and is consumed. Other events use the default
		// handling.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// ゲームの終了の確認を行う
				End();
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Same two-step exit as the keyhole screen. After NO, confirming YES clears "items_list",
	 * "have_item" and "click_zone" before finishing. After YES, confirming YES finishes with data
	 * kept.
	 */
	protected void End() {

		// 選択肢の初期化
		new AlertDialog.Builder(this).setTitle("EXIT").setMessage(R.string.end_save).setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// セーブをするときの流れを作る
						new AlertDialog.Builder(Sub_Deguchi_Soto.this).setTitle("EXIT").setMessage(R.string.end_finish)
								.setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										finish();
										overridePendingTransition(0, 0);
									}
								}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					}
				}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// セーブをするときの流れを作る
						new AlertDialog.Builder(Sub_Deguchi_Soto.this).setTitle("EXIT").setMessage(R.string.end_finish)
								.setCancelable(false).setPositiveButton("YES", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// データの削除を行う

										// アイテムの情報を保存
										SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
										// 所持欄を保存
										SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
										// クリアフラグを保存
										SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone",
												Context.MODE_PRIVATE);
										SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();

										// セーブの削除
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
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					}
				}).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// サウンドプールの用意
		// 第1引数：音源を同時に鳴らす数
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);

		// 00.クリック
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);
		// 03.アイテム
		load_sound2 = SPool.load(this, R_RAW_SOUND[3], 1);
	}

	// 別のアクティビティが手前に来たとき
	@Override
	protected void onPause() {
		super.onPause();

		// Pairs with the SoundPool creation in onResume.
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

	// 別になんもないが、記録用に残す
	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
