/*
 * An input box with a "length/max" counter. It inflates a layout holding an EditText and a count
 * TextView and updates the counter after each edit. Settings come from the max-length constructor
 * or from styled XML attributes, and initView applies them once, so they must be set before it
 * runs.
 */
package com.fenmemex.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DensityUtils;
import com.fenmemex.service.R;

/**
 * 带字数统计的输入框控件
 */
public class MyEditText extends RelativeLayout {
    private String hint;
    private Context context;
    private TextView countView;
    private int maxLength = 200;
    private int minLines = 5;
    /**
     * 0 means no maximum line count.
     */
    private int maxLines;
    private EditText editText;
    private float textSize;
    private String text;
    private int countTextSize;
    private int paddingStart;
    private int paddingEnd;

    /**
     * Paddings stay 0, and hint and text stay null.
     */
    public MyEditText(Context context, int maxLength) {
        super(context);
        this.context = context;
        this.maxLength = maxLength;
        // The pixel sizes are converted to dip because the one-argument setTextSize treats its
        // value as sp, which equals dip at the default font scale.
        textSize = DensityUtils.px2dip(getContext(), getResources().getDimension(R.dimen.text_default_small_size));
        countTextSize = DensityUtils.px2dip(getContext(), getResources().getDimension(R.dimen.text_default_extra_small_size));
        initView(context);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (attrs != null) {
            setCustomAttributes(attrs);
        }
        initView(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    private void setCustomAttributes(AttributeSet attributeSet) {
        // Attributes are read by index in declare-styleable order: max length, min lines, max
        // lines, hint, text, text size, start padding, end padding, count size. Reordering the
        // styleable changes this mapping.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MyEditText);
        //最大长度
        maxLength = typedArray.getInt(0, 200);
         /*
            最小行数
         */
        minLines = typedArray.getInt(1, 5);
        /**
         * 最大行数
         */
        maxLines = typedArray.getInt(2, 0);
        hint = typedArray.getString(3);
        text = typedArray.getString(4);
        paddingStart = typedArray.getDimensionPixelSize(6, (int) getResources().getDimension(R.dimen.ac_hor_margin));
        paddingEnd = typedArray.getDimensionPixelSize(7, (int) getResources().getDimension(R.dimen.ac_hor_margin));
        textSize = DensityUtils.px2dip(getContext(), typedArray.getDimension(5, getResources().getDimension(R.dimen.text_default_small_size)));
        countTextSize = DensityUtils.px2dip(getContext(), typedArray.getDimension(8, getResources().getDimension(R.dimen.text_default_extra_small_size)));
        // Recycled after reading, so typedArray must not be used later.
        typedArray.recycle();

    }

    public void setHint(String hint) {
        // An empty hint is ignored, so this cannot clear an existing hint.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    private void initView(Context context) {
        // Inflated without a parent and added as the only child at the end.
        View view = View.inflate(context, R.layout.myedittext, null);
        editText = (EditText) view.findViewById(R.id.editText);
        editText.setMinLines(minLines);
        if (maxLines != 0) {
            editText.setMaxLines(maxLines);
        }
        editText.setPadding(paddingStart, 0, paddingEnd, 0);
        // The length filter also applies to setText, so the counter never exceeds its maximum.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        countView = (TextView) view.findViewById(R.id.textCount);
        setTextSize(textSize);
        setText(text);
        // The watcher is added only after the initial text, so the first count is set here.
        int length = editText.getText().toString().length();
        setTextCountSize(countTextSize);
        countView.setText(length + "/" + maxLength);
        setHint(hint);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit and recounts the full text.
                int length = editText.getText().toString().length();
                countView.setText(length + "/" + maxLength);
            }
        });
        addView(view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the height as AT_MOST the largest size a measure spec can hold, so the box
        // takes its full content height even in a scrolling parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((1 << 29) - 1), MeasureSpec.AT_MOST));
    }

    public void setText(String text) {
        // Empty text is ignored, so this cannot clear the box.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }

    public void setTextSize(float textSize) {
        editText.setTextSize(textSize);
    }

    public void setTextCountSize(float textSize) {
        countView.setTextSize(textSize);
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Enables or disables only the inner EditText; the counter is unaffected.
     */
    public void setEndable(boolean enable) {
        editText.setEnabled(enable);
    }

}
