/*
 * Tab hosting the official-document view: it sizes the top spacer to the screen cutout, then
 * initializes the view with the host activity, this fragment, an id string and a permission
 * requester backed by PermissionUtil.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.module.shared.core.util.PermissionUtil;
import app.module.shared.core.util.ToastUtil;
import app.education.doc.PermissionRequester;

public class CopywritingFragment extends BaseFragment {

    @BindView(R.id.educationOfficialDocView)
    public EducationOfficialDocView educationOfficialDocView;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public void finishCreateView(Bundle state) {
        // The initialize call below casts the host activity, so this fragment must sit in a
        // BFYBaseActivity.
        setStatusHeight(iv_screen);
        //申请存储权限
        educationOfficialDocView.initialize((BFYBaseActivity) requireActivity(), this,"YOUR_APP_ID", (PermissionRequester) (activity, message, tips, permissions, callback) -> PermissionUtil.requestPermission(requireContext(), message, 1033, tips, permissions, new PermissionUtil.PermissionResultCallback() {
            @Override
            public void onResult(boolean b) {
                // On denial the view's callback is never called and only a toast asks the user to
                // enable storage permission in system settings; on grant, callback.onSuccess lets
                // the view carry on.
                if (b) {
                    callback.onSuccess();
                } else {
                    ToastUtil.show(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                }
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_copywriting;
    }

}
