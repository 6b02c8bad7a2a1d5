/*
 * Binds a RecyclerView list of friends or fans, with one row per FriendBean in the list given to
 * the constructor. Each row shows a circular avatar, a nickname, an optional line naming the room
 * an online friend is in, and a relation button. Taps on the avatar, the row and the button go to
 * a FriendActionListener. bindHolder picks the row's look from the friend's online state and room
 * fields, and formatSecondName fits the room name into the width left on screen.
 */
package com.dravenix.lookface.ui.personal.friends.relations.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.personal.bean.FriendBean;

import java.util.List;

/**
 * @abstract fans & friend list Adapter
 */

public class ProfileVFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Callbacks for row taps. Every click handler checks the listener for null first, so the adapter
   * may be built without one.
   */
  public interface FriendActionListener {
    void onHeadClick(long userId);

    void onRelationClick(FriendBean bean, TextView tv);

    void onItemClick(long itemId);
  }

  private Activity activity;
  /**
   * Kept by reference. getItemCount and bindHolder read the caller's list directly.
   */
  private List<FriendBean> friends;

  private FriendActionListener listener;

  private boolean relationMode = false;

  public ProfileVFansAdapter(Activity activity, List<FriendBean> friends, FriendActionListener listener) {
    this.activity = activity;
    this.friends = friends;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ProfileVFansHolder newHolder = (ProfileVFansHolder) holder;
    bindHolder(newHolder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  /**
   * ButterKnife.bind fills these fields through
   * ProfileVFansAdapter$ProfileVFansHolder_ViewBinding, so the ids there must match the ones here.
   */
  static class ProfileVFansHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_profile_fans_head_iv)
    ImageView itemHeadIv;
    @BindView(R.id.item_profile_fans_name_tv)
    TextView itemNameTv;
    @BindView(R.id.item_profile_fans_relation_tv)
    TextView itemRelationTv;
    @BindView(R.id.item_profile_second_name_tv)
    TextView itemSecondName;
    @BindView(R.id.item_profile_fans_divide_view)
    View itemDivideView;

    ProfileVFansHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }

  public ProfileVFansHolder createHolder(ViewGroup parent, int index) {
    // Inflates against the parent with attachToRoot false. The row gets layout params from the
    // RecyclerView, which then adds the row itself.
    return new ProfileVFansHolder(LayoutInflater.from(parent.getContext()).inflate
        (R.layout.item_profile_fans_layout, parent, false));
  }

  /**
   * Binds one row. A null entry, or one without user info, returns early, so the recycled holder keeps whatever it showed
   * before.
   */
  public void bindHolder(final ProfileVFansHolder holder, int position) {
    final FriendBean friend = friends.get(position);
    if (friend == null || friend.userInfo == null) {
      return;
    }

    if (friend.userInfo != null) {
      if (friend.userInfo.gender == 2) {
      } else {
      }
    }

    // Loads the avatar with the default placeholder and a circle crop. The online and offline
    // branches below load it again into the same view with a fixed 50 dp square size.
    ImageHelper.with(this.activity)
        .placeholder(R.drawable.default_avatar)
        .cropCircle()
        .view(holder.itemHeadIv)
        .load(friend.userInfo.avatarUrlPic)
        .showload();

    if (relationMode) {
      holder.itemRelationTv.setVisibility(View.VISIBLE);
      holder.itemRelationTv.setText(activity.getString(R.string.txt_frag_interest_he));
      if (friend.liked == 2) {
        holder.itemRelationTv.setText(activity.getString(R.string.txt_frag_interest_he));
        holder.itemRelationTv.setEnabled(true);
      } else {
        holder.itemRelationTv.setText(activity.getString(R.string.mutual_follow));
        holder.itemRelationTv.setEnabled(false);
      }
      holder.itemRelationTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onRelationClick(friend, holder.itemRelationTv);
          }
        }
      });
    } else {
      // Online friends get an enabled join-room button and dark name text. Whether the button and
      // the second line show depends on the room fields.
      if (friend.online) {
        holder.itemRelationTv.setText(activity.getResources().getString(R.string.join_friends_room));
        holder.itemRelationTv.setEnabled(true);

        ImageHelper.with(this.activity, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
            .override(MScreenUtils.dp2px(this.activity, 50.0F), MScreenUtils.dp2px(this.activity, 50.0F))
            .cropCircle()
            .placeholder(R.drawable.default_avatar)
            .view(holder.itemHeadIv)
            .load(friend.userInfo.avatarUrlPic)
            .showload();
        holder.itemNameTv.setTextColor(activity.getResources().getColor(R.color.text_dark));

        // The second line and the button are both hidden unless the friend has a room number, a
        // room type from 1 to 3 and at least one name. For example, roomType 4 hides them.
        // roomType 1 with only roomName set passes this check but is hidden in the next branch,
        // because type 1 needs channelName.
        if ((TextUtils.isEmpty(friend.channelName) && TextUtils.isEmpty(friend.roomName))
                || !(friend.roomType >= 1 && friend.roomType <= 3) || TextUtils.isEmpty(friend.roomNum)) {
          holder.itemRelationTv.setVisibility(View.GONE);
          holder.itemSecondName.setVisibility(View.GONE);
        } else if (friend.roomType == 1) {
          if (!TextUtils.isEmpty(friend.channelName)) {
            holder.itemSecondName.setVisibility(View.VISIBLE);
            holder.itemRelationTv.setVisibility(View.VISIBLE);
            holder.itemSecondName.setText(formatSecondName(holder.itemSecondName, R.string.friend_on_channel, friend.channelName));
          } else {
            holder.itemSecondName.setVisibility(View.GONE);
            holder.itemRelationTv.setVisibility(View.GONE);
          }
        } else {
          if (!TextUtils.isEmpty(friend.roomName)) {
            holder.itemSecondName.setVisibility(View.VISIBLE);
            holder.itemRelationTv.setVisibility(View.VISIBLE);
            CharSequence secondName = null;
            if (friend.roomType == 2) {
              secondName = formatSecondName(holder.itemSecondName, R.string.friend_on_sibi, friend.roomName);
            } else {
              secondName = formatSecondName(holder.itemSecondName, R.string.friend_on_chat, friend.roomName);
            }
            holder.itemSecondName.setText(secondName);
          } else {
            holder.itemSecondName.setVisibility(View.GONE);
            holder.itemRelationTv.setVisibility(View.GONE);
          }
        }
        // Here the listener gets null instead of the button view, so its handler must accept a
        // null TextView.
        holder.itemRelationTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onRelationClick(friend, null);
            }
          }
        });
      } else {
        // Offline friends get the same fixed-size avatar, no second line, no button and grey name
        // text.
        ImageHelper.with(this.activity, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT)
            .override(MScreenUtils.dp2px(this.activity, 50.0F), MScreenUtils.dp2px(this.activity, 50.0F))
            .cropCircle()
            .placeholder(R.drawable.default_avatar)
            .view(holder.itemHeadIv)
            .load(friend.userInfo.avatarUrlPic)
            .showload();
        holder.itemRelationTv.setVisibility(View.GONE);
        holder.itemSecondName.setVisibility(View.GONE);
        holder.itemNameTv.setTextColor(activity.getResources().getColor(R.color.text_hint_gray));
      }
    }
    holder.itemNameTv.setText(friend.userInfo.nickname);
    holder.itemHeadIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onHeadClick(friend.userInfo.id);
        }
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onItemClick(friend.userInfo.id);
        }
      }
    });
    // Only the last row hides its divider. After items are appended, the former last row shows its
    // divider again only once it is rebound.
    if (position == friends.size() - 1) {
      holder.itemDivideView.setVisibility(View.GONE);
    } else {
      holder.itemDivideView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return friends.size();
  }

  /**
   * Shortens the name so the formatted line fits one row. The allowed width is screen width − 165
   * dp − the width of a fixed sample phrase in this view's paint − 1 px. On a 1080 px screen at
   * density 3 with a 120 px sample, that is 1080 − 495 − 120 − 1 = 464 px. The name is cut at the
   * end with an ellipsis, inserted as the format argument of string resource id, and the result is
   * parsed as HTML.
   */
  private CharSequence formatSecondName(TextView view, int id, String prefix) {
    float width_end = view.getPaint().measureText("正在 [] 闲聊");
    CharSequence channelName = TextUtils.ellipsize(prefix, view.getPaint(), MScreenUtils.getScreenWidth(activity) - MScreenUtils.dp2px(activity, 165.0F) - width_end - 1.0F, TextUtils.TruncateAt.END);
    return Html.fromHtml(activity.getString(id, channelName));
  }
}
