/*
 * Shows a group's members as avatar-and-name cells. When enabled, an add cell follows the members,
 * and in editable mode a remove cell follows that. Three flags shape the list: addEnabled turns on
 * the trailing action cells, editable adds the remove cell, and expanded lifts the ten-cell cap
 * that otherwise applies. getItemCount and getItemViewType must agree on where member cells end,
 * and onBindViewHolder then picks the add or remove icon by distance from the end. Taps leave only
 * through GroupMemberActionListener, and every state setter calls notifyDataSetChanged so all rows
 * are rebuilt.
 */
package com.dravenix.lookface.ui.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.imageload.ImageHelper;
import com.dravenix.base.imageload.ImageProxyUrl;
import com.dravenix.lookface.R;
import com.dravenix.lookface.ui.im.bean.MemberUserBean;
import com.dravenix.lookface.ui.user.bean.UserBaseInfoBean;
import com.dravenix.lookface.view.ForegroundImageView;

import java.util.ArrayList;

/**
 * 群成员列表适配器
 */
public class GroupMemberAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by reference in updateMembers, not copied. It starts empty so counts work before
     * the first update.
     */
    private ArrayList<MemberUserBean> members = new ArrayList<>();
    /**
     * When false, no action cell is shown and every position is a member cell.
     */
    private boolean addEnabled;
    /**
     * True shows every member; false caps the list at ten cells.
     */
    private boolean expanded;
    /**
     * Set only through updateMembers. It adds a remove cell after the add cell and takes one
     * member slot in the collapsed layout.
     */
    private boolean editable;

    /**
     * May be null; each click handler checks it before calling.
     */
    private GroupMemberActionListener listener;

    /**
     * Member taps report the member's userId; the add cell and the remove cell each have their own
     * callback.
     */
    public interface GroupMemberActionListener {
        void onMemberClick(long userId);
        void onAddClick();
        void onRemoveClick();
    }

    public GroupMemberAdapter(Context context) {
        this.context = context;
    }

    public void setListener(GroupMemberActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; any other value returns null.
        if (viewType == memberViewType) {
            return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_members, parent, false));
        } else if (viewType == addViewType) {
            return new AddViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_add, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Member cells index members directly. This relies on getItemViewType returning
        // memberViewType only for positions below members.size().
        if (holder instanceof MemberViewHolder) {
            final MemberUserBean bean = members.get(position);
            ((MemberViewHolder) holder).itemUserName.setText(bean.userName);
            ForegroundImageView itemUserIcon = ((MemberViewHolder) holder).itemUserIcon;
            ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT).placeholder(R.drawable.default_avatar).cropCircle()
                    .view(itemUserIcon).load(bean.userIcon).showload();
            // The foreground carries a certification badge. The else branch clears it so a
            // recycled view does not keep an earlier member's badge.
            if (bean.officialCertification == UserBaseInfoBean.CERT_TYPE_PERSONAL) {
                itemUserIcon.setForegroundResource(R.drawable.icon_personal_rank_38);
            } else if (bean.officialCertification == UserBaseInfoBean.CERT_TYPE_OFFICIAL) {
                itemUserIcon.setForegroundResource(R.drawable.icon_official_rank_38);
            } else {
                itemUserIcon.setForeground(null);
            }
            // The click listener captures bean, so a tap reports the member that was bound here.
            itemUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMemberIconClick(bean, view);
                }
            });
        } else if(holder instanceof AddViewHolder) {
            // Editable lists end with add, then remove. For example, with 5 members and
            // addEnabled, getItemCount is 7, position 5 gets the add icon and position 6 gets the
            // remove icon.
            if (editable) {
                if (position == getItemCount()-2) {
                    ((AddViewHolder) holder).itemAddUser.setImageResource(R.drawable.icon_group_add);
                    ((AddViewHolder) holder).itemAddUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onAddButtonClick(view);
                        }
                    });
                } else if(position == getItemCount()-1) {
                    ((AddViewHolder) holder).itemAddUser.setImageResource(R.drawable.icon_group_decrease);
                    ((AddViewHolder) holder).itemAddUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRemoveButtonClick(view);
                        }
                    });
                }
            } else {
                // Without editing, only the last cell is an action cell and shows the add icon.
                // Its tap goes through onFooterClick, which also reports onAddClick.
                if (position == getItemCount()-1) {
                    ((AddViewHolder) holder).itemAddUser.setImageResource(R.drawable.icon_group_add);
                    ((AddViewHolder) holder).itemAddUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onFooterClick(view);
                        }
                    });
                }
            }
        }
    }

    private void onMemberIconClick(MemberUserBean bean, View view) {
        if (listener != null) {
            listener.onMemberClick(bean.userId);
        }
    }

    /**
     * Reports a tap on the add cell in editable mode; does nothing when no listener is set.
     */
    final void onAddButtonClick(View view) {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    private void onRemoveButtonClick(View view) {
        if (listener != null) {
            listener.onRemoveClick();
        }
    }

    /**
     * Sends the same onAddClick as onAddButtonClick, but is used for the add cell when the list is
     * not editable.
     */
    private void onFooterClick(View view) {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last shown member are action cells. When collapsed with more than
        // eight members, members fill positions 0–7 if editable, leaving 8 and 9 for add and
        // remove, or 0–8 otherwise, leaving 9 for add. For example, 12 members, not editable:
        // positions 0–8 are members and 9 is add.
        if (addEnabled) {
            if (expanded) {
                if (position > members.size() - 1) {
                    return addViewType;
                } else {
                    return memberViewType;
                }
            } else {
                // Up to eight members plus both action cells fit within ten cells, so every
                // position after the members is an action cell.
                if (members.size() <= 8) {
                    if (position > members.size() - 1) {
                        return addViewType;
                    } else {
                        return memberViewType;
                    }
                } else {
                    if (editable) {
                        if (position > 7) {
                            return addViewType;
                        } else {
                            return memberViewType;
                        }
                    } else {
                        if (position > 8) {
                            return addViewType;
                        } else {
                            return memberViewType;
                        }
                    }
                }
            }
        } else {
            // With action cells off, every position is a member cell, and getItemCount never
            // exceeds members.size().
            return memberViewType;
        }
    }

    @Override
    public int getItemCount() {
        // Expanded count is members plus 2 when add and editing are on, plus 1 with add only, plus
        // 0 otherwise.
        if (expanded) {
            return addEnabled ? editable ? members.size() + 2 : members.size() + 1 : members.size();
        } else {
            // 未展开时最多显示10项（含添加/删除按钮）
            if (addEnabled) {
                if (editable) {
                    // For example, 8 members give 10 cells. 12 members also give 10, so only the
                    // first 8 members appear.
                    return members.size() <= 8 ? members.size() + 2 : 10;
                } else {
                    // For example, 9 members give 10 cells. 15 members also give 10: members 0–8
                    // and the add cell.
                    return members.size() <= 9 ? members.size() + 1 : 10;
                }
            } else {
                // Without action cells, the collapsed list still stops at ten members.
                return members.size() <= 10 ? members.size() : 10;
            }
        }
    }

    /**
     * Holder for a member cell. ButterKnife.bind fills the annotated fields from the item view,
     * which must contain both ids.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_user_icon)
        ForegroundImageView itemUserIcon;
        @BindView(R.id.item_user_name)
        TextView itemUserName;
        MemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for an action cell. One ImageView shows either the add or the remove icon, chosen in
     * onBindViewHolder.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_add_user)
        ImageView itemAddUser;
        AddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sets editable together with the list because both change the count and view types. The
     * caller's list is held by reference.
     */
    public void updateMembers(ArrayList<MemberUserBean> members, boolean editable) {
        this.editable = editable;
        this.members = members;
        notifyDataSetChanged();
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int memberViewType = 1;
    private int addViewType = 2;

    /**
     * Both setters rebind everything because the count and view types depend on these flags.
     */
    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }
}
