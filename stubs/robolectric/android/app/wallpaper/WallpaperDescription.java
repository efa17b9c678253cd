/*
 * Stand-in for android.app.wallpaper.WallpaperDescription, an SDK 36 class that SDK 35 lacks.
 * Robolectric 4.18.1's wallpaper shadow names it, so WallpaperManager loads only with it on the
 * test class path. Nothing here uses it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
