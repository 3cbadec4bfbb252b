/*
 * Runs screen C. onCreate reads the have_item and items_list preference files to decide whether to
 * show the image of the selected item, then wires its buttons and click zones. The arrows and both
 * click zones swap in layout_moving, start an AnimationDrawable, sleep 440 ms on a worker thread,
 * and post back through HANDLER to start the next activity and finish this one. The item button
 * leaves at once for Items_list. The End button and the back key both open End(), whose
 * NO-then-YES path clears all three preference files before finishing. The SoundPool exists only
 * between onResume and onPause.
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
 * Each navigation below calls finish(), so returning to C creates a new instance, and its onCreate
 * reads the preferences again.
 */
public class Main_C extends Activity {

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
	 * Passed to the SoundPool constructor in onResume as the most streams the pool may play at
	 * once.
	 */
	final int SOUNDS = FAC.get_Sounds();
	/**
	 * Only entry 0 is loaded, in onResume, as the click sound for the item and End buttons.
	 */
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	/**
	 * Created while the activity is constructed on the main thread, so this Handler posts to the
	 * UI thread. The worker threads below use it because views and startActivity must be touched
	 * there.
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
		// The three files opened here are the same ones End() clears on its NO path. Only the
		// SharedPreferences objects are read below.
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
		this.setContentView(R.layout.layout_c);

		/*----------------------------------------------+
		|   ボタン設定                                     |
		+---------------------------------------------*/
		Button button_i = (Button)findViewById(R.id.item);
		// A click can only arrive after onResume has run, so SPool already holds a created pool
		// and load_sound is assigned.
		button_i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The arguments are full left and right volume, priority 1, loop 0 so it plays
				// once, and rate 1 for normal speed.
				SPool.play( load_sound, 1.0f, 1.0f, 1, 0, 1); // 効果音再生

				Intent intent = new Intent(getApplicationContext(), Items_list.class); // Items_listクラス呼び出し
				intent.putExtra("where_from", 3);	// C
				startActivity(intent);// スタート
				finish();//自身終了
				// Passing 0 for both the enter and exit animations swaps screens with no system
				// transition.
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

		// A missing key reads as -1000, so only a stored -100 hides the image. A have_item file
		// that was never written, or was cleared, takes the else branch.
		if(now_have_item == -100) {//今どれもクリックしていない場合

			ImageView now_select_item = (ImageView)findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);// フレームのみ変更
			now_select_item.setVisibility(View.INVISIBLE);

		}else {//クリックしてる場合

			// With no stored item number, the default is -100.
			final int what_item = SP_HAVE_ITEM.getInt("what_item", -100); /* ----------識別番号を習得------------ */
			// The key pads what_item to at least three digits: 7 gives item007, 42 gives item042,
			// 1234 gives item1234 and -100 gives item-100. The item counts as held only when the
			// stored value equals what_item. A missing key returns -1000.
			final int hikaku_item = SP_ITEMS_LIST.getInt("item"+String.format("%1$03d",what_item), -1000);/* --所持しているかどうかを調べる---- */
			// If the item is not held, no image is assigned and visibility is not changed, so the
			// view stays as the layout sets it.
			if(what_item == hikaku_item) {

				ImageView now_select_item = (ImageView)findViewById(R.id.now_select_item);
				// what_item is used directly as an index, so it must lie within the bounds of
				// R_DRAWABLE_ITEM_IMAGE_S or this throws ArrayIndexOutOfBoundsException.
				now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);// 所持道具の画像に変更

			}//if(what_item == hikaku_item) end
		}//if(now_have_item == -100) end



		/*----------------------------------------------+
		|   ボタン設定                                   |
		+---------------------------------------------*/
		final ImageView button_r = (ImageView)findViewById(R.id.right_b);
		// Replaces the whole content view with layout_moving. button_r and every other view found
		// above leave the screen, and moving_image_zone is looked up in the new layout.
		button_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setContentView(R.layout.layout_moving);
				ImageView moving_image_zone = (ImageView)findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_ctod);

				// getBackground returns the drawable just set. The cast requires anim_ctod to
				// inflate as an AnimationDrawable.
				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				// The wait runs on a separate thread so the UI thread stays free to draw the
				// animation frames. Sleeping on the UI thread would hold the first frame until the
				// sleep ended.
				Thread thread = new Thread(new Runnable() {
					public void run() {

					           try {
                               // 440 ms is how long the moving layout stays up before Main_D_004
                               // opens; keep it in step with anim_ctod.
                               Thread.sleep(440);//アニメーション待ち
                               // ハンドラを通じてUI Threadへ処理をキューイング
                               HANDLER.post(new Runnable() {
                                   public void run() {
                                	   Intent intent = new Intent(getApplicationContext(), Main_D_004.class);
                                	   startActivity(intent);//アクティビティ移動
           				              // finish() follows startActivity so this screen leaves the
           				              // task as the next one opens.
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

		// Same sequence as the right arrow, with anim_ctob and Main_B as the destination.
		final ImageView button_l = (ImageView)findViewById(R.id.left_b);
		button_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setContentView(R.layout.layout_moving);
				ImageView moving_image_zone = (ImageView)findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_ctob);

				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				Thread thread = new Thread(new Runnable() {
					public void run() {

					           try {
                               Thread.sleep(440);//アニメーション待ち
                               // ハンドラを通じてUI Threadへ処理をキューイング
                               HANDLER.post(new Runnable() {
                                   public void run() {
                                	   Intent intent = new Intent(getApplicationContext(), Main_B.class);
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

		// Plays the click sound, then hands over to End(), whose dialogs decide whether the screen
		// closes.
		Button button_e = (Button)findViewById(R.id.end);
		button_e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SPool.play( load_sound, 1.0f, 1.0f, 1, 0, 1); // 効果音再生

				End();

			}//onClick()end
		});//button_e.setOnClickListener end

		// Opens Sub_Toilet_008 with where_from 3, the same origin code the item button uses for this
		// screen.
		ImageView click_zone_004 = (ImageView)findViewById(R.id.clickzone_004);
		click_zone_004.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same animated sequence as the arrows, using anim_ctotoilet.
				setContentView(R.layout.layout_moving);
				ImageView moving_image_zone = (ImageView)findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_ctotoilet);

				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				Thread thread = new Thread(new Runnable() {
					public void run() {

					           try {
                               Thread.sleep(440);//アニメーション待ち
                               // ハンドラを通じてUI Threadへ処理をキューイング
                               HANDLER.post(new Runnable() {
                                   public void run() {

                                	   Intent intent = new Intent(getApplicationContext(), Sub_Toilet_008.class);
                                	   intent.putExtra("where_from", 3);                  // 誰から飛んできたか C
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
		});//click_zone_004.setOnClickListener end

		// Same pattern with anim_ctomado, and Sub_Mado also receives where_from 3.
		ImageView click_zone_005 = (ImageView)findViewById(R.id.clickzone_005);
		click_zone_005.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setContentView(R.layout.layout_moving);
				ImageView moving_image_zone = (ImageView)findViewById(R.id.moving_image_zone);
				moving_image_zone.setBackgroundResource(R.anim.anim_ctomado);

				AnimationDrawable moving_Animation = (AnimationDrawable) moving_image_zone.getBackground();
				moving_Animation.start();

				Thread thread = new Thread(new Runnable() {
					public void run() {

					           try {
                               Thread.sleep(440);//アニメーション待ち
                               // ハンドラを通じてUI Threadへ処理をキューイング
                               HANDLER.post(new Runnable() {
                                   public void run() {

                                	   Intent intent = new Intent(getApplicationContext(), Sub_Mado.class);
                                	   intent.putExtra("where_from", 3);                  // 誰から飛んできたか C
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
		});//click_zone_005.setOnClickListener end

	}//onCreate() end


	/*-----------------------+
	|  戻るボタン              |
	|  押されたらEND確認を出す   |
	+----------------------*/
	  @Override
	  public boolean dispatchKeyEvent(KeyEvent event) {		    
		  
		int keyCode = event.getKeyCode();
	    
	    // Only ACTION_DOWN opens the dialog, so one press shows it once rather than again on
	    // release. That press is consumed, so only the dialog closes the screen.
	    switch(event.getAction()) {
	    case KeyEvent.ACTION_DOWN:
	      if(keyCode == KeyEvent.KEYCODE_BACK) {
	        End();
	        return true;
	      }
	    }//switch(event.getAction()) end
	    
	    // Every other key, and every action other than ACTION_DOWN including the back key's
	    // release, goes to the default dispatch.
	    return super.dispatchKeyEvent(event);
	  }// dispatchKeyEvent() end

	  /*-----------------------+
	  |  END確認関数            |
	  |  使う所が多いので関数にした |
	  |  YES:記録を残して終了     |
	  |  NO:記録を消して終了      |
	  +----------------------*/
	  protected void End(){
		  // Builds three dialogs, starting with end_save. YES leads to an end_finish dialog that
		  // finishes while keeping the preferences, and NO leads to one that clears them first.
		  // setCancelable(false) on each means only the buttons dismiss them.
		  new AlertDialog.Builder(this)
          .setTitle("EXIT")
          .setMessage(R.string.end_save)
          .setCancelable(false)
          .setPositiveButton("YES", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

                  new AlertDialog.Builder(Main_C.this)
                  .setTitle("EXIT")                //レイアウト設定
                  .setMessage(R.string.end_finish) //レイアウト設定
                  .setCancelable(false)          //レイアウト設定
                  .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {

            	    	              // The preferences are left as they are, so the stored items
            	    	              // and selection remain for the next start.
            	    	              finish();//自身終了
            	    	              overridePendingTransition(0,0);// ブリンク防止

                      }})
                  /*---------------------------------------+
                  |  押さなかったときの処理                  |
                  +-------------------------------------*/
                  .setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
					// CANCEL only closes the dialog. The screen stays open and nothing is written.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}})
                  .show();

              }})
              /*---------------------------------------+
              |  押さなかったときの処理                  |
              +-------------------------------------*/
              .setNegativeButton("NO", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

              // Reached from NO on the first dialog. Confirming here discards the stored progress.
              new AlertDialog.Builder(Main_C.this)
              .setTitle("EXIT")                //レイアウト設定
              .setMessage(R.string.end_finish) //レイアウト設定
              .setCancelable(false)          //レイアウト設定
              .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                                  // Fetched again because the onCreate locals are not in scope
                                  // inside this listener.
                                  SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Activity.MODE_PRIVATE);
                                  SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
                                  SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Activity.MODE_PRIVATE);
                                  SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
                                  SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Activity.MODE_PRIVATE);
                                  SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();

                                  // Each clear() is committed before finish(). commit() writes
                                  // synchronously, so the files are empty before the screen
                                  // closes.
                                  ED_ITEMS_LIST.clear();
                                  ED_ITEMS_LIST.commit();
                                  ED_HAVE_ITEM.clear();
                                  ED_HAVE_ITEM.commit();
                                  ED_CLICK_ZONE.clear();
                                  ED_CLICK_ZONE.commit();

        	    	              finish();//自身終了
        	    	              overridePendingTransition(0,0);// ブリンク防止

                  }})
              /*---------------------------------------+
              |  押さなかったときの処理                  |
              +-------------------------------------*/
              .setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
					// Dismisses only, and the preference files stay untouched.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// まだ何もしない
					}})
              .show();

          }}).show();

	  }//End() end

	@Override
	protected void onStart() {
		// Only calls super. onStart, onStop, onDestroy and onRestart do no work of their own here.
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();

	    // A new pool is built on every resume because onPause releases the previous one. The first
	    // argument caps simultaneous streams at SOUNDS, and the last is a quality value of 0.
	    SPool = new SoundPool(SOUNDS,AudioManager.STREAM_MUSIC, 0); // SE用サウンドプール作成
		// load returns the sound ID at once, and play uses that ID in the two button listeners.
		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);    // 決定音

	}

	@Override
	protected void onPause() {
		super.onPause();

		// After release, SPool still refers to the released pool until the next onResume replaces
		// it.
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
