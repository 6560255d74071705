/*
 * Builds the per-category lists of quote entries for DocListAdapter, shows a blocking in-progress
 * dialog, and sizes a view to the screen cutout. getDocItems resets the shared static docItems,
 * fills it through repeated addDocItem calls, then appends the watermark footer, so addDocItem
 * depends on that list already existing. showIdProductionDialog keeps its layer in the static
 * dialog field, and dismissDialog later reads that field to close it.
 */
package app.education.doc;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldator.educationofficialdoc.ui.R;

import app.screen.notch.StatusBarHeightHelper;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * <p>
 * 提供各分类的文档条目
 * 提供对话框的UI展示
 * </p>
 */
public class DocContentHelper {
    /**
     * Holds the most recently shown layer. Each showIdProductionDialog call overwrites it, so
     * dismissDialog only reaches the latest dialog.
     */
    public static AnyLayer dialog;
    /**
     * Shared list that addDocItem appends to. getDocItems replaces it with a new list on each
     * call, so a list handed out earlier no longer receives later additions.
     */
    public static List<DocItem> docItems;


    /**
     * <p>
     * 按分类名生成文档条目列表，末尾追加免责水印条目
     * <p/>
     *
     * @param name 分类名
     * @return 文档条目列表
     */
    public static List<DocItem> getDocItems(String name) {
        // Starting from a fresh list keeps repeated calls from piling up entries from earlier
        // categories.
        docItems = new ArrayList<>();
        // A null name throws NullPointerException here. A name that matches no case adds nothing,
        // leaving only the footer, so the result is never empty. For example "励志" adds 11 entries,
        // and the returned list has 12 items.
        switch (name) {
            case "动漫":
                {
                    // Each call passes the quote text, a style id, the source image resource, then
                    // a width and a height that are stored on the entry.
                    addDocItem("时间能冲淡痛苦，但是，我并不想用时间来治愈一切。《黑执事》",
                            "edu_style14_1", R.mipmap.icon_src_1_edu, 390, 592);
                    addDocItem("人生在世只有一次，不必勉强选择自己不喜欢的路，随性而生或随性而死都没关系。不过，无论选择哪条路，都不要忘记保护自己所珍惜的人。《火影忍者》",
                            "edu_style14_2", R.mipmap.icon_src_2_edu, 961, 539);
                    addDocItem("曾经发生过的事请不会忘记，只是想不起来而已。《千与千寻》",
                            "edu_style14_3", R.mipmap.icon_src_3_edu, 797, 579);
                    addDocItem("万事万物都有其中道理的，每天在上演的悲剧和不幸，是为了某一天迎来美好的结局而发生的有意义的事，照这样看，这世上可能不存在纯粹的不幸。《绝园的暴风雨》",
                            "edu_style14_4", R.mipmap.icon_src_4_edu, 753, 585);
                    addDocItem("灾难总是接踵而至，这正是世间的常理。你以为只要解释一下，就有谁会来救你吗？要是死了，就只能说明我不过是如此程度的男人。《海贼王》",
                            "edu_style14_5", R.mipmap.icon_src_5_edu, 548, 400);
                    addDocItem("有时候，我们明明原谅了那个人，却无法真正快乐起来。那是因为，你忘了原谅自己。《银魂》",
                            "edu_style14_6", R.mipmap.icon_src_6_edu, 372, 226);
                    addDocItem("我寂寞的时候，会害怕踏出第一步。不会想到要去做什么事，所以，可能没有发觉很多很多的东西吧。《夏目友人帐》",
                            "edu_style14_7", R.mipmap.icon_src_7_edu, 630, 466);
                    addDocItem("我到底要用怎么样的速度生活，才能与你再次相遇。《秒速五厘米》",
                            "edu_style14_8", R.mipmap.icon_src_8_edu, 637, 441);
                    addDocItem("如果我手上没有剑，我就无法保护你；如果我一直握着剑，我就无法抱紧你。《死神》",
                            "edu_style14_9", R.mipmap.icon_src_9_edu, 479, 278);
                    addDocItem("越是试图忘记，越是记得深刻。—— 《天空之城》",
                            "edu_style14_10", R.mipmap.icon_src_10_edu, 659, 371);
                    addDocItem("火在一天之内就能烧尽 ，而水和风却要花百年的时间来造林 --宫崎骏 《风之谷》",
                            "edu_style14_11", R.mipmap.icon_src_11_edu, 692, 416);
                    break;
                }
            case "励志":
                {
                    addDocItem("人生像一块矿石，它在你手里暗淡无光，你只有从一定的角度才能看见它那深沉美丽的光芒",
                            "edu_style14_1_1", R.mipmap.icon_src_1_1_edu, 1141, 747);
                    addDocItem("躁急的心，嗅不到从容娴雅的花香；冒进的人，步步都可能踩响自布的地雷。",
                            "edu_style14_1_2", R.mipmap.icon_src_1_2_edu, 1004, 567);
                    addDocItem("选择要深思熟虑，努力要竭尽全力，付出要无怨无悔，收获要随遇而安。",
                            "edu_style14_1_3", R.mipmap.icon_src_1_3_edu, 611, 436);
                    addDocItem("无论你在什么时候开始，重要的是开始后就不要停止；无论你在什么时候结束，重要的是结束后就不要后悔",
                            "edu_style14_1_4", R.mipmap.icon_src_1_4_edu, 466, 437);
                    addDocItem("人的品格可能在重要时刻才表现出来，但绝对是在无关紧要时形成的。",
                            "edu_style14_1_5", R.mipmap.icon_src_1_5_edu, 602, 386);
                    addDocItem("人能力有大小，水平有高低，但在心灵的质地上，人无贵贱之分，关键是要活出自己的本色。",
                            "edu_style14_1_6", R.mipmap.icon_src_1_6_edu, 393, 280);
                    addDocItem("每天多一点点的努力，不为别的，只为了日后能够多一些选择，选择云卷云舒的小日子，选择自己喜欢的人。",
                            "edu_style14_1_7", R.mipmap.icon_src_1_7_edu, 951, 603);
                    addDocItem("时间只是给你机会，不会给你其他什么；时间能不能改变一切，完全取决于时间里面的人。",
                            "edu_style14_1_8", R.mipmap.icon_src_1_8_edu, 753, 589);
                    addDocItem("如果你的生活已处于低谷，那就，大胆走，因为你怎样走都是在向上。",
                            "edu_style14_1_9", R.mipmap.icon_src_1_9_edu, 851, 579);
                    addDocItem("往事不回头，未来不将就，酸甜苦辣自己尝，喜怒哀乐自己扛，愿你眼中总有光芒，愿你活成你想要的模样。",
                            "edu_style14_1_10", R.mipmap.icon_src_1_10_edu, 1304, 712);
                    addDocItem("尽全力做好一件事，实乃人生之首务。生命苦短，你应该过得开心些。",
                            "edu_style14_1_11", R.mipmap.icon_src_1_11_edu, 433, 423);
                    break;
                }
            case "追星": {
                addDocItem("你身上干净耀眼的少年气，晴朗了我少女时代所有的欢喜。",
                        "edu_style14_2_1", R.mipmap.icon_src_2_1_edu, 1059, 495);
                addDocItem("我曾在人山人海的星光里为你撕声呐喊，最美好的岁月都与你有关。",
                        "edu_style14_2_2", R.mipmap.icon_src_2_2_edu, 972, 652);
                addDocItem("若不是真的喜欢，谁会跑到连东南西北都分不清的城市去看演唱会。",
                        "edu_style14_2_3", R.mipmap.icon_src_2_3_edu, 820, 569);
                addDocItem("始于颜值，陷于才华，忠于人品。",
                        "edu_style14_2_4", R.mipmap.icon_src_2_4_edu, 685, 448);
                addDocItem("如果世界不能给你绝对的公平，那我就给你明目张胆的偏爱。",
                        "edu_style14_2_5", R.mipmap.icon_src_2_5_edu, 1036, 584);
                addDocItem("保持炙热坚持下去，或许前路未必光明坦荡，但一定充满无限可能。",
                        "edu_style14_2_6", R.mipmap.icon_src_2_6_edu, 627, 431);
                addDocItem("女孩们的尖叫声会盖过世俗的谩骂声。",
                        "edu_style14_2_7", R.mipmap.icon_src_2_7_edu, 627, 431);
                addDocItem("我偷偷替你向神明祈祷平安，世人都不知道，只有神明知道。",
                        "edu_style14_2_8", R.mipmap.icon_src_2_8_edu, 396, 248);
                addDocItem("你是千万星星中的一颗，却是我的浩瀚宇宙。",
                        "edu_style14_2_9", R.mipmap.icon_src_2_9_edu, 1131, 633);
                addDocItem("青春光芒万丈，与你来日方长。",
                        "edu_style14_2_10", R.mipmap.icon_src_2_10_edu, 466, 392);
                addDocItem("变成更好的人，这是我们最新的约定。",
                        "edu_style14_2_11", R.mipmap.icon_src_2_11_edu, 492, 326);
                addDocItem("你是我黯然无光的生活里唯一的动力。",
                        "edu_style14_2_12", R.mipmap.icon_src_2_12_edu, 618, 405);
                break;
            }
        }
        // The footer sets only content, so imageRes, width, height and styleId keep their field
        // defaults. DocListAdapter recognises this row by comparing content with this exact
        // string.
        DocItem footer = new DocItem();
        footer.content = "免责水印";
        //列表末尾追加免责水印条目
        docItems.add(footer);
        // Returns the same object as the static field, so any addDocItem call made before the next
        // getDocItems also grows the list the caller holds.
        return docItems;
    }

    /**
     * 显示带旋转动画的制作中对话框
     */
    public static void showIdProductionDialog(Context context, String content) {
        // Overwrites the stored layer before configuring the new one. An earlier dialog that is
        // still showing is not dismissed here.
        dialog = AnyLayer.with(context);
        // With both outside-touch and back-key cancelling turned off, the dialog stays up until
        // code dismisses it, for example through dismissDialog.
        dialog.contentView(R.layout.dialog_edu_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.black_edu_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    // Slides the content in from the bottom edge when the layer shows and back out
                    // toward it when it is dismissed.
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tv_id_content);
                    tvContent.setText(content);

                    // The rotation starts on the ll_dialog_production view itself, so that view
                    // and all of its children turn together.
                    LinearLayout dialogLayout = layer.getView(R.id.ll_dialog_production);
                    //匀速旋转动画，表示加载中
                    Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_edu);
                    LinearInterpolator lin = new LinearInterpolator();
                    // setInterpolator replaces any interpolator defined in the animation resource,
                    // so every turn runs at constant speed.
                    operatingAnim.setInterpolator(lin);
                    dialogLayout.startAnimation(operatingAnim);
                })
                .show();
    }

    /**
     * 视图高度设为刘海区域底部位置，无刘海时为20dp
     */
    public static void setCutoutHeight(Activity activity, View view) {
        // The height is applied only inside the callback, so the view keeps its previous height
        // until getCutoutInfo delivers a result.
        StatusBarHeightHelper.getInstance().setupCutout(activity);
        StatusBarHeightHelper.getInstance().getCutoutInfo(activity, result -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();

            // Uses the bottom of the first entry of result.cutoutRects only when result.hasCutout is
            // set and the list is non-empty. Otherwise it uses 20dp rounded to pixels, e.g. density 2.75 gives
            // 20 × 2.75 + 0.5 = 55.5, cast to 55.
            if (result.hasCutout && result.cutoutRects.size() > 0)
                params.height = result.cutoutRects.get(0).bottom;
            else params.height = (int) (Resources.getSystem().getDisplayMetrics().density * 20.0F + 0.5F);

            // Setting the params again asks the view to measure and lay out anew. Changing
            // params.height alone would not.
            view.setLayoutParams(params);
        });
    }

    /**
     * Does nothing when no dialog has been shown yet or the latest one is already hidden. Any
     * exception from the layer is printed and swallowed, so callers are never interrupted.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShow()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the shared docItems, so call it only after getDocItems has created the list.
     */
    public static void addDocItem(String text, String styleId, int image, int width,
                                  int height) {
        DocItem docItem = new DocItem();
        docItem.content = text;
        docItem.imageRes = image;
        docItem.height = height;
        docItem.width = width;
        docItem.styleId = styleId;
        // If docItems is still null, for example before the first getDocItems call, this line
        // throws NullPointerException.
        docItems.add(docItem);
    }
}
