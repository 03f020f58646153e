// Test-only placeholder for an Android 16 class: Robolectric 4.18.1's WallpaperManager shadow names
// it in its method signatures, and Android 15 (SDK 35) has no such class, so WallpaperManager could
// not load under Robolectric without it. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
