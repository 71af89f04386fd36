/*
 * Shows one channel as a set of tabs, one tab per tag. onCreate tints the system bars, reads the
 * title, category id and city id from the intent, finds the views, then requests the channel's
 * tags for that category and city. initData relies on the earlier calls having filled those fields
 * and views. A successful response puts an all tag with id 0 in front of the server's tags, builds
 * an ActivityFragment for each tag and gives both lists to the ViewPager, which the TabLayout
 * mirrors. The back arrow and the back key both close the page with the same slide-out animation.
 */
package com.pridavio.freetime.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.pridavio.freetime.Bean.Theme;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.TabAdapter;
import com.pridavio.freetime.base.LoadingBaseActivity;
import com.pridavio.freetime.tablayoutFrgment.ActivityFragment;
import com.pridavio.freetime.util.ApiUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 此类用于显示频道详情页面
 * 其中的fragment为tablayout中viewpager的ActivityFragment
 */

public class DiyActivity extends LoadingBaseActivity {
    private TextView title_tv,nodata_tv;//标题名称
    private TabLayout title_tl;//viewpager的头部（二级标题）
    private ViewPager data_vp;//填充主方法内容的viewPager
    private TabAdapter ta_adapter;//viewpager的适配器
    private String title;//标题
    /**
     * Category and city ids from the intent; each defaults to 0 when its extra is missing, and
     * both are passed to every tab fragment.
     */
    private int ids,city_id;
    private ArrayList<Theme.TagsBean> al_tag;//viewpager头部的栏目
    private ArrayList<Fragment> al_fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity__diy);
        initSystemBarTint();
        initIntance();
        initWedgit();
        initData();
    }
    /**
     * 初始化立体系统栏
     */
    private void initSystemBarTint() {
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The window flags make both bars translucent, and SystemBarTintManager then paints its
        // title_bg tint behind them.
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintColor(getResources().getColor(R.color.title_bg));
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setNavigationBarTintColor(getResources().getColor(R.color.title_bg));
        systemBarTintManager.setNavigationBarTintEnabled(true);
    }

    @Override
    protected void initIntance() {
        super.initIntance();
        title = getIntent().getStringExtra("title");
        ids = getIntent().getIntExtra("id",0);
        city_id = getIntent().getIntExtra("city_id",0);

    }

    @Override
    protected void initWedgit() {
        super.initWedgit();
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tl = (TabLayout) findViewById(R.id.title_tl);
        data_vp = (ViewPager) findViewById(R.id.data_vp);

        al_tag = new ArrayList<>();
    }


    @Override
    protected void initData() {
        super.initData();
        title_tv.setText(title);
        al_fragment = new ArrayList<>();
        if (TextUtils.isEmpty(String.valueOf(ids)) || TextUtils.isEmpty(String.valueOf(city_id))){
            loadFailed();
        }else {
            Log.i("info", "======tag---" + ids+city_id);
            // Asks THEME_ADDRESS for the tags of category ids within city_id.
            OkHttpUtils.get()
                    .addParams("category_id", ids+"")
                    .addParams("city_id", city_id+"")
                    .url(ApiUrl.THEME_ADDRESS)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure, the page shows as failed and the no-data text gets the
                            // img drawable as its background.
                            loadFailed();
                            nodata_tv.setBackgroundResource(R.mipmap.img);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // loadSuccess runs before the body is checked, so the loading view is
                            // dismissed even when the body is null or code is not 1.
                            loadSuccess();
                            Gson gson = new Gson();
                            if (response != null) {
                                Theme theme = gson.fromJson(response, Theme.class);
                                if (theme.getCode() == 1) {
                                    // Adds a first tab named 全部 with id 0. With server tags 5 and
                                    // 8, the tabs become 0, 5 and 8, and three fragments are made.
                                    Theme.TagsBean tagsBean = new Theme.TagsBean();
                                    tagsBean.setId(0);
                                    tagsBean.setName("全部");
                                    al_tag.add(tagsBean);
                                    al_tag.addAll(theme.getTags());
                                    if (al_tag == null || al_tag.size() == 0) {
                                        Toast.makeText(DiyActivity.this, "请求参数为空", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Log.i("info", "======tag---" + al_tag.toString());
                                        for (int i = 0; i < al_tag.size(); i++) {
                                            // Fragments are added in al_tag order, so fragment i
                                            // belongs to tag i. Each fragment gets the city id,
                                            // the category id and its tag id, in that order.
                                            al_fragment.add(ActivityFragment.newInstance(city_id,ids,al_tag.get(i).getId()));
                                        }
                                        ta_adapter = new TabAdapter(getSupportFragmentManager(), al_fragment, al_tag);
                                        data_vp.setAdapter(ta_adapter);
                                        // Ties the tab strip to the pager, so picking a tab
                                        // changes the page and swiping moves the tab indicator.
                                        title_tl.setupWithViewPager(data_vp);
                                    }
                                }
                            }
                        }
                    });
        }

    }

    /**
     * 返回箭头的点击事件
     * */
    public void back(View view) {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
            // Returning true consumes the back key, so the default back handling does not also
            // run; other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
