// Stand-in for ShareSDK (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

/**
 * Third-party sign-in is not rebuilt: showUser reports onCancel, no client counts as installed.
 */
public class Platform {
    /** Action code of showUser. */
    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        return false;
    }

    public void showUser(String account) {
        if (mListener != null) mListener.onCancel(this, ACTION_USER_INFOR);
    }

    public void removeAccount() {
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public static class ShareParams {
        private String mText;

        public void setText(String text) {
            mText = text;
        }
    }
}
