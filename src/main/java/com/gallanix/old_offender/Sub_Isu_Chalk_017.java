/*
 * Shows a scene screen that picks its layout from the "kaizoudo" preference, like its neighbours,
 * and adds one conditional path. When the "click_zone" preference has zone001 set to 1, it swaps
 * the back image and reveals a tap zone that leads to Sub_Isu_Chalk_Up_028. onCreate then sets up
 * a sound pool that plays its first effect only when opened with from_item_list = 1. It also draws
 * the equipped item after checking it against "items_list". The other buttons lead to Sub_Desk,
 * Items_list and Game_Finish_031, each finishing this activity with no animation, and onPause
 * releases the pool.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class Sub_Isu_Chalk_017 extends Activity{
	
	//ファクトリーの取得
	final Factory FAC = Factory.get_Instance();

	/**
	 * Passed as "where_from" to Items_list and Game_Finish_031, so they receive 17 as this
	 * screen's number.
	 */
	final int ACTIVITY_NUM = 17;//アクティビティの種類
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();//アイテムの画像特定
	/**
	 * 1 selects the hq layout below; any other value, including the unset default 0, selects the w
	 * layout.
	 */
	private int KAIZOUDO;//n周目
	
	//効果音関係
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	private SoundPool SPool;
	/**
	 * Sample id from SoundPool.load, read by the load-complete listener when it plays.
	 */
	int load_sound;	
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//音量調節を可能にする
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//SharedPreferential設定
		final SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Activity.MODE_PRIVATE);
		final SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Activity.MODE_PRIVATE);
		// Flags for conditions set elsewhere in the game; this screen reads only zone001.
		final SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Activity.MODE_PRIVATE);
		
		//SharedPreferentialから読み込み
		SharedPreferences SP_KAIZOUDO = getSharedPreferences("kaizoudo",Activity.MODE_PRIVATE);
		// Read before setContentView because it decides which of the two layouts is inflated.
		KAIZOUDO = SP_KAIZOUDO.getInt("kaizoudo", 0);
		
		//n周目に応じて画面の色を変える
		if(KAIZOUDO ==1){
			//xmlに表示
			setContentView(R.layout.hq_layout_sub_isu);
			
		}else{
			//xmlに表示
			setContentView(R.layout.w_layout_sub_isu);
		}
			 
		//クリックゾーンアイテム対応箇所・ラクガキー
		int zone001_sp = SP_CLICK_ZONE.getInt("zone001", -100);
		
		//条件を達成していたら裏の絵を変える
		if(zone001_sp==1){
			// This lookup works only because setContentView has already run. An unset zone001
			// reads as -100, which leaves the image and zone as the layout defines them.
			ImageView isu_ura = (ImageView) findViewById(R.id.isu_ura);
			isu_ura.setImageResource(R.drawable.isu_ura_chalk);
			
			//ここでクリックゾーンを出現
			ImageView click_zone_027 = (ImageView) findViewById(R.id.clickzone_027);
			// The zone is made visible and given a click handler only in this branch; otherwise
			// this code attaches no listener to it.
			click_zone_027.setVisibility(View.VISIBLE);
			
			//ゾーンに飛ぶ処理
			click_zone_027.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v){
					//もう一つのxmlへ進む
					Intent intent = new Intent(getApplicationContext(),Sub_Isu_Chalk_Up_028.class);
					startActivity(intent);	//次のクラスへ
					// Finishing here keeps the previous screen off the back stack. The transition
					// override that follows removes the switch animation.
					finish();
					//activityの切替時のトランジションを無効にする
					overridePendingTransition(0,0);
				}
			});
		}
		
		//SharedIntentのデータ取得・アイテムを選択して表示された時のみ音を大きくするため
		Intent intent = getIntent();
		// A missing extra reads as -100, so only an explicit 1 turns on the effect.
		final int INTENT_FROM_ITEM_LIST = intent.getIntExtra("from_item_list", -100);
		
		//効果音のセット
		SPool = new SoundPool(SOUNDS,AudioManager.STREAM_MUSIC,0); //音の数
		
		//効果音を鳴らす・・・アイテムを選択して表示された時のみ
		if(INTENT_FROM_ITEM_LIST == 1){
			// The sound plays once the sample has finished loading.
			SPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					SPool.play(load_sound, 1.0F, 1.0F, 1, 0, 1.0f);
				}
			});
		}
		// The listener is set before this load so the load's completion reaches it. The returned
		// id is stored in load_sound, which the listener plays.
		load_sound = SPool.load(this, R_RAW_SOUND[0],1);
		//装備中アイテムの状態
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item",-1000);
		
		//now_soubi_itemの読み込みと代入
		final ImageView now_soubi_item = (ImageView) findViewById(R.id.now_soubi_item);
		// -100 means no item is equipped: image 0 is set and the slot hidden. An unset key reads
		// as -1000 and takes the else branch.
		if(now_have_item == -100){//アイテム未所持
			now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_soubi_item.setVisibility(View.INVISIBLE);
		}else{
			//item_idを変数として扱う
			int what_item = SP_HAVE_ITEM.getInt("what_item",-100);
			
			//アイテムIDを3桁表示に変換
			String translation = String.format("%1$03d",what_item);
			
			// The id is padded to three digits, e.g. what_item 12 reads key "item012". The slot
			// image changes only when that entry equals the id.
			int hikaku_item = SP_ITEMS_LIST.getInt("item"+translation, -1000);
			
			//アイテムIDの値が取れていたら
			if(what_item == hikaku_item){
				// The id doubles as the index into the item image table.
				now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);				
			}
		}
				
		
		ImageView button_u = (ImageView) findViewById(R.id.under_b);
		button_u.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				//もう一つのxmlへ進む
				Intent intent = new Intent(getApplicationContext(),Sub_Desk.class);
				startActivity(intent);//次のクラスへ
				finish();
				//activityの切替時のトランジションを無効にする
				overridePendingTransition(0,0);
			}
		});
		
		ImageView button_i = (ImageView) findViewById(R.id.item);
		// Swaps the pressed and released images only. Returning false lets the click listener
		// below still fire.
		button_i.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				
				case MotionEvent.ACTION_DOWN:
					button_i.setImageResource(R.drawable.bt_item_001_15052);
					break;

				case MotionEvent.ACTION_UP:
					button_i.setImageResource(R.drawable.bt_item_000_15052);
					break;
				}
				return false;
			}
		});
		button_i.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v){
				button_i.setImageResource(R.drawable.bt_item_000_15052);
				//もう一つのxmlへ進む
				Intent intent = new Intent(getApplicationContext(), Items_list.class);
				intent.putExtra("where_from", ACTIVITY_NUM);
				startActivity(intent);
				finish();
				overridePendingTransition(0,0);
				
			}
		});
		
		ImageView button_e = (ImageView) findViewById(R.id.end);
		// Same pressed-image handling; its click sends where_from 17 to Game_Finish_031.
		button_e.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				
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
		button_e.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v){
				button_e.setImageResource(R.drawable.bt_end_000_15052);
				//もう一つのxmlへ進む
				Intent intent = new Intent(getApplicationContext(), Game_Finish_031.class);
				intent.putExtra("where_from", ACTIVITY_NUM);
				startActivity(intent);	
				finish();
				overridePendingTransition(0,0);	
			}	
		});
	}
	
	//バックキーの処理
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes only the back key's down event. The up event and all other keys pass to the
		// default dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	 @Override
     protected void onStart(){
             super.onStart();
     }

     @Override
     protected void onStop(){
             super.onStop();
     }
     @Override
	protected void onResume(){
		super.onResume();
	}
     
     @Override
	protected void onPause(){
		super.onPause();
		// Releases the pool built in onCreate; nothing in this class recreates it.
		SPool.release();
	}
     
     @Override
     protected void onDestroy(){
             super.onDestroy();
     }
     
     @Override
     protected void onRestart(){
    	 super.onRestart();
     }		
}
