/*
 * Shows the users being followed, each row with a name, signature, avatar and follow button.
 * getView fills or reuses a row, records its holder in al_holder at that position and wires the
 * button to CareClick.care with the row's index. The caller then uses change(position) to flip the
 * follow flag and redraw the button in place, which works only after getView has run for that
 * position.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridavio.freetime.Bean.Follow;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.CareClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *  关注适配器
 *
 */
public class FollowAdapter extends BaseAdapter {
    private Context context;
    private List<Follow.FollowingListBean> list;
    LayoutInflater inflater;
    /**
     * Shared across calls: getView overwrites it for every row, so it refers only to the last row
     * bound.
     */
    ViewHolder2 viewHolder2 = null;
    private CareClick careClick;
    /**
     * The holder that last showed each position, set on every getView call. change(position)
     * reads this list by position.
     */
    public ArrayList<ViewHolder2> al_holder;
    public FollowAdapter(Context context, List<Follow.FollowingListBean>list,CareClick careClick){
        this.context = context;
        this.list = list;
        this.careClick=careClick;

        al_holder = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i ;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A null view means no recycled row is available; the holder is stored as the tag so later
        // calls skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_guanzhu, null);
            viewHolder2 = new ViewHolder2();

            viewHolder2.name = (TextView) view.findViewById(R.id.Lname);
            viewHolder2.sign = (TextView) view.findViewById(R.id.Lsign);
            viewHolder2.headphoto = (CircleImageView) view.findViewById(R.id.Lheadpoto);
            viewHolder2.follow = (TextView) view.findViewById(R.id.follow);
            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) view.getTag();
        }
        Follow.FollowingListBean user = list.get(i);
        viewHolder2.name.setText(user.getName());
        // An empty signature gets a fixed fallback text; setting text in both branches keeps a
        // recycled row from showing the previous user's signature.
        if (user.getSign().isEmpty()) {
            viewHolder2.sign.setText("这家伙很懒，什么都没留下");
        } else {
            viewHolder2.sign.setText(user.getSign());
        }
        // true draws follow2w and false draws follow2, so a reused row shows its own user's state.
        viewHolder2.follow.setBackgroundResource(user.is_follow() ? R.mipmap.follow2w : R.mipmap.follow2);
        String image = user.getHead_photo();
        // The avatar is requested from Picasso only for a non-empty URL, with a placeholder shown
        // while it loads.
        if (!image.isEmpty()) {
            Picasso.with(context)
                    .load(image)
                    .placeholder(R.mipmap.placeholdermid)
                    .into(viewHolder2.headphoto);

        }
        // A new listener is set on each bind, so a recycled button reports the current index i and
        // not the one it was created for.
        viewHolder2.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (careClick != null) {
                    careClick.care(i);
                }
            }
        });
        // Pads with nulls so set(i) has a slot; with an empty list and i = 3, four nulls are added
        // and then index 3 is filled.
        while (al_holder.size() <= i) {
            al_holder.add(null);
        }
        al_holder.set(i, viewHolder2);
        return view;
    }
    /**
     * Flips is_follow on the bean and sets the image of the new value directly, without
     * notifyDataSetChanged.
     */
    public void change(int position) {
        Follow.FollowingListBean user = list.get(position);
        if (user.is_follow()) {
            al_holder.get(position).follow.setBackgroundResource(R.mipmap.follow2);
            user.setIs_follow(false);
        } else {
            al_holder.get(position).follow.setBackgroundResource(R.mipmap.follow2w);
            user.setIs_follow(true);
        }
    }
    class ViewHolder2 {
        TextView follow;
        TextView name;
        TextView sign;
        CircleImageView headphoto;
    }
}
