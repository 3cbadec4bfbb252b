/*
 * Runs one game screen. In onCreate it picks between two layouts by a stored "kaizoudo" value and
 * loads a sound into a SoundPool. It also fills the "items_list", "click_zone" and "tetsubo"
 * preference groups with defaults when their first key does not already hold that default, then
 * restores the held-item icon and an optional item 16 pickup. In onStart, the right and left
 * buttons and the first click zone each hide every control, decode five frames into the shared
 * m_bitmap_000 array and start one of three Handlers, which step m_anim_page through the frames
 * with delayed messages and then open the next Activity. The other two click zones, the item
 * button and the end button open their Activity at once, and every exit finishes this one.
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

public class Main_A_001 extends Activity {
	
	/**
	 * Singleton source of the item and sound tables read into the fields below.
	 */
	final Factory FAC = Factory.get_Instance();
	
	/**
	 * Sent as the "where_from" extra to Item_get, Items_list and Game_Finish_031, so they receive
	 * this screen's number.
	 */
	final int ACTIVITY_NUM = 1;
	/**
	 * Sets how many "itemNNN" keys onCreate resets.
	 */
	final int ITEMS = FAC.get_Items();
	/**
	 * Indexed by item number; index 0 is used for the hidden slot when nothing is held.
	 */
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	/**
	 * The SoundPool's stream limit; only R_RAW_SOUND[0] is loaded here.
	 */
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	
	/**
	 * Sample id returned by SoundPool.load and played by the load-complete listener.
	 */
	int load_sound;
	private SoundPool SPool;
	
	Resources e_resources;
	
	/**
	 * Stored "kaizoudo" value; 1 selects hq_layout_a, while any other value or a missing key
	 * selects w_layout_a.
	 */
	private int KAIZOUDO;
	
	/**
	 * One Handler per animated exit: 000 for the right button, 001 for the left button, 002 for
	 * click zone 001.
	 */
	private Handler m_anim_handler_000,
					m_anim_handler_001,
					m_anim_handler_002;
	private Message m_anim_message;
	/**
	 * Cleared when a sequence ends or the item or end button is tapped; a Handler message that
	 * arrives while it is false only makes the animation view visible and schedules nothing more.
	 */
	private boolean m_anim_isRepeat = true;
	/**
	 * Frame index shared by all three Handlers; it starts at 0 and is not reset, since each
	 * finished sequence also finishes the Activity.
	 */
	private int m_anim_page = 0;
	
	/**
	 * Filled by whichever click starts a sequence; all three sequences reuse these five slots.
	 */
	private Bitmap[] m_bitmap_000 = new Bitmap[5];
	private final int m_BITMAP_SIZE_000 = m_bitmap_000.length;
	
	private ImageView m_change_anim_zone,
					  m_button_right,
					  m_button_left,
					  
					  m_click_zone_001,
					  m_click_zone_002,
					  m_click_zone_026,
					  
					  m_item_image_016;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The volume keys control the stream that SoundPool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        e_resources = getResources();
        
		SharedPreferences SP_KAIZOUDO_LIST = getSharedPreferences("kaizoudo",
				Activity.MODE_PRIVATE);
		KAIZOUDO = SP_KAIZOUDO_LIST.getInt("kaizoudo", 0);
        if(KAIZOUDO == 1){
	        setContentView(R.layout.hq_layout_a);
        }else{
	        setContentView(R.layout.w_layout_a);
        }
        
        Intent in = getIntent();
        
        // -100 when the extra is missing; only 1 makes the sound play once it has loaded.
        final int INTENT_FROM_ITEM_LIST = in.getIntExtra("from_item_list", -100);
		
		// Created in onCreate and released in onPause.
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		
		if(INTENT_FROM_ITEM_LIST == 1){
			// Play once the sample has finished loading
			SPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool pool, int sampleId, int status) {
					// Plays the stored load_sound id rather than sampleId; with one sample loaded
					// the two refer to the same sound.
					SPool.play(load_sound, 1, 1, 1, 0, 1);
				}
			});
		}
		// Loaded in every case; without from_item_list == 1 no listener is set, so the sample
		// loads silently.
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);
        
		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list",
				Activity.MODE_PRIVATE);
		// Final so that the item 16 click listener can write through it.
		final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
        
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item",
				Activity.MODE_PRIVATE);
		final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
		
		SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone",
				Activity.MODE_PRIVATE);
		final SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
		
		SharedPreferences SP_TETSUBO = getSharedPreferences("tetsubo",
				Activity.MODE_PRIVATE);
		final SharedPreferences.Editor ED_TETSUBO = SP_TETSUBO.edit();
		
		m_change_anim_zone = (ImageView) findViewById(R.id.change_anim_zone);
		m_button_right = (ImageView) findViewById(R.id.right_b);
		m_button_left = (ImageView) findViewById(R.id.left_b);
		
		m_click_zone_001 = (ImageView) findViewById(R.id.clickzone_001);
		m_click_zone_002 = (ImageView) findViewById(R.id.clickzone_002);
		m_click_zone_026 = (ImageView) findViewById(R.id.clickzone_026);
		
		m_item_image_016 = (ImageView) findViewById(R.id.item_small_016);
		
		int item000_data_sp = SP_ITEMS_LIST.getInt("item000", -1000);
		// The test amounts to item000 != -100. A missing key (-1000) or any other value rewrites
		// every item key to -100, while item000 == -100 leaves the whole list untouched.
		if(item000_data_sp == -1000 || item000_data_sp != -100){
			for(int i = 0;i < ITEMS; i++){
				// "%1$03d" pads to three digits, so i = 16 gives "item016".
				ED_ITEMS_LIST.putInt("item" + String.format("%1$03d", i), -100);
			}
			ED_ITEMS_LIST.commit();
		}
		
		int click_zone_sp = SP_CLICK_ZONE.getInt("zone000", -1000);
		// Same rule for six click zones, "zone000" to "zone005", which are reset to -100 unless
		// zone000 already holds -100.
		if(click_zone_sp == -1000 || click_zone_sp != -100){
			for(int i = 0;i < 6; i++){
				ED_CLICK_ZONE.putInt("zone" + String.format("%1$03d", i), -100);
			}
			ED_CLICK_ZONE.commit();
		}
		
		// -1000 means the key has never been written.
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		int what_item = -100;
		int hikaku_item = -1000;
		ImageView now_soubi_item = (ImageView)findViewById(R.id.now_soubi_item);
		
		// First run: both keys start at -100, and the icon keeps the visibility the layout gives
		// it.
		if(now_have_item == -1000){
			ED_HAVE_ITEM.putInt("now_have_item", -100);
			ED_HAVE_ITEM.putInt("what_item", -100);
			ED_HAVE_ITEM.commit();
		}else if(now_have_item == -100){
			now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_soubi_item.setVisibility(View.INVISIBLE);
		}else{
			// An owned item stores its own number under its key, as item016 gets 16 below, so the
			// icon is drawn only when that key matches what_item. Example: what_item 16 with
			// "item016" == 16 shows R_DRAWABLE_ITEM_IMAGE_S[16]; with "item016" == -100 the
			// layout's image stays.
			what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			hikaku_item = SP_ITEMS_LIST.getInt("item" +
										String.format("%1$03d", what_item),
										-1000);
			if(what_item == hikaku_item){
				now_soubi_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}
		
		int tetsubo_sp = SP_TETSUBO.getInt("tetsubo000", -1000);
		// Five keys, "tetsubo000" to "tetsubo004", are reset to 0 unless tetsubo000 already holds
		// 0.
		if(tetsubo_sp == -1000 || tetsubo_sp != 0){
			for(int tetsubo_no = 0;tetsubo_no < 5; tetsubo_no++){
				ED_TETSUBO.putInt("tetsubo" + String.format("%1$03d", tetsubo_no), 0);
			}
			ED_TETSUBO.commit();
		}
		
		final int item016_sp = SP_ITEMS_LIST.getInt("item016", -100);
		final int zone004_sp = SP_CLICK_ZONE.getInt("zone004", -100);
		
		// Item 16 can be picked up only while "item016" is still -100 and "zone004" holds 4.
		if(item016_sp == -100 && zone004_sp == 4){
			m_item_image_016.setVisibility(View.VISIBLE);
			m_item_image_016.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Storing 16 marks the item as owned, which hides it on later visits and lets
					// the held-item check above match it.
					ED_ITEMS_LIST.putInt("item016", 16);
					ED_ITEMS_LIST.commit();
					
					Intent intent = new Intent(getApplicationContext(),Item_get.class);
					intent.putExtra("item_number", 16);
					intent.putExtra("where_from", ACTIVITY_NUM);
                    startActivity(intent);
                    finish();
                    // Passing 0, 0 turns off the transition animation; every finish() in this
                    // screen is followed by the same call.
                    overridePendingTransition(0, 0);
				}
			});
		}else{
			m_item_image_016.setVisibility(View.INVISIBLE);
		}
		
		final ImageView button_i = (ImageView) findViewById(R.id.item);
		// Shows the pressed image on ACTION_DOWN and the normal one on ACTION_UP.
		button_i.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					button_i.setImageResource(R.drawable.bt_item_001_15052);
					break;
				case MotionEvent.ACTION_UP:
					button_i.setImageResource(R.drawable.bt_item_000_15052);
					break;
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// fires.
				return false;
			}
		});
		
		button_i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				button_i.setImageResource(R.drawable.bt_item_000_15052);
				// A turn under way stops here, so that it starts no second screen.
				m_anim_isRepeat = false;
				
				Intent intent = new Intent(getApplicationContext(),Items_list.class);
				// Items_list learns through "where_from" which screen opened it.
				intent.putExtra("where_from", ACTIVITY_NUM);
                startActivity(intent);
                finish();
                overridePendingTransition(0,0);
			}
		});
		
		final ImageView button_e = (ImageView) findViewById(R.id.end);
		button_e.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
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
		
		button_e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				button_e.setImageResource(R.drawable.bt_end_000_15052);
				// Same stop as the item button; Game_Finish_031 receives this screen's number.
				m_anim_isRepeat = false;
				
				Intent intent = new Intent(getApplicationContext(),Game_Finish_031.class);
				intent.putExtra("where_from", ACTIVITY_NUM);
                startActivity(intent);
                finish();
                overridePendingTransition(0,0);
			}
		});
		
    }
    
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true for Back's ACTION_DOWN keeps that event from the Activity's own key
		// handling; every other key event goes on to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
    
    
	@Override
	protected void onStart(){
		super.onStart();
		
		// The first message arrives at page 0. Frames 0 to 3 each show for 100 ms and frame 4 for
		// 15 ms, then the message at page 5 opens Main_B. No message is sent at page 5, so the
		// chain ends there.
		m_anim_handler_000 = new Handler(){
			public void handleMessage(Message msg){
				m_change_anim_zone.setVisibility(View.VISIBLE);
				
				if(m_anim_isRepeat){
					// True for pages 0 to 3 with the five-frame array.
					if(m_anim_page < m_BITMAP_SIZE_000 - 1){
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_000.sendMessageDelayed(obtainMessage(), 100);
					}
					// The last frame is followed after only 15 ms by the switch to the next
					// screen.
					if(m_anim_page == m_BITMAP_SIZE_000 - 1){
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_000.sendMessageDelayed(obtainMessage(), 15);
					}else{
						// Page 5 is past the array, so no frame is drawn and the next Activity
						// opens.
						if(m_anim_page == m_BITMAP_SIZE_000){
							Intent intent = new Intent(getApplicationContext(), Main_B.class);
							startActivity(intent);
							finish();
			                overridePendingTransition(0, 0);
							m_anim_isRepeat = false;
						}
					}
					
					// Incremented after each handled message, so m_anim_page reaches 6 when the
					// sequence ends.
					m_anim_page++;
				}
			}
		};
		
		m_button_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hiding every control keeps a second tap from starting another sequence on the
				// shared page counter and frame array.
				m_button_right.setVisibility(View.INVISIBLE);
				m_button_left.setVisibility(View.INVISIBLE);
				m_click_zone_001.setVisibility(View.INVISIBLE);
				m_click_zone_002.setVisibility(View.INVISIBLE);
				m_click_zone_026.setVisibility(View.INVISIBLE);
				
				m_item_image_016.setVisibility(View.INVISIBLE);
				
				// Decoded at click time, before the first message is queued, so every frame exists
				// when the Handler reads it.
				m_bitmap_000[0] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_001);
				m_bitmap_000[1] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_002);
				m_bitmap_000[2] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_003);
				m_bitmap_000[3] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_004);
				m_bitmap_000[4] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_005);
				
				// Queued without delay, so frame 0 shows on the next pass of the main looper.
				m_anim_message = Message.obtain();
				m_anim_handler_000.sendMessage(m_anim_message);
			}
		});
		
		// Same steps as handler 000, except that the last message opens Main_D_004.
		m_anim_handler_001 = new Handler(){
			public void handleMessage(Message msg){
				m_change_anim_zone.setVisibility(View.VISIBLE);
				
				if(m_anim_isRepeat){
					if(m_anim_page < m_BITMAP_SIZE_000 - 1){
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_001.sendMessageDelayed(obtainMessage(), 100);
					}
					if(m_anim_page == m_BITMAP_SIZE_000 - 1){
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_001.sendMessageDelayed(obtainMessage(), 15);
					}else{
						if(m_anim_page == m_BITMAP_SIZE_000){
							Intent intent = new Intent(getApplicationContext(), Main_D_004.class);
							startActivity(intent);
							finish();
			                overridePendingTransition(0, 0);
							m_anim_isRepeat = false;
						}
					}
					
					m_anim_page++;
				}
			}
		};
		
		m_button_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_button_right.setVisibility(View.INVISIBLE);
				m_button_left.setVisibility(View.INVISIBLE);
				m_click_zone_001.setVisibility(View.INVISIBLE);
				m_click_zone_002.setVisibility(View.INVISIBLE);
				m_click_zone_026.setVisibility(View.INVISIBLE);
				
				m_item_image_016.setVisibility(View.INVISIBLE);
				
				// Frames 019 down to 015 are loaded in reverse, the opposite order to the right
				// button's set.
				m_bitmap_000[0] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_019);
				m_bitmap_000[1] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_018);
				m_bitmap_000[2] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_017);
				m_bitmap_000[3] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_016);
				m_bitmap_000[4] = BitmapFactory.decodeResource(e_resources, R.drawable.backanim_015);
				
				m_anim_message = Message.obtain();
				m_anim_handler_001.sendMessage(m_anim_message);
			}
		});
		
		m_anim_handler_002 = new Handler(){
			public void handleMessage(Message msg){
				m_change_anim_zone.setVisibility(View.VISIBLE);
				
				if(m_anim_isRepeat){
					// This is the same frame sequence again, ending by opening Sub_Desk.
					if(m_anim_page < m_BITMAP_SIZE_000 - 1){
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_002.sendMessageDelayed(obtainMessage(), 100);
					}
					if(m_anim_page == m_BITMAP_SIZE_000 - 1){
						m_change_anim_zone.setImageBitmap(m_bitmap_000[m_anim_page]);
						m_anim_handler_002.sendMessageDelayed(obtainMessage(), 15);
					}else{
						if(m_anim_page == m_BITMAP_SIZE_000){
							Intent intent = new Intent(getApplicationContext(), Sub_Desk.class);
							startActivity(intent);
							finish();
			                overridePendingTransition(0, 0);
							m_anim_isRepeat = false;
						}
					}
					
					m_anim_page++;
				}
			}
		};
		
		m_click_zone_001.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_button_right.setVisibility(View.INVISIBLE);
				m_button_left.setVisibility(View.INVISIBLE);
				m_click_zone_001.setVisibility(View.INVISIBLE);
				m_click_zone_002.setVisibility(View.INVISIBLE);
				m_click_zone_026.setVisibility(View.INVISIBLE);
				
				m_item_image_016.setVisibility(View.INVISIBLE);
				
				// These desk frames feed handler 002, which ends on Sub_Desk.
				m_bitmap_000[0] = BitmapFactory.decodeResource(e_resources, R.drawable.deskanim_001);
				m_bitmap_000[1] = BitmapFactory.decodeResource(e_resources, R.drawable.deskanim_002);
				m_bitmap_000[2] = BitmapFactory.decodeResource(e_resources, R.drawable.deskanim_003);
				m_bitmap_000[3] = BitmapFactory.decodeResource(e_resources, R.drawable.deskanim_004);
				m_bitmap_000[4] = BitmapFactory.decodeResource(e_resources, R.drawable.deskanim_005);
				
				m_anim_message = Message.obtain();
				m_anim_handler_002.sendMessage(m_anim_message);
			}
		});
		
		// Zones 002 and 026 skip the animation and pass no "where_from" extra.
		m_click_zone_002.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Sub_Z_006.class);
				startActivity(intent);
				finish();
                overridePendingTransition(0, 0);
			}
		});
		
		m_click_zone_026.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Sub_KeyUp_026.class);
				startActivity(intent);
				finish();
                overridePendingTransition(0, 0);
			}
		});
	}
	/**
	 * This and the other remaining lifecycle overrides only call the superclass.
	 */
	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	protected void onPause(){
		super.onPause();
		// Frees the pool and its loaded sample whenever the screen leaves the foreground; the pool
		// is created only in onCreate.
		SPool.release();

	}
	@Override
	protected void onStop(){
		super.onStop();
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
