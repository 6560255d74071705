package app.education.doc.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.io.File;

/**
 * Keeps the share images in the pictures folder and hands them to WeChat.
 */
public class ShareFileHelper {
    public static final String WECHAT = "com.tencent.mm";
    public BFYBaseActivity activity;
    public String security;

    public ShareFileHelper(BFYBaseActivity activity, String security) {
        this.activity = activity;
        this.security = security;
    }

    /**
     * The pictures folder on external storage, created when missing.
     */
    public String getSavePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Sends the image to a WeChat friend.
     */
    public void shareImage(Context context, String path) {
        context.startActivity(shareIntent(path, "com.tencent.mm.ui.tools.ShareImgUI"));
    }

    /**
     * Posts the image to WeChat moments with the text.
     */
    public void shareImageWithText(Context context, String path, String text) {
        context.startActivity(shareIntent(path, "com.tencent.mm.ui.tools.ShareToTimeLineUI").putExtra(Intent.EXTRA_TEXT, text));
    }

    public Intent shareIntent(String path, String screen) {
        return new Intent(Intent.ACTION_SEND).setComponent(new ComponentName(WECHAT, screen))
                .setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
    }
}
