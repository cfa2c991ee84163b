/*
 * Grid adapter showing one rounded avatar per Invitation. createView reuses a cell through the
 * AvatarHolder tag and loads the invited user's photo. When showBorder is set, it marks cells by
 * border and transparency according to sortMode and the invitation's flags, and shows a one-time
 * guide when a bordered cell appears. notifyDataSetChanged sorts items with UserComparator, which
 * reads the same sortMode, before the base class refreshes.
 */
package unnamed;

import cn.eltetec.ranran.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.makeramen.RoundedImageView;

import java.util.Collections;
import java.util.List;

public class UserGridAdapter extends ObjectListAdapter<Invitation> {
    /**
     * 1 and 2 select the sort and border rules shared by createView and UserComparator; other
     * values sort nothing and draw no border.
     */
    int sortMode;
    /**
     * A missing URI or a failed load shows the avatar placeholder; images are cached in memory
     * only.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().
            showImageForEmptyUri(R.drawable.avatar_placeholder)
            .showImageOnFail(R.drawable.avatar_placeholder)
            .cacheOnDisk(false).cacheInMemory(true).build();
    private GuideDialog guideTip;
    private Context context;
    private boolean showBorder = false;
    private LayoutInflater inflater;

    public UserGridAdapter(Context context, int mode, boolean showBorder) {
        this.guideTip = new GuideDialog(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sortMode = mode;
        this.showBorder = showBorder;
    }

    // Shows the guide once; bit 8 of the "guide" preference records that it was shown
    private void showGuide() {
        // Example: a stored value of 5 gives 5 & 8 = 0, so the guide shows and 13 is saved; later,
        // 13 & 8 = 8 skips it. While the dialog is already up, nothing is written.
        int guide = PrefUtils.getInt(context, "guide", 0);
        if ((guide & 8) == 0) {
            if (!this.guideTip.isShowing()) {
                this.guideTip.showGuide(R.drawable.guide_invite);
                PrefUtils.putInt(context, "guide", guide | 8);
            }
        }
    }

    @Override
    public View createView(int position, View convertView) {
        AvatarHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AvatarHolder(this);
            convertView = inflater.inflate(R.layout.item_invite_avatar, null);
            viewHolder.avatar = ((RoundedImageView) convertView.findViewById(R.id.avatar5));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AvatarHolder) convertView.getTag();
        }
        Invitation invitation = this.items.get(position);
        viewHolder.avatar.setImageResource(R.drawable.avatar_placeholder);
        ImageLoader.getInstance().displayImage(invitation.getUserInfo().getPhotoUrl(),
                viewHolder.avatar, this.displayOptions);
        if (showBorder) {
            // The border width is recomputed on every bind by passing 2.0F to DateUtils2.dipToPx.
            float borderWidth = DateUtils2.dipToPx(this.context, 2.0F);
            switch (this.sortMode) {
                default:
                    break;
                // In mode 1, unsent invitations and sent ones whose isHave is 1 get a border and
                // trigger the guide, and sent ones with isHave 0 get none. Other flag values keep
                // the recycled cell's border.
                case 1:
                    switch (invitation.getIsSend()) {
                        default:
                            break;
                        case 1:
                            switch (invitation.getIsHave()) {
                                default:
                                    break;
                                case 0:
                                    viewHolder.avatar.setBorderWidth(0.0F);
                                    break;
                                case 1:
                                    viewHolder.avatar.setBorderWidth(borderWidth);
                                    showGuide();
                                    break;
                            }
                            break;
                        case 0:
                            viewHolder.avatar.setBorderWidth(borderWidth);
                            showGuide();
                            break;
                    }
                    break;
                // In mode 2, uninvited users are drawn at half alpha without a border. Invited
                // ones are opaque and bordered only when isHave is 1.
                case 2:
                    if (invitation.getIsInvite() == 0) {
                        viewHolder.avatar.setAlpha(0.5F);
                        viewHolder.avatar.setBorderWidth(0.0F);
                    } else {
                        viewHolder.avatar.setAlpha(1.0F);
                        switch (invitation.getIsHave()) {
                            default:
                                break;
                            case 0:
                                viewHolder.avatar.setBorderWidth(0.0F);
                                break;
                            case 1:
                                viewHolder.avatar.setBorderWidth(borderWidth);
                                showGuide();
                                break;
                        }
                    }
            }
        }
        return convertView;
    }

    @Override
    public void setItems(List<Invitation> list) {
        super.setItems(list);
    }

    @Override
    public void notifyDataSetChanged() {
        if (items != null) {
            // Sorting on every refresh keeps the order in step with changed flags; a null items
            // list skips the sort.
            Collections.sort(items, new UserComparator(this));
        }
        super.notifyDataSetChanged();
    }
}
