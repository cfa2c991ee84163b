/*
 * Profile page for the user passed in the intent: gender icon, avatar, a cover built from the same
 * photo, nickname and self-introduction. onCreate reads the User before inflating and filling the
 * views. Tapping the photo opens its high-resolution version, and tapping the museum opens
 * MuseumActivity for this user.
 */
package cn.eltetec.ranran.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;

import unnamed.BaseActivity;
import unnamed.PersonalDocBackListener;
import unnamed.PersonalDocImageLoadingListener;
import unnamed.StringUtils;
import cn.eltetec.ranran.entity.User;

/**
 * 个人资料
 * */
public class PersonalDocActivity extends BaseActivity {
    /**
     * 参数：当前用户
     * */
    private static final String PARAM_USER = "extra_user";

    /**
     * Avatar options: the default portrait shows while loading and on failure, and the image is
     * kept in memory but not written to disk.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.person_portrait_boy)
            .showImageOnFail(R.drawable.person_portrait_boy)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .build();
    
    private User user;
    
    public static Intent createIntent(Context context, User user) {
        return new Intent(context, PersonalDocActivity.class).putExtra(PARAM_USER, user);
    }
    
    private void initViews() {
        setupTitleBar();
        
        ImageView gender = (ImageView) findViewById(R.id.gender);
        int resId;
        // Only gender 1 gets the male icon; every other value, including 0, gets the female icon.
        if(user.getGender() == 1) {
            resId = R.drawable.pers_man;
        } else {
            resId = R.drawable.pers_female;
        }
        gender.setImageResource(resId);
        
        ImageView thumb = (ImageView) findViewById(R.id.user_photo);
        // Sets the default portrait at once, before the loader starts its request.
        thumb.setImageResource(R.drawable.person_portrait_boy);
        ImageLoader.getInstance().displayImage(user.getPhotoUrl(), thumb, displayOptions);
        
        View coverView = findViewById(R.id.cover_background);
        // The photo is loaded a second time without a target view; the listener, given the cover
        // view, receives the loaded bitmap.
        ImageLoader.getInstance().loadImage(user.getPhotoUrl(), new PersonalDocImageLoadingListener(this, coverView));
        
        ((TextView) findViewById(R.id.user_name)).setText(user.getNickName());
        ((TextView) findViewById(R.id.personal_text)).setText(StringUtils.isEmpty(user.getSelfIntroduce()) ? 
                getResources().getString(R.string.personal_doc_personal_text) : user.getSelfIntroduce());
    }
    
    private void setupTitleBar() {
        // title
        TextView title = (TextView) findViewById(R.id.head_right_text);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.personal_info);
        // back
        ImageView back = (ImageView) findViewById(R.id.back_tv);
        back.setOnClickListener(new PersonalDocBackListener(this));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the enter transition before super.onCreate and before the user is read.
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        super.onCreate(savedInstanceState);
        // Must come before initViews, which dereferences user.
        user = (User) getIntent().getSerializableExtra(PARAM_USER);
        setContentView(R.layout.activity_personaldoc);
        
        initViews();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_BACK:
            finish();
            // The exit pairs tran_next_in with tran_pre_out, and the key still reaches the base
            // class.
            overridePendingTransition(R.anim.tran_next_in, R.anim.tran_pre_out);
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 点击照片
     * */
    public void onUserPhotoClick(View v) {
        // Passes the high-resolution URL, not the one shown in the avatar.
        startActivity(ShowOriginalImgActivity.createIntent(this, user.getPhotoHDUrl()));
    }
    
    /**
     * 点击体育馆
     * */
    public void onMuseumClick(View v) {
        // Uses the same enter transition as this screen's own opening.
        startActivity(MuseumActivity.createIntent(this, user));
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
