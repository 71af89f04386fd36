/*
 * Hosts one fragment, chosen by the "action" extra, inside R.id.content_frame. Only "offical_msg"
 * is recognised: it gets a title, a back button and an officialMessageFragment. A missing or
 * unknown action closes the activity at once. isShowTitleBar checks the same extra, so the title
 * bar appears only for that action.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.fragment.officialMessageFragment;
import com.pridavio.freetime.view.MainActivityUI;

public class ListActivity extends BaseBackActivity<MainActivityUI> {

    private Fragment fragment;
    private FragmentTransaction mTrans;


    @Override
    protected void initData() {
        String action = getIntent().getStringExtra("action");

        // A null action skips the fragment transaction entirely and finishes.
        if (action != null) {
            mTrans = getSupportFragmentManager().beginTransaction();
            // The transaction is begun before the switch. The default branch returns before add
            // and commit, so no fragment is attached.
            switch (action){
                case "offical_msg":
                        getBaseTitleBar().setCenterTitle("消息");
                    // The back button finishes with the base class's animated close rather than
                    // the plain back path.
                    getBaseTitleBar().setLeftBackButton("",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ListActivity.this.finishAnimationActivity();
                        }
                    });
                          fragment = new officialMessageFragment();
                    break;
                default:
                      finishAnimationActivity();
                    return;
            }

            mTrans.add(R.id.content_frame, fragment);

            mTrans.commit();
        } else {
            finishAnimationActivity();
        }
    }



    @Override
    protected boolean isShowTitleBar() {
        // Comparing from the constant side keeps a missing extra false instead of throwing.
        return "offical_msg".equals(getIntent().getStringExtra("action"));
    }

    @Override
    protected void bindEventListener() {

    }

    @Override
    protected Class getDelegateClass() {
        return MainActivityUI.class;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference so the fragment is not held past this activity.
        fragment = null;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
