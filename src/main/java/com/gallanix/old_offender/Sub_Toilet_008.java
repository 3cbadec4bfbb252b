/*
 * A game scene that picks one of two layouts from a stored flag, shows the equipped item, and
 * sends taps to other screens. It plays a sound only when opened from the item list. Tapping the
 * under button hides every control, decodes five frames and posts the first message to
 * m_anim_handler_000. The handler then re-posts itself through m_anim_page, the frame counter only
 * it advances, and on the last step opens Main_C. The SoundPool is created in onCreate and
 * released in onPause.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

public class Sub_Toilet_008 extends Activity {
	
	/**
	 * The same Factory singleton supplies the item image and sound tables that Sub_Toilet_waki_011
	 * reads.
	 */
	final Factory FAC = Factory.get_Instance();

	/**
	 * Sent as "where_from" when leaving for Items_list or Game_Finish_031.
	 */
	final int ACTIVITY_NUM = 8;

	Resources			e_resources;
	
	/***********************************************************
	　アニメーション用
	/***********************************************************/
	private ImageView			m_change_anim_zone;
	private Handler				m_anim_handler_000;
	private Message				m_anim_message;
	/**
	 * Cleared once the animation has moved to Main_C, so any message still queued after that does
	 * nothing.
	 */
	private boolean				m_anim_isRepeat = true;
	/**
	 * Index of the frame the next message handles: 0 to 3 show a frame for 100 ms, 4 shows the
	 * last frame for 15 ms, and 5 leaves the screen.
	 */
	private int					m_anim_page = 0;
	/**
	 * Empty until the under button is tapped, so the handler must not receive a message before
	 * that click fills the array.
	 */
	private Bitmap[]			m_bitmap_000 = new Bitmap[5];
	private final int			m_BITMAP_SIZE_000 = m_bitmap_000.length;

	/******************************************/
	/* 画像を変えるボタン						*/
	/******************************************/
	private ImageView			m_under_b;
	private ImageView			m_click_zone_007;
	private ImageView			m_click_zone_010;
	private ImageView			m_click_zone_050;
	ImageView					m_button_i;
	ImageView					m_button_e;
	
	/**
	 * Stored layout flag: 1 selects the hq layouts; any other value, including the default 0,
	 * selects the w layouts.
	 */
	private int					KAIZOUDO;
	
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

        // Lets the hardware volume keys control the music stream, the same stream the SoundPool
        // plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        e_resources = getResources();
        
        SharedPreferences SP_KAIZOUDO = getSharedPreferences("kaizoudo", MODE_PRIVATE);
        KAIZOUDO = SP_KAIZOUDO.getInt("kaizoudo", 0);
        
        if (KAIZOUDO == 1) {
        	setContentView(R.layout.hq_layout_sub_toilet);
        }else {
        	setContentView(R.layout.w_layout_sub_toilet);
        }
        
        /* アイテムリストからintentが来たか */
        Intent intent = getIntent();
        // The extra defaults to -100 when it is absent, so only an explicit 1 enables the load
        // sound.
        int INTENT_FROM_ITEM_LIST = intent.getIntExtra("from_item_list", -100);
        
        // Arguments are the maximum number of simultaneous streams from the Factory, the music
        // stream, and a sample-rate quality of 0.
        SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
        
        /* アイテムリストからintentが来た時だけ */
        if (INTENT_FROM_ITEM_LIST == 1) {
        	// Plays once the sample has finished loading.
        	SPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
        		// sampleId and status are ignored. The listener reads the load_sound field only
        		// when it is called, after load() below has returned and stored the id.
        		public void onLoadComplete(SoundPool pool, int sampleId, int status) {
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
        // Loads the first sound in the table either way. Without the item-list extra, no listener
        // is set and the sound is loaded but never played.
        load_sound = SPool.load(this, R_RAW_SOUND[0], 1);

        /************************************************/
        /* アイテムヒストリーに関するSP					*/
        /************************************************/
    	SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);
    	
    	SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", MODE_PRIVATE);
    	
        /*************************************************/
        /* アニメーション用							 */
        /*************************************************/
		m_change_anim_zone = (ImageView) findViewById(R.id.change_anim_zone);
    	
        /*************************************************/
        /* 画像変化をさせるボタン							 */
        /*************************************************/ 	
		m_under_b = (ImageView) findViewById(R.id.under_b);
		m_button_i = (ImageView)findViewById(R.id.item);
		m_button_e = (ImageView)findViewById(R.id.end);

		m_click_zone_007 = (ImageView) findViewById(R.id.clickzone_007);
		m_click_zone_010 = (ImageView) findViewById(R.id.clickzone_010);
		m_click_zone_050 = (ImageView) findViewById(R.id.clickzone_050);
		
		/*************************************************/
		/* アバター関数								 	 */
		/*************************************************/
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		// Avatar slot for the item currently equipped.
		ImageView now_soubi_item = (ImageView)findViewById(R.id.now_soubi_item);
		
		// -100 marks "nothing equipped", so the slot is hidden. A missing key reads as -1000 and
		// takes the else branch.
		if (now_have_item == -100) {
			now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_soubi_item.setVisibility(View.INVISIBLE);
		}else {
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			// The key is the id zero-padded to three digits. For example, what_item 3 reads
			// "item003", the key Sub_Toilet_waki_011 sets to 3 on pickup.
			int hikaku_item = SP_ITEMS_LIST.getInt("item" + String.format("%1$03d", what_item), -1000);
			// The icon shows only when the stored list entry equals the id, meaning the item was
			// recorded as picked up. Otherwise the slot keeps its layout image.
			if (what_item == hikaku_item) {
				now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}
		
		/*************************************************/
		/* アニメーション用 							 */
		/*************************************************/
		m_anim_handler_000 = new Handler() {
			// Traced from page 0: pages 0 to 3 each show a frame and re-post after 100 ms. Page 4
			// shows the last frame and re-posts after 15 ms. Page 5 opens Main_C and clears the
			// repeat flag. The counter still increments to 6.
			public void handleMessage(Message _msg) {
				m_change_anim_zone.setVisibility(View.VISIBLE);
				if(m_anim_isRepeat) {
					// True only for pages 0 to 3, because m_BITMAP_SIZE_000 is 5.
					if(m_anim_page < (m_BITMAP_SIZE_000 - 1)) {
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_000.sendMessageDelayed(obtainMessage(), 100);
					}
					if( m_anim_page == (m_BITMAP_SIZE_000 - 1)) {
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_000.sendMessageDelayed(obtainMessage(), 15);
					}else if(m_anim_page == m_BITMAP_SIZE_000){
						Intent intent = new Intent(getApplicationContext(), Main_C.class);
						startActivity(intent);
						finish();
						overridePendingTransition(0, 0);
						// Set after finish(), so no further frame is drawn by a message already in
						// the queue.
						m_anim_isRepeat = false;
					}
					m_anim_page ++;
				}
			}
		};
        
        /*************************************************/
        /* 画像変化させるボタン						 	 */
        /*************************************************/
        m_under_b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding every tappable view keeps the player from leaving the screen while the
				// animation runs.
				m_under_b.setVisibility(View.INVISIBLE);
				m_click_zone_007.setVisibility(View.INVISIBLE);
				m_click_zone_010.setVisibility(View.INVISIBLE);
				m_click_zone_050.setVisibility(View.INVISIBLE);
				m_button_i.setVisibility(View.INVISIBLE);
				m_button_e.setVisibility(View.INVISIBLE);
				
				// Frames are stored from toiletanim_004 down to toiletanim_001, followed by
				// backanim_010, and the handler plays them in array order.
				m_bitmap_000[0] = BitmapFactory.decodeResource(e_resources, R.drawable.toiletanim_004);
				m_bitmap_000[1] = BitmapFactory.decodeResource(e_resources, R.drawable.toiletanim_003);
				m_bitmap_000[2] = BitmapFactory.decodeResource(e_resources, R.drawable.toiletanim_002);
				m_bitmap_000[3] = BitmapFactory.decodeResource(e_resources, R.drawable.toiletanim_001);
				m_bitmap_000[4] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_010);
				m_anim_message = Message.obtain();
				// Starts the loop with no delay; each later step is posted by the handler itself.
				m_anim_handler_000.sendMessage(m_anim_message);
			}
		});
        
        /*************************************************/
        /* クリックゾーンあるクリックゾーン	 	 		 */
        /* 画面遷移										 */
        /*************************************************/
        m_click_zone_007.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes to the closer toilet view, with no transition animation.
				Intent intent = new Intent(getApplicationContext(), Sub_Toilet_waki_011.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
        /*************************************************/
        /* ダイアログ出現								 */
        /*************************************************/
        m_click_zone_050.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView text_zone = (TextView)findViewById(R.id.talk);
				// Shows the talk23 text in the talk box. It stays visible until the screen
				// changes.
				text_zone.setText(R.string.talk23);
				text_zone.setVisibility(View.VISIBLE);
			}
		});
        /*************************************************/
        /* 画面遷移										 */
        /*************************************************/
        m_click_zone_010.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes to the bed scene, with no transition animation.
				Intent intent = new Intent(getApplicationContext(), Sub_Bed_waki.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
        
        /*************************************************/
        /* ボタン画像切り替え							 */
        /*************************************************/
        m_button_i.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swaps to the pressed image on down and back on up, for press feedback.
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					m_button_i.setImageResource(R.drawable.bt_item_001_15052);
					break;
				}
				case MotionEvent.ACTION_UP: {
					m_button_i.setImageResource(R.drawable.bt_item_000_15052);
					break;
				}
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// fires.
				return false;
			}
		});
        
        /*************************************************/
        /* アイテムヒストリーへ飛ぶ						 */
        /*************************************************/
        m_button_i.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restores the unpressed image before leaving for Items_list.
				m_button_i.setImageResource(R.drawable.bt_item_000_15052);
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
        m_button_e.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					m_button_e.setImageResource(R.drawable.bt_end_001_15052);
					break;
				}
				case MotionEvent.ACTION_UP: {
					m_button_e.setImageResource(R.drawable.bt_end_000_15052);
					break;
				}
				}
				return false;
			}
		});
        
        /*************************************************/
        /* 最終面へ飛ぶ									 */
        /*************************************************/
        m_button_e.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_button_e.setImageResource(R.drawable.bt_end_000_15052);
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
	    // Back key-down events are consumed, which disables Back on this screen. The matching up
	    // event falls through, because there is no break, to the default dispatch.
	    switch (event.getKeyCode()) {
	        case KeyEvent.KEYCODE_BACK:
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
	    // The SoundPool built in onCreate is freed here each time the screen pauses.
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
