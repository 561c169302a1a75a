/*
 * Shows a help dialog with a title and two pairs of heading and body text. Callers set each string
 * through the setters before show(). onCreate then inflates the layout, binds the views and copies
 * the strings into them, hiding any view whose string was left null. The close button cancels the
 * dialog.
 */
package com.fenmemex.service.ui.recruit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmemex.service.R;
import com.fenmemex.service.view.MyScrollView;

public class SelfIntroductionDialog extends Dialog {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_info_style_one)
    TextView tvInfoStyleOne;
    @Bind(R.id.tv_info_one)
    TextView tvInfoOne;
    @Bind(R.id.tv_info_style_two)
    TextView tvInfoStyleTwo;
    @Bind(R.id.tv_info_two)
    TextView tvInfoTwo;
    @Bind(R.id.myScrollView)
    MyScrollView myScrollView;
    @Bind(R.id.ll)
    LinearLayout ll;
    private Context context;
    /**
     * Each text field stays null until its setter runs, and null means the matching view is
     * hidden.
     */
    private String title;
    private String styleOneText;
    private String infoOneText;
    private String styleTwoText;
    private String infoTwoText;

    /**
     * themeResId sets the window style; SelfIntroductionActivity passes R.style.DialogStyle.
     */
    public SelfIntroductionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setTitleText(String title) {
        this.title = title;
    }
    public void setStyleOneText(String styleOneText) {
        this.styleOneText=styleOneText;
    }
    public void setInfoOneText(String infoOneText) {
        this.infoOneText = infoOneText;
    }
    public void setStyleTwoText(String styleTwoText) {
        this.styleTwoText=styleTwoText;
    }
    public void setInfoTwoText(String infoTwoText) {
        this.infoTwoText = infoTwoText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_self_introduction_help);
        ButterKnife.bind(this);
        // Runs only from onCreate, which a Dialog calls once when it is first shown, so setter
        // calls made after that first show never reach the views.
        applyTexts();
    }

    private void applyTexts() {

        // Only null hides a view. An empty string still counts as set, so its view stays visible
        // but blank. For example, setting only the title and style one leaves two views visible.
        if (title!=null){
            tvTitle.setText(title);
        }else {
            tvTitle.setVisibility(View.GONE);
        }
        if (styleOneText!=null){
            tvInfoStyleOne.setText(styleOneText);
        }else {
            tvInfoStyleOne.setVisibility(View.GONE);
        }
        if (infoOneText!=null){
            tvInfoOne.setText(infoOneText);
        }else {
            tvInfoOne.setVisibility(View.GONE);
        }
        if (styleTwoText!=null){
            tvInfoStyleTwo.setText(styleTwoText);
        }else {
            tvInfoStyleTwo.setVisibility(View.GONE);
        }
        if (infoTwoText!=null){
            tvInfoTwo.setText(infoTwoText);
        }else {
            tvInfoTwo.setVisibility(View.GONE);
        }
    }



    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        // cancel dismisses the dialog and also fires any registered cancel listener.
        this.cancel();
    }
}
