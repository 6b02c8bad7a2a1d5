/*
 * A bottom navigation tab inflated from item_special_tab_round, with an icon, a title view and a
 * message badge. create builds one and calls setup to store the two icon resources and set the
 * title text. setChecked only swaps the icon and leaves the title style as it is. Badge calls go
 * straight to the RoundMessageView.
 */
package com.dravenix.lookface.ui.home.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.lookface.R;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class RoundTabItem extends BaseTabItem {
    private int selectedIconRes;
    private int unselectedIconRes;

    private final TextView titleView;
    private final RoundMessageView messageView;
    private ImageView iconView;

    public RoundTabItem(Context context) {
        this(context, null);
    }

    public RoundTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_special_tab_round, this, true);

        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (RoundMessageView) findViewById(R.id.messages);
    }

    public static BaseTabItem create(Context context, int unselectedIconRes, int selectedIconRes, String title) {
        RoundTabItem specalItemView = new RoundTabItem(context);
        specalItemView.setup(unselectedIconRes, selectedIconRes, title);
        return specalItemView;
    }

    public void setup(int unselectedIconRes, int selectedIconRes, String title) {
        this.unselectedIconRes = unselectedIconRes;
        this.selectedIconRes = selectedIconRes;

        titleView.setText(title);
    }

    /**
     * Unlike NormalTabItem, the title weight is never changed and only the icon follows the
     * checked state; before setup both resource ids are 0.
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            iconView.setImageResource(selectedIconRes);
        } else {
            iconView.setImageResource(unselectedIconRes);
        }
    }

    @Override
    public void setMessageNumber(int number) {
        messageView.setMessageNumber(number);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        messageView.setHasMessage(hasMessage);
    }

    /**
     * Always returns "no title", whatever text setup put in the title view, so any two round tabs
     * report the same title.
     */
    @Override
    public String getTitle() {
        return "no title";
    }
}
