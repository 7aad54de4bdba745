/*
 * Runs the app's main screen: a two-column grid of remote wallpaper images inside a content panel
 * that slides and shrinks when a side drawer opens. onCreate binds views and drawer actions in
 * initialize, then styles the window and schedules a one-shot timer in initializeLogic. Four
 * seconds later the timer moves to the UI thread, fills wallList with image URLs and hands that
 * list to WallAdapter. Grid taps and most drawer entries open other activities, several through
 * startTransitionActivity with the shared transition name "p". Back presses close the drawer first
 * and, until the "rate" preference is stored, show a rating dialog instead of leaving.
 */
package apple.wall.ett;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.AbsListViewOverScrollDecorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * One timer per activity instance, used only for the delayed grid load and cancelled in
	 * onDestroy so a pending load cannot run after the screen is gone.
	 */
	private Timer timer = new Timer();
	
	/**
	 * Holds the map most recently added by addWallItem; it is replaced with a fresh map on every
	 * add, so list entries never share one map.
	 */
	private HashMap<String, Object> wallItem = new HashMap<>();
	private String downloadPath = "";
	
	/**
	 * Shared list of wallpaper entries, each a map with a single "wall" key holding an image URL.
	 * loadWallpapers fills it, WallAdapter counts it, and the grid's click handlers read it by
	 * position, so list order is grid order.
	 */
	private ArrayList<HashMap<String, Object>> wallList = new ArrayList<>();
	/**
	 * These intents are reused across taps: each click sets its class or action and data again
	 * before starting, and extras from an earlier tap stay unless the same key is written again.
	 */
	private Intent viewIntent = new Intent();
	private Intent fileIntent = new Intent();
	private Intent favIntent = new Intent();
	private Intent rateIntent = new Intent();
	private Intent moreIntent = new Intent();
	private Intent privacyIntent = new Intent();
	private Intent feedbackIntent = new Intent();
	private TimerTask timerTask;
	
	/**
	 * Private preferences file "s"; its "rate" key decides whether a back press shows the rating
	 * dialog or leaves.
	 */
	private SharedPreferences prefs;
	private AlertDialog.Builder downloadDialogBuilder;
	
	private CoordinatorLayout _coordinator;
	private Toolbar toolbar;
	private AppBarLayout _app_bar;
	private LinearLayout _nav_view;
	private DrawerLayout _drawer;
	private LinearLayout content;
	private LinearLayout linear1;
	private LinearLayout linear3;
	private ImageView imageview1;
	private LinearLayout linear2;
	private ImageView imageview2;
	private GridView gridview1;
	private ProgressBar progressbar1;
	private TextView galaxy_wall_text;
	private LinearLayout linear6;
	private LinearLayout linear1_1;
	private LinearLayout fav;
	private LinearLayout Download;
	private LinearLayout rate;
	private LinearLayout Feedback;
	private LinearLayout more;
	private LinearLayout privacy;
	private LinearLayout close;
	private TextView textview1;
	private TextView samsung;
	private TextView textview4;
	private TextView textview7;
	private TextView textview2;
	private TextView textview9;
	private TextView textview3;
	private TextView textview8;
	private TextView textview5;
	private ImageView imageview1_1;
	private TextView share_text;
	private LinearLayout share;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
	
	/**
	 * Order matters: an open drawer is always closed first, so leaving or rating is only offered
	 * from the closed state.
	 */
	@Override
	public void onBackPressed() {
          if(_drawer.isDrawerOpen(Gravity.START)) {
                 _drawer.closeDrawer(Gravity.START);
          } else {
                 // The default of "" means "never rated"; only the dialog's rate button stores a
                 // value, so until then every back press with the drawer closed shows the dialog
                 // again.
                 if(prefs.getString("rate", "").equals("")) {
	              showRateDialog();
                 } else {
	                 super.onBackPressed();
                 }
		}
	}

	private void initialize(Bundle _savedInstanceState) {
		_coordinator = findViewById(R.id._coordinator);
		_app_bar = findViewById(R.id._app_bar);
		toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// This listener is replaced in initializeLogic by one that opens the drawer, because
		// setting a navigation listener overrides the previous one.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		_drawer = findViewById(R.id._drawer);
		// Both string arguments are the accessibility descriptions for the open and close actions;
		// here the app name is used for both.
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(this, _drawer, toolbar, R.string.app_name, R.string.app_name) {
			// Divisor for the shrink effect: the content scales to 1 - percentOpen / 3, so a fully
			// open drawer leaves it at about two thirds of its size.
			private float _slide_scale = 3;
			@Override
			public void onDrawerSlide(View _v, float _percentOpen) {
				super.onDrawerSlide(_v, _percentOpen);
				final float _transl = _v.getWidth() * _percentOpen;
				content.setTranslationX(_transl);
				content.setScaleX(1 - _percentOpen / _slide_scale);
				content.setScaleY(1 - _percentOpen / _slide_scale);
				toolbar.setTranslationX(_transl);
			}
		};
		prefs = getSharedPreferences("s", MODE_PRIVATE);
		// A transparent scrim and zero elevation let the shrinking content stay fully visible
		// beside the drawer instead of being dimmed or shadowed by it.
		_drawer.setScrimColor(Color.TRANSPARENT);
		_drawer.setDrawerElevation(0);
		
		_drawer.addDrawerListener(_toggle);
		_nav_view = findViewById(R.id._nav_view);
		content = findViewById(R.id.content);
		linear1 = findViewById(R.id.linear1);
		linear3 = findViewById(R.id.linear3);
		imageview1 = findViewById(R.id.imageview1);
		linear2 = findViewById(R.id.linear2);
		imageview2 = findViewById(R.id.imageview2);
		gridview1 = findViewById(R.id.gridview1);
		progressbar1 = findViewById(R.id.progressbar1);
		
		galaxy_wall_text = findViewById(R.id.galaxy_wall_text);
		
		// Drawer entries are looked up inside _nav_view; some ids such as linear1 and imageview1
		// also exist in the main layout, so searching the drawer alone picks the drawer's copies.
		linear6 = _nav_view.findViewById(R.id.linear6);
		linear1_1 = _nav_view.findViewById(R.id.linear1);
		fav = _nav_view.findViewById(R.id.fav);
		Download = _nav_view.findViewById(R.id.Download);
		rate = _nav_view.findViewById(R.id.rate);
		Feedback = _nav_view.findViewById(R.id.Feedback);
		more = _nav_view.findViewById(R.id.more);
		privacy = _nav_view.findViewById(R.id.privacy);
		close = _nav_view.findViewById(R.id.close);
		textview1 = _nav_view.findViewById(R.id.textview1);
		samsung = _nav_view.findViewById(R.id.samsung);
		textview4 = _nav_view.findViewById(R.id.textview4);
		textview7 = _nav_view.findViewById(R.id.textview7);
		textview2 = _nav_view.findViewById(R.id.textview2);
		textview9 = _nav_view.findViewById(R.id.textview9);
		textview3 = _nav_view.findViewById(R.id.textview3);
		textview8 = _nav_view.findViewById(R.id.textview8);
		textview5 = _nav_view.findViewById(R.id.textview5);
		imageview1_1 = _nav_view.findViewById(R.id.imageview1);
		share_text = _nav_view.findViewById(R.id.share_text);
		share = _nav_view.findViewById(R.id.share);
		
		// A single builder is reused for every download-location dialog; each tap sets the message
		// and buttons again and builds a new dialog from it.
		downloadDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (_drawer.isDrawerOpen(Gravity.START)) {
					_drawer.closeDrawer(Gravity.START);
				}else {
					_drawer.openDrawer(Gravity.START);
				}
			}
		});
		
		fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(fav);
				favIntent.setClass(getApplicationContext(), FavoritesActivity.class);
				// The drawer's title text is the shared element for this transition, matched by
				// the name "p".
				startTransitionActivity(samsung, "p", favIntent);
			}
		});
		
		Download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(Download);
				
				// The path shown comes from StorageUtils and is read on each tap, so a change in
				// that location appears the next time the dialog opens.
				downloadDialogBuilder.setMessage("Download location :\n\n".concat(StorageUtils.getExternalPath(getApplicationContext())));
				// The empty listener still gives the dialog an "Ok" button; AlertDialog buttons
				// dismiss the dialog after their listener runs.
				downloadDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface _dialog, int _which) {
						
					   }
				});
				downloadDialogBuilder.setNeutralButton("Open File Manager", new DialogInterface.OnClickListener() {
					   @Override
					   public void onClick(DialogInterface _dialog, int _which) {
						 try {
						      // A trailing "/" is appended to the storage path before it is parsed
						      // as the intent's data, with an image-only MIME type for the picker.
						      downloadPath = StorageUtils.getExternalPath(getApplicationContext()).concat("/");
						      Uri uri = Uri.parse(downloadPath);
						      fileIntent.setAction(Intent.ACTION_GET_CONTENT);
					          fileIntent.setDataAndType(uri, "image/*");
						      startActivity(fileIntent);
						} catch(Exception e) {
							   showToast(e.toString());
						      }						
					   }
				});
				
				downloadDialogBuilder.create().show();
			}
		});
		
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(rate);
				rateIntent.setAction(Intent.ACTION_VIEW);
				// The store page is built from this app's own package name, so it follows the
				// application id without a hard-coded id.
				rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
				startActivity(rateIntent);
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(share);
				String share_message = "*Checkout now.* \n\n" + "https://play.google.com/store/apps/details?id=" +getPackageName();
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, share_message);
				
				// The chooser always lets the user pick the target app, even when one share target
				// is set as default.
				startActivity(Intent.createChooser(shareIntent, "Share via."));
			}
		});
		
		Feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(Feedback);
				feedbackIntent.setAction(Intent.ACTION_VIEW);
				feedbackIntent.setData(Uri.parse("mailto:contact@developer.example"));
				startActivity(feedbackIntent);
			}
		});
		
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(more);
				moreIntent.setAction(Intent.ACTION_VIEW);
				moreIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
				startActivity(moreIntent);
			}
		});
		
		privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(privacy);
				privacyIntent.setAction(Intent.ACTION_VIEW);
				privacyIntent.setData(Uri.parse("https://developer.example/p/privacy-policy.html"));
				startActivity(privacyIntent);
			}
		});
		
		// Only closes the drawer; the click animation still plays first on the row.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_clickAnimation(close);
				_drawer.closeDrawer(Gravity.START);
			}
		});
	}
	
	private void initializeLogic() {
		// The connectivity check only warns: the grid is still scheduled to load, and images that
		// cannot be fetched simply do not appear.
		if (!AppUtils.isConnected(getApplicationContext())) {
			showToast("No Internet !");
		}
		// Gives the main title the transition name "p", the same name used for every
		// shared-element launch from this screen.
		setViewTransitionName(galaxy_wall_text, "p");
		galaxy_wall_text.setTextColor(Color.WHITE);
		// Replaces the builder made in initialize with an identical new one; the download handler
		// reads this field at click time, so it uses this later instance.
		downloadDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		applyFonts();
		galaxy_wall_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.BOLD);
		hideActionBar();
		setImmersiveUi();
		_drawer.setBackgroundColor(Color.BLACK);
		content.setElevation(10);
		// Replaces the back-press listener set in initialize: the toolbar's navigation button now
		// opens the drawer and asks AppUtils to hide the keyboard.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_drawer.openDrawer(Gravity.LEFT);
				AppUtils.hideKeyboard(getApplicationContext());
			}
		});
		
		// DrawerLayout treats a child as a drawer by its layout gravity, so the navigation panel
		// gets LEFT gravity here, with width wrapping its content and full height.
		DrawerLayout.LayoutParams navigationViewLayoutParams = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		navigationViewLayoutParams.gravity = Gravity.LEFT;
		_nav_view.setLayoutParams(navigationViewLayoutParams);
		setupBackgrounds();
		gridview1.setNumColumns(2);
		// The wallpaper list is filled and shown 4 seconds after start
		timerTask = new TimerTask() {
			@Override
			public void run() {
				 runOnUiThread(new Runnable() {
					public void run() {
						// The list is filled before the adapter is created, so the adapter's first
						// count already includes every entry.
						loadWallpapers();
						gridview1.setAdapter(new WallAdapter(wallList));
						// The task was scheduled once without a period, so it would not repeat
						// anyway; cancelling it here just ends it after the one run.
						timerTask.cancel();
					}
				 });
			}
		};
		// A delay of 4000 ms, which is 4 seconds after initializeLogic runs; if the activity is
		// destroyed first, timer.cancel in onDestroy drops the task.
		timer.schedule(timerTask,  4000);
		OverScrollDecoratorHelper.setUpOverScroll(gridview1);
		// Adds a vertical bounce decorator over the same grid with its own settings: forward drag
		// ratio 5, backward drag ratio 1 and deceleration factor -2.
		new VerticalOverScrollBounceEffectDecorator(new AbsListViewOverScrollDecorAdapter(gridview1),5,1,-2);
		
	}
	/**
	 * Grid adapter whose size comes from the list passed in, while getView reads image URLs from
	 * wallList; initializeLogic passes wallList itself, so both refer to the same entries and
	 * positions.
	 */
	public class WallAdapter extends BaseAdapter {
		ArrayList<HashMap<String, Object>> _data;
		
		public WallAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public long getItemId(int _index) {
			// The position doubles as the item id, so ids are only stable while the list order
			// does not change.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled tile is reused as is and only a missing one is inflated; everything below
			// is set again on each call, so a reused tile never keeps the previous position's
			// image or listeners.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.style, null);
			}
			
			final RelativeLayout relative = _view.findViewById(R.id.relative);
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			
			try{
				// Picks a placeholder color for the tile; the branches cover values 1 to 5, and
				// any other value would leave the tile's existing background unchanged.
				int colorIndex = AppUtils.getRandom(1, 5);
				if(colorIndex == 1) {
						imageview1.setBackgroundColor(0xffef9a9a);
					} else if(colorIndex == 2) {
						imageview1.setBackgroundColor(0xff7fffd4);
					} else if(colorIndex == 3) {
						imageview1.setBackgroundColor(0xffe6def7);
					} else if(colorIndex == 4) {
						imageview1.setBackgroundColor(0xffffcc00);
					} else if(colorIndex == 5) {
						imageview1.setBackgroundColor(0xffffcc99);
					}
				// Glide fetches the image asynchronously into the tile, so the placeholder color
				// shows until the download finishes or stays if it fails.
				Glide.with(getApplicationContext()).load(Uri.parse(wallList.get(_position).get("wall").toString())).into(imageview1);
				// Pops the card from 80% to full size around its center over 500 ms; it runs every
				// time a tile is bound, including when scrolling brings a recycled tile back.
				ScaleAnimation fade_in = new ScaleAnimation(0.8f, 1.0f,0.8f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF ,0.5f);
				fade_in.setInterpolator(new AccelerateDecelerateInterpolator());
				fade_in.setDuration(500);
				cardview1.startAnimation(fade_in);
				cardview1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						viewIntent.setClass(getApplicationContext(), ViewActivity.class);
						viewIntent.putExtra("img_url", wallList.get(_position).get("wall").toString());
						// The position is sent as a String, not an int, so the receiving screen
						// has to read it as a string extra.
						viewIntent.putExtra("pos", String.valueOf(_position));
						startTransitionActivity(cardview1, "p", viewIntent);
					}
				});
				cardview1.setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) {
						Intent previewIntent = new Intent();
						previewIntent.setClass(getApplicationContext(), PreviewActivity.class);
						previewIntent.putExtra("img_url", wallList.get(_position).get("wall").toString());
						startTransitionActivity(cardview1, "p", previewIntent);
						// Consumes the long press, so lifting the finger does not also run the
						// click listener above.
						return true;
					}
				});
			}catch (Exception e){
				// Any failure while binding, such as an entry without a "wall" value, is only
				// logged with the tag "error"; the tile is still returned, possibly blank, so one
				// bad entry does not stop the grid.
				Log.d("error", e.toString());
			}
			return _view;
		}
	}
	
	
	@Deprecated
	public void showToast(String _s) {
		// Uses the application context, so the toast does not hold a reference to this activity
		// after it finishes.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	public void addWallItem(final String _tag, final String _str) {
		
		// A new map is needed for each call: reusing one map would make every list entry the same
		// object, all showing the last URL added.
		wallItem = new HashMap<>();
		wallItem.put(_tag, _str);
		wallList.add(wallItem);
		
	}
	
	
	/**
	 * Hides the toolbar-backed action bar; any exception, such as the bar being missing, is
	 * ignored so startup continues.
	 */
	public void hideActionBar() {
		try {
			getSupportActionBar().hide();
		} catch (java.lang.Exception e) {
		}
	}
	
	
	/**
	 * Appends one entry per call to addWallItem, in grid order; calling this again would append
	 * every URL a second time, because nothing clears wallList first. The "wall" key must match
	 * what WallAdapter and the click handlers read.
	 */
	public void loadWallpapers() {
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEjtL7dGSqNWUkVSYojY7excJq4nlXgwvV7N-TqxWQ999fmTGTJAt8vdDwDji23bBX0G6aslmxYwUhEOR0ttofBKfILmI9XI8vOPLhSPocCkEzytriq4A-jWezG1Lje2_BJFhW6UXHvNvewf9dy1kj0-LA_4jEEe_nQd_4rADfqRP84B6SWNsRywS0WX=s1560");
		addWallItem("wall", "https://wallpaperaccess.com/full/3869916.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/3650695.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/3493954.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/3100105.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/3100101.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/6922235.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/6922228.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/4296862.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/821871.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/983727.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/919848.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/5912443.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/4425522.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/4241303.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/4737980.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/3100100.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2119727.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/1220677.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/2119705.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/2119674.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2119673.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/557522.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/4686465.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1236309.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/4984592.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/4820832.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/4738010.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/6922245.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2386506.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/3508576.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/6922238.jpg");
		addWallItem("wall", "https://9to5mac.com/wp-content/uploads/sites/6/2021/09/1912.Mini_Pink_Dark-744w-1133h@2xipad.jpeg?resize=768,768");
		addWallItem("wall", "https://9to5mac.com/wp-content/uploads/sites/6/2021/09/1921.Mini_Purple_Light-744w-1133h@2xipad.jpeg?resize=768,768");
		addWallItem("wall", "https://9to5mac.com/wp-content/uploads/sites/6/2021/04/hello-Blue-2-dragged.jpg?resize=768,768");
		addWallItem("wall", "https://9to5mac.com/wp-content/uploads/sites/6/2021/04/hello-Red-2-dragged.jpg?resize=768,768");
		addWallItem("wall", "https://9to5mac.com/wp-content/uploads/sites/6/2021/04/hello-Orange-2-dragged.jpg?resize=768,768");
		addWallItem("wall", "https://9to5mac.com/wp-content/uploads/sites/6/2021/04/hello-Purple-2-dragged.jpg?resize=768,768");
		addWallItem("wall", "https://9to5mac.com/wp-content/uploads/sites/6/2021/04/1832.Orbs_Purple_Dark-390w-844h@3xiphone.jpg?resize=709,1536");
		addWallItem("wall", "https://9to5mac.com/wp-content/uploads/sites/6/2021/04/1831.Orbs_Purple_Light-390w-844h@3xiphone.jpg?resize=709,1536");
		addWallItem("wall", "https://wallpaperaccess.com/full/818366.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2158768.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1187605.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/1107949.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/772740.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/6922233.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/4666662.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/5133422.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/6922260.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/4296851.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1236298.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2095432.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/748249.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/1088340.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1088394.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/91450.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/91448.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/91428.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/91421.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/91412.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2225348.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/154955.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/5954894.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/4738132.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/340315.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/340287.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/545307.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/340263.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2069863.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/1146086.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/4296855.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2095497.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2835925.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/6922251.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/4906577.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/454863.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/545352.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/545343.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/234597.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1248625.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1543100.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1543095.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/912806.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1543070.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1543069.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1248577.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1543059.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/912839.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1247886.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/1146137.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1247775.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/798073.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1113656.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1247555.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/982332.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/982328.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/982322.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/961282.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/2225370.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/1209359.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/476999.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/284446.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/284424.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/284438.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/91421.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2343161.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1179492.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1701014.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/1935090.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1543060.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/1248735.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/890604.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/890586.png");
		addWallItem("wall", "https://wallpaperaccess.com/full/890587.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/3869926.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/3869920.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/474085.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2131.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2112.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1868045.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1867972.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/2225349.jpg");
		addWallItem("wall", "https://wallpaperaccess.com/full/1146081.jpg");
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEgLLHsKnIwWAccnceXHEQyvByJPKSmATRIIItMXZ-nv6ca1ecPSe97zDnZcz9DBACGUswK2cQFXyCpXsfTzKBx1oz2L-v3hFjNHTJpAQhHtyOqT7QFPvYx62SNhNgv3TZWYzBs-Y_1SxIyY_ikzP2zz7Whd7dB-W0qkRb56Ez3-y43OT5pBBTqXz_lh=s1560");
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEgU-AF4s2yPmVkaLkNhyeFbRBCG8mluRYPps_GqNzlc-58R4_41V32qhXu2STvWSN4CIQVbyoq87Hhy-BTWtpKa-8EUp1roOo-pDUeQHewEZlInB_2xx9V4pSHmCNeTVREuwUgbQXhjm0OFUI7rv_Muu0E5wtX0TQ6bUWI_9Oqd5wPBs8UsgXlXy3r0=s1560");
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEgTxg6KPKT23Sd4CiMCwdbKhkQzYtSkgb_3FblNv9SOFthe8yR4iMG7hQh_epnoHSjLN-z8oCPmD7VXn5Shp-tnwBmHs8Ft8oHGM0SrRJarhiUmsdLhZWDDhNImDm7NfPiMc0E3jC8WeShCD3DL2twHcKPrLUGijTMceMihSYxWW-f14Gu9igRrnmLM=s1560");
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEh_jk6KbLfWdNPFZmYQHKTDLLk9Xc9Pg1k2UHu_fqZrmUT_aqoFApm-2YauFSl9UYt2d19Tez6yEGFVBXOPvdp1CeWKVqWclAcm2-ChIQX_KHGVFRQEnkvyAK48nW8ghFOw4ETsBqv6eH9wXXNL0PByZC8VFqprm_9NZEK8xVYYpO9pa1MIYwvhh84M=s1560");
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEgcwbEDvlSsBPRxwcsSmbxTgzJi0FqdIDHUb8DtRF1UCobiAN27zpXOsTIICMxX5Z8kKjc-qesxEpKakfrMva8HDNw5u0JQTDSfacNZCuO_Mw335OvM7McE82VnWjm2LTyrRsQ4g-TTmAxav08a_3bqIDJwbDRM216tUwQlmKTgKseo4OMLip8Zq5Kz=s1560");
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEi-hUTzRWS5pFOYK1Zg1yugJBVzlOYtKPhpEaSqgvvnO-V490ikQL_NgxOPOTfBh3W_rgrypo-K80DKOKtcnFJ5cJBpAn7rENpch9KXiqN9d6fwtnyYFqgI-BrJBsST0uSWuoJCXZjDi51nbziUgKiJbnCB412D5lICUMT7S3DFPBg49C3MTpXbJNFp=s1560");
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEjj1e60BZ-sUIj8mhTBSUHp9jF4E0VKau5DnVi9klDvpQD1cCws8jX67RyjPkec-lqTK0iWTbjEw0P-3MZFSmLFYeBfnVIIZwMzN28_WC-XS2HXf8IsHtuHuMHCJgDX6t81oPLYb1kWe4Ne69xYEkjmOcxptcTLWc-73_f2IBpOaXtEOoG6dHTCRHad=s1560");
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEggZ35U-JgVL78Xv67wEpwogCbGXSdIMvzZ7bxIzNQoeCYuTUwHxkMZPygBoz_uahXECTpJ4S3Nf_zsyg44pHNAjzE_f4dQ7iD05UGczn_s3qttI9tWDvSCCqB6g8jfScKEQpCto4O1CUCY_XR0GQfIuZsuLI5VR_8qlDRqVF3xvOB_6S6pND7LBfVT=s1560");
		addWallItem("wall", "https://blogger.googleusercontent.com/img/a/AVvXsEiYNMjAQxCBBrMhEcWBmHpKAHToY7zw87uanBilsMpKtat9nQV9Vr9OUwGdn05u3bFR4kbkfneodhj-7WAbTRuVFNnpHiKe06qYIee54Vz8N2SLX-CSFGzWW02Nv8BJFo2pxq-dKAmtNE4Ovzn-iiaSEeBCbGyD9Q6P74MFiPMBf-2aHnBRR5gD8ZuX=s1560");
		
	}
	
	private void setupBackgrounds() {
		// The anonymous subclass adds a setup method that returns the drawable itself, so radius,
		// stroke and fill can be set in one expression.
		GradientDrawable roundedBackground = new GradientDrawable()
				{
			public GradientDrawable setup(int rad, int strokeWidth, int strokeColor, int bgColor)
			{
				this.setCornerRadius(rad);
				this.setStroke(strokeWidth, strokeColor);
				this.setColor(bgColor);
				return this;
			}
		}.setup(55, 0, Color.WHITE, Color.BLACK);
		
		content.setBackground(roundedBackground);
		// Both gradient stops are black, so the drawer background is solid black.
		_drawer.setBackground(new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{Color.BLACK, Color.BLACK}));
		
	}
	
	@Override
	protected void onStart() {
		// onStart runs after onCreate and on each later return to the screen; because the
		// background is not a ColorDrawable, setBackgroundColor swaps the rounded drawable for a
		// plain black one.
		content.setBackgroundColor(Color.BLACK);
		super.onStart();
	}
	
	private void showRateDialog() {
	   // The dialog is built from a custom dark layout; the window background is made transparent
	   // so only the layout's own rounded panel shows.
	   AlertDialog dialog = new AlertDialog.Builder(this).create();
	   LayoutInflater inflater = getLayoutInflater();
	   View diaView = inflater.inflate(R.layout.material_dialog_dark, null);
	   dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	   dialog.setView(diaView);
	   
	   final TextView title = diaView.findViewById(R.id.title);
	   final TextView text = diaView.findViewById(R.id.text);
	   final TextView exitButton = diaView.findViewById(R.id.btn1);
	   final ImageView img = diaView.findViewById(R.id.gif);
	   final TextView rateButton = diaView.findViewById(R.id.btn2);
	   final LinearLayout back = diaView.findViewById(R.id.back);
	   
	   // Cancelling with back or an outside touch closes the dialog without saving "rate", so the
	   // next back press shows it again.
	   dialog.setCancelable(true);
	   
	   GradientDrawable g = new GradientDrawable();
	   // The density is cut to a whole number before use: on a 2.75 density screen it becomes 2,
	   // giving a corner radius of 17 * 2 = 34 px.
	   final int dpInPx = (int) getApplicationContext().getResources().getDisplayMetrics().density;
	   g.setColor(0xff212121);
	   g.setCornerRadius(17*dpInPx);
	   back.setBackground(g);
	  
	   Typeface f = Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf");
	   Typeface f2 =Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf");
	   title.setTypeface(f, Typeface.NORMAL);
	   text.setTypeface(f2, Typeface.NORMAL);
	   exitButton.setTypeface(f, Typeface.BOLD);
	   rateButton.setTypeface(f2, Typeface.BOLD);
	   
	   // The animated image is loaded from the network by Glide, so with no connection the dialog
	   // shows without it.
	   Glide.with(getApplicationContext()).load(Uri.parse("https://www.gifcen.com/wp-content/uploads/2021/07/well-done-gif-16.gif")).into(img);
	   
	   exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes this activity and the activities below it in the same task, so the app
				// closes rather than returning to an earlier screen.
				finishAffinity();
				dialog.dismiss();
			}
		});
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the flag before starting the store page, so later back presses skip this
				// dialog. performClick reuses the drawer's rate handler, including its click
				// animation.
				prefs.edit().putString("rate", "done").apply();
				rate.performClick();
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Sets the transition name on the source view just before launching, so the same view can
	 * serve in several transitions. The target screen matches the shared element by this name.
	 */
	public void startTransitionActivity(final View _view, final String _transitionName, final Intent _intent) {
		_view.setTransitionName(_transitionName);
		startActivity(_intent, ActivityOptions.makeSceneTransitionAnimation(this, _view, _transitionName).toBundle());
	}
	private void setWindowFlag(final int _bits, boolean _on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Sets or clears the given flag bits while leaving other flags alone: with flags 0b0110
		// and bits 0b0010, |= keeps 0b0110 and &= ~ gives 0b0100.
		if (_on) {
			winParams.flags |= _bits;
		} else {
			winParams.flags &= ~_bits;
		}
		// Changes to the attributes object only apply after it is passed back to the window.
		win.setAttributes(winParams);
	}
	/**
	 * Paints the text with a horizontal-to-diagonal gradient from _c1 at the origin to _c2 at the
	 * measured text width and text-size height; CLAMP repeats the end colors past those points.
	 * Color.parseColor throws for strings it cannot parse.
	 */
	public void applyGradient(TextView _v, String _c1, String _c2) {
		_v.setText(_v.getText().toString());
		// The gradient length comes from the text measured now, so a later text change keeps the
		// old span rather than fitting the new text.
		_v.getPaint().setShader(new LinearGradient(0, 0, _v.getPaint().measureText(_v.getText().toString()), _v.getTextSize(), new int [] {Color.parseColor(_c1),Color.parseColor(_c2)}, null, Shader.TileMode.CLAMP));
	}
	public void applyDefaultGradient(TextView _v) {
		applyGradient(_v, "#e96443", "#904e95");
	}
	public void setViewTransitionName(View _v, String _transitionName) {
		_v.setTransitionName(_transitionName);
	}
	/**
	 * The layout flags let the window draw behind the status and navigation bars. The translucent
	 * flags are cleared because the transparent bar colors set below take effect only without
	 * them.
	 */
	public void setImmersiveUi() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().setNavigationBarColor(Color.TRANSPARENT);
	}
	public void applyFonts() {
		// Each call loads the font file from assets again and gives every text view its own
		// Typeface object; the title is bold and the rest normal.
		samsung.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.BOLD);
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		textview4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		textview5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		textview7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		textview8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		textview9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		share_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		// Applied after the fonts are set, because the gradient width is measured with each view's
		// current paint and text.
		applyDefaultGradient(textview1);
		applyDefaultGradient(textview2);
		applyDefaultGradient(textview3);
		applyDefaultGradient(textview4);
		applyDefaultGradient(textview5);
		applyDefaultGradient(textview7);
		applyDefaultGradient(textview8);
		applyDefaultGradient(textview9);
		applyDefaultGradient(share_text);
	}
	public void _bg_color_(final View _v) {
		// Fills the view with a two-color gradient running from bottom-right to top-left.
		_v.setBackground(new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{0xFFBA68C8,0xFF4DD0E1}));
		
	}
	public void _clickAnimation(final View _view) {
		// Scales the view from 90% to full size around its horizontal center and 70% of its height
		// over 200 ms; fillAfter keeps the last frame, which is full size, so the view is not left
		// shrunk.
		ScaleAnimation clickAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		clickAnimation.setDuration(200);
		clickAnimation.setFillAfter(true);
		_view.startAnimation(clickAnimation);
	}
	
}
