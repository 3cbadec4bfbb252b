/*
 * Forwards straight to Main_A_001 and finishes itself without a transition animation, so it never
 * shows content of its own.
 */
package com.gallanix.old_offender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class _Dammy extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, Main_A_001.class);
		startActivity(intent);
		_Dammy.this.finish();
		overridePendingTransition(0, 0);
	}

}
