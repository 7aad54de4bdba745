/*
 * Shows the wallpapers marked as favorite in a grid, in reverse of their saved order, and lets the
 * user open one or unmark it. The full saved list is JSON under the "sav" key of the "fav_file"
 * preferences. loadFavorites parses it into favlistMap, copies the entries whose "favorites1" is
 * "true" into fav_list for the grid adapter, then writes favlistMap back through saveFavorites.
 * Each grid item keeps its "pos" value, the index of its entry in favlistMap, so a long-press
 * removal can set that entry to "false" before saving again.
 */
package apple.wall.ett;

import android.app.Activity;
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
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritesActivity extends AppCompatActivity  {
	
	
	/**
	 * Index into favlistMap for the reverse walk in loadFavorites. It counts down from size - 1
	 * while the loop counter counts up, so both cover size entries. It is a double and is cast to
	 * int at each use.
	 */
	private double readIndex = 0;
	
	private LinearLayout linear1;
	private LinearLayout linear3;
	private GridView gridView1;
	private TextView textview1;
	private TextView data_count;
	
	/**
	 * One Intent is reused for every grid tap; each tap overwrites its class and both extras
	 * before starting the viewer.
	 */
	private Intent detail = new Intent();
	private SharedPreferences favorite;
	/**
	 * Every saved entry, marked or not, as parsed from "sav". This is what gets written back, so
	 * an unmarked entry stays in the store with "favorites1" set to "false".
	 */
	private ArrayList<HashMap<String, Object>> favlistMap = new ArrayList<>();
	/**
	 * Only the marked entries, holding "img_url" and "pos" as strings. The grid adapter reads this
	 * list, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<HashMap<String, Object>> fav_list = new ArrayList<>();
	/**
	 * One builder is shared by all items; each long press sets its message and both buttons again
	 * before creating a dialog.
	 */
	private AlertDialog.Builder optionsDialog;

	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.favorites);
		// initialize must come first, since it fills the view fields and the preferences handle
		// that loadFavorites reads.
		initialize(_savedInstanceState);
		initializeLogic();
	}
	/**
	 * With on true the bits are ORed into the window flags, otherwise they are masked out; the
	 * changed attributes are then applied to the window.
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
		 linear1 = findViewById(R.id.linear1);
		 linear3 = findViewById(R.id.linear3);
		 gridView1 = findViewById(R.id.gridview1);
		 textview1 = findViewById(R.id.textview1);
		 data_count = findViewById(R.id.textview2);
		 favorite = getSharedPreferences("fav_file", Activity.MODE_PRIVATE);
		 optionsDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
	}
	
	private void initializeLogic() {
		FullScreencall();
		// The heading gets the shared-element name "p", the same name each grid card takes when it
		// opens the viewer.
		setViewTransitionName(textview1, "p");
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.BOLD);
		data_count.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/google_sans_medium.ttf"), Typeface.NORMAL);
		applyGradientText(textview1, "#e96443",  "#904e95");
		loadFavorites();
		// Overwrites the "Wallpaper Available" text that saveFavorites set during loadFavorites;
		// the check below matches this plural wording.
		data_count.setText(String.valueOf(fav_list.size()).concat(" Wallpapers Available"));

		OverScrollDecoratorHelper.setUpOverScroll(gridView1);
		// With no marked entries the count reads "0 Wallpapers Available", and the heading then
		// says there are no favorites.
		if (data_count.getText().equals("0 Wallpapers Available")) {
			textview1.setText("No Favorites !");
		}
	}
	
	/**
	 * Names the view so the scene transition can pair it with a view of the same name in the
	 * started activity.
	 */
	public void startSharedTransition(View view, String transitionName, Intent intent) {
		view.setTransitionName(transitionName);
		
		Bundle options = ActivityOptions.makeSceneTransitionAnimation(
				this, view, transitionName
		).toBundle();
		
		startActivity(intent, options);
	}
	
	
	/**
	 * The shader runs from x 0 to the measured text width and from y 0 to the text size, and CLAMP
	 * holds the end colors beyond that. Colors go through Color.parseColor, so strings such as
	 * "#e96443" are needed; an unparsable one throws IllegalArgumentException.
	 */
	public void applyGradientText(TextView tv, String start_color, String end_color) {
		
		tv.setText(tv.getText().toString());
		float width = tv.getPaint().measureText(tv.getText().toString());
		Shader textShader = new LinearGradient(0, 0, width, tv.getTextSize(),
		new int[]{
			Color.parseColor(start_color),
			Color.parseColor(end_color)
		}, null, Shader.TileMode.CLAMP);
		tv.getPaint().setShader(textShader);
	}
	
	
	public void loadFavorites() {
		// With no stored string, favlistMap keeps its current contents, which are empty on first
		// run.
		if (!favorite.getString("sav", "").equals("")) {
			// Gson turns a JSON number inside an Object value into a Double. So "pos" may read as
			// text such as "3.0", which is why removal parses it with Double.parseDouble.
			favlistMap = new Gson().fromJson(favorite.getString("sav", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()); 
		}
		fav_list.clear();
		// Walk the saved list from the last entry to the first
		readIndex = (favlistMap.size() - 1);
		// Example: with three saved entries favi runs 0, 1, 2 while readIndex reads 2, 1, 0, so
		// the entry saved last appears first in the grid.
		for(int favi = 0; favi < favlistMap.size(); favi++) {
			// Entries without "favorites1" are skipped. The flag is compared as text, so both the
			// string "true" and a boolean true pass.
			if (favlistMap.get((int)readIndex).containsKey("favorites1")) {
				if (favlistMap.get((int)readIndex).get("favorites1").toString().equals("true")) {
					HashMap<String, Object> _item = new HashMap<>();
					// A kept entry must carry "img_url" and "pos"; toString on a missing value
					// throws.
					_item.put("img_url", favlistMap.get((int)readIndex).get("img_url").toString());
					_item.put("pos", favlistMap.get((int)readIndex).get("pos").toString());  
					fav_list.add(_item);
				}
			}
			readIndex--;
		} 
		// The adapter wraps fav_list itself, so later in-place changes to fav_list reach the grid
		// through notifyDataSetChanged.
		gridView1.setAdapter(new Gridview1Adapter(fav_list));
		// This needs the adapter set just above, because saveFavorites casts it to BaseAdapter.
		saveFavorites();
	}
	
	
	/**
	 * Serializes all of favlistMap, not fav_list, into "sav"; apply writes in the background. The
	 * grid and the count are then refreshed from fav_list.
	 */
	public void saveFavorites() {
		favorite.edit().putString("sav", new Gson().toJson(favlistMap)).apply();
		((BaseAdapter)gridView1.getAdapter()).notifyDataSetChanged();
		data_count.setText(String.valueOf(fav_list.size()).concat(" Wallpaper Available"));
	}
	
	
	public void setViewTransitionName(View view, String transitionName) {
	    view.setTransitionName(transitionName);
	}
	
	
	/**
	 * Lays content out behind the status and navigation bars, and clears the translucent-bar flags
	 * so the transparent bar colors set next take effect.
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
	protected void onRestart() {
		super.onRestart();
		// The viewer may have changed "sav": reading it again keeps the list current and keeps a
		// later removal from writing the old copy back over that change.
		loadFavorites();
	}
	
	
	/**
	 * getView reads fav_list directly instead of _data, so the list passed in must be fav_list.
	 */
	public class Gridview1Adapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Gridview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled view is reused as is; only a missing one is inflated.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.style, null);
			}
			
			final RelativeLayout relative = _view.findViewById(R.id.relative);
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			
			try {
				
				// Sets a placeholder background shown while Glide loads the image, one of five
				// colors for the values 1 to 5. Any other value leaves the background as it was,
				// which for a recycled view is its earlier color.
				int randomColorInt = AppUtils.getRandom(1,5);
			    if (randomColorInt == 1) {
			        imageview1.setBackgroundColor(0xFFEF9A9A);
			    } else if (randomColorInt == 2) {
			        imageview1.setBackgroundColor(0xFF7FFFD4);
			    } else if (randomColorInt == 3) {
			        imageview1.setBackgroundColor(0xFFE6DEF7);
			    } else if (randomColorInt == 4) {
			        imageview1.setBackgroundColor(0xFFFFCC00);
			    } else if (randomColorInt == 5) {
			        imageview1.setBackgroundColor(0xFFFFCC99);
			    }
			    Glide.with(getApplicationContext()).load(Uri.parse(fav_list.get(_position).get("img_url").toString())).into(imageview1);
			    
			    // Listeners are set on every bind, so a recycled card always refers to its current
			    // _position.
			    cardview1.setOnLongClickListener(new View.OnLongClickListener() {
			            @Override
			            public boolean onLongClick(View v) {
			                optionsDialog.setMessage("Wanna delete from favorite ?");
			                optionsDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			                        @Override
			                        public void onClick(DialogInterface dialog, int which) {
			                            // Unmarks the stored entry at the index given by "pos";
			                            // "4" and "4.0" both give 4. The grid item is then dropped
			                            // and saveFavorites stores the flag and redraws.
			                            favlistMap.get((int)Double.parseDouble(fav_list.get(_position).get("pos").toString())).put("favorites1", "false");
			                            fav_list.remove(_position);
			                            saveFavorites();
			                        }
			                    });
			                optionsDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			                        @Override
			                        public void onClick(DialogInterface dialog, int which) {
			                            // Nothing to do here :D
			                        }
			                    });
			                optionsDialog.create().show();
			                // Returning true consumes the long press, so the click listener does
			                // not also open the viewer.
			                return true;
			            }
			        });
			    cardview1.setOnClickListener(new View.OnClickListener() {
			            @Override
			            public void onClick(View v) {
			                detail.setClass(getApplicationContext(), ViewActivity.class);
			                detail.putExtra("img_url", fav_list.get(_position).get("img_url").toString());
			                detail.putExtra("pos", fav_list.get(_position).get("pos").toString());
			                startSharedTransition(cardview1, "p", detail);
			            }
			        });
			        
			} catch (Exception e) {
			    // Any failure while binding shows the exception text as a toast; the view is still
			    // returned.
			    showToast(e.toString());
			}
			
			return _view;
		}
	}
}
