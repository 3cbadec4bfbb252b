/*
 * Runs one game screen that restores the icon of the selected item, offers item 3 for pickup until
 * it is collected, and leads to the toilet screen, the item list or an exit flow. Its state lives
 * in three preference files that other screens share. "items_list" holds collected items under
 * zero-padded keys, and "have_item" holds the selection. The sound pool exists only between
 * onResume and onPause, and button clicks play it.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class Sub_Toilet_waki extends Activity
{
	final Factory FAC = Factory.get_Instance();
	/**
	 * Indexed by item number, so what_item must be a valid index; slot 0 only fills the icon while
	 * nothing is held.
	 */
	final int [] R_DRAWABLE_ITEM_IMAGE_S = Factory.get_R_Drawable_Item_Image_S();
	private SoundPool SPool;
	final int SOUNDS = Factory.get_Sounds();
	final int [] R_RAW_SOUND = Factory.get_R_Raw_Sound();
	/**
	 * Sound ID from the load in onResume; it is valid only for the pool that returned it.
	 */
	int load_sound;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC); // 消してもいい
		
		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);//変更可能
		final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
		
		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item",MODE_PRIVATE);
		final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
		
		SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", MODE_PRIVATE);//変更可能
		final SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
		
		setContentView(R.layout.layout_sub_toilet_waki);
		// 今使っているアイテムのイメージの準備
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
		
		// -100 means nothing is held, while a missing key gives -1000 and falls into the else
		// branch.
		if(now_have_item == -100)
		{
			// なんも持ってない
			ImageView now_select_item = (ImageView)findViewById(R.id.now_select_item);
			now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
			now_select_item.setVisibility(View.INVISIBLE);
		}
		else
		{
			// 持ってるときのみ
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);
			// The key is zero-padded to three digits, so what_item 3 reads "item003". A collected
			// item stores its own number (see the pickup handler), so the icon appears only for an
			// item that was really collected. A missing key gives -1000 and leaves the default
			// image.
			int hikaku_item = SP_ITEMS_LIST.getInt("item"+String.format("%1$03d",what_item) , -1000);
			if(what_item == hikaku_item)
			{
				ImageView now_select_item = (ImageView)findViewById(R.id.now_select_item);
				now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
			}
		}
		ImageView button_u = (ImageView)findViewById(R.id.under_b);
		button_u.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// トイレ画面へ移動
						Intent intent = new Intent(getApplicationContext(), Sub_Toilet_008.class);
						startActivity(intent);
						// Finishing keeps this screen off the back stack, and the zero transition
						// removes the animation.
						finish();
						overridePendingTransition(0,0);
					}
				}
			);
		Button button_i = (Button)findViewById(R.id.item);
		button_i.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Clicks can only arrive while resumed, so SPool already holds the pool
						// from onResume.
						SPool.play(load_sound, 1.0F, 1.0F, 1, 0, 1.0F);
						// アイテムリストへ移動
						Intent intent = new Intent(getApplicationContext(), Items_list.class);
						// 11 tells the next screen which screen to return to; the pickup handler
						// sends the same value.
						intent.putExtra("where_from", 11);
						startActivity(intent);
						finish();
						overridePendingTransition(0,0);
					}
				}
			);
		Button button_e = (Button)findViewById(R.id.end);
		button_e.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						SPool.play(load_sound, 1.0F, 1.0F, 1, 0, 1.0F);
						// 本当に終わるか聞く
						End();
					}
				}
			);
		
		final int item003_sp = SP_ITEMS_LIST.getInt("item003", -100);
		ImageView item_image_003 = (ImageView)findViewById(R.id.item_small_003);
		// The default -100 means item 3 has never been stored, so its icon shows and becomes
		// clickable.
		if(item003_sp == -100)
		{
			item_image_003.setVisibility(View.VISIBLE);
			item_image_003.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Stores 3 before leaving, and commit writes it at once. On return the
							// icon stays hidden, and the held-item check succeeds for item 3.
							ED_ITEMS_LIST.putInt("item003", 3);
							ED_ITEMS_LIST.commit();
							
							// アイテムゲットに移動
							Intent intent = new Intent(getApplicationContext(), Item_get.class);
							intent.putExtra("item_number", 3);
							intent.putExtra("where_from", 11);
							startActivity(intent);
							finish();
							overridePendingTransition(0,0);
						}
					}
				);
		}
		else
		{
			// Once collected, the icon is hidden and has no click handler.
			item_image_003.setVisibility(View.INVISIBLE);
		}
		
	}
	//------------------------------キーが押されたら動く------------------------
	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// Only ACTION_DOWN opens the dialog, so one press does not open it twice; that press is
			// consumed, so only the dialog closes the screen.
			if(e.getAction() == KeyEvent.ACTION_DOWN) {
				End();
				return true;
			}
		}
		return super.dispatchKeyEvent(e);
	}
	//----------------------戻るときには動く--------------------------------------
	protected void End()
	{
		// Opens two confirmation levels, and setCancelable(false) means only the buttons close
		// each dialog. Both answers of the first dialog lead to the end_finish dialog. YES there
		// keeps all preferences, while NO clears them. CANCEL on the second dialog does nothing
		// and leaves this screen open.
		new AlertDialog.Builder(Sub_Toilet_waki.this)
		.setTitle("EXIT")
		.setMessage(R.string.end_save)
		.setCancelable(false)
		.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				new AlertDialog.Builder(Sub_Toilet_waki.this)
				.setTitle("EXIT")
				.setMessage(R.string.end_finish)
				.setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
						// アプリを終了する
						finish();
						overridePendingTransition(0,0);
					}
				})

				.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
						// 何もしない
					}
				})
				.show();
			}
		})

		.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				new AlertDialog.Builder(Sub_Toilet_waki.this)
				.setTitle("EXIT")
				.setMessage(R.string.end_finish)
				.setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// データを消去する
						SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", MODE_PRIVATE);//変更可能
						SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
						
						SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item",MODE_PRIVATE);
						SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
						
						SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", MODE_PRIVATE);//変更可能
						SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
						
						// Each file is cleared and committed in turn, so all saved progress is
						// gone before the screen finishes.
						ED_ITEMS_LIST.clear();
						ED_ITEMS_LIST.commit();
						ED_HAVE_ITEM.clear();
						ED_HAVE_ITEM.commit();
						ED_CLICK_ZONE.clear();
						ED_CLICK_ZONE.commit();
						
						// アプリを終了する
						finish();
						overridePendingTransition(0,0);
					}
				})

				.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
						// 何もしない
					}
				})
				.show();
			}
		})
		.show();
	}
	//--------------------------------------------------------------------------
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		//ロード
		//音源
		SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC, 0);
		load_sound = SPool.load(this,R_RAW_SOUND[0],1);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Frees the pool whenever the screen leaves the foreground, so the load in onResume is
		// needed again before sounds can play.
		SPool.release();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
}
