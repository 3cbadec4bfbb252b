/*
 * Runs one game screen. onCreate may redirect to Sub_Mado_Tetsubo_Off, restores the selected item
 * icon from preferences, and wires taps to dialogue, item-gated moves to other activities, and a
 * four-bar tap puzzle. Game state lives in four SharedPreferences files: items_list for owned
 * items, have_item for the selection, click_zone for progress flags, and tetsubo for the bar tap
 * counts. onResume builds the SoundPool that every tap handler plays through. onPause releases
 * that pool and zeroes the tap counts, so a half-entered combination never survives leaving the
 * screen. End() shows the exit dialogs, and one of its paths wipes saved progress.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Sub_Mado extends Activity
{
	//Factory作成
	final Factory FAC = Factory.get_Instance();
	
	//画像ID設定
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	
	//Sound関係準備
	private SoundPool SPool;
	/**
	 * Passed to the SoundPool constructor as its maximum number of simultaneous streams.
	 */
	final int SOUNDS = FAC.get_Sounds();
	/**
	 * Only indices 0, 6 and 15 of this table are loaded, in onResume.
	 */
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	/**
	 * Sound ids returned by SoundPool.load: load_sound is played by the Item and End buttons,
	 * load_sound2 by the four bar zones, load_sound3 when zone 024 accepts item 8. They are
	 * reassigned each time onResume rebuilds the pool.
	 */
	int load_sound;
	int load_sound2;
	int load_sound3;
	
	//その他準備
	final Handler HANDLER = new Handler();

	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preferences below are captured as finals so the anonymous click listeners can read
        // and write them.
        super.onCreate(savedInstanceState);
        //全体準備
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        //SP使えるようにする
		final SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);
		final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
		final SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", MODE_PRIVATE);
		final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
		// click_zone holds progress flags: zone002 set to 2 once the bar puzzle is solved, and
		// mirror03 set to 10 once zone 015 has been passed.
		final SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", MODE_PRIVATE);
		final SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
		// tetsubo holds one tap counter per bar zone (017 to 020). A missing counter reads as 0.
		final SharedPreferences SP_TETSUBO = getSharedPreferences("tetsubo", MODE_PRIVATE);
		final SharedPreferences.Editor ED_TETSUBO = SP_TETSUBO.edit();
        
		//レイアウト設定
        setContentView(R.layout.layout_sub_mado);
        
        //鉄格子パズル解決済みか確認
        int zone002_sp = SP_CLICK_ZONE.getInt("zone002", -100);
        // A stored value of 2 means the bar combination was already entered, so this screen hands
        // over to Sub_Mado_Tetsubo_Off at once. finish() does not return early, so the rest of
        // onCreate still runs on the closing activity.
        if(zone002_sp == 2){
        	Intent intent = new Intent(this,Sub_Mado_Tetsubo_Off.class);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
        }
        
		//今持っているアイテム復活させる
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		// A value of -100 marks that no item is selected: the icon gets image 0 but stays hidden.
		// Any other value, including the -1000 default, falls to the else branch.
		if(now_have_item == -100){
			ImageView now_select_item = (ImageView)Sub_Mado.this.findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE);
		} else {
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			// The key is the item number zero-padded to three digits, e.g. what_item 8 gives
			// "item008". The icon is shown only if items_list stores that same number there. With
			// nothing saved, what_item is -100, the key becomes "item-100", the lookup returns
			// -1000, and no image is set.
			int hikaku_item = SP_ITEMS_LIST.getInt("item"+String.format("%1$03d", what_item), -1000);
			if(what_item == hikaku_item){
				ImageView now_select_item = (ImageView)Sub_Mado.this.findViewById(R.id.now_select_item);
				now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}
        
        //戻るアイコンがクリックされたとき
        ImageView button_u = (ImageView)findViewById(R.id.under_b);
        // Back icon: swaps in the moving layout, plays the transition animation, then opens
        // Main_C.
        button_u.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		//レイアウト変更
        		setContentView(R.layout.layout_moving);
        		//移動アニメーション
        		final ImageView moving_image_zone = (ImageView)findViewById(R.id.moving_image_zone);
        		moving_image_zone.setBackgroundResource(R.anim.anim_madotoc);
            	AnimationDrawable moving_Animation = (AnimationDrawable)moving_image_zone.getBackground();
            	moving_Animation.start();
            	//アニメーション終了後 Main_C にIntent
            	new Thread(new Runnable() {
                    public void run() {
                        try {
                            //アニメーションが終わる頃に動作する
                            Thread.sleep(440);
                            // HANDLER was created on the UI thread, so the posted Runnable runs
                            // there, where starting activities and finishing are done.
                            HANDLER.post(new Runnable() {
                                public void run() {
                                	Intent intent = new Intent(getApplicationContext(),Main_C.class);
                    				startActivity(intent);
                    				finish();
                    				overridePendingTransition(0, 0);
                                }
                            });
                        } catch (InterruptedException e) {
                            // 例外処理
                        }
                    }
                }).start();
			}});
        //Itemボタンがクリックされたとき
        Button button_i = (Button)findViewById(R.id.item);
        button_i.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		//アイテム一覧へ移動
        		SPool.play(load_sound, 1.0F, 1.0F, 1, 0, 1.0F);
        		Intent intent = new Intent(getApplicationContext(),Items_list.class);
        		intent.putExtra("where_from", 9);
        		startActivity(intent);
        		// Finishing triggers onPause, which resets the bar counters, so a return from the
        		// item list starts the puzzle again.
        		finish();
        		overridePendingTransition(0, 0);
        		}});
            
        //Endボタンがクリックされたとき
        Button button_e = (Button)findViewById(R.id.end);
        button_e.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		SPool.play(load_sound, 1.0F, 1.0F, 1, 0, 1.0F);
        		// Click sound first, then the exit confirmation chain.
        		End();
        	}});
        //Clickzone015がクリックされたとき
        ImageView click_zone_015 = (ImageView)findViewById(R.id.clickzone_015);
        click_zone_015.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		int item012_sp = SP_ITEMS_LIST.getInt("item012", -100);
    			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
    			int mirror03 = SP_CLICK_ZONE.getInt("mirror03", -100);
    			// Passes if the flag was saved on an earlier pass, or if item 12 is both selected
    			// and recorded as owned. Saving mirror03 = 10 below lets every later tap pass
    			// without the item.
    			if(mirror03 == 10 || (what_item == 12 && item012_sp == 12)){
    				TextView text_zone = (TextView)findViewById(R.id.talk);
    	    			text_zone.setText(R.string.talk12);
    	    			text_zone.setVisibility(View.VISIBLE);
    	    		ED_CLICK_ZONE.putInt("mirror03", 10);
    	    		ED_CLICK_ZONE.commit();
    				// Every control and click zone is hidden, so no further tap can start a second
    				// move during the one-second wait.
    				findViewById(R.id.under_b).setVisibility(View.INVISIBLE);
    				findViewById(R.id.item).setVisibility(View.INVISIBLE);
    				findViewById(R.id.end).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_015).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_024).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_017).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_018).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_019).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_020).setVisibility(View.INVISIBLE);
    				new Thread(new Runnable() {
    					public void run() {
    						try {
    							//少し待ってから移動する
    							Thread.sleep(1000);
    							HANDLER.post(new Runnable() {
    								public void run() {
    									Intent intent = new Intent(getApplicationContext(),Sub_Mado_Soto.class);
    									startActivity(intent);
    									finish();
    									overridePendingTransition(0, 0);
    								}
    							});
    						} catch (InterruptedException e) {
    							// 例外処理
    						}
    					}
    				}).start();
    			} else {
    				//どろぼーのガイコツ
    				TextView text_zone = (TextView)findViewById(R.id.talk);
    	    			text_zone.setText(R.string.talk11);
    	    			text_zone.setVisibility(View.VISIBLE);
    	    			}
        		}});
        //Clickzone024がクリックされたとき
        ImageView click_zone_024 = (ImageView)findViewById(R.id.clickzone_024);
        click_zone_024.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		int item008_sp = SP_ITEMS_LIST.getInt("item008", -100);
    			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
    			// Needs item 8 both owned and selected. No flag is saved here, so each visit must
    			// select the item again.
    			if(item008_sp == 8 && what_item == 8){
    				// Plays the effect sound. The move to Sub_Mado_Ana is delayed about as long as
    				// the sound, 510 ms.
    				SPool.play(load_sound3, 1.0F, 1.0F, 1, 0, 1.0F);
    				TextView text_zone = (TextView)findViewById(R.id.talk);
    	    			text_zone.setText(R.string.talk09);
    	    			text_zone.setVisibility(View.VISIBLE);
    				findViewById(R.id.under_b).setVisibility(View.INVISIBLE);
    				findViewById(R.id.item).setVisibility(View.INVISIBLE);
    				findViewById(R.id.end).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_024).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_015).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_017).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_018).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_019).setVisibility(View.INVISIBLE);
    				findViewById(R.id.clickzone_020).setVisibility(View.INVISIBLE);
    				// Same worker-thread delay and HANDLER post as the back icon, here targeting
    				// Sub_Mado_Ana.
    				new Thread(new Runnable() {
    					public void run() {
    						try {
    							//効果音が終わる頃に動作する
    							Thread.sleep(500+10);
    							HANDLER.post(new Runnable() {
    								public void run() {
    									Intent intent = new Intent(getApplicationContext(),Sub_Mado_Ana.class);
    									startActivity(intent);
    									finish();
    									overridePendingTransition(0, 0);
    								}
    							});
    						} catch (InterruptedException e) {
    							// 例外処理
    						}
    					}
    				}).start();
    			} else {
    				// Without item 8 selected, the tap only shows a line of text and nothing is
    				// saved.
    				TextView text_zone = (TextView)findViewById(R.id.talk);
    	    			text_zone.setText(R.string.talk08);
    	    			text_zone.setVisibility(View.VISIBLE);
    	    			}
        		}});
        //Clickzone017がクリックされたとき
        ImageView click_zone_017 = (ImageView)findViewById(R.id.clickzone_017);
        // One of four bar zones (017 to 020) with identical handlers; each increments only its own
        // counter. This one owns tetsubo001.
        click_zone_017.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		SPool.play(load_sound2, 1.0F, 1.0F, 0, 0, 1.0F);
        		TextView text_zone = (TextView)findViewById(R.id.talk);
	    			text_zone.setText(R.string.talk10);
	    			text_zone.setVisibility(View.VISIBLE);
				SP_CLICK_ZONE.getInt("zone007", -100);
				// All four counters are read before the increment. The tapped bar's value is then
				// taken from the local variable and the others from storage, so the check below
				// sees the up-to-date set.
				int tetsubo_001_sp = SP_TETSUBO.getInt("tetsubo001", 0);
				int tetsubo_002_sp = SP_TETSUBO.getInt("tetsubo002", 0);
				int tetsubo_003_sp = SP_TETSUBO.getInt("tetsubo003", 0);
				int tetsubo_004_sp = SP_TETSUBO.getInt("tetsubo004", 0);
				//触った数をカウントup
				tetsubo_001_sp++;
				//カウントアップした集計をセーブ
				ED_TETSUBO.putInt("tetsubo001", tetsubo_001_sp);
				// commit writes synchronously, so the next tap on any bar zone reads this new
				// count.
				ED_TETSUBO.commit();
				// バイブ
        		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        		long[] pattern = {0, 200};
        		// Vibrates for pattern[1], 200 ms, as a single duration rather than as a pattern.
        		vibrator.vibrate(pattern[1]);
        		//リアルタイムチェック
        		if(tetsubo_001_sp == 3 && tetsubo_002_sp == 2
        				&& tetsubo_003_sp == 4 && tetsubo_004_sp == 1){
        			//セーブ
        			ED_CLICK_ZONE.putInt("zone002", 2);
		    		// The solution is 3, 2, 4 and 1 taps on zones 017, 018, 019 and 020, in any
		    		// order. For example, after 017 ×3, 018 ×2 and 020 ×1, the fourth tap on 019
		    		// makes the check true. Counts only grow, so one overshoot blocks success
		    		// until onPause zeroes them. Saving zone002 = 2 makes onCreate skip to the
		    		// solved screen on later visits.
		    		ED_CLICK_ZONE.commit();
				//別室へ移動
				Intent intent = new Intent(getApplicationContext(),Sub_Mado_Tetsubo_Off.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
        		}
			}});
        //Clickzone018がクリックされたとき
        ImageView click_zone_018 = (ImageView)findViewById(R.id.clickzone_018);
        // Second bar zone; it increments tetsubo002, and the rest matches the 017 handler.
        click_zone_018.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		SPool.play(load_sound2, 1.0F, 1.0F, 0, 0, 1.0F);
        		TextView text_zone = (TextView)findViewById(R.id.talk);
	    			text_zone.setText(R.string.talk10);
	    			text_zone.setVisibility(View.VISIBLE);
				SP_CLICK_ZONE.getInt("zone007", -100);
				int tetsubo_001_sp = SP_TETSUBO.getInt("tetsubo001", 0);
				int tetsubo_002_sp = SP_TETSUBO.getInt("tetsubo002", 0);
				int tetsubo_003_sp = SP_TETSUBO.getInt("tetsubo003", 0);
				int tetsubo_004_sp = SP_TETSUBO.getInt("tetsubo004", 0);
				//触った数をカウントup
				tetsubo_002_sp++;
				//カウントアップした集計をセーブ
				ED_TETSUBO.putInt("tetsubo002", tetsubo_002_sp);
				ED_TETSUBO.commit();
				// バイブ
        		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        		long[] pattern = {0, 200};
        		vibrator.vibrate(pattern[1]);
        		//リアルタイムチェック
        		if(tetsubo_001_sp == 3 && tetsubo_002_sp == 2
        				&& tetsubo_003_sp == 4 && tetsubo_004_sp == 1){
        			//セーブ
        			ED_CLICK_ZONE.putInt("zone002", 2);
		    		ED_CLICK_ZONE.commit();
				//別室へ移動
				Intent intent = new Intent(getApplicationContext(),Sub_Mado_Tetsubo_Off.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
        		}
			}});
        //Clickzone019がクリックされたとき
        ImageView click_zone_019 = (ImageView)findViewById(R.id.clickzone_019);
        // Third bar zone; it increments tetsubo003, and the rest matches the 017 handler.
        click_zone_019.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		SPool.play(load_sound2, 1.0F, 1.0F, 0, 0, 1.0F);
        		TextView text_zone = (TextView)findViewById(R.id.talk);
	    			text_zone.setText(R.string.talk10);
	    			text_zone.setVisibility(View.VISIBLE);
				SP_CLICK_ZONE.getInt("zone007", -100);
				int tetsubo_001_sp = SP_TETSUBO.getInt("tetsubo001", 0);
				int tetsubo_002_sp = SP_TETSUBO.getInt("tetsubo002", 0);
				int tetsubo_003_sp = SP_TETSUBO.getInt("tetsubo003", 0);
				int tetsubo_004_sp = SP_TETSUBO.getInt("tetsubo004", 0);
				//触った数をカウントup
				tetsubo_003_sp++;
				//カウントアップした集計をセーブ
				ED_TETSUBO.putInt("tetsubo003", tetsubo_003_sp);
				ED_TETSUBO.commit();
				// バイブ
        		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        		long[] pattern = {0, 200};
        		vibrator.vibrate(pattern[1]);
        		//リアルタイムチェック
        		if(tetsubo_001_sp == 3 && tetsubo_002_sp == 2
        				&& tetsubo_003_sp == 4 && tetsubo_004_sp == 1){
        			//セーブ
        			ED_CLICK_ZONE.putInt("zone002", 2);
		    		ED_CLICK_ZONE.commit();
				//別室へ移動
				Intent intent = new Intent(getApplicationContext(),Sub_Mado_Tetsubo_Off.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
        		}
			}});
        //Clickzone020がクリックされたとき
        ImageView click_zone_020 = (ImageView)findViewById(R.id.clickzone_020);
        // Fourth bar zone; it increments tetsubo004, and the rest matches the 017 handler.
        click_zone_020.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		SPool.play(load_sound2, 1.0F, 1.0F, 0, 0, 1.0F);
        		TextView text_zone = (TextView)findViewById(R.id.talk);
	    			text_zone.setText(R.string.talk10);
	    			text_zone.setVisibility(View.VISIBLE);
				SP_CLICK_ZONE.getInt("zone007", -100);
				int tetsubo_001_sp = SP_TETSUBO.getInt("tetsubo001", 0);
				int tetsubo_002_sp = SP_TETSUBO.getInt("tetsubo002", 0);
				int tetsubo_003_sp = SP_TETSUBO.getInt("tetsubo003", 0);
				int tetsubo_004_sp = SP_TETSUBO.getInt("tetsubo004", 0);
				//触った数をカウントup
				tetsubo_004_sp++;
				//カウントアップした集計をセーブ
				ED_TETSUBO.putInt("tetsubo004", tetsubo_004_sp);
				ED_TETSUBO.commit();
				// バイブ
        		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        		long[] pattern = {0, 200};
        		vibrator.vibrate(pattern[1]);
        		//リアルタイムチェック
        		if(tetsubo_001_sp == 3 && tetsubo_002_sp == 2
        				&& tetsubo_003_sp == 4 && tetsubo_004_sp == 1){
        			//セーブ
        			ED_CLICK_ZONE.putInt("zone002", 2);
		    		ED_CLICK_ZONE.commit();
				//別室へ移動
				Intent intent = new Intent(getApplicationContext(),Sub_Mado_Tetsubo_Off.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
        		}
			}});
	    }
	
	//戻るキーが押されたとき
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Back is handled on ACTION_DOWN only, so one press opens a single dialog. That press is
    	// consumed, so only the dialog closes the screen.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
    		if(event.getAction() == KeyEvent.ACTION_DOWN){
    			End();
    			return true;
    		}
    	}
    	// Every other key, and Back on ACTION_UP, goes through the normal dispatch.
    	return super.dispatchKeyEvent(event);
    }
	
	//End and Save
	protected void End() {
		// Two-step exit. All three dialogs are non-cancelable, so only their buttons close them.
		// YES on the first leads to a second dialog whose YES just finishes, leaving preferences
		// intact. NO leads to a second dialog whose YES wipes saved progress before finishing.
		// CANCEL in either second dialog returns to the screen.
		new AlertDialog.Builder(this)
				.setTitle("EXIT")
				.setMessage(R.string.end_save)
				.setCancelable(false)
				.setPositiveButton(
						"YES",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								//"Yes"が押されたときの処理
								new AlertDialog.Builder(Sub_Mado.this)
										.setTitle("EXIT")
										.setMessage(R.string.end_finish)
										.setCancelable(false)
										.setPositiveButton(
												"YES",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														//"Yes"が押されたときの処理
														finish();
														overridePendingTransition(0, 0);
													}
												})
										.setNegativeButton(
												"CANCEL",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														//Cancelが押されたときは何もしない
													}
												}).show();
								
							}
						})
				.setNegativeButton(
						"NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								//"No"が押されたときの処理
								new AlertDialog.Builder(Sub_Mado.this)
										.setTitle("EXIT")
										.setMessage(R.string.end_finish)
										.setCancelable(false)
										.setPositiveButton(
												"YES",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														//"Yes"が押されたときの処理
														//SharedPreferences管理
														final SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);
														final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
														final SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", MODE_PRIVATE);
														final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
														final SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", MODE_PRIVATE);
														final SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
														// clear() removes every key in the three files. On
														// the next onCreate, zone002 reads -100, so there is
														// no redirect, and the item lookups fall back to
														// defaults, so no icon is shown. The tetsubo file is
														// not cleared here; onPause zeroes its counters when
														// the activity leaves.
														ED_ITEMS_LIST.clear();
														ED_ITEMS_LIST.commit();
														ED_HAVE_ITEM.clear();
														ED_HAVE_ITEM.commit();
														ED_CLICK_ZONE.clear();
														ED_CLICK_ZONE.commit();
														// 処理続行
														finish();
														overridePendingTransition(0, 0);
													}
												})
										.setNegativeButton(
												"CANCEL",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														//Cancelが押されたときは何もしない
													}
												}).show();
							}
						}).show();
	}
	
	//表示状態時に来るメソッド
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	//Activityがレジュームを終えたときに来るメソッド
    @Override
    protected void onResume() {
            super.onResume();
            //リソースファイル読み出し
            SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
            load_sound = SPool.load(this, R_RAW_SOUND[0], 1);
            load_sound2 = SPool.load(this, R_RAW_SOUND[6], 1);
            load_sound3 = SPool.load(this, R_RAW_SOUND[15], 1);
    }
    
    //別のActivityが開始されたときに来るメソッド
    @Override
    protected void onPause() {
            super.onPause();
            //リソース破棄
            SPool.release();
            //鉄格子パズルリセット
            final SharedPreferences SP_TETSUBO = getSharedPreferences("tetsubo", MODE_PRIVATE);
    		final SharedPreferences.Editor ED_TETSUBO = SP_TETSUBO.edit();
    		// Zeroing all four counters on every pause means any partial combination is discarded
    		// whenever another activity takes over, whether that is the item list, a move to
    		// another screen, or the exit.
    		ED_TETSUBO.putInt("tetsubo001", 0);
    		ED_TETSUBO.putInt("tetsubo002", 0);
    		ED_TETSUBO.putInt("tetsubo003", 0);
    		ED_TETSUBO.putInt("tetsubo004", 0);
    		ED_TETSUBO.commit();
    }
    
    //非表示状態時に来るメソッド
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	//Activityが破棄されるときに来るメソッド
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	//onStop後に来るメソッド
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
}
