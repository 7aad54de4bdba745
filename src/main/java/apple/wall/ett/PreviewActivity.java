/*
 * Shows one wallpaper full screen from the "img_url" extra of the starting intent, drawn under
 * transparent status and navigation bars. A tap on the image closes the screen. The root layout
 * takes the shared-element name "p", so a scene transition from a view with that name can animate
 * into it.
 */
package apple.wall.ett;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class PreviewActivity extends AppCompatActivity {
	
	
	private RelativeLayout relative;
	private LinearLayout img_layout;
	private LinearLayout control_layout;
	private ImageView wallpaper;
	private ImageView demo_screen;
	
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.preview);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	/**
	 * ORs the bits into the window flags when on is true, otherwise masks them out, then applies
	 * the attributes.
	 */
	private void setWindowFlag(final int bits, boolean on) {
		final Window win = getWindow();
		final WindowManager.LayoutParams winParams = win.getAttributes();
		if (on)
		winParams.flags |= bits;
		else
		winParams.flags &= ~bits;  win.setAttributes(winParams);
	}
	private void initialize(Bundle _savedInstanceState) {
		 relative = findViewById(R.id.relative);
		 img_layout = findViewById(R.id.img_layout);
		 control_layout = findViewById(R.id.control_layout);
		 wallpaper = findViewById(R.id.wallpaper);
		 demo_screen = findViewById(R.id.demo_screen);
		
		// Tapping the image is the way out besides Back; finish also plays the reverse shared
		// transition when one was used.
		wallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		FullScreencall();
		setViewTransitionName(relative, "p");
		// If the extra is missing or the load setup throws, the exception text appears as a toast
		// and the screen stays open without an image.
		try {
			Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("img_url"))).into(wallpaper);
		} catch (Exception e) {
			showToast(e.toString());
		}
	}
	
	public void setViewTransitionName(View view, String transitionName) {
	    view.setTransitionName(transitionName);
	}
	
	
	/**
	 * Clearing the translucent-bar flags lets the transparent colors set next take effect on both
	 * bars.
	 */
	public void FullScreencall() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
		
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().setNavigationBarColor(Color.TRANSPARENT);
	}
	
	
	@Deprecated
	public void showToast(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
