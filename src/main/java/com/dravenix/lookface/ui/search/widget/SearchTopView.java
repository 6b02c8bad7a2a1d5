/*
 * A search bar built from an inflated layout: when inflation finishes, initViews binds the delete
 * icon, input field and cancel text, then attaches the listeners. Every text change reports the
 * keyword to the SearchListener as a live query with isSearch false, Enter reports it as a
 * submitted search with isSearch true, and cancel asks the listener to clear. The listener is
 * optional and can be set at any time, since each callback checks it for null. setInputHint picks
 * the input hint by an index.
 */
package com.dravenix.lookface.ui.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.lookface.R;

public class SearchTopView extends LinearLayout {
    @BindView(R.id.layout_search_top_view_delete_icon)
    ImageView mDelectIcon;
    @BindView(R.id.layout_search_top_view_search_input_et)
    EditText mInputEt;
    @BindView(R.id.layout_search_top_view_cancel_tv)
    TextView mCancelBtn;

    /**
     * Receives search and clear events; while it is null, edits and keys only update the delete
     * icon.
     */
    private SearchListener listener;

    public SearchTopView(Context context) {
        super(context);
    }

    public SearchTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait for onFinishInflate, because the child views that the BindView
        // fields point to exist only after inflation; the constructors alone leave those fields
        // null.
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        mCancelBtn.setText(R.string.search_top_view_cancel);
        mCancelBtn.setOnClickListener(CancelClickListener.create(this));
        mDelectIcon.setOnClickListener(DeleteClickListener.create(this));
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    String keyword = s.toString();
                    // This fires on every edit, including the one clearInput makes, so clearing
                    // the field sends an empty keyword with isSearch false.
                    listener.search(keyword, false);
                }

                // the delete icon is only shown while there is input
                mDelectIcon.setVisibility(TextUtils.isEmpty(mInputEt.getText().toString()) ? GONE : VISIBLE);
            }
        });
        mInputEt.setOnKeyListener(InputKeyListener.create(this));
    }

    /**
     * Cancel does not empty the field itself; it hands off to the listener, which may call
     * clearInput back.
     */
    final void onCancelClick(View v) {
        if (listener != null) {
            listener.clearInput();
        }
    }

    final void onDeleteClick(View v) {
        clearInput();
    }

    /**
     * The ACTION_DOWN check makes one Enter press trigger a single submitted search rather than
     * one on press and another on release.
     */
    final boolean onInputKey(View v, int keyCode, KeyEvent event) {
        // Enter submits the current input as a search
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN && listener != null) {
            listener.search(mInputEt.getEditableText().toString(), true);
        }

        // Returning false leaves the key unconsumed, so the EditText still processes Enter and
        // every other key after the search call.
        return false;
    }

    public void clearInput() {
        // mInputEt is null before binding and after the binding's unbind clears it, so clear and
        // hint calls do nothing at those times.
        if (mInputEt != null) {
            mInputEt.setText("");
        }
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setInputHint(int index) {
        if (mInputEt != null) {
            mInputEt.setHint(getHintText(index));
        }
    }

    /**
     * Indexes 0 to 3 map to search type string resources and 4 to a literal hint; any other index
     * gives an empty hint, so setInputHint(7) blanks the field's hint.
     */
    private String getHintText(int index) {
        String hint = "";
        switch (index) {
            case 0:
                hint = getResources().getString(R.string.search_type_user);
                break;
            case 1:
                hint = getResources().getString(R.string.search_type_film);
                break;
            case 2:
                hint = getResources().getString(R.string.search_type_person);
                break;
            case 3:
                hint = getResources().getString(R.string.search_type_topic);
                break;
            case 4:
                hint = "选择影片名称";
                break;
            default:
                break;
        }
        return hint;
    }

    public interface SearchListener {
        /**
         * isSearch is false for keystroke updates and true when Enter submits the input.
         */
        void search(String keyword, boolean isSearch);

        void clearInput();
    }
}
