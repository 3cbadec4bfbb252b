/*
 * A closer toilet view that shares Sub_Toilet_008's layout flag, sound-on-load rule and
 * equipped-item display. It also offers item 3 for pickup. If "item003" is unset in items_list,
 * the item icon is shown. Tapping it records 3 under that key, commits, and opens Item_get with
 * the item number and this screen's number. Once recorded, later visits hide the icon. The under
 * button returns to Sub_Toilet_008.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

public class Sub_Toilet_waki_011 extends Activity {
	
	final Factory FAC = Factory.get_Instance();

	/**
	 * Passed as "where_from" to Item_get, Items_list and Game_Finish_031.
	 */
	final int ACTIVITY_NUM = 11;
	
	private int	KAIZOUDO;
	
    final int [] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();

    /************************************************/
    /* サウンド関係									*/
    /************************************************/
    final int SOUNDS = FAC.get_Sounds();
    final int [] R_RAW_SOUND = FAC.get_R_Raw_Sound();
    private SoundPool SPool;
    int load_sound;

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        SharedPreferences SP_KAIZOUDO = getSharedPreferences("kaizoudo", MODE_PRIVATE);
        // 1 selects the hq layout; any other value, including the default 0, selects the w layout.
        KAIZOUDO = SP_KAIZOUDO.getInt("kaizoudo", 0);
        
        if (KAIZOUDO == 1) {
        	setContentView(R.layout.hq_layout_sub_toilet_waki);
        }else {
        	setContentView(R.layout.w_layout_sub_toilet_waki);
        }
        
        /* アイテムリストからintentが来たか */
        Intent intent = getIntent();
        // Defaults to -100 when absent, so the load sound plays only for an explicit 1.
        int INTENT_FROM_ITEM_LIST = intent.getIntExtra("from_item_list", -100);
        
        SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
        
        /* アイテムリストからintentが来た時だけ */
        if (INTENT_FROM_ITEM_LIST == 1) {
        	// Plays once the sample has finished loading.
        	SPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
        		public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        			// Reads the load_sound field when the load finishes, after load() below has
        			// stored the id. It plays once, with no loop, at normal speed.
        			SPool.play(
							load_sound,		/** サウンドデータ */
							1f,					/** 左音量値 */
							1f,					/** 右音量値 */
							1,					/** 優先度:0が最低 */
							0,					/** ループフラグ */
							1.0f);				/** 再生速度:0.5～2.0, 1.0が標準*/
        		}
        	});
        }
        // Loaded on every entry, but played only when the item-list listener above was set.
        load_sound = SPool.load(this, R_RAW_SOUND[0], 1);

    	/************************************************/
        /* アイテムヒストリーに関するSP					*/
        /************************************************/
    	final SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);
    	// Declared final so the pickup click listener can write through it.
    	final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
    	
    	SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", MODE_PRIVATE);
    	
    	/*************************************************/
		/* アバター関数								 	 */
		/*************************************************/
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		ImageView now_soubi_item = (ImageView)findViewById(R.id.now_soubi_item);
		
		// -100 means nothing is equipped, so the slot is hidden. A missing key reads as -1000 and
		// goes to the else branch.
		if (now_have_item == -100) {
			now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_soubi_item.setVisibility(View.INVISIBLE);
		}else {
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			// The id is padded to three digits, so 3 looks up "item003". That is the same key and
			// value the pickup below writes.
			int hikaku_item = SP_ITEMS_LIST.getInt("item" + String.format("%1$03d", what_item), -1000);
			if (what_item == hikaku_item) {
				now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}

        /*************************************************/
        /* 画像変化させるボタン						 	 */
        /*************************************************/ 	
		final ImageView button_u = (ImageView)findViewById(R.id.under_b);
        // Returns to Sub_Toilet_008 with no transition animation.
        button_u.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Sub_Toilet_008.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
        
        /*************************************************/
        /* アイテムを取る								 */
        /*************************************************/
        int item003_sp = SP_ITEMS_LIST.getInt("item003", -100);
        final ImageView item_image_003 = (ImageView)findViewById(R.id.item_small_003);
        // The click listener is attached only while the item is available. The hidden icon after
        // pickup has no listener.
        if (item003_sp == -100) {
        	item_image_003.setVisibility(View.VISIBLE);
        	item_image_003.setOnClickListener(new OnClickListener() { 
    			@Override 
    			public void onClick(View v) { 
    					// The value stored equals the item id, which is what the equipped-item
    					// check compares against.
    					ED_ITEMS_LIST.putInt("item003",3); 
    					// commit() writes synchronously, so the pickup is saved before this screen
    					// finishes.
    					ED_ITEMS_LIST.commit(); 
    					Intent intent = new Intent(getApplicationContext(), Item_get.class); 
    					// Item_get receives the item number and this screen's number, 3 and 11.
    					intent.putExtra("item_number", 3); 
    					intent.putExtra("where_from", ACTIVITY_NUM); 
    					startActivity(intent); 
    					finish(); 
    					overridePendingTransition(0, 0); 
    					} 
    				});
        }else {
        	// Already taken, so the icon stays hidden and cannot be tapped.
        	item_image_003.setVisibility(View.INVISIBLE);
        }

        /*************************************************/
        /* ボタン画像切り替え							 */
        /*************************************************/
        final ImageView button_i = (ImageView)findViewById(R.id.item);
        button_i.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Shows the pressed image on down and restores it on up.
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					button_i.setImageResource(R.drawable.bt_item_001_15052);
					break;
				}
				case MotionEvent.ACTION_UP: {
					button_i.setImageResource(R.drawable.bt_item_000_15052);
					break;
				}
				}
				// Not consuming the event lets the click listener below still run.
				return false;
			}
		});
        
        /*************************************************/
        /* アイテムヒストリーへ飛ぶ						 */
        /*************************************************/
        button_i.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resets the button image before leaving for Items_list.
				button_i.setImageResource(R.drawable.bt_item_000_15052);
				Intent intent = new Intent(getApplicationContext(), Items_list.class);
				intent.putExtra("where_from", ACTIVITY_NUM);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
        
        /*************************************************/
        /* 画像切り替え									 */
        /*************************************************/
        final ImageView button_e = (ImageView)findViewById(R.id.end);
        button_e.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					button_e.setImageResource(R.drawable.bt_end_001_15052);
					break;
				}
				case MotionEvent.ACTION_UP: {
					button_e.setImageResource(R.drawable.bt_end_000_15052);
					break;
				}
				}
				return false;
			}
		});
        
        /*************************************************/
        /* 最終面へ飛ぶ									 */
        /*************************************************/
        button_e.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resets the button image before opening Game_Finish_031.
				button_e.setImageResource(R.drawable.bt_end_000_15052);
				Intent intent = new Intent(getApplicationContext(), Game_Finish_031.class);
				intent.putExtra("where_from", ACTIVITY_NUM);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
        
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
	    switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_BACK:
	        	// Consumes only the Back key-down, which disables Back here. The up event falls
	        	// through, with no break, to normal dispatch.
	        	if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                return true;
	            }
	        default:
	            // 基本的にKeyEventはDispatchする
	            // Back無効にするときは消費したいのでtrue
	            return super.dispatchKeyEvent(event);
	    }
	}
	
    /*
     * アプリケーションがユーザーに対して表示されている時に呼び出される
     */
    @Override
    protected void onStart(){
        super.onStart();
    }

	/*
	 * アクティビティ開始後かRestart後呼び出される
	 */
	@Override
	protected void onResume(){
	    super.onResume();
	}

	/*
	 * アプリケーションが一時停止する時に呼び出される
	 */
	@Override
	protected void onPause(){
	    super.onPause();
	    // Frees the SoundPool created in onCreate each time the screen pauses.
	    SPool.release();
	}

	/*
	 * アプリケーションが完全に隠れて通常の動作が行われなくなった時に呼び出される。
	 */
	@Override
	protected void onStop() {
	    super.onStop();
	}

	/*
	 * アプリケーションが完全に破壊される前に呼び出される。
	 */
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

	/*
	 * アプリケーション停止後の再開時に呼び出される
	 */
	@Override
	protected void onRestart() {
	    super.onRestart();
	}
}
