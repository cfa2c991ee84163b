/*
 * Screen for the user passed in the "extra_user" argument: a card for the user returned by
 * getMostNeedHelpUser, plus a supervision list and a be-supervised list. refresh fires three
 * independent requests. Their callbacks call parseUserInfo, parseSupervisionList and
 * parseBeSupervisedList to fill the card and the adapters. Card and item clicks open profiles, the
 * monitor screen or a reply dialog. The root view is built once and reused, so the lists load only
 * on the first view creation.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import cn.eltetec.ranran.entity.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.activity.UserCenterActivity;
import cn.eltetec.ranran.fragment.ClickSpan;

import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSupervisionFragment2 extends BaseFragment implements View.OnClickListener {

    private HListView supervisionListView;
    private HListView beSupervisedListView;
    /**
     * Package-visible so the click listeners and the dialog callbacks can update entries through
     * replace.
     */
    UserGridAdapter supervisionAdapter;
    UserGridAdapter beSupervisedAdapter;


    private TextView supervisionEmptyView;
    private TextView beSupervisedEmptyView;
    /**
     * Inflated once and kept across onCreateView calls, so the views and adapters survive the
     * fragment's view being destroyed and recreated.
     */
    private View rootView;

    private  User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The arguments must hold "extra_user"; if it is missing, user stays null and the first
        // request made in onCreateView throws a NullPointerException.
        Bundle bundle = getArguments();
        user = (User)bundle.getSerializable("extra_user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, wires the lists and starts loading; later calls return the
        // same view without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_supervision_layout, container, false);

            initViews();
            // initViews runs before refresh(null), so the adapters and empty labels exist when the
            // first responses arrive.
            refresh(null);

        }

        // The view is cached, so detach it from its previous parent before returning it.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }

        return rootView;
    }

    public void initViews(){

        supervisionEmptyView= (TextView) rootView.findViewById(R.id.supervision_list_empty);
        beSupervisedEmptyView= (TextView) rootView.findViewById(R.id.bespervised_list_empty);


        supervisionListView = (HListView) rootView.findViewById(R.id.hgrid_supervision);
        supervisionAdapter = new UserGridAdapter(getActivity(), 1, true);
        supervisionListView.setAdapter(supervisionAdapter);
        supervisionListView.setOnItemClickListener(new SupervisionItemClickListener2(this));

        beSupervisedListView = (HListView) rootView.findViewById(R.id.hgrid_be_supervision);
        beSupervisedAdapter = new UserGridAdapter(getActivity(), 2, true);
        beSupervisedListView.setAdapter(beSupervisedAdapter);
        beSupervisedListView.setOnItemClickListener(new BeSupervisedItemClickListener2(this));


    }

    /**
     * Shows the card when user is non-null and hides it otherwise; the avatar and the assist
     * button both carry the user as their tag, and onClick reads it back.
     */
    private void showUserCard(User user) {
        View card = rootView.findViewById(R.id.user_card);
        if (user != null) {
            card.setVisibility(View.VISIBLE);
            ImageView avatarView = (ImageView) rootView.findViewById(R.id.user_avatar);
            avatarView.setTag(user);
            avatarView.setOnClickListener(this);
            TextView nameView;
            nameView = (TextView) rootView.findViewById(R.id.user_name);

            ImageLoader.getInstance().displayImage(user.getPhotoUrl(), avatarView,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_man_img)
                            .showImageOnFail(R.drawable.default_man_img)
                            .showImageForEmptyUri(R.drawable.default_man_img)
                            .build()
            );
             // The click span covers one character at offset 20 plus the nickname length, i.e.
             // index 19 of the help_you text after the comma. For a 4-character nickname that is
             // index 24. help_you needs at least 20 characters, or setSpan throws.
             SpannableString content = new SpannableString(user.getNickName() + ","+ getActivity().getString(R.string.help_you));
            content.setSpan(new ClickSpan(this), 20 + user.getNickName().length(), 21 + user.getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(content);
            ImageView assistBtn= (ImageView) rootView.findViewById(R.id.iv_assist);
            assistBtn.setTag(user);
            assistBtn.setOnClickListener(this);
        } else {
            card.setVisibility(View.GONE);
        }
    }

    /**
     * The card changes only when the body parses and errCode is 0; a JSON error or any other
     * errCode leaves the card as it was.
     */
    void parseUserInfo(String responseContent) {
        try {
            if (responseContent != null) {
                JSONObject json = new JSONObject(responseContent);
                if (json.getInt("errCode") == 0) {
                    String data = json.getString("data");
                    User user = JsonUtils.fromJson(data, User.class);
                    showUserCard(user);
                }
            }
        } catch (JSONException e) {

        }
    }

     /**
      * With errCode 0, fills the supervision adapter from data and shows the empty label when the
      * list is empty; any other errCode or a JSON error leaves the list as it was.
      */
     void parseSupervisionList(String content){
        try {

            Log.i("UserSupervisionFragment", "the getSuperv =" + content);

            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.getInt("errCode") == 0) {
                String data= jsonObject.getString("data");
                List<Invitation> supervisions = JsonUtils.fromJsonList(data, Invitation.class);

                if(supervisions.isEmpty()){
                    supervisionEmptyView.setVisibility(View.VISIBLE);
                    supervisionEmptyView.setText(R.string.supervision_list_empty);
                } else {
                    supervisionEmptyView.setVisibility(View.GONE);
                }
                supervisionAdapter.setItems(supervisions);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
     void parseBeSupervisedList(String content){
        try {
            Log.i("UserSupervisionFragment", "监督我的人。parseGetBeSuperv=" + content);

            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.getInt("errCode") == 0) {
                String data = jsonObject.getString("data");
                List<Invitation> beSupervisedList = JsonUtils.fromJsonList(data,
                        Invitation.class);

                if(beSupervisedList.size()==0){
                    beSupervisedEmptyView.setVisibility(View.VISIBLE);
                } else {
                    beSupervisedEmptyView.setVisibility(View.GONE);
                }
                // Below five entries an invite image is built; the footer-count check means it is
                // passed to addFooterView only while the list has no footer, and the adapter is set again
                // afterwards.
                if (beSupervisedList.size() < 5) {
                    inviteFooter = new RoundedImageView(getActivity());
                    inviteFooter.setImageResource(R.drawable.wave_user_informations);
                    inviteFooter.setOnClickListener(new InviteClickListener(this));
                    if (beSupervisedListView.getFooterViewsCount() == 0) {
                        beSupervisedListView.addFooterView(inviteFooter,null,false);
                    }
                    beSupervisedListView.setAdapter(beSupervisedAdapter);
                } else if (beSupervisedListView.getFooterViewsCount() > 0 && inviteFooter != null) {
                    beSupervisedListView.removeFooterView(inviteFooter);
                }
                beSupervisedAdapter.setItems(beSupervisedList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
   /**
    * Last invite footer built by parseBeSupervisedList; null until a list of fewer than five
    * entries arrives, and used for removal both there and in onActivityResult.
    */
   private RoundedImageView inviteFooter;

    public void loadBeSupervisedList() {
         SupervisionApi api = new SupervisionApi();
         // The user's id is passed for both id parameters of getBeSupervision.
         api.getBeSupervision(user.getUserId(),user.getUserId(), new BeSupervisedCallback2(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the invite screen started by InviteClickListener; on RESULT_OK, the
        // first element of "extra_list" is itself taken as the list of users to add.
        if(requestCode==1){
            if(resultCode==Activity.RESULT_OK){
                List users = (List) ((ArrayList) data.getSerializableExtra("extra_list")).get(0);
                beSupervisedAdapter.addAll(users);
                // Reaching five entries removes the invite footer, matching the five-entry rule in
                // parseBeSupervisedList.
                if(beSupervisedAdapter.getCount()>= 5){
                    beSupervisedListView.removeFooterView(inviteFooter);
                }

            }
        }

    }

    /**
     * Fires three independent requests; callback is tied only to the supervision list, so it can report
     * before the other two finish.
     */
    public void refresh(RefreshCallback callback) {
        loadUserInfo();
        loadSupervisionList(callback);
        loadBeSupervisedList();
    }

    public void loadUserInfo() {
        SupervisionApi api = new SupervisionApi(user.getToken());
        api.getMostNeedHelpUser(user.getUserId(), new UserInfoCallback(this));
    }

    public void loadSupervisionList(RefreshCallback callback) {
        SupervisionApi api = new SupervisionApi();
        api.getSupervisions(user.getUserId(), user.getUserId(),  0, 99, new ReloadCallback(this, callback));
    }


    @Override
    public void onClick(View v) {
        // Both views wired in showUserCard carry the card's user as their tag, so user is the card
        // user in either case.
        final User user = (User) v.getTag();
        switch (v.getId()) {
            case R.id.iv_assist:
                // Logs the assist event, then opens the reply dialog; confirming it runs
                // AssistCallback, which reloads the card and replaces the user's supervision entry
                // with a sent invitation.
                MobclickAgent.onEvent(getActivity(),"me_assist_emergentassist");
                ReplyDialogFragment replyDialog = ReplyDialogFragment.newInstance(user.getUserId());
                replyDialog.show(getFragmentManager(), null);
                replyDialog.setListener(new AssistCallback(this,user));
                break;

            case R.id.user_avatar:
                startActivity(UserCenterActivity.createIntent(getActivity(), user));
                break;

        }
    }


}
