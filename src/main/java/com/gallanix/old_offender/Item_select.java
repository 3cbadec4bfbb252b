/*
 * Shows one held item's image, name and description, each indexed by the item_number extra in
 * Factory's tables, and offers three ways on. SELECT writes the item into have_item so the
 * numbered screens show it as held, then starts the screen numbered where_from. BACK reopens
 * Items_list, and the book's picture opens Sub_Book_Zoom. Each path either passes where_from on or
 * uses it, so browsing the list never loses the screen it was opened from.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One item from the list ("item_number"). SELECT holds it and returns to the screen numbered
 * "where_from"; BACK returns to the list. The book (item 7) opens its dial, Sub_Book_Zoom, when
 * its picture is tapped.
 */
public class Item_select extends Activity {

	final Factory FAC = Factory.get_Instance();

	final int[] R_DRAWABLE_ITEM_IMAGE_S = FAC.get_R_Drawable_Item_Image_S();
	final int[] R_STRING_ITEM_NAME = FAC.get_R_String_Item_Name();
	final int[] R_STRING_ITEM_TEXT = FAC.get_R_String_Item_Text();
	final Class<?>[] ACTIVITY_CLASS = FAC.get_Activity_Class();

	private int KAIZOUDO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences SP_KAIZOUDO = getSharedPreferences("kaizoudo",
				MODE_PRIVATE);
		KAIZOUDO = SP_KAIZOUDO.getInt("kaizoudo", 0);
		if (KAIZOUDO == 1) {
			setContentView(R.layout.hq_layout_item_select);
		} else {
			setContentView(R.layout.w_layout_item_select);
		}
		Intent intent = getIntent();
		// Default 0 shows item 0; the value indexes three 19-entry tables, so it must be 0 to 18.
		final int ITEM_NUMBER = intent.getIntExtra("item_number", 0);
		final int WHERE_FROM = intent.getIntExtra("where_from", 1);

		SharedPreferences SP_HAVE_ITEM = getSharedPreferences("have_item",
				Activity.MODE_PRIVATE);
		// One editor is made here and captured by the SELECT handler; nothing is written until
		// that handler commits.
		final SharedPreferences.Editor ED_HAVE_ITEM = SP_HAVE_ITEM.edit();

		ImageView item_image = (ImageView) findViewById(R.id.item_select_image_zone);
		item_image.setImageResource(R_DRAWABLE_ITEM_IMAGE_S[ITEM_NUMBER]);
		TextView item_name = (TextView) findViewById(R.id.item_name);
		item_name.setText(R_STRING_ITEM_NAME[ITEM_NUMBER]);
		TextView item_text = (TextView) findViewById(R.id.item_select_text_zone);
		item_text.setText(R_STRING_ITEM_TEXT[ITEM_NUMBER]);

		// The book's dial comes back here with item_number 7 and the same where_from.
		if (ITEM_NUMBER == 7) {
			item_image.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							Sub_Book_Zoom.class);
					intent.putExtra("where_from", WHERE_FROM);
					startActivity(intent);
					// This screen finishes rather than staying underneath, so it is re-created
					// from a new intent when the dial sends the player back.
					Item_select.this.finish();
					overridePendingTransition(0, 0);
				}
			});
		}

		final ImageView button_s = (ImageView) findViewById(R.id.select);
		button_s.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					button_s.setImageResource(R.drawable.bt_select_001_15052);
					break;
				case MotionEvent.ACTION_UP:
					button_s.setImageResource(R.drawable.bt_select_000_15052);
					break;
				}
				return false;
			}
		});
		button_s.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				button_s.setImageResource(R.drawable.bt_select_000_15052);
				// The screens show the held item only while what_item's slot in items_list
				// still holds that same number.
				ED_HAVE_ITEM.putInt("now_have_item", ITEM_NUMBER);
				// The screens show a held item when now_have_item differs from -100, and what_item
				// picks both the image and the items_list slot to compare, so both keys get the
				// same number.
				ED_HAVE_ITEM.putInt("what_item", ITEM_NUMBER);
				// commit() writes synchronously, so the next screen's onCreate already reads the
				// new values.
				ED_HAVE_ITEM.commit();
				Intent intent = new Intent(getApplicationContext(),
						ACTIVITY_CLASS[WHERE_FROM]);
				// 1 makes the returning screen play its click sound once loaded, as Sub_Bed and
				// Sub_Deguchi_KeyHole_Open do.
				intent.putExtra("from_item_list", 1);
				startActivity(intent);
				Item_select.this.finish();
				overridePendingTransition(0, 0);
			}
		});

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
						Items_list.class);
				// Passing where_from on keeps the list's own back button pointed at the original
				// screen; without it the list would fall back to 1, Main_A_001.
				intent.putExtra("where_from", WHERE_FROM);
				startActivity(intent);
				Item_select.this.finish();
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
