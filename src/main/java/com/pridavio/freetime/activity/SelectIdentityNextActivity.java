/*
 * Runs the second step of choosing an identity. Based on the "type" extra, onCreate sets a title
 * and labels and fills up to three tag lists with fixed options. setData then builds one
 * flow-laid-out adapter per list, and its tap handlers flip each tag's isSelected and the matching
 * flag isSelect, isSelect1 or isSelect2. When the start button is pressed, onClick checks those
 * flags and joins IdentityType with the selected tag names using full-width commas. It posts that
 * string through AppContext.getApi().setBusinessInfo, and on a reply with code 1 it sets RESULT_OK
 * and closes.
 */
package com.pridavio.freetime.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.dorvenor.sheep.adapter.BaseRecyclerAdapter;
import com.dorvenor.sheep.adapter.RecyclerHolder;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.TagdataBean;
import com.pridavio.freetime.view.SelectIdentityNextUI;
import com.pridavio.freetime.widget.HtmlTagHandler;
import com.pridavio.freetime.widget.RecyerView4ScrollView;
import com.pridavio.freetime.widget.flowlayout.FlowLayoutManager;
import com.pridavio.freetime.widget.flowlayout.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectIdentityNextActivity extends BaseBackActivity<SelectIdentityNextUI> {
    // 标题 类型选择按钮标题
    TextView tvTitle, tv_estate1, tv_estate2, tv_attention;
    RecyerView4ScrollView rv_estate1, rv_estate2, rv_estate3;
    /**
     * Backs rv_estate1. It is filled in onCreate for types 1 and 2 and stays empty for type 3.
     */
    List<TagdataBean> item1 = new ArrayList<>();
    List<TagdataBean> item2 = new ArrayList<>();
    /**
     * Backs rv_estate3, the only list filled for every type from 1 to 3.
     */
    List<TagdataBean> item3 = new ArrayList<>();
    /**
     * Read from the "type" intent extra and defaults to 1 when the extra is absent. Any value
     * other than 1, 2 or 3 fills no list and sets no title.
     */
    int IdentityType;
    /**
     * isSelect tracks list 1, isSelect1 tracks list 2 and isSelect2 tracks list 3. onClick refuses
     * to submit while a required flag is false.
     */
    boolean isSelect1,isSelect2,isSelect;
    boolean isMoreAndSingleSeleced = true;//true 代表可多选或者单选 false表示只能单选

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_identity_next);
        tvTitle = mViewDelegate.get(R.id.tv_title);
        tv_estate1 = mViewDelegate.get(R.id.tv_estate1);
        tv_estate2 = mViewDelegate.get(R.id.tv_estate2);
        tv_attention = mViewDelegate.get(R.id.tv_attention);
        rv_estate1 = mViewDelegate.get(R.id.rv_estate1);
        rv_estate2 = mViewDelegate.get(R.id.rv_estate2);
        rv_estate3 = mViewDelegate.get(R.id.rv_estate3);
        // A single SpaceItemDecoration instance is shared by all three lists, so they all get the
        // same spacing of 10, in whatever unit SpaceItemDecoration uses.
        SpaceItemDecoration decoration = new SpaceItemDecoration(10);
        rv_estate1.setLayoutManager(new FlowLayoutManager());
        rv_estate2.setLayoutManager(new FlowLayoutManager());
        rv_estate3.setLayoutManager(new FlowLayoutManager());
        rv_estate1.addItemDecoration(decoration);
        rv_estate2.addItemDecoration(decoration);
        rv_estate3.addItemDecoration(decoration);
        IdentityType = getIntent().getIntExtra("type", 1);

        switch (IdentityType){
            case 1:
                // myfont is not a tag Html.fromHtml knows, so it hands the tag to the
                // HtmlTagHandler built for that name. Only the "/2" part carries the size and
                // color attributes.
                String title1 = "2<myfont size=\"34px\" color=\"#A4A4A4\">/2</myfont>商业地产从业者";
                Spanned style1 = Html.fromHtml(title1, null, new HtmlTagHandler("myfont"));
                tvTitle.setText(style1);
                String attention = "关注生活方式类___？<myfont size=\"28px\" color=\"#C9AB79\">(多选)</myfont>";
                tv_attention.setText(Html.fromHtml(attention, null, new HtmlTagHandler("myfont")));
                // Each loop creates one TagdataBean per index and the switch picks its name, so
                // the loop bound decides how many tags the list shows. Here it is 4 tags for list
                // 1.
                for (int i = 0; i < 4; i++) {
                    TagdataBean data = new TagdataBean();
                    switch (i) {
                        case 0:
                            data.name = "管理";
                            break;
                        case 1:
                            data.name = "招商";
                            break;
                        case 2:
                            data.name = "营销";
                            break;
                        case 3:
                            data.name = "物业";
                            break;
                    }
                    item1.add(data);
                }
                // List 2 for type 1 holds four year ranges, and a tap allows only one of them to
                // be selected.
                for (int i = 0; i < 4; i++) {
                    TagdataBean data = new TagdataBean();
                    switch (i) {
                        case 0:
                            data.name = "1年";
                            break;
                        case 1:
                            data.name = "2+年";
                            break;
                        case 2:
                            data.name = "5+年";
                            break;
                        case 3:
                            data.name = "10+年";
                            break;
                    }
                    item2.add(data);
                }
                // For type 1 the third list is the one tv_attention marks as multiple choice,
                // which matches isMoreAndSingleSeleced keeping its default of true.
                for (int i = 0; i < 4; i++) {
                    TagdataBean data = new TagdataBean();
                    switch (i) {
                        case 0:
                            data.name = "商业店铺";
                            break;
                        case 1:
                            data.name = "案例信息";
                            break;
                        case 2:
                            data.name = "案例信息";
                            break;
                        case 3:
                            data.name = "课程培训 ";
                            break;
                    }
                    item3.add(data);
                }
                break;
            case 2:
                String title2 = "2<myfont size=\"34px\" color=\"#A4A4A4\">/2</myfont>欲经营生活方式店铺者";
                Spanned tag2 = Html.fromHtml(title2, null, new HtmlTagHandler("myfont"));
                tvTitle.setText(tag2);
                // Setting this to false makes adapter2's tap handler clear list 3 before each
                // selection, so type 2 gets a single choice in every list.
                isMoreAndSingleSeleced = false;
                // Type 2 replaces the labels of all three lists with questions; tv_attention here
                // heads list 3.
                tv_estate1.setText("你想要开一家____?");
                tv_estate2.setText("你想要____这家店?");
                tv_attention.setText("你计划投入____?");
                // Sixteen shop kinds are added to list 1, indices 0 to 15, one name per case.
                for (int i = 0; i < 16; i++) {
                    TagdataBean data = new TagdataBean();
                    switch (i) {
                        case 0:
                            data.name = "餐吧";
                            break;
                        case 1:
                            data.name = "咖啡馆";
                            break;
                        case 2:
                            data.name = "甜品店";
                            break;
                        case 3:
                            data.name = "小酒馆";
                            break;
                        case 4:
                            data.name = "茶空间";
                            break;
                        case 5:
                            data.name = "花房";
                            break;
                        case 6:
                            data.name = "旅舍";
                            break;
                        case 7:
                            data.name = "书屋";
                            break;
                        case 8:
                            data.name = "生活馆";
                            break;
                        case 9:
                            data.name = "杂货铺";
                            break;
                        case 10:
                            data.name = "衣饰馆";
                            break;
                        case 11:
                            data.name = "手作坊";
                            break;
                        case 12:
                            data.name = "画室";
                            break;
                        case 13:
                            data.name = "艺术空间";
                            break;
                        case 14:
                            data.name = "文化空间";
                            break;
                        case 15:
                            data.name = "娱乐空间";
                            break;
                    }
                    item1.add(data);
                }

                // Lists 2 and 3 for type 2 get three options each, built the same way with a bound
                // of 3.
                for (int i = 0; i < 3; i++) {
                    TagdataBean data = new TagdataBean();
                    switch (i) {
                        case 0:
                            data.name = "独立投资";
                            break;
                        case 1:
                            data.name = "加盟";
                            break;
                        case 2:
                            data.name = "众筹";
                            break;
                    }
                    item2.add(data);
                }
                for (int i = 0; i < 3; i++) {
                    TagdataBean data = new TagdataBean();
                    switch (i) {
                        case 0:
                            data.name = "5万+";
                            break;
                        case 1:
                            data.name = "10~20万";
                            break;
                        case 2:
                            data.name = "20+万";
                            break;
                    }
                    item3.add(data);
                }
                break;
            case 3:
                String title3 = "2<myfont size=\"34px\" color=\"#A4A4A4\">/2</myfont>其他";
                Spanned tag3 = Html.fromHtml(title3, null, new HtmlTagHandler("myfont"));
                tvTitle.setText(tag3);
                String other = "你对生活方式店铺___感兴趣？<myfont size=\"28px\" color=\"#C9AB79\">(多选)</myfont>";
                tv_attention.setText(Html.fromHtml(other, null, new HtmlTagHandler("myfont")));
                // Type 3 hides the first two labels. Because item1 and item2 stay empty, only list
                // 3 shows tags, and only isSelect2 is checked on submit.
                tv_estate1.setVisibility(View.GONE);
                tv_estate2.setVisibility(View.GONE);
                for (int i = 0; i < 4; i++) {
                    TagdataBean data = new TagdataBean();
                    switch (i) {
                        case 0:
                            data.name = "装修风格";
                            break;
                        case 1:
                            data.name = "产品技术";
                            break;
                        case 2:
                            data.name = "运营能力";
                            break;
                        case 3:
                            data.name = "地理位置";
                            break;
                        case 4:
                            data.name = "开店理念";
                            break;
                    }
                    item3.add(data);
                }
                break;
        }
        // setData runs after the switch, so the adapters are built over lists that already hold
        // their tags.
        setData();
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds one adapter per list, all using the same item layout and convert logic. Lists 1 and 2
     * always act as single choice. List 3 follows isMoreAndSingleSeleced.
     */
    private void setData() {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<TagdataBean>(rv_estate1, item1, R.layout.item_shoptype) {
            @Override
            public void convert(RecyclerHolder holder, final TagdataBean info, int position) {
                // Both the enabled state and the text color follow isSelected: a selected tag is
                // enabled with #173862, and every other tag is disabled with #30313B.
                TextView tv = holder.getView(R.id.tv_type);
                tv.setText( info.name);
                if (info.isSelected) {
                    tv.setEnabled(true);
                    tv.setTextColor(Color.parseColor("#173862"));
                } else {
                    tv.setEnabled(false);
                    tv.setTextColor(Color.parseColor("#30313B"));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TagdataBean>() {
            @Override
            public void onItemClick(View view, TagdataBean data, int position) {
                // Clearing every tag before reading the tapped one means info.isSelected is always
                // false at the check. So the else branch runs: the tapped tag ends up selected,
                // isSelect becomes true, and tapping the same tag again keeps it selected.
                for (TagdataBean datas : item1) {
                    datas.isSelected = false;
                }
                final TagdataBean info = item1.get(position);
                if (info.isSelected) {
                    info.isSelected = false;
                    isSelect =false;
                } else {
                    info.isSelected = true;
                    isSelect = true;
                }
                // Removing the same object and putting it back at the same position leaves the
                // order unchanged. notifyDataSetChanged then redraws every row, so tags cleared by
                // the loop lose their highlight as well.
                item1.remove(position);
                item1.add(position,info);
                adapter.notifyDataSetChanged();

            }
        });
        rv_estate1.setAdapter(adapter);
        BaseRecyclerAdapter adapter1 = new BaseRecyclerAdapter<TagdataBean>(rv_estate2, item2, R.layout.item_shoptype) {
            @Override
            public void convert(RecyclerHolder holder, final TagdataBean info, int position) {
                TextView tv = holder.getView(R.id.tv_type);
                tv.setText( info.name);
                if (info.isSelected) {
                    tv.setEnabled(true);
                    tv.setTextColor(Color.parseColor("#173862"));
                } else {
                    tv.setEnabled(false);
                    tv.setTextColor(Color.parseColor("#30313B"));
                }
            }
        };
        adapter1.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TagdataBean>() {
            @Override
            public void onItemClick(View view, TagdataBean data, int position) {
                // Same handling as list 1, but it drives isSelect1. After any tap exactly one tag
                // of item2 is selected.
                for (TagdataBean datas : item2) {
                    datas.isSelected = false;
                }
                final TagdataBean info = item2.get(position);
                if (info.isSelected) {
                    info.isSelected = false;
                    isSelect1 =false;
                } else {
                    info.isSelected = true;
                    isSelect1 = true;
                }
                item2.remove(position);
                item2.add(position,info);
                adapter1.notifyDataSetChanged();
            }
        });
        rv_estate2.setAdapter(adapter1);
        BaseRecyclerAdapter adapter2 = new BaseRecyclerAdapter<TagdataBean>(rv_estate3, item3, R.layout.item_shoptype) {
            @Override
            public void convert(RecyclerHolder holder, final TagdataBean info, int position) {
                TextView tv = holder.getView(R.id.tv_type);
                tv.setText( info.name);
                if (info.isSelected) {
                    tv.setEnabled(true);
                    tv.setTextColor(Color.parseColor("#173862"));
                } else {
                    tv.setEnabled(false);
                    tv.setTextColor(Color.parseColor("#30313B"));
                }
            }
        };
        adapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TagdataBean>() {
            @Override
            public void onItemClick(View view, TagdataBean data, int position) {
                // Types 1 and 3 leave isMoreAndSingleSeleced true, so taps toggle tags
                // independently. Type 2 clears the list first, so only one tag is selected at a
                // time. isSelect2 is true while any tag of the list is selected.
                if(!isMoreAndSingleSeleced){
                    for (TagdataBean datas : item3) {
                        datas.isSelected = false;
                    }
                }
                // The tapped tag is read after the optional clear, so in type 2 it is always
                // unselected here and the else branch selects it.
                final TagdataBean info = item3.get(position);
                if (info.isSelected) {
                    info.isSelected = false;
                    isSelect2 =false;
                    // After a tag is deselected, this scan keeps isSelect2 true while any other
                    // tag is still selected. For example, with two tags selected, deselecting one
                    // leaves isSelect2 true; deselecting the last one makes it false.
                    for (TagdataBean datas : item3) {
                        if (datas.isSelected) isSelect2 = true;
                    }
                } else {
                    info.isSelected = true;
                    isSelect2 = true;
                }
                item3.remove(position);
                item3.add(position,info);
                adapter2.notifyDataSetChanged();
            }
        });
        rv_estate3.setAdapter(adapter2);

    }

    @Override
    protected void bindEventListener() {
        // Sends clicks on the back view and on the start button to this activity's onClick.
        mViewDelegate.setOnClickListener(this, R.id.tv_back, R.id.btn_start);
    }

    @Override
    protected Class<SelectIdentityNextUI> getDelegateClass() {
        return SelectIdentityNextUI.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start://下一步
                // Types 1 and 2 need a selection in lists 1 and 2, checked in that order so the
                // toast names the first missing one. Type 3 only needs list 3. The check after
                // this if-else requires list 3 for every type.
                if(IdentityType!=3){
                    if(!isSelect){
                        ToastUtil.showTextToast("请选择第一个选项");
                        return;
                    }
                    if(!isSelect1){
                        ToastUtil.showTextToast("请选择第二个选项");
                        return;
                    }
                }else {
                    if(!isSelect2){
                        ToastUtil.showTextToast("请选择选项");
                        return;
                    }
                }
                if(!isSelect2){
                    ToastUtil.showTextToast("请选择第三个选项");
                    return;
                }

                StringBuffer sb = new StringBuffer();
                // The string begins with the type number and a full-width comma. For example, type
                // 2 with 咖啡馆, 加盟 and 10~20万 selected builds "2，咖啡馆，加盟，10~20万，" before the trailing
                // comma is removed.
                sb.append(IdentityType+"，");
                if (IdentityType!=3){
                    // Lists 1 and 2 can hold at most one selected tag, so each loop stops at the
                    // first one it finds.
                    for (TagdataBean data : item1) {
                        if (data.isSelected) {
                            sb.append(data.name + "，");
                            break;
                        }
                    }
                    for (TagdataBean data : item2) {
                        if (data.isSelected) {
                            sb.append(data.name + "，");
                            break;
                        }
                    }
                }

                // Every selected tag of the third list is appended in list order; type 2 allows
                // only one.
                for (TagdataBean data : item3) {
                    if (data.isSelected) {
                        sb.append(data.name + "，");
                    }
                }
                // Removes the single trailing full-width comma left by the last append. The
                // earlier checks require a list 3 tag, so at least one name follows the type; for
                // example, type 3 with 装修风格 and 地理位置 yields "3，装修风格，地理位置".
                sb.deleteCharAt(sb.length() - 1);
                String selection = sb.toString();
                // The request runs through the JsonCallback, and the screen only reacts in
                // onSuccess, where the reply is parsed into a BaseEntity.
                AppContext.getApi().setBusinessInfo(selection,new JsonCallback<BaseEntity>(BaseEntity.class){
                    @Override
                    public void onSuccess(BaseEntity info, Call call, Response response) {
                        // Only code 1 counts as success: the caller gets RESULT_OK and the
                        // activity closes. Any other code shows a failure toast and leaves the
                        // selection in place for another try.
                        if(info.getCode()==1){
                            ToastUtil.showTextToast("设置身份成功");
                            setResult(RESULT_OK);
                            finishAnimationActivity();
                        }else ToastUtil.showTextToast("设置身份失败");
                    }
                });

                break;
            case R.id.tv_back://返回
                // Going back finishes without calling setResult, so the caller receives no
                // RESULT_OK from this path.
                finishAnimationActivity();
                break;
        }
    }
}
