/*
 * Splash screen that plays an animation while the catalogue XML downloads, then starts the card
 * screen. Two flags form a handshake on the main thread: a six-second timer sets timerdone, and
 * the download's onPostExecute sets datadone. Whichever of the two finishes second starts
 * total_JdActivity and finishes this activity, so the splash lasts at least six seconds and until
 * the data is in. Without a connection, a dialog is shown and the download never starts, so the
 * screen is left only through the dialog buttons.
 */
package com.draririo.start;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.draririo.photogallerycubelwp.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class total_SplashActivity extends Activity {
	/**
	 * Both flags are written and read only on the main thread, from the posted timer runnable and
	 * from onPostExecute, so neither needs locking.
	 */
	private int timerdone = 0;
	private int datadone;

	/**
	 * Filled by LoadAdds and handed to total_Data_Container. KEY_app names each catalogue element,
	 * and the other three keys are both its child tag names and the map keys the adapters read.
	 */
	ArrayList<HashMap<String, String>> adds;
	public static final String KEY_app = "app"; // parent node

	public static final String KEY_appname = "appname"; // name of apps
	public static final String KEY_image = "image"; // image URL
	public static final String KEY_link = "link"; // app link

	private ImageView img;
	private KenBurnsView splash;
	private TextView tv;
	private Timer timer;
	int l1;

	/**
	 * Slides the logo in from the top. When that animation ends, the welcome text is made visible
	 * and faded from alpha 0 to 1 over 500 ms.
	 */
	private void animation() {
		img.setAlpha(1f);
		Animation myanimation = AnimationUtils.loadAnimation(total_SplashActivity.this, R.anim.total_total_translate_top_to_center);
		img.startAnimation(myanimation);
		myanimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				tv.setVisibility(View.VISIBLE);
				ObjectAnimator objectanimator = ObjectAnimator.ofFloat(tv, "alpha", 0f, 1f);
				objectanimator.setDuration(500L);
				objectanimator.start();
			}
		});
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_total_activity_splash);

		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer runs on its own thread, so the flag update and the activity start are
				// posted to the UI thread, where onPostExecute also runs.
				runOnUiThread(new Runnable() {
					public void run() {
						timerdone = 1;
						if (datadone == 1) {
							splash.pause();
							timer.cancel();
							Intent i = new Intent(total_SplashActivity.this, total_JdActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							finish();
							datadone = 0;
						}
					}
				});
			}
		}, 6000L);

		tv = (TextView) findViewById(R.id.total_tv);
		img = (ImageView) findViewById(R.id.total_img);
		splash = (KenBurnsView) findViewById(R.id.total_splash);
		Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "KingsButcher-Regular.otf");
		tv.setTypeface(myTypeface);
		tv.setText("Welcome to " + this.getString(R.string.total_app_name));
		animation();

		total_Connection_Detect connect = new total_Connection_Detect(getApplicationContext());
		if (connect.isConnectingToInternet()) {
			new LoadAdds().execute();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("This App Requires Internet Connection. Please Connect to Working Internet Connection!");
			builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// OK opens the system settings and finishes the splash at once, so the app has
					// to be launched again after connecting.
					startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
					total_SplashActivity.this.finish();
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					total_SplashActivity.this.finish();

				}
			});

			AlertDialog alertdialog = builder.create();
			alertdialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops a pending timer task from starting the next screen after this
		// activity is gone.
		timer.cancel();
	}

	class LoadAdds extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {

			// A fresh empty list is made on each run. If the request fails, the list stays empty
			// and is still stored, so later screens see zero entries.
			adds = new ArrayList<HashMap<String, String>>();

			RequestQueue queue = Volley.newRequestQueue(total_SplashActivity.this);

			String url = total_Data_Container.addsUrl;
			// Volley answers on the main thread; the task waits for the answer, so that
			// onPostExecute sees the catalogue.
			final CountDownLatch answered = new CountDownLatch(1);

			StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					total_XMLParser parser = new total_XMLParser();
					Document doc = parser.getDomElement(response);
					NodeList nl1 = doc.getElementsByTagName(KEY_app);

					Log.e("this is nl1 size %%%%%%%%%%%% ", " " + nl1.getLength());

					// Each app element becomes one map, in document order. Two app elements give
					// two maps.
					for (int k = 0; k < nl1.getLength(); k++) {

						HashMap<String, String> map = new HashMap<String, String>();

						Element e1 = (Element) nl1.item(k);
						map.put(KEY_appname, parser.getValue(e1, KEY_appname)); // name of the app
						map.put(KEY_image, parser.getValue(e1, KEY_image)); // image URL
						map.put(KEY_link, parser.getValue(e1, KEY_link)); // app link
						adds.add(map);
					}
					// The waiting background thread is released only after the list is filled. The
					// error listener counts down too, so a failed request also releases it.
					answered.countDown();

				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("error", "error");
					answered.countDown();

				}
			});

			queue.add(stringRequest);
			try {
				// An interrupt ends the wait early and returns whatever the list holds at that
				// moment.
				answered.await();
			} catch (InterruptedException e) {
			}
			return adds;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			super.onPostExecute(result);

			datadone = 1;
			total_Data_Container.setAdds(adds);
			Log.e(" @@@@@@@@@@@@@@@@@ aaaa che size @@@@@@@@@@@@@@@ ", "##################### " + adds.size());
			Log.e("this is fukin adds ############# ", " " + adds);

			// If the timer has not fired yet, nothing more happens here. The timer task starts the
			// next screen when it runs, because datadone is now 1.
			if (timerdone == 1) {
				splash.pause();
				timer.cancel();
				Intent i = new Intent(total_SplashActivity.this, total_JdActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				timerdone = 0;

			}
		}
	}
}
