/*
 * A bottom navigation tab that inflates item_nomal_tab into itself and shows an icon, a title and
 * a message badge. create builds one and calls setup to store both icon resources and the title.
 * setChecked later picks the icon and the title weight, so setup must come first. Badge calls go
 * straight to the RoundMessageView.
 */
package com.dravenix.lookface.ui.home.main;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.lookface.R;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class NormalTabItem extends BaseTabItem {
    private int selectedIconRes;
    private int unselectedIconRes;

    private final TextView titleView;
    private final RoundMessageView messageView;
    private ImageView iconView;

    public NormalTabItem(Context context) {
        this(context, null);
    }

    public NormalTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_nomal_tab, this, true);

        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (RoundMessageView) findViewById(R.id.messages);
    }

    public static BaseTabItem create(Context context, int unselectedIconRes, int selectedIconRes,
                                          String title) {
        NormalTabItem normalItemView = new NormalTabItem(context);
        normalItemView.setup(unselectedIconRes, selectedIconRes, title);
        return normalItemView;
    }

    /**
     * Clicks are attached to the first child added by the inflate call rather than to the tab
     * itself; if the tab has no child, the listener is dropped.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        View view = getChildAt(0);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public void setup(int unselectedIconRes, int selectedIconRes, String title) {
        this.unselectedIconRes = unselectedIconRes;
        this.selectedIconRes = selectedIconRes;

        titleView.setText(title);
    }

    /**
     * The selected state shows the selected icon with a bold title, and the unselected state shows
     * the other icon with a normal title. Before setup both resource ids are 0, which clears the
     * icon.
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            iconView.setImageResource(selectedIconRes);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            iconView.setImageResource(unselectedIconRes);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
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
     * Returns whatever the title view currently shows, which is the title passed to setup.
     */
    @Override
    public String getTitle() {
        return titleView.getText().toString();
    }
}
