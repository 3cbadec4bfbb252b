/*
 * Shows one game screen: a talk line, the small image of the item now held, a tap zone that
 * changes the talk line, and buttons that lead to another screen, to the item list, or to the exit
 * dialogs. Held-item state is read from the private preference files "items_list" and "have_item".
 * The SoundPool used for button clicks is built in onResume and released in onPause, so it exists
 * only while the screen is resumed. Exit runs through two nested dialogs, and one path through
 * them clears all three preference files before the screen closes.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Sub_KabeUp extends Activity {
	/**
	 * Drawable and raw resource ids come from the shared Factory instance; R_DRAWABLE_ITEM_IMAGE_S
	 * is indexed directly by the stored item number.
	 */
	final Factory FAC = Factory.get_Instance();
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final int SOUNDS = FAC.get_Sounds();
	final int[] R_RAW_SOUND = FAC.get_R_Raw_Sound();
	/**
	 * Null until the first onResume and rebuilt on every resume, so it must not be used before
	 * onResume.
	 */
	private SoundPool SPool;
 	int load_sound;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // These file names must match the ones cleared in End, or a reset would leave stale state
        // behind.
        SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Activity.MODE_PRIVATE);
        final Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
        SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Activity.MODE_PRIVATE);
        final Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
        SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Activity.MODE_PRIVATE);
        final Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();

        setContentView(R.layout.layout_sub_kabeup);
        
       	TextView text_zone = (TextView) findViewById(R.id.talk);
		text_zone.setText(R.string.talk02);
       	text_zone.setVisibility(View.VISIBLE);

       	// A missing key yields -1000, which takes the else branch; only the exact value -100
       	// leaves the slot empty.
       	int now_have_item = SP_HAVE_ITEM.getInt("now_have_item", -1000);
       	if(now_have_item == -100){
       		ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
       		// Index 0 is set and then hidden, so no item shows even though the view holds an
       		// image.
       		now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[0]);
       		now_select_item.setVisibility(View.INVISIBLE);
        }else {
        	int what_item =SP_HAVE_ITEM.getInt("what_item", -100);
        	// The item shows only if items_list confirms it. For example, what_item 7 reads key
        	// "item007" and must find 7 there; any other value leaves the layout's default image.
        	int hikaku_item =SP_ITEMS_LIST.getInt("item" + String.format("%1$03d",what_item) , -1000);
        	if(what_item == hikaku_item){
        		ImageView now_select_item = (ImageView) findViewById(R.id.now_select_item);
        		now_select_item.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[what_item]);
       		}
        }

       	ImageView button_u = (ImageView) findViewById(R.id.under_b);
       	button_u.setOnClickListener(new OnClickListener() { 
    		public void onClick(View v) {
    			// finish right after startActivity keeps this screen off the back stack, and
    			// overridePendingTransition(0, 0) turns off the switch animation.
    			Intent intent = new Intent(getApplicationContext(),Main_D_004.class);
   				startActivity(intent);
   			 	finish();
				overridePendingTransition(0, 0);
    		}    		   
    	});

    	Button button_i = (Button)findViewById(R.id.item);
    	button_i.setOnClickListener(new OnClickListener() {
    		public void onClick(View v){
   				// The pool exists here because clicks arrive only while resumed. A sample still
   				// loading right after resume plays nothing.
   				SPool.play(load_sound, 1.0F, 1.0F, 1, 0, 1.0F);
    			Intent intent = new Intent(getApplicationContext(),Items_list.class);
    			intent.putExtra("where_from", 27);
    			startActivity(intent);
    			finish();
				overridePendingTransition(0, 0);
    		}
    	});
       	
    	Button button_e = (Button)findViewById(R.id.end);
    	button_e.setOnClickListener(new OnClickListener() {
    		public void onClick(View v){
   				SPool.play(load_sound, 1.0F, 1.0F, 1, 0, 1.0F);
    			End();
    		}
    	});
/////////////////////クリックゾーン//////////////////////////////
       	ImageView click_zone_056 = (ImageView) findViewById(R.id.clickzone_056);
       	// The tap only swaps the talk text and writes no preference, so it can be repeated with no
       	// effect on state.
       	click_zone_056.setOnClickListener(new OnClickListener() {
       		public void onClick(View v){
       	       	TextView text_zone = (TextView) findViewById(R.id.talk);
       	       	text_zone.setText(R.string.talk27);
       	       	text_zone.setVisibility(View.VISIBLE);
       		}       		
       	});
    }
    /////////////////バックボタンを有効に///////////////////////
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
    	// Only ACTION_DOWN opens the dialog, so one press of back shows it once rather than again
    	// on key up; that press is consumed, so only the dialog closes the screen.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
    		if(event.getAction() == KeyEvent.ACTION_DOWN){
    			End();
    			return true;
    		}
    	}
    	return super.dispatchKeyEvent(event);
    }
    
    ///////////////////EXITのダイアログ//////////////////////////	
    protected void End() {
    	// Neither dialog can be cancelled, so only a button closes it. Each button's handler is
    	// called after its dialog has been dismissed, so CANCEL returns straight to the screen.
    	new AlertDialog.Builder(this)
    	.setTitle("EXIT")
    	.setMessage(R.string.end_save)
    	.setCancelable(false)
    	.setPositiveButton("YES", new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int which) {
    			// After YES on the first prompt, a YES here just finishes the screen and leaves
    			// all saved state as it is.
    			new AlertDialog.Builder(Sub_KabeUp.this)
    			.setTitle("EXIT")
    			.setMessage(R.string.end_finish)
    			.setCancelable(false)
    			.setPositiveButton("YES", new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface dialog, int which) {
    	    			finish();  
    	    			overridePendingTransition(0, 0);  
    				}   				
    			})   				
    			.setNegativeButton("CANCEL", new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface dialog, int which) {
    				}				
    			})
    			.show();
    		}    	   			
    	})
     	.setNegativeButton("NO", new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int which) {  
    			new AlertDialog.Builder(Sub_KabeUp.this)
    			.setTitle("EXIT")
    			.setMessage(R.string.end_finish)
    			.setCancelable(false)
    			.setPositiveButton("YES", new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface dialog, int which) {
    					// The editors from onCreate are locals there, so the files are opened
    					// again. commit writes synchronously, so the clear completes before
    					// finish.
    					SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list", Activity.MODE_PRIVATE);
    					Editor ED_ITEMS_LIST = SP_ITEMS_LIST.edit();
    					SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item", Activity.MODE_PRIVATE);
    					Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();
    					SharedPreferences SP_CLICK_ZONE = getSharedPreferences("click_zone", Activity.MODE_PRIVATE);
    					Editor ED_CLICK_ZONE = SP_CLICK_ZONE.edit();
    					ED_ITEMS_LIST.clear();
    					ED_ITEMS_LIST.commit();
    					ED_HAVE_ITEM.clear();
    					ED_HAVE_ITEM.commit();
    					ED_CLICK_ZONE.clear();
    					ED_CLICK_ZONE.commit();
    	    			finish();  
    	    			overridePendingTransition(0, 0);  
    				}   				
    			})   				
    			.setNegativeButton("CANCEL", new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface dialog, int which) {
    				}				
    			})
    			.show();
    		}
    	})
    	.show();
	}

    @Override
    protected void onStart() {
        super.onStart();
        // The activity is about to become visible.
    }
    /**アプリケーションが再開されるとき**/
    @Override
    protected void onResume() {
        super.onResume();
        // The activity has become visible (it is now "resumed").
        SPool = new SoundPool(SOUNDS, AudioManager.STREAM_MUSIC,0);
        load_sound = SPool.load(this, R_RAW_SOUND[0], 1);
    }
    /**アプリケーションが中断されるとき**/
    @Override
    protected void onPause() {
        // Releasing here pairs with the creation in onResume, so each pause and resume cycle owns
        // one pool.
        super.onPause();
        // Another activity is taking focus (this activity is about to be "paused").
        SPool.release();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The activity is no longer visible (it is now "stopped")
    } 
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is about to be destroyed.
    }
    /**onStartの前に呼ばれる**/
    @Override
    protected void onRestart() {
        super.onRestart();
        // The activity is about to be restarted
    }
}
