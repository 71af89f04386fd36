/*
 * Shows at most three users, each with an avatar, name, sign and a follow button whose image
 * tracks the user's is_follow flag. onCreateViewHolder records every holder it creates in
 * al_holder, in creation order. change uses that list to flip one row's follow image without a
 * full refresh. A follow-button tap is passed to the CareClick callback with the row position; the
 * second constructor sets no callback, so taps do nothing there.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridavio.freetime.Bean.IndexBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.base.BaseViewHoler;
import com.pridavio.freetime.base.MyBaseAdapter;
import com.pridavio.freetime.util.CareClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends MyBaseAdapter<UserListAdapter.MyViewHolder,IndexBean.DataBean.UserListBean> {
    /**
     * Holders in the order they were created. change indexes this list by row position, so it
     * relies on holder n having been created for row n.
     */
    public ArrayList<MyViewHolder> al_holder;
    private CareClick careClick;

    public UserListAdapter(Context context, List<IndexBean.DataBean.UserListBean> datas, CareClick careClick) {
        super(context, datas);
        this.careClick=careClick;
        al_holder = new ArrayList<MyViewHolder>();
    }
    public UserListAdapter(Context context, ArrayList<IndexBean.DataBean.UserListBean> datas) {
        super(context, datas);
        al_holder = new ArrayList<MyViewHolder>();
    }
    /**
     * Empties the data list and redraws, which leaves getCount at 0. The holders in al_holder are
     * kept.
     */
    public void clean(){
        mDatas.clear();
        notifyDataSetChanged();
    }


    /**
     * Caps the rows at three: 5 users give 3 rows, and 2 users give 2.
     */
    @Override
    public int getCount() {
        return mDatas.size()<3?mDatas.size():3;
    }

    @Override
    protected MyViewHolder onCreateViewHolder(ViewGroup parent) {
        MyViewHolder myViewHolder=new MyViewHolder(mInflater.inflate(R.layout.userlist_item,null));
        al_holder.add(myViewHolder);
        return myViewHolder;
    }
    @Override
    protected void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        IndexBean.DataBean.UserListBean listBean = mDatas.get(position);

        Log.i("info", "---userList--" + mDatas.toString());

        String head_photo = listBean.getHead_photo();

        // A null photo skips loading: the reused row drops any load still under way and shows the
        // default header, not the previous user's avatar.
        if(head_photo!=null){
            Picasso.with(mContext).load(head_photo).into(myViewHolder.avatar_ci);
        }else{
            Picasso.with(mContext).cancelRequest(myViewHolder.avatar_ci);
            myViewHolder.avatar_ci.setImageResource(R.mipmap.default_header);
        }

        myViewHolder.username_tv.setText(listBean.getName());

        // An empty sign shows a fixed placeholder line instead of a blank label.
        if(listBean.getSign().isEmpty()){
            myViewHolder.lable_tv.setText("这家伙很懒，什么都没留下");
        }else{
            myViewHolder.lable_tv.setText(listBean.getSign());
        }

        // The button background reflects the current flag on every bind, so a recycled row shows
        // its own user's follow state.
        if(listBean.is_follow()){
            Log.i("info","----listfollow--"+listBean.is_follow());
            myViewHolder.care_tv.setBackgroundResource(R.mipmap.follow2w);
        }else{
            Log.i("info","----listfollow--"+listBean.is_follow());
            myViewHolder.care_tv.setBackgroundResource(R.mipmap.follow2);
        }
        // The listener captures this bind's position. If careClick is null, the tap is ignored.
        myViewHolder.care_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(careClick!=null){
                    careClick.care(position);
                }
            }
        });

    }

    /**
     * Looks up the avatar, name, sign and follow views once per inflated row. Both
     * onBindViewHolder and change read these fields.
     */
    class MyViewHolder extends BaseViewHoler {
        public CircleImageView avatar_ci;
        public TextView username_tv;
        public TextView lable_tv;
        public TextView care_tv;
        public MyViewHolder(View root) {
            super(root);
            avatar_ci = (CircleImageView) root.findViewById(R.id.avatar_ci);
            username_tv = (TextView) root.findViewById(R.id.username_tv);
            lable_tv = (TextView) root.findViewById(R.id.lable_tv);
            care_tv = (TextView) root.findViewById(R.id.care_tv);
        }
    }

    /**
     * 关注取关互换图片
     */
    public void change(int position){
        // Flips is_follow and sets the image of the new value, as onBindViewHolder draws it,
        // directly on the stored holder, without notifyDataSetChanged. al_holder must have an
        // entry at position.
        IndexBean.DataBean.UserListBean userListBean = mDatas.get(position);
        if(userListBean.is_follow()){
            al_holder.get(position).care_tv.setBackgroundResource(R.mipmap.follow2);
            userListBean.setIs_follow(false);
        }else{
            al_holder.get(position).care_tv.setBackgroundResource(R.mipmap.follow2w);
            userListBean.setIs_follow(true);
        }
    }
}
