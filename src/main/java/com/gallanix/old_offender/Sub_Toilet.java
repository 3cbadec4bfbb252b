/*
 * Runs one game screen: on creation it reads the held-item state from the shared preference
 * stores, shows the held item's small image, and wires buttons and tap zones that either move to
 * another screen, finishing this one with no transition animation, or show a line of text. The
 * click-sound pool exists only between onResume and onPause, so the click handlers depend on that
 * lifecycle order. The back key and the end button both go through End(), whose two-step dialog
 * either just closes the screen or first wipes all three preference stores.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.TextView;

public class Sub_Toilet extends Activity
{
	
    final Factory FAC = Factory.get_Instance();
    final int[] R_DRAWABLE_ITEM_IMAGE_S = Factory.get_R_Drawable_Item_Image_S();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread; the delayed navigation below relies on this.
     */
    final Handler HANDLER= new Handler();	// UI 핸들러를 확보
	/**
	 * Rebuilt in each onResume and released in each onPause, so load_sound is only valid for the
	 * current pool.
	 */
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
        
        setContentView(R.layout.layout_sub_toilet);
        
		// A missing key yields -1000, which is not the -100 marker, so a store with no entry falls
		// into the else branch.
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
			// The key is the item number padded to three digits, e.g. what_item 4 gives "item004";
			// the image is set only when that entry holds the same number, e.g. 4. If what_item is
			// missing, its default -100 builds "item-100", whose default -1000 does not equal
			// -100, so no image is set.
			int hikaku_item = SP_ITEMS_LIST.getInt("item" + String.format( "%1$03d", what_item), -1000);	// 현재 들고 있는 아이템과 탭한 아이템이 같은지 체크
			if( what_item == hikaku_item )		// 이전에 탭한 아이템 번호와 현재 들고 있는 아이템이 제대로 동기화 됐고, 제대로 힛불도 됐을 경우에만~
			{
				ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);		// 현재 선택된 아이템
				now_select_item.setImageResource( R_DRAWABLE_ITEM_IMAGE_S[ what_item ] );
			}
		}
    	
        ImageView button_u = (ImageView)findViewById(R.id.under_b);
		button_u.setOnClickListener( new View.OnClickListener()
		{
			public void onClick(View v)		// 메인c화면으로 이동
			{
				// Swaps in the transition layout, so the findViewById call below looks up the view
				// in it and the old screen's views are no longer shown.
				setContentView( R.layout.layout_moving );

				ImageView moving_image_zone = (ImageView)findViewById( R.id.moving_image_zone );
				moving_image_zone.setBackgroundResource( R.anim.anim_toilettoc );
				AnimationDrawable moving_Animation = (AnimationDrawable)moving_image_zone.getBackground();
				moving_Animation.start();
				
		    	new Thread( new Runnable()	// 통신하지 않는데, 애니메이션 때문에 스레드로 타이밍 조절
		        {
		            public void run()
		            {
		        		try
		        		{
		        			// Delays 440 ms so the frame animation can play; sleeping on this
		        			// worker thread instead of the UI thread keeps the animation drawing.
		        			Thread.sleep( 440 );	// 애니메이션이 끝날 때까지의 시간을 지연
		        			
	        				// Starting an activity and finishing must happen on the UI thread, so
	        				// the navigation is posted to HANDLER rather than done on this worker
	        				// thread.
	        				HANDLER.post( new Runnable()	// UI 핸들러를 통해 화면을 조작
	        				{
		                         public void run()
		                         {
		            		    	Intent intent = new Intent( getApplicationContext(), Main_C.class );
		            		    	startActivity( intent );
		            		    	finish();
		            		    	overridePendingTransition( 0, 0 );
		                         }
		                    });
		        		}
		        		catch( InterruptedException e ){}
		            }
		        }).start();
			}
		});
		
		Button button_i = (Button)findViewById(R.id.item);
		button_i.setOnClickListener(new View.OnClickListener()
		{
			public void onClick( View v )
			{
				// SPool exists here because clicks only arrive while the screen is resumed, after
				// onResume built the pool.
				SPool.play( load_sound, 1.0f, 1.0f, 1, 0, 1f );
				
				Intent intent = new Intent( getApplicationContext(), Items_list.class );
				// Passes 8 as where_from so the item list knows which screen opened it; finishing
				// here means the list must start this screen again to come back.
				intent.putExtra( "where_from", 8 );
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
		
		
		ImageView click_zone_007 = (ImageView) findViewById(R.id.clickzone_007);
		click_zone_007.setOnClickListener(new View.OnClickListener()
		{
			public void onClick( View v )
			{
				Intent intent = new Intent( getApplicationContext(), Sub_Toilet_waki_011.class );
				startActivity( intent );
				finish();
		    	overridePendingTransition( 0, 0 );
			}
		});
		
		ImageView click_zone_050 = (ImageView) findViewById(R.id.clickzone_050);
		click_zone_050.setOnClickListener(new View.OnClickListener()
		{
			public void onClick( View v )
			{
				// Repeated taps only set the same text again and keep it visible; nothing in this
				// screen hides it afterwards.
				TextView text_zone = (TextView)findViewById(R.id.talk);
				text_zone.setText(R.string.talk23);
				text_zone.setVisibility( View.VISIBLE );
			}
		});
		
		ImageView click_zone_010 = (ImageView) findViewById(R.id.clickzone_010);
		click_zone_010.setOnClickListener(new View.OnClickListener()
		{
			public void onClick( View v )
			{
				Intent intent = new Intent( getApplicationContext(), Sub_Bed_waki.class );
				startActivity( intent );
				finish();
		    	overridePendingTransition( 0, 0 );
			}
		});
    }
    

 	@Override
 	public boolean dispatchKeyEvent(KeyEvent event)
 	{
 		// Reacting only to ACTION_DOWN keeps one press from opening the dialog twice; returning
 		// true stops the default back handling, which would otherwise finish the activity.
 		if( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
 		{
 			End();
 			return true;
 		}
 		
 		return super.dispatchKeyEvent(event);
 	}
 	
 	
 	
	protected void End()	// 끝내기 버튼의 처리
	{
		// Both outer buttons open a second confirmation, and setCancelable(false) means only a
		// button closes each dialog, so the screen is left only through an explicit YES.
		new AlertDialog.Builder( Sub_Toilet.this )
		.setTitle("EXIT")
		.setMessage( R.string.end_save )
		.setCancelable( false )

		.setPositiveButton( "YES", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int which )
			{
				new AlertDialog.Builder( Sub_Toilet.this )
				.setTitle("EXIT")
				.setMessage( R.string.end_finish )
				.setCancelable( false )

				.setPositiveButton( "YES", new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						// Finishing on this path leaves all three preference stores untouched, so
						// collected items and the held item stay stored.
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
				new AlertDialog.Builder( Sub_Toilet.this )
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

				    	// commit writes synchronously, so each store is emptied before finish();
				    	// afterwards every screen reads defaults, e.g. now_have_item comes back as
				    	// -1000.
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
    	
    	// A new pool each resume pairs with the release in onPause; loading is asynchronous, so a
    	// click right after resuming may play nothing until the sound has loaded.
    	SPool = new SoundPool( SOUNDS, AudioManager.STREAM_MUSIC, 0 );
    	load_sound = SPool.load( this, R_RAW_SOUND[0], 1 );
	}
	
    protected void onPause()	// 이 페이지에서 벗어나면(다른 앱을 시작할 때도 발동되는 듯?)
    {
    	super.onPause();
    	
    	// After release the old pool and its sound id are unusable until the next onResume builds
    	// a new pool.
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
