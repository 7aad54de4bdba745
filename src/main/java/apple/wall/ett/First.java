package apple.wall.ett;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen. Once both storage permissions are granted, it shows the logo after 1.5 s and
 * opens MainActivity 3.5 s later.
 */
public class First extends Activity {
	
	private Timer logoTimer = new Timer();
	private Timer navigateTimer = new Timer();
	
	private TimerTask showLogoTask;
	private TimerTask navigateTask;
	
	private ImageView backgroundGradient;
	private TextView titleView;
	private ImageView logoView;
	
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.first);
		initViews(_savedInstanceState);
		hideSystemUi(); // Ensure fullscreen
		titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.BOLD);
		
		// The animation starts at once only when both permissions are granted.
		if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_DENIED && 
			checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_DENIED) {
			
			startLogoAnimation(); // Start logo animation
		} else {
			// Request code 1000 is matched in onRequestPermissionsResult.
			requestPermissions(
				new String[]{"android.permission.READ_EXTERNAL_STORAGE", 
							"android.permission.WRITE_EXTERNAL_STORAGE"}, 1000
			);
		}
	}
	
	
	private void initViews(Bundle _savedInstanceState) {
		// Initialize views
		LinearLayout linearLayout = findViewById(R.id.linear1);
		backgroundGradient = findViewById(R.id.imageview1);
		titleView = findViewById(R.id.galaxy);
		logoView = findViewById(R.id.logo); // Logo image
		logoView.setVisibility(View.GONE); // Hide initially
	}
	
	
	private void startLogoAnimation() {
		// Check permissions
		if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED || 
			checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
			// If either permission is still denied after the request, this closes every activity
			// in the task and the splash goes no further.
			finishAffinity();
			return;
		}
		titleView.setVisibility(View.GONE);
		
		// Create timer task
		showLogoTask = new TimerTask() {
			@Override
			public void run() {
				// Update UI elements after 1.5s
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A step posted just before onDestroy stops here: the timers are cancelled.
						if (isDestroyed()) return;
						// Reveal logo with fade-in animation
						logoView.setVisibility(View.VISIBLE);
						// "Alpha" resolves to the view's setAlpha; the fade ends 2 s after the
						// logo appears.
						ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(logoView, "Alpha", 0f, 1f);
						fadeAnimation.setDuration(2000);
						fadeAnimation.start();
						
						// After a delay, navigate to MainActivity
						navigateTask = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent();
										intent.setClass(getApplicationContext(), MainActivity.class);
										startSharedTransition(logoView, "p", intent);
										// Finishing here keeps Back in MainActivity from returning
										// to the splash screen.
										finish();
										navigateTask.cancel();
									}
								});
							}
						};
						// Navigate after 3.5 seconds
						navigateTimer.schedule(navigateTask, 3500);
						showLogoTask.cancel(); // Cancel task
					}
				});
			}
		};
		
		// Start 1.5s timer
		logoTimer.schedule(showLogoTask, 1500);
	}
	
	private void setWindowFlag(final int bits, boolean on) {
		final Window win = getWindow();
		final WindowManager.LayoutParams winParams = win.getAttributes();
		if (on)
		winParams.flags |= bits;
		else
		winParams.flags &= ~bits;  win.setAttributes(winParams);
	}
	
	
	public void startSharedTransition(View view, String transitionName, Intent intent) {
		view.setTransitionName(transitionName);
		
		Bundle options = ActivityOptions.makeSceneTransitionAnimation(
		this, view, transitionName
		).toBundle();
		
		startActivity(intent, options);
	}
	
	
	public void hideSystemUi() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
		
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().setNavigationBarColor(Color.TRANSPARENT);
	}
	
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends both timer threads, so a pending step does not open MainActivity once the splash
		// is gone.
		logoTimer.cancel();
		navigateTimer.cancel();
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Any other request code is ignored. startLogoAnimation checks the grant results again
			// itself.
			case 1000:
			// Start animation; it checks the permissions itself
			startLogoAnimation();
			break;
		}
	}
}
