package backend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnodex.cust.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part of a phone. It starts the backend's replacement on this
 * machine, points MyActivity.v_url at it, launches the launcher activity that
 * AndroidManifest.xml names under Robolectric, and prints what that screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Backend backend = Backend.start();
		MyActivity.v_url = backend.url();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("server " + MyActivity.v_url + ", screen " + launcher.getSimpleName() + ":");
		print(screen.findViewById(android.R.id.content));
		backend.stop();
	}

	static void print(View v) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		} else if (v instanceof TextView) {
			TextView t = (TextView) v;
			System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + " [" + t.getText() + "]"
					+ (t.getHint() == null ? "" : " (" + t.getHint() + ")")
					+ (v instanceof CheckBox ? (((CheckBox) v).isChecked() ? " ticked" : " not ticked") : ""));
		}
	}
}
