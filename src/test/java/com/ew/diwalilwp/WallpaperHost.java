/*
 * Static helpers, shared with LiveWallpaperServiceAlienTest, work through Robolectric shadows:
 * giveSurface must run before drawn or tick, since those read the canvas it returns. Each drawn
 * call clears that canvas's history, so it reports only what its own wait drew. The run test
 * asserts nothing and only prints a trace.
 */
package com.ew.diwalilwp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the part of Android's wallpaper host: sets up the service, takes its engine, gives it a
 * surface, shows, touches, scrolls and hides it, and prints the drawable drawn at each tick.
 * Started with {@code mvn -B -q test -Dtest=WallpaperHost}.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

  /**
   * Captures a name such as s12 from the canvas description; drawn takes only the first match, so
   * if one wait draws twice, the later drawable is not reported.
   */
  private static final Pattern DRAWN = Pattern.compile("drawable/(s\\d+)");

  /** Gives the engine a surface of the given size, as Android does once the surface exists. */
  static Canvas giveSurface(WallpaperService.Engine engine, int width, int height) {
    engine.onCreate(engine.getSurfaceHolder());
    // Sets the engine's private mDrawingAllowed field by reflection, which none of the engine
    // calls here do.
    ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
    // Locking and posting once gets the canvas object the tests then read; its size is set on its
    // shadow afterwards.
    Canvas canvas = engine.getSurfaceHolder().lockCanvas();
    engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
    shadowOf(canvas).setWidth(width);
    shadowOf(canvas).setHeight(height);
    return canvas;
  }

  /**
   * Runs what is due on the main looper within the wait; returns the drawable drawn since the last
   * call, or "-" when none was.
   */
  static String drawn(Canvas canvas, Duration wait) {
    // With Duration.ZERO only tasks already due run; a 10 ms wait also runs anything scheduled
    // within it.
    shadowOf(Looper.getMainLooper()).idleFor(wait);
    Matcher m = DRAWN.matcher(shadowOf(canvas).getDescription());
    shadowOf(canvas).resetCanvasHistory();
    return m.find() ? m.group(1) : "-";
  }

  static String tick(Canvas canvas) {
    return drawn(canvas, Duration.ofMillis(10));
  }

  /** Touches reach the engine only while its window takes them, as Android's input does. */
  static void touch(WallpaperService.Engine engine, int action) {
    // Reads the engine's private window flags; with FLAG_NOT_TOUCHABLE set, the event is dropped
    // without a call.
    int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
    if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
      engine.onTouchEvent(touch(action));
    }
  }

  static MotionEvent touch(int action) {
    // Down time and event time 0, at x 10 and y 10, with no meta state.
    return MotionEvent.obtain(0, 0, action, 10, 10, 0);
  }

  @Test
  public void run() {
    LiveWallpaperServiceAlien service = Robolectric.setupService(LiveWallpaperServiceAlien.class);
    WallpaperService.Engine engine = service.onCreateEngine();
    Canvas canvas = giveSurface(engine, 1080, 1920);
    engine.onVisibilityChanged(true);
    StringBuilder out = new StringBuilder("shown: ").append(drawn(canvas, Duration.ZERO));
    for (int i = 1; i < 50; i++) {
      out.append(' ').append(tick(canvas));
    }
    touch(engine, MotionEvent.ACTION_DOWN);
    touch(engine, MotionEvent.ACTION_UP);
    out.append("\ntouched:");
    for (int i = 0; i < 180; i++) {
      // Starts a new line every 25 ticks, so the 180 ticks print as eight lines.
      out.append(i % 25 == 0 ? "\n " : " ").append(tick(canvas));
    }
    engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -540, 0);
    out.append("\nscrolled: ").append(drawn(canvas, Duration.ZERO));
    engine.onVisibilityChanged(false);
    out.append("\nhidden:");
    for (int i = 0; i < 10; i++) {
      out.append(' ').append(tick(canvas));
    }
    System.out.println(out);
  }
}
