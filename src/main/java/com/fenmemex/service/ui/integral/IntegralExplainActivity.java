/*
 * Shows an explanation screen with two tabs, one for points and one for grades, each with a title,
 * a plain View and a web view. resetTabs greys both titles and hides every tab view. Each
 * selection then highlights one title and shows that tab's views, so resetTabs must run first.
 * initData selects the points tab and loads its web page. Switching tabs only changes visibility,
 * so a web view keeps the page it already holds.
 */
package com.fenmemex.service.ui.integral;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseActivity;
import com.fenmemex.service.view.BaseWebView;

public class IntegralExplainActivity extends BaseActivity {

    @Bind(R.id.tv_integral_explain)
    TextView tvIntegralExplain;
    @Bind(R.id.integral_explain)
    View integralExplain;
    @Bind(R.id.tv_grade_explain)
    TextView tvGradeExplain;
    @Bind(R.id.grade_explain)
    View gradeExplain;
    @Bind(R.id.webView_integral_explain)
    BaseWebView webViewIntegralExplain;
    @Bind(R.id.webView_grade_explain)
    BaseWebView webViewGradeExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_explain);
        ButterKnife.bind(this);
        subTag = "积分相关说明页面";
        init();
    }

    @Override
    protected void initData() {
        resetTabs();
        tvIntegralExplain.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        integralExplain.setVisibility(View.VISIBLE);
        webViewIntegralExplain.setVisibility(View.VISIBLE);
        // The page loads only here, at start-up, so switching back to this tab shows the page
        // already loaded instead of reloading it.
        webViewIntegralExplain.loadUrlAndTrack("https://h5.points.example/html/appQuestionAnswer/Point-Q-A.html");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            // Repeats the selection steps of initData without loading the page again.
            case R.id.rl_integral_explain:
                resetTabs();
                tvIntegralExplain.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                integralExplain.setVisibility(View.VISIBLE);
                webViewIntegralExplain.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_grade_explain:
                resetTabs();
                tvGradeExplain.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                gradeExplain.setVisibility(View.VISIBLE);
                webViewGradeExplain.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Leaves no tab selected, so a caller must then highlight one title and show its views, or the
     * screen shows no tab content.
     */
    public void resetTabs() {
        tvIntegralExplain.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
        tvGradeExplain.setTextColor(ContextCompat.getColor(this, R.color.text_third_color));
        integralExplain.setVisibility(View.GONE);
        gradeExplain.setVisibility(View.GONE);
        webViewIntegralExplain.setVisibility(View.GONE);
        webViewGradeExplain.setVisibility(View.GONE);
    }
}
