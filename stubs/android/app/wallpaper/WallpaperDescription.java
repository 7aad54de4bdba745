// Stand-in for the host's class: Robolectric 4.18.1's wallpaper shadow names this API-36 class,
// which android-all 15 lacks; an empty class lets WallpaperManager run under Robolectric.
package android.app.wallpaper;

/**
 * Has no members, unlike the platform class, which describes a wallpaper and is made through its
 * Builder.
 */
public class WallpaperDescription {
}
