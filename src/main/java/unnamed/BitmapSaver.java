/*
 * Static Bitmap helpers; blur makes a mutable ARGB_8888 copy and runs two boxPass calls over its
 * pixel array, first along rows and then along columns, so the source bitmap is left unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: saving as JPEG, scaling, and the blurred backgrounds made from avatars.
 */
public class BitmapSaver {

	public static void saveBitmap(Bitmap bitmap, String path) {
		// try-with-resources closes the stream; an IOException is printed and not rethrown.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap resize(int width, int height, Bitmap bitmap) {
		// true asks for filtering when scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static void display(Bitmap bitmap, ImageView view) {
		view.setImageBitmap(bitmap);
	}

	/** A blurred copy for a header or background. */
	public static Bitmap toBackgroundBitmap(Bitmap bitmap) {
		// Radius 20 averages up to 41 pixels along each axis.
		return blur(bitmap, 20);
	}

	/** A box-blurred copy (one horizontal and one vertical pass over the given radius). */
	public static Bitmap blur(Bitmap src, int radius) {
		// The mutable copy is needed for setPixels.
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		int w = out.getWidth(), h = out.getHeight();
		int[] px = new int[w * h];
		out.getPixels(px, 0, w, 0, 0, w, h);
		// Rows: len w, h lines, 1 apart within a row, rows w apart.
		boxPass(px, w, h, radius, 1, w);
		// Columns: len h, w lines, w apart within a column, columns 1 apart.
		boxPass(px, h, w, radius, w, 1);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	/** Averages each line of len pixels (step apart) over +-radius; lines are lineStep apart. */
	private static void boxPass(int[] px, int len, int lines, int radius, int step, int lineStep) {
		// The line is copied first because px is overwritten in place; otherwise later pixels
		// would average values already blurred.
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) line[i] = px[base + i * step];
			for (int i = 0; i < len; i++) {
				// The window is clipped at the edges, e.g. radius 20 at i 0 covers 0..20 with n
				// 21, and 41 in the middle.
				int from = Math.max(0, i - radius), to = Math.min(len - 1, i + radius), n = to - from + 1;
				long a = 0, r = 0, g = 0, b = 0;
				for (int k = from; k <= to; k++) {
					int c = line[k];
					// Alpha uses >>> so its top byte is read unsigned.
					a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
				}
				px[base + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
			}
		}
	}
}
