package ringtones.gun;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

/**
 * The launcher activity: the left menu beside the content, which starts with Home.
 */
public class BaseActivity extends FragmentActivity {

	public static String[] menuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuList = getResources().getStringArray(R.array.menu_list);
		setContentView(R.layout.activity_base);
		// Only on a fresh start: after recreation the fragment manager restores both frames
		// itself, and replacing them again would rebuild them.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, new SampleListFragment())
					.replace(R.id.content_frame, new Home()).commit();
		}
	}

	/**
	 * Home asks before leaving; its onKeyDown calls this activity's onKeyDown in turn.
	 */
	@Override
	public void onBackPressed() {
		Home home = (Home) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// A synthetic back key-down, so Home handles the back button the same way as a pressed
		// key.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
