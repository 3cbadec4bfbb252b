package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

/**
 * One room screen: shows the held item, lets the player pick up item 004 once, and routes to other
 * screens with no transition animation.
 */
public class Sub_Senmen_waki extends Activity
{
	
    final Factory FAC = Factory.get_Instance();
    final int[] R_DRAWABLE_ITEM_IMAGE_S = Factory.get_R_Drawable_Item_Image_S();
	private SoundPool SPool;
	int load_sound;
	final int SOUNDS = Factory.get_Sounds();
	final int[] R_RAW_SOUND = Factory.get_R_Raw_Sound();
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        final SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
        final SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
        final SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
        
        setContentView(R.layout.layout_sub_senmen_waki);
        
		// -100 marks "holding nothing"; the -1000 default means no value was ever written, which
		// falls to the else branch rather than the empty-hand branch.
		int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);	// 현재 들고 있는 아이템의 번호 가져오기
		if( now_have_item == -100 )		// 현재 들고 있는 아이템이 무無아이템일 경우
		{
			ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);		// 현재 선택된 아이템
			now_select_item.setImageResource( R_DRAWABLE_ITEM_IMAGE_S[ 0 ] );
			now_select_item.setVisibility( View.INVISIBLE );
		}
		else	// 현재 들고 있는 아이템이 무無아이템이 아닐 경우
		{
			int what_item = SP_HAVE_ITEM.getInt("what_item", -100);		// 이전에 탭한 아이템 번호 가져오기
			// Key is "item" plus the number zero-padded to three digits, e.g. what_item 4 gives
			// "item004"; the stored value equals the item number only once that item has been
			// acquired.
			int hikaku_item = SP_ITEMS_LIST.getInt("item" + String.format( "%1$03d", what_item), -1000);	// 현재 들고 있는 아이템과 탭한 아이템이 같은지 체크
			// The icon is set only when the held item is recorded as acquired; otherwise the
			// layout's default image stays, so a stale or missing what_item never indexes the
			// image array.
			if( what_item == hikaku_item )		// 이전에 탭한 아이템 번호와 현재 들고 있는 아이템이 제대로 동기화 됐고, 제대로 힛불도 됐을 경우에만~
			{
				ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);		// 현재 선택된 아이템
				now_select_item.setImageResource( R_DRAWABLE_ITEM_IMAGE_S[ what_item ] );
			}
		}
    	
        ImageView button_u = (ImageView)findViewById(R.id.under_b);
		button_u.setOnClickListener( new View.OnClickListener()
		{
			public void onClick(View v)
			{
		    	Intent intent = new Intent( getApplicationContext(), Sub_Senmen_010.class );
		    	startActivity( intent );
		    	finish();
		    	overridePendingTransition( 0, 0 );
			}
		});
		
		Button button_i = (Button)findViewById(R.id.item);
		button_i.setOnClickListener(new View.OnClickListener()
		{
			public void onClick( View v )
			{
				// SPool and load_sound are created in onResume, so this click relies on the
				// activity having resumed first.
				SPool.play( load_sound, 1.0f, 1.0f, 1, 0, 1f );
				
				Intent intent = new Intent( getApplicationContext(), Items_list.class );
				// 12 tells the item list which screen to return to; it must match the value the
				// item list expects for this screen.
				intent.putExtra( "where_from", 12 );
				startActivity( intent );
				finish();
		    	overridePendingTransition( 0, 0 );
			}
		});
		
		
		Button button_e = (Button)findViewById(R.id.end);
		button_e.setOnClickListener(new View.OnClickListener()
		{
			public void onClick( View v )
			{
				SPool.play( load_sound, 1.0f, 1.0f, 1, 0, 1f );
				
				End();
			}
		});
		
		
		// -100 is the default, so a missing key means "not yet acquired"; once written as 4 the
		// pickup never reappears.
		final int item004_sp = SP_ITEMS_LIST.getInt("item004", -100);	// 아이템 004를 획득했는지 여부를 나타내는 값
		ImageView item_image_004 = (ImageView)findViewById(R.id.item_small_004);
		if( item004_sp == -100 )	// 아이템을 아직 획득하지 않았을 경우
		{
			item_image_004.setVisibility( View.VISIBLE );
			item_image_004.setOnClickListener( new View.OnClickListener()
			{
				public void onClick( View v )
				{
					// Written and committed before leaving, so the pickup is recorded even if the
					// next screen is never reached.
					ED_ITEMS_LIST.putInt("item004", 4);		// 아이템 004를 획득했다고 쉐어드에 적는다
			    	ED_ITEMS_LIST.commit();		// 적언 거 확정
			    	
			    	Intent intent = new Intent( getApplicationContext(), Item_get.class );
					intent.putExtra( "item_number", 4 );		// 인텐트에 004로 들어왔다고 적고~
					// Same 12 as the item button so the item screen returns here.
					intent.putExtra( "where_from", 12 );		// 12번에서 왔다고 함께 적어둔다
				    startActivity( intent );
				    finish();
				    overridePendingTransition( 0, 0 );
				}
			});
		}
		else	// 아이템을 이미 획득했을 경우
		{
			item_image_004.setVisibility( View.INVISIBLE );
		}
    }
    

 	@Override
 	public boolean dispatchKeyEvent(KeyEvent event)
 	{
 		// Only the key-down half triggers the dialog, so one back press opens it once; the event
 		// is consumed, so only the dialog closes the screen.
 		if( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
 		{
 			End();
 			return true;
 		}
 		
 		return super.dispatchKeyEvent(event);
 	}
 	
 	
 	
	/**
	 * Two-step exit. The first answer decides whether progress is kept: YES keeps saved data and
	 * just finishes, NO wipes all three preference files before finishing. Both steps are
	 * non-cancelable and only close through their buttons.
	 */
	protected void End()	// 끝내기 버튼의 처리
	{
		new AlertDialog.Builder( Sub_Senmen_waki.this )
		.setTitle("EXIT")
		.setMessage( R.string.end_save )
		.setCancelable( false )

		.setPositiveButton( "YES", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int which )
			{
				new AlertDialog.Builder( Sub_Senmen_waki.this )
				.setTitle("EXIT")
				.setMessage( R.string.end_finish )
				.setCancelable( false )

				.setPositiveButton( "YES", new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						finish();
						overridePendingTransition( 0, 0 );		// 애니메이션을 발동하지 않는다
					}
				})
				
				.setNegativeButton( "CANCEL", new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						// 취소 버튼을 클릭했을 때는 아무것도 하지 않는다
					}
				}).show();
			}
		})
		
		.setNegativeButton( "NO", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int which )
			{
				new AlertDialog.Builder( Sub_Senmen_waki.this )
				.setTitle("EXIT")
				.setMessage( R.string.end_finish )
				.setCancelable( false )

				.setPositiveButton( "YES", new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
				    	final SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Context.MODE_PRIVATE);
				    	final SharedPreferences.Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
				    	final SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Context.MODE_PRIVATE);
				    	final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
				    	final SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Context.MODE_PRIVATE);
				    	final SharedPreferences.Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();

				    	// Clearing items_list, have_item and click_zone resets all progress; each
				    	// commit writes synchronously before finish.
				    	ED_ITEMS_LIST.clear();
				    	ED_ITEMS_LIST.commit();	// 비웠어요~☆
				    	ED_HAVE_ITEM.clear();
				    	ED_HAVE_ITEM.commit();	// 비웠어요~☆
				    	ED_CLICK_ZONE.clear();	// 비웠어요~☆
				    	ED_CLICK_ZONE.commit();
						
				    	// 변경된 데이터가 저장됐어요~☆
				    	
						finish();
						overridePendingTransition( 0, 0 );		// 애니메이션을 발동하지 않는다..
					}
				})
				
				.setNegativeButton( "CANCEL", new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						// 취소 버튼을 클릭했을 때는 아무것도 하지 않는다
					}
				}).show();
			}
		}).show();
	}
	
 	     
    protected void onStart()	// 화면에 표시되면
	{
		super.onStart();
	}
    
    protected void onResume()	// 다른 앱/페이지를 갔다가 돌아와서 다시 화면에 표시됨
    {
    	super.onResume();
    	
    	// A fresh pool each resume, paired with the release in onPause, so sound is only held
    	// while visible.
    	SPool = new SoundPool( SOUNDS, AudioManager.STREAM_MUSIC, 0 );
    	// Only the first sound resource is loaded; the returned id is what the button clicks play.
    	load_sound = SPool.load( this, R_RAW_SOUND[0], 1 );
	}
	
    protected void onPause()	// 이 페이지에서 벗어나면(다른 앱을 시작할 때도 발동되는 듯?)
    {
    	super.onPause();
    	
    	// After release the pool is not usable until onResume recreates it.
    	SPool.release();
    }
    
    protected void onStop()		// 화면에서 사라지면
    {
    	super.onStop();
	}
    
    protected void onDestroy()		// 페이지가 완전히 종료되면
    {
    	super.onDestroy();
    }
    
    protected void onRestart()		// 정지된 후 다시 시작될 때
    {
    	super.onRestart();
    }
   
}
