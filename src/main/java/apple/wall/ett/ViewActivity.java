/*
 * Shows one wallpaper, passed in the img_url and pos intent extras, and lets the user share it,
 * save it, favourite it, preview it or set it as wallpaper. The image is loaded twice. Glide draws
 * it into the ImageView that every action reads its bitmap from. A WebView loads the same URL, and
 * when that page finishes the control bar appears. Favourites are kept as a JSON list of maps in
 * the fav_file preferences under key sav, indexed by the pos extra. Interstitial ads show on back
 * press and through the click animation, and the nested ZoomLayout adds pinch-zoom and clamped
 * drag to the image container.
 */
package apple.wall.ett;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

public class ViewActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	/**
	 * Index into items, parsed from the pos extra in loadWallpaper. It is stored as a double and
	 * cast to int at every use, so a pos of "12" becomes 12.0 and selects entry 12.
	 */
	private double position = 0;
	
	/**
	 * Favourite state per wallpaper index, mirroring the JSON under sav. Each map holds favorites1
	 * as the string "true" or "false". Once favourited it also holds img_url and pos.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Builds the download file name: 12-hour time with an AM/PM marker, then day, short month and
	 * year, in the default locale.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa, dd MMM yyyy");
	/**
	 * Reused by the preview button; setClass and putExtra replace the previous values on each
	 * click.
	 */
	private Intent intent = new Intent();
	private SharedPreferences prefs;
	private Vibrator vibrator;
	
	private RelativeLayout rootLayout;
	private ImageView wallpaperView;
	private WebView webView;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private LinearLayout imageContainer;
	private LinearLayout controlLayout;
	private LinearLayout contentLayout;
	private LinearLayout imageLayout;
	private LinearLayout secondaryLayout;
	private LinearLayout backgroundLayout;
	private ImageView shareButton;
	private ImageView setWallButton;
	private ImageView favButton;
	private ImageView previewButton;
	private ImageView downloadButton;
	
	private ZoomLayout zoomLayout;
	/**
	 * Null until a load succeeds, and set back to null once the ad is shown, so a shown ad is not
	 * shown again. loadInterstitialAd runs only from onCreate, so after one ad no other appears
	 * until the activity is created again.
	 */
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view);
		// initialize must come first because both branches below can reach loadWallpaper, which
		// uses the views and prefs that initialize assigns.
		initialize(savedInstanceState);
		
		// Initialize the Google Mobile Ads SDK
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		loadInterstitialAd();
		
		// Loads directly only when both storage permissions are already granted. Otherwise loading
		// waits for the result callback with request code 1000.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		} else {
			loadWallpaper();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Loads the wallpaper whatever grantResults hold, so a denial still shows the image.
		if (requestCode == 1000) {
			loadWallpaper();
		}
	}
	
	@Override
	protected void onStart() {
		// Repaints the background plain black each time the activity becomes visible.
		backgroundLayout.setBackgroundColor(Color.BLACK);
		super.onStart();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	
	@Override
	public void onBackPressed() {
		// When an ad is loaded, the back press shows it and the activity stays open. Showing
		// clears interstitialAd, so the next back press finishes the activity.
		if (interstitialAd != null) {
			interstitialAd.show(ViewActivity.this);
		} else {
			super.onBackPressed();
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}
	
	private void initialize(Bundle savedInstanceState) {
		rootLayout = findViewById(R.id.relative);
		imageContainer = findViewById(R.id.img_layout);
		controlLayout = findViewById(R.id.control_layout);
		progressLayout = findViewById(R.id.progress);
		webView = findViewById(R.id.webview1);
		// JavaScript and zoom are enabled for the page loaded from the img_url extra.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		contentLayout = findViewById(R.id.linear1);
		progressBar = findViewById(R.id.progressbar1);
		secondaryLayout = findViewById(R.id.linear2);
		imageLayout = findViewById(R.id.linear3);
		wallpaperView = findViewById(R.id.wallpapers);
		backgroundLayout = findViewById(R.id.bg);
		shareButton = findViewById(R.id.share);
		downloadButton = findViewById(R.id.down);
		setWallButton = findViewById(R.id.setwall);
		favButton = findViewById(R.id.fav);
		previewButton = findViewById(R.id.preview);
		
		prefs = getSharedPreferences("fav_file", Context.MODE_PRIVATE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// The page finishing, not the Glide load, is what reveals the control bar that
				// loadWallpaper hid.
				progressLayout.setVisibility(View.GONE);
				controlLayout.setVisibility(View.VISIBLE);
				// Settling effect played once the page has loaded: the container eases back to
				// normal size around its centre over two seconds.
				ScaleAnimation scaleAnim = new ScaleAnimation(
						1.3f, 1f, // Scale factor for x-axis from 1.3 to 1.0
						1.3f, 1f, // Scale factor for y-axis from 1.3 to 1.0
						Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point x-axis
						Animation.RELATIVE_TO_SELF, 0.5f  // Pivot point y-axis
				);
				scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
				scaleAnim.setDuration(2000);
				imageContainer.startAnimation(scaleAnim);
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_clickAnimation(shareButton);
				// Needs the image to have loaded, so that the drawable is a BitmapDrawable. This
				// handler does not catch a failed cast.
				Bitmap bitmap = ((BitmapDrawable) wallpaperView.getDrawable()).getBitmap();
				shareBitmap(bitmap);
			}
		});
		
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tries to show an ad before saving, and _clickAnimation below tries again. The
				// name comes from sdf at the moment of the click, so two saves within one second
				// get the same name and the second overwrites the first.
				showInterstitialAd();
				_clickAnimation(downloadButton);
				calendar = Calendar.getInstance();
				if (saveImage(wallpaperView, StorageUtils.getExternalPath(getApplicationContext()).concat("/"), sdf.format(calendar.getTime()).concat(".png"), 100)) {
					// Shown only on success; on failure saveImage has already shown a toast.
					showSnackbar(rootLayout, "Saved on ".concat(StorageUtils.getExternalPath(getApplicationContext())));
				}
			}
		});
		
		setWallButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showInterstitialAd();
				_clickAnimation(setWallButton);
				final AlertDialog dialog = new AlertDialog.Builder(ViewActivity.this).create();
				View inflate = getLayoutInflater().inflate(R.layout.set_wall_dialog, null);
				// A transparent window background lets the rounded corners of gd_rc show instead
				// of the default dialog frame.
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog.setView(inflate);
				
				LinearLayout linear1 = inflate.findViewById(R.id.linear1);
				LinearLayout linear3 = inflate.findViewById(R.id.linear3);
				LinearLayout linear4 = inflate.findViewById(R.id.linear4);
				LinearLayout linear5 = inflate.findViewById(R.id.linear5);
				CardView cardview12 = inflate.findViewById(R.id.cardview12);
				ImageView imagevie1 = inflate.findViewById(R.id.imagevie1);
				ImageView imagevie2 = inflate.findViewById(R.id.imagevie2);
				ImageView imagevie3 = inflate.findViewById(R.id.imagevie3);
				TextView t2 = inflate.findViewById(R.id.t2);
				TextView t3 = inflate.findViewById(R.id.t3);
				TextView t4 = inflate.findViewById(R.id.t4);
				
				// Anonymous subclass with a chaining helper so the rounded dark fill can be built
				// in one expression; the radius is in pixels.
				GradientDrawable gd_rc = new GradientDrawable() {
					public GradientDrawable setRoundedColor(int radius, int color) {
						this.setCornerRadius(radius);
						this.setColor(color);
						return this;
					}
				}.setRoundedColor(40, 0xFF212121);
				linear1.setBackground(gd_rc);
				imagevie1.setColorFilter(0xffffa000);
				imagevie3.setColorFilter(0xfff44336);
				imagevie2.setColorFilter(0xff304ffe);
				t2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
				t3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
				t4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
				// Each option animates its icon, applies the bitmap, then dismisses the dialog.
				// linear5 sets both screens, linear3 only the lock screen, and linear4 only the
				// home screen.
				linear5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						_clickAnimation(imagevie1);
						setAsWallpaper(wallpaperView);
						dialog.dismiss();
					}
				});
				linear3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						_clickAnimation(imagevie3);
						
						setLockWallpaper(wallpaperView);
						dialog.dismiss();
					}
				});
				linear4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						_clickAnimation(imagevie2);
						setHomeWallpaper(wallpaperView);
						dialog.dismiss();
					}
				});
				
				dialog.setCancelable(true);
				dialog.show();
			}
		});
		
		favButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_clickAnimation(favButton);
				
				try {
					// A missing favorites1 key counts as not favourited. Unfavouriting leaves the
					// entry in place with favorites1 and img_url both set to "false". Favouriting
					// fills img_url and pos through saveCurrentItem and vibrates for 150 ms.
					if (items.get((int) position).containsKey("favorites1")) {
						if (items.get((int) position).get("favorites1").toString().equals("true")) {
							favButton.setImageResource(R.drawable.heart);
							items.get((int) position).put("favorites1", "false");
							items.get((int) position).put("img_url", "false");
						} else {
							favButton.setImageResource(R.drawable.heart_red);
							items.get((int) position).put("favorites1", "true");
							saveCurrentItem();
							vibrator.vibrate(150);
						}
					} else {
						favButton.setImageResource(R.drawable.heart_red);
						items.get((int) position).put("favorites1", "true");
						saveCurrentItem();
						vibrator.vibrate(150);
					}
					// Writes the whole list back after every toggle, and apply saves it
					// asynchronously. Any failure, such as a position beyond the list, becomes a
					// toast.
					prefs.edit().putString("sav", new Gson().toJson(items)).apply();
				} catch (Exception e) {
					showToast(e.toString());
				}
			}
		});
		
		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), PreviewActivity.class);
				// Passes the URL the WebView currently shows rather than the extra, and shares
				// backgroundLayout under the transition name p.
				intent.putExtra("img_url", webView.getUrl());
				startTransitionActivity(backgroundLayout, "p", intent);
			}
		});
	}
	
	private void loadWallpaper() {
		try {
			// Adds a static over-scroll bounce to the image view in both directions.
			OverScrollDecoratorHelper.setUpStaticOverScroll(wallpaperView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
			OverScrollDecoratorHelper.setUpStaticOverScroll(wallpaperView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
			
			com.bumptech.glide.Glide.with(getApplicationContext()).load(Uri.parse(this.getIntent()
					.getStringExtra("img_url"))).into(wallpaperView);
			webView.loadUrl(this.getIntent().getStringExtra("img_url"));
			
			// Stays hidden until the WebView's onPageFinished shows it.
			controlLayout.setVisibility(View.GONE);
			
			hideSystemUi();
			
			
			GradientDrawable br = new GradientDrawable() {
				public GradientDrawable setRoundedColor(int radius, int color) {
					setCornerRadius(radius);
					setColor(color);
					return this;
				}
			}.setRoundedColor(15, Color.BLACK);
			backgroundLayout.setBackground(br);
			
			// Uses the same name, p, that startTransitionActivity gives backgroundLayout.
			setViewTransitionName(rootLayout, "p");
			
			position = Double.parseDouble(this.getIntent().getStringExtra("pos"));
			// First run: seeds 1100 entries marked "false", so any index from 0 to 1099 can be
			// looked up, then stores them. On this path the heart icon keeps its layout default.
			if (prefs.getString("sav", "").equals("")) {
				for (int i = 0; i < 1100; i++) {
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("favorites1", "false");
					items.add(_item);
				}
				prefs.edit().putString("sav", new Gson().toJson(items)).apply();
				
			} else {
				// Later runs restore the stored list. Gson reads the stored values back as
				// strings, so toString and equals("true") compare exactly what was written.
				items = new Gson().fromJson(prefs.getString("sav", ""), new TypeToken<ArrayList<HashMap<String, Object>>>() {
				}.getType());
				if (items.get((int) position).containsKey("favorites1")) {
					if (items.get((int) position).get("favorites1").toString().equals("true")) {
						favButton.setImageResource(R.drawable.heart_red);
					} else {
						favButton.setImageResource(R.drawable.heart);
					}
				} else {
					favButton.setImageResource(R.drawable.heart);
				}
			}
			// Runs last, after the image and state are set up, and moves imageLayout into the zoom
			// container.
			setupZoomLayout();
		} catch (Exception e) {
			showToast(e.toString());
		}
	}
	
	public void startTransitionActivity(View _view, String _name, Intent _intent) {
		// The name is set before the options are built, because the scene transition pairs views
		// by that name.
		_view.setTransitionName(_name);
		ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, _view, _name);
		startActivity(_intent, options.toBundle());
	}
	
	public void showSnackbar(View _v, String _text) {
		Snackbar sb = Snackbar.make(_v, _text, Snackbar.LENGTH_SHORT);
		sb.setAction("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		});
		sb.show();
	}
	
	
	private void shareBitmap(Bitmap bitmap) {
		// The stream extra holds whatever createShareUri returned; the chooser lets the user pick
		// the target app.
		Uri uri = createShareUri(bitmap);
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_TEXT, "More Wallpapers \n https://play.google.com/store/apps/details?id=".concat(getPackageName()));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share Wallpaper");
		intent.setType("image/png");
		startActivity(Intent.createChooser(intent, "Share Via"));
	}
	
	/*
	  SHARE Method generation
	 */
	private Uri createShareUri(Bitmap bitmap) {
		// Every share writes the same cache file, images/Wallpaper.png, so each share replaces the
		// last. The authority must match a FileProvider declared for this app, or getUriForFile
		// throws. Any failure shows a toast and returns null.
		File cachePath = new File(getCacheDir(), "images");
		Uri uri = null;
		try {
			cachePath.mkdirs();
			File file = new File(cachePath, "Wallpaper.png");
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			uri = FileProvider.getUriForFile(this, "apple.wall.ett.fileprovider", file);
		} catch (Exception _e) {
			Toast.makeText(ViewActivity.this, "" + _e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return uri;
	}
	
	public void saveCurrentItem() {
		// Records the source URL and index on the current entry. The caller must persist items
		// afterwards, as the favourite handler does.
		items.get((int) position).put("img_url", this.getIntent().getStringExtra("img_url"));
		items.get((int) position).put("pos", this.getIntent().getStringExtra("pos"));
	}
	
	private void loadInterstitialAd() {
		// On success the callback stores the ad, and on failure it stores null. The full-screen
		// callback then clears the reference once the ad is shown.
		InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.i("ViewActivity", loadAdError.getMessage());
				interstitialAd = null;
			}
			
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
				Log.i("ViewActivity", "onAdLoaded");
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						Log.d("TAG", "The ad was dismissed.");
					}
					
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						Log.d("TAG", "The ad failed to show.");
					}
					
					@Override
					public void onAdShowedFullScreenContent() {
						// Cleared on show, so neither back press nor button clicks show the same
						// ad twice.
						interstitialAd = null;
						Log.d("TAG", "The ad was shown.");
					}
				});
			}
		});
	}
	
	private void showInterstitialAd() {
		// Shows the ad only when one is loaded; otherwise it just logs.
		if (interstitialAd != null) {
			interstitialAd.show(ViewActivity.this);
		} else {
			AppUtils.isConnected(getApplicationContext());
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}
	
	/**
	 * Returns false, after a toast with the error, when the image could not be written.
	 */
	public boolean saveImage(ImageView imageView, String path, String fileName, double quality) {
		try {
			// Reads the bitmap from the view's BitmapDrawable, creates path if needed and writes a
			// PNG there. PNG is lossless, so quality does not change the output. path must end
			// with a separator, because the scans below join path and fileName by plain
			// concatenation; the download button adds "/" for this.
			Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
			File root = Environment.getExternalStorageDirectory();
			File itemFile = new File(path);
			itemFile.mkdirs();
			File itemFileName = new File(itemFile, fileName);
			FileOutputStream outputStream = new FileOutputStream(itemFileName);
			bitmap.compress(Bitmap.CompressFormat.PNG, (int) (quality), outputStream);
			outputStream.flush();
			outputStream.close();
			
			/*
			  Scan For Instant Showing of files to user
			 */
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// The broadcast names the storage root, not the new file.
			intent.setData(Uri.fromFile(root));
			sendBroadcast(intent);
		} catch (Exception e) {
			showToast(e.toString());
			return false;
		}
		
		// Two scans follow, typed as JPEG and then PNG. Their errors are ignored because the file
		// is already written, so they never change the true result.
		try {
			MediaScannerConnection.scanFile(this, new String[] { new File(path + fileName).getPath() }, new String[] { "image/jpeg" }, null);
		} catch (Exception e) {}
		
		try {
			MediaScannerConnection.scanFile(this, new String[] { new File(path + fileName).getPath() }, new String[] { "image/png" }, null);
		} catch (Exception e) {}
		return true;
	}
	
	public void setViewTransitionName(View _view, String _name) {
		_view.setTransitionName(_name);
	}
	
	public void setAsWallpaper(ImageView image) {
		// Sets the same bitmap on the lock screen, then on the home screen, as two calls. If the
		// second call fails, the lock screen has already changed. A failure shows a toast, plus a
		// No Internet snackbar when AppUtils reports no connection.
		WallpaperManager wall = WallpaperManager.getInstance(getApplicationContext());
		try {
			Bitmap wallpaper = ((BitmapDrawable) image.getDrawable()).getBitmap();
			// A null crop hint uses the whole bitmap; true allows the wallpaper to be backed up.
			wall.setBitmap(wallpaper, null, true, WallpaperManager.FLAG_LOCK);
			wall.setBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(), null, true, WallpaperManager.FLAG_SYSTEM);
			showSnackbar(rootLayout, "Wallpaper set. ");
		} catch (Exception e) {
			e.printStackTrace();
			if (!AppUtils.isConnected(getApplicationContext())) {
				showSnackbar(rootLayout, "No Internet !");
			}
			showToast(" FAILED TO SET ! \n\n");
		}
	}
	
	public void setHomeWallpaper(ImageView image) {
		WallpaperManager wall = WallpaperManager.getInstance(getApplicationContext());
		try {
			wall.setBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(), null, true, WallpaperManager.FLAG_SYSTEM);
			showSnackbar(rootLayout, "Home Wallpaper set.");
		} catch (Exception e) {
			e.printStackTrace();
			showToast(" Failed to Set ! \n\n");
			if (!AppUtils.isConnected(getApplicationContext())) {
				showSnackbar(rootLayout, "No Internet !");
			}
		}
	}
	
	public void setLockWallpaper(ImageView image) {
		WallpaperManager wall = WallpaperManager.getInstance(getApplicationContext());
		try {
			wall.setBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(), null, true, WallpaperManager.FLAG_LOCK);
			showSnackbar(rootLayout, "Lock Wallpaper set. ");
		} catch (Exception e) {
			e.printStackTrace();
			showToast(" Failed to Set !\n\n");
			if (!AppUtils.isConnected(getApplicationContext())) {
				showSnackbar(rootLayout, "No Internet !");
			}
		}
	}
	
	public void hideSystemUi() {
		// Lets content draw behind the status and navigation bars, clears the translucent bar
		// flags, then makes both bars fully transparent.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().setNavigationBarColor(Color.TRANSPARENT);
	}
	
	public void setupZoomLayout() {
		zoomLayout = new ZoomLayout(this);
		// imageLayout must leave its old parent first, because addView refuses a child that
		// already has a parent. It then becomes child 0 of the ZoomLayout, which getZoomedChild
		// relies on.
		secondaryLayout.removeView(imageLayout);
		contentLayout.removeView(secondaryLayout);
		zoomLayout.addView(imageLayout);
		imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		zoomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		contentLayout.addView(zoomLayout);
	}
	
	/**
	 * Sets or clears bits in the window flags. For example, flags 0110 with bits 0010 and on false
	 * gives 0100.
	 */
	private void setWindowFlag(final int bits, boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		
		win.setAttributes(winParams);
	}
	
	@Deprecated
	public void showToast(final String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}
	
	public void _clickAnimation(final View view) {
		// Every click animation also tries to show an ad. The view pops from 80% to full size in
		// 300 ms, pivoting at its horizontal centre and 70% down; fillAfter keeps the final state.
		showInterstitialAd();
		ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		scaleAnim.setDuration(300);
		scaleAnim.setFillAfter(true);
		view.startAnimation(scaleAnim);
	}
	
	
	/**
	 * Pinch-zoom and drag container for a single child. scale, translateX and translateY are
	 * applied to the child as view properties. Scaling is clamped to between 1 and 5, and drag is
	 * clamped so the scaled child cannot pull in past its edges.
	 */
	public static class ZoomLayout extends LinearLayout implements ScaleGestureDetector.OnScaleGestureListener {
		//default to NONE
		private TouchMode mode = TouchMode.NONE;
		//store our transform values
		private float scale = 1f, lastScaleFactor = 0f;
		private float startX = 0f, startY = 0f, translateX = 0f, translateY = 0f;
		/**
		 * Translation at the end of the last gesture. The next drag starts from it, so panning
		 * continues rather than snapping back.
		 */
		private float lastTranslateX = 0f, lastTranslateY = 0f;
		
		public ZoomLayout(Context context) {
			super(context);
			init(context);
		}
		
		private void applyTransform() {
			View target = getZoomedChild();
			target.setScaleX(scale);
			target.setScaleY(scale);
			target.setTranslationX(translateX);
			target.setTranslationY(translateY);
		}
		
		/**
		 * Relies on setupZoomLayout having added exactly one child at index 0.
		 */
		private View getZoomedChild() {
			// as we know we have only one child, we return it
			return this.getChildAt(0);
		}
		
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactor = detector.getScaleFactor();
			// A factor whose sign differs from the previous one is skipped and resets
			// lastScaleFactor to 0, so the next factor is applied again.
			if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
				scale *= scaleFactor;
				// Example: scale 4 times factor 1.5 gives 6, clamped to 5. Scale 1 times 0.5 gives
				// 0.5, raised back to 1.
				scale = Math.max(1f, Math.min(scale, 5f));
				
				lastScaleFactor = scaleFactor;
			} else {
				lastScaleFactor = 0;
			}
			return true;
		}
		
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}
		
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
		
		}
		
		/**
		 * Sets up touch handling for pinch-zoom and drag of the child.
		 */
		@SuppressLint("ClickableViewAccessibility")
		public void init(Context c) {
			final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(c, this);
			this.setOnTouchListener(new OnTouchListener() {
				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							// Dragging starts only when zoomed in; at scale 1 a single touch
							// leaves mode unchanged.
							if (scale > 1f) {
								mode = TouchMode.DRAG;
								// Example: lastTranslateX 100 and a touch at x 300 give startX
								// 200. Moving to x 350 then gives translateX 150, continuing from
								// the previous pan.
								startX = event.getX() - lastTranslateX;
								startY = event.getY() - lastTranslateY;
							}
							break;
						case MotionEvent.ACTION_MOVE:
							// Translation follows the finger only in DRAG mode, which is entered
							// when one finger touches down while zoomed in or one finger of a
							// pinch lifts.
							if (mode == TouchMode.DRAG) {
								translateX = event.getX() - startX;
								translateY = event.getY() - startY;
							}
							break;
						case MotionEvent.ACTION_POINTER_DOWN:
							// A second finger switches to zoom. Lifting one finger returns to
							// drag, keeping the start point from the last ACTION_DOWN.
							mode = TouchMode.ZOOM;
							break;
						case MotionEvent.ACTION_POINTER_UP:
							mode = TouchMode.DRAG;
							break;
						case MotionEvent.ACTION_UP:
							mode = TouchMode.NONE;
							// Saves the final translation as the origin for the next drag.
							lastTranslateX = translateX;
							lastTranslateY = translateY;
							break;
					}
					
					// Every event reaches the detector after the mode switch, so onScale updates
					// scale before the clamp below reads it.
					scaleDetector.onTouchEvent(event);
					
					//redraw
					if ((mode == TouchMode.DRAG && scale >= 1f) || mode == TouchMode.ZOOM) {
						getParent().requestDisallowInterceptTouchEvent(true);
						// Example: width 1000 at scale 2 gives (1000 - 500) / 2 * 2 = 500, so
						// translateX stays within ±500. At scale 1 the limit is 0, so no pan is
						// possible.
						float maxDx = (getZoomedChild().getWidth() - (getZoomedChild().getWidth() / scale)) / 2 * scale;
						float maxDy = (getZoomedChild().getHeight() - (getZoomedChild().getHeight() / scale)) / 2 * scale;
						translateX = Math.min(Math.max(translateX, -maxDx), maxDx);
						translateY = Math.min(Math.max(translateY, -maxDy), maxDy);
						
						applyTransform();
					}
					// Consumes every touch, so no event passes through to views beneath.
					return true;
				}
			});
		}
		
		/**
		 * NONE: no gesture. DRAG: one finger pans while zoomed. ZOOM: a second finger is down.
		 */
		private enum TouchMode {
			NONE, DRAG, ZOOM;
		}
	}
}
