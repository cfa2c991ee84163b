/*
 * Shows the signed-in user's profile (cover image, avatar, name, counts and a new-fans badge), and
 * taps lead to related screens. The user comes from SessionManager in onCreate and again in every
 * onResume, which rebinds the views. On first view creation a user-info request is sent; its reply
 * goes through ProfileInfoCallback and parseUserInfo, is saved to the session and rebound. Picking
 * a new cover saves its URI locally and then uploads the file, and the upload reply goes to
 * parseUpdateResponse.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import cn.eltetec.ranran.entity.User;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.CoverActivity;
import cn.eltetec.ranran.activity.FollowActivity;
import cn.eltetec.ranran.activity.MuseumActivity;
import cn.eltetec.ranran.activity.PersonalDocActivity;
import cn.eltetec.ranran.activity.PersonalInfoActivity;
import cn.eltetec.ranran.activity.SetActivity;
import cn.eltetec.ranran.activity.UserPlanActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileFragment extends BaseFragment implements View.OnClickListener{
	

	/**
	 * Session copy of the current user; it is replaced whenever the session is re-read.
	 */
	private User user;
	private View rootView;
	
	private void requestUserInfo(){
		// Authorised with the cached user's token; the reply is handled by ProfileInfoCallback.
		UserApi userApi = new UserApi(user.getToken());
		userApi.getUserInfo(null, user.getUserId(), new ProfileInfoCallback(this));
	}
	
	public static UserProfileFragment newInstance(){
		return new UserProfileFragment();
	}
	
	void parseUserInfo(String response) {
		// Empty replies, a non-zero errCode and malformed JSON all leave the cached user and the
		// views unchanged.
		if (!StringUtils.isEmpty(response)) {
			JSONObject root;
			try {
				root = new JSONObject(response);
				int errCode = root.getInt("errCode");
				switch (errCode) {
				case 0:
					String userObjJson = root.getString("data");
					User newUser = JsonUtils.fromJson(userObjJson,
							User.class);
					// The current token is copied onto the parsed user before that user replaces
					// the session copy.
					newUser.setToken(user.getToken());
					// Update app cache and UI views.
					SessionManager.saveLoginUser(getActivity(), newUser);
					this.user = SessionManager.getCurrentUser(getActivity());
					bindUser(this.user);
					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles the reply to the upload from uploadCover. On errCode 0 the returned user only goes
	 * to the session cache; no views are rebound here.
	 */
	void parseUpdateResponse(String response){
		if (!StringUtils.isEmpty(response)) {
			JSONObject root;
			try {
				root = new JSONObject(response);
				int errCode = root.getInt("errCode");
				switch (errCode) {
				case 0:
					String userObjJson = root.getString("data");
					User newUser = JsonUtils.fromJson(userObjJson,
							User.class);
					// The reply carries no token, so the current one is kept.
					newUser.setToken(user.getToken());
					SessionManager.saveLoginUser(getActivity(), newUser);

					break;

				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void refreshBadge(){
		// The badge shows "+3" for three new fans and stays empty for zero.
		int count = user.getNewFansNum();
		TextView badge = (TextView) rootView.findViewById(R.id.fbadge);
		badge.setText(count == 0 ? "" : "+" + count);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are built and user info is requested only on the first call; later calls reuse the
		// view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.module_profile, container,
					false);
			initViews();
			requestUserInfo();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		  if (parent != null) {
		        parent.removeView(rootView);
		   }
		  
		return rootView;
	}
	
	
	@Override
	public void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {
		// Request 1 is the cover picker; a result without a URI is ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				Uri photoUri = data.getData();
				if (photoUri == null)
					return;
				// The URI string is stored as the cover right away, before the upload, and the
				// file path taken from the URI is what gets uploaded.
				user.setBackImage(photoUri.toString());
				SessionManager.saveLoginUser(getActivity(), user);
				uploadCover(photoUri.getPath());
			}
		}
	}
	
	public void bindUser(User user) {
		ImageView cover = (ImageView) rootView.findViewById(R.id.imageCover);
		// display cover image
		int screenWidth = DateUtils2.getScreenWidth(getActivity());
		// The cover height is two thirds of the screen width, for example 1080 x 720.
		cover.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
				screenWidth * 2 / 3));
		// default_cover is shown while loading, for an empty URI and on failure; the image is
		// cached in memory and on disk.
		ImageLoader.getInstance().displayImage(user.getBackImage(), cover, new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_cover)
				.showImageForEmptyUri(R.drawable.default_cover)
				.showImageOnFail(R.drawable.default_cover).cacheInMemory(true)
				.cacheOnDisk(true).build());
		cover.setOnClickListener(this);

		ImageView avatar = (ImageView) rootView.findViewById(R.id.imageUser);
		ImageLoader.getInstance().displayImage(user.getPhotoUrl(), avatar);

		// gender icon
		ImageView genderImage = (ImageView) rootView
				.findViewById(R.id.imageGendar);
		// Any gender value other than AppConfig.GENDER_MALE shows the female icon.
		genderImage.setImageResource(user.getGender() == AppConfig.GENDER_MALE ? R.drawable.list_male
				: R.drawable.list_female);
		// user name
		TextView nameText = (TextView) rootView.findViewById(R.id.textUserName);
		nameText.setText(user.getNickName());
		// user self introduction
		TextView introText = (TextView) rootView
				.findViewById(R.id.textIntroduction);
		introText.setText(user.getSelfIntroduce());
		// user spec: follow, fans
		TextView followText = (TextView) rootView.findViewById(R.id.ftext);
		followText.setText("" + user.getFollowNum());
		TextView fansText = (TextView) rootView.findViewById(R.id.ftext2);
		fansText.setText("" + user.getFansNum());
		// user spec: museum, plans
		int museumCount = user.getMuseumNum();
		TextView museumText = (TextView) rootView.findViewById(R.id.museumText);
		// Counts show as "(5)" and are blank at zero or below.
		museumText.setText(museumCount > 0 ? "(" + museumCount + ")" : "");
		int planCount = user.getPlanNum();
		TextView planText = (TextView) rootView.findViewById(R.id.planText);
		planText.setText(planCount > 0 ? "(" + planCount + ")" : "");
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before onCreateView, since initViews binds it and requestUserInfo reads its
		// token.
		user = SessionManager.getCurrentUser(getActivity());
	}
	
	public void initViews() {
		View titleBar = rootView.findViewById(R.id.titleBar);
		titleBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		rootView.findViewById(R.id.layoutMuseum).setOnClickListener(this);
		rootView.findViewById(R.id.layoutFollow).setOnClickListener(this);
		rootView.findViewById(R.id.layoutFans).setOnClickListener(this);
		rootView.findViewById(R.id.layoutPlan).setOnClickListener(this);
		rootView.findViewById(R.id.layoutSettings).setOnClickListener(this);
		rootView.findViewById(R.id.layoutMsg).setOnClickListener(this);
		rootView.findViewById(R.id.imageUser).setOnClickListener(this);
		
		bindUser(user);
	}
	
	private void uploadCover(String path) {
		UserApi api = new UserApi(user.getToken());
		// Only the cover file path is filled in; the other profile fields are passed as null or
		// -1.
		api.modifyInfo(user.getUserId(), null, -1, null, null, path, new ProfileUpdateCallback(this));
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageCover:
			startActivityForResult(
					CoverActivity.createIntent(getActivity()),
					1);
			break;
		case R.id.imageUser:
			startActivity(PersonalDocActivity.createIntent(getActivity(), user));
			break;
		case R.id.layoutFollow:
			startActivity(FollowActivity.createIntent(getActivity(),
					user.getUserId(), 1));
			break;
		case R.id.layoutFans:
			startActivity(FollowActivity.createIntent(getActivity(),
					user.getUserId(), 2));
			// Opening the fans list clears the new-fans count and saves it, so the badge is empty
			// after the next onResume.
			user.setNewFansNum(0);
			SessionManager.saveLoginUser(getActivity(), user);
			break;
		case R.id.layoutPlan:
			startActivity(UserPlanActivity.newIntent(getActivity(), user));
			getActivity().overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
			break;
		case R.id.layoutMuseum:
			 startActivity(MuseumActivity.createIntent(getActivity(), user));
			 getActivity().overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
			break;
		case R.id.layoutMsg:
			startActivity(PersonalInfoActivity.newIntent(getActivity()));
			break;
		case R.id.layoutSettings:
			startActivity(SetActivity.createIntent(getActivity()));
			getActivity().overridePendingTransition(R.anim.zoom_out, R.anim.zoom_in);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The user is re-read on every resume so that changes saved by other screens show, and the
		// badge follows the stored new-fans count.
		user = SessionManager.getCurrentUser(getActivity());
		bindUser(user);
		refreshBadge();
	}

}
