/*
 * Shows the signed-out screen: sign-in, sign-up and settings buttons over a KenBurnsView whose
 * background cycles through twelve drawables. Sign-in and sign-up open activities for a result,
 * and a RESULT_OK reply is forwarded to the LoginActionListener taken from the activity in
 * onCreate. A red hint on settings stays visible until the settings button has been pressed once,
 * which is tracked by the stored flag isSetClick.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.activity.SetActivity;
import cn.eltetec.ranran.activity.SignUpActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;

import com.flaviofaria.kenburnsview.KenBurnsView;

public class MineLoginFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	private LoginActionListener listener;
	private String tag = "MineLoginFragment";

	public static MineLoginFragment newInstance() {
		return new MineLoginFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are inflated and wired only on the first call; later calls reuse them after
		// detaching them from the old parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.module_mine_nologin, container, false);
			initViews();
		}
		
		ViewGroup parent = (ViewGroup) rootView.getParent();
		  if (parent != null) {
		        parent.removeView(rootView);
		   }
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is acted on: request 1 (sign-in) calls onLoginSuccess and request 2
		// (sign-up) calls onSignUpSuccess; any other code goes straight to the superclass call.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1:
				listener.onLoginSuccess();
				break;
			case 2:
				listener.onSignUpSuccess();
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The object from getActivity() must implement LoginActionListener, or this cast throws
		// ClassCastException.
		this.listener = (LoginActionListener) getActivity();
	}

	public void initViews() {
		((Button) rootView.findViewById(R.id.buttonSignin)).setOnClickListener(
				this);
		((ImageView) rootView.findViewById(R.id.buttonSettings))
				.setOnClickListener(this);
		((Button) rootView.findViewById(R.id.buttonSignup)).setOnClickListener(
				this);
		// The hint shows while the flag is false, including the first run, when nothing is stored
		// yet.
		boolean clicked = PrefUtils.getBoolean(getActivity(), "isSetClick", false);
		rootView.findViewById(R.id.buttonSetRedHint).setVisibility(clicked ? View.GONE : View.VISIBLE);
		KenBurnsView kenburnsView = (KenBurnsView) rootView.findViewById(R.id.kenBruns);
		kenburnsView.setTransitionListener(new BurnsTransitionListener(this, kenburnsView));
	}

	/**
	 * Wraps the index into the array: with 12 images, index 13 gives element 1,
	 * noauth_background3.
	 */
	int getImageResource(int index){
		 return backgroundImages[index % backgroundImages.length];
	}
	
	/**
	 * Advanced only by ImageCycleAnimationListener after each transition; it starts at 0, so the
	 * first swap shows noauth_background2.
	 */
	int imageIndex = 0;
	
	private int[] backgroundImages = new int[]{
			R.drawable.noauth_background2,
			R.drawable.noauth_background3,
			R.drawable.noauth_background4,
			R.drawable.noauth_background5,
			R.drawable.noauth_background6,
			R.drawable.noauth_background7,
			R.drawable.noauth_background8,
			R.drawable.noauth_background9,
			R.drawable.noauth_background10,
			R.drawable.noauth_background_queen1,
			R.drawable.noauth_background_queen2,
			R.drawable.noauth_background
		
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSignin:
			// The button is dimmed for the call and set back to full opacity right after the
			// activity is requested.
			v.setAlpha(0.5f);
			startActivityForResult(UserLoginActivity.newIntent(getActivity()), 1);
			v.setAlpha(1);
			break;
		case R.id.buttonSignup:
			v.setAlpha(0.5f);
			startActivityForResult(SignUpActivity.newIntent(getActivity()), 2);
			v.setAlpha(1);
			break;
		case R.id.buttonSettings:
			// The flag is stored before leaving, so onResume() hides the hint on return.
			PrefUtils.putBoolean(getActivity(), "isSetClick", true);
			startActivity(SetActivity.createIntent(getActivity()));
			break;
		}
	}

	@Override
	public void onResume() {
		// Repeats the check from initViews, because onCreateView skips initViews when the view is
		// reused.
		boolean clicked = PrefUtils.getBoolean(getActivity(), "isSetClick", false);
		rootView.findViewById(R.id.buttonSetRedHint).setVisibility(clicked ? View.GONE : View.VISIBLE);
		super.onResume();
	}
}
