/*
 * Home screen with three bottom tabs, each paired by index with one fragment. select adds a
 * fragment to fl_content the first time its tab is chosen and afterwards only shows or hides it,
 * so fragments keep their views and state while hidden. The chosen tab's text gets colorPrimary
 * and the others get gray.
 */
package com.solvodor.democraticdeliberate.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.solvodor.democraticdeliberate.R;

/**
 * @Description: 首页，底部标签切换临时救助、体检信息、个人中心
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView[] tabs;
    /**
     * The order must match tabs: index i pairs the i-th tab with the i-th fragment, and select
     * indexes tabs using fragments.length.
     */
    private Fragment[] fragments = {new TemporaryFragment(), new MedicalFragment(), new PersonalCenterFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTransparentForImageView(this, null);
        tabs = new TextView[]{findViewById(R.id.tv_temp), findViewById(R.id.tv_medical), findViewById(R.id.tv_personal)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        select(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are matched by identity against the clicked view.
            if (tabs[i] == v) {
                select(i);
            }
        }
    }

    /**
     * 显示第 index 个页面，隐藏其余页面
     */
    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.add(R.id.fl_content, fragments[i]);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : android.R.color.darker_gray));
        }
        // All adds, shows and hides for one switch are applied in a single commit.
        transaction.commit();
    }
}
