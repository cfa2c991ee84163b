/*
 * Dialog whose whole content is one image view: showGuide sets the picture and shows the dialog,
 * and the image's click listener dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Full-screen guide picture laid over the screen; a tap anywhere closes it.
 */
public class GuideDialog extends Dialog implements View.OnClickListener {
    private final ImageView imageView;

    public GuideDialog(Context context) {
        // The translucent full-screen theme lets the screen below show through transparent parts
        // of the guide picture.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to fill the screen, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(this);
        setContentView(imageView);
    }

    public void showGuide(int drawableRes) {
        imageView.setImageResource(drawableRes);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
