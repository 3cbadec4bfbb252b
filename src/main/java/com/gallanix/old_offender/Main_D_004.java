/*
 * Runs one game screen. onCreate picks a layout from a stored flag, may play a load sound, shows
 * the equipped-item mark and wires the item and end buttons. onStart then sets up three Handlers,
 * each stepping a five-frame animation in a shared ImageView before opening another Activity. The
 * click listeners fill the shared frame array and post the first message. m_anim_page and
 * m_anim_isRepeat are shared, and onStart depends on the views that onCreate looks up.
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
import android.widget.ImageView;

/** メイン画面(004番) */

public class Main_D_004 extends Activity {

	//インスタンスの生成
	final Factory FAC = Factory.get_Instance();

	/**
	 * Holds the sample ID that SPool.load returns in onCreate; the load-complete listener plays
	 * this ID rather than the sampleId it is given.
	 */
	int load_sound;//SE再生用
	private SoundPool SPool;//SE再生用
	/**
	 * Read from the "kaizoudo" preferences. A value of 1 selects hq_layout_d, and any other value,
	 * including the default 0 when the key is missing, selects w_layout_d.
	 */
	private int KAIZOUDO;

	//プログラムエントリーポイント
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Routes the hardware volume keys to the music stream, which is the same stream the
		// SoundPool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);//ボリュームコントロール：メディア音
		e_resources = getResources();
		SharedPreferences SP_KAIZOUDO = getSharedPreferences("kaizoudo", MODE_PRIVATE);
		KAIZOUDO = SP_KAIZOUDO.getInt("kaizoudo", 0);
		if(KAIZOUDO == 1){
			setContentView(R.layout.hq_layout_d);
		} else {
			setContentView(R.layout.w_layout_d);
		}
		/***********************************
		  intentで受け取るフラグ。1のときアイテム画面から来たことを意味する。
		 ***********************************/
		Intent From_Item_List = getIntent();
		// Defaults to -100 when the extra is absent, and only the value 1 makes the load sound
		// play.
		int INTENT_FROM_ITEM_LIST = 
		From_Item_List.getIntExtra("from_item_list", -100);
		// SOUNDS comes from the Factory and sets the maximum number of streams that can play at
		// once.
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		//アイテム画面から戻った時
		if(INTENT_FROM_ITEM_LIST == 1){
			// The sound plays at full volume once loading has finished.
			SPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					// Plays with priority 1, a loop count of 0 (play once) and a rate of 1.0.
					SPool.play(load_sound, 1.0f, 1.0f, 1, 0, 1.0f);
				}
			});
		}
		// The first raw sound is loaded even when no listener was set, in which case it is loaded
		// but never played here.
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);
		//アイテムリストsharedPreferences
		SharedPreferences SP_ITEMS_LIST = 
		getSharedPreferences("items_list", MODE_PRIVATE);
		//所持中アイテムsharedPreferences
		SharedPreferences SP_HAVE_ITEM = 
		getSharedPreferences("have_item", MODE_PRIVATE);
		//変化アニメーション用イメージ
		m_change_anim_zone = (ImageView)findViewById(R.id.change_anim_zone);
		//右矢印イメージ
		m_button_right = (ImageView)findViewById(R.id.right_b);
		//左矢印イメージ
		m_button_left = (ImageView)findViewById(R.id.left_b);
		//クリアゾーン006イメージ
		m_click_zone_006 = (ImageView)findViewById(R.id.clickzone_006);
		//クリアゾーン025イメージ
		m_click_zone_025 = (ImageView)findViewById(R.id.clickzone_025);
		// SP_HAVE_ITEMからnow_have_item　「-100」のときアイテム無しの意味。
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		//現在「装備」マークイメージ　「装備」マークの場所
		ImageView now_soubi_item = (ImageView)findViewById(R.id.now_soubi_item);
		//アイテムを装備していないとき
		if(now_have_item == -100){
			// A dummy image is set and then hidden, so the mark area stays empty.
			now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);//ダミー
			now_soubi_item.setVisibility(ImageView.INVISIBLE);//表示しない
		} else{	 //アイテムを装備している時。
			int what_item = 
			SP_HAVE_ITEM.getInt("what_item", -100);//装備しているアイテム番号フラグ
			// The key is "item" plus a zero-padded three-digit number: what_item 7 reads
			// "item007". If the stored value differs from what_item, the layout's own image stays.
			// For a missing what_item of -100, the key "item-100" defaults to -1000 and fails the
			// check.
			int hikaku_item = SP_ITEMS_LIST.getInt(
			"item" + String.format("%1$03d", what_item),-1000);
			//アイテムリストとのフラグ整合を確認する。
			if (what_item == hikaku_item){
				// The stored item number is used directly as the index into the small-image array.
				now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			} 
		}
		//アクション「アイテムボタン」
		final ImageView button_i = (ImageView)findViewById(R.id.item);
		// Swaps the pressed and released images. It returns false, so the touch is not consumed
		// and the click listener still fires.
		button_i.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN://アイテムボタン押された
						button_i.setImageResource(R.drawable.bt_item_001_15052);
						break;
					case MotionEvent.ACTION_UP:	//アイテムボタン離された
						button_i.setImageResource(R.drawable.bt_item_000_15052);
						break;
					default:
						break;
				}
				return false;
			}
		});
		button_i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets to the released image, because the click may arrive without the touch
				// listener having restored it.
				button_i.setImageResource(R.drawable.bt_item_000_15052);
				// A turn under way stops here, so that it starts no second screen.
				m_anim_isRepeat = false;
				//アイテム画面へ遷移
				Intent intent = 
				new Intent(getApplicationContext(),Items_list.class);
				// Sends ACTIVITY_NUM (4) as "where_from" so Items_list receives this screen's
				// number.
				intent.putExtra("where_from", ACTIVITY_NUM);//004番
				startActivity(intent);
				finish();
				// Passing zeros right after startActivity and finish turns off the transition
				// animation between the two screens.
				overridePendingTransition(0, 0);
			}
		});

		//アクション「終了ボタン」
		final ImageView button_e = (ImageView)findViewById(R.id.end);
		button_e.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN://終了ボタン押された
						button_e.setImageResource(R.drawable.bt_end_001_15052);
						break;
					case MotionEvent.ACTION_UP:	//終了ボタン離された
						button_e.setImageResource(R.drawable.bt_end_000_15052);
						break;
					default:
						break;
				}
				return false;
			}
		});
		button_e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button_e.setImageResource(R.drawable.bt_end_000_15052);
				// Clearing the flag makes any animation Handler ignore messages still queued for
				// it.
				m_anim_isRepeat = false;
				//終了画面へ遷移
				Intent intent = 
				new Intent(getApplicationContext(),Game_Finish_031.class);
				intent.putExtra("where_from", ACTIVITY_NUM);//004番
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
		});
	}

	//戻るボタン禁止部分
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the BACK key-down event is consumed; every other event, including the BACK key-up,
		// goes on to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Each Handler drives the same five-frame sequence toward a different Activity, using
	 * m_bitmap_000, m_anim_page and m_anim_isRepeat in common.
	 */
	private Handler m_anim_handler_000;
	private Handler m_anim_handler_001;	
	private Handler m_anim_handler_002;
	private ImageView m_change_anim_zone, m_button_right, m_button_left,
	m_click_zone_006, m_click_zone_025;
	private Message m_anim_message;
	/**
	 * Cleared by the item and end buttons and by each Handler once it starts its next screen; a
	 * Handler does nothing while it is false.
	 */
	private boolean m_anim_isRepeat = true;
	/**
	 * Counts the frames shown and is never reset here, so each instance runs at most one full
	 * sequence.
	 */
	private int m_anim_page = 0;
	Resources e_resources;
	/**
	 * Filled with five frames by whichever click starts an animation, overwriting any earlier
	 * contents.
	 */
	private Bitmap[] m_bitmap_000 = new Bitmap[5];
	private final int m_BITMAP_SIZE_000 = m_bitmap_000.length;

	//定数領域
	final int[] R_DRAWABLE_ITEM_IMAGE_S = 
	FAC.get_R_Drawable_Item_Image_S();
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	final int ACTIVITY_NUM = 4;

	@Override
	protected void onStart() {
		super.onStart();
		//右矢印のアニメーション（終了後001番へ）
		m_anim_handler_000 = new Handler(){
			@Override
			public void handleMessage(Message _msg) {
				// Made visible on every message, since the zone may start out hidden in the
				// layout.
				m_change_anim_zone.setVisibility(ImageView.VISIBLE);
				if(m_anim_isRepeat){
					if (m_anim_page < (m_BITMAP_SIZE_000-1)) {
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_000.sendMessageDelayed(obtainMessage(), 100);
					}
					if (m_anim_page == (m_BITMAP_SIZE_000-1)) {
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_000.sendMessageDelayed(obtainMessage(), 15);
					} else if (m_anim_page == m_BITMAP_SIZE_000) {
						Intent intent = 
						new Intent(getApplicationContext(),Main_A_001.class);
						startActivity(intent);
						finish();
						overridePendingTransition(0, 0);
						// Set after finish so that a message still in the queue finds the flag
						// false and does nothing.
						m_anim_isRepeat = false;
					}
					m_anim_page++;
				}
			}
		};
		//右矢印イメージを押した時
		m_button_right.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hiding both arrows and both zones keeps them from taking touches, so no
					// second animation can start while this one runs.
					m_button_right.setVisibility(ImageView.INVISIBLE);
					m_button_left.setVisibility(ImageView.INVISIBLE);
					m_click_zone_006.setVisibility(ImageView.INVISIBLE);
					m_click_zone_025.setVisibility(ImageView.INVISIBLE);
					// The frames are decoded on the UI thread inside the click, before the first
					// message is sent.
					m_bitmap_000[0] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_016);
					m_bitmap_000[1] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_017);
					m_bitmap_000[2] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_018);
					m_bitmap_000[3] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_019);
					m_bitmap_000[4] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_020);
					// Message.obtain reuses a pooled Message, and this first send runs with no
					// delay.
					m_anim_message = Message.obtain();
					m_anim_handler_000.sendMessage(m_anim_message);
				}
			});

		//左矢印のアニメーション（終了後003番へ）
		m_anim_handler_001 = new Handler(){
			@Override
			public void handleMessage(Message _msg) {
				m_change_anim_zone.setVisibility(ImageView.VISIBLE);
				if(m_anim_isRepeat){
					if (m_anim_page < (m_BITMAP_SIZE_000-1)) {
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_001.sendMessageDelayed(obtainMessage(), 100);
					}
					if (m_anim_page == (m_BITMAP_SIZE_000-1)) {
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_001.sendMessageDelayed(obtainMessage(), 15);
					} else if (m_anim_page == m_BITMAP_SIZE_000) {
						Intent intent = 
						new Intent(getApplicationContext(),Main_C.class);
						startActivity(intent);
						finish();
						overridePendingTransition(0, 0);
						m_anim_isRepeat = false;
					}
					m_anim_page++;
				}
			}
		};
		//左矢印イメージを押した時
		m_button_left.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					m_button_right.setVisibility(ImageView.INVISIBLE);
					m_button_left.setVisibility(ImageView.INVISIBLE);
					m_click_zone_006.setVisibility(ImageView.INVISIBLE);
					m_click_zone_025.setVisibility(ImageView.INVISIBLE);
					// The left-arrow frames are loaded in descending order, from 014 down to 010.
					m_bitmap_000[0] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_014);
					m_bitmap_000[1] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_013);
					m_bitmap_000[2] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_012);
					m_bitmap_000[3] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_011);
					m_bitmap_000[4] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_010);
					m_anim_message = Message.obtain();
					m_anim_handler_001.sendMessage(m_anim_message);
				}
			});

		//洗面へのアニメーション（終了後010番へ）
		m_anim_handler_002 = new Handler(){
			@Override
			public void handleMessage(Message _msg) {
				m_change_anim_zone.setVisibility(ImageView.VISIBLE);
				if(m_anim_isRepeat){
					if (m_anim_page < (m_BITMAP_SIZE_000-1)) {
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_002.sendMessageDelayed(obtainMessage(), 100);
					}
					if (m_anim_page == (m_BITMAP_SIZE_000-1)) {
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_002.sendMessageDelayed(obtainMessage(), 15);
					} else if (m_anim_page == m_BITMAP_SIZE_000) {
						Intent intent = 
						new Intent(getApplicationContext(),Sub_Senmen_010.class);
						startActivity(intent);
						finish();
						overridePendingTransition(0, 0);
						m_anim_isRepeat = false;
					}
					m_anim_page++;
				}
			}
		};
		//クリアゾーン006を押した時
		m_click_zone_006.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_button_right.setVisibility(ImageView.INVISIBLE);
					m_button_left.setVisibility(ImageView.INVISIBLE);
					m_click_zone_006.setVisibility(ImageView.INVISIBLE);
					m_click_zone_025.setVisibility(ImageView.INVISIBLE);
					// The five senmenanim frames replace whatever the array held and are shown in
					// ascending order by m_anim_handler_002.
					m_bitmap_000[0] = BitmapFactory.decodeResource(e_resources, R.drawable.senmenanim_001);
					m_bitmap_000[1] = BitmapFactory.decodeResource(e_resources, R.drawable.senmenanim_002);
					m_bitmap_000[2] = BitmapFactory.decodeResource(e_resources, R.drawable.senmenanim_003);
					m_bitmap_000[3] = BitmapFactory.decodeResource(e_resources, R.drawable.senmenanim_004);
					m_bitmap_000[4] = BitmapFactory.decodeResource(e_resources, R.drawable.senmenanim_005);
					m_anim_message = Message.obtain();
					m_anim_handler_002.sendMessage(m_anim_message);
				}
			});
		//クリアゾーン025を押した時
		m_click_zone_025.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the other zones, zone 025 switches screens at once, with no animation
					// and no change to m_anim_isRepeat.
					Intent intent = 
					new Intent(getApplicationContext(),Sub_KabeUp.class);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}
			});
	}
	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Releases the SoundPool whenever the screen leaves the foreground; the pool itself is
		// created only in onCreate.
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
