/*
 * Shows a full-screen camera preview, takes pictures with the front or back camera, and lets the
 * user pick an album photo instead. The camera is opened in onResume or surfaceCreated and
 * released in onPause; configureCamera picks preview and picture sizes against the screen and
 * rotates the display by 90 degrees. Picture data goes to a rotating callback chosen by facing,
 * and focus, thumbnail size, and path handling run in separate listener classes through the static
 * accessors. A picked or taken photo is opened in ShowPictureActivity, and its OK result is passed
 * back to this activity's caller.
 */
package cn.eltetec.ranran.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;

import java.io.IOException;
import java.util.List;

import unnamed.AnimationStartActivityListener;
import unnamed.BaseActivity;
import unnamed.DateUtils2;
import unnamed.FilePathResolver;
import unnamed.FocusTouchListener;
import unnamed.PreviewSizeListener;
import unnamed.ReverseRotatedPictureCallback;
import unnamed.RotatedPictureCallback;

/**
 * <p/>
 * 拍照页面
 */

public class TakePictureActivity extends BaseActivity implements
        SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private ImageView thumbView;
    private Button shutterButton;
    private SurfaceHolder surfaceHolder;
    private Camera camera;

    /**
     * Runtime class name, used as the log tag.
     */
    private String tag = this.getClass().getName();

    // 1: 当前为后置摄像头, 0: 当前为前置摄像头
    private int facing = 1;
    private int screenHeight, screenWidth;
    private View bottomBar;
    private int thumbWidth, thumbHeight, actionBarHeight;
    /**
     * Set and read by the picture callbacks through setPhotoPath and getPhotoPath.
     */
    private String picturePath;

    /**
     * 回调接口
     */
    Camera.PictureCallback backPictureCallback = new RotatedPictureCallback(
            this);
    /**
     * Used when facing is 0 (front camera); backPictureCallback is used otherwise.
     */
    Camera.PictureCallback frontPictureCallback = new ReverseRotatedPictureCallback(
            this);

    /**
     * Camera.open() opens the first back-facing camera and returns null if there is none; any
     * exception is swallowed, so callers must handle a null result.
     */
    public static Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
        }
        return camera;
    }

    /**
     * Keeps sizes whose width/height ratio is within 0.1 of w/h, and from those picks the one
     * whose height is closest to h. Example: w=1920, h=1080 (ratio 1.778) with 1280x720, 1920x1080
     * and 640x480: 640x480 (1.333) is dropped and 1920x1080 wins with a difference of 0. If none
     * match the ratio, the closest height wins regardless of shape. A null list returns null.
     */
    private Camera.Size getOptimalSize(List<Camera.Size> sizes, int w, int h) {
        double ASPECT_TOLERANCE = 0.1;// 宽高比允许的误差
        double ratio = (double) (w*1.0f) / h;// 目标宽高比
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        DateUtils2.getScreenWidth(this);

        Log.e(tag, "getOptimalPreviewSize__raito=" + ratio + " w=" + w + "" + " h=" + h);
        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double sizeRatio = (double) (size.width*1.0f) / size.height;
            if (Math.abs(sizeRatio - ratio) > ASPECT_TOLERANCE)
                continue;
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            Log.e(tag, " can no find the options size!!!!");
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }

        return optimalSize;

    }

    /**
     * Request code for ShowPictureActivity; album picks use 1, which onActivityResult keeps apart.
     */
    private static int requestCode = 0;

    // Accessors for the focus, size and picture callbacks in unnamed.
    public static int getRequestCode() { return requestCode; }
    public static ImageView getThumbView(TakePictureActivity a) { return a.thumbView; }
    public static Camera getCamera(TakePictureActivity a) { return a.camera; }
    public static String getTag(TakePictureActivity a) { return a.tag; }
    public static int getThumbWidth(TakePictureActivity a) { return a.thumbWidth; }
    public static void setThumbWidth(TakePictureActivity a, int v) { a.thumbWidth = v; }
    public static int getThumbHeight(TakePictureActivity a) { return a.thumbHeight; }
    public static void setThumbHeight(TakePictureActivity a, int v) { a.thumbHeight = v; }
    public static int getActionBarHeight(TakePictureActivity a) { return a.actionBarHeight; }
    public static ImageView getAlbumButton(TakePictureActivity a) { return a.albumButton; }
    public static String getPhotoPath(TakePictureActivity a) { return a.picturePath; }
    public static void setPhotoPath(TakePictureActivity a, String path) { a.picturePath = path; }
    public static void callReleaseCamera(TakePictureActivity a) { a.releaseCamera(); }
    public static void callShowMessage(TakePictureActivity a, String message) { a.showMessage(message); }

    /**
     * Registering this activity as the holder callback makes the surface methods drive preview
     * start; touching the preview is handled by FocusTouchListener, and the thumbnail size is
     * measured before the first draw.
     */
    private void initViews() {
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        thumbView.getViewTreeObserver().addOnPreDrawListener(
                new PreviewSizeListener(this));
        bottomBar = findViewById(R.id.rl_bottom_bar);

        backView = (ImageView) findViewById(R.id.top_back);
        albumButton = (ImageView) findViewById(R.id.camera_album);

        surfaceView = (SurfaceView) findViewById(R.id.preview);
        shutterButton = (Button) findViewById(R.id.shutter_button);

        surfaceView.setOnTouchListener(new FocusTouchListener(this));

        // get screen
        screenHeight = DateUtils2.getScreenHeight(this);
        screenWidth = DateUtils2.getScreenWidth(this);
        Log.e(tag, "setupView=  w" + screenWidth + "  h=" + screenHeight);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, TakePictureActivity.class);
    }

    /**
     * Clearing the field after release makes repeated calls harmless and lets later null checks
     * see that no camera is held.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Requires an open camera. Screen height is passed as width because sensor sizes are landscape
     * while the activity is portrait, and the 90-degree display orientation turns the preview
     * upright.
     */
    private void configureCamera() {
        Camera.Parameters params = camera.getParameters();
        Camera.Size preSize = getOptimalSize(camera.getParameters()
                .getSupportedPreviewSizes(), screenHeight, screenWidth);
        params.setPreviewSize(preSize.width, preSize.height);
        Log.e(tag, " previewSize_ w=" + preSize.width + "h=" + preSize.height);

        Camera.Size picSize = getOptimalSize(camera.getParameters()
                .getSupportedPictureSizes(), screenHeight, screenWidth);
        Log.e(tag, " pictureSize_ w=" + picSize.width + "h=" + picSize.height);
        params.setPictureSize(picSize.width, picSize.height);
        camera.setDisplayOrientation(90);
        camera.setParameters(params);

        Log.e(tag,"ps_ w="+camera.getParameters()
                .getPictureSize().width+" h="+camera.getParameters().getPictureSize().height);
    }

    private ImageView albumButton;

    private ImageView backView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result from ShowPictureActivity is forwarded unchanged to this activity's caller,
        // which then closes with a slide animation.
        if (resultCode == RESULT_OK && requestCode == TakePictureActivity.requestCode) {
            setResult(Activity.RESULT_OK, data);
            finish();
            overridePendingTransition(R.anim.coming_up_in_500,
                    R.anim.emoji_push_down_out);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            startActivityForResult(
                    ShowPictureActivity.createIntent(TakePictureActivity.this,
                            FilePathResolver.resolvePath(uri.getPath())),
                    TakePictureActivity.requestCode);
        }
    }


    /**
     * Shared click handler for the shutter, album, switch and back views, selected by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shutter_button:
                // Without an open camera (another app holds it) there is nothing to shoot.
                if (camera == null)
                    break;
                // Disabled until onResume or a camera switch re-enables it, so a second tap cannot
                // start another capture.
                shutterButton.setClickable(false);
                if (facing == 0)
                    camera.takePicture(null, null, frontPictureCallback);
                else {
                    camera.takePicture(null, null, backPictureCallback);
                }
                break;
            case R.id.camera_album:
                startActivityForResult(PhotoPickActivity.createIntent(this), 1);
                break;
            case R.id.upwardAndDownward:
                shutterButton.setClickable(true);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                // Opens the first camera facing the other way and breaks out of the loop; if the
                // device has no such camera, nothing changes and facing keeps its value.
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (facing == 1) {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            // The current camera, if one is open, is stopped and released before
                            // Camera.open(i) opens the other one.
                            releaseCamera();
                            camera = Camera.open(i);
                            try {
                                camera.setPreviewDisplay(surfaceHolder);
                                configureCamera();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.startPreview();
                            facing = 0;
                            break;
                        }
                    } else if (facing == 0) {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            releaseCamera();
                            camera = Camera.open(i);
                            try {
                                configureCamera();
                                camera.setPreviewDisplay(surfaceHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.startPreview();
                            facing = 1;
                            break;
                        }
                    }
                }
                break;
            case R.id.top_back:
                // Cancelled tells the caller that no photo was produced.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    private Plan plan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plan = (Plan) this.getIntent().getSerializableExtra("extra_plan");
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_camera);

        initViews();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps; onResume opens it again.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled because the shutter may have been disabled by a capture before the pause.
        shutterButton.setClickable(true);
        camera = openCamera();
        // Reset to the back camera, since openCamera opens a back-facing one.
        facing = 1;
        if (camera != null) {
            configureCamera();
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // 20 and 80 are fallbacks used when the status bar dimension or the actionBarSize
        // attribute cannot be resolved; the status bar height is only logged.
        int statusBarHeight = 20;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // find the action bar height
        TypedValue tv = new TypedValue();
        actionBarHeight = 80;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && this.getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data, getResources().getDisplayMetrics());
        }
        // The bottom bar takes the height left after the action bar and a square area as tall as
        // the screen is wide. Example: 1920 high, 1080 wide, action bar 168 gives 672 px.
        int bottomBarHeight = DateUtils2.getScreenHeight(this) - actionBarHeight
                - DateUtils2.getScreenWidth(this);
        Log.e(tag, "rlBot scrH=" + DateUtils2.getScreenHeight(this) + "  scrW= "
                + DateUtils2.getScreenWidth(this) + "  statusH=" + statusBarHeight);
        Log.e(tag, "acHe=" + actionBarHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                bottomBarHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(layoutParams);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.i(tag, " surfaceChange");
        // Without a surface there is nowhere to draw the preview, so nothing is changed.
        if (holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // Stopping first lets the size and display be changed; when no camera is open the
            // exception is caught here and again below.
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            configureCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.d(tag, "Error starting camera preview: " + e.getMessage());
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the camera only if onResume has not already done so, then starts the preview
            // on the new surface.
            if (camera == null) {
                // The Surface has been created, acquire the camera and tell it
                // where to draw the preview
                camera = openCamera();
                if (camera != null) {
                    configureCamera();
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                }

            }
        } catch (IOException e) {
            Log.d(tag, "Error setting mCamera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * The message view slides up from the bottom of the screen while the temp view slides down by
     * half the screen height, both over 400 ms; AnimationStartActivityListener receives the
     * message and message view for the slide-out animation.
     */
    private void showMessage(String message) {
        final TextView tempView = (TextView) findViewById(R.id.camera_temp);
        int scrH = DateUtils2.getScreenHeight(this);
        final TextView messageView = (TextView) findViewById(R.id.camera_message);
        messageView.setVisibility(View.VISIBLE);

        TranslateAnimation slideIn = new TranslateAnimation(0, 0, scrH, 0);
        slideIn.setDuration(400);
        messageView.startAnimation(slideIn);
        TranslateAnimation slideOut = new TranslateAnimation(0, 0, 0,
                scrH / 2);
        slideOut.setDuration(400);
        slideOut
                .setAnimationListener(new AnimationStartActivityListener(
                        this, message, messageView));
        tempView.startAnimation(slideOut);
    }
}
