/*
 * A transparent SurfaceView that plays a falling-bitmap animation on a background thread while its
 * surface exists. surfaceCreated starts an AnimationThread and surfaceDestroyed stops it, joining
 * the thread before the surface goes away. On each frame the thread clears the canvas and tops the
 * particle list up to 50. It then moves each particle along its own random zig-zag path from top
 * to bottom and removes particles that reach the bottom. Drawing happens under a lock on the
 * shared SurfaceHolder.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CongratulationView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Resource ids of the bitmaps a particle can show; each new particle decodes one of them,
	 * picked at random.
	 */
	private static int[] drawableIds = {

	};
	private final SurfaceHolder holder;
	Paint paint;
	private AnimationThread animationThread;


	public CongratulationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4f);
		paint.setColor(Color.BLACK);
		// Puts the surface above the window, so the translucent animation overlays the other
		// content.
		setZOrderOnTop(true);
		initMetrics();
	}

	private void initMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = getResources().getDisplayMetrics();

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The translucent format lets the CLEAR fill on each frame show what lies beneath.
		holder.setFormat(PixelFormat.TRANSLUCENT);
		startAnimation();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopAnimation();
	}

	public void startAnimation() {
		// Only one thread runs per surface; stopAnimation resets the field, so a later start
		// creates a new thread.
		if (animationThread == null) {
			animationThread = new AnimationThread();
			animationThread.start();
		}
	}

	public void stopAnimation() {
		if (animationThread != null) {
			// shutdown blocks the caller until run has finished its current frame and exited.
			animationThread.shutdown();
			animationThread = null;
		}
	}

	class Particle {
		public float offset;
		private float speed;
		Bitmap bitmap;
		Path path;

		public Particle(Bitmap bitmap, int canvasWidth, int canvasHeight) {
			// Starting distance along the path, between 0 and half the canvas height, so particles
			// do not all enter at the top edge.
			this.offset = (float) (canvasHeight * (Math.random() / 2));
			this.bitmap = bitmap;
			this.path = new Path();
			// The path starts at a random x on the top edge and adds six segments ending at y =
			// height/6, 2/6 and so on up to the full height, each at a random x.
			path.moveTo((float) (canvasWidth * Math.random()), 0);
			for (float i = 1; i < 7; ++i) {
				float x = (float) (Math.random() * canvasWidth);
				path.lineTo(x, canvasHeight * (i / 6));
			}

			// Pixels moved along the path per frame, from 5 up to 25.
			speed = (float) (Math.random() * 20 + 5);
		}

		public float advance() {
			// Returns the new offset, which is the distance given to PathMeasure.getPosTan.
			return offset += speed;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public float getSpeed() {
			return speed;
		}

		public Path getPath() {
			return path;
		}

	}

	class AnimationThread extends Thread {
		/**
		 * Loop flag cleared by shutdown; the thread finishes the frame in progress and then exits.
		 */
		public boolean running = false;
		private Canvas canvas;
		private Random random;
		PathMeasure pathMeasure;
		List<Particle> particles;

		public AnimationThread() {
			this.running = true;
			this.random = new Random();

			pathMeasure = new PathMeasure();
			particles = new ArrayList<>();
		}

		public void shutdown() {
			this.running = false;
			boolean retry = true;
			while (retry) {
				try {
					join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				retry = false;
			}
		}

		@Override
		public void run() {
			while (running) {
				try {
					synchronized (holder) {
						// lockCanvas and unlockCanvasAndPost bracket each frame; the finally block
						// posts the canvas even when drawing throws.
						canvas = holder.lockCanvas();
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

						// 每次随机挑一张图片
						while (particles.size() < 50) {
							particles.add(new Particle(BitmapFactory.decodeResource(getResources(),
									drawableIds[random.nextInt(drawableIds.length)]), canvas.getWidth(), canvas.getHeight()));
						}
						for (int i = 0; i < particles.size(); i++) {
							Particle particle = particles.get(i);
							// pos[0] 横向 pos[1]纵向
							float[] pos = new float[2];
							pathMeasure.setPath(particle.getPath(), false);
							// getPosTan places the particle offset pixels along its path;
							// distances past the end are pinned to the path's last point.
							pathMeasure.getPosTan(particle.advance(), pos, null);
							canvas.drawBitmap(particle.getBitmap(), pos[0], pos[1], null);

							// 底部消失
							if (pos[1] > canvas.getHeight() - particle.getSpeed()) {
								particles.remove(i).bitmap.recycle();
								// Stepping i back keeps the next particle, now moved into slot i,
								// from being skipped.
								i--;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}
}
