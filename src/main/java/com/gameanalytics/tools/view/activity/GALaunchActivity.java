/*
 * Shows a black full-screen splash with a rotating spinner while background work starts, then
 * hands off to the activity class named by the manifest meta-data key ga_launch_activity. onCreate
 * registers network monitoring, starts a RequestTask thread and a delayed task on a short-lived
 * HandlerThread, and records the first open in preferences. It then picks a launch path by API
 * level, first-open state and notification permission. On API 33 and later it may show the
 * POST_NOTIFICATIONS prompt, and onRequestPermissionsResult continues from there. Every branch
 * that settles the path calls loadLaunchActivityClass before running an EventReceiverTask with its
 * own numeric code, and launch uses launchStarted so the target is started at most once.
 */
package com.gameanalytics.tools.view.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvatix.forest_match_premium.R;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.SuperStartActivity;

import app.tools.ScreenMetrics;
import app.tools.PreferencesStore;
import app.tools.Preconditions;
import app.tools.RequestTask;
import app.tools.SharedStateHolder;
import app.tools.ConnectionUtil;
import app.tools.EventReceiverTask;
import app.tools.JsonParams;
import app.tools.ActivityHolder;
import app.tools.NotificationPermissionEvent;
import app.tools.NotificationDispatcher;
import app.tools.PermissionCheck;

import java.util.Random;

/**
 * Launch screen whose control flow is split between onCreate, onResume and the permission
 * callback, all converging on loadLaunchActivityClass followed by a numbered EventReceiverTask.
 */
public final class GALaunchActivity extends SuperStartActivity {
   
	/**
	 * Set only after a start request returns without throwing, so a second call to launch does not
	 * start the target again.
	 */
	public boolean launchStarted;
	/**
	 * Filled by loadLaunchActivityClass; if the meta-data lookup or class load fails it keeps its
	 * previous value, which is null before any successful load.
	 */
	public Class<?> launchActivityClass;

	/**
	 * Maps the id of the clicked view to a requested orientation for the held activity; ids not
	 * listed in the switch keep the landscape default.
	 */
	private static class OrientationClickListener implements View.OnClickListener {
		private Activity activity;

		public OrientationClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			switch (view.getId()) {
			case 2131296349:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
				break;

			case 2131296350:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;

			case 2131296351:
				orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
				break;

			case 2131296352:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;

			case 2131296353:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;

			case 2131296354:
				orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
				break;

			case 2131296355:
				orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
				break;

			}
			// Applied on every click, so a view whose id matches no case still forces landscape.
			activity.setRequestedOrientation(orientation);
		}
	}

	/**
	 * Tags the notification permission request; onRequestPermissionsResult has a parameter of the
	 * same name, so it compares against this.requestCode to recognise its own answer.
	 */
	public final int requestCode = 1278;

	// Starts the configured launch activity once, then hides the spinner and closes this screen.
	public static final void launch(GALaunchActivity activity) {
		try {
			if (!activity.launchStarted) {
				StartActivity.startActivity(activity,
						new Intent(activity.getApplicationContext(), activity.launchActivityClass));
				// Reached only if startActivity returned normally, so a failed start leaves the
				// flag false.
				activity.launchStarted = true;
			}
		} catch (Exception e) {
			Log.e("EventReceiver",e.toString());
		} finally {
			// The finally block runs even when starting throws or launchStarted was already true,
			// so each call stops the spinner and finishes this activity.
			activity.spinner.clearAnimation();
			activity.spinner.setVisibility(View.GONE);
			activity.finish();
		}
	}

	/**
	 * Reads the ga_launch_activity string from this package's manifest meta-data and loads that
	 * class by name. API 33 and later need the ApplicationInfoFlags overload; older releases use
	 * the int-flag form. A null meta-data bundle, a missing key or an unknown class name raises an
	 * exception that is caught and logged, leaving launchActivityClass unchanged.
	 */
	public final void loadLaunchActivityClass() {
		try {
			ApplicationInfo appInfo;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				appInfo = getPackageManager()
						.getApplicationInfo(
								getPackageName(),
								PackageManager.ApplicationInfoFlags
										.of(PackageManager.GET_META_DATA));
			} else {
				appInfo = getPackageManager().getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
			}
			String mainActivityPath = appInfo.metaData
					.getString("ga_launch_activity");
			launchActivityClass = Class.forName(mainActivityPath);
		} catch (Exception e) {
			Log.e("EventReceiver",e.toString());
		}
	}

	/**
	 * If POST_NOTIFICATIONS is not granted it shows the system prompt and returns, leaving the
	 * next step to onRequestPermissionsResult; if it is already granted it registers JsonParams
	 * code 0 and goes straight to task 1. Any exception is logged and the method still loads the
	 * launch class and posts task 2.
	 */
	public final void requestNotificationPermission() {
    try {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    requestCode);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SharedStateHolder.setCallback(new JsonParams(0, this));
            }
            Log.d("EventReceiver","Entry 7");
            loadLaunchActivityClass();
            runOnUiThread(new EventReceiverTask(this, 1));
        }
    } catch (Exception e) {
        Log.e("EventReceiver",e.toString());
        Log.d("EventReceiver","Entry 9");
		loadLaunchActivityClass();
        runOnUiThread(new EventReceiverTask(this, 2));
    }
}

	/**
	 * Created in onCreate and stopped and hidden by launch, so launch must not run before onCreate
	 * has built the view.
	 */
	public ImageView spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

		try {
			final ActionBar supportActionBar = getActionBar();
			if (supportActionBar != null) {
				supportActionBar.hide();
			}

			Preconditions.prepareActivity(this);
		}catch (Exception e){
			Log.e("EventReceiver",e.toString());
		}

		// Gets the shared ConnectionUtil and registers its network callback only when it is not
		// yet marked connected, storing the registration result so a later onCreate skips it.
		try{
			ConnectionUtil.getInstance(this);
			try {
				ConnectionUtil connectionUtil = ConnectionUtil.instance;
				if (!connectionUtil.connected) {
					connectionUtil.connected = connectionUtil.registerNetworkCallback();
				}
			} catch (Exception e) {
				Log.e("ConnectionUtil", e.toString());
			}
		}catch (Exception e){
			Log.e("EventReceiver",e.toString());
		}


		FrameLayout superView = new FrameLayout(this);
		superView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		superView.setBackgroundColor(Color.parseColor("#000000"));

		spinner = new ImageView(GALaunchActivity.this);
		// Both sides take the same ScreenMetrics value computed from 25, so the spinner is square
		// and centred.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenMetrics.getInstance(this).toShortSidePercentAlt(25),
				ScreenMetrics.getInstance(this).toShortSidePercentAlt( 25));
		params.gravity = Gravity.CENTER;
		spinner.setLayoutParams(params);
		spinner.setImageResource(R.drawable.ing_wrapper_loading_spinner);
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Each turn takes a random 800 to 1200 ms: nextInt(401) returns 0 to 400, e.g. 250 gives
		// 1050 ms per full rotation.
		rotateAnimation.setDuration(800 + new Random().nextInt(401));
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		AnimationSet animation = new AnimationSet(true);
		animation.addAnimation(rotateAnimation);
		spinner.startAnimation(animation);
		Handler handler = new Handler(Looper.getMainLooper());

		// Task 3 runs on the main thread five seconds after creation, whichever launch path is
		// chosen below.
		handler.postDelayed(new EventReceiverTask(this, 3), 5000);

		superView.addView(spinner);

		setContentView(superView);
		try {
			HandlerThread handlerThread = new HandlerThread("network",
					Thread.NORM_PRIORITY);
			handlerThread.start();
			Looper looper = handlerThread.getLooper();
			Handler networkHandler = new Handler(looper);
			// Task 0 runs on the background thread 300 ms after creation, off the main thread.
			networkHandler.postDelayed(new EventReceiverTask(this, 0), 300);
			// The thread has no other work, so its looper quits right after task 0.
			networkHandler.postDelayed(handlerThread::quitSafely, 300);
		}catch (Exception e){
			Log.e("EventReceiver",e.toString());
		}

		try {
			// Runs on its own thread in parallel with everything below; nothing in this method
			// waits for it.
			Thread requestTask = new Thread(new RequestTask(0,this,"main"));
			requestTask.start();
		}catch (Exception e){
			Log.e("EventReceiver",e.toString());
		}

		PreferencesStore sharedPreferences = new PreferencesStore(this, "ToolsGameAnalytics");
		// Reads true when the key is absent; it is cleared at once, so only the first run with
		// this preferences store sees true, and the value is reused below to choose a path on API
		// 33 and later.
		boolean firstOpen = sharedPreferences.getBoolean("firstOpen", true);

		if (firstOpen) {
			sharedPreferences.putBoolean("firstOpen", false);
			try {
				SharedStateHolder.setCallback(new JsonParams(4, sharedPreferences));
			}catch (Exception e){
				Log.e("EventReceiver",e.toString());
			}
		}

        try {
            // Below API 33 notifications need no runtime permission, so the launch continues
            // directly with task 4.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					try {
					    SharedStateHolder.setCallback(new JsonParams(1, this));
					}catch (Exception e){
						Log.e("EventReceiver",e.toString());
					}
                }
                Log.d("EventReceiver","Entry 1");
                loadLaunchActivityClass();
                runOnUiThread(new EventReceiverTask(this, 4));
            } else {

                // On API 33 and later the first open never shows the prompt; it can only appear on
                // a later open.
                if (firstOpen) {
                    Log.d("EventReceiver","Entry 3");
                    loadLaunchActivityClass();
                    runOnUiThread(new EventReceiverTask(this, 6));
                } else {
                    final PermissionCheck permissionChecker =
                            new PermissionCheck(this);
                    final boolean notificationsEnabled =
                            permissionChecker.areNotificationsEnabled();
                final boolean askedPermission = sharedPreferences.getBoolean(
                            "askedNotificationPermission", false);
                    // Prompts only when notifications are off and the asked flag is unset; the
                    // flag is written in onRequestPermissionsResult, so once an answer has been
                    // stored later opens take the else branch.
                    if (!notificationsEnabled && !askedPermission) {
                        requestNotificationPermission();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							// JsonParams code 2 is registered only when notifications are enabled;
							// the asked-but-disabled case reaches task 5 without it.
							if(notificationsEnabled) {
								try {
									SharedStateHolder.setCallback(new JsonParams(2, this));
								}catch (Exception e){
									Log.e("EventReceiver",e.toString());
								}
							}
                        }
                        Log.d("EventReceiver","Entry 2");
                        loadLaunchActivityClass();
                        runOnUiThread(new EventReceiverTask(this, 5));
                    }
                }
            }
        } catch (Exception e) {
			Log.e("EventReceiver",e.toString());
            // Any exception while choosing a path falls back to loading the launch class and
            // posting task 7.
            Log.d("EventReceiver","Entry 4");
			loadLaunchActivityClass();
            runOnUiThread(new EventReceiverTask(this, 7));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("EventReceiver", "On Destroy");
    }

	/**
	 * Handles the answer to the notification prompt. A grant, refusal or empty result is reported
	 * as a NotificationPermissionEvent with codes 0, 1 and 2, and a grant also registers
	 * JsonParams code 3 and installs an ActivityHolder as the NotificationDispatcher listener.
	 * Every answer then stores the asked flag and continues with task 8, or task 9 for other
	 * request codes.
	 */
	@Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SharedPreferences preferences =
                getSharedPreferences("ToolsGameAnalytics", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (requestCode == this.requestCode) {
                try {
                    // An empty grantResults array means the request ended without an answer, which
                    // the last branch reports as ignored.
                    if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            final NotificationPermissionEvent event =
                                    new NotificationPermissionEvent(getApplicationContext(),
                                            "GrantedNotificationPermission", 0);
                            event.send();
                        }catch (Exception e){
							Log.e("EventReceiver",e.toString());
						}
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            SharedStateHolder.setCallback(new JsonParams(3, this));

                            final ActivityHolder listener =
                                    new ActivityHolder(this);
                            // Holding the NotificationDispatcher class lock makes setting the
                            // listener and dispatching any pending notifications one step for code
                            // that locks the same class.
                            synchronized(NotificationDispatcher.class) {
                                NotificationDispatcher.sListener = listener;
                                if (NotificationDispatcher.pendingNotifications != null) {
                                    NotificationDispatcher.dispatchPending();
                                }
                            }
                        }
                    } else if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        try {
                            final NotificationPermissionEvent event =
                                    new NotificationPermissionEvent(getApplicationContext(),
                                            "RefusedNotificationPermission", 1);
                            event.send();
                        }catch (Exception e){
							Log.e("EventReceiver",e.toString());
						}
                    } else if (grantResults.length == 0) {
                        try {
                            final NotificationPermissionEvent event =
                                    new NotificationPermissionEvent(getApplicationContext(),
                                            "IgnoredNotificationPermission", 2);
                            event.send();
                        }catch (Exception e){
							Log.e("EventReceiver",e.toString());
						}
                    }
                }catch (Exception e){
					Log.e("EventReceiver",e.toString());
				}
                // commit writes synchronously, so the flag is stored before the launch continues.
                editor.putBoolean("askedNotificationPermission", true).commit();
                Log.d("EventReceiver","Entry 10");
                loadLaunchActivityClass();
                runOnUiThread(new EventReceiverTask(this, 8));
        } else {
                // Answers to any other request code also mark the question as asked and continue
                // with task 9.
                editor.putBoolean("askedNotificationPermission", true).commit();
                Log.d("EventReceiver","Entry 11");
				loadLaunchActivityClass();
                runOnUiThread(new EventReceiverTask(this, 9));
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
        Log.d("EventReceiver", "On Resume");
		
		try{		
			// Below API 33 every resume loads the launch class again and posts task 10, in
			// addition to task 4 posted by onCreate.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
				Log.d("EventReceiver","Entry 5");
				loadLaunchActivityClass();			
				runOnUiThread(new EventReceiverTask(this, 10));
			}
		}catch (Exception e){
			Log.e("EventReceiver",e.toString());
            Log.d("EventReceiver","Entry 6");
			loadLaunchActivityClass();
			runOnUiThread(new EventReceiverTask(this, 11));
		}

	}

}
