/*
 * Lets the user pick a topic by typing its name, and returns the chosen topic's id and title to
 * the caller as the activity result. Each edit of the search box schedules a search 500 ms later
 * on a thread pool. When it fires, SearchRunnable passes it on only if its query still equals
 * lastQuery, and ResultHandler then calls presenter.searchTopic. Pressing the keyboard's search
 * key searches at once instead. Results arrive in showTopicList, and onItemClick either returns an
 * existing topic or first creates the new one through TopicPresenter.
 */
package com.dravenix.lookface.ui.home.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.mvp.PresenterFactory;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseMvpActivity;
import com.dravenix.lookface.ui.home.publish.adapter.LabelSearchAdapter;
import com.dravenix.lookface.ui.home.publish.api.TopicPresenter;
import com.dravenix.lookface.ui.home.publish.bean.CreateTopicBean;
import com.dravenix.lookface.ui.home.publish.bean.TopicSearchBean;
import com.dravenix.lookface.ui.home.publish.bean.TopicSearchListBean;
import com.dravenix.lookface.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LabelSearchActivity extends BaseMvpActivity<TopicSearchPresenterImpl, TopicSearchContract.TopicSearchView>
        implements TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener, TopicSearchContract.TopicSearchView {

    private Unbinder unbinder;

    @BindView(R.id.search_label_search_et)
    EditText mSearchEt;

    @BindView(R.id.search_label_rv)
    RecyclerView mLabelRv;

    @BindView(R.id.toolbar_left_text_tv)
    TextView mLeftTextTv;

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;

    @BindView(R.id.layout_discover_recently_tv)
    TextView mRecentlyTv;

    private LabelSearchAdapter adapter;

    private List<TopicSearchBean> topics = new ArrayList<>();

    private TopicPresenter topicPresenter;

    private int lastLength;
    private boolean textShrunk;
    /**
     * Newest non-empty trimmed query typed; a delayed SearchRunnable whose query differs from it
     * is dropped.
     */
    private String lastQuery;
    /**
     * Keyword of the latest search sent, used as the title of the create-this-topic row and of the
     * topic created from it.
     */
    private String searchKeyword;

    private TopicSearchPresenterImpl presenter;

    /**
     * Runs the delayed SearchRunnable tasks off the main thread; shut down in onDestroy.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);

    /**
     * Opens the picker for a result; on RESULT_OK the returned Intent carries the extras topicId
     * and topicName.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LabelSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_label_search;
    }

    @Override
    protected void initListeners() {
        mSearchEt.setOnEditorActionListener(this);

    }

    @Override
    protected void initViews() {
        setTitleShow(false);
        unbinder = ButterKnife.bind(this);

        mLeftTextTv.setText(getString(R.string.cancel));
        mTitleTv.setText(getString(R.string.topic_search_label));
        mRecentlyTv.setVisibility(View.GONE);

        adapter = new LabelSearchAdapter(topics);
        mLabelRv.setLayoutManager(new LinearLayoutManager(this));
        mLabelRv.setAdapter(adapter);
        topicPresenter = new TopicPresenter();

        adapter.setOnItemClickListener(this);

        // The no-argument Handler binds to the Looper of the thread that creates it, the one
        // running initViews, so searches posted from scheduler threads run back on that thread.
        resultHandler = new ResultHandler();
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_text_tv:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void initDatas() {
        mSearchEt.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        topicPresenter.cancelRequests();
        // shutdownNow drops searches still waiting out their 500 ms, and
        // removeCallbacksAndMessages(null) clears any already queued to the handler, so no search
        // starts after destroy.
        scheduler.shutdownNow();
        resultHandler.removeCallbacksAndMessages(null);
    }

    protected String getPageName() {
        return "LabelSearchActivity";
    }

    @Override
    protected PresenterFactory<TopicSearchPresenterImpl> createPresenterFactory() {
        return new PublishPresenterFactory();
    }

    @Override
    protected void setPresenter(TopicSearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        String startText = charSequence.toString().trim();
        lastLength = startText.length();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query = editable.toString().trim();
        // A shorter text means a character was deleted, so the old results are cleared at once;
        // e.g. 'abc' to 'ab' gives 3 > 2. Growing text keeps the list until new results come.
        textShrunk = lastLength > query.length();
        if (textShrunk) {
            topics.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty or all-space query schedules no search; a non-empty one becomes lastQuery
        // before scheduling, so its own runnable will match.
        if (!TextUtils.isEmpty(query)) {
            lastQuery = query;
            scheduleSearch(query);
        }
    }

    /**
     * Debounce step: typing 'ab' then 'abc' within 500 ms schedules two runnables, but when the
     * first fires lastQuery is 'abc', so only the 'abc' search is sent.
     */
    public void scheduleSearch(String query) {
        Runnable searchRunnable = new SearchRunnable(query);
        schedule(searchRunnable, 500);
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delayMs) {
        return scheduler.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is what an Enter key reports, so both the search button and Enter search at
        // once, without the 500 ms wait.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            searchKeyword = mSearchEt.getText().toString().trim();
            // Over 30 characters, e.g. 31, only shows a toast; returning false leaves the action
            // to the default handling.
            if (searchKeyword.length() > 30) {
                ToastUtils.showShortToast(getString(R.string.topic_search_text_limit));
                return false;
            }
            showLoading();
            presenter.searchTopic(searchKeyword);
            return true;
        }
        return false;
    }

    @Override
    public void showTopicList(TopicSearchListBean topicSearchListBean) {
        hideLoading();
        topics.clear();
        // A null response or empty list yields a single row offering to create a topic named
        // searchKeyword.
        if (topicSearchListBean == null || CollectionUtils.isEmpty(topicSearchListBean.list)) {
            TopicSearchBean newTopic = new TopicSearchBean();
            newTopic.topicTitle = searchKeyword;
            newTopic.topicImage = "";
            newTopic.isNewTopic = true;
            newTopic.topicIntroducion = getString(R.string.topic_search_new);
            topics.add(newTopic);
            adapter.notifyDataSetChanged();
            return;
        }
        boolean hasCreateNewItem = false;
        // Exact, case-sensitive title match; e.g. keyword 'cat' with results ['cats', 'cat'] adds
        // no create row, while ['cats'] gives rows 'cat' (new) then 'cats'.
        for (TopicSearchBean topicSearchBean : topicSearchListBean.list) {
            if (TextUtils.equals(topicSearchBean.topicTitle, searchKeyword)) {
                hasCreateNewItem = true;
                break;
            }
        }

        if (!hasCreateNewItem) {
            TopicSearchBean newTopic = new TopicSearchBean();
            newTopic.topicTitle = searchKeyword;
            newTopic.topicImage = "";
            newTopic.isNewTopic = true;
            newTopic.topicIntroducion = getString(R.string.topic_search_new);
            topics.add(newTopic);

        }

        // Results follow the optional create row, so the create row, when present, sits at
        // position 0.
        topics.addAll(topicSearchListBean.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFailed() {
        hideLoading();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < topics.size()) {
            TopicSearchBean clickTopic = topics.get(position);
            if (clickTopic.isNewTopic) {
                // A new topic has no id yet, so the server creates it from searchKeyword and the
                // returned topicId is filled in before returning; nothing is returned once the
                // activity is finishing.
                topicPresenter.createTopic(searchKeyword, new NetworkManager.NetworkListener<CreateTopicBean>() {
                    @Override
                    public void onSuccess(CreateTopicBean bean, String extra) {
                        if (!isFinishing()) {
                            clickTopic.topicId = bean.topicId;
                            clickTopic.topicTitle = searchKeyword;
                            returnSelectedTopic(clickTopic);
                        }
                    }

                    @Override
                    public void onFailure(NetworkException e, String extra) {
                        ToastUtils.showShortToast(extra);
                    }
                });
            } else {
                returnSelectedTopic(clickTopic);
            }
        }
    }

    private void returnSelectedTopic(TopicSearchBean topicSearchBean) {
        Intent intent = new Intent();
        intent.putExtra("topicId", topicSearchBean.topicId);
        intent.putExtra("topicName", topicSearchBean.topicTitle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries a query String in obj and is sent only by SearchRunnable; loading is
            // shown, the search sent, and searchKeyword updated to that query.
            switch (msg.what) {
                case 1:
                    showLoading();
                    presenter.searchTopic((String) msg.obj);
                    searchKeyword = (String) msg.obj;
                    break;
            }
        }
    }

    private ResultHandler resultHandler;

    /**
     * Starts the search only if the query is still the latest text typed.
     */
    class SearchRunnable implements Runnable {
        String query;

        public SearchRunnable(String query) {
            this.query = query;
        }

        public void run() {
            // Runs on a scheduler thread after the delay; stale queries are skipped and the search
            // is handed to resultHandler instead of running here.
            if (query != null && query.equals(lastQuery)) {
                resultHandler.sendMessage(resultHandler.obtainMessage(1, query));
            }
        }
    }
}
