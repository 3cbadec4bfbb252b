/*
 * Runs screen D. onCreate checks the have_item and items_list preference files to show or hide the
 * selected item's image, then wires the buttons and click zones. The right and left arrows and
 * click zone 006 show layout_moving with an AnimationDrawable, sleep 440 ms on a worker thread,
 * then post through HANDLER to open Main_A_001, Main_C or Sub_Senmen_010 and finish. Click zone
 * 025 opens Sub_KabeUp at once, with no animation. End() serves both the End button and the back
 * key, and the SoundPool lives from onResume to onPause.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Each navigation finishes this activity, so returning to D creates a fresh instance that rereads
 * the preferences in onCreate.
 */
public class Main_D extends Activity {

	/*-----------------------+
	|  SoundPool宣言        |
	+----------------------*/
	private SoundPool SPool;

	/*-----------------------+
	|  クラスをインスタンス化    |
	+----------------------*/
	final Factory FAC = Factory.get_Instance();

	/*-----------------------+
	|  まとめて定数宣言       |
	+----------------------*/
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	/**
	 * Used in onResume as the SoundPool's maximum number of simultaneous streams.
	 */
	final int SOUNDS = FAC.get_Sounds();
	/**
	 * Only entry 0 is loaded, as the click sound.
	 */
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	/**
	 * Bound to the main thread at construction, so runnables posted from the worker threads run
	 * where views and startActivity may be used.
	 */
	final Handler HANDLER = new Handler();

	/*-----------------------+
	|  変数宣言               |
	+----------------------*/
	int load_sound; // 選択時音


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*---------------------------------------+
		|  音量ボタンで必ずメデイア音量を変える    |
		+-------------------------------------*/
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        /*---------------------------------------+
		|  id管理用レコード呼び出し               |
		+-------------------------------------*/
        // items_list
		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Activity.MODE_PRIVATE);
		// items_list, have_item and click_zone are the three files End() wipes when NO and then
		// YES are chosen. Only the SharedPreferences handles are read below.
		SP_ITEMS_LIST.edit();
        // have_item
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Activity.MODE_PRIVATE);
		SP_HAVE_ITEM.edit();
		// click_zone
		SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Activity.MODE_PRIVATE);
		SP_CLICK_ZONE.edit();

		/*----------------------------------------------+
		|   レイアウト設定                                |
		+---------------------------------------------*/
		this.setContentView(R.layout.layout_d);

		/*----------------------------------------------+
		|   ボタン設定                                     |
		+---------------------------------------------*/
		Button button_i = (Button)findViewById(R.id.item);
		// Plays the click sound from the pool built in onResume, then leaves for Items_list with
		// origin code 4.
		button_i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Volume 1.0 on both channels, priority 1, no looping, normal rate.
				SPool.play( load_sound, 1.0f, 1.0f, 1, 0, 1); // 効果音再生

				Intent intent = new Intent(getApplicationContext(), Items_list.class); // Items_listクラス呼び出し
				intent.putExtra("where_from", 4);	// D
				startActivity(intent);// スタート
				finish();//自身終了
				overridePendingTransition(0,0);// ブリンク防止

			}//onClick()end
		});//button_i.setOnClickListener end

		/*--------------------------------------------------------------------------+
		|  アイテム確認(item)                                                         |
		|  「now_have_item」が-100ならアイテム未選択なので画像を非表示にする              |
		|  それ以外なら「what_item」のアイテムを所持しているか確認し                     |
		|  所持していた場合now_select_itemにそのアイテムの画像を設定する                  |
		+-------------------------------------------------------------------------*/
		final int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000); /* ----------今何かの鍵に乗っているか確認-------- */

		// getInt returns -1000 when now_have_item was never stored or the file was cleared. That
		// case goes to the selected-item branch, so only an explicit -100 hides the view.
		if(now_have_item == -100) {//今どれもクリックしていない場合

			ImageView now_select_item = (ImageView)findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);// フレームのみ変更
			now_select_item.setVisibility(View.INVISIBLE);

		}else {//クリックしてる場合

			// Defaults to -100 when no item number is stored.
			final int what_item = SP_HAVE_ITEM.getInt("what_item", -100); /* ----------識別番号を習得------------ */
			// String.format pads to at least three digits, so item 3 is looked up as item003 and
			// item 15 as item015. The stored number must equal what_item for the item to count as
			// owned, and a missing key yields -1000.
			final int hikaku_item = SP_ITEMS_LIST.getInt("item"+String.format("%1$03d",what_item), -1000);/* --所持しているかどうかを調べる---- */
			// When the check fails, the image view is neither changed nor hidden.
			if(what_item == hikaku_item) {

				ImageView now_select_item = (ImageView)findViewById(R.id.now_select_item);
				// what_item indexes the image array directly, so it must be within the array's
				// bounds.
				now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);// 所持道具の画像に変更

			}//if(what_item == hikaku_item) end
		}//if(now_have_item == -100) end



		/*----------------------------------------------+
		|   ボタン設定                                   |
		+---------------------------------------------*/
		final ImageView button_r = (ImageView)findViewById(R.id.right_b);
		// Swaps the entire content view for layout_moving, then finds moving_image_zone in that
		// new layout and plays anim_dtoa on its background.
		button_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				setContentView(R.layout.layout_moving);
				ImageView moving_image_zone = (ImageView)findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_dtoa);

				// The cast works only if anim_dtoa inflates to an AnimationDrawable.
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				// A worker thread does the waiting so the UI thread keeps drawing the animation
				// frames.
				Thread thread = new Thread(new Runnable() {
					public void run() {

					           try {
                               // Wait off the UI thread so anim_dtoa can finish before Main_A_001
                               // opens. Keep this in step with the animation length.
                               Thread.sleep(440);//アニメーション待ち
                               // ハンドラを通じてUI Threadへ処理をキューイング
                               HANDLER.post(new Runnable() {
                                   public void run() {
                                	   // Runs on the UI thread through HANDLER, and finish() then
                                	   // removes D from the task.
                                	   Intent intent = new Intent(getApplicationContext(), Main_A_001.class);
                                	   startActivity(intent);//アクティビティ移動
           				              finish();//自身終了
           				              overridePendingTransition(0,0);// ブリンク防止
                                   }
                               });
						     }catch (InterruptedException e) {
						     }
					}//run end
				});//new Thread() end
				thread.start();//スレッド

			}//onClick end
		});//button_r.setOnClickListener end

		final ImageView button_l = (ImageView)findViewById(R.id.left_b);
		// Mirror of the right arrow: anim_dtoc, then Main_C after 440 ms.
		button_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				setContentView(R.layout.layout_moving);
				ImageView moving_image_zone = (ImageView)findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_dtoc);

				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				Thread thread = new Thread(new Runnable() {
					public void run() {

					           try {
                               Thread.sleep(440);//アニメーション待ち
                               // ハンドラを通じてUI Threadへ処理をキューイング
                               HANDLER.post(new Runnable() {
                                   public void run() {
                                	   Intent intent = new Intent(getApplicationContext(), Main_C.class);
                                	   startActivity(intent);//アクティビティ移動
           				              finish();//自身終了
           				              overridePendingTransition(0,0);// ブリンク防止
                                   }
                               });
						     }catch (InterruptedException e) {
						     }
					}//run end
				});//new Thread() end
				thread.start();//スレッド

			}//onClick end
		});//button_l.setOnClickListener end

		// End button: plays the click sound, then opens the exit dialogs in End().
		Button button_e = (Button)findViewById(R.id.end);
		button_e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SPool.play( load_sound, 1.0f, 1.0f, 1, 0, 1); // 効果音再生

				End();

			}//onClick()end
		});//button_e.setOnClickListener end

		ImageView click_zone_006 = (ImageView)findViewById(R.id.clickzone_006);
		// Animated like the arrows, using anim_dtosenmen before Sub_Senmen_010 opens.
		click_zone_006.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setContentView(R.layout.layout_moving);
				ImageView moving_image_zone = (ImageView)findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_dtosenmen);

				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				Thread thread = new Thread(new Runnable() {
					public void run() {

					           try {
                               Thread.sleep(440);//アニメーション待ち
                               // ハンドラを通じてUI Threadへ処理をキューイング
                               HANDLER.post(new Runnable() {
                                   public void run() {

                                	   Intent intent = new Intent(getApplicationContext(), Sub_Senmen_010.class);
                                	   // 4 identifies this screen as the origin, so Sub_Senmen_010 can
                                	   // route back here.
                                	   intent.putExtra("where_from", 4);
         					           startActivity(intent);//アクティビティ移動
         					           finish();//自身終了
         					           overridePendingTransition(0,0);// ブリンク防止

                                   }//run end
                               });
						     }catch (InterruptedException e) {
						     }
					}//run end
				});//new Thread() end
				thread.start();//スレッド

			}//onClick end
		});//click_zone_006.setOnClickListener end

		ImageView click_zone_025 = (ImageView)findViewById(R.id.clickzone_025);
		// Unlike the other navigations, this one opens Sub_KabeUp at once, with no moving layout,
		// no sound and no where_from extra.
		click_zone_025.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				   Intent intent = new Intent(getApplicationContext(), Sub_KabeUp.class);
			       startActivity(intent);//アクティビティ移動
			       finish();//自身終了
			       overridePendingTransition(0,0);// ブリンク防止

			}//onClick end
		});//click_zone_025.setOnClickListener end

	}//onCreate() end


	/*----------------------------------------------+
	|   戻るボタン                                    |
	|   押されたらEND確認を出す                        |
	+---------------------------------------------*/
	  @Override
	  public boolean dispatchKeyEvent(KeyEvent event) {
	    int keyCode = event.getKeyCode();
	    
	    // Acting only on ACTION_DOWN keeps one back press to one dialog. That press is consumed, so
	    // only the dialog closes the screen.
	    switch(event.getAction()) {
	    case KeyEvent.ACTION_DOWN:
	      if(keyCode == KeyEvent.KEYCODE_BACK) {
	        End();
	        return true;
	      }
	    }//switch(event.getAction()) end

	    // Other keys, and the back key's ACTION_UP, reach the default dispatch.
	    return super.dispatchKeyEvent(event);
	  }// dispatchKeyEvent() end

	  /*----------------------------------------------+
	  |   routine                                      |
	  |   END確認関数                                   |
	  |   使う所が多いので関数にした。                      |
	  |   YES:記録を残して終了  NO:記録を消して終了        |
	  +---------------------------------------------*/
	  protected void End(){
		  // The first dialog shows end_save. YES leads to an end_finish dialog that closes while
		  // keeping the preferences, and NO leads to one that clears them before closing. Back and
		  // outside touches cannot dismiss any of them, because each sets setCancelable(false).
		  new AlertDialog.Builder(this)
          .setTitle("EXIT")
          .setMessage(R.string.end_save)
          .setCancelable(false)
          .setPositiveButton("YES", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

                  new AlertDialog.Builder(Main_D.this)
                  .setTitle("EXIT")                //レイアウト設定
                  .setMessage(R.string.end_finish) //レイアウト設定
                  .setCancelable(false)          //レイアウト設定
                  .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {

            	    	              // No preference is touched, so the items and selection
            	    	              // survive.
            	    	              finish();//自身終了
            	    	              overridePendingTransition(0,0);// ブリンク防止

                      }})
                  //	押さなかったときの処理
                  .setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
					// Leaves the screen open with nothing written.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}})
                  .show();

              }})
              //	押さなかったときの処理
              .setNegativeButton("NO", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

              // In this second dialog, reached by NO, confirming erases the stored progress.
              new AlertDialog.Builder(Main_D.this)
              .setTitle("EXIT")                //レイアウト設定
              .setMessage(R.string.end_finish) //レイアウト設定
              .setCancelable(false)          //レイアウト設定
              .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                		  
                                  // Fetched again inside the listener because the onCreate locals
                                  // are out of scope here.
                                  SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Activity.MODE_PRIVATE);
                                  SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
                                  SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Activity.MODE_PRIVATE);
                                  SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
                                  SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Activity.MODE_PRIVATE);
                                  SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
                                  
                                  // Each file gets clear() then commit(). commit() is synchronous,
                                  // so all three files are empty by the time finish() runs.
                                  ED_ITEMS_LIST.clear();
                                  ED_ITEMS_LIST.commit();
                                  ED_HAVE_ITEM.clear();
                                  ED_HAVE_ITEM.commit();
                                  ED_CLICK_ZONE.clear();
                                  ED_CLICK_ZONE.commit();
                                  
        	    	              finish();//自身終了
        	    	              overridePendingTransition(0,0);// ブリンク防止

                  }})
              //	押さなかったときの処理
              .setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
					// Only dismisses the dialog.
					@Override
					public void onClick(DialogInterface dialog, int which) {						
					}})
              .show();

          }}).show();

	  }//End() end

	@Override
	protected void onStart() {
		// Only calls super, as do onStop, onDestroy and onRestart.
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();

	    // Rebuilt on each resume because onPause releases it. SOUNDS bounds the number of
	    // concurrent streams.
	    SPool = new SoundPool(SOUNDS,AudioManager.STREAM_MUSIC, 0); // SE用サウンドプール作成
		// Loads entry 0 of the sound table and stores the returned ID for play() in the listeners.
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);    // 決定音

	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Releases the pool while paused. SPool keeps pointing at the released pool until onResume
		// assigns a new one.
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

}//activity end
