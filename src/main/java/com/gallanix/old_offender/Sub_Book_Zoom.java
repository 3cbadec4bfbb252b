/*
 * Shows a zoomed-in book whose four tappable digit zones form a combination lock, with each digit
 * stored in the "ango_list001" preferences. onCreate reads "have_item" and "items_list" to show
 * the held item, wires the buttons to Item_select, Items_list and End(), and attaches digit
 * listeners only while "zone005" is unset in "click_zone". Each tap cycles one digit and rechecks
 * the code. The code 1-2-2-9 opens a dialog whose OK swaps item 7 for item 9 and clears the held
 * item. Sounds play from a SoundPool that exists only between onResume and onPause.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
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

public class Sub_Book_Zoom extends Activity {

	/**
	 * The Factory arrays below are read once, when the activity is constructed, and stay fixed for
	 * its lifetime.
	 */
	final Factory FAC = Factory.get_Instance();
	/**
	 * Item images indexed by item number: onCreate indexes it with the held item's number, and
	 * index 9 is the icon of the item that the solved lock adds.
	 */
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	/**
	 * Maximum number of simultaneous streams, passed to the SoundPool built in onResume.
	 */
	final int SOUNDS = FAC.get_Sounds();
	/**
	 * Raw sound resources; onResume loads entries 0, 13 and 7, so the array needs at least 14
	 * entries.
	 */
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	final Handler HANDLER = new Handler();
	/**
	 * Digit images indexed by value; the zone listeners index it with 0 to 9, so the array needs
	 * at least ten entries.
	 */
	final int[] R_DRAWABLE_SUUJI = FAC.get_R_Drawable_Suuji();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Makes the hardware volume keys control the music stream, which is the stream the
		// SoundPool plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 

		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);
		SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();

		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", MODE_PRIVATE);
		final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();

		final SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", MODE_PRIVATE);
		SP_CLICK_ZONE.edit();

		final SharedPreferences SP_ANGO_001 = getSharedPreferences("ango_list001", MODE_PRIVATE);
		final SharedPreferences.Editor ED_ANGO_001 = SP_ANGO_001.edit();

		// Code of the screen the player came from, 1 when the extra is absent; it is only passed
		// on unchanged to whichever screen this one opens.
		final int WHERE_FROM = getIntent().getIntExtra("where_from", 1);

		setContentView(R.layout.layout_sub_book_zoom);

		// -1000 is the default for a missing key; -100 is the value the solved-lock dialog writes
		// to mean that nothing is held.
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item",-1000);
		if (now_have_item == -100) {

			ImageView now_select_item = (ImageView)findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			// The placeholder image is set but hidden, so no item shows as selected.
			now_select_item.setVisibility(View.INVISIBLE);

		} else {

			// The held item is shown only if items_list still stores that same number under its
			// padded key. For example, what_item 7 looks up "item007", which must read 7; a
			// mismatch leaves the image as the layout sets it.
			int what_item = SP_HAVE_ITEM.getInt("what_item",-100);
			int hikaku_item = SP_ITEMS_LIST.getInt("item"+String.format("%1$03d",what_item),-1000);
				//item+3桁の番号に変換

			if (what_item == hikaku_item) {

				ImageView now_select_item = (ImageView)findViewById(R.id.now_select_item);
				now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);

			}

		}



		//画面遷移
		ImageView button_u = (ImageView)findViewById(R.id.under_b);
		button_u.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v){
				
				Intent intent = new Intent(getApplicationContext(), Item_select.class);

				intent.putExtra("where_from", WHERE_FROM);
				// Passes 7 as item_number, the same number whose "item007" entry the solved lock
				// later marks as -200.
				intent.putExtra("item_number", 7);
				
				startActivity(intent);
				// Finishing here keeps this screen off the back stack, so back from the next
				// screen does not return to it.
				Sub_Book_Zoom.this.finish();
				//オーバーライドして画面遷移時のフェードアウト処理を消す
				overridePendingTransition(0,0);	

			}

		});

		Button button_i = (Button)findViewById(R.id.item);
		button_i.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v){
				// load_sound is set in onResume, which runs before any click can reach this
				// listener.
				SPool.play(load_sound,1 , 1, 1, 0, 1);

				Intent intent = new Intent(getApplicationContext(), Items_list.class);

				intent.putExtra("where_from", WHERE_FROM);
				startActivity(intent);
				Sub_Book_Zoom.this.finish();
				//オーバーライドして画面遷移時のフェードアウト処理を消す
				overridePendingTransition(0,0);	

			}

		});

		Button button_e = (Button)findViewById(R.id.end);
		button_e.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v){
				SPool.play(load_sound,1 , 1, 1, 0, 1);
				End();

			}

		});



		// Puzzle setup runs only while "zone005" has never been written; once it holds any value,
		// the digit zones get no listeners at all.
		int zone005_sp = SP_CLICK_ZONE.getInt("zone005",-100);

		if (zone005_sp == -100) {
			
//クリックゾーン初期化
//クリックした回数に対して文字を表示させる。


			int ango_sp000 = SP_ANGO_001.getInt("ango000",-100);
			// When "ango000" is missing, all four digits are set to 0 and committed before any
			// listener can read them.
			if (ango_sp000 == -100) {

				ED_ANGO_001.putInt("ango001", 0);
				ED_ANGO_001.putInt("ango002", 0);
				ED_ANGO_001.putInt("ango003", 0);
				ED_ANGO_001.putInt("ango004", 0);
				ED_ANGO_001.commit();
			}

			ImageView suuji_zone_001 = (ImageView)findViewById(R.id.suuji_zone_001);
			suuji_zone_001.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				SPool.play(load_sound2,100 , 100, 1, 0, 1);					
					int ango_sp_001 = SP_ANGO_001.getInt("ango001", 0);
					// Digits cycle from 0 to 9 and wrap. A stored 3 becomes 4 and shows
					// R_DRAWABLE_SUUJI[4]; a stored 9 becomes 0 and shows R_DRAWABLE_SUUJI[0].
					// Only the tapped zone's image changes.
					if (ango_sp_001 < 9) {

						ED_ANGO_001.putInt("ango001", ango_sp_001 + 1);
						// Committed before the check below, because that check rereads all four
						// digits from the preferences rather than from local values.
						ED_ANGO_001.commit();
						
						ImageView suuji_zone_001 = (ImageView)findViewById(R.id.suuji_zone_001);
						suuji_zone_001.setImageResource(R_DRAWABLE_SUUJI[ango_sp_001 + 1]);
						
					} else {
						
						ED_ANGO_001.putInt("ango001", 0);
						ED_ANGO_001.commit();
						
						ImageView suuji_zone_001 = (ImageView)findViewById(R.id.suuji_zone_001);
						suuji_zone_001.setImageResource(R_DRAWABLE_SUUJI[0]);
						
					}
					
					// The combination is ango001 to ango004 equal to 1, 2, 2 and 9. The dialog
					// appears on whichever tap completes it.
					if (SP_ANGO_001.getInt("ango001", 0) == 1 && SP_ANGO_001.getInt("ango002", 0) == 2 && SP_ANGO_001.getInt("ango003", 0) == 2 && SP_ANGO_001.getInt("ango004", 0) == 9) {

						SPool.play(load_sound3,100 , 100, 1, 0, 1);	
						
						AlertDialog.Builder ad=new AlertDialog.Builder(Sub_Book_Zoom.this);
						ad.setTitle(R.string.item_name_009);
						ad.setMessage(R.string.book_open);
						// Not cancelable, so the dialog can only be dismissed through OK, and that
						// always applies the item swap below.
						ad.setCancelable(false);
						ad.setIcon(R_DRAWABLE_ITEM_IMAGE_S[9]);
						ad.setPositiveButton("OK",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,int which) {

								// The book's entry becomes -200 and item 9 is added. The held item
								// is then set to -100, the value onCreate treats as holding
								// nothing, so the book is no longer shown as selected.
								ED_ITEMS_LIST.putInt("item007",-200);//開いた本はlist上から消失
								ED_ITEMS_LIST.putInt("item009",9);
								ED_ITEMS_LIST.commit();
								
								ED_HAVE_ITEM.putInt("now_have_item",-100 );
								ED_HAVE_ITEM.putInt("what_item",-100);//現在の品物から消えていること
								ED_HAVE_ITEM.commit();

								Intent intent = new Intent(Sub_Book_Zoom.this, Items_list.class);
								intent.putExtra("where_from", WHERE_FROM);

								startActivity(intent);
								Sub_Book_Zoom.this.finish();
								//オーバーライドして画面遷移時のフェードアウト処理を消す
								overridePendingTransition(0,0);	

							}
						});
						ad.create();
						ad.show();	

						
					}
				}
			});

			ImageView suuji_zone_002 = (ImageView)findViewById(R.id.suuji_zone_002);
			// Same as zone 1 but for "ango002". The combination check is repeated in every zone so
			// that any digit can be the last one set.
			suuji_zone_002.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SPool.play(load_sound2,100 , 100, 1, 0, 1);
		
					int ango_sp_002 = SP_ANGO_001.getInt("ango002", 0);
					if (ango_sp_002 < 9) {

						ED_ANGO_001.putInt("ango002", ango_sp_002 + 1);
						ED_ANGO_001.commit();
						
						ImageView suuji_zone_002 = (ImageView)findViewById(R.id.suuji_zone_002);
						suuji_zone_002.setImageResource(R_DRAWABLE_SUUJI[ango_sp_002 + 1]);
						
					} else {
						
						ED_ANGO_001.putInt("ango002", 0);
						ED_ANGO_001.commit();
						
						ImageView suuji_zone_002 = (ImageView)findViewById(R.id.suuji_zone_002);
						suuji_zone_002.setImageResource(R_DRAWABLE_SUUJI[0]);
					}
					
					if (SP_ANGO_001.getInt("ango001", 0) == 1 && SP_ANGO_001.getInt("ango002", 0) == 2 && SP_ANGO_001.getInt("ango003", 0) == 2 && SP_ANGO_001.getInt("ango004", 0) == 9) {

						SPool.play(load_sound3,100 , 100, 1, 0, 1);	
						
						AlertDialog.Builder ad=new AlertDialog.Builder(Sub_Book_Zoom.this);
						ad.setTitle(R.string.item_name_009);
						ad.setMessage(R.string.book_open);
						ad.setCancelable(false);
						ad.setIcon(R_DRAWABLE_ITEM_IMAGE_S[9]);
						ad.setPositiveButton("OK",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,int which) {

								ED_ITEMS_LIST.putInt("item007",-200);//開いた本はlist上から消失
								ED_ITEMS_LIST.putInt("item009",9);
								ED_ITEMS_LIST.commit();
								
								ED_HAVE_ITEM.putInt("now_have_item",-100 );
								ED_HAVE_ITEM.putInt("what_item",-100);//現在の品物から消えていること
								ED_HAVE_ITEM.commit();

								Intent intent = new Intent(Sub_Book_Zoom.this, Items_list.class);
								intent.putExtra("where_from", WHERE_FROM);

								startActivity(intent);
								Sub_Book_Zoom.this.finish();
								//オーバーライドして画面遷移時のフェードアウト処理を消す
								overridePendingTransition(0,0);	

							}
						});
						ad.create();
						ad.show();	

						
					}
				}
			});

			ImageView suuji_zone_003 = (ImageView)findViewById(R.id.suuji_zone_003);
			// Same cycle-and-check logic, applied to "ango003".
			suuji_zone_003.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SPool.play(load_sound2,100 , 100, 1, 0, 1);

					int ango_sp_003 = SP_ANGO_001.getInt("ango003", 0);
					if (ango_sp_003 < 9) {

						ED_ANGO_001.putInt("ango003", ango_sp_003 + 1);
						ED_ANGO_001.commit();
						
						ImageView suuji_zone_003 = (ImageView)findViewById(R.id.suuji_zone_003);
						suuji_zone_003.setImageResource(R_DRAWABLE_SUUJI[ango_sp_003 + 1]);
						
					} else {
						
						ED_ANGO_001.putInt("ango003", 0);
						ED_ANGO_001.commit();
						
						ImageView suuji_zone_003 = (ImageView)findViewById(R.id.suuji_zone_003);
						suuji_zone_003.setImageResource(R_DRAWABLE_SUUJI[0]);
					}
					
					if (SP_ANGO_001.getInt("ango001", 0) == 1 && SP_ANGO_001.getInt("ango002", 0) == 2 && SP_ANGO_001.getInt("ango003", 0) == 2 && SP_ANGO_001.getInt("ango004", 0) == 9) {

						SPool.play(load_sound3,100 , 100, 1, 0, 1);	
						
						AlertDialog.Builder ad=new AlertDialog.Builder(Sub_Book_Zoom.this);
						ad.setTitle(R.string.item_name_009);
						ad.setMessage(R.string.book_open);
						ad.setCancelable(false);
						ad.setIcon(R_DRAWABLE_ITEM_IMAGE_S[9]);
						ad.setPositiveButton("OK",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,int which) {

								ED_ITEMS_LIST.putInt("item007",-200);//開いた本はlist上から消失
								ED_ITEMS_LIST.putInt("item009",9);
								ED_ITEMS_LIST.commit();
								
								ED_HAVE_ITEM.putInt("now_have_item",-100 );
								ED_HAVE_ITEM.putInt("what_item",-100);//現在の品物から消えていること
								ED_HAVE_ITEM.commit();

								Intent intent = new Intent(Sub_Book_Zoom.this, Items_list.class);
								intent.putExtra("where_from", WHERE_FROM);

								startActivity(intent);
								Sub_Book_Zoom.this.finish();
								//オーバーライドして画面遷移時のフェードアウト処理を消す
								overridePendingTransition(0,0);	

							}
						});
						ad.create();
						ad.show();	

						
					}
				}
			});

			ImageView suuji_zone_004 = (ImageView)findViewById(R.id.suuji_zone_004);
			// Same cycle-and-check logic, applied to "ango004", the digit that must end at 9.
			suuji_zone_004.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SPool.play(load_sound2,100 , 100, 1, 0, 1);

					int ango_sp_004 = SP_ANGO_001.getInt("ango004", 0);
					if (ango_sp_004 < 9) {

						ED_ANGO_001.putInt("ango004", ango_sp_004 + 1);
						ED_ANGO_001.commit();
						
						ImageView suuji_zone_004 = (ImageView)findViewById(R.id.suuji_zone_004);
						suuji_zone_004.setImageResource(R_DRAWABLE_SUUJI[ango_sp_004 + 1]);
						
					} else {
						
						ED_ANGO_001.putInt("ango004", 0);
						ED_ANGO_001.commit();
						
						ImageView suuji_zone_004 = (ImageView)findViewById(R.id.suuji_zone_004);
						suuji_zone_004.setImageResource(R_DRAWABLE_SUUJI[0]);
					}
					
					if (SP_ANGO_001.getInt("ango001", 0) == 1 && SP_ANGO_001.getInt("ango002", 0) == 2 && SP_ANGO_001.getInt("ango003", 0) == 2 && SP_ANGO_001.getInt("ango004", 0) == 9) {

						SPool.play(load_sound3,100 , 100, 1, 0, 1);	
						
						AlertDialog.Builder ad=new AlertDialog.Builder(Sub_Book_Zoom.this);
						ad.setTitle(R.string.item_name_009);
						ad.setMessage(R.string.book_open);
						ad.setCancelable(false);
						ad.setIcon(R_DRAWABLE_ITEM_IMAGE_S[9]);
						ad.setPositiveButton("OK",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,int which) {

								ED_ITEMS_LIST.putInt("item007",-200);//開いた本はlist上から消失
								ED_ITEMS_LIST.putInt("item009",9);
								ED_ITEMS_LIST.commit();
								
								ED_HAVE_ITEM.putInt("now_have_item",-100 );
								ED_HAVE_ITEM.putInt("what_item",-100);//現在の品物から消えていること
								ED_HAVE_ITEM.commit();

								Intent intent = new Intent(Sub_Book_Zoom.this, Items_list.class);
								intent.putExtra("where_from", WHERE_FROM);

								startActivity(intent);
								Sub_Book_Zoom.this.finish();
								//オーバーライドして画面遷移時のフェードアウト処理を消す
								overridePendingTransition(0,0);	

							}
						});
						ad.create();
						ad.show();	

						
					}
				}
			});
			
		}
		
	}

	public boolean dispatchKeyEvent(KeyEvent event) {

		// Only ACTION_DOWN calls End(), so one press of back opens the dialog once rather than
		// again on key up. That press is consumed, so only the dialog closes the screen.
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
			End();	//終了ダイアログ表示
			return true;
			
		}
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Two-step exit shared by the end button and the back key. The first dialog asks about saving:
	 * YES keeps progress and NO erases it, each only after a second confirmation whose CANCEL
	 * leaves the screen open.
	 */
	protected void End() {	
		new AlertDialog.Builder(this)
		.setTitle("EXIT")
		.setMessage(R.string.end_save)
		.setCancelable(false)
		.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int whichButton) {
				new AlertDialog.Builder(Sub_Book_Zoom.this)
					.setTitle("EXIT")
					.setMessage(R.string.end_finish)
					.setCancelable(false)
					.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlg, int whichButton) {
							// Nothing needs writing here, because every change was committed as it
							// was made, so finishing keeps the stored progress.
							finish();
							overridePendingTransition(0,0);
						}
					})
					.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlg, int whichButton) {
							//Nothing
						}
					}).show();
				}
		})
		
		.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int whichButton) {
					new AlertDialog.Builder(Sub_Book_Zoom.this)
						.setTitle("EXIT")
						.setMessage(R.string.end_finish)
						.setCancelable(false)
						.setPositiveButton("YES", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dlg, int whichButton) {
								// Fresh editors are opened here because the ones from onCreate are
								// local to that method.
								SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);
								SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
								
								SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", MODE_PRIVATE);
								SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
								
								SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", MODE_PRIVATE);
								SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
			
								// Clearing click_zone removes "zone005", so the lock is active
								// again on the next visit. ango_list001, which holds the digits,
								// is not cleared.
								ED_ITEMS_LIST.clear();
								ED_ITEMS_LIST.commit();
								ED_HAVE_ITEM.clear();
								ED_HAVE_ITEM.commit();
								ED_CLICK_ZONE.clear();
								ED_CLICK_ZONE.commit();
			
								finish();
								overridePendingTransition(0,0);
							}
						})
						.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dlg, int whichButton) {
								//Nothing
							}
						}).show();
			}
		}).show();
	}
	@Override
	protected void onStart() {
	    super.onStart();
	    
	}
	
	/**
	 * Exists only between onResume and onPause; every click handler that plays a sound relies on
	 * this window.
	 */
	private SoundPool SPool;
	/**
	 * Sound IDs returned by load; they belong to the pool that loaded them, so each new pool
	 * reloads them.
	 */
	int load_sound,load_sound2,load_sound3;
	
	@Override
	protected void onResume() {
	    super.onResume();
		// A new pool is built on every resume because onPause releases the old one, and a released
		// pool cannot be reused.
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);

		load_sound = SPool.load(this, R_RAW_SOUND[0], 1);
		load_sound2 = SPool.load(this, R_RAW_SOUND[13], 1);
		load_sound3 = SPool.load(this, R_RAW_SOUND[7], 1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Frees the loaded sounds whenever the screen leaves the foreground; onResume rebuilds
		// them.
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
