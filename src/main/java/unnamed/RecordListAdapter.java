/*
 * Feeds an expandable list in which each RecordGroup is a day header and its records are the
 * children. setGroups replaces the data and refreshes it, and the getters read groups directly by
 * position. Child rows show an optional photo, optional text, and like and comment counts. A like
 * tap calls PlanApi and updates the cached Record in place so the row can be redrawn from it.
 * Comment taps open CommentActivity with the record, the plan and the user given at construction.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;
import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.User;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eltetec.ranran.activity.CommentActivity;
import cn.eltetec.ranran.activity.UserLoginActivity;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends BaseExpandableListAdapter {
    /**
     * Never null, because setGroups swaps in an empty list for null; the count and getters
     * therefore need no null checks.
     */
    private List<RecordGroup> groups = new ArrayList<RecordGroup>();
    Context context;
    User currentUser;
    Plan plan;
    private LayoutInflater inflater;

    private final DisplayImageOptions imageOptions;
    private ProgressTimer timer;

    public RecordListAdapter(Context context, Plan plan, User currentUser) {
        this.context = context;
        this.plan = plan;
        this.currentUser = currentUser;
        this.inflater = LayoutInflater.from(context);
        this.timer = new ProgressTimer(12000L, new DecelerateInterpolator());

        // Uses ic_action_user as the fallback for failed loads and empty URLs; record thumbnails
        // themselves are loaded through Picasso.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_action_user)
                .showImageForEmptyUri(R.drawable.ic_action_user)
                .build();
    }

    /**
     * Sends the like with no callback, then raises the stored record's count by one and marks it
     * liked, so likeNum 5 becomes 6 with isLike 1. When record is the stored object, as in
     * getChildView, the caller sees the change through it.
     */
    final void likeRecord(User user, int groupPosition, int childPosition, Record record) {
        new PlanApi(user.getToken()).likeRecord(user.getUserId(), record.getUserId(), record.getRecordId(), null);
        groups.get(groupPosition).getRecords().get(childPosition).setLikeNum(record.getLikeNum() + 1);
        groups.get(groupPosition).getRecords().get(childPosition).setIsLike(1);
    }

    /**
     * Mirror of likeRecord: cancels the like, lowers the stored count by one and clears isLike, so
     * 6 returns to 5.
     */
    final void unlikeRecord(User user, int groupPosition, int childPosition, Record record) {
        new PlanApi(user.getToken()).cancelLike(user.getUserId(), record.getRecordId(), null);
        groups.get(groupPosition).getRecords().get(childPosition).setLikeNum(record.getLikeNum() - 1);
        groups.get(groupPosition).getRecords().get(childPosition).setIsLike(0);
    }

    // Converts a day number to Chinese numerals; non-positive numbers give an empty string
    public String toChineseNumber(int number) {
        String chineseNum = "";
        if (number <= 0) {
            return chineseNum;
        }
        // The tens digit comes first. A tens digit of 1 writes only the tens character, so 10
        // gives just that character. 23 gives the digit at index 2, then the tens character, then
        // the digit at index 3. A zero units digit adds nothing.
        if (number / 10 != 0) {
            int pos = number / 10;
            if (pos == 1) {
                chineseNum += "十";
            } else {
                chineseNum += ("零一二三四五六七八九十").substring(pos, pos + 1);
                chineseNum += "十";
            }
        }
        if (number % 10 != 0) {
            int pos = number % 10;
            chineseNum += ("零一二三四五六七八九十").substring(pos, pos + 1);
        }
        return chineseNum;
    }

    public void setGroups(List<RecordGroup> groups) {
        // The given list is kept by reference, not copied, so the caller's later changes show
        // after the next refresh.
        this.groups = groups != null ? groups : new ArrayList<RecordGroup>();
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getRecords().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so after setGroups the same id can name a different record.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        final RecordChildViewHolder holder;

        if (convertView == null) {
            holder = new RecordChildViewHolder(this);

            convertView = inflater.inflate(R.layout.record_child_item, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnailImage);
            holder.photo = (ImageView) convertView.findViewById(R.id.recordPhoto);
            holder.photoDefault = (ImageView) convertView.findViewById(R.id.recordDefaultImage);
            holder.contentText = (TextView) convertView.findViewById(R.id.recordContent);
            holder.likeText = (TextView) convertView.findViewById(R.id.likeText);
            holder.commentText = (TextView) convertView.findViewById(R.id.commentText);
            holder.expandText = (TextView) convertView.findViewById(R.id.expandText);
            convertView.setTag(holder);
        } else {
            holder = (RecordChildViewHolder) convertView.getTag();
        }

        View footer = convertView.findViewById(R.id.recordFooter);
        // Only the last child of a group shows the footer; the others show the expand text
        // instead.
        if (isLastChild) {
            holder.expandText.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
        } else {
            holder.expandText.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
        }

        final Record child = (Record) getChild(groupPosition, childPosition);
        // With no image, the default picture stands in and both image views are hidden; with an
        // image, the thumbnail and photo are shown.
        if (StringUtils.isEmpty(child.getImage())) {
            holder.photoDefault.setVisibility(View.VISIBLE);
            holder.photo.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.GONE);
        } else {
            holder.photoDefault.setVisibility(View.GONE);
            holder.photo.setVisibility(View.VISIBLE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
            // Makes the thumbnail a square as wide as the screen; the context must be an Activity
            // for this cast to work.
            lp.height = lp.width = DateUtils2.getScreenWidth((Activity) context);
            // The stub is set first, so a recycled row does not show the previous record's picture
            // before Picasso replaces it.
            holder.thumbnail.setImageResource(R.drawable.ic_stub);
            Picasso.with(context).load(child.getImage())
                    .placeholder(R.drawable.ic_stub).into(holder.thumbnail);
        }

        if (StringUtils.isEmpty(child.getContent())) {
            holder.contentText.setVisibility(View.GONE);
            // Empty content also hides the photo view, even when the record has an image.
            holder.photo.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(child.getContent());
        }

        holder.commentText.setText("" + child.getCmtNum());
        holder.commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "try_record_comment");
                // A record with no user id opens login only when nobody is logged in, and
                // otherwise the tap does nothing; records with a user id always open comments.
                if (StringUtils.isEmpty(child.getUserId())) {
                    if (SessionManager.getCurrentUser(context) == null) {
                        context.startActivity(UserLoginActivity.newIntent(context));
                    }
                } else {
                    // Passes the user given at construction, not the session read at tap time.
                    context.startActivity(CommentActivity.createIntent(context, child, plan, currentUser));
                }
            }
        });

        holder.likeText.setText("" + child.getLikeNum());
        // The selected state mirrors isLike, so the like icon reflects the cached record.
        holder.likeText.setSelected(child.getIsLike() == 1);
        holder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "try_record_like");
                // The session is checked on every tap; with no session, the tap opens login and
                // nothing changes.
                User user = SessionManager.getCurrentUser(context);
                if (user == null) {
                    context.startActivity(UserLoginActivity.newIntent(context));
                } else {
                    // isLike 0 means not yet liked; any other value is treated as liked and gets
                    // cancelled.
                    if (child.getIsLike() == 0) {
                        likeRecord(user, groupPosition, childPosition, child);
                        // Both views are refreshed from child after the call, which works because
                        // likeRecord changed that same object.
                        holder.likeText.setSelected(child.getIsLike() == 1);
                        holder.likeText.setText("" + child.getLikeNum());
                    } else {
                        unlikeRecord(user, groupPosition, childPosition, child);
                        holder.likeText.setSelected(child.getIsLike() == 1);
                        holder.likeText.setText("" + child.getLikeNum());
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getRecords().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        RecordGroupViewHolder holder;

        if (convertView == null) {
            holder = new RecordGroupViewHolder(this);
            convertView = inflater.inflate(R.layout.record_group_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.dayTitleText);
            holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
            convertView.setTag(holder);
        } else {
            holder = (RecordGroupViewHolder) convertView.getTag();
        }

        final RecordGroup group = groups.get(groupPosition);
        // Group ids are zero-based, so id 0 is titled with toChineseNumber(1), wrapped in fixed
        // characters before and after.
        holder.titleText.setText("第" + toChineseNumber((int) group.getId() + 1) + "天");
        holder.dateText.setText(group.getName() + " ");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
