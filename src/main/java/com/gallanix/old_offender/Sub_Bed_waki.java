/*
 * Shows one close-up scene of an Android game: it shows the currently selected inventory item,
 * lets the player pick up item 002 once, and leads back to the previous scene, to the item list or
 * to an exit flow. Progress is kept in three SharedPreferences files, "items_list", "have_item"
 * and "click_zone", which are read in onCreate and written by the click handlers. A SoundPool is
 * built in onResume and released in onPause, so the click sound can play only while the activity
 * is resumed. Exit runs through two chained dialogs, and one of the two paths wipes all three
 * files.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

public class Sub_Bed_waki extends Activity {

	/**
	 * Recreated in every onResume and released in every onPause; load_sound holds the sample id
	 * returned by the latest load.
	 */
	private SoundPool SPool;
	int load_sound;
	
	/**
	 * Item images, stream count and raw sound ids all come from the Factory singleton;
	 * R_DRAWABLE_ITEM_IMAGE_S is indexed by item number, and R_RAW_SOUND[0] is the click sound.
	 */
	final Factory FAC = Factory.get_Instance();
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	
	final Handler HANDLER = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Makes the volume keys adjust the music stream, which is the stream the SoundPool plays
		// on.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//持ち物リストデータの読み込み------------------------------
		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);
		final Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
		//持ってるアイテムデータの読み込み--------------------------
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", MODE_PRIVATE);
		final Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
		//クリックゾーンデータの読み込み----------------------------
		@SuppressWarnings("unused")
		SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", MODE_PRIVATE);
		@SuppressWarnings("unused")
		final Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
		
		setContentView(R.layout.layout_sub_bed_waki);

		//現在選択している持ち物を表示
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		
		// A stored -100 means no item is selected, so the slot gets image 0 and is hidden; a
		// missing key yields -1000 and falls through to the else branch.
		if(now_have_item == -100){
			ImageView now_select_item = (ImageView)findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE);
		}
		else {
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			// The item number is zero-padded to three digits, so what_item 2 gives the key
			// "item002"; the image is set only when items_list holds that same number under that
			// key. A missing key returns -1000, which never equals the -100 default of what_item.
			int hikaku_item = SP_ITEMS_LIST.getInt("item" + String.format("%1$03d", what_item), -1000);
			
			if(what_item == hikaku_item){
				ImageView now_select_item= (ImageView)findViewById(R.id.now_select_item);
				now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}
		
		//戻り先に戻る-----------------------------------------------------------
		ImageView button_u = (ImageView)findViewById(R.id.under_b);
		button_u.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// Finishing here keeps this scene off the back stack, and
				// overridePendingTransition(0, 0) suppresses the switch animation.
				Intent intent = new Intent(getApplicationContext(), Sub_Toilet_008.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
		
		//持ってる道具リストへ-------------------------------------
		Button button_i = (Button)findViewById(R.id.item);
		button_i.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// Plays on the pool created in onResume.
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);
				
				Intent intent = new Intent(getApplicationContext(), Items_list.class);
				// 14 is the value this scene sends as where_from, the same value passed to
				// Item_get below.
				intent.putExtra("where_from", 14);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
		
		//終了---------------------------------------------
		Button button_e = (Button)findViewById(R.id.end);
		button_e.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);
				
				//セーブ確認ダイアログ
				End();
			}
		});
		
		//アイテム002-------------------------------------------------
		int item002_sp = SP_ITEMS_LIST.getInt("item002", -100);
		ImageView item_image_002 = (ImageView)findViewById(R.id.item_small_002);
		
		// The -100 default means item002 has not been taken, so it is shown and clickable; once 2
		// is stored, it stays hidden on every later visit.
		if(item002_sp == -100){
			item_image_002.setVisibility(View.VISIBLE);
			item_image_002.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					//アイテムリストデータの更新------------------
					ED_ITEMS_LIST.putInt("item002", 2);
					// commit writes synchronously before the activity is left, so the next screen
					// and any later visit see the item as taken.
					ED_ITEMS_LIST.commit();
			
					//アイテムゲット画面の表示
					Intent intent = new Intent(getApplicationContext(), Item_get.class);
					intent.putExtra("item_number", 2);
					intent.putExtra("where_from", 14); //どこから呼ばれたか
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
			});
		}
		else item_image_002.setVisibility(View.INVISIBLE);
	}
	
	//バックキーが押された時--------------------------------------------------
	public boolean dispatchKeyEvent(KeyEvent event){
		//戻るボタンが押されたら
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			//終了処理（セーブ）
			End();
			// Only ACTION_DOWN opens the dialog, so one press gives one dialog chain; returning
			// true stops the default back handling from finishing the activity.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	//終了処理（セーブ）---------------------------------------------------------------------
	protected void End(){
		//セーブ確認ダイアログ
		new AlertDialog.Builder(this)
		.setTitle("EXIT")
		.setMessage(R.string.end_save)
		.setCancelable(false)
		.setPositiveButton("YES", new DialogInterface.OnClickListener(){
			// YES here leads to a confirmation whose YES only finishes the activity; no preference
			// file is touched on this path.
			public void onClick(DialogInterface dialog, int which){
				//終了確認ダイアログ１
				new AlertDialog.Builder(Sub_Bed_waki.this)
				.setTitle("EXIT")
				.setMessage(R.string.end_finish)
				.setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						finish();
						overridePendingTransition(0, 0);
					}
				})
				.setNegativeButton("CANCEL", new DialogInterface.OnClickListener(){
					// CANCEL just dismisses the dialog and stays in the scene.
					public void onClick(DialogInterface dialog, int which){
					}
				})
				.show();
			}
		})
		.setNegativeButton("NO", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				//終了確認ダイアログ２
				new AlertDialog.Builder(Sub_Bed_waki.this)
				.setTitle("EXIT")
				.setMessage(R.string.end_finish)
				.setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener(){
					// On the NO path, confirming clears all three preference files and commits
					// each one before finishing, which resets all stored progress.
					public void onClick(DialogInterface dialog, int which){
						//持ち物リストデータの読み込み------------------------------
						SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);
						Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
						//持ってるアイテムデータの読み込み--------------------------
						SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", MODE_PRIVATE);
						Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
						//クリックゾーンデータの読み込み----------------------------
						SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", MODE_PRIVATE);
						Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
						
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
				.setNegativeButton("CANCEL", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
					}
				})
				.show();
			}
		})
		.show();
	}
	
	protected void onStart(){
		super.onStart();
	}

	protected void onResume(){
		super.onResume();
		
		//サウンドプールの生成
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
	    
		//効果音のロード
	    load_sound = SPool.load(this, R_RAW_SOUND[0], 1);
	}

	protected void onPause(){
		super.onPause();
		//サウンドプールの開放
		SPool.release();
	}

	protected void onStop(){
		super.onStop();
		
	}

	protected void onDestroy(){
		super.onDestroy();
		
	}

	protected void onRestart(){
		super.onRestart();
		
	}
}
