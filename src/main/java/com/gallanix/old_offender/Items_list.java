package com.gallanix.old_offender;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.GridLayout;
import android.widget.ImageView;

/**
 * The item list. Shows every item the save holds, in item order; a tap opens Item_select for it.
 * The back button returns to the screen numbered "where_from".
 */
public class Items_list extends Activity {

	final Factory FAC = Factory.get_Instance();

	final int ITEMS = FAC.get_Items();
	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final Class<?>[] ACTIVITY_CLASS = FAC.get_Activity_Class();

	private int KAIZOUDO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences SP_KAIZOUDO = getSharedPreferences("kaizoudo",
				MODE_PRIVATE);
		KAIZOUDO = SP_KAIZOUDO.getInt("kaizoudo", 0);
		if (KAIZOUDO == 1) {
			setContentView(R.layout.hq_layout_items_list);
		} else {
			setContentView(R.layout.w_layout_items_list);
		}
		// Defaults to 1, Main_A_001, when no screen number is given.
		final int WHERE_FROM = getIntent().getIntExtra("where_from", 1);

		SharedPreferences SP_ITEMS_LIST = getSharedPreferences("items_list",
				Activity.MODE_PRIVATE);

		// One slot per item. A held item's slot stores its own number; -100 (not found yet) and
		// -200 (used up) are left out, and the grid closes up over them.
		GridLayout items_list = (GridLayout) findViewById(R.id.items_list);
		// Assumes the grid's first ITEMS children are the item images in item order, so child i
		// shows item i.
		for (int i = 0; i < ITEMS; i++) {
			ImageView item_image = (ImageView) items_list.getChildAt(i);
			// Keys are zero-padded, so item 7 is read from "item007". A missing key reads as -100,
			// not found.
			int item_sp = SP_ITEMS_LIST.getInt(
					"item" + String.format("%1$03d", i), -100);
			// Only an exact match counts. Any other stored value hides the slot.
			if (item_sp == i) {
				final int ITEM_NUMBER = i;
				item_image.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[i]);
				item_image.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								Item_select.class);
						// Both extras go on, so Item_select can return to the same screen or come
						// back here.
						intent.putExtra("item_number", ITEM_NUMBER);
						intent.putExtra("where_from", WHERE_FROM);
						startActivity(intent);
						Items_list.this.finish();
						overridePendingTransition(0, 0);
					}
				});
			} else {
				item_image.setVisibility(View.GONE);
			}
		}

		final ImageView button_b = (ImageView) findViewById(R.id.back);
		button_b.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					button_b.setImageResource(R.drawable.bt_back_001_15052);
					break;
				case MotionEvent.ACTION_UP:
					button_b.setImageResource(R.drawable.bt_back_000_15052);
					break;
				}
				return false;
			}
		});
		button_b.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				button_b.setImageResource(R.drawable.bt_back_000_15052);
				Intent intent = new Intent(getApplicationContext(),
						ACTIVITY_CLASS[WHERE_FROM]);
				// 1 makes the screen play its click sound on the way back.
				intent.putExtra("from_item_list", 1);
				startActivity(intent);
				Items_list.this.finish();
				overridePendingTransition(0, 0);
			}
		});
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is swallowed on ACTION_DOWN, so Back never leaves this screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
