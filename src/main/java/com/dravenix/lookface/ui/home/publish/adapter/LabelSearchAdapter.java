/*
 * Binds topic search results into rows of the item_label_search layout through BaseQuickAdapter:
 * convert casts each item to TopicSearchBean and passes it to bindTopic, which fills the title and
 * shows the introduction line only for topics flagged as new.
 */
package com.dravenix.lookface.ui.home.publish.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.app.App;
import com.dravenix.lookface.ui.home.publish.bean.TopicSearchBean;

import java.util.List;

public class LabelSearchAdapter extends BaseQuickAdapter
{
    private final int labelWidth = ScreenUtils.dip2px(App.getInstance(), 50.0f);

    public LabelSearchAdapter(List<TopicSearchBean> datas)
    {
        super(R.layout.item_label_search,datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o)
    {
        bindTopic(baseViewHolder, ( TopicSearchBean ) o);
    }

    protected void bindTopic(BaseViewHolder holder, final TopicSearchBean bean)
    {
        holder.setText(R.id.item_label_search_title_tv, bean.topicTitle);
        TextView textView = (TextView) holder.getView(R.id.item_label_search_content_tv);
        // Visibility is set in both branches because a recycled row may still show the
        // introduction of the topic it held before.
        if(bean.isNewTopic)
        {
            textView.setVisibility(View.VISIBLE);
            holder.setText(R.id.item_label_search_content_tv, bean.topicIntroducion);
        }else
        {
            textView.setVisibility(View.GONE);
        }

    }

}
