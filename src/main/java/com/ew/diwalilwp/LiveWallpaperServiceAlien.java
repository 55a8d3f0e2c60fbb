/*
 * Plays a full-screen, frame-by-frame wallpaper animation. The service hands out an
 * AnimationEngine, whose handler runnable calls drawFrame about every 10 ms while the wallpaper is
 * visible. drawFrame decodes one drawable per call, stretches it over the whole canvas and
 * recycles it, choosing the image from frameIndex and animMode. Mode 0 cycles a short idle loop; a
 * touch switches to mode 1, which plays a longer sequence once and then drops back to mode 0.
 * Frame counters, mode and canvas are service fields, so every engine the service creates shares
 * them.
 */
package com.ew.diwalilwp;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

@SuppressLint("NewApi")
public class LiveWallpaperServiceAlien extends WallpaperService {

	private boolean active = true;

	private int screenWidth, screenHeight;
	int touchStage;
	SharedPreferences prefs;

	/**
	 * Holds the bitmap of the current frame only, and each one is recycled right after it is
	 * drawn, so it must not be drawn again on a later call.
	 */
	Bitmap frameBitmap;
	/**
	 * Target rectangle that covers the whole canvas; it is rebuilt on each frame, so a change in
	 * surface size takes effect on the next draw.
	 */
	Rect drawRect;

	/**
	 * Counts draw calls within the current mode. drawFrame increments it before choosing an image,
	 * and the mode's length wraps it: 25 for the idle loop, 170 for the touch sequence.
	 */
	int frameIndex = 0;
	/**
	 * frameStep is picked once, from the height of the first canvas locked; stepInitialized
	 * becomes 1 after that, so later frames keep the same value.
	 */
	int stepInitialized = 0, frameStep;
	int reserved=0;
	// 0 loops the idle frames, 1 plays the long sequence started by a touch
	int animMode;

	/**
	 * Kept as a field so the finally block in drawFrame can unlock it only when lockCanvas
	 * actually returned a canvas.
	 */
	Canvas canvas = null;
	Paint paint = new Paint();

	public LiveWallpaperServiceAlien() {

	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public Engine onCreateEngine() {
		return new AnimationEngine();
	}

	final class AnimationEngine extends Engine {

		/**
		 * Created without a Looper argument, so it binds to the thread that builds the engine, and
		 * frameRunnable runs on that thread.
		 */
		private final Handler handler = new Handler();
		private final Runnable frameRunnable = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		private boolean visible = true;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this, onTouchEvent receives no touches and the touch sequence can never
			// start.
			setTouchEventsEnabled(true);
		}

		public AnimationEngine() {
			paint.setColor(Color.WHITE);

		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {

				// Starts the redraw chain. drawFrame clears pending callbacks before reposting, so
				// posting here while a frame is already queued still leaves a single chain.
				handler.post(frameRunnable);
			} else {

				// Stops the chain so no frames are decoded while the wallpaper is hidden.
				handler.removeCallbacks(frameRunnable);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
			super.onSurfaceDestroyed(surfaceHolder);
			// Cleared before the callbacks are removed, so no later drawFrame call schedules
			// another frame for a surface that is gone.
			this.visible = false;
			handler.removeCallbacks(frameRunnable);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// Redraws at once on scroll. This also advances frameIndex and restarts the 10 ms
			// delay, so steady scrolling makes the animation run faster.
			drawFrame();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Only a finger lift reads the preference; the mode switch below runs for every touch
			// action, including down and move.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Reads the int stored under enteredname in the private prefs file, which defaults
				// to 0 when the key is absent.
				prefs = getSharedPreferences("prefs", MODE_PRIVATE);
				int enteredName = prefs.getInt("enteredname", 0);
				// A value of 1 sets touchStage to 1. A value of 2 clears it to 0 only if it was
				// already 1, and any other value leaves it unchanged.
				if (enteredName == 1) {
					touchStage = 1;
				}
				if (enteredName == 2 && touchStage == 1) {
					touchStage = 0;
				}

			}
			// Starts the touch sequence only from the idle loop. frameIndex is reset only here, so
			// touches while mode 1 is playing neither restart nor extend it.
			if (animMode == 0) {
				animMode = 1;
				frameIndex = 0;
			}

		}

		public void drawFrame() {

			final SurfaceHolder holder = getSurfaceHolder();
			try {
				// lockCanvas can return null when the surface is not ready. In that case nothing
				// is drawn, but the next frame is still scheduled below.
				canvas = holder.lockCanvas();
				if (canvas != null) {

					paint.setColor(Color.WHITE);
					screenHeight = canvas.getHeight();
					screenWidth = canvas.getWidth();
					// Example: a first canvas 1280 pixels high gives frameStep 12, one 900 high
					// gives 6 and one 480 high gives 10.
					if (stepInitialized == 0) {

						// pick a step value once, based on the screen height
						if (screenHeight < 800) {
							frameStep = 10;
						} else if (screenHeight >= 800 && screenHeight < 1000) {
							frameStep = 6;
						} else if (screenHeight >= 1000) {
							frameStep = 12;
						}

						stepInitialized = 1;
					}
					// fill bitmap to whole screen width and height
					drawRect = new Rect(0, 0, screenWidth, screenHeight);

					// In the idle loop the increment comes before the check, so the index runs 1
					// to 24 and then 0. Each image holds for five calls: s1 for 0-4, then s2, s3
					// and s4, then s1 again for 20-24.
					if (animMode == 0) {

						frameIndex++;

						// if animation completes we reset index
						// index is increased by 1 in order to jump to another
						// frame
						if (frameIndex >= 25) {
							frameIndex = 0;
						}

						// drawing different frames of the animation depending
						// upon the present value of index

						if (frameIndex >= 0 && frameIndex < 5) {

							// Decoding on each call and recycling after the draw means at most one
							// frame bitmap is held at a time. The null source rectangle stretches
							// the whole image into drawRect.
							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s1);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);
							frameBitmap.recycle();
						} else if (frameIndex >= 5 && frameIndex < 10) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s2);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);
							frameBitmap.recycle();
						} else if (frameIndex >= 10 && frameIndex < 15) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s3);
							canvas.drawBitmap(frameBitmap, null, drawRect, null);
							frameBitmap.recycle();
						} else if (frameIndex >= 15 && frameIndex < 20) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s4);
							canvas.drawBitmap(frameBitmap, null, drawRect, null);
							frameBitmap.recycle();
						} else if (frameIndex >= 20 && frameIndex < 25) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s1);
							canvas.drawBitmap(frameBitmap, null, drawRect, null);
							frameBitmap.recycle();

						}
					} else if (animMode == 1) {

						// A touch resets the index when it switches modes, so the sequence
						// always starts from its beginning.
						frameIndex++;
						paint.setColor(Color.WHITE);
						screenHeight = canvas.getHeight();
						screenWidth = canvas.getWidth();

						// On the call where the index reaches 170, the mode flips back to idle,
						// but that call still draws from the touch table with index 0 and shows
						// s3. The next call runs the idle branch with index 1 and shows s1.
						if (frameIndex >= 170) {

							frameIndex = 0;
							animMode = 0;
						}
						// After the touch reset, the first index drawn is 1, so s3 shows for four
						// calls. s4 through s34 follow in five-call steps, except s19 (80-89, ten
						// calls), s33 (155-161, seven) and s34 (162-169, eight).
						if (frameIndex >= 0 && frameIndex < 5) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s3);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 5 && frameIndex < 10) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s4);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 10 && frameIndex < 15) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s5);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 15 && frameIndex < 20) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s6);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 20 && frameIndex < 25) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s7);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 25 && frameIndex < 30) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s8);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 30 && frameIndex < 35) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s9);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 35 && frameIndex < 40) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s10);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 40 && frameIndex < 45) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s11);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 45 && frameIndex < 50) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s12);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 50 && frameIndex < 55) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s13);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 55 && frameIndex < 60) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s14);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 60 && frameIndex < 65) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s15);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 65 && frameIndex < 70) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s16);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 70 && frameIndex < 75) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s17);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 75 && frameIndex < 80) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s18);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 80 && frameIndex < 90) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s19);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 90 && frameIndex < 95) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s20);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 95 && frameIndex < 100) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s21);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 100 && frameIndex < 105) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s22);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 105 && frameIndex < 110) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s23);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 110 && frameIndex < 115) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s24);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 115 && frameIndex < 120) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s25);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 120 && frameIndex < 125) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s26);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 125 && frameIndex < 130) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s27);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 130 && frameIndex < 135) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s28);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 135 && frameIndex < 140) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s29);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 140 && frameIndex < 145) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s30);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);
							frameBitmap.recycle();
						} else if (frameIndex >= 145 && frameIndex < 150) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s31);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 150 && frameIndex < 155) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s32);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 155 && frameIndex < 162) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s33);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						} else if (frameIndex >= 162 && frameIndex < 170) {

							frameBitmap = BitmapFactory
									.decodeResource(getResources(), R.drawable.s34);

							canvas.drawBitmap(frameBitmap, null, drawRect, null);

							frameBitmap.recycle();
						}

					}

				}
			} finally {
				// The unlock sits in finally, so a locked canvas is posted even if decoding or
				// drawing throws. A null canvas means nothing was locked, so there is nothing to
				// post.
				if (canvas != null) {

					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Clears any queued frame first, so repeated calls from onOffsetsChanged or
			// onVisibilityChanged leave at most one pending frame.
			handler.removeCallbacks(frameRunnable);
			if (visible) {

				// Frames are spaced by 10 ms plus decode and draw time. Once visible is false
				// nothing is queued, which ends the chain until onVisibilityChanged posts again.
				handler.postDelayed(frameRunnable, 10);
			}
		}

	}

}
