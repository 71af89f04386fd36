/*
 * Lists users with a name, signature, avatar and follow button. getView fills or reuses a row,
 * logs the follow flag, records the holder in al_holder by position and routes button clicks to
 * CareClick.care with that position. change(position) later flips the flag and redraws the button
 * through the recorded holder, so getView must have run for that position first.
 */
package com.pridavio.freetime.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridavio.freetime.Bean.LikeBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.CareClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends BaseAdapter {
    private Context context;
    private List<LikeBean.ListBean> list;
    LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it holds only the holder of the most recently bound
     * row.
     */
    ViewHolder2 viewHolder2 = null;
    private CareClick careClick;
    /**
     * The holder that last showed each position, set on every getView call. change() indexes it
     * by position.
     */
    public ArrayList<ViewHolder2> al_holder;

    public LikeAdapter(Context context, List<LikeBean.ListBean> list, CareClick careClick) {
        this.context = context;
        this.list = list;
        this.careClick = careClick;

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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Inflates and looks up views only when no recycled row is given; otherwise the holder
        // comes from the view's tag.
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
        LikeBean.ListBean likeBean = list.get(i);
        viewHolder2.name.setText(likeBean.getName());
        // Both branches set the text, so a reused row never keeps another user's signature; empty
        // signatures get a fallback line.
        if (likeBean.getSign().isEmpty()) {
            viewHolder2.sign.setText("这家伙很懒，什么都没留下");
        } else {
            viewHolder2.sign.setText(likeBean.getSign());
        }
        // follow2w marks a followed user and follow2 one who is not followed, the same pairing
        // change() uses when it flips the flag.
        if (likeBean.is_follow()) {
            Log.i("info", "----listfollow--" + likeBean.is_follow());
            viewHolder2.follow.setBackgroundResource(R.mipmap.follow2w);
        } else {
            Log.i("info", "----listfollow--" + likeBean.is_follow());
            viewHolder2.follow.setBackgroundResource(R.mipmap.follow2);
        }

        String image = likeBean.getHead_photo();
        // Picasso is asked only for a non-empty avatar URL and shows a placeholder until the image
        // loads.
        if (!image.isEmpty()) {
            Picasso.with(context)
                    .load(image)
                    .placeholder(R.mipmap.placeholdermid)
                    .into(viewHolder2.headphoto);

        }
        // The listener is replaced on every bind, so the captured i matches the row's current
        // position.
        viewHolder2.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (careClick != null) {
                    careClick.care(i);
                }
            }
        });
        // Grows the list with nulls until index i exists; with size 2 and i = 4, three nulls are
        // added before index 4 is set.
        while (al_holder.size() <= i) {
            al_holder.add(null);
        }
        al_holder.set(i, viewHolder2);
        return view;
    }

    class ViewHolder2 {
        TextView follow;
        TextView name;
        TextView sign;
        CircleImageView headphoto;
    }

    /**
     * Flips is_follow and sets the image of the new value, as getView draws it, without notifying
     * the adapter.
     */
    public void change(int position) {
        LikeBean.ListBean user = list.get(position);
        if (user.is_follow()) {
            al_holder.get(position).follow.setBackgroundResource(R.mipmap.follow2);
            user.setIs_follow(false);
        } else {
            al_holder.get(position).follow.setBackgroundResource(R.mipmap.follow2w);
            user.setIs_follow(true);
        }
    }

}
