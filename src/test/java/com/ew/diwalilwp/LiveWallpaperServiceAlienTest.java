/*
 * Drives LiveWallpaperServiceAlien's engine under Robolectric through the WallpaperHost helpers
 * and compares the drawable names drawn, tick by tick, as space-separated strings. A test gives
 * the engine a surface and shows it, then advances the main looper in 10 ms ticks, touches,
 * scrolls or hides it, and reads service fields such as frameStep, frameIndex, animMode and
 * touchStage to check the state behind the frames.
 */
package com.ew.diwalilwp;

import static com.ew.diwalilwp.WallpaperHost.drawn;
import static com.ew.diwalilwp.WallpaperHost.giveSurface;
import static com.ew.diwalilwp.WallpaperHost.tick;
import static com.ew.diwalilwp.WallpaperHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceAlienTest {

  /**
   * JUnit makes a new test instance for each test, so every test starts with its own service and
   * engine.
   */
  private final LiveWallpaperServiceAlien service =
      Robolectric.setupService(LiveWallpaperServiceAlien.class);
  private final WallpaperService.Engine engine = service.onCreateEngine();
  /**
   * Set by show or giveSurface; ticks reads it, so a test must give a surface before counting
   * ticks.
   */
  private Canvas canvas;

  /** Gives the engine a surface of the given height, shows it and returns the first frame. */
  private String show(int height) {
    canvas = giveSurface(engine, 1080, height);
    engine.onVisibilityChanged(true);
    return drawn(canvas, Duration.ZERO);
  }

  /**
   * The first tick is taken outside the loop, so even a count of 0 runs one tick.
   */
  private String ticks(int count) {
    StringBuilder out = new StringBuilder(tick(canvas));
    for (int i = 1; i < count; i++) {
      out.append(' ').append(tick(canvas));
    }
    return out.toString();
  }

  @Test
  public void offeredAsLiveWallpaper() {
    List<ResolveInfo> found = RuntimeEnvironment.getApplication()
        .getPackageManager().queryIntentServices(
            new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
    assertEquals(1, found.size());
    ServiceInfo info = found.get(0).serviceInfo;
    assertEquals(LiveWallpaperServiceAlien.class.getName(), info.name);
    assertEquals("android.permission.BIND_WALLPAPER", info.permission);
    assertEquals(R.xml.wallpaper, info.metaData.getInt(WallpaperService.SERVICE_META_DATA));
    assertTrue(engine instanceof LiveWallpaperServiceAlien.AnimationEngine);
  }

  @Test
  public void idleLoopDrawsTheNextFrameOverTheWholeCanvasEveryTick() {
    assertEquals("s1", show(1920));
    // With the frame show drew, s1 lasts four frames, then s2, s3 and s4 five each, then s1 ten
    // before s2 returns.
    assertEquals("s1 s1 s1 s2 s2 s2 s2 s2 s3 s3 s3 s3 s3 s4 s4 s4 s4 s4"
        + " s1 s1 s1 s1 s1 s1 s1 s1 s1 s1 s2", ticks(29));
    assertEquals(new Rect(0, 0, 1080, 1920), service.drawRect);
  }

  @Test
  public void frameStepIsPickedOnceFromTheHeight() {
    show(799);
    // Height 799 picks step 10, 800 picks 6 and 1000 picks 12; once picked, a later height change
    // leaves the step as it was.
    assertEquals(10, service.frameStep);
    shadowOf(canvas).setHeight(1000);
    tick(canvas);
    assertEquals(10, service.frameStep);
    for (int[] heightAndStep : new int[][] {{800, 6}, {1000, 12}}) {
      LiveWallpaperServiceAlien other = Robolectric.setupService(LiveWallpaperServiceAlien.class);
      WallpaperService.Engine otherEngine = other.onCreateEngine();
      giveSurface(otherEngine, 1080, heightAndStep[0]);
      otherEngine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
      assertEquals(heightAndStep[1], other.frameStep);
    }
  }

  @Test
  public void scrollingDrawsAFrameAtOnce() {
    canvas = giveSurface(engine, 1080, 1920);
    engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -540, 0);
    assertEquals("s1", drawn(canvas, Duration.ZERO));
    assertEquals(1, service.frameIndex);
  }

  @Test
  public void touchPlaysTheLongSequenceFromItsBeginningThenIdleResumes() {
    show(1920);
    ticks(19);
    touch(engine, MotionEvent.ACTION_DOWN);
    StringBuilder expected = new StringBuilder("s3 s3 s3 s3");
    for (int image = 4; image <= 34; image++) {
      // Each image from s4 to s34 holds five ticks, except s19 for ten, s33 for seven and s34 for
      // eight; with the four s3 ticks first that is 169 ticks, and the three appended after make
      // 172.
      int hold = image == 19 ? 10 : image == 33 ? 7 : image == 34 ? 8 : 5;
      for (int i = 0; i < hold; i++) {
        expected.append(" s").append(image);
      }
    }
    expected.append(" s3 s1 s1");
    assertEquals(expected.toString(), ticks(172));
    assertEquals(0, service.animMode);
  }

  @Test
  public void touchDuringTheLongSequenceChangesNothing() {
    show(1920);
    touch(engine, MotionEvent.ACTION_DOWN);
    // Four s3 ticks and two s4 ticks; the next four ticks finish s4 at five and move to s5, as if
    // the second touch and the release never came.
    assertEquals("s3 s3 s3 s3 s4 s4", ticks(6));
    touch(engine, MotionEvent.ACTION_DOWN);
    touch(engine, MotionEvent.ACTION_UP);
    assertEquals("s4 s4 s4 s5", ticks(4));
  }

  @Test
  public void releaseSetsTouchStageFromEnteredname() {
    // Each pair is the stored enteredname and the touchStage expected after a release: 2 gives 0,
    // while 1, 0 and 3 give 1; events go straight to onTouchEvent, skipping the touchable-flag
    // check.
    int[][] storedAndStage = {{2, 0}, {1, 1}, {0, 1}, {3, 1}, {2, 0}};
    for (int[] pair : storedAndStage) {
      service.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
          .putInt("enteredname", pair[0]).commit();
      engine.onTouchEvent(touch(MotionEvent.ACTION_UP));
      assertEquals("enteredname " + pair[0], pair[1], service.touchStage);
    }
    service.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
        .putInt("enteredname", 1).commit();
    // A press with enteredname 1 leaves touchStage at 0, so the press alone does not set it.
    engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
    assertEquals(0, service.touchStage);
  }

  @Test
  public void hidingAndSurfaceLossStopTheTicks() {
    show(1920);
    engine.onVisibilityChanged(false);
    // Hidden, no tick draws and frameIndex stays at the 1 from the first frame.
    assertEquals("- - -", ticks(3));
    assertEquals(1, service.frameIndex);
    engine.onVisibilityChanged(true);
    // Showing again draws at once, taking frameIndex to 2; once the surface is destroyed, ticks
    // draw nothing again.
    assertEquals("s1", drawn(canvas, Duration.ZERO));
    engine.onSurfaceDestroyed(engine.getSurfaceHolder());
    assertEquals("- - -", ticks(3));
    assertEquals(2, service.frameIndex);
  }

  @Test
  public void withNoSurfaceToLockATickDrawsAndAdvancesNothing() {
    // No giveSurface here, so running the looper draws nothing, advances no frame and makes no
    // bitmap.
    engine.onVisibilityChanged(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, service.frameIndex);
    assertNull(service.frameBitmap);
  }
}
