/*
 * Builds a reusable title bar from XML attributes: a back image, a left button, title text, a
 * right image, a right button and an optional bottom line. Each constructor reads every attribute
 * into fields, then inflates one layout, pushes each field through the matching public setter and
 * adds the inflated view to itself. The public setters can be called later to change text, colors
 * and images. The visibility setters update a flag and rerun updateButtons, which shows or hides
 * the controls and turns some hidden ones INVISIBLE instead of GONE so their space stays reserved.
 */
package com.fenmemex.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;

public class MyRelativeTitle extends RelativeLayout {


    public ImageView backImage;
    public TextView titleTextView;
    public ImageView rightImage;
    public Button rightButton;
    public Button leftButton;
    public RelativeLayout titleBar;
    /**
     * Kept for setTitleTextColor, which resolves a color resource id against it, so it must be
     * assigned before initView runs.
     */
    private Context context;
    private int titleStyle;
    private String titleString;
    /**
     * The resource ids and colors in these fields use -1 to mean the attribute was not given, and
     * the setters skip any -1 value.
     */
    private int titleTextColor;
    private int titleBackground;
    private boolean leftBtnVisible;
    private int leftBtnBackground;
    private int leftBtnTextColor;
    private String leftBtnString;
    private boolean backVisible;
    private int backBackground;
    private boolean rightImageVisible;
    private boolean bottomLineVisible;
    private boolean rightBtnVisible;
    private int rightImageIcon;
    private int rightBtnBackground;
    private int rightBtnTextColor;
    private int rightBtnRightImage;
    private int rightBtnLeftImage;
    private String rightBtnString;
    private int rightBtnBackgroundColor;
    private int leftBtnBackgroundColor;

    /**
     * With no AttributeSet every attribute takes its default, so of the four controls only the
     * back image starts out shown.
     */
    public MyRelativeTitle(Context context) {
        super(context);
        loadAttributes(context, null);
        this.context = context;
        initView(context);
    }

    public MyRelativeTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRelativeTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are loaded and the context stored before initView because its setters read
        // both.
        loadAttributes(context, attrs);
        this.context = context;

        initView(context);
    }


    private void loadAttributes(Context context, AttributeSet attrs) {
        // Values are read by position within the MyRelativeTitle styleable, so these indexes must
        // follow the attribute order declared for it. The button background and text colors are
        // read with getInteger and are therefore raw color values, while the title color is a
        // resource id.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRelativeTitle);
        titleStyle = ta.getInteger(13, 0);
        titleString = ta.getString(0);
        titleTextColor = ta.getResourceId(1, -1);
        leftBtnVisible = ta.getBoolean(3, false);
        leftBtnBackground = ta.getResourceId(4, -1);
        titleBackground = ta.getResourceId(2, -1);
        backBackground = ta.getResourceId(5, -1);
        leftBtnBackgroundColor = ta.getInteger(6, -1);
        leftBtnTextColor = ta.getInteger(8, -1);
        leftBtnString = ta.getString(7);
        backVisible = ta.getBoolean(9, true);
        rightImageVisible = ta.getBoolean(11, false);
        bottomLineVisible = ta.getBoolean(10, false);
        rightBtnVisible = ta.getBoolean(12, false);
        rightImageIcon = ta.getResourceId(14, -1);
        rightBtnBackground = ta.getResourceId(15, -1);
        rightBtnRightImage = ta.getResourceId(16, -1);
        rightBtnLeftImage = ta.getResourceId(17, -1);
        rightBtnBackgroundColor = ta.getInteger(18, -1);
        rightBtnTextColor = ta.getInteger(20, -1);
        rightBtnString = ta.getString(19);

        ta.recycle();
    }


    private void initView(Context context) {
        View view = null;
        // Every titleStyle value inflates the same layout.
        switch (titleStyle) {
            case 0:
                view = View.inflate(context, R.layout.relative_my_title, null);
                break;
            default:
                view = View.inflate(context, R.layout.relative_my_title, null);
                break;
        }

        backImage = view.findViewById(R.id.buttonReturn);
        titleTextView = view.findViewById(R.id.textTitle);
        rightImage = view.findViewById(R.id.btnImageRight);
        rightButton = view.findViewById(R.id.btnRight);
        leftButton = view.findViewById(R.id.btnLeft);
        titleBar = view.findViewById(R.id.rlTootTitle);
        View bottomLine = view.findViewById(R.id.viewBottomLine);

        // Setters skip -1 values and empty button text, so the layout's own defaults remain for
        // attributes that were not given; the title is the exception and is cleared to an empty
        // string.
        setBackBackground(backBackground);
        setTitleBackground(titleBackground);
        setTitleText(titleString);
        setTitleTextColor(titleTextColor);
        setRightImageIcon(rightImageIcon);
        setLeftBtnText(leftBtnString);
        setLeftBtnTextColor(leftBtnTextColor);
        setLeftBtnBackground(leftBtnBackground, leftBtnBackgroundColor);
        setRightBtnText(rightBtnString);
        setRightBtnTextColor(rightBtnTextColor);
        setRightBtnBackground(rightBtnBackground, rightBtnBackgroundColor);
        // Both compound-drawable setters replace all four positions, so when both attributes are
        // set, the left image applied second is the only one that remains.
        setRightBtnRightImage(rightBtnRightImage);
        setRightBtnLeftImage(rightBtnLeftImage);
        // Runs after the texts and images are applied; which controls are shown depends only on
        // the four boolean flags.
        updateButtons();
        // The bottom line is not handled by updateButtons and has no setter, so its visibility is
        // fixed here at construction.
        if (bottomLineVisible) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }

        addView(view);
    }

    /**
     * First resets each of the four controls from its flag, to VISIBLE and enabled or to GONE and
     * disabled, so the method gives the same result however often it is rerun after a flag
     * changes. Then, unless none or all of them are shown, it marks some hidden controls
     * INVISIBLE, which keeps their layout space where GONE would not; these stay disabled.
     */
    private void updateButtons() {

        if (backVisible) {
            backImage.setVisibility(VISIBLE);
            backImage.setEnabled(true);
        } else {
            backImage.setVisibility(GONE);
            backImage.setEnabled(false);
        }

        if (leftBtnVisible) {
            leftButton.setVisibility(VISIBLE);
            leftButton.setEnabled(true);
        } else {
            leftButton.setVisibility(GONE);
            leftButton.setEnabled(false);
        }


        if (rightImageVisible) {
            rightImage.setEnabled(true);
            rightImage.setVisibility(VISIBLE);
        } else {
            rightImage.setVisibility(GONE);
            rightImage.setEnabled(false);
        }


        if (rightBtnVisible) {
            rightButton.setEnabled(true);
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
            rightButton.setEnabled(false);
        }

        //如果四个按钮都不显示或者都显示就不做处理了
        if ((backVisible || leftBtnVisible || rightImageVisible || rightBtnVisible) && !(backVisible && leftBtnVisible && rightImageVisible && rightBtnVisible)) {
            //处理一半不显示的情况
            if (!backVisible && !leftBtnVisible) {
                // Neither left control is shown. If both right controls are, both left spaces are
                // kept; otherwise only the left button's space is kept and the back image stays
                // GONE. For example, showing only the right image leaves the back image GONE and
                // the left button INVISIBLE.
                if (rightImageVisible && rightBtnVisible) {
                    backImage.setEnabled(false);
                    leftButton.setEnabled(false);
                    backImage.setVisibility(INVISIBLE);
                    leftButton.setVisibility(INVISIBLE);
                } else {
                    leftButton.setVisibility(INVISIBLE);
                    leftButton.setEnabled(false);
                }
            } else if (backVisible && leftBtnVisible) {
                // Both left controls are shown. Only the hidden right control's space is kept when
                // one right control is visible; both right spaces are kept when none are.
                if (rightImageVisible) {
                    rightButton.setEnabled(false);
                    rightButton.setVisibility(INVISIBLE);
                } else if (rightBtnVisible) {
                    rightImage.setEnabled(false);
                    rightImage.setVisibility(INVISIBLE);
                } else {
                    rightButton.setEnabled(false);
                    rightImage.setEnabled(false);
                    rightButton.setVisibility(INVISIBLE);
                    rightImage.setVisibility(INVISIBLE);
                }
            } else if (rightImageVisible && rightBtnVisible) {
                // Exactly one left control is shown along with both right ones, so the missing
                // left control keeps its space, giving two occupied slots on each side.
                if (backVisible) {
                    leftButton.setEnabled(false);
                    leftButton.setVisibility(INVISIBLE);
                } else {
                    backImage.setEnabled(false);
                    backImage.setVisibility(INVISIBLE);
                }
            } else if (rightImageVisible || rightBtnVisible) {
                // One left and one right control are shown, one on each side, so nothing changes.
                ;
            } else {
                // One left control is shown and no right control, so only the right button's space
                // is kept. Default attributes end here: the back image is VISIBLE, the right
                // button INVISIBLE, and the left button and right image are GONE.
                rightButton.setEnabled(false);
                rightButton.setVisibility(INVISIBLE);
            }
        }
    }


    /**
     * 设置标题文字
     */
    public void setTitleText(String title) {
        // Null or empty input clears the title rather than leaving the previous text.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("");
        }

    }

    /**
     * 设置标题栏背景
     */
    public void setTitleBackground(int backGroundIcon) {

        if (backGroundIcon != -1) {
            titleBar.setBackgroundResource(backGroundIcon);
        }
    }

    /**
     * 设置返回按钮的图片
     */
    public void setBackBackground(int backGroundIcon) {

        if (backGroundIcon != -1) {
            backImage.setImageResource(backGroundIcon);
        }
    }

    /**
     * 设置标题文字的颜色
     */
    public void setTitleTextColor(int color) {
        if (color != -1) {
            // Here color is a color resource id, resolved against the stored context, unlike the
            // raw colors taken by the button text color setters.
            titleTextView.setTextColor(ContextCompat.getColor(context, color));
        }
    }

    /**
     * 设置右边的ImageView的图片
     */
    public void setRightImageIcon(int icon) {
        if (icon != -1) {
            rightImage.setImageResource(icon);
        }
    }

    /**
     * 设置左边的Button的背景
     */
    public void setLeftBtnBackground(int leftAboutLineBackageIcon, int leftAboutLineBackgroundColor) {
        // The drawable resource is applied first, so a background color given as well replaces it.
        if (leftAboutLineBackageIcon != -1) {
            leftButton.setBackgroundResource(leftAboutLineBackageIcon);
        }
        if (leftAboutLineBackgroundColor != -1) {
            leftButton.setBackgroundColor(leftAboutLineBackgroundColor);
        }
    }

    /**
     * 设置左边的Button的文字
     */
    public void setLeftBtnText(String leftBtnString) {
        // Null or empty text leaves the current label unchanged; the right button's text setter
        // follows the same rule.
        if (!TextUtils.isEmpty(leftBtnString)) {
            leftButton.setText(leftBtnString);
        }
    }

    /**
     * 设置左边的Button的文字颜色
     */
    public void setLeftBtnTextColor(int color) {
        if (color != -1) {
            // Here color is a raw color value, not a resource id.
            leftButton.setTextColor(color);
        }
    }

    /**
     * 设置右边的Button的背景
     */
    public void setRightBtnBackground(int rightAboutLineBackageIcon, int rightAboutLineBackgroundColor) {
        if (rightAboutLineBackageIcon != -1) {
            rightButton.setBackgroundResource(rightAboutLineBackageIcon);
        }
        if (rightAboutLineBackgroundColor != -1) {
            rightButton.setBackgroundColor(rightAboutLineBackgroundColor);
        }
    }

    /**
     * 设置右边的Button的文字
     */
    public void setRightBtnText(String rightBtnString) {
        if (!TextUtils.isEmpty(rightBtnString)) {
            rightButton.setText(rightBtnString);
        }
    }

    /**
     * 设置右边的Button的文字颜色
     */
    public void setRightBtnTextColor(int color) {
        if (color != -1) {
            rightButton.setTextColor(color);
        }
    }

    /**
     * 获取标题的文字
     */
    public String getTitleText() {
        // The label is returned with leading and trailing whitespace removed.
        return titleTextView.getText().toString().trim();
    }


    /**
     * 设置RightBtn中的右边图片
     */
    public void setRightBtnRightImage(int rightImageIcon) {
        if (rightImageIcon != -1) {
            // Sets only the end drawable and clears the start, top and bottom ones, including any
            // image set by setRightBtnLeftImage.
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightImageIcon, 0);
        }
    }

    /**
     * 设置RightBtn中的左边图片
     */
    public void setRightBtnLeftImage(int leftImageIcon) {
        if (leftImageIcon != -1) {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(leftImageIcon, 0, 0, 0);
        }
    }

    /**
     * 设置返回按钮是否显示
     */
    public void setBackVisible(int backVisible) {
        // 0, the value of View.VISIBLE, means show; any other value, such as GONE or INVISIBLE,
        // hides the back image. updateButtons then recomputes the spacing of all four controls.
        if (backVisible == 0) {
            this.backVisible = true;
        } else {
            this.backVisible = false;
        }
        updateButtons();
    }


    /**
     * 获取左边的Button的Text
     */
    public String getLeftBtnText() {
        return leftButton.getText().toString().trim();
    }

    /**
     * 设置LeftBtn是否显示
     */
    public void setBtnLeftVisible(int visible) {
        // Follows the same rule as setBackVisible: 0 shows the left button and any other value
        // hides it.
        if (visible == 0) {
            leftBtnVisible = true;
        } else {
            leftBtnVisible = false;
        }
        updateButtons();
    }


    /**
     * 获取右边的Button的Text
     */
    public String getRightBtnText() {
        return rightButton.getText().toString().trim();
    }

    /**
     * 设置RightBtn是否显示
     */
    public void setBtnRightVisible(int visible) {
        // Follows the same rule as setBackVisible: 0 shows the right button and any other value
        // hides it.
        if (visible == 0) {
            rightBtnVisible = true;
        } else {
            rightBtnVisible = false;
        }
        updateButtons();
    }

    /**
     * 设置右边的ImageView是否显示
     */
    public void setImageRightVisible(int visible) {
        // Follows the same rule as setBackVisible: 0 shows the right image and any other value
        // hides it.
        if (visible == 0) {
            rightImageVisible = true;
        } else {
            rightImageVisible = false;
        }
        updateButtons();
    }
}
