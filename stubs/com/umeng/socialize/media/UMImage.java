// Stand-in for the share SDK's share image: keeps what the image was made from (bitmap, path or
// URL, drawable id, file).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
	private final Object source;

	public UMImage(Context context, Bitmap bitmap) {
		source = bitmap;
	}

	public UMImage(Context context, String pathOrUrl) {
		source = pathOrUrl;
	}

	public UMImage(Context context, int resourceId) {
		source = resourceId;
	}

	public UMImage(Context context, File file) {
		source = file;
	}

	@Override
	public String toString() {
		if (source instanceof Bitmap) {
			Bitmap b = (Bitmap) source;
			return "bitmap " + b.getWidth() + "x" + b.getHeight();
		}
		if (source instanceof Integer) {
			return "drawable 0x" + Integer.toHexString((Integer) source);
		}
		return String.valueOf(source);
	}
}
