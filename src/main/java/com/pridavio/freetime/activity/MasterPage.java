/*
 * Shows another user's profile page. initView reads the profile's uid, name, sign and photo from
 * the launching Intent, fills the header and wires the collapsing toolbar. It also opens the
 * preferences that initData later reads, so initView has to run first. initData requests that
 * user's dynamics with both the profile uid and the signed-in userid. The Gson-parsed response
 * drives buildLayout, which sets the follow state and fan count and attaches a two-page ViewPager
 * with tabs. care then toggles following through the FOLLOW or UN_FOLLOW endpoints, or opens Login
 * when nobody is signed in.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.pridavio.freetime.Bean.DynamicsBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.DynamicAdapter;
import com.pridavio.freetime.base.BaseActivity;
import com.pridavio.freetime.tablayoutFrgment.ContentFragment;
import com.pridavio.freetime.tablayoutFrgment.DynamicFragment;
import com.pridavio.freetime.util.ApiUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 达人页面
 */

public class MasterPage extends BaseActivity{
    private String name;
    private int uid;
    private int userid;
    private String sign;
    private SharedPreferences sf;
    private TextView username_tv;
    private TextView fans_tv;
    private TextView fans_num;
    private TextView lable_tv;
    private TextView care_tv;
    private AppBarLayout  mAppBarLayout;
    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private CircleImageView avatar_iv;
    private LinearLayout head_layout;
    private DynamicsBean dynamic;
    /**
     * Mirrors the server's follow flag; buildLayout sets it first, and care flips it only after a
     * follow or unfollow call returns a non-null response.
     */
    private boolean isFollow;
    private DynamicAdapter da_adapter;
    private ArrayList<Fragment> al_fragment;
    private TabLayout toolbar_tab;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_master_page;
    }

    @Override
    protected void initView() {
        // A missing "uid" extra becomes 0, and that 0 is sent as the profile id in every request
        // below.
        uid = getIntent().getIntExtra("uid",0);
        name = getIntent().getStringExtra("name");
        sign = getIntent().getStringExtra("sign");
        String head_photo = getIntent().getStringExtra("head_photo");
        avatar_iv = (CircleImageView)findViewById(R.id.avatar_iv);
        username_tv = (TextView)findViewById(R.id.username_tv);
        fans_tv = (TextView) findViewById(R.id.fans_tv);
        lable_tv = (TextView)findViewById(R.id.lable_tv);
        care_tv = (TextView)findViewById(R.id.care_tv);
        fans_num = (TextView)findViewById(R.id.fans_num);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        head_layout = (LinearLayout) findViewById(R.id.login_layout);
        toolbar_tab = (TabLayout) findViewById(R.id.toolbar_tab);
        final CollapsingToolbarLayout mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        mCollapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.title_bg));
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset表示用户小小的偏移量
                if (verticalOffset <= head_layout.getHeight() / 2) {    //2合1标题显示
                    mCollapsingToolbarLayout.setTitle(name);
                } else {
                    mCollapsingToolbarLayout.setTitle(" ");
                }
            }
        });
        al_fragment = new ArrayList<>();
        // A missing "userid" key yields 0, which care() treats as signed out.
        sf = getSharedPreferences("user_id", MODE_PRIVATE);
        userid = sf.getInt("userid",0);
        Log.i("info","=====userId--"+userid);
        username_tv.setText(name);
        // An absent or empty sign falls back to a fixed placeholder text.
        if (sign == null || sign.isEmpty()){
            lable_tv.setText("这家伙很懒，什么都没留下");
        }else {
            lable_tv.setText(sign);
        }
        // Without a photo URL, the avatar keeps whatever the layout gives it.
        if (head_photo!=null){
            Picasso.with(this).load(head_photo).into(avatar_iv);
        }


    }

    @Override
    protected void initData() {
        // Reads the stored id again, so the request carries the value saved at this moment rather
        // than the one read in initView.
        userid = sf.getInt("userid", 0);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // Collapse fraction: an offset of -150 with a scroll range of 300 gives 0.5, so
                // the header views below fade to alpha 0.5, and at full collapse they reach 0.
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
                Log.i("info","=====percent--"+percentage);
                username_tv.setAlpha(1-percentage);
                fans_tv.setAlpha(1-percentage);
                lable_tv.setAlpha(1-percentage);
                care_tv.setAlpha(1-percentage);
                avatar_iv.setAlpha(1-percentage);
                fans_num.setAlpha(1-percentage);
            }
        });
        // Failures reach the empty onError, which leaves the fan count, follow icon and tabs
        // unset, because only a successful response reaches buildLayout.
        OkHttpUtils
                .get()
                .addParams("uid", "" + uid)
                .addParams("user_id", "" + userid)
                .url(ApiUrl.DYNAMIC)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A non-null body is parsed straight into DynamicsBean and handed to
                        // buildLayout, which is the only path that fills the pager.
                        if (response!=null){
                            Gson gson = new Gson();
                            dynamic = gson.fromJson(response, DynamicsBean.class);
                            Log.e("s",response);
                            Log.e("UID","" + userid);
                            Log.e("UID","" + uid);
                            buildLayout();
                        }
                    }
                });
    }


    @Override
    protected void initViewData() {

    }

    private void buildLayout() {
        // If parsing produced nothing, the page stays as initView left it.
        if (dynamic != null) {
            DynamicsBean.UserBean user = dynamic.getUser();
            isFollow = user.is_follow();
            Log.e("isFollow",""+isFollow);
            // follow2w marks "already following" and follow2 marks "not following", matching the
            // icons care() swaps in.
            if (isFollow) {
                care_tv.setBackgroundResource(R.mipmap.follow2w);
            } else {
                care_tv.setBackgroundResource(R.mipmap.follow2);

            }
            fans_tv.setText(""+dynamic.getFans());
            user.getHead_photo();
            Log.i("info","----url--"+user.toString());

                // Tab order is fixed: DynamicFragment is the first page and ContentFragment the
                // second, both keyed by the profile uid.
                al_fragment.add(DynamicFragment.newInstance(uid));
                al_fragment.add(ContentFragment.newInstance(uid));
            // The adapter receives the parsed bean as well as the fragment list.
            da_adapter = new DynamicAdapter(getSupportFragmentManager(), al_fragment, dynamic);
            mViewPager.setAdapter(da_adapter);
            // Links the tabs and pager in both directions, so swiping moves the tab indicator and
            // tapping a tab moves the pager.
            toolbar_tab.setupWithViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
            toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        }

    }

    /**
     * The View parameter gives this the shape of a layout onClick handler; it closes the screen
     * through the base class's animated finish.
     */
    public void back(View view) {
        finishAnimationActivity();
    }

    /**
     * Sends the signed-in id as "uid" and the profile id as "oid", choosing unfollow or follow
     * from the current isFollow.
     */
    public void care(final View v) {
        Log.i("info","----userid-"+userid);
        Log.e("isFollow",""+isFollow);
        if (userid!=0){
            if (isFollow) {
                OkHttpUtils.get()
                        .addParams("uid","" + userid)
                        .addParams("oid","" + uid)
                        .url(ApiUrl.UN_FOLLOW)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Only a non-null response flips the icon and flag; on error both
                                // stay as they were, so the next tap retries the same action.
                                if (response!=null){
                                    care_tv.setBackgroundResource(R.mipmap.follow2);
                                    isFollow = false;
                                    Log.i("info", "-----follow--" + response);
                                }

                            }
                        });
            }else {
                OkHttpUtils.get()
                        .addParams("uid","" + userid)
                        .addParams("oid","" + uid)
                        .url(ApiUrl.FOLLOW)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (response!=null){
                                    care_tv.setBackgroundResource(R.mipmap.follow2w);
                                    isFollow = true;
                                    Log.i("info", "-----follow--" + response);
                                }

                            }
                        });
            }
        }else {
            // Not signed in: the Login screen is opened with a "Tag" extra of "2" instead of
            // sending any request.
            Intent intent = new Intent(this,Login.class);
            intent.putExtra("Tag","2");
            startAnimationActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            // Consumes the back key and closes with the animated finish, skipping the default back
            // handling.
            case KeyEvent.KEYCODE_BACK:
                finishAnimationActivity();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same onBackPressed route as the navigation click
            // listener set in initView.
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

}
